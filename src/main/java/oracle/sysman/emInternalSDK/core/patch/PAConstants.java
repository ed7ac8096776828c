/*
 * Holds the shared string keys, literal values and integer codes that the patch advisor code reads
 * as PAConstants.NAME. Every field is a public static final primitive or String literal, so it is
 * a compile-time constant that javac copies into each class that uses it. A changed value
 * therefore reaches those classes only after they are recompiled. Several names hold the same
 * text, such as "nodeName", "patchIDs" or "host", so any of those names reads or writes the same
 * key. The int codes come in groups whose values overlap, so an int is only meaningful when its
 * group is known.
 */
package oracle.sysman.emInternalSDK.core.patch;

/**
 Represents the Constants used by the patch advisor.
 */

public class PAConstants
{
    /**
     * Process type names in mixed case; String.equals is case-sensitive, so "patchstandalonedb"
     * would not match PROC_TYPE_PATCH_SADB.
     */
    public static final String  PROC_TYPE_PATCH_SADB        = "PatchStandaloneDB";
    public static final String  PROC_TYPE_PATCH_PREREQ    = "PatchPrerequisites";


    /**
     * Attribute key; the two component type values below contain spaces, so they must be compared
     * whole rather than split on whitespace.
     */
    public static final String  ATTR_COMPONENT_TYPE       = "componentType";

    public static final String  ORACLE_SW_UPDATE_COMP_TYPE = "Oracle Software Update";

    public static final String  OS_UPDATE_COMP_TYPE        = "OS Update";

    /**
     * Runtime data keys wrap a component tag in underscores; the same five components (OS, SADB,
     * RAC, CRS, ASM) also have PURPOSE_* values and *_PATCH codes below.
     */
    public static final String  RTDATA_OS_KEY               = "_OS_";
    public static final String  RTDATA_SADB_KEY             = "_SADB_";
    public static final String  RTDATA_RAC_KEY              = "_RAC_";
    public static final String  RTDATA_CRS_KEY              = "_CRS_";
    public static final String  RTDATA_ASM_KEY              = "_ASM_";

    public static final String  ATTR_PURPOSE              = "purpose";

    /**
     * Logger name given as a plain string rather than taken from a class, so renaming this package
     * does not change it.
     */
    public static final String PA_LOGGER                         =
      "oracle.sysman.pp.pa";

    /**
     * The three bundle class names are strings, so the compiler does not check them; if those
     * classes move, a lookup such as ResourceBundle.getBundle fails only at run time with
     * MissingResourceException.
     */
    public static final String PA_LOGGER_RB_CLASS                =
      "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg";

    public static final String PA_LOGGER_RB_ATTR_CLASS           =
      "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceAttrMsg";

    public static final String PA_RB_CLASS                       =
      "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorResourceMsg";

    public static final String  PURPOSE_UPGRADE_OPATCH            = "upgradeOpatch";

    /**
     * Stage and apply purposes come in pairs for OS, SADB, RAC, CRS, ASM, restart and AS (the AS
     * pair sits further down); SQL-apply purposes exist only for SADB, RAC, CRS and ASM.
     */
    public static final String  PURPOSE_STAGE_OS_PATCHES          = "stageOSPatches";
    public static final String  PURPOSE_APPLY_OS_PATCHES          = "applyOSPatches";
    public static final String  PURPOSE_STAGE_SADB_PATCHES        = "stageSADBPatches";
    public static final String  PURPOSE_APPLY_SADB_PATCHES        = "applySADBPatches";
    public static final String  PURPOSE_STAGE_RAC_PATCHES         = "stageRACPatches";
    public static final String  PURPOSE_APPLY_RAC_PATCHES         = "applyRACPatches";
    public static final String  PURPOSE_STAGE_CRS_PATCHES         = "stageCRSPatches";
    public static final String  PURPOSE_APPLY_CRS_PATCHES         = "applyCRSPatches";
    public static final String  PURPOSE_STAGE_ASM_PATCHES         = "stageASMPatches";
    public static final String  PURPOSE_APPLY_ASM_PATCHES         = "applyASMPatches";
    public static final String  PURPOSE_STAGE_RESTART_PATCHES     = "stageRestartPatches";
    public static final String  PURPOSE_APPLY_RESTART_PATCHES     = "applyRestartPatches";
    public static final String  PURPOSE_APPLY_SADB_SQL            = "applySADBSQL";
    public static final String  PURPOSE_APPLY_RAC_SQL             = "applyRACSQL";
    public static final String  PURPOSE_APPLY_CRS_SQL             = "applyCRSSQL";
    public static final String  PURPOSE_APPLY_ASM_SQL             = "applyASMSQL";

    /**
     * "runPreReq" is a prefix of "runPreReqStage", so startsWith("runPreReq") matches both; use
     * equals to tell the two purposes apart.
     */
    public static final String  PURPOSE_RUN_PRE_REQ               = "runPreReq";

    public static final String  PURPOSE_RUN_PRE_REQ_STAGE         = "runPreReqStage";

    public static final String  PURPOSE_STAGE_AS_PATCHES          = "stageASPatches";
    public static final String  PURPOSE_APPLY_AS_PATCHES          = "applyASPatches";

    /**
     * UNKNOWN_PATCH lies outside the patch kind range; ANY_PATCH through OH_LESS_TARGET_PATCH fill
     * 0 to 12 with no gaps, so a new kind added after them would take 13.
     */
    public static final int    UNKNOWN_PATCH                     = -1;

    public static final int    ANY_PATCH                         = 0;
    public static final int    OS_PATCH                          = 1;
    public static final int    SADB_PATCH                        = 2;
    public static final int    RAC_PATCH                         = 3;
    public static final int    CRS_PATCH                         = 4;
    public static final int    ASM_PATCH                         = 5;
    public static final int    AS_PATCH                          = 6;
    public static final int    OH_PATCH                          = 7;
    public static final int    RESTART_PATCH                     = 8;
    public static final int    DOWNLOAD_PATCH                    = 9;
    public static final int    CLUSTER_ASM_PATCH                 = 10;
    public static final int    FA_PATCH                          = 11;
    public static final int    OH_LESS_TARGET_PATCH              = 12;

    /**
     * OTHER shares -1 with UNKNOWN_PATCH, and STAGE_ONLY and PATCH_ONLY share 0 and 1 with
     * ANY_PATCH and OS_PATCH, so the value alone does not show which group an int came from.
     */
    public static final int    OTHER                             = -1;
    public static final int    STAGE_ONLY                        = 0;
    public static final int    PATCH_ONLY                        = 1;

    /**
     * This action group starts at 1, so RUN_PRE_REQ equals PATCH_ONLY and OS_PATCH; a switch
     * cannot take case labels from two of these groups, because two equal constant labels are a
     * compile error.
     */
    public static final int   RUN_PRE_REQ                         = 1;
    public static final int    STAGE_AND_PATCH                   = 2;
    public static final int    APPLY_SQL                         = 3;
    public static final int    OPATCH_UPGRADE                    = 4;

    /**
     * Numeric patch sources 0 to 2 list the same three sources, in the same order, as the
     * SW_LIB_PATCH_SRC, METALINK_PATCH_SRC and STAGED_PATCH_SRC strings; nothing here links the
     * two forms, so converting between them takes an explicit mapping.
     */
    public static final int    SRC_SWLIB                         = 0;
    public static final int    SRC_METALINK                      = 1;
    public static final int    SRC_STAGED_LOC                    = 2;

    /**
     * HOST_CRED_TYPE holds the same "host" text as HOST_TGT_TYPE and HOST_TARGET_TYPE, so equals
     * cannot tell a credential type from a target type.
     */
    public static final String  HOST_CRED_TYPE                    = "host";
    public static final String  HOME_CRED_TYPE                    = "home";

    /**
     * RAC_HOME_VAR_NAME holds the same "racHome" text as CRS_RAC_HOME_VAR_NAME, so in one map, a
     * put under either name replaces the value stored under the other.
     */
    public static final String  HOME_DIR_VAR_NAME              = "oraHome";
    public static final String  CLONE_HOME_DIR_VAR_NAME        = "cloneOraHome";
    public static final String  RAC_HOME_VAR_NAME              = "racHome";
    public static final String  ASM_HOME_VAR_NAME              = "asmHome";
    public static final String  HOME_TO_PATCH                  = "homeToPatch";

    public static final String  RAC_HOME_BEING_PATCHED                  = "racHomeBeingPatched";

    public static final String  ORACLE_SID                     = "oracleSid";
    public static final String  HOME_INSTANCES_VAR_NAME        = "instances";
    public static final String  ALL_INSTANCES_HOME             = "all_instances_home";
    public static final String  HOME_DB_INSTANCES_VAR_NAME     = "dbInstances";
    /**
     * Listener and SID lists have two keys each: these single-string names and the vector names
     * HOME_LISTENERS_VAR_NAME_VECT and HOME_SIDS_VAR_NAME_VECT; their texts differ, so both forms
     * can sit in one map.
     */
    public static final String  HOME_LISTENERS_VAR_NAME        = "ampSepLsnrs";
    public static final String  HOME_SIDS_VAR_NAME             = "ampSepSIDs";
    public static final String  HOME_COMMA_SEP_SIDS            = "commaSepSIDs";
    public static final String  HOME_COMMA_DB_NAMES            = "commaSepDBNames";
    public static final String  HOME_LISTENERS_VAR_NAME_VECT   = "dbListeners";
    public static final String  HOME_SIDS_VAR_NAME_VECT        = "dbSIDs";

    /**
     * Four distinct keys separate primary from physical lists and plain from RACDB lists; each
     * text is unique, so none of them overwrites another.
     */
    public static final String  HOME_COMMA_SEP_PRIMARY_SIDS     = "primaryDBSIDs";
    public static final String  HOME_COMMA_SEP_PHYSICAL_SIDS    = "physicalDBSIDs";
    public static final String  HOME_COMMA_SEP_PRIMARY_RACDB_SIDS    = "primaryRACDBSIDs";
    public static final String  HOME_COMMA_SEP_PHYSICAL_RACDB_SIDS    = "physicalRACDBSIDs";

    /**
     * COMPOSITE_TGT_NAME and INDIVIDUAL_TGT_NAME differ in text, so composite and individual
     * target name lists are kept apart.
     */
    public static final String COMPOSITE_TGT_NAME = "compositeTgtNames";
    public static final String INDIVIDUAL_TGT_NAME = "individualTgtNames";
    public static final String RELEASE_VERSION  = "releaseVersion";

    // Model version
    public static final String MODEL_VERSION = "ModelVersion";

    // cluster ASM TgtName;
    public static final String CLUSTER_ASM_TGT_NAME = "clusterASMTgtName";

    /**
     * "homeTargetVersion" is a different key from "homeVersion" (CRS_VER_VAR_NAME) and
     * "targetVersion" (TARGET_VERSION).
     */
    public static final String HOME_TARGET_VERSION_PAIR = "homeTargetVersion";
    public static final String CONFIG_JOB_TYPE = "ConfigurationCollection";

    /**
     * This upper-case value does not equal CRS_ROLLING_DP_SUBTYPE ("crs_rolling"), even under
     * equalsIgnoreCase, because of the extra "PATCH_" prefix.
     */
    public static final String  PATCH_CRS_ROLLING_DP_NAME   = "PATCH_CRS_ROLLING";

    /**
     * RAC_TARGET_LIST_NAME holds the same "uniqRACDB" text as RAC_OUTERMOST_TARGET, and
     * RAC_TARGET_MAP extends it to "uniqRACDBMap"; each outer list name below pairs with the inner
     * name that follows it.
     */
    public static final String RAC_TARGET_LIST_NAME            = "uniqRACDB";
    public static final String CLUSTER_ASM_TARGET_LIST_NAME    = "uniqClusterASM";
    public static final String OUTER_TARGET_LIST_NAME          = "hostBeingPatched" ;
    public static final String INNER_TARGET_LIST_NAME          = "homeBeingPatched";
    public static final String DB_HOME_BEING_PATCHED           = "dbHomeBeingPatched";
    public static final String PRIMARY_OUTER_TARGET_LIST_NAME  = "primaryHostsToPatch" ;
    public static final String PRIMARY_INNER_TARGET_LIST_NAME  = "primaryHostsForHome";
    public static final String STANDBY_OUTER_TARGET_LIST_NAME  = "standbyHostsToPatch" ;
    public static final String STANDBY_INNER_TARGET_LIST_NAME  = "standbyHostsForHome";

    // crs vars.
    public static final String CRS_VER_VAR_NAME        = "homeVersion";
    /**
     * CRS_NODENAME_VAR_NAME, CRS_RAC_NODENAME_VAR_NAME and NODE_NAME all hold "nodeName" and
     * address one slot; if one is changed, the other two no longer agree with it.
     */
    public static final String CRS_NODENAME_VAR_NAME   = "nodeName";
    public static final String CRS_REMOTE_NODES_VAR_NAME= "remoteNodes";

    //rac specific vars
    public static final String CRS_RAC_NODENAME_VAR_NAME   = "nodeName";        //same as that in crs.
    /**
     * "nodeNameVec" is a separate key from "nodeName", so the vector form and the single value can
     * coexist.
     */
    public static final String CRS_NODENAME_VECTOR_VAR_NAME   = "nodeNameVec";
    public static final String CRS_RACNAME_VAR_NAME    = "racDBName";
    public static final String CRS_RAC_REMOTE_NODES_VAR_NAME= "remoteRacNodes";
    public static final String CRS_RAC_HOME_VAR_NAME   = "racHome";

    /**
     * CRS_HOME_VAR_NAME holds the same "crsHome" text as CRS_HOME below, so either name reads the
     * same entry.
     */
    public static final String CRS_USER_VAR_NAME       = "crsUser";
    public static final String CRS_NAME_VAR_NAME       = "crsName";
    public static final String CRS_HOME_VAR_NAME       = "crsHome";

    //asm specific vars.
    public static final String ASM_TARGET_NAME_VAR_NAME = "asmTargetName";
    /**
     * ASM_TARGET_NAME_VAR_NAMES differs from ASM_TARGET_NAME_VAR_NAME only by a trailing "s",
     * which makes the two easy to swap by mistake.
     */
    public static final String ASM_TARGET_NAME_VAR_NAMES = "asmTargetNames";
    public static final String ASM_TARGET_HOME_VAR_NAME = "asmTargetHome";
    public static final String ASM_INSTANCE_NAME_VAR_NAME = "asmInstanceName";
    public static final String ASM_INSTANCE_SID_VAR_NAME = "asmInstanceSID";

    /**
     * The per-instance keys all begin with "racLocalInstance" and differ only in their suffix;
     * CRS_RAC_INSTANCE_DETAILS_VAR_NAME does not follow that pattern.
     */
    public static final String CRS_RAC_INSTANCE_NAMES_VAR_NAME = "racLocalInstanceNames";
    public static final String CRS_RAC_INSTANCE_TGT_NAMES_VAR_NAME =
                                                        "racLocalInstanceTgtNames";
    public static final String CRS_RAC_INSTANCE_HOMES_VAR_NAME =
                                                        "racLocalInstanceHomes";
    public static final String CRS_RAC_INSTANCE_SIDS_VAR_NAME =
                                                        "racLocalInstanceSids";
    public static final String CRS_RAC_INSTANCE_DETAILS_VAR_NAME =
                                                        "crsRACDetails";

    /**
     * Written as "final public static"; modifier order has no effect in Java, so this field is a
     * compile-time constant like the others.
     */
    final public static String PA_BLACKOUT_GUID_NAME   = "paBlackoutGuid";

    /**
     * Upper-case source strings; SW_LIB_PATCH_SRC is "SWLIB" with no underscore, so a test against
     * "SW_LIB" fails.
     */
    public static final String SW_LIB_PATCH_SRC  = "SWLIB";
    public static final String METALINK_PATCH_SRC= "METALINK";
    public static final String STAGED_PATCH_SRC  = "STAGEDLOC";

    /**
     * PATCH_IDS_VAR_NAME and PATCH_IDS_VECTOR both hold "patchIDs", while PATCH_COMPIDS_VAR_NAME
     * and PATCH_COMP_VAR_NAME hold different texts despite their similar names.
     */
    public static final String PATCH_IDS_VAR_NAME        = "patchIDs";
    public static final String PATCH_COMPIDS_VAR_NAME    = "patchCompositeIDs";
    public static final String PATCH_SRC_VAR_NAME        = "patchSrcs";
    public static final String PATCH_COMP_VAR_NAME       = "patchCompositeIdList";
    public static final String PATCH_DATA_VAR_NAME       = "patchData";
    public static final String PATCH_TYPE_VAR_NAME       = "patchType";
    public static final String PATCH_REL_VAR_NAME        = "patchVersion";
    public static final String PATCH_PROD_VAR_NAME       = "patchProduct";
    public static final String PATCH_PLAT_VAR_NAME       = "patchPlatform";

    /**
     * Standard media type strings for zip archives and XML documents.
     */
    public static final String PATCH_ZIP_FILE_TYPE       = "application/zip";
    public static final String PATCH_METADATA_TYPE       = "text/xml";
    /**
     * A suffix check with endsWith is case-sensitive: "123M.xml" ends with METADATA_XML_SUFFIX,
     * "123m.xml" does not, and BUNDLE_XML does not either.
     */
    public static final String METADATA_XML_SUFFIX       = "M.xml";
    /**
     * Each file suffix includes its leading dot, so joining "p1" and ZIP_FILE_SUFFIX gives
     * "p1.zip" with no extra separator.
     */
    public static final String ZIP_FILE_SUFFIX           = ".zip";
    public static final String TGZ_FILE_SUFFIX           = ".tgz";
    public static final String TXT_FILE_SUFFIX           = ".txt";
    public static final String BUNDLE_XML                = "bundle.xml";

    /**
     * SQL_SCRIPT_LOC_VAR_NAME and PATCH_SQL_SCRIPT_LOCATION both hold "sqlScript".
     */
    public static final String SQL_SCRIPT_LOC_VAR_NAME   = "sqlScript";

    public static final String PATCH_ACTION_VAR_NAME     = "actions";

    public static final String RAC_INFO_VAR_NAME                = "racInfo";
    public static final String RAC_UNQNAME_HOMES = "racUnqnameHomes";
    public static final String RACS_ON_CRS_NODE = "racsOnNode";
    public static final String PATCH_IDS_VECTOR          = "patchIDs";
    public static final String PATCH_IDS_VECTOR_PART     = "patchPartIDs";

    /**
     * "stageDir" and "replacedStageDir" are distinct keys, so the original and the replaced stage
     * locations are stored separately.
     */
    public static final String PATCH_STAGE_DIR_LOC       = "stageDir";
    public static final String PATCH_OH_REPLACED_STAGE_DIR_LOC = "replacedStageDir";
    public static final String PATCH_PAF_STAGING_LOCATION = "pafStagingLocn";
    public static final String PATCH_SQL_SCRIPT_LOCATION = "sqlScript";
    public static final String PATCH_TYPES_VECTOR        = "patchTypes";
    public static final String PATCH_RELEASES_VECTOR     = "patchReleases";
    public static final String PATCH_PRODUCTS_VECTOR     = "patchProducts";
    public static final String PATCH_PLATFORMS_VECTOR    = "patchPlatforms";
    /**
     * A token with a percent sign at each end; percent is not special in regular expressions, so
     * either String.replace or replaceAll swaps it literally.
     */
    public static final String PATCH_REPLACE_OH_STR      = "%oracle_home%";


    public static final String TARGET_FIRST_HOST = "firstHost";
    public static final String STANDBY_DB_NAME   = "standbyDatabase";
    public static final String IS_PHYSICAL_STANDBY   = "isPhysicalStandby";
    public static final String HAS_PATCH_ROOT_SCRIPT = "hasPatchRootScript";

    /**
     * Holds the same text as PATCH_SET_SUPPORT_PREREQ_CHECK below.
     */
    public static final String PATCHSET_SUPPORT_PREREQ_CHECK = "patchsetSupportPrereqCheck";

    public static final String ASM_INSTANCES = "asmInstances";
    public static final String IS_PATCHSET = "isPatchset";
    public static final String LISTENERS_VECT = "listenersVect";
    public static final String HOME_NOT_PATCHED = "homeNotPatched";
    /**
     * RAC_DB_HOME ("racDbName") and CRS_RACNAME_VAR_NAME ("racDBName") differ only in the case of
     * one letter, so in a case-sensitive map they are two different keys.
     */
    public static final String RAC_DB_HOME = "racDbName";
    public static final String CRS_HOME = "crsHome";
    public static final String TARGET_VERSION = "targetVersion";
    public static final String IS_SQL_HOST = "isSqlHost";
    public static final String SQL_DBS = "sqlDBs";
    public static final String SQL_SIDS = "sqlSIDs";


    // Property to hold the current rac OH type(shared or nonshared) and overall RAC home type
    // (shared, nonshared or mixture)
    public static final String CURR_RAC_OH_TYPE = "currRACOHType";
    /**
     * Separate keys keep the current RAC home type apart from the overall type described in the
     * comment above.
     */
    public static final String OVERALL_RAC_OH_TYPE = "overallRacOHType";


    // Vector to hold the RAC UnqNames on the host with different oracle homes
    public static final String LIST_RAC_INST = "list_rac_inst";


    // Opatch upgrade specific properties
    public static final String  OPATCH_UPGRADE_UI_ENABLED     = "isUpgradeOPatchUIStepEnabled";
    /**
     * The UI step flag and the step flag are distinct keys, so each can be set on its own.
     */
    public static final String  OPATCH_UPGRADE_ENABLED        = "isUpgradeStepEnabled";
    public static final String  OPATCH_UPGRADE_PATCH_ID       = "opatchUpgradePatchID";
    public static final String  OPATCH_UPGRADE_PATCH_DATA     = "opatchUpgradePatchData";
    public static final String  OPATCH_UPGRADE_PATCH_SRC      = "opatchUpgradePatchSrc";
    public static final String  PATCHLIST_TO_APPLY_VAR        = "patchListToApply";

    // OS Blackout specific variables
    public static final String  NODE_NAME                     = "nodeName";
    public static final String  RUN_ROOT_SCRIPT               = "runRootScript";
    /**
     * OS_NAME_WINDOWS and WINDOWS_OS both hold "Windows"; the Unix and Aix names are capitalised
     * the same way, so lower-case input does not match under equals.
     */
    public static final String OS_NAME_WINDOWS = "Windows";
    public static final String  TARGET_OS_NAME                = "TargetOSname";

    public static final String TARGET_OS_NAME_UNIX            = "Unix";
    public static final String TARGET_OS_NAME_AIX             = "Aix";


    // ASM patching variables
    public static final String ASM_SID_VAR_NAME               = "asmSID";
    /**
     * "listeners" is a separate key from "dbListeners" (HOME_LISTENERS_VAR_NAME_VECT).
     */
    public static final String HOME_LISTENERS_VAR_NAME_VECT2  = "listeners";


    /**
     * DB SIDs on an ASM home have three keys: a vector, an "ampSep" string and a "comSep" string;
     * each text is distinct.
     */
    public static final String DB_SIDS_FOR_ASM_VAR_NAME_VECT  = "dbSIDsForASM";
    public static final String DB_SIDS_FOR_ASM_VAR_NAME       = "ampSepDbSIDsForASM";
    public static final String DB_SIDS_FOR_ASM_VAR            = "comSepDbSIDsForASM";
    public static final String DB_INSTANCES_FOR_ASM_VAR_NAME_VECT  = "dbInstancesForASM";
    public static final String TARGET_OTHER_HOSTS            = "otherHosts";

    // OPatch upgrade
    public static final String USE_PREREQ_COMP = "usePrereqComp";

    /**
     * Joining PREREQ_COMP_PARENT, COMP_PATH_SEP and PREREQ_COMP gives "Patching/Oracle Patch
     * Prerequisite Checker/OUI_OPATCH".
     */
    public static final String PREREQ_COMP = "OUI_OPATCH";
    public static final String PREREQ_COMP_PARENT = "Patching/Oracle Patch Prerequisite Checker";
    public static final String COMPONENTS = "Components";

    public static final String COMP_PATH_SEP = "/";
    public static final String UNIX_PATH_SEP = "/";
    /**
     * A single backslash character; String.split treats its argument as a regex and throws
     * PatternSyntaxException on a lone backslash, so Pattern.quote is needed when splitting on it.
     */
    public static final String WINDOWS_PATH_SEP = "\\";
    public static final String EMPTY = "";
    public static final String COMMA = ",";
    public static final String AMPERSAND = "&";

    public static final String TARGET_PLATFORM = "targetPlatform";
    public static final String IS_CLUSTER      = "isCluster";
    /**
     * LINUX_OS and WINDOWS_OS are capitalised; WINDOWS_OS equals OS_NAME_WINDOWS.
     */
    public static final String LINUX_OS = "Linux";
    public static final String WINDOWS_OS = "Windows";
    public static final String ENTRY_POINT = "entryPoint";



    // Prereq components
    public static final String PREREQ_COMPS_VAR_NAME           =  "prereqComps";
    /**
     * The prereq component keys (comps, data, srcs) follow the same three-part layout as the
     * patchIDs, patchData and patchSrcs keys.
     */
    public static final String PREREQ_COMPS_DATA_VAR_NAME      =  "prereqCompsData";
    public static final String PREREQ_COMPS_SRC_VAR_NAME       =  "prereqCompsSrcs";

    /**
     * Release strings use five dot-separated numeric fields, the same layout as the REL_*
     * constants further down.
     */
    public static final String VERSION_10203                   =  "10.2.0.3.0";

    public static final String ASM_HOME_VERSION                =  "asmHomeVersion";

    // Below property is used to store the information about the DB homes and SIDS on the ASM home
    public static final String DB_OH_AND_SIDS_FOR_ASM_VAR_NAME_VECT  = "dbOHandSidsForASM";

    // Below property is used to store the information about the DB homes and their corresponding versions
    public static final String DB_OH_AND_VERSIONS  = "dbOHAndVersion";
    // Below property is used to store the amp seperated values about the DB homes and SIDS on the ASM home
    public static final String DB_OH_AND_SIDS_FOR_ASM_VAR_NAME       = "ampSeparatedDbOHandSidsForASM";

    /**
     * "allDbSIDs" is distinct from "dbSIDs" and "dbSIDsForASM".
     */
    public static final String HOST_SIDS_VAR_NAME_VECT = "allDbSIDs";

    public static final String RAC_INSTANCE_VECTOR                = "instancesVector";
    // returns if platform is unixPlatform
    public static final String  IS_UNIX_PLAT                  = "isUnix";
    /**
     * VERSION_PROP and DB_VERSION both hold "Version"; FA_VERSION and OMS_VERSION hold lower-case
     * "version", which differs under equals; ASM_CLUSTER_VERSION holds "DBVersion".
     */
    public static final String  VERSION_PROP                  = "Version";
    public static final String  GLOBAL_VERSION_PROP           = "orcl_gtp_target_version";

    public static final String  DB_VERSION                    = "Version";
    public static final String  ASM_CLUSTER_VERSION             = "DBVersion";

    public static final String REL_10_2_0_1_0 = "10.2.0.1.0";
    public static final String REL_11_2_0_1_0 = "11.2.0.1.0";

    public static final String SHARED_OH_DUP_HOME  = "sharedHomeDuplicate";

    public static final String SHARED_RAC_DUP_HOME  = "sharedRacHomeDuplicate";

    /**
     * EMPTY_GUID_MAP and NOT_DEFINED_OH are both 1. SHARED_AND_NON_SHARED_OH (4) is its own code,
     * not a bit flag: 2 | 3 is 3, which equals NON_SHARED_OH, so OR-ing the other codes does not
     * produce the mixed case.
     */
    public static final int   EMPTY_GUID_MAP            = 1;
    public static final int NOT_DEFINED_OH = 1;
    public static final int SHARED_OH = 2;
    public static final int NON_SHARED_OH = 3;
    public static final int SHARED_AND_NON_SHARED_OH = 4;
    public static final String CHECK_SHARED_ORACLE_HOME    = "checkSharedOH";
    // simplifiedRac UI DP Subtype values
    public static final String  RAC_AN_DP_SUBTYPE       = "rac_all_nodes";
    /**
     * Subtype values are lower case with underscores and are stored under DP_SUBTYPE_HDR
     * ("subType").
     */
    public static final String  RAC_ROLLING_DP_SUBTYPE  = "rac_rolling";
    public static final String  CRS_AN_DP_SUBTYPE       = "crs_all_nodes";
    public static final String  CRS_ROLLING_DP_SUBTYPE  = "crs_rolling";
    public static final String  STANDALONE_DB_DP_SUBTYPE= "standalone_db";
    public static final String STANDALONE_ASM_DP_SUBTYPE =   "standalone_asm";
    public static final String RESTART_DP_SUBTYPE    =                     "restart";
    public static final String  DP_SUBTYPE_HDR          = "subType";


    // Node type for rac at run-time.
     public static final String  RAC_OUTERMOST_TARGET          = "uniqRACDB";
    /**
     * Holds the same "uniqRACDB" text as RAC_TARGET_LIST_NAME.
     */
    public static final String  RAC_TARGET_LIST          = "racTgtList";

    /**
     * Node type codes 0 to 2 go under the NODE_TYPE key; their values overlap with the other int
     * groups in this class.
     */
    public static final int    ROOT_NODE = 0;
    public static final int    RAC_NODE = 1;
    public static final int    INST_NODE = 2;
    public static final String NODE_TYPE            = "NODE_TYPE";
    public static final String  DP_VAR_RUN_OPATCH_UPGRADE          = "runOpatchUpgrade";

    // Opatch patch id
    public static final String      PATCH_ID_101 =   "2617419";
    /**
     * Each string id holds the same digits as its int twin, so Integer.parseInt(PATCH_ID_102)
     * equals PATCH_ID_INT_102.
     */
    public static final String     PATCH_ID_102 =   "4898608";
    public static final int         PATCH_ID_INT_101 =   2617419;
    public static final int         PATCH_ID_INT_102 =   4898608;
    public static final int         REL_ID_INT_101   =   80101020;

    public static final String RAC_DB_ONLINE_NAME     = "racOnlineName";

    public static final String FIRST_RAC_HOME_VAR_NAME   = "firstHome";

    public static final String EM_USER = "em_user";

    public static final String IS_ALL_INSTANCES_FROM_HOME_SELECTED = "isAllInstancesFromHomeSelected";

    public static final String TARGETS_BLACKOUT_VEC    = "blackoutTgtList";

    public static final String TNS_ADMIN                 = "tns_admin";
    /**
     * Begins with the PATCH_REPLACE_OH_STR token, so replacing that token with a home such as
     * /u01/db gives /u01/db/network/admin.
     */
    public static final String TNS_ADMIN_VALUE     = "%oracle_home%/network/admin";

    public static final String PATCH_OPTIONS = "patchOpts";

    public static final String DB_HOMES_VAR_NAME = "dbHomes";

    // Target Types
    public static final String  RESTART_TGT_TYPE       = "has";
    /**
     * Target type literals are lower case; RAC_TGT_TYPE holds the same "rac_database" text as
     * RAC_DATABASE below.
     */
    public static final String CLUSTER_TGT_TYPE = "cluster";
    public static final String SIDB_TGT_TYPE = "oracle_database";
    public static final String  HOST_TGT_TYPE = "host";
    public static final String  ASM_TGT_TYPE = "osm_instance";
    public static final String RAC_TGT_TYPE =    "rac_database";
    public static final String AS_TGT_TYPE =    "oracle_ias";
    public static final String CLUSTER_ASM_TGT_TYPE = "osm_cluster";

    //Blackout Variables
    public static final String  BLACKOUT_ASSOCIATED_TARGETS = "blackoutAssocTgts";

    // SA vars
    public static final String SA_INSTANCES = "saInstances";
    public static final String HAS_SADB_INSTANCE = "hasSADBInstance";
    public static final String PROP_DBNAME = "DBName";
    public static final String CLEANUP_BACKUP =   "cleanupBackup";
    public static final String RUN_ONLY_PREREQS =  "runOnlyPrereqs";

    // sudo check.
    public static final String RUN_SUDO_CHECK =    "checkForSudo";


    // booleans, strings
    public static final String STATUS = "STATUS: ";
    /**
     * Each prefix ends with a colon and a space, so "ERROR: " + "x" reads "ERROR: x" with no added
     * separator.
     */
    public static final String ERROR = "ERROR: ";
    public static final String WARNING = "WARNING: ";

    public static final String IS_STAGE_ENABLED = "isStageEnabled";

    /**
     * These match the output of Boolean.toString and are accepted by Boolean.parseBoolean, which
     * ignores case.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";



    public static final String LISTENER_TGT_TYPE = "oracle_listener";

    /**
     * "overallOHType" is a different key from "overallRacOHType" (OVERALL_RAC_OH_TYPE).
     */
    public static final String  OVER_ALL_OH_TYPE              = "overallOHType";
    public static final String     CRS_VERSION = "CRSVersion";
    public static final String ASM_OH_AND_SID_FOR_DB_FROM_DH = "commaSepASMOHandSIDforDBfromDH";
    public static final String RAC_DATABASE = "rac_database";
    public static final String IS_RAC_ALL_TARGET_SAVED = "isRacAllTargetSaved";
    public static final String RAC_ALL_TGT_LIST    = "racAllTgtList";


    public static final String RAC_HGRID_PARAMS = "racHgridParams";

    /**
     * "uniqRACDBMap" and "uniqClusterList" differ from "uniqRACDB" and "uniqClusterASM", so a map
     * and a list can each have their own key.
     */
    public static final String RAC_TARGET_MAP            = "uniqRACDBMap";
    public static final String CLUSTER_TARGET_LIST    = "uniqClusterList";

    public static final String PATCHING_ERROR =  "PatchingError";

    public static final String CONTEXT =  "context";
    public static final String MOS =  "mos";

    public static final String COOKIE_SUFFIX =  "cookieSuffix";

    public static final String SEARCH_ANY = "Any";
    /**
     * PATCH_ID_OCM holds the same digits as OPATCH_PATCH_ID below.
     */
    public static final String PATCH_ID_OCM = "6880880";
    public static final String PATCH_ID_OCM_13_4 = "28186730";


    /**
     * S_TYPEPATCH is in mixed case and S_TYPEPATCHSET in upper case, so a case-sensitive check
     * must use the exact case of each.
     */
    public static final String  S_TYPEPATCH="Patch";
    public static final String  S_TYPEPATCHSET="PATCHSET";
    /**
     * These hold the lower-case scheme texts, not numeric port values.
     */
    public static final String  HTTPS_PORT="https";
    public static final String  HTTP_PORT="http";
    public static final String  S_SUBTYPE_ORASOFTUPDATE="SUB_OraSoftUpdate";
    public static final String  HOST_TARGET_TYPE = "host";
    public static final String  OH_HOST_HOME_LIST = "hostHomeList";
    public static final String PATCH_SET_SUPPORT_PREREQ_CHECK = "patchsetSupportPrereqCheck";

    /**
     * Rollback ids, rollback data and the two do-flags are separate keys, so apply and rollback
     * settings can be set together.
     */
    public static final String ROLLBACK_IDS_VAR_NAME = "rollbackPatchIds";
    public static final String DO_ROLLBACK_VAR_NAME = "doRollback";
    public static final String DO_APPLY_VAR_NAME = "doApply";

    /**
     * Neither colon nor pound is special in regular expressions, so both work directly with
     * String.split.
     */
    public static final String COLON_SEPARATOR = ":";
    public static final String POUND_SEPARATOR = "#";

    public static final String ROLLBACK_PATCH_DATA = "rollbackPatchData";
    public static final String IS_CLONE_AND_PATCH = "isCloneAndPatch";
    public static final String OH_TGT_NAME = "oracleHomeTargetName";
    public static final String LISTENER_MIGRATION_DB_SIDs = "commaSepSidsLsnrMigrtn";
    public static final String OUI_HOME_NAME = "OUI_HOME_NAME";
    public static final String ORACLE_BASE = "ORACLE_BASE";
    public static final String STARTUP_IN_UPGRADE_MODE = "startupUpgrade";
    public static final String ONEOFF_INVENTORY = "oneoff_inventory";
    public static final String SQL_MIGRATE = "sql_migrate";
    public static final String DB_SIDS_IN_ASM_OH = "dbSIDsinASMOH";
    public static final String IS_VERSION_PRIOR_TO_11_2 = "isVersionPrior112";

    public static final String CRS_LITERAL_NAME = "crs";
    public static final String RAC_LITERAL_NAME = "rac";
    public static final String SIHA_LITERAL_NAME = "siha";
    public static final String SADB_LITERAL_NAME = "sidb";

    public static final String ATTR_TYPE = "type";
    public static final String ELEM_ENTITY = "entity";
    public static final String ELEM_TARGET = "target";
    public static final String GI_BUNDLE_PATCH = "GI_BUNDLE";
    public static final String FA_TARGET_TYPE = "fusion_apps_instance";
    public static final String EXADATA_CELL = "oracle_exadata";
    public static final String ORACLE_IBSWITCH = "oracle_ibswitch";
    public static final String ORACLE_SI_NETSWITCH = "oracle_si_netswitch";

    /**
     * FA_VERSION and OMS_VERSION both hold "version".
     */
    public static final String FA_VERSION = "version";

    // OMS patching
    public static final String OMS_VERSION = "version";

    public static final String OPATCH_PATCH_ID = "6880880";

    /**
     * The platform id is kept as a String, so it compares with equals against other string ids
     * rather than as a number.
     */
    public static final String LINUX_X64_PLATFORM_ID = "226";
    
    public static final String PATCH_METADATA_ZIP    = "PatchMetadataFilesCollection";

    /**
     * With only a private constructor, code outside this class cannot create an instance, and
     * top-level classes cannot extend it.
     */
    private PAConstants()
    {
    }
}
