/*
 * Message keys for OMS property errors, each one's value equal to its own name; OMSPropertiesMsg
 * uses these same constants as the keys for its texts, so a key added here needs a matching row
 * there.
 */
package oracle.sysman.emSDK.core.omsproperties;

/**
 * Interface fields are implicitly public static final, so these are compile-time constants that
 * compilers inline into the classes using them.
 */
public interface OMSPropertiesMsgID {
//Exception messages
  String INTERNAL_ERROR                       = "INTERNAL_ERROR";
  String ERROR_INVALID_PROP_INST              = "ERROR_INVALID_PROP_INST";
  String ERROR_CONNECTION_NULL                = "ERROR_CONNECTION_NULL";
  String ERROR_PROP_NAME_NULL                 = "ERROR_PROP_NAME_NULL";
  String ERROR_PROP_DOES_NOT_EXIST            = "ERROR_PROP_DOES_NOT_EXIST";
  String ERROR_PROP_VALUE_INVALID             = "ERROR_PROP_VALUE_INVALID";
  String ERROR_OMSID_INVALID                  = "ERROR_OMSID_INVALID";
  String ERROR_PROP_VALUE_CHANGE_ABORTED      = "ERROR_PROP_VALUE_CHANGE_ABORTED";
  String ERROR_PROP_VALUE_INVALID_DATA_TYPE   = "ERROR_PROP_VALUE_INVALID_DATA_TYPE";
  String ERROR_PROP_VALUE_OUT_OF_RANGE        = "ERROR_PROP_VALUE_OUT_OF_RANGE";
  String ERROR_PROP_VALUE_NOT_IN_POSSIBLE_VALUES  = "ERROR_PROP_VALUE_NOT_IN_POSSIBLE_VALUES";
  String ERROR_PROP_VALUE_UNMODIFIABLE       = "ERROR_PROP_VALUE_UNMODIFIABLE";
  
}
