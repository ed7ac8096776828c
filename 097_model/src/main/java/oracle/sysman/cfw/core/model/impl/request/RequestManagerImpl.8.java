package oracle.sysman.cfw.core.model.impl.request;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.chargeback.CfwChargebackUtil;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderHelper;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepLog;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionInfoCtx;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwDateUtil;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.CfwEntitySecureObj;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwJobUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

public class RequestManagerImpl extends RequestValidator implements RequestManager {
	private static Logger logger = Logger.getLogger(RequestManagerImpl.class);

  @Override
  public void changeOwnerShip(CfwServiceInstance svcInstance, String newOwner) throws RequestException {

    String tgtGuid = null;
    EMSecurityContext secCtx = null;
    boolean isSuperusr = false;
    Connection conn = null;
    Set<Long> reqIds = null;
    Set<CfwServiceInstance> svcInsts = null;
    Map<String, Set<String>> secClassToEntitGuids = null;
    Map<String,CfwEntitySecureObj> createReqSecObjs = null;
    Map<Long,CfwEntitySecureObj> childReqSecObjs = null;
    CfwEntitySecureObj reqSecObj = null;
    String svcType =  null;
    HandlerType hType = null;
    RequestHandler rHandler = null;

    try {
        if(svcInstance == null)
          throw new RequestException("Invalid Service Instance");

        tgtGuid = svcInstance.getTargetGuid();
        // When the instance carries no target guid, it is looked up from its managed entity and
        // written back onto the instance, so later calls that use the instance see the resolved
        // guid.
        if(tgtGuid == null){
        tgtGuid =  RequestUtil.getMeGuid(svcInstance);
        if(tgtGuid == null)
          throw new RequestException("Invalid Service Instance");
        svcInstance.setTargetGuid(tgtGuid);
        }
        if(!CfwContext.isContextSet())
          throw new RequestException("CfwContext is NULL");

        secCtx = EMSecurityContext.getSecurityContext();
        isSuperusr = secCtx.isSuperUser();
        conn = CfwContext.getContext().getConnection();
        svcInsts = new HashSet<CfwServiceInstance>();
        svcInsts.add(svcInstance);

      // Only a super user may transfer ownership; no per-object privilege is checked.
      if(!isSuperusr){
        throw new RequestException("User doesn't have Privilege to change ownership of instances");
      }
      createReqSecObjs = CfwRequestUtil.getCreateReqSecureObjs(svcInsts, false);
      if(createReqSecObjs == null || createReqSecObjs.isEmpty()){
        throw new RequestException("Invalid Service Instances. Requests not found for the service instances");
      }

      // The lookup is keyed by the instance's target guid, which was resolved above; if the map
      // has no entry for that guid, reqSecObj is null and the next line throws a
      // NullPointerException, which the generic handler reports as an admin error.
      reqSecObj = createReqSecObjs.get(tgtGuid);
      String currOwner = reqSecObj.getOwner();
      // newOwner is not null-checked; a null value throws a NullPointerException here, and the
      // generic handler turns it into a RequestException.
      if(newOwner.equals(currOwner)){
        throw new RequestException("Re-Assigning to same owner is not allowed.");
      }

      //childreq secobj + requet sec obj
      List<CfwEntitySecureObj> consolReqSecObjs = new ArrayList<CfwEntitySecureObj>();
      consolReqSecObjs.add(reqSecObj);
      Long reqId = reqSecObj.getEntityId();
      reqIds = new HashSet<Long>();
      reqIds.add(reqId);
      childReqSecObjs = CfwRequestUtil.getAllChildReqSecureObj(reqIds, false);
      if(childReqSecObjs != null){
        // The ids and secure objects of child requests go into the same sets as the parent
        // request, so one call updates the owner of the whole request tree.
        reqIds.addAll(childReqSecObjs.keySet());
        consolReqSecObjs.addAll(childReqSecObjs.values());
      }

          svcType = reqSecObj.getServiceTypeInternalName();
          hType = new HandlerType(CfwEntityType.REQUEST, svcType);
          rHandler = (RequestHandler)HandlerManager.getHandler(hType);
          // The pre-change hook runs before any ownership data is touched, so a handler that
          // throws here stops the transfer with nothing changed.
          rHandler.handlePreOwnershipChange(svcInstance, reqId, currOwner, newOwner);

      Set<String> reqGuids = CfwRequestUtil.getEntityGuids(consolReqSecObjs);
      secClassToEntitGuids = new HashMap<String, Set<String>>();
      secClassToEntitGuids.put(PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS, reqGuids);
      Set<String> libAndExecGuids = CfwJobUtil.getConfigLibGuids(consolReqSecObjs, true);
      secClassToEntitGuids.put("JOB", libAndExecGuids);
      Set<String> tgtGuids = new HashSet<String>();
      tgtGuids.add(tgtGuid);
      secClassToEntitGuids.put("TARGET", tgtGuids);

          // Ownership moves in this order: security objects first, then the request rows, then
          // chargeback, and only after these the post-change hook. A failure part way through
          // leaves the earlier steps done, because nothing here undoes them.
          PrivilegesUtil.changeOwnerShipOfObject(secClassToEntitGuids, currOwner, newOwner);
          RequestUtil.updateRequestOwner(conn,reqIds,newOwner);
          if(CfwChargebackUtil.isCgbDeployed) {
              String entityName = svcInstance.getTargetName();
              String entityType = svcInstance.getTargetType();
              CfwChargebackUtil.grantViewAccessToChargebackEntity(conn, entityName, entityType, newOwner);
              try {
                  CfwChargebackUtil.assignCostCenter(newOwner, entityType, entityName);
              } catch (Exception exp) {
                  CfwChargebackUtil.addCostCenter(newOwner);
                  CfwChargebackUtil.assignCostCenter(newOwner, entityType, entityName);
              }
          }
          rHandler.handlePostOwnershipChange(svcInstance, reqId, currOwner, newOwner);
    }catch(SQLException exp){
        logger.severe(exp.getMessage());
        // A SQLException whose message names a missing chargeback entity is logged and swallowed,
        // so ownership stays transferred even though the chargeback steps after it did not finish;
        // every other SQLException is rethrown as a RequestException.
        if(!exp.getMessage().contains("The chargeback entity does not exist")) {
            throw new RequestException(exp);
        }
    }catch(RequestException rExp){
        throw rExp;
    }catch(Exception exp){
      // The caller gets only a generic message-bundle error; the cause is written to the log along
      // with the new owner and the instance guid.
      logger.severe("Unexpected error while transferring of ownership to user:"+newOwner+" Service Instance:"+svcInstance.getTargetGuid(), exp);
      throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg","REQ_ERR_FOR_ADMIN",null);
    }
 }

  @Override
  public void grantAccessOnExecutionId(RequestExecutionInfoCtx reqExecInfoCtx)
      throws RequestException {
    try {
      PrivilegesUtil.grantJobPrivilegeToCfwAdmins(CfwContext.getContext().getConnection(), reqExecInfoCtx.getSubmissionGuid(), reqExecInfoCtx.getStepName());
    } catch (Exception exp) {
      throw new RequestException("Error granting privs to job", exp);
    }
  }

  @Override
	public boolean writeCfwRequestLog(int requestId, RequestExecutionInfoCtx executionInfoCtx, RequestStepLog logData) throws RequestException {
		try {
			return RequestUtil.addRequestLog(requestId, executionInfoCtx, logData);
		} catch (Exception e) {
			logger.severe("Error saving request log msg to repos. RequestId:" + requestId, e);
			throw new RequestException("Error logging request log msg to repos:" + requestId, e);
		}
	}

    /**
     * Builds the association pairs between each service instance and its resource provider and,
     * when the provider has a valid parent, that parent as well. Every instance from the input is
     * added to allNotYetRegInsts, even for providers that turn out to be invalid. Errors for
     * invalid providers are collected, and one RequestException is thrown after all providers have
     * been checked.
     */
    private List<AssocInstance> fetchAllAssocPairsForSvcInst(Map<String, CfwManagedEntityInfo> guidToCfwDestMeMap,
        Map<String, Set<CfwServiceInstance>> rscGuidToInstsInput,
        Map<String, CfwManagedEntityInfo> rscGuidToParentCfwMe,
        Set<CfwServiceInstance> allNotYetRegInsts) throws Exception{

        Map<String, CfwManagedEntityInfo> rscGuidToRscMes = null;
        Set<CfwServiceInstance> cfwSvcInsts = null;
        List<AssocInstance> assocPairs = new ArrayList<AssocInstance>();
        CfwManagedEntityInfo destRscProv = null;
        CfwManagedEntityInfo parentRscProv =  null;
        ManageableEntity me = null;
        String destRscTgtType = null;
        String destRscTgtName = null;
        List<LocalizableString> errMsgs = null;
        Connection conn = null;

        CfwManagedEntityInfo cfwRscProvMe = null;

        if(rscGuidToInstsInput != null && !rscGuidToInstsInput.isEmpty()) {
        conn = CfwContext.getContext().getConnection();

        logger.info("Fetging RscProv ManageableEntity using doWork",new Object[]{});
        rscGuidToRscMes = ResourceProviderHelper.fetchProvidersMesForSsaUser(conn, rscGuidToInstsInput.keySet());

        for(String inTgtGuid : rscGuidToInstsInput.keySet()){

            destRscTgtType = null;
            destRscTgtName = null;

            destRscProv = guidToCfwDestMeMap.get(inTgtGuid);
            cfwSvcInsts = rscGuidToInstsInput.get(inTgtGuid);

            allNotYetRegInsts.addAll(cfwSvcInsts);

            // The provider guid is itself one of the request's destination targets. The instances
            // are associated with the provider and, if the provider has a parent with a guid, with
            // that parent too; the final flag tells whether a parent association was made.
            if(destRscProv != null && destRscProv.getTargetGuid() != null) {

                destRscTgtName = destRscProv.getTargetName();
                destRscTgtType = destRscProv.getTargetType();

                parentRscProv = rscGuidToParentCfwMe.get(inTgtGuid);
                if (parentRscProv != null && parentRscProv.getTargetGuid() != null) {
                    // This assumes fetchProvidersMesForSsaUser returned an entry for every input
                    // guid; a missing entry causes a NullPointerException on the next line.
                    cfwRscProvMe = rscGuidToRscMes.get(inTgtGuid);
                    setInstanceAssocsWithProvider(cfwSvcInsts, cfwRscProvMe.getCoreManagedEntity(),
                            assocPairs);
                    me = new ManageableEntity(parentRscProv.getTargetType(), parentRscProv.getTargetName());
                    me.setUniqueId(parentRscProv.getTargetGuid());
                    setInstanceAssocsWithProvider(cfwSvcInsts, me, assocPairs);
                    RequestUtil.setServiceInstanceAssocToResource(cfwSvcInsts,assocPairs, cfwRscProvMe, true);
                }else {
                    cfwRscProvMe = rscGuidToRscMes.get(inTgtGuid);
                    setInstanceAssocsWithProvider(cfwSvcInsts, cfwRscProvMe.getCoreManagedEntity(),
                            assocPairs);
                    RequestUtil.setServiceInstanceAssocToResource(cfwSvcInsts, assocPairs, cfwRscProvMe, false);
                }
            }else {
                parentRscProv = rscGuidToParentCfwMe.get(inTgtGuid);
                // The provider is not a destination target, but its parent is. The association is
                // then made through the parent, parent first, with the flag set to true.
                if (parentRscProv != null && parentRscProv.getTargetGuid() != null && guidToCfwDestMeMap.get(parentRscProv.getTargetGuid()) != null) {
                    me = new ManageableEntity(parentRscProv.getTargetType(), parentRscProv.getTargetName());
                    me.setUniqueId(parentRscProv.getTargetGuid());
                    setInstanceAssocsWithProvider(cfwSvcInsts, me, assocPairs);
                    cfwRscProvMe = rscGuidToRscMes.get(inTgtGuid);
                    setInstanceAssocsWithProvider(cfwSvcInsts, cfwRscProvMe.getCoreManagedEntity(), assocPairs);
                    RequestUtil.setServiceInstanceAssocToResource(cfwSvcInsts, assocPairs, cfwRscProvMe, true);
                }else {
                    // A provider that is neither a destination target nor has a destination parent
                    // is reported. The loop keeps going, so every invalid guid ends up in the
                    // single exception.
                    if (errMsgs == null) {
                        errMsgs = new ArrayList<LocalizableString>();
                    }
                    String error = "Invalid ResourcePrvider target. ResourceProvider TargetGuid:" + inTgtGuid;
                    LocalizableString locErrmsg = LocalizableString.getConstant(error);
                    errMsgs.add(locErrmsg);
                }
            }
        }

        if(errMsgs != null && !errMsgs.isEmpty()) {
            throw new RequestException(errMsgs);
        }
        }

        logger.info("Fetching RscProv ManageableEntity using doWork completed successfully.",new Object[]{});
        return assocPairs;
    }

     /**
      * Does nothing for null or empty input. A request with input but no destination resource
      * targets is rejected. Associations are created before the cloud service property is set on
      * the instances.
      */
     private void createAssocsAndSetCloudProp(int requestId, Map<String, Set<CfwServiceInstance>> rscGuidToInstsInput,
               Map<String, CfwManagedEntityInfo> rscGuidToParentCfwMe) throws Exception{

         Set<CfwServiceInstance> allNotYetRegInsts = null;
         Connection conn = null;
         List<CfwManagedEntityInfo> cfwDestMes = null;
         Map<String, CfwManagedEntityInfo> guidToCfwDestMeMap = null;
         List<AssocInstance> assocPairs = null;

         try{
            if(rscGuidToInstsInput == null || rscGuidToInstsInput.isEmpty())
                return;
            conn  = CfwContext.getContext().getConnection();

            cfwDestMes = RequestUtil.getRscTarget(requestId);

            if(cfwDestMes == null || cfwDestMes.isEmpty()){
                logger.info("No dest resource prov targets found for requestId: "+requestId,new Object[]{});
                throw new RequestException("Error while processing register target. No Resource targets found");
            }

            guidToCfwDestMeMap = new HashMap<String, CfwManagedEntityInfo>();
            for(CfwManagedEntityInfo cfwMe : cfwDestMes){
                // Destination targets are keyed by target guid; if two targets share a guid, the
                // last one wins.
                guidToCfwDestMeMap.put(cfwMe.getTargetGuid(), cfwMe);
            }

            allNotYetRegInsts = new HashSet<CfwServiceInstance>();
            assocPairs = fetchAllAssocPairsForSvcInst(guidToCfwDestMeMap, rscGuidToInstsInput, rscGuidToParentCfwMe, allNotYetRegInsts);

            logger.info("Creating associations in register method for Resource Providers and service instances.",new Object[]{});
             RequestUtil.createAssocs(conn,assocPairs);
         logger.info("Creating associations in register method for Resource Providers and service instances completed successfully",new Object[]{});

          RequestUtil.setCloudSvcProp(allNotYetRegInsts);
          logger.info("Setting Cloud Service property for service instances completed successfully",new Object[]{});
         }catch(RequestException rExp){
            logger.warning("Error while createing assocs between prov and instances", rExp);
             throw rExp;
         }catch(Exception exp){
             logger.severe("Error creating assoc between instance and prov:", exp);
             throw new RequestException("Error creating assoc between instance and prov",exp);
         }
     }


     /**
      * Cancelling a CREATE request also cancels and archives its linked DELETE request, if one
      * exists, before the CREATE request itself is cancelled. Returns false only when the
      * operation or its details are null.
      */
     private boolean cancelRequest(RequestOperation requestOperation) throws RequestException, Exception{
        boolean success = false;
        if(null != requestOperation && null != requestOperation.getRequestDetails()){
          RequestDetails reqDts = requestOperation.getRequestDetails();
          RequestAction action = reqDts.getCurrentAction();
          String svcType = action.getServiceType().getInternalName();
          HandlerType hType = new HandlerType(CfwEntityType.REQUEST, svcType);
          RequestHandler handler = (RequestHandler)HandlerManager.getHandler(hType);
          if ("CREATE".equals(action.getName())) {
              int delReqId = RequestUtil.getDeleteRequestId(reqDts.getRequestId());
              // getDeleteRequestId returns -1 when there is no linked delete request.
              if (delReqId != -1) {
                  RequestDetails delReqDts = fetchRequest(delReqId);
                  if (delReqDts != null){
                      handler.handleCancelRequest(delReqDts);
                      processRequestChange(delReqDts, false, null);
                      List<Integer> deleteRequestIdList = new ArrayList<Integer>();
                      deleteRequestIdList.add(delReqId);
                      archiveRequests(deleteRequestIdList);
                  }
              }
          }
          handler.handleCancelRequest(reqDts);
          processRequestChange(reqDts, false, null);
          success = true;
        }
        return success;
    }


    public boolean cancelRequest(int requestId) throws RequestException{
        RequestDetails reqDts = null;
        boolean success = false;
        try {
            reqDts = fetchRequest(requestId);
            if(null == reqDts){
                throw new RequestException("Invalid RequestId"+requestId);
            }
            success = cancelRequest(new RequestOperation(reqDts, new OperationContext(OperationContext.OPERATION_TYPE.UPDATE)));
            return success;
        }catch(RequestException reqExp){
            logger.warning(reqExp.getMessage(),reqExp);
            throw reqExp;
        }catch(CfwException cfwExp){
            logger.warning(cfwExp.getMessage(),cfwExp);
            throw new RequestException(cfwExp.getLocalizedMsgs());
        }catch(Exception exp){
          logger.warning("Unexpected while processing cancel request", exp);
          throw new RequestException("Error Cancelling current request. Check log for details.");
        }
       }

     private boolean rescheduleRequest(RequestOperation requestOperation) throws RequestException{

        Timestamp beginDate = null;
        TimeZone tz = null;
        Schedule jobSch = null;
        TimeZone tzUtc= TimeZone.getTimeZone("UTC");  
        Timestamp beginDateadj = null;
        Date dateInUserTimeZone = null;
        String dateInUserTimeZoneStr = null;
        Date dateInUtc = null;
        Schedule newSchedule = null;
        RequestStatus reqStatus = null;

        try {
          if(null == requestOperation || null == requestOperation.getRequestDetails()){
                throw new RequestException("Operation cannot be performed since. Check log for details.");
          }
          
          newSchedule =  requestOperation.getNewSchedule();

          if(CfwCoreModelUtil.isOperationSubmittedByAdmin())
                validateRescheduleByAdmin(requestOperation);
            else
                validateReschedule(requestOperation);
        
          RequestDetails reqDts = requestOperation.getRequestDetails();
          reqStatus = reqDts.getStatus();
          int requestId = reqDts.getRequestId();

          // The status is set to SCHEDULING before the job is changed. If processRequestChange
          // fails, the request stays in SCHEDULING, because no earlier status is restored.
          RequestUtil.updateRequestStatus(requestId, RequestStatus.SCHEDULING);
        
          // The schedule counts as immediate when there is no schedule, when it has no start date,
          // or when its start time is null.
          boolean immediate = newSchedule != null ? !newSchedule.isStartDateAvailable() : true;
          if (!immediate) {
             immediate = newSchedule.getStartTime() == null;
          } 
          //Need to check for system time zone if time zone info is defined as null.
          
            if(!immediate){
              beginDate = newSchedule.getStartTime();
              dateInUserTimeZone = new Date(beginDate.getTime());
              TimeZoneInfo tzInfo = newSchedule.getTimeZoneInfo();
              if(tzInfo != null) {
                // A time zone that cannot be resolved is ignored, and the default time zone is
                // used further down.
                try { 
                 tz = tzInfo.getJavaTimeZone();
                }catch (Exception exp1) {
                }
              } 
              // The start time is read as wall-clock time in the user's zone and converted to UTC.
              // For example, 10:00 in a zone at UTC+2 becomes 08:00 UTC.
              dateInUserTimeZoneStr = CfwDateUtil.getDateForSQLQuery(dateInUserTimeZone);
              dateInUtc = CfwDateUtil.getUTCDateFromString(dateInUserTimeZoneStr, tz);
              beginDateadj = new Timestamp(dateInUtc.getTime());
            }
          

            if (tz == null) {
                tz = Calendar.getInstance(Locale.getDefault()).getTimeZone();
            }
            if (beginDate == null) {
                // An immediate run starts at the current time, and the job time zone falls back to
                // the JVM default zone.
                beginDateadj = new Timestamp(Calendar.getInstance(tzUtc, Locale.getDefault()).getTimeInMillis());
            }

            jobSch = new Schedule(beginDateadj, new TimeZoneInfo(tz.getID()));
            processRequestChange(reqDts, true, jobSch);
          RequestStatus status = null;
          // A request awaiting approval keeps that status after rescheduling; otherwise it becomes
          // EXECUTING when immediate or SCHEDULED when a start time was given.
          if(reqStatus == RequestStatus.APPROVAL_PENDING ){
              status = RequestStatus.APPROVAL_PENDING;
          }else{
              status = immediate ? RequestStatus.EXECUTING : RequestStatus.SCHEDULED;
          }
          RequestUtil.updateRequestStatus(requestId, status);
          return true;
        }catch(RequestException reqExp){
          throw reqExp;
        }catch(CfwException cfwExp){
          throw new RequestException(cfwExp.getLocalizedMsgs());
        }catch(Exception exp){
          // The original cause is not attached or logged here; the public rescheduleRequest logs
          // only the RequestException it receives.
          throw new RequestException("Error rescheduling current request. Check log for details.");
        }
    }

    public boolean rescheduleRequest(int requestId, Schedule newSchedule) throws RequestException{
        RequestDetails reqDts = null;
        try {
            reqDts = fetchRequest(requestId);
            if(null == reqDts){
                throw new RequestException("Invalid RequestId"+requestId);
            }
            rescheduleRequest(new RequestOperation(reqDts, new OperationContext(OperationContext.OPERATION_TYPE.UPDATE), newSchedule));
            return true;
        }catch(RequestException reqExp){
            logger.warning(reqExp.getMessage(),reqExp);
            throw reqExp;
        }catch(CfwException cfwExp){
            logger.warning(cfwExp.getMessage(),cfwExp);
            throw new RequestException(cfwExp.getLocalizedMsgs());
        }catch(Exception exp){
          logger.warning("Unexpected while processing rescheduling request", exp);
          throw new RequestException("Error rescheduling current request. Check log for details.");
        }
    }

}
