/*
 * Stores and reads fleet operation executions, their targets, detail rows, metrics, backlog
 * targets and per-target schedules, mostly through procedures of the EM_CFW_MW_MGMT PL/SQL
 * package. Write methods turn a list of domain objects into STRUCTs of a named database collection
 * type and pass them as one ARRAY argument. Read methods register a collection out parameter and
 * convert each returned STRUCT back with the matching type's toObject. A status change flows from
 * updateFleetOperationExecution through updateFleetOperationJob, which acts on the job and keeps
 * only targets whose current status permits the new one, into
 * updateTargetStatusInFleetOperationExecution, which acts on each target's procedure execution
 * before saving the target rows. Methods that catch SQLException log it and rethrow it unchanged,
 * and statements are closed in finally blocks.
 */
package oracle.sysman.emInternalSDK.fleetops.mw;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActTgtData;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityDetObj;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityObj;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationBacklogTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationInstanceDetObj;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationMetric;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationTargetSchedule;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationActivityManager
{
	/**
	 * Connection handed to the constructor. It may be null; getConnection then falls back to the
	 * security context's connection. Nothing in this class reassigns it.
	 */
	private Connection mConnection = null;
	
	/**
	 * Shared by the instance methods and the static getJobExecutionGuid to log failures before
	 * rethrowing.
	 */
	private static final Logger s_log = Logger.getLogger(FleetOperationActivityManager
			.class);
	
	/** Constructors **/
	
	/**
	 * Constructs the activity manager using the given Db connection
	 * 
	 * @param conn
	 */
	public FleetOperationActivityManager(Connection conn)
	{
		// The connection is not checked here. A null or later-closed connection is handled on each
		// use by getConnection.
		this.mConnection = conn;
	}
	
	/**
	 * Sends every given activity in one call to create_maint_window_exec. An empty list sends a
	 * zero-length array. No commit is issued here, so the insert is only as durable as the
	 * caller's transaction handling.
	 */
	public void createFleetOperationExecution(List<FleetOperationActivityObj> maintWindowActivities)
			throws SQLException
			{
		OracleCallableStatement cstmt = null;
		
		try
		{
			// The descriptor names the collection type that the procedure parameter expects. The
			// STRUCTs built by toStruct must be of that collection's element type, or the ARRAY
			// constructor fails.
			ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor(
					"GP_CFW_MAINT_WIN_EXEC_OBJ_ARR", getConnection());
			
			// The array is sized from the list and filled in iteration order through idx, so
			// element i of the ARRAY is the i-th activity of the list.
			STRUCT[] maintWindowActivityStructs = new STRUCT[maintWindowActivities.size()];
			
			int idx = 0;
			
			for (FleetOperationActivityObj obj : maintWindowActivities)
			{
				maintWindowActivityStructs[idx++] = FleetOperationActivityObj.toStruct(
						getConnection(), obj);
			}
			// Each getConnection call re-checks the stored connection. The descriptor, STRUCTs and
			// statement therefore share one connection only while that connection stays open for
			// the whole method.
			ARRAY array = new ARRAY(typeArrayDesc, getConnection(), maintWindowActivityStructs);
			
			
			
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.create_maint_window_exec(?); " + "END;");
			
			
			
			cstmt.setARRAY(1, array);
			
			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in Creating fleet operation execution. " + se.getMessage());
			
			// The original exception is rethrown after logging, so callers still see the database
			// error code and message.
			throw se;
		}
		finally
		{
			// Runs whether the call succeeded or threw, so the statement is never left open.
			JDBCUtil.close(cstmt);
		}
			}
	
	
	/**
	 * The order matters. With setJobAction true, the job and target statuses change first. Then,
	 * only for slot 0, the execution row is updated. Last, only for a non-zero slot, the given job
	 * execution is resumed. Example: slot 0 and "SUSPENDED_USER" suspends the job, marks EXECUTING
	 * targets suspended, updates the row, and skips the resume. Slot 2 and "EXECUTING" moves only
	 * slot 2's suspended targets back, leaves the row alone, and resumes jobExecutionId.
	 */
	public void updateFleetOperationExecution(String maintenanceWindowId, String newStatus,
			String jobExecutionId, int slotNumber,boolean setJobAction, Date endDate) throws SQLException, PAFException
			{
		Timestamp timeEnd = null;
		// A null endDate binds a null timestamp. Otherwise the millisecond value is kept, for
		// example a Date of 1500 ms becomes a Timestamp of 1500 ms.
		if (!(null==endDate)) {
			timeEnd=new Timestamp(endDate.getTime());
		}
		
		OracleCallableStatement cstmt = null;
		try
		{
			if(setJobAction==true) {
				updateFleetOperationJob(maintenanceWindowId, newStatus, jobExecutionId,
					slotNumber);
			}
			// The execution row is written only for slot 0; non-zero slots change only targets and
			// job state.
			if (slotNumber == 0)
			{
				cstmt = (OracleCallableStatement) getConnection().prepareCall(
						"BEGIN " + "EM_CFW_MW_MGMT.update_maint_window_exec(?,?,?,?); "
								+ "END;");
				
				// getInt turns a non-numeric id into 0, so the procedure is then called with
				// window id 0 instead of failing here.
				cstmt.setInt(1, getInt(maintenanceWindowId));
				cstmt.setString(2, newStatus);
				cstmt.setString(3, jobExecutionId);
				cstmt.setTimestamp(4, timeEnd);
				
				cstmt.execute();
			}
			// The resume comes after the row update, so a failure in the update leaves the slot's
			// job unresumed.
			if(setJobAction==true) {
				resumeFleetOperationJob(jobExecutionId,slotNumber);
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in updating status of Fleet Operation execution. "
					+ se.getMessage());
			
			throw se;
		}
		catch (PAFException pe)
		{
			s_log.severe("Error in pdating status of Fleet Operation execution. "
					+ pe.getMessage());
			
			throw pe;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
			}

	/**
	 * Shorthand that always performs the job actions, passing setJobAction as true.
	 */
	public void updateFleetOperationExecution(String maintenanceWindowId, String newStatus,
			String jobExecutionId, int slotNumber, Date endDate) throws SQLException, PAFException
	{
		updateFleetOperationExecution(maintenanceWindowId, newStatus, jobExecutionId, slotNumber, true, endDate);
	}
	
	/**
	 * Two phases. For slot 0, it reads the execution detail rows of the window and suspends,
	 * resumes or stops the job named by the first row, according to newStatus. Then, for any slot,
	 * it reads the slot's targets, keeps those whose current status allows moving to newStatus,
	 * and hands them on with their status already changed. newStatus and each target status must
	 * be names that Status.valueOf accepts.
	 */
	public void updateFleetOperationJob(String maintenanceWindowId, String newStatus,
			String jobExecutionId, int slotNumber) throws SQLException, PAFException
			{
		if (slotNumber == 0)
		{
			JobManager instance = JobManager.instance();
			
			List<FleetOperationInstanceDetObj> maintenanceExecutionDetails =
					getFleetOperationExecutionDetails(maintenanceWindowId);
			
			// With no detail rows, the job-level step is skipped, but targets are still processed
			// below.
			if (maintenanceExecutionDetails.isEmpty() == false)
			{
				// Only the first detail row is used. Its job execution id decides which job run is
				// suspended or resumed.
				String latestJobExecId =
						maintenanceExecutionDetails.get(0).getMJobExecutionId();
				// A null id, or one equal to "00" in any letter case, skips the job-level action.
				if ((null != latestJobExecId)
						&& (!latestJobExecId.equalsIgnoreCase("00")))
				{
					// Any newStatus other than the three handled here, such as FAILURE_RETRIED,
					// causes no job-level call.
					if (Status.SUSPENDED_USER.equals(Status.valueOf(newStatus)))
					{
						instance.suspendJobExecution(getConnection(), latestJobExecId);
					}
					else if (Status.EXECUTING.equals(Status.valueOf(newStatus)))
					{
						instance.resumeJobExecution(getConnection(), latestJobExecId);
					}
					else if (Status.STOPPED.equals(Status.valueOf(newStatus)))
					{
						// Stopping uses the job guid from the detail row rather than the execution
						// id used by suspend and resume.
						instance.stopJob(getConnection(),
								maintenanceExecutionDetails.get(0).getMJobGuid());
					}
				}
			}
		}
		
		// Null targetName and status are passed, so no name or status filter is sent to the
		// procedure.
		List<FleetOperationActivityTarget> maintenanceExecutionTargets =
				getFleetOperationExecutionTargets(maintenanceWindowId, slotNumber,
						jobExecutionId, null, null);
		
		// Allowed moves: to SUSPENDED_USER from EXECUTING, to STOPPED from SCHEDULED or EXECUTING,
		// to EXECUTING from SUSPENDED_USER, and to FAILURE_RETRIED from FAILED. Example: targets
		// in EXECUTING, FAILED and SCHEDULED with newStatus STOPPED yield the first and third,
		// both set to STOPPED. The FAILED target is left out and not written.
		List<FleetOperationActivityTarget> maintenanceExecutionFilteredTargets = new ArrayList<FleetOperationActivityTarget>();
		
		for (FleetOperationActivityTarget maintenanceExecutionTarget : maintenanceExecutionTargets)
		{
			if (Status.SUSPENDED_USER.equals(Status.valueOf(newStatus)))
			{
				if (Status.EXECUTING.equals(Status.valueOf(maintenanceExecutionTarget.getMStatus())))
				{
					// The status is changed on the object before it is sent on, because
					// updateFleetOperationTargetJobs chooses its action from the target's status.
					maintenanceExecutionTarget.setMStatus(newStatus);
					maintenanceExecutionFilteredTargets.add(maintenanceExecutionTarget);
				}
			}
			else if (Status.STOPPED.equals(Status.valueOf(newStatus)))
			{
				if (Status.SCHEDULED.equals(Status.valueOf(maintenanceExecutionTarget.getMStatus()))
						|| Status.EXECUTING.equals(Status.valueOf(maintenanceExecutionTarget.getMStatus())))
				{
					maintenanceExecutionTarget.setMStatus(newStatus);
					maintenanceExecutionFilteredTargets.add(maintenanceExecutionTarget);
				}
			}
			else if (Status.EXECUTING.equals(Status.valueOf(newStatus)))
			{
				if (Status.SUSPENDED_USER.equals(Status.valueOf(maintenanceExecutionTarget.getMStatus())))
				{
					maintenanceExecutionTarget.setMStatus(newStatus);
					maintenanceExecutionFilteredTargets.add(maintenanceExecutionTarget);
				}
			}
			else if (Status.FAILURE_RETRIED.equals(Status.valueOf(newStatus)))
			{
				if (Status.FAILED.equals(Status.valueOf(maintenanceExecutionTarget.getMStatus())))
				{
					maintenanceExecutionTarget.setMStatus(newStatus);
					maintenanceExecutionFilteredTargets.add(maintenanceExecutionTarget);
				}
			}
		}
		// Called even when no target qualified. The job step then loops over nothing, and an empty
		// array is saved.
		updateTargetStatusInFleetOperationExecution(maintenanceExecutionFilteredTargets);
			}
	
	/**
	 * Slot 0 is excluded because its job is handled by updateFleetOperationJob. For a non-zero
	 * slot, the given execution id is resumed regardless of the status change.
	 */
	public void resumeFleetOperationJob(String jobExecutionId, int slotNumber) throws SQLException, PAFException
	{
		if (slotNumber != 0) {
			JobManager instance = JobManager.instance();
			instance.resumeJobExecution(getConnection(), jobExecutionId);
		}
	}
	
	/**
	 * Lists execution rows for a window, optionally narrowed by job execution id and status. Rows
	 * are converted in the order the procedure returns them.
	 */
	public List<FleetOperationActivityObj> getFleetOperationExecutions(String maintenanceWindowId,
			String jobExecutionId, String status) throws SQLException
			{
		List<FleetOperationActivityObj> maintenanceActivityExecutions = new ArrayList<FleetOperationActivityObj>();
		
		OracleCallableStatement cstmt = null;
		
		try
		{
			
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.get_maint_window_execution(?,?,?,?); "
							+ "END;");
			
			cstmt.setInt(1, getInt(maintenanceWindowId));
			cstmt.setString(2, jobExecutionId);
			cstmt.setString(3, status);
			cstmt.registerOutParameter(4, OracleTypes.ARRAY,
					"GP_CFW_MAINT_WIN_EXEC_OBJ_ARR");
			
			cstmt.execute();
			
			// The out parameter is a collection whose elements come back as STRUCTs of the
			// execution object type, hence the two casts.
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(4)).getArray();
			
			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;
				
				maintenanceActivityExecutions.add(FleetOperationActivityObj.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting Fleet Operation execution. " + se.getMessage());
			
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		
		return maintenanceActivityExecutions;
			}
	
	/**
	 * Filtered listing of execution detail rows. This overload takes eight arguments and returns a
	 * different type than the one-argument getFleetOperationExecutionDetails below, which
	 * updateFleetOperationJob uses.
	 */
	public List<FleetOperationActivityDetObj> getFleetOperationExecutionDetails(
			String jobExecutionId, String status, String name, String opType,
			String serviceType, String createdBy, Date timePeriodStart, Date timePeriodEnd)
			throws SQLException
			{
		// Null period bounds stay null and are bound as null; non-null ones are converted from
		// java.util.Date through their millisecond value.
		java.sql.Date timeStart=null;
		java.sql.Date timeEnd=null;
		if (!(null==timePeriodStart)) {
			timeStart = new java.sql.Date(timePeriodStart.getTime());
		}
		if (!(null==timePeriodEnd)) {
			timeEnd = new java.sql.Date(timePeriodEnd.getTime());
		}
		
		List<FleetOperationActivityDetObj> maintenanceActivityExecutionDetails = new ArrayList<FleetOperationActivityDetObj>();
		OracleCallableStatement cstmt = null;
		
		try
		{
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.get_maint_window_exec_list(?,?,?,?,?,?,?,?,?); "
							+ "END;");
			cstmt.setString(1, jobExecutionId);
			cstmt.setString(2, status);
			cstmt.setString(3, name);
			cstmt.setString(4, opType);
			cstmt.setString(5, serviceType);
			cstmt.setString(6, createdBy);
			cstmt.setDate(7, timeStart);
			cstmt.setDate(8, timeEnd);
			cstmt.registerOutParameter(9, OracleTypes.ARRAY,
					"GP_CFW_MAINT_WIN_DET_OBJ_ARR");
			
			cstmt.execute();
			
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(9)).getArray();
			
			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;
				
				maintenanceActivityExecutionDetails.add(FleetOperationActivityDetObj
						.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting Fleet Operation execution details. "
					+ se.getMessage());
			
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		
		return maintenanceActivityExecutionDetails;
			}
	
	/**
	 * Same packing as createFleetOperationExecution, but the array goes to
	 * delete_maint_window_exec. Which rows go is decided by the procedure from the fields each
	 * STRUCT carries.
	 */
	public void deleteFleetOperationExecution(List<FleetOperationActivityObj> maintWindowActivities)
			throws SQLException
			{
		OracleCallableStatement cstmt = null;
		
		try
		{
			ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor(
					"GP_CFW_MAINT_WIN_EXEC_OBJ_ARR", getConnection());
			STRUCT[] maintWindowActivityStructs = new STRUCT[maintWindowActivities.size()];
			
			int idx = 0;
			
			for (FleetOperationActivityObj obj : maintWindowActivities)
			{
				maintWindowActivityStructs[idx++] = FleetOperationActivityObj.toStruct(
						getConnection(), obj);
			}
			ARRAY array = new ARRAY(typeArrayDesc, getConnection(), maintWindowActivityStructs);
			
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.delete_maint_window_exec(?); " + "END;");
			
			cstmt.setARRAY(1, array);
			
			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in Creating Fleet Operation execution. " + se.getMessage());
			
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
			}
	
	/**
	 * Adds targets to an execution. Every target's status is overwritten with "SCHEDULED" before
	 * packing, and the caller's objects keep that change.
	 */
	public void addTargetToFleetOperationExecution(List<FleetOperationActivityTarget> targets)
			throws SQLException
			{
		OracleCallableStatement cstmt = null;
		
		try
		{
			ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor(
					"GP_CFW_MAINT_TGT_EXEC_OBJ_ARR", getConnection());
			STRUCT[] maintTargetStructs = new STRUCT[targets.size()];
			
			int idx = 0;
			
			for (FleetOperationActivityTarget obj : targets)
			{
				obj.setMStatus("SCHEDULED");
				
				maintTargetStructs[idx++] = FleetOperationActivityTarget.toStruct(
						getConnection(), obj);
			}
			ARRAY array = new ARRAY(typeArrayDesc, getConnection(), maintTargetStructs);
			
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.add_tgts_to_maint_window_exec(?); "
							+ "END;");
			
			cstmt.setARRAY(1, array);
			
			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in Adding targets to the Fleet Operation execution. "
					+ se.getMessage());
			
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
			}
	
	/**
	 * Job actions run before the rows are saved, so a failure in any action leaves all rows
	 * unsaved. Targets earlier in the list may already have been acted on. PAFException passes
	 * through without being logged here.
	 */
	public void updateTargetStatusInFleetOperationExecution(
			List<FleetOperationActivityTarget> targets) throws SQLException,
			PAFException
			{
		try
		{
			updateFleetOperationTargetJobs(targets);
			updateTargetDataInFleetOperationExecution(targets);
		}
		catch (SQLException se)
		{
			s_log.severe("Error in updating status of targets in maintenance window execution. "
					+ se.getMessage());
			
			throw se;
		}
			}
	
	/**
	 * Saves the targets exactly as given, with no job or procedure action. Use
	 * updateTargetStatusInFleetOperationExecution when the execution state must change too.
	 */
	public void updateTargetDataInFleetOperationExecution(
			List<FleetOperationActivityTarget> targets) throws SQLException,
			PAFException
			{
		OracleCallableStatement cstmt = null;
		
		try
		{
			ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor(
					"GP_CFW_MAINT_TGT_EXEC_OBJ_ARR", getConnection());
			
			STRUCT[] maintTargetStructs = new STRUCT[targets.size()];
			
			int idx = 0;
			
			for (FleetOperationActivityTarget obj : targets)
			{
				maintTargetStructs[idx++] = FleetOperationActivityTarget.toStruct(
						getConnection(), obj);
			}
			ARRAY array = new ARRAY(typeArrayDesc, getConnection(), maintTargetStructs);
			
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.update_tgts_in_maint_win_exec(?); "
							+ "END;");
			
			cstmt.setARRAY(1, array);
			
			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in updating status of targets in Fleet Operation execution. "
					+ se.getMessage());
			
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
			}
	
	/**
	 * For each target, it looks up the procedure execution behind the target's execution guid and
	 * suspends, resumes, stops or retries it according to the target's status. Targets in other
	 * statuses are skipped. A failure part-way leaves earlier targets already acted on.
	 */
	public void updateFleetOperationTargetJobs(List<FleetOperationActivityTarget> targets)
			throws PAFException, SQLException
			{
		// One procedure manager, bound to the current connection, serves the whole loop.
		ProcedureManager procMgr = ProcedureManagerFactory.instance(getConnection())
				.getManager();
		
		for (FleetOperationActivityTarget target : targets)
		{
			
			if (Status.SUSPENDED_USER.equals(Status.valueOf(target.getMStatus())))
			{
				// Suspension is skipped when the guid is null or equals "0" in any letter case.
				// The stop branch below checks against "00" instead.
				if ((null != target.getMExecutionGuid())
						&& (!target.getMExecutionGuid().equalsIgnoreCase("0")))
				{
					String pafExecutionId = getJobExecutionGuid(target.getMExecutionGuid());
					procMgr.suspendExecution(pafExecutionId);
				}
			}
			else if (Status.EXECUTING.equals(Status.valueOf(target.getMStatus())))
			{
				// Resume and retry perform the lookup and the call without a null or sentinel
				// check on the guid.
				String pafExecutionId = getJobExecutionGuid(target.getMExecutionGuid());
				procMgr.resumeExecution(pafExecutionId);
			}
			else if (Status.STOPPED.equals(Status.valueOf(target.getMStatus())))
			{
				if ((null != target.getMExecutionGuid())
						&& (!target.getMExecutionGuid().equalsIgnoreCase("00")))
				{
					String pafExecutionId = getJobExecutionGuid(target.getMExecutionGuid());
					procMgr.stopExecution(pafExecutionId);
				}
			}
			else if (Status.FAILURE_RETRIED.equals(Status.valueOf(target.getMStatus())))
			{
				String pafExecutionId = getJobExecutionGuid(target.getMExecutionGuid());
				procMgr.retryExecution(pafExecutionId);
			}
		}
			}
	
	/**
	 * Note the bind order: status goes to the fourth placeholder and targetName to the fifth, the
	 * reverse of the Java parameter order.
	 */
	public List<FleetOperationActivityTarget> getFleetOperationExecutionTargets(
			String maintenanceWindowId, int slotNumber, String jobExecutionId,
			String targetName, String status) throws SQLException
			{
		List<FleetOperationActivityTarget> maintenanceExecutionTargets = new ArrayList<FleetOperationActivityTarget>();
		
		OracleCallableStatement cstmt = null;
		
		try
		{
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.get_maint_window_exec_tgts(?,?,?,?,?,?); "
							+ "END;");
			cstmt.setInt(1, getInt(maintenanceWindowId));
			cstmt.setInt(2, slotNumber);
			cstmt.setString(3, jobExecutionId);
			cstmt.setString(4, status);
			cstmt.setString(5, targetName);
			cstmt.registerOutParameter(6, OracleTypes.ARRAY,
					"GP_CFW_MAINT_TGT_EXEC_OBJ_ARR");
			
			cstmt.execute();
			
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(6)).getArray();
			
			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;
				
				maintenanceExecutionTargets.add(FleetOperationActivityTarget
						.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting targets of the maintenance window execution. "
					+ se.getMessage());
			
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		
		return maintenanceExecutionTargets;
			}
	
	/**
	 * Same shape as getFleetOperationExecutionTargets but calls get_maint_tgts_executing. The job
	 * execution argument is fixed to the string "-1" instead of coming from the caller.
	 */
	public List<FleetOperationActivityTarget> getFleetOperationExecutionTargetsInProgress(
			String maintenanceWindowId, int slotNumber, String targetName, String status)
					throws SQLException
					{
		List<FleetOperationActivityTarget> maintenanceExecutionTargets = new ArrayList<FleetOperationActivityTarget>();
		
		OracleCallableStatement cstmt = null;
		
		try
		{
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.get_maint_tgts_executing(?,?,?,?,?,?); "
							+ "END;");
			cstmt.setInt(1, getInt(maintenanceWindowId));
			cstmt.setInt(2, slotNumber);
			cstmt.setString(3, "-1");
			cstmt.setString(4, status);
			cstmt.setString(5, targetName);
			cstmt.registerOutParameter(6, OracleTypes.ARRAY,
					"GP_CFW_MAINT_TGT_EXEC_OBJ_ARR");
			
			cstmt.execute();
			
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(6)).getArray();
			
			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;
				
				maintenanceExecutionTargets.add(FleetOperationActivityTarget
						.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting targets of the maintenance window execution. "
					+ se.getMessage());
			
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		
		return maintenanceExecutionTargets;
					}
	
	/**
	 * Same shape, but calls get_maint_tgts_pending with the job execution argument fixed to "-1".
	 */
	public List<FleetOperationActivityTarget> getFleetOperationExecutionTargetsPending(
			String maintenanceWindowId, int slotNumber, String targetName, String status)
					throws SQLException
					{
		List<FleetOperationActivityTarget> maintenanceExecutionTargets = new ArrayList<FleetOperationActivityTarget>();
		
		OracleCallableStatement cstmt = null;
		
		try
		{
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.get_maint_tgts_pending(?,?,?,?,?,?); "
							+ "END;");
			cstmt.setInt(1, getInt(maintenanceWindowId));
			cstmt.setInt(2, slotNumber);
			cstmt.setString(3, "-1");
			cstmt.setString(4, status);
			cstmt.setString(5, targetName);
			cstmt.registerOutParameter(6, OracleTypes.ARRAY,
					"GP_CFW_MAINT_TGT_EXEC_OBJ_ARR");
			
			cstmt.execute();
			
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(6)).getArray();
			
			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;
				
				maintenanceExecutionTargets.add(FleetOperationActivityTarget
						.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting targets of the maintenance window execution. "
					+ se.getMessage());
			
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		
		return maintenanceExecutionTargets;
					}
	
	/**
	 * Unlike the in-progress and pending variants, this one has no status argument, so the
	 * procedure takes five parameters and the out array is at index 5.
	 */
	public List<FleetOperationActivityTarget> getFleetOperationExecutionTargetsCompleted(
			String maintenanceWindowId, int slotNumber, String targetName)
					throws SQLException
					{
		List<FleetOperationActivityTarget> maintenanceExecutionTargets = new ArrayList<FleetOperationActivityTarget>();
		
		OracleCallableStatement cstmt = null;
		
		try
		{
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.get_maint_tgts_completed(?,?,?,?,?); "
							+ "END;");
			cstmt.setInt(1, getInt(maintenanceWindowId));
			cstmt.setInt(2, slotNumber);
			cstmt.setString(3, "-1");
			cstmt.setString(4, targetName);
			cstmt.registerOutParameter(5, OracleTypes.ARRAY,
					"GP_CFW_MAINT_TGT_EXEC_OBJ_ARR");
			
			cstmt.execute();
			
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(5)).getArray();
			
			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;
				
				maintenanceExecutionTargets.add(FleetOperationActivityTarget
						.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting targets of the Fleet Operation execution. "
					+ se.getMessage());
			
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		
		return maintenanceExecutionTargets;
					}
	
	/**
	 * Packs the targets as given and passes them to delete_tgts_in_maint_win_exec. Target statuses
	 * are not changed first.
	 */
	public void deleteTargetsInFleetOperationExecution(
			List<FleetOperationActivityTarget> targets) throws SQLException
			{
		OracleCallableStatement cstmt = null;
		
		try
		{
			ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor(
					"GP_CFW_MAINT_TGT_EXEC_OBJ_ARR", getConnection());
			
			STRUCT[] maintTargetStructs = new STRUCT[targets.size()];
			
			int idx = 0;
			
			for (FleetOperationActivityTarget obj : targets)
			{
				maintTargetStructs[idx++] = FleetOperationActivityTarget.toStruct(
						getConnection(), obj);
			}
			ARRAY array = new ARRAY(typeArrayDesc, getConnection(), maintTargetStructs);
			
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.delete_tgts_in_maint_win_exec(?); "
							+ "END;");
			
			cstmt.setARRAY(1, array);
			
			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in deleting targets in Fleet Operation execution. "
					+ se.getMessage());
			
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
			}
	
	/**
	 * Looks up job and execution guids for the given targets with a plain query. One bind
	 * placeholder is generated per target, so no guid is concatenated into the SQL text.
	 */
	public List<FleetOperationActivityTarget> getJobExecutionsForTarget(
			List<FleetOperationTarget> targets) throws SQLException
			{
		OraclePreparedStatement pstmt = null;
		OracleResultSet rset = null;
		String maintId = "";
		String targetGuids="";
		List<String> targetGuidValues = new ArrayList<String>();
			
		// one bind placeholder per target guid
		for (FleetOperationTarget target : targets) {
			targetGuids = targetGuids + "?,";
			targetGuidValues.add(target.getmTargetGuid());
			// Overwritten on each pass, so only the last target's fleet operation id is bound.
			// Targets from different operations in one call are matched against that single id.
			maintId=target.getMFleetOperationId();
		}
		
		
		List<FleetOperationActivityTarget> executionTargets = new ArrayList<FleetOperationActivityTarget>();
		if (!FleetOperationUtil.isNullOrEmpty(targetGuids)) {
			// Drops the trailing comma. Example: three targets give "?,?,?," and then "?,?,?". The
			// operation id binds to position 1 and the guids to positions 2 to 4.
			targetGuids = targetGuids.substring(0, targetGuids.length() - 1);
			try
			{
				pstmt = (OraclePreparedStatement) getConnection()
						.prepareStatement(
								"select MAINT_ID,target_guid,job_execution_guid,execution_guid "
								+ "FROM GP_CFW_MAINT_TGT_EXECUTIONS " + 
								"WHERE MAINT_ID = ? AND TARGET_GUID in ("+targetGuids+")");

				pstmt.clearParameters();
				pstmt.setString(1, maintId);
				int paramIdx = 2;
				for (String targetGuid : targetGuidValues) {
					pstmt.setString(paramIdx++, targetGuid);
				}
				rset = (OracleResultSet) pstmt.executeQuery();

				if (null != rset)
				{
					while (rset.next())
					{
						// Only the operation id, target guid, job execution guid and execution
						// guid come from the row. The other eight constructor arguments are null.
						FleetOperationActivityTarget prop = new FleetOperationActivityTarget(
								rset.getString("MAINT_ID"),
								rset.getString("target_guid"),
								null,
								null,
								rset.getString("job_execution_guid"), 
								rset.getString("execution_guid"), 
								null, 
								null, 
								null, 
								null, 
								null, 
								null);
						executionTargets.add(prop);
					}
				}
			}
			catch (SQLException se)
			{
				s_log.severe("Error in getting Fleet Operation target executions. "
						+ se.getMessage());
				throw se;
			}
			finally
			{
				JDBCUtil.close(pstmt, rset);
			}
		}
		return executionTargets;
			}
	
	
	/**
	 * Re-checked on every call, so once the stored connection is closed, later calls use the
	 * security context's connection. isClosed itself can throw SQLException.
	 */
	private Connection getConnection() throws SQLException
	{
		return (mConnection != null && !mConnection.isClosed()) ? mConnection
				: EMSecurityContext.getConnection();
	}
	
	/**
	 * The three filters are bound as strings exactly as given, including nulls. Metric rows come
	 * back as a GP_CFW_MAINT_WIN_MET_OBJ_ARR collection.
	 */
	public List<FleetOperationMetric> getFleetOperationExecutionMetrics(String timePeriod, String serviceType, String opType)
			throws SQLException
			{
		List<FleetOperationMetric> fleetOperationMetrics = new ArrayList<FleetOperationMetric>();

		OracleCallableStatement cstmt = null;

		try
		{

			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.get_maint_window_metrics(?,?,?,?); " + "END;");

			cstmt.setString(1, timePeriod);
			cstmt.setString(2, serviceType);
			cstmt.setString(3, opType);
			cstmt.registerOutParameter(4, OracleTypes.ARRAY, "GP_CFW_MAINT_WIN_MET_OBJ_ARR");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(4)).getArray();

			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;

				fleetOperationMetrics.add(FleetOperationMetric.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting Fleet Operation execution metrics. " + se.getMessage());

			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}

		return fleetOperationMetrics;
			}

	/**
	 * Same row type as the filtered details listing, but the period is an int and the procedure is
	 * get_mw_exec_chart_data.
	 */
	public List<FleetOperationActivityDetObj> getFleetOperationExecTimeData(int timePeriod, String status, String opType, String serviceType)
			throws SQLException
			{

		List<FleetOperationActivityDetObj> maintenanceActivityExecutionDetails = new ArrayList<FleetOperationActivityDetObj>();
		OracleCallableStatement cstmt = null;

		try
		{
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN EM_CFW_MW_MGMT.get_mw_exec_chart_data(?,?,?,?,?); END;");
			cstmt.setInt(1, timePeriod);
			cstmt.setString(2, status);	
			cstmt.setString(3, opType);
			cstmt.setString(4, serviceType);			
			cstmt.registerOutParameter(5, OracleTypes.ARRAY,
					"GP_CFW_MAINT_WIN_DET_OBJ_ARR");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(5)).getArray();

			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;

				maintenanceActivityExecutionDetails.add(FleetOperationActivityDetObj
						.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting Fleet Operation execution details. "
					+ se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return maintenanceActivityExecutionDetails;
			}
	
	/**
	 * Returns an empty list without touching the database when opStatus is non-null and is not
	 * "NOT ATTEMPTED" (case ignored). A null opStatus runs the query.
	 */
	public List<FleetOperationBacklogTarget> getFleetOperationTargetsNotAttempted(String serviceType, String operationType, String opStatus, String tenantName)
			throws SQLException, Exception
			{

		List<FleetOperationBacklogTarget> backlogTargets = new ArrayList<FleetOperationBacklogTarget>();
		OracleCallableStatement cstmt = null;
		// This guard is the reverse of the one in getFleetOperationTargetsAbortedOrFailed. With a
		// null opStatus both methods query, "NOT ATTEMPTED" reaches only this one, and any other
		// status reaches only the other.
		if (opStatus != null && !opStatus.equalsIgnoreCase("NOT ATTEMPTED"))
			return backlogTargets;
		

		try
		{
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN EM_CFW_MW_MGMT.get_bklog_targets_not_started(?,?,?,?,?); END;");
			cstmt.setString(1, serviceType);
			cstmt.setString(2, operationType);
			cstmt.setString(3, opStatus);	
			cstmt.setString(4, tenantName);
			cstmt.registerOutParameter(5, OracleTypes.ARRAY,
					"GP_CFW_MAINT_TGT_BKLOG_OBJ_ARR");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(5)).getArray();

			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;

				backlogTargets.add(FleetOperationBacklogTarget
						.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting Fleet Operation execution details. "
					+ se.getMessage());
			throw se;
		}
		catch (Exception e)
		{
			s_log.severe("Error in getting Fleet Operation execution details. "
					+ e.getMessage());
			throw e;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return backlogTargets;
			}
	
	/**
	 * Skips the database and returns an empty list only when opStatus equals "NOT ATTEMPTED"
	 * ignoring case. A null or any other status is sent to get_bklog_targets_failed.
	 */
	public List<FleetOperationBacklogTarget> getFleetOperationTargetsAbortedOrFailed(String serviceType, String operationType, String opStatus, String tenantName)
			throws SQLException, Exception
			{

		List<FleetOperationBacklogTarget> backlogTargets = new ArrayList<FleetOperationBacklogTarget>();
		OracleCallableStatement cstmt = null;
		if (opStatus != null && opStatus.equalsIgnoreCase("NOT ATTEMPTED"))
			return backlogTargets;

		try
		{
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN EM_CFW_MW_MGMT.get_bklog_targets_failed(?,?,?,?,?); END;");
			cstmt.setString(1, serviceType);
			cstmt.setString(2, operationType);
			cstmt.setString(3, opStatus);	
			cstmt.setString(4, tenantName);
			cstmt.registerOutParameter(5, OracleTypes.ARRAY,
					"GP_CFW_MAINT_TGT_BKLOG_OBJ_ARR");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(5)).getArray();

			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;

				backlogTargets.add(FleetOperationBacklogTarget
						.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting Fleet Operation execution details. "
					+ se.getMessage());
			throw se;
		}
		catch (Exception e)
		{
			s_log.severe("Error in getting Fleet Operation execution details. "
					+ e.getMessage());
			throw e;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return backlogTargets;
			}

	/**
	 * Returns the guid of each row in mgmt_current_availability whose CURRENT_STATUS is '1', in
	 * the order the database returns them.
	 */
	public List<String> getAllUpTargets()
	throws SQLException
{
OraclePreparedStatement pstmt = null;
OracleResultSet rset = null;
List<String> targetGuids = new ArrayList<String>();
String getOperationTypeForTarget = "select TARGET_GUID from mgmt_current_availability where CURRENT_STATUS = '1'";

try
{
	pstmt = (OraclePreparedStatement) getConnection()
			.prepareStatement(getOperationTypeForTarget);

	rset = (OracleResultSet) pstmt.executeQuery();

	if (null != rset)
	{
		while (rset.next())
		{
			targetGuids.add(rset.getString("TARGET_GUID"));
		}
	}
}
catch (SQLException se)
{
	s_log.severe("Error in getting the list of fleet operation targets which have not started execution. "
			+ se.getMessage());
	throw se;
}
finally
{
	JDBCUtil.close(pstmt, rset);
}
return targetGuids; 
}

/**
 * Sets IGNORE_ERROR to 'TRUE' for each selected target, matching on target guid, operation id, job
 * guid and job execution id. Each target is a separate update with no commit here. A failure stops
 * the loop, and earlier rows stay updated in the open transaction.
 */
public void suppressErrorsForSelectedTargets(List<FleetOperationBacklogTarget> selectedTargets) throws SQLException
{
	OraclePreparedStatement pstmt = null;
	try
	{
		String changeIgnoreStatus = "Update gp_cfw_maint_tgt_executions set IGNORE_ERROR='TRUE'"
				+ " WHERE TARGET_GUID=? and MAINT_ID=? and JOB_GUID=? and JOB_EXECUTION_GUID=?";

		for (FleetOperationBacklogTarget target : selectedTargets)
		{
			// Closes the previous pass's statement before preparing the next, so at most one is
			// open at a time. The finally block closes the last one.
			JDBCUtil.close(pstmt);
			pstmt = (OraclePreparedStatement) getConnection()
					.prepareStatement(changeIgnoreStatus);

			pstmt.clearParameters();
			pstmt.setString(1, target.getMTargetGuid());
			pstmt.setString(2, target.getMFleetOperationId());
			pstmt.setString(3, target.getMJobGuid());
			pstmt.setString(4, target.getMJobExecutionId());

			pstmt.executeUpdate();
		}
	}
	catch (SQLException se)
	{
		s_log.severe("Error in Creating Fleet Operation execution. " + se.getMessage());

		throw se;
	}
	finally
	{
		JDBCUtil.close(pstmt);
	}
}

	/**
	 * Packs per-target instance data into GP_CFW_MW_TGT_EXEC_DATA_ARR and sends it in one call to
	 * add_mw_exec_tgts_data.
	 */
	public void addFleetOperationTargetInstanceData(List<FleetOperationActTgtData> targetActivityData)
			throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor(
					"GP_CFW_MW_TGT_EXEC_DATA_ARR", getConnection());

			STRUCT[] targetActivityDataStructs = new STRUCT[targetActivityData.size()];

			int idx = 0;

			for (FleetOperationActTgtData obj : targetActivityData)
			{
				targetActivityDataStructs[idx++] = FleetOperationActTgtData.toStruct(
						getConnection(), obj);
			}
			ARRAY array = new ARRAY(typeArrayDesc, getConnection(), targetActivityDataStructs);



			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.add_mw_exec_tgts_data(?); " + "END;");



			cstmt.setARRAY(1, array);

			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in adding instance data for a fleet operation instance target. " + se.getMessage());

			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Reads schedules for one target, narrowed by operation and service type. instanceCount is
	 * passed to the procedure as given.
	 */
	public List<FleetOperationTargetSchedule> getTargetFleetOperationFutureSchedules(String targetGUID,
			String opType, String serviceType, int instanceCount) throws SQLException
	{
		List<FleetOperationTargetSchedule> fleetOpTargetSchedules = new ArrayList<FleetOperationTargetSchedule>();		
		OracleCallableStatement cstmt = null;

		try
		{
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN EM_CFW_MW_MGMT.get_target_ops_schedule(?,?,?,?,?); END;");
			cstmt.setString(1, targetGUID);
			cstmt.setString(2, opType);
			cstmt.setString(3, serviceType);
			cstmt.setInt(4, instanceCount);
			cstmt.registerOutParameter(5, OracleTypes.ARRAY,
					"GP_CFW_MAINT_TGT_SCH_OBJ_ARR");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(5)).getArray();

			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;

				fleetOpTargetSchedules.add(FleetOperationTargetSchedule.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting Fleet Operation target schedules. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return fleetOpTargetSchedules;
	}

	/**
	 * Same inputs and row type as getTargetFleetOperationFutureSchedules, but reads from
	 * get_target_ops_status. getTargetFleetOpsSchedules uses it for the previous runs.
	 */
	public List<FleetOperationTargetSchedule> getTargetFleetOperationStatus(String targetGUID,
			String opType, String serviceType, int instanceCount) throws SQLException
	{
		List<FleetOperationTargetSchedule> fleetOpTargetSchedules = new ArrayList<FleetOperationTargetSchedule>();		
		OracleCallableStatement cstmt = null;

		try
		{
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN EM_CFW_MW_MGMT.get_target_ops_status(?,?,?,?,?); END;");
			cstmt.setString(1, targetGUID);
			cstmt.setString(2, opType);
			cstmt.setString(3, serviceType);
			cstmt.setInt(4, instanceCount);
			cstmt.registerOutParameter(5, OracleTypes.ARRAY,
					"GP_CFW_MAINT_TGT_SCH_OBJ_ARR");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(5)).getArray();

			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;

				fleetOpTargetSchedules.add(FleetOperationTargetSchedule.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting Fleet Operation target schedules. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return fleetOpTargetSchedules;
	}
	
	/**
	 * Builds a map with keys "NEXT", "LAST_PREV" and "ALL_PREV", each followed by
	 * "_service_action". When both serviceType and opType are given, one key of each kind is made
	 * from them. Otherwise keys are built from each schedule's own service type and action.
	 */
	public Map<String, List<FleetOperationTargetSchedule>> getTargetFleetOpsSchedules(String targetGUID,
			String opType, String serviceType, int instanceCount) throws SQLException
	{
		Map<String, List<FleetOperationTargetSchedule>> targetFleetOpDataMap = new HashMap<String, List<FleetOperationTargetSchedule>>();

		// The future list is fetched with a count of 1 regardless of instanceCount. Only the
		// previous list uses the caller's count.
		List<FleetOperationTargetSchedule> fleetOpTargetFutureSchedules = getTargetFleetOperationFutureSchedules(
				targetGUID, opType, serviceType, 1);

		List<FleetOperationTargetSchedule> fleetOpTargetPreviousSchedules = getTargetFleetOperationStatus(
				targetGUID, opType, serviceType, instanceCount);

		// Changes the previous schedules' action data in place before they are mapped. Future
		// schedules are not filtered.
		filterTargetExecData(fleetOpTargetPreviousSchedules);

		if (!FleetOperationUtil.isNullOrEmpty(serviceType)
				&& !FleetOperationUtil.isNullOrEmpty(opType))
		{
			// Example: serviceType "S" and opType "P" give the keys NEXT_S_P, LAST_PREV_S_P and
			// ALL_PREV_S_P. A key is added only when its source list is non-empty.
			String mapKey = "_" + serviceType + "_" + opType;
			
			if (!fleetOpTargetFutureSchedules.isEmpty()) {
				targetFleetOpDataMap.put("NEXT" + mapKey,
						new ArrayList<FleetOperationTargetSchedule>(Arrays
								.asList(fleetOpTargetFutureSchedules.get(0))));
			}

			if (!fleetOpTargetPreviousSchedules.isEmpty()) {
				targetFleetOpDataMap.put("LAST_PREV" + mapKey,
						new ArrayList<FleetOperationTargetSchedule>(Arrays
								.asList(fleetOpTargetPreviousSchedules.get(0))));
				
				// ALL_PREV holds the same list object returned by the query, while NEXT and
				// LAST_PREV get new one-element lists.
				targetFleetOpDataMap.put("ALL_PREV" + mapKey,
						fleetOpTargetPreviousSchedules);
			}
		} 
		else 
		{
			// Every future schedule is put under its own key. A later schedule with the same
			// service type and action replaces an earlier one.
			for (FleetOperationTargetSchedule fleetOperationTargetSchedule : fleetOpTargetFutureSchedules) {
				String mapKey="NEXT_" + fleetOperationTargetSchedule.getMServiceType() 
						+ "_" + fleetOperationTargetSchedule.getMAction();
				
				targetFleetOpDataMap.put(mapKey,
						new ArrayList<FleetOperationTargetSchedule>(Arrays
								.asList(fleetOperationTargetSchedule)));
			}
			
			// Example: previous schedules A(S,P), B(S,P), C(S,Q) give LAST_PREV_S_P=[A],
			// ALL_PREV_S_P=[A,B], LAST_PREV_S_Q=[C] and ALL_PREV_S_Q=[C]. The first schedule seen
			// for a key becomes LAST_PREV, and every schedule is appended to ALL_PREV in list
			// order.
			for (FleetOperationTargetSchedule fleetOperationTargetSchedule : fleetOpTargetPreviousSchedules) {
				
				String mapKey="_" + fleetOperationTargetSchedule.getMServiceType() 
						+ "_" + fleetOperationTargetSchedule.getMAction();
				
				if(!targetFleetOpDataMap.keySet().contains("LAST_PREV" + mapKey)){
					targetFleetOpDataMap.put("LAST_PREV" + mapKey,
							new ArrayList<FleetOperationTargetSchedule>(Arrays
									.asList(fleetOperationTargetSchedule)));
				}
				
				if(targetFleetOpDataMap.keySet().contains("ALL_PREV" + mapKey)){
					
					targetFleetOpDataMap.get("ALL_PREV" + mapKey).add(fleetOperationTargetSchedule);
				}
				else
				{					
					targetFleetOpDataMap.put("ALL_PREV" + mapKey,
							new ArrayList<FleetOperationTargetSchedule>(Arrays
									.asList(fleetOperationTargetSchedule)));
				}
			}
		}
		return targetFleetOpDataMap;
	}	
	
	/**
	 * Replaces each schedule's action name-value data with the result of
	 * FleetOperationUtil.filterTargetInstanceData for that schedule's service type and action. The
	 * list's own objects are changed.
	 */
	public void filterTargetExecData(List<FleetOperationTargetSchedule> fleetOpTargetSchedules){
		
		for (FleetOperationTargetSchedule fleetOperationTargetSchedule : fleetOpTargetSchedules) {
			fleetOperationTargetSchedule.setMActionDataNVP(FleetOperationUtil
					.filterTargetInstanceData(fleetOperationTargetSchedule.getMServiceType(),
							fleetOperationTargetSchedule.getMAction(),
							fleetOperationTargetSchedule.getMActionDataNVP()));
		}
	}

	public void setTargetExecStatusToNA(String operationId)
			throws SQLException
	{
		OracleCallableStatement cstmt = null;

		try
		{
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.update_rem_tgts_to_na(?); "
							+ "END;");

			// The operation id goes through getInt, so a non-numeric id reaches
			// update_rem_tgts_to_na as 0.
			cstmt.setInt(1, getInt(operationId));

			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in Creating Fleet Operation execution. " + se.getMessage());

			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Packs execution detail objects into GP_CFW_MAINT_WIN_EXC_DET_ARR and creates them in one
	 * call.
	 */
	public void createFleetOperationExecutionDetail(List<FleetOperationInstanceDetObj> maintWindowActivityDetails) throws SQLException
	{
		OracleCallableStatement cstmt = null;

		try
		{
			ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor(
					"GP_CFW_MAINT_WIN_EXC_DET_ARR", getConnection());

			STRUCT[] maintWindowActivityDetStructs = new STRUCT[maintWindowActivityDetails.size()];

			int idx = 0;

			for (FleetOperationInstanceDetObj obj : maintWindowActivityDetails)
			{
				maintWindowActivityDetStructs[idx++] = FleetOperationInstanceDetObj.toStruct(getConnection(), obj);

			}
			ARRAY array = new ARRAY(typeArrayDesc, getConnection(), maintWindowActivityDetStructs);


			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN EM_CFW_MW_MGMT.create_maint_window_exec_det(?); END;");

			cstmt.setARRAY(1, array);

			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in Creating fleet operation execution details. " + se.getMessage());

			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Reads the detail rows of one window in the order the procedure returns them.
	 * updateFleetOperationJob takes the first row as the job to act on.
	 */
	public List<FleetOperationInstanceDetObj> getFleetOperationExecutionDetails(String maintenanceWindowId)
			throws SQLException
	{
		List<FleetOperationInstanceDetObj> maintenanceExecutionDetails = new ArrayList<FleetOperationInstanceDetObj>();

		OracleCallableStatement cstmt = null;

		try
		{

			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.get_maint_window_exec_det(?,?); "
							+ "END;");

			cstmt.setInt(1, getInt(maintenanceWindowId));
			cstmt.registerOutParameter(2, OracleTypes.ARRAY,
					"GP_CFW_MAINT_WIN_EXC_DET_ARR");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(2)).getArray();

			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;

				maintenanceExecutionDetails.add(FleetOperationInstanceDetObj.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting Fleet Operation execution details. "
					+ se.getMessage());

			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return maintenanceExecutionDetails;
	}

	/**
	 * Asks update_tgt_execution_status to recompute target statuses for one operation. Any
	 * exception, not only SQLException, is logged and rethrown.
	 */
	public void updateTgtExecutionStatusBasedOnJobStatus(String operationId)
			throws Exception
	{
		OracleCallableStatement cstmt = null;

		try
		{
			cstmt = (OracleCallableStatement) getConnection().prepareCall(
					"BEGIN " + "EM_CFW_MW_MGMT.update_tgt_execution_status(?); "
							+ "END;");

			cstmt.setInt(1, getInt(operationId));

			cstmt.execute();
		}
		catch (Exception se)
		{
			s_log.severe("Gen-Error in Updating the Tgt Execution status. " + se.getMessage());

			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	// Values that are not valid integers map to 0
	private int getInt(String value)
	{
		// Stays 0 when parsing fails. Example: "12" gives 12, while null, "abc", " 12" (parseInt
		// does not trim) and "3000000000" (beyond int range) all give 0.
		int result = 0;
		try
		{
			result = Integer.parseInt(value);
		}
		catch (Exception e)
		{
		}
		return result;
	}

	/**
	 * Maps a submission guid to its procedure execution guid through GC$PAF_ALL_EXECUTIONS. Being
	 * static, it uses the security context's connection and never the instance connection.
	 */
	public static String getJobExecutionGuid(String submissionGuid) throws SQLException {

		OraclePreparedStatement pstmt = null;
		OracleResultSet rset = null;
		// Returned unchanged when submissionGuid is null or empty, or when no row matches.
		String executionGuid = "";

		try
		{
			if (!FleetOperationUtil.isNullOrEmpty(submissionGuid))
			{
				pstmt = (OraclePreparedStatement) EMSecurityContext.getConnection()
						.prepareStatement(
								"select EXECUTION_GUID "
								+ " from GC$PAF_ALL_EXECUTIONS where submission_guid=? ");

				pstmt.clearParameters();
				pstmt.setString(1, submissionGuid);
				rset = (OracleResultSet) pstmt.executeQuery();

				if (null != rset)
				{
					// With several matching rows, the last one read wins. The query has no ORDER
					// BY, so which row that is depends on the database.
					while (rset.next())
					{
						executionGuid = rset.getString("EXECUTION_GUID");
					}
				}
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting execution guid " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(pstmt, rset);
		}
		return executionGuid;
	}
}
