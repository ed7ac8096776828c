/*
 * Serves the English locale by inheriting every base-class message unchanged.
 */
package oracle.sysman.emas.rsc.sslconfig;

public class WalletManagementMsg_en extends WalletManagementMsg
{
	
}
