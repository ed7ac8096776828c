/*
 * Supplies the English display text for job scheduling, step and stepset types, execution
 * statuses, status buckets, privileges, summary labels, job function errors, corrective action
 * messages and health time windows, keyed by fixed string identifiers. The Java ResourceBundle
 * machinery calls getContents to obtain the key/value pairs and then answers lookups such as
 * getString by key. Several values are patterns with numbered placeholders like {0} and {1}, which
 * the caller fills in after the lookup. All state is the single static table below, which is read
 * and never changed by this class.
 */
package oracle.sysman.resources.emSDK.job;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle with no locale suffix in its name, this class is the base bundle in
 * standard ResourceBundle lookup, so any locale-specific subclass named with a suffix such as _fr
 * is searched first and falls back to these entries for keys it does not define. A getString call
 * for a key absent from every bundle in the chain throws MissingResourceException rather than
 * returning null.
 */
public class JobSDKMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle reads this array to build its key-to-value map, so each row must be a
     * two-element pair of a String key and a non-null value; a null key or value makes that load
     * fail with a NullPointerException. If a key appeared twice, the map would keep only one of
     * the two values, so keys must stay unique across the whole table.
     */
    public Object[][] getContents() 
    {    
        // Returns the shared static array itself with no copy, so every call yields the same
        // object and every instance of this bundle sees the same entries.
        return contents;
    }
    static final Object[][] contents =
    {
        {"IMMEDIATELY","Immediately"},
        {"ONCE","Once"},
        {"ON_INTERVAL","Hourly"},
        {"DAILY","Daily"},
        {"WEEKLY","Weekly"},
        {"MONTHLY","Monthly"},
        {"YEARLY","Yearly"},
        {"UNKNOWN","Unknown"},
        {"IMMEDIATE","Immediate"},
        
        {"MINUTES","Minutes"},
        {"HOURS","Hours"},
        {"DAYS","Days"},
        {"WEEKS","Weeks"},
        {"MONTHS","Months"},
        {"YEARS","Years"},
        {"HOURS_MINUTES_FMT2","{0} hours and {1} minutes"},
        {"EVERY_N_FREQUENCY_FMT2","Every {0} {1}"},
        {"ON_DAYS","on {0}"},
        {"DAY_OF_THE_MONTH","{1}/{0}"},
        {"BEGIN_DATE_FMT","beginning {0}"},
        {"END_DATE_FMT","ending {0}"},
        {"EVERY_N__MIN_HR_DAY_FMT2","Every {0} {1}"},
        {"ON_EVERY_1_MIN","Every Minute"},
        {"ON_EVERY_1__HR_DAY_FMT","{0}"},
        {"EVERY_N__WK_MON__ON_FMT3","Every {0} {1} on {2}"},
        {"ON_EVERY_1__WK_MON_YR_FMT","On every {0}"},

        {"DAY_OF_WEEK1","Sunday"},
        {"DAY_OF_WEEK2","Monday"},
        {"DAY_OF_WEEK3","Tuesday"},
        {"DAY_OF_WEEK4","Wednesday"},
        {"DAY_OF_WEEK5","Thursday"},
        {"DAY_OF_WEEK6","Friday"},
        {"DAY_OF_WEEK7","Saturday"},
        
        {"TYPE_STEP","Step"},
        {"TYPE_SERIAL_STEPSET","Serial Stepset"},
        {"TYPE_SWITCH_STEPSET","Switch Stepset"},
        {"TYPE_PARALLEL_STEPSET","Parallel Stepset"},
        {"TYPE_ITERATIVE_SERIAL_STEPSET","Iterative Serial Stepset"},
        {"TYPE_ITERATIVE_PARALLEL_STEPSET","Iterative Parallel Stepset"},
        {"TYPE_JOB","Job"},
        {"TYPE_PARAMSRC","Initialize Parameters"},
        {"TYPE_PARAMSRC_RESTART","Initialize Parameters"},
        {"TYPE_SUBSCRIBE","Subscribe"},
        {"TYPE_SUSPEND","Suspend"},
        {"TYPE_ACTION_REQUIRED","Action Required"},
        {"TYPE_WHILE_STATEMENT", "While"},
        {"TYPE_ASSIGN_STATEMENT", "Assign"},
        {"TYPE_FOREACH_SERIAL_STATEMENT", "Foreach Serial"},
        {"TYPE_FOREACH_PARALLEL_STATEMENT", "Foreach Parallel"},
        {"TYPE_CHOOSE_STATEMENT", "Choose"},
        {"TYPE_THROW_STATEMENT", "Throw"},
        {"TYPE_RTL", "Running Time Limit"},
        {"TYPE_RETURN_STATEMENT", "Return"},
        {"TYPE_UNKNOWN", "Unknown"},

        {"STATUS_SCHEDULED","Scheduled"},
        {"STATUS_EXECUTING","Running"},
        {"STATUS_ABORTED","Error"},
        {"STATUS_FAILED","Failed"},
        {"STATUS_COMPLETED","Succeeded"},
        {"STATUS_SUSPENDED_USER","Suspended by User"},
        {"STATUS_SUSPENDED_AGENT_DOWN","Suspended: Agent is not Ready"},
        {"STATUS_STOPPED","Stopped"},
        {"STATUS_STOPPED_BY_RTL","Stopped by Run Time Limit"},
        {"STATUS_STOPPED_BY_UPGRADE","Stopped by Upgrade"},        
        {"STATUS_SUSPENDED_LOCK","Suspended on Lock"},
        {"STATUS_SUSPENDED_EVENT","Suspended on Event"},
        {"STATUS_SUSPENDED_BLACKOUT","Suspended on Blackout"},
        {"STATUS_STOP_PENDING","Stop Pending"},
        {"STATUS_SUSPEND_PENDING","Suspend Pending"},
        {"STATUS_INACTIVE","Inactive"},
        {"STATUS_QUEUED","Queued"},
        {"STATUS_RETRIED_FAILURE","Failed and Retried"},
        {"STATUS_FAILURE_RETRIED","Failed and Retried"},
        {"STATUS_WAITING","Waiting"},
        {"STATUS_SKIPPED","Skipped"},
        {"STATUS_DELETE_PENDING","Delete Pending"},
        {"STATUS_REASSIGNED","Reassigned"},
        {"STATUS_MISSING_CREDS","Credentials Missing"},
        {"STATUS_ACTION_REQUIRED","Action Required"},
        {"STATUS_RTL_EXCEEDED","Running Time Limit Exceeded"},
        {"STATUS_STOP_PROCESSING","Processing Stopped"},
        {"STATUS_NON_STOPPABLE","Non Stoppable"},
        {"STATUS_BROKEN_TARGET","Suspended: Target is not Ready"},
        {"STATUS_UNKNOWN","Unknown"},
        {"STATUS_COMPLETED_WITH_ERRORS","Completed (with errors)"},
        {"STATUS_IGNORED","Ignored"},
        {"STATUS_BROKEN_CA","Corrective Action marked Broken"},  
        
        {"STATUS_BUCKET_FILTER_ALL","All"},
        {"STATUS_BUCKET_FILTER_ACTIVE","Active"},
        {"STATUS_BUCKET_SCHEDULED","Scheduled"},
        {"STATUS_BUCKET_RUNNING","Running"},
        {"STATUS_BUCKET_ACTION_REQUIRED","Action Required"},
        {"STATUS_BUCKET_SUSPENDED","Suspended"},
        {"STATUS_BUCKET_OK","Succeeded"},
        {"STATUS_BUCKET_PROBLEM","Problems"},
        {"STATUS_BUCKET_RTL_EXCEEDED","Running Time Limit Exceeded"},
        {"STATUS_BUCKET_SKIPPED","Skipped"},


        {"SEVERITY_CRITICAL","Critical"},
        {"SEVERITY_INFORMATIONAL","Informational"},
        {"SEVERITY_ALL","All"},

        {"PRIV_VIEW_JOB","View"},
        {"PRIV_MANAGE_JOB","Manage"},
        {"PRIV_FULL_JOB","Full"},
        {"ALL_TARGETS_JOBS","All Target Jobs"},
        {"TARGET_TYPE_JOBS","{0} Jobs"},
        {"JOBS_TABLE_HEADER_ALL","Job Activity"},
        
        {"SUMMARY_STATUS","Status"},
        {"SUMMARY_SCHEDULED","Scheduled Executions"},
        {"SUMMARY_ACTION_REQUIRED","Action Required Executions"},
        {"SUMMARY_SUSPENDED","Suspended Executions"},
        {"SUMMARY_PROBLEMS","Problem Executions"},
        {"SUMMARY_RUNNING","Running Executions"},
        
        {"SUMMARY_GROUP","Submitted to the Group"},
        {"SUMMARY_MEMBER","Submitted to Any Member"},
        {"SUMMARY_MEMBER_INSTANCE","Submitted to Any Member Instance"},
        {"SUMMARY_MEMBER_HOST","Submitted to Any Member Host"},
        {"SUMMARY_RAC_DATABASE","Submitted to the Cluster Database"},
        {"SUMMARY_CLUSTER","Submitted to the Cluster"},
        {"GROUP_JOB_ACTIVITY","Group Job Activity"},
        {"MEMBER_JOB_ACTIVITY","Job Activity on Any Member"},
        {"NO_JOB_ACTIVITY","(No Job Activity)"},
        
        {"LAST","Last"},
        {"LAST_DAY_OF_FEBRUARY","Last day of February"},
        
        {"JOB_FUN_NULL_PARAMETERS","Function {0} cannot be invoked with null parameters"},
        {"JOB_FUN_INVALID_NUM_PARAMS","Unexpected number of parameters passed to function {0}"},
        {"JOB_FUN_INCOMPATIBLE_PARAMETERS","Parameters passed to function {0} are not of expected type"},
        {"JOB_FUN_INVALID_INDEX","The index value passed to function {0} is invalid"},
        {"JOB_FUN_INDEX_OUT_OF_BOUNDS","The index value passed to function {0} is out of bounds"},
        {"JOB_FUN_UNSAFE_PARAMS","The Parameter passed to function {1} is not safe"},        
        {"OUTPUT_HARD_LIMIT_EXCEEDED","Error: Output exceeds hard limit - There may be more output available."},
        
        {"CA_TYPE_INVALID","INVALID CA (Internal)"},
        {"CA_TYPE_TARGET","Target Corrective Action "},
        {"CA_TYPE_TEMPALTE","Template Corrective Action"},
        {"CA_TYPE_TARGET_TYPE","Target Type Corrective Action"},
        {"CA_TYPE_USER","User Corrective Action"},
        {"CA_TYPE_TEMPLATE_COPY","Template Copy Corrective Action"},
        
        {"CA_ANNOT_CREATE_SUCCESS", "Execution created for Corrective Action {0}"},
        {"CA_ANNOT_CREATE_FAIL_TARGET", "Execution creation failed for Corrective Action {0}: The corrective action is not a target scoped corrective action"},
        {"CA_ANNOT_CREATE_FAIL_BROKEN_CA", "Execution creation failed for Corrective Action {0}: The corrective action is currently marked broken. Please visit the Broken Corrective Action page for more details. This page can be accessed through the global menu: Enterprise > Monitoring > Corrective Action."},
        {"CA_ANNOT_CREATE_FAIL_OTHER_EXEC", "Corrective Action {0} not run since there is an existing running execution."},
        {"CA_ANNOT_CREATE_FAIL_OTHER_CA", "Another Corrective Action {0} not run since there is an existing running execution of Corrective Action {1}"},
        {"CA_ANNOT_DELETE","Execution Stopped and Deleted for Corrective Action {0}."},
        {"CA_ANNOT_SUSPENDED_LOCK","The execution for Corrective Action {0} suspended: Required resources are locked."},
        {"CA_ANNOT_FAILED_BROKEN_TARGET", "The execution for Corrective Action {0} failed: Target is broken."},
        {"CA_ANNOT_SUSPENDED_BLACK_OUT", "The execution for Corrective Action {0} suspended: Target is blacked out"},
        {"CA_ANNOT_SUSPENDED_AGENT_DOWN", "The execution for Corrective Action {0} suspended: Agent went down."},
        {"CA_ANNOT_FAILED_MISSING_CREDS", "The execution for Corrective Action {0} failed: Corrective Action is marked broken."},
        {"CA_ANNOT_COMPLETED", "The execution for Corrective Action {0} successfully completed."},
        {"CA_ANNOT_ABORTED", "The execution for Corrective Action {0} aborted."},      
        {"CA_ANNOT_FAILED", "The execution for Corrective Action {0} failed."},
        {"CA_ANNOT_OTHER", "The execution for Corrective Action {0} failed: The current status of Corrective Action execution is {1}."},
        
        {"HEALTH_EXEC_IN_LAST_30_MIN", "Last 30 mins"},
        {"HEALTH_EXEC_IN_LAST_1_HR", "Last 1 hour"},
        {"HEALTH_EXEC_IN_LAST_2_HRS", "Last 2 hours"},
        {"HEALTH_EXEC_IN_LAST_4_HRS", "Last 4 hours"},
        {"HEALTH_EXEC_IN_LAST_1_DAY", "Last 1 day"},
        {"HEALTH_EXEC_OVERALL","Overall"}, 
        {"SUMMARY_DAYS", "Executions in last {0} days"}
        
    };        

}
