/*
 * Holds the shared constants of the event connector. These are configuration section names and
 * keys, operation names used as configuration sections and template names, target status values,
 * file names, error codes and retry limits. Two helpers build directory paths under a connector
 * home that is worked out from system properties when the class loads.
 */
package oracle.sysman.connector.event.core;

public class EventConstants {

	public static final String EVENT_CONNECTOR_SERVICE = "EventConnector";
	public static final String CNTR_CATEGORY = "EventConnector";
	public static final String TARGET_PATH="connector/event/targets";
	public static final String CONFIGURATION_PATH="connector/mom/configuration";
	public static final String EVENT_CONFIGURATION_PATH="connector/event/eventConfiguration";
	
	
	/**
	 * Non-final, so it can be changed at runtime. EventResponse puts it in front of the configured
	 * target type to name the default target, so target type "x" gives "generic_x".
	 */
	public static String DEFAULT_PREFIX_GENERIC = "generic_";
	public static final String IS_NEW_TARGET_TYPE = "IsNewTargetType";
	public  static final String ALERTTAG = "Alert";

	public static final String CONNECTOR_RUNNING="CONNECTOR_RUNNING";
	public static final String CONFIGURATION_DISPLAY="ConfigurationDisplay";
	/**
	 * EventResponse sends STATUS_UP and STATUS_DOWN to EventUtility.updateTargetStatus as the
	 * status text, so an up target is recorded as "CLEAR" and a down one as "CRITICAL".
	 */
	public static final String STATUS_UP="CLEAR";
	public static final String STATUS_DOWN="CRITICAL";
	public static final String STATUS_UNKNOWN="UNKNOWN";
	
	public static String NEW_ALERTS = "getNewAlerts";
	public static String GET_UPDATED_ALERTS = "getUpdatedAlerts";
	public static String ACKNOWLEDGE_ALERTS = "acknowledgeAlerts";
	public static String SET_UP="setup";
	public static String CLEAN_UP="cleanup";
	public static String INITIALIZE="initialize";
	public static String UNINITIALIZE="uninitialize";

	/**
	 * EventResponse uses GETRESPONSE both as the configuration section for getProperty(section,
	 * key) and as the template name given to TemplateManager.
	 */
	public static String UPDATEALERTS = "updateAlerts";
	public static String GETRESPONSE = "getResponse";		
	
	public static String CREATEEVENT = "createEvent";		
	public static String UPDATEEVENT = "updateEvent";		
	
	/**
	 * Both values are read once, when the class is first initialised. ORACLE_HOME is read as a JVM
	 * system property, not an environment variable, and string concatenation turns an unset value
	 * into the text "null".
	 */
	public static final String separator = System.getProperty("file.separator");
	public static final String oracleHome = System.getProperty("ORACLE_HOME");
	
	/**
	 * For example, with separator "/" and ORACLE_HOME "/oh", this is "/oh/sysman/connector/". It
	 * always ends with the platform separator.
	 */
	public static final String CONNECTOR_HOME = oracleHome+separator+"sysman"+separator+"connector"+separator;
	public static String DEPLOYMENT_XML_FILE = "emAlert.xml";
	public static final int MAX_METRIC_LIMIT = 100;
	
	public static final String GENERIC_METRIC_ALERT = "Generic_Alert";
	public static final String TARGET_TYPE_XML_FILE = "targetType.xml";
	
	public static final String DEFAULT_TARGET_XML = "defaultTargetInstance.xml";
	public static final int ERROR_RESOLUTION_FAILURE = 10002;
	public static final int CONNECTOR_CONFIG_FAILURE = 10003;
	public static final String RESOLUTIONSTATE_FAILURE = "Resoultion State In Use";
	public static final String CONNECTOR_CONFIG_FAILURE_MSG ="Connector Configuration Failure";
	public static final String CERTIFICATE = "certdb.txt";
	public static int ERROR_ID_ALERT_INVALID = 100;
	public static  String GENERAL_METRIC = "Generic_Alert";

	public static final String WEBSERVICE_ENDPOINT = "WebServiceEndpoint";
	public static final  String SOAPACTION="SOAPAction";
	public static int SUCCESS_ID = 1;
	public static int MAX_PROCESSING_COMP_ID = 50;
	public static final  String EMUsername="EMUserName";
	public static final  String EMPassword="EMPassword";
	//REGISTRATION_ID
	public static final String REGISTRATION_ID_TEMP = null;
	public static final String REGISTRATION_ID ="REGISTRATION_ID"; 
	public static final String REGISTERED = "Registered";
	public static final String RESOLUTION_STATE ="RESOLUTION_STATE";
	public static final String PROTOCOL="PROTOCOL";
	public static final String SERVER_ADDRESS="SERVER_ADDRESS";
	public static final String PORT ="PORT";
	public static final String SERVICENAME ="SERVICENAME";
	public static final String CONNECTOR_TYPE="Connector_Type";
	public static final String POLLING_INTERVAL = "POLLING_INTERVAL";
	public static final String INITIALIZED="Initialized";
	public static final String TARGET_TYPE="TargetType";
	public static final String  CONNECTOR_INSTANCE="SETUP_NAME";
	public static final String CONFIG_NAME="Configuration";
	
	public static final String TOPLINK_PROJECT_FILE = "EMEvent.xml";

	// Event Connector Constants
	public static final String EVENT_JOB_TYPE = "EventCollection";
	public static final String EVENT_COMMAND_NAME="eventCollection";
	public static final String DEFAULT_TIME="5";
	/**
	 * Rejects null names and names that are all whitespace. Otherwise it trims the name, turns
	 * each whitespace character into an underscore and appends a forward slash, whatever the
	 * platform separator is. For example, " My Conn " becomes CONNECTOR_HOME + "My_Conn/".
	 */
	public static String getConnectorHome(String connectorName) throws Exception
	{
		if(connectorName == null || (connectorName != null && connectorName.trim().length() == 0))
		{
			throw new Exception("Empty/Null connector name is invalid");
		}
		// "\\s" matches one character at a time, so each whitespace run keeps its length: "a  b"
		// becomes "a__b", not "a_b".
		connectorName = (connectorName.trim()).replaceAll("\\s","_");
		return EventConstants.CONNECTOR_HOME+connectorName+"/";
	}

	public static final String NOTIFICATION_METHOD_NAME = "Notification_Method_Name";
	public static final String CALLBACK_CLASS = "oracle.sysman.connector.event.common.ECNotificationCallback";
	public static final String NOTIF_METHOD_OWNER = "SYSMAN";
	public static final int MAX_NOTIFICATION_RETRY = 5;
	public static final long NOTIFICATION_RETRY_WAIT_INTERVAL_IN_SECONDS = 10;

	/**
	 * Builds the schema directory as CONNECTOR_HOME + "common/schema/". It does no checks and
	 * touches no file.
	 */
	public static String getSchemaHome()
	{
		return EventConstants.CONNECTOR_HOME+"common/schema/";
	}
	public static final String UNINITIALIZED = "Uninitialized";
	public static final String CLEANEDUP = "Cleanedup";
	public static final  String MOM_CONNECTOR_PREFIX="Microsoft";
	public static final String GENERIC_ALERT_METRIC_PRODUCER_ID = "Connector";

}
