/*
 * Empty subclass of OfflineDiagMsg; it adds nothing and behaves exactly like its parent.
 */
package oracle.sysman.emas.rsc.offlinediag;

public class OfflineDiagMsg_en extends OfflineDiagMsg
{
}
