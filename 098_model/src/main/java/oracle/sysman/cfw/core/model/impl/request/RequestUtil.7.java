package oracle.sysman.cfw.core.model.impl.request;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sql.ARRAY;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepName;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCdpUtil;

/**
 * Static helpers that read request execution data and step trees, and that
 * update request schedules and status.
 */
public class RequestUtil
{

	private static 	Integer CENT_PERCENT = Integer.valueOf(100);
	private static Integer  ZERO = Integer.valueOf(0);
	private static int REQ_PROC_SHELL_NO_OF_STEPS = 5;
	/**
	 * This method get the execution step details for reqId from CfwRequestActionLog table and then prepares the steps from the procedure shell if via_rpe flag is 1.
	 * @param reqId The ID of the request for which we want to get the step details.
	 * @return reqExecData
	 * @throws Exception
	 */

	public static RequestExecutionData getReqExecutionData(int reqId) throws Exception
	{
		// The inline view picks the highest request_exec_id per request, so only the latest
		// execution is read. The (+) outer joins keep action rows that have no log rows, so
		// step_id can be null on a row.
		String sql = "select st.name as service_type_name, re.request_id, re.executable_type, re.submission_guid, re.service_config_ref, re.request_completion_percentage "
		+ ", ra.action_name as submission_name,  rl.step_id, rl.step_name, rl.step_log, rl.parent_step_id, ra.executable_status, req.STATUS as request_status, req.via_rpe "
		+ " from CFW_SERVICE_TYPES st, CFW_REQUEST_EXECUTION re, CFW_REQUEST_ACTION_DATA ra, CFW_REQUEST_ACTION_LOG rl, CFW_REQUESTS req, " 
		+ " (select max(rem.request_exec_id) as exec_id, rem.request_id from CFW_REQUEST_EXECUTION rem group by rem.request_id) ex "
		+ " where re.request_id = ex.request_id and re.request_exec_id = ex.exec_id and "
		+ " ra.request_id = re.request_id and ra.request_exec_id = re.request_exec_id and "
		+ " ra.request_action_id = rl.request_action_id(+) and ra.request_id = rl.request_id(+) "
		+ " and re.request_id = req.request_id and st.service_type_id = req.service_type_id and req.request_id=? order by rl.request_action_log_id";

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		RequestExecutionData reqExecData=null;
		RequestExecutionStepData stepData=null;
		List<RequestExecutionStepData> steps = new ArrayList<RequestExecutionStepData>();
		String submissionGuid = null;
		String configGuid = null;
		String submissionName = null;
		String stepId = null;
		String stepName = null;
		String stepLog =  null;
		String parentStepId =  null;
		String status =  null;
		int completionPercentage=0;
		String requestStatus = null;
		Date beginDate=null;
		Date endDate=null;
		String executableType = null;
		String serviceType = null;
		Date beginDateAdj =null;
		Date endDateAdj= null;
		Boolean usedRpe = true;

		try
		{
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, reqId);
			rs = ps.executeQuery();
			boolean flagSet = false;
			ProcedureExecutionInfo info = null;
			List<ProcedureExecutionInfo> infoList = null;
			while(rs.next())
			{
				submissionGuid = rs.getString("submission_guid");
				configGuid =  rs.getString("service_config_ref");
				submissionName = rs.getString("submission_name");
				stepId = rs.getString("step_id");
				stepName = rs.getString("step_name");
				stepLog = rs.getString("step_log");
				parentStepId = rs.getString("parent_step_id");
				status = rs.getString("executable_status");
				completionPercentage = rs.getInt("request_completion_percentage");
				requestStatus = rs.getString("request_status");
				executableType = rs.getString("executable_type");
				serviceType = rs.getString("service_type_name");
				int rpeFlag = rs.getInt ("via_rpe");
				usedRpe = (rpeFlag==1)?true:false;
				if(usedRpe)
				{
					// The procedure root is looked up again for every row. getStepRoot returns
					// null when no execution is found, and root.getChildren() would then throw.
					StepState root = getStepRoot(submissionGuid);				
					List<StepState> childSteps = root.getChildren();
	
					if(childSteps != null)
					{
						for(StepState stepState : childSteps)
						{
							// The first child of the procedure root whose name equals the logged
							// step name supplies the dates and overrides the database status. When
							// no child matches, beginDate and endDate keep the values from the
							// previous row, because they are never reset inside the loop.
							if(stepState.getStep().getName().equals(stepName))
							{
								beginDate = stepState.getStartTime();
								endDate   = stepState.getEndTime();
								status    = stepState.getStatus().getString();
								break;
							}
						}//End of for
					}
					// Rows from the outer join that carry no log step have a null or blank
					// step_id. They still set the request-level fields above, but they add no
					// step.
					if(stepId!=null && !stepId.trim().isEmpty() )
					{	
						stepData = new RequestExecutionStepDataImpl(stepId, RequestStepName.getRequestStepNameEnum(stepName),
								RequestStepName.getRequestStepNameEnum(stepName).getDisplayName(),
								stepLog, "", beginDate, endDate, status, false);
						steps.add(stepData);
					}	
				}
			}//End of while


			List<RequestExecutionStepData> handlerSteps =  null;
			List<RequestExecutionStepData> finalSteps = new ArrayList<RequestExecutionStepData>();
			StepState stepRoot = null;
			RequestManager requestMgr = RequestManagerFactory.getInstance().getRequestManager();
			RequestDetails reqDetails = requestMgr.fetchRequest(reqId);
			if(usedRpe)
			{
				// submissionGuid and usedRpe hold the values of the last row read. When the query
				// returns no rows, usedRpe keeps its initial true and submissionGuid stays null.
				stepRoot = getStepRoot(submissionGuid);
				List<StepState> childSteps = stepRoot.getChildren();
				for(StepState child: childSteps)
				{
					// The first child of the procedure root is chosen as the parent of the handler
					// steps: a job action that was not skipped, or any DP action. When neither
					// exists, stepRoot stays the procedure root.
					if((child.getStep().getName().equalsIgnoreCase("CfwRequestJobAction") && child.getStatus() != Status.SKIPPED) || child.getStep().getName().equalsIgnoreCase("CfwRequestDPAction") )
					{
						stepRoot = child;
						break;
					}					
				}
				boolean invokerCommandExecuted = false;
				// The logged steps are copied in order up to and including the invoker command.
				// Handler steps are added only when that command was reached. After them comes
				// only the post-process command, so logged steps between the two are left out.
				for(RequestExecutionStepData rESD : steps)
				{
					finalSteps.add(rESD);
					if(rESD.getStepName().equals(RequestStepName.CfwRequestJobInvokerCommand))
					{
						invokerCommandExecuted = true;
						break;
					}
				}
				if(invokerCommandExecuted)
					{
						handlerSteps = getHandlerSteps(reqDetails, submissionGuid, executableType, stepRoot, serviceType, reqId);
						finalSteps.addAll(handlerSteps);
					}

				for(RequestExecutionStepData rESD : steps)
				{					
					if(rESD.getStepName().equals(RequestStepName.CfwRequestPostProcessCommand))
					{
						finalSteps.add(rESD);
						break;
					}
				}
			}
			else
			{
				//Add the substeps of each handler step.
				handlerSteps = getHandlerSteps(reqDetails, submissionGuid, executableType, stepRoot, serviceType, reqId);
				if (handlerSteps != null)
				{
					for (RequestExecutionStepData directStepData : handlerSteps)
					{
						// Without RPE, the top-level handler steps are flattened: only their
						// children are shown.
						finalSteps.addAll(directStepData.getChildren());
					}
				}

			}
			// When handler steps exist, the status of the last one replaces the status taken from
			// the logged rows.
			if (handlerSteps != null && !handlerSteps.isEmpty())
			{
				RequestExecutionStepData last = handlerSteps.get(handlerSteps.size()-1);
				status =last.getStatus();
			}
			// flagSet is always false here, so the result object is always built, even when the
			// query returned no rows.
			if ( !flagSet)
			{
				reqExecData = new RequestExecutionDataImpl(reqId, submissionGuid, submissionName, configGuid, status, finalSteps, RequestStatus.getRequestStatusFromString(requestStatus));
				flagSet = true;
			}

			if(reqExecData != null)
			    {
				    ((RequestExecutionDataImpl) reqExecData).setCompletionPercentage(completionPercentage==0?getDefaultCompletionPercentage(reqExecData):completionPercentage);
			    }
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
		return reqExecData;

	}

    /**
     * This method get the handlerSteps for the request from the procedure shell.
     * @param reqDetails request Details for which we have to get the shell steps
     * @param submissionGuid to get the procedure shell details, i.e. Parent procedure step.
     * @param executableType to decide whethere it is cp step or dp step so that shell details can be fetched accordingly.
     * @param stepRoot the parent procedure step for the handler's step.
     * @param serviceType to get the service specific implementation of getting steps from the shell.
     * @param reqId the request ID.
     * @return handlerSteps
     * 
     */
	private static List<RequestExecutionStepData> getHandlerSteps(RequestDetails reqDetails, String submissionGuid, String executableType, StepState stepRoot, String serviceType, int reqId)
	{
		List<RequestExecutionStepData> handlerSteps = null;
		RequestHandler handler = null;
		try
		{
			Connection conn = CfwContext.getContext().getConnection();
			ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
			ProcedureExecutionManager exeMgr = factory.getExecutionManager();
			if("DP".equalsIgnoreCase(executableType))
			{
				// A DP step with no embedded execution has nothing to drill into, so only a
				// summary of the failed children of the submission's root is returned.
				String embExecGuid =  stepRoot.getEmbeddedExecutionGUID();
				if(embExecGuid == null)
					return getHandlerStepSummaryForFailed(submissionGuid);
				List<StepState> dpSteps = CfwCdpUtil.fetchPrimaryExecutionSteps(stepRoot);
				if(dpSteps != null && !dpSteps.isEmpty() && null != embExecGuid)
				{
					// When the DP has primary execution steps, the handler is given the embedded
					// execution's GUID and root instead of those of the submission.
					submissionGuid = embExecGuid;
					ProcedureExecution embeddedProc = exeMgr.getExecution(submissionGuid);
					StepState embeddedProcRoot = embeddedProc.getExecutionRoot();
					stepRoot = embeddedProcRoot;
				}
			}
			handler = (RequestHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.REQUEST, serviceType));				
			handlerSteps = handler.getExecutionSteps(reqDetails, submissionGuid, executableType, stepRoot);
		}
		catch(Exception pafe)
		{
			pafe.printStackTrace();
		}
		return handlerSteps;
	}

	private static List<RequestExecutionStepData> getHandlerStepSummaryForFailed(String submissionGuid)
	{
		List<RequestExecutionStepData> handlerSteps  = new ArrayList<RequestExecutionStepData>();
		StepState stepRoot = getStepRoot(submissionGuid);
		String stepName = LocalizeUtil.getLocalizedString("CORE_PROCESS", "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
		Date startDate = null;
		Date endDate = null;
		String log = LocalizeUtil.getLocalizedString("NO_LOG_AVAILABLE", "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
		List<RequestExecutionStepData> children = new ArrayList<RequestExecutionStepData>();
		// startDate and endDate end up as the times of the last failed child. They stay null when
		// no child failed.
		for(StepState child : stepRoot.getChildren())
		{
			if(child.getStatus() == Status.FAILED)
			{
				String childStepName = child.getStep().getName();
				if(child.getStep().getName().equalsIgnoreCase("CfwRequestJobAction"))
					childStepName = LocalizeUtil.getLocalizedString("REQ_LOG_STEP_EXECUTABLE_JOB", "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
				else if(child.getStep().getName().equalsIgnoreCase("CfwRequestDPAction"))
					childStepName = LocalizeUtil.getLocalizedString("REQ_LOG_STEP_EXECUTABLE_DP", "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
				RequestExecutionStepData childStepData = new RequestExecutionStepDataImpl(child.getGUID(), RequestStepName.getRequestStepNameEnum(child.getStep().getName()), childStepName, log, "", child.getStartTime(), child.getEndTime(), child.getStatus().getString(), false);
				children.add(childStepData);
				startDate = child.getStartTime();
				endDate = child.getEndTime();
			}
		}
		// The summary node has no step-name enum; its status comes from the procedure root.
		RequestExecutionStepData stepData = new RequestExecutionStepDataImpl(stepRoot.getGUID(), null, stepName, log, "", startDate, endDate, stepRoot.getStatus().getString(), false);
		((RequestExecutionStepDataImpl)stepData).setChildren(children);
		handlerSteps.add(stepData);
		return handlerSteps;
	}


	 /**
	  * Uses the first execution found for the submission. Any failure, or a missing execution,
	  * yields null.
	  */
	 private static StepState getStepRoot(String submissionGuid)
	 {
		 StepState root = null;
		 try
		 {			 
				ProcedureExecutionInfo info = null;
				Connection conn = CfwContext.getContext().getConnection();
				ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
				ProcedureExecutionManager exeMgr = factory.getExecutionManager();
				List<ProcedureExecutionInfo> infoList = exeMgr.getExecutionInfosBySubmissionID(submissionGuid);
				if(infoList != null && !infoList.isEmpty())
				{
					// Only the first execution info is used when a submission has several.
					info = infoList.get(0);
					if(info != null)
					{
						ProcedureExecution proc = exeMgr.getExecution(info.getGUID());
						if(proc != null)
							root = proc.getExecutionRoot();
					}
				}
				
		 }
		 catch(Exception pafe)
		 {
			 pafe.printStackTrace();
		 }
		 return root;
	 }

    
	   /**
	    * This method return the default completionPercent
	    * @param requestExecutionData
	    * @return
	    */
		private static Integer getDefaultCompletionPercentage(RequestExecutionData requestExecutionData){
			   if(RequestStatus.SUCCESS.equals(requestExecutionData.getRequestStatus())){
				    return RequestUtil.CENT_PERCENT;
			   }
			   else if(null != requestExecutionData.getStepsData() && requestExecutionData.getStepsData().size()> 0){
				     // Worked number: the count of steps minus one, times 100, divided by the five
				     // shell steps, in integer arithmetic. Three steps give 2*100/5 = 40, and one
				     // step gives 0. Seven or more steps give a value above 100, because nothing
				     // caps it.
				     return (requestExecutionData.getStepsData().size()-1)* RequestUtil.CENT_PERCENT.intValue()/RequestUtil.REQ_PROC_SHELL_NO_OF_STEPS;
			   }
			   else return RequestUtil.ZERO;
			}
	
    /**
     * This method us used to Update the Request Schedule in cfw_requests table
     * @param requestId The ID of the request for which schedule needs to be updated.
     * @param sch The schedule object for the request.
     * @throws Exception
     */	
	public static void updateRequestSchedule(int requestId, Schedule sch) throws Exception
	{
		String sql = "update cfw_requests set  begin_date = ? , timezone = ?, last_modified_date = mgmt_global.SYSDATE_UTC(),  last_modified_by = ? where request_id = ?";
		String aSql = "update cfw_request_action_data set scheduled = ?, timezone = ? where request_id = ? ";
		Connection conn = null;
		PreparedStatement ps = null;
		String user = null;
		Timestamp beginDate = null;
		TimeZone tz = null;		
		Timestamp lastmodifieddate = null;
		TimeZone tzUtc = TimeZone.getTimeZone("UTC");
		Date dateInUserTimeZone = null;
		String dateInUserTimeZoneStr = null;
		try
		{
			beginDate = sch.getStartTime();
			if(beginDate != null)
			{
				dateInUserTimeZone = new Date(beginDate.getTime());
				// The formatted string is built but never written.
				SimpleDateFormat sf =  new SimpleDateFormat("dd-MMM-yy HH:mm:ss", NLSUtil.getClientLocale());
				dateInUserTimeZoneStr = sf.format(dateInUserTimeZone);
			}
			tz = sch.getTimeZoneInfo()!=null?sch.getTimeZoneInfo().getJavaTimeZone() :null;
			
			if(beginDate == null)
				beginDate = new Timestamp(Calendar.getInstance(Locale.getDefault()).getTimeInMillis());
			if(tz==null)
				tz = Calendar.getInstance(Locale.getDefault()).getTimeZone();
			// This branch never runs, because beginDate was already defaulted to the current time.
			if(beginDate== null)
				beginDate = new Timestamp(Calendar.getInstance(tz, Locale.getDefault()).getTimeInMillis());
			
			conn = CfwContext.getContext().getConnection();
			user = CfwContext.getContext().getUserName();
			// The request row stores the start time as UTC, while the action data below stores it
			// in the schedule's own time zone. The same instant is written twice with different
			// calendars, so the two stored values can differ.
			Calendar cal =new GregorianCalendar(tzUtc, Locale.getDefault());
			ps = conn.prepareStatement(sql);
			ps.setTimestamp(1, beginDate, cal);
			ps.setString(2, tz.getID());
			ps.setString(3, user);
			ps.setInt(4, requestId);
			ps.executeUpdate();
			// The first statement is closed before ps is reused. The finally block closes only the
			// second one.
			JDBCUtil.close(ps);
			cal =new GregorianCalendar(tz, Locale.getDefault());
			ps = conn.prepareStatement(aSql);
			ps.setTimestamp(1, beginDate, cal);
			ps.setString(2, tz.getID());
			ps.setInt(3, requestId);
			ps.executeUpdate();
		}
		finally
		{
			JDBCUtil.close(ps);
		}
	}


    /**
     * This method is used to update the request status to given status.
     * @param requestId The request ID for which the status has to updated.
     * @param newStatus The status to set on the request.
     * @throws Exception
     */
	public static void updateRequestStatus(int requestId, RequestStatus newStatus) throws Exception

	{
		List<Integer> reqIds = new ArrayList<Integer>();
		reqIds.add(requestId);
		updateRequestStatus(reqIds, newStatus);		
	}
	
	public static void updateRequestStatus(List<Integer> requestIds, RequestStatus newStatus) throws CfwException
	{
		// The ids are bound as one CFW_NUMBER_ARRAY, so any number of requests is updated in a
		// single statement. The status is stored as the enum name.
		String sql = "update cfw_requests set status = ? ,  last_modified_date =  mgmt_global.SYSDATE_UTC(),  last_modified_by = ?  where request_id in (select column_value from table(?))";
		PreparedStatement ps = null;
		Connection conn = null;
		String user = null;
		
		try
		{
			// A null status is ignored without any update.
			if(newStatus != null)
			{
				conn = CfwContext.getContext().getConnection();
				user = CfwContext.getContext().getUserName();
				ps = conn.prepareStatement(sql);
				ps.setString(1, newStatus.name());
				ps.setString(2, user);
				ARRAY reqARRAY = JDBCUtil.getArray(conn, "CFW_NUMBER_ARRAY", requestIds.toArray(new Integer[0]));
				ps.setArray(3, reqARRAY);
				ps.executeUpdate();
			}
		}
		catch(SQLException e)
		{
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(ps);
		}
	}

    
    /**
     * Builds a name from the instance's target name and the action name, or from
     * the action name and the service type when there is no target name.
     * @param actionName
     * @param svcType
     * @param inst
     * @return 
     */
	public static String getFormattedName(String actionName, String svcType, CfwServiceInstance inst)
	{	
		String name = null;
		String instanceName = null ;
		if(inst != null)
			instanceName = inst.getTargetName();
		// A null instance, or one with no target name, falls back to the action name followed by
		// the service type.
		if(instanceName != null)
		{
			name = instanceName+"_"+actionName;
		}
		else
			name=actionName+"_"+svcType;
		return name;
	}

    /**
     * This operation gets the action name of the request from the database.
     * @param conn
     * @param reqId
     * @return
     */
	
	public static String getRequestActionName(Connection conn, int reqId) throws Exception
	{
		String sql = "select ra.action_name from cfw_requests r, cfw_actions ra "  
						+ " where r.request_id = ? and ra.action_id = r.service_action_id and "  
						+ " ra.service_type_id = r.service_type_id";
		PreparedStatement ps = null;
		ResultSet rs = null;
		String actionName = "";
		
		try
		{
			// -1 means no request, and the result is the empty string. When several rows match,
			// the last action name read wins.
			if(reqId != -1)
			{
				ps = conn.prepareStatement(sql);
				ps.setInt(1, reqId);
				rs = ps.executeQuery();
				while(rs.next())
				{
					actionName = rs.getString(1);		
				}
			}
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}	
		return actionName;
	}
	
	
}
