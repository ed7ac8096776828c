package oracle.sysman.emdrep.jobs;

import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.ExecutionStatus;
import oracle.sysman.emSDK.job.model.JobStatus;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.StepStatus;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.Singleton;
import oracle.sysman.emdrep.jobs.results.JobExecOutput;
import oracle.sysman.emdrep.jobs.results.StepLog;

@Singleton.FieldName("theJobEngine")
public final class JobEngine {

	/**
	 * The job logger support object
	 */
	private static final ObjectLogger s_svLog = JobLoggerFactory
			.getSupportObjectLogger();

	/**
	 * Get the id for a given job
	 *
	 * @param conn
	 *            connection to use
	 * @param jobName
	 *            name of the job whose id is needed
	 * @param jobOwner
	 *            owner of the job
	 * @param isLibraryJob
	 *            boolean to say whether it's a library job or not
	 * @param systemJobs
	 *            a boolean indicating whether we consider system jobs or not.
	 *
	 * @return job id if job is found, null otherwise
	 * @throws SQLException
	 *             if a SQL error occurs
	 */

	public String getJobId(Connection conn, String jobName, String jobOwner,
			boolean isLibraryJob, boolean systemJobs) throws SQLException {

		PreparedStatement stmt = null;

		// A null owner makes DECODE fall back to the current EM user; any other value is compared
		// in upper case. For that reason the owner is bound twice, at positions 2 and 3.
		final String SQL = "SELECT job_id FROM MGMT_JOB "
				+ "WHERE     job_name             = UPPER(?) "
				+ "AND     job_owner            = DECODE(?, "
				+ "                                  NULL, "
				+ "                                  GC$USER.get_current_em_user, "
				+ "                                  UPPER(?)) "
				+ "AND     is_library           = ? "
				+ "AND     nested               = 0 "
				+ "AND     is_corrective_action = 0 ";

		StringBuilder jobIdSql = new StringBuilder(SQL);

		// Without systemJobs only ordinary jobs (system_job = 0) match. With it, the system_job
		// values 0 to 3 also match.
		if (!systemJobs) {
			jobIdSql.append(" AND system_job = 0");
		} else {
			jobIdSql.append(" AND system_job IN (0, 1, 2, 3)");
		}

		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(jobIdSql.toString());
			stmt.setString(1, jobName);
			stmt.setString(2, jobOwner);
			stmt.setString(3, jobOwner);
			stmt.setBoolean(4, isLibraryJob);

			rs = stmt.executeQuery();
			// No match yields null rather than an exception. If several rows match, only the first
			// row's id is returned.
			if (!rs.next()) {
				return null;
			}

			return rs.getString(1);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Get the CA job id for a given job
	 *
	 * @param conn
	 *            connection to use
	 * @param jobName
	 *            name of the job whose id is needed
	 * @param version
	 *            version of the job
	 *
	 * @return job id if job is found, null otherwise
	 * @throws SQLException
	 *             if a SQL error occurs
	 */

	public String getLibraryCAJobId(Connection conn, String jobName, int version)
			throws SQLException {

		PreparedStatement stmt = null;

		// Only corrective actions with ca_scope 4 are searched, for the exact version given.
		final String SQL = "SELECT job_id FROM MGMT_CORRECTIVE_ACTION "
				+ "WHERE     ca_name  = UPPER(?) " + "AND     version  = ? "
				+ "AND    ca_scope = 4 ";

		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(SQL);
			stmt.setString(1, jobName);
			stmt.setInt(2, version);

			rs = stmt.executeQuery();
			if (!rs.next()) {
				return null;
			}

			return rs.getString(1);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Get a name id map of all jobs that match the filters provided.
	 *
	 * @param conn
	 *            db connection to be used
	 * @param jobName
	 *            name filter applied
	 * @param jobOwner
	 *            owner filter applied
	 * @param jobType
	 *            type filter applied
	 * @param targetName
	 *            a String containing the name of the target where the job should apply
	 * @param targetType
	 *            a String identifying the type of target where the job should apply
	 * @param isCA
	 *            a Boolean indicating whether it should be filtered by corrective action jobs (<code>true</code>), not corrective
	 *            action jobs (<code>false</code>), or it is not desired to filter this property (<code>null</code>)
	 * @param libraryJobsOnly
	 *            a boolean indicating whether only library jobs should be considered
	 * @return Map String naming job name to job ids
	 * @throws SQLException
	 *             if an error occurs, like closed connection
	 */
	public Map<String, String> getJobNameIdsMap(Connection conn, String jobName,
			String jobOwner, String jobType, String targetName,
			String targetType, Boolean isCA, boolean libraryJobsOnly)
			throws SQLException {

		PreparedStatement stmt = null;
		String sqlSelectClause = "SELECT job.job_name, job.job_id "
				+ "FROM MGMT_JOB job left outer join MGMT_JOB_TARGET job_target "
				+ "on job.job_id=job_target.job_id and job_target.execution_id=HEXTORAW(?) left outer join mgmt_targets targets "
				+ "on job_target.target_guid=targets.target_guid where nested=0 " + "AND system_job = 0 ";
		ExportImportJobQuery queryInstance = new ExportImportJobQuery(jobName, jobType, targetName, targetType,
				jobOwner, isCA, libraryJobsOnly, sqlSelectClause);

		String idQuery = queryInstance.constructJobIdsQuery();
		ResultSet rs = null;
		int caVal = -1;

		try {
			// Position 1 is taken by the execution id in the outer join, so search binds start at
			// 2. The single-element array lets the binding call move the position forward. The CA
			// and library flags are bound at index[0] and index[0] + 1 after that call.
			int[] index = new int[] { 2 };

			stmt = conn.prepareStatement(idQuery);
			// execution id used in the outer join on the job targets
			stmt.setString(1, "0000000000000000");

			// set the search bind variables
			queryInstance.setBindingVarsString(stmt, index);

			// A null isCA leaves the corrective-action filter unbound, so the query is not
			// filtered on that property.
			if (isCA != null) {
				caVal = isCA.booleanValue() ? 1 : 0;
				stmt.setInt(index[0], caVal);
			}
			if (libraryJobsOnly) {
				stmt.setInt(index[0] + 1, 1);
			}

			rs = stmt.executeQuery();

			// The TreeMap orders results by job name. If two rows share a name, the id read last
			// wins.
			Map<String, String> idMap = new TreeMap<String, String>();

			while (rs.next()) {
				idMap.put(rs.getString(1), rs.getString(2));
			}

			return idMap;

		} finally {

			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * get Job Status - fetches status information for the jobs that match the given filter values
	 *
	 * @param conn
	 *            connection to use
	 * @param nameFilter
	 *            filter to apply on the field JOB_NAME
	 * @param typeFilter
	 *            filter to apply on the field JOB_TYPE
	 * @param status
	 *            status. if < 0, it is not taken into account
	 * @param ownerFilter
	 *            filter to apply on the field JOB_OWNER
	 *
	 * @return the status of each matching job, with its execution ids;
	 *         if there is no match for the arguments, a zero-length list is returned
	 * @throws SQLException
	 *             if an error occurs
	 * @deprecated As of release 12.1.0.2
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.2")
	public List<JobStatus> getJobStatus(Connection conn, String nameFilter,
			String typeFilter, int status, String ownerFilter)
			throws SQLException {

		PreparedStatement stmt = null;
		PreparedStatement stmtExecIds = null;
		String SQL = null;
		// MUST NOT CHANGE THE ORDER OF THIS (ONLY APPEND TO THE END) - THIS ORDER IS USED DOWN THE CODE (getInt(7)
		// corresponds to j.is_library)
		final String SQL_FILTER_ON_STATUS = "SELECT j.job_name, j.job_owner, j.job_description, j.job_type,   "
				+ "     j.job_status, j.job_id, j.is_library "
				+ "FROM MGMT_JOB j "
				+ "WHERE     j.job_name LIKE UPPER(?) "
				+ "AND     j.job_type LIKE ? "
				+ "AND     j.job_status = ? "
				+ "AND     j.job_owner LIKE UPPER(?) "
				+ "AND     j.system_job = 0 "
				+ "AND     j.nested = 0"
				+ " AND     j.is_corrective_action = 0";

		final String SQL_NO_FILTER_ON_STATUS = "SELECT j.job_name, j.job_owner, j.job_description, j.job_type,   "
				+ "     j.job_status, j.job_id, j.is_library "
				+ "FROM MGMT_JOB j "
				+ "WHERE     j.job_name LIKE UPPER(?) "
				+ "AND     j.job_type LIKE ? "
				+ "AND     j.job_owner LIKE UPPER(?) "
				+ "AND     j.system_job = 0 "
				+ "AND     j.nested = 0"
				+ " AND     j.is_corrective_action = 0";

		final String SQL_EXECUTION_IDS = "SELECT e.execution_id e "
				+ "FROM MGMT_JOB j, MGMT_JOB_EXEC_SUMMARY e "
				+ "WHERE     j.job_id = HEXTORAW(?) " + "AND     j.job_id = e.job_id";

		ResultSet rs = null;
		ResultSet exec_id_res = null;

		// A null or empty filter becomes "%", so LIKE matches every value of that column.
		if (LangUtil.isEmpty(nameFilter)) {
			nameFilter = "%";
		}
		if (LangUtil.isEmpty(typeFilter)) {
			typeFilter = "%";
		}
		if (LangUtil.isEmpty(ownerFilter)) {
			ownerFilter = "%";
		}

		// we apply filter on JOB_STATUS it only if status >= 0
		if (status >= 0) {
			SQL = SQL_FILTER_ON_STATUS;

		} else {
			SQL = SQL_NO_FILTER_ON_STATUS;
		}

		try {
			stmt = conn.prepareStatement(SQL);
			stmt.setString(1, nameFilter);
			stmt.setString(2, typeFilter);

			if (status >= 0) {
				stmt.setInt(3, status);
				stmt.setString(4, ownerFilter);
			} else {
				stmt.setString(3, ownerFilter);
			}
			rs = stmt.executeQuery();

			// this is to be populated with value for
			// the next bind variable
			stmtExecIds = conn.prepareStatement(SQL_EXECUTION_IDS);
			// the list that will contain the results
			List<JobStatus> statusList = new ArrayList<JobStatus>();

			while (rs.next()) {
				JobStatus jobStatus = new JobStatus();
				jobStatus.setName(rs.getString(1));
				jobStatus.setOwner(rs.getString(2));
				jobStatus.setDescription(rs.getString(3));
				jobStatus.setType(rs.getString(4));
				jobStatus.setStatus(rs.getInt(5));
				// Column 7 is j.is_library; only the value 1 marks a library job.
				if (rs.getInt(7) == 1) {
					jobStatus.setAsLibraryJob(true);
				} else {
					jobStatus.setAsLibraryJob(false);
				}
				statusList.add(jobStatus);
				/*
				 * the execution Ids of a job
				 */
				List<String> executionIdList = new ArrayList<String>();

				// put the job id from the first query
				// into second query
				stmtExecIds.setString(1, rs.getString(6));

				exec_id_res = stmtExecIds.executeQuery();

				while (exec_id_res.next()) {
					executionIdList.add(exec_id_res.getString(1));
				}

				// inserting the execution Ids into the
				// job status object
				jobStatus.setExecutionId(executionIdList);

				// close Result set for the execution Ids now
				JDBCUtil.close(exec_id_res);
				// This is cleared after closing so the finally block does not close the same
				// result set a second time.
				exec_id_res = null;
			}

			return statusList;
		} finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(stmtExecIds, exec_id_res);
		}
	}

	/**
	 * Returns the details regarding a job execution.
	 *
	 * @param conn
	 *            Database connection
	 * @param executionId
	 *            Job Execution id
	 * @return <code>ExecutionStatus</code> with the following details: <BR>
	 *         <code>
	 *   <BR>
	 *         ExecutionStatus.status        = Status - The status of the job execution<BR>
	 *         ExecutionStatus.scheduluedTime = java.util.Date <BR> The time at which the job was scheduled<BR>
	 *         ExecutionStatus.startTime     = java.util.Date  <BR> The time at which the job started executing<BR>
	 *         ExecutionStatus.endTime       = java.util.Date <BR> The time at which the job finished
	 *         executing<BR>
	 *         ExecutionStatus.targets        = List of Targets of the job<BR>
	 *         ExecutionStatus.timeZoneRegion = "region where execution happened"<BR>
	 *         </code>
	 *         or null if the execution is not found
	 * @throws SQLException
	 *             if an error occurs
	 * @deprecated As of release 12.1.0.2
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.2")
	public ExecutionStatus getJobExecutionStatus(Connection conn,
			String executionId) throws SQLException {
		PreparedStatement stmt = null;

		// get the status related details
		final String query = "SELECT e.status, e.scheduled_time, e.expected_start_time,   "
				+ "     e.start_time, e.end_time, e.timezone_region "
				+ "FROM MGMT_JOB_EXEC_SUMMARY e, "
				+ "     MGMT_JOB j "
				+ "WHERE    e.execution_id = HEXTORAW(?) "
				+ "AND    e.job_id       = j.job_id";

		ResultSet rs = null;
		try {

			ExecutionStatus execStatus = new ExecutionStatus();

			stmt = conn.prepareStatement(query);
			stmt.setString(1, executionId);

			rs = stmt.executeQuery();
			// An unknown execution id yields null rather than an empty ExecutionStatus.
			if (!rs.next()) {
				return null;
			}

			Status stats = Status.get(rs.getInt(1));
			execStatus.setStatus(stats);
			execStatus.setScheduledTime(rs.getDate(2));
			execStatus.setExpectedStartTime(rs.getDate(3));
			execStatus.setStartTime(rs.getDate(4));
			execStatus.setEndTime(rs.getDate(5));
			execStatus.setTimeZoneRegion(rs.getString(6));

			// The targets come from a separate lookup on the same connection after the summary row
			// has been read.
			execStatus.setTargets(getExecutionTargets(conn, executionId));

			return execStatus;
		} finally {
			/*
			 * clean up - close resources
			 */
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * get the runtime properties of a job
	 *
	 * @param conn
	 *            to the repository
	 * @param jobId
	 *            job id
	 *
	 * @return RuntimeProperties the runtime properties
	 * @throws SQLException
	 *             if an error happens
	 */
	public RuntimePropertiesImpl getJobRuntimeProperties(Connection conn, String jobId)
			throws SQLException {
		RuntimePropertiesImpl rProps = new RuntimePropertiesImpl();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// DECODE returns num_value when it is set and string_value otherwise. Either way the value
		// is read as a string.
		String query = " SELECT property_name, DECODE(num_value, NULL, string_value, num_value) as property_val " + " FROM em_job_properties WHERE job_id = HEXTORAW(?)";

		try {

			stmt = conn.prepareStatement(query);
			stmt.setString(1, jobId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				rProps.setProperty(rs.getString(1), rs.getString(2));

			}
		}

		finally {
			JDBCUtil.close(stmt, rs);
		}
		// A job with no property rows yields an empty object, not null.
		return rProps;
	}

	/**
	 * Returns the status and the output of each step of a job execution.
	 *
	 * @param conn
	 *            a connection obecjt to the database
	 * @param executionId
	 *            execution id of the job
	 * @return the step statuses, or null if the execution has no step logs
	 * @throws SQLException
	 *             if anything goes wrong while communicating with the database
	 * @throws IOException
	 *             if an I/O exception is faced when reading the step output
	 */
	public List<StepStatus> getStepStatus(Connection conn, String executionId)
			throws SQLException, IOException {
		JobExecOutput jobExecOutput = new JobExecOutput(conn, executionId);
		StepLog[] stepLogs = jobExecOutput.getStepLog();

		// Null is returned only when there are no step logs. If logs exist but none has step type
		// 1, the result is an empty list.
		if (LangUtil.isEmpty(stepLogs)) {
			return null;
		}

		List<StepStatus> stepStatuses = new ArrayList<StepStatus>();

		for (StepLog stepLog : stepLogs) {
			// Keep just the steps
			if (stepLog.getNStepType() == 1) {
				StepStatus stepStatus = new StepStatus();
				stepStatus.setName(stepLog.getStepName());
				stepStatus.setDefaultName(stepLog.getStepDefault());
				stepStatus.setNLSID(stepLog.getStepNlsid());
				stepStatus.setResourceBundle(stepLog.getJobTypeNlsBundle());
				stepStatus.setStatus(Status.get(stepLog.getNStatus()));
				stepStatus.setTargetName(stepLog.getTargetsStr());
				stepStatus.setStartTime(stepLog.getStartDate());
				stepStatus.setEndTime(stepLog.getEndDate());
				stepStatus.setRunTime(stepLog.getRunTime());
				stepStatus.setTimeZoneRegion(stepLog.getRegion());
				stepStatus.setOmsName(stepLog.getOmsName());

				// keep the last characters of the step output
				BufferedReader reader = JobExecOutput.getOutputReader(conn, stepLog.getOutputID());

				// When no reader is returned, the step's output stays unset. Otherwise only the
				// last 4000 characters of the output are kept.
				if (null != reader)
					stepStatus.setOutput(JobExecOutput.getLastNCharOutput(reader, 4000));

				stepStatuses.add(stepStatus);
			}
		}

		return stepStatuses;
	}

	/**
	 * Retrieves the chef enabled property if exists, returns <code>false</code> otherwise.
	 *
	 * @return chef enabled property
	 */
	public static boolean isChefEnabled() {
		// Any failure while reading the configuration is logged, and false is returned instead of
		// propagating the error.
		boolean result = false;
		try {
			final ConfigManager cm = ConfigManager.getInstance();
			result = cm.getBooleanProperty("oracle.sysman.core.jobs.chef.enabled", Boolean.FALSE);
		} catch (Exception e) {
			s_svLog.warning("Could not read the job property - " + "oracle.sysman.core.jobs.chef.enabled"
					+ " default value " + Boolean.FALSE + " will be used", e);
		}
		return result;
	}

	/**
	 * Return the list of job types for given filter criteria
	 *
	 * @param conn
	 *            the database connection
	 * @param jobTypeFilter
	 *            jobTypeFilter  string
	 * @param targetTypeFilter
	 *            targetTypeFilter  string
	 * @param ifc
	 *            the supported interface; PAF selects the PAF job types
	 * @return list of job type
	 * @throws SQLException
	 *             if an error occurred
	 */
	public List<String> getJobTypes(Connection conn, String jobTypeFilter,
			String targetTypeFilter, JobTypeSignature.SupportedInterface ifc)
			throws SQLException {

		OracleCallableStatement stmt = null;
		// Only the PAF interface sends 1; every other value, including null, sends 0.
		final int isPaf = (ifc == JobTypeSignature.SupportedInterface.PAF ? 1 : 0);
		final String SQL = "? := EM_JOBTYPE.get_exposed_job_types(?,?,?,?);";

		// An empty filter or a bare "%" is passed as null to the function.
		if (LangUtil.isEmpty(jobTypeFilter) || "%".equals(jobTypeFilter)) {
			jobTypeFilter = null;
		}

		if (LangUtil.isEmpty(targetTypeFilter) || "%".equals(targetTypeFilter)) {
			targetTypeFilter = null;
		}
		// While Chef is disabled, job types matching "%Chef%" are passed as an exclusion pattern.
		String jobTypeExclude = isChefEnabled() ? null : "%Chef%";

		try {

			stmt = JobEngine.createCallableStatement(conn, SQL);
			// Because of the pre-increment, the first bind used here is position 2. resultPos
			// records where the string array out parameter sits, so it can be read after execute.
			int bindIndex = 1;
			stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY,
					"SMP_EMD_STRING_ARRAY");
			int resultPos = bindIndex;
			stmt.setString(++bindIndex, jobTypeFilter);
			stmt.setString(++bindIndex, jobTypeExclude);
			stmt.setString(++bindIndex, targetTypeFilter);
			stmt.setInt(++bindIndex, isPaf);
			stmt.execute();

			ARRAY jobTypesArray = stmt.getARRAY(resultPos);
			return (RepositorySerializer.extractStringArray(jobTypesArray));

		} finally {
			JDBCUtil.close(stmt);
		}
	} // end of get job types

	/**
	 * enable or disable job types for given filter criteria
	 *
	 * @param conn
	 *            the database connection
	 * @param enable
	 *            true to enable job types, false to disable
	 * @param jobTypeFilter
	 *            the string used to select which job types are affected
	 * @param purgeJobs
	 *            purgeJobs should jobs of disabled job types be purged
	 * @param preview
	 *            show affected job types only
	 * @param jobTypes
	 *            the affected job types
	 * @param jobCount
	 *            the number of jobs affected by a disabled job type
	 * @throws SQLException
	 *             if an error occurred
	 */
	public void enableJobTypes(Connection conn, boolean enable,
			String jobTypeFilter, boolean purgeJobs, boolean preview,
			List<String> jobTypes, List<String> jobCount) throws SQLException {

		OracleCallableStatement stmt = null;
		final String SQL = "begin EM_JOBTYPE.enable_job_types(?,?,?,?,?,?,?); end;";
		// An empty or match-all filter returns without calling the database, so jobTypes and
		// jobCount are left untouched. Enabling or disabling every job type through this call is
		// not possible.
		if (LangUtil.isEmpty(jobTypeFilter) || "%".equals(jobTypeFilter)) {
			return;
		}
		String jobTypeExclude = isChefEnabled() ? null : "%Chef%";

		try {

			stmt = JobEngine.createCallableStatement(conn, SQL);
			// The bind order must match the PL/SQL signature: enable, preview, filter, exclude,
			// purge, then the two out arrays. With the pre-increment, positions run 2 to 8.
			int bindIndex = 1;
			stmt.setInt(++bindIndex, enable ? 1 : 0);
			stmt.setInt(++bindIndex, preview ? 1 : 0);
			stmt.setString(++bindIndex, jobTypeFilter);
			stmt.setString(++bindIndex, jobTypeExclude);
			stmt.setInt(++bindIndex, purgeJobs ? 1 : 0);
			stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY,
					"SMP_EMD_STRING_ARRAY");
			int resultPos = bindIndex;
			stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY,
					"SMP_EMD_INTEGER_ARRAY");

			stmt.execute();

			/* if jobtypes was executed returns the changed (disabled/enabled) job types */
			ARRAY jt = stmt.getARRAY(resultPos);
			// A null out array adds nothing to jobTypes. Results are appended, so the caller's
			// existing entries are kept.
			if (jt != null) {
				List<String> jtl = RepositorySerializer.extractStringArray(jt);
				jobTypes.addAll(jtl);
			}

			// The integer array, one position after the string array, is read only for a disable
			// with purge. Otherwise jobCount is left unchanged.
			if (!enable && purgeJobs) {
				/*
				 * if jobtypes / purgeJobs was executed and the type was disable, returns the number of jobs deleted for each jobtype
				 */
				resultPos++;
				ARRAY ct = stmt.getARRAY(resultPos);
				if (ct != null) {
					List<String> ctl = RepositorySerializer
							.extractStringArray(ct);
					jobCount.addAll(ctl);
				}
			}

		} finally {
			JDBCUtil.close(stmt);
		}
	} // end of enable job types

	

		/**
	 * gets the validator subclass for a given job type
	 *
	 * @param conn
	 *            db connection
	 * @param jobType
	 *            type of job
	 *
	 * @return the subclass name (fully qualified)
	 */
	public String getJobTypeValidator(final Connection conn, final String jobType)
			throws SQLException {
		PreparedStatement stmt = null;

		// look up the validator of the job type
		final String SQL = "SELECT validator " + "FROM mgmt_job_type_info i, "
				+ "mgmt_job_type_max_versions v " + "WHERE  i.job_type       = ? "
				+ "AND    i.job_type_id    = v.job_type_id";

		ResultSet rs = null;
		try {

			stmt = conn.prepareStatement(SQL);
			stmt.setString(1, jobType);

			rs = stmt.executeQuery();
			// make sure there is a validator
			if (!rs.next()) {
				return null;
			}

			String validator = rs.getString(1);
			// A missing row or a NULL validator column both yield null.
			if (null == validator || rs.wasNull()) {
				return null;
			}

			return rs.getString(1);
		} finally {

			/*
			 * clean up - close resources
			 */
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * get a large job parameter, by locking the CLOB if asked for
	 *
	 * @param conn
	 *            database connection
	 * @param jobID
	 *            job running id
	 * @param executionId
	 *            step execution id, or the task unique external id for multi-tasking jobs
	 * @param parameterName
	 *            name of the parameter
	 * @param lockLob
	 *            should the CLOB be locked
	 * @param isMultiTask
	 *            a flag indicating if we look for single task jobs (<code>false</code>), or for multi-tasking ones (<code>true</code>)
	 * @return the parameter value
	 * @throws SQLException
	 *             if an error occurs
	 */
	private CLOB getLargeParam(Connection conn, String jobID, String executionId, String parameterName, boolean lockLob, boolean isMultiTask) throws SQLException {

		// The multi-task function takes one more argument, so the two SQL strings differ in their
		// placeholder count.
		final String sql = isMultiTask ? "BEGIN ? := EM_JOB_PARAM.get_large_param(?,?,?,?,?); END;" : "BEGIN ? := MGMT_JOBS.get_large_param(?,?,?,?); END;";
		OracleCallableStatement stmt = null;
		int bindIndex;

		try {
			stmt = JobEngine.createCallableStatement(conn, sql);

			// With the pre-increment, the CLOB out parameter is registered at position 2. That is
			// why getCLOB(2) reads it back below.
			bindIndex = 1;
			stmt.registerOutParameter(++bindIndex, OracleTypes.CLOB);
			stmt.setString(++bindIndex, jobID);
			// For multi-task jobs, a NULL VARCHAR is bound right after the job id. This shifts the
			// execution id (or task name), the parameter name and the lock flag one position
			// later.
			if (isMultiTask) {
				stmt.setNull(++bindIndex, OracleTypes.VARCHAR);
			}
			stmt.setString(++bindIndex, executionId);
			stmt.setString(++bindIndex, parameterName);
			// The lock flag is sent as 1 or 0.
			stmt.setInt(++bindIndex, (lockLob ? 1 : 0));
			stmt.execute();
			CLOB val = stmt.getCLOB(2);
			return val;
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * get a large multi-task job parameter, by locking the CLOB if asked for
	 *
	 * @param conn
	 *            database connection
	 * @param jobID
	 *            job running id
	 * @param taskName
	 *            the task unique external id
	 * @param parameterName
	 *            name of the parameter
	 * @param lockLob
	 *            should the CLOB be locked
	 * @return the parameter value
	 * @throws SQLException
	 *             if an error occurs
	 */
	public CLOB getMultiTaskLargeParameter(Connection conn, String jobID, String taskName, String parameterName, boolean lockLob) throws SQLException {
		// Here the task name takes the place of the execution id.
		return getLargeParam(conn, jobID, taskName, parameterName, lockLob, true);
	}

	/**
	 * get a large job parameter, by locking the CLOB if asked for
	 *
	 * @param conn
	 *            database connection
	 * @param jobID
	 *            job running id
	 * @param execID
	 *            step execution id
	 * @param parameterName
	 *            name of the parameter
	 * @param lockLob
	 *            should the CLOB be locked
	 * @return the parameter value
	 * @throws SQLException
	 *             if an error occurs
	 */
	public CLOB getLargeParameter(Connection conn, String jobID, String execID, String parameterName, boolean lockLob) throws SQLException {
		return getLargeParam(conn, jobID, execID, parameterName, lockLob, false);
	}

	/**
	 * update a step status to reflect status of agent work
	 *
	 * @param stepIDs
	 *            the IDs of the steps to update
	 * @param statuses
	 *            the new statuses to set
	 * @param errorCodes
	 *            the codes indicating why failure occurred
	 * @return the ids of the steps that could not be updated
	 */
	public List<Long> updateBulkStepStatus(Connection conn, long stepIDs[], int statuses[], int errorCodes[], int asyncs[], String paramHolder[]) throws SQLException {
		List<Long> incompleteIds = new ArrayList<Long>();

		if (s_svLog.isFinestEnabled())
			s_svLog.finest("Bulk-update " + stepIDs.length + " steps");

		// The statement takes five input arrays followed by one out array of ids.
		final String sql = "BEGIN " + "EM_JOB_DISPATCH.update_bulk_step_status(?,?,?,?,?,?); " + "END;";

		OracleCallableStatement stmt = null;
		int bindIndex;

		try {
			stmt = JobEngine.createCallableStatement(conn, sql);
			// With the pre-increment, the inputs take positions 2 to 6, and the out array is at
			// position 7, which getARRAY(7) reads below.
			bindIndex = 1;
			RepositorySerializer.setInts(stmt, ++bindIndex, stepIDs);
			RepositorySerializer.setInts(stmt, ++bindIndex, statuses);
			RepositorySerializer.setInts(stmt, ++bindIndex, errorCodes);
			RepositorySerializer.setInts(stmt, ++bindIndex, asyncs);
			// String parameters are passed as an SMP_EMD_STRING_ARRAY; the numeric arrays go
			// through RepositorySerializer.setInts.
			JDBCUtil.setArray(conn, stmt, ++bindIndex, "SMP_EMD_STRING_ARRAY", paramHolder);
			stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY, "SMP_EMD_INTEGER_ARRAY");
			stmt.execute();

			ARRAY array = stmt.getARRAY(7);
			BigDecimal[] elements = (BigDecimal[]) (BigDecimal[]) array.getArray();
			// An empty out array means every step was updated, and the returned list is empty.
			if (!LangUtil.isEmpty(elements)) {
				for (int i = 0; i < elements.length; i++) {
					incompleteIds.add(elements[i].longValue());
				}
			}

			// Each failed id is logged only when finest logging is on; the ids are returned either
			// way.
			if (s_svLog.isFinestEnabled() && incompleteIds.size() != 0) {
				s_svLog.finest("failed to bulk-update " + incompleteIds.size() + " steps");
				for (Long l : incompleteIds) {
					long stepId = l.longValue();
					s_svLog.finest("failed to bulk-update step: " + stepId);
				}
			}

			return incompleteIds;
		} finally {
			JDBCUtil.close(stmt);
		}

	}

	

	

	

	
}
