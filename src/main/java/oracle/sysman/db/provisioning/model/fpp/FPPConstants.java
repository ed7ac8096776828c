/*
 * Shared string keys, command fragments and small literals for the FPP provisioning steps. Most
 * values equal their own constant names and serve as job variable and target property keys, so
 * renaming a value breaks any lookup that uses the old key.
 */
package oracle.sysman.db.provisioning.model.fpp;

public class FPPConstants {
	
	public static final String SERVER_NAME = "SERVER_NAME";
	public static final String SERVER_TARGET_GUID = "SERVER_TARGET_GUID";
	public static final String HOST_NAME = "HOST_NAME";
	public static final String REST_CRED = "REST_CRED";
	public static final String REST_URL = "REST_URL";
	public static final String HOST_CRED = "HOST_CRED";
	/**
	 * Lowercase target type "host", used both for credential lookup and for target creation,
	 * unlike the uppercase property keys around it.
	 */
	public static final String HOST_TARGET_TYPE = "host";
	public static final String REST_RESPONSE_CODE = "REST_RESPONSE_CODE";
	public static final String REST_RESPONSE_HEADERS = "REST_RESPONSE_HEADERS";
	public static final String REST_RESPONSE_BODY = "REST_RESPONSE_BODY";
	public static final String SERIES_IMAGE_MAP = "SERIES_IMAGE_MAP";
	
	public static final String COMMAND_GET_FPP_STATUS = "/bin/srvctl status rhpserver";
	/**
	 * Ends in a space after the -imagetype option so that an image type name can be appended
	 * directly.
	 */
	public static final String COMMAND_GET_FPP_BASEIMAGETYPE = "/bin/rhpctl query imagetype -imagetype ";
	
	public static final String GRID_HOME = "GRID_HOME";
	public static final String FPP_SERVER_GUID = "FPP_SERVER_GUID";
	public static final String HOST = "HOST";
	public static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
	public static final String CERT_FILE_NAME = "CERT_FILE_NAME";
	/**
	 * FILETYPE_PEM, DOT and UNDERSCORE are joined into certificate file names of the form
	 * guid_nanos.pem.
	 */
	public static final String FILETYPE_PEM = "pem";
	public static final String DOT = ".";
	public static final String UNDERSCORE = "_";
	public static final String IS_SYNC_CERTIFICATE = "IS_SYNC_CERTIFICATE";
	public static final String SSL_TRUST_ALL = "SSL_TRUST_ALL";
	public static final String SSL_CERTIFICATE = "SSL_CERTIFICATE";
	/**
	 * Fallback batch size; SYNC_BATCH_SIZE below is the key name, not the number.
	 */
	public static final int DEFAULT_SYNC_BATCH_SIZE = 20;
	public static final String SYNC_BATCH_SIZE = "SYNC_BATCH_SIZE";
	public static final String PROPERTY_SYNC_JOB_SUBMISSION_GUID = "SYNC_JOB_SUBMISSION_GUID";
	public static final String FPP_DATA_SYNC_UP_DP_NAME = "FPPFleetDataSyncUp";
	public static final String COMMAND_GET_CLIENT_DETAILS = "/bin/rhpctl query client";
	public static final String SERVER_CLUSTER_NAME = "SERVER_CLUSTER_NAME";
	public static final String RHPCTL_CLIENT_OUTPUT_KEY = "Site";
	public static final String COLON = ":";
	public static final String EMPTY="";
}
