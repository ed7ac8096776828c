package oracle.sysman.assistants.rcu.backend.action;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.assistants.common.task.Action;
import oracle.sysman.assistants.common.task.ActionFailedException;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.validation.PrereqEvaluator;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ParameterBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqSetResultBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ValidIfSetBean;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.VariableSubstException;
import oracle.sysman.assistants.rcu.util.VariableSubstUtil;

/**
 * Base for configured actions; it also serves as the ErrorListener for its own work and forwards
 * errors to the model's listener when one is set.
 */
public abstract class AbstractAction implements Action, ErrorListener {
	
	/**
	 * Action XMLBean associated with this action
	 */
	protected ActionBean m_bean =null;

	/**
	 * Flow Model
	 */
	protected RCUModel m_model =null;

	/**
	 * Parent Task repsonsible for executing this action
	 */
	 protected Task m_parentTask;

	 /**
	 * Variables to substitute before executing the action.
	 */
	protected HashMap<String, String> m_variables = null;

	/**
	 * Error State of the action 
	 */
	protected boolean m_error =false;
	
	/**
	 * Constructor
	 */
	public AbstractAction() {
	}

	/**
	 * Creates an action from the ActionBean, the RCU model and Parent Task.
	 * @param bean ActionBean that specifies the Action configuration
	 * @param model RCUModel representing the WIZARD
	 * @param parentTask Parent Task associated with the action
	 */	
	protected AbstractAction(ActionBean bean,RCUModel model, Task parentTask) {
		// The bean, model and task are stored as given; later methods dereference m_bean and
		// m_model without null checks.
		m_bean = bean;
		m_model =model;
		m_parentTask = parentTask;
	}

	/**
	 * Returns the Parent Task of the Action. 
	 */
	 public Task getParentTask(){
		return m_parentTask;
	}
	
	/**
	 * Returns the corresponding ActionBean of the Action. 
	 * @return ActionBean corresponding to this action.
	 */	public ActionBean getActionBean(){
		return m_bean;
	}
	
	/**
	 * Substitutes the variables in the command & returns.
	 * @return After Substituting the variables the command of the Action
	 */
	public String getCommand(){
		String cmd = m_bean.getCommand();
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "command=" +cmd);
		try {
			// If substitution fails, the error is logged and the unsubstituted command is returned
			// instead of the action failing.
			cmd = VariableSubstUtil.substituteVariables(cmd, m_variables);
		} catch (VariableSubstException e) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,"VariableSubstException:",e);
		}
		return cmd;
	}
	
	/**
	 * Returns if Action is a script 
	 */
	public boolean isAScript(){
	// Any command type other than "Inline", compared case-insensitively, counts as a script; a
	// null command type throws.
	return !m_bean.getCommandType().equalsIgnoreCase("Inline");
	}
	
	/**
	 * Returns the Parameters configured by the action.
	 */
	public ParameterBean[] getParameters(){
		ParameterBean[] paramsArray = new ParameterBean[m_bean.getParameterList().size()];

		// Each value is rebuilt from the original parameter list, so repeated calls substitute
		// from the template rather than from a value already substituted. The result array holds
		// the same bean objects, changed in place.
		for (int i=0 ; i<m_bean.getParameterList().size(); i++){
			paramsArray[i] = (ParameterBean)m_bean.getParameterList().get(i);
			try{
				String substitutedString = VariableSubstUtil.substituteVariables(
							((ParameterBean)m_bean.getOriginalParameterList().get(i)).getParameterValue()
							,m_variables);
				// This runs only when substitution succeeds; on failure the bean keeps whatever
				// value it held before.
				paramsArray[i].setParameterValue(substitutedString);
			}catch (VariableSubstException e) {
				LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,"VariableSubstException:",e);
			}
		}
		return paramsArray;
	}
	
	/**
	 * Returns the substituted values of parameters whose type matches case-insensitively, in list
	 * order; with no match the array is empty.
	 */
	public String[] getParamValues(String type){
		ParameterBean[] params = getParameters();
		ArrayList<String> valueList = new ArrayList<String>();
		for (int i=0 ; i< params.length ; i++){
			if (type.equalsIgnoreCase(params[i].getParameterType())){
				valueList.add(params[i].getParameterValue());
			}
		}
		String[] values = new String[valueList.size()];
		for (int i=0 ; i< values.length ; i++){							
			values[i]=valueList.get(i);
		}	
		return values;
	}

	/**
	 * Perform the action specified This is an abstract method, derived
	 * classes must implement this function
	 * 
	 * @return true if the action succeeded, false otherwise.
	 */
	abstract public boolean perform() throws ActionFailedException;
	
	/**
	 * Returns progress percentage
	 */
	public int getProgressPercentage(){
		
		// With no percent configured, progress is 0; a value that is not an integer throws
		// NumberFormatException.
		int percentProgress=0;
		
		if (m_bean.getPercentProgress()!=null)
			percentProgress=new Integer(m_bean.getPercentProgress()).intValue();
		
		return percentProgress;
	}
	
  /**
   * Return if any exception occurred during the execution of the Action
   * 
   * @return true, if exception occurred, else false.
   */	
	public boolean isActionGotException(){
		
		return m_error;
	}

    /**
     * set the Exception status of the Action
     * 
     * @param status of the exception anomaly.
     */		
	public void setActionGotException(boolean status){
		
		m_error = status;
	}
	
	/**
	 * Sets the Variable Map 
	 * @param map up for the variables
	 */
	public void setVariableMap(HashMap<String, String> map){
		m_variables = map;
	}
	

	/**
	 * Reports an Error through this Error Listener. This error is ignorable.
	 */

	public void gotError() {
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Got an Error. Handling appropriately ");
		// Without a model listener, an ignorable error is only traced.
		if (m_model.getErrorListener() != null) {
			m_model.getErrorListener().gotError();
		}
	}

	/**
	 * Reports an Exception through this Error Listener. This error is
	 * Non-Ignorable.
	 */
	public void handleFatalError(String[] errors) {

		StringBuffer errorStr = new StringBuffer();

		// Each message ends with a newline, so the text shown or logged has one line per error.
		for (int i = 0; i < errors.length; i++) {
			errorStr.append(errors[i]);
			errorStr.append("\n");
		}
		LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Received FATAL Error: "+ errorStr.toString());

		if (m_model.getErrorListener() != null) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Delegating to caller ErrorListener");
			m_model.getErrorListener().handleFatalError(errors);
		} else {
			// With no model listener, the joined text goes straight to the message handler.
			m_model.getMessageHandler().showMessage(errorStr.toString(), 2);
		}

	}

	/**
	 * Reports an Exception through this Error Listener. This error is
	 * Non-Fatal Error. The return value indicates if this error has to be
	 * ignored or not.
	 * 
	 * @return true to ignore, false otherwise.
	 */
	public boolean handleNonIgnorableError(String[] errors) {

		StringBuffer errorStr = new StringBuffer();

		for (int i = 0; i < errors.length; i++) {
			errorStr.append(errors[i]);
			errorStr.append("\n");
		}

		LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Received Non-Ignorable Error: "+ errorStr.toString());

		if (m_model.getErrorListener() != null) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Delegating to caller ErrorListener");

			// A model listener decides whether to ignore, and no dialog is shown.
			return m_model.getErrorListener().handleNonIgnorableError(errors);

		} 
		int retCode = m_model.getMessageHandler().showMessage(errorStr.toString(),
				1,
				2,
				2);


		// Canceling here; set the exit status to CANCEL.
		if (retCode == 3)
			m_model.setExitStatus(3);


		// Only result code 2 means ignore; code 3 also sets the exit status to 3 before false is
		// returned.
		return retCode == 2 ? true : false;

	}
	
	
	/**
	 * Evaluate ValidIf and return true or false
	 * @return true if ValidIf passed
	 */
	public boolean evaluateValidIf(){
		
		// A null result sends the code to the global branch, which sets only the prefix variables.
		ComponentInfoBean compInfoBean = m_model.getRepConfigManager().getComponentInfoBean(m_parentTask.getComponentId());		
		
		HashMap<String, String> compVars = null;
		
		// The returned value is not used.
		PropertyManager.getProperty("USE_TWO_PHASE_RCU");
		/* For MySQL, the owner connect string is built for the schema user. */
		String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
		String schemaUser = null;

		/* If LOAD option is selected, just pass create and get the variables; same applies for other options */
		String operation = null;
		
		// The first selected option wins, in this order; with none selected the operation is
		// "drop".
		if (m_model.getOptionsModel().getLoadSelected()== true)
			operation = "create";
		else if (m_model.getOptionsModel().getDataLoadSelected()== true)
			operation = "data_load";
		else if (m_model.getOptionsModel().getGenerateScriptSelected()== true)
			operation = "system_load";
		else
			operation = "drop";
		

		if (compInfoBean != null) {
			// Custom variables of the other selected components go into this same map, so on a
			// clash with this component's names the last component in selection order wins.
			compVars = compInfoBean.getComponentVariables(operation);
            /* Get the custom variables of all other selected components in this operation. */
               String[] selectedCompIds = m_model.getOptionsModel().getCompSelectionModel().getSelectedComponentIds();
	        for (int i=0; i < selectedCompIds.length;i++){
			if (!selectedCompIds[i].equals(m_parentTask.getComponentId())){
					ComponentInfoBean bean = m_model.getRepConfigManager().getComponentInfoBean(selectedCompIds[i]);
					if(bean != null)
						compVars.putAll(bean.getComponentCustomVariables(operation));
			}
               }
		
			// The fixed names below are put after the custom ones, so they override any custom
			// variable with the same name.
			compVars.put("DEFAULT_PERMANENT_TABLESPACE", m_model.getOptionsModel().getDatabaseModel().getDefaultPermanentTablespace());
			compVars.put("DEFAULT_TEMP_TABLESPACE", m_model.getOptionsModel().getDatabaseModel().getDefaultTempTablespace());
			compVars.put("DATAFILE_LOCATION", m_model.getOptionsModel().getDatabaseModel().getDefaultDatafileLoc());
			
			compVars.put("DBADMIN_USER", m_model.getOptionsModel().getConnectionModel().getUsername());
			// The password is copied into a String in the map handed to query substitution.
			compVars.put("DBADMIN_PASSWORD", new String(m_model.getOptionsModel().getConnectionModel().getPassword()));
			compVars.put("DBADMIN_ROLE", m_model.getOptionsModel().getConnectionModel().getRole());
			compVars.put("DATABASE_NAME",m_model.getOptionsModel().getConnectionModel().getDatabaseName());
			compVars.put("DB_HOSTNAME", m_model.getOptionsModel().getConnectionModel().getHostName());
					compVars.put("DB_PORTNUMBER", m_model.getOptionsModel().getConnectionModel().getPort());
					compVars.put("DB_SERVICE", m_model.getOptionsModel().getConnectionModel().getServiceName());
					compVars.put("DB_TYPE", m_model.getOptionsModel().getConnectionModel().getDatabaseType());
					compVars.put("RCU_VARCHAR", m_model.getOptionsModel().getConnectionModel().getVarCharValue());
					compVars.put("RCU_CHAR", m_model.getOptionsModel().getConnectionModel().getCharValue());
			compVars.put("JDBC_CONNECT_STRING",m_model.getOptionsModel().getConnectionModel().getConnectString());
			compVars.put("JDBC_DRIVER",m_model.getOptionsModel().getConnectionModel().getDriver());
			compVars.put("JDBC_URL",m_model.getOptionsModel().getConnectionModel().getJDBCUrl());
			compVars.put("DEFAULT_PREFIX", m_model.getCommandLineParser().getDefaultPrefix());
			compVars.put("PREFIX_NAME", m_model.getCheckpoint().getSchemaPrefix());
			compVars.put("EDITION_NAME", m_model.getOptionsModel().getConnectionModel().getEdition());
			compVars.put("SERVICE_TABLE_STRING", m_model.getStepValidator().serviceTableString());
		
			compVars.put("SSL_CONN_PROPERTIES", m_model.getOptionsModel().getConnectionModel().getSSLPropertiesString());
			compVars.put("SERVER_DN", m_model.getOptionsModel().getConnectionModel().getServerDN());
			
			schemaUser = compInfoBean.getSchemaUser();
			// Only MySQL builds the owner connect string for the schema user; other types reuse
			// the admin connect string.
			if(dbType.equals("MYSQL")) {
				compVars.put("JDBC_CONNECT_STRING_ASOWNER", m_model.getOptionsModel().getConnectionModel().getConnectString(schemaUser));
			} else {
				compVars.put("JDBC_CONNECT_STRING_ASOWNER", m_model.getOptionsModel().getConnectionModel().getConnectString());
			}
			
			
		} else {
			// Need for global ComponentInfoBean in Prereq Evaluator 
			try {
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Setting component variables for global ComponentInfo");
				// compVars is always null at this point, so the map is always created here.
				if (compVars == null) {
					compVars = new HashMap<String, String>();
				}
				compVars.put("DEFAULT_PREFIX", m_model.getCommandLineParser().getDefaultPrefix());
				// PREFIX_NAME is added only when the current prefix is non-empty.
				if (StringUtil.isNotEmpty(m_model.getOptionsModel().getPrefixModel().getCurrentPrefix())) {
					compVars.put("PREFIX_NAME", m_model.getOptionsModel().getPrefixModel().getCurrentPrefix());
				}
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Added component variables for variable substitution. Needed for global ComponentInfo actions. ");
				
			} catch (Exception e) {
				// ignore
			}
		}
		
		
		if (m_bean.hasValidIfQuerries()){
			ValidIfSetBean setBean = null;
			// The ValidIf queries are substituted with compVars before evaluation; with no ValidIf
			// queries the action is always valid.
			setBean= m_bean.getValidIfSetBean().getSetWithCustomQuery(compVars);
			PrereqSetResultBean resultSetBean = PrereqEvaluator.evaluatePrereqSet(setBean,m_model);
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "ValidIfSetBean="+setBean);			
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "EvaluationResult ="+resultSetBean.isSuccess());
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "ValidIf Evaluation returns Error ="+resultSetBean.isError());
			// The error flag is overwritten on every evaluation, so an earlier true can be
			// cleared.
			setActionGotException(resultSetBean.isError());
			if (resultSetBean.isSuccess()== false)
				return false;
		}
		
		return true;
		
	}
	
}
