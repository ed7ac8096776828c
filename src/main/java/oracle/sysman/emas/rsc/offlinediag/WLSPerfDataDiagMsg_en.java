/*
 * Adds no entries, so it serves exactly the contents table of WLSPerfDataDiagMsg.
 */
package oracle.sysman.emas.rsc.offlinediag;

public class WLSPerfDataDiagMsg_en extends WLSPerfDataDiagMsg
{
}
