/*
 * Validates requests against service-type enablement, user privileges, request status, quota and
 * schedule rules before they are rescheduled, cancelled, deleted or submitted. Each check that
 * fails throws CfwValidationException or RequestException carrying a key from the CfwCorePojoMsg
 * bundle. The public static entry points share one order: the current action's service type must
 * be enabled, then privileges are checked, then the request status must allow the operation, and
 * last RequestSchedulePolicy applies its schedule rules. Submission goes through the instance
 * method validateRequestSubmission, which adds template, instance-privilege, quota and
 * per-service-type handler checks on top of that order.
 */
package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Connection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityValidator;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.quota.CfwQuotaUtil;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class RequestValidator extends CfwEntityValidator
{
  /**
   * Written to only on two failure paths: the reserved-name lookup and the quota fetch.
   */
  private final static Logger LOGGER = Logger.getLogger(RequestValidator.class);

  private RequestDetails details;

  /**
   * Validates if reschedule operation on the request is valid
   * @param operation Request Operation
   * @throws CfwValidationException
   */
  public static void validateReschedule(RequestOperation operation) throws CfwValidationException
  {
    // Runs in order: service type enabled, caller privileges, status, then schedule policy. A
    // CfwException thrown by any step is rewrapped with the same message.
    try
    {
      //Ensure service type is enabled.
      checkIfEntityIsEnabled(CfwEntityType.SERVICE_TYPE, operation.getRequestDetails().getCurrentAction().getServiceFamily().getInternalName(),
          operation.getRequestDetails().getCurrentAction().getServiceType().getInternalName());

      // Checks nothing when the operation carries no operation context or type, so the caller must
      // set one for these checks to apply.
      validatePrivileges(operation);
      canRescheduleRequest(operation.getRequestDetails());
      validateRescheduleRequestPolicy(operation);

      return;
    }
    catch (CfwException ce)
    {
      throw new CfwValidationException(ce.getMessage(), ce);
    }
  }

  /**
   * Validates if reschedule operation on the request is valid
   * @param operation Request Operation
   * @throws CfwValidationException
   */
  public static void validateRescheduleByAdmin(RequestOperation operation) throws CfwValidationException
  {
    RequestDetails reqDts=null;

    try
    {
      reqDts=operation.getRequestDetails();

      //Ensure service type is enabled.
      checkIfEntityIsEnabled(CfwEntityType.SERVICE_TYPE, reqDts.getCurrentAction().getServiceFamily().getInternalName(),
                             reqDts.getCurrentAction().getServiceType().getInternalName());

      // Here the only privilege check is the manage privilege on the request's service type. The
      // SSA-user, CREATE_ANY_CFW_REQUEST and MANAGE_CFW_REQUEST checks in validatePrivileges do
      // not run on this path.
      if (!hasServiceManagePrivilege(reqDts.getServiceType()))  //user should have manage priv on service type to do this
        throw new CfwValidationException(LocalizableString.getLocalizableString("INSUFFICIENT_PRIV_SVC_TYPE_ACCESS_OP",
                                                                       "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));

      canRescheduleRequest(reqDts);
      validateRescheduleRequestPolicy(operation);

      return;
    }
    catch (CfwException ce)
    {
      throw new CfwValidationException(ce.getMessage(), ce);
    }
  }


  /**
   * Validates if reschedule operation on the request as per the policy of the service type. this contains common code for  validateRescheduleByAdmin,validateReschedule methods
   * @param operation Request Operation
   * @throws CfwValidationException
   */
  public static void validateRescheduleRequestPolicy(RequestOperation operation) throws CfwValidationException
  {
    try
    {

      RequestDetails reqDts=operation.getRequestDetails();
      Schedule startSchedule = new Schedule();
      Schedule newSchedule = operation.getNewSchedule();

      // The policy always receives a start date. A missing new schedule, or one with no start
      // time, counts as "run now" and uses the current time. For example, a new schedule starting
      // at T gives a start date of T, while a null schedule gives the time of this call.
      if(newSchedule==null)
      {
        startSchedule.setStartDate(new Date());
      }
      else if(newSchedule.getStartTime()==null)
      {
        startSchedule.setStartDate(new Date());
      }
      else
      {
        startSchedule.setStartDate(newSchedule.getStartTime());
      }

      // Marks the start date as set so that the policy reads it rather than treating the schedule
      // as empty.
      startSchedule.setStartDateAvailable(true);

      RequestSchedulePolicy schedulePolicy = new RequestSchedulePolicy();
      schedulePolicy.validateReschedule(operation,startSchedule,null);

      return;
    }
    catch (CfwException ce)
    {
      throw new CfwValidationException(ce.getMessage(), ce);
    }
  }

  /**
   * Validates if cancel operation on the request is valid
   * @param operation Request Operation
   * @param validatePriveleges True to validate Privileges of the user on the request
   * @throws CfwValidationException
   */
  public static void validateRequestCancellation(RequestOperation operation, boolean validatePriveleges) throws CfwValidationException
  {
    //Ensure service type is enabled.
    checkIfEntityIsEnabled(CfwEntityType.SERVICE_TYPE, operation.getRequestDetails().getCurrentAction().getServiceFamily().getInternalName(),
        operation.getRequestDetails().getCurrentAction().getServiceType().getInternalName());
    // When false, only the enabled check and the status check run.
    if (validatePriveleges)
      validatePrivileges(operation);
    // Passes only for SCHEDULED or APPROVAL_PENDING. Any other status throws REQ_ERR_CANCEL.
    canCancelRequest(operation.getRequestDetails());
    
  }
  
  /**
   * Validates if cancel operation on the request is valid
   * @param operation Request Operation
   * @throws CfwValidationException
   */
  private static void validateRequestCancellation(RequestOperation operation) throws CfwValidationException
  {
    // Always validates privileges.
    boolean validatePriveleges= true;
    validateRequestCancellation(operation, validatePriveleges);
  }
  
  /**
   * Validates if delete operation on the request is valid
   * @param operation Request Operation
   * @throws CfwValidationException
   */
  public static void validateRequestDeletion(RequestOperation operation) throws CfwValidationException
  {
    RequestDetails dtls = null;
    //Ensure service type is enabled.
    checkIfEntityIsEnabled(CfwEntityType.SERVICE_TYPE, operation.getRequestDetails().getCurrentAction().getServiceFamily().getInternalName(),
        operation.getRequestDetails().getCurrentAction().getServiceType().getInternalName());
    // Privileges are checked under whatever operation context the caller set.
    validatePrivileges(operation);

    boolean validatePrevileges=true;
    dtls = operation.getRequestDetails();
     
     
     // The status check runs only for SCHEDULED, APPROVAL_PENDING and APPROVAL_REJECTED, the same
     // statuses canDeleteRequest accepts. Requests in any other status skip this check and go
     // straight to the rules below.
     if(dtls!=null && (RequestStatus.SCHEDULED.equals(dtls.getStatus()) 
                      || RequestStatus.APPROVAL_PENDING.equals(dtls.getStatus())
                       || RequestStatus.APPROVAL_REJECTED.equals(dtls.getStatus())))
     {
         validatePrevileges=false;
        canDeleteRequest(dtls);
     }
     
    
    RequestAction action = dtls.getRequestAction();
    String actionName=action.getName();
    
    // Requests whose action is CREATE, DISCOVER or DELETE and whose status is EXECUTION_ERROR are
    // refused with REQ_DELETE_EXECUTION_ERROR_CLEANUP. Unlike the status helpers, which use
    // equalsIgnoreCase, this name match is case-sensitive.
    if(dtls!=null && RequestStatus.EXECUTION_ERROR.equals(dtls.getStatus()) && ("CREATE".equals(actionName) || "DISCOVER".equals(actionName) || "DELETE".equals(actionName)))
    {
      throw new CfwValidationException(LocalizableString.getLocalizableString("REQ_DELETE_EXECUTION_ERROR_CLEANUP",
                                                                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
    }
    
    RequestSchedulePolicy schedulePolicy = new RequestSchedulePolicy();
    // Final schedule-related delete rules are left to RequestSchedulePolicy and run only after
    // every check above has passed.
    schedulePolicy.validateRequestDelete(operation);

  }
  
  /**
   * Validates sharing of a service instance; no checks are performed.
   * @throws CfwValidationException
   */
  public static void validateServiceInstanceShare() throws CfwValidationException
  {
  }

  
  /**
   *  This method is used for validating request submission
   * @param reqCtx RequestContext
   * @throws CfwValidationException
   * @throws RequestException
   */
  void validateRequestSubmission(RequestContext reqCtx)
       throws CfwValidationException, RequestException
  {
    RequestAction reqAction=reqCtx.getCurrentRequestAction();

    if("CREATE".equals(reqAction.getName()))
    {
      // Only CREATE looks at the template. A request without a template passes, and an inactive
      // template throws TEMPLATE_RETIRED.
      ServiceTemplate st = reqCtx.getCurrentRequestDetails().getServiceTemplate();
      if (st != null && !st.isActive())
      {
        throw new CfwValidationException(LocalizeUtil.getLocalizedString("TEMPLATE_RETIRED","oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
      }
    }

      //Ensure service type is enabled.


      checkIfEntityIsEnabled(CfwEntityType.SERVICE_TYPE, reqAction.getServiceFamily().getInternalName(),reqAction.getServiceType().getInternalName());
      //Method to check user has privilege to submit or not
      validatePrivileges(new RequestOperation(reqCtx.getCurrentRequestDetails(),new OperationContext(OperationContext.OPERATION_TYPE.CREATE)));

    // The check just above used a CREATE operation context for every action, so
    // CREATE_ANY_CFW_REQUEST (and CREATE_JOB for JOB or DP executables) is required on every
    // submission. Actions other than CREATE and DISCOVER must also pass canOperate on the current
    // service instance.
    if(!(("CREATE".equals(reqAction.getName())) || ("DISCOVER".equals(reqAction.getName())) )
              && !(canOperate(reqCtx)))
    {
      throw new CfwValidationException(LocalizeUtil.getLocalizedString("REQUEST_MANAGE_PRIV_VALIDATION_ERR","oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
    }


    //If Quota exceeded then invalidate the request.
      validateServiceTypeQuota(reqCtx);

    // For CREATE and DISCOVER this returns at once, because no instance exists yet to check.
    validateServiceInstancePrivs(reqCtx.getCurrentServiceInstance(),reqAction);

    // Schedule policy and the service type's own handler run last, only after the privilege and
    // quota checks have passed.
    validateRequest(reqCtx);
      return;
  }

  /**
   * Method to check to see the scenario in which we have service instance names reserved for pending requests.
   * @param owner
   * @param instsToBeCreated
   * @param runAsCEU
   * @throws CfwValidationException
   * @throws RequestException
   */
  public void validateInstanceDuplicates(String owner, List<CfwServiceInstance> instsToBeCreated, boolean runAsCEU)
  throws CfwValidationException,RequestException
  {
    // Finds which of instsToBeCreated have names already reserved for owner by pending requests,
    // and throws one validation error that lists them all.
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      List<CfwServiceInstance> checkServiceInstancesExist = null;

      EMSecurityContext secCtx= EMSecurityContext.getSecurityContext();
      String currUser=secCtx.getEMUser();

      // The lookup runs as CLOUD_ENGINE_USER only when runAsCEU is true and the caller is neither
      // that user nor a super user. Otherwise it uses the execution context's connection under the
      // caller's own identity.
      if((!"CLOUD_ENGINE_USER".equals(currUser)) && (!secCtx.isSuperUser()) && (runAsCEU))
      {
        // doWorkAsUser runs the worker under the other identity, and the result is read from the
        // worker once the call returns.
        ReqInstWorker wrk = new ReqInstWorker(owner, instsToBeCreated);
        EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", wrk);
        checkServiceInstancesExist = wrk.getReservedInstances();
      }
      else
      {
        checkServiceInstancesExist = RequestUtil.checkReservedServiceInstances(conn, owner, instsToBeCreated);
      }

      if (checkServiceInstancesExist != null && !checkServiceInstancesExist.isEmpty())
      {
        StringBuilder instNames=new StringBuilder();
        boolean skipComma=true;
        String instName="";
        String dispName="";
        String name="";
        for(CfwServiceInstance inst: checkServiceInstancesExist)
        {
          instName=inst.getTargetName();
          dispName=inst.getTargetDisplayName();
          name="";
          // Shows the target name unless it is null, blank or the literal "NULL". In that case it
          // falls back to a non-empty display name, and failing both it shows an empty string.
          // Example: instances "db1" and ("NULL", display "Sales DB") give "db1, Sales DB".
          if (instName != null && !instName.trim().isEmpty() && !(instName.equals("NULL")))
          {
            name=instName;
          }
          else if (dispName != null && !dispName.isEmpty())
          {
            name=dispName;
          }

          // skipComma is true only for the first name, so separators go between names and never
          // before the first one.
          if (!skipComma)
          {
            instNames.append(", ");
          }
          skipComma=false;
          instNames.append(name);
        }

        // Chooses the plural message key when more than one name is reserved, and the singular key
        // for exactly one.
        String msgId=(checkServiceInstancesExist.size() > 1)?"INSTANCES_NAME_RESERVED_VALIDATION":"INSTANCE_NAME_RESERVED_VALIDATION";

        throw new CfwValidationException(LocalizableString.getLocalizableStringWithParams(msgId,
                                                       "oracle.sysman.cfw.core.model.CfwCorePojoMsg", new String[] {instNames.toString()} ));
      }
    }
    catch (CfwValidationException e)
    {
      // Validation and request exceptions pass through unchanged. Any other exception is logged
      // and wrapped in RequestException.
      throw e;
    }
    catch (RequestException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      LOGGER.severe("Error occurred while validating service instance name duplicates");
      throw new RequestException(e.getMessage(), e);
    }

  }


  /**
   * Carries the inputs in and the reserved-instance result out of a unit of work that doWorkAsUser
   * runs under another user's identity.
   */
  public static class ReqInstWorker implements EMWork
  {
    private String owner;
    private List<CfwServiceInstance> instsToBeCreated;
    private List<CfwServiceInstance> reservedInstances;

    public ReqInstWorker(String instanceOwner, List<CfwServiceInstance> instsToBeCreated)
    {
      this.owner = instanceOwner;
      this.instsToBeCreated = instsToBeCreated;
    }

    public void doWork() throws Exception
    {
      EMSecurityContext.getSecurityContext();
      // Takes the connection from EMSecurityContext rather than from EMExecutionContext, which the
      // direct branch uses.
      Connection conn = EMSecurityContext.getConnection();
      reservedInstances = RequestUtil.checkReservedServiceInstances(conn, owner, instsToBeCreated);
    }

    public List<CfwServiceInstance> getReservedInstances()
    {
      // Returns null until doWork has run.
      return reservedInstances;
    }
  }


  /**
   * This method is used to validate request object
   * @param reqCtx RequestContext
   * @throws CfwValidationException
   * @throws RequestException
   */
  private void validateRequest(RequestContext reqCtx)
          throws CfwValidationException,RequestException
  {
    Schedule endSch=null;

    RequestAction reqAction=reqCtx.getCurrentRequestAction();
    String actionName=reqAction.getName();
    reqAction=reqCtx.getCurrentRequestAction();
    
    if("CREATE".equals(actionName))
    {
      if((endSch!=null) && (endSch.getStartTime()== null))
        throw new CfwValidationException("End schedule cannot be immediate");
    }

    //validate Schedule
    RequestSchedulePolicy schedulePolicy = new RequestSchedulePolicy();
    // Schedule rules are checked before the service-type handler.
    schedulePolicy.validate(reqCtx);
 
    // Create a Handler type for the service and call validate
    HandlerType hType = new HandlerType(CfwEntityType.REQUEST, reqCtx.getCurrentRequestAction().getServiceType()
                      .getInternalName());
    RequestHandler handler;

    try
    {
      // Handlers are registered per request entity and service type. A null handler means no extra
      // checks, and any exception from the lookup or the handler is rewrapped as a
      // CfwValidationException with the same message.
      handler = (RequestHandler) HandlerManager.getHandler(hType);
      if (handler != null)
      {
        handler.validateRequest(reqCtx);
      }

    }
    catch (Exception e)
    {
      throw new CfwValidationException(e.getMessage(), e);
    }
}

    private static void canCancelRequest(RequestDetails reqDts) throws CfwValidationException
    {
      RequestStatus status=null;
      RequestAction action=null;

      status=reqDts.getStatus();
      action = reqDts.getCurrentAction();


       // Only SCHEDULED or APPROVAL_PENDING requests can be cancelled.
       if(!((RequestStatus.SCHEDULED.equals(status)) || (RequestStatus.APPROVAL_PENDING.equals(status))))
        {
          throw new CfwValidationException(LocalizeUtil.getLocalizedString("REQ_ERR_CANCEL","oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
        }
        else if(!("DELETE".equalsIgnoreCase(action.getName())))
        {
           }

    }

  private static void canDeleteRequest(RequestDetails reqDts) throws CfwValidationException
  {
    RequestStatus status=null;
    RequestAction action=null;

    status=reqDts.getStatus();
    action = reqDts.getCurrentAction();


       // Deletion additionally accepts APPROVAL_REJECTED and reuses the REQ_ERR_CANCEL message
       // key.
       if(!((RequestStatus.SCHEDULED.equals(status)) || (RequestStatus.APPROVAL_PENDING.equals(status))  || (RequestStatus.APPROVAL_REJECTED.equals(status))))
        {
          throw new CfwValidationException(LocalizeUtil.getLocalizedString("REQ_ERR_CANCEL","oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
        }
        else if(!("DELETE".equalsIgnoreCase(action.getName())))
        {
           }

    }

    
   private static void canRescheduleRequest(RequestDetails reqDts) throws CfwValidationException
    {
      RequestStatus status=null;
      RequestAction action=null;

      status=reqDts.getStatus();
      action = reqDts.getCurrentAction();


       // Uses the same status rule as cancellation: only SCHEDULED or APPROVAL_PENDING.
       if(!((RequestStatus.SCHEDULED.equals(status)) || (RequestStatus.APPROVAL_PENDING.equals(status))))
        {
          throw new CfwValidationException(LocalizeUtil.getLocalizedString("REQ_ERR_CANCEL","oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
        }

    }


  /**
   * Validates that the user has the privileges needed for the operation
   * @param operation
   * @throws CfwValidationException
   */
  private static void validatePrivileges(RequestOperation operation) throws CfwValidationException
  {
    // With no operation type there is nothing to compare against, so no privilege check is made at
    // all.
    if (null==operation || null==operation.getOperationContext() || null==operation.getOperationContext().getOperationType())
      return;
    
    // The SSA-user check and the service-type privilege check apply to every operation type. Types
    // other than CREATE, UPDATE and DELETE pass once these two succeed.
    validateSsaUserPrivilege();
    
    boolean canPerformOp =false;
    
   // user must have privilege on the service type of the request
   canPerformOp =hasServicePrivilege(operation.getRequestDetails().getServiceType());
   if (!canPerformOp)
     throw new CfwValidationException(LocalizableString.getLocalizableString("INSUFFICIENT_PRIV_SVC_TYPE_ACCESS_OP",
                                                                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));


    // Assumes every RequestDetails that reaches this point is a RequestDetailsImpl.
    RequestDetailsImpl requestDetails = (RequestDetailsImpl) operation.getRequestDetails();
    RequestStatus reqStatus=requestDetails.getStatus();
    ServiceTemplateConfiguration svcConfig = requestDetails.getServiceConfiguration();
    //if the executable type is a job. check for the privilege to create job.
    ExecutableConfiguration execDefn=null;
    ExecutableType execType = null;
    // Without a service configuration execType stays null, and the job-specific checks below are
    // skipped.
    if(svcConfig != null)
    {
      execDefn=svcConfig.getDefinition();
      execType = execDefn.getExecutable().getExecutableType();       
    }
      
    if(operation.getOperationContext().getOperationType().equals(OperationContext.OPERATION_TYPE.CREATE))
    {
      try
      {
        //check CREATE_ANY_CFW_REQUEST system privilege
        canPerformOp = PrivilegesUtil.checkSystemPrivilege("CREATE_ANY_CFW_REQUEST");
        // Example: a request with a DP executable where the user holds CREATE_ANY_CFW_REQUEST but
        // not CREATE_JOB ends with canPerformOp false and REQUEST_SUBMIT_PRIV_VALIDATION_ERR.
        if(canPerformOp && (ExecutableType.JOB.equals(execType) || ExecutableType.DP.equals(execType)))             
        {
          //check CREATE_JOB system privilege as the request uses a job or DP executable
          canPerformOp=PrivilegesUtil.checkSystemPrivilege("CREATE_JOB");
        }
      }
      catch(CfwException ce)
      {
        throw new CfwValidationException(ce.getMessage(), ce);
      }
      if(!canPerformOp)
      //If Cannot Perform operation throw exception
      throw new CfwValidationException(LocalizableString.getLocalizableString("REQUEST_SUBMIT_PRIV_VALIDATION_ERR",
                                                                              "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
    }
    if (operation.getOperationContext().getOperationType().equals(OperationContext.OPERATION_TYPE.UPDATE) ||
      operation.getOperationContext().getOperationType().equals(OperationContext.OPERATION_TYPE.DELETE))
    {
      //Check if the user is having MANAGE_CFW_REQUEST
      try
      {
        canPerformOp = PrivilegesUtil.checkPrivilegeOnRsc(CfwContext.getContext().getConnection(),requestDetails.getReqGuid(),PrivilegesUtil.MANAGE_CFW_REQUEST);
        // For JOB or DP executables, FULL_JOB on the configuration library entry is also required,
        // but only outside the approval statuses (APPROVAL_PENDING, APPROVAL_REJECTED,
        // ERROR_APPROVING). When that GUID is null or empty, the MANAGE_CFW_REQUEST result stands
        // alone.
        if(canPerformOp && (ExecutableType.JOB.equals(execType) || ExecutableType.DP.equals(execType)) && (reqStatus!= RequestStatus.APPROVAL_PENDING) && (reqStatus!= RequestStatus.APPROVAL_REJECTED) && (reqStatus!= RequestStatus.ERROR_APPROVING))
        {
          String executableInstGuid = svcConfig.getConfigLibGuid();
          if(executableInstGuid != null && !executableInstGuid.isEmpty())
          {
            canPerformOp = PrivilegesUtil.checkPrivilegeOnRsc(CfwContext.getContext().getConnection(),executableInstGuid,"FULL_JOB");
          }
        }
      }
      catch(Exception ce )
      {
        throw new CfwValidationException(ce.getMessage(), ce);
      }
      if(!canPerformOp)
        throw new CfwValidationException(LocalizableString.getLocalizableString("REQUEST_MANAGE_PRIV_VALIDATION_ERR",
                                                                                "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
    }
  }
    
   
   /**
    * Validates the user's privileges on the service instance for the action
    * @param service
    * @param reqAction 
    * @throws RequestException
    */
   public void validateServiceInstancePrivs(CfwServiceInstance service, RequestAction reqAction)
         throws RequestException
   {
    String actionname = reqAction.getName();

    // no need to check service instance for new creation and discover actions
    if ("CREATE".equalsIgnoreCase(actionname) || "DISCOVER".equalsIgnoreCase(actionname))
    {
      return; // no need to doany check below for create or discover operation
    }

    // Every action except CREATE and DISCOVER needs an existing instance. A null instance gives
    // REQ_INVALID_INST.
    if (service == null)
    {
      throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INVALID_INST", null);
    }

    String tgtGuid = null;
    boolean isSuper = EMSecurityContext.getSecurityContext().isSuperUser();
    boolean isSsaAdmin = false;

    Connection conn = CfwContext.getContext().getConnection();

    try
    {
      // first check if the target is valid& exists
      tgtGuid = RequestUtil.checkTarget(service);
      
      // An instance that does not resolve to a target GUID is treated as invalid.
      if (tgtGuid == null || tgtGuid.isEmpty())
      {
        throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INVALID_INST", null);
      }

      //If the user invoking this operation is SSAAdmin or SuperAdmin
      //no need to check for Privs on target.
      isSsaAdmin = PrivilegesUtil.hasSsaAdminAccess();
      // SSA administrators and super users skip the target privilege checks. Everyone else needs
      // FULL_TARGET to delete and OPERATOR_TARGET for any other action.
      if (!isSsaAdmin && !isSuper)
      {
        if (actionname.equalsIgnoreCase("DELETE"))
        {
          if (!PrivilegesUtil.checkPrivilegeOnTarget(conn, tgtGuid, "FULL_TARGET"))
          {
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                       "REQ_NO_FULL_PRIV_INST", null);
          }
        }
        else
        {
          if (!PrivilegesUtil.checkPrivilegeOnTarget(conn, tgtGuid, "OPERATOR_TARGET"))
          {
            // The message names the action by its display name localized to the context locale. It
            // falls back to the raw action name when no display data or display name exists.
            String actionDisplayname =
              reqAction.getActionDisplayData() != null ? (reqAction.getActionDisplayData().getDisplayName() != 
                                                          null ? 
                                                          reqAction.getActionDisplayData()
                                                                   .getDisplayName()
                                                                   .getLocalizedString(CfwContext.getContext()
                                                                                                 .getLocale()) : 
                                                          actionname) : actionname;
            String[] args = new String[1];
            args[0] = actionDisplayname;
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                       "REQ_NO_OPER_PRIV_INST", args);
          }
        }
      }
    }
    catch (RequestException rExp)
    {
      // RequestExceptions keep their own message key. Any other failure becomes the generic
      // RSRC_PROV_EMCORE_EXCEPTION, and its cause is not attached.
      throw rExp;
    }
    catch (Exception exp)
    {
      throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "RSRC_PROV_EMCORE_EXCEPTION", null);
    }
   }


  /**
   * Method to validate the service type quota.
   * @param reqCtx RequestContext
   * @throws CfwValidationException
   */
  private void validateServiceTypeQuota(RequestContext reqCtx) throws CfwValidationException
  {
    // Three states: true allows, while false and null (nothing known) both reject. A null reqCtx
    // therefore also ends in CATALOG_NO_QUOTA.
    Boolean quotaValid = null;

    if (reqCtx != null)
    {
      RequestAction reqAction = reqCtx.getCurrentRequestAction();

    // Actions other than CREATE and DISCOVER always pass the quota check.
    if (!("CREATE".equals(reqAction.getName())) && !("DISCOVER".equals(reqAction.getName())))
      {
        // Quota validation is performed only for create and discover requests
    quotaValid = true;
      }
      else
      {
        Map<String, Boolean> quota = null;
        String serviceType = reqCtx.getCurrentRequestAction().getServiceType().getInternalName();
        String serviceFamily = reqCtx.getCurrentRequestAction().getServiceFamily().getInternalName();

        // Check if quota is available
        try
        {
      // Quota is looked up per service family for the context user and comes back as a map keyed
      // by service type internal name. A failed lookup is only logged, which leaves quota null and
      // so rejects the request.
      quota = CfwQuotaUtil.isQuotaAvailable(serviceFamily, CfwContext.getContext().getUserName(), null);
        }
        catch (Exception e)
        {
          LOGGER.warning("Unable to fetch quota");
        }

        if (quota != null)
        {
      // A service type missing from the map yields null and is rejected. For example, the map
      // {typeA=true} with a typeB request throws CATALOG_NO_QUOTA.
      quotaValid = quota.get(serviceType);
        }
      }
    }

    if (quotaValid == null || !quotaValid)
    {
      LocalizableString noQuota = CfwCoreModelUtil.getLocalizableString("CATALOG_NO_QUOTA");
      throw new CfwValidationException(noQuota);
    }
  }


    /**
     * Returns true when any of four things holds: the caller owns the instance (case-insensitive),
     * holds FULL_TARGET or OPERATOR_TARGET on its target, or is an SSA admin with manage privilege
     * on the service type. A null instance makes it throw. Every exception, including that
     * RequestException, comes out as a CfwValidationException.
     */
    protected boolean canOperate(RequestContext reqCtx) throws CfwValidationException
    {
      try
      {
        String targetGuid = null;
        
        if (reqCtx.getCurrentServiceInstance() == null)
        {
          throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INVALID_INST", null);
        }
        String owner=reqCtx.getCurrentServiceInstance().getTargetOwner();
        
        targetGuid = reqCtx.getCurrentServiceInstance().getTargetGuid();
        // Uses the GUID stored on the instance when it has one, and otherwise resolves it through
        // checkTarget.
        if (targetGuid == null)
          targetGuid = RequestUtil.checkTarget(reqCtx.getCurrentServiceInstance());

        if ( (owner == null || !(owner.equalsIgnoreCase(CfwContext.getContext().getUserName()))) &&
        !PrivilegesUtil.checkPrivilegeOnTarget(CfwContext.getContext().getConnection(),targetGuid, "FULL_TARGET") &&
        !PrivilegesUtil.checkPrivilegeOnTarget(CfwContext.getContext().getConnection(),targetGuid, "OPERATOR_TARGET") &&
        ( !(PrivilegesUtil.hasSsaAdminAccess()) || !(hasServiceManagePrivilege(reqCtx.getCurrentRequestDetails().getServiceType())))
           )
        {
          return false;
        }

        return true;
      }
      catch(Exception e)
      {
        throw new CfwValidationException(e.getLocalizedMessage(),e);
      }
    }
}
