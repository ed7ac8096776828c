/*
 * Builds the rows of a connector inbound-listener monitoring table and caches them in _inbndLstnrs
 * until initializeData clears the cache. getCollection builds the list lazily through
 * _initializeInbndLstnrsData. That method wraps the runtime and edit connections in bulk
 * connections, stores them on the model context, and then picks a path. Module targets use
 * populateConnectorModuleData; cluster, server and domain scopes use inherited populate methods.
 * The overridden hook populateAppRuntimeData fills a per-server map keyed by application name plus
 * listener type. aggregateStats merges such maps from work-item results into the cached list.
 * _prefetch asks a bulk connection to load, in advance, the attributes these builders read.
 */
package oracle.sysman.as.wlsc.model.deployment.connector;

import commonj.work.WorkItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.MonitorInboundListenersTableBean;
import oracle.sysman.as.wlsc.model.deployment.BaseMonitorRegionModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConnectorUtils;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.ConnectorComponentRuntimeMBean;
import weblogic.management.runtime.ConnectorInboundRuntimeMBean;
import weblogic.management.runtime.MessageDrivenEJBRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ConnectorMntrInbndLstnrsTblRegionModelBean extends BaseMonitorRegionModelBean
{
  private static final Logger LOG = Logger.getLogger(ConnectorMntrInbndLstnrsTblRegionModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");


  /**
   * The id of the region, this is used to avoid hard coding view keys
   */
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_ConnectorMntrInbndLstnrsTblRegionModelBean_table_model";
  /**
   * The key used for accessing this model bean from a page flow scoped bean map
   */
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorMntrInbndLstnrsTblRegionModelBean";

  /*
   *  If set to true this will result in connection level profiling.
   */
  private boolean          _bulkConnProfiling = false;

  /**
   * Cached table rows; null means not built yet, and getCollection rebuilds the list whenever it
   * finds null here.
   */
  List<ConsoleValueObject> _inbndLstnrs       = null;

  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // Clearing the cache after the base reset makes the next getCollection call query the
      // servers again instead of returning stale rows.
      _inbndLstnrs = null;
    }
    catch (Exception e)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }
  }

  /**
   * Does nothing unless the context's domain runtime connection is a BulkMBeanServerConnection. In
   * that case it issues three prefetches, one per MBean type, each named with the given server as
   * Location.
   */
  @Override
  protected void _prefetch(WLSModelContext context, String serverName) throws Exception
  {
    MBeanServerConnection conn = context.getDomainRuntimeMBeanServerConnection();
    if (conn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);
      String attrName[] =
      {
        "InboundConnections"
      };

      String connObjName = "com.bea:Type=ConnectorComponentRuntimeMBean,Location=" + serverName;
      // Loads the InboundConnections attribute of the connector components in one request, ahead
      // of the per-MBean reads.
      bulkConn.prefetch(new ObjectName(connObjName), attrName);

      // fetch the inbound runtimes and their attributes
      String attrName2[] =
      {
         "MDBRuntimes",
       "MsgListenerType", "State"
      };

      String connInObjName = "com.bea:Type=ConnectorInboundRuntimeMBean,Location=" + serverName;
      // MDBRuntimes, MsgListenerType and State are the three attributes both populate paths read
      // from each inbound runtime.
      bulkConn.prefetch(new ObjectName(connInObjName), attrName2);

      // fetch the message driven ejb runtimes
      String attrName3[] =
      {
        "EJBName"
      };
      Map<String, String> colAttrMap3 = new HashMap<String, String>();
      colAttrMap3.put("MessageListenerEndpoint", "EJBName");
      // The map ties the MessageListenerEndpoint column to the EJBName attribute; the array
      // returned here, not the literal above, is what gets prefetched.
      attrName3 = getVisibleAttributesArray(attrName3, colAttrMap3);

      String mdbObjName = "com.bea:Type=MessageDrivenEJBRuntimeMBean,Location=" + serverName;
      bulkConn.prefetch(new ObjectName(mdbObjName), attrName3);
    }
  }

  /**
   * Failures while building are logged as warnings and not rethrown. If the failure happens after
   * the list is created, the partly filled list is returned and kept, so later calls do not retry
   * until initializeData runs again.
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    if (_inbndLstnrs == null)
    {
      try
      {
        _initializeInbndLstnrsData();
      }
      catch (Exception e)
      {
        LOG.warning("Exception occurred while initiating Inbound Listeners table.", e);
      }
    }
    return _inbndLstnrs;
  }

  /**
   * Must run before any populate path, because those paths read MBeans through the bulk
   * connections it installs and append to the list it creates.
   */
  public void _initializeInbndLstnrsData() throws Exception
  {
    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("_initializeInbndLstnrsData start.");
    }
    WLSModelContext context = getWLSModelContext();
    // Both connections are wrapped and put on the context, so every MBean read made through the
    // context during this build goes through the bulk wrappers.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    context.setDomainEditMBeanServerConnection(bulkEditConn);
    // Created once and reused on later builds; getAppLink receives it for every row.
    if (_emTargetManager == null)
    {
      _emTargetManager = new EMTargetManager();
    }

    // Get the handle for the application object
    Handle handle = this.getRegionContext().getJMXHandle();
    // A fresh list is needed before branching, because populateConnectorModuleData adds rows to it
    // directly and aggregateStats calls addAll on it.
    _inbndLstnrs = new ArrayList<ConsoleValueObject>();

    // The module check comes first, so a module target takes this path even if a scope flag is
    // also set.
    if (isWebAppModule())
    {
      // "Web Application Module" case. A wrapper for "Connector Module" case
      // Retrieve only compRunTimeMBeans of inbound connections for this Module(Application)
      populateConnectorModuleData(context, handle);
    }
    else if (isClusterScope())
    {
      populateClusterMonitorData(context);
    }
    else if (isServerScope())
    {
      populateServerMonitorData(context);
    }
    else
    {
      // Domain scope
      populateDomainMonitorData(context);
    }

    long end = System.currentTimeMillis();
    LOG.finest("Fetching the ConnectorMntrInboundListeners table took: " + (end - start));

    // _bulkConnProfiling starts false, and _prefetch passes the same flag to setDoProfiling, so a
    // report exists only when profiling was turned on.
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
    {
      // The cast holds because the context still holds the bulk connection stored at the start of
      // this method.
      String report = ((BulkMBeanServerConnection) context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }
  }

  /**
   * Performs the necessary processing for aggregating the inbound listener data collected from the work items
   * 
   * @param workItems
   *          workItems will contain the inbound listener data collected from the various servers
   */
  @Override
  protected void aggregateStats(List<WorkItem> workItems)
  {
    // The WorkItems may contain different inbound listeners from each server instance
    HashMap<String, MonitorInboundListenersTableBean> aggregated = new HashMap<String, MonitorInboundListenersTableBean>();
    Iterator<String> keys;
    String key;
    MonitorInboundListenersTableBean connectorServerSpecific;
    MonitorInboundListenersTableBean connectorAggregated;
    // Each result is cast to DeploymentsMonitorTableWork; a null result is skipped. A failure on
    // one item is logged and the loop continues with the next item.
    for (WorkItem workItem : workItems)
    {
      try
      {
        DeploymentsMonitorTableWork work = (DeploymentsMonitorTableWork) workItem.getResult();
        if (work != null)
        {
          HashMap<String, BaseMonitorTableBean> serverSpecific = work.getResults();
          keys = serverSpecific.keySet().iterator();
          while (keys.hasNext())
          {
            key = keys.next();
            connectorServerSpecific = (MonitorInboundListenersTableBean) serverSpecific.get(key);
            connectorAggregated = aggregated.get(key);
            // The first bean seen for a key becomes the aggregate row. Its server name is blanked
            // because the row stands for every server, not the one that reported it.
            if (connectorAggregated == null)
            {
              connectorServerSpecific.setServerName("");
              aggregated.put(key, connectorServerSpecific);
            }
            else
            {
              // TODO finish the aggregated code
              // The next step put in the aggregation code
              aggregated.put(key, connectorAggregated);
            }
          }
        }
      }
      catch (Exception e)
      {
        if (LOG.isLoggable(Level.SEVERE))
        {
          LOG.severe(e.getMessage(), e);
        }
      }
    }
    // Rows follow the HashMap's iteration order, not the order of the work items.
    _inbndLstnrs.addAll(new ArrayList<MonitorInboundListenersTableBean>(aggregated.values()));
  }

  /**
   * Walks every configured server of the domain and adds rows straight to _inbndLstnrs. It does
   * not build a keyed map, so no rows are merged across servers.
   */
  private void populateConnectorModuleData(WLSModelContext context, Handle handle) throws Exception
  {
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);
    ServerMBean[] serverMBeans = domainMBean.getServers();
    ServerRuntimeMBean serverRuntimeMBean = null;

    ConnectorComponentRuntimeMBean connectorComponentRuntimeMBean = null;
    int numInboundConnections = 0;

    ConnectorInboundRuntimeMBean inboundRuntimeMBean = null;
    ConnectorInboundRuntimeMBean[] inboundRuntimeMBeans = null;

    MessageDrivenEJBRuntimeMBean[] mdbRuntimeMBeans = null;
    MessageDrivenEJBRuntimeMBean mdbRuntimeMBean = null;

    for (ServerMBean serverMBean : serverMBeans)
    {
      // Reset on each pass so that a failed lookup cannot reuse the previous server's runtime.
      serverRuntimeMBean = null;
      try
      {
        // A server with no runtime MBean, for example one that is not running, raises
        // InstanceNotFoundException. The exception is logged and that server adds no rows.
        serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(context, serverMBean.getName());
      }
      catch (InstanceNotFoundException e)
      {
        if (LOG.isLoggable(Level.SEVERE))
        {
          LOG.severe(e.getMessage(), e);
        }
      }
      if (serverRuntimeMBean != null)
      {
        // A null result means this module's connector component is not on that server, and the
        // server is skipped.
        connectorComponentRuntimeMBean = ConnectorUtils.getConnectorComponentRuntimeMBean(context, (JMXHandle) handle, serverRuntimeMBean);
        // Reset so that a null inbound array gives zero rows rather than the previous server's
        // count.
        numInboundConnections = 0;

        if (connectorComponentRuntimeMBean == null)
        {
          continue;
        }
        else
        {
          inboundRuntimeMBeans = connectorComponentRuntimeMBean.getInboundConnections();
          if (inboundRuntimeMBeans != null)
          {
            numInboundConnections = inboundRuntimeMBeans.length;
          }
        }

        // One row per inbound connection that has no MDB runtimes, otherwise one row per MDB.
        // Example: a connection with 2 MDBs gives 2 rows that share the handle, type and state but
        // carry different endpoint EJB names.
        for (int k = 0; k < numInboundConnections; k++)
        {
          // -- set the monitor_inbound_core attributes
          inboundRuntimeMBean = inboundRuntimeMBeans[k];
          MonitorInboundListenersTableBean tableBean = new MonitorInboundListenersTableBean();

          // Retrieve the serviceID deatils for each MBean of Inbound connection and related MDBRuntimes
          // getMDBRuntimes() maps to MessageListenerEndpoint
          mdbRuntimeMBeans = inboundRuntimeMBean.getMDBRuntimes();
          if (mdbRuntimeMBeans == null || mdbRuntimeMBeans.length <= 0)
          {
            tableBean.setHandle(new JMXHandle(inboundRuntimeMBean));
            if (isVisibleColumn("MessageListenerType"))
            {
              tableBean.setMessageListenerType(inboundRuntimeMBean.getMsgListenerType());
            }
            if (isVisibleColumn("State"))
            {
              tableBean.setState(inboundRuntimeMBean.getState());
            }
            // The application link uses the name of the ApplicationRuntimeMBean that is the
            // connector component's parent.
            ConsoleUtils.getAppLink(context, _emTargetManager, tableBean, ((ApplicationRuntimeMBean) connectorComponentRuntimeMBean.getParent()).getApplicationName());
            _inbndLstnrs.add(tableBean);
          }
          else
          {
            for (int j = 0; j < mdbRuntimeMBeans.length; j++)
            {
              mdbRuntimeMBean = mdbRuntimeMBeans[j];
              // one row per message driven bean
              tableBean = new MonitorInboundListenersTableBean();
              tableBean.setHandle(new JMXHandle(inboundRuntimeMBean));
              if (isVisibleColumn("MessageListenerEndpoint"))
              {
                tableBean.setMessageListenerEndpoint(mdbRuntimeMBean.getEJBName());
              }
              if (isVisibleColumn("MessageListenerType"))
              {
                tableBean.setMessageListenerType(inboundRuntimeMBean.getMsgListenerType());
              }
              if (isVisibleColumn("State"))
              {
                tableBean.setState(inboundRuntimeMBean.getState());
              }
              ConsoleUtils.getAppLink(context, _emTargetManager, tableBean, ((ApplicationRuntimeMBean) connectorComponentRuntimeMBean.getParent())
                  .getApplicationName());
              _inbndLstnrs.add(tableBean);
            }
          }
        }
      }
    }
  }

  /**
   * Fills results with one bean per application name and listener-type pair. Applications that
   * DeploymentUtils reports as not visible add nothing.
   */
  @Override
  protected void populateAppRuntimeData(WLSModelContext context, ApplicationRuntimeMBean appRuntime, String serverName,
      HashMap<String, BaseMonitorTableBean> results) throws Exception
  {
    if (!DeploymentUtils.isVisible(context, appRuntime))
    {
      return;
    }
    String applicationName = null;
    ComponentRuntimeMBean[] componentRuntimes = appRuntime.getComponentRuntimes();

    for (ComponentRuntimeMBean componentRuntimeMBean : componentRuntimes)
    {
      ConnectorInboundRuntimeMBean[] inboundRuntimeMBeans = null;
      if (componentRuntimeMBean instanceof ConnectorComponentRuntimeMBean)
      {
        ConnectorComponentRuntimeMBean connectorComponentRuntimeMBean = (ConnectorComponentRuntimeMBean) componentRuntimeMBean;
        inboundRuntimeMBeans = connectorComponentRuntimeMBean.getInboundConnections();
      }

      // Components that are not connector components leave the array null and are skipped, as are
      // connector components with no inbound connections.
      if (inboundRuntimeMBeans == null)
      {
        continue;
      }
      for (ConnectorInboundRuntimeMBean inboundRuntimeMBean : inboundRuntimeMBeans)
      {
        // Read once and only when the first inbound connection is found, then reused for every key
        // in this application.
        if (applicationName == null)
        {
          applicationName = appRuntime.getApplicationName();
        }
        String listenerType = inboundRuntimeMBean.getMsgListenerType();
        // Example: application "app1" with listener type "T" gives key "app1T". Two inbound
        // connections of type T in app1 share one row, and the handle, name, server and state come
        // from the first of them.
        String key = applicationName + listenerType;
        MonitorInboundListenersTableBean tableBean = (MonitorInboundListenersTableBean) results.get(key);
        if (tableBean == null)
        {
          tableBean = new MonitorInboundListenersTableBean();
          tableBean.setHandle(new JMXHandle(inboundRuntimeMBean));
          tableBean.setName(listenerType);
          tableBean.setApplicationName(DeploymentUtils.getApplicationName(appRuntime));
          // Falls back to the application runtime's own name when no server name is given. The
          // parameter keeps that value for the rest of this call.
          if (serverName == null)
          {
            serverName = appRuntime.getName();
          }
          tableBean.setServerName(serverName);
          if (isVisibleColumn("MessageListenerType"))
          {
            tableBean.setMessageListenerType(listenerType);
          }
          if (isVisibleColumn("State"))
          {
            tableBean.setState(inboundRuntimeMBean.getState());
          }
        }

        // Retrieve the serviceID deatils for each MBean of Inbound connection and related MDBRuntimes
        // getMDBRuntimes() maps to MessageListenerEndpoint
        if (isVisibleColumn("MessageListenerEndpoint"))
        {
          // Runs for existing beans as well, so a later connection of the same type that has MDBs
          // overwrites the endpoint set by an earlier one.
          MessageDrivenEJBRuntimeMBean[] mdbRuntimeMBeans = inboundRuntimeMBean.getMDBRuntimes();
          if (mdbRuntimeMBeans != null && mdbRuntimeMBeans.length > 0)
          {
            // only the first MDB runtime is shown
            MessageDrivenEJBRuntimeMBean mdbRuntimeMBean = mdbRuntimeMBeans[0];
            // The endpoint shows the MDB's EJB name, as in the module view.
            tableBean.setMessageListenerEndpoint(mdbRuntimeMBean.getEJBName());
          }
        }
        // The application link is only built when the ApplicationName column is shown.
        if (isVisibleColumn("ApplicationName"))
        {
          ConsoleUtils.getAppLink(context, _emTargetManager, tableBean, appRuntime.getApplicationName());
        }
        // The put is needed for beans created above; for an existing bean it stores the same
        // object again.
        results.put(key, tableBean);
      }
    }
  }

  /**
   * True only when the target type equals J2EE_APPLICATION_DOMAIN_TGTTYPE, ignoring case. A null
   * target type gives false, and the caller then falls through to the scope checks.
   */
  public boolean isWebAppModule()
  {
    // Connector Module - Web Application Module
    String targetType = getTargetType();
    if (targetType != null
        && targetType.equalsIgnoreCase(DeploymentModelUtil.J2EE_APPLICATION_DOMAIN_TGTTYPE))
    {
      return true;
    }
    return false;
  }
}
