/*
 * Holds only String constants and no behaviour: message keys for the licensing pages, short codes
 * for management packs, and a few identifiers built from the PAF_ prefix and a code. Packs are
 * described by triples that callers pair by convention, since nothing in the class links them: a
 * label key ending in _NLSID, a description key ending in _DESCRIPTION_NLSID, and a short code,
 * for example DB_DIAG_NLSID, DB_DIAG_DESCRIPTION_NLSID and DD. Every field is a static final
 * String set from a literal, so the compiler copies its value into each class that reads it, and a
 * changed value reaches callers only after they are recompiled. The class is final with a private
 * constructor, so it is never instantiated or extended.
 */
package oracle.sysman.eml.license;

/**
 *
 * LicenseMsgID
 *
 * This  final class defines symbolic constants for Message IDs of LP
 * All Message IDs are to be put in this class.
 * All pages referencing language specific strings should use the Message IDs defined in this file.
 * Value of this Message ID could be the actual English message ( if there is only one type of language)
 * or could be a translation key to get the language specific message.
 * Hence the referencing pages need not worry if the strings need to be
 * translated or not.
 */
public final class LicenseMsgID
{
    /**
     * These three form the DB_LIFECYCLE_MGMT triple, and its short code DBLM is the same text that
     * the DBLM constant further down carries after its PAF_ prefix.
     */
    public static final String SHORT_NAME_DB_LIFECYCLE_MGMT = "DBLM";
    public static final String DB_LIFECYCLE_MGMT_LABEL   = "DB_LIFECYCLE_MGMT_NLSID";
    public static final String DB_LIFECYCLE_MGMT_DESC    = "DB_LIFECYCLE_MGMT_DESCRIPTION_NLSID";
    public static final String CONFIG_PACK               = "CONFIG_PACK";
    /**
     * Each description key is the group name followed by _DESCRIPTION_NLSID. For example,
     * DB_DIAG_DESC holds DB_DIAG_DESCRIPTION_NLSID, while the matching label below drops
     * DESCRIPTION and holds DB_DIAG_NLSID.
     */
    public static final String DB_DIAG_DESC              = "DB_DIAG_DESCRIPTION_NLSID";
    public static final String DB_TUNING_DESC            = "DB_TUNING_DESCRIPTION_NLSID";
    public static final String DB_CONFIG_DESC            = "DB_CONFIG_DESCRIPTION_NLSID";
    public static final String DB_CHGMGT_DESC            = "DB_CHGMGT_DESCRIPTION_NLSID";
    public static final String DB_SADM_DESC              = "DB_SADM_DESCRIPTION_NLSID";
    public static final String DB_AA_DESC                = "DB_AA_DESCRIPTION_NLSID";
    public static final String DB_TDM_DESC               = "DB_TDM_DESCRIPTION_NLSID";
    public static final String AS_CONFIG_DESC            = "AS_CONFIG_DESCRIPTION_NLSID";
    public static final String AS_DIAG_DESC              = "AS_DIAG_DESCRIPTION_NLSID";

    /**
     * These are label keys for the same nine groups as the description keys above, each value
     * being the group name plus _NLSID. The short codes for these nine groups appear later,
     * starting at SHORT_NAME_DB_DIAG.
     */
    public static final String DB_DIAG_LABEL             = "DB_DIAG_NLSID";
    public static final String DB_TUNING_LABEL           = "DB_TUNING_NLSID";
    public static final String DB_CONFIG_LABEL           = "DB_CONFIG_NLSID";
    public static final String DB_CHGMGT_LABEL           = "DB_CHGMGT_NLSID";
    public static final String DB_SADM_LABEL             = "DB_SADM_NLSID";
    public static final String DB_AA_LABEL               = "DB_AA_NLSID";
    public static final String DB_TDM_LABEL              = "DB_TDM_NLSID";
    public static final String AS_DIAG_LABEL             = "AS_DIAG_NLSID";
    public static final String AS_CONFIG_LABEL           = "AS_CONFIG_NLSID";

    /**
     * From here on, every constant whose name neither ends in _LABEL or _DESC nor starts with
     * SHORT_NAME_ holds a value identical to its name, apart from the PAF_ block near the end. A
     * text search for a key therefore finds both its constant and its uses.
     */
    public static final String MGMT_PACK_ACCESS          = "MGMT_PACK_ACCESS";

    public static final String GRANT_ACCESS              = "GRANT_ACCESS";

    public static final String REMOVE_ACCESS             = "REMOVE_ACCESS";


    public static final String LICENSE_AUTO_LIC_SUMMARY  = "LICENSE_AUTO_LIC_SUMMARY";

    public static final String PACK_ACCESS_AUTO_LIC      = "PACK_ACCESS_AUTO_LIC";

    /**
     * This error and success pair reports the outcome of applying auto licensing, and each outcome
     * has its own key.
     */
    public static final String APPLY_AUTO_LIC_ERROR      = "APPLY_AUTO_LIC_ERROR";

    public static final String APPLY_AUTO_LIC_SUCCESS    = "APPLY_AUTO_LIC_SUCCESS";

    public static final String DIS_AUTO_LIC_HEADER_TEXT  = "DIS_AUTO_LIC_HEADER_TEXT";

    public static final String DIS_AUTO_LIC_SUM_TEXT     = "DIS_AUTO_LIC_SUM_TEXT";

    public static final String LIC_AGR_GLOBAL_HEADER     = "LIC_AGR_GLOBAL_HEADER";

    public static final String LIC_AGREE_SUM_TEXT        = "LIC_AGREE_SUM_TEXT";

    /**
     * This key sits beside the summary and detail texts as a separate key, so a page can show
     * different text when the agreement has already been accepted.
     */
    public static final String LIC_AGREE_ALREADY_AGREED_TEXT = "LIC_AGREE_ALREADY_AGREED_TEXT";

    public static final String LIC_AGREE_DET_TEXT        = "LIC_AGREE_DET_TEXT";

    public static final String LIC_AGREE_ACCEPT_BUT_TEXT = "LIC_AGREE_ACCEPT_BUT_TEXT";

    public static final String LIC_AGREE_REJECT_BUT_TEXT = "LIC_AGREE_REJECT_BUT_TEXT";

    /**
     * Fetching, a duplicate value and updating each have their own error key in the agreement
     * flow.
     */
    public static final String LIC_AGREE_FETCH_ERROR = "LIC_AGREE_FETCH_ERROR";

    public static final String LIC_AGREE_DUP_VALUE = "LIC_AGREE_DUP_VALUE";

    public static final String LIC_AGREE_UPDATE_ERROR = "LIC_AGREE_UPDATE_ERROR";

    /* DB DIAG Pack Capabilities */
    public static final String DB_DIAG_1 = "DB_DIAG_1";
    /**
     * Capability keys are numbered from 1 within each group. There are eight for DB_DIAG, four for
     * DB_TUNING, ten for the config group, six for AS_DIAG and one for AS_CONFIG, and each value
     * equals its constant name.
     */
    public static final String DB_DIAG_2 = "DB_DIAG_2";
    public static final String DB_DIAG_3 = "DB_DIAG_3";
    public static final String DB_DIAG_4 = "DB_DIAG_4";
    public static final String DB_DIAG_5 = "DB_DIAG_5";
    public static final String DB_DIAG_6 = "DB_DIAG_6";
    public static final String DB_DIAG_7 = "DB_DIAG_7";
    public static final String DB_DIAG_8 = "DB_DIAG_8";

    /* DB TUNING Capabilities */
    public static final String DB_TUNING_1 = "DB_TUNING_1";
    public static final String DB_TUNING_2 = "DB_TUNING_2";
    public static final String DB_TUNING_3 = "DB_TUNING_3";
    public static final String DB_TUNING_4 = "DB_TUNING_4";

    /* DB configs Capabilities */
    public static final String DB_CONFIG_1 = "DB_CONFIG_1";
    /**
     * Only the first config capability carries the DB_ prefix, so its key is DB_CONFIG_1, while
     * numbers 2 to 10 are CONFIG_2 to CONFIG_10. Any key built from a prefix and a number must
     * switch prefix after 1.
     */
    public static final String CONFIG_2 = "CONFIG_2";
    public static final String CONFIG_3 = "CONFIG_3";
    public static final String CONFIG_4 = "CONFIG_4";
    public static final String CONFIG_5 = "CONFIG_5";
    public static final String CONFIG_6 = "CONFIG_6";
    public static final String CONFIG_7 = "CONFIG_7";
    public static final String CONFIG_8 = "CONFIG_8";
    public static final String CONFIG_9 = "CONFIG_9";
    public static final String CONFIG_10 = "CONFIG_10";

    /* AS DIAG */
    public static final String AS_DIAG_1 = "AS_DIAG_1";
    public static final String AS_DIAG_2 = "AS_DIAG_2";
    public static final String AS_DIAG_3 = "AS_DIAG_3";
    public static final String AS_DIAG_4 = "AS_DIAG_4";
    public static final String AS_DIAG_5 = "AS_DIAG_5";
    public static final String AS_DIAG_6 = "AS_DIAG_6";

    public static final String AS_CONFIG_1 = "AS_CONFIG_1";

    /**
     * The instruction keys come as plain and _INFO pairs, with a separate DBCONTROL pair alongside
     * the general one.
     */
    public static final String POPUP_INSTR_TEXT          = "POPUP_INSTR_TEXT";
    public static final String INSTR_TEXT                = "INSTR_TEXT";
    public static final String INSTR_TEXT_INFO           = "INSTR_TEXT_INFO";
    public static final String INSTR_TEXT_DBCONTROL      = "INSTR_TEXT_DBCONTROL";
    public static final String INSTR_TEXT_DBCONTROL_INFO = "INSTR_TEXT_DBCONTROL_INFO";
    /**
     * Each missing-packs key has a twin that differs only by the MULTI_ prefix, for both the text
     * and the instruction.
     */
    public static final String MISSING_PACKS_TEXT        = "MISSING_PACKS_TEXT";
    public static final String MULTI_MISSING_PACKS_TEXT  = "MULTI_MISSING_PACKS_TEXT";
    public static final String MISSING_PACKS_INSTR       = "MISSING_PACKS_INSTR";
    public static final String MULTI_MISSING_PACKS_INSTR = "MULTI_MISSING_PACKS_INSTR";
    /**
     * The two DOC_LOC keys separate the grid packs and the DB packs.
     */
    public static final String GRID_PACKS_DOC_LOC        = "GRID_PACKS_DOC_LOC";
    public static final String DB_PACKS_DOC_LOC        = "DB_PACKS_DOC_LOC";

    public static final String LICENSING_INFO        = "LICENSING_INFO";
    public static final String LICENSING_INFO_PARAM        = "LICENSING_INFO_PARAM";
    public static final String LICENSING_DBINFO        = "LICENSING_DBINFO";
    public static final String I_ACKNOWLEDGE_AND_AGREE   = "I_ACKNOWLEDGE_AND_AGREE";
    public static final String I_AGREE   = "I_AGREE";

    /**
     * Unlike the other _LABEL constants, whose values end in _NLSID, this label's value is just
     * its own name, and no description key or short code accompanies it.
     */
    public static final String AS_DB_CONFIG_PACK_LABEL   = "AS_DB_CONFIG_PACK_LABEL";
    public static final String AS_DB_CONFIG_PACK_1  = "AS_DB_CONFIG_PACK_1";
    public static final String CONFIG_MGMT_PACK = "CONFIG_MGMT_PACK";

    //Columns
    public static final String NAME = "NAME";
    public static final String TYPE = "TYPE";
    public static final String HOST = "HOST";
    public static final String AGREE_ACCESS = "AGREE_ACCESS";
    public static final String LICENSE_PACK_ERROR = "LICENSE_PACK_ERROR";
    public static final String APPLY_PACK_ERROR = "APPLY_PACK_ERROR";

    /**
     * SHORT_NAME here is the plain key SHORT_NAME. It is separate from the SHORT_NAME_ constants,
     * which hold pack codes rather than keys.
     */
    public static final String SRNO = "SRNO";
    public static final String SHORT_NAME = "SHORT_NAME";
    public static final String PACK_NAME = "PACK_NAME";
    public static final String PACK_DESC = "PACK_DESC";
    public static final String NO_PACK_REQD_FOOTER_MSG = "NO_PACK_REQD_FOOTER_MSG";
    public static final String PACK_REQD_FOOTER_MSG = "PACK_REQD_FOOTER_MSG";
    public static final String SHOW_PACK_INFO = "SHOW_PACK_INFO";
    public static final String HIDE_PACK_INFO = "HIDE_PACK_INFO";

    /**
     * These are the short codes for the nine groups whose labels and descriptions open the class.
     * No two SHORT_NAME_ constants in the class share a value, so each code picks out exactly one
     * group, for instance DC for DB_CONFIG and AC for AS_CONFIG.
     */
    public static final String SHORT_NAME_DB_DIAG = "DD";
    public static final String SHORT_NAME_DB_TUNING = "DT";
    public static final String SHORT_NAME_DB_CHGMGT = "CM";
    public static final String SHORT_NAME_DB_SADM = "DM";
    public static final String SHORT_NAME_DB_AA = "AA";
    public static final String SHORT_NAME_DB_TDM = "TDM";
    public static final String SHORT_NAME_DB_CONFIG  = "DC";
    public static final String SHORT_NAME_AS_DIAG  = "AD";
    public static final String SHORT_NAME_AS_CONFIG  = "AC";
    /**
     * The success key has a _NO_CHANGE twin, so applying packs can report whether anything
     * actually changed. The batch keys further down repeat this split for enable and disable.
     */
    public static final String APPLY_PACK_SUCCESS = "APPLY_PACK_SUCCESS";
    public static final String APPLY_PACK_SUCCESS_NO_CHANGE = "APPLY_PACK_SUCCESS_NO_CHANGE";

    public static final String OR             = "OR";

    /**
     * This confirmation pair differs only by the NOT_ prefix.
     */
    public static final String CONFIRMED = "CONFIRMED";
    public static final String NOT_CONFIRMED = "NOT_CONFIRMED";

    /**
     * OPTION_TEXT has _ALL and _TARGET variants that match the ALL_TARGETS and per-target choices
     * listed alongside.
     */
    public static final String OPTION_1 = "OPTION_1";
    public static final String OPTION_2 = "OPTION_2";
    public static final String ALL_TARGETS = "ALL_TARGETS";
    public static final String SEARCH_TIP_PARENT = "SEARCH_TIP_PARENT";
    public static final String SEARCH_TIP_ALL = "SEARCH_TIP_ALL";
    public static final String DB_SPECIFIC_TIP = "DB_SPECIFIC_TIP";
    public static final String VIEW = "VIEW";
    public static final String OPTION_TEXT = "OPTION_TEXT";
    public static final String OPTION_TEXT_ALL = "OPTION_TEXT_ALL";
    public static final String OPTION_TEXT_TARGET = "OPTION_TEXT_TARGET";
    public static final String NOT_APPLICABLE = "NOT_APPLICABLE";
    public static final String SEARCH = "SEARCH";
    public static final String PACK_TOOL_TIP = "PACK_TOOL_TIP";
    /**
     * There are three validation keys: a target-based one, at least one target, and all targets.
     */
    public static final String TARGET_BASED_VALIDATION = "TARGET_BASED_VALIDATION";
    public static final String AT_LEASTONE_TARGET_VALIDATION = "AT_LEASTONE_TARGET_VALIDATION";
    public static final String ALL_TARGET_VALIDATION = "ALL_TARGET_VALIDATION";

    //Licensing ReportType
    public static final String LICENSING_RPT_TYPE = "LICENSING_RPT_TYPE";
    /**
     * The report types cover licensable targets and all targets, each agreed and not agreed, plus
     * the applicable licensed and not licensed pair.
     */
    public static final String LICENSABLE_TARGETS_PACK_ACCESS_AGREED = "LICENSABLE_TARGETS_PACK_ACCESS_AGREED";
    public static final String LICENSABLE_TARGETS_PACK_ACCESS_NOT_AGREED = "LICENSABLE_TARGETS_PACK_ACCESS_NOT_AGREED";
    public static final String ALL_TARGETS_PACK_ACCESS_AGREED = "ALL_TARGETS_PACK_ACCESS_AGREED";
    public static final String ALL_TARGETS_PACK_ACCESS_NOT_AGREED = "ALL_TARGETS_PACK_ACCESS_NOT_AGREED";
    public static final String APPLICABLE_AND_NOT_LICENSED = "APPLICABLE_AND_NOT_LICENSED";
    public static final String APPLICABLE_AND_LICENSED = "APPLICABLE_AND_LICENSED";

    /**
     * Description keys exist only for the two licensable-target report types, and their names
     * shorten TARGETS to TGTS while the values match the names.
     */
    public static final String LICENSABLE_TGTS_PACK_ACCESS_AGREED_DESC = "LICENSABLE_TGTS_PACK_ACCESS_AGREED_DESC";
    public static final String LICENSABLE_TGTS_PACK_ACCESS_NOT_AGREED_DESC = "LICENSABLE_TGTS_PACK_ACCESS_NOT_AGREED_DESC";

    public static final String LICENSE_TABLE_SUMMARY = "LICENSE_TABLE_SUMMARY";
    public static final String SELECT =  "SELECT";

    /**
     * From here each group repeats the triple of label key, short code and description key. For
     * example, WL_DIAG_NLSID, WLD and WL_DIAG_DESCRIPTION_NLSID go together.
     */
    public static final String WL_DIAG_LABEL             = "WL_DIAG_NLSID";
    public static final String WS_DIAG_LABEL             = "WS_DIAG_NLSID";
    public static final String SHORT_NAME_WL_DIAG = "WLD";
    public static final String SHORT_NAME_WS_DIAG = "WSD";
    public static final String WL_DIAG_DESC     = "WL_DIAG_DESCRIPTION_NLSID";
    public static final String WS_DIAG_DESC     = "WS_DIAG_DESCRIPTION_NLSID";

    public static final String MON_BPEL_LABEL             = "MON_BPEL_NLSID";
    public static final String SHORT_NAME_MON_BPEL = "SOAM";
    public static final String MON_BPEL_DESC     = "MON_BPEL_DESCRIPTION_NLSID";

    /**
     * The constant names say NOM_DIAG but the key values say NOM_DP. Lookups see only the values,
     * so text searches for these keys must use NOM_DP.
     */
    public static final String NOM_DIAG_LABEL             = "NOM_DP_NLSID";
    public static final String SHORT_NAME_NOM_DIAG = "DNOM";
    public static final String NOM_DIAG_DESC     = "NOM_DP_DESCRIPTION_NLSID";

    public static final String MON_BI_LABEL             = "MON_BI_NLSID";
    public static final String SHORT_NAME_MON_BI = "OBIM";
    public static final String MON_BI_DESC     = "MON_BI_DESCRIPTION_NLSID";

    public static final String COHERENCE_MGMT_LABEL             = "COHERENCE_MGMT_NLSID";
    public static final String SHORT_NAME_COHERENCE_MGMT = "COHMP";
    public static final String COHERENCE_MGMT_DESC     = "COHERENCE_MGMT_DESCRIPTION_NLSID";

    public static final String IDENTITY_MGMT_LABEL             = "IDENTITY_MGMT_NLSID";
    public static final String SHORT_NAME_IDENTITY_MGMT = "IDM";
    public static final String IDENTITY_MGMT_DESC     = "IDENTITY_MGMT_DESCRIPTION_NLSID";

    public static final String NOS_CONFIG_LABEL             = "NOS_CONFIG_NLSID";
    public static final String SHORT_NAME_NOS_CONFIG = "CMNOS";
    public static final String NOS_CONFIG_DESC     = "NOS_CONFIG_DESCRIPTION_NLSID";
    /**
     * Ten labels are declared here, followed by ten descriptions and then ten short codes in the
     * same order. For example, the fourth entry of each block is PROVISIONING_AS_NLSID,
     * PROVISIONING_AS_DESCRIPTION_NLSID and APV.
     */
    public static final String SERVER_AND_STORAGE_MANAGEMENT_LABEL = "SERVER_AND_STORAGE_MANAGEMENT_NLSID";
    public static final String HOST_SMP_LABEL = "HOST_SMP_NLSID";
    public static final String PROVISIONING_LABEL = "PROVISIONING_NLSID";
    public static final String PROVISIONING_AS_LABEL = "PROVISIONING_AS_NLSID";
    public static final String PROVISIONING_DB_LABEL = "PROVISIONING_DB_NLSID";
    public static final String SERVICE_LEVEL_MGMT_LABEL = "SERVICE_LEVEL_MGMT_NLSID";
    public static final String NODB_SMP_LABEL = "NODB_SMP_NLSID";
    public static final String NOM_SMP_LABEL = "NOM_SMP_NLSID";
    public static final String STORAGE_SMP_LABEL = "STORAGE_SMP_NLSID";
    public static final String ND_SMP_LABEL = "ND_SMP_NLSID";

    public static final String SERVER_AND_STORAGE_MANAGEMENT_DESC     = "SERVER_AND_STORAGE_MANAGEMENT_DESCRIPTION_NLSID";
    public static final String HOST_SMP_DESC     = "HOST_SMP_DESCRIPTION_NLSID";
    public static final String PROVISIONING_DESC     = "PROVISIONING_DESCRIPTION_NLSID";
    public static final String PROVISIONING_AS_DESC     = "PROVISIONING_AS_DESCRIPTION_NLSID";
    public static final String PROVISIONING_DB_DESC     = "PROVISIONING_DB_DESCRIPTION_NLSID";
    public static final String SERVICE_LEVEL_MGMT_DESC     = "SERVICE_LEVEL_MGMT_DESCRIPTION_NLSID";
    public static final String NODB_SMP_DESC     = "NODB_SMP_DESCRIPTION_NLSID";
    public static final String NOM_SMP_DESC     = "NOM_SMP_DESCRIPTION_NLSID";
    public static final String STORAGE_SMP_DESC     = "STORAGE_SMP_DESCRIPTION_NLSID";
    public static final String ND_SMP_DESC     = "ND_SMP_DESCRIPTION_NLSID";

    public static final String SHORT_NAME_SERVER_AND_STORAGE_MANAGEMENT = "SSM";
    public static final String SHORT_NAME_HOST_SMP = "SMH";
    public static final String SHORT_NAME_PROVISIONING = "PV";
    public static final String SHORT_NAME_PROVISIONING_AS = "APV";
    public static final String SHORT_NAME_PROVISIONING_DB = "DPV";
    public static final String SHORT_NAME_SERVICE_LEVEL_MGMT = "SLM";
    public static final String SHORT_NAME_NODB_SMP = "SMNOD";
    public static final String SHORT_NAME_NOM_SMP = "SMNOM";
    public static final String SHORT_NAME_STORAGE_SMP = "SMS";
    public static final String SHORT_NAME_ND_SMP = "SMND";

    /**
     * These three keys cover the title and summary for the packs of a page, plus the text for a
     * page that needs no pack.
     */
    public static final String LIC_PACK_FOR_PAGE_TITLE = "LIC_PACK_FOR_PAGE_TITLE";
    public static final String LIC_PACK_FOR_PAGE_SUM_MSG = "LIC_PACK_FOR_PAGE_SUM_MSG";
    public static final String NO_PACK_FOR_PAGE = "NO_PACK_FOR_PAGE";

    /**
     * The Linux host pack triple uses the short code LM.
     */
    public static final String LINUX_HOST_PACK_LABEL  = "LINUX_HOST_PACK_NLSID";
    public static final String LINUX_HOST_PACK_DESC  = "LINUX_HOST_PACK_DESCRIPTION_NLSID";
    public static final String SHORT_NAME_LINUX_HOST_PACK  = "LM";

    // Pack access option and batch related Message Ids
    public static final String PACK_ACCESS_OPTION            = "PACK_ACCESS_OPTION";
    public static final String PACK_ACCESS_TARGET_BASED      = "PACK_ACCESS_TARGET_BASED";
    public static final String PACK_ACCESS_BATCH             = "PACK_ACCESS_BATCH";
    public static final String AVAILABLE_PACKS               = "AVAILABLE_PACKS";
    public static final String SELECTED_PACKS                = "SELECTED_PACKS";
    public static final String ACCESS                        = "ACCESS";
    public static final String ENABLE                        = "ENABLE";
    public static final String DISABLE                       = "DISABLE";
    public static final String DB_11G_TIP                    = "DB_11G_TIP";
    public static final String EMPTY_SELECTED_PACK_LIST_ERR  = "EMPTY_SELECTED_PACK_LIST_ERR";
    public static final String NO_SELECTED_ACCESS_ERROR      = "NO_SELECTED_ACCESS_ERROR";
    public static final String DB_11G_WARN_MESSAGE           = "DB_11G_WARN_MESSAGE";
    public static final String ALL_LICENSABLE_TARGET         = "ALL_LICENSABLE_TARGET";
    /**
     * There are four batch success keys, one for each combination of enable or disable with a
     * change or no change, mirroring APPLY_PACK_SUCCESS and its _NO_CHANGE twin above.
     */
    public static final String APPLY_PACK_ENABLE_BATCH_SUCCESS          = "APPLY_PACK_ENABLE_BATCH_SUCCESS";
    public static final String APPLY_PACK_DISABLE_BATCH_SUCCESS         = "APPLY_PACK_DISABLE_BATCH_SUCCESS";
    public static final String APPLY_PACK_ENABLE_BATCH_SUCCESS_NO_CHANGE    = "APPLY_PACK_ENABLE_BATCH_SUCCESS_NO_CHANGE";
    public static final String APPLY_PACK_DISABLE_BATCH_SUCCESS_NO_CHANGE   = "APPLY_PACK_DISABLE_BATCH_SUCCESS_NO_CHANGE";

    /** Message Id for Virtual Pack */
    public static final String SHORT_NAME_VIRTUALIZATION = "VMP";
    /**
     * The virtualization triple uses the short code VMP.
     */
    public static final String VIRTUALIZATION_LABEL      = "VIRTUALIZATION_NLSID";
    public static final String VIRTUALIZATION_DESC       = "VIRTUALIZATION_DESCRIPTION_NLSID";

    public static final String SHORT_NAME_WLS_MGMT = "MPWLS";
    public static final String WLS_MGMT_LABEL = "WLS_MGMT_NLSID";
    public static final String WLS_MGMT_DESC = "WLS_MGMT_DESCRIPTION_NLSID";

    /**
     * Each value is PAF_ followed by a code. DBLM, SOAM, AMPFA and COHMP match the values of
     * SHORT_NAME_DB_LIFECYCLE_MGMT, SHORT_NAME_MON_BPEL, SHORT_NAME_FA_MGMT and
     * SHORT_NAME_COHERENCE_MGMT.
     */
    public static final String DBLM= "PAF_DBLM";
    public static final String SOAM= "PAF_SOAM";
    public static final String AMPFA  = "PAF_AMPFA";
    public static final String COHMP= "PAF_COHMP";
    public static final String WLSEE = "PAF_WLSEE";

    // Short Name and label for Web Center Suite Management
    public static final String SHORT_NAME_WC_SUITE_MGMT = "MPWCS";
    /**
     * The WC suite triple uses the short code MPWCS.
     */
    public static final String WC_SUITE_MGMT_LABEL      = "WC_SUITE_MGMT_NLSID";
    public static final String WC_SUITE_MGMT_DESC       = "WC_SUITE_MGMT_DESCRIPTION_NLSID";

    // Short Name and label for Fusion Applications Management
    public static final String SHORT_NAME_FA_MGMT = "AMPFA";
    /**
     * The short code AMPFA is the same text that the AMPFA constant above carries after PAF_.
     */
    public static final String FA_MGMT_LABEL      = "FA_MGMT_NLSID";
    public static final String FA_MGMT_DESC       = "FA_MGMT_DESCRIPTION_NLSID";

    /**
     * The RUEI triple is the last group of constants, and only the private constructor follows it.
     */
    public static final String SHORT_NAME_MON_RUEI = "RUEI";
    public static final String MON_RUEI_LABEL = "MON_RUEI_NLSID";
    public static final String MON_RUEI_DESC  = "MON_RUEI_DESCRIPTION_NLSID";

    /**
     * Default private constructor
     */
    private LicenseMsgID()
    {

    }
}
