/*
 * Declares no members, so its inherited getContents returns its parent's rows unchanged for this
 * _en name.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_end_user_serviceMsg_en extends oracle_end_user_serviceMsg{

}
