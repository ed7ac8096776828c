/*
 * Reads job execution, job step and target membership data from the repository views through JDBC.
 * The polling methods get their own connection from the execution context through getDBConnection.
 * When no history row exists yet, or an execution is still running, they close that connection,
 * wait three seconds and call themselves again, so a call blocks until the job settles.
 * getJobExecutionResult collects the execution rows and, if any is not successful, hands the list
 * and its open connection to getErrorDetails, which joins them with step outputs through
 * getJobErrorLogs. getJobExecutionStatus and the membership methods use a connection owned by the
 * caller and close only their statements and result sets.
 */
package oracle.sysman.as.pctl.model;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class PCSSqlUtil {
	
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(PCSSqlUtil.class);
	
	/**
	 * The job id is bound as hex text and converted with hextoraw, and execution_id comes back as
	 * hex text; columns are read by position in the order execution_id, status, target_name.
	 */
	private static final String GET_JOB_EXEC_HISTORY = "select rawtohex(execution_id) execution_id," +
													   "status,target_name from MGMT$JOB_EXECUTION_HISTORY " +
													   "where job_id=hextoraw(?)";
	
	/**
	 * getErrorDetails reads these columns by alias, so the names execution_id, status and output
	 * must stay as they are.
	 */
	private static final String GET_JOB_STEP_HISTORY = "select rawtohex(execution_id) execution_id," +
							"status,STEP_NAME,output from MGMT$JOB_STEP_HISTORY where job_id=?";
													   
	/**
	 * Both sides are upper-cased, so 'MyJob' and 'MYJOB' match the same history rows.
	 */
	private static final String GET_JOB_STATUS_SQL = "Select STATUS from MGMT$JOB_EXECUTION_HISTORY " +
			" where UPPER(job_name)=UPPER(?)";
	
	/*
	 * query to fetch the job execution status. 
	 */
	public static List<String> getJobExecutionStatus(Connection conn, String jobName) {
		PreparedStatement stmt = null;
		ResultSet result = null;
		// Returns one status per matching history row, in query order, or an empty list when the
		// job has no rows; the caller's connection is left open.
		List<String> statuslist = new ArrayList<String>();

		try {
			stmt = conn.prepareStatement(GET_JOB_STATUS_SQL);
			stmt.setString(1, jobName);
			result = stmt.executeQuery();
			
			String status = null;

			while (result.next()) {
				status = result.getString(1);
				statuslist.add(status);
			}	
		} catch (SQLException e) {
			s_log.error(e);	
			// SQL failures are logged and rethrown unchecked, carrying the driver's message.
			throw new EMSystemException(MessageType.INFO, new LocalizedMessage(e.getMessage()), null);
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return statuslist;
	}

	/**
	 * Returns the hex execution id of the first history row for the job. With no row yet it closes
	 * everything, waits three seconds and recurses, with no retry limit; an interrupt during the
	 * wait ends the polling with null, and any exception is logged and also yields null.
	 */
	public static String getJobExecId(String jobId) {
		Connection  conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			conn = getDBConnection();
			stmt = conn
					.prepareStatement(GET_JOB_EXEC_HISTORY);

			stmt.setString(1, jobId);
			result = stmt.executeQuery();
		
			boolean jobExecIdFound = false;

			if (result.next()) {
				jobExecIdFound = true;
				return result.getString(1);
			}
			
			if (jobExecIdFound) {
				return null;
			}
			
			// sleep 3 seconds repeat it if no result was found
			JDBCUtil.close(conn, stmt, result);
			// Clearing the handles keeps the finally block from closing the same objects a second
			// time after the recursive call returns.
			conn = null;
			stmt = null;
			result = null;
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see the interruption.
				Thread.currentThread().interrupt();
				return null;
			}
			
			// Each retry is a new recursive call; this call's connection is closed before the wait.
			return getJobExecId(jobId);
		} 
		catch (Exception ee) 
		{
			s_log.error(ee.getMessage(), ee);
		}
		finally 
		{
			JDBCUtil.close(conn, stmt, result);
		}
		return null;
		
	}
	
	/**
	 * Returns an empty string when every execution row succeeded, otherwise the failure log from
	 * getErrorDetails. A status of running, compared case-insensitively, or an empty result
	 * restarts the whole query after a three second wait through refetchJobStatusDetails. Any
	 * status other than running or succeeded sets fail; for example, rows succeeded and failed
	 * lead to the error lookup.
	 */
	public static String getJobExecutionResult(String jobId) throws SQLException, IOException {
		Connection  conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		String execId = null;
		String status = null;
		String targetName = null;
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		boolean suc = false;
		boolean fail = false;
		String errorMessage = "";

		try {
			conn = getDBConnection();
			stmt = conn
					.prepareStatement(GET_JOB_EXEC_HISTORY);

			stmt.setString(1, jobId);
			result = stmt.executeQuery();

			Map<String, String> map = null;

			boolean jobExecIdFound = false;

			while (result.next()) {
				jobExecIdFound = true;
				execId = result.getString(1);
				status = result.getString(2);
				targetName = result.getString(3);
				map = new HashMap<String, String>();
				map.put("execution_id", execId);
				map.put("Status", status);
				map.put("target_name", targetName);
				list.add(map);

				if ("running".equalsIgnoreCase(status)) {
					// The partly built list is dropped, because the restart reads all rows again.
					return refetchJobStatusDetails(jobId, conn, stmt, result);
				} else if ("succeeded".equalsIgnoreCase(status)) {
					suc = true;
				} else {
					fail = true;
				}
			}

			if (!jobExecIdFound) {
				// sleep for 3 seconds and refetch the job status details.
				// This will ensure that we don't reach this point if we are
				// unable
				// to get the job execution id
				return refetchJobStatusDetails(jobId, conn, stmt, result);
			}

			if (fail) {
				errorMessage = getErrorDetails(list, conn, jobId);
			}

		} finally {
			// The connection is closed here, after getErrorDetails has used it.
			JDBCUtil.close(conn, stmt, result);
		}
		return errorMessage;
	}

	/**
	 * Releases the current connection before sleeping, so none is held during the wait; an
	 * interrupt becomes an InterruptedIOException with the thread's flag restored.
	 */
	private static String refetchJobStatusDetails(String jobId,
			Connection conn, PreparedStatement stmt, ResultSet result)
			throws SQLException, IOException {
		JDBCUtil.close(conn, stmt, result);
		
		//sleep for 3 seconds to ensure that execution details are
		//collected properly
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new InterruptedIOException(e.getMessage());
		}
		return getJobExecutionResult(jobId);
	}

	/**
	 * Loads every step row of the job, then returns at the first execution in list order whose
	 * status is exactly Error or Failed. The result is a localized header naming that execution's
	 * target, a dash line, and the joined outputs of its failing steps. Returns null when no
	 * status matches exactly, such as a lower-case failed that the caller still counted as a
	 * failure. The finally block also closes the connection passed in.
	 */
	private static String getErrorDetails(List<Map<String, String>> execs,
			Connection conn, String jobId) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			stmt = conn.prepareStatement(GET_JOB_STEP_HISTORY);
			stmt.setString(1, jobId);
			result = stmt.executeQuery();

			List<Map<String, String>> steplist = new ArrayList<Map<String, String>>();

			String execId = null;
			String status = null;

			Map<String, String> stepmap = null;
			while (result.next()) {
				execId = result.getString("execution_id");
				String stepstatus = result.getString("status");
				String stepoutput = result.getString("output");

				stepmap = new HashMap<String, String>();
				stepmap.put("execution_id", execId);
				stepmap.put("stepstatus", stepstatus);
				stepmap.put("stepoutput", stepoutput);
				steplist.add(stepmap);
			}

			/*
			 * Match the first failed execution with its step outputs
			 */
			Map<String, String> execution = null;
			Iterator<Map<String, String>> itr = execs.iterator();
			String execution_id = null;
			String exec_target_name = null;
			
			StringBuffer log = new StringBuffer();

			while (itr.hasNext()) {
				execution = itr.next();
				execution_id = execution.get("execution_id");
				status = execution.get("Status");
				exec_target_name = execution.get("target_name");
				if ("Error".equals(status) || "Failed".equals(status)) {
					String errorLog = getJobErrorLogs(execution_id, steplist);
					if (errorLog != null) {
						log.append(PCSProcessUtil
						.getMessage(
								"LOGS_FOR_TARGET",
								new Object[] { exec_target_name }));
						
						log.append("---------------------------");
						log.append(errorLog);
					}
					return log.toString();
				}
			}
			return null;

		} finally {
			JDBCUtil.close(conn, stmt, result);
		}
	}

	/*
	 * get job error logs based on execution Id and step output
	 */
	private static String getJobErrorLogs(String execution_id,
			List<Map<String, String>> steplist) {
		// Keeps only the steps of the given execution whose status is exactly Error or Failed and
		// appends their outputs with no separator; if none match, the result is an empty string.
		StringBuffer errors = new StringBuffer();
		Iterator<Map<String, String>> itr = steplist.iterator();
		Map<String, String> map = null;
		while (itr.hasNext()) {
			map = itr.next();
			String step_exec_id = map.get("execution_id");
			String step_status = map.get("stepstatus");
			if (("Error".equals(step_status) || "Failed".equals(step_status))
					&& execution_id.equals(step_exec_id)) {
				String output = map.get("stepoutput");
				errors.append(output);
			}

		}
		return errors.toString();
	}
	
	
	/**
	 * Takes the connection from the current execution context; a SQLException is logged with the
	 * localized DB_CONNECTION_ERROR text and rethrown as an unchecked EMSystemException.
	 */
	public static Connection getDBConnection() {
		Connection connection = null;
		try {
			connection = EMExecutionContext.getExecutionContext()
					.getConnection();
			return connection;
		} catch (SQLException e) {
			String errorMessage = PCSProcessUtil
					.getMessage("DB_CONNECTION_ERROR");
			s_log.error(errorMessage, e);
			LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
			throw new EMSystemException(MessageType.INFO, conciseMesage, null);
		}
	}
	
	//sql queries
	public static final String GET_PCTL_MEMBER_WLS_SERVERS_AND_CLUSTERS = "SELECT "
			+ " mt.target_name as member_target_name, mt.target_type as member_target_type"
			+ " FROM " + "    mgmt_flat_target_memberships mem, mgmt_targets mt "
			+ " WHERE "
			+ "    mem.member_target_type in ('weblogic_j2eeserver', 'weblogic_cluster') "
			+ "    AND mem.composite_target_name= ? "
			+ "    AND mem.member_target_guid = mt.target_guid and mt.host_name is not null " ;
	
	/**
	 * Same shape as the WebLogic query but limited to OTD instances of an OTD cluster; both bind
	 * only the composite target name and skip members with no host name.
	 */
	public static final String GET_PCTL_MEMBER_SERVERS_FOR_OTD_CLUSTER = "SELECT "
			+ " mt.target_name as member_target_name, mt.target_type as member_target_type"
			+ " FROM " + "    mgmt_flat_target_memberships mem, mgmt_targets mt "
			+ " WHERE "
			+ "    mem.member_target_type = 'oracle_otd_instance' "
			+ "    AND mem.composite_target_type = 'oracle_otd_cluster' "
			+ "    AND mem.composite_target_name= ? "
			+ "    AND mem.member_target_guid = mt.target_guid and mt.host_name is not null " ;

	public static Map<String, String> getMemberServersAndClusters(String targetName, String targetType, Connection conn) throws SQLException {
		
		final String getMemberServersAndClustersQuery = GET_PCTL_MEMBER_WLS_SERVERS_AND_CLUSTERS;
		return getValidPctlMemberTargetsForQuery(getMemberServersAndClustersQuery, targetName, targetType, conn);
	}

	public static Map<String, String> getMemberTargetsForOTDCluster(
			String jobTargetName, String jobTargetType, Connection conn) throws SQLException {
		final String getMemberServersAndClustersQuery = GET_PCTL_MEMBER_SERVERS_FOR_OTD_CLUSTER;
		return getValidPctlMemberTargetsForQuery(getMemberServersAndClustersQuery, jobTargetName, jobTargetType, conn);
	}
	
	/**
	 * Maps each member target name to its type, binding the trimmed composite name. For a
	 * weblogic_domain, servers are checked with isAdminServer until one is found; that one is
	 * dropped and later servers are added unchecked. Example: rows AdminServer, ms1 and ms2, with
	 * the first found to be admin, yield ms1 and ms2. A repeated name keeps the type of its last
	 * row.
	 */
	private static Map<String, String> getValidPctlMemberTargetsForQuery(String query,
			String targetName, String targetType, Connection conn)
			throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String memberTargetName = null;
		String memberTargetType = null;

		boolean excludeTarget = false;
		Map<String, String> memberTargets = new HashMap<String, String>();

		try {
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, targetName.trim()); // PCTL composite target name
			
			rs = pstmt.executeQuery();
			boolean adminServerExcluded = false;
			while (rs.next()) {
				// Reset for each row so that an earlier exclusion never carries over.
				excludeTarget = false;
				memberTargetName = rs.getString("member_target_name");
				memberTargetType = rs.getString("member_target_type");

				if ("weblogic_j2eeserver".equals(memberTargetType)
						&& targetType.equals("weblogic_domain")
						&& !adminServerExcluded) {
					//exclude admin server
					excludeTarget = ProcessControlHelper.isAdminServer(
							memberTargetName, memberTargetType, conn);
					adminServerExcluded = excludeTarget;
					if (excludeTarget) {
						 s_log.info("Admin Server excluded");
					}
				}
				if (!excludeTarget) {
					memberTargets.put(memberTargetName, memberTargetType);
				}
			}
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return memberTargets;
	}
}
