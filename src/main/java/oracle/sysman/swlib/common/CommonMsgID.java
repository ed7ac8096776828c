/*
 * Defines the message keys for shared location, credential, staging, audit, quota and job-type
 * texts, and ties each key to one localizer. Key strings are built from two prefixes and are
 * package-private, so other classes in this package can read the raw text. The subset that callers
 * use is wrapped in public CommonMsgID instances. Each instance hands its key to the ResourceKey
 * base. All instances return the single COMMON_LOCALIZER, so every key is resolved through the
 * bundle named after CommonMsg. Static fields are set in textual order, so the localizer is built
 * before any public key instance.
 */
package oracle.sysman.swlib.common;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Each instance carries one key string and answers getMessageLocalizer with the shared localizer.
 * The public constants are declared as ResourceKey rather than CommonMsgID, so callers depend only
 * on the base type while lookups still go through this class's bundle.
 */
public class CommonMsgID extends ResourceKey
{
  /**
   * Unlike the String literals below, a Class value is not a compile-time constant, so it is
   * assigned only when static initialization reaches this line. It must stay above
   * COMMON_LOCALIZER, whose initializer calls getClassLoader on it; placed below, it would still
   * be null there and class initialization would fail with a NullPointerException. RSRC_BUNDLE,
   * also computed at run time from CommonMsg.class, has the same ordering need.
   */
  private static final Class    THIS_CLASS       = CommonMsgID.class;

  /**
   * Name of the java resource bundle containing swlib common server side error
   * messages and other types of messages which need to be
   * localized
   */
  private static final String   RSRC_BUNDLE      = CommonMsg.class.getName();

  /** Static instance of {@link MessageLocalizer} for SWLib common server side error
   * messages and other type of messages that need to be
   * localized
   */
  protected static final MessageLocalizer COMMON_LOCALIZER =
      MessageLocalizer.createMessageLocalizer(RSRC_BUNDLE, THIS_CLASS.getClassLoader());

  /**
   * A literal constant, so every ERR_PREFIX + "..." below is a constant expression folded at
   * compile time. For example, ERR_DUP_LOC_NAME_KEY becomes "ERR_DuplicateLocationName". Changing
   * the prefix renames every error key at once, and the bundle entries would no longer match.
   */
  private static final String   ERR_PREFIX = "ERR_";
  /**
   * Same folding for labels: BYTES_LBL_KEY becomes "LBL_bytes" and LBL_STEP_SET_PARAMS becomes
   * "LBL_STEP_setParams".
   */
  private static final String   LBL_PREFIX = "LBL_";


  /* Messages Keys */
  static final String ERR_DUP_LOC_NAME_KEY = ERR_PREFIX + "DuplicateLocationName";
  /**
   * A duplicate path gets its own key, separate from a duplicate name, so the two cases can show
   * different texts.
   */
  static final String ERR_DUP_LOC_PATH_KEY = ERR_PREFIX + "DuplicateLocationPath";

  /**
   * Two separate keys distinguish a host path already used under the ExtAg form from one used
   * under the Ag form; the key text keeps those abbreviations as written.
   */
  static final String ERR_HOST_PATH_EXISTS_EXTAG_KEY = ERR_PREFIX + "HostPathExistsInExtAg";

  static final String ERR_HOST_PATH_EXISTS_AG_KEY = ERR_PREFIX + "HostPathExistsInAg";

  /**
   * The first key is for an exact path match across storage types. The second is for a path that
   * only starts with another location's path. They give different texts for the two overlap cases.
   */
  static final String ERR_DUP_LOC_PATH_IN_DIFF_STRG_KEY = ERR_PREFIX + "DupLocPathInDiffStorageType";
  static final String ERR_STARTS_WITH_LOC_PATH_IN_DIFF_STRG_KEY = ERR_PREFIX + "StartsWithLocPathInDiffStorageType";

  static final String ERR_INVALID_LOC_NAME_KEY = ERR_PREFIX + "InvalidLocationName";
  static final String ERR_INVALID_LOC_PATH_KEY = ERR_PREFIX + "InvalidLocationPath";
  /**
   * Path syntax errors use three keys: a generic one and two Windows variants,
   * "ERR_InvalidWinLocationPathSyntax" and "ERR_InvalidWinLocationPathSyntax2".
   */
  static final String ERR_INVALID_LOC_PATH_SYNTAX_KEY = ERR_PREFIX + "InvalidLocationPathSyntax";
  static final String ERR_INVALID_WIN_LOC_PATH_SYNTAX_KEY = ERR_PREFIX + "InvalidWinLocationPathSyntax";
  static final String ERR_INVALID_WIN_LOC_PATH_SYNTAX2_KEY = ERR_PREFIX + "InvalidWinLocationPathSyntax2";
  static final String ERR_INVALID_TEMP_LOC_PATH_KEY = ERR_PREFIX + "InvalidTempLocationPath";
  static final String ERR_LOC_PATH_NOT_VALID_DIR_KEY = ERR_PREFIX + "InvalidLocationPathDirIssue";
  static final String ERR_LOC_WRITE_LOCAL_KEY = ERR_PREFIX + "LocalFileCreateError";
  /**
   * Both this key and ERR_LOC_READ_LOCAL_KEY on the next line fold to the same text,
   * "ERR_LocalFileReadError". A lookup through either name therefore reaches one and the same
   * bundle entry, and editing that entry changes both messages.
   */
  static final String ERR_LOC_READ_LOCAL_DIR_KEY = ERR_PREFIX + "LocalFileReadError";
  static final String ERR_LOC_READ_LOCAL_KEY = ERR_PREFIX + "LocalFileReadError";
  static final String ERR_LOC_PATH_NO_WRITE_PERMS_KEY = ERR_PREFIX + "NoWritePermsForPath";
  static final String ERR_LOC_PATH_NO_READ_PERMS_KEY = ERR_PREFIX + "NoReadPermsForPath";
  static final String ERR_REMOTE_FILE_CREATE_KEY = ERR_PREFIX + "RemoteFileCreateError";
  static final String ERR_REMOTE_FILE_GET_KEY = ERR_PREFIX + "RemoteFileGetError";
  static final String ERR_LOCAL_FILE_GET_KEY = ERR_PREFIX + "LocalFileGetError";
  static final String ERR_LOC_HTTP_OPEN_URL_KEY= ERR_PREFIX + "HttpUrlOpenError";
  /**
   * The plain and the "Ui" variants are distinct entries ("ERR_PrefCredNotSet" and
   * "ERR_PrefCredNotSetUi"), so the two can word the same condition differently.
   */
  static final String ERR_PREF_CRED_NOT_SET_KEY = ERR_PREFIX + "PrefCredNotSet";
  static final String ERR_PREF_CRED_NOT_SET_UI_KEY = ERR_PREFIX + "PrefCredNotSetUi";
  static final String ERR_UNABLE_TO_ACCESS_LOC_KEY = ERR_PREFIX + "UnableAccessLoc";
  /**
   * Unlike most error keys, the part after the prefix starts in lowercase, giving
   * "ERR_credNotGlobal". Keys are used exactly as built, so the bundle entry must keep this
   * spelling.
   */
  static final String ERR_CRED_NOT_GLOBAL_KEY = ERR_PREFIX + "credNotGlobal";
  static final String ERR_CRED_NOT_NAMEDCRED_KEY = ERR_PREFIX + "credNotNamedCred";
  static final String ERR_DEACTIVATE_LAST_UPLOAD_LOC_KEY = ERR_PREFIX + "UnableDelLastUploadLoc";
  static final String ERR_NO_ACTIVE_LOC_DFLT_PLUGIN_KEY = ERR_PREFIX + "NoActiveDfltPluginLoc";
  static final String ERR_CRED_NOT_FOUND_KEY = ERR_PREFIX + "CredNotFound";
  static final String ERR_NO_VIEW_PRIV_ON_CRED_KEY = ERR_PREFIX + "NoViewPrivOnCred";
  static final String ERR_INVALID_HTTP_PATH_KEY = ERR_PREFIX + "InvalidHttpUrl";
  static final String ERR_INVALID_LOC_HOST_KEY = ERR_PREFIX + "InvalidLocHost";
  static final String ERR_INVALID_CONTEXT_KEY = ERR_PREFIX + "InvalidContext";
  /**
   * These audit keys follow the same pattern. For example, ERR_DELAUDIT_KEY folds to
   * "ERR_DeleteAudit" and ERR_PURGEAUDIT_KEY to "ERR_PurgeAudit".
   */
  static final String ERR_DELAUDIT_KEY = ERR_PREFIX + "DeleteAudit";
  static final String ERR_MOVEAUDIT_KEY = ERR_PREFIX + "MoveAudit";
  static final String ERR_DELFLDRAUDIT_KEY = ERR_PREFIX + "DeleteFolderAudit";
  static final String ERR_ADDLOCAUDIT_KEY = ERR_PREFIX + "AddLocAudit";
  static final String ERR_DELLOCAUDIT_KEY = ERR_PREFIX + "DelLocAudit";
  static final String ERR_PURGEAUDIT_KEY = ERR_PREFIX + "PurgeAudit";
  static final String ERR_COMPTYPEINIT_KEY = ERR_PREFIX + "InitComponentType";
  static final String ERR_FILESIZE_NOT_MATCH_AFTER_UPL_KEY = ERR_PREFIX + "FileSizeNotMatchAfterUpload";
  static final String ERR_SRC_FS_NOT_HAVING_VALID_SL_KEY = ERR_PREFIX + "SrcFCNotHavingValidLoc";
  /**
   * These four credential keys also start in lowercase after the prefix, for example
   * "ERR_cantGetCredFromRef" and "ERR_credValidFailSimp".
   */
  static final String ERR_CANT_GET_CRED_KEY = ERR_PREFIX + "cantGetCredFromRef";
  static final String ERR_BASIC_VALID_CRED_KEY = ERR_PREFIX + "basicValidCred";
  static final String ERR_CRED_VALID_FAIL_KEY = ERR_PREFIX + "credValidFail";
  static final String ERR_CRED_VALID_FAIL_SIMP_KEY = ERR_PREFIX + "credValidFailSimp";

  /**
   * Size-unit labels, one per unit from bytes to gigabytes; each gets a public ResourceKey near
   * the end of the class.
   */
  static final String BYTES_LBL_KEY = LBL_PREFIX + "bytes";
  static final String KB_LBL_KEY = LBL_PREFIX + "kilobytes";
  static final String MB_LBL_KEY = LBL_PREFIX + "megabytes";
  static final String GB_LBL_KEY = LBL_PREFIX + "gigabytes";
  /**
   * Job-type display-name keys. Each folds to LBL_ plus a name ending in "Jobtype", for example
   * "LBL_PurgeJobtype". Not every one has a public wrapper: LBL_FT_JOBTYPE_DISP_NAME_KEY gets none
   * in this class.
   */
  static final String LBL_PURGE_JOBTYPE_DISP_NAME_KEY = LBL_PREFIX + "PurgeJobtype";
  static final String LBL_PURGE_PLUGINS_JOBTYPE_DISP_NAME_KEY = LBL_PREFIX + "PurgePluginsJobtype";
  static final String LBL_IMPORT_JOBTYPE_DISP_NAME_KEY = LBL_PREFIX + "ImportJobtype";
  static final String LBL_EXPORT_JOBTYPE_DISP_NAME_KEY = LBL_PREFIX + "ExportJobtype";
  static final String LBL_RECONFIG_JOBTYPE_DISP_NAME_KEY = LBL_PREFIX + "ReconfigJobtype";
  static final String LBL_MIGRATE_JOBTYPE_DISP_NAME_KEY = LBL_PREFIX + "MigrateJobtype";
  static final String LBL_UPLOAD_JOBTYPE_DISP_NAME_KEY = LBL_PREFIX + "UploadJobtype";
  static final String LBL_STAGE_JOBTYPE_DISP_NAME_KEY = LBL_PREFIX + "StageJobtype";
  static final String LBL_MRS_JOBTYPE_DISP_NAME_KEY = LBL_PREFIX + "RegisterMetadataJobtype";
  static final String LBL_LOCSTATSREFRESH_JOBTYPE_DISP_NAME_KEY = LBL_PREFIX + "RefreshLocationStatsJobtype";
  static final String LBL_FT_JOBTYPE_DISP_NAME_KEY = LBL_PREFIX + "FileTransferJobtype";
  /**
   * Step-label keys keep a "STEP_" segment after the prefix, and none of them is wrapped in a
   * ResourceKey here. Being package-private, they are reachable by name only from classes in
   * oracle.sysman.swlib.common, and a key is built only if such a class uses the raw string.
   */
  static final String LBL_STEP_SET_PARAMS = LBL_PREFIX + "STEP_setParams";
  static final String LBL_STEP_CREATE_SRC_PATH_NON_HOST = LBL_PREFIX + "STEP_createSrcPathNonHost";
  static final String LBL_STEP_CREATE_SRC_PATH_FOR_HOST = LBL_PREFIX + "STEP_createSrcPathForHost";
  static final String LBL_STEP_STAGE_HTTP_FILE_ENTRY = LBL_PREFIX + "STEP_stageHttpFileEntry";
  static final String LBL_STEP_STAGE_AGENT_FILE_ENTRY = LBL_PREFIX + "STEP_stageAgentFileEntry";
  static final String LBL_STEP_STAGE_EXT_AGENT_FILE_ENTRY = LBL_PREFIX + "STEP_stageExtAgentFileEntry";
  static final String LBL_STEP_STAGE_OMS_FILE_ENTRY = LBL_PREFIX + "STEP_stageOmsFileEntry";
  static final String LBL_STEP_CREATE_DIR_FOR_MOUNT_NON_HOST = LBL_PREFIX + "STEP_createDirForMountNonHost";
  static final String LBL_STEP_MOUNT_STAGE_NFS_NON_HOST = LBL_PREFIX + "STEP_mountStageNFSNonHost";
  static final String LBL_STEP_LINK_FILE_NON_HOST = LBL_PREFIX + "STEP_linkFileNonHost";
  static final String LBL_STEP_UNLINK_FILE_NON_HOST = LBL_PREFIX + "STEP_unlinkFileNonHost";
  static final String LBL_STEP_UNMOUNT_NFS_FOR_NON_HOST = LBL_PREFIX + "STEP_unmountNFSForNonHost";
  static final String LBL_STEP_CREATE_DIR_FOR_MOUNT_HOST = LBL_PREFIX + "STEP_createDirForMountHost";
  static final String LBL_STEP_MOUNT_STAGE_NFS_FOR_HOST = LBL_PREFIX + "STEP_mountStageNFSForHost";
  static final String LBL_STEP_LINK_FILE_FOR_HOST = LBL_PREFIX + "STEP_linkFileForHost";
  static final String LBL_STEP_UNLINK_FILE_FOR_HOST = LBL_PREFIX + "STEP_unlinkFileForHost";
  static final String LBL_STEP_UNMOUNT_NFS_FOR_HOST = LBL_PREFIX + "STEP_unmountNFSForHost";
  static final String LBL_STEP_TRANSFERALL_KEY = LBL_PREFIX + "STEP_transferAll";
  /**
   * The key text is "LBL_STEP_DFT", taken exactly as written.
   */
  static final String LBL_STEP_DFT_KEY = LBL_PREFIX + "STEP_DFT";
  static final String LBL_STEP_TRANSFER_PREREQ_KEY = LBL_PREFIX + "STEP_transferPrereq";
  static final String LBL_STEP_ADAPTOR_KEY = LBL_PREFIX + "STEP_adaptor";
  static final String LBL_STEP_TRANSFEROPERSWITCH_KEY = LBL_PREFIX + "STEP_transferOperSwitch";
  static final String LBL_STEP_TXFRONE_KEY = LBL_PREFIX + "STEP_txfrOne";
  static final String LBL_STEP_WAIT_KEY = LBL_PREFIX + "STEP_wait";
  static final String LBL_STEP_WAITFORCACHEPOPULATION_KEY = LBL_PREFIX + "STEP_waitForCachePopulation";
  static final String LBL_STEP_TXFRANDFALLBACKS_KEY = LBL_PREFIX + "STEP_txfrAndFallbacks";
  static final String LBL_STEP_FIRSTATTEMPT_KEY = LBL_PREFIX + "STEP_firstAttempt";
  static final String LBL_STEP_DOTXFR_KEY = LBL_PREFIX + "STEP_doTxfr";
  static final String LBL_STEP_SUCCESSOFDOTXFR_KEY = LBL_PREFIX + "STEP_successOfdoTxfr";
  static final String LBL_STEP_ASYNCHANDLESUCCESSTXFR_KEY = LBL_PREFIX + "STEP_asyncHandleSuccessTxfr";
  static final String LBL_STEP_ERROROFDOTXFR_KEY = LBL_PREFIX + "STEP_errorOfdoTxfr";
  static final String LBL_STEP_ASYNCHANDLEERRORTXFR_KEY = LBL_PREFIX + "STEP_asyncHandleErrorTxfr";
  static final String LBL_STEP_FALLBACK1ANDABOVEEO_KEY = LBL_PREFIX + "STEP_fallback1AndAboveEo";
  static final String LBL_STEP_FALLBACK1ANDABOVESWITCH_KEY = LBL_PREFIX + "STEP_fallback1AndAboveSwitch";
  static final String LBL_STEP_FALLBACK1ANDABOVE_KEY = LBL_PREFIX + "STEP_fallback1AndAbove";
  static final String LBL_STEP_FALLBACK1_KEY = LBL_PREFIX + "STEP_fallback1";
  static final String LBL_STEP_FALLBACK1TOCACHE_KEY = LBL_PREFIX + "STEP_fallback1ToCache";
  static final String LBL_STEP_FALLBACK1TOCACHEDOTXFR_KEY = LBL_PREFIX + "STEP_fallback1ToCacheDoTxfr";
  static final String LBL_STEP_ERROROFFALLBACK1TOCACHE_KEY = LBL_PREFIX + "STEP_errorOfFallback1ToCache";
  static final String LBL_STEP_SUCCESSOFFALLBACK1TOCACHE_KEY = LBL_PREFIX + "STEP_successOfFallback1ToCache";
  static final String LBL_STEP_ERROROFFALLBACK1TOTGT_KEY = LBL_PREFIX + "STEP_errorOfFallback1ToTgt";
  static final String LBL_STEP_SUCCESSOFFALLBACK1TOTGT_KEY = LBL_PREFIX + "STEP_successOfFallback1ToTgt";
  static final String LBL_STEP_FALLBACK2TOTGTDOTXFR_KEY = LBL_PREFIX + "STEP_fallback2ToTgtDoTxfr";
  static final String LBL_STEP_SUCCESSOFFALLBACK2TOTGT_KEY = LBL_PREFIX + "STEP_successOfFallback2ToTgt";
  static final String LBL_STEP_ERROROFFALLBACK2TOTGT_KEY = LBL_PREFIX + "STEP_errorOfFallback2ToTgt";
  static final String LBL_STEP_FALLBACK1TOTGT_DOTXFR_KEY = LBL_PREFIX + "STEP_fallback1ToTgtDoTxfr";
  static final String LBL_STEP_FALLBACK1TOTGT_KEY = LBL_PREFIX + "STEP_fallback1ToTgt";
  static final String LBL_STEP_FALLBACK2TOTGT_KEY = LBL_PREFIX + "STEP_fallback2ToTgt";
  static final String LBL_STEP_STAGEHTTPFILES_KEY = LBL_PREFIX + "STEP_stageHttpFiles";
  static final String LBL_STEP_HTTPOPERSWITCH_KEY = LBL_PREFIX + "STEP_httpOperSwitch";
  static final String LBL_STEP_STAGEHTTPFILEENTRIES_KEY = LBL_PREFIX + "STEP_stageHTTPFileEntries";
  static final String LBL_STEP_STAGEEXAGTFILES_KEY = LBL_PREFIX + "STEP_stageExagtFiles";
  static final String LBL_STEP_EXAGTOPERSWITCH_KEY = LBL_PREFIX + "STEP_exagtOperSwitch";
  static final String LBL_STEP_STAGEEXAGTFILEENTRIES_KEY = LBL_PREFIX + "STEP_stageEXAGTFileEntries";
  /**
   * The NFS step keys come in both host and non-host forms higher up, while these switch and
   * handling steps have a single key each.
   */
  static final String LBL_STEP_NFSREQUIREDSWITCH_KEY = LBL_PREFIX + "STEP_nfsRequiredSwitch";
  static final String LBL_STEP_NFSONLYIFREQUIRED_KEY = LBL_PREFIX + "STEP_nfsOnlyIfRequired";
  static final String LBL_STEP_HANDLENFS_KEY = LBL_PREFIX + "STEP_handleNfs";
  static final String LBL_STEP_NFSOPERSWITCH_KEY = LBL_PREFIX + "STEP_nfsOperSwitch";
  static final String LBL_STEP_MOUNTANDLINK_KEY = LBL_PREFIX + "STEP_mountAndLink";
  static final String LBL_STEP_MOUNTNFSFILESETS_KEY = LBL_PREFIX + "STEP_mountNFSFileSets";
  static final String LBL_STEP_LINKNFSFILEENTRIES_KEY = LBL_PREFIX + "STEP_linkNFSFileEntries";
  static final String LBL_STEP_UNSTAGENFS_KEY = LBL_PREFIX + "STEP_unstageNFS";
  static final String LBL_STEP_SUMMARY_KEY = LBL_PREFIX + "STEP_summary";
  static final String LBL_STEP_PLUGINS_PURGE_KEY = LBL_PREFIX + "STEP_PLUGINS_PURGE";
  /**
   * Error keys resume here after the step labels and again use ERR_PREFIX, for example
   * "ERR_NoSuchTarget".
   */
  static final String ERR_NO_SUCH_TGT_KEY = ERR_PREFIX + "NoSuchTarget";
  static final String ERR_TGT_VALIDATE_KEY = ERR_PREFIX + "TargetValidateError";
  static final String ERR_INSUFFICIENT_SPACE_TO_STAGE_KEY = ERR_PREFIX + "InsuffSpaceToStg";
  static final String ERR_STG_DIR_DOES_NOT_EXIST_KEY = ERR_PREFIX + "StgDirNotExist";
  static final String ERR_STG_FILE_NOT_READY_KEY = ERR_PREFIX + "StgFileNotReady";
  static final String ERR_STG_FILE_NOT_EXIST_KEY = ERR_PREFIX + "StgFileEntryNotExist";
  /**
   * The text after the prefix starts in lowercase, giving "ERR_checkQuotaExhausted".
   */
  static final String ERR_CHK_QTA_EXH_KEY = ERR_PREFIX + "checkQuotaExhausted";

  /**
   * This key uses no prefix at all, so its text is exactly "SWLIB_LOCATIONS" and the bundle entry
   * must carry that bare name.
   */
  static final String LBL_SWLIB_LOCATIONS_KEY =  "SWLIB_LOCATIONS";
  /**
   * These three keys are written as full literals rather than LBL_PREFIX + "...". They match the
   * prefixed form today, but a change to LBL_PREFIX would not reach them.
   */
  static final String LBL_QUOTA_MANAGED_COMP_KEY = "LBL_QUOTA_MANAGED_COMP";
  static final String LBL_SWLIB_LOCATIONS_MEMORY_KEY = "LBL_SWLIB_LOCATIONS_MEMORY";
  static final String LBL_QUOTA_MANAGED_ENTITY_KEY = "LBL_QUOTA_MANAGED_ENTITY";
  static final String LBL_LOC_DISK_USG_UG_KEY = "LBL_LOC_DISK_USG_UG";
  /**
   * Error keys can appear among the label keys; the prefix, not the position, decides the text,
   * here "ERR_checksumMismatch".
   */
  static final String ERR_CKSUM_MISMATCH_KEY = ERR_PREFIX + "checksumMismatch";
  /**
   * These quota keys have no prefix, so the texts are exactly "QUOTA_PK_LOC_NAME",
   * "QUOTA_STORAGE_TYPE" and "QUOTA_TENANT_NAME". Their public wrappers further down drop the
   * "_PRIMARY" segment from the field name but wrap these same keys.
   */
  static final String  LBL_QUOTA_LOC_NAME_PRIMARY_KEY = "QUOTA_PK_LOC_NAME";
  static final String  LBL_QUOTA_STORAGE_TYPE_PRIMARY_KEY = "QUOTA_STORAGE_TYPE";
  static final String  LBL_QUOTA_TENANT_NAME_PRIMARY_KEY = "QUOTA_TENANT_NAME";
  /**
   * The part after the prefix is upper case with underscores, giving "ERR_PAASTGT_FOR_REFLOC_ERR",
   * and it is used exactly as built.
   */
  static final String ERR_PAASTGT_FOR_REFLOC_ERR_KEY = ERR_PREFIX + "PAASTGT_FOR_REFLOC_ERR";

  /**
   * Each public constant wraps one key from above in a new CommonMsgID, created in textual order
   * during static initialization. Because COMMON_LOCALIZER is declared earlier, it is already
   * assigned when these instances are built.
   */
  public static final ResourceKey  ERR_DUP_LOC_NAME  =
    new CommonMsgID (ERR_DUP_LOC_NAME_KEY);

  public static final ResourceKey  ERR_DUP_LOC_PATH  =
    new CommonMsgID (ERR_DUP_LOC_PATH_KEY);

  public static final ResourceKey  ERR_HOST_PATH_EXISTS_EXTAG  =
    new CommonMsgID (ERR_HOST_PATH_EXISTS_EXTAG_KEY);

  public static final ResourceKey  ERR_HOST_PATH_EXISTS_AG  =
    new CommonMsgID (ERR_HOST_PATH_EXISTS_AG_KEY);

  public static final ResourceKey  ERR_DUP_LOC_PATH_IN_DIFF_STRG =
    new CommonMsgID (ERR_DUP_LOC_PATH_IN_DIFF_STRG_KEY);
  /**
   * The "starts with" overlap case has its own instance, so callers can report it apart from the
   * exact duplicate above.
   */
  public static final ResourceKey  ERR_STARTS_WITH_LOC_PATH_IN_DIFF_STRG =
    new CommonMsgID (ERR_STARTS_WITH_LOC_PATH_IN_DIFF_STRG_KEY);
  public static final ResourceKey  ERR_INVALID_LOC_NAME  =
    new CommonMsgID (ERR_INVALID_LOC_NAME_KEY);

  public static final ResourceKey  ERR_INVALID_LOC_PATH  =
    new CommonMsgID (ERR_INVALID_LOC_PATH_KEY);

  public static final ResourceKey  ERR_INVALID_LOC_PATH_SYNTAX  =
    new CommonMsgID (ERR_INVALID_LOC_PATH_SYNTAX_KEY);

  public static final ResourceKey  ERR_INVALID_WIN_LOC_PATH_SYNTAX  =
      new CommonMsgID (ERR_INVALID_WIN_LOC_PATH_SYNTAX_KEY);
  public static final ResourceKey  ERR_INVALID_WIN_LOC_PATH_SYNTAX2  =
      new CommonMsgID (ERR_INVALID_WIN_LOC_PATH_SYNTAX2_KEY);
  /**
   * Temporary location paths get their own error instance, separate from ERR_INVALID_LOC_PATH,
   * even though both are about invalid paths.
   */
  public static final ResourceKey  ERR_INVALID_TEMP_LOC_PATH  =
      new CommonMsgID (ERR_INVALID_TEMP_LOC_PATH_KEY);

  public static final ResourceKey  ERR_LOC_PATH_NOT_VALID_DIR  =
    new CommonMsgID (ERR_LOC_PATH_NOT_VALID_DIR_KEY);

  public static final ResourceKey  ERR_LOC_WRITE_LOCAL  =
    new CommonMsgID (ERR_LOC_WRITE_LOCAL_KEY);

  /**
   * Wraps the shared "ERR_LocalFileReadError" key, so this constant shows the same text that a
   * lookup by ERR_LOC_READ_LOCAL_KEY would reach.
   */
  public static final ResourceKey  ERR_LOC_READ_LOCAL_DIR  =
    new CommonMsgID (ERR_LOC_READ_LOCAL_DIR_KEY);

  public static final ResourceKey  ERR_LOC_PATH_NO_WRITE_PERMS =
    new CommonMsgID (ERR_LOC_PATH_NO_WRITE_PERMS_KEY);

  public static final ResourceKey  ERR_LOC_PATH_NO_READ_PERMS =
    new CommonMsgID (ERR_LOC_PATH_NO_READ_PERMS_KEY);

  public static final ResourceKey  ERR_REMOTE_FILE_CREATE  =
    new CommonMsgID (ERR_REMOTE_FILE_CREATE_KEY);

  public static final ResourceKey  ERR_REMOTE_FILE_GET  =
    new CommonMsgID (ERR_REMOTE_FILE_GET_KEY);

  public static final ResourceKey  ERR_LOCAL_FILE_GET  =
    new CommonMsgID (ERR_LOCAL_FILE_GET_KEY);

  public static final ResourceKey  ERR_LOC_HTTP_OPEN_URL  =
    new CommonMsgID (ERR_LOC_HTTP_OPEN_URL_KEY);

  public static final ResourceKey  ERR_PREF_CRED_NOT_SET  =
    new CommonMsgID (ERR_PREF_CRED_NOT_SET_KEY);
  /**
   * The UI variant wraps "ERR_PrefCredNotSetUi", letting a caller pick the wording that fits where
   * the message is shown.
   */
  public static final ResourceKey  ERR_PREF_CRED_NOT_SET_UI  =
    new CommonMsgID (ERR_PREF_CRED_NOT_SET_UI_KEY);

  public static final ResourceKey  ERR_UNABLE_TO_ACCESS_LOC  =
    new CommonMsgID (ERR_UNABLE_TO_ACCESS_LOC_KEY);

  public static final ResourceKey  ERR_CRED_NOT_GLOBAL  =
    new CommonMsgID (ERR_CRED_NOT_GLOBAL_KEY);
  public static final ResourceKey  ERR_CRED_NOT_NAMEDCRED  =
    new CommonMsgID (ERR_CRED_NOT_NAMEDCRED_KEY);

  public static final ResourceKey  ERR_DEACTIVATE_LAST_UPLOAD_LOC  =
    new CommonMsgID (ERR_DEACTIVATE_LAST_UPLOAD_LOC_KEY);

  public static final ResourceKey  ERR_NO_ACTIVE_LOC_DFLT_PLUGIN  =
    new CommonMsgID (ERR_NO_ACTIVE_LOC_DFLT_PLUGIN_KEY);

  public static final ResourceKey  ERR_CRED_NOT_FOUND  =
    new CommonMsgID (ERR_CRED_NOT_FOUND_KEY);

  public static final ResourceKey  ERR_NO_VIEW_PRIV_ON_CRED  =
    new CommonMsgID (ERR_NO_VIEW_PRIV_ON_CRED_KEY);

  public static final ResourceKey  ERR_INVALID_HTTP_PATH  =
    new CommonMsgID (ERR_INVALID_HTTP_PATH_KEY);

  public static final ResourceKey  ERR_INVALID_LOC_HOST  =
    new CommonMsgID (ERR_INVALID_LOC_HOST_KEY);

  /**
   * Job-type labels start here; each wraps an "LBL_...Jobtype" key, for example
   * LBL_STAGE_JOBTYPE_DISP_NAME wraps "LBL_StageJobtype".
   */
  public static final ResourceKey LBL_STAGE_JOBTYPE_DISP_NAME =
    new CommonMsgID(LBL_STAGE_JOBTYPE_DISP_NAME_KEY);

  public static final ResourceKey LBL_UPLOAD_JOBTYPE_DISP_NAME =
    new CommonMsgID(LBL_UPLOAD_JOBTYPE_DISP_NAME_KEY);

  public static final ResourceKey LBL_MIGRATE_JOBTYPE_DISP_NAME =
    new CommonMsgID(LBL_MIGRATE_JOBTYPE_DISP_NAME_KEY);

  public static final ResourceKey LBL_RECONFIG_JOBTYPE_DISP_NAME =
    new CommonMsgID(LBL_RECONFIG_JOBTYPE_DISP_NAME_KEY);

  public static final ResourceKey LBL_IMPORT_JOBTYPE_DISP_NAME  =
    new CommonMsgID (LBL_IMPORT_JOBTYPE_DISP_NAME_KEY);

  public static final ResourceKey LBL_EXPORT_JOBTYPE_DISP_NAME  =
    new CommonMsgID (LBL_EXPORT_JOBTYPE_DISP_NAME_KEY);

  public static final ResourceKey LBL_PURGE_JOBTYPE_DISP_NAME  =
    new CommonMsgID (LBL_PURGE_JOBTYPE_DISP_NAME_KEY);

  public static final ResourceKey LBL_PURGE_PLUGINS_JOBTYPE_DISP_NAME  =
    new CommonMsgID (LBL_PURGE_PLUGINS_JOBTYPE_DISP_NAME_KEY);

  public static final ResourceKey LBL_MRS_JOBTYPE_DISP_NAME  =
    new CommonMsgID (LBL_MRS_JOBTYPE_DISP_NAME_KEY);
  public static final ResourceKey LBL_LOCSTATSREFRESH_JOBTYPE_DISP_NAME =
    new CommonMsgID(LBL_LOCSTATSREFRESH_JOBTYPE_DISP_NAME_KEY);
  /**
   * Wraps the unprefixed key "SWLIB_LOCATIONS", unlike its neighbours, whose texts begin with
   * "LBL_".
   */
  public static final ResourceKey LBL_SWLIB_LOCATIONS =
    new CommonMsgID (LBL_SWLIB_LOCATIONS_KEY);
  public static final ResourceKey LBL_QUOTA_MANAGED_COMP =
    new CommonMsgID (LBL_QUOTA_MANAGED_COMP_KEY);
  public static final ResourceKey LBL_SWLIB_LOCATIONS_MEMORY =
    new CommonMsgID (LBL_SWLIB_LOCATIONS_MEMORY_KEY);
  public static final ResourceKey LBL_QUOTA_MANAGED_ENTITY =
    new CommonMsgID (LBL_QUOTA_MANAGED_ENTITY_KEY);
  public static final ResourceKey LBL_LOC_DISK_USG_UG =
    new CommonMsgID (LBL_LOC_DISK_USG_UG_KEY);
  /**
   * These three wrap the unprefixed quota keys; for example, LBL_QUOTA_TENANT_NAME resolves
   * through "QUOTA_TENANT_NAME".
   */
  public static final ResourceKey LBL_QUOTA_LOC_NAME =
    new CommonMsgID (LBL_QUOTA_LOC_NAME_PRIMARY_KEY);
  public static final ResourceKey LBL_QUOTA_STORAGE_TYPE =
    new CommonMsgID (LBL_QUOTA_STORAGE_TYPE_PRIMARY_KEY);
  public static final ResourceKey LBL_QUOTA_TENANT_NAME =
    new CommonMsgID (LBL_QUOTA_TENANT_NAME_PRIMARY_KEY);

  /**
   * Unit labels for sizes; for example, GB_LBL wraps "LBL_gigabytes" and KB_LBL wraps
   * "LBL_kilobytes".
   */
  public static final ResourceKey BYTES_LBL =
      new CommonMsgID(BYTES_LBL_KEY);
  public static final ResourceKey KB_LBL =
      new CommonMsgID(KB_LBL_KEY);
  public static final ResourceKey MB_LBL =
      new CommonMsgID(MB_LBL_KEY);
  public static final ResourceKey GB_LBL =
      new CommonMsgID(GB_LBL_KEY);

  public static final ResourceKey  ERR_INVALID_CONTEXT  =
    new CommonMsgID (ERR_INVALID_CONTEXT_KEY);

  /**
   * The audit error instances wrap the keys built from ERR_DELAUDIT_KEY through
   * ERR_PURGEAUDIT_KEY. Each one resolves, for example, to "ERR_MoveAudit" for ERR_MOVEAUDIT.
   */
  public static final ResourceKey ERR_DELAUDIT =
    new CommonMsgID(ERR_DELAUDIT_KEY);
  public static final ResourceKey ERR_MOVEAUDIT =
    new CommonMsgID(ERR_MOVEAUDIT_KEY);
  public static final ResourceKey ERR_DELFLDRAUDIT =
    new CommonMsgID(ERR_DELFLDRAUDIT_KEY);

  public static final ResourceKey ERR_ADDLOCAUDIT =
    new CommonMsgID(ERR_ADDLOCAUDIT_KEY);
  public static final ResourceKey ERR_DELLOCAUDIT =
    new CommonMsgID(ERR_DELLOCAUDIT_KEY);
  public static final ResourceKey ERR_PURGEAUDIT =
    new CommonMsgID(ERR_PURGEAUDIT_KEY);

  public static final ResourceKey ERR_COMPTYPEINIT =
    new CommonMsgID(ERR_COMPTYPEINIT_KEY);

  public static final ResourceKey  ERR_FILESIZE_NOT_MATCH_AFTER_UPL =
    new CommonMsgID(ERR_FILESIZE_NOT_MATCH_AFTER_UPL_KEY);
  /**
   * The target and staging errors wrap the keys defined after the step labels. For example,
   * ERR_STG_FILE_NOT_EXIST wraps "ERR_StgFileEntryNotExist" even though its field name says FILE
   * rather than FILE_ENTRY.
   */
  public static final ResourceKey  ERR_TGT_VALIDATE =
    new CommonMsgID(ERR_TGT_VALIDATE_KEY);
  public static final ResourceKey  ERR_NO_SUCH_TGT =
    new CommonMsgID(ERR_NO_SUCH_TGT_KEY);
  public static final ResourceKey  ERR_INSUFFICIENT_SPACE_TO_STAGE =
    new CommonMsgID(ERR_INSUFFICIENT_SPACE_TO_STAGE_KEY);
  public static final ResourceKey  ERR_STG_DIR_DOES_NOT_EXIST =
    new CommonMsgID(ERR_STG_DIR_DOES_NOT_EXIST_KEY);

  public static final ResourceKey  ERR_STG_FILE_NOT_READY =
    new CommonMsgID(ERR_STG_FILE_NOT_READY_KEY);

  public static final ResourceKey  ERR_STG_FILE_NOT_EXIST =
    new CommonMsgID(ERR_STG_FILE_NOT_EXIST_KEY);

  public static final ResourceKey  ERR_CHK_QTA_EXH =
    new CommonMsgID(ERR_CHK_QTA_EXH_KEY);
  public static final ResourceKey  ERR_SRC_FS_NOT_HAVING_VALID_SL =
    new CommonMsgID(ERR_SRC_FS_NOT_HAVING_VALID_SL_KEY);

  /**
   * The four credential-validation instances wrap the lowercase keys, such as
   * "ERR_cantGetCredFromRef", so the bundle entries must use that exact case.
   */
  public static final ResourceKey  ERR_CANT_GET_CRED =
    new CommonMsgID(ERR_CANT_GET_CRED_KEY);

  public static final ResourceKey  ERR_BASIC_VALID_CRED =
    new CommonMsgID(ERR_BASIC_VALID_CRED_KEY);

  public static final ResourceKey  ERR_CRED_VALID_FAIL =
    new CommonMsgID(ERR_CRED_VALID_FAIL_KEY);

  public static final ResourceKey  ERR_CRED_VALID_FAIL_SIMP =
    new CommonMsgID(ERR_CRED_VALID_FAIL_SIMP_KEY);

  public static final ResourceKey  ERR_CKSUM_MISMATCH =
    new CommonMsgID(ERR_CKSUM_MISMATCH_KEY);

  /**
   * The last public key, built like the others; any key added later should also come after
   * COMMON_LOCALIZER so static order keeps the localizer ready first.
   */
  public static final ResourceKey  ERR_PAASTGT_FOR_REFLOC_ERR =
    new CommonMsgID(ERR_PAASTGT_FOR_REFLOC_ERR_KEY);

  /**
   * Protected, so only subclasses and classes in this package can create keys. The constructor
   * checks nothing itself: a null or duplicate key string is passed on unchanged to ResourceKey.
   */
  protected CommonMsgID(String key)
  {
    // The key is stored through the base constructor; this class adds no fields of its own per
    // instance.
    super(key);
  }

  /**
   * Returns the same localizer for every instance, so every key of this class is resolved against
   * the bundle named by RSRC_BUNDLE. The method is not final, so a subclass could return a
   * different localizer and point its own keys at another bundle.
   */
  protected MessageLocalizer getMessageLocalizer()
  {
    // The field is static and is assigned once during class initialization, so every instance
    // shares one localizer, and none is created per call.
    return COMMON_LOCALIZER;
  }
}
