/*
 * Runs after the dynamic steps for one target in a batch operation. It infers the target's result
 * from the states of the preceding sibling steps and fetches the dynamic configuration stored for
 * this execution. It then passes that configuration to the post-execution handler for the target
 * type. Finally it records the target status and commits.
 */
package oracle.sysman.cfw.core.model.batchop.command;

import java.util.List;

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
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class CfwBatchPostDynStepCommand extends AbstractBatchOpCommand {

	@Override
	public Object execute(Object[] params) throws ProcedureException {
		// params holds the batch operation id, target GUID, target name and target type, at
		// indices 0 to 3.
		int batchOpId = Integer.parseInt((String)params[0]);
		String targetGuid = (String) params[1];
		String targetName = (String) params[2];
		String targetType = (String) params[3];
		
		// The status stays an error unless a sibling step is found completed.
		RequestStatus status = RequestStatus.EXECUTION_ERROR;
		
		//get children and execution status.
		List<StepState> currentExecutionState = executionContext.getCurrentState().getParent().getChildren();
		
		// The parent step must have at least three children. Indices 2, 1 and 0 are checked, and
		// the first one with status COMPLETED sets SUCCESS. If none has completed, the status
		// stays EXECUTION_ERROR.
		for (int i = 2; i >= 0; i--) {
			if (!Status.SKIPPED.equals(currentExecutionState.get(i).getStatus()) && Status.COMPLETED.equals(currentExecutionState.get(i).getStatus())) {
				status = RequestStatus.SUCCESS;
				break;
			}
		}
		
		try {
			CfwServiceInstance instance = new CfwServiceInstance(targetName,  targetType);
			instance.setTargetGuid(targetGuid);
			
			ServiceTemplateConfiguration config = opDetails.getSvcTempConfig();
			Executable exec = config.getDefinition().getExecutable();
			ExecutableProcessor execProcessor = ExecutableProcessorFactory.getProcessor(exec );
			// The configuration library is looked up by batch operation, target and current
			// execution GUID. It is then read back through the processor chosen for the template's
			// executable type.
			String libGuid = CfwBatchOpUtil.getConfigLibGuidOfExecution(connection, batchOpId,targetGuid, executionContext.getExecutionGUID());
			CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(
					OperationContext.OPERATION_TYPE.VIEW,
					CfwEntityType.SERVICE_INSTANCE,
					opDetails.getAction(), 
					null, null);
			ServiceTemplateConfiguration dynConfig =
					(ServiceTemplateConfiguration) execProcessor.fetchConfiguration(null, libGuid, null, opInfo );
			// The handler runs before the status update, so a handler failure leaves the target
			// status unchanged and skips the commit.
			handlePost( batchOpId, instance, dynConfig,executionContext.getExecutionGUID());
			CfwBatchOpUtil.updateTargetStatus(connection, batchOpId, targetGuid, status);
			connection.commit();
		}catch (Exception e) {
			writeOutput("Failed to update the status");
			throw new ProcedureException("Failed to upated the status");
		}
    
		return null;
	}

	/**
	 * The handler is looked up by entity action and the instance's target type. It must be an
	 * AbstractServiceInstanceActionHandler, or the cast fails.
	 */
	public static void handlePost(final int batchOpId, final CfwServiceInstance instance,
			final ServiceTemplateConfiguration dynConfig,final String executionGuid)  throws Exception {
		final AbstractServiceInstanceActionHandler opHandler =
				 (AbstractServiceInstanceActionHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.ENTITY_ACTION, instance.getTargetType()));
		opHandler.handlePostExecution(batchOpId ,
					dynConfig,
					new EntityIdentifierImpl(instance.getTargetGuid()));
		
	}

}
