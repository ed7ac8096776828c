package oracle.sysman.db.restfulapi.dbsec.privanalysis.query;

public class PrivilegeAnalysisCaptureSummaryQueries {

	/**
	 * Returns a row only when CAPTURE_ADMIN is among the session user's granted roles.
	 */
	public static final String GET_CAPTURE_ADMIN_ROLE_PRIVILEGE = "select granted_role from user_role_privs "
			+ "where granted_role = 'CAPTURE_ADMIN'";

	/**
	 * Returns a row only when SELECT_CATALOG_ROLE is among the session user's granted roles.
	 */
	public static final String GET_SELECT_CATALOG_ROLE_PRIVILEGE = "select granted_role from user_role_privs "
			+ "where granted_role = 'SELECT_CATALOG_ROLE'";

	/**
	 * One row per capture in sys.priv_capture$. Every subquery is outer joined, so captures with
	 * no runs, privileges or jobs still appear, with counts defaulting to 0 and times or job
	 * fields null. Results list enabled captures first, then by latest end time descending, then
	 * by name.
	 */
	public static final String GET_PRIVILEGE_ANALYSIS_CAPTURES = ""
			// capture's id, name and details
			+ "select capture.id#                                      as ID, "
			+ "capture.name                                     as NAME, "
			+ "capture.description                              as DESCRIPTION, "
			+ "capture.type                                     as TYPE, "
			+ "capture.context                                  as CONTEXT, "
			+ "capture.enabled                                  as IS_ENABLED, "

			// get capture's start time

			+ "captureStart.start_time                          as TIME_STARTED, "

			// get capture's end time

			+ "captureEnd.end_time                              as TIME_ENDED, "

			// get capture's amount of users

			+ "nvl(captureAmountOfUsers.users_count, 0)         as GRANTEE_COUNT, "

			// get capture's amount of unused system privilege

			+ "nvl(captureUnusedSystem.unused_system, 0)        "
			+ "as UNUSED_SYSTEM_PRIV_COUNT, "

			// get capture's amount of unused object privileges

			+ "nvl(captureUnusedObject.unused_objects, 0)       as UNUSED_OBJECT_PRIV_COUNT, "

			// get capture's amount of unused system or object privilege that has been granted
			// to public

			+ "nvl(captureUnusedPublic.unused_public_system, 0) as UNUSED_PUBLIC_PRIV_COUNT, "

			// get capture's amount of succeeded collection

			+ "nvl(captureSuccess.succeeded_jobs, 0)            as SUCCEEDED_JOBS_COUNT, "

			// get capture's amount of fail collection

			+ "nvl(captureFailure.failed_jobs, 0)               as FAILED_JOBS_COUNT, "

			// get capture's amount of scheduled jobs

			+ "nvl(captureScheduledJobs.scheduled_jobs, 0)      as SCHEDULED_JOBS_COUNT, "

			// get capture's recent/latest job name

			+ "captureRecent.recent_job_name                    as RECENT_JOB_NAME, "

			// get capture's recent/latest job owner

			+ "captureRecent.recent_job_owner                   as RECENT_JOB_OWNER, "

			// get capture's recent/latest job status

			+ "captureRecent.recent_job_status                  as RECENT_JOB_STATUS, "

			// get capture's recent/latest job scheduled time

			+ "captureRecent.recent_job_schedule                as TIME_RECENT_JOB_SCHEDULED "
			+ "from sys.priv_capture$ capture, "

			// subquery to find capture's start time

			+ "( "
			+ "select l.capture  as capture, "
			+ "start_time as start_time "
			+ "from ( "
			+ "select capture, "
			+ "min(run_seq#) as seq "
			+ "from sys.capture_run_log$ "
			+ "group by capture "
			+ ") l, sys.capture_run_log$ m "
			+ "where m.run_seq# = l.seq and m.capture = l.capture "
			+ ") captureStart, "

			// subquery to find capture's end time

			+ "( "
			+ "select x.capture as capture, "
			+ "end_time  as end_time "
			+ "from ( "
			+ "select capture, "
			+ "max(run_seq#) as seq "
			+ "from sys.capture_run_log$ "
			+ "group by capture ) x, sys.capture_run_log$ y "
			+ "where y.run_seq# = x.seq and x.capture = y.capture "
			+ ") captureEnd, "
			// subquery to find amount of grantee/users

			+ "( "
			+ "select capture, "
			+ "NVL(count(username), 0) as users_count "
			+ "from ( "
			+ "select distinct capture, "
			+ "username "
			+ "from ( "
			+ "select capture, username from sys.dba_used_privs "
			+ "UNION ALL "
			+ "select capture, username from sys.dba_unused_privs "
			+ ") ) "
			+ "group by capture "
			+ ") captureAmountOfUsers, "

			// subquery to find amount of unused system privilege

			+ "( "
			+ "select capture, "
			+ "NVL(count(*), 0) as unused_system "
			+ "from ( "
			+ "select distinct CAPTURE, USERNAME, "
			+ "ROLENAME, SYS_PRIV "
			+ "from SYS.DBA_UNUSED_SYSPRIVS "
			+ ") group by capture "
			+ ") captureUnusedSystem, "

			// subquery to find amount of unused object privilege

			+ "( "
			+ "select capture, "
			+ "NVL(count(*), 0) as unused_objects "
			+ "from ( "
			+ "select distinct CAPTURE, USERNAME, ROLENAME, OBJECT_OWNER, OBJECT_NAME, "
			+ "OBJECT_TYPE, COLUMN_NAME, OBJ_PRIV from SYS.DBA_UNUSED_OBJPRIVS "
			+ ") "
			+ "group by capture "
			+ ") "
			+ "captureUnusedObject, "

			// subquery to find amount of unused public privilege

			+ "( "
			+ "select capture, "
			+ "NVL(count(capture), 0) as unused_public_system from ( select capture "
			+ "from sys.dba_unused_privs "
			+ "where rolename = 'PUBLIC' "
			+ "and ( sys_priv is not null "
			+ "or OBJ_PRIV is not null "
			+ "or USER_PRIV is not null "
			+ ") "
			+ ") "
			+ "group by capture "
			+ ") captureUnusedPublic, "

			// subquery to find amount of succeeded collections

			+ "( "
			+ "select SUBSTR(job_name, INSTR(job_name, '_') + 1)  as capture_name, "
			+ "NVL(count(*), 0)                            as succeeded_jobs from sys.dba_scheduler_job_log "
			+ "where status = 'SUCCEEDED' "
			+ "group by SUBSTR(job_name, INSTR(job_name, '_') + 1) "
			+ ") captureSuccess, "

			// subquery to find amount of failed collections

			+ "( "
			+ "select SUBSTR(job_name, INSTR(job_name, '_') + 1) as capture_name, "
			+ "NVL(count(*), 0)                           as failed_jobs from sys.dba_scheduler_job_log "
			+ "where status = 'FAILED' "
			+ "group by SUBSTR(job_name, INSTR(job_name, '_') + 1) "
			+ ") captureFailure, "

			// subquery to find amount of scheduled jobs

			+ "( "
			+ "select SUBSTR(job_name, INSTR(job_name, '_') + 1) as capture_name, "
			+ "NVL(count(*), 0)                           as scheduled_jobs from "
			+ "sys.dba_scheduler_jobs "
			+ "where job_name not like 'I\\_%' escape '\\' "
			+ "group by SUBSTR(job_name, INSTR(job_name, '_') + 1) "
			+ ") captureScheduledJobs, "

			// subquery to find recent/latest job

			+ "( "
			+ "select recent.job_name      as recent_job_name, "
			+ "recent.owner         as recent_job_owner, "
			+ "recent.status        as recent_job_status, "
			+ "recent.log_date      as recent_job_schedule, "

			// capture's name

			+ "capture.capture_name as capture_name "
			+ "from sys.dba_scheduler_job_log recent, "
			+ "( "

			// subquery to find capture_name and log_date

			+ "select SUBSTR(job_name, INSTR(job_name, '_') + 1) as capture_name, "
			+ "max(log_date)                              as log_date from "
			+ "sys.dba_scheduler_job_log "
			+ "group by SUBSTR(job_name, INSTR(job_name, '_') + 1) "
			+ ") "
			+ "capture "
			+ "where "
			+ "SUBSTR(recent.job_name, INSTR(recent.job_name, '_') + 1) = "
			+ "capture.capture_name "
			+ "and recent.log_date = capture.log_date "
			+ ") captureRecent "

			// Conditions

			+ "where capture.name                             = captureUnusedSystem.capture (+) "
			+ "and capture.name                             = captureUnusedObject.capture (+) "
			+ "and capture.name                             = captureUnusedPublic.capture (+) "
			+ "and SUBSTR(REPLACE(capture.name,'\"','_'),0) = captureRecent.capture_name (+) "
			+ "and SUBSTR(REPLACE(capture.name,'\"','_'),0) = captureScheduledJobs.capture_name (+) "
			+ "and SUBSTR(REPLACE(capture.name,'\"','_'),0) = captureFailure.capture_name (+) "
			+ "and SUBSTR(REPLACE(capture.name,'\"','_'),0) = captureSuccess.capture_name (+) "
			+ "and capture.ID#                              = captureEnd.capture (+) "
			+ "and capture.ID#                              = captureStart.capture(+) "
			+ "and capture.name                             = captureAmountOfUsers.capture(+) "

			// Order

			+ "order by capture.enabled     desc, "
			+ "captureEnd.end_time desc, "
			+ "capture.name        asc";
}
