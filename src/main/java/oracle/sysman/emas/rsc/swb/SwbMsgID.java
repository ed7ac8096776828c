/*
 * Holds string keys as public static final constants, each initialized with a literal identical to
 * its own field name and grouped by the section comments. No method reads or combines them:
 * callers refer to the fields, and the private constructor keeps the class from being
 * instantiated. Every value is a compile-time constant, so javac copies the literal into each
 * class that uses it, and a changed value reaches those classes only after they are recompiled.
 * Field names in one class are unique and every value repeats its name, so no two constants share
 * a value.
 */
package oracle.sysman.emas.rsc.swb;

/**
 * SwbMsgID.java
 */
public class SwbMsgID {

    //------------------------------------------------------------------------------------------
    //
    // Strings labels used for the Problem Explorer
    //
    //------------------------------------------------------------------------------------------
    public static final String SWB_Diagnostics_Label         = "SWB_Diagnostics_Label";
    /**
     * A new key should follow the pattern of its neighbours, with the literal spelled exactly like
     * the field, so that the uniqueness of field names keeps every value distinct.
     */
    public static final String SWB_Problems_Label            = "SWB_Problems_Label";
    public static final String SWB_No_Diagnostic_Summary     = "SWB_No_Diagnostic_Summary";
    public static final String SWB_Server_Column_Header      = "SWB_Server_Column_Header";
    public static final String SWB_Cluster_Column_Header     = "SWB_Cluster_Column_Header";
    /**
     * The next three keys differ only by Incidents versus Problems and by a plural s, as
     * SWB_Num_Problems_Column_Header and SWB_Num_Problem_Column_Header show; they are separate
     * strings, so using one in place of another picks a different key without any error.
     */
    public static final String SWB_Num_Incidents_Column_Header      = "SWB_Num_Incidents_Column_Header";
    public static final String SWB_Num_Problems_Column_Header      = "SWB_Num_Problems_Column_Header";
    public static final String SWB_Num_Problem_Column_Header      = "SWB_Num_Problem_Column_Header";
    public static final String SWB_Active_Incidents_Column_Header      = "SWB_Active_Incidents_Column_Header";
    public static final String SWB_Active_Problems_Column_Header      = "SWB_Active_Problems_Column_Header";
    public static final String SWB_Last_Incident_Column_Header      = "SWB_Last_Incident_Column_Header";
    /**
     * Renaming this field alone would leave its literal as it is, so the field name and value
     * would no longer match; the same holds for SWB_Diagnoctic_Summary_Chart_Help below.
     */
    public static final String SWB_Diagnoctic_Summary_Chart_Label      = "SWB_Diagnoctic_Summary_Chart_Label";
    public static final String SWB_Active_Problems     		= "SWB_Active_Problems";
    public static final String SWB_Active_Incidents  		= "SWB_Active_Incidents";
    public static final String SWB_All_Problems             = "SWB_All_Problems";
    public static final String SWB_All_Incidents  		    = "SWB_All_Incidents";
    /**
     * These names may put a digit right after the SWB_ prefix because a Java identifier only has
     * to start with a non-digit, and S comes first here.
     */
    public static final String SWB_24_Hours_Incidents       = "SWB_24_Hours_Incidents";
    public static final String SWB_24_Hours_Problems        = "SWB_24_Hours_Problems";
    public static final String SWB_Alert_Category_Column_Header      = "SWB_Alert_Category_Column_Header";
    public static final String SWB_Alert_Name_Column_Header      = "SWB_Alert_Name_Column_Header";
    public static final String SWB_Alert_Message_Column_Header      = "SWB_Alert_Message_Column_Header";
    public static final String SWB_Alert_Server_Column_Header      = "SWB_Alert_Server_Column_Header";
    public static final String SWB_Alert_ProblemKey_Column_Header      = "SWB_Alert_ProblemKey_Column_Header";
    public static final String SWB_Alert_IncidentId_Column_Header      = "SWB_Alert_IncidentId_Column_Header";
    public static final String SWB_Alert_Triggered_Column_Header      = "SWB_Alert_Triggered_Column_Header";
    public static final String SWB_Alert_All_Servers      = "SWB_Alert_All_Servers";
    public static final String SWB_No_Alerts_Label       = "SWB_No_Alerts_Label";
    public static final String SWB_Diagnostic_Summary_Label     = "SWB_Diagnostic_Summary_Label";
    public static final String SWB_Diagnostic_Summary_Help     = "SWB_Diagnostic_Summary_Help";
    public static final String SWB_Diagnostic_Problems_Help     = "SWB_Diagnostic_Problems_Help";
    public static final String SWB_Diagnoctic_Summary_Chart_Help     = "SWB_Diagnoctic_Summary_Chart_Help";
    /**
     * Help keys in this group end in _Help in mixed case, while later groups use _HELP in upper
     * case, as in ON_DEMAND_DUMP_HELP and SWB_SUPPRESS_PROBLEMS_HELP; the case of the suffix is
     * part of each value.
     */
    public static final String SWB_Alerts_Table_Help     = "SWB_Alerts_Table_Help";

    //------------------------------------------------------------------------------------------
    //
    // Strings labels used for the Support Diagnostics Console
    //
    //------------------------------------------------------------------------------------------

    public static final String SWB_Support_Diagnostics_Label   = "SWB_Support_Diagnostics_Label";
    public static final String SWB_View_Choice_Label           = "SWB_View_Choice_Label";
    /**
     * The 24 hour, 7 day and 31 day keys are separate from SWB_LAST_DAY_LABEL, SWB_LAST_WEEK_LABEL
     * and SWB_LAST_MONTH_LABEL in the Problems table group; the two sets share no value.
     */
    public static final String SWB_24_Hours_Label              = "SWB_24_Hours_Label";
    public static final String SWB_7_Days_Label                = "SWB_7_Days_Label";
    public static final String SWB_31_Days_Label               = "SWB_31_Days_Label";
    public static final String SWB_Servers_Label               = "SWB_Servers_Label";
    /**
     * The two _24HOURS_ keys here are distinct from SWB_24_Hours_Incidents and
     * SWB_24_Hours_Problems in the first group, which spell the span in mixed case with an
     * underscore between number and unit.
     */
    public static final String SWB_NEW_PROBLEMS_24HOURS_LABEL  = "SWB_NEW_PROBLEMS_24HOURS_LABEL";
    public static final String SWB_NEW_INCIDENTS_24HOURS_LABEL = "SWB_NEW_INCIDENTS_24HOURS_LABEL";
    public static final String SWB_WLS_SUMMARY_CHART_TITLE     = "SWB_WLS_SUMMARY_CHART_TITLE";
    public static final String SWB_PROBLEM_SUMMARY_CHART_TITLE = "SWB_PROBLEM_SUMMARY_CHART_TITLE";
    public static final String SWB_SUMMARY_CHART_OTHER_SERVERS = "SWB_SUMMARY_CHART_OTHER_SERVERS";
    public static final String SWB_SUMMARY_CHART_OTHER_PROBLEMS = "SWB_SUMMARY_CHART_OTHER_PROBLEMS";
    /**
     * INCIDENTS_TABLE_TITLE has no SWB_ prefix, so a search for that prefix will not find it; the
     * same is true of the credential keys, ON_DEMAND_DUMP, ON_DEMAND_DUMP_HELP and
     * SELECT_DUMP_INFO.
     */
    public static final String INCIDENTS_TABLE_TITLE           = "INCIDENTS_TABLE_TITLE";
    public static final String SWB_SUMMARY_TITLE               = "SWB_SUMMARY_TITLE";
    public static final String SWB_Incident_Summary_Label     = "SWB_Incident_Summary_Label";
    public static final String SWB_LOCAL_AGENT_LABEL          = "SWB_LOCAL_AGENT_LABEL";
    /**
     * SWB_Domain_Diagnostics_Label and SWB_Cluster_Diagnostics_Label sit beside
     * SWB_Support_Diagnostics_Label and the first group's SWB_Diagnostics_Label; all four are
     * separate values.
     */
    public static final String SWB_Domain_Diagnostics_Label   = "SWB_Domain_Diagnostics_Label";
    public static final String SWB_Cluster_Diagnostics_Label   = "SWB_Cluster_Diagnostics_Label";

    // Descriptions of dumps available in the Support Diagnostics Console
    public static final String SWB_ClassHistogram_Dump_Desc       = "SWB_ClassHistogram_Dump_Desc";
    /**
     * Each _Arg_Desc key carries the middle part of the _Dump_Desc key above it, as
     * SWB_EcidCtx_Ecid_Arg_Desc follows SWB_EcidCtx_Dump_Desc; SWB_OdlLogs_Dump_Desc is followed
     * by three such keys, DmsMetrics and SysProps by one, and ClassHistogram, WlsImage and Threads
     * by none.
     */
    public static final String SWB_EcidCtx_Dump_Desc               = "SWB_EcidCtx_Dump_Desc";
    public static final String SWB_EcidCtx_Ecid_Arg_Desc           = "SWB_EcidCtx_Ecid_Arg_Desc";
    public static final String SWB_WlsImage_Dump_Desc             = "SWB_WlsImage_Dump_Desc";
    public static final String SWB_OdlLogs_Dump_Desc              = "SWB_OdlLogs_Dump_Desc";
    /**
     * The literal repeats the field name letter for letter, Timesatamp included, so code that
     * builds this key as a string instead of using the field must match that exact spelling.
     */
    public static final String SWB_OdlLogs_Timesatamp_Arg_Desc     = "SWB_OdlLogs_Timesatamp_Arg_Desc";
    public static final String SWB_OdlLogs_Ecid_Arg_Desc           = "SWB_OdlLogs_Ecid_Arg_Desc";
    public static final String SWB_OdlLogs_Timerange_Arg_Desc      = "SWB_OdlLogs_Timerange_Arg_Desc";
    public static final String SWB_DmsMetrics_Dump_Desc           = "SWB_DmsMetrics_Dump_Desc";
    public static final String SWB_DmsMetrics_Format_Arg_Desc      = "SWB_DmsMetrics_Format_Arg_Desc";
    public static final String SWB_SysProps_Dump_Desc              = "SWB_SysProps_Dump_Desc";
    public static final String SWB_SysProps_Prop_Arg_Desc          = "SWB_SysProps_Prop_Arg_Desc";
    public static final String SWB_Threads_Dump_Desc               = "SWB_Threads_Dump_Desc";

    //------------------------------------------------------------------------------------------
    //
    // Strings labels used for identifying admin credentials and host credentials
    //
    //------------------------------------------------------------------------------------------

    public static final String LOGIN_TITLE                      = "LOGIN_TITLE";
    public static final String LOGIN_PAGE_HELP                  = "LOGIN_PAGE_HELP";
    /**
     * Credential errors come as HOST_ and WLS_ pairs in both the _CREDENTIAL_ERROR and
     * _LOGIN_ERROR forms, four distinct keys in all.
     */
    public static final String HOST_CREDENTIAL_ERROR            = "HOST_CREDENTIAL_ERROR";
    public static final String WLS_CREDENTIAL_ERROR             = "WLS_CREDENTIAL_ERROR";
    public static final String HOST_LOGIN_ERROR                 = "HOST_LOGIN_ERROR";
    public static final String WLS_LOGIN_ERROR                  = "WLS_LOGIN_ERROR";
    public static final String WLS_CREDS_TITLE                  = "WLS_CREDS_TITLE";
    public static final String WLS_HOST_CREDS_TITLE             = "WLS_HOST_CREDS_TITLE";
    /**
     * AGENT_HOST_CREDS_TITLE and WLS_HOST_CREDS_TITLE differ only in their first word and hold
     * distinct values.
     */
    public static final String AGENT_HOST_CREDS_TITLE            = "AGENT_HOST_CREDS_TITLE";
    public static final String WLS_HOST_CREDS_SEGMENT_TITLE     = "WLS_HOST_CREDS_SEGMENT_TITLE";
    public static final String WLS_CREDS_SEGMENT_TITLE          = "WLS_CREDS_SEGMENT_TITLE";
    public static final String WLS_HOST_CREDS_INSTRUCTION       = "WLS_HOST_CREDS_INSTRUCTION";
    public static final String WLS_CREDS_INSTRUCTION            = "WLS_CREDS_INSTRUCTION";
    /**
     * HOST_LOGIN_ADR_ACCESS_ERROR and SWBREPO_LOGIN_ADR_ACCESS_ERROR share their ending, but
     * SWBREPO_ is not the SWB_ prefix used elsewhere, so a search for SWB_ skips the second one.
     */
    public static final String HOST_LOGIN_ADR_ACCESS_ERROR     = "HOST_LOGIN_ADR_ACCESS_ERROR";
    public static final String SWBREPO_LOGIN_ADR_ACCESS_ERROR     = "SWBREPO_LOGIN_ADR_ACCESS_ERROR";
    public static final String NO_LOCAL_AGENT_ERROR             = "NO_LOCAL_AGENT_ERROR";

    //------------------------------------------------------------------------------------------
    //
    // Strings labels used for the Problems table
    //
    //------------------------------------------------------------------------------------------

    public static final String SWB_PROBLEMS_INCIDENTS_TITLE    = "SWB_PROBLEMS_INCIDENTS_TITLE";
    /**
     * These summary titles are separate from SWB_Incident_Summary_Label and SWB_SUMMARY_TITLE in
     * the Support Diagnostics Console group; similar wording does not mean a shared value.
     */
    public static final String SWB_INCIDENTS_SUMMARY_TITLE    = "SWB_INCIDENTS_SUMMARY_TITLE";
    public static final String SWB_PROBLEMS_SUMMARY_TITLE    = "SWB_PROBLEMS_SUMMARY_TITLE";
    public static final String SWB_LAST_DAY_LABEL             = "SWB_LAST_DAY_LABEL";
    public static final String SWB_LAST_WEEK_LABEL            = "SWB_LAST_WEEK_LABEL";
    public static final String SWB_LAST_MONTH_LABEL           = "SWB_LAST_MONTH_LABEL";

    //------------------------------------------------------------------------------------------
    //
    //strings related to ondemand dump
       //
    //------------------------------------------------------------------------------------------

    public static final String ON_DEMAND_DUMP               = "ON_DEMAND_DUMP";
       /**
        * The uneven indentation in this group has no effect, and every field here is still a
        * public static final member of SwbMsgID like the ones above, including the two written
        * with a doubled space after String.
        */
       public static final String ON_DEMAND_DUMP_HELP          = "ON_DEMAND_DUMP_HELP";
       public static final String SWB_DUMP_LABEL               = "SWB_DUMP_LABEL";
    public static final String SWB_NO_DUMP                  = "SWB_NO_DUMP";
       /**
        * SWB_NO_DUMP, SWB_NO_DUMP_SELECTED, SWB_SELECT_DUMP and SWB_SELECT_A_DUMP are four
        * separate keys with overlapping words, so each must be chosen by its exact field name.
        */
       public static final String SWB_NO_DUMP_SELECTED         = "SWB_NO_DUMP_SELECTED";
       public static final String SWB_SELECT_DUMP              = "SWB_SELECT_DUMP";
       public static final String SWB_DUMP_NAME                = "SWB_DUMP_NAME";
    public static final String SELECT_DUMP_INFO              = "SELECT_DUMP_INFO";
       public static final String SWB_DUMP_DESC                = "SWB_DUMP_DESC";
       public static final String SWB_DUMP_VAL                 = "SWB_DUMP_VAL";
       public static final String SWB_DUMP_SUCCESS             = "SWB_DUMP_SUCCESS";
       public static final String SWB_DUMP_EXECUTE             = "SWB_DUMP_EXECUTE";
       public static final String SWB_DUMP_RUN                 = "SWB_DUMP_RUN";
       public static final String SWB_DUMP_RUNNING             = "SWB_DUMP_RUNNING";
       public static final String SWB_DUMP_PARAM               = "SWB_DUMP_PARAM";
       public static final String SWB_DUMP_BUTTON              = "SWB_DUMP_BUTTON";
       public static final String SWB_SELECT_A_DUMP            = "SWB_SELECT_A_DUMP";
       public static final String  SWB_SET_PARAMS              = "SWB_SET_PARAMS";
       public static final String  SWB_NO_PARAMS               = "SWB_NO_PARAMS";

    //------------------------------------------------------------------------------------------
    //
    //strings related to Problem Suppression
    //
    //------------------------------------------------------------------------------------------

    // Strings used in the Problems Explorer
    public final static String SWB_SUPPRESS_PROBLEMS = "SWB_SUPPRESS_PROBLEMS";
    /**
     * This group writes the modifiers as public final static rather than public static final; Java
     * treats both orders the same, so these fields are compile-time constants just like the ones
     * above.
     */
    public final static String SWB_SUPPRESS_PROBLEMS_HELP = "SWB_SUPPRESS_PROBLEMS_HELP";
    /**
     * The SWB_SP_ keys here and the SWB_CP_ keys in the Configure Panel group form two parallel
     * sets with separate values, such as SWB_SP_PKF_PATTERN_ADD_SUCCESS and
     * SWB_CP_PKF_PATTERN_ADD_SUCCESS, so a change to one set leaves the other as it is.
     */
    public final static String SWB_SP_PROBLEM_KEY_FILTERS = "SWB_SP_PROBLEM_KEY_FILTERS";
    public final static String SWB_SP_ADD_PROBLEM_KEY_FILTER = "SWB_SP_ADD_PROBLEM_KEY_FILTER";
    public final static String SWB_SP_PROBLEM_KEY_FILTER_PATTERN = "SWB_SP_PROBLEM_KEY_FILTER_PATTERN";
    public final static String SWB_SP_NO_PROBLEM_KEY_FILTERS = "SWB_SP_NO_PROBLEM_KEY_FILTERS";
    public final static String SWB_SP_PKF_HELP = "SWB_SP_PKF_HELP";
    public final static String SWB_SP_PKF_FILTER_ID_COL = "SWB_SP_PKF_FILTER_ID_COL";
    public final static String SWB_SP_PKF_PATTERN_COL = "SWB_SP_PKF_PATTERN_COL";
    public final static String SWB_SP_PKF_PATTERN_REMOVE_CONF = "SWB_SP_PKF_PATTERN_REMOVE_CONF";
    public final static String SWB_SP_PKF_PATTERN_ADD_SUCCESS = "SWB_SP_PKF_PATTERN_ADD_SUCCESS";
    public final static String SWB_SP_PKF_PATTERN_ADD_FAILURE = "SWB_SP_PKF_PATTERN_ADD_FAILURE";
    public final static String SWB_SP_PKF_PATTERN_REMOVE_SUCCESS = "SWB_SP_PKF_PATTERN_REMOVE_SUCCESS";
    public final static String SWB_SP_PKF_PATTERN_REMOVE_FAILURE = "SWB_SP_PKF_PATTERN_REMOVE_FAILURE";
    public final static String SWB_URP_GENERATED = "SWB_URP_GENERATED";

    // Strings used for the Configure Panel
    public static final String SWB_CP_MENU = "SWB_CP_MENU";
    public static final String SWB_CP_HELP = "SWB_CP_HELP";
    public static final String SWB_CP_PK_FILTER = "SWB_CP_PK_FILTER";
    public static final String SWB_CP_PKF_HELP = "SWB_CP_PKF_HELP";
    public static final String SWB_CP_ADD_PROBLEM_KEY_FILTER = "SWB_CP_ADD_PROBLEM_KEY_FILTER";
    /**
     * Only the SWB_CP_ set has edit keys, namely this one and the _EDIT_SUCCESS and _EDIT_FAILURE
     * pair, along with _ENABLED_COL, _PATTERN_CURRENT and _PATTERN_NEW; only the SWB_SP_ set has a
     * _FILTER_ID_COL key.
     */
    public static final String SWB_CP_EDIT_PROBLEM_KEY_FILTER = "SWB_CP_EDIT_PROBLEM_KEY_FILTER";
    public static final String SWB_CP_PROBLEM_KEY_FILTER_PATTERN = "SWB_CP_PROBLEM_KEY_FILTER_PATTERN";
    public static final String SWB_CP_PKF_PATTERN_COL = "SWB_CP_PKF_PATTERN_COL";
    public static final String SWB_CP_PKF_ENABLED_COL = "SWB_CP_PKF_ENABLED_COL";
    public static final String SWB_CP_PKF_PATTERN_CURRENT = "SWB_CP_PKF_PATTERN_CURRENT";
    public static final String SWB_CP_PKF_PATTERN_NEW = "SWB_CP_PKF_PATTERN_NEW";
    public static final String SWB_CP_NO_PROBLEM_KEY_FILTERS = "SWB_CP_NO_PROBLEM_KEY_FILTERS";
    public static final String SWB_CP_PKF_PATTERN_REMOVE_CONF = "SWB_CP_PKF_PATTERN_REMOVE_CONF";
    public static final String SWB_CP_PKF_PATTERN_ADD_SUCCESS = "SWB_CP_PKF_PATTERN_ADD_SUCCESS";
    public static final String SWB_CP_PKF_PATTERN_ADD_FAILURE = "SWB_CP_PKF_PATTERN_ADD_FAILURE";
    public static final String SWB_CP_PKF_PATTERN_EDIT_SUCCESS = "SWB_CP_PKF_PATTERN_EDIT_SUCCESS";
    public static final String SWB_CP_PKF_PATTERN_EDIT_FAILURE = "SWB_CP_PKF_PATTERN_EDIT_FAILURE";
    public static final String SWB_CP_PKF_PATTERN_REMOVE_SUCCESS = "SWB_CP_PKF_PATTERN_REMOVE_SUCCESS";
    public static final String SWB_CP_PKF_PATTERN_REMOVE_FAILURE = "SWB_CP_PKF_PATTERN_REMOVE_FAILURE";

    // strings for add files to target incident page
    public static final String ADD_FILES_TO_INCIDENT = "ADD_FILES_TO_INCIDENT";
    /**
     * FILE_ADDED_SUCCESS and FILE_ADDED_FAILURE below form a pair with the same _SUCCESS and
     * _FAILURE endings used by the filter keys above, and like ADD_FILES_TO_INCIDENT they carry no
     * SWB_ prefix.
     */
    public static final String ADD_FILES_TO_INCIDENT_LINK = "ADD_FILES_TO_INCIDENT_LINK";
    public static final String FILE_LOCATION = "FILE_LOCATION";
    public static final String FILE_ADDED_SUCCESS = "FILE_ADDED_SUCCESS";
    public static final String FILE_ADDED_FAILURE = "FILE_ADDED_FAILURE";

    // Private constructor to prevent instantiation.
    private SwbMsgID() { }

}
