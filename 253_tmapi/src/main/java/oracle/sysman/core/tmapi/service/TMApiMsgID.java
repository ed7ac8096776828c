/*
 * Defines the message keys that the service layer attaches to ApiException, as TargetExcludeSQLs
 * does when it pairs UNKNOWN_EXCLUDE_ID_ERROR with ErrorCode.InvalidParameter. The interface holds
 * only String constants and no methods, so other classes use it by reading its fields directly.
 */
package oracle.sysman.core.tmapi.service;

/**
 * Fields of an interface are implicitly public, static and final, so the modifiers written on each
 * line add nothing. A class that implements this interface would also inherit every key by its
 * simple name.
 */
public interface TMApiMsgID {
	/**
	 * Every value here equals its constant name except INTERNAL_SERVER_ERROR and
	 * INVALID_ACCESS_POINT_TYPE_ERROR. Each value is a compile-time constant String, so javac
	 * copies it into every class that reads it, and a changed value takes effect only after those
	 * readers are recompiled.
	 */
	public final static String UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR = "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR";
	public final static String UNAUTHORIZED_OR_TARGET_EXIST_ERROR = "UNAUTHORIZED_OR_TARGET_EXIST_ERROR";
	public final static String UNAUTHORIZED_OR_TARGET_TYPE_NOT_EXIST_ERROR = "UNAUTHORIZED_OR_TARGET_TYPE_NOT_EXIST_ERROR";
	public final static String UNAUTHORIZED_OR_AGENT_NOT_EXIST_ERROR = "UNAUTHORIZED_OR_AGENT_NOT_EXIST_ERROR";
	public final static String UNAUTHORIZED_OR_MON_CRED_NOT_EXIST_ERROR = "UNAUTHORIZED_OR_MON_CRED_NOT_EXIST_ERROR";
	public final static String UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR = "UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR";
	public final static String UNAUTHORIZED_OR_PROPERTY_ALREADY_EXIST_ERROR = "UNAUTHORIZED_OR_PROPERTY_ALREADY_EXIST_ERROR";
	public final static String UNAUTHORIZED_OR_GROUP_NOT_EXIST_ERROR = "UNAUTHORIZED_OR_GROUP_NOT_EXIST_ERROR";
	public final static String UNAUTHORIZED_OR_HOST_NOT_EXIST_ERROR = "UNAUTHORIZED_OR_HOST_NOT_EXIST_ERROR";
	public final static String MONITORING_CREDENTIALS_PROCESSING_ERROR = "MONITORING_CREDENTIALS_PROCESSING_ERROR";
	public final static String INVALID_MONITORING_CREDENTIALS_ERROR = "INVALID_MONITORING_CREDENTIALS_ERROR";
	public final static String AGENT_DELETE_ERROR = "AGENT_DELETE_ERROR";
	public final static String AGENT_DELETE_IN_UP_ERROR = "AGENT_DELETE_IN_UP_ERROR";
	public final static String AGENT_WITHOUT_URL_ERROR = "AGENT_WITHOUT_URL_ERROR";
	public final static String CLIENT_LOCALE_CHANGED_ERROR = "CLIENT_LOCALE_CHANGED_ERROR";
	public final static String CREDENTIAL_SETTING_ERROR = "CREDENTIAL_SETTING_ERROR";
	public final static String EMPTY_REQUEST_BODY_ERROR = "EMPTY_REQUEST_BODY_ERROR";
	public final static String HOST_AGENT_UNREACHABLE_ERROR = "HOST_AGENT_UNREACHABLE_ERROR";
	public final static String HOST_DELETE_ERROR = "HOST_DELETE_ERROR";
	/**
	 * The value here is SEE_LOG_FILES_ERROR rather than the constant's name, so any lookup or
	 * comparison on the text must use that value. Renaming the constant leaves the key itself
	 * unchanged.
	 */
	public final static String INTERNAL_SERVER_ERROR = "SEE_LOG_FILES_ERROR";
	/**
	 * This value also differs from its constant name, so a text search for the name will not find
	 * places where the key string itself is matched.
	 */
	public final static String INVALID_ACCESS_POINT_TYPE_ERROR = "INVALIDE_ACCESS_POINT_TYPE_ERROR";
	public final static String INVALID_EXCLUDE_PARAMETERS_ERROR = "INVALID_EXCLUDE_PARAMETERS_ERROR";
	public final static String INVALID_GTP_NAME_ERROR = "INVALID_GTP_NAME_ERROR";
	public final static String INVALID_GTP_VALID_VALUE_ERROR = "INVALID_GTP_VALID_VALUE_ERROR";
	public final static String INVALID_GTP_PARAMETER_NOT_ENABLED = "INVALID_GTP_PARAMETER_NOT_ENABLED";
	public final static String INVALID_GTP_PARAMETER_ADD_REMOVE = "INVALID_GTP_PARAMETER_ADD_REMOVE";
	public final static String INVALID_GTP_PARAMETER_COPY_REMOVE = "INVALID_GTP_PARAMETER_COPY_REMOVE";
	public final static String INVALID_MULTI_AGENT_TARGET_TYPE_ERROR = "INVALID_MULTI_AGENT_TARGET_TYPE_ERROR";
	public final static String INVALID_PAGE_TOKEN_ERROR = "INVALID_PAGE_TOKEN_ERROR";
	public final static String INVALID_PAGE_TOKEN_USAGE_ERROR = "INVALID_PAGE_TOKEN_USAGE_ERROR";
	public final static String INVALID_PROPERTY_ERROR = "INVALID_PROPERTY_ERROR";
	public final static String INVALID_TARGET_ERROR = "INVALID_TARGET_ERROR";
	public final static String INVALID_TARGET_TYPE_ERROR = "INVALID_TARGET_TYPE_ERROR";
	public final static String LIMIT_EXCEEDED_ERROR = "LIMIT_EXCEEDED_ERROR";
	public final static String LIMIT_LESS_THAN_ZERO_ERROR = "LIMIT_LESS_THAN_ZERO_ERROR";
	public final static String MAP_TARGET_EXISTS_ON_HOST_ERROR = "MAP_TARGET_EXISTS_ON_HOST_ERROR";
	public final static String MISSING_HOST_NAME_ERROR = "MISSING_HOST_NAME_ERROR";
	public final static String MODIFY_TARGET_ERROR = "MODIFY_TARGET_ERROR";
	public final static String ONLY_ONE_OF_TARGET_OR_AGENT_ALLOWED_ERROR = "ONLY_ONE_OF_TARGET_OR_AGENT_ALLOWED_ERROR";
	public final static String OPERATION_NOT_SUPPORTED_ERROR = "OPERATION_NOT_SUPPORTED_ERROR";
	public final static String PATTERN_ENDS_WITH_ESCAPE_ERROR = "PATTERN_ENDS_WITH_ESCAPE_ERROR";
	public final static String PATTERN_WRONG_USE_OF_ESCAPE_ERROR = "PATTERN_WRONG_USE_OF_ESCAPE_ERROR";
	public final static String PLUGIN_DEPLOYMENT_ERROR = "PLUGIN_DEPLOYMENT_ERROR";
	public final static String PROCESSING_ERROR = "PROCESSING_ERROR";
	public final static String PROPERTIES_INCOMPLETE_ERROR = "PROPERTIES_INCOMPLETE_ERROR";
	public final static String PROPERTY_VALID_VALUES_NOT_ENABLED_ERROR = "PROPERTY_VALID_VALUES_NOT_ENABLED_ERROR";
	public final static String PROPERTIES_INVALID_LIMIT_USAGE_ERROR = "PROPERTIES_INVALID_LIMIT_USAGE_ERROR";
	public final static String PROPERTY_MASTER_LIST_ERROR = "PROPERTY_MASTER_LIST_ERROR";
	public final static String PROPERTY_PROCESSING_ERROR = "PROPERTY_PROCESSING_ERROR";
	public final static String PROPERTY_PROPAGATION_ERROR = "PROPERTY_PROPAGATION_ERROR";
	public final static String SERVICE_UNAVAILABLE_ERROR = "SERVICE_UNAVAILABLE_ERROR";
	public final static String PROPERTY_WITHOUT_VALUE_ERROR = "PROPERTY_WITHOUT_VALUE_ERROR";
	/**
	 * The three PROPERTY_VALID_VALUE_IN_USE keys have distinct values, so plain string equality
	 * can tell them apart.
	 */
	public final static String PROPERTY_VALID_VALUE_IN_USE = "PROPERTY_VALID_VALUE_IN_USE";
	public final static String PROPERTY_VALID_VALUE_IN_USE_DYN = "PROPERTY_VALID_VALUE_IN_USE_DYN";
	public final static String PROPERTY_VALID_VALUE_IN_USE_ADMIN = "PROPERTY_VALID_VALUE_IN_USE_ADMIN";
	public final static String PROPERTY_VALID_VALUE_EXISTS = "PROPERTY_VALID_VALUE_EXISTS";
	public final static String PROPERTY_VALID_VALUE_NOT_EXISTS = "PROPERTY_VALID_VALUE_NOT_EXISTS";
	public final static String TARGET_DELETION_IN_PROGRESS_ERROR = "TARGET_DELETION_IN_PROGRESS_ERROR";
	public final static String TARGET_NAME_AND_TYPE_ERROR = "TARGET_NAME_AND_TYPE_ERROR";
	public final static String TARGET_OF_WRONG_TYPE_ERROR = "TARGET_OF_WRONG_TYPE_ERROR";
	public final static String TARGET_SAVE_ERROR = "TARGET_SAVE_ERROR";
	public final static String TARGET_TYPE_NOT_SUPPORTED_ERROR = "TARGET_TYPE_NOT_SUPPORTED_ERROR";
	public final static String TYPE_UNKNOWN_ERROR = "TYPE_UNKNOWN_ERROR";
	/**
	 * TargetExcludeSQLs.getExcludeSQL raises this key with ErrorCode.InvalidParameter when it is
	 * given an id that is not among its registered exclude entries.
	 */
	public final static String UNKNOWN_EXCLUDE_ID_ERROR = "UNKNOWN_EXCLUDE_ID_ERROR";
	public final static String UNKNOWN_PROPERTY_PROVIDED_ERROR = "UNKNOWN_PROPERTY_PROVIDED_ERROR";
	public final static String UNSUPPORTED_FIELD_IN_EXPAND_ERROR = "UNSUPPORTED_FIELD_IN_EXPAND_ERROR";
	public final static String UNSUPPORTED_FIELD_IN_INCLUDE_ERROR = "UNSUPPORTED_FIELD_IN_INCLUDE_ERROR";
	public final static String UNSUPPORTED_SORT_DIRECTION_ERROR = "UNSUPPORTED_SORT_DIRECTION_ERROR";
	public final static String UNSUPPORTED_SORT_FIELD_ERROR = "UNSUPPORTED_SORT_FIELD_ERROR";
	public final static String EMPTY_PROPERTY_ERROR = "EMPTY_PROPERTY_ERROR";
	/**
	 * The keys are only partly in alphabetical order, so look them up by name rather than by
	 * position.
	 */
	public final static String ACCESS_POINT_NAME_TYPE_ERROR = "ACCESS_POINT_NAME_TYPE_ERROR";
}
