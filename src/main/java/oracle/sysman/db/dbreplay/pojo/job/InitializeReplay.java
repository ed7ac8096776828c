/*
 * Initializes a database replay on the target database for a stored task and trial, then records
 * the new replay id as a parameter of the running job in the repository. executeCommand validates
 * the six job parameters, converts the trial id, calls initializeReplay and then
 * createReplayIdJobParameter. Any CommandException is logged and turned into a failure result.
 * initializeReplay reads the task and trial through an application module and opens a target
 * connection. It takes a consolidated path when the task has more than one workload, and a
 * single-directory path otherwise. It then reads back the replay id, stores the captured
 * connections on the workloads and the schedule on the trial, and commits, releasing the
 * connection and module in its finally block.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dbreplay.model.DbReplayModelUtil;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class InitializeReplay extends DbreplayCommandExecutor {
	
	private static final Logger m_log = Logger.getLogger(RetrieveCaptureUserCall.class);
	/**
	 * Anonymous PL/SQL block whose four binds are, in order, the replay id, the parameter name,
	 * the job id and the execution id; it appends one scalar parameter record to an empty list and
	 * registers it with that job execution through mgmt_jobs.add_job_parameters.
	 */
	private static final String CREATE_REPLAY_ID_PARAM = "DECLARE \n"
														+"l_param_list MGMT_JOB_PARAM_LIST := MGMT_JOB_PARAM_LIST(); \n"
														+"l_replay_id NUMBER := ?; \n"
														+"l_replay_id_param_name VARCHAR2(100) := ?; \n"
														+"l_job_id VARCHAR2(100) := ?; \n"											
														+"l_job_execution_id VARCHAR2(100) := ?; \n"
														+"BEGIN \n"
														+"l_param_list.extend(1); \n"
														+"l_param_list(l_param_list.COUNT) := mgmt_job_param_record(l_replay_id_param_name, "
														+ "mgmt_jobs.param_type_scalar, l_replay_id, NULL); \n" 
														+"mgmt_jobs.add_job_parameters(l_job_id,l_job_execution_id, l_param_list); \n"
														+"END; ";
	
	/**
	 * Keys looked up in the command parameter map; all six must pass validateParameters before any
	 * database work starts.
	 */
	public static final String PARAM_TASK_NAME = "taskName";
	public static final String PARAM_TRIAL_ID = "trialId";
	public static final String PARAM_REPLAY_DIRECTORY_OBJ_NAME = "replayDirObj";
	public static final String PARAM_DB_REPLAY_ID_PARAM_NAME = "dbReplayIdParamName";
	public static final String PARAM_JOB_ID = "job_id";
	public static final String PARAM_JOB_EXECUTION_ID = "job_execution_id";
	
	/**
	 * The steps run in a fixed order: validation, trial id conversion, initialization, then the
	 * job parameter insert, which only runs once a replay id exists. The result is {5, 0} on
	 * success or {4, code} on failure, with the code taken from the CommandException.
	 */
	@Override
	public int[] executeCommand(String commandname, HashMap commandParameters, 	CommandManager manager) {
		
		// Check input parameters
		String taskName = (String)commandParameters.get(PARAM_TASK_NAME);
		String trialIdStr = (String)commandParameters.get(PARAM_TRIAL_ID);
		String replayDirObjName = (String)commandParameters.get(PARAM_REPLAY_DIRECTORY_OBJ_NAME);
		String replayIdParam = (String)commandParameters.get(PARAM_DB_REPLAY_ID_PARAM_NAME);
		String jobId = (String)commandParameters.get(PARAM_JOB_ID);
		String jobExecutionId = (String)commandParameters.get(PARAM_JOB_EXECUTION_ID);
		
		long replayId = 0;
		
		try {
			
			// validate parameters
			validateParameters(taskName, trialIdStr, replayDirObjName, replayIdParam, jobId, jobExecutionId);
			
			Number trialId = convertId(trialIdStr);
			
			replayId = initializeReplay(taskName, trialId, replayDirObjName);
			
			createReplayIdJobParameter(replayId, replayIdParam, jobId, jobExecutionId);
		}
		catch (CommandException e) {
			// Passes no message of its own, only the exception, to the inherited logError; the
			// exception's error code becomes the second element of the returned pair.
			logError(null, e, manager);
			return new int[] {4, e.getErrorCode()};
		}
		
		return new int[] {5, 0};
	}
	
	

	/**
	 * Initialize Replay in target database
	 * 
	 * @param taskName	 		The name of the replay task
	 * @param trialId		 	The trial identifier
	 * @param replayDirObjName	The replay directory object name
	 * @return the replay id
	 * @throws CommandException.
	 */
	private long initializeReplay(String taskName, Number trialId, String replayDirObjName) throws CommandException {
		
		// Declared before the try so the finally block can close the connection and release the
		// module even when an early lookup throws.
		EMConnection targetConnection = null;
		long replayId = 0;
		String dbTargetName = null;
		String dbTargetType = null;
		String dbCredRefGuid = null;
		String replayDirPath = null;
		String replayName = null;		
		String dbHostName = null;
		String dbHostCredRefGuid = null;
		String dbVersion = null;
		DbReplayAppModel am = null;
		
		try {
			am = DbReplayModelUtil.createApplicationModule();
			DbReplayTaskVORow task = am.findTaskByName(taskName);
			if (task == null) {
				String msg = String.format("Cannot find task by name: %s", taskName);
				throw new CommandException(2, msg);
			}
			
			// Taken from the task before the trial lookup; it is only consumed in the consolidated
			// branch, by getWorkloadDiretoryMap.
			RowIterator workloadIter = task.getDbReplayWorkloads();
			
			DbReplayTrialVORow trial = am.findTrialById(trialId);
			if (trial == null) {
				String msg = String.format("Cannot find trial by ID: %s", trialId.toString());
				throw new CommandException(2, msg);
			}
			
			// Replaced with the name stored on the task row; that stored name is what the schedule
			// and consolidated initialization receive.
			taskName = task.getName();
			dbTargetName = trial.getReplayTargetName();
			dbTargetType = trial.getReplayTargetType();
			dbCredRefGuid = trial.getReplayDbCredRefGuid();
			replayDirPath = trial.getReplayDirPath();
			replayName = trial.getName();
			dbHostName = trial.getReplayHostName();
			dbHostCredRefGuid = trial.getReplayHostCredRefGuid();
			dbVersion = trial.getDbVersion();
			String plsqlMode = getPlsqlMode(trial.getPlsqlMode(), dbVersion);
			
			boolean isConsolidatedReplay = false;			
			// A task with two workloads takes the consolidated path; a task with one takes the
			// plain initializeReplay call using replayDirObjName directly.
			if (task.getNumberOfWorkloads().intValue() > 1 ) {
				isConsolidatedReplay = true;
			}
			
			// Parsed on both paths; a parse failure surfaces as ReplayScheduleConversionException
			// and becomes error code 2. The same object is converted back to XML and stored on the
			// trial before the commit.
			String replayScheduleXml = trial.getReplaySchedule().toString();
			ReplaySchedule replaySchedule = ConsolidatedReplayScheduleUtil.convertReplayScheduleXmlToObject(replayScheduleXml);
			
			// Create the target connection
			targetConnection = (EMConnection)DbreplayPojoUtil.createTargetConnection(dbTargetName, dbTargetType, dbCredRefGuid);
			if (targetConnection == null) {
				String msg = String.format("Invalid connection to target %s (%s)", dbTargetName, dbTargetType);
				throw new CommandException(2, msg);
			}
			
			if (isConsolidatedReplay) {
				
				// Scan the workloads
				Map<Number,String> wkldDirObjNames = new HashMap<Number, String>();
				// The empty map created on the previous line is replaced by the returned one,
				// keyed by workload id; workloads with no matching capture are absent from it.
				wkldDirObjNames = getWorkloadDiretoryMap(isConsolidatedReplay, targetConnection, replayDirObjName, replayDirPath, dbHostName, dbHostCredRefGuid, workloadIter);
								
				// The schedule is created on the target before consolidated initialization, which
				// runs under the task name.
				CaptureReplayUtil.createReplaySchedule(targetConnection, taskName, wkldDirObjNames, replaySchedule);
				CaptureReplayUtil.initializeConsolidatedReplay(targetConnection, replayName, taskName, plsqlMode);
			}
			else {
				CaptureReplayUtil.initializeReplay(targetConnection, replayName, replayDirObjName, plsqlMode);
			}
			
			// Read back by replay name after either initialize path has run; this is the value
			// executeCommand writes as the job parameter.
			replayId = CaptureReplayUtil.getReplayIdByName(targetConnection, replayName);
			
			Map<String, List<String>> capConn = new HashMap<String, List<String>>();
			// Fills capConn with lists of connection strings keyed by capture name;
			// saveWorkloadProperties then matches each key against the task's workloads by target
			// capture name.
			CaptureReplayUtil.populateCapturedConnections(capConn, targetConnection, isConsolidatedReplay, replayName, replayDirObjName);
			
			// Save captured connections
			saveWorkloadProperties(am, task.getId(), capConn);
			
			// Save the replay schedule back to the trial
			trial.setReplaySchedule(new ClobDomain(ConsolidatedReplayScheduleUtil.convertReplayScheduleObjectToXml(replaySchedule)));

			// The captured connections and the updated schedule are persisted together here; if
			// any earlier step throws, neither is committed.
			am.getTransaction().commit();
			
		}
		catch (CaptureReplayUtil.AgentOperationException e) {
			// Agent failures while discovering workloads map to error code 4; the credential, SQL
			// and schedule failures below map to code 2.
			String msg = "Error discovering workload in replay directory.";
			throw new CommandException(4, msg, e);
		}
		catch (EMCredentialException e) {
			String msg = String.format("Error resolving credential reference from parameter %s", "dbCredRefGUID");
			throw new CommandException(2, msg, e);
		}
		catch (SQLException e) {
			String msg = "Error initializing replay";
			throw new CommandException(2, msg, e);
		}
		catch (ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException e) {
			String msg = "Error parsing replay schedule.";
			throw new CommandException(2, msg, e);
		}
		catch (ConsolidatedReplayScheduleUtil.ReplayScheduleException e) {
			String msg = "Error creating replay schedule";
			throw new CommandException(2, msg, e);
		}
		finally {
			// Runs on success and on every failure path, including the CommandExceptions thrown
			// for a missing task, trial or connection.
			JDBCUtil.close(targetConnection);
			DbReplayModelUtil.releaseApplicationModule(am);
		}
			
		return replayId;
	}
	
	private String getPlsqlMode(String plsqlModeFromTrial, String dbVersion) {
		
		if (DbreplayPojoUtil.isMinimumVersionSatisfied(dbVersion, "12.2.0.1")) {
			return (null != plsqlModeFromTrial) ? plsqlModeFromTrial : "TOP_LEVEL";
		}
		else {
			return null;
		}
	}

	/**
	 * Loads capture descriptions from the target: all captures under the replay directory when
	 * consolidated (using the host credential), or the single capture in the directory object
	 * otherwise. Each task workload is then paired with the first capture that has the same name,
	 * start time and start SCN, and that capture's directory object name is recorded.
	 */
	private Map<Number, String> getWorkloadDiretoryMap(boolean isConsolidatedReplay, EMConnection targetConnection, String replayDirObjName, String replayDirPath, String dbHostName, String dbHostCredRefGuid, RowIterator workloadIter) throws SQLException, EMCredentialException, CaptureReplayUtil.AgentOperationException, CommandException {
		
		Map<Number, String> wkldDirObjNames = new HashMap<Number, String>();
		List<DbaWorkloadCapture> loadedWorkloads = new ArrayList<DbaWorkloadCapture>();
		
		if (isConsolidatedReplay) {
			loadedWorkloads = CaptureReplayUtil.loadConsolidatedWorkloadInfo(
					targetConnection,
					replayDirObjName, replayDirPath, dbHostName,
					CredentialUtil.getCredentialReference(dbHostCredRefGuid));
		}
		else {
			DbaWorkloadCapture loadedWorkload = CaptureReplayUtil.loadWorkloadInfo(targetConnection, replayDirObjName);
			loadedWorkloads.add(loadedWorkload);
		}
		
		while (workloadIter.hasNext()){
			DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)workloadIter.next();
			Number wkldId = wkld.getId();
			
			String wkldDirObjName = null;
			for(DbaWorkloadCapture capture : loadedWorkloads) {
				// If capture info does not match, then continue to look for next wkl capture
				if (capture.getName() == null || !capture.getName().equals(wkld.getTargetCaptureName())) {
					continue;
				}

				if (capture.getStartTime() == null || !capture.getStartTime().equals(wkld.getCaptureStartTime())) {
					continue;
				}

				// Start SCNs are compared as primitive long values, so equal SCNs match even
				// though one side is a Number.
				if (capture.getStartScn() != wkld.getStartScn().longValue()) {
					continue;
				}
				
				wkldDirObjName = capture.getDirectory();
				
				// If directory object name returned from target is of form 'EM_TEMP_', then get matching dir name
				// using the root-directory-object-name and the workload id.
				if (wkldDirObjName != null && wkldDirObjName.startsWith("EM_TEMP_")) {
					
					// Get the subdirectory object name for this workload
					wkldDirObjName = DbreplayPojoUtil.getConsolidatedReplaySubdirectoryObjectName(replayDirObjName, wkldId);
					
					// Get actual path matching dir object name
					String dirPath = CaptureReplayUtil.getDirectoryObjectPath(targetConnection, wkldDirObjName);	
					if (dirPath == null) {
						// If the dir object does not exist in the target, then create it.
						CaptureReplayUtil.createDirectoryObject(targetConnection, wkldDirObjName, capture.getDirPath());
					}
					else {
						if (!(dirPath.equals(capture.getDirPath()))) {
							String msg = String.format("The directory Object with name '%s' is already associated with a " 
							+ "different path in target database.", wkldDirObjName);
							throw new CommandException(1, msg);
						}
					}
				}
			
				// The first matching capture wins; any later captures that also match are ignored.
				break;
			}
			
			// Only workloads that matched a capture are added to the map.
			if (wkldDirObjName != null) {
				wkldDirObjNames.put(wkldId, wkldDirObjName);
			}
		}
		
		return wkldDirObjNames;
		
	}



	/**
	 * If DbreplayPojoUtil.isEmpty reports any of the six values, the step fails with error code 1
	 * before any connection is opened.
	 */
	private void validateParameters(String taskName, String trialIdStr, String replayDirObjName, String replayIdParam, String jobId, String jobExecutionId) throws CommandException{
		
		if (DbreplayPojoUtil.isEmpty(taskName) || DbreplayPojoUtil.isEmpty(trialIdStr) || DbreplayPojoUtil.isEmpty(replayDirObjName)
				|| DbreplayPojoUtil.isEmpty(replayIdParam) ||  DbreplayPojoUtil.isEmpty(jobId) || DbreplayPojoUtil.isEmpty(jobExecutionId)) {
			String msg = "A required job parameter is null or empty.";
			throw new CommandException(1, msg);
		}
	}
	
		
	private void createReplayIdJobParameter(long replayId, String replayIdParam, String jobId, String jobExecutionId) throws CommandException {
		
		
		Connection repositoryConnection = null;
		OracleCallableStatement stmt = null;
		
		try {
			repositoryConnection = DbreplayPojoUtil.getConnection();
			if (repositoryConnection == null) {
				String msg = "Invalid connection to repository";
				throw new CommandException(2, msg);
			}
			
			stmt = (OracleCallableStatement)repositoryConnection.prepareCall(CREATE_REPLAY_ID_PARAM);
			
			// When prepareCall yields null, no parameter is written and no exception is raised.
			if (stmt != null) {
				stmt.setLong(1, replayId);
				stmt.setString(2, replayIdParam);
				stmt.setString(3, jobId);
				stmt.setString(4, jobExecutionId);
				stmt.execute();
			}
			
		}
		catch (SQLException e) {
			// The message depends on how far the method got: a SQLException thrown by
			// getConnection leaves the connection null and gives the connection message, while one
			// from the call gives the job parameter message.
			String msg = (repositoryConnection == null) ? "Error creating connection to repository" : "Error creating job parameter for replayId";
			throw new CommandException(2, msg, e);
		}
		finally {
			JDBCUtil.close(stmt);
		}
		
	}
	
	/**
	 * For each capture name, looks up the task's workloads with that target capture name; more
	 * than one match raises error code 4. The connection list is joined with "|" (for example
	 * ["a","b"] becomes "a|b") and stored as a CLOB on the single workload; the caller commits it.
	 */
	private void saveWorkloadProperties(DbReplayAppModel am, Number taskId, Map<String,List<String>> capConnectionMap) throws CommandException
	{
		
		for (Map.Entry<String, List<String>> entry : capConnectionMap.entrySet()) {
			String captureName = entry.getKey();
			List<String> capConnection = entry.getValue();
			List<DbReplayWorkloadVORow> workloads = am.findWorkloadsByTargetCaptureName(captureName, taskId);

			if(workloads.size() > 1) {
				String msg = "Multiple workloads returned";
				throw new CommandException(4, msg);
			}
			
			String connStr = DbreplayPojoUtil.join(capConnection, "|");
			workloads.get(0).setCapturedConnections(new ClobDomain(connStr));
		}
		
	}

}
