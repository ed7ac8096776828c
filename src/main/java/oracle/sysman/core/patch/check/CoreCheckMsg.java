/*
 * Supplies by key the English texts and prerequisite types that the patching checks, their result
 * handler and the deployment procedure steps show. Entries are grouped as result-handler labels,
 * patch download, OPatch in the Software Library, procedure steps and credential checks. Most
 * values are strings, but every _TYPE entry holds a PrereqType constant rather than literal text.
 * Steps such as OPATCH_UPGRADE_JOB and STAGE_PATCHES_JOB follow the same NAME, DESC and TYPE
 * pattern as the checks. Some checks add keys beyond PASS and FAIL: the OPatch check has a _REMEDY
 * text, and each credential check has four _FAIL variants for missing, unset, rejected and
 * insufficient credentials.
 */
package oracle.sysman.core.patch.check;

import java.util.ListResourceBundle;

import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqType;

/**
 * Messages and checker metadata of the patching framework's own checks. A checker ID X has X_NAME,
 * X_DESC and X_TYPE entries and may have X_PASS and X_FAIL; the other keys are the messages the
 * checks and the deployment procedure result handler write. Arguments are written {0}, {1}, so a
 * literal single quote is written twice.
 */
public class CoreCheckMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle loads this array into a map on first lookup, so a null key or value then
   * throws NullPointerException and a repeated key keeps the later value. The labels STATUS,
   * WARNING, ERROR, CAUSE and ACTION end in a colon and a space, and FOLLOWING_ERRORS_OCCURED ends
   * in a newline, so the text that follows can be appended directly. The OPatch _FAIL and _REMEDY
   * texts both take the version as {0} and the platform as {1}, in the same order, while
   * OPATCH_NOT_FOUND_TARGET_REMEDY takes the target name and then its type.
   */
  static final Object[][] contents = {
    // Result handler of the deployment procedure steps
    {"CHECK_PASSED", "The check is complete. The overall result of this check is: Passed."},
    {"CHECK_PASSED_WITH_WARNING", "The check is complete. The overall result of this check is: Passed with warnings."},
    {"CHECK_FAILED", "The check is complete. The overall result of this check is: Failed."},
    {"CHECK_GROUP_NOT_EXECUTED", "No checks were executed."},
    {"FOLLOWING_ERRORS_OCCURED", "The following errors occurred:\n"},
    {"STATUS", "Status: "},
    {"WARNING", "Warning: "},
    {"ERROR", "Error: "},
    {"CAUSE", "Cause: "},
    {"ACTION", "Action: "},

    // Download of the patches of a plan
    {"CHECK_IF_PATCH_DOWNLOAD_SUC_NAME", "Download Patches"},
    {"CHECK_IF_PATCH_DOWNLOAD_SUC_DESC", "Checks that the patches of the plan are downloaded to the Software Library."},
    {"CHECK_IF_PATCH_DOWNLOAD_SUC_TYPE", PrereqType.PATCH_STATE},
    {"ALL_PATCH_DOWNLOADED_SUC", "All the patches were downloaded successfully."},
    {"NO_PATCH_NEED_DOWNLOAD", "All the patches are already in the Software Library; none had to be downloaded."},
    {"PDF_PATCH_DATA_FORMAT_INVALID", "The patch data \"{0}\" is not valid. It must give the patch, release, platform and language separated by \"_\"."},

    // OPatch in the Software Library
    {"CHECK_IF_APPLICABLE_OPATCH_PRESENT_IN_SWLIB_NAME", "OPatch in Software Library"},
    {"CHECK_IF_APPLICABLE_OPATCH_PRESENT_IN_SWLIB_DESC", "Checks that the Software Library has the OPatch version that applies to the target."},
    {"CHECK_IF_APPLICABLE_OPATCH_PRESENT_IN_SWLIB_TYPE", PrereqType.PATCH_TOOL_CHECK},
    {"CHECK_IF_APPLICABLE_OPATCH_PRESENT_IN_SWLIB_FAIL", "OPatch version {0} for platform {1} was not found in the Software Library."},
    {"CHECK_IF_APPLICABLE_OPATCH_PRESENT_IN_SWLIB_REMEDY", "Upload OPatch version {0} for platform {1} to the Software Library, or download it from My Oracle Support."},
    {"OPATCH_VERSION_NOT_FOUND_ERROR", "The OPatch version of the target could not be found."},
    {"OPATCH_PLATFORM_NOT_FOUND_ERROR", "The platform of the target could not be found."},
    {"OPATCH_NOT_FOUND_TARGET_REMEDY", "Make sure that the configuration of target {0} of type {1} is collected, then run the operation again."},

    // Steps of the patching deployment procedures
    {"INIT_COMP_STEP_NAME", "Initialize"},
    {"INIT_COMP_STEP_DESC", "Initializes the patching operation."},
    {"INIT_COMP_STEP_TYPE", PrereqType.TARGET_STATE},
    {"CHECK_SUPP_CONFIG_NAME", "Supported Configuration"},
    {"CHECK_SUPP_CONFIG_DESC", "Checks that the configuration of the target is supported for patching."},
    {"CHECK_SUPP_CONFIG_TYPE", PrereqType.UNSUPPORTED_CONFIGURATION},
    {"CHECK_TGT_PROPS_NAME", "Target Properties"},
    {"CHECK_TGT_PROPS_DESC", "Checks that the target properties needed for patching are set."},
    {"CHECK_TGT_PROPS_TYPE", PrereqType.TARGET_STATE},
    {"CHECK_TGT_STATUS_NAME", "Target Status"},
    {"CHECK_TGT_STATUS_DESC", "Checks the status of the target."},
    {"CHECK_TGT_STATUS_TYPE", PrereqType.TARGET_STATE},
    {"OPATCH_UPGRADE_JOB_NAME", "Upgrade OPatch"},
    {"OPATCH_UPGRADE_JOB_DESC", "Upgrades OPatch in the Oracle home when a newer version is needed."},
    {"OPATCH_UPGRADE_JOB_TYPE", PrereqType.PATCH_TOOL_CHECK},
    {"STAGE_PATCHES_JOB_NAME", "Stage Patches"},
    {"STAGE_PATCHES_JOB_DESC", "Stages the patches on the hosts of the targets."},
    {"STAGE_PATCHES_JOB_TYPE", PrereqType.PATCH_STATE},
    {"STAGE_JARS_JOB_NAME", "Stage Files"},
    {"STAGE_JARS_JOB_DESC", "Stages the files that patching needs on the hosts of the targets."},
    {"STAGE_JARS_JOB_TYPE", PrereqType.PATCH_STATE},
    {"RUN_THE_PREREQS_NAME", "Patch Prerequisites"},
    {"RUN_THE_PREREQS_DESC", "Runs the prerequisite checks of the patches on the targets."},
    {"RUN_THE_PREREQS_TYPE", PrereqType.APPLICABILITY},
    {"RUN_THE_ROLLBACK_PREREQS_NAME", "Rollback Prerequisites"},
    {"RUN_THE_ROLLBACK_PREREQS_DESC", "Runs the prerequisite checks for rolling back the patches on the targets."},
    {"RUN_THE_ROLLBACK_PREREQS_TYPE", PrereqType.APPLICABILITY},

    // Credentials
    {"CHECK_HOST_NORMAL_CREDS_NAME", "Host Normal Credentials"},
    {"CHECK_HOST_NORMAL_CREDS_DESC", "Checks the normal credentials of the hosts of the targets."},
    {"CHECK_HOST_NORMAL_CREDS_TYPE", PrereqType.TARGET_STATE},
    {"CHECK_HOST_NORMAL_CREDS_FAIL_MISSING_CREDS", "Normal credentials are missing for host {0}."},
    {"CHECK_HOST_NORMAL_CREDS_FAIL_NO_CREDS_SET", "No normal credentials are set for host {0}."},
    {"CHECK_HOST_NORMAL_CREDS_FAIL_AUTH_FAILURE", "The normal credentials of host {0} failed authentication."},
    {"CHECK_HOST_NORMAL_CREDS_FAIL_PERMISSION_DENIED", "The normal credentials of host {0} do not have the permissions needed."},
    {"CHECK_HOME_NORMAL_CREDS_NAME", "Oracle Home Normal Credentials"},
    {"CHECK_HOME_NORMAL_CREDS_DESC", "Checks the normal credentials of the Oracle homes of the targets."},
    {"CHECK_HOME_NORMAL_CREDS_TYPE", PrereqType.TARGET_STATE},
    {"CHECK_HOME_NORMAL_CREDS_FAIL_MISSING_CREDS", "Normal credentials are missing for Oracle home {0}."},
    {"CHECK_HOME_NORMAL_CREDS_FAIL_NO_CREDS_SET", "No normal credentials are set for Oracle home {0}."},
    {"CHECK_HOME_NORMAL_CREDS_FAIL_AUTH_FAILURE", "The normal credentials of Oracle home {0} failed authentication."},
    {"CHECK_HOME_NORMAL_CREDS_FAIL_PERMISSION_DENIED", "The normal credentials of Oracle home {0} do not have the permissions needed."},
    {"CHECK_HOME_PRIV_CREDS_NAME", "Oracle Home Privileged Credentials"},
    {"CHECK_HOME_PRIV_CREDS_DESC", "Checks the privileged credentials of the Oracle homes of the targets."},
    {"CHECK_HOME_PRIV_CREDS_TYPE", PrereqType.TARGET_STATE},
    {"CHECK_HOME_PRIV_CREDS_FAIL_MISSING_CREDS", "Privileged credentials are missing for Oracle home {0}."},
    {"CHECK_HOME_PRIV_CREDS_FAIL_NO_CREDS_SET", "No privileged credentials are set for Oracle home {0}."},
    {"CHECK_HOME_PRIV_CREDS_FAIL_AUTH_FAILURE", "The privileged credentials of Oracle home {0} failed authentication."},
    {"CHECK_HOME_PRIV_CREDS_FAIL_PERMISSION_DENIED", "The privileged credentials of Oracle home {0} do not have the permissions needed."},
  };

  /**
   * Declared public, which is wider than the protected method of ListResourceBundle, so other
   * classes can read the pairs. It returns the shared static array itself, not a copy, and that is
   * the same array the package-private contents field exposes to this package.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
