/*
 * Declares the message keys for the SystemPatchDwdAndRecomMsg bundle as String constants, so code
 * can look up text by a compiler-checked name instead of a literal. Most constants hold a string
 * equal to their own name, and that string is the key that a row of the bundle's table must use.
 * Because the values are compile-time constants, they are copied into each class that reads them.
 * Changing one therefore means recompiling those classes as well as editing the matching bundle
 * row.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.resource;

/**
 * Holds only constants; a class can implement it to use the names unqualified, or refer to them as
 * SystemPatchDwdAndRecomMsgID.NAME.
 */
public interface SystemPatchDwdAndRecomMsgID
{
  /**
   * Fields in an interface are implicitly public, static and final, so these short declarations
   * are the same as the longer public final static form used below.
   */
  String GET_PARAM = "GET_PARAM";
  String PARAM_VALUE = "PARAM_VALUE";
  String CHECK_SWLIB = "CHECK_SWLIB";
  String INSERT_JOB_QUEUE = "INSERT_JOB_QUEUE";
  String DONE = "DONE";

  /**
   * Display name of the job itself; its text takes no arguments.
   */
  public final static String JOB_DISPLAY_NAME =
    "JOB_DISPLAY_NAME";
  public final static String LOOKUP_REG_MGR_STEP_DISPLAY_NAME =
    "LOOKUP_REG_MGR_STEP_DISPLAY_NAME";
  /**
   * REG_TARGET_TYPE and REG_MGR each take one argument, the target type or the manager name, as
   * {0}.
   */
  public final static String REG_TARGET_TYPE =
    "REG_TARGET_TYPE";
  public final static String REG_MGR =
    "REG_MGR";
  public final static String PATCH_DOWNLOAD_STEP_DISPLAY_NAME =
    "PATCH_DOWNLOAD_STEP_DISPLAY_NAME";
  /**
   * The IN_OFFLINE_MODE and WARNING_IN_OFFLINE_MODE texts read as a pair: the first says downloads
   * are skipped, and the second says patches already in the Software Library are used instead. The
   * online pair below has the same shape.
   */
  public final static String IN_OFFLINE_MODE =
    "IN_OFFLINE_MODE";
  public final static String WARNING_IN_OFFLINE_MODE =
    "WARNING_IN_OFFLINE_MODE";
  public final static String IN_ONLINE_MODE =
    "IN_ONLINE_MODE";
  public final static String WARNING_IN_ONLINE_MODE =
    "WARNING_IN_ONLINE_MODE";
  /**
   * Its text uses {0} twice, and the first argument, the target type, fills both.
   */
  public final static String NO_PATCH_BE_DWD =
    "NO_PATCH_BE_DWD";
  /**
   * Its text places argument 1, the target type, before argument 0, the list of patches.
   */
  public final static String PATCHES_NUM_TO_BE_DWD =
    "PATCHES_NUM_TO_BE_DWD";
  /**
   * Its text takes four count arguments in this order: succeeded, total, failed, and total again.
   */
  public final static String DWD_PATCH_RESULT =
    "DWD_PATCH_RESULT";
  public final static String FAILED =
    "FAILED";
  public final static String NO_PATCH_DWD =
    "NO_PATCH_DWD";
  public final static String IGNORED_SYSTEM_PATCH =
    "IGNORED_SYSTEM_PATCH";
  public final static String PATCH_RECOM_STEP_DISPLAY_NAME =
    "PATCH_RECOM_STEP_DISPLAY_NAME";
  public final static String PATCH_APPLI_FOR_SYSTEM_TARGET =
    "PATCH_APPLI_FOR_SYSTEM_TARGET";
  public final static String PATCH_RECOM_FOR_SYSTEM_TARGET =
    "PATCH_RECOM_FOR_SYSTEM_TARGET";
  public final static String BEGIN_EVALUATE =
    "BEGIN_EVALUATE";
  public final static String COMPONENT_TYPE =
    "COMPONENT_TYPE";
  public final static String EVALUATE_DETAILS =
    "EVALUATE_DETAILS";
  public final static String NO_EVALUATE =
    "NO_EVALUATE";
  public final static String PATCH_DETAILS =
    "OBSOLETE";
  public final static String TARGET_DETAILS =
    "OBSOLETE";
  public final static String NO_PATCH_TO_EVALUATE =
    "NO_PATCH_TO_EVALUATE";
  public final static String NO_PATCH_TO_EVALUATE_FOR_SYS_TYPE =
    "NO_PATCH_TO_EVALUATE_FOR_SYS_TYPE";
  public final static String NO_TARGET_TO_EVALUATE =
    "NO_TARGET_TO_EVALUATE";
  /**
   * The PATCH_DETAILS_* and TARGET_DETAILS_* texts are single labels such as "Patch ID" with no
   * placeholders.
   */
  public final static String PATCH_DETAILS_PATCH_ID =
    "PATCH_DETAILS_PATCH_ID";
  public final static String PATCH_DETAILS_UNIQUE_PATCH_ID =
    "PATCH_DETAILS_UNIQUE_PATCH_ID";
  public final static String PATCH_DETAILS_PLATFORM_ID =
    "PATCH_DETAILS_PLATFORM_ID";
  public final static String PATCH_DETAILS_RELEASE =
    "PATCH_DETAILS_RELEASE";
  public final static String PATCH_DETAILS_LANGUAGE =
    "PATCH_DETAILS_LANGUAGE";
  public final static String PATCH_DETAILS_SIZE =
    "PATCH_DETAILS_SIZE";
  public final static String TARGET_DETAILS_TARGET_NAME =
    "TARGET_DETAILS_TARGET_NAME";
  public final static String TARGET_DETAILS_SYSTEM_TARGET_TYPE =
    "TARGET_DETAILS_SYSTEM_TARGET_TYPE";
  public final static String TARGET_DETAILS_TARGET_GUID =
    "TARGET_DETAILS_TARGET_GUID";
  public final static String NO_RECOMMEND =
    "NO_RECOMMEND";
  public final static String TIME_TAKEN =
    "TIME_TAKEN";
  public final static String SYSTEM_PATCH_ID =
    "SYSTEM_PATCH_ID";
  public final static String SYSTEM_PATCH_VERSION  =
    "SYSTEM_PATCH_VERSION";
  public final static String SYSTEM_PATCH_PLATFORM =
    "SYSTEM_PATCH_PLATFORM";
  public final static String SUB_PATCH_ID =
    "SUB_PATCH_ID";
  public final static String SUB_PATCH_LOCATION =
    "SUB_PATCH_LOCATION";
  public final static String SUB_PATCH_VERSION =
    "SUB_PATCH_VERSION";
  public final static String SUB_PATCH_TYPE =
    "SUB_PATCH_TYPE";
  public final static String SUB_PATCH_VERSION_AFTER_PATCHING =
    "SUB_PATCH_VERSION_AFTER_PATCHING";
  public final static String SUB_PATCH_PLATFORM =
    "SUB_PATCH_PLATFORM";
  /**
   * TARGET_NAME and TARGET_DETAILS_TARGET_NAME are distinct keys whose texts are both "Target
   * Name", and the same holds for the two GUID keys. Each needs its own bundle row, since lookup
   * is by key, not by text.
   */
  public final static String TARGET_NAME =
    "TARGET_NAME";
  public final static String TARGET_TYPE =
    "TARGET_TYPE";
  public final static String TARGET_GUID =
    "TARGET_GUID";
  public final static String TARGET_VERSION =
    "TARGET_VERSION";
  public final static String TARGET_PLATFORM =
    "TARGET_PLATFORM";
  public final static String SYSTEM_TARGET_NAME =
    "SYSTEM_TARGET_NAME";
  public final static String SYSTEM_TARGET_TYPE =
    "SYSTEM_TARGET_TYPE";
  public final static String SYSTEM_TARGET_GUID =
    "SYSTEM_TARGET_GUID";
  /**
   * The sub patch and system patch status keys from here down take no arguments.
   */
  public final static String SUB_PATCH_IS_NOT_APPLICABLE =
    "SUB_PATCH_IS_NOT_APPLICABLE";
  public final static String SUB_PATCH_IS_APPLIED =
    "SUB_PATCH_IS_APPLIED";
  public final static String SUB_PATCH_IS_NOT_APPLIED =
    "SUB_PATCH_IS_NOT_APPLIED";
  public final static String SUB_PATCH_IS_APPLICABLE_BUT_NOT_RECOMMENDED =
    "SUB_PATCH_IS_APPLICABLE_BUT_NOT_RECOMMENDED";
  public final static String SYSTEM_PATCH_IS_NOT_APPLICABLE =
    "SYSTEM_PATCH_IS_NOT_APPLICABLE";
  public final static String SYSTEM_PATCH_IS_NOT_APPLIED =
    "SYSTEM_PATCH_IS_NOT_APPLIED";
  public final static String SYSTEM_PATCH_IS_APPLIED =
    "SYSTEM_PATCH_IS_APPLIED";
  public final static String SYSTEM_PATCH_IS_RECOMMENDED =
    "SYSTEM_PATCH_IS_RECOMMENDED";
  public final static String EXADATA_MGR_DISPLAY_NAME =
    "EXADATA_MGR_DISPLAY_NAME";
  public final static String POST_LOAD_JOB_DISPLAY_NAME =
    "POST_LOAD_JOB_DISPLAY_NAME";
  public final static String TARGET_TRIGGER_RECOM_JOB_DESC =
    "TARGET_TRIGGER_RECOM_JOB_DESC";
  /**
   * NO_MEM_TGT_FOR_SYS_TGT, NULL_MEM_TGT_GUID and CONFIG_ISSUE_OF_SYS_TGT each take the system
   * target as {0}, and the first uses it twice.
   */
  public final static String NO_MEM_TGT_FOR_SYS_TGT =
    "NO_MEM_TGT_FOR_SYS_TGT";
  public final static String NULL_MEM_TGT_GUID =
    "NULL_MEM_TGT_GUID";
  public final static String CONFIG_ISSUE_OF_SYS_TGT =
    "CONFIG_ISSUE_OF_SYS_TGT";
  public final static String BUNDLE_XML_NOT_FOUND =
    "BUNDLE_XML_NOT_FOUND";
  /**
   * Takes two arguments: the patch as {0}, and as {1} the text shown after the colon.
   */
  public final static String ERROR_OBTAIN_BUNDLE_XML =
    "ERROR_OBTAIN_BUNDLE_XML";
  /**
   * Declared last here but placed mid-table in the bundle; declaration order in either place does
   * not affect lookup.
   */
  public final static String TARGET_VERSION_IS_NOT_AVAILABLE =
    "TARGET_VERSION_IS_NOT_AVAILABLE";
}
