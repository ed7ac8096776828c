package oracle.sysman.cfw.core.model.request.command;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.action.ActionUtil;
import oracle.sysman.cfw.core.model.impl.chargeback.CfwChargebackUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.cfw.core.model.request.execution.RequestExecutionCmdType;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestProcessingCtx;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.AbstractRequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.DynamicResourceProvisioningResult;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCdpUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

/**
 * 
 *         The RequestPreProcessCommand execute core logic for any pre {@code
 *         RequestProcessing} when the request is in CREATED(CREATE operation)
 *         OR ENQUEUED(Non-CREATE) state (Job Lib data insertion before the
 *         request is consumed by {@code RequestProcessing}). The
 *         {@link ResourceProvider} will be locked based on locked operating
 *         instances during Non-CREATE Request Processing. If there are no
 *         operating instance, the placement check for the ResourceProvider is
 *         made based on Placement Service Characteristics during CREATE
 *         Request.The Resource {@link ResourceProviderLookupCharacteristics} and
 *         the supported Resource Provider type in the Service Definition
 *         during service CREATION which are provided by the service consumer
 *         are matched with registered Service providers. The request handler
 *         selects the Resource Provider used to create the service. The Job
 *         Library is updated with the required information and the jobTargets
 *         so that the requestProcessor framework can submit the job execution.
 * 
 */
public class RequestPreProcessCommand extends AbstractRequestProcessCommand
{

  /**
   * This method provides a generic execute implementation to perform the
   * request pre-processing.
   * 
   * @param context - Array of arguments needed for the Command.
   * @return - Status message of type {@link String}
   * @throws RequestException - If any error raised during processing.
   * 
   */
  @Override
  public Object execute(final Object[] context) throws RequestException
  {
    RequestProcessingCtx reqCtx = null;
    RequestDetails reqDts = null;
    RequestAction reqAct = null;
    String actionName = null;
    try
    {
      writeRequestInfo("Request Pre-processing in progress.");
      reqCtx = getRequestCtx();
      // With no request context nothing is done and the method still returns an empty string.
      if (reqCtx != null)
      {
        // get the current request action from the request context.
        reqDts = reqCtx.getRequestDetails();
        reqAct = reqDts.getCurrentAction();

        // prepare meaningfull message about the action being preprocessed and
        // log it as the RequestProcessing pre-process level.
        String actDispName = null;
        // The localized display name is used when display data exists; otherwise the internal
        // action name is shown.
        if (reqAct.getActionDisplayData() != null)
        {
          // ActionName to be picked from the display object for localization.
          actDispName = reqAct.getActionDisplayData().getDisplayName()
              .getLocalizedString();
        }
        else
        {
          actDispName = reqAct.getName();
        }
        writeRequestInfo("Preparing the inputs for Request Action: "
            + actDispName);

        actionName = reqAct.getName();
        // perform action specific implementation of retreiving the required
        // data for submission.
        if ("CREATE".equals(actionName) || "DEREGISTER".equals(actionName)
            || "DISCOVER".equals(actionName))
        {
          processSvcCreateRequest(reqDts, reqAct);
        }
        else if ("DELETE".equals(actionName))
        {
          // mark the request targets as deleted.
          RequestUtil.markReqTargetsDeleted(requestId);
          //remove chargeback entity for the item
          HandlerType hType = null;
          AbstractRequestHandler handler = null;

          hType = new HandlerType(CfwEntityType.REQUEST,
              reqDts.getServiceType());
          handler = (AbstractRequestHandler) HandlerManager
              .getHandler(hType);
          //Fetching items to be deleted
          int parentRequestId = RequestUtil.getParentRequestId(requestId);
          // The instances are fetched by the parent request id, not by this request's id, and come
          // back keyed by resource provider GUID.
          Map<String, Set<CfwServiceInstance>> instsMap = RequestUtil.fetchRequestSvcInstsWithRsc(parentRequestId);
          try
          {
            boolean isChgPlnAssOff = handler.isChargePlanAssociatedWithOffering(reqDts.getServiceType());
            
              // Only when the charge plan is not tied to the offering are the instance GUIDs
              // handed to the chargeback framework here.
              if (!isChgPlnAssOff)
              {
                /* Collect the GUIDs of all the instances being destroyed and
                 * hand them to the chargeback framework.
                 */

                List<String> svcInstsToBeDeleted = new ArrayList<String>();
                if(null != instsMap && instsMap.size()>0)
                {
                  for (String rsrcProvGuid : instsMap.keySet())
                  {
                    Set<CfwServiceInstance>svcInstsOnCurrentProvider = instsMap.get(rsrcProvGuid);
                    if (null != svcInstsOnCurrentProvider && svcInstsOnCurrentProvider.size()>0)
                    {                     
                      for (CfwServiceInstance svcInst:svcInstsOnCurrentProvider)
                      {
                        svcInstsToBeDeleted.add(svcInst.getTargetGuid());
                      }
                    }
                  }
                }

                CfwChargebackUtil.collectItemData(svcInstsToBeDeleted);
              }
          }
          catch (Exception e)
          {
            logger.warning(
                "Error occured while removing chargeback entity : " + e.getMessage(), e);
            writeOutput(
                "Error occured while removing chargeback entity : " + e.getMessage());
          }
          processSvcDeleteRequest(reqDts, reqAct);
        }
        else
        {
          processRequest(reqDts, reqAct);
        }
        // update Job Lib for dynamic provisioning.
        processDynamicProv(reqDts);
        // if reached here, request action has been preprocessed successfully.
        writeRequestInfo("Request pre-processing successfully executed.");
      }
    }
    catch (Exception reqExp)
    {
      logger.severe("Request Pre-processing failed.");
      writeOutput("Error occured while Processing for request:" + requestId
          + " Exception:" + reqExp.getMessage());
      writeRequestError("Pre-Processing failed for request: " + requestId);
      // captures all the sub sequent errors, including the ones moduled in the
      // above condition blocks and throw a standard error to the log processor.
      throw new RequestException(CfwCoreModelUtil.getLocalizedString(
          "REQPROC_PREPROC_ERROR"), reqExp);
    }
    // default return
    return "";
  } // end of execute()

  /**
   * This method implements logic to populate the Job Library for enabling the
   * execution of the the Administration delete operation. Since for Destroy
   * Svc RequestProc, the Credentials requirements are not enabled.
   * 
   * @param reqDts - RequestDetails to be used for executing action.
   * @param reqAct - Request action details.
   * @throws Exception - In case of failures during the delete operation.
   */
  private void processSvcDeleteRequest(final RequestDetails reqDts,
      final RequestAction reqAct) throws Exception
  {
    ExecutableConfiguration execDefn = null;
    Executable executable = null;
    ServiceTemplateConfiguration svcConfig = null;
    Set<String> instanceNames = null;
    Set<String> instanceGuids = null;
    String instanceType = null;
    CfwExecutableOperationInfo opInfo = null;
    ExecutableProcessor execProcsr = null;
    List<ValueHolder> addParams = null;
    String commaSepGuids = "";
    String comma = "";
    List<CfwServiceInstance> svcTgts = null;
    ProcedureConfiguration procConfig = null;
    ValueDescriptor<String> dpParam = null;
    CfwServiceInstance svcInst = null;

    svcTgts = RequestUtil.fetchSvcInstsFromDest(requestId);
    // A delete with no destination instances is treated as an error rather than a no-op.
    if (svcTgts == null || svcTgts.isEmpty())
    {
      writeOutput(
          "Unexecptected error processing Delete request. No instances found");
      throw new RequestException(
          "Unexecptected error processing Delete request. No instances found");
    }
    try
    {
      instanceNames = new HashSet<String>();
      instanceGuids = new HashSet<String>();
      // construct the instance properties for the operation.
      for (CfwServiceInstance svcTgt : svcTgts)
      {
        instanceNames.add(svcTgt.getTargetName());
        instanceGuids.add(svcTgt.getTargetGuid());
        // Only the last instance's type is kept, so every instance is expected to share one target
        // type.
        instanceType = svcTgt.getTargetType();
        // Builds a comma-separated GUID list with no trailing comma, e.g. g1 and g2 give "g1,g2";
        // the order follows the list returned for the request.
        commaSepGuids += comma + svcTgt.getTargetGuid();
        comma = ",";
      }

      svcConfig = reqDts.getServiceConfiguration();
      if (svcConfig != null)
      {
        execDefn = svcConfig.getDefinition();
        if (execDefn != null)
        {
          executable = execDefn.getExecutable();
        }
      }
      // executable stays null when the configuration or its definition is missing, and the
      // getExecutableType calls below then throw.
      execProcsr = ExecutableProcessorFactory.getProcessor(executable);
      addParams = new ArrayList<ValueHolder>();

      if (ExecutableType.JOB == executable.getExecutableType())
      {
        // put the additonal indpendent variables in the job lib.
        ValueDescriptor<String> vname = new ValueDescriptor<String>("requestId",
            null, false, false, requestId + "");
        addParams.add(new ValueHolder<String>(vname, requestId + ""));

        ValueDescriptor<String> vInstType = new ValueDescriptor<String>(
            "instance_type", null, false, false, instanceType);
        addParams.add(new ValueHolder<String>(vInstType, instanceType));

        ValueDescriptor<Set<String>> vInstNames = new ValueDescriptor<Set<String>>(
            "instance_names", null, true, false, instanceNames,
            ValueType.VECTOR);
        addParams.add(new ValueHolder<Set<String>>(vInstNames, instanceNames));

        ValueDescriptor<Set<String>> vInstGuids = new ValueDescriptor<Set<String>>(
            "instance_guids", null, true, false, instanceGuids,
            ValueType.VECTOR, ValueType.STRING);
        addParams.add(new ValueHolder<Set<String>>(vInstGuids, instanceGuids));
      }
      else if (ExecutableType.DP == executable.getExecutableType())
      {
        // put deprovision specific param
        // put the additonal indpendent variables in the job lib.
        ValueDescriptor<String> vname = new ValueDescriptor<String>(
            "ssaRequestId", null, false, false, requestId + "");
        addParams.add(new ValueHolder<String>(vname, requestId + ""));
        procConfig = (ProcedureConfiguration) svcConfig.getConfigDataObject();
        // if these paramerer are not found
        if (!CfwCdpUtil.isVariableDefined(connection,
            procConfig.getProcedure(), "targets")
            || !CfwCdpUtil.isVariableDefined(connection,
                procConfig.getProcedure(), "zoneTargetName"))
        {
          // go for the default delete op.
          // set the jobTargets and the SERVICE_DEF
          processRequest(reqDts, reqAct);
          return;
        }
        // Only the first instance decides the zone target for the procedure; all instance GUIDs
        // still go in through "targets".
        svcInst = svcTgts.iterator().next();
        // do the follwoing execution for the DPs.
        dpParam = new ValueDescriptor<String>("targets", null, false, false,
            commaSepGuids);
        addParams.add(new ValueHolder<String>(dpParam, commaSepGuids));
        // set the jobTargets information.
        CfwManagedEntityInfo zoneTgt = RequestUtil.getRscTarget(svcInst);
        execProcsr.configureForSsa(connection,
            svcConfig.getConfigDataObject(), requestId, CfwEntityType.REQUEST,
            zoneTgt, svcInst, jobOwner);
      }

      // try putting the data in the Library.
      execProcsr.updateLibConfig(svcConfig.getConfigDataObject(), addParams,
          null, null, true);
    }
    catch (Exception exp)
    {
      writeOutput("Error saving jobTargets to jobLibrary" + exp.getMessage());
      logger.severe("Exception while saving data from RequestProcesssing to library. RequestId:"
          + requestId, exp);
      throw exp;
    }
  }

  /**
   * This method prepares the job library and the job targets for
   * submitting the jobs based on the mapping of executable
   * and {@link RequestProcessingCtx} which contains the Service Configuration
   * for calling 
   * other actions based on user of the method.
   * 
   * @param reqDts - RequestDetails to be used for executing action.
   * @param reqAct - Request action details.
   * @throws Exception - In case of failures during processing.
   */
  private void processRequest(final RequestDetails reqDts,
      final RequestAction reqAct) throws Exception
  {
    CfwServiceInstance svcTgt = null;
    ExecutableConfiguration execDefn = null;
    Executable executable = null;
    ServiceTemplateConfiguration svcConfig = null;
    ExecutableProcessor execProcr = null;
    ProcedureConfiguration procConfig = null;
    ExecutableType execType = null;
    Set<CfwManagedEntityInfo> opMes = null;
    List<ExecutableProcessor.JobTargetWithCred> jobTgtCreds = null;

    svcConfig = reqDts.getServiceConfiguration();
    if (svcConfig != null)
    {
      execDefn = svcConfig.getDefinition();
      if (execDefn != null)
      {
        executable = execDefn.getExecutable();
        execType = executable.getExecutableType();
      }
    }

    execProcr = ExecutableProcessorFactory.getProcessor(executable);

    // fetch the targets of the requests
    Map<String, EMCredentialReference> credRefMap = null;
    JobTarget jobTgt = null;

    // fetch the service instance as the target
    List<CfwServiceInstance> svcTgts = RequestUtil.fetchSvcInstsFromDest(requestId);
    if (svcTgts == null || svcTgts.isEmpty())
    {
      // This won't happen unless the request processing has a salient
      // implementation issue.
      // SHOULD NEVER HAPPEN
      writeOutput(
          "Error submitting the Request operation on a executable. Operating targets null.");
      throw new RequestException(
          "Unexpected error while processing request. Request Operating targets null");
    }
    Set<CfwManagedEntityInfo> svcMes = new HashSet<CfwManagedEntityInfo>();

    for (CfwServiceInstance svcInst : svcTgts)
    {
      svcMes.add(svcInst.getManagedEntityInfo());
    }

    //set the target as the resource target.
    CfwManagedEntityInfo zoneTgt = RequestUtil.getRscTarget(svcTgts.get(0));
    execProcr.configureForSsa(connection,
        svcConfig.getConfigDataObject(), requestId, CfwEntityType.REQUEST,
        zoneTgt, svcTgts.get(0), jobOwner);

    // fetch the handler of the service type mapped with the request.
    String svcType = reqAct.getServiceType().getInternalName();
    HandlerType hType = new HandlerType(CfwEntityType.REQUEST, svcType);
    RequestHandler handler = (RequestHandler) HandlerManager.getHandler(hType);

    // fetch the targets and credentials of the targets required for the
    // currently performing action
    opMes = handler.fetchServiceActionTargets(svcMes, reqDts);
    
    // With no operating targets jobTgtCreds stays null, and the library is updated without job
    // targets.
    if (opMes != null && !opMes.isEmpty())
    {
      jobTgtCreds = new ArrayList<ExecutableProcessor.JobTargetWithCred>();
      for (CfwManagedEntityInfo opMe : opMes)
      {
        // retrieve the credentials to be used for executing the jobs on targets
        credRefMap = handler.fetchServiceActionCredentials(requestId, opMe,
            reqAct, svcConfig);
        jobTgt = new JobTarget(opMe.getTargetName(), opMe.getTargetType());
        jobTgtCreds.add(new ExecutableProcessor.JobTargetWithCred(jobTgt,
            credRefMap));
      }
    }
    // try putting the data in the Library.
    try
    {
      execProcr.updateLibConfig(svcConfig.getConfigDataObject(), null, null,
          jobTgtCreds, true);
    }
    catch (Exception exp)
    {
      writeOutput("Error saving jobTargets to jobLibrary" + exp.getMessage());
      logger.severe("Exception while saving data from RequestProcesssing to library. RequestId:"
          + requestId, exp);
      throw exp;
    }
  } // end of processRequest ()

  /**
   * This method implements the execute for the create request processing based
   * on the
   * Resource Lookup Criteria and the supported Provider type;
   * the resource {@link ResourceProvider} service provider target based on
   * resource lookup characteristics provided during service creation. Once
   * resource provider is found, satisfying characteristics from the container,
   * job targets and their credentials are written to the job library.
   * 
   * @param reqDts - RequestDetails to be used for executing action.
   * @param reqAct - Request action details.
   * @throws Exception - In case of failures during the create operation.
   */
  private void processSvcCreateRequest(final RequestDetails reqDts,
      final RequestAction reqAct) throws Exception
  {
    Map<Integer,CfwManagedEntityInfo> purposeToRscEntityMap = null;
    Map<Integer,ResourceProvider>purposeToRscProvMap = null;
    CfwManagedEntityInfo rscProvSumm = null;
    CfwManagedEntityInfo rscSumm = null;
    ResourceProvider rscProv = null;
    ServiceTemplateConfiguration svcConfig = null;
    ExecutableConfiguration execDefn = null;
    Executable executable = null;
    boolean isRscProv = false;
    ResourceProviderManagerFactory rscMgrFac = null;
    ResourceProviderManager rscMgr = null;
    ResourceProviderTypeManager rscTypeMgr = null;
    ResourceProviderType rscTypeMeta = null;
    Set<Integer>purposes = null;
    String provParentTgtType = null;
    Map<Integer,Map<String, EMCredentialReference>> purposeToUsgToCredRefMap = null;
    Map<String, EMCredentialReference> credRefMap = null;
    JobTarget jTgt = null;
    ExecutableProcessor.JobTargetWithCred jobTgtCred = null;
    Map<Integer,CfwManagedEntityInfo> purposeToRscMap =null;
    CfwManagedEntityInfo rscTgt = null;
    String jobTgtType = null;
    List<ExecutableProcessor.JobTargetWithCred> jobTgtObjs = null;
    ExecutableProcessor execProcsr = null;
    // perform the placement check based on SVC charactrsitics.
    writeRequestInfo(
        "Performing placement checks to identify the appropriate Service-Provider.");
    boolean lockedRscs = false;
    // Providers already recorded for this request, for example from an earlier attempt, are reused
    // instead of running placement again.
    List<CfwManagedEntityInfo> reqLockedRscProvs = RequestUtil.getRscTarget(requestId);
    // Despite its name, lockedRscs is true when nothing is locked yet, which means destination
    // targets still have to be written below.
    lockedRscs = (reqLockedRscProvs == null || reqLockedRscProvs.isEmpty());
    purposeToRscEntityMap = fetchRscProv(reqDts, reqAct, reqLockedRscProvs);
    
    if (null != purposeToRscEntityMap && !purposeToRscEntityMap.isEmpty())
    {
      // get instance of the resource provider manager for retrieving rsc
      // metatdata.
      rscMgrFac = ResourceProviderManagerFactory.getFactoryInstance();
      rscMgr = rscMgrFac
          .getResourceProviderManager(CfwContext.getContext());
      rscTypeMgr = rscMgrFac
          .getResourceProviderTypeManager(CfwContext.getContext());
      // fetch the Service Configuration for the procedure name.
      svcConfig = reqDts.getServiceConfiguration();

      if (svcConfig != null)
      {
        execDefn = svcConfig.getDefinition();
        if (execDefn != null)
        {
          executable = execDefn.getExecutable();
        }
      }

      if (executable == null)
      {
        writeRequestError("executable not found");
        writeOutput("Invalid executable for processing the request");
        throw new RequestException("Executbale is mandatory.");
      }
      execProcsr = ExecutableProcessorFactory.getProcessor(executable);
      // retrieve the supported resource provider type from the service
      // metadata.
      rscTypeMeta = rscTypeMgr.getResourceProviderType(executable
          .getSupportedResourceProviderType());
      // The parent target type decides whether the legacy DP path applies: it does only when the
      // job runs on that parent type.
      provParentTgtType = rscTypeMeta.getParentTargetType();
      jobTgtType = execProcsr
          .getValidRscTgtType(rscTypeMeta);

      // job type should be validated.
      if (jobTgtType == null || jobTgtType.isEmpty())
      {
        writeRequestError("Internal error occurred during Request pre-processing. Please contact Admin for details.");
        writeOutput("Invalid JobType for processing the request");
        throw new RequestException(
            "Service instance creation resource provider is mandatory.");
      }

      if (provParentTgtType != null && !provParentTgtType.isEmpty())
      {
        // the job runs on the parent target type: use the legacy DP inputs.
        if (provParentTgtType.equals(jobTgtType))
        {
          processLegacyDpInputForCreate(execProcsr, rscMgr, rscTypeMeta, purposeToRscEntityMap, lockedRscs);
          return;
        }
      }
      // When the job target type is the provider's own instance type, jobs run directly on the
      // chosen providers and no resource lookup inside them is needed.
      if (jobTgtType.equals(rscTypeMeta.getInstanceTargetType()))
      {
        isRscProv = true;
      }
      jobTgtObjs = new ArrayList<ExecutableProcessor.JobTargetWithCred>();
      purposeToRscProvMap = new HashMap<Integer, ResourceProvider>();
      purposes = purposeToRscEntityMap.keySet();
      
      if (isRscProv)
      {
        // jobtype supports the Resource Provider.
        for (Integer purpose : purposes)
        {
          rscProvSumm = purposeToRscEntityMap.get(purpose);
          jTgt = new JobTarget(rscProvSumm.getTargetName(),
              rscProvSumm.getTargetType());
          rscProv = rscMgr.getResourceProviderDetail(
              rscProvSumm.getTargetName(), rscProvSumm.getTargetType());
          credRefMap = getJobCreds(executable, rscProv,
              rscTypeMeta);
          jobTgtCred = new ExecutableProcessor.JobTargetWithCred(jTgt,
              credRefMap);
          jobTgtObjs.add(jobTgtCred);
        }
      }
      else{
      // Otherwise each provider is first resolved and its credentials collected, then a resource
      // inside it is chosen for each purpose.
      purposeToUsgToCredRefMap = new HashMap<Integer, Map<String,EMCredentialReference>>();
      // fetch the Resource-Provider for each of the resource purpose
      for (Integer purpose : purposes)
      {
        rscProvSumm = purposeToRscEntityMap.get(purpose);
        rscProv = rscMgr.getResourceProviderDetail(
            rscProvSumm.getTargetName(), rscProvSumm.getTargetType());
        credRefMap = getJobCreds(executable, rscProv,
            rscTypeMeta);
        purposeToRscProvMap.put(purpose, rscProv);
        purposeToUsgToCredRefMap.put(purpose, credRefMap);
      }
      // Get Resource-Target for each of the purposes.
      purposeToRscMap = fetchRscFromRscProv(reqDts, reqAct, purposeToRscProvMap);
      if (null == purposeToRscMap || purposeToRscMap.isEmpty())
      {
        writeRequestError(
            "Placement check failed. No matching Resources available from Resource-providers. Contact admin for details.");
        throw new RequestException(
            "Placement Failure. No Resource available from Resource-Providers to instantiate the service.");
      }
      // Credentials for each purpose come from that purpose's provider while the job target is the
      // chosen resource, so both maps share the same purpose keys.
      for (Integer purpose : purposes)
      {
        // construct the jobTarget resource target for each of the purpose.
        rscSumm = purposeToRscMap.get(purpose);
        credRefMap = purposeToUsgToCredRefMap.get(purpose);
        jTgt = new JobTarget(rscSumm.getTargetName(),
            rscSumm.getTargetType());
        jobTgtCred = new ExecutableProcessor.JobTargetWithCred(jTgt,
            credRefMap);
        jobTgtObjs.add(jobTgtCred);
      }
    }
      // Destination targets are the providers themselves, not the resources picked inside them.
      List<CfwManagedEntityInfo>rscProvEntities = new ArrayList<CfwManagedEntityInfo>();
      rscProvEntities.addAll(purposeToRscEntityMap.values());
      // add to destination targets having operating targets as targets.
      if(lockedRscs){
        // if the targets for the request haven't yet been locked, 
        // for destination target related functionalities, 
        // we lock all the targets.
        addDestTgtsEntry(rscProvEntities);
      }
      // try putting the data in the Library.
      String libId = getServiceConfigGuid();
      try
      {
        List<ValueHolder> addParams = new ArrayList<ValueHolder>();
        ValueDescriptor<String> vname = null;
        if (ExecutableType.JOB == executable.getExecutableType())
        {
          vname = new ValueDescriptor<String>("requestId", null, false, false,
              requestId + "");
          // The descriptor holds the id as a string while the holder carries it as an Integer.
          addParams.add(new ValueHolder(vname, Integer.valueOf(requestId)));
        }
        else if (ExecutableType.DP == executable.getExecutableType())
        {
          vname = new ValueDescriptor<String>("ssaRequestId", null, false,
              false, requestId + "");
          addParams.add(new ValueHolder(vname, Integer.valueOf(requestId)));
        }
        // Adds the creating instance's name and type when one is found; a lookup failure is only
        // logged.
        getSvcInstParams(addParams);
        execProcsr.updateLibConfig(libId, addParams, null, jobTgtObjs, true);
      }
      catch (Exception exp)
      {
        writeOutput("Error saving jobTargets to jobLibrary Exception:"
            + exp.getMessage());
        logger.severe(
            "Exception while saving data from RequestProcesssing to library. RequestId:"
                + requestId, exp);
        throw exp;
      }
      writeRequestInfo("Placement checks executed successfully.");
    }
    else
    {
      writeRequestError(
          "Placement check failed. No matching provider. Please contact admin for details.");
      throw new RequestException(
          "Placement Failure. No Providers to instantiate the service.");
    }
  }  // end of processSvcCreateRequest ()

  /**
   * Asks the service type's handler whether a resource must be provisioned or deprovisioned on the
   * fly, and prepares the matching step data. Any failure is wrapped in a RequestException.
   */
  private void processDynamicProv(RequestDetails reqDts)
      throws RequestException
  {
    HandlerType hType = null;
    RequestHandler handler = null;
    ResourceProviderActionManager rpAcMgr = null;
    ResourceProviderManager rpMgr = null;
    ResourceProvider resourceProvider = null;
    try
    {
      hType = new HandlerType(CfwEntityType.REQUEST, reqDts.getServiceType());
      handler = (RequestHandler) HandlerManager.getHandler(hType);
      DynamicResourceProvisioningResult result = handler
          .handleResourceDynamically(connection, reqDts);
      if (null != result)
      {
        rpMgr = ResourceProviderManagerFactory.getFactoryInstance()
            .getResourceProviderManager(CfwContext.getContext());
        // A provider is looked up by GUID when the result has one, otherwise by name and type.
        if (result.getTargetGuid() != null)
          resourceProvider = rpMgr.getResourceProviderDetail(result
              .getTargetGuid());
        else
          resourceProvider = rpMgr.getResourceProviderDetail(
              result.getTargetName(), result.getTargetType());
        // Nothing is prepared unless the provider exists and has a default configuration record.
        if (resourceProvider != null && isDynamicResourceProvAllowed(resourceProvider))
        {
          if (result.isResourceProvisioningRequired())
          {
            rpAcMgr = (ResourceProviderActionManager) CfwActionManagerFactory
                .getFactoryInstance().getCfwActionManager(
                    CfwEntityType.RESOURCE_PROVIDER);
            ResourceProviderActionContext actionContext = rpAcMgr
                .getDefaultConfigGuid(result);
            // Without a default configuration the provisioning step is not enabled; a warning is
            // logged and processing goes on.
            if (actionContext != null)
            {
              setScalarData("provisionRsrc", "true");
              handler.updateResourceProvisionConfig(connection,
                  actionContext, reqDts);

              ProcedureConfiguration dpConfig = ActionUtil
                  .getConfigObject(actionContext);
              // The operation entry uses a zero-offset GMT zone and is tied to this request id.
              ActionUtil.insertEntityOperationEntry(connection,
                  actionContext, new SimpleTimeZone(0, "GMT"), requestId);

              // The executionId variable is set to the request id so the provisioning run can be
              // linked back to the request.
              Variable<ScalarValue> executionId = dpConfig.getConfigData()
                  .getVar("executionId");
              ((ScalarValue) executionId.getValue()).setActualValue(requestId
                  + "");
              //"resourceOwner" variable must set to resourceOwner property from action context
              Variable<ScalarValue> resourceOwner = dpConfig.getConfigData()
                  .getVar("resourceOwner");
              ((ScalarValue) resourceOwner.getValue())
                  .setActualValue(actionContext.getResourceOwner());
              // store the action configuration data for the provisioning step
              setConfigData("drpConfigData", dpConfig.getConfigData());
            }
            else
            {
              logger.warning("Default Configuration not set for "
                  + result.getTargetName());
            }
          }
          else if (result.isResourceDeProvisioningRequired())
          {
            //enable a step for step "deProvisionRsrc" and update the job lib with Delete Parameters.
            setScalarData("deProvisionRsrc", "true");
            Map<ResourceProvider, ServiceTemplate> map = new HashMap<ResourceProvider, ServiceTemplate>();
            rpAcMgr = (ResourceProviderActionManager) CfwActionManagerFactory
                .getFactoryInstance().getCfwActionManager(
                    CfwEntityType.RESOURCE_PROVIDER);
            CfwAction action = rpAcMgr.getAction(
                resourceProvider.getResourceProviderType(),
                CfwEntityType.RESOURCE_PROVIDER_TYPE,
                CfwActionType.RESOURCE_PROVIDER_ACTION_DELETE.getType());
            ResourceProviderActionContext ctx = rpAcMgr.createContext(
                resourceProvider, action, map);
            CfwActionConfiguration config = ctx.getOperationDetails()
                .getConfiguration();//invoke the operation with values supplied mainly are inputTargetName(s)
            List<String> list = new LinkedList<String>();
            // Null entities are skipped; an empty list is still written as inputTargetNames.
            if (result.getResourcesTobeDeProvisioned() != null
                && !result.getResourcesTobeDeProvisioned().isEmpty())
            {
              for (CfwManagedEntityInfo entity : result
                  .getResourcesTobeDeProvisioned())
              {
                if (entity != null)
                {
                  list.add(entity.getTargetName());
                }
              }
            }
            ValueDescriptor valDescptr = new ValueDescriptor("inputTargetNames",
                "", false, false, null, ValueType.VECTOR, ValueType.STRING);
            ValueHolder<List<String>> vhl = new ValueHolder<List<String>>(
                valDescptr, list);
            config.setConfigurationVariable(connection, "inputTargetNames",
                vhl);
            ProcedureConfiguration dpConfig = ActionUtil.getConfigObject(ctx);
            ActionUtil.insertEntityOperationEntry(connection, ctx,
                new SimpleTimeZone(0, "GMT"), requestId);
            Variable<ScalarValue> executionId = dpConfig.getConfigData()
                .getVar("executionId");
            ((ScalarValue) executionId.getValue()).setActualValue(requestId
                + "");

            setConfigData("drpDeleteConfigData", dpConfig.getConfigData());

          }
        }
      }
    }
    catch (Exception e)
    {
      throw new RequestException(e);
    }
  }
  
  /*
   * Return TRUE if the destination resource provider has a default configuration
   * entity operation record.
   */
  private boolean isDynamicResourceProvAllowed(ResourceProvider rscProv) throws SQLException{
    String sql = "select default_config from cfw_entity_op_execution where default_config=1 and entity_id=? and entity_type=?";
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = connection.prepareStatement(sql);
      ps.setLong(1, rscProv.getSummary().getId());
      ps.setString(2, CfwEntityType.RESOURCE_PROVIDER.getType());
      rs = ps.executeQuery();
      if (!rs.next())
        return false;
      return rs.getBoolean("default_config");
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * This method upadate the libconfiguration with variables
   * which will be used for the legacy DP.where SVC has additional variable for
   * the Resource Provider target.
   * 
   * @param execProcsr - {@link ExecutableProcessor}
   * @param rscMgr - {@link ResourceProviderManager}
   * @param rscTypeMeta - {@link ResourceProviderType}meta to get parent target
   *            type.
   * @param purposeToRscEntityMap - available resource providers by purpose.
   * @param insertDestRscTgts - whether the destination targets are to be inserted.
   * @throws Exception - for exception during processing
   */
  private void processLegacyDpInputForCreate(
      final ExecutableProcessor execProcsr,
      final ResourceProviderManager rscMgr,
      final ResourceProviderType rscTypeMeta,
      final Map<Integer,CfwManagedEntityInfo> purposeToRscEntityMap, boolean insertDestRscTgts) throws Exception
  {
    boolean foundProv = false;
    List<ValueHolder> legacDpVhs = null;
    CfwManagedEntityInfo rscProvSumm = null; 
    // The first purpose that resolves to a matching provider wins; the other purposes are ignored.
    Set<Integer>purposes = purposeToRscEntityMap.keySet();
    String provParentTgtType = rscTypeMeta.getParentTargetType();
    ResourceProvider rscProv = null;
    ResourceProvider parentProv = null;
    boolean insertParen = false;
    // check individual Rsc Prov which seems to be a child rsc Prov.
    for (Integer purpose: purposes)
    {
      rscProvSumm = purposeToRscEntityMap.get(purpose);
      // Either the provider is itself of the parent type, or its parent provider is checked for
      // that type.
      if (provParentTgtType.equals(rscProvSumm.getTargetType()))
      {
        legacDpVhs = getLegacyDpVaribleListForCreate(rscProvSumm);
        foundProv = true;
        break;
      }
      else
      {
        rscProv = rscMgr.getResourceProviderDetail(
            rscProvSumm.getTargetName(), rscProvSumm.getTargetType());
        Long parentId = rscProv.getParentRsrcProvId();
        parentProv = rscMgr.getResourceProviderDetail(parentId);
        if (null != parentProv
            && provParentTgtType.equals(parentProv.getSummary()
                .getTargetType()))
        {
          foundProv = true;
          insertParen = true;
          // get the variables required from this provider
          legacDpVhs = getLegacyDpVaribleListForCreate(parentProv.getSummary());
          break;
        }
      }
    }
    if (foundProv)
    {
      // update the registered targets with stated providers.
      List<CfwManagedEntityInfo> rscProvEntities = new ArrayList<CfwManagedEntityInfo>();
      // When a parent provider matched, the parent is recorded as the destination target instead
      // of the child.
      if (insertParen)
        rscProvEntities.add(parentProv.getSummary());
      else
      // else the real registered Target.
        rscProvEntities.add(rscProvSumm);
      // The flag is true only when nothing was recorded for the request yet, so an existing
      // destination entry is not written twice.
      if (insertDestRscTgts){
        // if destination targets were not filled already . allow it to be filled now.
        addDestTgtsEntry(rscProvEntities);
      }
      // try putting the data in the Library.
      String libId = getServiceConfigGuid();
      // write Params specific to the procedure(insert the targets)
      execProcsr.updateLibConfig(libId, legacDpVhs, null,
          null, true);
    }
    else
    {
      writeRequestError(
          "Placement check failed. No matching Resources available from Resource-providers. Contact admin for details.");
      throw new RequestException(
          "Placement Failure. No matching Parent Resource Provider.");
    }

  }

  /**
   * This method adds the insert parameters for the Legacy DP libConfig processing
   * for a given resource Provider managed Summmary.
   * 
   * @param rscProvSumm - Summary of the resource provider to get name and type.
   * @return List of Value Holder containing the requestId, the zone target,
   *         the service instance and the job owner.
   */
  private  List<ValueHolder> getLegacyDpVaribleListForCreate(final CfwManagedEntityInfo rscProvSumm) {
    String rscTgtName = rscProvSumm.getTargetName();
    String rscTgtType = rscProvSumm.getTargetType();
    List<ValueHolder> addParamsLeg = new ArrayList<ValueHolder>();
    // handling for the common variable ssarequestId which is used in all SSA jobs.
    ValueDescriptor<String> vaparam = new ValueDescriptor<String>(
        "ssaRequestId", null, false, false, requestId + "");
    addParamsLeg.add(new ValueHolder(vaparam, Integer.valueOf(requestId)));
    // put the Member-Target type and names to the job-lib.
    vaparam = new ValueDescriptor<String>("zoneTargetName", null, false,
        false, rscTgtName);
    addParamsLeg.add(new ValueHolder<String>(vaparam, rscTgtName));

    vaparam = new ValueDescriptor<String>("zoneTargetType", null, false,
        false, rscTgtType);
    addParamsLeg.add(new ValueHolder<String>(vaparam, rscTgtType));
    // Add the key value paramers of the servce instance
    getSvcInstParams(addParamsLeg);
    // put the Job Owner Name to perform the required verification.
    vaparam = new ValueDescriptor<String>("ssaUser", null, false,
        false, jobOwner + "");
    addParamsLeg.add(new ValueHolder(vaparam, jobOwner));
    return addParamsLeg;
  }

  /**
   * This method fetches the service instance being created and adds its
   * target name and type to the variables to be added to the library.
   * @param addParamsLeg - List to be updated with required variables.
   */
  private void getSvcInstParams(List<ValueHolder> addParamsLeg)
  {   
    try{
      // get the created service instance of the request
      CfwServiceInstance svcInst = CfwRequestUtil.getCreatingInstance(connection, requestId);
      if (null != svcInst){
        String tgtName = svcInst.getTargetName();
        String tgtType = svcInst.getTargetType();
        
        // put the created service instance details to the 
        // variable list.
        ValueDescriptor<String> vaparam = new ValueDescriptor<String>(
            "ssaTargetName", null, false, false, tgtName);
        addParamsLeg.add(new ValueHolder<String>(vaparam, tgtName));
        
        vaparam = new ValueDescriptor<String>("ssaTargetType", null,
            false, false, tgtType);
        addParamsLeg.add(new ValueHolder<String>(vaparam, tgtType));
      }
    }catch(Exception exp){
      logger.severe("Error fetching registered instances during submission time", exp);
    }
  }

  /**
   * This method inserts the request destination targets for each of the rscProviders
   * and the destination targets used for each of them.
   * @param rscProvEntities - resource providers to be inserted.
   * @throws Exception
   */
  private void addDestTgtsEntry(List<CfwManagedEntityInfo> rscProvEntities)
      throws Exception
  {
    Map<String, CfwManagedEntityInfo> rscGuidToRscMap = null;
    Map<String, List<CfwManagedEntityInfo>> rscGuidToDestTgts = null;
    List<CfwManagedEntityInfo> destTgts = null;
    String rscGuid = null;
    if (rscProvEntities != null && !rscProvEntities.isEmpty())
    {
      rscGuidToRscMap = new HashMap<String, CfwManagedEntityInfo>();
      rscGuidToDestTgts = new HashMap<String, List<CfwManagedEntityInfo>>();
      for (CfwManagedEntityInfo rscProv : rscProvEntities)
      {
        rscGuid = rscProv.getTargetGuid();
        // A missing or blank GUID is looked up and written back onto the entity before it is used
        // as the map key.
        if (rscGuid == null || rscGuid.trim().isEmpty())
        {
          // set the guid
          rscGuid = RequestUtil.getMeGuid(rscProv);
          rscProv.setTargetGuid(rscGuid);
        }
        // Each provider is its own single destination target; duplicate GUIDs overwrite earlier
        // entries.
        rscGuidToRscMap.put(rscGuid, rscProv);
        destTgts = new ArrayList<CfwManagedEntityInfo>();
        destTgts.add(rscProv);
        rscGuidToDestTgts.put(rscGuid, destTgts);
      }
      RequestUtil.insertToRequestDestTgt(requestId, rscGuidToRscMap,
          rscGuidToDestTgts);
    }
  }

  /**
   * This method retrieve the credentials stored for resource provider.
   * @param exec - Executable being created
   * @param rscProv - Resource provider instance choosen for the service.
   * @param rscTypeMeta - ResourceProridermetadata to fetch the credentials 
   * @return Map containing the EM Credential reference to Job with the credential usage as key.
   */
  private Map<String, EMCredentialReference> getJobCreds(final Executable exec,
      final ResourceProvider rscProv,
      final ResourceProviderType rscTypeMeta)
  {
    EMCredentialReference credRefObj = null;
    Map<String, EMCredentialReference> credRefMap = null;
    List<Credential> propNGuid = null;
    Map<String,List<Credential>> creds = null;
    List<CredentialUsageDef> credDefs = null;
    Connection conn = null;
    List<String> credTypes = null;
    try
    {
      if (rscTypeMeta != null && rscProv != null)
      {
        propNGuid = rscProv.getCredentials();
        creds = rscTypeMeta.getCredentials();
        conn = CfwContext.getContext().getConnection();
        credRefMap = new HashMap<String, EMCredentialReference>();
        //check whether credentials are available on both sides
        if(propNGuid == null || propNGuid.isEmpty() || creds == null 
            || creds.isEmpty())
          {
          return credRefMap;
          }
        ExecutableProcessor execProcsr = ExecutableProcessorFactory
            .getProcessor(exec);
       //get the credentiales mapped in executable.
        credDefs = execProcsr.getCredentialUsages(rscProv
            .getResourceProviderType());
        
        if(credDefs == null || credDefs.isEmpty()){
          return credRefMap;
        }
        for (CredentialUsageDef credDef : credDefs)
        {
          List<Credential>credList = null;
          // get the credential type to load them from the list.
          credTypes = credDef.getCredentialTypes();
          String memberTargetType = rscProv.getMemberTargetType();
          
          // Credentials defined for the provider's member target type are tried first, then the
          // ones stored under the null key.
          if (memberTargetType != null)
          {
            credList = creds.get(memberTargetType);
            // first check for an association in member targets.
            if (credList != null && !credList.isEmpty())
            {
              for (Credential cred : credList)
              {
                String ct = cred.getCredentialType();
                if (credTypes != null && credTypes.contains(ct))
                {
                  if(credDef.getAuthTargetType().equals(cred.getAuthenticatingTargetType())){
                  // move to the property associated to the defined name.
                    logger.info("RscTgtPropName: "+cred.getTargetPropertyName() + "  Authenticating tgtType:"+cred.getAuthenticatingTargetType());
                  for(Credential rsrcProvCred : propNGuid){
                    if(rsrcProvCred.getTargetPropertyName().equals(
                        cred.getTargetPropertyName()))
                    {
                      credRefObj = ExecutableProcessor.getCredRef(rsrcProvCred
                          .getCredentialGuid());
                      credRefMap.put(credDef.getUsage(), 
                          credRefObj);
                    }
                  }
                    // Returns right after the first definition whose credential type and
                    // authenticating target type both match, so later usages are not filled in.
                    return credRefMap;
                  }
                }
              }
            }
          }
          //invoked either when member target type is null
          // or when there is no definition in the credential for that type.
          credList = creds.get(null);
          if (credList != null && !credList.isEmpty())
          {
            for (Credential cred : credList)
            {
              // check if jobType credential definition is there in the
              // associated rsc provider.
              if (credTypes != null && credTypes.contains(cred.getCredentialType()))
              {
                if(credDef.getAuthTargetType().equals(cred.getAuthenticatingTargetType())){
                  logger.info("RscTgtPropName: "+cred.getTargetPropertyName() + "  Authenticating tgtType:"+cred.getAuthenticatingTargetType());
                for(Credential rsrcProvCred : propNGuid){
                  if(rsrcProvCred.getTargetPropertyName().equals(
                      cred.getTargetPropertyName()))
                  {
                    credRefObj = ExecutableProcessor.getCredRef(rsrcProvCred
                        .getCredentialGuid());
                    credRefMap.put(credDef.getUsage(), 
                        credRefObj);
                  }
                }
                // Same early return for the definitions stored under the null key.
                return credRefMap;
                }// end check for Authentication Source.
              }// end credential match check
            }// end for cred
          }// end if on credential list.
          }// end for credDef
        }// end if metadata/ providerMeta are null
      }// end of try
    catch (Exception exp)
    {
      logger.warning("Error loading creds required by jobType. Ignoring and submitting so as to use the pref creds"+exp);
    }
    return credRefMap;
  }

  @Override
  public RequestExecutionCmdType getCommandType()
  {
    return RequestExecutionCmdType.PRE_PROCESS;
  }

  /**
   * This method retrieves the resource provider to be used for each purpose
   * of the request.
   * @param reqDetails - RequestDetails with the characteristics and service configuration
   * @param reqAction - Request action to get the Service type handler.
   * @param reqLockedRscProvs - List containing already fetched rsc provs in case
   *  rsc provs were locked during previous attempts
   * @return Map mapping each of the purpose to its resource provider
   * @throws Exception during processing
   */
  private Map<Integer,CfwManagedEntityInfo> fetchRscProv(
      final RequestDetails reqDetails, final RequestAction reqAction,
      List<CfwManagedEntityInfo> reqLockedRscProvs)
      throws Exception
  {
    List<CfwManagedEntityInfo> rscProvs = null;
    Map<Integer,CfwManagedEntityInfo> purposeToProvMap = null;
    ServiceTemplateConfiguration svcConfig = null;
    ResourceProviderLookupCharacteristics rscCharacs = null;
    List<Characteristic> svcCharacs = null;
    String providerType = null;
    ResourceProviderManagerFactory rscMgrFac = null;
    ResourceProviderManager rscMgr = null;

    rscCharacs = reqDetails.getRscCharacteristics();
    svcCharacs = reqDetails.getSvcCharacteristics();
    svcConfig = reqDetails.getServiceConfiguration();
    // A request with locked providers skips placement and puts only the first locked provider
    // under the default purpose.
    if (reqLockedRscProvs != null && !reqLockedRscProvs.isEmpty())
    {
      purposeToProvMap = new HashMap<Integer, CfwManagedEntityInfo>();
      purposeToProvMap.put(RequestHandler.DEFAULT_PURPOSE,
          reqLockedRscProvs.get(0));
    }
    else
    {
      // New placement filters registered providers of the supported type by the lookup
      // characteristics, then lets the service type's handler assign providers to purposes.
      providerType = svcConfig.getDefinition().getExecutable()
          .getSupportedResourceProviderType();
      rscMgrFac = ResourceProviderManagerFactory.getFactoryInstance();
      rscMgr = rscMgrFac.getResourceProviderManager(CfwContext.getContext());
      rscProvs = rscMgr.getResourceProviders(providerType, rscCharacs);

      // fetch the handler of the service type mapped with the request.
      String svcType = reqAction.getServiceType().getInternalName();
      HandlerType hType = new HandlerType(CfwEntityType.REQUEST, svcType);
      RequestHandler handler = (RequestHandler) HandlerManager
          .getHandler(hType);

      purposeToProvMap = handler.fetchRscProvForRequest(reqAction, requestId,
          rscProvs, svcConfig, svcCharacs);
    }
    return purposeToProvMap;
  }

  /**
   * This method fetches the resource targets for the resource providers satisfying
   * both the tenancy and service characteristics.
   * @param reqDetails - RequstDetails
   * @param reqAction - Request action to get the Service type {@link HandlerType}
   * handler using the handler manager.
   * @param purposeTorscProvMap - resource providers by purpose.
   * @return - resource target for each of the purposes
   * @throws Exception - while processing
   */
  private Map<Integer,CfwManagedEntityInfo> fetchRscFromRscProv(
      final RequestDetails reqDetails, final RequestAction reqAction,
      final Map<Integer, ResourceProvider> purposeTorscProvMap) throws Exception
  {
    Map<Integer,CfwManagedEntityInfo> purposetToRscMap = null;
    ServiceTemplateConfiguration svcConfig = null;
    List<Characteristic> svcCharacs = null;
    svcConfig = reqDetails.getServiceConfiguration();
    svcCharacs = reqDetails.getSvcCharacteristics();
    // fetch the handler of the service type mapped with the request.
    String svcType = reqAction.getServiceType().getInternalName();
    HandlerType hType = new HandlerType(CfwEntityType.REQUEST, svcType);
    RequestHandler handler = (RequestHandler) HandlerManager.getHandler(hType);
    // The handler chooses a resource inside each purpose's provider, using the service
    // characteristics.
    purposetToRscMap = handler.fetchResourceForRequest(reqAction, requestId,
        purposeTorscProvMap, svcConfig, svcCharacs);
    return purposetToRscMap;
  }

}//end of class
