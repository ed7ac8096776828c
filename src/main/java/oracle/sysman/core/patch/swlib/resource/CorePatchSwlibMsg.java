/*
 * Supplies the English text of the Software Library patching messages as a ListResourceBundle. The
 * contents table pairs each message key with its text, and getContents hands that table to
 * ListResourceBundle, which resolves a key to its text when code asks this bundle for a message.
 * Texts with placeholders are stored as raw patterns, and their arguments are filled in wherever
 * the message is formatted.
 */
package oracle.sysman.core.patch.swlib.resource;

import java.util.ListResourceBundle;

/**
 * Messages of the Software Library side of patching: the keys of CorePatchSwlibMsgID, the
 * messages the system patch post-processing writes, and the message ids of PatchStoreException
 * and PatchStorageException. Arguments are written {0}, {1}, so a literal single quote is written
 * twice.
 */
public class CorePatchSwlibMsg extends ListResourceBundle
{
  /**
   * Each row is one pair: the String key first, then its message text. Row order has no effect on
   * lookup. ResourceBundle.getString with a key not listed here throws MissingResourceException
   * rather than returning null, so each key must match its callers' spelling exactly. Renaming a
   * key here without changing every caller breaks that lookup. The rows after the post-processing
   * marker take their arguments in the order shown, for example {0} is the sub-patch and {1} its
   * location in POST_PROCESS_PATCH_LOC_MSG, so reordering placeholders changes what each argument
   * fills.
   */
  static final Object[][] contents = {
    {"ERROR_MSG_MULTIPLE_PATCHES_CONSTRUCTED", "More than one patch was built from the uploaded files. Upload the files of one patch at a time."},
    {"ERROR_MSG_NO_PATCH_CONSTRUCTED", "No patch could be built from the uploaded files."},
    {"ERROR_MSG_DELETE_PATCH_COMPONENT", "An error occurred while deleting the patch from Software Library."},
    {"ERROR_MSG_DELETE_PATCHES_BUT_HAS_SUC", "Some of the selected patches could not be deleted from Software Library; the others were deleted."},
    {"ERROR_MSG_DELETE_PATCHES_WITHOUT_SUC", "None of the selected patches could be deleted from Software Library."},
    {"ERROR_MSG_NO_PRIVILIEGE_TO_DELETE_PATCH", "You do not have the privilege to delete patches from Software Library."},
    {"ERROR_MSG_FAILED_TO_CREATE_COMP_IN_SWLIB", "The patch could not be created in Software Library."},
    {"ERROR_MSG_FAILED_TO_SUBMIT_RFM_JOB", "The job that refreshes the patch recommendations could not be submitted."},
    {"ERROR_MSG_FAILED_TO_UPLOAD_CATALOG", "The patch catalog could not be uploaded."},
    {"ERROR_MSG_FAILED_TO_CREATE_CATALOG", "The patch catalog could not be created in Software Library."},
    {"ERROR_MSG_FAILED_TO_DELETE_CATALOG", "The patch catalog could not be deleted from Software Library."},
    {"ERROR_MSG_NO_SETUP_OFFLINE_PATCHING", "You do not have the privilege to set up offline patching."},
    {"ERROR_MSG_NO_PRIV_CREATE_JOB", "You do not have the privilege to create jobs."},
    {"ERROR_MSG_NO_PRIV_CREATE_SWLIB_ENTITY", "You do not have the privilege to create entities in Software Library."},
    {"ERROR_MSG_INVAILD_METADATA_FORMAT", "The format of the patch metadata file is not valid."},
    {"ERROR_MSG_FAILED_PARSE_METADATA", "The patch metadata file could not be parsed."},
    {"ERROR_MSG_FAILED_READ_METADATA", "The patch metadata file could not be read."},
    {"ERROR_MSG_CHECK_VIEW_PATCH_PERMISSION", "An error occurred while checking the privilege to view patches."},
    {"ERROR_MSG_CHECK_DELETE_PATCH_PERMISSION", "An error occurred while checking the privilege to delete patches."},
    {"ERROR_MSG_CHECK_UPLOAD_PATCH_PERMISSION", "An error occurred while checking the privilege to upload patches."},
    {"ERROR_MSG_NO_PATCH_ZIP_FILES", "No patch zip file was given."},
    {"ERROR_MSG_NO_PATCH_METADATA_FILE", "No patch metadata file was given."},
    {"ERROR_MSG_CREATE_PATCH_COMPONENT", "An error occurred while creating the patch in Software Library."},
    {"ERROR_MSG_CREATE_PATCH_COMPONENT_UNIQUE", "The patch already exists in Software Library."},
    {"UNEXPECTED_ERROR_ON_DOWNLOADING_PATCH", "An unexpected error occurred while downloading the patch."},
    {"PADWND_ERR_PATCH_DIGEST_CHECK_FAILED", "The digest of the downloaded patch does not match the digest published for it. Check that the patch download service is working."},
    {"ERROR_MSG_SUBMIT_PATCH_UPLOAD_JOB", "The job that uploads the patch could not be submitted."},
    {"ERROR_MSG_CHECK_SWLIB", "An error occurred while checking whether Software Library is configured."},
    {"ERROR_MSG_NOT_VALID_ZIP_FILE", "The file {0} is not a valid zip file."},
    {"ERROR_ON_VALIDATING_ZIP_FILE_FORMAT", "An error occurred while checking the format of the zip file {0}."},
    {"ERROR_MSG_GET_DATA_FROM_ARU", "An error occurred while getting the patch data from My Oracle Support."},
    {"ERROR_MSG_UPDATE_ARU_DATA", "An error occurred while updating the patch data from My Oracle Support."},
    {"ERROR_MSG_GET_PATCH_FROM_COMP", "The patch could not be read from its Software Library entity."},
    {"ERROR_MSG_SUBMIT_PATCH_UPGRADE_JOB", "The job that upgrades the patch could not be submitted."},
    {"ERROR_MSG_SUBMIT_PATCH_DOWNLOAD_JOB", "The job that downloads the patch could not be submitted."},
    {"ERROR_MSG_PATCH_METADATA_INCORRECT", "The patch metadata file is not correct."},
    {"ERROR_MSG_PATCH_METADATA_INCORRECT_START_TRG", "The patch metadata file is not correct: its start tag is not the expected one."},
    {"ERROR_MSG_POST_PROCESS_PATCH", "An error occurred while processing the patch after it was stored in Software Library."},
    {"ERROR_GET_PATCH_URN_FROM_SWLIB_MSG", "The patch could not be found in Software Library."},
    {"ERROR_DOWNLOAD_PATCH_T0_LIBRARY_MSG", "The patch could not be downloaded to Software Library."},

    // Post-processing of a system patch stored in Software Library
    {"POST_PROCESS_ADD_BUNDLE_MSG", "Added the bundle xml to the files of the system patch."},
    {"POST_PROCESS_PATCH_LOC_MSG", "Sub-patch {0} is at location {1} in the system patch."},
    {"POST_PROCESS_PATCH_LOC_UPDATE_MSG", "The location of sub-patch {0} is now {1}."},
    {"POST_PROCESS_PATCH_LOC_IGNORE_MSG", "Location {0} of sub-patch {1} is ignored, as the sub-patch is already at {2}."},
    {"POST_PROCESS_PATCH_LOC_ERROR_MSG", "Location {0} of sub-patch {1} conflicts with its location {2}."},
    {"POST_PROCESS_TMP_CREATE_MSG", "Created the temporary file {0} for sub-patch {1}."},
    {"POST_PROCESS_PATCH_CREATE_MSG", "Created sub-patch {0} in Software Library."},
    {"POST_PROCESS_PATCH_EXIST_MSG", "Sub-patch {0} is already in Software Library."},
    {"POST_PROCESS_PATCH_DELETE_MSG", "Deleted sub-patch {0} from Software Library."},
    {"POST_PROCESS_PATCH_NOT_FOUND_MSG", "Patch {0} was not found in Software Library."},
    {"POST_PROCESS_PATCH_SUBMIT_RECOM_JOB", "Submitted the job that computes the recommendations of the system patch."},
    {"POST_PROCESS_EXCEPTION_MSG", "An error occurred while processing the system patch: {0}"},
    {"POST_PROCESS_METADATA_UPDATE_SUC", "The patch metadata was updated."},
    {"POST_PROCESS_METADATA_UPDATE_ERR", "The patch metadata could not be updated."},
    {"POST_PROCESS_README_NOT_FOUND", "The readme of the patch was not found."},
    {"POST_PROCESS_README_UPDATE_ERR", "The readme of the patch could not be updated."},
    {"README_POST_PROCESS_UPDATE_SUC", "The readme of the patch was updated."},
  };

  /**
   * Called by ListResourceBundle rather than by the patching code, to build its key-to-text
   * lookup; by the contract of this method, the first element of each pair must be a String.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself, with no copy, so this one table is the single source of
    // every message the bundle gives.
    return contents;
  }
}
