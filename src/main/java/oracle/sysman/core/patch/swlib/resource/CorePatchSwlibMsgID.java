/*
 * Holds string ids for the core patch software library messages as public static final constants
 * with no behavior. PatchStoreUtil.getCoreSwlibMsg takes such an id and resolves it through
 * PAUtils.getMessage against the CorePatchSwlibMsg bundle of this package, with an overload that
 * passes arguments for the message. The lookup uses the constant's value, not its field name, so
 * each value must match a bundle key exactly. All but two values repeat their field's name.
 */
package oracle.sysman.core.patch.swlib.resource;

/**
 * The fields are compile-time constants, so callers get the string inlined; a changed value
 * reaches them only after they are recompiled too.
 */
public class CorePatchSwlibMsgID
{
  /**
   * Patch construction ids: one is for more than one patch built, the other for none, so a caller
   * checking a result count picks between them.
   */
  public static final String ERROR_MSG_MULTIPLE_PATCHES_CONSTRUCTED       = "ERROR_MSG_MULTIPLE_PATCHES_CONSTRUCTED";
  public static final String ERROR_MSG_NO_PATCH_CONSTRUCTED               = "ERROR_MSG_NO_PATCH_CONSTRUCTED";
  /**
   * Deletion ids; two of them differ only in the _BUT_HAS_SUC and _WITHOUT_SUC endings, so the
   * caller must choose the key that fits its case.
   */
  public static final String ERROR_MSG_DELETE_PATCH_COMPONENT             = "ERROR_MSG_DELETE_PATCH_COMPONENT";
  public static final String ERROR_MSG_DELETE_PATCHES_BUT_HAS_SUC         = "ERROR_MSG_DELETE_PATCHES_BUT_HAS_SUC";
  public static final String ERROR_MSG_DELETE_PATCHES_WITHOUT_SUC         = "ERROR_MSG_DELETE_PATCHES_WITHOUT_SUC";
  public static final String ERROR_MSG_NO_PRIVILIEGE_TO_DELETE_PATCH      = "ERROR_MSG_NO_PRIVILIEGE_TO_DELETE_PATCH";
  /**
   * Failure ids for library component creation, job submission and catalog upload, creation and
   * deletion.
   */
  public static final String ERROR_MSG_FAILED_TO_CREATE_COMP_IN_SWLIB     = "ERROR_MSG_FAILED_TO_CREATE_COMP_IN_SWLIB";
  public static final String ERROR_MSG_FAILED_TO_SUBMIT_RFM_JOB           = "ERROR_MSG_FAILED_TO_SUBMIT_RFM_JOB";
  public static final String ERROR_MSG_FAILED_TO_UPLOAD_CATALOG           = "ERROR_MSG_FAILED_TO_UPLOAD_CATALOG";
  public static final String ERROR_MSG_FAILED_TO_CREATE_CATALOG           = "ERROR_MSG_FAILED_TO_CREATE_CATALOG";
  public static final String ERROR_MSG_FAILED_TO_DELETE_CATALOG           = "ERROR_MSG_FAILED_TO_DELETE_CATALOG";
  /**
   * The value differs from the field name: the bundle lookup uses
   * ERROR_MSG_NO_SETUP_OFFLINE_PATCHING, so searching the bundle for the field name will not find
   * this entry.
   */
  public static final String ERROR_MSG_NO_PRIV_SETUP_OFFLINE_PATCHING     = "ERROR_MSG_NO_SETUP_OFFLINE_PATCHING";
  /**
   * Privilege ids for job creation and library entity creation, alongside the offline patching one
   * above.
   */
  public static final String ERROR_MSG_NO_PRIV_CREATE_JOB                 = "ERROR_MSG_NO_PRIV_CREATE_JOB";
  public static final String ERROR_MSG_NO_PRIV_CREATE_SWLIB_ENTITY        = "ERROR_MSG_NO_PRIV_CREATE_SWLIB_ENTITY";
  /**
   * Metadata ids, separating a format problem from a parse failure and a read failure.
   */
  public static final String ERROR_MSG_INVAILD_METADATA_FORMAT            = "ERROR_MSG_INVAILD_METADATA_FORMAT";
  public static final String ERROR_MSG_FAILED_PARSE_METADATA              = "ERROR_MSG_FAILED_PARSE_METADATA";
  public static final String ERROR_MSG_FAILED_READ_METADATA               = "ERROR_MSG_FAILED_READ_METADATA";
  /**
   * Ids for failures while checking view, delete and upload permissions on patches.
   */
  public static final String ERROR_MSG_CHECK_VIEW_PATCH_PERMISSION        = "ERROR_MSG_CHECK_VIEW_PATCH_PERMISSION";
  public static final String ERROR_MSG_CHECK_DELETE_PATCH_PERMISSION      = "ERROR_MSG_CHECK_DELETE_PATCH_PERMISSION";
  public static final String ERROR_MSG_CHECK_UPLOAD_PATCH_PERMISSION      = "ERROR_MSG_CHECK_UPLOAD_PATCH_PERMISSION";
  /**
   * Ids for input that lacks patch zip files or a metadata file, followed by component creation
   * failures, one of them with a _UNIQUE ending.
   */
  public static final String ERROR_MSG_NO_PATCH_ZIP_FILES                 = "ERROR_MSG_NO_PATCH_ZIP_FILES";
  public static final String ERROR_MSG_NO_PATCH_METADATA_FILE             = "ERROR_MSG_NO_PATCH_METADATA_FILE";
  public static final String ERROR_MSG_CREATE_PATCH_COMPONENT             = "ERROR_MSG_CREATE_PATCH_COMPONENT";
  public static final String ERROR_MSG_CREATE_PATCH_COMPONENT_UNIQUE      = "ERROR_MSG_CREATE_PATCH_COMPONENT_UNIQUE";
  /**
   * Download ids; the digest check key uses the PADWND_ prefix rather than ERROR_MSG_, so keys
   * here do not all share one prefix.
   */
  public static final String UNEXPECTED_ERROR_ON_DOWNLOADING_PATCH        = "UNEXPECTED_ERROR_ON_DOWNLOADING_PATCH";
  public static final String PADWND_ERR_PATCH_DIGEST_CHECK_FAILED         = "PADWND_ERR_PATCH_DIGEST_CHECK_FAILED";
  public static final String ERROR_MSG_SUBMIT_PATCH_UPLOAD_JOB            = "ERROR_MSG_SUBMIT_PATCH_UPLOAD_JOB";
  public static final String ERROR_MSG_CHECK_SWLIB                        = "ERROR_MSG_CHECK_SWLIB";
  /**
   * Zip ids: one for a file that is not a valid zip, one for an error raised while validating the
   * format.
   */
  public static final String ERROR_MSG_NOT_VALID_ZIP_FILE                 = "ERROR_MSG_NOT_VALID_ZIP_FILE";
  public static final String ERROR_ON_VALIDATING_ZIP_FILE_FORMAT          = "ERROR_ON_VALIDATING_ZIP_FILE_FORMAT";
  /**
   * Ids for reading and updating ARU data, reading a patch from a component, and submitting
   * upgrade and download jobs.
   */
  public static final String ERROR_MSG_GET_DATA_FROM_ARU                  = "ERROR_MSG_GET_DATA_FROM_ARU";
  public static final String ERROR_MSG_UPDATE_ARU_DATA                    = "ERROR_MSG_UPDATE_ARU_DATA";
  public static final String ERROR_MSG_GET_PATCH_FROM_COMP                = "ERROR_MSG_GET_PATCH_FROM_COMP";
  public static final String ERROR_MSG_SUBMIT_PATCH_UPGRADE_JOB           = "ERROR_MSG_SUBMIT_PATCH_UPGRADE_JOB";
  public static final String ERROR_MSG_SUBMIT_PATCH_DOWNLOAD_JOB          = "ERROR_MSG_SUBMIT_PATCH_DOWNLOAD_JOB";
	/**
	 * General post-processing failure id; the POST_PROCESS_ keys that follow are location,
	 * temporary area, create, exist, bundle, delete, job and exception messages.
	 */
	public static final String ERROR_MSG_POST_PROCESS_PATCH								  = "ERROR_MSG_POST_PROCESS_PATCH";
	public static final String POST_PROCESS_PATCH_LOC_MSG                   = "POST_PROCESS_PATCH_LOC_MSG";
	public static final String POST_PROCESS_TMP_CREATE_MSG                  = "POST_PROCESS_TMP_CREATE_MSG";
	public static final String POST_PROCESS_PATCH_CREATE_MSG								  = "POST_PROCESS_PATCH_CREATE_MSG";
	public static final String POST_PROCESS_PATCH_EXIST_MSG                 = "POST_PROCESS_PATCH_EXIST_MSG";
	public static final String POST_PROCESS_ADD_BUNDLE_MSG                  = "POST_PROCESS_ADD_BUNDLE_MSG";
	public static final String POST_PROCESS_PATCH_NOT_FOUND_MSG             = "POST_PROCESS_PATCH_NOT_FOUND_MSG";
	public static final String POST_PROCESS_EXCEPTION_MSG                   = "POST_PROCESS_EXCEPTION_MSG";
	public static final String POST_PROCESS_PATCH_LOC_UPDATE_MSG            = "POST_PROCESS_PATCH_LOC_UPDATE_MSG";
	public static final String POST_PROCESS_PATCH_LOC_IGNORE_MSG           	= "POST_PROCESS_PATCH_LOC_IGNORE_MSG";
	public static final String POST_PROCESS_PATCH_LOC_ERROR_MSG            	= "POST_PROCESS_PATCH_LOC_ERROR_MSG";
	public static final String POST_PROCESS_PATCH_DELETE_MSG										= "POST_PROCESS_PATCH_DELETE_MSG";
	public static final String POST_PROCESS_PATCH_SUBMIT_RECOM_JOB						  = "POST_PROCESS_PATCH_SUBMIT_RECOM_JOB";
	/**
	 * Another value that differs from its field: the key starts with README_ instead of
	 * POST_PROCESS_, so the bundle entry is README_POST_PROCESS_UPDATE_SUC.
	 */
	public static final String POST_PROCESS_README_UPDATE_SUC								= "README_POST_PROCESS_UPDATE_SUC";
	public static final String POST_PROCESS_README_NOT_FOUND								= "POST_PROCESS_README_NOT_FOUND";
	public static final String POST_PROCESS_README_UPDATE_ERR						= "POST_PROCESS_README_UPDATE_ERR";
	public static final String POST_PROCESS_METADATA_UPDATE_SUC								= "POST_PROCESS_METADATA_UPDATE_SUC";
	public static final String POST_PROCESS_METADATA_UPDATE_ERR					 	= "POST_PROCESS_METADATA_UPDATE_ERR";
  /**
   * Metadata correctness ids, one of them with a _START_TRG ending.
   */
  public static final String ERROR_MSG_PATCH_METADATA_INCORRECT_START_TRG    = "ERROR_MSG_PATCH_METADATA_INCORRECT_START_TRG";
  public static final String ERROR_MSG_PATCH_METADATA_INCORRECT           	= "ERROR_MSG_PATCH_METADATA_INCORRECT";
  /**
   * Ids for failing to get a patch URN from the library and for failing to download a patch into
   * it.
   */
  public static final String ERROR_GET_PATCH_URN_FROM_SWLIB_MSG             = "ERROR_GET_PATCH_URN_FROM_SWLIB_MSG";
  public static final String ERROR_DOWNLOAD_PATCH_T0_LIBRARY_MSG            = "ERROR_DOWNLOAD_PATCH_T0_LIBRARY_MSG";
}
