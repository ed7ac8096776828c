/*
 * Supplies the default text for the error messages as a ListResourceBundle. Each row of the
 * contents table pairs a string key with its message, and ResourceBundle methods such as getString
 * find a key by an exact, case-sensitive match. The single method hands the whole table to the
 * base class, which builds its lookup map from it on first use. Some texts hold {0} placeholders,
 * which the bundle returns unchanged, so a separate formatting step such as MessageFormat has to
 * fill them in. As the base bundle, this English text is what getBundle falls back to when no
 * locale-specific variant is found.
 */
package oracle.sysman.core.tmapi.service;

import java.util.ListResourceBundle;

/**
 * Every entry below is a plain string literal that is never passed through a translation step, so
 * the warning about unexternalized strings is turned off for the whole class.
 */
@SuppressWarnings("nls")
public class TMApiMsg extends ListResourceBundle implements TMApiMsgID
{

	/**
	 * ListResourceBundle calls this once, lazily, and builds its lookup table from the returned
	 * pairs. It only reads the array and never changes it, so returning the shared array here,
	 * rather than a copy, is enough.
	 */
	@Override
	protected Object[][] getContents()
	{
		// Every key must be a String and every value must be non-null. While building its map, the
		// base class casts each first element to String and throws a NullPointerException for a
		// null key or value, so a single bad row makes every lookup in this bundle fail. If two
		// rows share a key, the later row overwrites the earlier one in that map.
		return contents;
	}

	/**
	 * Row order has no effect on lookup, but a key must match the caller's string character for
	 * character, or getString throws MissingResourceException once the parent bundles are
	 * exhausted. The association messages come in pairs. The plain row puts a note that the target
	 * was created without its associates in front of the text of its _BULK_ counterpart, so a
	 * change to the reason belongs in both rows. For placeholder rows, MessageFormat.format on
	 * LIMIT_EXCEEDED_ERROR with 500 gives "...limit of 500", and 5000 gives "5,000" in an English
	 * locale. A single quote in such text acts as a quoting character and must be doubled.
	 */
	static final Object[][] contents = {

			{ "ACCESS_POINT_NAME_TYPE_ERROR", "Access point needs name and type" },
			{ "AGENT_DELETE_ERROR", "This Management Agent is currently monitoring other targets. You must remove these "
					+ "targets before deleting the Management Agent." },
			{ "AGENT_DELETE_IN_UP_ERROR", "Can not delete agent which is in status Up" },
			{ "AGENT_WITHOUT_URL_ERROR", "Agent given without URL" },
			{ "ASSOCIATION_CYCLIC_ERROR",
					"Target got created without any of the specified associates, reason: Association will create a cycle" },
			{ "ASSOCIATION_CYCLIC_BULK_ERROR", "Association will create a cycle" },
			{ "ASSOCIATION_DEF_NOT_EXISTS_ERROR",
					"Target got created without any of the specified associates, reason: Association definition does not exist" },
			{ "ASSOCIATION_DEF_NOT_EXISTS_BULK_ERROR", "Association definition does not exist" },
			{ "ASSOCIATION_INTERNAL_CONTAINS_ERROR", "Creating an associate with associationType internal_contains is not allowed" },
			{ "ASSOCIATION_INTERNAL_SERVER_ERROR",
					"Target got created without associates, reason: Internal server error during association creation, please refer"
							+ " to the emoms.log file for more info" },
			{ "ASSOCIATION_INTERNAL_SERVER_BULK_ERROR",
					"Internal server error during association creation, please refer to the emoms.log file for more info" },
			{ "CLIENT_LOCALE_CHANGED_ERROR", "Client locale changed from last paginated call, invalid page token" },
			{ "EMPTY_PROPERTY_ERROR", "Property without id, name or display name provided" },
			{ "EMPTY_REQUEST_BODY_ERROR", "Empty request body" },
			{ "HOST_AGENT_UNREACHABLE_ERROR", "The specified host's agent cannot be contacted" },
			{ "HOST_DELETE_ERROR", "Host target can only be removed when decommissioning an Agent from Enterprise Manager or "
					+ "if it is a remotely managed host." },
			{ "SEE_LOG_FILES_ERROR", "Internal server error, please refer to the emoms.log file for more info" },
			{ "INVALIDE_ACCESS_POINT_TYPE_ERROR", "Access point type does not exist or is not allowed for given target type" },
			{ "INVALID_ASSOCIATE_ERROR", "Invalid associate found with missing attribute for: {0}" },
			{ "INVALID_EXCLUDE_PARAMETERS_ERROR", "Invalid parameters for exclude id provided" },
			{ "INVALID_LOOKUP_ATTRIBUTE_ERROR", "Invalid lookup attribute" },
			{ "INVALID_MONITORING_CREDENTIALS_ERROR", "Invalid monitoring credential provided" },
			{ "INVALID_MULTI_AGENT_TARGET_TYPE_ERROR",
					"Supplied target type is an invalid multi-agent target type" },
			{ "INVALID_PAGE_TOKEN_ERROR", "Invalid page token" },
			{ "INVALID_TIMESTAMP_ERROR", "Invalid timestamp: {0}" },
			{ "INVALID_TIMEZONE_ERROR", "Invalid time zone: {0}" },
			{ "INVALID_PAGE_TOKEN_USAGE_ERROR", "Parameter page can not be used together with any other query parameter" },
			{ "INVALID_PROPERTY_ERROR", "Invalid property" },
			{ "INVALID_TARGET_ERROR", "Invalid target" },
			{ "INVALID_TARGET_TYPE_ERROR", "Invalid target type" },
			{ "INVALID_PARENT_TARGET_ERROR", "Invalid parent target: name and typeName have to be specified" },
			{ "INVALID_GTP_NAME_ERROR", "Invalid name given for global target property" },
			{ "INVALID_GTP_VALID_VALUE_ERROR", "Invalid value given in valid value list for global target property" },
			{ "INVALID_GTP_PARAMETER_NOT_ENABLED", "Valid values list is only allowed if valid values are enabled" },
			{ "INVALID_GTP_PARAMETER_ADD_REMOVE", "Add and remove list for valid values should not contain same elements" },
			{ "INVALID_GTP_PARAMETER_COPY_REMOVE", "Using remove valid values with copy from targets is not allowed" },
			{ "LIMIT_EXCEEDED_ERROR", "Limit parameter exceeded maximum allowed limit of {0}" },
			{ "LIMIT_LESS_THAN_ZERO_ERROR", "Limit needs to be greater than zero" },
			{ "BULK_TARGET_PAYLOAD_TOO_LARGE", "Only {0} targets are allowed in a single bulk action" },
			{ "BULK_ITEM_SKIPPED_ERROR", "Processing skipped due to errors for other items in same request" },
			{ "MAP_TARGET_EXISTS_ON_HOST_ERROR", "The user is not authorized or a multi-access-point target of the given type already exists on the given host" },
			{ "MISSING_HOST_NAME_ERROR", "A hostName has to be specified" },
			{ "MISSING_LOOKUP_ATTRIBUTES_ERROR", "Lookup attributes are missing or empty" },
			{ "MISSING_TYPE_NAME_ERROR", "A target type name has to be specified to look up a target" },
			{ "MISSING_TARGETS_ERROR", "No targets given in payload" },
			{ "MONITORING_CREDENTIALS_PROCESSING_ERROR", "Can not process provided monitoring credential attributes" },
			{ "ONLY_ONE_OF_TARGET_OR_AGENT_ALLOWED_ERROR", "Only one of targetId, targetName, agentId and agentName allowed" },
			{ "OPERATION_NOT_SUPPORTED_ERROR", "Operation not supported, please refer to the log files" },
			{ "PATTERN_ENDS_WITH_ESCAPE_ERROR", "Pattern ends with escape character" },
			{ "PATTERN_WRONG_USE_OF_ESCAPE_ERROR", "Wrong use of escape character, only \\, *, ? and % can be escaped" },
			{ "PLUGIN_DEPLOYMENT_ERROR", "Error during plug-in deployment" },
			{ "PROCESSING_ERROR", "Processing error, please refer to the log file for more info" },
			{ "PROPERTIES_INCOMPLETE_ERROR", "Required properties are missing. The required property ids are: {0}" },
			{ "PROPERTY_MASTER_LIST_ERROR", "Invalid value for target properties with master list" },
			{ "PROPERTY_PROCESSING_ERROR", "Error processing the properties" },
			{ "PROPERTY_PROPAGATION_ERROR", "Only global properties can get propagated to members" },
			{ "PROPERTY_VALID_VALUES_NOT_ENABLED_ERROR", "Valid Values not enabled for this property" },
			{ "PROPERTY_VALID_VALUE_IN_USE", "Can not remove a valid value because it is still in use" },
			{ "PROPERTY_VALID_VALUE_IN_USE_DYN", "Can not remove a valid value because it is still in use in a dynamic group definition" },
			{ "PROPERTY_VALID_VALUE_IN_USE_ADMIN", "Can not remove a valid value because it is still in use in an admin group definition" },
			{ "PROPERTY_VALID_VALUE_EXISTS", "Duplicate valid values" },
			{ "PROPERTY_VALID_VALUE_NOT_EXISTS", "Valid values do not exist" },
			{ "PROPERTY_WITHOUT_VALUE_ERROR", "Property without value provided" },
			{ "SERVICE_UNAVAILABLE_ERROR", "A required service is not available" },
			{ "TARGET_DELETION_IN_PROGRESS_ERROR", "A target deletion of the same target is in progress" },
			{ "TARGET_NAME_AND_TYPE_ERROR", "Name and typeName are required to specify a target" },
			{ "TARGET_OF_WRONG_TYPE_ERROR", "The target is of the wrong type" },
			{ "TARGET_SAVE_ERROR", "The target cannot be saved do the agent" },
			{ "TARGET_TYPE_NOT_SUPPORTED_ERROR", "The target type is not supported by this api" },
			{ "TYPE_UNKNOWN_ERROR", "Target type unknown" },
			{ "UNAUTHORIZED_OR_AGENT_NOT_EXIST_ERROR", "The user is not authorized to access the agent or the agent does not exist" },
			{ "UNAUTHORIZED_OR_ASSOCIATED_TARGET_NOT_EXIST_ERROR", "Target got created without any of the specified associates, "
					+ "reason: The user is not authorized to access the associated target or the associated target does not exist" },
			{ "UNAUTHORIZED_OR_ASSOCIATED_TARGET_NOT_EXIST_BULK_ERROR", "The user is not authorized to access the associated target"
					+ " or the associated target does not exist" },
			{ "ASSOCIATION_ALREADY_EXISTS_ERROR",
					"Target got created without any of the specified associates, reason: The user is not authorized or"
							+ " the association to associated target already exists" },
			{ "ASSOCIATION_ALREADY_EXISTS_BULK_ERROR", "The user is not authorized or the association to associated target already exists" },
			{ "UNAUTHORIZED_OR_GROUP_NOT_EXIST_ERROR", "A given group does not exist" },
			{ "UNAUTHORIZED_OR_HOST_NOT_EXIST_ERROR", "The user is not authorized to access the host or the host does not exist" },
			{ "UNAUTHORIZED_OR_MON_CRED_NOT_EXIST_ERROR", "The user is not authorized to access the monitoring credential set"
					+ " of the set is not found for the target type" },
			{ "UNAUTHORIZED_OR_PROPERTY_ALREADY_EXIST_ERROR",
					"The user is not authorized to create the property or the property already exists" },
			{ "UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR", "The user is not authorized to access the property or the property does not exist" },
			{ "UNAUTHORIZED_OR_TARGET_EXIST_ERROR",
					"The user is not authorized to create the requested target or the requested target already exists" },
			{ "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR", "The user is not authorized to access the target or the target does not exist" },
			{ "UNAUTHORIZED_OR_TARGET_TYPE_NOT_EXIST_ERROR",
					"The user is not authorized to access the target type or the target type does not exist" },
			{ "UNKNOWN_EXCLUDE_ID_ERROR", "Unknown exclude id provided" },
			{ "UNKNOWN_PROPERTY_PROVIDED_ERROR", "Unknown target property provided" },
			{ "UNSUPPORTED_SORT_DIRECTION_ERROR", "Unsupported sorting direction" },
			{ "UNSUPPORTED_SORT_FIELD_ERROR", "Unsupported sort field" },
			{ "CREDENTIAL_SETTING_ERROR", "Error setting credentials" },
			{ "CREDENTIALS_MISSING_ERROR", "Some credentials are missing, the required credentials for this type are: {0}" },
			{ "CREDENTIALS_UNKNOWN_ERROR", "Some given credentials are unknown, the supported credentials for this type are: {0}" },
			{ "NO_CREDENTIALS_DEFINED_FOR_TYPE_ERROR", "This type does not support credentials" },
			{ "MODIFY_TARGET_ERROR", "Error modifying the target: {0}" },
			{ "UNSUPPORTED_FIELD_IN_EXPAND_ERROR", "Unsupported field provided in expand parameter" },
			{ "UNSUPPORTED_FIELD_IN_INCLUDE_ERROR", "Unsupported field name in include parameter" },
			{ "PROPERTIES_INVALID_LIMIT_USAGE_ERROR", "Limit can not be given together with propertyId or propertyName" },
			{ "REQUIRED_PROPERTIES_ON_CRED_SET_CREATE_ERROR", "Set name, target type, supported credential types, and isMonitoringCredential flag are required to create a credential set" },
			{ "CRED_SET_ALREADY_EXISTS_ERR", "Credential set with name {0} already exists" },
			{ "INVALID_CRED_TYPE", "Invalid credential type. Check authenticating target type and credential type." },
			{ "CRED_SET_TARGET_TYPE_ERR", "Credential set cannot be created for target type {0}." },
			{ "UNAUTHORIZED_OR_CRED_SET_NOT_EXIST_ERROR", "The user is not authorized to access the credential set or the credential set does not exist" },
			{ "CRED_SET_NOT_FOUND", "Credential set {0} does not exist."},
			{ "NEED_SUPER_USER_PRIV", "You will need SUPER_USER privilege to perform this operation." },
			{ "OUT_OF_BOX_CRED" ,"Out of box Credential set {0} cannot be deleted."},
			{ "INVALID_IS_MON_CRED", "isMonitoringCredentialSet can only be boolean (true/false)" },
			{ "DUPLICATE_TARGET_DIFFERENT_NAME_ERROR", "Target with same identifying properties already exists under a different name" },};
}
