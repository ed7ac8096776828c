/*
 * Holds the string keys used to look up user-visible text, so callers name a text by a constant
 * instead of typing the literal. Every member is a public static final String set from a literal,
 * which makes each one a compile-time constant. The Java compiler copies such values into every
 * class that reads them, so a changed value reaches callers only once they are recompiled. Most
 * keys equal their own field name, and the few that differ are noted where they appear. There is
 * no state and there are no methods, so the order of use does not matter.
 */
package oracle.sysman.eml.ecm.util;

/**
 * Resource Keys. A Resource Key is a string that matches the key to a particular string in the
 * properties file.
 */
public final class EcmResourceID
{
    // Prefixes for many resource keys:
    // SR resource key prefix.
    public static final String   ERRPREFIX                = "ERRPREFIX";

    // COMMON KEYWORDS USED and ANSWERS to questions (if such questions existed)...
    public static final String   ECM_YES                  = "ECM_YES";
    /**
     * Each value in this group is the same text as its field name. A renamed field still finds its
     * text, but an edited string value points the lookup at a different properties entry.
     */
    public static final String   ECM_NO                   = "ECM_NO";
    public static final String   ECM_OK                   = "ECM_OK";
    public static final String   ECM_FUNCTIONS            = "ECM_FUNCTIONS";

    // Job system keywords.
    public static final String   ECM_JOBSUMMARY           = "ECM_JOBSUMMARY";

    // Suite Host content storage (Patch Cache).
    public static final String   ECM_PATCHCACHE           = "ECM_PATCHCACHE";

    // ECM Add Library Host action.
    public static final String   ECM_PATCHCACHEADD        = "ECM_PATCHCACHEADD";
    /**
     * ECM_ADDLIBCOMPONENT sits under the Add Library Host heading with ECM_PATCHCACHEADD. Both are
     * matched by their exact literal, so case and underscores must agree with the entry in the
     * properties file.
     */
    public static final String   ECM_ADDLIBCOMPONENT      = "ECM_ADDLIBCOMPONENT";

    public static final String   ECM_VIEWPATCHDETAILS     = "ECM_VIEWPATCHDETAILS";
    public static final String   ECM_PATCHREADME          = "ECM_PATCHREADME";

    // Host Config Link labels.
    public static final String   ECM_HISTORYOSCOMP        = "ECM_HISTORYOSCOMP";           // Linux Host Compatibility
    public static final String   ECM_HISTORYOSKERNEL      = "ECM_HISTORYOSKERNEL";  // Linux Kernel Parameters
    public static final String   ECM_HISTORYOSPATCHES     = "ECM_HISTORYOSPATCHES";         // Linux Patches
    public static final String   ECM_HISTORYFILESYSTEMS   = "ECM_HISTORYFILESYSTEMS";       // File Systems
    public static final String   ECM_HISTORYHOSTCONFIG    = "ECM_HISTORYHOSTCONFIG";        // Host Configuration History
    /**
     * Unlike the keys above it, ECM_OSSUMMARY has no trailing label comment, so its text is
     * defined only by its properties entry.
     */
    public static final String   ECM_OSSUMMARY            = "ECM_OSSUMMARY";

    public static final String   ECM_PROVISIONING         = "ECM_PROVISIONING";

    // Generic use keywords.
    public static final String   ECM_ERROR                = "ECM_ERROR";
    /**
     * A caller picks among the error, warning and information texts by choosing the field, because
     * this class holds no mapping from a severity to a key.
     */
    public static final String   ECM_WARNING              = "ECM_WARNING";
    public static final String   ECM_INFORMATION          = "ECM_INFORMATION";

    // Functions (Homepage)
    public static final String   FUNC_INTRO_TITLE         = "FUNC_INTRO_TITLE";
    /**
     * The Homepage keys mix prefixes: FUNC_ keys sit next to unprefixed ones such as
     * INSTALLATION_LBL and VERSION_LBL. The prefix is therefore no guide to where a key is used,
     * so search the callers before changing or removing one.
     */
    public static final String   FUNC_INTRO_HDR           = "FUNC_INTRO_HDR";
    public static final String   FUNC_INVENTORY_INSTALL_HDR = "FUNC_INVENTORY_INSTALL_HDR";
    public static final String   FUNC_INSTALLED_SOFTWARE_LBL = "FUNC_INSTALLED_SOFTWARE_LBL";
    public static final String   FUNC_INSTANCES_LBL       = "FUNC_INSTANCES_LBL";
    public static final String   FUNC_INSTALLATIONS_LBL   = "FUNC_INSTALLATIONS_LBL";
    public static final String   INSTALLATION_LBL         = "INSTALLATION_LBL";
    public static final String   INSTALLED_LOCATION_LBL   = "INSTALLED_LOCATION_LBL";
    public static final String   TARGET_LBL               = "TARGET_LBL";
    public static final String   ORACLE_HOME_LBL          = "ORACLE_HOME_LBL";
    public static final String   VERSION_LBL              = "VERSION_LBL";
    /**
     * The summary and alternate keys for the inventory table are separate entries, and nothing in
     * this class derives one from the other, so each needs its own line in the properties file.
     */
    public static final String   FUNC_INVENTORY_TABLE_SUMMARY    = "FUNC_INVENTORY_TABLE_SUMMARY";
    public static final String   FUNC_INVENTORY_TABLE_ALTERNATE  = "FUNC_INVENTORY_TABLE_ALTERNATE";

    public static final String   FUNC_CONTENT_HDR         = "FUNC_CONTENT_HDR";
    public static final String   FUNC_CONTENT_TXT         = "FUNC_CONTENT_TXT";
    /**
     * The six bullet keys are numbered 1 to 6 but are independent constants, not an array. Adding
     * a seventh bullet needs both a new field here and a matching properties entry.
     */
    public static final String   FUNC_BULLET_TXT1         = "FUNC_BULLET_TXT1";
    public static final String   FUNC_BULLET_TXT2         = "FUNC_BULLET_TXT2";
    public static final String   FUNC_BULLET_TXT3         = "FUNC_BULLET_TXT3";
    public static final String   FUNC_BULLET_TXT4         = "FUNC_BULLET_TXT4";
    public static final String   FUNC_BULLET_TXT5         = "FUNC_BULLET_TXT5";
    public static final String   FUNC_BULLET_TXT6         = "FUNC_BULLET_TXT6";

    /**
     * The refreshed-hosts keys are numbered MSG1 to MSG4, with an ALL_REFRESHED variant of MSG1
     * and a NOT_REFRESHED variant of MSG2. The numbers are part of each key string and must be
     * kept exactly.
     */
    public static final String   FUNC_INVENTORY_HOSTS_ALL_REFRESHED_MSG1 = "FUNC_INVENTORY_HOSTS_ALL_REFRESHED_MSG1";
    public static final String   FUNC_INVENTORY_HOSTS_REFRESHED_MSG1 = "FUNC_INVENTORY_HOSTS_REFRESHED_MSG1";
    public static final String   FUNC_INVENTORY_HOSTS_REFRESHED_MSG2 = "FUNC_INVENTORY_HOSTS_REFRESHED_MSG2";
    public static final String   FUNC_INVENTORY_HOSTS_NOT_REFRESHED_MSG2 = "FUNC_INVENTORY_HOSTS_NOT_REFRESHED_MSG2";
    public static final String   FUNC_INVENTORY_HOSTS_REFRESHED_MSG3 = "FUNC_INVENTORY_HOSTS_REFRESHED_MSG3";
    public static final String   FUNC_INVENTORY_HOSTS_REFRESHED_MSG4 = "FUNC_INVENTORY_HOSTS_REFRESHED_MSG4";

    /**
     * Patching, cloning, tracking and configuration keys follow with no heading of their own.
     * FUNC_CLONING_DATABASE shares the cloning prefix but is declared much further down, so keys
     * sharing a prefix are not all grouped together.
     */
    public static final String   FUNC_PATCHING_HDR        = "FUNC_PATCHING_HDR";
    public static final String   FUNC_PATCH_UPDATES_HDR   = "FUNC_PATCH_UPDATES_HDR";
    public static final String   FUNC_PATCHING_APPLY      = "FUNC_PATCHING_APPLY";
    public static final String   FUNC_PATCH_AGENT         = "FUNC_PATCH_AGENT";
    public static final String   FUNC_PATCHING_CONFIG     = "FUNC_PATCHING_CONFIG";
    public static final String   FUNC_PATCHING_VIEW       = "FUNC_PATCHING_VIEW";
    public static final String   FUNC_PATCHING_DEPL_PROCS = "FUNC_PATCHING_DEPL_PROCS";
    public static final String   FUNC_CLONING_HDR         = "FUNC_CLONING_HDR";
    public static final String   FUNC_CLONING_HOME        = "FUNC_CLONING_HOME";
    public static final String   FUNC_CLONING_INSTANCE    = "FUNC_CLONING_INSTANCE";
    public static final String   FUNC_INVENTORY_TRACKING_HDR = "FUNC_INVENTORY_TRACKING_HDR";
    public static final String   FUNC_INVENTORY_TRACKING_SEARCH = "FUNC_INVENTORY_TRACKING_SEARCH";
    public static final String   FUNC_INVENTORY_TRACKING_CAPTURE = "FUNC_INVENTORY_TRACKING_CAPTURE";
    public static final String   FUNC_INVENTORY_TRACKING_VIEW = "FUNC_INVENTORY_TRACKING_VIEW";
    public static final String   FUNC_INVENTORY_TRACKING_COMPARE = "FUNC_INVENTORY_TRACKING_COMPARE";
    public static final String   FUNC_CONFIG_HDR          = "FUNC_CONFIG_HDR";
    public static final String   FUNC_CONFIG_CHECK        = "FUNC_CONFIG_CHECK";
    public static final String   FUNC_CONFIG_VIEW         = "FUNC_CONFIG_VIEW";
    /**
     * FUNC_UNIMPL_TXT here and UNIMPL_DEST further down are separate keys, so each needs its own
     * properties entry.
     */
    public static final String   FUNC_UNIMPL_TXT          = "FUNC_UNIMPL_TXT";

    // Host Inventory...
    public static final String   HOST_INVENTORY_TBL_OS_LBL       = "HOST_INVENTORY_TBL_OS_LBL";
    /**
     * Host inventory keys come in two sets, plain TBL keys and SUM_TBL keys, and each set has its
     * own header and title keys. A page showing both tables needs all four header and title
     * entries present.
     */
    public static final String   HOST_INVENTORY_TBL_COUNT_LBL    = "HOST_INVENTORY_TBL_COUNT_LBL";
    public static final String   HOST_INVENTORY_TBL_HDR          = "HOST_INVENTORY_TBL_HDR";
    public static final String   HOST_INVENTORY_TBL_TTL          = "HOST_INVENTORY_TBL_TTL";
    public static final String   HOST_INVENTORY_SUM_TBL_HOSTS_LBL      = "HOST_INVENTORY_SUM_TBL_HOSTS_LBL";
    public static final String   HOST_INVENTORY_SUM_TBL_HWSUM_LBL      = "HOST_INVENTORY_SUM_TBL_HWSUM_LBL";
    public static final String   HOST_INVENTORY_SUM_TBL_OS_DETAIL_LBL  = "HOST_INVENTORY_SUM_TBL_OS_DETAIL_LBL";
    public static final String   HOST_INVENTORY_SUM_TBL_SW_INSTALLED_LBL = "HOST_INVENTORY_SUM_TBL_SW_INSTALLED_LBL";
    public static final String   HOST_INVENTORY_SUM_TBL_HDR      = "HOST_INVENTORY_SUM_TBL_HDR";
    public static final String   HOST_INVENTORY_SUM_TBL_TTL      = "HOST_INVENTORY_SUM_TBL_TTL";
    /**
     * UNIMPL_DEST is filed under Host Inventory although it shares no prefix with the keys around
     * it.
     */
    public static final String   UNIMPL_DEST              = "UNIMPL_DEST";

    //PDL SPECIFIC STRINGS
    public static final String   PDL_METALINK_AUTH        = "PDL_METALINK_AUTH";
    /**
     * The PDL group also holds UNEXPECTED_IO_EXCEPTION and UNEXPECTED_EXCEPTION. These carry no
     * PDL prefix, so their names give no tie to this group.
     */
    public static final String   PDL_ENSURE_DOWNLOAD      = "PDL_ENSURE_DOWNLOAD";
    public static final String   PDL_METALINK_AUTH_FAILED = "PDL_METALINK_AUTH_FAILED";
    public static final String   PDL_REP_ACCESS_ERROR     = "PDL_REP_ACCESS_ERROR";
    public static final String   PDL_DATA_PARSE_ERROR     = "PDL_DATA_PARSE_ERROR";
    public static final String   PDL_URL_EXCEPTION        = "PDL_URL_EXCEPTION";
    public static final String   UNEXPECTED_IO_EXCEPTION  = "UNEXPECTED_IO_EXCEPTION";
    public static final String   UNEXPECTED_EXCEPTION     = "UNEXPECTED_EXCEPTION";

    /**
     * OS_DETAILS and TASKS follow the PDL keys with no heading of their own.
     */
    public static final String   OS_DETAILS                         = "OS_DETAILS";
    public static final String   TASKS                              = "TASKS";    

    //Job error messages (pop-up error messages on the Job page)
    public static final String   PDL_CHECKSUM_FAILED            = "PDL_CHECKSUM_FAILED";
    /**
     * The metadata parse error is split into ONLINE and OFFLINE keys. The caller selects the text
     * by the constant it passes, so each mode needs its own entry.
     */
    public static final String   PDL_METADATA_PARSE_ERROR_ONLINE      = "PDL_METADATA_PARSE_ERROR_ONLINE";
    public static final String   PDL_METADATA_PARSE_ERROR_OFFLINE     = "PDL_METADATA_PARSE_ERROR_OFFLINE";

    //ARU SPECIFIC STRINGS 
    public static final String   ARU_DATA_PARSE_ERROR     = "ARU_DATA_PARSE_ERROR";
    /**
     * Several ARU keys mirror PDL ones, such as the data parse error and the URL exception, but
     * they are distinct constants. Changing the wording of one entry does not change the other.
     */
    public static final String   ARU_DOWNLOADING_DATA     = "ARU_DOWNLOADING_DATA";
    public static final String   ARU_URL_EXCEPTION        = "ARU_URL_EXCEPTION";

    //Job error messages (pop-up error messages on the Job page)
    public static final String   ARU_MISSING_CREDENTIALS      = "ARU_MISSING_CREDENTIALS";
    /**
     * These job error keys sit under the same heading text as the PDL job errors above, yet they
     * are separate constants with their own entries.
     */
    public static final String   ARU_NOT_HAVE_PAS_PRIVILEGE   = "ARU_NOT_HAVE_PAS_PRIVILEGE"; 
    public static final String   ARU_AUTHENTICATION_EXCEPTION = "ARU_AUTHORIZATION_EXCEPTION";
    public static final String   ARU_CONNECTION_EXCEPTION     = "ARU_CONNECTION_EXCEPTION";



    // Some error messages
    public static final String   ERROR_DETAILS                = "ERROR_DETAILS";
    /**
     * SQL_AUTHORIZATION_ERROR and SQL_NOT_AUTHORIZED have similar names but point at separate
     * entries. Choose the one whose properties text fits the message being shown.
     */
    public static final String   SQL_NO_QUERY                 = "SQL_NO_QUERY";
    public static final String   SQL_RESULT                   = "SQL_RESULT";
    public static final String   SQL_AUTHORIZATION_ERROR      = "SQL_AUTHORIZATION_ERROR";
    public static final String   SQL_NOT_AUTHORIZED			  = "SQL_NOT_AUTHORIZED";
    public static final String   SQL_DATABASE_ERROR           = "SQL_DATABASE_ERROR";



    // Strings used to issue date errors...
    public static final String   ERRHDR_INVDATE           = "ERRHDR_INVDATE";
    /**
     * The date error keys pair the ERRHDR_INVDATE header key with ERR_ detail keys.
     * ERR_INVDATEFORMAT and XERR_INVDATEFORMAT, like the time-format pair, differ only by the
     * leading X and are separate lookups.
     */
    public static final String   ERR_INVTIME              = "ERR_INVTIME";
    public static final String   ERR_INVYEAR              = "ERR_INVYEAR";
    public static final String   ERR_INVMONTH             = "ERR_INVMONTH";
    public static final String   ERR_INVDAY               = "ERR_INVDAY";
    public static final String   ERR_INVDATETIME          = "ERR_INVDATETIME";
    public static final String   ERR_INVDATE              = "ERR_INVDATE";
    public static final String   ERR_INVDATEFORMAT        = "ERR_INVDATEFORMAT";
    public static final String   ERR_INVTIMEFORMAT        = "ERR_INVTIMEFORMAT";
    public static final String   ERR_DATEFUTURE           = "ERR_DATEFUTURE";
    public static final String   ERR_NODATE               = "ERR_NODATE";
    public static final String   XERR_INVDATEFORMAT       = "XERR_INVDATEFORMAT";
    public static final String   XERR_INVTIMEFORMAT       = "XERR_INVTIMEFORMAT";
    public static final String   TIP_EXAMPLE              = "TIP_EXAMPLE";



    /**
     * FUNC_CLONING_DATABASE stands apart from the other FUNC_CLONING keys near the top. Its lookup
     * depends only on its literal, not on where it is declared.
     */
    public static final String   FUNC_CLONING_DATABASE    = "FUNC_CLONING_DATABASE";

    // Common Core Review Confirmation...
    public static final String   HDR_JOBCONFIRM           = "HDR_JOBCONFIRM";
    /**
     * The HDR_ and BTN_ prefixes are part of each key string, so the matching properties entries
     * must carry them too.
     */
    public static final String   HDR_JOBCONFHEADER        = "HDR_JOBCONFHEADER";
    public static final String   BTN_JOBCONFIRM           = "BTN_JOBCONFIRM";

    public static final String   HDR_CONFIRMATION         = "HDR_CONFIRMATION";
    public static final String   HDR_ROOTSHMSG            = "HDR_ROOTSHMSG";
    public static final String   BTN_RETURN               = "BTN_RETURN";

    // Common Core Schedule Page...
    public static final String   MSGHDR_PAGEINVALID       = "MSGHDR_PAGEINVALID";
    /**
     * Schedule page errors come in ERRHDR_ and ERRMSG_ pairs, for example ERRHDR_SCHEDERR with
     * ERRMSG_SCHEDERR. Showing a header together with its message takes two lookups, one for each
     * key.
     */
    public static final String   MSG_PAGEINVALID          = "MSG_PAGEINVALID";
    public static final String   ERRHDR_SCHEDERR          = "ERRHDR_SCHEDERR";
    public static final String   ERRMSG_SCHEDERR          = "ERRMSG_SCHEDERR";
    public static final String   ERRHDR_SUBMITERR         = "ERRHDR_SUBMITERR";
    public static final String   ERRMSG_SUBMITERR         = "ERRMSG_SUBMITERR";
    /**
     * OPT_IMMED and OPT_LATER are two text keys for two choices. The choice itself is made by the
     * caller, not here.
     */
    public static final String   OPT_IMMED                = "OPT_IMMED";
    public static final String   OPT_LATER                = "OPT_LATER";
    public static final String   LBL_DATE                 = "LBL_DATE";
    public static final String   LBL_TIME                 = "LBL_TIME";
    public static final String   LBL_AM                   = "LBL_AM";
    public static final String   LBL_PM                   = "LBL_PM";
    public static final String   LBL_TIMEZONE             = "LBL_TIMEZONE";
    public static final String   TIP_DATE                 = "TIP_DATE";
    public static final String   TIMEHOUR_HELP            = "TIMEHOUR_HELP";
    public static final String   TIMEMINUTE_HELP          = "TIMEMINUTE_HELP";
    public static final String   ERRHDR_LOADDATETIME      = "ERRHDR_LOADDATETIME";
    public static final String   ERRMSG_LOADDATETIME      = "ERRMSG_LOADDATETIME";
    public static final String   ERRHDR_FAILEDSAVE        = "ERRHDR_FAILEDSAVE";
    public static final String   ERRMSG_FAILEDSAVE        = "ERRMSG_FAILEDSAVE";
    /**
     * ERRMSG_JOBMSG and ERRMSG_JOBEXCP, like ERRMSG_UNEXPECTED below, have no ERRHDR_ partner in
     * this group.
     */
    public static final String   ERRMSG_JOBMSG            = "ERRMSG_JOBMSG";
    public static final String   ERRMSG_JOBEXCP           = "ERRMSG_JOBEXCP";
    public static final String   ERRHDR_SETDATE           = "ERRHDR_SETDATE";
    public static final String   ERRMSG_SETDATE           = "ERRMSG_SETDATE";
    public static final String   COMP_INSTR_SCHED         = "COMP_INSTR_SCHED";
    public static final String   ERRMSG_UNEXPECTED        = "ERRMSG_UNEXPECTED";

    // ARU stuff...
    public static final String   ECMMSG_ARU_JOB_INSTR_TEXT  = "RefreshFromMetalink_Create_Instruction_Text";
    /**
     * This key and ECMMSG_ARU_JOB_INSTR_TEXT above hold values that differ from their field names.
     * Their properties entries are named by the string value, so searching the properties file for
     * the field name will not find them.
     */
    public static final String   ECMMSG_ARU_JOB_DELETE_WARNING = "RefreshFromMetalink_Job_Delete_Warning";
    /**
     * The two job type display keys return to the usual form, in which the value equals the field
     * name.
     */
    public static final String   ECMMSG_ARU_JOB_TYPE_DISPLAY = "ECMMSG_ARU_JOB_TYPE_DISPLAY";
    public static final String   ECMMSG_PATCH_JOB_TYPE_DISPLAY = "ECMMSG_PATCH_JOB_TYPE_DISPLAY";

    // Patching...
    public static final String   PATCH_LINUX_HOSTS        = "PATCH_LINUX_HOSTS";

    // Patching common messages/constants...
    public static final String   ERRMSG_INVALIDDIR        = "ERRMSG_INVALIDDIR";
    /**
     * Both patching error keys use the ERRMSG_ prefix and have no ERRHDR_ partner here.
     */
    public static final String   ERRMSG_NOTEMPFILE        = "ERRMSG_NOTEMPFILE";

    // DB installation
    public static final String   DB_INSTALLATION_LBL      = "DB_INSTALLATION_LBL";
    /**
     * The DB installation heading covers more than installation labels. Cluster, RAC, statistics,
     * metadata and recommendation keys follow under it.
     */
    public static final String   IAS_INSTALLATION_LBL     = "IAS_INSTALLATION_LBL";
    public static final String   FMW_HOME_INSTALLATION_LBL= "FMW_HOME_INSTALLATION_LBL";
    public static final String   HC_TARGET_NAME           = "HC_TARGET_NAME";
    public static final String   PATCHED_LBL              = "PATCHED_LBL";
    public static final String   ARU_DLOAD_CS_PATCHES     = "ARU_DLOAD_CS_PATCHES";
    public static final String   CLUSTER_NAME             = "CLUSTER_NAME";
    public static final String   RAC_DB_NAME              = "RAC_DB_NAME";
    /**
     * INSTANCE_COUNT and STATS_COUNT are keys for text, not counts. Any number shown beside them
     * comes from the caller.
     */
    public static final String   INSTANCE_COUNT           = "INSTANCE_COUNT";
    public static final String   NODE_DISTRIBUTION        = "NODE_DISTRIBUTION";
    public static final String   STATS_DESC               = "STATS_DESC";
    public static final String   STATS_COUNT              = "STATS_COUNT";
    public static final String   UPDATE_METADATA          = "UPDATE_METADATA";
    public static final String   GENERATE_PATCH_RECOM     = "GENERATE_PATCH_RECOM";
    public static final String   DOWNLOAD_PATCH_RECOM     = "DOWNLOAD_PATCH_RECOM";

    //Cloning template names and descriptions keys
    public static final String   COMP_TEMPLATE_DEFAULT_HOST_NAME_ID = "COMP_TEMPLATE_DEFAULT_HOST_NAME_ID";
    /**
     * The cloning template keys end in _ID but are text keys like the rest, and each value equals
     * its field name. The host template has both a name key and a description key, while the
     * database instance template has only a name key.
     */
    public static final String   COMP_TEMPLATE_DEFAULT_HOST_DESC_ID = "COMP_TEMPLATE_DEFAULT_HOST_DESC_ID";
    public static final String   COMP_TEMPLATE_DEFAULT_DATABASE_INSTANCE_NAME_ID = "COMP_TEMPLATE_DEFAULT_DATABASE_INSTANCE_NAME_ID";

}
