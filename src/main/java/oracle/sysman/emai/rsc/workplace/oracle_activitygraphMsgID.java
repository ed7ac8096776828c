/*
 * Holds the lookup keys for oracle_activitygraphMsg as constants, each equal to its own name, so
 * callers can pass them to getString instead of literals.
 */
package oracle.sysman.emai.rsc.workplace;

public class oracle_activitygraphMsgID {

	/*
	 * Keys of the strings in oracle_activitygraphMsg.
	 */
	static public final String WEBLOGIC_LABEL = "WEBLOGIC_LABEL";
	static public final String WEBLOGIC_NAME = "WEBLOGIC_NAME";
	static public final String WEBLOGIC_DESC = "WEBLOGIC_DESC";
	static public final String WEBLOGIC_J2EESERVER_RESPONSE = "WEBLOGIC_J2EESERVER_RESPONSE";
	static public final String WEBLOGICJ2EE_SERVER_STATUS_LABEL = "WEBLOGICJ2EE_SERVER_STATUS_LABEL";
	static public final String WEBLOGICJ2EE_SERVER_STATUS_DESC = "WEBLOGICJ2EE_SERVER_STATUS_DESC";
	/**
	 * Lookups are case-sensitive, so this mixed-case value must be passed exactly as written.
	 */
	static public final String Response_Status_down = "Response_Status_down";
	static public final String VERSION = "VERSION";
	static public final String serverNames = "serverNames";
}
