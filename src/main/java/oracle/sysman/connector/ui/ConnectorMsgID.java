/*
 * Holds the keys of the ConnectorMsg resource bundle as string constants, so code can look up
 * localized text through a named field instead of spelling out the key. Each constant's value is
 * the key that is looked up. In most constants the value equals the field name, but a few differ,
 * and only the value counts. The class is final with a private constructor and only holds static
 * fields.
 */
package oracle.sysman.connector.ui;

/**
 * String constants corresponding to the keys in ConnectorMsg resource bundle
 *
 */
public final class ConnectorMsgID {
    /**
     * These are compile-time constants, so their values are copied into every class that
     * references them; changing a key here requires recompiling those classes as well.
     */
    public static final String ERR_OCCUR = "ERR_OCCUR";
    /**
     * NO_DATA and NO_DATA_STR are distinct keys, so each needs its own entry in the bundle.
     */
    public static final String NO_DATA = "NO_DATA";
    public static final String NO_DATA_STR = "NO_DATA_STR";
    public static final String CONNECTOR_SETUP_TITLE = "CONNECTOR_SETUP_TITLE";
    public static final String DETAILS_TITLE = "DETAILS_TITLE"; 
    public static final String DETAILS_ERROR_TITLE = "DETAILS_ERROR_TITLE";
    public static final String CONFIGURE_ERRORS_TITLE = "CONFIGURE_ERRORS_TITLE"; 
    public static final String CONNECTOR_SETUP = "CONNECTOR_SETUP";
    public static final String CONNECTOR_SUMMARY = "CONNECTOR_SUMMARY";
    public static final String SELECT = "SELECT";
    public static final String CONFIGURE = "CONFIGURE";
    public static final String CONFIGURED = "CONFIGURED";
    /**
     * Success and failure messages are separate keys, such as SUCC_TEST and FAIL_TEST, and each
     * must exist in the bundle for its lookup to succeed.
     */
    public static final String SUCC_CONFIGURATION = "SUCC_CONFIGURATION";
    public static final String SUCC_TEST = "SUCC_TEST";
    public static final String FAIL_TEST = "FAIL_TEST";
    public static final String FAIL_SAVE = "FAIL_SAVE";
    /**
     * Deletion messages cover confirming, succeeding, failing and having nothing selected, each as
     * its own key.
     */
    public static final String CONFIRM_DELETE = "CONFIRM_DELETE";
    public static final String DELETE_CONNECTOR = "DELETE_CONNECTOR";
    public static final String DELETE_SUCCESS_MESSAGE = "DELETE_SUCCESS_MESSAGE";
    public static final String DELETE_ERROR_MESSAGE = "DELETE_ERROR_MESSAGE";
    public static final String DELETE_NO_SELECTION = "DELETE_NO_SELECTION";
    public static final String TARGET_SCREEN_TITLE = "TARGET_SCREEN_TITLE";
    public static final String CONFIG_SCREEN_TITLE = "CONFIG_SCREEN_TITLE";
    public static final String ENABLE = "ENABLE";
    public static final String ADD = "ADD";
    public static final String EVENT_CONNECTOR_TITLE = "EVENT_CONNECTOR_TITLE";
    public static final String REFRESH_CONFIGURATION = "REFRESH_CONFIGURATION";
    public static final String REFRESH_CONFIGURATION_MSG = "REFRESH_CONFIGURATION_MSG";
    public static final String DEFAULT_TARGET = "DEFAULT_TARGET";
    public static final String EXTERNALLY_MANAGED_TARGET = "EXTERNALLY_MANAGED_TARGET";
    public static final String EVENT_CONNECTOR_GENERAL_MESSAGE = "EVENT_CONNECTOR_GENERAL_MESSAGE";
    /**
     * Keys with a numeric suffix, such as MOM_GENERAL_MESSAGE_1 and MOM_GENERAL_MESSAGE_2, are
     * independent entries, not pieces of a single formatted string.
     */
    public static final String MOM_GENERAL_MESSAGE_1 = "MOM_GENERAL_MESSAGE_1";
    public static final String MOM_GENERAL_MESSAGE_2 = "MOM_GENERAL_MESSAGE_2";
    public static final String MOM_CONNECTOR_NAME = "MOM_CONNECTOR_NAME";
    public static final String RESOLUTION_STATE = "RESOLUTION_STATE";
    public static final String SERVER = "SERVER";
    public static final String PORT = "PORT";
    public static final String SERVICE_NAME = "SERVICE_NAME";
    public static final String POLLINGHEADER = "POLLINGHEADER";
    public static final String POLLINGTIP = "POLLINGTIP";
    public static final String POLLINGDESC = "POLLINGDESC";
    public static final String CONNECTIONSETTING = "CONNECTIONSETTING";
    public static final String MOM_CONN_NAME_MSG = "MOM_CONN_NAME_MSG";
    public static final String MOM_CONN_RESOLUTION_MSG = "MOM_CONN_RESOLUTION_MSG";
    public static final String MOM_CONN_RESOLUTION_MSG_1 = "MOM_CONN_RESOLUTION_MSG_1";
    public static final String PROCESS_DESC = "PROCESS_DESC";
    public static final String PROCESS_PAGEHEADER = "PROCESS_PAGEHEADER";
    public static final String CONFIGURE_MANAGEMENT_CONNECTOR = "CONFIGURE_MANAGEMENT_CONNECTOR";
    /**
     * The protocol label and its secured and unsecured choices are three separate keys.
     */
    public static final String PROTOCOL = "PROTOCOL";
    public static final String SECURED_PROTOCOL = "SECURED_PROTOCOL";
    public static final String UN_SECURED_PROTOCOL = "UN_SECURED_PROTOCOL";
    public static final String CONFIGHEADER = "CONFIGHEADER";
    public static final String TTSUBTAB = "TTSUBTAB";
    public static final String CONNECTIONTEXT = "CONNECTIONTEXT";
    public static final String EVENT_CONNECTION_TEXT = "EVENT_CONNECTION_TEXT";
    public static final String WEBSERVICELABEL = "WEBSERVICELABEL";
    public static final String WEBSERVICEMETHOD = "WEBSERVICEMETHOD";
    public static final String WEBSERVICEENDPOINT = "WEBSERVICEENDPOINT";
    public static final String WEBCONSOLEHEADER = "WEBCONSOLEHEADER";
    public static final String WEBCONSOLETEXT = "WEBCONSOLETEXT";
    public static final String WEBCONSOLECHECK = "WEBCONSOLECHECK";
    public static final String GRACEPERIODHEADER = "GRACEPERIODHEADER";
    public static final String GRACEPERIODTEXT = "GRACEPERIODTEXT";
    public static final String GRACEPERIODCHECK = "GRACEPERIODCHECK";
    public static final String GRACEPERIODVALUE = "GRACEPERIODVALUE";
    public static final String LOCALETIP = "LOCALETIP";
    public static final String AUTHENTICATIP = "AUTHENTICATIP";
    public static final String TIMEZONETIP = "TIMEZONETIP";
    public static final String SAMPLETICKETID = "SAMPLETICKETID";
    public static final String TICKETTIP = "TICKETTIP";
    public static final String TICKET_PROCESS_PRIMARYMESS = "TICKET_PROCESS_PRIMARYMESS";
    public static final String PROCESS_SECONDARYMESS = "PROCESS_SECONDARYMESS";
    public static final String PROCESS_GLOBALHEADER = "PROCESS_GLOBALHEADER";
    public static final String TICKET_PROCESS_PAGEHEADER = "TICKET_PROCESS_PAGEHEADER";
    public static final String WEBSERVICETIP = "WEBSERVICETIP";
    public static final String MGMTCONNLINK = "MGMTCONNLINK";
    public static final String PAGEHEADER = "PAGEHEADER";
    public static final String EVENT_PROCESS_PAGEHEADER = "EVENT_PROCESS_PAGEHEADER";
    public static final String EVENT_PROCESS_PRIMARYMESS = "EVENT_PROCESS_PRIMARYMESS";
    public static final String POLLINGNAME = "POLLINGNAME";
    public static final String EM_USERNAME = "EM_USERNAME";
    public static final String EM_PASSWORD = "EM_PASSWORD";
    public static final String POLLINGHEADER_MOM = "POLLINGHEADER_MOM";
    /**
     * Validation error keys for a mandatory field and for the grace period value are separate, so
     * each case can show its own text.
     */
    public static final String MANDATORY_FIELD_ERROR = "MANDATORY_FIELD_ERROR";
    public static final String GRACEPERIOD_EMPTY_ERROR = "GRACEPERIOD_EMPTY_ERROR";
    public static final String GRACEPERIOD_HOUR_ERROR = "GRACEPERIOD_HOUR_ERROR";
    public static final String EVENT_CONNECTOR_HEADERDESC = "EVENT_CONNECTOR_HEADERDESC";  

    /**
     * RenderTicketLinkCondition reads this key with the literal "CREATE_VIEW_TICKET" instead of
     * this constant. Changing the value here alone would therefore leave that lookup on the old
     * key.
     */
    public static final String CREATE_VIEW_TICKET = "CREATE_VIEW_TICKET"; 

    // Event connector messages
    public static final String ANNOTATION_ALERT_FORWARDED = "ANNOTATION_ALERT_FORWARDED";    
    /**
     * Each annotation message has a paired failure key, for example ANNOTATION_ALERT_UPDATED and
     * ANNOTATION_ALERT_UPDATE_FAILED.
     */
    public static final String ANNOTATION_ALERT_FORWARD_FAILED = "ANNOTATION_ALERT_FORWARD_FAILED";
    public static final String ANNOTATION_ALERT_UPDATED = "ANNOTATION_ALERT_UPDATED";    
    public static final String ANNOTATION_ALERT_UPDATE_FAILED = "ANNOTATION_ALERT_UPDATE_FAILED";
    /**
     * This constant and the next one both hold the key "OBSOLETE", so a lookup through either
     * returns the same bundle entry.
     */
    public static final String ANNOTATION_ALERT_EXTERNAL_ALERT_ID = "OBSOLETE";
    public static final String ANNOTATION_ALERT_ERROR_MESSAGE = "OBSOLETE";

	/**
	 * Template keys cover the tab label and the inbound, outbound and XML outbound template types.
	 */
	public static final String TEMPLATE_TAB = "TEMPLATE_TAB";
	public static final String TEMPLATE_TYPE_INBOUND = "TEMPLATE_TYPE_INBOUND";
	public static final String TEMPLATE_TYPE_OUTBOUND = "TEMPLATE_TYPE_OUTBOUND";
	public static final String TEMPLATE_TYPE_XML_OUTBOUND = "TEMPLATE_TYPE_XML_OUTBOUND";

    // Connector configuration and deletion error messages
    public static final String EVENT_CONNECTOR_CONFIG_ERROR_TITLE = "CONNECTOR_CONFIG_ERROR_TITLE";    
    /**
     * The field names carry an EVENT_ prefix that the key values lack, so the bundle is searched
     * for CONNECTOR_DELETE_ERROR_TITLE here, just as it is for CONNECTOR_CONFIG_ERROR_TITLE for
     * the config title above.
     */
    public static final String EVENT_CONNECTOR_DELETE_ERROR_TITLE = "CONNECTOR_DELETE_ERROR_TITLE";
    public static final String UNREGISTER_ERROR_MESSAGE = "UNREGISTER_ERROR_MESSAGE";
    /**
     * The delete warning and its confirmation are distinct keys, so the prompt text and the
     * confirming text are localized separately.
     */
    public static final String CONTINUE_DELETE_WARNING = "CONTINUE_DELETE_WARNING";    
    public static final String CONTINUE_DELETE_CONFIRM = "CONTINUE_DELETE_CONFIRM";    
    /**
     * The status, uninitialize and cleanup error keys each name a different failing step, so a
     * message can point to the step that failed.
     */
    public static final String SET_STATUS_ERROR_MESSAGE = "SET_STATUS_ERROR_MESSAGE";        
    public static final String UNINITIALIZE_ERROR_MESSAGE = "UNINITIALIZE_ERROR_MESSAGE";
    public static final String CLEANUP_ERROR_MESSAGE = "CLEANUP_ERROR_MESSAGE";
    
    /**
     * Together with the final modifier, the private constructor keeps the class from being
     * instantiated or subclassed.
     */
    private ConnectorMsgID() {
    }
}
