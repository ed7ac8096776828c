/*
 * Holds only public static final String constants that name keys and values for other code to
 * share, with no methods or state. Each value is a compile-time constant, so Java copies it into
 * every class that uses it, and a changed value reaches those classes only after they are
 * recompiled. Several values differ from their field names, so code matching raw strings must use
 * the value.
 */
package oracle.sysman.db.provisioning.model.fpp;

public class CreateFPPDatabaseImageProcedureVariables

{

	public static final String REFERENCE_TARGET = "REFERENCE_TARGET";
	public static final String REFERENCE_TARGET_TYPE = "REFERENCE_TARGET_TYPE";
	public static final String REF_NODE_SELECTED = "REF_NODE_SELECTED";
	public static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
	public static final String REF_HOST_CREDENTIALS = "REF_HOST_CREDENTIALS";
	public static final String GOLD_IMAGE_SUBTYPE = "GOLD_IMAGE_SUBTYPE";
	public static final String SSL_TRUST_ALL = "SSL_TRUST_ALL";
	public static final String FPP_CERTIFICATE = "FPP_CERTIFICATE";
	public static final String TIMEOUT_IN_MS = "TIMEOUT_IN_MS";
	public static final String POLLING_TIMEOUT_IN_MINS = "POLLING_TIMEOUT_IN_MINS";
	public static final String CONNECT_TIMEOUT_IN_MS = "CONNECT_TIMEOUT_IN_MS";
	public static final String ORACLE_HOME = "ORACLE_HOME";
	public static final String REF_HOST_TARGET_LIST = "REF_HOST_TARGET_LIST";
	/**
	 * The value drops the REF_HOST_TARGET_LIST prefix and is also distinct from the value of
	 * REF_HOST_CREDENTIALS.
	 */
	public static final String REF_HOST_TARGET_LIST_REF_HOST_CREDS = "REF_HOST_CREDS";
	/**
	 * First of several camelCase values mixed among upper-case ones; string matching is case
	 * sensitive, so "oracleHomeTargetList" and "ORACLE_HOME_TARGET_LIST" are different keys.
	 */
	public static final String ORACLE_HOME_TARGET_LIST = "oracleHomeTargetList";
	public static final String FPP_SERVER = "FPP_SERVER";
	public static final String SERIES_NAME = "SERIES_NAME";
	public static final String IMAGE_NAME = "IMAGE_NAME";
	public static final String IMAGE_DESCRIPTION = "IMAGE_DESCRIPTION";
	public static final String REF_TARGET_NAME = "REF_TARGET_NAME";
	public static final String IMAGE_TYPE = "IMAGE_TYPE";
	/**
	 * The value is "STATE", not "IMAGE_STATE".
	 */
	public static final String IMAGE_STATE = "STATE";
	public static final String DATABASE_SERIES_ID = "DATABASE_SERIES_ID";
	public static final String DB_GI_IMAGE_VERSION = "DB_GI_IMAGE_VERSION";
	/**
	 * The value is "HASHCODE", without the gold image version prefix.
	 */
	public static final String GOLD_IMAGE_VERSION_HASHCODE = "HASHCODE";
	public static final String REST_IMG_URL = "REST_IMG_URL";
	public static final String REST_SERIES_URL = "REST_SERIES_URL";
	public static final String REST_SERIES_PAYLOAD = "REST_SERIES_PAYLOAD";
	public static final String REST_IMAGE_PAYLOAD = "REST_IMAGE_PAYLOAD";
	public static final String CLIENT_NAME = "CLIENT_NAME";
	public static final String SCHEDULE = "SCHEDULE";
	/**
	 * This value and the next one add "SERIES" to their field names, which keeps them apart from
	 * the RESPONSE status pair further down.
	 */
	public static final String JOB_SUCCESS_STATUS_VALUE = "JOB_SUCCESS_STATUS_SERIES_VALUE";
	public static final String JOB_STATUS_PARAMETER = "JOB_STATUS_SERIES_PARAMETER";
	public static final String FPP_SERVER_GUID = "FPP_SERVER_GUID";
	public static final String REST_CRED = "REST_CRED";
	public static final String IS_EXISTING_SERIES = "IS_EXISTING_SERIES";
	public static final String REST_RESPONSE_CODE = "REST_RESPONSE_CODE";
	public static final String REST_RESPONSE_HEADERS = "REST_RESPONSE_HEADERS";
	public static final String REST_RESPONSE_BODY = "REST_RESPONSE_BODY";
	/**
	 * Upper-case flag text; a case-sensitive equals means "true" would not match TRUE.
	 */
	public static final String TRUE = "TRUE";
	public static final String FALSE = "FALSE";
	/**
	 * Lower-case, unlike TRUE and FALSE.
	 */
	public static final String COMPLETE = "complete";
	public static final String NON_ROLLING_PATCH = "containsNonRollingPatch";
	public static final String OWNER = "owner";
	public static final String HOMEPATH = "homePath";
	public static final String DATABASE_IMAGE_ID = "DATABASE_IMAGE_ID";
	public static final String REST_RESPONSE_URL = "REST_RESPONSE_URL";
	public static final String RESPONSE_METHOD = "RESPONSE_METHOD";
	public static final String JOB_SUCCESS_RESPONSE_STATUS_VALUE = "JOB_SUCCESS_RESPONSE_STATUS_VALUE";
	public static final String JOB_STATUS_RESPONSE_STATUS_PARAMETER = "JOB_STATUS_RESPONSE_STATUS_PARAMETER";
	public static final String FPP_OPTIONS = "FPP_OPTIONS";
	public static final String FPP_HOST_LIST = "FPP_HOST_LIST";
	public static final String TGT_LIST_CRED_USAGE_DEFAULT_HOST = "defaultHostCred";
	public static final String FPP_HOST_SERIES_LIST = "FPP_HOST_SERIES_LIST";
	public static final String FPP_HOST_IMAGE_LIST = "FPP_HOST_IMAGE_LIST";
	/**
	 * Differs from the value of REST_IMG_URL, so the two name separate entries.
	 */
	public static final String REST_IMAGE_URL = "restImageURL";
	/**
	 * The value lacks "DEL" and differs in case from the value of REST_SERIES_URL, so the two are
	 * separate keys.
	 */
	public static final String REST_DEL_SERIES_URL = "restSeriesURL";
	public static final String DELETE_SERIES = "DELETE_SERIES";
	public static final String SERIES_ID = "SERIES_ID";
	public static final String IMAGE_ID = "IMAGE_ID";
	public static final String FPP_REST_USER = "FPP_REST_USER";
	public static final String VERSION_NAME = "VERSION_NAME";
	/**
	 * Matches "asyncCall" only with this exact camelCase spelling.
	 */
	public static final String ASYNC_CALL = "asyncCall";
}
