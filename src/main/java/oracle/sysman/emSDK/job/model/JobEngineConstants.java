package oracle.sysman.emSDK.job.model;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.resources.emSDK.job.JobSDKMsg;

/**
 * Static constants for the Job Engine.
 */
public abstract class JobEngineConstants {

   /**
    * Line separator used when building multi-line text; always a bare newline, never the platform
    * separator.
    */
   public static final String endl = "\n";

   /**
    * Statement Types
    */
   public static final int TYPE_STEP                          = 1;
   /**
    * Statement type codes are persisted and compared as plain ints, so existing values must not be
    * renumbered or reused.
    */
   public static final int TYPE_SERIAL_STEPSET                = 2;
   public static final int TYPE_SWITCH_STEPSET                = 3;
   public static final int TYPE_PARALLEL_STEPSET              = 4;
   public static final int TYPE_ITERATIVE_SERIAL_STEPSET      = 5;
   public static final int TYPE_ITERATIVE_PARALLEL_STEPSET    = 6;
   public static final int TYPE_JOB                           = 7;
   public static final int TYPE_PARAMSRC                      = 8;
   public static final int TYPE_PARAMSRC_RESTART              = 9;
   public static final int TYPE_START_WAIT_STEP               = 10;   
   public static final int TYPE_GRACE_WAIT_STEP               = 11;
   public static final int TYPE_FLATTEN_TARGETS_STEP          = 12;   
   public static final int TYPE_PARAMSRC_RESTART_EXEC         = 13;   
   public static final int TYPE_SUBSCRIBE                     = 14;
   public static final int TYPE_SUSPEND                       = 15;
   public static final int TYPE_ACTION_REQUIRED               = 16;
   public static final int TYPE_EVALUATE_STEP                 = 17;
   public static final int TYPE_WHILE_STATEMENT               = 18;
   public static final int TYPE_ASSIGN_STATEMENT              = 19;
   public static final int TYPE_FOREACH_SERIAL_STATEMENT      = 20;
   public static final int TYPE_FOREACH_PARALLEL_STATEMENT    = 21;
   public static final int TYPE_CHOOSE_STATEMENT              = 22;
   public static final int TYPE_THROW_STATEMENT               = 23;
   /**
    * Value comes from the database, so it has to stay in step with the stored code.
    */
   public static final int TYPE_RTL                           = 24; //from DB
   public static final int TYPE_RETURN_STATEMENT              = 25;
   public static final int TYPE_START_PROC_STEP               = 26;
   
   /**
    * Edge Types
    */
   public static final int EDGE_TYPE_SERIAL_BEGIN             = 1;
   /**
    * Edge type codes are stored as ints; 1 to 14 are in use, and a new edge type needs a fresh
    * value.
    */
   public static final int EDGE_TYPE_SERIAL_END               = 2;
   public static final int EDGE_TYPE_SWITCH_BEGIN             = 3;
   public static final int EDGE_TYPE_PARALLEL_BEGIN           = 4;
   public static final int EDGE_TYPE_ITERATIVE_SERIAL_BEGIN   = 5;
   public static final int EDGE_TYPE_ITERATIVE_PARALLEL_BEGIN = 6;
   public static final int EDGE_TYPE_SUCCESSOF_END            = 7;
   public static final int EDGE_TYPE_FAILUREOF_END            = 8;
   public static final int EDGE_TYPE_ABORTOF_END              = 9;
   public static final int EDGE_TYPE_ERROROF_END              = 10;
   public static final int EDGE_TYPE_WHILE_BEGIN              = 11;
   public static final int EDGE_TYPE_FOREACH_SERIAL_BEGIN     = 12;
   public static final int EDGE_TYPE_FOREACH_PARALLEL_BEGIN   = 13;
   public static final int EDGE_TYPE_CHOOSE_BEGIN             = 14;

   /**
    * Overall Job Status
    */
   public static final int JOB_STATUS_ACTIVE          = 0;
   /**
    * Overall job state codes start at 0 and are kept apart from the per-execution STATUS_ codes
    * below, which start at 1.
    */
   public static final int JOB_STATUS_SUSPENDED       = 1;
   public static final int JOB_STATUS_STOPPED         = 2;
   public static final int JOB_STATUS_REASSIGNED      = 3;
   public static final int JOB_STATUS_EXPIRED         = 4;
   public static final int JOB_STATUS_DELETE_PENDING  = 5; //job is deleted or delete is in progress

   /**
    * Job Status Values.
    * Job Status:
    */
   public static final int STATUS_SCHEDULED           = 1;
   /**
    * Execution status codes; 16 is left out of this run because STATUS_FAILURE_RETRIED holds it.
    */
   public static final int STATUS_EXECUTING           = 2;
   public static final int STATUS_ABORTED             = 3;
   public static final int STATUS_FAILED              = 4;
   public static final int STATUS_COMPLETED           = 5;
   public static final int STATUS_SUSPENDED_USER      = 6;
   public static final int STATUS_SUSPENDED_AGENT_DOWN= 7;
   public static final int STATUS_STOPPED             = 8;
   public static final int STATUS_SUSPENDED_LOCK      = 9;
   public static final int STATUS_SUSPENDED_EVENT     = 10;
   public static final int STATUS_SUSPENDED_BLACKOUT  = 11;
   public static final int STATUS_STOP_PENDING        = 12;
   public static final int STATUS_SUSPEND_PENDING     = 13;
   public static final int STATUS_INACTIVE            = 14;
   public static final int STATUS_QUEUED              = 15;
   public static final int STATUS_WAITING             = 17;
   public static final int STATUS_SKIPPED             = 18;
   public static final int STATUS_DELETE_PENDING      = 19;
   public static final int STATUS_REASSIGNED          = 20;
   public static final int STATUS_MISSING_CREDS       = 21;
   public static final int STATUS_ACTION_REQUIRED     = 22;
   public static final int STATUS_RTL_EXCEEDED        = 23;
   public static final int STATUS_STOP_PROCESSING     = 24;
   public static final int STATUS_NON_STOPPABLE       = 25;
   public static final int STATUS_BROKEN_TARGET       = 26;
   public static final int STATUS_IGNORED             = 27;
   /**
    * Set when an additional parameter points to a collection activity or parameter source that no
    * longer exists.
    */
   public static final int STATUS_BROKEN_CA           = 28; // tells if a additional_parameter refers to a CA or a parameter source that does not exist any more
   
   // Sub status value that is never handled by JEM
   public static final int STATUS_FAILURE_RETRIED = 16;
   
   /**
    * Job Status Details
    */
   public static final int STATUS_DETAIL_NONE              = 0;
   /**
    * Detail codes refine a status code; getStatusNLSID falls back to the plain status when a pair
    * has no entry of its own.
    */
   public static final int DETAIL_STOP_PND_NO_SCH_NEXT     = 60;
   public static final int DETAIL_STOP_PND_SCH_NEXT        = 61;
   public static final int DETAIL_STOPPED_BY_RTL           = 62; // RTL exceeded
   public static final int DETAIL_STOPPED_BY_UPGRADE       = 63; // Already running job stopped by upgrade
   public static final int DETAIL_COMPLETED_ERRORS         = 71; // completed simulation with errors
   public static final int DETAIL_START_WAITING            = 77;
   public static final int DETAIL_GRACE_WAITING            = 78;   
   public static final int DETAIL_SKIPPED_USER_SUSPEND     = 81;
   public static final int DETAIL_SKIPPED_SYSTEM_SUSPEND   = 82;
   public static final int DETAIL_SKIPPED_RUNNING          = 83;
   public static final int DETAIL_SKIPPED_EXPIRY           = 84;
   public static final int DETAIL_SKIPPED_USER             = 85;
   public static final int DETAIL_SKIPPED_SYSTEM           = 86;
   public static final int DETAIL_SKIPPED_UNMIGRATED       = 87;
   public static final int DETAIL_SKIPPED_REASSIGNED       = 89;

   /**
    * Status Buckets. Should match values in MGMT_JOB_FILTER_COMB_STATUS view
    */
   public static final int STATUS_BUCKET_SCHEDULED    = -1;
   /**
    * Buckets are negative so they can never collide with a real status code; several reuse the
    * magnitude of a related status, e.g. -22 for ACTION_REQUIRED (22).
    */
   public static final int STATUS_BUCKET_RUNNING      = -2;
   public static final int STATUS_BUCKET_ACTION_REQUIRED= -22;
   public static final int STATUS_BUCKET_SUSPENDED    = -6;
   public static final int STATUS_BUCKET_OK           = -5;
   public static final int STATUS_BUCKET_PROBLEM      = -4;
   public static final int STATUS_BUCKET_RTL_EXCEEDED = -23;
   public static final int STATUS_BUCKET_SKIPPED      = -18;
   // New status buckets
   public static final int STATUS_BUCKET_SCHEDULED_2    = -100;
   /**
    * Second set of buckets, spaced by 100 so they stay apart from the first set.
    */
   public static final int STATUS_BUCKET_RUNNING_2      = -200;
   public static final int STATUS_BUCKET_SUSPENDED_2    = -300;
   public static final int STATUS_BUCKET_OK_2           = -400;
   public static final int STATUS_BUCKET_PROBLEM_2      = -500;
   // Corresponding to View Filter with accumulated status
   public static final int STATUS_BUCKET_FILTER_ACTIVE  = -990;
   public static final int STATUS_BUCKET_FILTER_ALL     = -999;

   /**
    * Restart Policy
    */
   public static final int RESTART_FAILURE            = 1;
   public static final int RESTART_ALWAYS             = 2;


   /**
    * Job kinds (user vs. system jobs).
    */
   public static final int USER_JOB                   = 0;
   public static final int SYSTEM_JOB                 = 1;
   public static final int SYSTEM_JOB_RETRY           = 2;
   public static final int USER_JOB_PAF               = 4;
   /**
    * Negative, so it cannot clash with the non-negative kind codes stored for real jobs.
    */
   public static final int USER_JOB_PAF_STEP          = -1;  // internal use only
   public static final int MANUAL_CA                  = 6;  // Manual collection activity

   /**
    * Parameter Types
    */
   public static final int PARAM_TYPE_VECTOR          = 0;
   public static final int PARAM_TYPE_SCALAR          = 1;
   public static final int PARAM_TYPE_LARGE           = 2;
   public static final int PARAM_TYPE_CRED            = 3;

   /**
    * safe/unsafe parameter flags
    */
   public static final int UNSAFE_PARAM = 0;
   public static final int SAFE_PARAM = 1;

   /**
    * Target category values.  
    * Assumed to be in order of preference as used in getContextTarget of Job
    * Used for job targets in the mgmt_job_targets table and audit groups/targets in oms_target_audit_components/oms_target_audit_config.
    * So make sure these match what's in em_sql_arrays.get_ta_trgt_cat_int()
    */
   public static final int ANY_TARGET_CATEGORY        = -1;
   /**
    * Codes rise with preference, from 0 for targetless up to 3 for plain targets; reordering them
    * changes which context target is picked.
    */
   public static final int CATEGORY_TARGETS           = 3;  // WARNING see TA_TARGETS definition in Configuration
   public static final int CATEGORY_GROUPS            = 2;  // WARNING see TA_GROUPS definition in Configuration
   public static final int CATEGORY_TARGETS_IN_GROUP  = 1;  // WARNING see TA_TARGETS_IN_GROUPS definition in Configuration
   public static final int CATEGORY_SYS_TARGETLESS    = 0;  // WARNING see TA_SYS_TARGETLESS definition in Configuration		
				
   /**
    * Multi-Tasking Job TYPE
    */
   public static final String MULTI_TASK_JOB_TYPE                 = "multitask";
   
   /**
    * Job Properties
    */
   public static final String JOB_PROPERTY_PREFIX                 = "properties";
   
   /**
    * Keys under JOB_PROPERTY_PREFIX; the two RESUBMIT/RETRY strings are the allowed values of
    * automatic_rerun_type.
    */
   public static final String JOB_PROPERTY_CONCURRENT_EXEC        = "max_concurrent_executions";
   public static final String JOB_PROPERTY_AUTO_RERUN_LIMIT       = "max_automatic_reruns";   
   public static final String JOB_PROPERTY_AUTO_RERUN_DELAY_MIN   = "automatic_rerun_delay_minutes"; 
   public static final String JOB_PROPERTY_AUTO_RERUN_TYPE        = "automatic_rerun_type";
   public static final String JOB_PROP_VAL_AUTO_RESUBMIT          = "RESUBMIT";
   public static final String JOB_PROP_VAL_AUTO_RETRY             = "RETRY";
   
   public static final String JOB_PROPERTY_AUTO_RERUN_COUNT       = "auto_rerun_count";
   
   /**
    * Gets the optimized Status for a combined state and detail code.
    * If there isn't an optimized status for the state/detail, it
    * returns null.
    *
    * @param statusCode    (e.g., STATUS_SCHEDULED)
    * @param statusDetail  (e.g., DETAIL_START_WAITING)
    *
    * @return  the corresponding Status
    */
   public static Status getStatus(int statusCode, int statusDetail)
   {
      // Returns null when the code/detail pair has no combined entry of its own.
      return Status.get(statusCode, statusDetail);
   }


   /**
    * Gets the basic Status for a combined state and detail code.
    *
    * @param statusCode    (e.g., STATUS_SCHEDULED)
    *
    * @return  the corresponding Status
    */
   public static Status getStatus(int statusCode)
   {
      return Status.get(statusCode);
   }

   /**
    * Gets the NLS message ID for a combined state and detail code.
    *
    * @param statusCode    (e.g., STATUS_SCHEDULED)
    * @param statusDetail  (e.g., DETAIL_START_WAITING)
    *
    * @return  returns the corresponding NLS message ID
    */
   public static String getStatusNLSID(int statusCode, int statusDetail)
   {
      // Tries the exact pair first, then the bare status code, then a fixed ID, so the result is
      // never null.
      Status status = getStatus(statusCode, statusDetail);
      if (status == null) {
         status = getStatus(statusCode);
      }

      // STATUS_UNKNOWN must exist as a key in the message bundle, since getNlsStatus looks it up
      // directly.
      return (status == null) ? "STATUS_UNKNOWN" : status.getMessageID();
   }

   /**
    * Gets the NLS message ID for a combined state and detail code.
    *
    * @param statusCode    (e.g., STATUS_SCHEDULED)
    *
    * @return  returns the corresponding NLS message ID
    */
   public static String getStatusNLSID(int statusCode)
   {
      return getStatusNLSID(statusCode, STATUS_DETAIL_NONE);
   }

   /**
    * Wrapper function for getting localized version of status string
    * @param locale - locale
    * @param nStatus - status
    * @param nStatusDetail - status detail
    * @return localized version of status passed in
    */
   public static String getNLSStatus(Locale locale, int nStatus, int nStatusDetail)
   {
      // Loads the bundle for each call; a missing message key makes getString throw
      // MissingResourceException.
      ResourceBundle rb = ResourceBundle.getBundle(JobSDKMsg.class.getName(), locale);
      return getNlsStatus(rb, nStatus, nStatusDetail);
   }

   /**
    * Wrapper function for getting localized version of status string
    * @param locale - locale
    * @param nStatus - status
    * @return localized version of status passed in
    */
   public static String getNLSStatus(Locale locale, int nStatus)
   {
      return getNLSStatus(locale, nStatus, STATUS_DETAIL_NONE);
   }

   /**
    * Wrapper function for getting localized version of status string
    * @param rb - resource bundle for locale
    * @param nStatus - status
    * @param nStatusDetail - status detail
    * @return localized version of status passed in
    */
   protected static String getNlsStatus(ResourceBundle rb, int nStatus, int nStatusDetail )
   {
      String pStatus = null;
      String msgID = getStatusNLSID(nStatus, nStatusDetail);

      // Always given a non-null key, because getStatusNLSID never returns null.
      pStatus = rb.getString(msgID);
      return pStatus;
   }

   /**
    * Wrapper function for getting localized version of status string
    * @param rb - resource bundle for locale
    * @param nStatus - status
    * @return localized version of status passed in
    */
   protected static String getNlsStatus(ResourceBundle rb, int nStatus)
   {
      return getNlsStatus(rb,nStatus,STATUS_DETAIL_NONE);
   }

   /**
    * Gets the name corresponding to the given status code.
    * (This is really getting the name of the Java constant corresponding
    * to the code.)
    */
   public static String getStatusName(int statusCode)
   {
      Status status = getStatus(statusCode);
      // Null for an unknown code, unlike getStatusCode, which returns 0.
      return (status == null) ? null : status.getName();
   }


   public static Status getStatus(String statusName)
   {
      return Status.get(statusName);
   }


   /**
    * Gets the status code for the given status name, or 0 if unknown.
    */
   public static int getStatusCode(String statusName)
   {
      Status status = getStatus(statusName);
      // Returns 0 for an unknown name; 0 is not any STATUS_ code, so callers can test for it.
      return (status == null) ? 0 : status.getCode();
   }


   /**
    * Statement type values and utilities
    *
    */
   public static StatementType getStatementType(int typeCode)
   {
      return StatementType.get(typeCode);
   }

   public static String getStmtTypeNLSID(int typeCode)
   {
      StatementType stmt = getStatementType(typeCode);
      // TYPE_UNKNOWN must be a key in the message bundle for unknown type codes.
      return (stmt == null) ? "TYPE_UNKNOWN" : stmt.getMessageID();
   }

   /**
    * Fixed set of parameter kinds; the constructor is package-private, so instances are compared
    * by identity.
    */
   public static final class ValueType {
      public static final ValueType SCALAR  = new ValueType(PARAM_TYPE_SCALAR, "Scalar Parameter");
      /**
       * LIST maps to the repository vector type (0), not to a name with LIST in it.
       */
      public static final ValueType LIST    = new ValueType(PARAM_TYPE_VECTOR, "Vector Parameter");
      public static final ValueType LARGE   = new ValueType(PARAM_TYPE_LARGE, "Large Parameter");
      public static final ValueType CRED    = new ValueType(PARAM_TYPE_CRED, "Credential Parameter");

      private final int    m_type;
      private final String m_name;

      ValueType(int type, String name) {
         m_type = type;
         m_name = name;
      }

      public boolean isPrimitive() {
         return this == SCALAR;
      }

      public boolean isList() {
         return this == LIST;
      }

      /**
       * Code stored in the repository, one of the PARAM_TYPE_ values.
       */
      public int getReposType() {
         return m_type;
      }

      public String getName() {
         return m_name;
      }
   }
}
