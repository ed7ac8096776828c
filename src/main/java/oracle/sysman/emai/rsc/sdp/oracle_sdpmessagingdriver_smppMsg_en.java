/*
 * Empty _en subclass inheriting everything from oracle_sdpmessagingdriver_smppMsg unchanged.
 */
package oracle.sysman.emai.rsc.sdp;

public class oracle_sdpmessagingdriver_smppMsg_en extends oracle_sdpmessagingdriver_smppMsg {
}
