package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerMonitoringTimersBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.Timer;
import weblogic.management.runtime.TimerRuntimeMBean;

/**
 * View backing bean used by the server monitoring timers table.
 * 
 * 
 */
public class ServerMonitorTimerTableModelBean extends BaseTableModelBean
{
  private static final Logger s_log = Logger.getLogger(ServerMonitorTimerTableModelBean.class,
                                                       "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String  VIEW_KEY_TABLE_MODEL     = "view_key_ServerMonitorTimerTableModelBean_table_model";

  public static final String  BEAN_NAME                = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonitorTimerTableModelBean";
  
  private List<ConsoleValueObject> _timerList = null;

  /**
   * Data Initialization routine called after construction. This routing needs to be overridden by subclasses which use a different data initialization routine.
   */
  @PostConstruct
  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      _initializeTimerData();
    }
    catch (Exception e)
    {
      if (s_log.isLoggable(Level.WARNING))
        s_log.warning(e.getMessage(), e);
    }
  }

  public List<ConsoleValueObject> getCollection() throws Exception
  { 
    // A null list means the load has not run or failed, so the data is loaded here on demand; if
    // it fails again, null is returned.
    if(_timerList == null)
    {
      try
      {
        _initializeTimerData();
      }
      catch(Exception e)
      {
        if (s_log.isLoggable(Level.WARNING))
          s_log.warning("Exception occurred while initiating DS Connections table.", e);
      }
    }
    return _timerList;
  }
  
  /**
   * Initialize the timer table. This should be called delayed, only when the table gets generated.
   * 
   * @throws Exception
   *           In case of any error.
   */
  public void  _initializeTimerData() throws Exception
  {
    // Rows are keyed by timer manager name plus the timer's index, so the table comes out in name
    // order and timers sharing a manager name each keep their own row.
    TreeMap<String, ConsoleValueObject> rows = new TreeMap<String, ConsoleValueObject>();
    long start = System.currentTimeMillis();
    try
    {
      // Both connections are wrapped for bulk reads and installed in the model context before any
      // prefetch, so the MBean lookups below read from the prefetched data.
      BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
      BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

      WLSModelContext modelContext = getWLSModelContext();
      modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
      modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

      String[] attrDomain = new String[] { "AdminServerName" };
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

      String[] attrServer = new String[] { "Name" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

      String[] attrEditServiceMbean = new String[] { "DomainConfiguration" };
      bulkEditConn.prefetch(new ObjectName(
                                           "com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
                            attrEditServiceMbean);

      String[] attrServerRuntime = new String[] { "Name", "TimerRuntime" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"),
                               attrServerRuntime);

      String[] attrTimerRuntime = new String[] { "Timers" };
      bulkRuntimeConn.prefetch(new ObjectName(
                                              "com.bea:Type=TimerRuntime,Name=*,Location=*,ServerRuntime=*"),
                               attrTimerRuntime);

      String[] attrRuntime = new String[] { "DomainConfiguration" };
      bulkRuntimeConn.prefetch(new ObjectName(
                                              "com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"),
                               attrRuntime);
      
      Handle handle = null;
      ServerMBean serverMBean = null;
      String targetName = null;
      // Only the last "/"-separated token of the target name is kept as the server name; for
      // "domain/cluster/server1" that is "server1". An empty target leaves it null.
      StringTokenizer st = new StringTokenizer(_targetName, "/");
      while (st.hasMoreTokens())
      {
        targetName = st.nextToken();
      }

      serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
      handle = new JMXHandle(serverMBean);

      // A null result means the server is not running, and the table then stays empty.
      ServerRuntimeMBean serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext,
                                                                               serverMBean.getName());

      TimerRuntimeMBean timerRuntimeMBean = null;

      if (serverRuntimeMBean != null)
      {
        try
        {
          timerRuntimeMBean = serverRuntimeMBean.getTimerRuntime();
        }
        catch (RuntimeException e)
        {
          if (s_log.isLoggable(Level.WARNING))
            s_log.warning("Exception in Server Monitoring Timers : " + e.getMessage(), new Object[] {});
        }
      }

      if (timerRuntimeMBean != null)
      {
        Timer[] timers = timerRuntimeMBean.getTimers();
        // A null timer array is treated as zero timers.
        int timersLength = timers == null ? 0 : timers.length;
        for (int i = 0; i < timersLength; ++i)
        {
          rows.put(timers[i].getTimerManagerName() + "\u0000" + String.format("%010d", i),
                   _populateTableBean(handle, timers[i]));
        }
      }

      s_log.fine("Retrieving the table for Server Monitoring Timer took : "
                 + (System.currentTimeMillis() - start));
    }
    catch (InstanceNotFoundException e)
    {
      throw new ManagementException(e);
    }
    // This is only reached on success, so a failed load leaves _timerList null and getCollection
    // retries on its next call.
    _timerList = new ArrayList<ConsoleValueObject>(rows.values());
  }

  private ServerMonitoringTimersBean _populateTableBean(Handle handle, Timer timer)
  {
    ServerMonitoringTimersBean tableBean = new ServerMonitoringTimersBean();
    tableBean.setHandle(handle);
    tableBean.setName(timer.getTimerManagerName());
    tableBean.setTimerManagerName(timer.getTimerManagerName());
    tableBean.setTimeout(MBeanUtils.getDateString(timer.getTimeout()));
    tableBean.setPeriod(timer.getPeriod());
    tableBean.setExpirationCount(timer.getExpirationCount());
    long[] history = timer.getPastExpirationTimes();
    // The last entry of the history is used as the most recent expiration, and only when the timer
    // has expired at least once.
    if (history != null && history.length > 0 && timer.getExpirationCount() > 0) {
      tableBean.setLastExpirationTime(MBeanUtils.getDateString(history[(history.length-1)]));
    }
    if (timer.isCancelled()) {
      tableBean.setStatus("Cancelled");
    }
    // This check runs after the cancelled check, so a timer that is both cancelled and stopped
    // shows "Stopped". A timer that is neither keeps the bean's default status.
    if (timer.isStopped()) { 
      tableBean.setStatus("Stopped");
    } 
    return tableBean;
  }
}
