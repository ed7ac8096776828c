/*
 * Holds the string keys used to look up messages in the BIPMsg bundle, and the value of each
 * constant equals its own name.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.rsc;

public class BIPMsgID 
{

	public final static String	INTERNAL_ERROR		        = "INTERNAL_ERROR";
	public final static String	bipreports		            = "bipreports";
	public final static String	bipreports_su_desc	        = "bipreports_su_desc";
	public final static String	su_bip_folder               = "su_bip_folder";
	public final static String	su_bip_name                 = "su_bip_name";

}
