/*
 * Gathers application monitoring data from servers in parallel for a domain, cluster or
 * single-server target. Each populate method turns its target into a list of server names.
 * ScheduleWork then schedules one DeploymentsMonitorTableWork per server on the console work
 * manager and waits for them, and the subclass's aggregateStats combines the finished items. Each
 * work item installs bulk connections on its own model context, calls the subclass's _prefetch
 * once, and then calls populateAppRuntimeData for each application runtime on its server, filling
 * its own results map.
 */
package oracle.sysman.as.wlsc.model.deployment;

import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleWork;
import oracle.sysman.as.wlsc.model.utils.ConsoleWorkManagerUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public abstract class BaseMonitorRegionModelBean extends BaseRegionModelBean
{

  private static final Logger LOG = Logger.getLogger(BaseMonitorRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  protected EMTargetManager   _emTargetManager;

  /**
   * Every ScheduleWork call appends to this list and nothing in this class clears it, so repeated
   * populate calls on one bean add the same names again.
   */
  protected List<String>      _serverList = new ArrayList<String>();

  /**
   * Returns the work items even if scheduling or waiting fails: the exception is logged, and the
   * list holds only the items scheduled before it. The wait is bounded by the configured thread
   * wait time, so some returned items may still be unfinished.
   */
  protected List<WorkItem> ScheduleWork(List<String> servers)
  {
    List<WorkItem> workItems = new ArrayList<WorkItem>();
    try
    {
      WorkManager wm = ConsoleWorkManagerUtils.getWorkManager();
      for (String serverName : servers)
      {
        _serverList.add(serverName);
        // Each work item gets its own context because its run method swaps in bulk connections and
        // clears the context afterwards.
        WLSModelContext ctx = new WLSModelContext(this);
        DeploymentsMonitorTableWork work =
            new DeploymentsMonitorTableWork(ctx, getMasConn(), getEditMBeanConnection(), serverName);
        WorkItem workItem = wm.schedule(work);
        workItems.add(workItem);
      }
      wm.waitForAll(workItems, ConsoleWorkManagerUtils.getThreadWaitTime());
    }
    catch (Exception e)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }
    return workItems;
  }

  protected void populateDomainMonitorData(WLSModelContext context) throws Exception
  {
    List<String> servers = MBeanUtils.getRunningServerNames(context);
    List<WorkItem> workItems = ScheduleWork(servers);
    aggregateStats(workItems);

  }

  protected void populateClusterMonitorData(WLSModelContext context) throws Exception
  {

    // The cluster name is taken from the target instance's display name, not from the target name.
    TargetInstance ti = MBeanUtils.getTargetInstance(getTargetName(), getTargetType());
    String clusterName = ti.getDisplayName();
    List<String> servers = MBeanUtils.getClusterServerNames(context, clusterName);
    List<WorkItem> workItems = ScheduleWork(servers);
    aggregateStats(workItems);
  }

  protected void populateServerMonitorData(WLSModelContext context) throws Exception
  {
    TargetInstance ti = MBeanUtils.getTargetInstance(getTargetName(), getTargetType());
    String serverName = ti.getDisplayName();
    // The server is looked up in the domain configuration, and the configured server's name is
    // what gets scheduled.
    ServerMBean serverMBean = MBeanUtils.getDomainMBean(context).lookupServer(serverName);
    List<String> servers = new ArrayList<String>();
    servers.add(serverMBean.getName());
    List<WorkItem> workItems = ScheduleWork(servers);
    aggregateStats(workItems);
  }

  protected abstract void aggregateStats(List<WorkItem> workItems);

  protected abstract void populateAppRuntimeData(WLSModelContext context, ApplicationRuntimeMBean applicationRuntime, String serverName,
      HashMap<String, BaseMonitorTableBean> results) throws Exception;

  /**
   * Called once per server on the work thread, with that server's bulk-connection context, before
   * its application runtimes are walked.
   */
  protected abstract void _prefetch(WLSModelContext context, String serverName) throws Exception;

  /**
   * Per-server unit of work; each instance owns its results map, so concurrent items never write
   * to the same map.
   */
  public class DeploymentsMonitorTableWork extends ConsoleWork
  {
    private HashMap<String, BaseMonitorTableBean> results;
    private String                                serverName;
    private ServerRuntimeMBean                    serverRuntime;
    private WLSModelContext                       context;
    private MBeanServerConnection                 rConn;
    private MBeanServerConnection                 eConn;

    public DeploymentsMonitorTableWork(WLSModelContext context, MBeanServerConnection rConn, MBeanServerConnection eConn, String serverName)
    {
      init();
      this.context = context;
      this.serverName = serverName;
      this.rConn = rConn;
      this.eConn = eConn;
      results = new HashMap<String, BaseMonitorTableBean>();
    }

    public void run()
    {

      BulkMBeanServerConnection bulkRuntimeConn = null;
      BulkMBeanServerConnection bulkEditConn = null;
      try
      {
        setThreadContext();
        long t1 = System.currentTimeMillis();
        // Both connections are wrapped as bulk connections and installed on the context, so the
        // MBean lookups below go through them.
        bulkRuntimeConn = new BulkMBeanServerConnection(rConn);
        bulkEditConn = new BulkMBeanServerConnection(eConn);

        context.setDomainEditMBeanServerConnection(bulkEditConn);
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        serverRuntime = MBeanUtils.getServerRuntimeMBean(context, serverName);
        // A server with no runtime MBean ends the work early with an empty results map; the
        // finally block still clears the context.
        if (serverRuntime == null)
        {
          return;
        }
        else
        {
          BaseMonitorRegionModelBean.this._prefetch(context, this.serverName);
        }

        for (ApplicationRuntimeMBean applicationRuntimeMBean : serverRuntime.getApplicationRuntimes())
        {
          BaseMonitorRegionModelBean.this
              .populateAppRuntimeData(context, applicationRuntimeMBean, this.serverName, this.results);
        }
        if (LOG.isFinestEnabled())
        {
          long t2 = System.currentTimeMillis();
          LOG.finest("Thread for " + serverRuntime.getName() + " thread time(ms):" + (t2 - t1));
        }
      }
      catch (Exception e)
      {
        // Failures are logged only at FINEST, so a failing server contributes whatever results
        // were added before the error.
        if (LOG.isFinestEnabled())
        {
          LOG.finest(e.getMessage());
        }
      }
      finally
      {
        // The context is cleared and its reference dropped whether the run succeeded, returned
        // early or failed.
        context.clearAll();
        context = null;
      }
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, BaseMonitorTableBean> getResults()
    {
      return results;
    }
  }
  
  public List<String> getServers()
  {
    return _serverList;
  }

}
