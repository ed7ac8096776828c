/*
 * Empty _en subclass inheriting everything from oracle_sdpmessagingdriverMsg unchanged.
 */
package oracle.sysman.emai.rsc.sdp;

public class oracle_sdpmessagingdriverMsg_en extends oracle_sdpmessagingdriverMsg {
}
