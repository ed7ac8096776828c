package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.AbstractRequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

public class RequestManagerImpl extends RequestValidator implements RequestManager {
  private static Logger logger = Logger.getLogger(RequestManagerImpl.class);

  private void validateInRscProvInsts(List<Characteristic> rscProvInstCharacs,
                                      Map<String, CfwManagedEntityInfo> guidToRscProvs,
                                      RequestDetails reqDetails)
      throws Exception {
      ServiceTemplate template = reqDetails.getServiceTemplate();
      ResourceProviderLookupCharacteristics rscLookUpCharac = null;
      CfwContext ctx = CfwContext.getContext();
      ResourceProviderManager rscProvMgr = null;
      List<CfwManagedEntityInfo> rscProvInsts = null;
      Map<String, List<Characteristic>> nameToCharacMap = null;
      String characName = null;
      List<Characteristic> myCharacs = null;

      if (template != null) {
          rscLookUpCharac = template.getResourceLookUpCharactersitics();

          //If resource provider instances are associated at the template, then validate the resource provider instances specified matches
          if (template.isRscProvInstanceAssociated()) {
              List<Characteristic> consolidatedCharac =
                  CharacteristicUtil.getConsolidatedCharacs(rscLookUpCharac);
              if (consolidatedCharac != null) {
                  nameToCharacMap = new HashMap<>();
                  for (Characteristic conslCharac : consolidatedCharac) {
                      characName =
                              conslCharac.getSummary().getInternalName().toUpperCase(Locale.US);
                      myCharacs = nameToCharacMap.get(characName);
                      if (myCharacs == null) {
                          myCharacs = new ArrayList<Characteristic>();
                          nameToCharacMap.put(characName, myCharacs);
                      }
                      myCharacs.add(conslCharac);
                  }
              }
              Characteristic tempCharac = null;
              List<String> tempVals = null, reqVals = null, vals = null;
              for (Characteristic charac : rscProvInstCharacs) {
                  characName = charac.getSummary().getInternalName().toUpperCase(Locale.US);
                  // Names are upper-cased with Locale.US on both sides, so request and template
                  // names match regardless of case or default locale. If the template lookup has
                  // no consolidated characteristics, nameToCharacMap stays null and this lookup
                  // throws NullPointerException; a request name absent from the template gives a
                  // null list, and the loop below throws too.
                  myCharacs = nameToCharacMap.get(characName);
                  tempVals = new ArrayList<>();
                  for (Characteristic myCharac : myCharacs) {
                      vals = CharacteristicUtil.getValueList(myCharac);
                      if (vals != null) {
                          tempVals.addAll(vals);
                      }
                  }
                  reqVals = CharacteristicUtil.getValueList(charac);
                  // Every requested value must appear among the template's values for that name,
                  // pooled across all template characteristics sharing it; extra template values
                  // are allowed, and an empty request list always passes.
                  if (!tempVals.containsAll(reqVals)) {
                      throw new RequestException("Invalid ResourceProviders specified. The ResourceProvider instances doesnt fit the Template Instances.");
                  }
              }
          } else {
              //Look up resource providers with the template's look-up characteristics
              // validate resource providers are valid and match
              rscProvMgr =
                      ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(ctx);
              // A null result skips the check, so the request passes when the manager returns
              // null; an empty list reaches isMatchingInstances and fails.
              rscProvInsts = rscProvMgr.getResourceProviders(null, rscLookUpCharac);
              if (rscProvInsts != null) {
                  boolean isMatchingRscProvInsts =
                      isMatchingInstances(guidToRscProvs, rscProvInsts);
                  if (!isMatchingRscProvInsts) {
                      throw new RequestException("Invalid ResourceProvider instances specified. Resource Providers doesn't fit the provided criteria");
                  }
              }
          }
      }

      //Do the same validations on rsc. Characteristics which are passed in the request.
      rscLookUpCharac = reqDetails.getRscCharacteristics();
      if (rscLookUpCharac != null) {
          // Reuses the manager from the template branch when one was fetched, so the factory is
          // consulted at most once.
          if (rscProvMgr == null) {
              rscProvMgr =
                      ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(ctx);
          }
          rscProvInsts = rscProvMgr.getResourceProviders(null, rscLookUpCharac);

          if (rscProvInsts != null) {
              boolean isMatchingRscProvInsts = isMatchingInstances(guidToRscProvs, rscProvInsts);
              if (!isMatchingRscProvInsts) {
                  throw new RequestException("Invalid ResourceProvider instances specified. Resource Providers doesn't fit the provided criteria");
              }
          }
      }
  }

  /**
   * Returns true only if every GUID key in guidToRscProvs is among the lookup results' target
   * GUIDs. An empty or null lookup list is always false; an empty guidToRscProvs with a non-empty
   * lookup list is true.
   */
  private boolean isMatchingInstances(Map<String, CfwManagedEntityInfo> guidToRscProvs,
                                      List<CfwManagedEntityInfo> rscProvInsts) {
      if (rscProvInsts == null || rscProvInsts.isEmpty()) {
          return false;
      }
      Map<String, CfwManagedEntityInfo> guidToLookUpInsts = new HashMap<>();

      //Convert return values of ResourceProviderManager#getResourceProviders into guid
      for (CfwManagedEntityInfo meInfo : rscProvInsts) {
          // Duplicate GUIDs in the lookup result collapse to the last entry, which is fine since
          // only key presence is tested.
          guidToLookUpInsts.put(meInfo.getTargetGuid(), meInfo);
      }

      //Validate all passed rsc. provs falls in the look up result set
      for (String guid : guidToRscProvs.keySet()) {
          if (guidToLookUpInsts.get(guid) == null) {
              return false;
          }
      }
      return true;
  }

  /**
   * Ensures the request context carries a DELETE request alongside the current one. Failures are
   * logged and swallowed, so the current request still proceeds without the delete.
   */
  private void assocDeleteRequest(RequestContext reqContext, String reqName) throws CfwException {
      //If its a end-date SSA request
      //Add a delete resource request
      try {
          Map<RequestAction, RequestDetails> actToReqDtsMap;
          boolean loadDelReq = true;
          actToReqDtsMap = reqContext.getAssociatedRequests();
          if (actToReqDtsMap != null && !actToReqDtsMap.isEmpty()) {
              Set<RequestAction> reqActs = actToReqDtsMap.keySet();
              for (RequestAction reqAct : reqActs) {
                  // Any associated action named DELETE, in any case, counts as already present and
                  // suppresses adding another.
                  if ("DELETE".equalsIgnoreCase(reqAct.getName())) {
                      loadDelReq = false;
                      break;
                  }
              }
          }

          //Delete request is not present
          if (loadDelReq) {
              String svcType = reqContext.getCurrentRequestAction().getServiceType().getInternalName();
              RequestAction delAction = getRequestAction(svcType, "DELETE");
              CfwContext ctx = CfwContext.getContext();
              ServiceTemplateManager svcMgr =
                      ServiceTemplateManagerFactory.getFactoryInstance().getServiceTemplateManager(ctx);
              //Use the same service template which was used for create request.
              ServiceTemplate serviceTemplate =
                  reqContext.getCurrentRequestDetails().getServiceTemplate();
              // The delete action template is looked up under the GUID of the current request's
              // template; if none exists, actionTemplate is null and only the request's service
              // characteristics are used.
              ServiceTemplate actionTemplate =
                  svcMgr.getActionTemplateDetails(serviceTemplate.getSummary().getGuid(), delAction.getName());

              List<Characteristic> svcCharacteristics = reqContext.getSvcCharacteristics();
              List<Characteristic> rscCharacteristics = reqContext.getRscCharacteristics();
              List<Characteristic> delSvcCharacs = new ArrayList<>();
              if (actionTemplate != null && actionTemplate.getCharacteristics() != null) {
                  // Action template characteristics go first, then the request's, so both sets are
                  // carried into the delete request in that order.
                  delSvcCharacs.addAll(actionTemplate.getCharacteristics());
              }
              if (svcCharacteristics != null) {
                  delSvcCharacs.addAll(svcCharacteristics);
              }

              ValueHolder instVh = reqContext.getInstanceName();
              RequestDetails delReqDetails =
                  loadReqDetails(actionTemplate, delAction, delSvcCharacs, rscCharacteristics, instVh,
                                 null);
              // Replaces the whole associated-request map with a single DELETE entry; any other
              // associated actions are dropped. The cast assumes the context is a
              // RequestContextImpl.
              actToReqDtsMap = new HashMap<>();
              actToReqDtsMap.put(delAction, delReqDetails);
              ((RequestContextImpl)reqContext).setActionToDetailsMap(actToReqDtsMap);
          }
      } catch (CfwException cexp) {
          logger.warning("Exception while associating delete request for create request with end date for samplexaas.",
                         cexp);
      }
  }

  private void checkNullReqestName(RequestAction reqAction, RequestDetails reqDts,
                                   CfwServiceInstance inst) {
      HandlerType hType = null;
      RequestHandler handler = null;
      //If no request name is provided, get a default one from the RequestHandler
      //of this service type. On any error, fall back to a formatted name.
      String svcType = reqAction.getServiceType().getInternalName();
      String requestName = reqDts.getName();
      String actionName = reqAction.getName();
      try {
          // A name of only whitespace is treated as missing; a supplied name is kept as is.
          if (requestName == null || requestName.trim().isEmpty()) {
              hType = new HandlerType(CfwEntityType.REQUEST, svcType);
              handler = (RequestHandler)HandlerManager.getHandler(hType);

              // Only CREATE and DISCOVER get a name from the target name or no instance, since for
              // them the instance may not exist yet; every other action passes the instance
              // object, which may be null.
              if (!("CREATE".equals(actionName)) && !"DISCOVER".equals(actionName)) {
                  //Neither create nor discover: generate default name for the instance
                  requestName = handler.getDefaultRequestName(reqAction, inst);
              } else if (inst != null) {
                  //Use the instance's target name for default name generation
                  requestName =
                          handler.getDefaultRequestName(reqAction, inst.getTargetName());
              } else {
                  //get default name without specifying instance
                  requestName = handler.getDefaultRequestName(reqAction);
              }
          }
          reqDts.setName(requestName);
      } catch (Exception exp) {
          // Any failure, including a missing handler, falls back to a name formatted from action,
          // service type and instance, so the request always ends up with a name.
          logger.warning("Error processing requestName", new Object[0]);
          reqDts.setName(RequestUtil.getFormattedName(actionName, svcType, inst));
      }

  }

  //Get me guid from manager and map to request and rsc-tgt.
  private void addDestTgtsEntry(int requestId,
                                List<CfwManagedEntityInfo> rscProvEntities) throws CfwException {
      Map<String, CfwManagedEntityInfo> rscGuidToRscMap = null;
      Map<String, List<CfwManagedEntityInfo>> rscGuidToDestTgts = null;
      List<CfwManagedEntityInfo> destTgts = null;
      String rscGuid = null;

      try {
          if (rscProvEntities != null && !rscProvEntities.isEmpty()) {
              rscGuidToRscMap = new HashMap<>();
              rscGuidToDestTgts = new HashMap<>();
              for (CfwManagedEntityInfo rscProv : rscProvEntities) {
                  rscGuid = rscProv.getTargetGuid();
                  // A provider lacking a target GUID gets one derived from its managed entity and
                  // written back into the passed object, so callers see the filled GUID
                  // afterwards.
                  if (rscGuid == null || rscGuid.trim().isEmpty()) {
                      rscGuid = RequestUtil.getMeGuid(rscProv);
                      rscProv.setTargetGuid(rscGuid);
                  }
                  // Providers sharing a GUID keep only the last one in both maps; each GUID maps
                  // to a one-element destination list.
                  rscGuidToRscMap.put(rscGuid, rscProv);
                  destTgts = new ArrayList<>();
                  destTgts.add(rscProv);
                  rscGuidToDestTgts.put(rscGuid, destTgts);
              }
              RequestUtil.insertToRequestDestTgt(requestId, rscGuidToRscMap, rscGuidToDestTgts);
          }
      }catch (Exception e) {
          logger.warning("Problem in  adding destination target entry.", e);
          // Any failure, including from the insert, is rethrown wrapped, so the caller's
          // submission fails.
          throw new CfwException(e);
      }
  }
  
  /*
   * Does basic request pre-processing.
   */
  private void preProcessRequest(RequestDetails reqDets, RequestAction reqAction,
                                 CfwServiceInstance svcInst,boolean saveConfig) throws Exception {
      // Prepares a request for job submission. CREATE and DISCOVER resolve a resource provider
      // target and record a destination target; DELETE is rejected here; other actions configure
      // the executable against an existing service instance and push job targets with credentials
      // into the config object.
      List<CfwManagedEntityInfo> rscProvs = null;
      Map<Integer, CfwManagedEntityInfo> purposeToPrvMap = null;
      ResourceProviderLookupCharacteristics rscLookUpCharacs = null;
      List<Characteristic> svcCharacs = null;
      List<Characteristic> rscProvCharacs = null;
      String providerType = null;
      ExecutableConfiguration execDefn = null;
      Executable executable = null;
      ExecutableProcessor execProcr = null;
      CfwManagedEntityInfo rscTgt = null;
      ResourceProviderManagerFactory rscMgrFac =
          ResourceProviderManagerFactory.getFactoryInstance();
      ResourceProviderManager rscMgr =
          rscMgrFac.getResourceProviderManager(CfwContext.getContext());
      ResourceProviderTypeManager rscTypeMgr =
          rscMgrFac.getResourceProviderTypeManager(CfwContext.getContext());
      ServiceTemplateConfiguration svcConfig = reqDets.getServiceConfiguration();
      Set<CfwManagedEntityInfo> opMes = null;
      List<ExecutableProcessor.JobTargetWithCred> jobTgtCreds = null;
      Map<String, EMCredentialReference> credRefMap = null;
      JobTarget jobTgt = null;
      String actionName = reqAction.getName();
    
      boolean createOrDiscoveryOp = false;
      rscLookUpCharacs = reqDets.getRscCharacteristics();
      svcCharacs = reqDets.getSvcCharacteristics();
      String svcType = reqAction.getServiceType().getInternalName();
      HandlerType hType = new HandlerType(CfwEntityType.REQUEST, svcType);
      RequestHandler handler = (RequestHandler)HandlerManager.getHandler(hType);

      if (svcConfig != null) {
          execDefn = svcConfig.getDefinition();
          if (execDefn != null) {
              executable = execDefn.getExecutable();
          }
      }

      //If executable is not provided, then request submission is failed.
      if (executable == null) {
          // Checked before any action-specific work, so every action needs an executable in the
          // service configuration.
          throw new RequestException("Executbale is mandatory.");
      }
      execProcr = ExecutableProcessorFactory.getProcessor(executable);


      if (("CREATE".equals(actionName)) || "DISCOVER".equals(actionName)) {
          createOrDiscoveryOp = true;
          providerType =
                  svcConfig.getDefinition().getExecutable().getSupportedResourceProviderType();
          // With lookup characteristics, a target is chosen only when exactly one provider
          // matches; zero or several leave rscTgt null.
          if (rscLookUpCharacs != null) {
              rscProvCharacs = CharacteristicUtil.getConsolidatedCharacs(rscLookUpCharacs);
              rscProvs =
                      rscMgr.getResourceProviders(providerType, rscProvCharacs);
              if (rscProvs != null && rscProvs.size() == 1) {
                  rscTgt = rscProvs.get(0);
              }
          } else {
              // Here rscLookUpCharacs is always null, so the lookup filters by provider type only
              // and the handler picks the provider under DEFAULT_PURPOSE.
              rscProvs =
                      rscMgr.getResourceProviders(providerType, rscLookUpCharacs);
              purposeToPrvMap =
                      handler.fetchRscProvForRequest(reqAction, reqDets.getRequestId(), rscProvs, svcConfig,
                                                    svcCharacs);

              if (purposeToPrvMap != null && !purposeToPrvMap.isEmpty()) {
                  rscTgt = purposeToPrvMap.get(RequestHandler.DEFAULT_PURPOSE);
              }
          }
      } else if ("DELETE".equals(actionName)) {
          // DELETE goes through the request engine instead, so reaching here with DELETE is an
          // error.
          throw new RequestException("Delete has to be submitted viaRpe");
      } else {
          //find service instance and get parent resource and service instance credentials
          //update configDataObject with rsc and svc details.
          if (svcInst == null) {
              throw new RequestException("No Service Instance target");
          }
          rscTgt = RequestUtil.getRscTarget(svcInst);
          
          // Narrows the request ID to int and boxes it as Long; IDs outside the int range would be
          // truncated.
          execProcr.configureForSsa(CfwContext.getContext().getConnection(),svcConfig.getConfigDataObject(),
                                    new Long(reqDets.getRequestId().intValue()), CfwEntityType.REQUEST,
                                    rscTgt, svcInst,
                                    EMExecutionContext.getExecutionContext().getEMUser());

          Set<CfwManagedEntityInfo> svcMes = new HashSet<>();
          svcMes.add(svcInst.getManagedEntityInfo());
          // The handler turns the service instance into the targets the job actually runs against;
          // each gets its own credential map.
          opMes = handler.fetchServiceActionTargets(svcMes, reqDets);
          if (opMes != null && !opMes.isEmpty()) {
              jobTgtCreds = new ArrayList<ExecutableProcessor.JobTargetWithCred>();
              for (CfwManagedEntityInfo opMe : opMes) {
                  credRefMap =
                          handler.fetchServiceActionCredentials(reqDets.getRequestId(), opMe, reqAction,
                                                                svcConfig);
                  jobTgt = new JobTarget(opMe.getTargetName(), opMe.getTargetType());
                  jobTgtCreds.add(new ExecutableProcessor.JobTargetWithCred(jobTgt, credRefMap));
              }
          }
          //Push job targets and creds in configObj
          execProcr.updateLibConfig(svcConfig.getConfigDataObject(),null,null,jobTgtCreds
          , saveConfig);
          //Now config obj is ready for job submission.
      }

      if (createOrDiscoveryOp) {
          //Record the provider, or its parent provider, as destination target of the request
          ResourceProviderType rscTypeMeta =
              rscTypeMgr.getResourceProviderType(executable.getSupportedResourceProviderType());
          String provParentTgtType = rscTypeMeta.getParentTargetType();
          ResourceProvider rscProv = null;
          ResourceProvider parentProv = null;
          CfwManagedEntityInfo resultProvider = null;

          // If the chosen target already has the provider type's parent target type, it is
          // recorded directly; otherwise its parent provider is looked up and recorded. rscTgt
          // must be non-null here, so an unresolved provider ends in NullPointerException.
          if (provParentTgtType != null && provParentTgtType.equals(rscTgt.getTargetType())) {
              resultProvider = rscTgt;

          } else {
              rscProv = rscMgr.getResourceProviderDetail(rscTgt.getTargetName(), rscTgt.getTargetType());
              Long parentId = rscProv.getParentRsrcProvId();
              // Unboxes the parent ID, so a null ID throws; an ID of zero or less means no parent
              // and leaves resultProvider null.
              if (parentId > 0) {
                  parentProv = rscMgr.getResourceProviderDetail(parentId);
                  if (parentProv != null) {
                      resultProvider = parentProv.getSummary();
                  }
              }
          }
          List<CfwManagedEntityInfo> list = new ArrayList<>();
          // The list may hold a single null entry, which addDestTgtsEntry then fails on, surfacing
          // as a CfwException.
          list.add(resultProvider);
          addDestTgtsEntry(reqDets.getRequestId().intValue(), list);
      }
  }

  private String submitJobForExecution(Job libraryJob,String runAsUser) throws CfwException {  
  
      String submissionGuid = null;
       Connection conn = null;
      try {
          conn = CfwContext.getContext().getConnection();
          JobManager jobMgr = JobManager.instance();

          //submit Job and get submission GUID
          libraryJob.setRunAsIdentity(runAsUser);
          jobMgr.submitJob(conn,libraryJob);
          submissionGuid = libraryJob.getJobId();
          PrivilegesUtil.grantJobPrivilegeToCfwAdmins(conn,submissionGuid,libraryJob.getName());
      } catch (Exception exp) {
          logger.warning("Error submitting the request: ", exp);
          throw new CfwException("Error submitting the Job:" + exp.getMessage(), exp);
      }

      return submissionGuid;
  }

  /**
   * Submits the request either through the request processing engine or directly as a job. Returns
   * null when the configuration or its definition is missing.
   */
  private CfwSavedExecData submitRequest(RequestDetails reqDets, RequestContext requestContext,
                                         String requestName, String submissionName,
                                         Schedule jobSch, AbstractRequestHandler handler,
                                         Executable executable) throws Exception {
      
      CfwSavedExecData subJob = null;
      ExecutableConfiguration execDef = null;
      ServiceTemplateConfiguration reqConfig = reqDets.getServiceConfiguration();
      RequestAction reqAction = reqDets.getCurrentAction();
      int reqId = reqDets.getRequestId();
      ExecutableProcessor execProcsr = null;
      String subGuid = null;
      CfwExecutableOperationInfo opInfo = null;
      List<Characteristic> svcCharacs = null;
      ResourceProviderLookupCharacteristics rscCharacs = null;
      CfwServiceInstance svcInst = null;
      Executable exec = null;
      
      try {
        if (reqConfig != null) {
            execDef = reqConfig.getDefinition();
            if (execDef != null) {
                exec = execDef.getExecutable();
                boolean submitRequestViaRPE =
                    handler.submitActionViaRequestEngine(reqDets);
                String user = CfwContext.getContext().getUserName();
                                
                //Determine CEU requrirement
                boolean runAsCEU =
                    CfwCoreModelUtil.isOperationSubmittedByAdmin() ||
                    !handler.executeRequestInUserContext(reqAction);               
                
                String runAsUser =
                    runAsCEU ? "CLOUD_ENGINE_USER" :
                    CfwContext.getContext().getUserName();
                               
                if (submitRequestViaRPE) {                  
                    subJob =
                            RequestUtil.submitRequestProcessingDP(reqId, requestName, jobSch, runAsUser,exec);             
                } else {
               
                    svcCharacs = reqDets.getSvcCharacteristics();
                    rscCharacs = reqDets.getRscCharacteristics();
                    svcInst =
                            requestContext.getCurrentServiceInstance();
                    // Pre-processing runs only on the direct path, with saveConfig false so the
                    // updated config is not persisted before submission.
                    preProcessRequest(reqDets, reqAction, svcInst,false);
                    ServiceTemplateConfiguration svcConfig =
                        reqDets.getServiceConfiguration();
                    if (svcConfig == null) {
                        throw new CfwException("Internal Error. Invalid configuration object");
                    }
                    // The processor is built from the executable argument, not from the exec read
                    // from the request's definition above.
                    execProcsr = ExecutableProcessorFactory.getProcessor(executable);
                    opInfo =
                    new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, CfwEntityType.REQUEST,
                                                   reqAction, svcCharacs, rscCharacs);
                    if (svcInst != null) {
                        opInfo.setServiceInstance(svcInst.
                                                  getManagedEntityInfo());
                    }
                  
                    subJob =
                            execProcsr.submitExecution(submissionName, svcConfig, opInfo, jobSch, runAsCEU);
                    subGuid = subJob.getSubmissionGuid();
                    // Admins are granted privileges on the submitted job by its submission GUID,
                    // so they can see and manage it.
                    PrivilegesUtil.grantJobPrivilegeToCfwAdmins( CfwContext.getContext().getConnection(),subGuid,submissionName);
                    logger.info("Request submitted for user \"" + user +
                                "\" with id=" + subGuid, new Object[0]);                 
                }
           }
       }
       
       return subJob;
      }
      catch (Exception exp) { 
          logger.severe("Error saving the inputConfig to job library.",exp);         
          throw exp;
      }
  }
  
       
}
