/*
 * Submits one request for the batch's action on a single service instance and records it against
 * the batch. execute clones the batch's library configuration through
 * fetchDuplicateServiceTemplateConfig and builds a request context for the instance with that
 * clone. It submits the request, stores the returned request id in the batch tables and as
 * EXECUTION_ID on the current target, then commits. Failures are logged, written to the error
 * output and rethrown as a ProcedureException.
 */
package oracle.sysman.cfw.core.model.batchop.command;

import java.util.Map;

import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.batchop.CfwBatchOpUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManager;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class CfwMainRequestBatchCommand extends AbstractBatchOpCommand
{
        
	@Override
	public Object execute(Object[] arg) throws ProcedureException {
		// arg[0] is the batch operation id and arg[1] the service instance id; parsing happens
		// outside the try, so a non-numeric id fails as a NumberFormatException.
		int batchOpId = Integer.parseInt((String) arg[0]);
		String serviceInstanceId = (String) arg[1];
		
		try {
			RequestAction action = this.opDetails.getAction();
			ServiceTemplateConfiguration stConfig = this.opDetails.getSvcTempConfig();
			String libGuid = this.opDetails.getConfigLibGuid();
			ServiceTemplateConfiguration cloneStConfig =fetchDuplicateServiceTemplateConfig(stConfig,action, libGuid);
			// serviceAction is set only after the clone is built, so if cloning fails the catch
			// messages show the field's earlier value.
			this.serviceAction = action.getName();
			Target target = executionContext.getCurrentTarget();

			writeOutput(" Executing " + serviceAction + " Operation for Service Instance Id: " + serviceInstanceId);

			RequestManager reqMgr  = RequestManagerFactory.getInstance().getRequestManager();

			ServiceInstanceManager svcMgr = ServiceInstanceManagerFactory.getInstance().getServiceInstanceManager();
			CfwServiceInstance instance = svcMgr.getServiceInstance(serviceInstanceId);
	        // The request handler, found by the instance's service type, supplies the default
	        // request name below.
	        RequestHandler handler = (RequestHandler)HandlerManager.getHandler(new HandlerType(CfwEntityType.REQUEST,instance.getServiceType()));
			RequestContext reqCtxt = reqMgr.getRequestContext(instance,action, cloneStConfig);
     		// A new Schedule is set as the start schedule before the request is submitted.
     		reqCtxt.setStartSchedule(new Schedule());
            RequestDetails reqDetails = reqCtxt.getCurrentRequestDetails();
            reqDetails.setName(handler.getDefaultRequestName(action, instance));

            Map<String, RequestExecutionData> reqExecMap = reqMgr.submitRequest(reqCtxt);

            // The submit result is keyed by action name; a missing entry leaves execData null, the
            // next line then throws, and the general catch reports it.
            RequestExecutionData execData = reqExecMap.get(serviceAction);
            Integer reqId = execData.getRequestId();
			writeOutput(serviceAction + " Operation tracked by RequestId: " + reqId);
			
			// The batch row links the batch operation, request id and instance; the commit comes
			// only after EXECUTION_ID is set on the target.
			CfwBatchOpUtil.insertReqBatchOp(connection,batchOpId,reqId,serviceInstanceId);
			target.setProperty("EXECUTION_ID", this.procedureManager.createScalarValue(reqId.toString()));
            connection.commit();
		}
		catch(RequestException e) {
			logger.warning("Error fetching request action for action : "+serviceAction,e);
            writeError("Error fetching request action for action : "+serviceAction + e.getMessage());
            // Only e.getCause() is passed on, not e itself, so the ProcedureException carries the
            // underlying cause, which may be null.
            throw new ProcedureException(e.getMessage(),e.getCause());

		}
		catch(Exception e) {
			logger.warning("Exception while submitting request for action on service instance  : "+ serviceInstanceId,e);
            writeError("Exception while submitting request for action on service instance id : "+serviceInstanceId + e.getMessage());
            throw new ProcedureException(e.getMessage(),e.getCause());
		}
       // Success returns null, while the initialize command returns an empty string.
       return null;
		
	}

	/**
	 * Fetches the library configuration by libGuid, copies it, and builds a
	 * ServiceTemplateConfiguration from the copy under a VIEW operation; unlike createCloneConfig,
	 * nothing is saved or recorded.
	 */
	private ServiceTemplateConfiguration fetchDuplicateServiceTemplateConfig(ServiceTemplateConfiguration stConfig,RequestAction action,String libGuid) throws CfwException {
		Executable executable = stConfig.getDefinition().getExecutable();
		ExecutableProcessor execProcessor = ExecutableProcessorFactory.getProcessor(executable);
		Object originalConfig = execProcessor.fetchConfigFromGuid(libGuid);
		CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.VIEW, CfwEntityType.SERVICE_INSTANCE,action ,null,null);
		Object cloneConfig = execProcessor.copyConfig(originalConfig);
		ServiceTemplateConfiguration cloneStConfig = (ServiceTemplateConfiguration)execProcessor.fetchConfiguration(null,cloneConfig,null,opInfo);
		return cloneStConfig;
	}
      
       
      

}
