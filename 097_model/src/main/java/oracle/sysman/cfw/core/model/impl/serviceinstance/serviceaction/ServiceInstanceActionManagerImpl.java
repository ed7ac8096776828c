/*
 * Runs batch actions against service instances on top of the generic action manager, and lists the
 * batch operations already submitted. getAllServiceActionDetails reads one joined query and folds
 * its rows into one details object per operation, each with a map of target status counts.
 * createContext looks up the request action, its executable and template configuration through
 * getBatchOpContext, attaches the chosen service instances and runs the service type's handler.
 * The overriding processSubmission then saves the base configuration, records the batch execution
 * and submits one cloned execution per instance. deleteExecution and rescheduleAction first call
 * the inherited operations and then update the batch tables.
 */
package oracle.sysman.cfw.core.model.impl.serviceinstance.serviceaction;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.jbo.domain.Date;
import oracle.sql.ARRAY;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.batchop.command.CfwBatchPostDynStepCommand;
import oracle.sysman.cfw.core.model.batchop.command.CfwBatchPreDynStepCommand;
import oracle.sysman.cfw.core.model.batchop.command.CfwInitializeBatchCommand;
import oracle.sysman.cfw.core.model.impl.action.CfwActionImpl;
import oracle.sysman.cfw.core.model.impl.action.CfwActionManagerImpl;
import oracle.sysman.cfw.core.model.impl.action.CfwActionStatusImpl;
import oracle.sysman.cfw.core.model.impl.batchop.CfwBatchOpUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestActionImpl;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatusEnum;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.AbstractActionSourceHandler;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationStatus;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwGenericEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifierImpl;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.CfwServiceInstanceFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.handler.AbstractServiceInstanceActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.CfwServiceActionDetails;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.ServiceInstanceActionContext;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.ServiceInstanceActionManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwDateUtil;
import oracle.sysman.emInternalSDK.core.ppc.job.PpcInternalJobManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwJobUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/**
 * <p>
 * ServiceInstanceActionManagerImpl implements the External interface
 * <code>ServiceInstanceActionManager</code>
 * 
 * 
 * @see ServiceInstanceActionManager, CfwActionManager
 */
public class ServiceInstanceActionManagerImpl extends
		CfwActionManagerImpl implements ServiceInstanceActionManager {
	/**
	 * Shared by the listing, date formatting and per-instance submission code to log warnings;
	 * failures logged here are not otherwise reported to the caller.
	 */
	private Logger logger = Logger
			.getLogger(ServiceInstanceActionManagerImpl.class);

	/**
	 * Returns one entry per batch operation that has at least one unarchived target. Grouping
	 * depends on the query's ORDER BY on the operation id, which keeps all rows of one operation
	 * next to each other. The loop starts a new entry whenever the id changes and otherwise only
	 * adds that row's status count. Any failure reaches the caller as a SQLException.
	 */
	@SuppressWarnings("deprecation")
	public List<CfwServiceActionDetails> getAllServiceActionDetails(
			Connection conn) throws SQLException {

		// Assigned only once the query has run, so a normal return always yields a list, possibly
		// empty.
		List<CfwServiceActionDetails> actionList = null;
		// Carries the entry of the operation being read across loop iterations, so later rows of
		// the same operation can add to its status map.
		CfwServiceActionDetails details = null;
		
		// T unions two branches. Operations with USE_REQUEST = 0 take each target's status
		// straight from CFW_BATCH_TGT_ASSOC and have a NULL request id. Operations with
		// USE_REQUEST = 1 go through cfw_batch_req_assoc to cfw_requests, so their per-target
		// status is the request's status. B counts rows per operation and status. The outer select
		// adds the overall status and the completed and scheduled times from CFW_BATCH_EXEC, drops
		// archived targets and uses DISTINCT to collapse the repeats that the joins produce.
		String sql = "With T as (select bo.submission_guid,bo.OP_ID,bsch.OP_SCH_ID, bo.OP_NAME, bo.op_desc, bo.created_by, bo.created_date as created_date_utc, 'false' as tracked_by_request,  sy.name as service_internal_name, se.default_name as svc_type_def_name, rae.default_name as action_type_def_name, rae.isdlf as action_dlf, rae.subsystem as action_subsys, se.default_description as svc_type_def_desc, se.isdlf as svc_type_isdlf,  se.resource_bundle as svc_type_rsc_bundle,se.name_rsrc_id as svc_type_name_rsc, se.desc_rsrc_id as svc_type_desc_rsc, se.subsystem as svc_type_subsys,  ba.action_name, rae.NAME_RSRC_ID AS ACTIONNAME_RSRCID,rae.RESOURCE_BUNDLE AS ACTIONNAME_RB, ba.action_id, ba.category as action_category,  bsch.begin_date as start_date_in_utc, bsch.timezone, bsch.frequency as sch_frequency, bsch.interval as sch_interval,  bt.target_guid, bt.target_name, bt.target_type, bt.status as op_status_on_tgt, NULL as request_id, bt.is_archived  from CFW_BATCH_OPERATION bo, CFW_BATCH_SCHEDULE bsch, cfw_service_types sy, cfw_entity_metadata se, cfw_actions ba, cfw_entity_metadata rae,  CFW_BATCH_TGT_ASSOC bt  where bo.USE_REQUEST = 0 and bo.op_id = bt.op_id and     bsch.op_id = bo.op_id and bo.service_type_id = sy.service_type_id and sy.metadata_id = se.entity_metadata_id and     bo.service_action_id = ba.action_id and bo.service_type_id = ba.service_type_id and ba.metadata_id = rae.entity_metadata_id union  select bo.submission_guid,bo.OP_ID,bsch.OP_SCH_ID, bo.OP_NAME, bo.op_desc, bo.created_by, bo.created_date as created_date_utc, 'true' as tracked_by_request,  sy.name as service_internal_name, se.default_name as svc_type_def_name, rae.default_name as action_type_def_name, rae.isdlf as action_dlf, rae.subsystem as action_subsys, se.default_description as svc_type_def_desc, se.isdlf as svc_type_isdlf,  se.resource_bundle as svc_type_rsc_bundle,se.name_rsrc_id as svc_type_name_rsc, se.desc_rsrc_id as svc_type_desc_rsc, se.subsystem as svc_type_subsys,  ba.action_name, rae.NAME_RSRC_ID AS ACTIONNAME_RSRCID,rae.RESOURCE_BUNDLE AS ACTIONNAME_RB, ba.action_id, ba.category as action_category,  bsch.begin_date as start_date_in_utc, bsch.timezone, bsch.frequency as sch_frequency, bsch.interval as sch_interval,  bt.target_guid as op_target_guid, bt.target_name as op_target_name, bt.target_type as op_target_type, bt.status as op_status_on_tgt, bt.request_id, bt.is_archived  from CFW_BATCH_OPERATION bo, CFW_BATCH_SCHEDULE bsch, cfw_service_types sy, cfw_entity_metadata se, cfw_actions ba, cfw_entity_metadata rae,  (select bt.op_id, bt.target_name, bt.target_type, bt.target_guid, bt.is_archived, r.request_id, r.request_name, r.status  from  CFW_BATCH_TGT_ASSOC bt,cfw_batch_req_assoc br, cfw_requests r  where br.batch_tgt_assoc_id = bt.batch_tgt_assoc_id and br.request_id = r.request_id ) bt  where  bo.USE_REQUEST = 1 and bo.op_id = bt.op_id and     bsch.op_id = bo.op_id and bo.service_type_id = sy.service_type_id and sy.metadata_id = se.entity_metadata_id and     bo.service_action_id = ba.action_id and bo.service_type_id = ba.service_type_id and ba.metadata_id = rae.entity_metadata_id),b AS (select T.OP_ID,T.op_status_on_tgt, count(T.op_status_on_tgt) as statuscount from T GROUP BY T.op_id, T.op_status_on_tgt)     SELECT DISTINCT e.EXECUTABLE_STATUS as overallstatus,t.svc_type_def_name, t.svc_type_subsys,t.svc_type_isdlf, t.action_type_def_name,t.action_dlf,t.action_subsys, t.timezone,e.completed,t1.created_date,e.SCHEDULED as scheduled_date,t.svc_type_name_rsc,t.svc_type_rsc_bundle,t.submission_guid,t.sch_frequency,t.sch_interval,t.start_date_in_utc,t.ACTIONNAME_RSRCID,t.ACTIONNAME_RB,B.OP_ID,T1.OP_NAME,T1.CREATED_BY,ST.NAME AS SERVICETYPE, B.op_status_on_tgt, B.statuscount,T.ACTION_NAME FROM CFW_BATCH_EXEC e,T,CFW_BATCH_OPERATION T1,B,CFW_SERVICE_TYPES ST,cfw_entity_metadata se WHERE  e.op_id=t.op_id and T.OP_ID=T1.OP_ID AND T1.OP_ID = B.OP_ID AND ST.SERVICE_TYPE_ID=T1.SERVICE_TYPE_ID AND se.entity_metadata_id=ST.METADATA_ID AND t.is_archived = 0 order by B.OP_ID desc";
		
		
		

		PreparedStatement ps = null;
		ResultSet rs = null;
		int opId = 0;
		String opName = null;
		String owner  = null;		
		String status = null;
		// Placeholder only; each row overwrites it with the statuscount column.
		int statusCount = -1;
		String overallStatus = null;
		String serviceName = null;
		String actionName = null;
		String actionNameDisplayName = null;
		String serviceNameDisplayStr = null;
		String actionSubsys=null;
		String actionsRB = null;
		String actionNameRsrcId = null;
		String svcTypeNameRsc =null;
		String svcTypeRscBundle = null;
		String svcTypeDefaultName =null;
		String svcSusbsys=null;
		String actionTypeDefaultName = null;
		  Date StartDate = null;
		  Date submissionDate = null;
		  Date scheduledDate =null;
		  Date endDate=null;
		String StartDateStr = null;		
		String submissionDateStr = null;
		String scheduledDateStr =null;
		String endDateStr=null;
		String shortStartDateStr = null;		
		String shortSubmissionDateStr = null;
		String shortScheduledDateStr =null;
		String shortEndDateStr=null;
		
		String ScheduleDesc =null;
		String submissionGuid = null;
		String executionTime=null;
		String timezone = null;
                boolean dlf = false;
                int num = 0;
		
		int frequency=0;
		int interval=-1;
		// Stored timestamps are read as UTC, but every string built below is rendered in this
		// display time zone.
		TimeZone tz = EMExecutionContext.getExecutionContext().getDisplayTZ();
				
		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			// The -1 start value makes the first row open a new entry, unless that row's op_id is
			// itself -1.
			int previous_id = -1;
			// Replaced for each new operation, so each details object owns its own map and counts
			// never leak between operations.
			Map<String, Integer> statusMap = new HashMap<String, Integer>();

			actionList = new ArrayList<CfwServiceActionDetails>();

			while (rs.next()) {
				// Values are read by the column aliases of the outer select; servicetype is the
				// internal service type name, while the display names are resolved further down.
				opId = rs.getInt("op_id");
				opName = rs.getString("op_name");
				owner = rs.getString("created_by");
				serviceName = rs.getString("servicetype");				
				status = rs.getString("op_status_on_tgt");
				statusCount = rs.getInt("statuscount");
				submissionGuid = rs.getString("submission_guid");
				actionName = rs.getString("action_name");
				actionsRB = rs.getString("ACTIONNAME_RB");
				actionNameRsrcId = rs.getString("ACTIONNAME_RSRCID");
				svcTypeNameRsc = rs.getString("svc_type_name_rsc");
				svcTypeRscBundle = rs.getString("svc_type_rsc_bundle");
				svcTypeDefaultName = rs.getString("svc_type_def_name");
				svcSusbsys = rs.getString("svc_type_subsys");
				actionSubsys  = rs.getString("action_subsys");
				actionTypeDefaultName = rs.getString("action_type_def_name");
                                
				// overallstatus is the executable status of the whole operation from
				// CFW_BATCH_EXEC, unlike op_status_on_tgt, which varies per target.
				overallStatus =rs.getString("overallstatus");				
                                timezone = rs.getString("timezone");
                                
                                // A UTC calendar tells getTimestamp to treat the stored values as
                                // UTC. It is built for each row, and the GregorianCalendar
                                // constructor sets it to the current time, which
                                // getDifferenceDates uses as "now" when there is no completion
                                // time.
                                final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), CfwContext.getContext().getLocale());
				// Both a long and a short string are produced from the same instant, in the
				// display time zone.
				StartDate =new Date(rs.getTimestamp("start_date_in_utc", cal));
                                if (StartDate != null && StartDate.getValue() != null){
                                    StartDateStr = formatDate(new Date(StartDate),tz, false);	
                                    shortStartDateStr = formatDate(new Date(StartDate),tz, true);	
                                    
                                }
					
				submissionDate =new Date(rs.getTimestamp("created_date", cal));
				if(submissionDate != null && submissionDate.getValue() != null){
                                    submissionDateStr = formatDate(new Date(submissionDate),tz, false);
					shortSubmissionDateStr = formatDate(new Date(submissionDate),tz, true);
						
				}
				// The scheduled strings are cleared first, so a row without a scheduled time ends
				// up with null rather than the previous row's value.
				scheduledDate =new Date(rs.getTimestamp("scheduled_date", cal));
				scheduledDateStr = null;
				shortScheduledDateStr = null;
				if(scheduledDate != null && scheduledDate.getValue() != null)
                                {
                                        scheduledDateStr = formatDate(new Date(scheduledDate),tz, false);
                                        shortScheduledDateStr = formatDate(new Date(scheduledDate),tz, true);		
                                }
                                
				// The completed column is wrapped only when it is non-null. Otherwise endDate is
				// null and the elapsed time below is measured up to now.
				if(rs.getTimestamp("completed")!=null)
					{
					endDate =new Date(rs.getTimestamp("completed", cal));
					}
				else
				{
				    endDate = null;
				}
                            // Without a completion time, both end strings are cleared for this
                            // row.
                            if (rs.getTimestamp("completed") != null && endDate != null &&  endDate.getValue() != null) {
                                    endDateStr = formatDate(new Date(endDate), tz, false);
                                    shortEndDateStr = formatDate(new Date(endDate), tz, true);
                            }
                            else
                            {
                                endDateStr = null;
                                shortEndDateStr=null;
                            }
                        // Example: a start of 10:00 UTC with completed at 10:45 gives 2,700,000
                        // ms. If completed is null and it is now 10:20, the per-row calendar gives
                        // 1,200,000 ms instead.
                        if(null == StartDate){
                            executionTime =null;
                        }    
                         if (null == endDate && StartDate != null && StartDate.getValue() != null) {
                                 executionTime = getDifferenceDates(null, StartDate, cal);
                         } else if (endDate != null && endDate.getValue() != null && StartDate!=null &&  StartDate.getValue() != null) {
                                 executionTime = getDifferenceDates(endDate, StartDate,null);
                        }
                        
                        // An SQL NULL flag is treated as 0. Any non-zero value selects the lookup
                        // by resource id and subsystem; 0 selects the lookup by resource bundle.
                        // The default name is passed to either lookup, and the string is rendered
                        // in the context locale.
                        num = rs.getInt("svc_type_isdlf");
                        if (rs.wasNull()) {
                            num = 0;
                        }
                        dlf = (num != 0 ? true : false);
                        if (dlf)
				{
					serviceNameDisplayStr = LocalizableString
					.getLocalizableStringForDLF(svcTypeNameRsc,
							svcSusbsys,svcTypeDefaultName).getLocalizedString(
									CfwContext.getContext().getLocale());
				}
				else
				{
                            serviceNameDisplayStr = LocalizableString
							.getLocalizableString(svcTypeNameRsc,
									svcTypeRscBundle, svcTypeDefaultName)
									.getLocalizedString(
											CfwContext.getContext()
											.getLocale());
				}
                        
                        // Same flag handling as for the service type, here choosing how the
                        // action's display name is resolved.
                        num = rs.getInt("action_dlf");
                        if (rs.wasNull()) {
                            num = 0;
                        }
                        dlf = (num != 0 ? true : false);
                        if (dlf)
				{
					actionNameDisplayName = LocalizableString
					.getLocalizableStringForDLF(actionNameRsrcId,
							actionSubsys,actionTypeDefaultName).getLocalizedString(
									CfwContext.getContext().getLocale());
				}
				else
				{
					actionNameDisplayName = LocalizableString
					.getLocalizableString(actionNameRsrcId,
							actionsRB, actionTypeDefaultName)
							.getLocalizedString(
									CfwContext.getContext()
									.getLocale());
				}

				// Frequency codes 2 to 6 produce an English repeat description prefixed to the
				// start date. Any other value, including 0 for NULL, shows only the start date.
				// Example: frequency 2 with interval 15 gives "Repeats every 15 minutes, starting
				// " followed by the start date string.
				frequency =rs.getInt("sch_frequency");
				interval = rs.getInt("sch_interval");
				if (frequency == 2)
				{
					ScheduleDesc = "Repeats every "+interval+" minutes"+", starting "+StartDateStr;
				}
				else if (frequency == 3)
				{
					ScheduleDesc = "Repeats daily"+", starting "+StartDateStr;
				}
				else if (frequency == 4)
				{
					ScheduleDesc = "Repeats weekly"+", starting "+StartDateStr;
				}
				else if (frequency == 5)
				{
					ScheduleDesc = "Repeats monthly"+", starting "+StartDateStr;
				}
				else if (frequency == 6)
				{
					ScheduleDesc = "Repeats yearly"+", starting "+StartDateStr;
				}
				else
				{
					ScheduleDesc = StartDateStr;
				}

				// Example: rows (42, SUCCESS, 3), (42, FAILED, 1), (41, SUCCESS, 2) give two
				// entries. The entry for 42 carries the map {SUCCESS=3, FAILED=1}, and its
				// constructor receives only the first row's status and count.
				if(previous_id != opId )
				{
					// set the map to empty.
					statusMap = new HashMap<String, Integer>();		
					
					details = new	 CfwServiceActionDetails(opId, opName, owner, status, statusCount, serviceNameDisplayStr, actionNameDisplayName,	 StartDateStr,ScheduleDesc,submissionGuid,submissionDateStr,endDateStr,serviceName,overallStatus,shortStartDateStr,shortSubmissionDateStr,shortEndDateStr, executionTime,scheduledDateStr,shortScheduledDateStr,StartDate.getValue(),timezone);
					// The map is attached before the first put, so writing through getStatusMap
					// fills the same map that was just created.
					details.setStatusMap(statusMap);
					actionList.add(details);		
					details.getStatusMap().put(status, statusCount);
					previous_id = opId;
				}
				else
				{
					// A repeated status key for the same operation replaces the count stored
					// earlier.
					details.getStatusMap().put(status, statusCount);
				}
			}
			// Logs the op id of the final row read, or 0 when the query returned no rows.
			logger.warning("Capturing last row op id as "+opId);
		}
		catch (Exception e) {
			logger.warning("Exception while fetching service action details");
			if (e instanceof SQLException)
				throw (SQLException) e;
			throw new SQLException(e.getMessage(), e);
		} finally {
			// Runs on both success and failure, so the statement and result set are released on
			// every path.
			JDBCUtil.close(ps, rs);
		}
		return actionList;
	}

        /**
         * Returns the superclass's per-submission results unchanged. Afterwards it archives the
         * target associations of the submissions that the superclass reported as SUCCESS.
         */
        @Override
        public Map<String, OperationResult> deleteExecution(List<String> submissionGuids) throws CfwException
        {
            // The TABLE(?) call unnests the string array parameter. A target association is
            // archived when its (OP_ID, TARGET_GUID) pair matches an execution row of one of those
            // submissions.
            String sql = "update CFW_BATCH_TGT_ASSOC SET IS_ARCHIVED = 1 WHERE (OP_ID, TARGET_GUID) IN "+
                            "  (SELECT OP_ID, entity_id "+
                            "  FROM cfw_entity_op_execution "+
                            "  WHERE submission_guid IN "+
                            "    (SELECT column_value FROM TABLE(?))"+
                                ")";
                                                      
              // The superclass performs the delete. Afterwards the target associations of the
              // successfully deleted submissions are flagged as archived, so the listing query above skips them
              // through its is_archived = 0 filter.
              Map<String, OperationResult> result  = super.deleteExecution(submissionGuids);
              // Keeps only the keys of entries whose status type is SUCCESS.
              List<String> sucessList = new LinkedList<String>();
              for(Map.Entry<String, OperationResult> entry : result.entrySet())
              {
                 if(entry.getValue().getStatus().getStatusType() == OperationStatus.StatusType.SUCCESS)
                 {
                     sucessList.add(entry.getKey());
                 }
              }
              // Uses the context's shared connection and does not commit here.
              Connection conn = CfwContext.getContext().getConnection();    
              PreparedStatement ps = null;
              try
              {
                 ps = conn.prepareStatement(sql);
                 // Only the submission guids in sucessList are passed here, so
                 // failed deletions stay in the listing.
                 ARRAY submissionGuidsARRAY = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", sucessList.toArray(new String[0]));
                 // With an empty array the subquery yields no rows, so nothing is updated.
                 ps.setArray(1, submissionGuidsARRAY);
                 ps.executeUpdate();
              }
              catch(SQLException e)
              
              {
                  // A failure in the archive step is raised as CfwException, and in that case the
                  // superclass's result map is not returned.
                  throw new CfwException(e.getMessage(), e);
              }
              finally
              {
                  JDBCUtil.close(ps);
              }
            return result;
        }

	// Central Method to format date in a canonical format.
	private String formatDate(Date dateSrc,TimeZone timeZoneStr,boolean small) {
		String dateStr = null;

		try {

			if(dateSrc==null)
				return "";

			if(small)
				dateStr = CfwDateUtil.getTZAdjustedDateStrInSmallFormat(
						dateSrc.getValue(),
						timeZoneStr);
			else	
				dateStr = CfwDateUtil.getTZAdjustedDateStr(
					dateSrc.getValue(),
					timeZoneStr);
		} catch (Exception e) {
			// The error is only logged, so the caller gets null for this string.
			logger.warning("Exception during formatting service action related dates");
		}
		return dateStr;
	}

	/**
	 * With no end date and a calendar given, the result is the calendar's time minus the start.
	 * Otherwise it is the end minus the start. In the listing, the calendar holds the current
	 * time, so a running operation shows the time elapsed so far.
	 */
	public static String  getDifferenceDates(Date endDate, Date startDate, Calendar cal)
	{
		long diffTime;
		if ((null== endDate) && cal != null) {
			// Now get the execution time.
			 diffTime = cal.getTimeInMillis()-startDate.getValue().getTime();
			}
		else
			{
			 diffTime = endDate.getValue().getTime() - startDate.getValue().getTime();
			}
		// The millisecond difference is turned into display text by CfwDateUtil.
		return CfwDateUtil.getDifferenceDates(diffTime);
	}

	/**
	 * Returns the targets of an operation that are in the given status. A query failure is printed
	 * and thrown to the caller.
	 */
	public List<String> getServiceInstanceGuidsForActionStatus(
			Connection conn, int opId, String status) throws SQLException {
		List<String> guidList = null;

		// Both the operation id and the status must match exactly; with no ORDER BY, the order of
		// the guids is not fixed.
		String sql = "SELECT TARGET_GUID FROM CFW_BATCH_TGT_ASSOC WHERE OP_ID=? AND STATUS=?";
		PreparedStatement ps = null;
		ResultSet rs = null;

		String instanceGuid = null;

		try {
			ps = conn.prepareStatement(sql);
			ps.setInt(1, opId);
			ps.setString(2, status);

			rs = ps.executeQuery();
			// Created only after the query succeeds, so an operation with no matching targets
			// yields an empty list.
			guidList = new ArrayList<String>();

			while (rs.next()) {
				instanceGuid = rs.getString("TARGET_GUID");
				guidList.add(instanceGuid);
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SQLException)
				throw (SQLException) e;
			throw new SQLException(e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return guidList;
	}
	
	/**
	 * Builds the action context for the given service instances. The entity keys select the
	 * instances, the action's entity gives the service type, and the base context comes from
	 * getBatchOpContext with the handler call turned off. The handler then runs here, after the
	 * instances are attached, so handleLoadContext can see them. Any failure, including a
	 * CfwException, is rethrown as a new CfwException.
	 */
	@Override
    public CfwActionContext createContext(List<EntityIdentifier> entityIds, CfwAction action) throws CfwException
    {
        try
        {
            // Requires the action to be a CfwActionImpl whose entity is a CfwGenericEntity; any
            // other type fails with a cast error, which is wrapped below.
            CfwGenericEntity entityType = (CfwGenericEntity)((CfwActionImpl)action).getEntity();
            List<String> targetGuids = new LinkedList<String>();
            // Each identifier's key is used as a service instance guid in the filter.
            for(EntityIdentifier entity : entityIds){
                targetGuids.add(entity.getKey());
            }
            CfwServiceInstanceFilterParam filter = new CfwServiceInstanceFilterParam();
            filter.setServiceInstGuidList(targetGuids);
            List<CfwServiceInstance> serviceInstances = ServiceInstanceManagerFactory.getInstance().getServiceInstanceManager().getServiceInstances(filter);
                                 
            String serviceType = entityType.getSummary().getInternalName();
            // false skips the handler inside getBatchOpContext, because at that point the context
            // would not yet hold the instances.
            CfwActionContext ctx = getBatchOpContext(action.getName(), serviceType, false);
            ((ServiceInstanceActionContextImpl) ctx).setSvcInstances(serviceInstances);
            try
            {
                HandlerType hType = new HandlerType(CfwEntityType.ENTITY_ACTION, serviceType);
                AbstractServiceInstanceActionHandler bh = (AbstractServiceInstanceActionHandler)HandlerManager.getHandler(hType);
                // The handler sees the instances, but not yet the associated entities or the
                // action, which are set just after.
                bh.handleLoadContext(ctx);
            }
            catch(CfwException cExp) { throw cExp; }
            catch(Exception e) {
                throw new CfwException("Error loading Batch context data", e);
            }
            // These are set only after the handler has loaded its data, so the handler cannot
            // overwrite them.
            ctx.setAssociatedEntities(entityIds);
            ((ServiceInstanceActionContextImpl) ctx).setAction(action);
            return ctx;
        }
        catch(Exception e)
        {
            throw new CfwException(e.getMessage(),e);
        }
    }
	
	
	/**
	 * Validates the names, then resolves the request action and its executables. It accepts the
	 * action only when the first executable exists and is not of JAVA type, and builds the context
	 * from that executable's initial template configuration. When invokeHandler is true, the
	 * service type's handler loads its data into the new context.
	 */
	private ServiceInstanceActionContext getBatchOpContext(String action, String serviceType, boolean invokeHandler) throws CfwException
	{
		ServiceInstanceActionContextImpl batchOpContext = null;

		// An empty or missing service type or action name fails before any lookup, with the same
		// message key in both checks.
		if (serviceType == null || serviceType.isEmpty()) {

			List<LocalizableString> errList = new ArrayList<LocalizableString>();
			errList.add(CfwCoreModelUtil
					.getLocalizableString("BTCH_OP_ACTIONNAME_MISSING"));
			throw new CfwException(errList);

		}

		if (action == null || action.isEmpty()) {

			List<LocalizableString> errList = new ArrayList<LocalizableString>();
			errList.add(CfwCoreModelUtil
					.getLocalizableString("BTCH_OP_ACTIONNAME_MISSING"));
			throw new CfwException(errList);
		}

		try {
			RequestManagerFactory fctry = RequestManagerFactory.getInstance();
			RequestManager mgr = fctry.getRequestManager();

			// The request action is looked up by service type and action name and must be a
			// RequestActionImpl.
			RequestActionImpl reqAction = (RequestActionImpl) mgr
					.getRequestAction(serviceType, action);
			List<LocalizableString> localizedMsgs = null;

			// An unknown action reports BATCHOP_INVALID_ACTION with the action and service type as
			// message parameters.
			if (reqAction == null) {

				List<LocalizableString> errList = new ArrayList<LocalizableString>();
				errList.add(CfwCoreModelUtil.getLocalizableStringWithParams(
						"BATCHOP_INVALID_ACTION",
						new Serializable[] { action, serviceType }));
				throw new CfwException(errList);

			}

			// Only the first executable is checked and used. None at all, or a JAVA first
			// executable, means batch operation is not supported for this action.
			List<Executable> executables = RequestUtil.getExecutables(
					serviceType, action);
			if (executables == null || executables.isEmpty()
					|| ExecutableType.JAVA.equals(executables.get(0).getExecutableType())) {

				localizedMsgs = new ArrayList<LocalizableString>();
				localizedMsgs.add(CfwCoreModelUtil
						.getLocalizableString("BATCHOP_NOT_SUPPORTED"));
				throw new CfwException(localizedMsgs);

			}

			ExecutableProcessor processor = ExecutableProcessorFactory
					.getProcessor(executables.get(0));
			// This configuration is what the context carries as its template configuration, which
			// processSubmission later reads to find the executable.
			ServiceTemplateConfiguration svcConfig = processor
					.initiateTemplateConfig();

			batchOpContext = new ServiceInstanceActionContextImpl(reqAction, svcConfig);

			if (invokeHandler) {

				// The handler is chosen by ENTITY_ACTION together with the internal name of the
				// request action's service type.
				HandlerType hType = new HandlerType(CfwEntityType.ENTITY_ACTION,
						reqAction.getServiceType().getInternalName());
				AbstractServiceInstanceActionHandler bh = (AbstractServiceInstanceActionHandler) HandlerManager.getHandler(hType);
				bh.handleLoadContext(batchOpContext);
				
			}
		}
		catch (CfwException exp) {
			throw exp;
		}
		catch (Exception exp) {
			throw new RequestException("Error loading Batch context data", exp);
		}

		return batchOpContext;
	}

	/**
	 * Persists the base batch operation for a context. The service type's handler first validates
	 * the context. The method then fixes the submission name, saves the template configuration
	 * through the executable's processor and inserts the batch operation row with the resulting
	 * submission guid. Finally the handler saves its own context data. Every failure is rethrown
	 * as a CfwException.
	 */
	private CfwSavedExecData processSubmission(Connection conn, CfwActionContext ctx)
			throws CfwException {
		
		Executable executable = null;
		ExecutableProcessor execProcessor = null;
		String batchOpName = null;
		RequestAction reqAct = null;
		boolean immediate = false;
		int batchOpId = -1;
		try {
	            ServiceInstanceActionContext batchOpContext = (ServiceInstanceActionContext) ctx;
			reqAct = batchOpContext.getCurrentAction();
			HandlerType hType = new HandlerType(
					CfwEntityType.ENTITY_ACTION, reqAct.getServiceType().getInternalName());
			AbstractServiceInstanceActionHandler bh = (AbstractServiceInstanceActionHandler)HandlerManager.getHandler(hType);
			bh.validate(ctx);
			// The operation id is narrowed to int, because the batch table helpers in this class
			// take int ids.
			batchOpId = (int) batchOpContext.getOperationDetails().getOperationId();

			batchOpName = batchOpContext.getOperationDetails().getExecutionName();
			// A missing or blank execution name falls back to the name the handler derives from
			// the request action.
			if(batchOpName == null || batchOpName.trim().isEmpty())
			{
				batchOpName = bh.getBatchOpName(reqAct);
			}
			
			// Since Name is not a locale specific field, display name will be
			// the internal name.
			String submissionName = CfwJobUtil.getFormattedName(batchOpName + "_"	+ batchOpId);
			ServiceTemplateConfiguration svcConfig = batchOpContext.getSvcTemplateConfiguration();

			// A missing configuration, definition or executable all end in the "Executable is
			// mandatory." error, which the catch below wraps.
			if (svcConfig != null) {

				ExecutableConfiguration execDefn = svcConfig.getDefinition();
				if (execDefn != null)
					executable = execDefn.getExecutable();
			}

			if (executable == null)
				throw new RequestException("Executable is mandatory.");

			execProcessor = ExecutableProcessorFactory.getProcessor(executable);
			// Operation info for saving a CREATE on a service instance, with no action or instance
			// attached.
			CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(
					OperationContext.OPERATION_TYPE.CREATE, CfwEntityType.SERVICE_INSTANCE, null, null, null);
			// The configuration must be saved first, because the batch operation row stores the
			// submission guid that saveConfig returns.
			CfwSavedExecData savedData = execProcessor.saveConfig(
					submissionName, svcConfig, opInfo);
			CfwBatchOpUtil.insertBatchOperation(conn, batchOpId, batchOpContext,
					submissionName, savedData.getSubmissionGuid());

			// Runs only after the operation row exists, so the handler can rely on it.
			bh.handleSaveContext(batchOpContext);

			return savedData;
		} 
		catch (Exception e) {
			throw new	 CfwException(e.getMessage(), e);
		}
	}

	/**
	 * Does work only when sync is true; otherwise it returns an empty map. The returned map is
	 * keyed by target guid and holds a SCHEDULED status for each instance whose execution was
	 * submitted and registered. Instances that fail are logged and left out of the map.
	 */
	@Override
	protected Map<String,CfwActionStatus> processSubmission(CfwActionContext ctx, boolean sync)	throws	 CfwException {

            Map<String,CfwActionStatus> map = new HashMap<String,CfwActionStatus>();
            CfwActionStatusImpl actionStatus = null;
            ServiceInstanceActionContext bulkActionContext = (ServiceInstanceActionContext) ctx;
		if (sync == true) {
                    RequestAction serviceAction = bulkActionContext.getCurrentAction();
                    // The configuration comes from the operation details and must be a
                    // ServiceTemplateConfiguration; its definition supplies the executable used
                    // for every instance.
                    ServiceTemplateConfiguration svcConfig = (ServiceTemplateConfiguration)bulkActionContext.getOperationDetails().getConfiguration();
                    String submissionName = "";
                    Executable executable = svcConfig.getDefinition().getExecutable();
                    ExecutableProcessor execProcessor = ExecutableProcessorFactory.getProcessor(executable);
                    // A single BATCH_EXECUTION info object is reused in the loop, with
                    // setPersistConfig(false). Its service instance is replaced on each pass
                    // before submission.
                    CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(
                                                                                                                                     OperationContext.OPERATION_TYPE.BATCH_EXECUTION,
                                                                                                                                     CfwEntityType.SERVICE_INSTANCE,
                                                                                                                                     serviceAction, null, null);
                    opInfo.setPersistConfig(false);
                    CfwSavedExecData executionData = null;
                    String executionGUID = null;
                    try {
                        // The source handler is chosen by the context's source and validates the
                        // context before anything is persisted.
                        HandlerType srcHdlrType = new HandlerType( CfwEntityType.ENTITY_ACTION_SOURCE, ctx.getSource());
                        AbstractActionSourceHandler srcHandler = (AbstractActionSourceHandler)HandlerManager.getHandler(srcHdlrType);
                        srcHandler.validate(ctx);
                        // Saves the base configuration and inserts the batch operation row. Its
                        // executable instance name is the base for each clone and submission name.
                        CfwSavedExecData savedData = processSubmission(CfwContext.getContext().getConnection(), bulkActionContext);
                        updateConfigGuids(ctx, CfwEntityType.SERVICE_INSTANCE);
                        String genertedBatchName = savedData.getExecutableInstName();
                        // The execution guid is just the operation id as text; for example,
                        // operation 57 gives "57".
                        executionGUID = String.valueOf(bulkActionContext.getOperationDetails().getOperationId());
                        Timestamp ts = new Timestamp(System.currentTimeMillis());
                        // The execution row is created as SCHEDULED with the current time, and
                        // then tagged with the execution guid.
                        CfwBatchOpUtil.insertBatchExecution(CfwContext.getContext().getConnection(), (int)bulkActionContext.getOperationDetails().getOperationId(), ts, Status.SCHEDULED);
                        CfwBatchOpUtil.updateBatchExecution(CfwContext.getContext().getConnection(), (int)bulkActionContext.getOperationDetails().getOperationId(), executionGUID);
                        // For each instance, in order: clone the configuration, run the source
                        // handler's pre-submission hook and the pre-execution step, submit,
                        // register the status callback, record the status, then run the
                        // post-submission hook and the post step. An exception at any point is
                        // caught inside the loop, so one instance's failure does not stop the
                        // others.
                        for (CfwServiceInstance instance : bulkActionContext.getSvcInstances()) {
                            try {
                                ServiceTemplateConfiguration clonesvcConfig = CfwInitializeBatchCommand.createCloneConfig(CfwContext.getContext().getConnection(),
                                                                                                                                                      (int)bulkActionContext.getOperationDetails().getOperationId(), genertedBatchName, savedData,
                                                                                                                                                      svcConfig, serviceAction, instance, execProcessor, executionGUID);
                                opInfo.setServiceInstance(instance.getManagedEntityInfo());
                                srcHandler.handlePreSubmission(ctx.getOperationDetails().getOperationId(), clonesvcConfig, new EntityIdentifierImpl(instance.getTargetGuid()));
                                CfwBatchPreDynStepCommand.handlePreExecution((int)bulkActionContext.getOperationDetails().getOperationId(), instance, clonesvcConfig,
                                                                                                                               executionGUID);
                                submissionName = CfwBatchOpUtil.getLibNameName(genertedBatchName,
                                                                                                                 (int)bulkActionContext.getOperationDetails().getOperationId(),
                                                                                                                 instance.getTargetName());
                                // submission runs as CEU.
                                final boolean runAsCEU = true;
                                // The start schedule from the context applies to every instance,
                                // so all submissions share one schedule.
                                executionData = execProcessor.submitExecution(submissionName, clonesvcConfig, opInfo,	bulkActionContext.getStartSchedule(), runAsCEU, false);
                                // Links the submitted job to the named callback that updates the
                                // execution status when it changes.
                                PpcInternalJobManager.registerJobDPCallback(CfwContext.getContext().getConnection(),  executionData.getSubmissionGuid(), "CFW_CALLBACK.EXEC_STATUS_CHANGE_UPDATE");
                                actionStatus = new CfwActionStatusImpl(CfwActionStatusEnum.SCHEDULED);
                                actionStatus.setSubmissionGUID(executionData.getSubmissionGuid());
                                actionStatus.setExecutionId(bulkActionContext.getOperationDetails().getOperationId());
				actionStatus.setExecutionGUID(executionData.getExecutionGuid());
				actionStatus.setSummary(LocalizableImpl.getLocalizable(
										submissionName, null));
                                // The entry is added before the post hooks run. An instance whose
                                // post hooks fail stays in the map even though the failure is
                                // logged.
                                map.put(instance.getTargetGuid(),actionStatus);
                                srcHandler.handlePostSubmission(ctx.getOperationDetails().getOperationId(), clonesvcConfig, new EntityIdentifierImpl(instance.getTargetGuid()), executionData.getSubmissionGuid());
				CfwBatchPostDynStepCommand.handlePost(
						(int)bulkActionContext.getOperationDetails().getOperationId(), instance,
						clonesvcConfig, null);
                            }
                            catch (Exception e) {
                                logger.warning("failed to submit action for " + instance.getTargetGuid(), e);
                            }
                        } // for
                        // After the loop, the operation's submission guid is set to the execution
                        // guid, and target status is set to SCHEDULED with a null target argument.
                        CfwBatchOpUtil.updateBatchOpSubmissionGuid(CfwContext.getContext().getConnection(), (int)bulkActionContext.getOperationDetails().getOperationId(), executionGUID);
                        CfwBatchOpUtil.updateTargetStatus(CfwContext.getContext().getConnection(), (int)bulkActionContext.getOperationDetails().getOperationId(), null, RequestStatus.SCHEDULED) ;
                        // Example: 5 instances with 3 entries in the map give PARTIAL_SUCCEEDED; 0
                        // entries give EXECUTION_ERROR; 5 give SUCCESS.
                        String status = RequestStatus.SUCCESS.name();
                        if ( map.isEmpty()) {
                            status = RequestStatus.EXECUTION_ERROR.name();
                        } else if (map.size() < bulkActionContext.getSvcInstances().size()) {
                            status = RequestStatus.PARTIAL_SUCCEEDED.name();
                        }
                                        
                        CfwBatchOpUtil.updateBatchExecCompletion(CfwContext.getContext().getConnection(), (int)bulkActionContext.getOperationDetails().getOperationId(), executionGUID, status);
                    } catch (Exception e) {
                        if (e instanceof CfwException)
                            throw (CfwException)e;
                        
                        throw new CfwException(e.getMessage(), e);
                    }
                }// if
                return map;
	}
        
 
	
	 /**
	  * Reschedules every submission of the operation, then stores the new schedule on the batch
	  * operation. It returns true whenever no exception is thrown. An exception from any
	  * rescheduleExecution call stops the loop before the stored schedule is updated.
	  */
	 public boolean rescheduleAction(int opId, Schedule sch) throws
     CfwException
	    {
	        boolean success = false;
	        
	        List<String> submissionGuids = getSubmissionIds(opId);
	        for(String guid : submissionGuids)
	        {
	            rescheduleExecution(guid, sch);
	        }
	        
	        CfwBatchOpUtil.updateBatchSchedule(opId, sch);
	        success = true;
	        
	        return success;
	    }
}
