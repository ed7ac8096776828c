/*
 * Empty _en subclass inheriting everything from oracle_sdpmessagingdriver_emailMsg unchanged.
 */
package oracle.sysman.emai.rsc.sdp;

public class oracle_sdpmessagingdriver_emailMsg_en extends oracle_sdpmessagingdriver_emailMsg {
}
