/*
 * String keys for the PostUGCUIMsg bundle, and every constant here has a matching entry there.
 * Lookups use the constant's value, so renaming a constant is harmless. Changing a value breaks
 * the lookup unless the bundle entry changes with it.
 */
package oracle.sysman.core.postupgrade.uimodel.view;

/**
 * Message keys for the Post UG resource bundle.
 */
public class PostUGCUIMsgID
{
    /**
     * Component-name keys: a diff report row whose stored component name equals one of these
     * values is shown with the bundle's text, so "SIEBEL" becomes "Siebel".
     */
    public static final String CONFIG = "CONFIG";
    public static final String STATS_GATHER = "STATS_GATHER";
    public static final String ORACLE_HOME = "ORACLE_HOME";
    public static final String ALERTS = "ALERTS";
    public static final String METRIC = "METRIC";
    public static final String COHERENCE = "COHERENCE";
    public static final String METAVER_UPDATE = "METAVER_UPDATE";
    public static final String JVMD = "JVMD";
    public static final String SIEBEL = "SIEBEL";
    public static final String TARGET_PURGE = "TARGET_PURGE";
    public static final String COMPLIANCE = "COMPLIANCE";
    public static final String SSASERVICE = "SSASERVICE";
    
    // DIFF REPORTS -status messages
    public static final String SUCCESS = "SUCCESS";
    public static final String FAILURE = "FAILURE";
    public static final String IN_PROGRESS = "IN_PROGRESS";
    /**
     * The bundle shows this as "Not Started". DiffReportVORowImpl.getStatusImage compares raw
     * status text such as "Completed" and does not use these status keys.
     */
    public static final String NOT_EXEC = "NOT_EXEC";
    
    // JOB EXECUTION STATUS
    public static final String Scheduled = "Scheduled";
    public static final String Running = "Running";
    public static final String Queued = "Queued";
    public static final String Succeeded = "Succeeded";
    public static final String Error = "Error";
    public static final String Failed = "Failed";
    /**
     * Underscores stand in for the spaces of the shown text, so the bundle displays this as
     * "Suspended By User".
     */
    public static final String Suspended_By_User = "Suspended_By_User";
    public static final String Suspended_Agent_Unreacheable = "Suspended_Agent_Unreacheable";
    public static final String Stopped = "Stopped";
    public static final String Suspended_on_Lock = "Suspended_on_Lock";
    public static final String Suspended_on_Event = "Suspended_on_Event";
    public static final String Stop_Pending = "Stop_Pending";
    public static final String Suspend_Pending = "Suspend_Pending";
    public static final String Inactive = "Inactive";
    public static final String Failed_Retried = "Failed_Retried";
    public static final String Skipped = "Skipped";
    
    public static final String ECM_HISTORY_MIGRATION = "ECM_HISTORY_MIGRATION";
    public static final String METRIC_DATA_MIGRATION = "METRIC_DATA_MIGRATION";
    
    
    //Notification
    public static final String NewTargets = "New Targets";
    /**
     * Unlike most keys, the notification values contain spaces and equal their display text,
     * because the bundle keys these entries by the literal strings.
     */
    public static final String DeletedTargets = "Deleted Targets";
    public static final String SoftwareLibraryEntities = "Software Library Entities";
    /**
     * The texts for this key and the three *_CHECK_FAILED keys below each end with "You can't sign
     * off right now."
     */
    public static final String SIGNOFF_JOB_RUNNING = "SIGNOFF_JOB_RUNNING";
    
    // Messages
    public static final String DDMP_CHECK_FAILED = "DDMP_CHECK_FAILED";
    public static final String AGENT_CHECK_FAILED = "AGENT_CHECK_FAILED";
    public static final String ADMP_CHECK_FAILED = "ADMP_CHECK_FAILED";
    public static final String COULD_NOT_DELETE_SIGNOFF_JOB = "COULD_NOT_DELETE_SIGNOFF_JOB";
    public static final String COULD_NOT_DISABLE_SIGNOFF_JOB = "COULD_NOT_DISABLE_SIGNOFF_JOB";
   
    public static final String REPORT_NOT_PRESENT = "REPORT_NOT_PRESENT";
    public static final String TARGETS_NOT_ADDED = "TARGETS_NOT_ADDED";
  
    public static final String SELECT_HOST_CRED = "SELECT_HOST_CRED";
    public static final String ALL = "ALL";
    public static final String EXALOGIC = "EXALOGIC";
    public static final String ALL_COMP = "ALL_COMP";
}
