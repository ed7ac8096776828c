package oracle.sysman.cfw.core.model.request.command;

import oracle.sysman.cfw.core.model.request.execution.RequestExecutionCmdType;

/**
 *  This command implements the Request Pre-Task Processing command.
 */
public class RequestPreTaskCommand extends AbstractRequestProcessCommand {
	
	/**
	 * This phase does nothing.
	 * @param  params the parameters of the command
	 * @return an empty string
	 */	
	@Override
	public Object execute(Object[] params) {		
		// Always returns an empty string without touching the request.
		return "";
	}

	/**
	 *Gets the Request Execution command type.
	 *
	 * @return RequestExecutionCmdType Request Execution command type for this command
	 */
	@Override
	public RequestExecutionCmdType getCommandType() {		
		// This command is registered under the PREPARE_TASK type, not a PRE_TASK type.
		return RequestExecutionCmdType.PREPARE_TASK;
	}

}
