/*
 * Defines the keys used to look up Forms application UI text in a resource bundle. Each constant
 * holds one key, and FormsappStr implements this interface, so the keys can also be reached
 * through that class. FormsappStr.getMessage finds the text for a key in the bundle chosen for the
 * request, or returns the key itself when the bundle has no entry for it. The constants are
 * grouped by the page or feature whose text they name. The bundle must contain a key's value, not
 * its constant name.
 */
package oracle.sysman.resources.eml.formsapp;

/**
 * Fields declared in an interface are implicitly public, static and final. Each is set from a
 * string literal, so it is a compile-time constant that gets copied into every class that reads
 * it. A changed value therefore reaches those classes only after they are recompiled.
 */
public interface FormsappResourceBundleID
{
  /**
   * Apart from the two constants noted below, each value spells the same text as its constant
   * name. This lets a bundle entry be found directly from the constant used in code.
   */
  static final String FORMSAPP_TASKS = "FORMSAPP_TASKS";
  /***************************
   * Test Option Page Strings
  ****************************/
  static final String FORMS_TEST_OPTION_HEADER = "FORMS_TEST_OPTION_HEADER";
  static final String FORMS_TEST_OPTION_RECORD = "FORMS_TEST_OPTION_RECORD";
  
  /************************************
   * Recording Instruction Page Strings
  *************************************/
  static final String FORMS_RECORDING_INSTRUCTION = "FORMS_RECORDING_INSTRUCTION";
  static final String FORMS_RECORDING_HEADER = "FORMS_RECORDING_HEADER";
  static final String FORMS_DATA_POST_COMPLETED = "FORMS_DATA_POST_COMPLETED";
  static final String FORMS_TXN_REC_INST_INTRO = "FORMS_TXN_REC_INST_INTRO";
  static final String FORMS_TXN_REC_INST_STEP_1 = "FORMS_TXN_REC_INST_STEP_1";  
  static final String FORMS_TXN_REC_INST_STEP_2 = "FORMS_TXN_REC_INST_STEP_2";
  static final String FORMS_TXN_REC_INST_STEP_3 = "FORMS_TXN_REC_INST_STEP_3";
  static final String FORMS_TXN_REC_INST_STEP_4 = "FORMS_TXN_REC_INST_STEP_4";
  static final String FORMS_TXN_REC_INST_TIP = "FORMS_TXN_REC_INST_TIP";

  /**********************************
   * Recording Configuration Strings
  ***********************************/
  static final String FORMS_SERVER = "FORMS_SERVER";               

  /***********************************************
   * End User Monitoring Configuration page Strings
   ***********************************************/
  static final String FORMS_EUM_CONF_INST_HEAD = "FORMS_EUM_CONF_INST_HEAD";
  static final String FORMS_SYSTEM_CONFIG_TIP = "FORMS_SYSTEM_CONFIG_TIP";
  static final String FORMS_WEBSERVER_SYSTEM_CONFIG_TIP = "FORMS_WEBSERVER_SYSTEM_CONFIG_TIP";
  static final String FORMS_EUM_CONFIG_STEPS = "FORMS_EUM_CONFIG_STEPS";
  static final String ADD_COMPONENTS = "ADD_COMPONENTS";
  static final String CONFIGURE_EUM_FORMS_COMPONENTS = "CONFIGURE_EUM_FORMS_COMPONENTS";
  static final String CONFIGURE_WEBSERVER_COMPONENTS = "CONFIGURE_WEBSERVER_COMPONENTS";
  static final String CONFIGURE_FORMS_APACHE_TXT = "CONFIGURE_FORMS_APACHE_TXT";
  static final String FORMS_RESTART_APACHE_MSG = "FORMS_RESTART_APACHE_MSG";
  static final String FORMS_REC_CONF_INST_HEAD = "FORMS_REC_CONF_INST_HEAD";
  static final String FORMS_REC_CONFIG_STEPS = "FORMS_REC_CONFIG_STEPS";
  static final String ADD_FORMS_COMPONENTS = "ADD_FORMS_COMPONENTS";
  static final String CONFIGURE_FORMS_COMPONENTS = "CONFIGURE_FORMS_COMPONENTS";
  static final String ENABLE_FORMS_TRANSACTION_MONITORING = "ENABLE_FORMS_TRANSACTION_MONITORING";
  static final String CONFIGURE_FORMS_LOGIN = "CONFIGURE_FORMS_LOGIN";
  static final String CONFIGURE_FORMS_SECTION = "CONFIGURE_FORMS_SECTION";
  static final String SECTION_MONITORING = "SECTION_MONITORING";
  static final String SECTIONS = "SECTIONS";
  static final String FORMS_CONFIG_LOGIN_MSG = "FORMS_CONFIG_LOGIN_MSG";    
  static final String FORMS_CONFIG_LOGIN_WARNING = "FORMS_CONFIG_LOGIN_WARNING";
  static final String GET_FORMS_SECTION_ERROR = "GET_FORMS_SECTION_ERROR";
  static final String INSTALL_RECORDER_JAR_ERROR = "INSTALL_RECORDER_JAR_ERROR";
  static final String CONFIG_FORMS_SECTION_ERROR = "CONFIG_FORMS_SECTION_ERROR";
  static final String FORMS_SECTION_CONFIG_TXT = "FORMS_SECTION_CONFIG_TXT";
  static final String SECTION_CONFIGURATION_MESSAGE = "SECTION_CONFIGURATION_MESSAGE";
  static final String NO_SECTION_CONFIGURATION_AVAILABLE = "NO_SECTION_CONFIGURATION_AVAILABLE";
  static final String SECTION_CONFIGURATION_TIP = "SECTION_CONFIGURATION_TIP";
  
  static final String FORMS_CONFIG_CONFIRM_MSG = "FORMS_CONFIG_CONFIRM_MSG";
  static final String FORMS_RECORDER_INSTALLED_MSG = "FORMS_RECORDER_INSTALLED_MSG";
  static final String FORMS_CONFIG_COMPLETED_MSG = "FORMS_CONFIG_COMPLETED_MSG";
  static final String FORMS_EUM_CONFIG_COMPLETED_MSG = "FORMS_EUM_CONFIG_COMPLETED_MSG";
  static final String MONITORING_CONFIG = "MONITORING_CONFIG";
  static final String ADD_SECTION = "ADD_SECTION";
  static final String REMOVE_SECTION = "REMOVE_SECTION";
  
  /***********************************************
   * Strings for error messages
  ***********************************************/
  static final String INVALID_SECTION_NAME_ERROR = "INVALID_SECTION_NAME_ERROR";
  static final String SECTION_NAME_CONFLICT_ERROR = "SECTION_NAME_CONFLICT_ERROR";
  /**
   * The key looked up here is "CONFIGURE_FORMS_FOR_EUM_LOGIN", not the constant's name. The bundle
   * entry must use that spelling, and that string is what getMessage returns when no entry exists.
   */
  static final String CONFIGURE_FORMS_LOGIN_FOR_EUM = "CONFIGURE_FORMS_FOR_EUM_LOGIN";
  static final String CONFIGURE_FORMS_SECTION_FOR_EUM = "CONFIGURE_FORMS_SECTION_FOR_EUM";
  static final String EUM_URL = "EUM_URL";
  static final String INVALID_EUM_URL_ERROR = "INVALID_EUM_URL_ERROR";
  /**
   * The explicit public modifier changes nothing, since every interface field is already public.
   */
  public static final String FORMS_EUMCONFIG_CONFIRM_MSG = "FORMS_EUMCONFIG_CONFIRM_MSG";
  /***********************************************
   * Transaction Recording Page Strings
  ***********************************************/
  static final String RECORD = "RECORD";
  static final String FORMS_TRANS_START_REC = "FORMS_TRANS_START_REC";
  static final String FORMS_TRANS_REC_AGAIN = "FORMS_TRANS_REC_AGAIN";
  static final String TXN_NOT_RECORDED = "TXN_NOT_RECORDED";

  /**
   * YES and NO are looked up like any other key, so their wording comes from the bundle chosen for
   * the request, not from these literals.
   */
  static final String YES = "YES";
  static final String NO = "NO";

  static final String CONF_FORMSAPP_APACHE = "CONF_FORMSAPP_APACHE";

  /**********************
   * Forms Actions Watchlist Strings
  ***********************/
  static final String FORMS_ACTIONS_WATCHLIST = "FORMS_ACTIONS_WATCHLIST";  
  static final String FORMS_ACTIONS_WATCHLIST_DESC = "FORMS_ACTIONS_WATCHLIST_DESC";
  /**
   * The value "NO_FORMS_ACTIONS_WATCHLIST" differs from the constant name
   * NO_FORMS_ACTION_WATCHLIST. Lookups and bundle entries go by the value.
   */
  static final String NO_FORMS_ACTION_WATCHLIST = "NO_FORMS_ACTIONS_WATCHLIST";

  /**
   * The code here only stores each key. The wording shown for these event and action names comes
   * entirely from the bundle.
   */
  static final String MENU_ITEM_SELECTED = "MENU_ITEM_SELECTED";
  static final String ALERT_DISMISSED = "ALERT_DISMISSED";
  static final String TEXTBOX_CHANGED = "TEXTBOX_CHANGED";
  static final String BUTTON_PRESSED = "BUTTON_PRESSED";
  static final String CHECKBOX_CHANGED = "CHECKBOX_CHANGED";
  /**
   * For example, FormsappStr.getMessage(req, SHORTCUT_F11) looks up "SHORTCUT_F11" in the
   * request's bundle. If there is no entry, it returns "SHORTCUT_F11" unchanged, so a missing
   * translation shows up as the raw key instead of an error.
   */
  static final String SHORTCUT_F11 = "SHORTCUT_F11";
  static final String SHORTCUT_F4 = "SHORTCUT_F4";
  static final String SHORTCUT_F5 = "SHORTCUT_F5";
  static final String SHORTCUT_F6 = "SHORTCUT_F6";
  static final String SHORTCUT_F7 = "SHORTCUT_F7";
  static final String SHORTCUT_F8 = "SHORTCUT_F8";
  static final String SHORTCUT_F12 = "SHORTCUT_F12";
  static final String SHORTCUT_CTRL_F11 = "SHORTCUT_CTRL_F11";
  static final String SHORTCUT_CTRL_S = "SHORTCUT_CTRL_S";
  static final String SHORTCUT_CTRL_E = "SHORTCUT_CTRL_E";
  static final String SHORTCUT_CTRL_UP = "SHORTCUT_CTRL_UP";
  static final String SHORTCUT_CTRL_DOWN = "SHORTCUT_CTRL_DOWN";
  static final String SHORTCUT_CTRL_U = "SHORTCUT_CTRL_U";
  static final String SHORTCUT_SHIFT_F5 = "SHORTCUT_SHIFT_F5";
  static final String SHORTCUT_SHIFT_F6 = "SHORTCUT_SHIFT_F6";
  static final String WINDOW_CLOSED = "WINDOW_CLOSED";
  static final String ALERT_POPUP = "ALERT_POPUP";
  static final String STATUS_BAR_CHANGE = "STATUS_BAR_CHANGE";
  /**
   * If the text for one of these keys contains MessageFormat placeholders, callers must use the
   * getMessage overload that takes args. The plain overload returns the pattern with its braces
   * left unformatted.
   */
  static final String FORMS_RECORDING_MISSING_ERROR = "FORMS_RECORDING_MISSING_ERROR";
  static final String FORMS_RECORDING_TYPE_MISSING_ERROR = "FORMS_RECORDING_TYPE_MISSING_ERROR";
  static final String FORMS_SERVER_HOST_MISSING_ERROR = "FORMS_SERVER_HOST_MISSING_ERROR";
  static final String FORMS_SERVER_PORT_MISSING_ERROR = "FORMS_SERVER_PORT_MISSING_ERROR";
  
  static final String FORMS_RECORDER_DEPRECATED = "FORMS_RECORDER_DEPRECATED";
  
  /*********************
   * Miscellaneous Strings
   *********************/
  static final String NAME_HDR = "NAME_HDR";
  static final String TYPE_HDR = "TYPE_HDR";
  static final String CURRENT_STATUS = "CURRENT_STATUS";
  static final String MONITORING_STATUS = "MONITORING_STATUS";
  static final String ENABLE_MONITORING = "ENABLE_MONITORING";

  static final String APPS_LINK_PROPERTY_MISSING_ERROR = "APPS_LINK_PROPERTY_MISSING_ERROR";
  static final String APPS_JARLOCATION_PROPERTY_MISSING_ERROR = "APPS_JARLOCATION_PROPERTY_MISSING_ERROR";
  
  static final String RACE_CONDITION_ERROR = "RACE_CONDITION_ERROR";
  /**
   * When a key's text is formatted with args, a single quote in the bundle text starts a quoted
   * section in MessageFormat. A literal apostrophe must therefore be written as two.
   */
  static final String RECORDER_VERSION_MISMATCH_ERROR = "RECORDER_VERSION_MISMATCH_ERROR";
  static final String INVALID_PORT_ERROR = "INVALID_PORT_ERROR";
  
  static final String IE_REQ_INFO = "IE_REQ_INFO";

  static final String ENABLE_TRACING = "ENABLE_TRACING";

}
