package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestLifeTime;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.AbstractRequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class RequestManagerImpl extends RequestValidator implements RequestManager {

  private static Logger logger = Logger.getLogger(RequestManagerImpl.class);

  public List<RequestDetails> fetchRequests(List<Integer> requestIds)
    throws RequestException {
    CfwContext ctx = null;
    RequestDetailsImpl details = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    List<RequestDetails> requestDetails = null;

    // A null or empty id list returns null rather than an empty list, and no query is run.
    if(requestIds!=null && !requestIds.isEmpty()){
      requestDetails = new ArrayList<RequestDetails>();
      final String sql =
        "select r.request_id, r.request_name, r.description as req_description, "
          + "r.created_by as req_owner, r.created_date, r.status, r.begin_date,"
          + "r.timezone, r.service_action_id as action_id, r.st_exec_ref_guid,"
          + "r.ref_type, r.parent_request_id, r.request_guid,  "
          + "re.executable_guid,re.executable_type,re.service_config_ref as "
          + "lib_guid, f.name as family_name, svcType.NAME as service_type from "
          + "cfw_requests r, cfw_request_execution re, cfw_service_families f, "
          + "cfw_service_types svcType  "
          + "where r.request_id in (select COLUMN_VALUE from table(?)) and r.request_id = re.request_id"
          + " and r.service_type_id=svcType.service_type_id"
          + " and f.family_id = r.family_id ";

      int requestId = -1;

      try{
        ctx = CfwContext.getContext();
        conn = ctx.getConnection();
        ps = conn.prepareStatement(sql);

        // Create the oracle.sql.ARRAY.
        ArrayDescriptor arrayDescriptor =
          ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
        // The ids are bound as one SMP_EMD_INTEGER_ARRAY collection so the IN clause over table(?)
        // matches any number of requests with a single statement; a row is returned only when the
        // request has an execution row, a service type and a family.
        Array idArray = new ARRAY(arrayDescriptor, conn, requestIds.toArray());
        ps.setArray(1, idArray);

        rs = ps.executeQuery();

        String reqName = null, reqDesc = null, status = null, owner = null;
        Timestamp createdDate = null;
        Timestamp ts = null;
        String tzId = null;
        int actionId = -1;
        String stExecGuid = null, strRefType = null, execGuid = null, strExecType =
          null, libGuid = null;
        int parentreqId = -1;
        RequestStatus reqStatus = null;
        TimeZone tz = null;
        RequestLifeTime reqLifeTime = null;
        List<CfwServiceInstance> insts = null;
        RequestAction reqAction = null;
        Calendar cal = null;
        String requestGuid = null;
        String svcType = null;

        //All variables for fetching configurations
        RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE refType = null;
        ServiceTemplate template = null;
        ExecutableType execType = null;
        ServiceTemplateConfiguration svcConfig = null;
        String familyName = null;
        Executable executable = null;
        ExecutableProcessor execProcr = null;

        while(rs.next()){
          requestId = rs.getInt("request_id");

          requestGuid = rs.getString("request_guid");

          reqName = rs.getString("request_name");

          reqDesc = rs.getString("req_description");

          status = rs.getString("status");

          owner = rs.getString("req_owner");

          tzId = rs.getString("timezone");
          // Begin and created dates are read in the request's own timezone so the stored wall
          // clock time maps to the right instant.
          if(tzId != null){
            tz = TimeZone.getTimeZone(tzId);
            cal = new GregorianCalendar(tz, Locale.US);
            ts = rs.getTimestamp("begin_date", cal);
            createdDate = rs.getTimestamp("created_date", cal);
          }
          else{
            // Here tz is still the zone of the previous row, or null on the first row, so
            // timestamps of a request with no stored timezone are read in whatever zone was left
            // from the row before.
            cal = new GregorianCalendar(tz, Locale.getDefault());
            ts = rs.getTimestamp("begin_date", cal);
            createdDate = rs.getTimestamp("created_date", cal);
          }
          actionId = rs.getInt("action_id");
          // A request without an action cannot be described, so a null action id fails the whole
          // fetch instead of being skipped.
          if(rs.wasNull()){
            throw new RequestException(
              "Error fetching action data from request");
          }
          stExecGuid = rs.getString("st_exec_ref_guid");
          strRefType = rs.getString("ref_type");

          execGuid = rs.getString("executable_guid");
          strExecType = rs.getString("executable_type");

          libGuid = rs.getString("lib_guid");

          parentreqId = rs.getInt("parent_request_id");
          // A null parent id is normalised to -1, the same marker submitRequest uses for having no
          // parent.
          if(rs.wasNull()){
            parentreqId = -1;
          }
          familyName = rs.getString("family_name");
          svcType = rs.getString("service_type");

          if(status != null){
            reqStatus = RequestStatus.valueOf(status);
          }

          // A null begin_date throws NullPointerException here, which the SQLException handler
          // does not catch.
          reqLifeTime = new RequestLifeTimeImpl(new Date(ts.getTime()), tz);
          // instance, action and service from db
          reqAction = getRequestAction(actionId);
          String actionName = reqAction.getName();
          try{
            // CREATE and DISCOVER requests keep their instances on the request itself; every other
            // action reads them from the destination target rows.
            if(!"CREATE".equals(actionName) &&
              !"DISCOVER".equals(actionName)){
              insts = RequestUtil.fetchSvcInstsFromDest(requestId);
            }
            else{
              insts = RequestUtil.fetchRequestSvcInsts(requestId);
            }
          }
          catch(Exception e){
            logger.severe(
              "Exception while fetching the instances for requestId : " +
                requestId, e);
          }

          // Fetching the template from guid
          execType = ExecutableType.valueOf(strExecType);
          // An unknown ref_type or executable_type string throws IllegalArgumentException from
          // valueOf and aborts the fetch.
          refType =
            RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE.valueOf(strRefType);

          ResourceProviderLookupCharacteristics rsrcCharacteristic = null;
          List<Characteristic> svcCharacteristics = null;

          // Template, resource lookup and request characteristics are loaded only for
          // template-based requests; for others they stay null, except that template keeps the
          // value from an earlier row.
          if(RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE.SERVICE_TEMPLATE.equals(refType)){
            try{
              template = RequestUtil.fetchTemplateFromGuid(stExecGuid);
            }
            catch(Exception e){
              logger.severe(
                "Exception while fetching the template from guid  for requestId : " +
                  requestId, e);
            }

            if(template != null){
              rsrcCharacteristic = template.getResourceLookUpCharactersitics();

              try{
                // Get the request characteristics
                svcCharacteristics =
                  CharacteristicUtil.getEntityCharacteristics(
                    CfwEntityType.REQUEST, new Long(requestId), false);
              }
              catch(CfwException ce){
                logger.warning(ce.getMessage() +
                  ": Exception occured while fetching request characteristics",
                  ce);
              }
            }
          }

          // Fetching the configuration from the lib

          try{

            // Whether the caller is an admin decides which view of the library configuration is
            // fetched.
            final boolean isAdmin =
              CfwCoreModelUtil.isOperationSubmittedByAdmin();
            executable = RequestUtil.getExecutableConfig(execGuid);
            execProcr = ExecutableProcessorFactory.getProcessor(executable);
            CfwExecutableOperationInfo opInfo =
              new CfwExecutableOperationInfo(
                OperationContext.OPERATION_TYPE.VIEW, CfwEntityType.REQUEST,
                reqAction, svcCharacteristics, rsrcCharacteristic);
            svcConfig =
              (ServiceTemplateConfiguration)execProcr.fetchConfiguration(
                null,execProcr.fetchConfigFromGuid(libGuid, isAdmin), null, opInfo);
          }
          catch(Exception e){
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            logger.warning(
              "Exception while fetching the service configuration from the lib for requestId : " +
                requestId + "." + cause.getMessage());
            if(logger.isFineEnabled())
            logger.fine(
              "Exception while fetching the service configuration from the lib for requestId : " +
                requestId, e);
          }

          details =
            new RequestDetailsImpl(Integer.valueOf(requestId), reqName, reqDesc,
              owner, reqStatus, reqLifeTime, insts, Integer.valueOf(parentreqId),
              template, svcConfig, reqAction, rsrcCharacteristic,
              svcCharacteristics, null, requestGuid);

          details.setServiceFamily(familyName);
          // A null created_date throws NullPointerException here.
          details.setCreatedDate(new Date(createdDate.getTime()));
          // The service type is taken from the action, not from the service_type column read
          // above.
          details.setServiceType(reqAction.getServiceType().getInternalName());

          requestDetails.add(details);
        }

      }
      catch(SQLException e){
        logger
          .warning("SQL Exception occured while performing the fetching of request details.",
            e);
        throw new RequestException(e);
      }
      finally{
        // The connection belongs to CfwContext and is left open; only the statement and result set
        // are closed.
        JDBCUtil.close(ps, rs);
      }
    }
    return requestDetails;
  }

  public RequestDetails fetchRequest(int requestId)
    throws RequestException, CfwException {
    RequestDetails details = null;
    ArrayList<Integer> list = new ArrayList<Integer>(1);
    list.add(Integer.valueOf(requestId));
    List<RequestDetails> rDetails = this.fetchRequests(list);
    // Returns null when the id has no matching row.
    if(rDetails != null && !rDetails.isEmpty()){
      details = rDetails.get(0);
    }
    return details;
  }

  /**
   * Method to get Processed request details based upon the request id
   * @param requestId
   * @return
   * @throws RequestException
   */
  public RequestExecutionData getRequestExecutionDetails(int requestId)
    throws RequestException {
    try{
      return RequestUtil.getReqExecutionData(requestId);
    }
    catch(Exception exp){
      logger.severe(
        "Error fetching request execution details for requestId:" + requestId,
        exp);
      throw new RequestException(
        "Error fetching request execution details for requestId: " + requestId);
    }

  }

  /**
   * Method to the list of Service Instances for a request based upon the request id
   * @param requestId
   * @param instanceName
   * @return
   * @throws RequestException
   */
  public List<CfwServiceInstance> getInstancesList(int requestId,String instanceName)
    throws RequestException {
    try{
      return RequestUtil.getInstanceList(requestId,instanceName);
    }
    catch(Exception exp){
      logger.severe("Error fetching instance list for requestId:" + requestId,
        exp);
      throw new RequestException(
        "Error fetching instance list for requestId: " + requestId);
    }

  }

  /**
   * Method to submit a request to the appropriate request handlers
   */
  public Map<String, RequestExecutionData> submitRequest(
    RequestContext requestCtx) throws RequestException {
    // Leaves the transaction to the caller; nothing is committed or rolled back here.
    return submitRequest(requestCtx, false);
  }

  /**
   *
   * @param reqCtx
   * @param isCommit
   * @throws RequestException
   */
  public Map<String, RequestExecutionData> submitRequest(
    RequestContext reqCtx, boolean isCommit) throws RequestException {

    Map<String, RequestExecutionData> executionData = null;
    RequestAction reqAction = null;
    Schedule startSch = null;
    Schedule endSch = null;
    boolean submitDel = false;
    RequestDetails currReqDts = null;
    int parentReqId = -1;
    RequestAction delReqAction = null;
    RequestDetails delReqDts = null;
    Map<RequestAction, RequestDetails> assocReqMap = null;
    String svcType = null;
    CfwServiceInstance svcInst = null;
    String requestName = null;
    EMExecutionContext.getExecutionContext();
    HandlerType hType = null;
    AbstractRequestHandler handler = null;
    RequestStatus parentReqStatus = null;
    try{
      // All repository access goes through the context connection, so a missing context is
      // rejected before any work.
      if(!CfwContext.isContextSet()){
        throw new CfwException("CfwContext not set.");
      }
      if(reqCtx != null){
        // request context validation
        validateRequestSubmission(reqCtx);
        executionData = new HashMap<String, RequestExecutionData>();
        reqAction = reqCtx.getCurrentRequestAction();
        currReqDts = reqCtx.getCurrentRequestDetails();
        startSch = reqCtx.getStartSchedule();
        svcType = reqAction.getServiceType().getInternalName();
        svcInst = reqCtx.getCurrentServiceInstance();
        endSch = reqCtx.getEndSchedule();
        requestName = currReqDts.getName();
        hType = new HandlerType(CfwEntityType.REQUEST,
          currReqDts.getServiceType());
        handler =
          (AbstractRequestHandler)HandlerManager.getHandler(hType);

        // Actions other than CREATE and DISCOVER work on an existing instance, which must resolve
        // to the request that created it.
        if(!"CREATE".equals(reqAction.getName()) &&
          !"DISCOVER".equals(reqAction.getName())){
          String[] reqIdAndStatus =
            RequestUtil.getParentRequestIdWithReqStatus(svcInst);
          if(reqIdAndStatus != null && reqIdAndStatus.length != 0){
            // Element 0 is the parent request id and element 1 its status name.
            parentReqId = Integer.parseInt(reqIdAndStatus[0]);
            parentReqStatus = RequestStatus.valueOf(reqIdAndStatus[1]);
          }

          // parentReqId stays -1 when the instance has no owning request.
          if(parentReqId == -1){
            throw new RequestException(
              "Invalid Service Instance target. GUID not found.");
          }
          else if(RequestStatus.APPROVAL_PENDING.equals(parentReqStatus) ||
            RequestStatus.APPROVAL_REJECTED.equals(parentReqStatus) ||
            RequestStatus.ERROR_APPROVING.equals(parentReqStatus)){
            throw new RequestException(LocalizableString.getLocalizableString(
              "REQ_APPROVAL_INVALID_STAUS_ERR",
              "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
          }

          checkNullReqestName(reqAction, currReqDts, svcInst);
        }
        else{
          // For CREATE and DISCOVER the instance does not exist yet, so a temporary one is built
          // from the requested name, when given, for request naming.
          if(reqCtx.getInstanceName() != null &&
            reqCtx.getInstanceName().getValue() != null){
            svcInst =
              new CfwServiceInstance(reqCtx.getInstanceName().getValue()
                .toString(), svcType);
            checkNullReqestName(reqAction, currReqDts, svcInst);
          }
          else{
            checkNullReqestName(reqAction, currReqDts, null);
          }
        }

        // Submit CREATE/UPDATE/DELETE request
        RequestExecutionData execData =
          processSubmitRequest(reqAction, currReqDts, startSch, parentReqId,
            reqCtx);

        executionData.put(reqAction.getName(), execData);

        // A CREATE with an end schedule also gets a DELETE request that runs at that end time.
        if("CREATE".equals(reqAction.getName()) &&
          endSch != null){
          assocDeleteRequest(reqCtx, requestName);
          submitDel = true;
        }

        if(submitDel){
          // The DELETE request becomes a child of the CREATE request just submitted.
          parentReqId = execData.getRequestId().intValue();
          assocReqMap = reqCtx.getAssociatedRequests();
          if(assocReqMap != null && !assocReqMap.isEmpty()){
            for(RequestAction ra : assocReqMap.keySet()){
              if("DELETE".equals(ra.getName())){
                delReqDts = assocReqMap.get(ra);
                // The name is cleared so checkNullReqestName regenerates it for the DELETE
                // request; if several DELETE entries exist, the last one wins.
                delReqDts.setName(null);
                delReqAction = ra;
              }
            }
          }

          if(delReqDts != null){
            checkNullReqestName(delReqAction, delReqDts, svcInst);

            // Submit DELETE request
            RequestExecutionData execDataDel =
              processSubmitRequest(delReqAction, delReqDts, endSch,
                parentReqId, reqCtx);

            executionData.put(delReqAction.getName(), execDataDel);
          }
        }

        boolean skipDestInsert = false;
        // When the handler submits through the request engine, CREATE, DISCOVER and synchronous
        // actions record destination targets from the resource provider characteristics instead of
        // the instance.
        if(handler.submitActionViaRequestEngine(currReqDts)){
          if("CREATE".equals(reqAction.getName()) ||
            "DISCOVER".equals(reqAction.getName()) ||
            currReqDts.isSyncAction()){
            skipDestInsert = true;
            addDestTgtsEntry(execData.getRequestId(), reqCtx
              .getRscProvInstanceCharacteristics(), currReqDts);
          }
        }

        if(!skipDestInsert){
          // For all other cases the destination is the current instance, recorded only if a
          // resource target is found for it.
          CfwManagedEntityInfo rscTgt =
            RequestUtil.getRscTarget(reqCtx.getCurrentServiceInstance());
          CfwManagedEntityInfoExt destTgt =
            new CfwManagedEntityInfoExt(svcInst.getTargetGuid(), null, svcInst
              .getTargetName(), svcInst.getTargetType());

          // Update the destination target of the request to the repository
          if(rscTgt != null){
            RequestUtil.insertToRequestDestTgt(
              execData.getRequestId().intValue(), rscTgt, destTgt);
          }
        }
        // Committing is optional so the caller can fold this submission into a larger transaction.
        if(isCommit){
          CfwContext.getContext().getConnection().commit();
        }

      }
    }
    catch(RequestException reqExp){
      // Each handler rolls back only when this method owns the transaction, then rethrows as
      // RequestException.
      if(isCommit){
        JDBCUtil.forceTransactionRollback(CfwContext.getContext()
          .getConnection());
      }
      throw reqExp;
    }
    catch(CfwException cExp){
      if(isCommit){
        JDBCUtil.forceTransactionRollback(CfwContext.getContext()
          .getConnection());
      }
      throw new RequestException(cExp.getLocalizedMsgs());
    }
    catch(Exception exp){
      logger.severe("Error submitting the request.ReqInternalName:" + exp, exp);
      if(isCommit){
        JDBCUtil.forceTransactionRollback(CfwContext.getContext()
          .getConnection());
      }
      throw new RequestException("Error processing request submission.", exp);
    }
    return executionData;
  }

  /**
   * Processes the request approvals or rejections as submitted by the approvers of the request
   * Should do appropriate entity validations and runs the corresponding handlers to perform the
   * post-approval or post-rejection activities if any
   * @param requestId
   * @param approved
   * @param commit
   * @throws RequestException
   */
  public void processRequestApproval(int requestId, boolean approved,
    boolean commit) throws RequestException {
    RequestDetailsImpl reqDts = null;
    RequestStatus status = null;
    Connection conn = null;
    List<Integer> reqIds = null;
    RequestAction reqAct = null;
    HandlerType hType = null;
    AbstractRequestHandler handler = null;
    ServiceTypeManager svcMgr = null;
    boolean apprvl = false;

    try{

      // The context connection is the one committed or rolled back below.
      if(CfwContext.isContextSet()){
        conn = CfwContext.getContext().getConnection();
      }
      else{
        throw new RequestException("CfwContext NULL");
      }

      // Check for ssa admin access and su
      if(!PrivilegesUtil.hasSsaAdminAccess() &&
        !EMSecurityContext.getSecurityContext().isSuperUser()){
        throw new CfwValidationException(LocalizableString
          .getLocalizableString(
            "REQUEST_APPROVAL_PRIV_ERR",
            "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
      }

      reqDts = (RequestDetailsImpl)fetchRequest(requestId);
      if(reqDts == null){
        throw new RequestException(LocalizableString.getLocalizableString(
          "REQ_ID_ERR",
          "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
      }

      reqDts.getReqGuid();
      // Non super users need the manage privilege on the service type
      if(!EMSecurityContext.getSecurityContext().isSuperUser()){
      hasServiceManagePrivilege(reqDts.getServiceType());
      }

      // Check if request is in APPROVAL_STATUS
      status = reqDts.getStatus();
      // Only requests still awaiting approval can be approved or rejected; a second decision fails
      // here.
      if(!RequestStatus.APPROVAL_PENDING.equals(status)){
        throw new CfwValidationException(LocalizableString
          .getLocalizableString(
            "REQ_APPROVAL_STATUS_ERR",
            "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
      }

      reqAct = reqDts.getCurrentAction();
      hType =
        new HandlerType(CfwEntityType.REQUEST, reqDts.getServiceType());
      handler =
        (AbstractRequestHandler)HandlerManager.getHandler(hType);

      reqIds = new ArrayList<Integer>();
      reqIds.add(Integer.valueOf(requestId));

      // Rejection needs no handler check; approval first lets the service type handler validate
      // the request.
      if(!approved){
        rejectRequest(reqDts);
      }
      else{
        handler.validateRequestApproval(reqDts);
        approveRequest(reqDts);
      }

      if(commit){
        conn.commit();
      }
    }
    catch(RequestException cExp){
      if(commit){
        JDBCUtil.forceTransactionRollback(conn);
      }
      throw cExp;
    }
    catch(CfwException cExp){
      // This path reads the connection from the context again instead of using conn.
      if(commit){
        JDBCUtil.forceTransactionRollback(CfwContext.getContext()
          .getConnection());
      }
      throw new RequestException(cExp.getLocalizedMsgs());
    }
    catch(Exception exp){
      logger.severe("Error Approving/rejecting Request:" + requestId, exp);
      if(commit){
        JDBCUtil.forceTransactionRollback(conn);
      }
      throw new RequestException(
        "oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_ERR_FOR_ADMIN",
        null, exp);
    }
  }

}
