/*
 * Holds the English message texts for the emctl property commands, looked up by key through the
 * standard ListResourceBundle mechanism. getContents hands the superclass a single static table of
 * key and text pairs, which it turns into its lookup map on first use. Texts containing {0}, {1}
 * and so on are patterns whose numbered arguments a caller must fill in positionally; the bundle
 * returns them exactly as stored. Some texts span several lines through embedded \n sequences,
 * such as the usage text under OMS_PROP_USAGE.
 */
package oracle.sysman.emctl.config.oms;

import java.util.ListResourceBundle;

/**
 * Being a ListResourceBundle, lookups of an unknown key through getString raise
 * MissingResourceException rather than returning null.
 */
public class OMSPropMsg extends ListResourceBundle
{
  /**
   * Widens the protected superclass method to public. ListResourceBundle reads this array when it
   * builds its lookup map on the first lookup, so the returned rows define every key the bundle
   * can answer.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, so any change made to its rows before the first
    // lookup changes what the bundle serves.
    return contents;
  }

  /**
   * Each row is a key followed by its text, and ListResourceBundle requires both to be non-null.
   * When a key appears twice, as SET_PROP_INVALID_FILE_MSG does, the later row is the one
   * returned. Argument positions vary per message. For example, GET_PROP_MSG filled with x, oms1
   * and 5 reads "Value for property x for oms oms1 is 5". SET_PROP_INVALID_MSG places {2} first,
   * ERROR_PROP_MSG takes four arguments, and OLD_PROP_NAME_MSG uses {1} twice.
   */
  static final Object[][] contents = 
  {
    {"OMS_PROP_USAGE", "Management Server Properties Usage:\n"
      + "  By default property value will be set for all Management Servers \n"
      + "  To set property value for a particular Management Server specify Management Server name using -oms_name option \n"
      + "  To set property value for the local Management Server use -oms_name local_oms \n"
      + "       emctl get property -name <property name> [-oms_name <OMS name>] [-module <emoms|logging>] [-sysman_pwd \"sysman password\"] [-show_default_value]\n"
      + "       emctl set property -name <property name> -value <property value> [-oms_name <OMS name>] [-module <emoms|logging>] [-sysman_pwd \"sysman password\"]\n"
      + "       emctl set property -file <absolute path of the file containing properties> [-oms_name <OMS name>] [-module <emoms|logging>] [-sysman_pwd \"sysman password\"]\n"
      + "       emctl delete property -name <property name> [-oms_name <OMS name>] [-module <emoms|logging>] [-sysman_pwd \"sysman password\"]\n"
      + "       emctl list properties [-oms_name <OMS name>] [-module <emoms|logging>] [-out_file <output file name>] [-sysman_pwd \"sysman password\"] \n"
      + "  NOTE: emctl delete property will only delete the value of the property \n"
    },
    {"PWD_PROMPT", "SYSMAN password: "},
    {"UNABLE_TO_READ_PWD", "Unable to read password!  Exiting..."},
    {"INVALID_USER_PWD", "Invalid username/password!  Exiting..."},
    {"UNABLE_TO_CONN", "Unable to get a connection to the repository!  Exiting..."},
    {"START_OMS_PROP_OLD_AG_WARN", "Note: Repository resync is only supported for 10.2.0.5.0 agents\n"
      + "      or later.  If you have older agents, they will need to be\n"
      + "      resynchronized manually."},
    {"UNABLE_TO_GET_OMS_PROP_ID", "SQLException occurred while attempting to contact repository!  Exiting..."},
    {"MORE_THAN_ONE_ARG", "Found more than one {0} argument"},
    {"NO_VALUE_FOR_ARG", "Found no value for {0} argument"},
    {"UNRECOGNIZED_ARG", "Found unrecognized argument: "},
    {"NONSENSE_ARGS", "Invalid arguments!"},
    {"NONSENSE_OMS", "Invalid OMS!"},
    {"NO_OMS_NAME", "Could not determine the OMS Name from configuration file."},
    {"START_TIMESTAMP", "Start Timestamp"},
    {"END_TIMESTAMP", "End Timestamp"},
    {"UNABLE_TO_GET_STATUS", "SQLException occurred while attempting to contact repository!  Exiting..."},
    {"GET_PROP_MSG", "Value for property {0} for oms {1} is {2}"},
    {"SET_PROP_MSG", "Property {0} for oms {1} has been set to value {2}"},
    {"RESTART_REQUIRED_MSG", "OMS restart is required to reflect the new property value"},
    {"RESTART_NOT_REQUIRED_MSG", "OMS restart is not required to reflect the new property value"},
    {"SET_PROP_INVALID_MSG", "Invalid value {2} for property {0} for oms {1}. Not setting the property."},
    {"SET_PROP_FILE_MSG", "Properties in file {0} has been updated for oms {1}"},
    {"SET_PROP_INVALID_FILE_MSG", "Properties file {0} is invalid. Error = {1}"},
    {"SET_PROP_INVALID_FILE_MSG", "Properties file {0} is either invalid or does not exist."},
    {"DEL_PROP_MSG", "Property {0} for oms {1} deleted successfully"},
    {"ERROR_PROP_MSG", "Could not {0} property {1} for oms {2}. Error = {3}"},
    {"ERROR_MODE", "emctl {0} property command not supported for repository less oms."},
    {"ERROR_PROPETIES_FILE", "Property file {0} is either empty or does not exists."},
    {"MODULE_EMOMS_LOGGING", "Module can only be emoms or logging."},
    {"GET_GLOB_PROP_MSG", "Value for global property {0} is {1}"},
    {"SET_GLOB_PROP_MSG", "Global property {0} has been set to value {1}"},
    {"SET_GLOB_PROP_FILE_MSG", "Global properties in file {0} has been updated successfully"},
    {"DEL_GLOB_PROP_MSG", "Global property {0} deleted successfully"},
    {"ERROR_INVALID_PROP_FILE_CONTENTS_MSG", "Property file should contain property in \"<property name>=<property value>\" format and there should be only one property per line"},
    {"DEBUG_PERF_MSG", " Obsolete"},
    {"OLD_PROP_NAME_MSG", "Property {0} has been deprecated and is replaced with property {1}. Use property {1} to get / set the property"},
    {"INVALID_OMS_NAME", "Input oms_name is invalid. Management Server with this name does not exists"},
    {"OMS_NAME_MISSING_FOR_LOCAL_PROPERTY", "Property {0} can not be set at global level. \"-oms_name\" option is mandatory for this property"},
    {"OMS_NAME_FOR_GLOABL_PROPERTY", "Property {0} can only be set at global level. \"-oms_name\" option can not be specified for this property"}, 
    {"JAVA_EM_ARGS_IS_APPLICABLE_TO_LOCAL_OMS", "oms_name is mandatory for this property"},
    {"PROP_DETAILS", "Property Details"},
    {"MODULE", "Module"},
    {"ALL_MANAGEMENT_SERVERS", "All Management Servers"},
    {"SET_GLOBAL_PROP_MSG", "Property {0} has been set to value {1} for all Management Servers"},
    {"GET_GLOBAL_PROP_MSG", "Value for property {0} at Global level is {1}"},
    {"GLOBAL_PROPERTIES", "Global Properties"},
    {"MANAGEMENT_SERVER", "Management Server"},
    {"PROP_ALREADY_SET_AT_OMS_LEVEL", "Property value is already set at Management Server level. Global value can not be modified."
     + " Use -oms_name option to {0} property value at Management Server level"},
    {"DEL_GLOBAL_PROP_MSG", "Property {0} deleted successfully for all Management Servers"},
    {"PROP_VAL_DATA_TYPE_SHOULD_BE_BOOLEAN", "Invalid property value. Property value should be boolean (true / false)"},
    {"PROP_VAL_DATA_TYPE_SHOULD_BE_NUMERIC", "Invalid property value. Property value should be numeric"},
    {"PROP_VAL_OUT_OF_RANGE", "Invalid property value. Property value should be between {0} and {1}"},
    {"PROP_VAL_NOT_IN_POSSIBLE_VALUES", "Invalid property value. Property value should be one of the following {0}"},
    {"PROPERTY_NAME", "Property Name"},
    {"PROPERTY_VALUE", "Property Value"},
    {"DEFAULT_VALUE", "Default Value"},
    {"GLOBAL_VALUE", "Global Value"},
    {"DERIVED_FROM", "Derived From"},
    {"PROP_DETAILS_WRITE_TO_FILE", "Property listing has been saved in file {0}"},
    {"NO_PROP_DEF_EXIST_GET", "Definition does not exist for property \"{0}\". Can not get property value"},
    {"NO_PROP_DEF_EXIST_GET_DEF_VAL", "Definition does not exist for property \"{0}\". Can not get default value"},
    {"NO_PROP_DEF_EXIST_SET", "Definition does not exist for property \"{0}\". Can not set property value"},
    {"NO_PROP_DEF_EXIST_DEL", "Definition does not exist for property \"{0}\". Can not delete property value"},
    {"PROP_CAN_NOT_DELETE", "Property \"{0}\" can not be deleted."},
    {"PROP_UNMODIFIABLE", "Property \"{0}\" can not be modified."},
    {"GET_PROP_DEFAULT_VALUE_MSG", "Default Value for property {0} in all Management Servers is {1}"},
    {"LOG4J_ROOT_CATEGORY_WARN_MSG", "WARNING: Enabling the debug mode for rootCategory for long time"
     + " may have adverse impact on overall Enterprise Manager performance."
     + " Disable the debug mode once the purpose is met or enable debug mode at module level."}
   };
   
   
}
