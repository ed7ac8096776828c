package oracle.sysman.assistants.rcu.backend.action;

import java.util.StringTokenizer;

import oracle.sysman.assistants.common.dbutil.SQLErrorHandler;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.assistants.common.dbutil.sqlplus.SQLPlusEngine;
import oracle.sysman.assistants.common.task.ActionFailedException;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.task.TaskContext;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class SQLPlusAction extends AbstractSQLAction {
	protected SQLPlusAction(ActionBean bean, RCUModel model, Task task) {
		super(bean, model, task);
	}

	public boolean perform() throws ActionFailedException {
		// If user is doing drop, close the current connection.
		if (m_model.getOptionsModel().getDropSelected()) {
			JDBCUtil.close(m_model.getStepValidator().getJDBCEngine()
					.getCurrentConnection());
		}

		// Location of SQL*Plus
		String sqlplusHome = PropertyManager.getProperty("SQLPLUS_HOME");

		String commandName = getCommand();
		String connString = m_model.getOptionsModel()
				.getConnectionModel().getConnectString();
		String username = m_model.getOptionsModel()
				.getConnectionModel().getUsername();
		String password = String.valueOf(m_model.getOptionsModel()
				.getConnectionModel().getPassword());
		String role = m_model.getOptionsModel()
				.getConnectionModel().getRole();
		
		String[] parameters = getParamValues("CmdLine");
		String paramString = "";
		// Every parameter is wrapped in single quotes and followed by a space; for example, a b
		// becomes 'a' 'b' after splitting, while x becomes 'x' with a trailing space.
		for (int i = 0; i < parameters.length; i++) {
			String curParam = "'" + parameters[i] + "' ";

			// This splits only when the space is past the first character; a value that starts
			// with a space stays as one quoted token.
			if (parameters[i].indexOf(" ") > 0) {
				// A parameter with space in it must be enclosed in its own
				// quotes.
				curParam = "";
				StringTokenizer strTok = new StringTokenizer(parameters[i], " ");
				while (strTok.hasMoreTokens()) {
					curParam += "'" + strTok.nextToken() + "'" + " ";
				}
			}

			paramString += curParam;
		}
		SQLPlusEngine engine = null;
		// Get an instance of our engine
		TaskContext taskContext = m_model.getTaskContext();
		// An engine already in the task context is reused, reconnecting only when the action asks
		// for a session reset or for the schema owner.
		if (taskContext.containsSQLEngine("SQLPlus")) {
			engine = (SQLPlusEngine) taskContext.getSQLEngine("SQLPlus");
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
					"engine = " + engine);

			LoggingManager.getLogger().log(
					LoggingManager.LEVEL_NOTIFICATION,
					"m_bean.getResetSession() = " + m_bean.getResetSession());
			LoggingManager.getLogger().log(
					LoggingManager.LEVEL_NOTIFICATION,
					"m_bean.getConnectAsOwner() = " + m_bean.getConnectAsOwner());
			if (engine != null
					&& (m_bean.getResetSession() || m_bean.getConnectAsOwner())) {
				try {
					if (m_bean.getConnectAsOwner()) {
						// Get the schema owner info of the parent component
						Task parentTask = getParentTask();
						parentTask.getComponentId();

						ComponentInfoBean compInfoBean = SingletonRCUModel
								.getModel().getRepConfigManager()
								.getComponentInfoBean(parentTask.getComponentId());
						if (compInfoBean != null) {
							String schemaUser = SingletonRCUModel.getModel()
									.getRepConfigManager()
									.getComponentInfoBean(
											parentTask.getComponentId())
									.getSchemaUser();

							// connect only if we need to (if reset session =
							// yes
							// or we are connected as the wrong user)
							if (m_bean.getResetSession()
									|| !engine.getUser().equals(schemaUser)) {
								LoggingManager
										.getLogger()
										.log(LoggingManager.LEVEL_NOTIFICATION,
												"Connecting as SchemaOwner:"
														+ schemaUser);
								String schemaPassword = SingletonRCUModel
										.getModel().getRepConfigManager()
										.getComponentInfoBean(
												parentTask.getComponentId())
										.getSchemaPassword();

								engine.done();
								engine.connect(schemaUser, schemaPassword);
							}
						}
					} else {
						engine.connect(username, password, role);
					}

					// The spool file is the parent task's log, and the reused engine passes true
					// while the new engine below uses the other overload.
					engine.setSpool(getParentTask().getLogFileName(), true);
				} catch (Exception e) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
							"Error while trying to reconnect to database", e);
					throw new ActionFailedException(RCUResource
							.getMessage("RCU-6131"), e);
				}
			}
		}
		// The engine is null either when the context held no SQLPlus engine or when it held a null
		// entry.
		if (engine == null) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
					"engine == null. Instantiating new engine.");
			String dbType = m_model.getOptionsModel()
					.getConnectionModel().getDatabaseType();

			// Do not allow non-oracle database to proceed forward
			if (!dbType.equals("ORACLE")  && !dbType.equals("EBR")) {
				LoggingManager.getLogger().log(
						LoggingManager.LEVEL_INTERNAL_ERROR,
						RCUResource.getMessage("RCU-6132",dbType) + " - "
								+ getParentTask().getComponentId());
				throw new ActionFailedException(RCUResource.getMessage(
						"RCU-6132", dbType));
			} else {
				try {
					// When doing drop on windows the connection to the
					// database was closed, so clear the existing sql engines
					// to obtain a proper engine.
					if (m_model.getOptionsModel().getDropSelected()
							&& m_model.isWindowPlatform()) {
						taskContext.clearSQLEngines();
					}

					SQLErrorHandler errHandler = new SQLErrorHandler();

					// add Global errors to the error handler
					addGlobalErrors(errHandler);

					// assign the error listener
					errHandler.setErrorListener(this);

					engine = new SQLPlusEngine(sqlplusHome);
					engine.setConnectString(connString);
					engine.setSQLErrorHandler(errHandler);

					// Store the engine in the model for future use
					taskContext.addSQLEngine("SQLPlus", engine);

					engine.initialize();
					if (m_bean.getConnectAsOwner()) {
						// Get the schema owner info of the parent component
						Task parentTask = getParentTask();
						parentTask.getComponentId();

						ComponentInfoBean compInfoBean = SingletonRCUModel
								.getModel().getRepConfigManager()
								.getComponentInfoBean(parentTask.getComponentId());

						// When the component has no info bean, the new engine is initialized but
						// never connected and the action still goes on.
						if (compInfoBean != null) {
							String schemaUser = SingletonRCUModel.getModel()
									.getRepConfigManager()
									.getComponentInfoBean(
											parentTask.getComponentId())
									.getSchemaUser();
							LoggingManager
									.getLogger()
									.log(LoggingManager.LEVEL_NOTIFICATION,
											"Connecting as SchemaOwner:"
													+ schemaUser);
							String schemaPassword = SingletonRCUModel
									.getModel().getRepConfigManager()
									.getComponentInfoBean(
											parentTask.getComponentId())
									.getSchemaPassword();

							engine.connect(schemaUser, schemaPassword);
						}
					} else {
						engine.connect(username, password, role);
					}
					engine.setSpool(getParentTask().getLogFileName());
				} catch (Exception e) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
							"Error initializing SQLPlusEngine:", e);
					throw new ActionFailedException(RCUResource
							.getMessage("RCU-6136"), e);
				}
				taskContext.addSQLEngine("SQLPlus", engine);
			}
		}

		// Local errors come from the action's XML and are added only for this run, on top of the
		// global errors added when the engine was built.
		SQLErrorHandler errHandler = null;

		// If the SQLErrorHandler is not null update it with local set of errors
		// added through xml
		if ((errHandler = engine.getSQLErrorHandler()) != null) {
			// Useful when actions needs to ignore more error then what
			// is stored in global list
			addLocalErrors(errHandler);
		}

		try {
			if (isAScript()) {
				// A script gets the quoted parameter string appended after the command, while
				// plain SQL runs the command text alone.
				engine.executeScript(commandName + " " + paramString);
			} else {
				engine.executeSql(commandName);
			}

			// Remove the local entries, if any
			removeLocalErrors(errHandler);
		} catch (Exception e) {
			// Although we are bombing out remove the local entries
			removeLocalErrors(errHandler);

			throw new ActionFailedException(RCUResource.getMessage("RCU-6136"),
					e);
		}

		LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
				"**** Sql script DONE**** ");
		return true;
	}
}
