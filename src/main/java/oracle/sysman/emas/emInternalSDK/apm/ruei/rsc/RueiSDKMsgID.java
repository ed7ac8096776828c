package oracle.sysman.emas.emInternalSDK.apm.ruei.rsc;

/**
 * Holds the resource keys for RueiSDKMsg; each live constant's value equals its own name, so it
 * matches the row key in that bundle.
 */
public final class RueiSDKMsgID
{
  public static final String ERROR_UNSUPPORTED_TARGET_TYPE = "ERROR_UNSUPPORTED_TARGET_TYPE";
  public static final String ERROR_ILLEGAL_FORMAT_PERIOD = "ERROR_ILLEGAL_FORMAT_PERIOD";
  public static final String ERROR_MISSING_PERIODS = "ERROR_MISSING_PERIODS";
  public static final String ERROR_ILLEGAL_FORMAT_PERIOD_FROM = "ERROR_ILLEGAL_FORMAT_PERIOD_FROM";
  public static final String ERROR_ILLEGAL_FORMAT_PERIOD_TO = "ERROR_ILLEGAL_FORMAT_PERIOD_TO";
  public static final String ERROR_EUS_TARGET_NOT_FOUND = "ERROR_EUS_TARGET_NOT_FOUND";
  public static final String ERROR_INTERNAL = "ERROR_INTERNAL";
  public static final String ERROR_MISSING_RUEI_ID = "ERROR_MISSING_RUEI_ID";
  public static final String ERROR_INVALID_RUEI_ID = "ERROR_INVALID_RUEI_ID";
  public static final String ERROR_NO_EUS_ASSOCIATION = "ERROR_NO_EUS_ASSOCIATION";
  public static final String ERROR_MISSING_TARGET_IDS = "ERROR_MISSING_TARGET_IDS";
  public static final String ERROR_MISSING_TARGET_NAME = "ERROR_MISSING_TARGET_NAME";
  public static final String ERROR_MISSING_TARGET_TYPE = "ERROR_MISSING_TARGET_TYPE";
  public static final String ERROR_ILLEGAL_INPUT_TARGET = "ERROR_ILLEGAL_INPUT_TARGET";
  public static final String ERROR_ILLEGAL_INPUT_PARAMETERS = "ERROR_ILLEGAL_INPUT_PARAMETERS";
  public static final String BROWSER_TITLE = "BROWSER_TITLE";
  public static final String RUEI_DATA = "RUEI_DATA";
  public static final String RUEI_SESSDIAG = "RUEI_SESSDIAG";
  public static final String RUEI_METRICS = "RUEI_METRICS";
  public static final String RUEI_USERFLOW = "RUEI_USERFLOW";
  public static final String ERROR_ILLEGAL_JSON = "ERROR_ILLEGAL_JSON";
  /**
   * Every constant with the value "OBSOLETE" shares that one key and has no row in RueiSDKMsg, so
   * a lookup by any of them throws MissingResourceException.
   */
  public static final String ERROR_ILLEGAL_JSON_ARRAY_TYPE = "OBSOLETE";
  public static final String ERROR_ILLEGAL_JSON_PRIMITIVE_TYPE = "OBSOLETE";
  public static final String ERROR_ILLEGAL_JSON_OBJECT_TYPE = "OBSOLETE";
  public static final String ERROR_UNKNOWN_JSON_TYPE = "OBSOLETE";
  public static final String ERROR_JSON_ELEMENT_NULL_NAME = "OBSOLETE";
  public static final String ERROR_JSON_ELEMENT_NULL_VALUE = "OBSOLETE";
  public static final String ERROR_JSON_OBJECT_NULL = "OBSOLETE";
  public static final String ERROR_NULL_JSON_CONTENT = "OBSOLETE";
  public static final String ERROR_ILLEGAL_JSON_STARTING = "OBSOLETE";
  
  // These messages are no longer used.
  // Error: the JSON array is not correctly enclosed.
  public static final String ERROR_ILLEGAL_JSON_ATTRIBUTES = "OBSOLETE";
  
  // Error: the JSON array is no terminated by a list separator.
  public static final String ERROR_ILLEGAL_JSON_ATTRIBUTE_SEPARATOR = "OBSOLETE";
  
  // Illegal JSON terminal: not list separator (',') or array termination (']')
  public static final String ERROR_ILLEGAL_JSON_SEPARATOR_TERMINAL = "OBSOLETE";
  
  // Illegal JSON array enclosure: no array termination (']').
  public static final String ERROR_ILLEGAL_JSON_ARRAY_ENCLOSURE = "OBSOLETE";
  
  // Unexpected JSON terminal, not array start ('[') or object start ('{').
  public static final String ERROR_UNEXPECTED_JSON_TERMINAL = "OBSOLETE";
  
  // Unexpected end of string.
  public static final String ERROR_UNEXPECTED_END_OF_READ = "OBSOLETE";
  
  // Unexpected end of string before closing quote.
  public static final String ERROR_UNEXPECTED_END_BEFORE_QUOTE = "OBSOLETE";
  
  // No JSON Element is created.
  public static final String ERROR_NO_JSON_ELEMENT_CREATED = "OBSOLETE";
  
  // Illegal new line character in quoted string.
  public static final String ERROR_ILLEGAL_NEW_LINE_IN_QUOTE = "OBSOLETE";
  
  // Illegal usage of escape character or unknown escape sequence.
  public static final String ERROR_ILLEGAL_ESCAPE_CHARACTER = "OBSOLETE";
  /**
   * These three keys have rows at the end of RueiSDKMsg; a key added here also needs a row there
   * or the lookup throws.
   */
  public static final String ERROR_NULL_COLUMN_NAME = "ERROR_NULL_COLUMN_NAME";
  public static final String ERROR_NULL_COLUMN_VALUE = "ERROR_NULL_COLUMN_VALUE";
  public static final String ERROR_NULL_COLUMN_VALUE_TO = "ERROR_NULL_COLUMN_VALUE_TO";
  
  /**
   * Only static keys live here, so the class cannot be instantiated.
   */
  private RueiSDKMsgID()
  {
  }
}
