/*
 * Shared string constants: separators, an empty string, a resource bundle name, and message keys
 * passed together with that bundle name to PatchStoreException.
 */
package oracle.sysman.core.patch.uimodel.swlib.constants;

public interface Constants {

	public static final String S_POUND = "#";
	public static final String S_COMMA = ",";
	public static final String S_TAB = "\t";
	public static final String S_UNDERLINE = "_";
	/**
	 * Fills all four fields of the default PatchSearchCriteria when a search gets null criteria.
	 */
	public static final String EMPTY_STR = "";

	/**
	 * Bundle base name paired with each ERROR_MSG key when an error is raised.
	 */
	public static final String CORE_PATCH_SWLIB_UI_MODEL_RB =
		"oracle.sysman.core.patch.uimodel.swlib.resource.CorePatchSwlibUiModelMsg";
	public static final String ERROR_MSG_FAILED_READ_INPUT_FILE_STREAM = "ERROR_MSG_FAILED_READ_INPUT_FILE_STREAM";
	public static final String ERROR_MSG_PATCH_ALREADY_EXIST_IN_SWLIB = "ERROR_MSG_PATCH_ALREADY_EXIST_IN_SWLIB";
	public static final String ERROR_MSG_FAILED_UPLOAD_PATCH = "ERROR_MSG_FAILED_UPLOAD_PATCH";
	public static final String ERROR_MSG_CHECK_SWLIB = "ERROR_MSG_CHECK_SWLIB";
	public static final String ERROR_MSG_SQL_CONNECTION = "ERROR_MSG_SQL_CONNECTION";
	public static final String ERROR_MSG_STALE_EXIST = "ERROR_MSG_STALE_EXIST";
}
