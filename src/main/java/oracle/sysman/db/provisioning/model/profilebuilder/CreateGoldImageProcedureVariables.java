/*
 * String constants naming the inputs of the create gold image procedure, such as reference target,
 * credentials, storage and home location. Most values match their constant names, so callers can
 * pair each name with its value directly.
 */
package oracle.sysman.db.provisioning.model.profilebuilder;

public class CreateGoldImageProcedureVariables {
	public static final String REFERENCE_TARGET = "REFERENCE_TARGET";
	public static final String REFERENCE_TARGET_TYPE = "REFERENCE_TARGET_TYPE";
	public static final String REF_NODE_SELECTED = "REF_NODE_SELECTED";
	public static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
	public static final String REF_HOST_CREDENTIALS = "REF_HOST_CREDENTIALS";
	public static final String GOLD_IMAGE_SUBTYPE = "GOLD_IMAGE_SUBTYPE";
	public static final String STORAGE_TYPE = "STORAGE_TYPE";
	public static final String STORAGE_NAME = "STORAGE_NAME";
	public static final String LOCAL_MOUNT_LOCATION = "LOCAL_MOUNT_LOCATION";
	public static final String NFS_SERVER_LOCATION     = "NFS_SERVER_LOCATION";
	public static final String COMPONENT_URN = "COMPONENT_URN";
	public static final String PROFILE_VERSION = "PROFILE_VERSION";
	public static final String CREATE_IMAGE_LEGACY_WAY = "CREATE_IMAGE_LEGACY_WAY";
	public static final String ORACLE_HOME             = "ORACLE_HOME";
	public static final String UPLOAD_FILE_PATH_ENTRY  = "UPLOAD_FILE_PATH_ENTRY";
	public static final String EXCLUDE_FILE_LIST       = "EXCLUDE_FILE_LIST";
	public static final String REF_HOST_TARGET_LIST  = "REF_HOST_TARGET_LIST";
	/**
	 * The value "REF_HOST_CREDS" is shorter than the constant's name.
	 */
	public static final String REF_HOST_TARGET_LIST_REF_HOST_CREDS = "REF_HOST_CREDS";
	/**
	 * Unlike the others, this value is camelCase and must be spelled exactly so.
	 */
	public static final String ORACLE_HOME_TARGET_LIST = "oracleHomeTargetList";
}
