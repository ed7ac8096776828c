/*
 * Holds the SQL that DataMaskingDao runs for one masking source. The main query returns one row
 * per masking definition: its name, masked column total, derived status, latest execution end time
 * and time zone region. Rows are sorted by end time, newest first.
 */
package oracle.sysman.db.security.pojo;

/**
 * This class contains SQL needed to get the DM information from database.
 */
public interface DataMaskingDaoSQL {
	//Data masking SQLs
	static final String NO_OF_DATA_MASKING_POLICIES="select HOST from DBA_DB_LINKS";
	static final String NO_OF_COLUMNS_MASKED="select HOST from DBA_DB_LINKS";
	static final String LAST_JOB_EXECUTION_STATUS="select HOST from DBA_DB_LINKS";
	static final String LAST_JOB_EXECUTION_DATE="select HOST from DBA_DB_LINKS";
	
	/**
	 * The single bind parameter is the source name. Total columns add the definition's columns to
	 * its inference-constraint columns, with NVL giving 0 when there are none, so 5 and none gives
	 * 5. Only the latest execution per definition is joined, using row_number over submission_ts
	 * descending with seq = 1. The (+) outer joins keep definitions that have no job, and these
	 * get a null end time. The status checks a missing or stale script first, then no execution,
	 * then the internal codes. In descending order Oracle puts null end times first, so the reader
	 * must skip ahead to the first non-null date.
	 */
	static final String mgmt_dm_scopespecs = "   select ss.ss_name,                                                                                                           (tc.column_cnt+NVL(rc.column_cnt,0)) as total_columns,                                                                case                                                                                                                   when ss.full_script is null then 'STATUS_SCRIPT_NOT_GENERATED'                                                        when ss.script_date < ss.modify_date then 'STATUS_SCRIPT_NOT_GENERATED'                                               when exec.status_internal is null then 'STATUS_SCRIPT_GENERATED'                                                               when exec.status_internal = 5 then 'STATUS_MASKING_JOB_SUCCEEDED'                                                              when exec.status_internal = 2 then 'STATUS_MASKING_JOB_EXECUTING'                                                              when exec.status_internal = 1 then 'STATUS_MASKING_JOB_SCHEDULED'                                                              when exec.status_internal = 4    then 'STATUS_MASKING_JOB_FAILED'                                                              when exec.status_internal = 3   then 'STATUS_MASKING_JOB_ABORTED'                                                              else 'STATUS_MASKING_JOB_SUBMITTED' end status1,                                                                     exec.end_time as masking_jobs,  exec.timezone_region                                                           from mgmt$jobs job, mgmt$job_execution_history exec, mgmt_dm_scopespecs ss,                                                      (select ss_guid, count(column_name) as column_cnt from mgmt_dm_ss_columns group by ss_guid) tc,                       (select ss_guid, count(column_name) as column_cnt from mgmt_dm_infcons_columns group by ss_guid) rc,                  (select ss_guid, execution_id, row_number() over (partition by ss_guid order by submission_ts desc) as seq               from mgmt_dm_job_executions) dm_jobs                                                                          where job.job_id (+) = exec.job_id and job.job_type (+) = 'DataMasking'                                                 and exec.execution_id (+) = dm_jobs.execution_id                                                                      and dm_jobs.ss_guid (+) = ss.ss_guid                                                                                  and dm_jobs.seq (+) = 1                                                                                               and tc.ss_guid (+) = ss.ss_guid                                                                                       and rc.ss_guid (+) = ss.ss_guid                                                                                       and ss.source_name = ?                                                                                              order by exec.end_time desc                                                                                        ";
	

}
