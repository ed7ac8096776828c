/*
 * A request command for the post-task phase that does nothing: execute returns an empty string,
 * and the command type is POST_TASK.
 */
package oracle.sysman.cfw.core.model.request.command;

import oracle.sysman.cfw.core.model.request.execution.RequestExecutionCmdType;
import oracle.sysman.emSDK.util.logging.Logger;

public class RequestPostTaskCommand extends AbstractRequestProcessCommand {
	
	private static final Logger LOGGER = Logger.getLogger(RequestPostTaskCommand.class);
	
	@Override
	public Object execute(Object[] params) {
		return "";
	}

	
	@Override
	public RequestExecutionCmdType getCommandType() {
		return RequestExecutionCmdType.POST_TASK;
	}

}
