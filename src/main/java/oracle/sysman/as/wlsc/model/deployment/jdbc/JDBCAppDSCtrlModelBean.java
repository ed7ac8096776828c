/*
 * Lists the JDBC data source runtimes under the bean's JMX handle as table rows, each holding
 * server name, state and last task status, and runs lifecycle operations on the rows the user has
 * selected. initializeData builds the rows after construction, and getCollection builds them again
 * only if they are still null. doControlOperation, getActionDisablingMap and checkCompatibility
 * each read getCurrentSelectedRows and, where needed, look up a live runtime MBean from the handle
 * stored in each row. checkCompatibility must run before getIncludedNames and getExcludedNames
 * return anything other than null.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.JDBCDataSourceControlTableBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConstants;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.JDBCUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.JDBCDataSourceRuntimeMBean;
import weblogic.management.runtime.JDBCDataSourceTaskRuntimeMBean;

public class JDBCAppDSCtrlModelBean
  extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(JDBCAppDSCtrlModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_jdbc_JDBCAppDSCtrlModelBean";
  public static final String START = "start";
  public static final String RESUME = "resume";
  public static final String SHUTDOWN = "shutdown";
  public static final String FORCE_SHUTDOWN = "forceShutdown";
  public static final String SUSPEND = "suspend";
  public static final String FORCE_SUSPEND = "forceSuspend";
  public static final String CLEAR_STMT_CACHE = "clearStatementCache";
  public static final String RESET = "reset";
  public static final String SHRINK = "shrink";
  /**
   * Null until _fetchJDBCCompData reaches its assignment. After that it stays non-null even if
   * listing the runtimes fails, holding whatever rows were built before the failure, so
   * getCollection does not fetch again.
   */
  private Collection<JDBCDataSourceControlTableBean> _rows;
  
  public JDBCAppDSCtrlModelBean() {}
  
  @PostConstruct
  public void initializeData()
  {
    try
    {
      // Any exception is logged and swallowed. If the failure comes before the rows list is
      // assigned, _rows stays null and the next getCollection retries the fetch.
      super.initializeData();
      _fetchJDBCCompData();
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }
  






  public List<ConsoleValueObject> getCollection()
    throws Exception
  {
    if (_rows == null) {
      _fetchJDBCCompData();
    }
    

    // Copies the rows into a new list of the base row type, so a caller changing the returned list
    // does not change _rows.
    List<ConsoleValueObject> rows = new ArrayList(_rows);
    return rows;
  }
  






  private void _fetchJDBCCompData()
    throws Exception
  {
    Handle handle = getJMXHandle();
    WLSModelContext context = getWLSModelContext();
    // Wraps both connections and installs them on the shared model context, so the later JDBCUtils
    // and MBeanUtils calls that take this context use the bulk wrappers.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    context.setDomainEditMBeanServerConnection(bulkEditConn);
    


    // Localized label shown as the last action status for a runtime that has no last task.
    String NONE_STR = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc", "jdbc.datasources.jdbcdatasourcecontrol.none.label");
    


    // Reset before the try, so a failure partway through leaves a partial new list rather than the
    // previous rows.
    _rows = new ArrayList();
    try
    {
      JDBCDataSourceRuntimeMBean[] dataSourceRuntimes = JDBCUtils.getJDBCDataSourceRuntimes(context, handle);
      for (JDBCDataSourceRuntimeMBean dataSourceRuntime : dataSourceRuntimes)
      {

        JDBCDataSourceControlTableBean tableBean = new JDBCDataSourceControlTableBean();
        tableBean.setHandle(new JMXHandle(dataSourceRuntime));
        

        String serverName = MBeanUtils.getServerName(dataSourceRuntime);
        tableBean.setServerName(serverName);
        
        ConsoleUtils.getServerLink(context, tableBean, serverName);
        
        String state = dataSourceRuntime.getState();
        tableBean.setState(state);
        
        JDBCDataSourceTaskRuntimeMBean lastTask = dataSourceRuntime.getLastTask();
        if (lastTask != null) {
          tableBean.setLastActionStatus(lastTask.getStatus());
        } else {
          tableBean.setLastActionStatus(NONE_STR);
        }
        _rows.add(tableBean);
      }
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }
  



  /**
   * Returns true at the first operation that throws, and false when there are no selected rows or
   * none of them resolves to a runtime. Rows whose lookup returns null are skipped silently. The
   * lookup sits outside the try, so an exception there leaves the method. An unknown transition
   * string throws IllegalArgumentException inside the try, so it is logged and reported as an
   * error like a failed operation. Transition strings match the public constants above.
   */
  public boolean doControlOperation(String transition)
    throws Exception
  {
    WLSModelContext context = getWLSModelContext();
    boolean errorsDetected = false;
    List<ConsoleValueObject> chosenRows = getCurrentSelectedRows();
    for (int i = 0; i < chosenRows.size(); i++)
    {
      JDBCDataSourceControlTableBean tableBean = (JDBCDataSourceControlTableBean)chosenRows.get(i);
      JDBCDataSourceRuntimeMBean runtime = (JDBCDataSourceRuntimeMBean)MBeanUtils.getRuntimeMBean(context, (JMXHandle)tableBean.getHandle());
      if (runtime != null) {
        try
        {
          if (transition.equals("shrink")) {
            runtime.shrink();
          } else if (transition.equals("reset")) {
            runtime.reset();
          } else if (transition.equals("clearStatementCache")) {
            runtime.clearStatementCache();
          } else if (transition.equals("suspend")) {
            runtime.suspend();
          } else if (transition.equals("forceSuspend")) {
            runtime.forceSuspend();
          } else if (transition.equals("shutdown")) {
            runtime.shutdown();
          } else if (transition.equals("forceShutdown")) {
            runtime.forceShutdown();
          } else if (transition.equals("resume")) {
            runtime.resume();
          } else if (transition.equals("start")) {
            runtime.start();
          } else {
            throw new IllegalArgumentException("Unexpected transition - " + transition);
          }
        } catch (Exception e) {
          errorsDetected = true;
          LOG.severe(e.getMessage(), e);
          // Stops at the first failure, so selected rows after it are left untouched.
          return true;
        }
      }
    }
    if (errorsDetected) {
      return true;
    }
    return false;
  }
  
  /**
   * Rebuilt from the selected rows on every call to getActionDisablingMap.
   */
  private List<String> currentStates = new ArrayList();
  
  /**
   * Each entry of DS_BTN_ID_ACTION_MAP pairs a button id with an array of states. An id maps to
   * TRUE only when every selected row's state appears in its array; otherwise it maps to FALSE.
   * For example, with the array {"Running", "Suspended"} and selected states "Running" and
   * "Shutdown", "Shutdown" is missing from the array, so the id maps to FALSE. With no rows
   * selected, every id maps to TRUE.
   */
  public Map<String, Boolean> getActionDisablingMap()
  {
    Map<String, Boolean> result = new HashMap();
    
    currentStates.clear();
    List<ConsoleValueObject> chosenRows = getCurrentSelectedRows();
    for (int i = 0; i < chosenRows.size(); i++)
    {
      JDBCDataSourceControlTableBean tableBean = (JDBCDataSourceControlTableBean)chosenRows.get(i);
      currentStates.add(tableBean.getState());
    }
    int i = 0;
    while (i < DeploymentConstants.DS_BTN_ID_ACTION_MAP.length)
    {
      result.put((String)DeploymentConstants.DS_BTN_ID_ACTION_MAP[i][0], Boolean.TRUE);
      String[] disabledStates = (String[])DeploymentConstants.DS_BTN_ID_ACTION_MAP[i][1];
      for (String currentState : currentStates) {
        if (!Arrays.asList(disabledStates).contains(currentState))
        {
          result.put((String)DeploymentConstants.DS_BTN_ID_ACTION_MAP[i][0], Boolean.FALSE);
          break;
        }
      }
      i++;
    }
    return result;
  }
  
  /**
   * Both lists are null until checkCompatibility runs, and each call replaces them with fresh
   * lists.
   */
  ArrayList included = null;
  ArrayList excluded = null;
  
  public ArrayList getIncludedNames() { return included; }
  
  public ArrayList getExcludedNames() {
    return excluded;
  }
  
  /**
   * Splits the selected rows by isOperationAllowed on each row's runtime. Allowed rows add their
   * server name to included. Disallowed rows add a localized message naming the data source and
   * the server to excluded. Rows whose lookup throws (the exception is logged) or returns null end
   * up in neither list.
   */
  public void checkCompatibility(String operationName)
  {
    included = new ArrayList();
    excluded = new ArrayList();
    
    getJMXHandle();
    WLSModelContext context = getWLSModelContext();
    List<ConsoleValueObject> chosenRows = getCurrentSelectedRows();
    for (int i = 0; i < chosenRows.size(); i++)
    {
      JDBCDataSourceControlTableBean tableBean = (JDBCDataSourceControlTableBean)chosenRows.get(i);
      JDBCDataSourceRuntimeMBean dataSourceRuntime = null;
      try
      {
        dataSourceRuntime = (JDBCDataSourceRuntimeMBean)MBeanUtils.getRuntimeMBean(context, (JMXHandle)tableBean.getHandle());

      }
      catch (Exception e)
      {
        LOG.severe(e.getMessage(), e);
      }
      if (dataSourceRuntime != null)
      {




        String serverName = MBeanUtils.getServerName(dataSourceRuntime);
        
        if (!dataSourceRuntime.isOperationAllowed(operationName))
        {
          String dsName = JDBCUtils.getDataSourceName(dataSourceRuntime);
          String excludedMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc", "jdbc.datasources.lifecycle.excluded", dsName, serverName);
          

          excluded.add(excludedMsg);
        } else {
          included.add(serverName);
        }
      }
    }
  }
}
