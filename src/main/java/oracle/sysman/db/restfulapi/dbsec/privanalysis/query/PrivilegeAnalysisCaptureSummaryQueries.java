/*
 * Holds the SQL queries and PL/SQL blocks behind a privilege-analysis API, all as string
 * constants: credential checks, a per-capture summary, job history and pending-job listings, a
 * used/unused privilege report, and blocks that create, enable, disable, report on, drop or delete
 * runs of captures and edit or drop scheduler jobs. Text placeholders (%s, %1$s…) must be filled
 * with String.format before the string is prepared, while ? markers are bound positionally when it
 * runs. Several queries tie a scheduler job to a capture by taking the job name after its first
 * underscore and comparing it with the capture name, double quotes turned into underscores and cut
 * to 28 characters.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.query;

/**
 * Has no methods or instance state, so it never runs SQL itself. Every constant is resolved when
 * the class loads, including the two derived summary queries built with String.format from
 * GET_ALL_CAPTURES.
 */
public class PrivilegeAnalysisCaptureSummaryQueries 
{	
	/**
	 * Lists which of the two roles the session user holds among roles granted directly to it. The
	 * result has zero, one or two rows, sorted by name, so when both are held CAPTURE_ADMIN comes
	 * first and SELECT_CATALOG_ROLE second. No bind markers or format placeholders are needed.
	 */
	public static final String VALIDATE_PA_CREDENTIALS = "select granted_role from user_role_privs where granted_role = 'CAPTURE_ADMIN' OR granted_role = 'SELECT_CATALOG_ROLE' order by granted_role";
	
	/**
	 * Returns a row for each of CREATE JOB and CREATE ANY JOB found among the session user's
	 * direct system privileges. An empty result means neither is held directly, and two rows mean
	 * both are held. The query takes no parameters.
	 */
	public static final String VALIDATE_CREATE_JOB_CREDENTIALS = 
			"select privilege from user_sys_privs where privilege = 'CREATE JOB'" + " or privilege = 'CREATE ANY JOB'";
	
	/**
	 * Unlike the create check, this matches only CREATE ANY JOB, so holding plain CREATE JOB
	 * yields an empty result here. It returns at most one row and takes no parameters.
	 */
	public static final String VALIDATE_DROP_JOB_CREDENTIALS =
			"select privilege from user_sys_privs where privilege = 'CREATE ANY JOB'";

    /**
     * Builds one row per capture from sys.priv_capture$, outer-joining (the (+) markers) many
     * aggregate subqueries so a capture with no runs, grantees or jobs still appears, with nvl
     * turning each missing count into 0. Start and end times come from the log rows with the
     * lowest and highest run_seq# for that capture id. Job counts and the most recent job are
     * keyed by the text after the first underscore of the job name. For example, a job named
     * ENABLE_CAP1 gives INSTR 7 and SUBSTR from 8, so CAP1. A name with no underscore gives INSTR
     * 0, so the whole name is kept.
     */
    public static final String GET_ALL_CAPTURES = "select capture.id#                                      as ID, " +
            "       capture.name                                     as NAME, " +
            "       capture.description                              as DESCRIPTION, " +
            "       capture.type                                     as TYPE, " +
            "       capture.context                                  as CONDITION, " +
            "       capture.enabled                                  as IS_ENABLED, " +
            "       captureStart.start_time                          as TIME_STARTED, " +
            "       captureEnd.end_time                              as TIME_ENDED, " +
            "       nvl(captureAmountOfUsers.users_count, 0)         as GRANTEE_COUNT, " +
            "       nvl(captureUnusedSystem.unused_system, 0)        as UNUSED_SYSTEM_PRIV_COUNT, " +
            "       nvl(captureUnusedObject.unused_objects, 0)       as UNUSED_OBJECT_PRIV_COUNT, " +
            "       nvl(captureUnusedPublic.unused_public_system, 0) as UNUSED_PUBLIC_PRIV_COUNT, " +
            "       nvl(captureSuccess.succeeded_jobs, 0)            as SUCCEEDED_JOBS_COUNT, " +
            "       nvl(captureFailure.failed_jobs, 0)               as FAILED_JOBS_COUNT, " +
            "       nvl(captureScheduledJobs.scheduled_jobs, 0)      as SCHEDULED_JOBS_COUNT, " +
            "       captureRecent.recent_job_name                    as RECENT_JOB_NAME, " +
            "       captureRecent.recent_job_owner                   as RECENT_JOB_OWNER, " +
            "       captureRecent.recent_job_status                  as RECENT_JOB_STATUS, " +
            "       captureRecent.recent_job_schedule                as TIME_RECENT_JOB_SCHEDULED, " +
            "       LISTAGG(captureRun.run_name, ',')               as RUN_NAME " +
            "from   sys.priv_capture$ capture, " +
            "       (select l.capture  as capture, start_time as start_time from " +
            "           (select capture, min(run_seq#) as seq from sys.capture_run_log$ group by capture) l, " +
            "           sys.capture_run_log$ m " +
            "       where m.run_seq# = l.seq and m.capture = l.capture) captureStart, " +
            "       (select x.capture as capture, end_time  as end_time from " +
            "           (select capture, max(run_seq#) as seq from sys.capture_run_log$ group by capture) x, " +
            "            sys.capture_run_log$ y " +
            "       where y.run_seq# = x.seq and x.capture = y.capture) captureEnd, " +
            "       (select capture, NVL(count(username), 0) as users_count from " +
            "            (select distinct capture, username from " +
            "                (select capture, username from sys.dba_used_privs " +
            "            UNION ALL " +
            "                select capture, username from sys.dba_unused_privs)) " +
            "        group by capture) captureAmountOfUsers, " +
            "       (select capture, NVL(count(*), 0) as unused_system " +
            "           from (select distinct CAPTURE, USERNAME, ROLENAME, SYS_PRIV " +
            "               from SYS.DBA_UNUSED_SYSPRIVS)" +
            "           group by capture) captureUnusedSystem, " +
            "       (select capture, NVL(count(*), 0) as unused_objects " +
            "           from (select distinct CAPTURE, USERNAME, ROLENAME, OBJECT_OWNER, OBJECT_NAME, OBJECT_TYPE, COLUMN_NAME, OBJ_PRIV " +
            "               from SYS.DBA_UNUSED_OBJPRIVS) " +
            "           group by capture) captureUnusedObject, " +
            "       (select capture, NVL(count(capture), 0) as unused_public_system " +
            "           from " +
            "                (select capture from sys.dba_unused_privs where rolename = 'PUBLIC' " +
            "                    and (sys_priv is not null or OBJ_PRIV is not null or USER_PRIV is not null)) " +
            "            group by capture) captureUnusedPublic, " +
            "       (select SUBSTR(job_name, INSTR(job_name, '_') + 1)  as job_name, NVL(count(*), 0)                            as succeeded_jobs " +
            "            from sys.dba_scheduler_job_log " +
            "       where status = 'SUCCEEDED' " +
            "           group by SUBSTR(job_name, INSTR(job_name, '_') + 1)) captureSuccess, " +
            "       (select SUBSTR(job_name, INSTR(job_name, '_') + 1) as job_name, NVL(count(*), 0)                           as failed_jobs " +
            "           from sys.dba_scheduler_job_log " +
            "       where status = 'FAILED' " +
            "           group by SUBSTR(job_name, INSTR(job_name, '_') + 1)) captureFailure, " +
            "       (select SUBSTR(job_name, INSTR(job_name, '_') + 1) as job_name, NVL(count(*), 0)                           as scheduled_jobs " +
            "           from sys.dba_scheduler_jobs " +
            "           group by SUBSTR(job_name, INSTR(job_name, '_') + 1)) captureScheduledJobs, " +
            "       (select recent.job_name      as recent_job_name, " +
            "               recent.owner         as recent_job_owner, " +
            "               recent.status        as recent_job_status, " +
            "               recent.log_date      as recent_job_schedule, " +
            "               capture.capture_name as capture_name " +
            "           from sys.dba_scheduler_job_log recent, " +
            "               (select SUBSTR(job_name, INSTR(job_name, '_') + 1) as capture_name, " +
            "                       max(log_date)                              as log_date " +
            "                    from sys.dba_scheduler_job_log group by SUBSTR(job_name, INSTR(job_name, '_') + 1)) capture " +
            "           where SUBSTR(recent.job_name, INSTR(recent.job_name, '_') + 1) = capture.capture_name " +
            "           and recent.log_date = capture.log_date) captureRecent, " +
            "       (select name, run_name from sys.dba_priv_captures) captureRun " +
            " where capture.name                             = captureUnusedSystem.capture (+) " +
            "   and capture.name                             = captureUnusedObject.capture (+) " +
            "   and capture.name                             = captureUnusedPublic.capture (+) " +
            "   and     capture.name                             = captureRun.name (+) " +
            "   and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = captureRecent.capture_name (+) " +
            "   and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = captureScheduledJobs.job_name (+) " +
            "   and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = captureFailure.job_name (+) " +
            "   and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = captureSuccess.job_name (+) " +
            "   and capture.ID#                              = captureEnd.capture (+) " +
            "   and capture.ID#                              = captureStart.capture(+) " +
            "   and capture.name                             = captureAmountOfUsers.capture(+) %sgroup by " +
            "    capture.id#, " +
            "    capture.name, " +
            "    capture.description, " +
            "    capture.type, " +
            "    capture.context, " +
            "    capture.enabled, " +
            "    captureStart.start_time, " +
            "    captureEnd.end_time, " +
            "    captureAmountOfUsers.users_count, " +
            "    captureUnusedSystem.unused_system, " +
            "    captureUnusedObject.unused_objects, " +
            "    captureUnusedPublic.unused_public_system, " +
            "     captureSuccess.succeeded_jobs, " +
            "      captureFailure.failed_jobs, " +
            "    captureScheduledJobs.scheduled_jobs, " +
            "    captureRecent.recent_job_name, " +
            "    captureRecent.recent_job_owner, " +
            "     captureRecent.recent_job_status, " +
            "      captureRecent.recent_job_schedule ";

    /**
     * The filter is spliced in just before "group by", so it must end with a space, as this one
     * does. The resulting query still contains one ? marker, which takes the capture id at execute
     * time, and returns at most the single matching capture row.
     */
    public static final String GET_CAPTURE_FROM_ID = String.format(PrivilegeAnalysisCaptureSummaryQueries.GET_ALL_CAPTURES, "and capture.id# = ? ");
    /**
     * Same construction as the id variant, but filtering on the capture name, so the one ? marker
     * binds the name exactly as stored in sys.priv_capture$, including case.
     */
    public static final String GET_CAPTURE_FROM_NAME = String.format(PrivilegeAnalysisCaptureSummaryQueries.GET_ALL_CAPTURES, "and capture.name = ? ");


    /**
     * Lists completed scheduler runs from sys.dba_scheduler_job_log for jobs tied to a capture,
     * tagging each row with a constant operation label. The four positional placeholders are
     * inserted as raw SQL inside LIKE, so each one must already be a quoted pattern literal. For
     * example, a value of 'ENABLE\_%' arrives quoted. Patterns 1 and 2 feed the enable and disable
     * branches, while 3 and 4 both feed the report branch. UNION ALL keeps duplicates, so a run
     * matching two branches appears twice. No ? markers are used.
     */
    public static final String GET_JOB_HISTORY = "SELECT * from " +
            "   (SELECT " +
            "       job.owner, " +
            "      job.job_name, " +
            "      job.log_date as time_scheduled, " +
            "      'ENABLE_OPERATION_TEXT' as operation, " +
            "      job.status, " +
            "      capture.name as policy_name " +
            "   from " +
            "       sys.dba_scheduler_job_log job, " +
            "       sys.priv_capture$ capture " +
            "   where " +
            "       job.job_name like %1$s and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1) " +
            "   UNION ALL " +
            "       SELECT " +
            "           job.owner, " +
            "          job.job_name, " +
            "          job.log_date as time_scheduled, " +
            "          'DISABLE_OPERATION_TEXT' as operation, " +
            "          job.status, " +
            "          capture.name as policy_name " +
            "       from " +
            "           sys.dba_scheduler_job_log job, " +
            "           sys.priv_capture$ capture " +
            "        where job_name like %2$s and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1) " +
            "   UNION ALL " +
            "       SELECT " +
            "           job.owner, " +
            "          job.job_name, " +
            "          job.log_date as time_scheduled, " +
            "          'GENERATE_REPORT_OPERATION_TEXT' as operation, " +
            "          job.status, " +
            "          capture.name as policy_name " +
            "        from " +
            "           sys.dba_scheduler_job_log job, " +
            "           sys.priv_capture$ capture " +
            "       where (job_name like %3$s or job_name like %4$s) and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1) " +
            "  ) ";

    /**
     * Mirrors the job history query but reads jobs still defined in sys.dba_scheduler_jobs, so it
     * reports their start_date and current state rather than finished log entries. The same four
     * pattern placeholders select the enable, disable and report branches and must be quoted SQL
     * literals. There are no ? markers.
     */
    public static final String GET_SCHEDULED_JOB_INFORMATION = "SELECT " +
            "    job.owner, " +
            "    job.job_name, " +
            "    job.start_date as time_scheduled, " +
            "    'ENABLE_OPERATION_TEXT' as OPERATION, " +
            "    job.state, " +
            "    capture.name as policy_name " +
            "from " +
            "    sys.dba_scheduler_jobs job, " +
            "    sys.priv_capture$ capture " +
            "where job.job_name like %1$s and SUBSTR(REPLACE(capture.name,'\\\\\\\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1) " +
            "UNION ALL " +
            "    SELECT " +
            "    job.owner, " +
            "    job.job_name, " +
            "    job.start_date as time_scheduled, " +
            "    'DISABLE_OPERATION_TEXT' as operation, " +
            "    job.state, " +
            "    capture.name as policy_name " +
            "from " +
            "    sys.dba_scheduler_jobs job, " +
            "    sys.priv_capture$ capture " +
            "    where job.job_name like %2$s and SUBSTR(REPLACE(capture.name,'\\\\\\\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1) " +
            "UNION ALL " +
            "SELECT " +
            "    job.owner, " +
            "    job.job_name, " +
            "    job.start_date as time_scheduled, " +
            "    'GENERATE_REPORT_OPERATION_TEXT' as operation, " +
            "    job.state, " +
            "    capture.name as policy_name " +
            "from\n" +
            "   sys.dba_scheduler_jobs job, " +
            "    sys.priv_capture$ capture " +
            "where (job.job_name like %3$s or job.job_name like %4$s) and SUBSTR(REPLACE(capture.name,'\\\\\\\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1)";
    // Get report on usage in a capture
    public static final String GET_CAPTURE_REPORT = "WITH \n" +
            "uo as (\n" +
            "    select path, obj_priv, ((select column_value from table(path) where rownum < 3) MINUS (select column_value from table(path) where rownum < 2)) as role, (select column_value from table(path) where rownum < 2) as grantee\n" +
            "    from dba_used_objprivs_path\n" +
            "    where path is not null and capture = %1$s \n" +
            "),\n" +
            "uuo as (\n" +
            "    select path, obj_priv, ((select column_value from table(path) where rownum < 3) MINUS (select column_value from table(path) where rownum < 2)) as role, (select column_value from table(path) where rownum < 2) as grantee\n" +
            "    from dba_unused_objprivs_path\n" +
            "    where path is not null and capture = %1$s \n" +
            "),\n" +
            "us as (\n" +
            "    select path, sys_priv, ((select column_value from table(path) where rownum < 3) MINUS (select column_value from table(path) where rownum < 2)) as role, (select column_value from table(path) where rownum < 2) as grantee\n" +
            "    from dba_used_sysprivs_path\n" +
            "    where path is not null and capture = %1$s \n" +
            "),\n" +
            "uus as (\n" +
            "    select path, sys_priv, ((select column_value from table(path) where rownum < 3) MINUS (select column_value from table(path) where rownum < 2)) as role, (select column_value from table(path) where rownum < 2) as grantee\n" +
            "    from dba_unused_sysprivs_path\n" +
            "    where path is not null and capture = %1$s \n" +
            "),\n" +
            "upp as (\n" +
            "    select sys_priv, obj_priv, username as grantee\n" +
            "    from dba_used_pubprivs\n" +
            "        where capture = %1$s \n" +
            "),\n" +
            "uu as (\n" +
            "    select path, user_priv, ((select column_value from table(path) where rownum < 3) MINUS (select column_value from table(path) where rownum < 2)) as role, (select column_value from table(path) where rownum < 2) as grantee\n" +
            "    from dba_unused_userprivs_path\n" +
            "    where path is not null and capture = %1$s \n" +
            "),\n" +
            "uuu as (\n" +
            "    select path, user_priv, ((select column_value from table(path) where rownum < 3) MINUS (select column_value from table(path) where rownum < 2)) as role, (select column_value from table(path) where rownum < 2) as grantee\n" +
            "    from dba_used_userprivs_path\n" +
            "    where path is not null and capture = %1$s \n" +
            ")\n" +
            "SELECT nvl(t1.grantee, t2.grantee) grantee, nvl(t1.role, t2.role) role,\n" +
            "  nvl(used_role_object_privileges_count, 0) used_role_object_privileges_count,\n" +
            "  nvl(unused_role_object_privileges_count, 0) unused_role_object_privileges_count,\n" +
            "  0 used_role_system_privileges_count, 0 unused_role_system_privileges_count,\n" +
            "  null used_grantee_object_privileges_count, null unused_grantee_object_privileges_count,\n" +
            "  null used_grantee_granted_object_privileges_count, null unused_grantee_granted_object_privileges_count,\n" +
            "  null used_grantee_system_privileges_count, null unused_grantee_system_privileges_count,\n" +
            "  null used_grantee_granted_system_privileges_count, null unused_grantee_granted_system_privileges_count,\n" +
            "  0 used_grantee_public_privileges_count,\n" +
            "  0 used_grantee_privileges_count, 0 unused_grantee_privileges_count\n" +
            "FROM\n" +
            "  (SELECT grantee, role, count(*) as used_role_object_privileges_count FROM uo where role is not null group by grantee, role) t1\n" +
            "   FULL OUTER JOIN\n" +
            "      (SELECT grantee, role, count(*) as unused_role_object_privileges_count FROM uuo where role is not null group by grantee, role) t2\n" +
            "       ON t1.grantee = t2.grantee and t1.role = t2.role \n" +
            "    UNION\n" +
            "       SELECT nvl(rus.grantee, ruus.grantee), nvl(rus.role, ruus.role), null, null, nvl(used_role_system_privileges_count, 0), nvl(unused_role_system_privileges_count, 0), null, null, null, null, null, null, null, null, null, null, null\n" +
            "       FROM (SELECT grantee, role, count(*) as used_role_system_privileges_count FROM us where role is not null group by grantee, role) rus\n" +
            "       FULL OUTER JOIN (SELECT grantee, role, count(*) as unused_role_system_privileges_count FROM uus where role is not null group by grantee, role) ruus\n" +
            "       ON rus.grantee = ruus.grantee and rus.role = ruus.role\n" +
            "    UNION\n" +
            "       SELECT nvl(tuo.grantee, tuuo.grantee), null, null, null, null, null, nvl(used_grantee_object_privileges, 0), nvl(unused_grantee_object_privileges, 0), null, null, null, null, null, null, null, null, null\n" +
            "       FROM (SELECT grantee, count(*) used_grantee_object_privileges FROM uo GROUP BY grantee) tuo \n" +
            "       FULL OUTER JOIN (SELECT grantee, count(*) unused_grantee_object_privileges FROM uuo GROUP BY grantee) tuuo\n" +
            "       ON tuo.grantee = tuuo.grantee\n" +
            "    UNION\n" +
            "       SELECT nvl(duo.grantee, duuo.grantee), null, null, null, null, null, null, null, nvl(used_grantee_granted_object_privileges_count, 0), nvl(unused_grantee_granted_object_privileges_count, 0), null, null, null, null, null, null, null\n" +
            "       FROM (SELECT grantee, count(*) used_grantee_granted_object_privileges_count FROM uo WHERE (select count(*) from table(path))=1 GROUP BY grantee) duo\n" +
            "       FULL OUTER JOIN (SELECT grantee, count(*) unused_grantee_granted_object_privileges_count FROM uuo WHERE (select count(*) from table(path))=1 GROUP BY grantee) duuo\n" +
            "       ON duo.grantee = duuo.grantee\n" +
            "    UNION\n" +
            "       SELECT nvl(tus.grantee, tuus.grantee), null, null, null, null, null, null, null, null, null, nvl(used_grantee_system_privileges, 0), nvl(unused_grantee_system_privileges, 0), null, null, null, null, null\n" +
            "       FROM (SELECT grantee, count(*) used_grantee_system_privileges FROM us GROUP BY grantee) tus\n" +
            "       FULL OUTER JOIN (SELECT grantee, count(*) unused_grantee_system_privileges FROM uus GROUP BY grantee) tuus\n" +
            "       ON tus.grantee = tuus.grantee\n" +
            "    UNION\n" +
            "       SELECT nvl(dus.grantee, duus.grantee), null, null, null, null, null, null, null, null, null, null, null, nvl(used_grantee_granted_system_privileges_count, 0), nvl(unused_grantee_granted_system_privileges_count, 0), null, null, null\n" +
            "       FROM (SELECT grantee, count(*) used_grantee_granted_system_privileges_count FROM us WHERE (select count(*) from table(path))=1 GROUP BY grantee) dus\n" +
            "       FULL OUTER JOIN (SELECT grantee, count(*) unused_grantee_granted_system_privileges_count FROM uus WHERE (select count(*) from table(path))=1 GROUP BY grantee) duus\n" +
            "       ON dus.grantee = duus.grantee\n" +
            "    UNION\n" +
            "       SELECT tpp.grantee, null, null, null, null, null, null, null, null, null, null, null, null, null, nvl(used_grantee_public_privileges_count, 0), null, null\n" +
            "       FROM (SELECT grantee, count(*) used_grantee_public_privileges_count FROM upp GROUP BY grantee) tpp\n" +
            "    UNION\n" +
            "       SELECT nvl(tuu.grantee, tuuu.grantee), null, null, null, null, null, null, null, null, null, null, null, null, null, null, nvl(used_grantee_privileges_count, 0), nvl(unused_grantee_privileges_count, 0)\n" +
            "       FROM (SELECT grantee, count(*) used_grantee_privileges_count FROM uu GROUP BY grantee) tuu\n" +
            "       FULL OUTER JOIN (SELECT grantee, count(*) unused_grantee_privileges_count FROM uuu GROUP BY grantee) tuuu\n" +
            "       ON tuu.grantee = tuuu.grantee";

    /**
     * Takes four ? binds in order: capture name, description, type name and condition, while %s
     * must first be filled with a comma-separated list of quoted role names. For ROLE types, each
     * entered role must match exactly one row in user_role_privs, since the count is compared with
     * the constant 1; otherwise error -20001 is raised. The matched name is then copied into
     * SYS.ROLE_NAME_LIST. Any exception in the condition block, including the raised one, is
     * reported as an invalid condition. Type names map to 1 through 4, and any other type name
     * skips both checks and then fails.
     */
    public static final String CREATE_CAPTURE = "DECLARE " +
            " l_name VARCHAR2(128) NOT NULL := ?; " +
            " l_description VARCHAR2(1024) := ?; " +
            " l_type_name VARCHAR(16) := ?; " +
            " l_type_number NUMBER; " +
            " type l_entered_role is table of varchar2(128); " +
            " l_entered_roles l_entered_role := l_entered_role(%s); " +
            " l_granted_role_count number; " +
            " l_entered_role_count number := 1; " +
            " l_read_role varchar(128); " +
            " l_validated_roles SYS.ROLE_NAME_LIST := SYS.ROLE_NAME_LIST(); " +
            " l_condition VARCHAR2(4000) := ?; " +
            " l_validation_result boolean; " +
            "BEGIN " +
            " BEGIN " +
            "     IF l_type_name = 'ROLE' OR l_type_name = 'ROLE_AND_CONTEXT' " +
            "     THEN " +
            "     l_validated_roles.extend(l_entered_roles.count);" +
            "         FOR i in 1..l_entered_roles.count loop " +
            "          select count(granted_role) INTO l_granted_role_count from user_role_privs where granted_role in l_entered_roles(i);" +
            "                 IF l_entered_role_count != l_granted_role_count " +
            "                 THEN " +
            "                     raise_application_error(-20001, 'One or more of the roles you entered is invalid or you do not have access to it.');" +
            "                 ELSIF l_entered_role_count = l_granted_role_count" +
            "                 THEN " +
            "                     select granted_role INTO l_read_role from user_role_privs where granted_role in l_entered_roles(i);" +
            "                         l_validated_roles(i) := l_read_role;" +
            "  END IF; " +
            "                 END loop;" +
            "       END IF; " +
            " END; " +
            " BEGIN " +
            "     IF l_type_name = 'CONTEXT' OR l_type_name = 'ROLE_AND_CONTEXT'" +
            "         THEN " +
            "                 DBMS_RULE.IS_FAST(l_condition,null,null,l_validation_result); " +
            "                 IF l_validation_result = false " +
            "                 THEN " +
            "                     raise_application_error(-20001, 'Condition entered is not a valid condition');" +
            "           END IF;" +
            "     END IF; " +
            " EXCEPTION when others " +
            "         then " +
            "     raise_application_error(-20001, 'Condition entered is not a valid condition');" +
            " END; " +
            " BEGIN " +
            "     IF l_type_name = 'DATABASE' " +
            "     THEN " +
            "         l_type_number := 1;" +
            "         DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE(" +
            "          name =>  l_name, " +
            "             description => l_description, " +
            "                 type => l_type_number " +
            "             );" +
            "     ELSIF l_type_name = 'ROLE'" +
            "     THEN " +
            "         l_type_number := 2;" +
            "         DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE(" +
            "             name => l_name, " +
            "             description => l_description, " +
            "                 type => l_type_number, " +
            "                 roles => l_validated_roles" +
            "             );" +
            "     ELSIF l_type_name = 'CONTEXT'" +
            "     THEN " +
            "         l_type_number := 3;" +
            "         DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE(" +
            "             name => l_name, " +
            "             description => l_description, " +
            "                 type => l_type_number, " +
            "                 condition => l_condition" +
            "             );" +
            "     ELSIF l_type_name = 'ROLE_AND_CONTEXT'" +
            "     THEN " +
            "         l_type_number := 4;" +
            "         DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE(" +
            "             name => l_name, " +
            "             description => l_description, " +
            "                 type => l_type_number, " +
            "             roles => l_validated_roles, " +
            "                 condition => l_condition" +
            "             ); " +
            "     ELSE" +
            "         raise_application_error(-20001, 'Please enter a valid capture type');" +
            "     END IF; " +
            " END; " +
            "END;";

    /**
     * Removes one run's data from a capture, with the ? markers binding the capture name first and
     * then the run name.
     */
    public static final String DELETE_RUN = "BEGIN " +
            "   DBMS_PRIVILEGE_CAPTURE.DELETE_RUN(" +
            "    name => ?, " +
            "    run_name => ?" +
            "); " +
            " END;";

    /**
     * Takes seven ? binds in order: scheduler flag, capture name, job name, start date, comments,
     * run name and dependency. Only a flag of exactly 'FALSE' calls GENERATE_RESULT at once; any
     * other value, NULL included, creates a one-off job instead. A dependency of 'N/A' leaves the
     * argument out, 'TRUE' passes true, and anything else passes false. Inside the job action,
     * REPLACE doubles each single quote so the names stay valid literals. For example, CAP'1
     * becomes CAP''1 between the outer quotes. auto_drop removes the job after it runs.
     */
    public static final String GENERATE_REPORT = "DECLARE " +
            "    l_scheduler_flag VARCHAR2(128) := ?; " +
            "    l_capture_name VARCHAR2(128) := ?; " +
            "    l_job_name VARCHAR2(1284) := ?; " +
            "    l_start_date TIMESTAMP := ?; " +
            "    l_comments VARCHAR2(1284) := ?;" +
            "    l_run_name VARCHAR2(1284) := ?;" +
            "    l_dependency VARCHAR(1284) := ?;" +
            "BEGIN " +
            "    IF l_scheduler_flag = 'FALSE'" +
            "    THEN " +
            "       IF l_dependency = 'N/A'" +
            "       THEN" +
            "           BEGIN " +
            "               DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT(" +
            "                  name => l_capture_name, " +
            "                   run_name => l_run_name" +
            "          );" +
            "           END;" +
            "       ELSE" +
            "          IF l_dependency = 'TRUE'" +
            "           THEN " +
            "               BEGIN " +
            "                   DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT(" +
            "                      name => l_capture_name, " +
            "                       run_name => l_run_name," +
            "                       dependency => true" +
            "               );" +
            "               END;" +
            "           ELSE" +
            "               BEGIN " +
            "                   DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT(" +
            "                      name => l_capture_name, " +
            "                       run_name => l_run_name," +
            "                       dependency => false" +
            "               );" +
            "               END;" +
            "           END IF;" +
            "       END IF;" +
            "    ELSE" +
            "       IF l_dependency = 'N/A'" +
            "       THEN" +
            "           BEGIN" +
            "            sys.dbms_scheduler.create_job(" +
            "            job_name => l_job_name," +
            "            job_type => 'PLSQL_BLOCK'," +
            "            job_action => 'BEGIN" +
            "                                    DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT(" +
            "                                   name => ''' || REPLACE(l_capture_name, '''', '''''') || ''', " +
            "                                    run_name => ''' || REPLACE(l_run_name, '''', '''''') || ''');" +
            "                               END;'," +
            "            start_date => l_start_date," +
            "            job_class => '\"DEFAULT_JOB_CLASS\"'," +
            "            comments => l_comments," +
            "            auto_drop => TRUE," +
            "            enabled => TRUE);" +
            "        END;" +
            "       ELSE" +
            "           IF l_dependency = 'TRUE'" +
            "           THEN" +
            "           BEGIN" +
            "            sys.dbms_scheduler.create_job(" +
            "            job_name => l_job_name," +
            "            job_type => 'PLSQL_BLOCK'," +
            "            job_action => 'BEGIN" +
            "                                    DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT(" +
            "                                   name => ''' || REPLACE(l_capture_name, '''', '''''') || ''', " +
            "                                    run_name => ''' || REPLACE(l_run_name, '''', '''''') || ''',  " +
            "                                    dependency => true);" +
            "                               END;'," +
            "            start_date => l_start_date," +
            "            job_class => '\"DEFAULT_JOB_CLASS\"'," +
            "            comments => l_comments," +
            "            auto_drop => TRUE," +
            "            enabled => TRUE);" +
            "        END;" +
            "       ELSE" +
            "           BEGIN" +
            "            sys.dbms_scheduler.create_job(" +
            "            job_name => l_job_name," +
            "            job_type => 'PLSQL_BLOCK'," +
            "            job_action => 'BEGIN" +
            "                                    DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT(" +
            "                                   name => ''' || REPLACE(l_capture_name, '''', '''''') || ''', " +
            "                                    run_name => ''' || REPLACE(l_run_name, '''', '''''') || ''',  " +
            "                                    dependency => false);" +
            "                               END;'," +
            "            start_date => l_start_date," +
            "            job_class => '\"DEFAULT_JOB_CLASS\"'," +
            "            comments => l_comments," +
            "            auto_drop => TRUE," +
            "            enabled => TRUE);" +
            "        END;" +
            "       END IF;" +
            "    END IF;" +
            "    END IF;" +
            "END;";

    /**
     * Takes six ? binds: flag, capture name, job name, start date, comments and run name, in that
     * order. A flag of exactly 'FALSE' starts the capture at once under the given run name. Any
     * other value schedules an auto-dropping job at the start date that does the same, with quotes
     * in the names doubled inside the job text. In the immediate path the job name, date and
     * comments are bound but unused.
     */
    public static final String ENABLE_CAPTURE = " DECLARE" +
            "     l_scheduler_flag VARCHAR2(128) := ?;" +
            "     l_capture_name VARCHAR2(128) := ?;" +
            "     l_job_name VARCHAR2(1284) := ?;" +
            "     l_start_date TIMESTAMP := ?;" +
            "     l_comments VARCHAR2(1284) := ?;" +
            "     l_run_name VARCHAR2(1284) := ?;" +
            " BEGIN" +
            "     IF l_scheduler_flag = 'FALSE'" +
            "     THEN" +
            "         BEGIN" +
            "             DBMS_PRIVILEGE_CAPTURE.ENABLE_CAPTURE(" +
            "                name => l_capture_name," +
            "                run_name => l_run_name );" +
            "         END;" +
            "     ELSE" +
            "         BEGIN" +
            "             sys.dbms_scheduler.create_job(" +
            "                 job_name => l_job_name," +
            "                 job_type => 'PLSQL_BLOCK'," +
            "                 job_action => 'BEGIN" +
            "                                 DBMS_PRIVILEGE_CAPTURE.ENABLE_CAPTURE(" +
            "                                    name => ''' || REPLACE(l_capture_name, '''', '''''') || ''', " +
            "                                    run_name => ''' || REPLACE(l_run_name, '''', '''''') || '''" +
            "                                );" +
            "                                END;'," +
            "                 start_date => l_start_date," +
            "                 job_class => '\"DEFAULT_JOB_CLASS\"'," +
            "                 comments => l_comments," +
            "                 auto_drop => TRUE," +
            "                 enabled => TRUE);" +
            "         END;" +
            "     END IF;" +
            " END;";

    /**
     * Takes five ? binds: flag, capture name, job name, start date and comments. There is no run
     * name, because DISABLE_CAPTURE receives only the capture name. A flag of 'FALSE' disables at
     * once, and anything else schedules an auto-dropping job that disables at the start date.
     */
    public static final String DISABLE_CAPTURE = "DECLARE " +
            "    l_scheduler_flag VARCHAR2(128) := ?; " +
            "    l_capture_name VARCHAR2(128) := ?; " +
            "    l_job_name VARCHAR2(1284) := ?; " +
            "    l_start_date TIMESTAMP := ?; " +
            "    l_comments VARCHAR2(1284) := ?;" +
            "BEGIN " +
            "    IF l_scheduler_flag = 'FALSE'" +
            "    THEN " +
            "        BEGIN " +
            "            DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE(l_capture_name);" +
            "        END;" +
            "    ELSE " +
            "        BEGIN" +
            "            sys.dbms_scheduler.create_job(" +
            "                job_name => l_job_name," +
            "                job_type => 'PLSQL_BLOCK'," +
            "                job_action => 'BEGIN" +
            "                                DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE(''' || REPLACE(l_capture_name, '''', '''''') || ''');" +
            "                               END;'," +
            "                start_date => l_start_date," +
            "                job_class => '\"DEFAULT_JOB_CLASS\"'," +
            "                comments => l_comments," +
            "                auto_drop => TRUE," +
            "                enabled => TRUE);" +
            "        END;" +
            "    END IF;" +
            "END;";

    /**
     * The %s must be filled with quoted job names before preparing, and the two ? binds are the
     * scheduled-job count and the capture name. The capture is dropped first, so if that call
     * raises, no job is touched. The count only gates the loop. With 0 the list is never read, and
     * otherwise each listed job is force-dropped in list order.
     */
    public static final String DROP_CAPTURE = "DECLARE" +
            "    l_scheduled_count number := ?;" +
            "    l_capture_name varchar2(128) := ?;" +
            "    type l_job_name is table of varchar2(128);" +
            "    l_job_names l_job_name := l_job_name(%s);" +
            "BEGIN" +
            "    BEGIN" +
            "        DBMS_PRIVILEGE_CAPTURE.DROP_CAPTURE(l_capture_name);" +
            "    END;" +
            "    IF l_scheduled_count != 0" +
            "    THEN" +
            "        FOR l_name in l_job_names.first..l_job_names.last loop" +
            "            BEGIN" +
            "                DBMS_SCHEDULER.DROP_JOB(" +
            "                   job_name => l_job_names(l_name)," +
            "                    force => TRUE" +
            "                );" +
            "            END;" +
            "        END loop;" +
            "    END IF;" +
            "END;";

    /**
     * Takes four ? binds: the job name, the job name again for set_attribute, the new start date,
     * and the job name for re-enabling. The job is disabled before its start_date changes and
     * enabled afterwards. If set_attribute fails, the block stops there and the job is left
     * disabled.
     */
    public static final String EDIT_JOB_SCHEDULER = "BEGIN " +
            " sys.dbms_scheduler.disable(?); " +
            " sys.dbms_scheduler.set_attribute( " +
            "   name => ?, " +
            "   attribute => 'start_date', " +
            "   value => ?); " +
            " sys.dbms_scheduler.enable(?);" +
            "END;";

    /**
     * The single ? bind is the job name, and force => TRUE drops the job even while an instance of
     * it is running.
     */
    public static final String DELETE_JOB = "BEGIN " +
            "   DBMS_SCHEDULER.DROP_JOB( " +
            "      job_name => ?, " +
            "       force => TRUE " +
            "   );" +
            " END;";
}
