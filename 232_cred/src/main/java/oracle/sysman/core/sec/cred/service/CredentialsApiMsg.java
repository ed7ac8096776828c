/*
 * Supplies the English text of error and status messages as a ListResourceBundle, keyed by
 * symbolic names. ResourceBundle lookups call getContents to load the static key/value table, so
 * adding a message means adding a row to contents. Entries containing {0} or {1} are
 * MessageFormat-style patterns, and the caller must supply their arguments. The other entries are
 * plain text and are returned as they stand.
 */
package oracle.sysman.core.sec.cred.service;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so under ResourceBundle naming rules it serves as the base
 * bundle of its family. It is the fallback used when no more specific locale bundle is found.
 */
public class CredentialsApiMsg extends ListResourceBundle implements CredentialsApiMsgID{


  /**
   * Returns the shared static table itself, not a copy. ListResourceBundle reads it once, when it
   * builds its key lookup on first use.
   */
  protected Object[][] getContents()
    {
      return contents;
    }

  /**
   * Each row is {key, message}, and both must be non-null. Each key should appear only once,
   * because the bundle's lookup map keeps one value per key. Keys are matched by exact string, so
   * a caller with a misspelled key gets MissingResourceException from getString. The doubled
   * backslash in the source yields one backslash in the message text. Messages ending in \n end
   * with a newline, so successive formatted results print on separate lines. Example: formatting
   * LIMIT_EXCEEDED_ERROR with 100 gives "Limit parameter exceeded maximum allowed limit of 100".
   * With MessageFormat, a number such as 1000 would print as 1,000 in an English locale.
   */
  static final Object[][] contents =
    {
		{ "CLIENT_LOCALE_CHANGED_ERROR",          "Client locale changed from last paginated call, invalid page token" },
		{ "EMPTY_PROPERTY_ERROR",                 "Property without id, name or display name provided" },
		{ "EMPTY_REQUEST_BODY_ERROR",             "Empty request body" },
		{ "SEE_LOG_FILES_ERROR",                  "Internal server error, please refer to the emoms log file for more info" },
		{ "INVALID_PAGE_TOKEN_ERROR",             "Invalid page token" },
		{ "INVALID_PAGE_TOKEN_USAGE_ERROR",       "Parameter page cannot be used together with any other query parameter" }, 
		{ "INVALID_PROPERTY_ERROR",               "Invalid property" },
		{ "INVALID_TARGET_TYPE_ERROR",            "Invalid target type" },
		{ "LIMIT_EXCEEDED_ERROR",                 "Limit parameter exceeded maximum allowed limit of {0}" }, 
		{ "LIMIT_LESS_THAN_ZERO_ERROR",           "Limit needs to be greater than zero" }, 
		{ "MONITORING_CREDENTIALS_PROCESSING_ERROR", "Cannot process provided monitoring credential attributes" },
		{ "OPERATION_NOT_SUPPORTED_ERROR",        "Operation not supported, please refer to the emoms log files" },
		{ "PATTERN_ENDS_WITH_ESCAPE_ERROR",       "Pattern ends with escape character" },
		{ "PATTERN_WRONG_USE_OF_ESCAPE_ERROR",    "Wrong use of escape character, only \\, *, ? and % can be escaped" },
		{ "PROCESSING_ERROR",                     "Processing error, please refer to the log file for more info" },
		{ "PROPERTIES_INCOMPLETE_ERROR",          "Provided target properties are incomplete" },
		{ "PROPERTY_PROCESSING_ERROR",            "Error processing the properties" },
		{ "PROPERTY_WITHOUT_VALUE_ERROR",         "Property without value provided" },
		{ "SERVICE_UNAVAILABLE_ERROR",            "A required service is not available" },
		{ "TYPE_UNKNOWN_ERROR",                   "Target type unknown" },
		{ "UNAUTHORIZED_OR_HOST_NOT_EXIST_ERROR", "The user is not authorized to access the host or the host does not exist" }, 
		{ "UNAUTHORIZED_OR_TARGET_EXIST_ERROR",   "The user is not authorized to create the requested target or the requested target already exists" },
		{ "UNAUTHORIZED_OR_CREDENTIAL_EXIST_ERROR",   "The requested named credential to update already exist" },
		{ "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR","The user is not authorized to access the target or the target does not exist" },
		{ "UNSUPPORTED_SORT_DIRECTION_ERROR",     "Unsupported sorting direction" },
		{ "UNSUPPORTED_SORT_FIELD_ERROR",         "Unsupported sort field" },
		{ "CREDENTIAL_SETTING_ERROR",             "Error setting credentials" }, 
		{ "UNSUPPORTED_FIELD_IN_INCLUDE_ERROR",   "Unsupported field name in include parameter" },
		{ "REQUIRED_PROPERTIES_ON_CREATE_ERROR",  "Name, type, authenticating target type name, scope, and attributes are required to create a named credential" }, 
		{ "UNAUTHORIZED_OR_NAMED_CRED_NOT_EXIST_ERROR", "The user is not authorized to access the named credential or the named credential does not exist" },
		{ "UNAUTHORIZED_NAMED_CRED_ACCESS", "The user is not authorized to access the named credential" },
		{ "NAMED_CRED_NOT_EXIST_ERROR", "The named credential does not exist" },
		{ "INVALID_SCOPE_PROPERTY_ERROR", "Invalid named credential scope" },
		{ "INVALID_ATTRIBUTES_PROPERTY_ERROR", "Invalid named credential attributes" },
		{ "AUTH_TEST_FAILED_ERROR", "Authentication target type test failed" },
		{ "MISSING_ATTRIBUTES_PROPERTY_ERROR", "Missing named credential attributes" },
		{ "MISSING_NC_UPDATE_PROPERTIES", "Missing or incorrect named credential properties during update" },
		{ "MISSING_TEST_ARGS", "authenticationTestTargetName and authenticationTestTargetTypeName are required when isAuthenticationTestRequired is true" },
        { "TESTING_FAILED", "Credential test failed for {0}\n" },
        { "ERROR_OCCURRED", "Error occurred: {0}" },
        { "ERROR_OCCURRED_WHILE_TESTING", "Error occurred while testing credential {0}.\n" },
		{ "CREDENTIAL_WITH_THIS_NAME_ALREADY_EXISTS", "Credential with this name already exists" }, 
	    { "AUTH_TARGET_TYPE_MISSING_ERROR", "authenticationTestTargetTypeName parameter is missing" },
		{ "AUTH_TARGET_NAME_MISSING_ERROR", "authenticationTestTargetName parameter is missing" }, 
		{ "TARGET_INFO_PROVIDED", "Error: authenticationTestTargetTypeName and authenticationTestTargetName options should be provided only for Global credentials." }, 
		{ "TARGET_NAME_ON_GLOBAL_CRED_ERROR", "Target type name is not required for Global credentials" }, 
		{ "TARGET_TYPE_ON_GLOBAL_CRED_ERROR", "Target name is not required for Global credentials" }, 
		{ "TARGET_NAME_REQUIRED_ERROR", "targetName is required for Instance scope credentials" }, 
		{ "TARGET_TYPE_REQUIRED_ERROR", "targetTypeName is required Instance scope credentials" }, 
		{ "NO_NAMED_CREDS_TEST_ERROR", "No named credentials in bulk test" }, 
		{ "FILENOTFOUND", "File {0} not found." }, 
		{ "FILE_READ_ERROR", "Error occurred while reading {0}. Error is {1} " }, 
		{ "CRED_PAM_KEY_REQUIRED_ERROR", "credProviderKey is required when passing isAltCredStorage as true"},
		{ "CRED_MAPPING_REQUIRED_ERROR", "credMapping is required when passing isAltCredStorage as true"},
		{ "CRED_PROVIDER_REQUIRED_ERROR", "credProvider is required when passing isAltCredStorage as true"},
    };
}
