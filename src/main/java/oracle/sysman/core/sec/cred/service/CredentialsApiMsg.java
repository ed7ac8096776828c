/*
 * Maps every message key defined in CredentialsApiMsgID to its default English text, so that
 * callers can turn a key into a user-facing error or status message. The class is a standard
 * java.util.ListResourceBundle whose whole content is one static two-column table. The bundle
 * machinery asks getContents for that table and answers later key lookups from it. Some texts
 * carry numbered placeholders such as {0} and {1}, which the caller fills from an argument array
 * at lookup time. For example, VerbUtil.readFile passes {fileName, e.getMessage()} with
 * FILE_READ_ERROR.
 */
package oracle.sysman.core.sec.cred.service;

import java.util.ListResourceBundle;

/**
 * Implementing CredentialsApiMsgID puts its key constants in scope, so they could be written
 * unqualified. The table below qualifies them anyway. When the bundle is loaded through
 * ResourceBundle.getBundle, a class named without a locale suffix, like this one, serves as the
 * base bundle and is used when no locale-specific variant matches.
 */
public class CredentialsApiMsg extends ListResourceBundle implements CredentialsApiMsgID {
    /**
     * ListResourceBundle calls this hook lazily, the first time a key or the key set is requested
     * from a bundle instance. It copies the returned pairs into its own lookup table, so later
     * lookups do not go back to the array.
     */
    @Override
    protected Object[][] getContents() {
        // The same static array is handed back on every call rather than a fresh copy. The copy
        // taken by ListResourceBundle on first access is what lookups actually read.
        return contents;
    }

    static final Object[][] contents = {
            {CredentialsApiMsgID.CLIENT_LOCALE_CHANGED_ERROR, "Client locale changed from last paginated call, invalid page token"},
            {CredentialsApiMsgID.EMPTY_PROPERTY_ERROR, "Property without id, name or display name provided"},
            {CredentialsApiMsgID.EMPTY_REQUEST_BODY_ERROR, "Empty request body"},
            {CredentialsApiMsgID.INTERNAL_SERVER_ERROR, "Internal server error, please refer to the emoms log file for more info"},
            {CredentialsApiMsgID.INVALID_PAGE_TOKEN_ERROR, "Invalid page token"},
            {CredentialsApiMsgID.INVALID_PAGE_TOKEN_USAGE_ERROR, "Parameter page cannot be used together with any other query parameter"},
            {CredentialsApiMsgID.INVALID_PROPERTY_ERROR, "Invalid property"},
            {CredentialsApiMsgID.INVALID_TARGET_TYPE_ERROR, "Invalid target type"},
            {CredentialsApiMsgID.LIMIT_EXCEEDED_ERROR, "Limit parameter exceeded maximum allowed limit of {0}"},
            {CredentialsApiMsgID.LIMIT_LESS_THAN_ZERO_ERROR, "Limit needs to be greater than zero"},
            {CredentialsApiMsgID.MONITORING_CREDENTIALS_PROCESSING_ERROR, "Cannot process provided monitoring credential attributes"},
            {CredentialsApiMsgID.OPERATION_NOT_SUPPORTED_ERROR, "Operation not supported, please refer to the emoms log files"},
            {CredentialsApiMsgID.PATTERN_ENDS_WITH_ESCAPE_ERROR, "Pattern ends with escape character"},
            {CredentialsApiMsgID.PATTERN_WRONG_USE_OF_ESCAPE_ERROR, "Wrong use of escape character, only \\, *, ? and % can be escaped"},
            {CredentialsApiMsgID.PROCESSING_ERROR, "Processing error, please refer to the log file for more info"},
            {CredentialsApiMsgID.PROPERTIES_INCOMPLETE_ERROR, "Provided target properties are incomplete"},
            {CredentialsApiMsgID.PROPERTY_PROCESSING_ERROR, "Error processing the properties"},
            {CredentialsApiMsgID.PROPERTY_WITHOUT_VALUE_ERROR, "Property without value provided"},
            {CredentialsApiMsgID.SERVICE_UNAVAILABLE_ERROR, "A required service is not available"},
            {CredentialsApiMsgID.TYPE_UNKNOWN_ERROR, "Target type unknown"},
            {CredentialsApiMsgID.UNAUTHORIZED_OR_HOST_NOT_EXIST_ERROR, "The user is not authorized to access the host or the host does not exist"},
            {CredentialsApiMsgID.UNAUTHORIZED_OR_TARGET_EXIST_ERROR,
                    "The user is not authorized to create the requested target or the requested target already exists"},
            {CredentialsApiMsgID.UNAUTHORIZED_OR_CREDENTIAL_EXIST_ERROR, "The requested named credential to update already exist"},
            {CredentialsApiMsgID.UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR, "The user is not authorized to access the target or the target does not exist"},
            {CredentialsApiMsgID.UNSUPPORTED_SORT_DIRECTION_ERROR, "Unsupported sorting direction"},
            {CredentialsApiMsgID.UNSUPPORTED_SORT_FIELD_ERROR, "Unsupported sort field"},
            {CredentialsApiMsgID.CREDENTIAL_SETTING_ERROR, "Error setting credentials"},
            {CredentialsApiMsgID.UNSUPPORTED_FIELD_IN_INCLUDE_ERROR, "Unsupported field name in include parameter"},
            {CredentialsApiMsgID.REQUIRED_PROPERTIES_ON_CREATE_ERROR,
                    "Name, type, authenticating target type name, scope, and attributes are "
                            + "required to create a named credential"},
            {CredentialsApiMsgID.UNAUTHORIZED_OR_NAMED_CRED_NOT_EXIST_ERROR, "The user is not authorized to access the named credential or the named "
                    + "credential does not exist"},
            {CredentialsApiMsgID.UNAUTHORIZED_NAMED_CRED_ACCESS, "The user is not authorized to access the named credential"},
            {CredentialsApiMsgID.NAMED_CRED_NOT_EXIST_ERROR, "The named credential does not exist"},
            {CredentialsApiMsgID.INVALID_SCOPE_PROPERTY_ERROR, "Invalid named credential scope"},
            {CredentialsApiMsgID.INVALID_ATTRIBUTES_PROPERTY_ERROR, "Invalid named credential attributes"},
            {CredentialsApiMsgID.AUTH_TEST_FAILED_ERROR, "Authentication target type test failed"},
            {CredentialsApiMsgID.MISSING_ATTRIBUTES_PROPERTY_ERROR, "Missing named credential attributes"},
            {CredentialsApiMsgID.MISSING_NC_UPDATE_PROPERTIES, "Missing or incorrect named credential properties during update"},
            {CredentialsApiMsgID.MISSING_TEST_ARGS,
                    "authenticationTestTargetName and authenticationTestTargetTypeName are required when isAuthenticationTestRequired is true"},
            {CredentialsApiMsgID.TESTING_FAILED, "Credential test failed for {0}\n"},
            {CredentialsApiMsgID.ERROR_OCCURRED, "Error occurred: {0}"},
            {CredentialsApiMsgID.ERROR_OCCURRED_WHILE_TESTING, "Error occurred while testing credential {0}.\n"},
            {CredentialsApiMsgID.CREDENTIAL_WITH_THIS_NAME_ALREADY_EXISTS, "Credential with this name already exists"},
            {CredentialsApiMsgID.AUTH_TARGET_TYPE_MISSING_ERROR, "authenticationTestTargetTypeName parameter is missing"},
            {CredentialsApiMsgID.AUTH_TARGET_NAME_MISSING_ERROR, "authenticationTestTargetName parameter is missing"},
            {CredentialsApiMsgID.TARGET_INFO_PROVIDED, "Error: authenticationTestTargetTypeName and authenticationTestTargetName "
                    + "options should be provided only for Global credentials."},
            {CredentialsApiMsgID.TARGET_NAME_ON_GLOBAL_CRED_ERROR, "Target type name is not required for Global credentials"},
            {CredentialsApiMsgID.TARGET_TYPE_ON_GLOBAL_CRED_ERROR, "Target name is not required for Global credentials"},
            {CredentialsApiMsgID.TARGET_NAME_REQUIRED_ERROR, "targetName is required for Instance scope credentials"},
            {CredentialsApiMsgID.TARGET_TYPE_REQUIRED_ERROR, "targetTypeName is required for Instance scope credentials"},
            {CredentialsApiMsgID.NO_NAMED_CREDS_TEST_ERROR, "No named credentials in bulk test"},
            {CredentialsApiMsgID.FILENOTFOUND, "File {0} not found."},
            {CredentialsApiMsgID.FILE_READ_ERROR, "Error occurred while reading {0}. Error is {1} "},
            {CredentialsApiMsgID.CRED_PAM_KEY_REQUIRED_ERROR, "credProviderKey is required when passing isAltCredStorage as true"},
            {CredentialsApiMsgID.CRED_MAPPING_REQUIRED_ERROR, "credMapping is required when passing isAltCredStorage as true"},
            {CredentialsApiMsgID.CRED_PROVIDER_REQUIRED_ERROR, "credProvider is required when passing isAltCredStorage as true"},
            {CredentialsApiMsgID.PREF_CRED_NAME_MISSING, "credName or credGuid is required when setting a preferred credential"},
            {CredentialsApiMsgID.CRED_TARGET_MISSING, "targetTypeName/targetName or targetGuid is required"},
            {CredentialsApiMsgID.PREF_CRED_DEFAULT_GLOBAL_FLAG_MISSING, "isDefault or is isGlobal flag is missing"},
            {CredentialsApiMsgID.TARGET_NAME_FOR_DEFAULT_PREF_CRED, "targetName cannot be passed for default preferred credential"},
            {CredentialsApiMsgID.USER_FOR_GLOBAL_PREF_CRED, "forUser cannot be passed for global preferred credential"},
            {CredentialsApiMsgID.CRED_NAME_WITH_CRED_GUID, "credName/credOwner cannot be passed with credGuid"},
            {CredentialsApiMsgID.TARGET_NAME_WITH_TARGET_GUID, "targetName/targetTypeName cannot be passed with targetGuid"},
            {CredentialsApiMsgID.INVALID_TARGET_GUID, "No targets found with passed targetGuid/targetName"},
            {CredentialsApiMsgID.INVALID_CRED_GUID, "No named credential found with passed credGuid/credName"},
            {CredentialsApiMsgID.UNAUTHORIZED_OR_PREFERRED_CRED_NOT_EXIST_ERROR,
                    "The user is not authorized to access the preferred credential or the preferred " + "credential does not exist"},
            {CredentialsApiMsgID.SET_NAME_MISSING, "setName is required for this action"},
            {CredentialsApiMsgID.TARGET_NAME_REQUIRED_TEST_PREF_CRED, "targetName is required to test Default level preferred credentials"},
            {CredentialsApiMsgID.INVALID_PREF_CRED_DETAILS, "Invalid details : no preferred credential found with given data"},
            {CredentialsApiMsgID.CRED_TYPE_MISSING, "credType is missing in the request"},
            {CredentialsApiMsgID.NOT_CLEAR_OUT_OF_BOX, "Cannot clear Out of Box credential sets"},
            // Monitoring credentials
            {CredentialsApiMsgID.INVALID_MONITORING_ID, "Invalid monitoring credential ID"},
            {CredentialsApiMsgID.MON_CRED_NOT_SET_ERROR, "Monitoring credentials not set for target name {0}, target type {1}, and set name {2}"},
            {CredentialsApiMsgID.MON_CRED_SET_ERROR, "Monitoring Credential Set not found for target type {0}, and set name {1}"},
            {CredentialsApiMsgID.UNAUTHORIZED_MON_CRED_ACCESS, "The user is not authorized to access the monitoring credential"},
            {CredentialsApiMsgID.REQUIRED_PROPERTIES_ON_CREATE_MON_SET_ERROR,
                    "Credential Set Name, Target name, and " + "supported credential types are required to create a monitoring credential set"},
            {CredentialsApiMsgID.NO_MON_CRED_FOUND, "No monitoring credential found for given input"},
            {CredentialsApiMsgID.TESTING_NOT_SUPPORTED, "Testing is not supported for this monitoring credential"},
            {CredentialsApiMsgID.UNAUTHORIZED_OR_PREFERRED_CRED_NOT_EXIST_ERROR,
                    "Unauthorized user or Preferred credential" + " is not set for given input"},
            {CredentialsApiMsgID.NO_CRED_SET_FOUND, "No credential set available for setName = {0}, targetTypeName = {1}, credentialType = {2}"}};
}
