/*
 * Prepares a batch operation for execution by adding one target per service instance to the
 * execution's serviceInstanceList. When requests are not submitted directly, it also clones the
 * batch's service template configuration for each instance and stores the clone's job or DP
 * details as target properties. createCloneConfig copies the configuration and saves it as a
 * library entry named from the batch. It records that entry against the batch and target, then
 * sets self-service and credential data through updateJobTargetWithCred. The batch execution
 * update and the per-target records share one JDBC connection, which execute commits once at the
 * end.
 */
package oracle.sysman.cfw.core.model.batchop.command;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.batchop.CfwBatchOpUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.handler.AbstractServiceInstanceActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.helper.CfwHelperManagerFactory;
import oracle.sysman.sdkImpl.cfw.core.helper.api.CfwRequestHelperManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

public class CfwInitializeBatchCommand extends AbstractBatchOpCommand {
  /**
   * Static, so one logger serves every instance; the static helpers below log through it.
   */
  protected static Logger logger = Logger.getLogger(CfwInitializeBatchCommand.class);

  @Override
  public Object execute(Object[] arg)
    throws ProcedureException {
   
    // Print the step name and the procedure name to console.
    //
    writeOutput
      ("Started step execution: proc="
       + executionContext.getCurrentProcedure().getName()
       + ", step="
       + executionContext.getCurrentStep().getName());

    // Get the arguments. 
    //
    int batchOpId = Integer.parseInt((String) arg[0]);
    // arg[0] is the batch operation id and arg[1] the submit flag, both parsed before the try, so
    // a non-numeric id such as "abc" escapes as a NumberFormatException rather than a
    // ProcedureException; Boolean.parseBoolean gives true only for "true" in any case, so "yes" or
    // null reads as false.
    boolean submitRequests = Boolean.parseBoolean((String)arg[1]);
    
    CfwSavedExecData libData = null;
    String user = null;
   try {
      // update the batch execution
      CfwBatchOpUtil.updateBatchExecution(connection,batchOpId,executionContext.getExecutionGUID());
      // Each service instance becomes one Target appended to this named list in the execution
      // data.
      TargetList targetList = executionContext.getExecutionData().getTargetList("serviceInstanceList");
      ServiceTemplateConfiguration svcConfig = this.opDetails.getSvcTempConfig();
      // The executable type decides below which properties a cloned configuration adds to each
      // target.
      ExecutableType execType = svcConfig.getDefinition().getExecutable().getExecutableType();
      String libGuid = this.opDetails.getConfigLibGuid();
      List<CfwServiceInstance> serviceInstances = this.opDetails.getServiceInstances();
      this.serviceAction = this.opDetails.getAction().getName();
      Executable executable = svcConfig.getDefinition().getExecutable();
      // One processor serves every instance, since all of them share the batch's single
      // executable.
      ExecutableProcessor execProcessor = ExecutableProcessorFactory.getProcessor(executable);
      Object originalConfig = execProcessor.fetchConfigFromGuid(libGuid);
      for (CfwServiceInstance instance : serviceInstances) {
        Target target = targetList.createTarget();
        target.setType("serviceInstanceId");

        String instanceDisplayName = instance.getTargetDisplayName();

        target.setName(instanceDisplayName);
        target.setProperty("TARGET_GUID", this.procedureManager.createScalarValue(instance.getTargetGuid()));
        target.setProperty("TARGET_NAME", this.procedureManager.createScalarValue(instance.getTargetName()));
        target.setProperty("TARGET_TYPE", this.procedureManager.createScalarValue(instance.getTargetType()));

        // Both flags start as "false" and only the matching branch sets one to "true", so with
        // submitRequests true both stay "false", and a SCRIPT clone sets EXECUTABLE_DP just as DP
        // does.
        target.setProperty("EXECUTABLE_JOB", this.procedureManager.createScalarValue("false"));
        target.setProperty("EXECUTABLE_DP", this.procedureManager.createScalarValue("false"));
        if (submitRequests) {
        }else {
        	// With null saved execution data, createCloneConfig copies svcConfig's own
        	// configuration, saves and records it for this batch and target, and returns the
        	// clone; only its config object is used here.
        	Object cloneConfig = createCloneConfig(connection, batchOpId, this.opDetails.getName(),null,svcConfig,opDetails.getAction(), instance,execProcessor,executionContext.getExecutionGUID()).getConfigDataObject();
        	if (ExecutableType.JOB.equals(execType)) {
        		// For jobs the clone is a Job, and JOB_VAR_LIST holds exactly two values in order:
        		// the job name, then the job owner.
        		Job job = (Job) cloneConfig;
				ListValue list = this.procedureManager.createListValue();

				list.add(this.procedureManager.createScalarValue(job.getJobName()));
				list.add(this.procedureManager.createScalarValue(job.getJobOwner()));

				target.setProperty("EXECUTABLE_JOB", this.procedureManager.createScalarValue("true"));
				target.setProperty("JOB_VAR_LIST", list);

				writeOutput(" Submitted Job for Instance : " + instanceDisplayName);
        	}else if(ExecutableType.DP.equals(execType)) {
    		  	target.setProperty("EXECUTABLE_DP", this.procedureManager.createScalarValue("true"));
		 		// For DP the clone is a ProcedureConfiguration and its config data is stored on
		 		// the target directly.
		 		target.setProperty("DP_CONFIG_DATA", ((ProcedureConfiguration)cloneConfig).getConfigData());
				writeOutput(" Submitted DP for instance " + instanceDisplayName );
        	}
        	
        	else if(ExecutableType.SCRIPT.equals(execType)) {
        		//Run with options
        		CfwConfigData config = (CfwConfigData) cloneConfig;
        		// For SCRIPT the clone is a CfwConfigData whose external id names a procedure
        		// configuration; that configuration's data is stored instead, under the same DP
        		// properties.
        		String cdpGuid = config.getConfigExtId();
        		ProcedureConfiguration procConfig = procedureManager.getProcedureConfiguration(cdpGuid);
        		ConfigData cdata = procConfig.getConfigData();
        	 	target.setProperty("EXECUTABLE_DP", this.procedureManager.createScalarValue("true"));
		 		target.setProperty("DP_CONFIG_DATA", cdata);
				writeOutput(" Submitted DP for instance " + instanceDisplayName );	
        	}
         
        }
        // The target is added whatever the type, so an executable type matching none of the three
        // branches leaves only the identity properties and the false flags.
        targetList.add(target);
      }

   // Reached only when every instance was processed without an exception, so the batch execution
   // update and all per-target records are committed in this one call.
   connection.commit();
    return "";
  }
    catch(Exception e) {
        // Display error on console and
        // throw a ProcedureException to terminate the procedure.
        //
        this.writeError("Exception occured while processing request  :" + e.getMessage());
        // The failure is reported with its own message, and the original exception is attached
        // as the cause.
        ProcedureException pe = new ProcedureException("Exception occured while processing request  :" + e.getMessage());
        pe.initCause(e);
        throw pe;
    }
   
  }
  /**
   * Builds a library name from the batch name, the given id and a target GUID through
   * CfwBatchOpUtil.getLibNameName; createCloneConfig calls the same helper with the instance's
   * target name instead of its GUID.
   */
  public String getUniqueLibName(String tgtGuid,long batchOpId) {
    String libName = "";
    String batchName = opDetails.getName();

    libName = CfwBatchOpUtil.getLibNameName(batchName,batchOpId,tgtGuid);
    
    return libName;
  }

  
      /**
       * Sets job targets and credentials on a saved clone. The service type's action handler is
       * asked first; when it returns false, credentials for the instance's parent request are
       * fetched and the instance's managed entity becomes the sole job target. Otherwise
       * updateLibConfig is still called, but with a null target list.
       */
      private static void updateJobTargetWithCred(ExecutableProcessor execProcessor,int batchOpId,CfwServiceInstance instance,RequestActionSummary reqAction,ServiceTemplateConfiguration serviceConfig) throws Exception {
    	  CfwManagedEntityInfo me = instance.getManagedEntityInfo();
    	  int requestId = RequestUtil.getParentRequestId(instance);
    	  List<ExecutableProcessor.JobTargetWithCred> jobTgtWithCreds = null;
    	  Map<String,EMCredentialReference> credRefMap = null;
    	  String libGuid = null;

    	  try {
    		  // The handler is keyed on the entity action type plus the service type's internal
    		  // name, and the cast requires it to be an AbstractServiceInstanceActionHandler.
    		  HandlerType hType = new HandlerType(CfwEntityType.ENTITY_ACTION, reqAction.getServiceType().getInternalName());
    		  AbstractServiceInstanceActionHandler handler = (AbstractServiceInstanceActionHandler)HandlerManager.getHandler(hType);
    		  if(!handler.updateJobTargetsAndCredentials(me,reqAction,serviceConfig)) {
    			  CfwHelperManagerFactory.getInstance();
    			  CfwRequestHelperManager helpMgr = CfwHelperManagerFactory.getReqHelperMgr();
    			  credRefMap = helpMgr.fetchServiceActionCredentials(requestId, me, reqAction,serviceConfig);
    			  JobTarget jobTgt = new JobTarget(me.getTargetName(), me.getTargetType());
    			  // Capacity one, since the managed entity is the only job target added.
    			  jobTgtWithCreds = new ArrayList<ExecutableProcessor.JobTargetWithCred>(1);
    			  jobTgtWithCreds.add(new ExecutableProcessor.JobTargetWithCred(jobTgt, credRefMap));
    			  execProcessor.updateLibConfig(serviceConfig.getConfigDataObject(), null, null, jobTgtWithCreds,true);
    		  } else {
    			  execProcessor.updateLibConfig(serviceConfig.getConfigDataObject(), null, null, jobTgtWithCreds,true);
    		  }
    	  } catch(RequestException reqExp) {
    		  // RequestException passes through unchanged; every other failure is logged and
    		  // wrapped in a CfwException.
    		  throw reqExp;
    	  } catch (Exception cExp) {
    		  logger.severe("Error updating batch op details.",cExp);
    		  throw new CfwException(cExp);
    	  }
      }

    /**
     * Links the saved library entry, by its submission GUID, to the batch operation, execution and
     * target with one insert on the caller's connection; nothing is committed here.
     */
    private static void saveBatchConfigForTgt(Connection connection,CfwSavedExecData libData,int batchOpId,String targetGuid, String executionGuid) throws Exception {
      String libGuid = libData.getSubmissionGuid();
      //insert the record in batch op
      CfwBatchOpUtil.insertBatchConfigData(connection,batchOpId, executionGuid, targetGuid,libGuid);
    }
  
    /**
     * Clones a service template configuration for one instance and persists the clone. The source
     * is savedExecData's library entry when given, else svcConfig's own config object; execute
     * passes null. The clone must be saved first because its submission GUID feeds the batch
     * record, and the self-service and credential steps then work on the saved clone.
     */
    public static ServiceTemplateConfiguration createCloneConfig(Connection connection, int batchOpId,String batchName,CfwSavedExecData savedExecData,ServiceTemplateConfiguration svcConfig,RequestAction serviceAction, CfwServiceInstance instance,ExecutableProcessor execProcessor,String executionGuid) throws CfwException {
    ServiceTemplateConfiguration cloneStConfig = null;
    CfwSavedExecData libData = null;
  	  try {
  		  Object originalConfig = svcConfig.getConfigDataObject();
  		  // The same opInfo, flagged to persist its config and carrying the instance's managed
  		  // entity, drives both fetchConfiguration and saveConfig.
  		  CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.BATCH_EXECUTION, CfwEntityType.SERVICE_INSTANCE,serviceAction ,null,null);
  		  opInfo.setServiceInstance(instance.getManagedEntityInfo());
  		  opInfo.setPersistConfig(true);
  		  Object cloneConfig = null;
  		  if(savedExecData != null) {
  			cloneConfig = execProcessor.copyConfig(execProcessor.fetchConfigFromGuid(savedExecData.getSubmissionGuid()));
  		  } else {
  			  cloneConfig = execProcessor.copyConfig(originalConfig);
  		  }

  		  
  		  cloneStConfig = (ServiceTemplateConfiguration)execProcessor.fetchConfiguration(null,cloneConfig,null,opInfo);
  		  // Named from batch name, batch id and the instance's target name, so each instance of a
  		  // batch gets its own library entry.
  		  String libName = CfwBatchOpUtil.getLibNameName(batchName,batchOpId,instance.getTargetName());
  		  libData = execProcessor.saveConfig(libName,cloneStConfig, opInfo);
  		  //insert the record in batch op
  		  saveBatchConfigForTgt(connection, libData,batchOpId,instance.getTargetGuid(), executionGuid);
  		  // update the credential information
  		  String user = EMSecurityContext.getSecurityContext().getEffectiveUser();
  		  // configureForSsa receives the clone's config object, the effective user of the current
  		  // security context and the instance's resource target.
  		  CfwManagedEntityInfo zoneTgt = RequestUtil.getRscTarget(instance);
  		  execProcessor.configureForSsa(connection,cloneStConfig.getConfigDataObject(), -1,CfwEntityType.SERVICE_INSTANCE, zoneTgt,instance, user);
  		  updateJobTargetWithCred(execProcessor,batchOpId,instance,serviceAction, cloneStConfig);
  	  } catch(Exception e) {
    	  // A CfwException is rethrown as is, avoiding a second wrap; any other exception becomes
    	  // a CfwException keeping its message and cause.
    	  if(e instanceof CfwException) {
          throw (CfwException) e;
    	  }
    	  throw new CfwException(e.getMessage(),e);
      }
  	  return cloneStConfig;

    }
 
}
