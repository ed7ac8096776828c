/*
 * Supplies the English text for a system patch download and recommendation job as a
 * ListResourceBundle, where each row of one static table pairs a key from
 * SystemPatchDwdAndRecomMsgID with its message string. The bundle's lookup methods call
 * getContents, which hands back that table, and then resolve a key to its text. The strings cover
 * the job and step display names, progress and warning lines, column-style labels and error texts.
 * Several of them hold numbered {0}-style placeholders that a caller fills in when formatting,
 * since the bundle itself returns only the raw pattern.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by its fully qualified name as the base bundle. A
 * class with the same name plus a locale suffix in this package would be chosen for that locale,
 * and would fall back to this one for keys it lacks. getString throws MissingResourceException
 * when a key is in neither. If a caller formats these strings with MessageFormat, a single quote
 * in new text must be doubled, or everything after it is taken literally and its placeholders stay
 * unfilled.
 */
public class SystemPatchDwdAndRecomMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this once, on the first lookup, and copies every pair into its own
   * map. handleGetObject and getKeys in the superclass then work only from that map. A null key or
   * null value anywhere in the table makes that load fail with a NullPointerException, and each
   * key must be a String, so every row needs both parts filled in.
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. Because the bundle reads it only
    // on its first lookup, rows changed after that are not seen by an already loaded bundle
    // instance.
    return contents;
  }

  /**
   * Each row is {key, text}, and row order has no effect on lookup, so a new row may go anywhere
   * as long as its key string matches a constant in SystemPatchDwdAndRecomMsgID. Placeholder
   * numbers give the argument position, not the order of appearance. PATCHES_NUM_TO_BE_DWD puts
   * {1} before {0}, so arguments ("p1, p2", "T") give text ending in target type "T": p1, p2.
   * NO_PATCH_BE_DWD repeats {0}, so one argument fills both spots. DWD_PATCH_RESULT takes four
   * arguments, for example (3, 5, 2, 5) for three of five downloaded and two of five failed.
   */
  private static final Object[][] contents =
  {
    {
      SystemPatchDwdAndRecomMsgID.GET_PARAM,
      "Get the parameters : "
    },
    {
      SystemPatchDwdAndRecomMsgID.PARAM_VALUE,
      "Target GUID : {0}, Patch Unique ID : {1} "
    },
    {
      SystemPatchDwdAndRecomMsgID.CHECK_SWLIB,
      "Check if the Software Library is configured or not"
    },
    {
      SystemPatchDwdAndRecomMsgID.INSERT_JOB_QUEUE,
      "Insert the parameter to job queue at {0}"
    },
    { SystemPatchDwdAndRecomMsgID.DONE, "Done" },
    {
      SystemPatchDwdAndRecomMsgID.JOB_DISPLAY_NAME,
      "Download System Patch and Evaluate Patch Recommendations"

    },
    {
      SystemPatchDwdAndRecomMsgID.LOOKUP_REG_MGR_STEP_DISPLAY_NAME,
      "Searching for registered engineered system targets in Enterprise" +
      " Manager."
    },
    {
      SystemPatchDwdAndRecomMsgID.REG_TARGET_TYPE,
      "System Target Type: {0}"
    },
    {
      SystemPatchDwdAndRecomMsgID.REG_MGR,
      "System Patch Recommendation Manager: {0}"
    },
    {
      SystemPatchDwdAndRecomMsgID.PATCH_DOWNLOAD_STEP_DISPLAY_NAME,
      "Patch Download"
    },
    {
      SystemPatchDwdAndRecomMsgID.IN_OFFLINE_MODE,
      "The OMS is running in offline mode. " +
      "Hence, patch downloads will be skipped."
    },
    {
      SystemPatchDwdAndRecomMsgID.WARNING_IN_OFFLINE_MODE,
      "The system patch that is saved in Software Library will be used to " +
      "create the patch recommendations."
    },
    {
      SystemPatchDwdAndRecomMsgID.IN_ONLINE_MODE,
      "The OMS is in online mode."
    },
     {
      SystemPatchDwdAndRecomMsgID.WARNING_IN_ONLINE_MODE,
      "Compiling the list of system patches that need to be downloaded to " +
      "Software Library."
    },
    {
      SystemPatchDwdAndRecomMsgID.NO_PATCH_BE_DWD,
      "No system targets of target type \"{0}\" were discovered. " +
      "Therefore, no system patches of target type \"{0}\" need to be " +
      "downloaded."
    },
    {
      SystemPatchDwdAndRecomMsgID.PATCHES_NUM_TO_BE_DWD,
      "The following are the available system patches that will be " +
      "downloaded for the system target type \"{1}\": {0}."
    },
    {
      SystemPatchDwdAndRecomMsgID.DWD_PATCH_RESULT,
      "Downloading all the system patches (mentioned above) from My Oracle " +
      "Support(MOS)... " +
      "Successfully downloaded {0} out of {1} system patches from MOS. " +
      "Failed to download {2} out of {3} system patches from MOS."
    },
    {
      SystemPatchDwdAndRecomMsgID.FAILED,
      "Failed"
    },
    {
      SystemPatchDwdAndRecomMsgID.NO_PATCH_DWD,
      "No system patch needs to be downloaded."
    },
    {
      SystemPatchDwdAndRecomMsgID.IGNORED_SYSTEM_PATCH,
      "[WARING] System patch {0} will be ignored as an error occurred " +
      "in retrieving or reading bundle.xml."
    },
    {
      SystemPatchDwdAndRecomMsgID.PATCH_RECOM_STEP_DISPLAY_NAME,
      "System Patch Recommendations and Applicability Evaluations"
    },
    {
      SystemPatchDwdAndRecomMsgID.NO_PATCH_TO_EVALUATE,
      "No system patch needs to be evaluated."
    },
    {
      SystemPatchDwdAndRecomMsgID.NO_PATCH_TO_EVALUATE_FOR_SYS_TYPE,
      "No system patch of target type \"{0}\" is available for evaluation."
    },
    {
      SystemPatchDwdAndRecomMsgID.NO_TARGET_TO_EVALUATE,
      "No system target needs to be evaluated."
    },
    {
      SystemPatchDwdAndRecomMsgID.PATCH_APPLI_FOR_SYSTEM_TARGET,
      "Evaluating Applicability for the System Target Type: {0}"
    },
    {
      SystemPatchDwdAndRecomMsgID.BEGIN_EVALUATE,
      "Evaluating System Patch {0} for System Target {1}"
    },
    {
      SystemPatchDwdAndRecomMsgID.COMPONENT_TYPE,
      "Component Type: {0}"
    },
    {
      SystemPatchDwdAndRecomMsgID.EVALUATE_DETAILS,
      "Evaluating the Following Details: {0}"
    },
    {
      SystemPatchDwdAndRecomMsgID.PATCH_RECOM_FOR_SYSTEM_TARGET,
      "Evaluating Recommendations for the System Target Type: {0}"
    },
    {
      SystemPatchDwdAndRecomMsgID.PATCH_DETAILS_PATCH_ID,
      "Patch ID"
    },
    {
      SystemPatchDwdAndRecomMsgID.PATCH_DETAILS_UNIQUE_PATCH_ID,
      "Unique Patch ID"
    },
    {
      SystemPatchDwdAndRecomMsgID.PATCH_DETAILS_PLATFORM_ID,
      "Platform ID"
    },
    {
      SystemPatchDwdAndRecomMsgID.PATCH_DETAILS_RELEASE,
      "Release"
    },
    {
      SystemPatchDwdAndRecomMsgID.PATCH_DETAILS_LANGUAGE,
      "Language"
    },
    {
      SystemPatchDwdAndRecomMsgID.PATCH_DETAILS_SIZE,
      "Size"
    },
    {
      SystemPatchDwdAndRecomMsgID.TARGET_DETAILS_TARGET_NAME,
      "Target Name"
    },
    {
      SystemPatchDwdAndRecomMsgID.TARGET_DETAILS_SYSTEM_TARGET_TYPE,
      "System Target Type"
    },
    {
      SystemPatchDwdAndRecomMsgID.TARGET_DETAILS_TARGET_GUID,
      "Target GUID"
    },
    {
      SystemPatchDwdAndRecomMsgID.NO_RECOMMEND,
      "No system patches are recommended for deployment."
    },
    {
      SystemPatchDwdAndRecomMsgID.TIME_TAKEN,
      "Time taken: {0}"
    },
    {
      SystemPatchDwdAndRecomMsgID.SYSTEM_PATCH_ID,
      "System Patch ID"
    },
    {
      SystemPatchDwdAndRecomMsgID.SYSTEM_PATCH_VERSION,
      "System Patch Version"
    },
    {
      SystemPatchDwdAndRecomMsgID.SYSTEM_PATCH_PLATFORM,
      "System Patch Platform"
    },
    {
      SystemPatchDwdAndRecomMsgID.SUB_PATCH_ID,
      "Sub Patch ID"
    },
    {
      SystemPatchDwdAndRecomMsgID.SUB_PATCH_LOCATION,
      "Sub Patch Location"
    },
    {
      SystemPatchDwdAndRecomMsgID.SUB_PATCH_VERSION,
      "Sub Patch Version"
    },
    {
      SystemPatchDwdAndRecomMsgID.SUB_PATCH_TYPE,
      "Sub Patch Type"
    },
    {
      SystemPatchDwdAndRecomMsgID.SUB_PATCH_VERSION_AFTER_PATCHING,
      "Sub Patch Version After Patching"
    },
    {
      SystemPatchDwdAndRecomMsgID.SUB_PATCH_PLATFORM,
      "Sub Patch Platform"
    },
    {
      SystemPatchDwdAndRecomMsgID.TARGET_NAME,
      "Target Name"
    },
    {
      SystemPatchDwdAndRecomMsgID.TARGET_TYPE,
      "Target Type"
    },
    {
      SystemPatchDwdAndRecomMsgID.TARGET_GUID,
      "Target GUID"
    },
    {
      SystemPatchDwdAndRecomMsgID.TARGET_VERSION,
      "Target Version"
    },
    {
      SystemPatchDwdAndRecomMsgID.TARGET_PLATFORM,
      "Target Platform"
    },
    {
      SystemPatchDwdAndRecomMsgID.SYSTEM_TARGET_NAME,
      "System Target Name"
    },
    {
      SystemPatchDwdAndRecomMsgID.SYSTEM_TARGET_TYPE,
      "System Target Type"
    },
    {
      SystemPatchDwdAndRecomMsgID.SYSTEM_TARGET_GUID,
      "System Target GUID"
    },
    {
      SystemPatchDwdAndRecomMsgID.TARGET_VERSION_IS_NOT_AVAILABLE,
      "ERROR: Target version is not available."
    },
    {
      SystemPatchDwdAndRecomMsgID.SUB_PATCH_IS_NOT_APPLICABLE,
      "The sub patch is not applicable."
    },
    {
      SystemPatchDwdAndRecomMsgID.SUB_PATCH_IS_APPLIED,
      "The sub patch is already applied."
    },
    {
      SystemPatchDwdAndRecomMsgID.SUB_PATCH_IS_NOT_APPLIED,
      "The sub patch is applicable."
    },
    {
      SystemPatchDwdAndRecomMsgID.SUB_PATCH_IS_APPLICABLE_BUT_NOT_RECOMMENDED,
      "The sub patch is applicable but not recommended."
    },
    {
      SystemPatchDwdAndRecomMsgID.SYSTEM_PATCH_IS_NOT_APPLICABLE,
      "The system patch is not applicable."
    },
    {
      SystemPatchDwdAndRecomMsgID.SYSTEM_PATCH_IS_NOT_APPLIED,
      "The system patch is applicable, and is not applied."
    },
    {
      SystemPatchDwdAndRecomMsgID.SYSTEM_PATCH_IS_APPLIED,
      "The system patch is applicable. However, it is already applied."
    },
    {
      SystemPatchDwdAndRecomMsgID.SYSTEM_PATCH_IS_RECOMMENDED,
      "This system patch is recommended."
    },
    {
      SystemPatchDwdAndRecomMsgID.EXADATA_MGR_DISPLAY_NAME,
      "Exadata System Patch Recommendation Manager"

    },
    {
      SystemPatchDwdAndRecomMsgID.POST_LOAD_JOB_DISPLAY_NAME,
      "Post Load to Evaluate System Patch Recommendations"
    },
    {
      SystemPatchDwdAndRecomMsgID.TARGET_TRIGGER_RECOM_JOB_DESC,
      "This job is triggered by an application or rollback of a system " +
      "patch."
    },
    {
      SystemPatchDwdAndRecomMsgID.NO_MEM_TGT_FOR_SYS_TGT,
      "Member target(s) are not found for the system target {0}. System " +
      "target {0} will not be considered for computing recommendations. " +
      "Verify whether the system targets is discovered properly in the " +
      "Enterprise Manager and re-run this job."
    },
    {
      SystemPatchDwdAndRecomMsgID.NULL_MEM_TGT_GUID,
      "One of the member targets for the system target {0} could not be " +
      "found. This member target will be ignored while computing the patch " +
      "recommendations."
    },
    {
      SystemPatchDwdAndRecomMsgID.CONFIG_ISSUE_OF_SYS_TGT,
      "ERROR: The configuration data for the System Target {0} could not " +
      "be deduced. Verify whether the system target is discovered properly " +
      "in the Enterprise Manager and re-run this job."
    },
    {
      SystemPatchDwdAndRecomMsgID.BUNDLE_XML_NOT_FOUND,
      "Patch content related metadata (bundle.xml) could not be found " +
      "for the patch {0}."
    },
    {
      SystemPatchDwdAndRecomMsgID.ERROR_OBTAIN_BUNDLE_XML,
      "Exception occurred in obtaining the patch content related metadata " +
      "(bundle.xml) content " +
      "from the Software Library for the patch {0} : {1}. " +
      "Please refer to the management server logs for more information."
    }
  };
}
