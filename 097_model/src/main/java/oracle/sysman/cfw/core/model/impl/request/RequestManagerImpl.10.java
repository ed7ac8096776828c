package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwSummaryItem;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationStatus;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.request.CfwRequestFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepName;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RequestManagerImpl extends RequestValidator implements RequestManager {
  private static Logger logger   = Logger.getLogger(RequestManagerImpl.class);

  /**
   * Sorts the given requests into delete, cancel and in-progress groups and, unless verifyOnly is
   * set, applies the matching operations in one transaction. Returns one OperationResult per
   * request recorded in the result map, or null for a null or empty id list.
   */
  private List<OperationResult> deleteRequests(List<Integer> requestIds, boolean verifyOnly, boolean cancelOnly, boolean stopInProgress) throws RequestException {
    Map<Integer, OperationResult> deleteResultMap = new HashMap<Integer,OperationResult>();
    List<OperationResult> deleteResults = null;

    // A null or empty id list returns null, not an empty list, so callers must check for null.
    if ( requestIds == null || requestIds.isEmpty()){
      return deleteResults;
    }

    try{
      /*
       * Fetch the details of the given request id's
       */
      List<RequestDetails> reqDetails = fetchRequests(requestIds);

      List<Integer> deleteRequests          = new ArrayList<Integer>();
      List<RequestDetails>   cancelRequests = new ArrayList<RequestDetails>();
      List<RequestDetails>   problemRequests= new ArrayList<RequestDetails>();

      // A null fetch result counts as a verification failure; it is thrown here and then wrapped
      // by the CfwException handler below.
      if(null == reqDetails){
        throw new RequestException("Requests details cannot be verified");
      }
      //populate cancel, delete and stop-in-progress request lists
      populateRequestsDeletionMaps(reqDetails, deleteRequests, cancelRequests, problemRequests, deleteResultMap);

      if (!verifyOnly){
        CfwContext cfwContext = CfwContext.getContext();
        Connection conn = cfwContext.getConnection();

        // Remembers the caller's auto-commit setting so the finally block can put it back; the
        // cancel, stop and archive steps then run in one transaction that is committed once at the
        // end.
        boolean autoCommitFlag = false;
        List <Integer> waitForDeleteRequests = Collections.emptyList();
        try{
          autoCommitFlag = conn.getAutoCommit();
          conn.setAutoCommit(false);
          //cancel requests in the cancelRequests list.
          //For success cancelled reqs, add ids to wait for delete list and mark the operation status
          if (!cancelRequests.isEmpty()){
            // Only requests whose cancel succeeded come back here; they join the archive list,
            // while failed cancels keep a FAILED status and are not archived.
            waitForDeleteRequests = cancelRequests(deleteResultMap, cancelRequests, conn);
          }
          
          // Stopping in-progress requests is best effort: a CfwException is logged and the delete
          // goes on, while an SQLException still reaches the outer handler and rolls back the
          // whole transaction.
          if (stopInProgress) {	
        	  /* Stop the given in progress requests; a failure here is
        	   * only logged and does not fail the delete operation.
        	   */
              try {
            	  stopInprogressRequest(conn, deleteResultMap, problemRequests);
              } catch (CfwException e) {
                  logger.warning("Problem in Stopping in Progress requests ", e);
              }
          }

          List<Integer> requestIdsForDelete = new ArrayList<Integer>();
          requestIdsForDelete.addAll(deleteRequests);
          requestIdsForDelete.addAll(waitForDeleteRequests);
          
          // When cancelOnly is set nothing is archived; only the message text changes, and that
          // value is never applied to a result here.
          if (!requestIdsForDelete.isEmpty()){
            String cancelStatusMessage = "CANCEL_REQUEST_OPERATION_SUCCESS_MSG";
            boolean success            = true;
            if (cancelOnly){  
              cancelStatusMessage = "CANCEL_AND_DELETE_REQUEST_OPERATION_SUCCESS_MSG";
            }else{
              // One bulk update archives both the plain delete requests and those just cancelled;
              // a false result marks every plain delete request FAILED, not just some of them.
              success = this.archiveRequests(requestIdsForDelete);
              OperationStatus.StatusType status = success?OperationStatus.StatusType.SUCCESS:OperationStatus.StatusType.FAILED;
              OperationResult opr ;
              // Only deleteRequests get a delete status here; cancelled requests keep the status
              // cancelRequests already set on them.
              for(Integer integer: deleteRequests){
                int requestId = integer;
                // Relies on populateRequestsDeletionMaps having put a result for every id in
                // deleteRequests; a missing entry would throw a NullPointerException.
                opr = deleteResultMap.get(requestId);
                opr.setStatus( new OperationStatus(LocalizeUtil.getLocalizedString(success?"DELETE_REQUEST_OPERATION_SUCCESS_MSG":"DELETE_REQUEST_OPERATION_FAILED_MSG",
                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg"), status));
              }
            }
          }
          // A single commit covers the cancels, stops and archive update, so they become visible
          // together.
          conn.commit();
        }catch(SQLException e){
          logger.severe("Failed to perform actual delete operation due to error while saving the savepoint.",e);
          // Any SQLException rolls back the whole transaction, undoing cancels that had already
          // succeeded, even though their result entries may already say SUCCESS.
          JDBCUtil.forceTransactionRollback(conn);
          throw new RequestException("Delete requests operation can't be performed because of SQL Exception");
        }finally{
          try{
           // Runs even after a rollback or rethrow, so the shared context connection goes back to
           // the caller's auto-commit setting.
           conn.setAutoCommit(autoCommitFlag);
          }catch(SQLException f){
            logger.severe("Exception while setting the auto commit flag", f);
          }
        }
      }
    }catch(CfwException e){
      logger.severe("Delete Requests operation can't be performed because of unexpected error.", e);
      throw new RequestException("Delete Requests operation can't be performed because of unexpected error.");
    }
    // Results are built from the map, so their order follows HashMap iteration, not the order of
    // requestIds; null is returned when nothing was recorded.
    if(deleteResultMap != null && !deleteResultMap.isEmpty()){
      deleteResults = new ArrayList<OperationResult> (deleteResultMap.values());
    }
    return deleteResults;
  }
  
  /**
   * method to cancel one or more requests.
   * @param deleteResultMap
   * @param cancelRequests
   * @param conn
   * @return the ids of the requests cancelled successfully
   * @throws SQLException 
   */
  private List<Integer> cancelRequests(Map<Integer, OperationResult> deleteResultMap, List<RequestDetails> cancelRequests, Connection conn) throws SQLException {
    List<Integer> cancelledSuccessfully = Collections.emptyList();      
    boolean success = false;
    // A savepoint is taken before each cancel so a failing cancel can be undone alone without
    // losing the earlier successful ones.
    Savepoint savePoint = conn.setSavepoint();
    for (RequestDetails cancelReqDetail : cancelRequests){
      try{
        success = cancelRequest(new RequestOperation(cancelReqDetail, new OperationContext(OperationContext.OPERATION_TYPE.UPDATE)));
        // Moves the savepoint forward only after a successful cancel, so a later rollback keeps
        // all work done so far.
        savePoint = conn.setSavepoint();        
      } catch (Exception e){
        logger.severe("Failed to cancel the request: " + cancelReqDetail.getName() + e.getMessage(),e);
        success = false;
        try{
          // Undoes only the partial work of this failed request; a rollback error is logged and
          // the loop goes on to the next request.
          conn.rollback(savePoint);
        }catch(SQLException f){
          logger.severe("Exception while rolling back the txn", f);
        }
      }
      
      //update the result map appropriately 
      OperationResult result = deleteResultMap.get(cancelReqDetail.getRequestId());
      String resultString = "CANCEL_AND_SCHEDULUE_REQUEST_OPERATION_SUCCESS_MSG";
      OperationStatus.StatusType status   = OperationStatus.StatusType.SUCCESS;
      if (success){// Cancel successful. Req for deletion
        // Starts from the immutable empty list and only makes a mutable list on the first success,
        // so an all-failure run returns the shared empty list.
        if (cancelledSuccessfully.isEmpty()){
          cancelledSuccessfully = new ArrayList<Integer>();
        }
        cancelledSuccessfully.add(cancelReqDetail.getRequestId());
      }else{
        resultString = "CANCEL_AND_SCHEDULUE_REQUEST_OPERATION_FAILED_MSG";
        status       = OperationStatus.StatusType.FAILED;        
      }
      result.setStatus( new OperationStatus(LocalizeUtil.getLocalizedString(resultString, "oracle.sysman.cfw.core.model.CfwCorePojoMsg"),status));
    }
    return cancelledSuccessfully;
  }
  
  /**
   * Marks the given requests archived (is_archived = 1) in one statement by binding the ids as a
   * database collection, then clears their intermediate targets. Returns false on any exception
   * instead of throwing.
   */
  private boolean archiveRequests(List<Integer> requestIdsForDelete){
    String updateSql = "update cfw_requests set is_archived = ?,  last_modified_by = ?  where request_id in (select COLUMN_VALUE from table(?))";
    CfwContext ctx      = null;
    PreparedStatement ps = null;
    Connection conn       = null;
    ctx = CfwContext.getContext();
    conn = ctx.getConnection();
    String user = CfwContext.getContext().getUserName();
    boolean success = false;
    
    try {
      // The id list is bound as an SMP_EMD_INTEGER_ARRAY collection and expanded with table(?), so
      // any number of ids fits one bind variable instead of a growing IN list.
      ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      Array idArray = new ARRAY(arrayDescriptor, conn, requestIdsForDelete
          .toArray());
      
      ps = conn.prepareStatement(updateSql);
      
      ps.setInt(1, 1);
      ps.setString(2, user);
      ps.setArray(3, idArray);

      ps.executeUpdate();
      // success is set before the intermediate-target cleanup, but a failure there is caught below
      // and still turns the result into false.
      success = true; // no exception thrown. Hence successful
      RequestUtil.deleteFromIntermediateTargets (requestIdsForDelete);
      
    } catch (SQLException e){
      logger.warning("SQL Exception while archiving the requests", e);
      success = false;
    } catch(Exception e){
      logger.warning("Exception while archiving the requests", e);
      success = false;
    } finally{
      JDBCUtil.close(ps);    
    }
    return success;
  }

  public List<Property> fetchProperties(Integer requestId) throws RequestException {
    try {
      return RequestUtil.getRequestProps (requestId);
    } catch (Exception exp){
      throw new RequestException ("Error loading request data", exp);
    }
  }

  public void registerRscProvForSyncDiscovery(int requestId, List<CfwManagedEntityInfo> rscProvEntities) throws RequestException {
    //register the resource providers for synch discovery as request destination targets
    try {
      Map<String,CfwManagedEntityInfo> rscGuidToRscMap = null;
      Map<String, List<CfwManagedEntityInfo>> rscGuidToDestTgts = null;
      List<CfwManagedEntityInfo> destTgts = null;
      String rscGuid = null;

      if (rscProvEntities != null && (!rscProvEntities.isEmpty())){
        rscGuidToRscMap = new HashMap<String,CfwManagedEntityInfo>();
        rscGuidToDestTgts = new HashMap<String, List<CfwManagedEntityInfo>>();

        for(CfwManagedEntityInfo rscProv:rscProvEntities){
          rscGuid = rscProv.getTargetGuid();

          // A missing or blank target GUID is replaced by one derived from the entity and written
          // back onto the caller's object.
          if(rscGuid == null || rscGuid.trim().isEmpty()){
            //no guid available, derive one from the entity
            rscGuid = RequestUtil.getMeGuid(rscProv);
            rscProv.setTargetGuid(rscGuid);
          }

          // Entries are keyed by GUID, so a later provider with the same GUID replaces an earlier
          // one and each GUID gets exactly one destination target.
          rscGuidToRscMap.put(rscGuid,rscProv);

          destTgts = new ArrayList<CfwManagedEntityInfo>();
          destTgts.add(rscProv);
          rscGuidToDestTgts.put(rscGuid, destTgts);
        }

        RequestUtil.insertToRequestDestTgt(requestId, rscGuidToRscMap, rscGuidToDestTgts);
      }
    } catch (Exception exp) {
          logger.fine("Error updating Request Dest targets for reuqestId:"+requestId, exp);
          throw new RequestException ("Error saving the ResourceProviders for requestId:"+requestId, exp);
        }
  }

  private String getUniqueSuffix () {

    Date date = new Date();
    // The pattern uses hh, a 12-hour clock with no AM/PM field, so 01:05:07 and 13:05:07 on the
    // same day both give "_<yyMMdd>010507"; Locale.US keeps the digits ASCII.
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMddhhmmss", Locale.US);
    return "_" + sdf.format(date) ;
  }

  /**
   * method to get the request guid
   * based on the given request Id
   * @param requestId
   * @return the request guid, or null if none is found
   * @throws Exception
   */
private String getRequestGuidForId ( int requestId) throws Exception {
    CfwContext ctx       = null;
    PreparedStatement ps = null;
    ResultSet rs         = null;
    Connection conn      = null;
    String requestGuid   = null;

    String getRequestGuidSql =
      "select request_guid " +
    " from cfw_requests r " +
    " where r.request_id = ? ";
    try{
      ctx = CfwContext.getContext();
      conn = ctx.getConnection();
      ps = conn.prepareStatement(getRequestGuidSql);
      ps.setInt(1, requestId);
      rs = ps.executeQuery();
      // Keeps the last row read; if no row matches, null is returned.
      while(rs.next ()){
        requestGuid = rs.getString ("request_guid");          
      }

    }catch (Exception exp){
      logger.severe ("Error fetching request GUID for request ID: " + requestId, new Object [] {});
      throw new RequestException("Error fetching request GUID for request ID: " + requestId);
    }finally{
      JDBCUtil.close(ps, rs);
    }

    return requestGuid;
  }

public List<CfwSummaryItem> getRequestSummary(CfwRequestFilterParam requestFilterParam) throws RequestException {
    //extract the summary filter options
    String serviceType = requestFilterParam.getServiceType();
    // A missing status or action name becomes "%", which with LIKE matches every value;
    // serviceType gets no such default, and a null bound to LIKE matches no rows.
    String status = requestFilterParam.getStatus()==null?"%":requestFilterParam.getStatus().toString();
    String actionName = requestFilterParam.getActionName()==null?"%":requestFilterParam.getActionName();    
    // Binds to sysdate_utc-?, so only requests created within the last noOfDays days, counted
    // against UTC, are included.
    int noOfDays = requestFilterParam.getNumberOfDays();
    String resourceProviderName = requestFilterParam.getResourceProviderName();
    String resourceProviderType = requestFilterParam.getResourceProviderType();

    // reusable objects
    List<CfwSummaryItem> summary =null;
    PreparedStatement ps =null; 
    ResultSet rs =null;
    //query used to fetch the summary
    String QUERY_REQUEST_SUMMARY =
      " SELECT R.status, count(*) as rcount from CFW_REQUESTS R, " +
        "  CFW_SERVICE_TYPES SRVTYPE, " +
        "  CFW_ENTITY_ACTIONS ACTIONS " +
        "  WHERE R.IS_ARCHIVED=0 " +
        "  AND R.SERVICE_TYPE_ID = SRVTYPE.SERVICE_TYPE_ID " +
        "   AND R.SERVICE_ACTION_ID = ACTIONS.ACTION_ID " +
        "  AND R.CREATED_DATE > mgmt_global.sysdate_utc-? " +
        "  AND SRVTYPE.NAME LIKE ? " + 
        "  AND R.STATUS LIKE ? " + 
        "  AND ACTIONS.ACTION_NAME LIKE ? " + 
        "  GROUP BY R.status  " ;
    String QUERY_REQUEST_SUMMARY_PER_RESOURCE_PROVIDER =
        " SELECT R.status, count(*) as rcount from CFW_REQUESTS R, " +
        "  CFW_SERVICE_TYPES SRVTYPE, " +
        "  CFW_REQUEST_DEST_TARGETS desttarget, " +
        "  CFW_ENTITY_ACTIONS ACTIONS " +
        "  WHERE R.IS_ARCHIVED = 0 " +
        "  AND R.REQUEST_ID = DESTTARGET.REQUEST_ID " +
        "  AND R.SERVICE_TYPE_ID = SRVTYPE.SERVICE_TYPE_ID " +
         "   AND R.SERVICE_ACTION_ID = ACTIONS.ACTION_ID " +
        "  AND R.CREATED_DATE > mgmt_global.sysdate_utc-? " +
        "  AND SRVTYPE.NAME LIKE ? " + 
        "  AND R.STATUS LIKE ? " + 
        "  AND desttarget.RESOURCE_TARGET_NAME = ? " +
        "  AND desttarget.RESOURCE_TARGET_TYPE = ? " +
        "  AND ACTIONS.ACTION_NAME LIKE ? " + 
        "  GROUP BY R.status  " ;
    Connection conn = null;
    String requestSummaryQuery = null;
    // The per-provider query is used when either name or type is given; a null in the other one
    // then binds to an equality test that matches no rows.
    if ((resourceProviderName == null) && (resourceProviderType == null)) {
      requestSummaryQuery  = QUERY_REQUEST_SUMMARY;   
    } else {
      requestSummaryQuery = QUERY_REQUEST_SUMMARY_PER_RESOURCE_PROVIDER;     
    }
    try{
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(requestSummaryQuery);
      ps.setInt(1, noOfDays);
      ps.setString(2, serviceType);
      ps.setString(3, status);
      // Parameter positions follow the chosen query: the per-provider query puts name and type at
      // 4 and 5 and the action name at 6, the plain query has the action name at 4.
      if ((resourceProviderName != null) || (resourceProviderType != null)){
        ps.setString(4, resourceProviderName);
        ps.setString(5, resourceProviderType);
        ps.setString(6, actionName);
        
      }
      else {
        ps.setString(4, actionName);
      }
      rs = ps.executeQuery();
      // The list is created only after the query runs, so a matching filter with no rows gives an
      // empty list, never null.
      summary = new ArrayList<CfwSummaryItem>();
      while(rs.next()){
        String s = rs.getString("status");
        int count = rs.getInt("rcount");
        CfwSummaryItem item = new CfwSummaryItem();
        item.setCategory(s);
        item.setCount(count);
        summary.add(item);
      }

    }catch (Exception exp){
      logger.severe ("Error fetching request summary for serviceType: " + serviceType + " and noOfDays " + noOfDays, new Object [] {});
      throw new RequestException("Error fetching request summary for serviceType: " + serviceType + " and noOfDays" + noOfDays);    
    }finally{
      JDBCUtil.close(ps, rs);
    }
    return summary;
  }

  public void updateRequestStatus(int requestId, RequestStatus newStatus) throws CfwException{
      try {
          RequestUtil.updateRequestStatus(requestId, newStatus);
      }catch(Exception exp){
          throw new CfwException("Error Updating status for request :"+requestId, exp);
      }
  }

  /**
   * method to sync the Configuration delta of the
   * current request through the processor of its
   * executable.
   *
   * INPUT:
   * @param requestContext RequestContext
   *
   * @throws RequestException if the sync fails
   */
  public void syncConfiguration(RequestContext requestContext)
      throws RequestException {
    // A null context or one with no current request does nothing and does not throw.
    if (requestContext == null) {
      return;
    }

    RequestDetails reqDts = requestContext.getCurrentRequestDetails();
    if(reqDts == null){
      return;
    }

    CfwExecutableOperationInfo opInfo = null;
    List<ValueHolder> payloads = null;
    ServiceTemplate svcTemplate = null;
    RequestActionSummary reqAct = null;
    ServiceTemplateConfiguration reqConfig = null;
    ExecutableConfiguration execConfig = null;
    ExecutableProcessor execProcr = null;
    Executable executable = null;
    List<Characteristic> svcCharacteristics = null;
    ResourceProviderLookupCharacteristics rscCharacs = null;

    try{
      reqAct = reqDts.getAction();
      reqConfig = reqDts.getServiceConfiguration();
      execConfig = reqConfig.getDefinition();
      executable = execConfig.getExecutable();
      execProcr = ExecutableProcessorFactory.getProcessor(executable);
      svcCharacteristics = reqDts.getSvcCharacteristics();
      rscCharacs = reqDts.getRscCharacteristics();

      opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE,
          CfwEntityType.REQUEST, reqAct, svcCharacteristics, rscCharacs);

      svcTemplate = reqDts.getServiceTemplate();
      if(svcTemplate != null
          && svcTemplate.getPayloads() != null
          && (!svcTemplate.getPayloads().isEmpty())){

        // Payloads stay null unless the template has at least one; the processor gets null, not an
        // empty list, in that case.
        payloads = new ArrayList<ValueHolder>(svcTemplate.getPayloads().values());
      }
      //parse the delta
      execProcr.syncConfiguration(reqConfig.getConfigurationMap(), payloads, reqConfig.getConfigDataObject(), requestContext.customData(), opInfo);

    }catch(Exception exp){
      throw new RequestException("Error syncing data ", exp);
    }
  }


  public Characteristic fetchRscProvInstanceCharacteristics(String rscProvTgtType)
      throws RequestException{
    Characteristic charac             = null;
    String rscProvType                = null;
    Map<String,String> charNameToProvTgtType = null;
    try{
      if(rscProvTgtType == null
          || rscProvTgtType.trim().isEmpty()){
        return charac;
      }
      charNameToProvTgtType = RequestUtil.fetchRscProvOobCharacNames();

      // Returns the characteristic of the first name whose provider type matches, ignoring case;
      // the map's iteration order decides which one wins if several match.
      Iterator<String> iterator = charNameToProvTgtType.keySet().iterator();
      String characName=null;

      while((iterator.hasNext())){
        characName   = iterator.next();
        rscProvType = charNameToProvTgtType.get(characName);
        if(rscProvTgtType.equalsIgnoreCase(rscProvType)){
          charac = CharacteristicUtil.getCharacteristic(characName);
          break;
        }
      }
    }catch(Exception exp){
      logger.warning ("Error occured while fetching OOB "+
          " RscProv Instance Charac name. RscProvType" + rscProvTgtType, exp);
      throw new RequestException("Internal Error occurred while fetching RscProv Instance", exp);
    }
    return charac;
  }


  public RequestExecutionStepData getRequestExecutionStepData(String stepId,
      RequestStepName stepName, String displayableStepName,
      String executableLog, String statusDisplay, Date beginDate,
      Date endDate, String status, boolean executableLogStep,
      List<RequestExecutionStepData> children) throws RequestException {

    RequestExecutionStepData execStep = new RequestExecutionStepDataImpl(stepId,
        stepName, displayableStepName, executableLog, statusDisplay, beginDate,
        endDate, status, executableLogStep);
    ((RequestExecutionStepDataImpl)execStep).setChildren(children);
    return execStep;
  }
  
  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.request.RequestManager#registerExecutionId(java.lang.String, int)
   */
  @Override
  public void registerExecutionId(String exectionGuid, int requestId)
      throws RequestException {
    
    // MERGE acts as an upsert, so calling this again for the same request replaces its executable
    // GUID instead of adding a second row.
    String sql = " MERGE INTO CFW_REQUEST_LOG_TEMP A \n " +
                 "   USING (SELECT ? REQ_ID FROM DUAL) B \n " +
                 "   ON  (A.REQUEST_ID=B.req_id) \n " +
                 "  WHEN MATCHED THEN \n " +
                 "   UPDATE SET EXECUTABLE_GUID = ? \n " +
                 " WHEN NOT MATCHED THEN \n " +
                 "   INSERT (REQUEST_ID, EXECUTABLE_GUID) VALUES (?, ?)";
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(sql);
      // The request id and GUID are bound twice because the USING/UPDATE branch and the INSERT
      // branch each have their own placeholders.
      ps.setInt(1, requestId);
      ps.setString(2, exectionGuid);
      ps.setInt(3, requestId);
      ps.setString(4, exectionGuid);
      ps.executeUpdate();
    }catch(Exception exp){
      logger.warning("Error occured while registerExecutionId" , exp);
      throw new RequestException("Internal Error occurred while registering the execution guid from integrator to cfw tables", exp);
    }finally{
      JDBCUtil.close(ps);
    }
  }

  public String getActualExecutableGuid(int requestId) throws RequestException {
    return RequestUtil.getInnerDPExecutionId(requestId);
  }
}
