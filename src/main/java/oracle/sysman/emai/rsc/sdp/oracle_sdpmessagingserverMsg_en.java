/*
 * Empty _en subclass inheriting everything from oracle_sdpmessagingserverMsg unchanged.
 */
package oracle.sysman.emai.rsc.sdp;

public class oracle_sdpmessagingserverMsg_en extends oracle_sdpmessagingserverMsg {
}
