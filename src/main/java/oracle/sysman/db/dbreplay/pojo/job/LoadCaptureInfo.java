/*
 * Asks the target database to load capture information from a directory object, then stores the
 * returned capture id as a parameter of the running job in the repository. executeCommand runs
 * four stages in order: target connection, repository connection, capture lookup and parameter
 * insert. A stage that fails sets errorCode and exception, logs through logError, and returns {4,
 * code}, so later stages never run. Success returns {5, 0}.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class LoadCaptureInfo implements CommandExecutor {
	
	private static final Logger m_log = Logger.getLogger(RetrieveCaptureUserCall.class);
	/**
	 * Bind 1 is the directory object name and bind 2 receives the capture id; the handler prints a
	 * line to DBMS_OUTPUT and re-raises, so the caller still gets a SQLException.
	 */
	private static final String GET_CAPTURE_INFO_SQL = "DECLARE  \n"
												+"l_capture_id NUMBER; \n"
												+"BEGIN l_capture_id := dbms_workload_capture.get_capture_info(?); \n"
												+"? := l_capture_id; \n"
												+"EXCEPTION \n"
												+"WHEN OTHERS THEN  \n"
												+"DBMS_OUTPUT.PUT_LINE('Error when loading capture informtion'); \n"
												+"RAISE; \n"
												+"END;";
	/**
	 * Binds, in order, the capture id, the parameter name, the job id and the execution id;
	 * appends one scalar record and registers it with the job execution.
	 */
	private static final String CREATE_CAPTURE_ID_PARAM = "DECLARE \n"
														+"l_param_list MGMT_JOB_PARAM_LIST := MGMT_JOB_PARAM_LIST(); \n"
														+"l_capture_id NUMBER := ?; \n"
														+"l_orig_capture_id_param_name VARCHAR2(100) := ?; \n"
														+"l_job_id VARCHAR2(100) := ?; \n"											
														+"l_job_execution_id VARCHAR2(100) := ?; \n"
														+"BEGIN \n"
														+"l_param_list.extend(1); \n"
														+"l_param_list(l_param_list.COUNT) := mgmt_job_param_record(l_orig_capture_id_param_name, "
														+ "mgmt_jobs.param_type_scalar, l_capture_id, NULL); \n" 
														+"mgmt_jobs.add_job_parameters(l_job_id,l_job_execution_id, l_param_list); \n"
														+"END; ";
	
	@Override
	public int[] executeCommand(String commandname, HashMap commandParameters, 	CommandManager manager) {
		
		// Check input parameters
		String targetName = (String)commandParameters.get("targetName");
		String targetType = (String)commandParameters.get("targetType");
		String dbCredRefGuid = (String)commandParameters.get("dbCredRefGUID");
		String tempDirObjName = (String)commandParameters.get("tempCaptureDirObjName");
		String origCaptureIdParam = (String)commandParameters.get("origCaptureIdParamName");
		String jobId = (String)commandParameters.get("job_id");
		String jobExecutionId = (String)commandParameters.get("job_execution_id");

		// errorCode -1 means no failure so far, and each stage checks errorCode > -1 to stop.
		// exception stays null when a connection call simply returns null, so only a message is
		// logged in that case.
		Connection targetConnection = null;
		Connection repositoryConnection = null;
		Exception exception = null;
		int errorCode = -1;
		long captureId = 0;
		
		try {
			/*
			 * Establish connection to target
			 */
			try {
				targetConnection = DbreplayPojoUtil.createTargetConnection(targetName, targetType, dbCredRefGuid);
				if (targetConnection == null) {
					errorCode = 2;
				}
			}
			catch (Exception e) {
				errorCode = 2;
				exception = e;
			}
			
			if (errorCode > -1) {
				String errorMessage = "Could not get connection to target " + targetName + " (" + targetType +")";
				logError(errorMessage,  exception, manager);
				return new int[]{4, errorCode};
			}
			
			/*
			 * Establish connection to repository
			 */
			
			try {
				repositoryConnection = DbreplayPojoUtil.getConnection();
				if (repositoryConnection == null) {
					errorCode = 2;
				}
			}
			catch (Exception e) {
				errorCode = 2;
				exception = e;
			}
			
			if (errorCode > -1) {
				String errorMessage = "Could not get connection to EM repository";
				logError(errorMessage,  exception, manager);
				return new int[]{4, errorCode};
			}
			
			try {
				captureId = getCaptureInfoByDirectory(targetConnection, tempDirObjName);
			}
			catch (SQLException sqle) {
				errorCode = 7;
				exception = sqle;
			}
			catch (Exception e) {
				errorCode = 3;
				exception = e;
			}
			
			// A capture id of 0 counts as a failure, and this line also turns any code set by the
			// lookup into 3. For example, a SQLException first sets 7 and is then reported here as
			// 3.
			if (captureId == 0 || errorCode > -1) {
				errorCode = 3;
			}
					
			if (errorCode > -1) {
				String errorMessage = "Could not load original workload file ";
				logError(errorMessage,  exception, manager);
				return new int[]{4, errorCode};
			}
			
			try {
				// Only this stage can still return error code 7, for a SQLException from the
				// insert.
				createJobParameter(repositoryConnection, captureId, origCaptureIdParam, jobId, jobExecutionId);
			}
			catch (SQLException sqle) {
				errorCode = 7;
				exception = sqle;
			}
			catch (Exception e) {
				errorCode = 3;
				exception = e;
			}
			
			if (errorCode > -1) {
				String errorMessage = "Could not load original capture file ";
				logError(errorMessage,  exception, manager);
				return new int[]{4, errorCode};
			}
		}
		finally {
			JDBCUtil.close(targetConnection);
		}
		
		return new int[]{5, 0};
	}
	
	/**
	 * Returns 0 when the statement could not be prepared, which executeCommand treats as failure.
	 * The out parameter is registered as java.sql.Types.NUMERIC (value 2) and read with getLong.
	 */
	private long getCaptureInfoByDirectory(Connection targetConnection, String dirObjName) throws Exception {
		
		OracleCallableStatement stmt = null;
		long captureId = 0;
		
		try {
		stmt = (OracleCallableStatement)targetConnection.prepareCall(GET_CAPTURE_INFO_SQL);
		if (stmt == null) {
			return captureId;
		}
		
		stmt.setString(1, dirObjName);
		stmt.registerOutParameter(2, 2);
		stmt.execute();
		
		captureId = stmt.getLong(2);
		
		}
		finally {
			JDBCUtil.close(stmt);
		}
		return captureId;
	}
	
	private void createJobParameter(Connection repositoryConnection, long captureId, String origCaptureIdParam, String jobId, String jobExecutionId) throws SQLException {
		OracleCallableStatement stmt = null;
		
		try {
			stmt = (OracleCallableStatement)repositoryConnection.prepareCall(CREATE_CAPTURE_ID_PARAM);
			
			if (stmt != null) {
				stmt.setLong(1, captureId);
				stmt.setString(2, origCaptureIdParam);
				stmt.setString(3, jobId);
				stmt.setString(4, jobExecutionId);
				stmt.execute();
			}
			
		}
		finally {
			JDBCUtil.close(stmt);
		}
		
	}
	
		/**
		 * Logs a warning, with the stack trace when an exception is present. Any non-empty
		 * exception message is appended after ": ", and the result is written to the job output
		 * through CommandHelper.writeOutput, e.g. "Could not get connection to EM repository:
		 * <exception message>".
		 */
		private void logError(String errorMessage, Exception exception, CommandManager manager) {
		
		String exceptionMessage = null;
		
		if (exception != null) {
			if (m_log.isLoggable(Level.WARNING))
				m_log.warning(errorMessage, exception);
			exceptionMessage = exception.getMessage();
		}
		else {
			if (m_log.isLoggable(Level.WARNING)) 
				m_log.warning(errorMessage);
		}
		
		if (exceptionMessage != null && !exceptionMessage.isEmpty()) {
			errorMessage += (": " + exceptionMessage);
		}
		
		CommandHelper.writeOutput(manager, errorMessage);
		
	}

}
