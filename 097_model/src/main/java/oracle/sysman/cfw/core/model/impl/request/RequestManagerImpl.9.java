package oracle.sysman.cfw.core.model.impl.request;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationStatus;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.request.CfwRequestFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestLifeTime;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestSummary;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.CfwServiceInstanceFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManager;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.service.model.applicationModule.SdkcfwRequestsAMImpl;
import oracle.sysman.emInternalSDK.cfw.service.model.view.SdkcfwRequestsVORowImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.util.CfwModelUtil;

public class RequestManagerImpl extends RequestValidator implements RequestManager
{
    private static Logger logger = Logger.getLogger(RequestManagerImpl.class);
    /**
     * Request application module.
     */
    private SdkcfwRequestsAMImpl requestAM;
    
    /**
     * Processes the change in the schedule for the request, based on the current request status.
     * Only requests in Scheduled or Approval-Pending state are handled: their schedule is either
     * updated or the request is cancelled.
     * 
     * @param reqDts {@link RequestDetails} instance to be processed.
     * @param updateSch specifies whether the schedule is to be updated or not. If TRUE, then 
     * the schedule is updated, else the request is cancelled.
     * @param sch new {@link Schedule} instance, applicable only if the request schedule has to be updated.
     * @throws Exception when there is failure while processing.
     */
    private void processRequestChange(RequestDetails reqDts, boolean updateSch, Schedule sch) throws Exception
    {
    	ServiceTemplateConfiguration svcConfig = null;
        ExecutableConfiguration execDefn = null;
        RequestAction reqAction = null;
        Executable executable = null;
        ExecutableProcessor execProsr = null;
        
        RequestStatus reqStatus = null;
        
        if (reqDts != null)
        {
        	int reqId = reqDts.getRequestId();
        	reqAction = reqDts.getCurrentAction();
        	reqStatus = reqDts.getStatus();
        	
            RequestExecutionData execData = null;
        	
        	// Requests in any other status are ignored without error, and a null request is a
        	// no-op.
        	if (reqStatus == RequestStatus.SCHEDULED)
        	{
            	// A scheduled request must have a submission guid to find its scheduled instance;
            	// without it neither rescheduling nor cancelling can proceed.
            	String submissionGuid = RequestUtil.getSubmissionGuid(CfwContext.getContext().getConnection(), reqId);
            	if (submissionGuid == null)
            		throw new RequestException("Error fetching the Request execution details.");
            	
            	svcConfig = reqDts.getServiceConfiguration();
            	// When the configuration or its definition is missing, a scheduled request is left
            	// unchanged without any error.
            	if (svcConfig != null)
            	{
	                String libGuid = svcConfig.getConfigLibGuid();
	                execDefn = svcConfig.getDefinition();
	                if (execDefn != null)
	                {
		                executable = execDefn.getExecutable();
		                if (updateSch)
		                {
		                    // Work submitted by an administrator is run as the cloud engine user,
		                    // so the scheduled instance is changed under that identity rather than
		                    // the caller's.
		                    if(CfwCoreModelUtil.isOperationSubmittedByAdmin())
		                    {
		                        EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new RequestDPWork(new OperationContext(OperationContext.OPERATION_TYPE.UPDATE),
		                                submissionGuid, sch));
		                    }
		                    else
		                    {
		                        RequestUtil.rescheduleDpInstance(submissionGuid, sch);
		                    }
		                    // The stored schedule is updated only after the scheduled instance has
		                    // been rescheduled, so a failure above leaves the stored schedule
		                    // unchanged.
		                    RequestUtil.updateRequestSchedule(reqId, sch);
		                }
		                else
		                {
		                    if(CfwCoreModelUtil.isOperationSubmittedByAdmin())
		                    {
		                        EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new RequestDPWork(new OperationContext(OperationContext.OPERATION_TYPE.DELETE),
		                                submissionGuid));
		                    }
		                    else
		                    {
		                        RequestUtil.removeRequestDpInstance(submissionGuid);
		                    }
		                    // On cancel, the scheduled instance is removed first, then the
		                    // configuration library, and only then is the status set to Cancelled,
		                    // so a failure part way leaves the request not marked as cancelled.
		                    execProsr = ExecutableProcessorFactory.getProcessor(executable);
		                    execProsr.deleteLib(libGuid, CfwCoreModelUtil.isOperationSubmittedByAdmin());
		                    RequestUtil.updateRequestStatus(reqId, RequestStatus.CANCELLED);
		                }
	                }
            	}
        	}
        	else if (reqStatus == RequestStatus.APPROVAL_PENDING)
        	{
	            // An approval-pending request has nothing scheduled yet, so only its stored
	            // schedule or status is changed.
	            if (updateSch)
	            	RequestUtil.updateRequestSchedule(reqId, sch);
	            else
	            	RequestUtil.updateRequestStatus(reqId, RequestStatus.CANCELLED);
        	}
        }
    }
    
    /**
     * Returns the request execution data for the specified request id.
     * 
     * @param reqId the request for which execution data is requested for. 
     * @throws Exception
     * 
     * @return {@link RequestExecutionData} instance representing the execution data for the specified request. 
     */
    public RequestExecutionData getReqExecutionData(int reqId) throws Exception
    {
    	return RequestUtil.getReqExecutionData(reqId);
    }
    
    /**
     * Returns the service instances for the given service type.
     * 
     * @param serviceType the type of services for which service instances are to be returned.
     * @throws Exception
     * 
     * @return List of {@link CfwServiceInstance} instances.
     */
    public List<CfwServiceInstance> getServiceInstances(String serviceType) throws Exception
    {
        CfwServiceInstanceFilterParam serviceInstanceFilterParam = new CfwServiceInstanceFilterParam();
        serviceInstanceFilterParam.setServiceType(serviceType);
        return this.getServiceInstances(serviceInstanceFilterParam);
    }
    
    /**
     * Returns the service instances matching the given filter, as supplied by the service instance manager.
     * 
     * @param serviceInstanceFilterParam {@link CfwServiceInstanceFilterParam} containing the criteria for the service instances to be returned.
     * @throws Exception
     * 
     * @return List of {@link CfwServiceInstance} instances.
     */
    @Override
    public List<CfwServiceInstance> getServiceInstances(CfwServiceInstanceFilterParam serviceInstanceFilterParam) throws Exception
    {
        ServiceInstanceManager serviceInstanceManager = ServiceInstanceManagerFactory.getInstance().getServiceInstanceManager();
        return serviceInstanceManager.getServiceInstances(serviceInstanceFilterParam);
    }
    
    /**
     * Returns the service instance for the given service instance guid.
     * @param serviceInstanceGUID the guid for which the service instance is to be returned.
     * @throws Exception
     * 
     * @return {@link CfwServiceInstance} instance corresponding to the service instance guid
     */
    public CfwServiceInstance getServiceInstance(String serviceInstanceGUID) throws Exception
    {
        ServiceInstanceManager serviceInstanceManager = ServiceInstanceManagerFactory.getInstance().getServiceInstanceManager();
        return serviceInstanceManager.getServiceInstance(serviceInstanceGUID);
    }
    
    /**
     * Fetches and returns mapping of request id and service instances for the given input filters criteria.
     * 
     * @param filterParam the filter criterion on the basis of which the request service are to be fetched.
     * @throws Exception
     * 
     * @return Map of request id as the key. Service instances as the mapped value.
     */
    private Map<String, CfwServiceInstance> fetchRequestSvcInsts(CfwRequestFilterParam filterParam) throws Exception 
    {
        Map<String, CfwServiceInstance> instancesMap = null;
        // The join keeps only requests that have at least one target row.
        StringBuilder sql =  new StringBuilder("select rt.request_id, rt.target_name, rt.target_type from cfw_request_targets rt, cfw_requests cr " +
                                               " where cr.request_id = rt.request_id ");
        List<RequestStatus> statList = filterParam.getRequestStatus();

        // Only the first status in the filter list is applied; any further statuses are ignored,
        // and an empty or null list leaves the query unfiltered by status.
        if ( statList != null && !statList.isEmpty()) 
            sql.append(" and cr.status = ?");
        
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        CfwServiceInstance inst = null;

        try{
            conn = CfwContext.getContext().getConnection();
            ps = conn.prepareStatement(sql.toString());

            // Must match the placeholder appended above under the same condition, otherwise the
            // statement has an unbound or missing parameter.
            if ( statList != null && !statList.isEmpty()) 
                ps.setString(1, statList.get(0).name());

            rs = ps.executeQuery();
            
            instancesMap = new HashMap<String, CfwServiceInstance>();
            while( rs.next() ) 
            {
                String tgtName = rs.getString("target_name");
                String tgtType = rs.getString("target_type");
                String reqId = rs.getString("request_id");
                
                inst = new CfwServiceInstance(tgtName, tgtType);
                // A request with several target rows keeps only the last one read, since each put
                // replaces the earlier instance for the same request id.
                instancesMap.put(reqId, inst);
            }
        }
        catch(Exception exp){
            logger.severe("Error fetching service-instances for request", exp);
            return instancesMap;
        }
        finally{
            // Only the statement and result set are closed; the connection belongs to the
            // CfwContext and stays open for other callers.
            JDBCUtil.close(ps, rs);
        }
        return instancesMap;
    }
   
    /**
     * Returns a list of all requests that are filtered based on the filter parameters.
     * 
     * @param filterParam the filter criterion on the basis of which the request values are to fetched.
     * 
     * @return List of {@link RequestSummary} instances.
     */
    @Override
    public List<RequestSummary> getRequests(CfwRequestFilterParam filterParam)
    {
        List<RequestSummary> requests = new ArrayList<RequestSummary>();
        try {
            // Stored in the field, so concurrent calls on the same instance share and overwrite
            // this reference.
            requestAM = (SdkcfwRequestsAMImpl) CfwModelUtil.getRequestAppModule();

            ViewObject requestsVO = requestAM.getSdkcfwRequests1();
            Map<String, CfwServiceInstance> instanceMap = fetchRequestSvcInsts(filterParam); 
            
            if (requestsVO != null)
            {
                //Apply filter params on request view object
                requestAM.applyRequestFilterParams(filterParam);
                
                SdkcfwRequestsVORowImpl serviceRequestVORow = null;

                    RowSetIterator itr = requestsVO.createRowSetIterator(null);
                    while(itr.hasNext())
                    {
                        Row row = itr.next();
                        if (row != null)
                        {
                            serviceRequestVORow =  (SdkcfwRequestsVORowImpl)row;

                            oracle.jbo.domain.Number reqId = serviceRequestVORow.getRequestId();
                            String status = serviceRequestVORow.getStatus();
                            
                            // valueOf throws on a status string with no matching enum constant,
                            // which ends the whole listing through the catch below, keeping only
                            // the summaries built so far.
                            RequestStatus reqStatus = RequestStatus.valueOf(status);
                            String reqName = (String) serviceRequestVORow.getAttribute("RequestName");
                            String reqDesc = (String) serviceRequestVORow.getAttribute("Description");
                            String timeZoneId = serviceRequestVORow.getTimezone();
                            TimeZone tz = TimeZone.getTimeZone(timeZoneId);
                            Date beginDate = serviceRequestVORow.getBeginDate();
                            
                            String reqCreatedBy = serviceRequestVORow.getCreatedBy();
                            String reqFamily = serviceRequestVORow.getFamilyName();
                            oracle.jbo.domain.Number parentId = serviceRequestVORow.getParentRequestId();
                            String lastModifiedDateStr = serviceRequestVORow.getLastModifiedDateStr();
                            String lastModifiedBy = serviceRequestVORow.getLastModifiedBy();
                            String reqType = serviceRequestVORow.getRequestType();
                            String serType = serviceRequestVORow.getServiceTypeNameStr();
                            String submissionDate = serviceRequestVORow.getCreatedDateStr();
                            String shortSubmissionDate = serviceRequestVORow.getCreateDateSFStr();
                            String beginDateStr = serviceRequestVORow.getBeginDateStr();
                            String shortBeginDate = serviceRequestVORow.getBeginDateSFStr();
                            String executableType = serviceRequestVORow.getExecutableType();
                            // A null via-RPE value also fails here and stops the listing.
                            int viaRpe = serviceRequestVORow.getViaRpe().intValue();
                            // The map is keyed by the request id read as a string, so the Number
                            // is turned into its string form to look it up; requests without a
                            // target row get empty target name and type.
                            CfwServiceInstance instance = instanceMap.get(reqId + "");
                            String destTargetName = (instance != null)? instance.getTargetName() : "";
                            String destTargetType = (instance != null)? instance.getTargetType() : "";

                            // A null begin date fails here with a NullPointerException, which
                            // likewise stops the listing at this row.
                            RequestLifeTime reqLifeTime = new RequestLifeTimeImpl(new Date(beginDate.getTime()), tz, beginDateStr, shortBeginDate);
                            RequestSummary requestSummary = new RequestSummaryImpl(reqId.intValue(),
                                                                                   reqName,
                                                                                   reqDesc,
                                                                                   reqCreatedBy,
                                                                                   reqStatus,
                                                                                   null,
                                                                                   reqLifeTime,
                                                                                   null,
                                                                                   null,
                                                                                   reqFamily,
                                                                                   serType,
                                                                                   (parentId == null)?-1:parentId.intValue(),
                                                                                   lastModifiedDateStr,
                                                                                   lastModifiedBy,
                                                                                   reqType,                                                                                   
                                                                                   submissionDate,
                                                                                   true,
                                                                                   null,
                                                                                   shortSubmissionDate,
                                                                                   executableType,
                                                                                   viaRpe,
                                                                                   destTargetName,
                                                                                   destTargetType);

                            requests.add(requestSummary);
                        }
                    }
            }
        } catch(Exception exp) {
            logger.severe("Error fetching request list ");
        } finally {
            // The application module is released on every path, including failures, so it is not
            // held after the call.
            CfwModelUtil.releaseRequestAppModule(requestAM);
        }
        return requests;
    }

    /**
     * Returns the associated provider instance corresponding to the given service instance target.
     * 
     * @param serviceInstance {@link CfwServiceInstance} instance.
     * @throws RequestException when the provider data cannot be fetched.
     * 
     * @return {@link CfwManagedEntityInfo} instance of the associated provider.
     */
    public CfwManagedEntityInfo getAssociatedProvider(CfwServiceInstance serviceInstance) throws RequestException
    {
        try {
            return RequestUtil.getRscTarget(serviceInstance);
        } catch(RequestException rexp) {
            throw rexp; 
        } catch(Exception exp) {
            logger.severe("Error while fetching associated provider instance for service instance target", exp);
            throw new RequestException("Error while fetching Resource Provider data. Check logs for more details.");
        }
    }
    
   /**
 * Returns the service instances of the given family whose end date falls within the given number of days.
 * @param serviceFamily the internal name of the service family
 * @param days the number of days from now
 * @throws Exception
 * @return List<CfwServiceInstance>
 */
public List<CfwServiceInstance> getExpiringServiceInstances( String serviceFamily, int days )
    throws Exception
{
    List<CfwServiceInstance> instances = new ArrayList<CfwServiceInstance>();
    CfwServiceInstance serviceInstance = null;
    ResultSet rs = null;
    PreparedStatement ps = null;
    int i=0;

    // A null family returns an empty list without querying.
    if( null != serviceFamily)
    {
        try
        {
            // The context and its connection are checked first so a missing one gives a clear
            // error instead of a NullPointerException when the statement is prepared.
            if (null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw new CfwException("Context is not set");
            }

            if (null == CfwContext.getContext().getConnection())
            {
                logger.warning("Connection is null");
                throw new CfwException("Connection is null");
            }

             String query = " select instance_name, instance_type, instance_display_name, instance_guid from gp_cfw_svc_instances"
                           +" where family_internal_name = ? and INST_END_DATE_UTC <= mgmt_global.sysdate_utc + ?";

             ps = CfwContext.getContext().getConnection().prepareStatement( query );
             ps.setString( 1 , serviceFamily);
             ps.setInt( 2, days);             

             rs =  ps.executeQuery();
            
             if( null != rs)
             {
                 while( rs.next() )
                 {
                     // The column counter is reset for each row, and the increments read columns 1
                     // to 4 in the select order: name, type, display name, guid; reordering the
                     // select list breaks this mapping.
                     i = 0;
                     serviceInstance = new CfwServiceInstance ( rs.getString( ++i ), rs.getString( ++i ) );
                     serviceInstance.setTargetDisplayName( rs.getString( ++i ) );
                     serviceInstance.setTargetGuid( rs.getString( ++i ) );
                     serviceInstance.setServiceFamily( serviceFamily );
                     instances.add( serviceInstance );
                 }
             }              
         } catch( SQLException sqe )
         {
             logger.warning(sqe.getMessage(), sqe );
             // Both SQL and other failures are logged and rethrown wrapped in CfwException; the
             // custom exceptions thrown above are wrapped again by the second catch.
             throw new CfwException(sqe );
         } catch ( Exception e )
         {
             logger.warning(e.getMessage(), e);
             throw new CfwException (e);
         } finally
         {
             JDBCUtil.close( ps, rs);
         }
    }    
    return instances;
}

    
  /**
 * Validates the request deletion and records the request in the matching list and its result in the result map.
 * @param requestOperation the request and the operation context
 * @param deleteRequests receives the ids of the requests to be deleted
 * @param cancelRequests receives the requests to be cancelled
 * @param problemRequests receives the requests that cannot be processed
 * @param deleteResultMap receives the operation result per request id
 * @throws RequestException
 */
private void populateRequestDeletionMaps( RequestOperation requestOperation, List<Integer> deleteRequests,
                        List<RequestDetails> cancelRequests, List<RequestDetails> problemRequests, Map<Integer, OperationResult> deleteResultMap)
        throws RequestException
{
    if (null != requestOperation && null != requestOperation.getRequestDetails())
    {
        OperationStatus opStatus = null; 
        RequestDetails requestDetail = requestOperation.getRequestDetails();
        RequestStatus status =  requestDetail.getStatus(); 
        CfwEntityInfo entity = new CfwEntityInfo( requestDetail.getName() );
        // The id is unboxed here, so a request without an id fails with a NullPointerException
        // before any result is recorded.
        entity.setId( new Long (requestDetail.getRequestId().intValue()));

        try
        {
            // For administrators, validation runs as the cloud engine user; otherwise it runs as
            // the caller.
            if (CfwCoreModelUtil.isOperationSubmittedByAdmin())
            {
                EMSecurityContext.getSecurityContext().doWorkAsUser(
                    "CLOUD_ENGINE_USER",
                    new RequestManagerWork(new OperationContext(OperationContext.OPERATION_TYPE.DELETE), requestOperation, true));
            }
            else
            {
                validateRequestDeletion(requestOperation);
            }
        }
        catch (Exception e)
        {
            logger.warning(e.getMessage(), e);
            // A scheduled request gets the cancel-specific message, every other status gets the
            // delete message.
            String msgKey = RequestStatus.SCHEDULED.equals(status) ? "CANCEL_AND_SCHEDULUE_REQUEST_OPERATION_FAILED_MSG" : 
                                                                     "DELETE_REQUEST_OPERATION_FAILED_MSG";
            String msg = LocalizeUtil.getLocalizedString(msgKey, "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
            if (e.getLocalizedMessage() != null) msg = msg + "\n" + e.getLocalizedMessage();
            opStatus = new OperationStatus(msg, OperationStatus.StatusType.ERROR);
            if (null != problemRequests) problemRequests.add( requestDetail );
            OperationResult result = new OperationResult(entity, requestOperation.getOperationContext());
                        result.setStatus(opStatus); 
            // The result map is keyed by request id, so a duplicate id overwrites the earlier
            // result.
            deleteResultMap.put( requestDetail.getRequestId(), result );
            throw new RequestException(e.getMessage(),e);           
        }
        
        // Scheduled and approval-pending requests are cancelled rather than deleted directly.
        if(RequestStatus.SCHEDULED.equals( status ) || RequestStatus.APPROVAL_PENDING.equals( status ))
        {
            //Request Cancellation specific code starts here
            opStatus = new OperationStatus(
                LocalizeUtil.getLocalizedString("CANCEL_AND_DELETE_REQUEST_OPERATION_INFO_MSG",
                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg"), OperationStatus.StatusType.INFO);
            if (null != cancelRequests)  cancelRequests.add( requestDetail );
            //Request Cancellation specific code ends here
        }
        else if (RequestStatus.EXECUTING.equals( status ) || RequestStatus.IN_PROGRESS.equals( status )
                || RequestStatus.SCHEDULING.equals(status) )
        {
            if (null != problemRequests) problemRequests.add( requestDetail );
            opStatus = new OperationStatus(
                LocalizeUtil.getLocalizedString("DELETE_REQUEST_OPERATION_ERROR_MSG",
                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg"), OperationStatus.StatusType.ERROR);
        }
        else
        {
            if (null != deleteRequests)  deleteRequests.add(requestDetail.getRequestId() );
            opStatus = new OperationStatus(
                LocalizeUtil.getLocalizedString("DELETE_REQUEST_OPERATION_INFO_MSG",
                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg"), OperationStatus.StatusType.INFO);
        }
        
        OperationResult result = new OperationResult(entity, requestOperation.getOperationContext());
        result.setStatus(opStatus); 
        deleteResultMap.put( requestDetail.getRequestId(), result );
    }
}

  /**
 * Populates the deletion lists and the result map for each of the given requests.
 * @param requestsDetails the requests to be processed
 * @param deleteRequests receives the ids of the requests to be deleted
 * @param cancelRequests receives the requests to be cancelled
 * @param problemRequests receives the requests that cannot be processed
 * @param deleteResultMap receives the operation result per request id
 * @throws RequestException
 */
private void populateRequestsDeletionMaps( List<RequestDetails> requestsDetails, List<Integer> deleteRequests,
                        List<RequestDetails> cancelRequests, List<RequestDetails> problemRequests, Map<Integer, OperationResult> deleteResultMap )
        throws RequestException
{
    // A null list fails here with a NullPointerException.
    Iterator<RequestDetails> requestIter = requestsDetails.iterator();
    RequestDetails requestDetail = null;

    while (requestIter.hasNext())
    {
        requestDetail = requestIter.next();
        if (null != requestDetail)
        {
            try
            {
                populateRequestDeletionMaps( new RequestOperation( requestDetail, new OperationContext(
                    OperationContext.OPERATION_TYPE.DELETE) ),
                    deleteRequests, cancelRequests, problemRequests, deleteResultMap);                
            }
            catch (Exception e)
            {
                logger.warning(e.getMessage(), e);
                problemRequests.add( requestDetail );
            }
        }
        else
        {
            // Null entries are kept as null in the problem list, and this, like the catch above,
            // fails if the problem list is null.
            problemRequests.add( requestDetail );
        }
    }
}
	
    /**
     * This method deletes the requests along with request targets.
     * 
     * @param requestIds the list of request-ids for which requests need to be deleted.
     * @param verifyOnly If this value is set to true, the requests will be verified and not deleted. 
     * @throws RequestException
     * 
     * @return List of {@link OperationResult} instances containing request id and status for every request that is processed. 
     */
    @Override
    public List<OperationResult> deleteRequests(List<Integer> requestIds, boolean verifyOnly) throws RequestException
    {
        // Deletion without cancel mode and without stopping requests in progress.
        return deleteRequests(requestIds, verifyOnly, false, false);
    }
	
    /**
     * This method cancels the requests along with request targets.
     * 
     * @param requestIds the list of request-ids for which requests need to be cancelled.
     * @param stopInProgress whether requests in progress are to be stopped.
     * 
     * @throws RequestException
     * 
     * @return List of {@link OperationResult} instances containing request id and status for every request that is processed. 
     */
    @Override
    public List<OperationResult> cancelRequests(List<Integer> requestIds, boolean stopInProgress) throws RequestException
    {
        // Cancellation never uses verify-only mode.
        return deleteRequests(requestIds, false, true, stopInProgress);
    }
}
