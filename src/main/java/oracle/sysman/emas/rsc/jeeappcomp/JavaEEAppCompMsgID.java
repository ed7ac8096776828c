/*
 * Holds the lookup keys for the JavaEEAppCompMsg bundle as String constants, so callers name a
 * message through a compiler-checked field instead of a raw literal. Nearly every constant's value
 * equals its own name and a key in that bundle's table; the three deploy-step constants near the
 * end are the exception.
 */
package oracle.sysman.emas.rsc.jeeappcomp;

/**
 * Each field is a compile-time constant, so the Java compiler copies its value into every class
 * that reads it; a changed value takes effect in those classes only after they are recompiled.
 */
public class JavaEEAppCompMsgID
{
	public static final String ORACLE_OWNER_LBL = "ORACLE_OWNER_LBL";

	/**
	 * Resolves to "/" in the base bundle, so a path separator is fetched through the same lookup
	 * as the visible labels.
	 */
	public static final String PATH_SEP = "PATH_SEP";

	public static final String UPLOAD_FROM_LOCAL_LBL = "UPLOAD_FROM_LOCAL_LBL";

	public static final String UPLOAD_FROM_AGENT_LBL = "UPLOAD_FROM_AGENT_LBL";

	public static final String OMS_FILESYSTEM_LBL = "OMS_FILESYSTEM_LBL";

	public static final String AGENT_FILESYSTEM_LBL = "AGENT_FILESYSTEM_LBL";

	public static final String HTTP_LOCS_LBL = "HTTP_LOCS_LBL";

	public static final String NFS_LOCS_LBL = "NFS_LOCS_LBL";

	public static final String EXT_AGENT_LOCS_LABEL = "EXT_AGENT_LOCS_LABEL";

	/**
	 * Fixed text with no slots; the 2MB figure inside it is prose, not a number code can read.
	 */
	public static final String ATTACHMENT_SIZE_UI_WARNING = "ATTACHMENT_SIZE_UI_WARNING";

	/**
	 * Pattern with one slot, {0}, for the duplicate name, which is printed between apostrophes.
	 */
	public static final String DUP_ENTRY_WARNING_MSG = "DUP_ENTRY_WARNING_MSG";

	public static final String UNSELECTED_LBL = "UNSELECTED_LBL";

	public static final String ADD_EXTR_FILE = "ADD_EXTR_FILE";

	/**
	 * Needs five arguments, {0} through {4}; MessageFormat prints any slot with no matching
	 * argument as literal {n} text.
	 */
	public static final String AGENT_CRED_DELETED_MSG = "AGENT_CRED_DELETED_MSG";

	/**
	 * Needs eight arguments, {0} through {7}; {4} is the credential and {6} the location, each
	 * shown between apostrophes.
	 */
	public static final String AGENT_LOC_NOT_ACCESS_ERR = "AGENT_LOC_NOT_ACCESS_ERR";

	/**
	 * BYTES_LBL through GB_LBL each take the amount in {0}; the caller picks which unit key to
	 * use.
	 */
	public static final String BYTES_LBL = "BYTES_LBL";

	public static final String KB_LBL = "KB_LBL";

	public static final String MB_LBL = "MB_LBL";

	public static final String GB_LBL = "GB_LBL";

	public static final String NOT_AVAIL_LBL = "NOT_AVAIL_LBL";

	public static final String NEW_LBL = "NEW_LBL";

	public static final String NO_FILES_SET = "NO_FILES_SET";

	public static final String UPLOAD_INTR_TEXT = "UPLOAD_INTR_TEXT";

	public static final String UPLOAD_FILES = "UPLOAD_FILES";

	public static final String REFER_TO_FILES = "REFER_TO_FILES";

	public static final String STORED_ON_LOC_LBL = "STORED_ON_LOC_LBL";

	public static final String SPECIFY_UPLOAD_DEST_LBL = "SPECIFY_UPLOAD_DEST_LBL";

	public static final String CHOOSE_UPLOAD_DEST_INSTR_TEXT = "CHOOSE_UPLOAD_DEST_INSTR_TEXT";

	public static final String UPLOAD_STORAGE_LOC = "UPLOAD_STORAGE_LOC";

	public static final String SELECT_STRGE_LOC_LBL = "SELECT_STRGE_LOC_LBL";

	public static final String EXTERNAL_LOC_LBL = "EXTERNAL_LOC_LBL";

	public static final String LOC_PATH_LBL = "LOC_PATH_LBL";

	public static final String ASSOCIATED_FILES_LBL = "ASSOCIATED_FILES_LBL";

	public static final String SPECIFY_SRC_REFER_LOC_LBL = "SPECIFY_SRC_REFER_LOC_LBL";

	public static final String CHOOSE_UPLOAD_SRC_INSTR_TEXT = "CHOOSE_UPLOAD_SRC_INSTR_TEXT";

	public static final String FILE_SOURCE_LBL = "FILE_SOURCE_LBL";

	public static final String HOST_NAME = "HOST_NAME";

	public static final String SELECT_HOST_DESC = "SELECT_HOST_DESC";

	public static final String SELECT_WRITABLE_LOC = "SELECT_WRITABLE_LOC";

	public static final String OMS_CONF_LOC = "OMS_CONF_LOC";

	public static final String ADD_SOURCE_FILE = "ADD_SOURCE_FILE";

	public static final String SRC_PATH = "SRC_PATH";

	public static final String SELECT_ATTACHMENT_FILE_SHORT_DESC = "SELECT_ATTACHMENT_FILE_SHORT_DESC";

	public static final String NAME_COL = "NAME_COL";

	public static final String REMOVE_LBL = "REMOVE_LBL";

	public static final String MAIN_FILE_LBL = "MAIN_FILE_LBL";

	public static final String NO_NEW_FILES = "NO_NEW_FILES";

	public static final String UPLOAD_TABL_SUMR2 = "UPLOAD_TABL_SUMR2";

	public static final String FILE_SIZE = "FILE_SIZE";

	public static final String MIME_TYPE = "MIME_TYPE";

	public static final String STATUS_COL = "STATUS_COL";

	public static final String EXTERNAL_LOC_DIALOG_TITLE = "EXTERNAL_LOC_DIALOG_TITLE";

	public static final String BASE_LOC_LBL = "BASE_LOC_LBL";

	public static final String EXT_SRC_SHORT_DESC = "EXT_SRC_SHORT_DESC";

	public static final String SIZE_SHORT_DESC = "SIZE_SHORT_DESC";

	public static final String SIZE_BYTES_LBL = "SIZE_BYTES_LBL";

	public static final String CHOOSE_EXT_SRC_INSTR_TEXT = "CHOOSE_EXT_SRC_INSTR_TEXT";

	public static final String EXT_SOURCE_LOC_LBL = "EXT_SOURCE_LOC_LBL";

	public static final String SELECT_EXTERNAL_LOC_DESC = "SELECT_EXTERNAL_LOC_DESC";

	public static final String NO_EXTERNAL_FILES_EMPTY_LBL = "NO_EXTERNAL_FILES_EMPTY_LBL";

	public static final String SUMM_EXT_TABLE = "SUMM_EXT_TABLE";

	public static final String GENERIC_ERR_MSG = "GENERIC_ERR_MSG";

	/**
	 * ARCHIVE through ADDITIONAL_FILES key the six file-type labels a file entry can be given.
	 */
	public static final String ARCHIVE = "ARCHIVE";

	public static final String PLAN = "PLAN";

	public static final String PRE_DEPLOYMENT_SCRIPT = "PRE_DEPLOYMENT_SCRIPT";

	public static final String POST_DEPLOYMENT_SCRIPT = "POST_DEPLOYMENT_SCRIPT";

	public static final String TARGET_EXECUTION_SCRIPT = "TARGET_EXECUTION_SCRIPT";

	public static final String ADDITIONAL_FILES = "ADDITIONAL_FILES";

	public static final String TYPE = "TYPE";

	public static final String NOT_ZIP_FILE_UPLOAD = "NOT_ZIP_FILE_UPLOAD";

	public static final String NOT_PROPER_ZIP_FILE = "NOT_PROPER_ZIP_FILE";

	public static final String LOC_TBL_EMPTY_TEXT = "LOC_TBL_EMPTY_TEXT";

	public static final String OMS_LOC_TBL_SUMM = "OMS_LOC_TBL_SUMM";

	public static final String LOCATION_COL_LBL = "LOCATION_COL_LBL";

	public static final String WRITABLE_AGENT_LOC_TBL_SUMM = "WRITABLE_AGENT_LOC_TBL_SUMM";

	public static final String HOST_NAME_LBL = "HOST_NAME_LBL";

	public static final String HTTP_LOC_TBL_SUMM = "HTTP_LOC_TBL_SUMM";

	public static final String NFS_LOC_TBL_SUMM = "NFS_LOC_TBL_SUMM";

	public static final String EXT_AGENT_LOC_TBL_SUMM = "EXT_AGENT_LOC_TBL_SUMM";

	public static final String INDIVIDUAL_FILE = "INDIVIDUAL_FILE";

	public static final String ZIP_FILE = "ZIP_FILE";

	/**
	 * Pattern with one slot, {0}, for the file type.
	 */
	public static final String FILE_TYPE_ALREADY_SELECTED = "FILE_TYPE_ALREADY_SELECTED";

	public static final String MANIFEST_READ_FAILED = "MANIFEST_READ_FAILED";

	/**
	 * Takes the file name in {0} and the file type in {1}.
	 */
	public static final String FILE_TYPE_NAME_DONOT_MATCH = "FILE_TYPE_NAME_DONOT_MATCH";

	public static final String FILES_UPLOAD_TYPE = "FILES_UPLOAD_TYPE";

	public static final String NEED_ARCHIVE = "NEED_ARCHIVE";

	public static final String SELECT_FILE_TYPE = "SELECT_FILE_TYPE";

	public static final String SELECT_SINGLE_ZIP_FILE = "SELECT_SINGLE_ZIP_FILE";

	public static final String WRONG_FILE_STATUS = "WRONG_FILE_STATUS";

	/**
	 * Unlike its neighbours, this value is mixed case, and bundle keys match case-sensitively.
	 */
	public static final String LBL_UploadJobtype = "LBL_UploadJobtype";

	public static final String SET_PREFFERED_CREDENTIALS = "SET_PREFFERED_CREDENTIALS";

	/**
	 * PRE_DEPLOY, POST_DEPLOY and TARGET_EXECUTION all hold the same value, so equals cannot tell
	 * them apart, and no row of JavaEEAppCompMsg uses that value as a key; the labels for these
	 * steps sit under PRE_DEPLOYMENT_SCRIPT, POST_DEPLOYMENT_SCRIPT and TARGET_EXECUTION_SCRIPT.
	 */
	public static final String PRE_DEPLOY = "OBSELETE";
	public static final String POST_DEPLOY = "OBSELETE";
	public static final String TARGET_EXECUTION = "OBSELETE";

	public static final String FILE_NAME_VALIDATION_MSG = "FILE_NAME_VALIDATION_MSG";

	public static final String SELECT_UPLOAD_LOCATION = "SELECT_UPLOAD_LOCATION";

	/**
	 * SELECT_SOURCE_FILE, NAME_REQUIRED and NAME_AND_SELECT_SOURCE_FILE key fixed texts with no
	 * slots, the last combining the prompts of the first two.
	 */
	public static final String SELECT_SOURCE_FILE = "SELECT_SOURCE_FILE";
	public static final String NAME_REQUIRED = "NAME_REQUIRED";
	public static final String NAME_AND_SELECT_SOURCE_FILE = "NAME_AND_SELECT_SOURCE_FILE";

}
