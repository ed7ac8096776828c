/*
 * Prepares one target of a batch operation before its maintenance task runs. It first marks the
 * target as executing. It then fetches the dynamic configuration stored for this execution and
 * passes it to the pre-execution handler registered for the target type. The status change and the
 * handler's work are committed together only after the handler returns.
 */
package oracle.sysman.cfw.core.model.batchop.command;

import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.batchop.CfwBatchOpUtil;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifierImpl;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.handler.AbstractServiceInstanceActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class CfwBatchPreDynStepCommand extends AbstractBatchOpCommand {

	@Override
	public Object execute(Object[] params) throws ProcedureException {
		// The parameters use the same layout as the post step: batch operation id, target GUID,
		// target name and target type.
		int batchOpId = Integer.parseInt((String)params[0]);
		String targetGuid = (String) params[1];
		String targetName = (String) params[2];
		String targetType = (String) params[3];
		
		writeOutput("Prepairing for Maintenance Task submission. TgtGuid:" + targetGuid +
				" TgtName: " + targetName + " TgtType:" + targetType);
		try {
			// The executing status is written on the same connection, and it is committed only at
			// the end of this block.
			CfwBatchOpUtil.updateTargetStatus(connection, batchOpId, targetGuid, RequestStatus.EXECUTING);
			CfwServiceInstance instance = new CfwServiceInstance(targetName, targetType);
			instance.setTargetGuid(targetGuid);
			
			ServiceTemplateConfiguration config = opDetails.getSvcTempConfig();
			Executable exec = config.getDefinition().getExecutable();
			// The processor depends on the type of the template's executable, and on its resource
			// provider type when that executable is a script.
			ExecutableProcessor execProcessor = ExecutableProcessorFactory.getProcessor(exec );
			String libGuid = CfwBatchOpUtil.getConfigLibGuidOfExecution(connection, batchOpId,targetGuid, executionContext.getExecutionGUID());
			CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(
					OperationContext.OPERATION_TYPE.VIEW,
					CfwEntityType.SERVICE_INSTANCE,
					opDetails.getAction(), 
					null, null);
			ServiceTemplateConfiguration dynConfig =
					(ServiceTemplateConfiguration) execProcessor.fetchConfiguration(null, libGuid, null, opInfo );
			// If the handler throws, the commit below is skipped and the catch reports the
			// failure.
			handlePreExecution( batchOpId, instance, dynConfig,executionContext.getExecutionGUID());
			writeOutput("Updated status to Executing ");
			connection.commit();
		}catch (Exception e) {
			writeOutput("Failed to update the status");
			throw new ProcedureException("Failed to update the status");
		}
    
		return null;
	}

	/**
	 * The handler is found by entity action and target type, and is cast to
	 * AbstractServiceInstanceActionHandler.
	 */
	public static void handlePreExecution(final int batchOpId,final CfwServiceInstance instance,
			final ServiceTemplateConfiguration dynConfig,final String executionGuid)  throws Exception {
		final AbstractServiceInstanceActionHandler opHandler = 
				 (AbstractServiceInstanceActionHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.ENTITY_ACTION, instance.getTargetType()));
		
		opHandler.handlePreExecution(batchOpId ,
					dynConfig,
					new EntityIdentifierImpl(instance.getTargetGuid()));
		
		
	}

}
