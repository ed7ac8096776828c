package oracle.sysman.assistants.rcu.backend.action;

import java.util.HashMap;

import oracle.sysman.assistants.common.task.Action;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;

/**
 * Maps an ActionBean type name, compared case-insensitively, to a concrete action class.
 */
public class ActionFactory {
	
	
	/**
	 * Creates an Action Object based on the Action Type defined in the Action Bean
	 * @param model Flow model associated with the Action
	 * @param bean ActionBean Describing the Action
	 * @param task Parent task associated with the Action.
	 * @return Action object will be one of SQLPlusAction, JavaAction, JDBCAction or HostCommandAction.
	 */
	

	public static Action getAction(RCUModel model,ActionBean bean,Task task) {
		// Same as the four-argument form with no variable map.
		return getAction(model,bean,task,null);
	}
	
	/**
	 * Creates an Action Object based on the Action Type defined in the Action Bean
	 * @param model Flow model associated with the Action
	 * @param bean ActionBean Describing the Action
	 * @param task Parent task associated with the Action.
	 * @param variableMap Variables to substitute before executing the action.
	 * @return Action object will be one of SQLPlusAction, JavaAction, JDBCAction or HostCommandAction.
	 */
	
	public static Action getAction(RCUModel model,ActionBean bean,Task task, HashMap variableMap) {
		
	Action action =null;
	
	LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Getting Action Type: "+ bean.getType());
					
		// A bean with a null type throws here; toString is used because getType is not treated as
		// a String.
		if (bean.getType().toString().equalsIgnoreCase("SQLPlus"))
		{
			// Get sql Action
			action = new SQLPlusAction(bean,model,task);
		}
		else if (bean.getType().toString().equalsIgnoreCase("Java"))
		{
			
			action = new JavaAction(bean,model,task);
			
		} else if (bean.getType().toString().equalsIgnoreCase("JDBC") || bean.getType().toString().equalsIgnoreCase("JDBCSqlScript") ) {
		
			action = new JDBCAction(bean,model,task);
		} else if (bean.getType().toString().equalsIgnoreCase("HostCmd")) {
			
			action = new HostCommandAction(bean,model,task);
		
		}

		((AbstractAction)action).setVariableMap(variableMap);
		
	return action;
	}
}
