/*
 * Names the lookup keys for the personalization display strings as string constants whose values
 * equal their field names. The set matches the rows of oracle_personalizationMsg, so a key added
 * to one needs the same entry in the other.
 */
package oracle.sysman.emai.rsc.workplace;

public class oracle_personalizationMsgID
{
	// target idenifying property LOV display labels
	public static final String WEBLOGIC_LABEL = "WEBLOGIC_LABEL";
	public static final String WEBLOGIC_NAME = "WEBLOGIC_NAME";
	public static final String WEBLOGIC_DESC = "WEBLOGIC_DESC";
	public static final String WEBLOGIC_J2EESERVER_RESPONSE = "WEBLOGIC_J2EESERVER_RESPONSE";
	public static final String WEBLOGICJ2EE_SERVER_STATUS_LABEL = "WEBLOGICJ2EE_SERVER_STATUS_LABEL";
	public static final String WEBLOGICJ2EE_SERVER_STATUS_DESC = "WEBLOGICJ2EE_SERVER_STATUS_DESC";
	// status values
	public static final String Response_Status_down = "Response_Status_down";
	public static final String VERSION = "VERSION";
	public static final String serverNames = "serverNames";
	
}
