/*
 * Holds the keys of the localized messages that the OMS property commands print. Each constant is
 * a String whose value is looked up with ResourceBundle.getString. In the shown code,
 * OMSPropUtil.parseArgs loads the bundle oracle.sysman.emctl.config.oms.OMSPropMsg and reads keys
 * from here, passing some through MessageFormat.format to fill a placeholder. The lookup uses the
 * string value, not the constant name, so each value must match a key in that bundle exactly, or
 * getString throws MissingResourceException. The class holds only constants and no state.
 */
package oracle.sysman.emctl.config.oms;

/**
 * Only static final fields are declared, so callers refer to OMSPropMsgID.X directly and never
 * need an instance.
 */
public class OMSPropMsgID
{
  // usage + common message IDs.
  public static final String OMS_PROP_USAGE          = "OMS_PROP_USAGE";

  public static final String PWD_PROMPT              = "PWD_PROMPT";

  public static final String UNABLE_TO_READ_PWD      = "UNABLE_TO_READ_PWD";

  public static final String UNABLE_TO_CONN          = "UNABLE_TO_CONN";

  public static final String START_OMS_PROP_SUC      = "START_OMS_PROP_SUC";

  public static final String START_OMS_PROP_OLD_AG_WARN = "START_OMS_PROP_OLD_AG_WARN";

  public static final String UNABLE_TO_GET_OMS_PROP_ID = "UNABLE_TO_GET_OMS_PROP_ID";

  // argument mgmt.
  public static final String MORE_THAN_ONE_ARG       = "MORE_THAN_ONE_ARG";

  /**
   * Like MORE_THAN_ONE_ARG above it, parseArgs formats this key with one argument: the option name
   * without its leading dash. For example, args {"get", "-name"} print this key with "name",
   * because -name is the last token and has nothing after it.
   */
  public static final String NO_VALUE_FOR_ARG        = "NO_VALUE_FOR_ARG";

  /**
   * parseArgs does not pass this key through MessageFormat; it prints the bundle text with the
   * unknown token appended directly, so nothing separates them unless the bundle text itself ends
   * with a separator.
   */
  public static final String UNRECOGNIZED_ARG        = "UNRECOGNIZED_ARG";

  /**
   * parseArgs prints this whenever it returns null, after any more specific message from its loop,
   * and also on its own when the verb is unknown or a required option is absent.
   */
  public static final String NONSENSE_ARGS           = "NONSENSE_ARGS";

  public static final String NONSENSE_OMS            = "NONSENSE_OMS";

  public static final String NO_OMS_NAME             = "NO_OMS_NAME";

  public static final String START_TIMESTAMP         = "START_TIMESTAMP";

  public static final String UNABLE_TO_GET_STATUS    = "UNABLE_TO_GET_STATUS";

  public static final String END_TIMESTAMP           = "END_TIMESTAMP";

  public static final String GET_PROP_MSG            = "GET_PROP_MSG";

  public static final String SET_PROP_MSG            = "SET_PROP_MSG";

  public static final String SET_PROP_INVALID_MSG    = "SET_PROP_INVALID_MSG";

  public static final String SET_PROP_FILE_MSG       = "SET_PROP_FILE_MSG";

  public static final String ERROR_PROP_INVALID_FILE_MSG = "SET_PROP_INVALID_FILE_MSG";
  
  public static final String SET_PROP_INVALID_FILE_MSG = "SET_PROP_INVALID_FILE_MSG";

  public static final String DEL_PROP_MSG            = "DEL_PROP_MSG";

  public static final String ERROR_PROP_MSG          = "ERROR_PROP_MSG";

  public static final String ERROR_MODE              = "ERROR_MODE";

  public static final String ERROR_PROPETIES_FILE    = "ERROR_PROPETIES_FILE";

  public static final String MODULE_EMOMS_LOGGING    = "MODULE_EMOMS_LOGGING";

  // global Properties
  public static final String GET_GLOB_PROP_MSG            = "GET_GLOB_PROP_MSG";

  /**
   * As with every key here, the string value, not the constant name, is what the bundle lookup
   * uses.
   */
  public static final String SET_GLOB_PROP_MSG            = "SET_GLOB_PROP_MSG";

  public static final String SET_GLOB_PROP_FILE_MSG       = "SET_GLOB_PROP_FILE_MSG";

  public static final String DEL_GLOB_PROP_MSG            = "DEL_GLOB_PROP_MSG";
  
  public static final String INVALID_USER_PWD                 = "INVALID_USER_PWD";
  
  public static final String ERROR_INVALID_PROP_FILE_CONTENTS_MSG = "ERROR_INVALID_PROP_FILE_CONTENTS_MSG";

  public static final String RESTART_REQUIRED_MSG = "RESTART_REQUIRED_MSG";
  
  public static final String RESTART_NOT_REQUIRED_MSG = "RESTART_NOT_REQUIRED_MSG";
  
  public static final String DEBUG_PERF_MSG = "DEBUG_PERF_MSG";
  
  public static final String OLD_PROP_NAME_MSG = "OLD_PROP_NAME_MSG";

  public static final String INVALID_OMS_NAME            = "INVALID_OMS_NAME";
  
  public static final String OMS_NAME_MISSING_FOR_LOCAL_PROPERTY            = "OMS_NAME_MISSING_FOR_LOCAL_PROPERTY";
  
  public static final String OMS_NAME_FOR_GLOABL_PROPERTY            = "OMS_NAME_FOR_GLOABL_PROPERTY";
  
  public static final String JAVA_EM_ARGS_IS_APPLICABLE_TO_LOCAL_OMS = "JAVA_EM_ARGS_IS_APPLICABLE_TO_LOCAL_OMS";
  
  public static final String PROP_DETAILS              = "PROP_DETAILS";
  
  public static final String MODULE              = "MODULE";
  
  public static final String ALL_MANAGEMENT_SERVERS      = "ALL_MANAGEMENT_SERVERS";
  
  public static final String SET_GLOBAL_PROP_MSG            = "SET_GLOBAL_PROP_MSG";
  
  public static final String GET_GLOBAL_PROP_MSG            = "GET_GLOBAL_PROP_MSG";
  
  public static final String GLOBAL_PROPERTIES            = "GLOBAL_PROPERTIES";
  
  public static final String MANAGEMENT_SERVER            = "MANAGEMENT_SERVER";
  
  public static final String PROP_ALREADY_SET_AT_OMS_LEVEL            = "PROP_ALREADY_SET_AT_OMS_LEVEL";
  
  public static final String DEL_GLOBAL_PROP_MSG            = "DEL_GLOBAL_PROP_MSG";
  
  public static final String PROP_VAL_DATA_TYPE_SHOULD_BE_BOOLEAN = "PROP_VAL_DATA_TYPE_SHOULD_BE_BOOLEAN";
  
  public static final String PROP_VAL_DATA_TYPE_SHOULD_BE_NUMERIC = "PROP_VAL_DATA_TYPE_SHOULD_BE_NUMERIC"; 
  
  public static final String PROP_VAL_OUT_OF_RANGE = "PROP_VAL_OUT_OF_RANGE";
  
  public static final String PROP_VAL_NOT_IN_POSSIBLE_VALUES = "PROP_VAL_NOT_IN_POSSIBLE_VALUES";
  
  public static final String PROPERTY_NAME = "PROPERTY_NAME";
  
  public static final String PROPERTY_VALUE = "PROPERTY_VALUE";
  
  public static final String DEFAULT_VALUE = "DEFAULT_VALUE";
  
  public static final String GLOBAL_VALUE = "GLOBAL_VALUE";
  
  public static final String DERIVED_FROM = "DERIVED_FROM";
  
  public static final String PROP_DETAILS_WRITE_TO_FILE = "PROP_DETAILS_WRITE_TO_FILE";
  
  public static final String NO_PROP_DEF_EXIST_GET              = "NO_PROP_DEF_EXIST_GET";
  
  public static final String NO_PROP_DEF_EXIST_GET_DEF_VAL              = "NO_PROP_DEF_EXIST_GET_DEF_VAL";
  
  public static final String NO_PROP_DEF_EXIST_SET              = "NO_PROP_DEF_EXIST_SET";
  
  public static final String NO_PROP_DEF_EXIST_DEL              = "NO_PROP_DEF_EXIST_DEL";
  
  public static final String PROP_UNMODIFIABLE = "PROP_UNMODIFIABLE";
  
  public static final String PROP_CAN_NOT_DELETE = "PROP_CAN_NOT_DELETE";
  
  public static final String LOG4J_ROOT_CATEGORY_WARN_MSG = "LOG4J_ROOT_CATEGORY_WARN_MSG";
  
  public static final String GET_PROP_DEFAULT_VALUE_MSG = "GET_PROP_DEFAULT_VALUE_MSG";

}
