/*
 * Supplies English message texts, keyed by name, as a ListResourceBundle that ResourceBundle
 * lookups read through getContents. Texts carry MessageFormat-style positional placeholders such
 * as {0} and {1}, which callers fill when formatting.
 */
package oracle.sysman.db.restfulapi.common;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the messages of the database REST API's common classes (CommonUtils).
 */
public class MessageBundle extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its key-to-text lookup table, so each row must hold a
   * non-null key and a non-null text.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy.
    return contents;
  }

  /**
   * Each row is {key, text}. In TARGET_TYPE_NAME_NOT_FOUND, {0} is the type and {1} the name, so
   * arguments go in the order type, name. GENERIC_STRING_VALUE_TOO_LONG with arguments 300 and 255
   * yields "its length is 300, the maximum is 255." The last row's key is a plain sentence,
   * matched by its exact text, spaces included.
   */
  static final Object[][] contents =
  {
      {"TARGET_NOT_FOUND", "The target {0} does not exist or you are not authorized to access it."},
      {"TARGET_TYPE_NAME_NOT_FOUND", "The target {1} of type {0} does not exist or you are not authorized to access it."},
      {"INVALID_CREDENTIAL_HEADER", "The database credential header ORCL-EM-DBTARGET-AUTHORIZATION is missing or invalid."},
      {"MISSING_TARGET_TYPE_FOR_AUTH", "A target type is required for this kind of credential."},
      {"MISSING_TARGET_NAME_FOR_AUTH", "A target name is required for this kind of credential."},
      {"INTERNAL_ERROR_CHECK_LOG_FILES", "An internal error occurred. Check the log files for details."},
      {"RESOURCE_ALREADY_EXISTS", "The resource already exists."},
      {"JOB_ALREADY_EXISTS", "A job of the same name already exists."},
      {"GENERIC_STRING_VALUE_TOO_LONG", "A value is too long: its length is {0}, the maximum is {1}."},
      {"STRING_VALUE_TOO_LONG", "The value of {0} is longer than {1} characters."},
      {"INVALID_IMPORT_FILE", "The import file is invalid."},
      {"REQUEST_BODY_MISSING", "The request body is missing."},
      {"MISSING_PARAMETERS", "Missing parameters: {0}."},
      {"MISSING_NESTED_PARAMETERS", "Missing parameters in {0}: {1}."},
      {"MULTIPLE_VALUES_PROVIDED", "The query parameter {0} takes one value only."},
      {"INVALID_QUERY_PARAMETER", "Invalid query parameter value: {0}."},
      {"INVALID_NUMBER_MUST_BE_ZERO_OR_MORE", "The query parameter {0} must be zero or more."},
      {"INVALID_QUERY_PARAMETER_BOOLEAN_VALUE", "Invalid query parameter value {0}: true or false expected."},
      {"INVALID_QUERY_PARAMETER_NON_NEGATIVE_INTEGER_VALUE", "Invalid query parameter value {0}: an integer of zero or more expected."},
      {"INVALID_QUERY_PARAMETER_INTEGER_VALUE", "Invalid query parameter value {0}: an integer expected."},
      {"INVALID_QUERY_PARAMETER_DECIMAL_VALUE", "Invalid query parameter value {0}: a decimal number expected."},
      {"INVALID_QUERY_PARAMETER_DATETIME_VALUE", "Invalid query parameter value {0}: a date and time such as 2022-03-02T14:40:00Z expected."},
      {"INVALID_QUERY_PARAMETER_HEX_VALUE", "Invalid query parameter value {0}: a hexadecimal value expected."},
      {"UNKNOWN_QUERY_PARAMETER", "Unknown query parameter: {0}."},
      {"UNKNOWN_RESOURCE_PROPERTY", "Unknown resource property: {0}."},
      {"INVALID_SORT_ORDER", "Invalid sort order {0}: one of {1} expected."},
      {"Component name does not exist", "Component name does not exist"},
  };
}
