/*
 * Runs a SQL statement or script for a task over a JDBC connection that is shared through the task
 * context under the key "JDBC". perform either reuses that engine, reconnecting when the action
 * needs a fresh session or a different user, or builds a new one. A new engine's class and driver
 * depend on the database type and the CHECKPOINTING property; perform connects it and stores it.
 * Around the command itself, the action's local error definitions are attached to the engine's
 * error handler and removed again afterwards, by cleanAndLog on failure.
 */
package oracle.sysman.assistants.rcu.backend.action;

import oracle.sysman.assistants.common.dbutil.SQLErrorHandler;
import oracle.sysman.assistants.common.dbutil.jdbc.CheckpointJDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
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

public class JDBCAction
  extends AbstractSQLAction
{
  /**
   * Constructor
   * @param bean The bean corresponding to the action
   * @param model The RCUModel
   * @param parentTask The parent Task
   */
  public JDBCAction(ActionBean bean, RCUModel model, Task parentTask)
  {
    super(bean, model, parentTask);
  }


  public boolean perform()
    throws ActionFailedException
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "JDBCAction.perform: Start perform");
    // The step validator's connection is closed here only on Windows with a drop selected.
    if ( m_model.getOptionsModel().getDropSelected() && 
             	  m_model.isWindowPlatform() )
        JDBCUtil
          .close(m_model.getStepValidator().getJDBCEngine()
            .getCurrentConnection());    

    String command = getCommand();
    String connString = m_model.getOptionsModel().getConnectionModel().getConnectString();
    String username = m_model.getOptionsModel().getConnectionModel().getUsername();
    String password = String.valueOf(m_model.getOptionsModel().getConnectionModel().getPassword());
    String role = m_model.getOptionsModel().getConnectionModel().getRole();
    String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
    JDBCEngine engine = null;
    TaskContext taskContext = m_model.getTaskContext();    
    // Schema owner credentials default to the admin credentials. They are replaced by the
    // component's schema user and password when the repository configuration has a component bean
    // for this task's component id.
    String schemaUser = username;
    String schemaPassword = password;
    Task parentTask = getParentTask();
    parentTask.getComponentId();
    ComponentInfoBean compInfoBean = SingletonRCUModel.getModel().getRepConfigManager().getComponentInfoBean(parentTask.getComponentId());
    if(compInfoBean != null)
    {
      schemaUser = SingletonRCUModel.getModel().getRepConfigManager().getComponentInfoBean(parentTask.getComponentId()).getSchemaUser();
      schemaPassword = SingletonRCUModel.getModel().getRepConfigManager().getComponentInfoBean(parentTask.getComponentId()).getSchemaPassword();
    }
    
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "engine = " + engine);
    LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("RESET_SESSION", m_bean.getResetSession()+""));
    LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("CONNECT_AS_OWNER", m_bean.getConnectAsOwner()+""));
    
    // A cached engine is reused rather than opening a new connection per action. If none is
    // cached, or the cache holds null, engine stays null and a new one is built below.
    if (taskContext.containsSQLEngine("JDBC"))
    {
      engine = (JDBCEngine) taskContext.getSQLEngine("JDBC");

      if (engine != null)
      {
	        try
          {
            // Connect-as-owner actions reconnect as the schema user only when a session reset is
            // requested or the engine is logged in as someone else. With no component bean, the
            // cached session is kept unchanged.
            if(m_bean.getConnectAsOwner())
            {
              if(compInfoBean != null)
              {
                  if(m_bean.getResetSession() || !engine.getUser().equals(schemaUser))
                  {
                     LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("CONNECT_AS_SCHEMA_OWNER", schemaUser));
                     engine.done();
                     // MYSQL needs a connect string built for the schema user, so it is recomputed
                     // and the four-argument connect is used. Other types connect with the schema
                     // credentials and SSL properties, without a role.
                     if(dbType.equals("MYSQL"))
                     {
                       connString = m_model.getOptionsModel().getConnectionModel().getConnectString(schemaUser);
                       engine.connect(connString, schemaUser, schemaPassword , true);
                     }
                     else
                     {
                       engine.connect(schemaUser, schemaPassword, 
                           m_model.getOptionsModel().getConnectionModel().getSSLProperties());
                     }
                  }
                }
            }
            else
            {
              // Non-owner actions reconnect with the admin username, password, role and SSL
              // properties, either on a reset request or when the cached engine's user differs
              // from the admin username.
              if (m_bean.getResetSession())
              {
                engine.done();
                engine.connect(username, password, role,
                    m_model.getOptionsModel().getConnectionModel()
                        .getSSLProperties());
              }
              else if (!engine.getUser().equals(username))
              {
                engine.done();
                engine.connect(username, password, role,
                    m_model.getOptionsModel().getConnectionModel()
                        .getSSLProperties());
              }
            }
            
            // Spooling to the task log is skipped when only a script is being generated. The
            // reused engine gets an extra true argument that the new-engine path below does not
            // pass.
            if (!m_model.getOptionsModel().getGenerateScriptSelected())      
              engine.setSpool(getParentTask().getLogFileName(), true);
          }
          catch (Exception e)
          {
            // A reconnect failure is logged with the component id and rethrown as RCU-6131.
            LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, RCUResource.getMessage("RCU-6131")+ " - "+getParentTask().getComponentId(), e);
            throw new ActionFailedException(RCUResource.getMessage("RCU-6131"), e);
          }
      }           
    }

    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                   "JDBCEngine.perform(): Database Type: " +
                                   dbType);
    if (engine == null)
    {
    	// On Windows with a drop selected, the cached engines are cleared before a new one is
    	// created.
    	if (m_model.getOptionsModel().getDropSelected() &&
    			m_model.isWindowPlatform()) {
    		taskContext.clearSQLEngines();		
    	}

      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "engine == null. Instantiating new engine.");
      
      String toCheckpoint = PropertyManager.getProperty("CHECKPOINTING");

      // Oracle and EBR use the constructors without a driver class. The other types name a driver
      // class explicitly, except in resume mode, where every type uses the same three-argument
      // CheckpointJDBCEngine.
      if (dbType.equals("ORACLE") || dbType.equals("EBR"))
      {
        // CHECKPOINTING must equal "true" ignoring case; a missing property gives a plain
        // JDBCEngine. In resume mode the engine also receives the model's resume checkpoint.
        if ("true".equalsIgnoreCase(toCheckpoint))
        {
          if (m_model.getCommandLineParser().isResumeMode())
          {
            engine = new CheckpointJDBCEngine(connString, m_model.getCheckpoint(), m_model.getResumeCheckpoint());
          }
          else
          {
            engine = new CheckpointJDBCEngine(connString, m_model.getCheckpoint());
          }
        }
        else
        {
          engine = new JDBCEngine(connString);
        }
        
        /** Set re-connection parameters for the engine. **/
        String reconnectAttemptStr = PropertyManager.getProperty("JDBC_RECONNECT_ATTEMPT");
        String oraErrCodeToReconnectStr = PropertyManager.getProperty("JDBC_ORA_ERR_CODE_TO_RECONNECT");
        String connectionDelayTimeToReconnectStr = PropertyManager.getProperty("JDBC_CONNECTION_DELAY_TIME_TO_RECONNECT");

        short reconnectAttempt = 0;
        long connectionDelayTimeToReconnect = 0;
        String [] oraErrCodeToReconnect;
        try
        {
          // A missing or unparseable attempt count, including a null property, falls back to 2
          // attempts.
          reconnectAttempt = Short.parseShort(reconnectAttemptStr);
        }
        catch(Exception ex)
        {
          reconnectAttempt = 2;
        }
        try
        {
          // The delay likewise falls back to 60000 when the property is absent or not a valid
          // long.
          connectionDelayTimeToReconnect = Long.parseLong(connectionDelayTimeToReconnectStr);
        }
        catch (Exception ex)
        {
          connectionDelayTimeToReconnect = 60000L;
        }
        
        // Error codes come from a comma-separated property, so "17002,17008" gives two entries;
        // the entries are not trimmed. A null or blank value uses
        // JDBCEngine.DEFAULT_ORA_ERROR_TO_RETRY.
        if (oraErrCodeToReconnectStr != null && !"".equals(oraErrCodeToReconnectStr.trim()))
          oraErrCodeToReconnect = oraErrCodeToReconnectStr.split(",");
        else
          oraErrCodeToReconnect = JDBCEngine.DEFAULT_ORA_ERROR_TO_RETRY;
        
        // Reconnection parameters are set only for Oracle and EBR engines.
        engine.setReconnectionParameters(reconnectAttempt, connectionDelayTimeToReconnect, oraErrCodeToReconnect);
        
        try
        {
          // RCU_QUERY_TIMEOUT goes through a static setter, so it applies to JDBCEngine as a whole
          // rather than to this instance. A missing or non-numeric value is ignored, and zero or
          // negative values leave the interval unchanged.
          int queryTimeOutInterval = Integer.parseInt(PropertyManager.getProperty("RCU_QUERY_TIMEOUT"));
          if(queryTimeOutInterval > 0)
          {
            JDBCEngine.setQueryTimeOutInterval(queryTimeOutInterval);
          }
        }
        catch(NumberFormatException e)
        {
          
        }
      }                       
      else if (dbType.equals("SQLSERVER"))
      {
        if ("true".equalsIgnoreCase(toCheckpoint))
        {
          if (m_model.getCommandLineParser().isResumeMode())
          {
            engine = new CheckpointJDBCEngine(connString, m_model.getCheckpoint(), m_model.getResumeCheckpoint());
          }
          else
          {
            engine = 
                new CheckpointJDBCEngine("weblogic.jdbc.sqlserver.SQLServerDriver",
                                         connString, m_model.getCheckpoint());
          
          }
        }
        else
        {
          engine = 
              new JDBCEngine("weblogic.jdbc.sqlserver.SQLServerDriver",
                             connString);
        }
      }
      else if (dbType.equals("IBMDB2"))
      {
        if ("true".equalsIgnoreCase(toCheckpoint))
        {
          if (m_model.getCommandLineParser().isResumeMode())
          {
            engine = new CheckpointJDBCEngine(connString, m_model.getCheckpoint(), m_model.getResumeCheckpoint());
          }
          else
          {
            engine =
                new CheckpointJDBCEngine("weblogic.jdbc.db2.DB2Driver",
                                         connString, m_model.getCheckpoint());
          }
        }
        else
        {
          engine =
              new JDBCEngine("weblogic.jdbc.db2.DB2Driver",
                             connString);
        }
      }
      else if (dbType.equals("MYSQL"))
      {
        if ("true".equalsIgnoreCase(toCheckpoint))
        {
          if (m_model.getCommandLineParser().isResumeMode())
          {
            engine = new CheckpointJDBCEngine(connString, m_model.getCheckpoint(), m_model.getResumeCheckpoint());
          }
          else
          {
        	engine =
                    new CheckpointJDBCEngine("com.mysql.jdbc.Driver",
                                             connString, m_model.getCheckpoint());
          }
        }
        else
        {
          engine =
              new JDBCEngine("com.mysql.jdbc.Driver",
                             connString);
        }
      }
      else if (dbType.equals("JAVADB"))
      {
        if ("true".equalsIgnoreCase(toCheckpoint))
        {
          if (m_model.getCommandLineParser().isResumeMode())
          {
            engine = new CheckpointJDBCEngine(connString, m_model.getCheckpoint(), m_model.getResumeCheckpoint());
          }
          else
          {
            engine =
                new CheckpointJDBCEngine("org.apache.derby.jdbc.EmbeddedDriver",
                                         connString, m_model.getCheckpoint());
          }
        }
        else
        {
          engine =
              new JDBCEngine("org.apache.derby.jdbc.EmbeddedDriver",
                             connString);
        }
      }
      else
      {
        /** No driver corresponding to the database type specified or the
         * database type is not recognized.
         */
        LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR,
                                       RCUResource.getMessage("RCU-6132",
                                                              dbType)+ " - "+getParentTask().getComponentId());
        throw new ActionFailedException(RCUResource.getMessage("RCU-6132",
                                                               dbType));
      }
      // New engines get a handler holding the global error definitions, with this action as
      // listener. A reused engine keeps the handler it was given when it was created.
      SQLErrorHandler errHandler = new SQLErrorHandler();
      addGlobalErrors(errHandler);
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      try
      {
        // New owner connections use the schema credentials with no role or SSL properties, while
        // admin connections pass both the role and the SSL properties.
        if(m_bean.getConnectAsOwner())
        {
          if(dbType.equals("MYSQL"))
          {
            connString = m_model.getOptionsModel().getConnectionModel().getConnectString(schemaUser);
            engine.connect(connString, schemaUser, schemaPassword , true);
          }
          else
          {
            engine.connect(schemaUser, schemaPassword);
          }
        }
        else
        {
          engine.connect(username, password, role,
                         m_model.getOptionsModel().getConnectionModel().getSSLProperties());
        }

        if (!m_model.getOptionsModel().getGenerateScriptSelected())      
          engine.setSpool(getParentTask().getLogFileName());
       }
      catch (Exception e)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, RCUResource.getMessage("RCU-6131")+ " - "+getParentTask().getComponentId(), e);
        throw new ActionFailedException(RCUResource.getMessage("RCU-6131"), e);
      }
      // The engine is cached only after a successful connect, so a failed connect leaves nothing
      // new under "JDBC" for later actions.
      taskContext.addSQLEngine("JDBC", engine);
    }
    
    SQLErrorHandler errHandler = null;    
    // Local errors are added to whatever handler the engine holds. They are removed after the
    // command, on success below and in cleanAndLog on failure, so one action's definitions do not
    // stay on the shared handler for the next.
    if((errHandler = engine.getSQLErrorHandler())!= null)
    {
      addLocalErrors(errHandler);
    }
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Sql command to run: " + command);

    try
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "m_bean.getCommandType() = " +
                                     m_bean.getCommandType() );
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("CURRENT_USER", engine.getUser()) );    
      if (isAScript())
      {
        // Script actions of type JDBC pass BindVar values to executeScript. Other script types
        // build a command line from CmdLine values, which the engine parses according to the
        // database type.
        if(m_bean.getType().toString().equalsIgnoreCase("JDBC"))
        {
          String [] params = getParamValues("BindVar");
          LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("PERFORMING_JDBC_ACTION", new String[] {command, params.length+""}));
          engine.executeScript(command, params);
        }
        else
        {
          String [] params = getParamValues("CmdLine");
          String paramString = "";
          
          for ( int i = 0; i < params.length; i++)
          {
            // For these types the values are appended as plain arguments. Any other type, such as
            // SQLSERVER, gets numbered variables, so {"a","b"} becomes " -v v1=a -v v2=b".
            if ( dbType.equals("ORACLE") || dbType.equals("IBMDB2") || dbType.equals("EBR") || dbType.equals("MYSQL") || dbType.equals("JAVADB") )
              paramString = paramString + " " + params[i];
            else 
              paramString = paramString + " -v v" + (i+1) + "=" + params[i];
            
          }
          
          LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("PERFORMING_JDBC_SCRIPT_ACTION", new String[] {command, params.length+""}));
          
          String commandAndParams = command;
          // paramString already starts with a space, so command "x.sql" with params {"a"} becomes
          // "x.sql  a" with two spaces. With no params, the command is used alone.
          if ( paramString.trim().length() > 0)
          {
            commandAndParams = commandAndParams + " " + paramString;
          }
          engine.setIsInline(false);
          engine.parseNexecuteScript(commandAndParams, dbType);
        }
      }
      else
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("INLINE_ACTION_COMMAND",command));
        // The inline flag is set before every run because the engine is shared, and an earlier
        // action may have left it set the other way.
        engine.setIsInline(true);
        engine.executeSql(command);
      }
      removeLocalErrors(errHandler);
    }
    catch (InterruptedException ie)
	{
    	// An interruption is reported as RCU-6138 and any other failure as RCU-6134. Both paths
    	// first go through cleanAndLog, which removes the local errors and logs RCU-6134.
    	cleanAndLog(errHandler, ie);
    	throw new ActionFailedException(RCUResource.getMessage("RCU-6138"), ie);
		}      
    catch (Exception e)
    {
      cleanAndLog(errHandler, e);
      throw new ActionFailedException(RCUResource.getMessage("RCU-6134"), e);
    }
    LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("SQL_SCRIPT_COMPLETED"));
    return true;
  }

  private final void cleanAndLog(SQLErrorHandler errHandler, Exception e)
  {
  	// Removing the local errors before logging mirrors the success path, so the shared handler is
  	// restored even when the command fails.
  	removeLocalErrors(errHandler);
  	LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, RCUResource.getMessage("RCU-6134") + " - " + getParentTask().getComponentId(), e);
  }
}
