package oracle.sysman.emSDK.job.ui;

/**
 * UI constants that are used by the job framework.
 *
 */
public interface JobUIConstants
{
    // Query String for extracting JobType, JobName, JobId, ExecId
    String JOB_TYPE            = "jobType";
    String JOB_NAME            = "jobName";
    String JOB_ID              = "jobId";
    String EXEC_ID             = "execId";
    /**
     * Job type value that marks a multitask job.
     */
    String MULTI_TASK_JOB_TYPE = "multitask";
    String CREATE_NEW_ACTION   = "createNew";
    String CREATE_LIKE_ACTION  = "createLike";
    String VIEW_ACTION         = "viewJob";
    String EDIT_ACTION         = "editJob";
    String CTX_TYPE_PROPERTY   = "ctxType";
    String CTX_TYPE_LIBRARY    = "ctxLibrary";
    String CTX_TYPE_LOGS       = "ctxLogs";

    // Event definitions for GeneralJobs page
    String SUBMIT_EVENT               = "submit";
    String SAVE_TO_LIBRARY_EVENT      = "saveToLibrary";
    String EDIT_EVENT                 = "edit";
    String SUBMIT_AND_SAVE_EVENT      = "submitAndSave";
    String SUBMIT_FROM_LIBRARY_EVENT  = "submitFromLibrary";
    String CANCEL_EVENT               = "cancel";
    
    String CREATE_JOB_COMPLETED_EVENT = "createJobCompletedEvent";
    String RESPONSE_ACTION_COMPLETED_EVENT = "responseActionCompletedEvent";

    String SAVE_TO_CA_LIBRARY_EVENT           = "saveToCALibrary";
    String SAVE_TO_MONITORING_SETTINGS_EVENT = "saveToMonitoringSettings";
    String EDIT_FROM_FIX_CA_EVENT = "editFromFixCA";

    String  FORCE_CA_DELETE          = "forceCADelete";
    String  ACTIVE_CA_MESSAGE        = "activeCAMessage";
    String  DISPLACED_CA_PARAMETER   = "displacedCA";
    /**
     * Alias that holds the same value as DISPLACED_CA_PARAMETER.
     */
    String _PARAMETER = DISPLACED_CA_PARAMETER;

  /**
   * PARAM_CONFIRM_PREFIX is the prefix used to mark the journaling confirm messages 
   * on submit interview pages.
  */
  public static final String PARAM_CONFIRM_PREFIX = "confirm_";

   /**
    * These are the display mode values that ParametersContext.setDisplayMode expects.
    */
   static final int VIEW_MODE = 1;
   static final int EDIT_MODE = 2;

   // Various Job UI error codes
   int JOB_ERROR_CODE_MIN        = 20400;
   int JOB_ERROR_CODE_MAX        = 20479;
   int USER_MODEL_ERROR_CODE_MIN = 20180;
   int USER_MODEL_ERROR_CODE_MAX = 20232;

   /**
    * 20233 lies outside both ranges above, one past USER_MODEL_ERROR_CODE_MAX.
    */
   int INVALID_PARAMS_ERR                       = 20233;
   /**
    * Equal to JOB_ERROR_CODE_MIN, so it lies at the low end of the job range.
    */
   int INVALID_JOB_TYPE_ERR                     = 20400;
   int JOB_ACTIVE_EXECUTION_EXISTS              = 20414;
   int JOB_DELETE_JOB_COMPLETE                  = 20435;
   int CA_TARGET_CA_DUP_NAME                    = 20464;

   // Application Context for Results Integrators for jobs
   String JOBS_RESULTS_INTEGRATORS_APPS_CTX   =  "integratorsAppContext";
   String JOBS_ACTIVITY_INTEGRATORS_APPS_CTX   =  "integratorsJobActivityAppContext";
   String JOBS_RESULTS_INTEGRATORS_APPS_CTX_CA_METRIC   = "CAMetricAlert";
   String JOBS_RESULTS_INTEGRATORS_APPS_CTX_CA_POLICY   = "CAPolicyViolation";

   // Job Submission Integrators Applcation Context
   String PREPOPULATE_JOB_PARAMS = "PREPOPULATE_JOB_PARAMS";
   /**
    * Name under which a JobSubmitDetails object is passed between pages.
    */
   String JOB_SUBMIT_DETAILS_OBJECT = "JobSubmitDetailsObject";
}
