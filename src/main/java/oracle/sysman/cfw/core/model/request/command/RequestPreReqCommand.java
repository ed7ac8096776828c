package oracle.sysman.cfw.core.model.request.command;

import oracle.sysman.cfw.core.model.request.execution.RequestExecutionCmdType;

/**
 * This command implements the Request Pre-Requisite processing command.
 *  
 */
public class RequestPreReqCommand extends AbstractRequestProcessCommand {

	/**
	 * Records that the Request Pre-Reqs were executed for this request.
	 *
	 * @param  params the parameters of the command
	 * @return an empty string
	 */
	@Override
	public Object execute(Object[] params) {		
		// Only writes a message; no pre-requisite checks are performed here.
		super.writeRequestInfo("Request Pre-Reqs executed successfully. RequestId: "+super.requestId);
		return "";
	}

	/**
	 *Gets the Request Execution command type.
	 *
	 * @return RequestExecutionCmdType Request Execution command type for this command
	 */
	@Override
	public RequestExecutionCmdType getCommandType() {		
		return RequestExecutionCmdType.PRE_REQ;
	}

}
