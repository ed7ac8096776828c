/*
 * Backs the promote step of database discovery. It holds the discovered target list and page
 * flags, loads global target properties when it is built, and checks monitoring credentials before
 * promotion. doValidation runs validateDbCreds, which creates one TestConnectionTask per selected
 * database or far sync target that has credentials. It submits them all through a TaskManager,
 * polls once a second until they finish, then turns each task's status and result into localized
 * messages. setPromoteResults must be called before validation, because both validateDbCreds and
 * the ASM tester read the stored list.
 */
package oracle.sysman.db.discovery.beans.promote;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.Task;
import oracle.sysman.db.conf.TaskManager;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.ASMTargetConnectionTester;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.discover.DBUserUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DbDiscoveryPromoteBean
{
  private static final Log4jLogger m_log =
                                   Log4jLogger.getLogger(DbDiscoveryPromoteBean.class );
  /**
   * Only stored and returned here; nothing in this class reads it.
   */
  private boolean isSinlgleClusterWideDiscovery;
  private boolean doShowNoManagedClusterPopup;
  private TargetEntityList promoteResults;
  private TargetProperties m_globalTargetProps;
  private boolean partialDiscoveryAsm;
  private TargetPropertiesBean tgtPropsBean;

  public DbDiscoveryPromoteBean()
  {
    // If loading fails, m_globalTargetProps stays null until setGlobalTargetProps supplies a
    // value.
    initGlobalTargetProperties();
    tgtPropsBean = new TargetPropertiesBean();
  }

  private void initGlobalTargetProperties()
  {
    m_log.debug("Executing initGlobalTargetProperties");
    Connection conn = null;
    try
    {
      // The connection comes from the current execution context and is closed in the finally block
      // whether or not the lookup succeeds.
      conn =
          EMExecutionContext.getExecutionContext().
          getConnection();
      m_globalTargetProps =
          TargetProperties.getGlobalTargetProperties(conn
                                                     ,
                                                     NLSUtil.getClientLocale());
    }
    catch (Exception e)
    {
      //ignore; global target props are left unset
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    m_log.debug("Executing initGlobalTargetProperties");
  }

  public void setPromoteResults(TargetEntityList promoteResults)
  {
    this.promoteResults = promoteResults;
  }

  public TargetEntityList getPromoteResults()
  {
    return promoteResults;
  }

  public void setIsSinlgleClusterWideDiscovery(boolean isSinlgleClusterWideDiscovery)
  {
    this.isSinlgleClusterWideDiscovery = isSinlgleClusterWideDiscovery;
  }

  public boolean getIsSinlgleClusterWideDiscovery()
  {
    return isSinlgleClusterWideDiscovery;
  }

  public void setGlobalTargetProps(TargetProperties globalTargetProps)
  {
    this.m_globalTargetProps = globalTargetProps;
  }

  public TargetProperties getGlobalTargetProps()
  {
    return m_globalTargetProps;
  }

  /**
   * Keeps only read-only definitions with render type 1 and wraps each as a TargetEntityProperty
   * with a final argument of true. It needs m_globalTargetProps to be set.
   */
  public List<TargetEntityProperty> getGlobalTargetEntityProps()
  {
    List<TargetEntityProperty> properties =
      new ArrayList<TargetEntityProperty>();
    //return only normally rendered, read only properties
    for (TargetPropertyDef propDef : m_globalTargetProps.getTargetProperties()) {
      if (propDef.getPropertyRenderType() == 1 && propDef.isReadOnly())
      {
        TargetEntityProperty prop =
          new TargetEntityProperty(propDef.getPropertyName(),
                                   propDef.getPropertyValue(),
                                   propDef.getPropertyDisplayName(),
                                   true);
        properties.add(prop);
      }
    }
    return properties;
  }


  /**
   * This method return the locale specific message for a specific key
   */
  public String getMessage(String msgId)
  {
    // The bundle is looked up on every call for the client locale. ResourceBundle.getString throws
    // MissingResourceException for an unknown key.
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                                             NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }

  /* Validation routine called from promote btn click.
   * Validate creds and handle the errors here - && return to promote page with errors if any
   */
  public ArrayList<String> doValidation()
  {
    ArrayList<String> errors = new ArrayList<String>();
    // Replaces the empty list created above, so the errors come only from the credential check and
    // the ASM tester.
    errors = validateDbCreds(null);
    // The ASM connection tester receives the same error list, after the database checks have run.
    ASMTargetConnectionTester.newInstance(getPromoteResults(),false).testConnection(errors);
    return errors;
  }

  /**
   * A null targetType checks every selected database and far sync target. A non-null type limits
   * the check to that type and also adds a success line per target, so the returned list is not
   * only errors.
   */
  public ArrayList<String> validateDbCreds(String targetType)
  {

    m_log.debug("Executing validateDbCreds()");
    ArrayList<String> errors = new ArrayList<String>();

    TargetEntityList targets = getPromoteResults();
    List<ITargetEntity> allTargets = targets.getTargetEntities();
    // This counts every selected target, including ones skipped below, so the no-selection message
    // appears only when nothing at all is selected.
    int selectedTargetCount = 0;
    // Both maps are keyed by target name, so a later selected target with the same name replaces
    // the earlier one and only one of them is tested.
    Map<String, TestConnectionTask> taskMap = new HashMap<String, TestConnectionTask>();
    Map<String, ITargetEntity> dbTargetEntityMap = new HashMap<String, ITargetEntity>();
    TaskManager taskManager= null;

    for (ITargetEntity target : allTargets)
    {
      if (!target.getIsSelected())
      {
        continue;
      }
      selectedTargetCount++;

      // Far sync targets are tested here even though isDbTarget does not cover them.
      if (!target.isDbTarget() && (!target.getTargetType().equals("oracle_farsync")))
      {
        continue;
      }
      if ((targetType != null) && (!target.getTargetType().equals(targetType)))
      {
        continue;
      }
      // check if the db credentials are provided or not
      if (target.getMonitorUserName() == null || target.getMonitorPassword() == null
          || target.getMonitorUserName().equals("") || target.getMonitorPassword().equals(""))
      {
        // A null or empty user or password yields the failure text plus the not-specified text,
        // and no task is created. For a target named db1, this gives the formatted
        // DB_TEST_CONN_FAIL_MSG for db1, a space, then the CREDS_NOT_SPECIFIED text.
        String m = getMessage("DB_TEST_CONN_FAIL_MSG");
        errors.add(MessageFormat.format(m, target.getTargetName()) + " " + getMessage(
                   "CREDS_NOT_SPECIFIED"));
        continue;
      }
      TestConnectionTask task = new TestConnectionTask(target);
      taskMap.put(target.getTargetName(), task);
      dbTargetEntityMap.put(target.getTargetName(), target);
    }

    if (taskMap.size() > 0)
    {
      // All tasks are handed to one TaskManager, and this thread blocks until isDone reports
      // completion.
      taskManager = new TaskManager(taskMap);
      taskManager.submitTask();

      do
      {
        try
        {
          // The loop polls once a second. An interrupt is only logged, and polling continues.
          Thread.sleep(1000L);
        }
        catch (InterruptedException e)
        {
          m_log.error("InterruptedException in validateDbCreds()", e);
        }
      }
      while (!taskManager.isDone());

      // HashMap order is unspecified, so messages do not follow the order of the target list.
      Iterator<String> it = taskMap.keySet().iterator();
      while (it.hasNext()) {
        String targetName = it.next();

        TestConnectionTask task = taskMap.get(targetName);
        // -2: the task ended with an exception
        if (task.getCurrentStatus() == -2) {
          // This is the message of the exception thrown from the task. INSUFFICIENT_MNTR_CREDS
          // comes from the privilege check in testConnectionDb.
          String expMsg = task.getErrorMessage();

          if ("INSUFFICIENT_MNTR_CREDS".equals(expMsg)) {
            ITargetEntity target = dbTargetEntityMap.get(targetName);
            // The monitor user name fills the message placeholder, or an empty string if the name
            // is null.
            String user =
              target.getMonitorUserName() != null ? target.getMonitorUserName() : "";
            String m = getMessage("INSUFFICIENT_MNTR_CREDS");
            errors.add(MessageFormat.format(m, user));
            continue;

          } else if ("FAIL_CONNECT_SLOW_FIREWALL".equals(expMsg))
          {
            // Only this known key is translated. Any other exception message is appended as it is
            // after the failure prefix.
            expMsg = getMessage("FAIL_CONNECT_SLOW_FIREWALL");
          }

          String m = getMessage("DB_TEST_CONN_FAIL_MSG");
          errors.add(MessageFormat.format(m, targetName) + " " + expMsg);
        } else if (task.getResult())
        {
          // Success lines are added only when a single target type was requested.
          if (targetType != null)
          {
            String m = getMessage("DB_TEST_CONN_SUCCESS_MSG");
            errors.add(MessageFormat.format(m, targetName));
          }
          if(task.isStandby())
          {
            ITargetEntity target = dbTargetEntityMap.get(targetName);
            // A reachable standby database has its system target name cleared to an empty string.
            target.setDbSysTargetName("");
          }
        } else
        { //failure case where no exception
          if (!task.getResult())
          {
            String m = getMessage("DB_TEST_CONN_FAIL_MSG");
            // A task that threw nothing but got no connection gets only the failure prefix, with
            // no reason text.
            errors.add(MessageFormat.format(m, targetName));
          }
        }
      }
    }
    if (selectedTargetCount == 0)
    {
      errors.add(getMessage("NO_TARGET_SELECTED_ERR_MSG"));
    }

    return errors;
  }

  /**
   * An inner class, so it logs through the outer m_log. execute stores the outcome of
   * testConnectionDb; if that throws, result stays false.
   */
  class TestConnectionTask extends Task
  {

    ITargetEntity te = null;
    private boolean result = false;
    private boolean standby=false;
    /**
     * Captured once in the constructor from DBUtil.showServiceName and read by getConnStrBuilder.
     */
    private boolean showServiceName=false;

    @Override
    protected void execute() throws Exception
    {
      result = testConnectionDb();
    }

    /***
     * This method is used for testing Standalone/RAC database connection.
     */
    public boolean testConnectionDb() throws Exception
    {
      m_log.debug("Executing testConnectionDb()");
      boolean success = false;
      Connection targetConn = null;
      try{
      String monitorUserName = te.getMonitorUserName();
      String monitorPassword = te.getMonitorPassword();
      String monitorRole = te.getRole();
      String agentUrl = te.getTgtInstance().getEmdUrl();
      // getDbConnectString and getConnStrBuilder each build their own builder from the same target
      // instance.
      String connectString = getDbConnectString();
      DBConnectionStringBuilder dbConnStrBldr = getConnStrBuilder();
      // Both preferred connect strings come from the target instance properties and may be null if
      // they are not set.
      String preferredConnectString = te.getTgtInstance().getProperty("PreferredConnectString");
      String agentPCS = te.getTgtInstance().getProperty("AgentPreferredConnectString");
      int maxChecksForCompletion = 300;
      TestConnectionBean testConnBean = 
         new TestConnectionBean(monitorUserName, monitorPassword,monitorRole, connectString, 
                                 preferredConnectString, maxChecksForCompletion, agentUrl,
                                 dbConnStrBldr,agentPCS);
      TestConnectionHandler connectionHandler = new TestConnectionHandler();
      // TestConnectionHandler opens the connection from the bean settings, and validateAgentPCS
      // then checks the agent-side preferred connect string.
      targetConn = connectionHandler.getConnection(testConnBean);
      
      //validate agent layer failures
      connectionHandler.validateAgentPCS(testConnBean);

      if (targetConn != null) {
        // The standby flag is read from the live connection before the privilege check.
        standby=(TargetUtilFactory.instance().isStandByDatabase(targetConn,false));        
      }
      // Check if the monitor username has privs equivalent to DBSNMP
      if (targetConn != null && !"DBSNMP".equalsIgnoreCase(monitorUserName) &&
               "NORMAL".equalsIgnoreCase(monitorRole)){
        DBUserUtil.UserCompareResult result = DBUserUtil.instance().compareDBUsersPrivEquivalency(targetConn, monitorUserName, "DBSNMP", te.getTargetName(), te.getTargetType());
               // If DBSNMP's privileges encompass the monitor user's, or the two are unequal, the
               // task fails with a message that validateDbCreds maps to INSUFFICIENT_MNTR_CREDS.
               if (DBUserUtil.UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER.equals(result) ||
                   DBUserUtil.UserCompareResult.UNEQUAL_USERS.equals(result)) {
                 throw new Exception("INSUFFICIENT_MNTR_CREDS");
               }
      }

      if(targetConn!=null)
          standby=(TargetUtilFactory.instance().isStandByDatabase(targetConn,false));
      }
      finally{
        // The connection is closed before the method returns.
        if (targetConn != null){
          JDBCUtil.close(targetConn);
        }
      }
      // Success means a connection was obtained. targetConn still holds the reference after it is
      // closed, so this test works after the finally block.
      if (targetConn != null) {
        success = true;
      }
      m_log.debug("Leaving testConnectionDb()");
      return success;
    }

    public String getDbConnectString()
    {
      // Returns an empty string when the descriptor cannot be built, and the error is only logged.
      // getConnStrBuilder returns null for other target types, which this call does not check.
      String connStr = "";
      try {
         connStr = getConnStrBuilder().getConnectDescriptor();
      }
      catch (InvalidArgumentException e){
        m_log.severe("DbDiscoverypromoteBean getDbConnectString error", e);
      }
      return connStr;
    }

    /**
     * For oracle_database and oracle_farsync, it sets the SID, an optional service name and one
     * listener from the instance properties. For rac_database, it sets the service name and one
     * listener per child instance with load balancing. Any other type returns null.
     */
    public DBConnectionStringBuilder getConnStrBuilder()
    {
      DBConnectionStringBuilder connStrBuilder = null;
      if (te.getTargetType().equals("oracle_database") ||
          te.getTargetType().equals("oracle_farsync"))
      {
        connStrBuilder = DBConnectionStringBuilder.getInstance();
        connStrBuilder.setSid(te.getTgtInstance().getProperty("SID"));

        //Add 'service_name' to connect string when enabled
        if (getShowServiceName())
        {
          connStrBuilder.setServiceName(te.getTgtInstance().
                                        getProperty("ServiceName"));
        }

        try
        {
          connStrBuilder.
            addListener(te.getTgtInstance().
                        getProperty("MachineName"),
                        te.getTgtInstance().
                        getProperty("Port"),
                        te.getTgtInstance().
                        getProperty("Protocol"),
                        te.getTgtInstance().
                        getEmdUrl());
        }
        catch (InvalidArgumentException e)
        {
          // A rejected listener is only logged, so the builder can come back without a listener.
          m_log.severe("DbDiscoverypromoteBean getConnStrBuilder error", e);
        }
      }
      else
      {
        if (te.getTargetType().equals("rac_database"))
        {
          connStrBuilder = DBConnectionStringBuilder.getInstance();
          connStrBuilder.setServiceName(te.getTgtInstance().getProperty("ServiceName")
          );
          List<TargetInstance> racInstances = te.getChildTargets();
          for (TargetInstance racInstance : racInstances)
          {
            try
            {
              connStrBuilder.addListener(racInstance.getProperty("MachineName")
                                         ,
                                         racInstance.getProperty("Port"),
                                         racInstance.getProperty("Protocol")
                                         ,
                                         racInstance.getEmdUrl());
            }
            catch (InvalidArgumentException e)
            {
              // A bad child instance is skipped after logging, while the other instances still add
              // their listeners.
              m_log.severe("DbDiscoverypromoteBean getConnStrBuilder error", e);
            }
          }
          // Enables load balancing across the listeners that were added for the cluster instances.
          connStrBuilder.useLoadBalance();
        }
      }
      return connStrBuilder;
    }

    public  TestConnectionTask(ITargetEntity tEntity)
    {
      te = tEntity;
      // The service-name setting is read once per task rather than on each builder call.
      showServiceName = DBUtil.showServiceName();
    }

    public boolean getResult()
    {
      return result;
    }

    public boolean isStandby()
    {
      return standby;
    }
    
    private boolean getShowServiceName() {
      return showServiceName;
    }
  }

  /**
   * Controls the visibility of the no managed cluster present popup dialog box
   * client uses this method to make the popup visible/invisible
   * @param showNoManagedClusterPopup
   */
  public void setDoShowNoManagedClusterPopup(boolean showNoManagedClusterPopup)
  {
    doShowNoManagedClusterPopup = showNoManagedClusterPopup;
  }

  /**
   * Returns whether the no managed cluster present popup diaglog box is visible
   * @return true iff the popup dialog box is visible
   */
  public boolean isDoShowNoManagedClusterPopup()
  {
    return doShowNoManagedClusterPopup;
  }

  /**
   * Gets the target properties bean
   */
  public TargetPropertiesBean getTgtPropsBean()
  {
    return tgtPropsBean;
  }

  public void setPartialDiscoveryAsm(boolean partialAsmDisc)
  {
    this.partialDiscoveryAsm = partialAsmDisc;
  }

  public boolean isPartialDiscoveryAsm()
  {
    return partialDiscoveryAsm;
  }
}
