/*
 * Empty _en subclass inheriting everything from oracle_sdpmessagingdriver_voicexmlMsg unchanged.
 */
package oracle.sysman.emai.rsc.sdp;

public class oracle_sdpmessagingdriver_voicexmlMsg_en extends oracle_sdpmessagingdriver_voicexmlMsg {
}
