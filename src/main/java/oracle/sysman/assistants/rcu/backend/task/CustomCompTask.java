package oracle.sysman.assistants.rcu.backend.task;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.assistants.common.task.Action;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.action.ActionFactory;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;

/**
 * The Custom Component task will instantiate all the actions for the component,
 * which will perform DDL and other actions required for the specified
 * component. The Custom Component task corresponds to the CustomCompManager and
 * all of it's actionlist for the component.
 */

public class CustomCompTask extends AbstractCompTask {
	/**
	 * Constructs a CustomCompTask using the specified id.
	 * 
	 * @param id
	 *            id corresponding to the component name
	 * @param model
	 *            RCUModel used to get CustomCompManager.
	 */
	public CustomCompTask(String id, RCUModel model) {
		super(id, model);
	}

	/**
	 * Returns name used by status listeners.
	 * 
	 * @return the display name of the component
	 */
	public String getDisplayName() {
		// Throws NullPointerException if the id is not one of the CustomCompManager components.
		return m_model.getCustomCompManager()
				.getComponentInfoBean(m_componentId).getDisplay();
	}

	/**
	 * Initializes each action required for the CustomComp task. The actions are
	 * added depending on the id
	 */
	public void initActions() {
		// Actions come from CustomCompManager, but the prefix choice below reads
		// RepConfigManager's bean for the same id.
		ArrayList actionList = m_model.getCustomCompManager().getActionList(
				m_componentId);
		// Initialize the component variables
		HashMap<String, String> compVars = new HashMap();
		compVars.put("DEFAULT_PERMANENT_TABLESPACE", m_model
				.getOptionsModel().getDatabaseModel()
				.getDefaultPermanentTablespace());
		compVars.put("DEFAULT_TEMP_TABLESPACE", m_model.getOptionsModel()
				.getDatabaseModel().getDefaultTempTablespace());
		compVars.put("DATAFILE_LOCATION", m_model.getOptionsModel()
				.getDatabaseModel().getDefaultDatafileLoc());
		compVars.put("DBADMIN_USER", m_model.getOptionsModel()
				.getConnectionModel().getUsername());
		// Copies the password into a String held in the variable map passed to every action.
		compVars.put("DBADMIN_PASSWORD", new String(m_model.getOptionsModel()
				.getConnectionModel().getPassword()));
		compVars.put("DBADMIN_ROLE", m_model.getOptionsModel()
				.getConnectionModel().getRole());
		compVars.put("DATABASE_NAME", m_model.getOptionsModel()
				.getConnectionModel().getDatabaseName());
		compVars.put("DB_HOSTNAME", m_model.getOptionsModel()
				.getConnectionModel().getHostName());
		compVars.put("DB_PORTNUMBER", m_model.getOptionsModel()
				.getConnectionModel().getPort());
		compVars.put("DB_SERVICE", m_model.getOptionsModel()
				.getConnectionModel().getServiceName());
		compVars.put("DB_TYPE", m_model.getOptionsModel().getConnectionModel()
				.getDatabaseType());
		compVars.put("RCU_VARCHAR", m_model.getOptionsModel()
				.getConnectionModel().getVarCharValue());
		compVars.put("RCU_CHAR", m_model.getOptionsModel().getConnectionModel()
				.getCharValue());
		compVars.put("JDBC_CONNECT_STRING", m_model.getOptionsModel()
				.getConnectionModel().getConnectString());
		compVars.put("JDBC_DRIVER", m_model.getOptionsModel()
				.getConnectionModel().getDriver());
		compVars.put("JDBC_URL", m_model.getOptionsModel().getConnectionModel()
				.getJDBCUrl());

		compVars.put("DEFAULT_PREFIX", m_model.getCommandLineParser()
				.getDefaultPrefix());

		ComponentInfoBean compInfoBean = m_model.getRepConfigManager()
				.getComponentInfoBean(m_componentId);
		// No config bean for the id, as with the CustomCompManager ids, counts as prefixable, so
		// the prefix from the checkpoint is used.
		if ((compInfoBean == null) || (compInfoBean.getSchemaPrefixable())) {
			// Prefix entered by user is obtained at run time from checkpoint.
			compVars.put("PREFIX_NAME", m_model.getCheckpoint()
					.getSchemaPrefix());
		} else {
			// Default prefix passed via command line has to be used for
			// non-prefixable components.
			compVars.put("PREFIX_NAME", m_model.getCommandLineParser()
					.getDefaultPrefix());
		}
		compVars.put("EDITION_NAME", m_model.getOptionsModel()
				.getConnectionModel().getEdition());
		compVars.put("SERVICE_TABLE_STRING", m_model.getStepValidator()
				.serviceTableString());

		compVars.put("SSL_CONN_PROPERTIES", m_model.getOptionsModel()
				.getConnectionModel().getSSLPropertiesString());
		compVars.put("SERVER_DN", m_model.getOptionsModel()
				.getConnectionModel().getServerDN());
		// Intialize the actions
		m_actions = new Action[actionList.size()];
		// Every action gets the same compVars map, so a change to it made through one action is
		// seen by the others.
		for (int i = 0; i < actionList.size(); i++) {
			ActionBean action = (ActionBean) actionList.get(i);
			m_actions[i] = ActionFactory.getAction(m_model, action, this,
					compVars);
		}
	}

	/**
	 * Returns the progress units for the CustomComp task.
	 * 
	 * @return the progress units
	 */
	public int getProgressUnits() {
		// Throws NumberFormatException if the progress units string is not an integer.
		return new Integer(m_model.getCustomCompManager()
				.getComponentInfoBean(m_componentId).getProgressUnits())
				.intValue();
	}
}
