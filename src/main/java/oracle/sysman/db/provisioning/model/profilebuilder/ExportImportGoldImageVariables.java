/*
 * Holds only public static final String constants and has no methods or state. They group into:
 * variable or key names for gold image, host, credential, directory, storage and profile values;
 * comma-separated CSV header lines with their file names; separators; and fixed type and subtype
 * strings. Several constant names differ from the strings they hold, so code that matches keys
 * depends on the values, not the Java names.
 */
package oracle.sysman.db.provisioning.model.profilebuilder;

public class ExportImportGoldImageVariables {

    /**
     * GOLD_IMAGE_ID holds "IMAGE_ID", which is not among the columns of DB_GI_DEFINITION_HEADER,
     * while the name and description values match that header's first two columns.
     */
    public static final String GOLD_IMAGE_ID = "IMAGE_ID";
    public static final String GOLD_IMAGE_NAME = "IMAGE_NAME";
    
    public static final String GOLD_IMAGE_DESCRIPTION = "IMAGE_DESCRIPTION";
  
    /**
     * VERSION_NAME, HASHCODE and FIPS_ENABLED_ALGO are the first, fifth and seventh columns of
     * DB_GI_VERSION_HEADER.
     */
    public static final String GOLD_IMAGE_VERSION_NAME = "VERSION_NAME";

    public static final String GOLD_IMAGE_VERSION_ID = "VERSION_ID";

    public static final String GOLD_IMAGE_VERSION_HASHCODE = "HASHCODE";

    public static final String GOLD_IMAGE_VERSION_HASHCODE_FIPS_ENABLED_ALGO = "FIPS_ENABLED_ALGO";

    public static final String GOLD_IMAGE_VERSION_URN = "VERSION_URN";
    
    /**
     * The value is "GI_COMPONENT", not the constant's own name.
     */
    public static final String GOLD_IMAGE_COMPONENT = "GI_COMPONENT";

    /**
     * These three values are lower case, unlike most keys here, and Java string equality is
     * case-sensitive, so "REF_HOST" would not equal REF_HOST.
     */
    public static final String DEST_HOST_FOR_STAGING = "dest_host_for_staging";
    public static final String REF_HOST = "ref_host";
    public static final String EM_HOST_TARGET_LIST = "em_host_target_list"; 
    /**
     * Both credential keys hold lower-case names that differ from the constant names: "os_creds"
     * and "root_creds".
     */
    public static final String REF_HOST_CRED = "os_creds";
    public static final String REF_HOST_ROOT_CRED = "root_creds";
    public static final String DEST_HOST_NAME = "DEST_HOST_NAME";
    public static final String DEST_HOST_CRED = "DEST_HOST_CRED";
    public static final String HOST_NAME = "HOST_NAME";
    public static final String HOST_CRED = "HOST_CRED";
    public static final String EM_HOST_NAME = "EM_HOST_NAME";
    public static final String EM_HOST_CRED = "EM_HOST_CRED";
    public static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
    public static final String STAGING_DIRECTORY = "STAGING_DIRECTORY";
    public static final String WORK_DIR_LOC = "WORK_DIR_LOC";
    public static final String STAGE_DIR = "STAGE_DIR";
    public static final String IMAGE_ARCHIVE_FILE_NAME= "IMAGE_ARCHIVE_FILE_NAME";
    public static final String GOLD_IMAGE_BUNDLE_NAME= "GOLD_IMAGE_BUNDLE_NAME";
    public static final String GOLD_IMAGE_BUNDLE_NAME_WITH_FULLPATH= "GOLD_IMAGE_BUNDLE_NAME_WITH_FULLPATH";
    public static final String GOLD_IMAGE_BUNDLE_LOCATION = "GOLD_IMAGE_BUNDLE_LOCATION";
    public static final String STORAGE_TYPE_FOR_SWLIB = "STORAGE_TYPE_FOR_SWLIB";
    public static final String STORAGE_NAME_FOR_SWLIB = "STORAGE_NAME_FOR_SWLIB";
    public static final String IMAGE_SWLIB_LOC = "IMAGE_SWLIB_LOC";
    public static final String SWLIB_TYPE = "SWLIB_TYPE";
    /**
     * GOLD_IMAGE_VERSION holds "GOLD_IMAGE_VERSION", a different key from IMAGE_VERSION, which
     * holds "VERSION".
     */
    public static final String GOLD_IMAGE_VERSION = "GOLD_IMAGE_VERSION";
    public static final String PLATFORM_ID = "PLATFORM_ID";
    public static final String PROFILE_LOCATION = "PROFILE_LOCATION";
    public static final String PROFILE_NAME = "PROFILE_NAME";
    public static final String PROFILE_DESC = "PROFILE_DESC";
    public static final String PROFILE_NOTES = "PROFILE_NOTES";
    public static final String PROFILE_VENDOR = "PROFILE_VENDOR";
    public static final String PROFILE_VERSION = "PROFILE_VERSION";
    public static final String UPLOAD_FILE_PATH_ENTRY = "UPLOAD_FILE_PATH_ENTRY";
    public static final String GI_GOLD_IMAGE_TYPE="GI_GOLD_IMAGE_TYPE";
    public static final String GI_GOLD_IMAGE_ENTITY_NAME="GI_GOLD_IMAGE_ENTITY_NAME";
    public static final String GI_GOLD_IMAGE_ID="GI_GOLD_IMAGE_ID";
    public static final String DATABASE_GOLD_IMAGE_TYPE="DATABASE_GOLD_IMAGE_TYPE";
    public static final String DB_GOLD_IMAGE_ENTITY_NAME="DB_GOLD_IMAGE_ENTITY_NAME";
    public static final String DB_GOLD_IMAGE_ID="DB_GOLD_IMAGE_ID";
    public static final String EXECUTION_DATA_CREATION="EXECUTION_DATA_CREATION";
    public static final String DATA_CONTENT="DATA_CONTENT";
    public static final String DATA_GOLD_IMAGE_ENTITY_NAME="DATA_GOLD_IMAGE_ENTITY_NAME";
    public static final String GOLD_IMAGE_SUBTYPE="GOLD_IMAGE_SUBTYPE";
    public static final String GOLD_IMAGE_ENTITY_URN="GOLD_IMAGE_ENTITY_URN";
    
    /**
     * Each value from here through PURGE_POLICY_VALUE is a column of DB_GI_DEFINITION_HEADER;
     * IMAGE_VERSION maps to the "VERSION" column and IMAGE_STATUS to "STATUS".
     */
    public static final String TYPE = "TYPE";
    public static final String TARGET_TYPE = "TARGET_TYPE";
    public static final String IMAGE_VERSION = "VERSION";
    public static final String PLATFORM_NAME = "PLATFORM_NAME";
    public static final String IMAGE_STATUS = "STATUS";
    public static final String COMPONENT_TYPE = "COMPONENT_TYPE";
    public static final String PURGE_POLICY_ID = "PURGE_POLICY_ID";
    public static final String PURGE_POLICY_VALUE = "PURGE_POLICY_VALUE";

    /**
     * The Java name has a REG_ prefix, but the value is "GOLD_IMAGE".
     */
    public static final String REG_GOLD_IMAGE_TYPE="GOLD_IMAGE";
    
    public static final String STORAGE_TYPE_FOR_SOFTWARE="STORAGE_TYPE_FOR_SOFTWARE";
    public static final String STORAGE_NAME_FOR_SOFTWARE="STORAGE_NAME_FOR_SOFTWARE";
    public static final String NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE="NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE";
    public static final String NFS_SERVER_LOCATION="NFS_SERVER_LOCATION";
    
    /**
     * Eleven columns joined by COMMA_DELIMITER, in the order IMAGE_NAME through
     * PURGE_POLICY_VALUE; a row written under this header needs its values in that same order.
     */
    public static final String DB_GI_DEFINITION_HEADER ="IMAGE_NAME,IMAGE_DESCRIPTION,TYPE,TARGET_TYPE,VERSION,PLATFORM_ID,PLATFORM_NAME,STATUS,COMPONENT_TYPE,PURGE_POLICY_ID,PURGE_POLICY_VALUE";
    /**
     * This string is identical to DB_GI_VER_PROPERTIES_HEADER, but it is kept as a separate
     * constant.
     */
    public static final String DB_GI_PROPERTIES_HEADER = "PROPERTY_ID,PROPERTY_VALUE";
    /**
     * Seven columns; EXTERNAL_ID, POSITION and PROVISIONING_STATUS have no key constant of their
     * own in this class.
     */
    public static final String DB_GI_VERSION_HEADER = "VERSION_NAME,EXTERNAL_ID,STATUS,POSITION,HASHCODE,PROVISIONING_STATUS,FIPS_ENABLED_ALGO";
    public static final String DB_GI_VER_PROPERTIES_HEADER = "PROPERTY_ID,PROPERTY_VALUE";
    /**
     * Four columns whose names are repeated one by one in PATCH_ID through BUG_DESCRIPTION.
     */
    public static final String DB_GI_PATCH_INFO_HEADER = "PATCH_ID,PATCH_TYPE,BUG_NUMBER,BUG_DESCRIPTION";
    /**
     * Each file name is the constant name followed by ".csv".
     */
    public static final String DB_GI_DEFINITIONS_CSV = "DB_GI_DEFINITIONS.csv";
    public static final String DB_GI_VERSIONS_CSV = "DB_GI_VERSIONS.csv";
    public static final String DB_GI_IMG_PROPERTIES_CSV = "DB_GI_IMG_PROPERTIES.csv";
    public static final String DB_GI_VER_PROPERTIES_CSV = "DB_GI_VER_PROPERTIES.csv";
    public static final String DB_GI_PATCH_INFO_CSV = "DB_GI_PATCH_INFO.csv";
    public static final String DB_GI_RU_VER_PROPERTIES_CSV = "DB_GI_RU_VER_PROPERTIES.csv";
    
    public static final String PATCH_ID = "PATCH_ID";
    public static final String PATCH_TYPE = "PATCH_TYPE";
    public static final String BUG_NUMBER = "BUG_NUMBER";
    public static final String BUG_DESCRIPTION="BUG_DESCRIPTION";
    
    public static final String COMMA_DELIMITER = ",";
    /**
     * NEW_LINE_SEPARATOR is a single line feed, not a carriage return followed by a line feed.
     */
    public static final String NEW_LINE_SEPARATOR = "\n";
    public static final String FILE_SEPARATOR="/";
    /**
     * The Java literal "\\" is one backslash character, whereas FILE_SEPARATOR is one forward
     * slash.
     */
    public static final String WINDOWS_FILE_SEPARATOR ="\\";
    public static final String IS_WINDOWS="IS_WINDOWS";

    /**
     * All three subtype values share the "SUB_" prefix.
     */
    public static final String PROFILE_SUB_TYPE = "SUB_DbProfile";
    public static final String GI_GOLD_IMAGE_SUB_TYPE="SUB_OracleCRS";
    public static final String DB_GOLD_IMAGE_SUB_TYPE="SUB_OracleDB";
    public static final String IMPORT_GOLD_IMAGE_PROCEDURE="IMPORT_GOLD_IMAGE";
    public static final String PROFILE_PURGE_POLICY_TYPE = "PROFILE_PURGE_POLICY_TYPE";
    public static final String PROFILE_PURGE_POLICY_VALUE = "PROFILE_PURGE_POLICY_VALUE";
    
    /**
     * Its first column is PROPERTY_NAME, not the PROPERTY_ID used by the other two property
     * headers, and its two columns are also given singly below.
     */
    public static final String DB_GI_RU_VER_PROPERTIES_HEADER = "PROPERTY_NAME,PROPERTY_VALUE";
    public static final String DB_GI_RU_VER_PROPERTY_NAME_HEADER = "PROPERTY_NAME"; 
    public static final String DB_GI_RU_VER_PROPERTY_VALUE_HEADER = "PROPERTY_VALUE";
    
    public static final String EXTERNAL_STAGE_LOCATION = "EXTERNAL_STAGE_LOCATION";

    public static final String RELATIVE_PATH = "RELATIVE_PATH";
    public static final String OOB_IMAGE_IMPORT = "OOB_IMAGE_IMPORT";
    public static final String LIGHT_HOME_DIR = "LIGHT_HOME_DIR";
    public static final String HOME_ARCHIVE_LOC="HOME_ARCHIVE_LOC";
}
