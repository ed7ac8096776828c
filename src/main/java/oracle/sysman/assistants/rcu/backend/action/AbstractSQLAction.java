package oracle.sysman.assistants.rcu.backend.action;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.common.dbutil.SQLErrorHandler;
import oracle.sysman.assistants.common.task.ActionFailedException;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.ScriptError;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.util.PropertyManager;

/**
 * 
 * This abstract class represents an Action that involves passing SQL to
 * the Database being acted upon.
 *
 */

public abstract class AbstractSQLAction extends AbstractAction {
	

	/**
	 * Default Constructor
	 */
	public AbstractSQLAction() {
	}

	/**
	 * Creates an action from the ActionBean, the RCU model and Parent Task.
	 * @param bean ActionBean that specifies the Action configuration
	 * @param model RCUModel representing the WIZARD
	 * @param parentTask Parent Task associated with the action
	 */
	protected AbstractSQLAction(ActionBean bean,RCUModel model, Task parentTask) {
		super(bean,model,parentTask);
	}

	/**
	 * Perform the action specified This is an abstract method, derived
	 * classes must implement this function
	 * 
	 * @return true if the action succeeded, false otherwise.
	 */
	abstract public boolean perform() throws ActionFailedException;
	

	
	/**
	 * Returns the ignorable errors defined in the script for the action.
	 */
	public String[] getIgnorableErrors(){
		// The copy holds the type of each error in the bean's list.
		return toErrorTypes(m_bean.getIgnorableErrorList());
	}	

	private static String[] toErrorTypes(List errors) {
		String[] types = new String[errors.size()];
		for (int i = 0; i < types.length; i++)
			types[i] = String.valueOf(((ScriptError)errors.get(i)).getType());
		return types;
	}
	
	/**
	 * Returns the fatal errors defined in the script for the action.
	 */
	public String[] getFatalErrors(){		
		return toErrorTypes(m_bean.getFatalErrorList());
	}	

	
	/**
	 * Adds the global fatal and ignorable errors to an instance of SQLErrorhandler.
	 * @param errHandler SQLErrorHandler to add the global errors to
	 */
	protected void addGlobalErrors(SQLErrorHandler errHandler) {
		// A null handler is a no-op.
		if (errHandler == null)
			return;
		
		// Global fatal codes are added first, then global ignorable ones, so a code on both lists
		// is registered under both.
		ArrayList globalFatalErrors = m_model.getRepConfigManager().getGlobalFatalErrorList();
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding Global Fatal and Ignorable Errors");
		if (globalFatalErrors != null) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding GlobalFatal Errors");

			for (int i=0; i< globalFatalErrors.size(); i++)
			{
				ScriptError error = (ScriptError)globalFatalErrors.get(i);
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Error:"+error.getType());
				errHandler.addFatalError(error.getType());
			}
		}
	
		ArrayList globalIgnorableErrors = m_model.getRepConfigManager().getGlobalIgnorableErrorList();
		if (globalIgnorableErrors != null) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding GlobalIgnorable Errors");

			for (int i=0; i< globalIgnorableErrors.size(); i++)
			{
				ScriptError error = (ScriptError)globalIgnorableErrors.get(i);
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Error:"+error.getType());
				errHandler.addIgnorableError(error.getType());
			}
		}
		
		
		// Add more ignorable errors if set in environment
		String ignorableCodes = PropertyManager.getProperty("RCU_IGNORABLE_ERROR_CODES");
		
		if (StringUtil.isNotEmpty(ignorableCodes)) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Ignorable Global Errors set in environment:"+ignorableCodes);

			List<String> oraCodes = StringUtil.getAsList(ignorableCodes,",");
			
			for (String code: oraCodes) {
				if (StringUtil.isNotEmpty(code)) {
					errHandler.addIgnorableError(code);
				}
			}
		}
		
		
	}

	/**
	 * Adds the Local fatal and ignorable errors to an instance of SQLErrorhandler.
	 * @param errHandler SQLErrorHandler to add the local errors to
	 */
	protected void addLocalErrors(SQLErrorHandler errHandler) {
		
		// Local lists are applied after the globals: each local code is first removed from the
		// opposite category, so local settings take precedence.
		if (errHandler == null)
			return;

		ArrayList fatalErrorList = m_bean.getFatalErrorList();
		ArrayList ignorableErrorList = m_bean.getIgnorableErrorList();
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding Local Fatal and Ignorable Errors");

		if (fatalErrorList != null) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding LocalFatal Errors");

			for (int i=0; i< fatalErrorList.size(); i++)
			{
				ScriptError error = (ScriptError)fatalErrorList.get(i);
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Error:"+error.getType());
				errHandler.removeIgnorableError(error.getType());
				errHandler.addFatalError(error.getType());
			}
		}
		if (ignorableErrorList != null) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding LocalIgnorable Errors");

			// Ignorable entries are handled last, so a code listed both locally fatal and locally
			// ignorable ends up ignorable only.
			for (int i=0; i< ignorableErrorList.size(); i++)
			{
				ScriptError error = (ScriptError)ignorableErrorList.get(i);
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Error:"+error.getType());
				errHandler.removeFatalError(error.getType());
				errHandler.addIgnorableError(error.getType());
			}
		}
	}


	/**
	 * Removes the Local fatal and ignorable errors from an instance of SQLErrorhandler.
	 * @param errHandler SQLErrorHandler to remove the local errors from
	 */
	protected void removeLocalErrors(SQLErrorHandler errHandler) {
		
		// This undoes only the local additions. A global code that was removed by addLocalErrors
		// is not restored.
		if (errHandler == null)
			return;

		ArrayList fatalErrorList = m_bean.getFatalErrorList();
		ArrayList ignorableErrorList = m_bean.getIgnorableErrorList();
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Removing Local Fatal and Ignorable Errors");

		if (fatalErrorList != null) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Removing LocalFatal Errors");

			for (int i=0; i< fatalErrorList.size(); i++)
			{
				ScriptError error = (ScriptError)fatalErrorList.get(i);
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Error:"+error.getType());
				errHandler.removeFatalError(error.getType());
			}
		}
		if (ignorableErrorList != null) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Removing LocalIgnorable Errors");

			for (int i=0; i< ignorableErrorList.size(); i++)
			{
				ScriptError error = (ScriptError)ignorableErrorList.get(i);
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Error:"+error.getType());
				errHandler.removeIgnorableError(error.getType());
			}
		}
	}



}
