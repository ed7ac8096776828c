/*
 * Holds, as public string constants, the SQL queries and PL/SQL block calls that the job pages run
 * against the repository, plus four error numbers. There are no methods and no mutable state. Two
 * subqueries list disabled job types, one by id and one by name, and they are spliced into most of
 * the job and execution queries, so editing either one changes every query built from it. Each
 * string is a compile-time constant expression, so Java copies it into any class that references
 * it, and those classes must be recompiled after an edit. Most statements take positional ? binds,
 * usually ids as hex text passed through HEXTORAW, and a few strings are fragments that parse only
 * after more text is appended.
 */
package oracle.sysman.eml.jobs;

/**
 * Every member is static, so the strings are read as JobSql.name without creating an instance.
 */
public class JobSql {
        // List of error codes
    public static final int ACTIVE_EXECUTIONS_EXIST_ERR = 20414;
    /**
     * These codes (20414, 20422, 20432, 20424) fall in the 20000 to 20999 block that Oracle
     * reserves for errors raised from PL/SQL with RAISE_APPLICATION_ERROR. They are kept as
     * positive numbers, which is the form SQLException.getErrorCode reports for such errors.
     */
    public static final int JOB_SUSPENDED_ERR = 20422;
    public static final int EXEC_RESUME_JOB_SUSPENDED = 20432;
    public static final int SQL_EDIT_EXPIRED_JOB_ERROR = 20424;
    /**
     * Yields the job_type_id of each type that has a JOB_TYPE_DISABLED property row. The property
     * value is never tested, so the presence of the row alone hides the type. It is spliced into
     * NOT IN ( ... ) filters against id columns such as ji.job_type_id and JobSumm.job_type_id.
     * Under NOT IN, a NULL among the returned ids would make the filter reject every row.
     */
    public static final String jobTypeIdDisabled ="select job_type_id from " +
                           "EM_JOB_TYPE_PROPERTIES "+ 
                           " where property_name = 'JOB_TYPE_DISABLED'";
    /**
     * Reads the same property rows but returns string_value, which the queries below compare with
     * job type names such as Job.job_type and j.job_type. A type is therefore dropped by these
     * name-based filters only when its name is stored in string_value. This subquery and
     * jobTypeIdDisabled are not interchangeable: one yields ids, the other the stored text.
     */
    public static final String jobTypeDisabled ="select string_value from " +
                           "EM_JOB_TYPE_PROPERTIES "+ 
                           " where property_name = 'JOB_TYPE_DISABLED'";
    /**
     * Gives one row per execution summary joined to its job. It leaves out summaries with status
     * 17 or 19, corrective-action jobs, and types whose name is in the disabled list. It has no
     * bind and no ORDER BY, and it ends with a complete predicate and a trailing space. Further
     * AND clauses, such as the target fragments below, can therefore be appended directly.
     */
    public static final String getAllJobs = "SELECT Job.job_type,"
                                   + " Job.job_name, "
                                   + " Job.job_description, "
                                   + " Job.job_owner, "
                                   + " JobSumm.scheduled_time, "
                                   + " JobSumm.end_time, "
                                   + " JobSumm.timezone_region, "
                                   + " JobSumm.status,"
                                   + " JobSumm.job_id, JobSumm.execution_id "
                                   + " FROM MGMT_JOB Job, MGMT_JOB_EXEC_SUMMARY JobSumm "
                                   + " WHERE JobSumm.job_id=Job.job_id "
                                   + " AND JobSumm.status NOT IN (17,19) AND  "
                                   + " is_corrective_action = 0 "
                                   + " AND Job.job_type NOT IN ( " + jobTypeDisabled + " ) " ;

    /**
     * This is a fragment, not a full statement. It opens a parenthesized subquery that keeps only
     * executions with a MGMT_JOB_TARGET row whose target exists in MGMT_TARGETS, and it leaves the
     * parenthesis open. Appended after getAllJobs, it parses only once a name or type clause, its
     * operand and a closing ')' follow. For example: getAllJobs + this +
     * getAllJobsTargetNameClause + a pattern + " )".
     */
    public static final String getAllJobsFirstTargetClause = " AND JobSumm.EXECUTION_ID IN "
                          + " ( SELECT EXECUTION_ID "
                          + "   FROM MGMT_JOB_TARGET jobTgt, MGMT_TARGETS tgt "
                          + "   WHERE jobTgt.target_guid = tgt.target_guid " ;  // call with target_name ? or target_type ?


    /**
     * Ends right after LIKE, so a pattern operand must follow. In that operand, % and _ act as
     * wildcards against display_name.
     */
    public static final String getAllJobsTargetNameClause = " AND tgt.display_name like " ; // call with target_name

    /**
     * Matches type_display_name exactly with =, so no wildcard applies. It and the name clause
     * both use the tgt alias, so both can be appended inside the same open subquery before the
     * closing ')'.
     */
    public static final String getAllJobsTargetTypeClause = " AND tgt.type_display_name = " ; // call with target_type

    /**
     * Returns every execution of one job that shares the scheduled_time of a given execution. Bind
     * 1 is the job id as hex text. Bind 2 is compared with execution_id as bound, inside a scalar
     * subquery that must yield at most one row; zero rows means nothing matches. The first column
     * repeats execution_id under the alias targets. run_time_seconds is the date difference in
     * days times 86400, using MGMT_GLOBAL.sysdate_UTC while end_time is NULL. For example, a start
     * at 10:00 and an end at 10:30 gives 1/48 day, which is 1800 seconds.
     */
    public static final String getAllExecsInRun = "SELECT JobSumm.execution_id targets, "
                                   + " JobSumm.execution_id, JobSumm.status, JobSumm.start_time, "
                                   + " JobSumm.end_time, "
                                   + " JobSumm.timezone_region, "
                                   + " (( DECODE ( JobSumm.end_time, NULL, MGMT_GLOBAL.sysdate_UTC, JobSumm.end_time ) "
                                   + "        -JobSumm.start_time)*24*60*60) "
                                   + "  run_time_seconds "
                                   + " FROM MGMT_JOB_EXEC_SUMMARY JobSumm "
                                   + " WHERE JobSumm.job_id=HEXTORAW(?) "
                                   // args: job_id and child_exec_id
                                   + " AND JobSumm.scheduled_time= "
                                   + " ( SELECT JobSumm.scheduled_time "
                                   + "   FROM MGMT_JOB_EXEC_SUMMARY JobSumm "
                                   + "   WHERE JobSumm.execution_id=? ) "
                                   + " AND JobSumm.status NOT IN (17,19) AND "
                                   + " JobSumm.job_type_id NOT IN ( " + jobTypeIdDisabled + " ) " ;

    /**
     * Returns distinct type names of job types whose category is not 3 and whose id is not
     * disabled. The type must be joined through MGMT_JOB_TYPE_MAX_VERSIONS and used by at least
     * one non-corrective-action job with the same type and major version. The string stops inside
     * the EXISTS subquery with its parenthesis still open. Any further job conditions and a
     * closing ')' must be appended before the statement parses.
     */
    public static final String getJobTypes = "SELECT DISTINCT jobinfo.job_type "
                            + " FROM     MGMT_JOB_TYPE_MAX_VERSIONS mv, "
                            + "          MGMT_JOB_TYPE_INFO     jobinfo "
                            + " WHERE           mv.job_type_id = jobinfo.job_type_id "
                            + " AND             jobinfo.job_type_category != 3 AND"
                            + "             jobinfo.job_type_id NOT IN ( " + jobTypeIdDisabled + " ) "
                            + " AND EXISTS "
                            + "    (SELECT 1 FROM MGMT_JOB job "
                            + "         WHERE    mv.job_type          = job.job_type "
                            + "         AND      mv.major_version     = job.job_type_major_version "
                            + "         AND      is_corrective_action = 0 ";

    /**
     * Returns job types of jobs that are neither system nor nested. The join to MGMT_JOB_TYPE_INFO
     * is by type name and is used only to apply the disabled-id filter, and DISTINCT collapses
     * repeated names. Unlike getJobTypes, it does not exclude corrective-action jobs or category
     * 3.
     */
    public static final String getSimplifiedJobTypes  = "SELECT DISTINCT job.job_type FROM MGMT_JOB job, MGMT_JOB_TYPE_INFO info "
                                                        +" WHERE job.JOB_TYPE = info.JOB_TYPE "
                                                        +" AND job.system_job = 0 "
                                                        +" AND job.nested = 0  AND job_type_id NOT IN ( " 
                                                        + jobTypeIdDisabled + " ) " ;

    /**
     * Returns types that have at least one corrective-action job recorded in EM_CORRECTIVE_ACTION
     * with ca_scope 4 at a matching major version, whose category is not 3 and whose id is not
     * disabled. Unlike getJobTypes, it is complete: the EXISTS parenthesis closes at the end of
     * the string.
     */
    public static final String getJobTypesForCAFilter = "SELECT DISTINCT mv.job_type FROM MGMT_JOB_TYPE_MAX_VERSIONS mv "
                                            +" WHERE EXISTS (SELECT 1 "
                                            +" FROM MGMT_JOB job, EM_CORRECTIVE_ACTION ca, "
                                            +"      MGMT_JOB_TYPE_INFO jobinfo "
                                            +" WHERE job.job_id = ca.job_id "
                                            +" AND   job.job_type = mv.job_type  "
                                            //return all job types including the ones not supported by this release
                                            +" AND   job.job_type_major_version = mv.major_version AND "
                                            +"  mv.job_type_id = jobinfo.job_type_id "
                                            //1 = for both notification and corrective action jobs
                                            //2 = corrective action jobs with scope = 1 (target level)
                                            //3 = corrective action jobs with scope = 4 (policy level)
                                            +" AND   jobinfo.job_type_category != 3 AND "
                                            +"  ca.ca_scope = 4 AND "
                                            + "  jobinfo.job_type_id NOT IN ( " + jobTypeIdDisabled + " ) )";
                                  
    /**
     * Pairs each type name with the nls_bundle from its display info. The correlated MAX subquery
     * keeps only the type's highest major_version. For example, if MGMT_JOB_TYPE_MAX_VERSIONS
     * holds versions 1 and 3 for a type, only the version-3 row survives. getJobTypeNlsInfo below
     * repeats this join and version rule, adds the NLS id and the default label, and uses
     * DISTINCT. The creatable-type queries after it use the same MAX(major_version) pattern.
     */
    public static final String getJobTypeBundles = " SELECT  ji.job_type, nls_bundle "
                           + " FROM    MGMT_JOB_TYPE_DISPLAY_INFO di, "
                           + "         MGMT_JOB_TYPE_MAX_VERSIONS mv, "
                           + "         MGMT_JOB_TYPE_INFO ji "
                           + " WHERE   mv.job_type_id=di.job_type_id "
                           + " AND     ji.job_type_id=mv.job_type_id "
                           + " AND     ji.job_type=mv.job_type "
                           + " AND     mv.major_version = (SELECT MAX(major_version) "
                           + "                             FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                           + "                             WHERE job_type=ji.job_type)"
                           + " AND     ji.job_type_id NOT IN ( " + jobTypeIdDisabled + " ) " ;
                 //Returns the JobType.Name, Label and Blob for the JobType.

    public static final String getJobTypeNlsInfo = "SELECT DISTINCT ji.job_type, jdi.nls_bundle, ji.job_type_nlsid, ji.job_type_default "
                           + "FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                           + " WHERE jdi.job_type_id=ji.job_type_id "
                           + " AND   ji.job_type_id=mv.job_type_id "
                           + " AND   ji.job_type=mv.job_type "
                           + " AND   mv.major_version = (SELECT MAX(major_version) "
                           + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                           + "                           WHERE job_type=ji.job_type)"
                           + " AND   ji.job_type_id NOT IN ( " + jobTypeIdDisabled + " ) " ;

                 //Returns only the Job_Types that the current user has permissions to
                 //the target Type involved.
     public static final String getCreatableJobTypes = "(SELECT ji.job_type "
                           + " FROM MGMT_JOB_TYPE_URI_INFO ui,"
                           + " MGMT_JOB_TYPE_MAX_VERSIONS mv,"
                           + " MGMT_JOB_TYPE_INFO ji "
                           + " WHERE uri_use = 7  "
                           + " AND uri IS NOT NULL "
                           + " AND ui.job_type_id=mv.job_type_id "
                           + " AND ji.job_type_id=mv.job_type_id "
                           + " AND mv.major_version=(SELECT MAX(major_version) "
                           + "                       FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                           + "                       WHERE job_type=ji.job_type) "
                           + " AND " 
                           + "                   ji.job_type_id NOT IN ( " + jobTypeIdDisabled + " ) "
                           + " AND ( "
                           + "        EXISTS( " 
                           + "               SELECT stt.single_target_type "
                           + "               FROM   MGMT_JOB_SINGLE_TARGET_TYPES stt, MGMT_TARGETS t "
                           + "               WHERE  stt.job_type_id=ji.job_type_id "
                           + "               AND    stt.single_target_type=t.target_type "
                           + "              ) "
                           + "       OR "
                           + "        NOT EXISTS( "
                           + "                   SELECT single_target_type "
                           + "                   FROM   MGMT_JOB_SINGLE_TARGET_TYPES "
                           + "                   WHERE job_type_id=ji.job_type_id "
                           + "                  )"
                           + "      )"
                           + " ) UNION "
                           + " (SELECT ji.job_type "
                           + "  FROM MGMT_JOB_TYPE_DISPLAY_INFO di, MGMT_JOB_TYPE_MAX_VERSIONS mv, MGMT_JOB_TYPE_INFO ji "
                           + " WHERE use_default_create_ui = 1 "
                           + "  AND di.job_type_id=mv.job_type_id "
                           + "  AND ji.job_type_id=mv.job_type_id "
                           + "  AND mv.major_version=(SELECT MAX(major_version) "
                           + "                        FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                           + "                        WHERE job_type=ji.job_type) "
                           + "  AND " 
                           + "                  ji.job_type_id NOT IN ( " + jobTypeIdDisabled + " ) "
                           + "  AND ( "
                           + "        EXISTS( " 
                           + "               SELECT stt.single_target_type "
                           + "               FROM   MGMT_JOB_SINGLE_TARGET_TYPES stt, MGMT_TARGETS t "
                           + "               WHERE  stt.job_type_id=ji.job_type_id "
                           + "               AND    stt.single_target_type=t.target_type "
                           + "              ) "
                           + "       OR "
                           + "        NOT EXISTS( "
                           + "                   SELECT single_target_type "
                           + "                   FROM   MGMT_JOB_SINGLE_TARGET_TYPES "
                           + "                   WHERE job_type_id=ji.job_type_id "
                           + "                  ) "
                           + "      )"
                           + " ) " ;


                  //Returns only the Job_Types that the current user has permissions to
                  //the target Type involved.
    public static final String getLibraryCreatableJobTypes = " SELECT ji.job_type "
                           + " FROM MGMT_JOB_TYPE_DISPLAY_INFO di, MGMT_JOB_TYPE_MAX_VERSIONS mv, "
                           + "      MGMT_JOB_TYPE_INFO ji  WHERE di.use_default_create_ui = 1  "
                           + "  AND ji.job_type_id=di.job_type_id  "
                           + "  AND di.job_type_id=mv.job_type_id  "
                           + "  AND mv.major_version=(SELECT MAX(major_version) "
                           + "                         FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                           + "                         WHERE job_type=ji.job_type )  "
                           + "  AND ji.editable=1  "
                           + "  AND ji.job_type_id NOT IN ( " + jobTypeIdDisabled + " )  "
                           + "  AND ( "
                           + "        EXISTS( " 
                           + "               SELECT stt.single_target_type "
                           + "               FROM   MGMT_JOB_SINGLE_TARGET_TYPES stt, MGMT_TARGETS t "
                           + "               WHERE  stt.job_type_id=ji.job_type_id "
                           + "               AND    stt.single_target_type=t.target_type "
                           + "              ) "
                           + "        OR "
                           + "        NOT EXISTS( "
                           + "                   SELECT single_target_type "
                           + "                   FROM   MGMT_JOB_SINGLE_TARGET_TYPES "
                           + "                   WHERE  job_type_id=ji.job_type_id "
                           + "                  ) "
                           + "       ) "
                           ;

                  //Return the job types available to a corrective action. This list should be the same list as
                  // what is returned for creatable jobs for a library job except that it does not
                  // check for single target type applicability since it is applicable by definition of the existence
                  // of the CA job.

    public static final String getCACreatableJobTypes =" SELECT DISTINCT ji.job_type "
                           + " FROM MGMT_JOB_TYPE_DISPLAY_INFO di, "
                           + "      MGMT_JOB_TYPE_MAX_VERSIONS mv, "
                           + "      MGMT_JOB_TYPE_INFO         ji "
                           + "  WHERE di.job_type_id           = ji.job_type_id "
                           + "   AND di.job_type_id           = mv.job_type_id "
                           + "   AND di.use_default_create_ui = 1 "
                           + "   AND ji.editable              = 1 "
                           + "   AND ji.job_type_id NOT IN ( " + jobTypeIdDisabled + " ) "
                           + "   AND mv.major_version         = (SELECT MAX(major_version) "
                           + "                                   FROM   MGMT_JOB_TYPE_MAX_VERSIONS "
                           + "                                   WHERE  job_type = ji.job_type)";


    /**
     * Builds the summary of one execution from a single bind, the execution id as hex text. No row
     * comes back when the status is 17 or 19 or the type id is disabled. delay_seconds subtracts
     * MGMT_GLOBAL.to_utc(scheduled_time, timezone_region) from start_time and scales days to
     * seconds. For example, if that conversion gives 14:00 and the start is 14:02, the result is
     * 1/720 day times 86400, which is 120. The (+) outer joins keep the row when the job has no
     * schedule or corrective action, leaving frequency_code and ca_reference_count NULL. retried
     * becomes 'true' only when the value is 1.
     */
    public static final String getJobSummary = "SELECT Job.job_type "
    //Job table values
                   + " ,Job.job_name "
                   + " ,Job.job_description "
                   + " ,Job.job_owner "
                   + " ,Job.system_job "
     //Job's exec summary table values
                   + " ,JobSumm.scheduled_time "
                   + " ,JobSumm.start_time "
                   + " ,JobSumm.end_time "
                   + " ,JobSumm.timezone_region "
                   + " ,( (JobSumm.start_time - MGMT_GLOBAL.to_utc( "
                   + "                          JobSumm.scheduled_time, "
                   + "                           JobSumm.timezone_region) "
                   + "   )*24*60*60) delay_seconds "
                   + " ,(( DECODE ( JobSumm.end_time, NULL, MGMT_GLOBAL.sysdate_utc, JobSumm.end_time ) "
                   + "        -JobSumm.start_time)*24*60*60) "
                   + "  run_time_seconds "
                   + " ,JobSumm.status "
                   + " ,JobSumm.status_detail "
     //JobSched table values
                   + " ,Job.schedule_id "  //schedule Id for the Job
                   + " ,JobSch.frequency_code "
     //JobTypeInfo table values corresponding to the JobType for the current job.
                   + " ,JobType.suspendable "
                   + " ,JobType.editable "
                   + " ,JobType.restartable "
                   + " ,decode(JobSumm.retried,1,'true', 'false') as retried"
     //MGMT_JOB_UI
                   // show_default_ui value; used to determine if a more detailed view of this job is to be linked.
                   + " ,MGMT_JOB_UI.uses_default_create_ui(Job.job_type) as use_default_create_ui "
                   // has_full_priv and has_manage_priv used to determine how the Execution Details page will be visualized
                   + " ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
                   + " ,'FULL_JOB'"
                   + " ,Job.job_id ) "
                   + "  as has_full_job "
                   + " ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
                   + " ,'MANAGE_JOB'"
                   + " ,Job.job_id ) "
                   + "  as has_manage_job "
                   + " ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
                   + " ,'SUPER_USER') "
                   + "  as is_super_user "
                   //Job id used to get OMS handle for Config Page
                   + " ,JobSumm.job_id "
                   + " ,JobSumm.source_execution_id"
                   +" ,jobType.JOB_TYPE_CATEGORY "
                   + " ,Job.is_corrective_action"
                   + " , CorrAction.ca_reference_count "
                   + " FROM MGMT_JOB Job"
                   + "    ,MGMT_JOB_EXEC_SUMMARY JobSumm"
                   + "    ,MGMT_JOB_SCHEDULE     JobSch "
                   + "    ,MGMT_JOB_TYPE_INFO    JobType"
                   + "    ,MGMT_JOB_TYPE_MAX_VERSIONS MaxVersions"
                   + "    ,MGMT_CORRECTIVE_ACTION  CorrAction "
                   + " WHERE  JobSumm.job_id=Job.job_id "

                   // Join MaxVersions with Job so I can get the JobType info for the current Job
                   + " AND Job.job_type    = MaxVersions.job_type "
                   + " AND Job.job_type_major_version    = MaxVersions.major_version "
                   // Join MaxVersions with JobType so I can get the JobType information
                   + " AND JobType.job_type_id    = MaxVersions.job_type_id "
                   + " AND jobType.job_type_id NOT IN ( " + jobTypeIdDisabled + " ) "

                   // Join job with the JobSched table to get the schedule Id.
                   + " AND Job.schedule_id = JobSch.schedule_id (+) "
                   + " AND Job.job_id = CorrAction.job_id (+) "

                   + " AND JobSumm.execution_id=HEXTORAW( ? ) "
                   // argument: current execution_id
                   + " AND JobSumm.status NOT IN (17,19)";

    /**
     * Finds executions whose source_execution_id is the given execution (a hex bind) but which are
     * not that execution itself. It drops only status 17, not 19 as most queries here do. Nothing
     * limits the result to one row, so several rows come back if more than one execution names the
     * same source.
     */
    public static final String getRetriedNextInfo = "SELECT JobSumm.execution_id retried_next_execution_id, "
                   + " JobSumm.scheduled_time, "
                   + " JobSumm.timezone_region "
                   + " FROM MGMT_JOB_EXEC_SUMMARY JobSumm "
                   + " WHERE JobSumm.source_execution_id != JobSumm.execution_id "
                   + " AND JobSumm.source_execution_id=HEXTORAW( ? ) "
                   + " AND JobSumm.status != 17 AND JobSumm.job_type_id NOT IN ( " + jobTypeIdDisabled + " ) " ;

    /**
     * Returns the scheduled time and its region for one execution given as hex. When the status is
     * 17 or 19 or the type id is disabled, the result is empty, so a caller reading the first row
     * must handle that case.
     */
    public static final String getScheduledTime = "SELECT JobSumm.scheduled_time, "
                   + " JobSumm.timezone_region "
                   + " FROM  MGMT_JOB_EXEC_SUMMARY JobSumm "
                   + " WHERE JobSumm.execution_id=HEXTORAW( ? ) "
                   + " AND JobSumm.status NOT IN (17,19) AND JobSumm.job_type_id NOT IN ( " + jobTypeIdDisabled + " ) " ;

    /**
     * Returns the name and type of one job by hex id. Unlike most queries here, it applies no
     * status or disabled-type filter.
     */
    public static final String getJobInfo = "SELECT JOB_NAME,JOB_TYPE FROM MGMT_JOB WHERE JOB_ID = HEXTORAW( ? ) ";

    /**
     * Reads the output of one MGMT_JOB_OUTPUT row, keyed by an output id bound as hex text, such
     * as the output_id column that getStepLog returns.
     */
    public static final String getExecOutput = "SELECT jo.output "
                   + " FROM MGMT_JOB_OUTPUT jo "
                   + " WHERE jo.output_id= HEXTORAW( ? ) " ;

    /**
     * Lists the targets of one job execution. Bind 1 is the job id and bind 2 the execution id,
     * both as hex text, and both must match the same MGMT_JOB_TARGET row. An id pair with no
     * target rows gives an empty result.
     */
    public static final String getJobTargetsShort = "SELECT t.target_guid, t.host_name, t.display_name " 
                   + "     ,t.target_name, t.target_type, t.timezone_region "
                   + " FROM MGMT_TARGETS t, MGMT_JOB_TARGET jt "
                   + " WHERE jt.target_guid = t.target_guid "
                   + "   AND jt.job_id = HEXTORAW( ? ) "
                   + "   AND jt.execution_id = HEXTORAW( ? ) " ;

   /**
    * Returns the distinct time zone regions of the targets listed as members of one composite
    * target in MGMT_FLAT_TARGET_MEMBERSHIPS. The composite guid is compared as bound, without the
    * HEXTORAW that the job and execution id binds use.
    */
   public static final String getHomoGroupTimezones =
                    "SELECT DISTINCT t.timezone_region "
                 + " FROM MGMT_TARGETS t, MGMT_FLAT_TARGET_MEMBERSHIPS m"
                 + " WHERE m.composite_target_guid = ? "
                 + "   AND t.target_guid = m.member_target_guid" ;

   /**
    * Same as getHomoGroupTimezones, with a second bind that keeps only members of one target_type.
    * Because rows are distinct regions, a result of exactly one row means every such member shares
    * that region.
    */
   public static final String getHeteroGroupTimezones =
                    "SELECT DISTINCT t.timezone_region "
                 + " FROM MGMT_TARGETS t, MGMT_FLAT_TARGET_MEMBERSHIPS m"
                 + " WHERE m.composite_target_guid = ? "
                 + "   AND t.target_guid = m.member_target_guid "
                 + "   AND t.target_type = ? ";

    /**
     * Returns one row per MGMT_JOB_HISTORY step of the execution given as hex. run_time_seconds is
     * computed as in the other queries, and each step's targets string comes from
     * MGMT_JOB_UI.get_step_targets_str. There is no ORDER BY, so row order is whatever the
     * database returns.
     */
    public static final String getExecLogs = "SELECT step_name, " 
                  + " step_status, step_type, " 
                  + " step_id, "  
                  + " start_time, " 
                  + " end_time, " 
                  + " timezone_region, " 
                  + " (( DECODE ( end_time, NULL, MGMT_GLOBAL.sysdate_utc, end_time )" 
                  + "         - start_time)*24*60*60) "
                  + "    run_time_seconds, "
                  + " MGMT_JOB_UI.get_step_targets_str(step_id) targets "
                  + " FROM MGMT_JOB_HISTORY "
                  + " WHERE execution_id = HEXTORAW( ? ) ";

    /**
     * Returns the detail for one step, bound directly as step_id without HEXTORAW. The step
     * definition in EM_JOB_TYPE_STEPS is matched by step_name within the type id that
     * MGMT_JOB_ENGINE.get_job_type_id returns for the step's job and execution, and that id also
     * yields the type name. The (+) on Msg keeps the row when stop_error_id is NULL or has no
     * message, leaving message and bundle_name NULL. An execution summary with status 19
     * suppresses the row.
     */
    public static final String getStepLog = "SELECT JobExec.step_name, "
                  //Execution information from JobExec
                  + " JobExec.step_status, "
                  + " JobExec.step_status_code, "
                  + " JobExec.step_type, "
                  + " JobExec.output_id, "
                  + " JobExec.error_id, "
                  + " JobExec.start_time, "
                  + " JobExec.end_time, "
                  + " JobExec.timezone_region, "
                  + " (( DECODE ( JobExec.end_time, NULL, MGMT_GLOBAL.sysdate_utc, JobExec.end_time ) "
                  + "        -JobExec.start_time)*24*60*60) "
                  + "    run_time_seconds, "
                  + " MGMT_JOB_UI.get_step_targets_str(JobExec.step_id) targets, "
                  + " JobExec.iterate_param, JobExec.iterate_param_index, "
                  //ExecPlan information
                  + " ExecPlan.command_name, "
                  + " JobExec.oms_name, "
                  + " ExecPlan.step_nlsid, "
                  + " ExecPlan.step_default, "
                  // Information about the JobType
                  + " JobTypeInfo.job_type, "
                  // WLF info absorbed from Target Process Log
                  + " JobExec.status_detail, "
                  + " JobExec.stopped_by, "
                  //Information about the Stop_error_id
                  + " Msg.message, "
                  + " Msg.bundle_name "
                  + " FROM MGMT_JOB_HISTORY JobExec, "
                  + "      EM_JOB_TYPE_STEPS ExecPlan, MGMT_JOB_EXEC_SUMMARY JobExecSumm, "
                  + "      MGMT_JOB_TYPE_INFO JobTypeInfo, MGMT_JOB_NLS_MESSAGES Msg "
                  + " WHERE step_id=? AND ExecPlan.step_name=JobExec.step_name "
                  + "    AND ExecPlan.job_type_id=MGMT_JOB_ENGINE.get_job_type_id(JobExec.job_id, JobExec.execution_id) "
                  + "    AND JobExec.execution_id=JobExecSumm.execution_id "
                  + "    AND ExecPlan.job_type_id=JobTypeInfo.job_type_id "
                  + "    AND JobExec.stop_error_id=Msg.message_id(+) "
                  + "    AND JobExecSumm.status != 19" ;


    /**
     * Returns param_value for one large parameter whose id is bound as hex text. An id absent from
     * MGMT_JOB_LARGE_PARAMS gives zero rows.
     */
    public static final String getLargeParamValue = "SELECT param_value FROM MGMT_JOB_LARGE_PARAMS "
                        + "WHERE param_id = HEXTORAW(?)";


    /**
     * Returns display data for one named parameter of one execution. Bind 1 is the execution id as
     * hex and bind 2 the exact parameter name. Labels come from the display-info row of the job's
     * type at the job's own major version, matched by parameter name. These are inner joins, so a
     * parameter with no display-info row yields no result at all rather than a row with NULL
     * labels.
     */
    public static final String getParamDisplayInfo = "SELECT jp.PARAMETER_NAME,jp.PARAMETER_TYPE,jp.ENCRYPTED,jp.SCALAR_VALUE, "
                     +" jp.VECTOR_VALUE, j.JOB_TYPE, i.LABEL_DEFAULT, i.LABEL_NLSID"
                     +" FROM mgmt_job_parameter jp, MGMT_JOB j,"
                     +" MGMT_JOB_TYPE_MAX_VERSIONS mv, MGMT_JOB_TYPE_PARAM_DSPLY_INFO i"
                     +" WHERE jp.execution_id = hextoraw(?) AND jp.parameter_name = ?"
                     +" AND jp.JOB_ID = j.JOB_ID AND j.JOB_TYPE = mv.JOB_TYPE"
                     +" AND j.job_type_major_version=mv.major_version"
                     +" AND mv.job_type_id=i.job_type_id"
                     +" AND jp.PARAMETER_NAME = i.PARAMETER_NAME";

    /**
     * COUNT(UNIQUE ...) is Oracle's synonym for COUNT(DISTINCT ...). The query always returns one
     * row, numExec, which is 0 when the job has no execution outside statuses 17 and 19 or when
     * its type id is disabled.
     */
    public static final String getNumExecutions = "SELECT count(unique execution_id) numExec FROM MGMT_JOB_EXEC_SUMMARY "
                         + " WHERE job_id=HEXTORAW( ? ) "
                         + " AND status NOT IN (17,19) AND job_type_id NOT IN ( " + jobTypeIdDisabled + " ) " ;

    /**
     * Takes no bind and applies no disabled-type filter. It returns every display error code
     * joined to the type name in MGMT_JOB_TYPE_MAX_VERSIONS with the same job_type_id.
     */
    public static final String getErrorCodesData = "SELECT mv.JOB_TYPE, ec.ID, ec.NLSID, ec.DEFAULT_VALUE "
                         + " FROM MGMT_JOB_DISPLAY_ERROR_CODES ec,  MGMT_JOB_TYPE_MAX_VERSIONS mv"
                         + " WHERE mv.JOB_TYPE_ID = ec.JOB_TYPE_ID";

     //Create likes need the following information to create a new Job like the current Execution passed as an argument
    public static final String getCreateData = "SELECT distinct Job.job_id, Job.job_type, Job.job_name," 
                  +  " Job.job_description, Job.schedule_id "
                  +  " FROM MGMT_JOB Job, MGMT_JOB_EXEC_SUMMARY JobSumm "
                  +  " WHERE execution_id = HEXTORAW( ? ) "
                  //Join the tables where the job_ids match
                  +  " AND JobSumm.job_id=Job.job_id "
                  // Only exercise the Create Like for Execution of Jobs that are not nested.
                  +  " AND Job.nested = 0 "
                  +  " AND JobSumm.status NOT IN (17,19) AND JobSumm.job_type_id NOT IN ( " + jobTypeIdDisabled + " ) " ;

    /**
     * Sixteen hex digits, which HEXTORAW turns into an eight-byte RAW. It is spliced as a literal
     * into getTargetTypes and getSimplifiedTargetTypes, which skip rows with this execution id. It
     * also goes into getLibraryCreateParams, which reads only parameters stored under it. Changing
     * the value changes which rows all three queries see.
     */
    public static final String NULL_EXEC_ID = "0000000000000000";
    /**
     * Returns the parameters of one execution that have parameter_type 1. Each scalar_value is
     * passed through MGMT_JOB_ENGINE.decrypt_scalar together with its encrypted flag. The
     * getCreateData query above returns the job row for the same hex execution id, limited to
     * non-nested jobs, and DISTINCT there collapses duplicate summary rows to one job.
     */
    public static final String getCreateParams = "SELECT parameter_name, "
                         + "     MGMT_JOB_ENGINE.decrypt_scalar(encrypted, scalar_value) scalar_value "
                         + " FROM MGMT_JOB_PARAMETER "
                         + " WHERE parameter_type = 1 "
                         + "   AND execution_id = HEXTORAW( ? )";

    /**
     * Returns distinct entity types of targets recorded in MGMT_JOB_EXT_TARGETS, limited to
     * entities with manage_status 2 and rows whose execution id differs from NULL_EXEC_ID. It
     * takes no bind.
     */
    public static final String getTargetTypes =  " SELECT DISTINCT eme.entity_type as target_type" 
                        + " FROM EM_MANAGEABLE_ENTITIES eme, "
                        + " MGMT_JOB_EXT_TARGETS jt "
                        + " WHERE jt.target_guid = eme.entity_guid "                                                                
                        + " AND eme.manage_status = 2 AND jt.execution_id != HEXTORAW('" + NULL_EXEC_ID + "') " ;

    /**
     * Reads types from MGMT_TARGETS instead, with no manage_status condition. A target row with no
     * match in MGMT_TARGETS drops out of the inner join.
     */
    public static final String getSimplifiedTargetTypes = " SELECT DISTINCT t.target_type "
                                                         + " FROM MGMT_TARGETS t,"
                                                         + "       MGMT_JOB_EXT_TARGETS jt"
                                                         + " WHERE jt.target_guid = t.target_guid "
                                                         + "  AND jt.execution_id != HEXTORAW('" + NULL_EXEC_ID + "')";
    /**This will sacrifice some granularity in the name page filtering. This is OK for now */
    public static final String getStaticTargetTypes = "SELECT DISTINCT target_type FROM mgmt_targets";

    /**
     * For each library job, takes each target's type from the inline view. When the job has no
     * target rows, the (+) join leaves JobTargets.target_type NULL and DECODE falls back to
     * Job.target_type. For example, a job whose own target_type is host but whose targets are
     * databases yields only the database type. Jobs with a NULL target_type are excluded even if
     * they have targets.
     */
    public static final String getTargetTypesForLibJobs = " SELECT DISTINCT DECODE(JobTargets.target_type, "
                               + " null, Job.target_type, " 
                               + "              JobTargets.target_type ) as target_type "
                               + " FROM   MGMT_JOB Job, " 
                               + "       ( " 
                               + "            SELECT job.job_id, tgt.target_name, tgt.target_type " 
                               + "             FROM MGMT_JOB job, MGMT_JOB_TARGET jobTgt, MGMT_TARGETS tgt "
                               + "             WHERE job.job_id         = jobTgt.job_id "
                               + "               AND job.is_library     = 1 "
                               + "               AND jobTgt.target_guid = tgt.target_guid "
                               + "       ) JobTargets "
                               + " WHERE Job.is_library     = 1 "
                               + "   AND Job.job_id         = JobTargets.job_id (+) "
                               + "   AND Job.target_type   IS NOT NULL "
                               + "   AND Job.job_type NOT IN ( " + jobTypeDisabled + " ) " ;

    /**
     * Returns distinct non-null target types of corrective-action jobs with ca_scope 4 and a
     * job_status other than 5, filtered by disabled type name. It sorts on the selected column,
     * which DISTINCT allows.
     */
    public static final String getTargetTypesForCAFilter = "SELECT DISTINCT j.target_type "
                                       + " FROM     MGMT_CORRECTIVE_ACTION c , MGMT_JOB j"
                                       + " WHERE    j.job_id = c.job_id"
                                       + " AND      j.target_type IS NOT NULL "
                                       + " AND      c.ca_scope=4"
                                       + " AND      j.job_status != 5"
                                       + " AND      j.job_type NOT IN ( " + jobTypeDisabled + " ) "
                                       + " ORDER BY j.target_type ";

    /**
     * Applies ca_scope 1 and broken = 1 instead, with no job_status or IS NOT NULL check. A NULL
     * target_type can therefore appear, and Oracle's default ascending order puts it last.
     */
    public static final String getTargetTypesForBrokenCAFilter = "SELECT DISTINCT j.target_type "
                                       + " FROM     MGMT_CORRECTIVE_ACTION c , MGMT_JOB j"
                                       + " WHERE    j.job_id = c.job_id"
                                       + " AND      c.ca_scope=1"
                                       + " AND      j.broken =1"
                                       + " AND      j.job_type NOT IN ( " + jobTypeDisabled + " ) "
                                       + " ORDER BY j.target_type ";

    /**
     * Returns distinct owners of ca_scope 4 corrective-action jobs, filtered by disabled type
     * name, with no job_status check.
     */
    public static final String getCAOwners = "SELECT DISTINCT job_owner "
                               + " FROM MGMT_JOB j , MGMT_CORRECTIVE_ACTION  c "
                               + " WHERE j.job_id = c.job_id "
                               + " AND c.ca_scope = 4"
                               + " AND j.job_type NOT IN ( " + jobTypeDisabled + " ) ";

    /**
     * Returns owners of non-corrective-action jobs whose job_status is not 5, minus jobs whose
     * type name is disabled.
     */
    public static final String getOwners = "SELECT DISTINCT job_owner "
                               + " FROM MGMT_JOB "
                               + " WHERE job_status != 5 AND is_corrective_action = 0 "
                               + " AND job_type NOT IN ( " + jobTypeDisabled + " ) ";

    /**
     * Like getOwners, but it joins MGMT_JOB_TYPE_INFO by name to filter on disabled type id, and
     * it keeps corrective-action jobs.
     */
    public static final String getSimplifiedOwners = " SELECT DISTINCT job.job_owner FROM MGMT_JOB job, MGMT_JOB_TYPE_INFO info "
                                                    +" WHERE job.JOB_TYPE = info.JOB_TYPE "
                                                    +" AND job.job_status != 5 AND job_type_id NOT IN ( "
                                                    + jobTypeIdDisabled + " ) " ;
    
    /**
     * Takes no bind and returns one row per SUPER_USER grant, with the grantee and the privilege
     * name.
     */
    public static final String getSuperUsers = "SELECT GRANTEE,PRIV_NAME FROM MGMT_PRIV_GRANTS WHERE PRIV_NAME='SUPER_USER'" ;
    
    /**
     * An anonymous PL/SQL block whose three binds go straight to MGMT_USER.MODIFY_JOB_GRANTS. Bind
     * order must follow that procedure's parameter order, and the block returns no result set.
     */
    public static final String updateAccessRepositoryTable = " BEGIN MGMT_USER.MODIFY_JOB_GRANTS(?,?,?); END; ";
    public static final String getEmUserType = "SELECT PRIV_NAME FROM MGMT_PRIV_GRANTS WHERE GRANTEE= ?" ;
    /**
     * Returns the privileges of one grantee, as getEmUserType does, narrowed by a second bind to
     * grants with one GUID.
     */
    public static final String getEmUserTypeAndAccess = "SELECT PRIV_NAME FROM MGMT_PRIV_GRANTS WHERE GRANTEE= ? AND GUID = ? " ;
 
    /**
     * Takes six LIKE binds, used in pairs. Oracle gives MINUS and UNION equal precedence and
     * applies them left to right. The result is: created users matching bind 1 or 2, minus
     * SUPER_USER grantees matching bind 3 or 4, then union roles matching bind 5 or 6. Roles are
     * never removed by the MINUS, and both operators drop duplicate rows. For example, with every
     * bind 'U%', a plain user U1, a super user U2 and a role U3 give U1/ADMIN and U3/ROLE.
     */
    public static final String getAllAdministrators = " select user_name,'ADMIN' from mgmt_created_users where user_name like ? or user_name like ? "
                        + " minus "
                        + " select grantee,'ADMIN' from mgmt_priv_grants "
                        +   " where priv_name='SUPER_USER' "
                        +   " and ( grantee like ? "
                        +        " or grantee like ? ) union "
                        + " select role_name,'ROLE' from mgmt_roles "
                        +  " where role_name like ? or role_name like ? ";

    /**
     * The role branch of getAllAdministrators on its own, with its two LIKE binds.
     */
    public static final String getRoles = " select role_name,'ROLE' from mgmt_roles "
                        +  " where role_name like ? or role_name like ? ";
    
    /**
     * getAllAdministrators without the role branch. It takes four LIKE binds and subtracts super
     * users.
     */
    public static final String getAdministrators = " select user_name,'ADMIN' from mgmt_created_users where user_name like ? or user_name like ? "
                        + " minus "
                        + " select grantee,'ADMIN' from mgmt_priv_grants "
                        +   " where priv_name='SUPER_USER' "
                        +   " and ( grantee like ? "
                        +        " or grantee like ? ) ";

    /**
     * Uses JDBC call escape syntax rather than a BEGIN ... END block. Its nine positional
     * parameters are bound or registered in order on a CallableStatement.
     */
    public static final String getUserRoleList = "{call  EM_USER_MODEL_UI.get_user_role_list(?,?,?,?,?,?,?,?,?) }";

    /**
     * Returns the owner of one job by hex id. getOwnerById further down adds an is_library
     * condition.
     */
    public static final String getJobOwner = "SELECT JOB_OWNER FROM MGMT_JOB WHERE JOB_ID = HEXTORAW( ? ) " ;
    
    // Query to get the cumulative job summary data
    public static final String get_job_status_data = "BEGIN mgmt_job_ui.get_status_rollup_counts(?,?,?,?,?); END;";

    /**
     * Takes six positional parameters for mgmt_job_ui.get_library_data. Any OUT parameters of that
     * procedure must be registered on the CallableStatement before execution. get_job_status_data
     * above follows the same pattern with five.
     */
    public static final String get_job_library_data = "BEGIN mgmt_job_ui.get_library_data(?,?,?,?,?,?); END;";

     //Query for Privilege Check
    private static final String s_privCheckBulk = "BEGIN ? := MGMT_USER.BULK_CHECK_PRIV(?); END;";

    //Create libraries need the following information to create a new Job like the one in Library
    public static final String getLibraryCreateData = "SELECT Job.job_id, job_type, job_name, job_description, schedule_id "
                                  + " FROM MGMT_JOB Job "
                                  + " WHERE job_id = HEXTORAW( ? ) " ;
    //Create Like also needs the parameter information
    public static final String getLibraryCreateParams = "SELECT parameter_name, " 
                         + "     MGMT_JOB_ENGINE.decrypt_scalar(encrypted, scalar_value) scalar_value "
                         + " FROM MGMT_JOB_PARAMETER "
                         + " WHERE parameter_type = 1 "
                         + "   AND job_id = HEXTORAW( ? ) AND execution_id = HEXTORAW('" + NULL_EXEC_ID + "')";

    /**
     * Returns one job by hex id, plus three flags for the current EM user. has_full_job and
     * is_super_user come from MGMT_USER.has_priv. DECODE sets is_owner to 1 when job_owner equals
     * MGMT_USER.GET_CURRENT_EM_USER and 0 otherwise. DECODE treats two NULLs as equal, so a NULL
     * owner with a NULL current user also gives 1.
     */
    public static final String getLibraryButtonData = "SELECT Job.job_name, Job.job_type, Job.job_owner "
                         + " ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
                         + " ,'FULL_JOB'"
                         + " ,Job.job_id ) " 
                         + "  as has_full_job "
                         // is_owner lets the 'Edit' action be allowed for the owner, not just for a user with full job privilege
                         + " ,DECODE(Job.job_owner, MGMT_USER.GET_CURRENT_EM_USER, 1, 0 ) "
                         + "  as is_owner "
                         + " ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
                         + " ,'SUPER_USER') "
                         + "  as is_super_user "
                         + " FROM MGMT_JOB Job "
                         + " WHERE Job.job_id= HEXTORAW(?) ";

    /**
     * Three positional parameters for MGMT_JOB_UI.get_targets_prefcreds_not_set.
     */
    public static final String getTargetsNoPrefCreds = "BEGIN MGMT_JOB_UI.get_targets_prefcreds_not_set(?,?,?); END;";
    /**
     * Bind 2 is compared with is_library, so the owner comes back only when the job's flag equals
     * the value passed; otherwise the result is empty.
     */
    public static final String getOwnerById = "SELECT job_owner from MGMT_JOB WHERE job_id = HEXTORAW(?) AND is_library = ?";

    /**
     * Eight positional parameters for mgmt_job_ui.get_ca_library_data, bound or registered in
     * order.
     */
    public static final String get_ca_library_data = "BEGIN mgmt_job_ui.get_ca_library_data(?,?,?,?,?,?,?,?); END;";

    /**
     * The inner join with MGMT_CORRECTIVE_ACTION at ca_scope 4 returns nothing for a job without
     * such a row. The runs of spaces concatenated before Job.job_id only add whitespace inside the
     * has_priv argument lists. is_owner follows the same DECODE rule as getLibraryButtonData, and
     * the privileges checked are FULL_CA, EDIT_CA and SUPER_USER.
     */
    public static final String getCAIsAllowed = "SELECT Job.job_name, Job.job_type, Job.target_type, Job.job_owner "
                         + " ,DECODE(Job.job_owner, MGMT_USER.GET_CURRENT_EM_USER, 1, 0 ) "
                         + "  as is_owner "
                         + " ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
                         + " ,'FULL_CA'"
                         + "                     " + ", " + "Job.job_id ) "
                         + "  as has_full_ca_priv "
                         + " ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
                         + " ,'EDIT_CA'"
                         + "                     " + "," + "Job.job_id ) "
                         + "  as has_edit_ca_priv "
                         + " ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
                         + " ,'SUPER_USER') " 
                         + "  as is_super_user "
                         + " FROM MGMT_JOB Job, MGMT_CORRECTIVE_ACTION CA "
                         + " WHERE Job.job_id= HEXTORAW(?) "
                         + "   AND CA.job_id = Job.job_id "
                         + "   AND CA.ca_scope = 4";

    /**
     * Three positional parameters for mgmt_job_ui.get_ca_select_from_lib_data.
     */
    public static final String get_ca_select_from_lib_data = "BEGIN mgmt_job_ui.get_ca_select_from_lib_data(?,?,?); END;";
    /**
     * Returns the job id of one execution given as hex. It has no status or disabled-type filter,
     * so it still answers for executions that the other queries hide.
     */
    public static final String get_job_id_from_exec_id = "SELECT job_id FROM MGMT_JOB_EXEC_SUMMARY WHERE execution_id= HEXTORAW( ? )" ;

    /**
     * A long positional call to MGMT_JOB_UI.get_job_info, split across two literals. The
     * placeholder count must match that procedure's parameter list, and each position is bound or
     * registered in order. Adding a parameter therefore means editing this string and the binding
     * code together.
     */
    public static final String initialize_main_job = "BEGIN MGMT_JOB_UI.get_job_info(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," 
                                                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";
    /**
     * Same rule as initialize_main_job: the placeholders of MGMT_JOB_UI.get_multitask_job_info map
     * to parameters purely by position.
     */
    public static final String initialize_multitask_job = "BEGIN MGMT_JOB_UI.get_multitask_job_info(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";

    /**
     * Counts broken jobs set as critical, warning or info action in a policy association of one
     * target, with policy_type 1. Bind 1 is the target_name and bind 2 the target_type.
     * COUNT(UNIQUE ...) counts a job once even when it appears at several levels: one job set as
     * both critical and warning action counts 1. There is always one row, holding 0 when nothing
     * matches.
     */
    public static final String countMetricThresholdBrokenCAs = "SELECT count(unique(j.job_id)) broken  "
                                                            + " FROM mgmt_job j, "
                                                            + "       mgmt_policy_assoc_cfg mpac, "
                                                            + "       mgmt_policies mp, "
                                                            + "       mgmt_targets mt "
                                                            + " WHERE (j.job_id = mpac.crit_action_job_id OR "
                                                            + "        j.job_id = mpac.warn_action_job_id OR "
                                                            + "        j.job_id = mpac.info_action_job_id) "
                                                            + "   AND j.broken = 1 "
                                                            + "   AND mp.policy_guid = mpac.policy_guid "
                                                            + "   AND mt.target_name = ? "
                                                            + "   AND mt.target_type = ? "
                                                            + "   AND mpac.object_guid = mt.target_guid "
                                                            + "   AND mp.policy_type = 1"
                                                            + "   AND j.job_status != 5"
                                                            + "   AND j.job_type NOT IN ( " + jobTypeDisabled + " ) " ;

    /**
     * Identical to countMetricThresholdBrokenCAs except for policy_type = 2. Shared conditions
     * should be edited in both strings together.
     */
    public static final String countPolicyBrokenCAs = "SELECT count(unique(j.job_id)) broken  "
                                                     + " FROM mgmt_job j, "
                                                     + "       mgmt_policy_assoc_cfg mpac, "
                                                     + "       mgmt_policies mp, "
                                                     + "       mgmt_targets mt "
                                                     + " WHERE (j.job_id = mpac.crit_action_job_id OR "
                                                     + "        j.job_id = mpac.warn_action_job_id OR "
                                                     + "        j.job_id = mpac.info_action_job_id) "
                                                     + "   AND j.broken = 1 "
                                                     + "   AND mp.policy_guid = mpac.policy_guid "
                                                     + "   AND mt.target_name = ? "
                                                     + "   AND mt.target_type = ? "
                                                     + "   AND mpac.object_guid = mt.target_guid "
                                                     + "   AND mp.policy_type = 2"
                                                     + "   AND j.job_status != 5"
                                                     + "   AND j.job_type NOT IN ( " + jobTypeDisabled + " ) " ;
                  
    /**
     * A system-wide count of broken corrective-action jobs linked to any policy association. It
     * has no target, policy_type or job_status condition and no bind.
     */
    public static final String countAllBrokenCAs  = "      SELECT count(unique(j.job_id)) AS count" 
                                                    + "       FROM mgmt_job j," 
                                                    + "            mgmt_policy_assoc_cfg mpac," 
                                                    + "            mgmt_policies mp" 
                                                    + "        WHERE j.broken = 1" 
                                                    + "          AND j.is_corrective_action =1" 
                                                    + "           AND (j.job_id = mpac.crit_action_job_id OR" 
                                                    + "                j.job_id = mpac.warn_action_job_id OR" 
                                                    + "                j.job_id = mpac.info_action_job_id)" 
                                                    + "         AND mp.policy_guid = mpac.policy_guid" 
                                                    + "         AND j.job_type NOT IN ( " + jobTypeDisabled + " ) "; 
                               
    /**
     * countAllBrokenCAs with one extra bind that matches the job's own target_type.
     */
    public static final String countAllTargetTypeBrokenCAs  = "      SELECT count(unique(j.job_id)) AS count" 
                                                    + "       FROM mgmt_job j," 
                                                    + "            mgmt_policy_assoc_cfg mpac," 
                                                    + "            mgmt_policies mp" 
                                                    + "        WHERE j.broken = 1" 
                                                    + "          AND j.is_corrective_action =1" 
                                                    + "           AND (j.job_id = mpac.crit_action_job_id OR" 
                                                    + "                j.job_id = mpac.warn_action_job_id OR" 
                                                    + "                j.job_id = mpac.info_action_job_id)" 
                                                    + "         AND mp.policy_guid = mpac.policy_guid" 
                                                    + "         AND j.job_type NOT IN ( " + jobTypeDisabled + " ) "
                                                    + "  AND j.target_type = ?"; 

    /**
     * Six positional parameters for MGMT_JOB_UI.get_job_delete_text.
     */
    public static final String getJobDeleteText = "BEGIN MGMT_JOB_UI.get_job_delete_text(?,?,?,?,?,?); END;";
    /**
     * In the function-call form, the first ? receives the return value of
     * MGMT_JOB_UI.allow_step_kill and must be registered as an OUT parameter. The second ? is its
     * input.
     */
    public static final String allowStepKill = "BEGIN ? := MGMT_JOB_UI.allow_step_kill(?); END;";
    /**
     * Eight positional parameters for MGMT_JOB_UI.get_step_kill_details, bound or registered in
     * order.
     */
    public static final String getStepKillDetails = "BEGIN MGMT_JOB_UI.get_step_kill_details(?,?,?,?,?,?,?,?); END;";
    
    // Target Selector models the selection from job repository
    public static final String targetSelectorQuery = "(SELECT t.target_guid "
                                                    +" FROM MGMT_TARGETS t "
                                                    +" WHERE t.target_type=''{0}'' "
                                                    +" AND EXISTS " 
                                                    +" (SELECT p.target_type "
                                                    +"  FROM MGMT_TYPE_PROPERTIES p "
                                                    +"  WHERE p.target_type=''{0}'' "
                                                    +"  AND   p.property_name=''is_aggregate'' "
                                                    +"  AND   p.property_value=''1'' "
                                                    +" ) ) UNION (SELECT  DISTINCT ft.composite_target_guid "
                                                    +" FROM    MGMT_FLAT_TARGET_MEMBERSHIPS ft "
                                                    +" WHERE   ft.member_target_type=''{0}'' )";
    
    // identical to the previous query except that it is used to execute directly and thus not quote-escaped
    public static final String targetsByTypeQuery = "(SELECT t.target_guid "
                                                    +" FROM MGMT_TARGETS t "
                                                    +" WHERE t.target_type=? "
                                                    +" AND EXISTS "
                                                    +" (SELECT p.target_type "
                                                    +"  FROM MGMT_TYPE_PROPERTIES p "
                                                    +"  WHERE p.target_type=t.target_type "
                                                    +"  AND   p.property_name='is_aggregate' "
                                                    +"  AND   p.property_value='1' "
                                                    +" ) ) UNION (SELECT  DISTINCT ft.composite_target_guid "
                                                    +" FROM    MGMT_FLAT_TARGET_MEMBERSHIPS ft "
                                                    +" WHERE   ft.member_target_type=? )";


    // Query for the immediate runs graph
    public static final String getAggregateJobData = "BEGIN MGMT_JOB_UI.get_aggregate_job_activity(?,?,?,?,?,?,?,?,?); END;";

    public static final String mytest = "SELECT JOB_ID FROM MGMT_JOB ";
    
    /**
     * Six positional parameters for MGMT_JOB_UI.DO_ACTIVE_JOB_VALIDATION, run as an anonymous
     * block with no result set.
     */
    public static final String DO_ACTIVE_JOB_VALIDATION = "BEGIN MGMT_JOB_UI.DO_ACTIVE_JOB_VALIDATION (?,?,?,?,?,?); END;" ;
}
