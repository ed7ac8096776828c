/*
 * String constants shared by gold image export and import code: variable keys, CSV header lines,
 * CSV file names, separators and subtype identifiers. The class has no methods or state. Each
 * field is a compile-time constant, so Java copies its value into every class that uses it, and a
 * changed value only takes effect in those classes once they are recompiled. Several key values
 * must stay identical to column names inside the header strings further down.
 */
package oracle.sysman.db.provisioning.model.profilebuilder;

public class  ExportImportGoldImageVariables {

	/**
	 * Keys for gold image identity and version. GOLD_IMAGE_NAME, GOLD_IMAGE_DESCRIPTION,
	 * GOLD_IMAGE_VERSION_NAME and GOLD_IMAGE_VERSION_HASHCODE have the same text as columns in the
	 * definition and version CSV headers below.
	 */
	public static final String GOLD_IMAGE_ID = "IMAGE_ID";
	public static final String GOLD_IMAGE_NAME = "IMAGE_NAME";
	public static final String GOLD_IMAGE_DESCRIPTION = "IMAGE_DESCRIPTION";
	public static final String GOLD_IMAGE_VERSION_NAME = "VERSION_NAME";
	public static final String GOLD_IMAGE_VERSION_ID = "VERSION_ID";
	public static final String GOLD_IMAGE_VERSION_HASHCODE = "HASHCODE";
	public static final String GOLD_IMAGE_VERSION_URN = "VERSION_URN";
	public static final String GOLD_IMAGE_COMPONENT = "GI_COMPONENT";
	/**
	 * These four values are lowercase, unlike most keys here, so any lookup by them must use this
	 * exact spelling.
	 */
	public static final String DEST_HOST_FOR_STAGING = "dest_host_for_staging";
	public static final String REF_HOST = "ref_host";
	public static final String EM_HOST_TARGET_LIST = "em_host_target_list";
	public static final String REF_HOST_CRED = "os_creds";
	public static final String REF_HOST_ROOT_CRED = "root_creds";
	/**
	 * Host and credential keys; the padding before the equals sign does not change the values.
	 */
	public static final String DEST_HOST_NAME     = "DEST_HOST_NAME";
	public static final String DEST_HOST_CRED     = "DEST_HOST_CRED";
	public static final String HOST_NAME          = "HOST_NAME";
	public static final String HOST_CRED          = "HOST_CRED";
	public static final String EM_HOST_NAME       = "EM_HOST_NAME";
	public static final String EM_HOST_CRED       = "EM_HOST_CRED";
	public static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
	public static final String STAGING_DIRECTORY = "STAGING_DIRECTORY";
	public static final String WORK_DIR_LOC      = "WORK_DIR_LOC"; //used to store the workingdirectory location on the package created

	public static final String STAGE_DIR      = "STAGE_DIR"; //used to store the stg directory location on the package created
	/**
	 * Keys for the archive and bundle names and locations of an image package.
	 */
	public static final String IMAGE_ARCHIVE_FILE_NAME = "IMAGE_ARCHIVE_FILE_NAME";
	public static final String GOLD_IMAGE_BUNDLE_NAME = "GOLD_IMAGE_BUNDLE_NAME";
	public static final String GOLD_IMAGE_BUNDLE_NAME_WITH_FULLPATH = "GOLD_IMAGE_BUNDLE_NAME_WITH_FULLPATH";
	public static final String GOLD_IMAGE_BUNDLE_LOCATION = "GOLD_IMAGE_BUNDLE_LOCATION";
	/**
	 * Software library storage keys; STORAGE_TYPE_FOR_SOFTWARE and STORAGE_NAME_FOR_SOFTWARE below
	 * are separate keys with different text.
	 */
	public static final String STORAGE_TYPE_FOR_SWLIB    = "STORAGE_TYPE_FOR_SWLIB";
	public static final String STORAGE_NAME_FOR_SWLIB    = "STORAGE_NAME_FOR_SWLIB";
	public static final String IMAGE_SWLIB_LOC           = "IMAGE_SWLIB_LOC";
	public static final String SWLIB_TYPE                = "SWLIB_TYPE";
	public static final String GOLD_IMAGE_VERSION = "GOLD_IMAGE_VERSION";
	public static final String PLATFORM_ID = "PLATFORM_ID";
	/**
	 * Keys for profile metadata fields.
	 */
	public static final String PROFILE_LOCATION 		= "PROFILE_LOCATION";
	public static final String PROFILE_NAME      		= "PROFILE_NAME";
	public static final String PROFILE_DESC      		= "PROFILE_DESC";	
	public static final String PROFILE_NOTES      		= "PROFILE_NOTES";
	public static final String PROFILE_VENDOR			= "PROFILE_VENDOR";
	public static final String PROFILE_VERSION      	= "PROFILE_VERSION";
	public static final String UPLOAD_FILE_PATH_ENTRY   = "UPLOAD_FILE_PATH_ENTRY";
	/**
	 * GI_ keys hold the values for one image kind, and the DB_ keys further down hold the same
	 * kinds of values for the database image.
	 */
	public static final String GI_GOLD_IMAGE_TYPE 		= "GI_GOLD_IMAGE_TYPE";
	public static final String GI_GOLD_IMAGE_ENTITY_NAME  ="GI_GOLD_IMAGE_ENTITY_NAME";
	public static final String GI_GOLD_IMAGE_ID   ="GI_GOLD_IMAGE_ID";
	public static final String DATABASE_GOLD_IMAGE_TYPE		= "DATABASE_GOLD_IMAGE_TYPE";

	/* Database goldimage name and id */
	public static final String DB_GOLD_IMAGE_ENTITY_NAME = "DB_GOLD_IMAGE_ENTITY_NAME";
	public static final String DB_GOLD_IMAGE_ID   = "DB_GOLD_IMAGE_ID";

	/* Gold Image BAR specific variables */
	public static final String EXECUTION_DATA_CREATION = "EXECUTION_DATA_CREATION";	

	/**
	 * DATA_ keys, kept apart from the GI_ and DB_ entity-name keys.
	 */
	public static final String DATA_CONTENT = "DATA_CONTENT";
	public static final String DATA_GOLD_IMAGE_ENTITY_NAME = "DATA_GOLD_IMAGE_ENTITY_NAME";

	public static final String GOLD_IMAGE_SUBTYPE  	= "GOLD_IMAGE_SUBTYPE";
	public static final String GOLD_IMAGE_ENTITY_URN  = "GOLD_IMAGE_ENTITY_URN";

	/* Constants for storing change variable names*/
	public static final String TYPE = "TYPE";
	/**
	 * TYPE through PURGE_POLICY_VALUE, together with GOLD_IMAGE_NAME and GOLD_IMAGE_DESCRIPTION,
	 * give all eleven columns of DB_GI_DEFINITION_HEADER in order. IMAGE_VERSION holds "VERSION"
	 * and IMAGE_STATUS holds "STATUS", matching those header columns rather than the constant
	 * names.
	 */
	public static final String TARGET_TYPE = "TARGET_TYPE";
	public static final String IMAGE_VERSION = "VERSION";
	public static final String PLATFORM_NAME = "PLATFORM_NAME";
	public static final String IMAGE_STATUS = "STATUS";
	public static final String COMPONENT_TYPE = "COMPONENT_TYPE";
	public static final String PURGE_POLICY_ID = "PURGE_POLICY_ID";
	public static final String PURGE_POLICY_VALUE = "PURGE_POLICY_VALUE";

	/* Registered Gold Image */
	public static final String REG_GOLD_IMAGE_TYPE = "GOLD_IMAGE";

	/*STORAGE LOCAL MOUNT POINT FOR IMPORTED SOFTWARE LIBRARY */
	public static final String STORAGE_TYPE_FOR_SOFTWARE    = "STORAGE_TYPE_FOR_SOFTWARE";
	/**
	 * Mount point and server location keys for the imported software library storage.
	 */
	public static final String STORAGE_NAME_FOR_SOFTWARE    = "STORAGE_NAME_FOR_SOFTWARE";

	public static final String NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE     = "NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE";
	public static final String NFS_SERVER_LOCATION                   = "NFS_SERVER_LOCATION";

	/* CSV files header */

	public static final String DB_GI_DEFINITION_HEADER = "IMAGE_NAME,IMAGE_DESCRIPTION,TYPE,TARGET_TYPE,VERSION,PLATFORM_ID,PLATFORM_NAME,STATUS,COMPONENT_TYPE,PURGE_POLICY_ID,PURGE_POLICY_VALUE";

	/**
	 * Has the same text as DB_GI_VER_PROPERTIES_HEADER, so the image and version property files
	 * share a two-column layout.
	 */
	public static final String DB_GI_PROPERTIES_HEADER = "PROPERTY_ID,PROPERTY_VALUE";

	/**
	 * Six columns; VERSION_NAME and HASHCODE match the values of GOLD_IMAGE_VERSION_NAME and
	 * GOLD_IMAGE_VERSION_HASHCODE.
	 */
	public static final String DB_GI_VERSION_HEADER = "VERSION_NAME,EXTERNAL_ID,STATUS,POSITION,HASHCODE,PROVISIONING_STATUS";

	public static final String DB_GI_VER_PROPERTIES_HEADER = "PROPERTY_ID,PROPERTY_VALUE";

	/**
	 * The four columns match PATCH_ID, PATCH_TYPE, BUG_NUMBER and BUG_DESCRIPTION declared below.
	 */
	public static final String DB_GI_PATCH_INFO_HEADER ="PATCH_ID,PATCH_TYPE,BUG_NUMBER,BUG_DESCRIPTION";

	/* CSV file names */

	public static final String DB_GI_DEFINITIONS_CSV = "DB_GI_DEFINITIONS.csv";

	/**
	 * Each file name pairs with the header of the same prefix, for example DB_GI_PATCH_INFO.csv
	 * with DB_GI_PATCH_INFO_HEADER.
	 */
	public static final String DB_GI_VERSIONS_CSV = "DB_GI_VERSIONS.csv";

	public static final String DB_GI_IMG_PROPERTIES_CSV = "DB_GI_IMG_PROPERTIES.csv";

	public static final String DB_GI_VER_PROPERTIES_CSV = "DB_GI_VER_PROPERTIES.csv";

	public static final String DB_GI_PATCH_INFO_CSV = "DB_GI_PATCH_INFO.csv";

	/* CSV file column names */

	public static final String PATCH_ID = "PATCH_ID";
	public static final String PATCH_TYPE = "PATCH_TYPE";
	public static final String BUG_NUMBER = "BUG_NUMBER";
	public static final String BUG_DESCRIPTION = "BUG_DESCRIPTION";

	/**
	 * The header strings above use this same comma, so splitting one on it gives its column names.
	 */
	public static final String COMMA_DELIMITER = ",";

	/**
	 * A fixed "\n", not the line separator of the running platform.
	 */
	public static final String NEW_LINE_SEPARATOR = "\n";

	/**
	 * FILE_SEPARATOR and WINDOWS_FILE_SEPARATOR give the two path separators. IS_WINDOWS is only a
	 * key name, not a flag value.
	 */
	public static final String FILE_SEPARATOR = "/";
	public static final String WINDOWS_FILE_SEPARATOR = "\\";
	public static final String IS_WINDOWS = "IS_WINDOWS";

	/* SUBTYPE  */
	public static final String PROFILE_SUB_TYPE = "SUB_DbProfile";
	/**
	 * Subtype values for the profile and for the two image kinds.
	 */
	public static final String GI_GOLD_IMAGE_SUB_TYPE      = "SUB_OracleCRS";
	public static final String DB_GOLD_IMAGE_SUB_TYPE      = "SUB_OracleDB";

	/* OOB Procedures */
	public static final String IMPORT_GOLD_IMAGE_PROCEDURE  		= "IMPORT_GOLD_IMAGE";

	/**
	 * Keys for the profile purge policy, separate from the PURGE_POLICY_ columns in the definition
	 * CSV.
	 */
	public static final String PROFILE_PURGE_POLICY_TYPE = "PROFILE_PURGE_POLICY_TYPE";
	public static final String PROFILE_PURGE_POLICY_VALUE = "PROFILE_PURGE_POLICY_VALUE";

}
