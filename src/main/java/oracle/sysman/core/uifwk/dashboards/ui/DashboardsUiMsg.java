/*
 * Supplies the English texts for the dashboards services' error keys as a ListResourceBundle,
 * which reads the single static key-text table through getContents to build its lookup.
 */
package oracle.sysman.core.uifwk.dashboards.ui;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the dashboards REST services' errors.
 */
public class DashboardsUiMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    // The shared static array itself is returned, not a copy, so every call yields the same rows.
    return contents;
  }

  /**
   * Each {n} is an argument slot in java.text.MessageFormat pattern form; for example, the length
   * message with arguments "name", 300 and 255 reads "The value of name is too long: 300
   * characters, where at most 255 are allowed."
   */
  static final Object[][] contents =
  {
      {"RESP_MSG_CREATE_DASHBOARD_FAILED" , "The dashboard could not be created."},
      {"RESP_MSG_UPDATE_DASHBOARD_FAILED" , "The dashboard could not be updated."},
      {"RESP_MSG_INVALID_DASH_PARAMETER_LENGTH" , "The value of {0} is too long: {1} characters, where at most {2} are allowed."},
      {"RESP_MSG_MISSING_QUERY_CONNECTION_DETAILS" , "The connection details of the query are missing."},
      {"RESP_MSG_PROVIDER_IS_INVALID_OR_NOT_SUPPORTED" , "The provider is not valid or not supported."},
      {"MISSING_REQUIRED_PARAMETER" , "The required parameter {0} is missing."},
      {"CANNOT_PARSE_REQUEST_ERROR_MESSAGE" , "The request cannot be parsed: {0}"},
      {"INVALID_PARAMETER_ERROR_MESSAGE" , "Invalid parameter: {0}"},
      {"MISSING_PARAMETER_ERROR_MESSAGE" , "Missing parameter: {0}"},
      {"NOT_AUTHORIZED_OR_NOT_FOUND_ERROR_MESSAGE" , "The resource does not exist or you are not authorized to access it."},
      {"NOT_AUTHORIZED_OR_NOT_FOUND_ERROR_MESSAGE_WITH_MSG" , "The resource does not exist or you are not authorized to access it: {0}"},
      {"NOT_AUTHORIZED_OR_RESOURCE_ALREADY_EXISTS_ERROR_MESSAGE" , "The resource already exists or you are not authorized to create it."},
      {"NOT_AUTHORIZED_OR_RESOURCE_ALREADY_EXISTS_ERROR_MESSAGE_WITH_MSG" , "The resource already exists or you are not authorized to create it: {0}"},
  };
}
