/*
 * Reads the audit-trail purge jobs of a database target and creates, edits, drops and enables or
 * disables them through DBMS_AUDIT_MGMT. getPurgeJobs hands two listing queries and a version
 * threshold to DbUtil.executeConditionalSQL, which picks the query to run, and then maps each row
 * to a PurgeJob. The two queries return different columns, so the mapping tolerates a missing
 * use_last_arch_ts. Each write method builds a fresh PL/SQL block, binds the job's values in
 * placeholder order and runs it against the target. Instances come only from getInstance, which
 * sets the target before any query runs.
 */
package oracle.sysman.db.audit.service;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.Sql;
import oracle.sysman.db.audit.bean.BaseBean;
import oracle.sysman.db.audit.bean.PurgeJob;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Category;

public class PurgeJobService extends BaseService {

	private static final Category s_log = Category.getInstance("db.auditSettings");
	
	private Sql purgeJobsSqlHigherDBVersion = null;
	
	private Sql purgeJobsSqlLowerDBVersion = null;

	/**
	 * The write statements in this field and the next three are rebuilt on every call of their
	 * method, so each holds only the most recent statement.
	 */
	private Sql createPurgeJobSql = null;

	private Sql editPurgeJobSql = null;

	private Sql deletePurgeJobSql = null;

	private Sql togglePurgeJobStatusSql = null;
	
	/**
	 * This is the db version from which on the higher version purge job query is used,
	 * i.e. USE_LAST_ARCHIVE_TIMESTAMP is read from DBA_AUDIT_MGMT_CLEANUP_JOBS.
	 */
	private final static String dbVersionLastArchTSExists = "12.1.0.2";

	/**
	 * Builds the purge job queries for higher and lower DB versions.
	 */
	private PurgeJobService() {
        
	    // The left outer joins keep every cleanup job, even one with no archive timestamp or no
	    // clean event. ROW_NUMBER ranks each trail's clean events by newest CLEANUP_TIME first,
	    // with nulls last, and RN = 1 keeps only the latest. For example, events at 10:00 and
	    // 12:00 for one trail yield the 12:00 row with its DELETE_COUNT.
	    String temp_purgeJobsSqlHigherDBVersion =" SELECT J.JOB_NAME AS job_name, " + 
		   "   J.JOB_STATUS AS job_status, " +
		   "   J.AUDIT_TRAIL AS audit_trail, " +
		   "   J.JOB_FREQUENCY AS job_frequency, "+
		   "  J.USE_LAST_ARCHIVE_TIMESTAMP AS use_last_arch_ts,  ";
	    		   
		temp_purgeJobsSqlHigherDBVersion +="   TO_CHAR(C.CLEANUP_TIME, 'YYYY-MM-DD HH24:MI:SS TZD') AS cleanup_time, "+
		   "   A.LAST_ARCHIVE_TS AS last_archive_ts, " +
		   "   C.DELETE_COUNT AS delete_count "+
		   "FROM DBA_AUDIT_MGMT_CLEANUP_JOBS J "+
		   " LEFT OUTER JOIN DBA_AUDIT_MGMT_LAST_ARCH_TS A "+
		   " ON J.AUDIT_TRAIL = A.AUDIT_TRAIL "+
		   " LEFT OUTER JOIN (SELECT AUDIT_TRAIL, CLEANUP_TIME, DELETE_COUNT, "+
		   "   ROW_NUMBER() OVER (PARTITION BY AUDIT_TRAIL ORDER BY CLEANUP_TIME DESC NULLS LAST) AS RN "+
		   "   FROM DBA_AUDIT_MGMT_CLEAN_EVENTS) C "+
		   " ON J.AUDIT_TRAIL = C.AUDIT_TRAIL AND C.RN = 1";
		purgeJobsSqlHigherDBVersion = new Sql(temp_purgeJobsSqlHigherDBVersion, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		
		//====================================================================================
		//Lower DB versions do not have USE_LAST_ARCHIVE_TIMESTAMP in DBA_AUDIT_MGMT_CLEANUP_JOBS;
		//the setting is read from JOB_ACTION in DBA_SCHEDULER_JOBS instead
		//=====================================================================================
		
		String temp_purgeJobsSqlLowerDBVersion = " SELECT J.JOB_NAME AS job_name, " + 
		   "   J.JOB_STATUS AS job_status, " +
		   "   J.AUDIT_TRAIL AS audit_trail, " +
		   "   J.JOB_FREQUENCY AS job_frequency, "+
		   "   TO_CHAR(C.CLEANUP_TIME, 'YYYY-MM-DD HH24:MI:SS TZD') AS cleanup_time, "+
		   "   SJ.JOB_ACTION as job_action,  "+
		   "   A.LAST_ARCHIVE_TS AS last_archive_ts, " +
		   "   C.DELETE_COUNT AS delete_count "+
		   "FROM DBA_AUDIT_MGMT_CLEANUP_JOBS J "+
		   " LEFT OUTER JOIN DBA_AUDIT_MGMT_LAST_ARCH_TS A "+
		   " ON J.AUDIT_TRAIL = A.AUDIT_TRAIL "+
		   " LEFT OUTER JOIN (SELECT AUDIT_TRAIL, CLEANUP_TIME, DELETE_COUNT, "+
		   "   ROW_NUMBER() OVER (PARTITION BY AUDIT_TRAIL ORDER BY CLEANUP_TIME DESC NULLS LAST) AS RN "+
		   "   FROM DBA_AUDIT_MGMT_CLEAN_EVENTS) C "+
		   " ON J.AUDIT_TRAIL = C.AUDIT_TRAIL AND C.RN = 1 "+
		   "LEFT OUTER JOIN DBA_SCHEDULER_JOBS SJ "+
		   " ON J.JOB_NAME = SJ.JOB_NAME ";
		// This query matches the higher-version one except that it drops
		// USE_LAST_ARCHIVE_TIMESTAMP and joins DBA_SCHEDULER_JOBS by job name to return JOB_ACTION
		// instead.
		purgeJobsSqlLowerDBVersion = new Sql(temp_purgeJobsSqlLowerDBVersion, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		
		
	}

	/**
	 * This is the only way to get an instance of this.
	 * 
	 * @param targetName
	 *            The name of the database target
	 * @param targetType
	 *            The type of the database target (e.g. 'oracle_database' or
	 *            'rac_database')
	 * @return An instance of PurgeJobService. This will never be null.
	 */
	public static PurgeJobService getInstance(String targetName, String targetType) {
		// The constructor is private, so the target name and type are always set here before a
		// caller can reach a query method.
		PurgeJobService pjs = new PurgeJobService();
		pjs.setTargetName(targetName);
		pjs.setTargetType(targetType);
		return pjs;
	}

	/**
	 * Fetches list of puge jobs from the database.
	 * 
	 * @return a list of PurgeJobs
	 */
	public List<PurgeJob> getPurgeJobs() throws SQLException {
		StopWatch timer = new StopWatch();
		timer.start();
				
		// Both queries and the threshold version go to DbUtil, which decides which one runs, so a
		// row may carry either use_last_arch_ts or job_action.
		List<DynaBean> dynaBeans = DbUtil.executeConditionalSQL(getTargetName(), getTargetType(), purgeJobsSqlHigherDBVersion,
				purgeJobsSqlLowerDBVersion, dbVersionLastArchTSExists);

		List<PurgeJob> purgeJobs = null;
		
		if (null != dynaBeans && !dynaBeans.isEmpty()) {
			purgeJobs = new ArrayList<PurgeJob>(dynaBeans.size());
			for (DynaBean dynaBean : dynaBeans) {
				String temp = null;

				PurgeJob pj = new PurgeJob();
				
				pj.setName(String.valueOf(dynaBean.get("job_name")));
				
				temp = String.valueOf(dynaBean.get("job_status"));
				// Any status other than ENABLED, in any letter case, becomes Disabled, and that
				// includes a null column, which String.valueOf turns into "null".
				if (StringUtils.equalsIgnoreCase(temp, "ENABLED")) {
					pj.setStatus(BaseBean.Status.Enabled);
				} else {
					pj.setStatus(BaseBean.Status.Disabled);
				}

				temp = String.valueOf(dynaBean.get("audit_trail"));
				
				pj.setPurgesEnum(BaseBean.AuditTrailType.Unified.getAuditTrailType(temp));
				
				temp = String.valueOf(dynaBean.get("job_frequency"));
				// The frequency must have at least two ';'-separated parts, or reading duration[1]
				// throws. For example, "FREQ=HOURLY;INTERVAL=12" gives frequency "HOURLY" and
				// interval 12.
				String[] duration = StringUtils.split(temp, ';');
				if (StringUtils.contains(duration[0], "FREQ")) {
				    pj.setFrequency(StringUtils.split(duration[0],'=')[1]);
				}
				if (StringUtils.contains(duration[1], "INTERVAL")) {
					pj.setInterval(Integer.valueOf(StringUtils.split(duration[1],'=')[1]));
				}
				
				// When the outer joins find no clean event or archive row, these columns are null,
				// and String.valueOf stores the text "null".
				pj.setLastRunTimesamp(String.valueOf(dynaBean.get("cleanup_time")));
				
				pj.setLastArchiveTimesamp(String.valueOf(dynaBean.get("last_archive_ts")));
	
				// use_last_arch_ts is missing in lower DB versions; fall back to the scheduler job action
				
				try {
                    // parseBoolean returns true only for "true" in any letter case. DynaBean.get
                    // throws IllegalArgumentException for a property the row lacks, which sends
                    // rows from the lower-version query to the catch block.
                    pj.setUseArchiveTimesamp(Boolean.parseBoolean(String.valueOf(dynaBean.get("use_last_arch_ts"))));
                } catch (IllegalArgumentException iae) {
                    String tempJobAction = String.valueOf(dynaBean.get("job_action"));			    
                    // This takes the text between the first "(" and the next ")" of the scheduler
                    // job action. For example, "X(1, TRUE)" gives "1, TRUE", and so true. With no
                    // parentheses the result is null, and contains then yields false.
                    tempJobAction = StringUtils.substringBetween(tempJobAction, "(", ")");
                    pj.setUseArchiveTimesamp(StringUtils.contains(tempJobAction, "TRUE"));
                }
				
				
				Object obj = dynaBean.get("delete_count");
				// A job with no clean event has a null count, which is reported as 0. Otherwise
				// the value's text is parsed, so "250" becomes 250.
				String lastDeleteCount = (obj != null ? String.valueOf(obj) : "0");

				pj.setLastDeleteCount(Integer.valueOf(lastDeleteCount));
				
				s_log.debug("PurgeJobService.getPurgeJobs(): purgeJob - " + pj);

				purgeJobs.add(pj);
			}
			
			timer.stop();
			s_log.debug("PurgeJobService.getPurgeJobs(): Method execution time - " + timer);
		}else{
			// An empty or null result returns an empty list without stopping the timer or logging
			// the time.
			return new ArrayList<PurgeJob>(0);
		}

		return purgeJobs;

	}

	/**
	 * This function creates a purge job.
	 * 
	 * @param purgeJob
	 *            the Purge Job that will be created.
	 * @throws SQLException
	 */
	public void createPurgeJob(PurgeJob purgeJob) throws SQLException {

		s_log.debug("PurgeJobService.createPurgeJob(): Purge job - " + purgeJob);

		// The Boolean is spliced into the block as the literal true or false, while the interval
		// and name are bound to the two placeholders.
		String temp_createPurgeJobSql = "BEGIN "
				+ "DBMS_AUDIT_MGMT.CREATE_PURGE_JOB "
				+ " (    AUDIT_TRAIL_TYPE            => AUDIT_TRAIL_CONSTANT , "
				+ "  AUDIT_TRAIL_PURGE_INTERVAL  => ? , " + "  AUDIT_TRAIL_PURGE_NAME      => ? ,"
				+ "   USE_LAST_ARCH_TIMESTAMP     => " + purgeJob.getUseArchiveTimesamp().toString() + " ); END;";

		// This replaces the placeholder with the package constant for the trail type. The default
		// branch only logs and leaves AUDIT_TRAIL_CONSTANT in the block text.
		switch (purgeJob.getPurgesEnum()) {
		case Unified:
			temp_createPurgeJobSql = StringUtils.replaceOnce(temp_createPurgeJobSql, "AUDIT_TRAIL_CONSTANT", "DBMS_AUDIT_MGMT.AUDIT_TRAIL_UNIFIED");
			break;

		case Standard:
			temp_createPurgeJobSql = StringUtils.replaceOnce(temp_createPurgeJobSql, "AUDIT_TRAIL_CONSTANT", "DBMS_AUDIT_MGMT.AUDIT_TRAIL_AUD_STD");
			break;

		case FGA:
			temp_createPurgeJobSql = StringUtils.replaceOnce(temp_createPurgeJobSql, "AUDIT_TRAIL_CONSTANT", "DBMS_AUDIT_MGMT.AUDIT_TRAIL_FGA_STD");
			break;

		case OS:
			temp_createPurgeJobSql = StringUtils.replaceOnce(temp_createPurgeJobSql, "AUDIT_TRAIL_CONSTANT", "DBMS_AUDIT_MGMT.AUDIT_TRAIL_OS");
			break;
			
		case XML:
            temp_createPurgeJobSql = StringUtils.replaceOnce(temp_createPurgeJobSql, "AUDIT_TRAIL_CONSTANT", "DBMS_AUDIT_MGMT.AUDIT_TRAIL_XML");
            break;

		default:
			s_log.error("PurgeJobService.createPurgeJob(): purgeJob.getPurges() - " + purgeJob.getPurges());
			break;
		}

		createPurgeJobSql = new Sql(temp_createPurgeJobSql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);

		// Parameters bind in placeholder order, so the interval comes before the name here,
		// matching the order in the block.
		createPurgeJobSql.addParameter(Sql.InputDataType.INT, purgeJob.getInterval());
		createPurgeJobSql.addParameter(Sql.InputDataType.STRING, purgeJob.getName());

		DbUtil.executeSql(getTargetName(), getTargetType(), createPurgeJobSql);

		s_log.info("PurgeJobService.createPurgeJob(): Purge job - " + purgeJob.getName() + " created successfully.");
	}

	/**
	 * This function edits a purge job. Only the purge interval can be edited
	 * as a part of this function.
	 * 
	 * @param purgeJob
	 *            job param configuration that will be edited
	 * @throws SQLException
	 */
	public void editPurgeJob(PurgeJob purgeJob) throws SQLException {
		s_log.debug("PurgeJobService.editPurgeJob(): Purge job - " + purgeJob);
		String temp_editPurgeJobSql = "BEGIN " + "DBMS_AUDIT_MGMT.SET_PURGE_JOB_INTERVAL "
				+ " (    AUDIT_TRAIL_PURGE_NAME      => ? , " + "  AUDIT_TRAIL_INTERVAL_VALUE  => ?  ); END;";

		editPurgeJobSql = new Sql(temp_editPurgeJobSql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);

		// In this block the name placeholder comes first, so the name binds before the interval,
		// the reverse of createPurgeJob.
		editPurgeJobSql.addParameter(Sql.InputDataType.STRING, purgeJob.getName());
		editPurgeJobSql.addParameter(Sql.InputDataType.INT, purgeJob.getInterval());

		DbUtil.executeSql(getTargetName(), getTargetType(), editPurgeJobSql);

		s_log.info("PurgeJobService.editPurgeJob(): Purge job - " + purgeJob.getName() + " edited successfully.");
	}

	/**
	 * This function deletes an existing job.
	 * 
	 * @param purgeJob
	 *            job that is to be removed
	 * @throws SQLException
	 */
	public void deletePurgeJob(PurgeJob purgeJob) throws SQLException {
		s_log.debug("PurgeJobService.deletePurgeJob(): Purge job - " + purgeJob);
		String temp_editPurgeJobSql = "BEGIN " + "DBMS_AUDIT_MGMT.DROP_PURGE_JOB "
				+ " (    AUDIT_TRAIL_PURGE_NAME      => ?  ); END;";

		deletePurgeJobSql = new Sql(temp_editPurgeJobSql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);

		deletePurgeJobSql.addParameter(Sql.InputDataType.STRING, purgeJob.getName());

		DbUtil.executeSql(getTargetName(), getTargetType(), deletePurgeJobSql);

		s_log.info("PurgeJobService.deletePurgeJob(): Purge job - " + purgeJob.getName() + " deleted successfully.");
	}

	/**
	 * This function is used to enable and disable an existing job.
	 * 
	 * @param purgeJob
	 *            the purge job that is either disabled or enabled
	 * @throws SQLException
	 */
	public void changePurgeJobStatus(PurgeJob purgeJob) throws SQLException {

		s_log.debug("PurgeJobService.changePurgeJobStatus(): Purge job - " + purgeJob);

		String temp_createPurgeJobSql = "BEGIN "
				+ "DBMS_AUDIT_MGMT.SET_PURGE_JOB_STATUS "
				+ "(    AUDIT_TRAIL_PURGE_NAME      => ? , "
				+ "  AUDIT_TRAIL_STATUS_VALUE    => ENABLE_DISABLE_CONSTANT  ); END;";

		temp_createPurgeJobSql = "BEGIN "
				+ "DBMS_AUDIT_MGMT.SET_PURGE_JOB_STATUS "
				+ "(    AUDIT_TRAIL_PURGE_NAME      => ? , "
				+ "  AUDIT_TRAIL_STATUS_VALUE    => ENABLE_DISABLE_CONSTANT  ); END;";

		// Enabled and Disabled map to the package's enable and disable constants. Any other status
		// only logs and leaves the placeholder in the text.
		switch (purgeJob.getStatus()) {
		case Enabled:
			temp_createPurgeJobSql = StringUtils.replaceOnce(temp_createPurgeJobSql, "ENABLE_DISABLE_CONSTANT", "DBMS_AUDIT_MGMT.PURGE_JOB_ENABLE");
			break;

		case Disabled:
			temp_createPurgeJobSql = StringUtils.replaceOnce(temp_createPurgeJobSql, "ENABLE_DISABLE_CONSTANT", "DBMS_AUDIT_MGMT.PURGE_JOB_DISABLE");
			break;

		default:

			s_log.error("PurgeJobService.changePurgeJobStatus(): purgeJob.getStatus() - " + purgeJob.getStatus());
			break;
		}

		togglePurgeJobStatusSql = new Sql(temp_createPurgeJobSql, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);

		// The status is inlined as a constant, so the job name is the block's only bound
		// parameter.
		togglePurgeJobStatusSql.addParameter(Sql.InputDataType.STRING, purgeJob.getName());

		DbUtil.executeSql(getTargetName(), getTargetType(), togglePurgeJobStatusSql);

		s_log.info("PurgeJobService.changePurgeJobStatus(): Purge job - " + purgeJob.getName() + " " + purgeJob.getStatus() + " successfully.");
	}
	
}
