/*
 * Builds the rows of a connector connection pool monitoring table, one
 * MonitorConnectionPoolTableBean per pool. getCollection loads the rows lazily into _connPool,
 * which stays cached until initializeData clears it. _initializeConnPoolData installs bulk MBean
 * connections on the model context and then picks a load path by target type and scope. For a
 * domain-level application target, populateConnectorModuleData walks every configured server and
 * adds one row per pool per server. The other paths use inherited populate methods. The hooks
 * overridden here do three things: they prefetch pool attributes per server, build per-server rows
 * keyed by application and JNDI name, and sum those rows into one row per key.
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
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.MonitorConnectionPoolTableBean;
import oracle.sysman.as.wlsc.model.deployment.BaseMonitorRegionModelBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConnectorUtils;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.HealthUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.health.HealthState;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.ConnectorComponentRuntimeMBean;
import weblogic.management.runtime.ConnectorConnectionPoolRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * isClusterScope, isServerScope, isVisibleColumn, fetchProperties, getVisibleAttributesArray,
 * _serverList, _emTargetManager and the cluster, server and domain populate methods are inherited
 * from BaseMonitorRegionModelBean or its ancestors.
 */
public class ConnectorMntrConnPoolTblRegionModelBean extends
        BaseMonitorRegionModelBean
{
    private static final Logger LOG           = Logger.getLogger(
                                                      ConnectorMntrConnPoolTblRegionModelBean.class,
                                                      "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    public static final String  VIEW_KEY_TABLE_MODEL = "view_key_ConnectorMntrConnPoolTblModelBean_table_model";
    public static final String  BEAN_NAME     = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorMntrConnPoolTblRegionModelBean";
    /**
     * Passed to setDoProfiling in _prefetch. With FINEST logging it also enables the timing and
     * profile report at the end of _initializeConnPoolData. It starts false, and nothing here sets
     * it.
     */
    private boolean             _bulkConnProfiling = false;
    /**
     * Cached table rows; null means not loaded, so the next getCollection call rebuilds them. It
     * is reset by initializeData and by a failed load.
     */
    List<ConsoleValueObject>    _connPool      = null;
    
    
    /**
     * Clears the cached rows so the next getCollection reloads them. If super.initializeData
     * throws, _connPool keeps its old value and the exception is only logged at SEVERE, not passed
     * on.
     */
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            _connPool = null;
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
     * Queues bulk reads for one server: first the ConnectionPools attribute of its connector
     * component runtime, then the pool runtime attributes the table may show. It does nothing
     * unless the context's domain runtime connection is a BulkMBeanServerConnection, which
     * _initializeConnPoolData installs before any load path runs.
     */
    @Override
    protected void _prefetch(WLSModelContext context, String serverName)
            throws Exception
    {
        MBeanServerConnection conn = context
                .getDomainRuntimeMBeanServerConnection();
        
        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);
            
            // ConnectorComponentRuntime
            String[] attrName = new String[]
            {
                "ConnectionPools"
            };
            String connCmpObjName = "com.bea:Type=ConnectorComponentRuntime,Location="
                    + serverName;
            bulkConn.prefetch(new ObjectName(connCmpObjName), attrName);
            
            // ConnectorConnectionPoolRuntime
            String[] ccAttrName = new String[]
            {
                "JNDIName",
                "Connections",
                "ActiveConnectionsCurrentCount",
                "ActiveConnectionsHighCount",
                "FreeConnectionsCurrentCount",
                "FreeConnectionsHighCount",
                "RecycledTotal",
                "AverageActiveUsage",
                "ConnectionsCreatedTotalCount",
                "ConnectionsMatchedTotalCount",
                "ConnectionsDestroyedTotalCount",
                "ConnectionsRejectedTotalCount",
                "CloseCount",
                "FreePoolSizeLowWaterMark",
                "FreePoolSizeHighWaterMark",
                "PoolSizeHighWaterMark",
                "PoolSizeLowWaterMark",
                "LastShrinkTime",
                "ConnectionsDestroyedByErrorTotalCount",
                "ConnectionsDestroyedByShrinkingTotalCount",
                "NumWaitersCurrentCount",
                "NumUnavailableCurrentCount",
                "NumUnavailableHighCount",
                "State"
            };
            // Maps the two table column names whose MBean attribute names differ, ResourceLookup
            // to JNDIName and CurrentConnections to Connections, for getVisibleAttributesArray.
            // Its result replaces the full attribute list before the prefetch.
            Map<String, String> colAttrMap = new HashMap<String, String>();
            colAttrMap.put("ResourceLookup", "JNDIName");
            colAttrMap.put("CurrentConnections", "Connections");
            ccAttrName = getVisibleAttributesArray(ccAttrName, colAttrMap);
            
            String connPoolObjName = "com.bea:Type=ConnectorConnectionPoolRuntime,Location="
                    + serverName;
            bulkConn.prefetch(new ObjectName(connPoolObjName), ccAttrName);
        }
    }
    
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {
        // Loads lazily, only while _connPool is null. A failure is logged, the partly filled list
        // is discarded so the next call reloads, and the exception is passed to the caller.
        if (_connPool == null)
        {
            try
            {
            	_initializeConnPoolData();
            }
            catch (Exception e)
            {
            	LOG.finest(
                        "Exception occurred while initiating ConnectionPool table.",
                        e);
            	_connPool = null;
            	throw e;
            }
        }

        return _connPool;
    }
    
	/**
	 * Rebuilds _connPool from scratch. Each call wraps fresh bulk connections around the MAS and
	 * edit connections and sets them on the context before any populate call, so _prefetch finds a
	 * BulkMBeanServerConnection there. Exceptions propagate, and getCollection then discards the
	 * partial rows.
	 */
	public void _initializeConnPoolData() throws Exception
    {
        long start = System.currentTimeMillis();
        
        if (LOG.isLoggable(Level.FINEST))
        {
        	LOG.finest("_initializeConnPoolData start.");
        }
        
        WLSModelContext context = getWLSModelContext();
        
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(
                getMasConn());
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(
                getEditMBeanConnection());
        context.setDomainEditMBeanServerConnection(bulkEditConn);
        
        // Created once and kept across reloads; the application links built by
        // ConsoleUtils.getAppLink use it.
        if (_emTargetManager == null)
        {
            _emTargetManager = new EMTargetManager();
        }
        
        // Only the domain application path uses this handle, and it casts it to JMXHandle.
        Handle handle = getRegionContext().getJMXHandle();
        // Created before any populate call, because populateConnectorModuleData and aggregateStats
        // add rows to this list. If loading fails after this point, getCollection discards the
        // rows that were added.
        _connPool = new ArrayList<ConsoleValueObject>();
        
        // Checked before scope, so a domain-level application target takes
        // populateConnectorModuleData whatever the cluster or server scope. That path adds rows
        // straight to _connPool, one per pool per server.
        if (isDomainAppContext())
        {
        	populateConnectorModuleData(context, handle);            
        }
        else
        {
            if (isClusterScope())
            {
                populateClusterMonitorData(context);
            }
            else if (isServerScope())
            {
                populateServerMonitorData(context);
            }
            else
            // Conventional Monitoring Domain Topology Scope
            {
                populateDomainMonitorData(context);
            }            
        }
        
        // Get the profile report and log it    	
    	if (_bulkConnProfiling) 
    	{
    		if (LOG.isLoggable(Level.FINEST))
    		{
				long end = System.currentTimeMillis();
				LOG.finest("Fetching the ConnectorMntrConnectionPool table took: " + (end-start));
				String report = ((BulkMBeanServerConnection)context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
				LOG.finest(report);
    		}
    	}
    	
    }
    
    /**
     * Merges the per-server rows from finished work items into one row per result key and appends
     * them to _connPool, which must already exist. populateAppRuntimeData builds that key from the
     * application name plus the JNDI name. Current counts and totals are summed, high counts and
     * LastShrinkTime keep the largest value, and health states are combined with
     * HealthUtils.integrateHealthState. Example: ActiveConnectionsCurrentCount 3 and 5 on two
     * servers gives 8, while ActiveConnectionsHighCount 7 and 4 gives 7.
     */
    @Override
    protected void aggregateStats(List<WorkItem> workItems)
    {
    	HashMap<String, MonitorConnectionPoolTableBean> aggregated = new HashMap<String, MonitorConnectionPoolTableBean>();
        for (WorkItem workItem : workItems)
        {
            // A failure on one work item is logged at SEVERE and the rest of that item is skipped.
            // This includes a result that is not a DeploymentsMonitorTableWork. Values it already
            // merged into aggregated stay there.
            try
            {
                 DeploymentsMonitorTableWork work = (DeploymentsMonitorTableWork) workItem.getResult();
                // A work item with a null result contributes no rows.
                if (work != null)
                {
                    
                    HashMap<String, BaseMonitorTableBean> serverSpecific = work.getResults();
                    Iterator<String> keys = serverSpecific.keySet().iterator();
                    
                    while (keys.hasNext())
                    {
                        String key = keys.next();
                        MonitorConnectionPoolTableBean connectorServerSpecific = (MonitorConnectionPoolTableBean) serverSpecific.get(key);
                        MonitorConnectionPoolTableBean connectorAggregated = aggregated.get(key);
                        
                        // The first row seen for a key becomes the aggregate itself, so that
                        // server's bean inside the work result is changed in place. Its server
                        // name is blanked because the row now stands for all servers.
                        if (connectorAggregated == null)
                        {
                        	// Set server name to blank for aggregated data
                        	connectorServerSpecific.setServerName("");
                        	if (connectorServerSpecific.getHealthState() != null)
                            	connectorServerSpecific.setHealth(HealthUtils.mapHealthStateToString(connectorServerSpecific.getHealthState()));
                            aggregated.put(key, connectorServerSpecific);
                        }
                        else
                        {
                           // Fields not touched below, such as CurrentConnections, State and
                           // RuntimeTransactionSupport, keep the values from the first server's
                           // row.
                           connectorAggregated
                                   .setActiveConnectionsCurrentCount(connectorAggregated
                                           .getActiveConnectionsCurrentCount()
                                           + connectorServerSpecific
                                                   .getActiveConnectionsCurrentCount());
                            connectorAggregated
                                    .setFreeConnectionsCurrentCount(connectorAggregated
                                            .getFreeConnectionsCurrentCount()
                                            + connectorServerSpecific
                                                    .getFreeConnectionsCurrentCount());
                            connectorAggregated.setRecycledTotal(connectorAggregated
                                    .getRecycledTotal()
                                    + connectorServerSpecific.getRecycledTotal());
                            connectorAggregated
                                    .setConnectionsCreatedTotalCount(connectorAggregated.getConnectionsCreatedTotalCount()
                                            + connectorServerSpecific.getConnectionsCreatedTotalCount());
                            connectorAggregated
                                    .setConnectionsMatchedTotalCount(connectorAggregated.getConnectionsMatchedTotalCount()
                                            + connectorServerSpecific.getConnectionsMatchedTotalCount());
                            
                            connectorAggregated
                            .setConnectionsRejectedTotalCount(connectorAggregated.getConnectionsRejectedTotalCount()
                                    + connectorServerSpecific.getConnectionsRejectedTotalCount());
                            
                            connectorAggregated.setCloseCount(connectorAggregated.getCloseCount()
                                    + connectorServerSpecific.getCloseCount());
                            
                            connectorAggregated
                            .setConnectionsDestroyedByErrorTotalCount(connectorAggregated.getConnectionsDestroyedByErrorTotalCount()
                                    + connectorServerSpecific.getConnectionsDestroyedByErrorTotalCount());
                            
                            connectorAggregated
                            .setConnectionsDestroyedByShrinkingTotalCount(connectorAggregated.getConnectionsDestroyedByShrinkingTotalCount()
                                    + connectorServerSpecific.getConnectionsDestroyedByShrinkingTotalCount());
                            
                            connectorAggregated
                            .setNumWaitersCurrentCount(connectorAggregated.getNumWaitersCurrentCount()
                                    + connectorServerSpecific.getNumWaitersCurrentCount());
                                                        
                            // High-water values are not additive, so the aggregate keeps the
                            // largest per-server value; LastShrinkTime likewise keeps the largest.
                            if (connectorServerSpecific
                                    .getActiveConnectionsHighCount() > connectorAggregated
                                    .getActiveConnectionsHighCount())
                            {
                                connectorAggregated
                                        .setActiveConnectionsHighCount(connectorServerSpecific
                                                .getActiveConnectionsHighCount());
                            }
                            if (connectorServerSpecific
                                    .getFreeConnectionsHighCount() > connectorAggregated
                                    .getFreeConnectionsHighCount())
                            {
                                connectorAggregated
                                        .setFreeConnectionsHighCount(connectorServerSpecific
                                                .getFreeConnectionsHighCount());
                            }
                            if (connectorServerSpecific.getLastShrinkTime() > connectorAggregated
                                    .getLastShrinkTime())
                            {
                                connectorAggregated
                                        .setLastShrinkTime(connectorServerSpecific
                                                .getLastShrinkTime());
                            }
                            
                            // The health string is recomputed after each merge so it matches the
                            // integrated state. If the integrated state is null, the previous
                            // string stays.
                            connectorAggregated.setHealthState(HealthUtils.integrateHealthState(connectorAggregated.getHealthState(), connectorServerSpecific.getHealthState()));
                            if (connectorAggregated.getHealthState() != null)
                            	connectorAggregated.setHealth(HealthUtils.mapHealthStateToString(connectorAggregated.getHealthState()));
                            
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
        // Rows are appended in HashMap iteration order, which is unspecified, so the aggregated
        // rows have no defined order.
        _connPool.addAll(new ArrayList(aggregated.values()));
    }
    
    /**
     * Adds to results one row per connector connection pool of a visible application on one
     * server, keyed by application name plus JNDI name. Any failure while reading a pool's
     * attributes is wrapped in ManagementException and stops the remaining pools of this
     * application.
     */
    @Override
    protected void populateAppRuntimeData(WLSModelContext context, ApplicationRuntimeMBean appRuntime, String serverName, HashMap<String, BaseMonitorTableBean> results)
            throws Exception
    {
        if (!DeploymentUtils.isVisible(context, appRuntime))
        {
            return;
        }
        String applicationName = null;
        String applicationDisplayName = null;
        for (ComponentRuntimeMBean componentRuntimeMBean : appRuntime
                .getComponentRuntimes())
        {
            ConnectorConnectionPoolRuntimeMBean[] poolRuntimeMBeans = null;
            if (componentRuntimeMBean instanceof ConnectorComponentRuntimeMBean)
            {
                ConnectorComponentRuntimeMBean connectorComponentRuntimeMBean = (ConnectorComponentRuntimeMBean) componentRuntimeMBean;
                poolRuntimeMBeans = connectorComponentRuntimeMBean
                        .getConnectionPools();
            }
            if (poolRuntimeMBeans != null)
            {
                for (ConnectorConnectionPoolRuntimeMBean poolRuntimeMBean : poolRuntimeMBeans)
                {
                	// Application names are looked up only once a pool is found, so applications
                	// without connector pools cost no extra calls.
                	if (applicationName == null)
            		{
                		applicationName = appRuntime.getApplicationName();
                		applicationDisplayName = DeploymentUtils.getApplicationName(appRuntime);
            		}
                	
                	String jndiName = poolRuntimeMBean.getJNDIName();
                	// Example: application "app1" and JNDI name "eis/pool" give key
                	// "app1eis/pool". Because the bean read from results is replaced by a new one
                	// below, a later pool with the same key overwrites the earlier row.
                	String key = applicationName + jndiName;
                	MonitorConnectionPoolTableBean tableBean = 
                        (MonitorConnectionPoolTableBean) results.get(key);
                	
                	tableBean = new MonitorConnectionPoolTableBean();
                	tableBean.setHandle(new JMXHandle(poolRuntimeMBean));
                    tableBean.setName(jndiName);
                    tableBean.setApplicationName(applicationDisplayName);
                    tableBean.setServerName(serverName);
                    
                    try
                    {
                        if (super.isVisibleColumn("ResourceLookup")) 
                        {                        
                            tableBean.setResourceLookup(jndiName);
                        }
                        
                        // Unlike populateConnectorModuleData, this path reads CurrentConnections
                        // whatever the column visibility, as the length of the pool's Connections
                        // array.
                        tableBean.setCurrentConnections(poolRuntimeMBean.getConnections().length);
                        
                        // On this path RuntimeTransactionSupport keeps the value as fetched.
                        // translateRuntimeTransactionSupport is applied only in
                        // populateConnectorModuleData.
                        MBeanUtils.fetchProperties(context, tableBean, poolRuntimeMBean,
                                new String[]
                                {
                                	"ActiveConnectionsCurrentCount",
                                    "ActiveConnectionsHighCount",
                                    "FreeConnectionsCurrentCount",
                                    "FreeConnectionsHighCount",
                                    "RecycledTotal",
                                    "ConnectionsCreatedTotalCount",
                                    "ConnectionsMatchedTotalCount",
                                    "ConnectionsRejectedTotalCount",
                                    "CloseCount",
                                    "LastShrinkTime",
                                    "ConnectionsDestroyedByErrorTotalCount",
                                    "ConnectionsDestroyedByShrinkingTotalCount",
                                    "NumWaitersCurrentCount",
                                    "State",
                                    "RuntimeTransactionSupport",
                                    "HealthState"
                                });
                    }
                    catch (Exception e)
                    {
                        throw new ManagementException(e);
                    }
                    
                    // The link is built only when the ApplicationName column is shown. It uses the
                    // raw application name, while the row itself shows the display name.
                    if (isVisibleColumn("ApplicationName"))
                    {
                        ConsoleUtils.getAppLink(context, _emTargetManager, tableBean, appRuntime.getApplicationName());
                     }
                    results.put(key, tableBean);
                }
            }
        }
    }
    
    /**
     * Loads rows for a domain-level application target. It visits every server in the domain
     * configuration, finds connector pools through the region handle, and adds each pool as a row
     * tagged with its server name. Rows go straight to _connPool without aggregation, so a pool
     * running on three servers yields three rows.
     */
    private void populateConnectorModuleData(WLSModelContext context, Handle handle) throws Exception
    {
    	DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);
        ServerMBean[] serverMBeans = domainMBean.getServers();
        ServerRuntimeMBean serverRuntimeMBean = null;
        ConnectorComponentRuntimeMBean connectorComponentRuntimeMBean = null;
        String serverName = null;
        
        for (ServerMBean serverMBean : serverMBeans)
        {
        	serverRuntimeMBean = null;
            try
            {
            	serverName = serverMBean.getName();
            	// Each configured server name is recorded in _serverList before its runtime is
            	// looked up, so servers whose runtime is not found are listed too.
            	_serverList.add(serverName);
                serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(context,	serverMBean.getName());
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
            	// handle must be a JMXHandle; any other Handle type fails this cast.
            	connectorComponentRuntimeMBean = ConnectorUtils.getConnectorComponentRuntimeMBean(context, (JMXHandle)handle, serverRuntimeMBean);

            	ConnectorConnectionPoolRuntimeMBean[] connectionPoolRuntimeMBeans = null;
            	int numPools = 0;
            	
            	// With no connector component on this server, numPools stays 0 and the server adds
            	// no rows.
            	if (connectorComponentRuntimeMBean != null)
            	{
            		connectionPoolRuntimeMBeans = connectorComponentRuntimeMBean
            				.getConnectionPools();
            		numPools = connectionPoolRuntimeMBeans.length;
            	}
            	    	     
            	for (int idx = 0; idx < numPools; idx++)
            	{
            		final ConnectorConnectionPoolRuntimeMBean poolRuntimeMBean = connectionPoolRuntimeMBeans[idx];
            		MonitorConnectionPoolTableBean tableBean = new MonitorConnectionPoolTableBean();
            	
            		try {
            			tableBean.setHandle(new JMXHandle(poolRuntimeMBean));
            			if (super.isVisibleColumn("ResourceLookup")) 
            			{                        
            				tableBean.setResourceLookup(poolRuntimeMBean.getJNDIName());
            			}

            			if (super.isVisibleColumn("CurrentConnections")) 
            			{
            				tableBean.setCurrentConnections(poolRuntimeMBean
            						.getConnections().length);
            			}

            			if (isVisibleColumn("ApplicationName"))
            			{
            				// The component's parent must be an ApplicationRuntimeMBean; its
            				// application name keys the link.
            				ConsoleUtils.getAppLink(context, _emTargetManager, tableBean, ((ApplicationRuntimeMBean)connectorComponentRuntimeMBean.getParent()).getApplicationName());
            			}

            			// Runs before the translation below, which reads whatever
            			// RuntimeTransactionSupport value the bean holds after this call.
            			fetchProperties(tableBean, poolRuntimeMBean);

            			if (super.isVisibleColumn("RuntimeTransactionSupport")) 
            			{
            				tableBean.setRuntimeTransactionSupport(translateRuntimeTransactionSupport(tableBean.getRuntimeTransactionSupport()));
            			}
            			
            			// Health is read directly from the pool MBean; a null state leaves the
            			// health string unset.
            			HealthState healthState = poolRuntimeMBean.getHealthState();

            			if (healthState != null)
            			{
            				tableBean.setHealth(HealthUtils
            						.mapHealthStateToString(healthState));
            			}
            			
            			tableBean.setServerName(serverName);

            		} catch (Exception e) {
            			// One failing pool aborts the whole load; getCollection then logs the
            			// exception and passes it to its caller.
            			throw new EMSystemException(MessageType.ERROR,
            					new LocalizedMessage(e.getMessage()),
            					new LocalizedMessage(e.getMessage()), e);
            		}
            		_connPool.add(tableBean);
            	}
            }
        }

    }
    /**
     * True only when the target type equals DeploymentModelUtil.J2EE_APPLICATION_DOMAIN_TGTTYPE
     * ignoring case; a null target type gives false.
     */
    public boolean isDomainAppContext()
    {
        String targetType = getTargetType();
        if((targetType != null) && targetType
                .equalsIgnoreCase(DeploymentModelUtil.J2EE_APPLICATION_DOMAIN_TGTTYPE))
        {
            return true;
        }
         return false;
    }
    
    /**
     * Maps the three known transaction support values to localized labels looked up in the
     * oracle.sysman.as.wlsc.model.rsc.j2ee message source. Any other value, including null, is
     * returned unchanged. Example: "XATransaction" returns its label, while "Custom" returns
     * "Custom".
     */
    private String translateRuntimeTransactionSupport(String val)
    {
        if ("NoTransaction".equals(val))
        {
            return MessageUtils
                    .getLocalizedMessage(
                    		"oracle.sysman.as.wlsc.model.rsc.j2ee",
                            "connector.connectormonitorconnectionpool.table.label.runtimeTransactionSupport.NoTransaction");
        }
        else if ("LocalTransaction".equals(val))
        {
            return MessageUtils
                    .getLocalizedMessage(
                    		"oracle.sysman.as.wlsc.model.rsc.j2ee",
                            "connector.connectormonitorconnectionpool.table.label.runtimeTransactionSupport.LocalTransaction");
        }
        else if ("XATransaction".equals(val))
        {
            return MessageUtils
                    .getLocalizedMessage(
                    		"oracle.sysman.as.wlsc.model.rsc.j2ee",
                            "connector.connectormonitorconnectionpool.table.label.runtimeTransactionSupport.XATransaction");
        }
        return val;
    }
}
