/*
 * Names the lookup keys for the portlet tools display strings as string constants, each value
 * equal to its field name. It carries the shared status keys plus the keys for connection
 * settings, nineteen in all, matching the rows of oracle_portaltoolsMsg one for one.
 */
package oracle.sysman.emai.rsc.workplace;

public class oracle_portaltoolsMsgID
{
	// target idenifying property & metric column LOV labels
	public static final String WEBLOGIC_LABEL = "WEBLOGIC_LABEL";
	public static final String WEBLOGIC_NAME = "WEBLOGIC_NAME";
	public static final String WEBLOGIC_DESC = "WEBLOGIC_DESC";
	public static final String WEBLOGIC_J2EESERVER_RESPONSE = "WEBLOGIC_J2EESERVER_RESPONSE";
	public static final String WEBLOGICJ2EE_SERVER_STATUS_LABEL = "WEBLOGICJ2EE_SERVER_STATUS_LABEL";
	public static final String WEBLOGICJ2EE_SERVER_STATUS_DESC = "WEBLOGICJ2EE_SERVER_STATUS_DESC";
	// status values  
	public static final String Response_Status_down = "Response_Status_down";
	/**
	 * Connection-setting keys come in LABEL and NAME pairs, and both members of each pair map to
	 * the same text in the bundle.
	 */
	public static final String MACHINENAME_LABEL = "MACHINENAME_LABEL";
	public static final String MACHINENAME_NAME = "MACHINENAME_NAME";
	public static final String PORT_LABEL = "PORT_LABEL";
	public static final String PORT_NAME = "PORT_NAME";
	public static final String USERNAME_LABEL = "USERNAME_LABEL";
	public static final String USERNAME_NAME = "USERNAME_NAME";
	public static final String PASSWORD_LABEL = "PASSWORD_LABEL";
	public static final String PASSWORD_NAME = "PASSWORD_NAME";
	/**
	 * Unlike the settings above, the keystore file and jar path each have a single key rather than
	 * a LABEL/NAME pair.
	 */
	public static final String KEYSTOREFILE = "KEYSTOREFILE";
	public static final String VERSION = "VERSION";
	public static final String JARPATH = "JARPATH";
	public static final String serverNames = "serverNames";
	
}
