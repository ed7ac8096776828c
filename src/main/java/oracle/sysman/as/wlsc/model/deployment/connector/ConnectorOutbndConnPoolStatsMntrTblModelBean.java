/*
 * Builds a one-row monitoring table of statistics for a single connector outbound connection pool,
 * chosen by the bean's JMX handle. getCollection builds the row on first use and caches it in
 * _outbndConnPoolStats, and initializeData clears the cache so the next call rebuilds it. A build
 * installs a BulkMBeanServerConnection in the model context and bulk-prefetches the pool
 * attributes of visible columns. It then fills a MonitorConnectionPoolTableBean with the resource
 * lookup name, the connection count and, through fetchProperties, the remaining columns.
 */
package oracle.sysman.as.wlsc.model.deployment.connector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.MonitorConnectionPoolTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.ConnectorConnectionPoolRuntimeMBean;

public class ConnectorOutbndConnPoolStatsMntrTblModelBean extends BaseTableModelBean
{
    private static final Logger LOG = Logger.getLogger(ConnectorOutbndConnPoolStatsMntrTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_ConnectorOutbndConnPoolStatsMntrTblModelBean_table_model";
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorOutbndConnPoolStatsMntrTblModelBean";
    private boolean _bulkConnProfiling = false;
    /**
     * Null until a build completes, and getCollection rebuilds only while it is null.
     */
    List<ConsoleValueObject> _outbndConnPoolStats = null;
    
    @Override
    @PostConstruct
    public void initializeData()
    {
        try { 
            
            super.initializeData();            
            _outbndConnPoolStats = null;
        }
        catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE))
                LOG.severe(e.getMessage(), e);
        }
    }
    
    /**
     * Prefetches only when the context connection is a BulkMBeanServerConnection, as installed by
     * _initializeOutbndConnPoolStats right before the call.
     */
    private void _prefetch() throws Exception {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();

        if(conn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);  

            String[] attrName = {"JNDIName","Connections",
                                 "ActiveConnectionsCurrentCount","ActiveConnectionsHighCount",
                                 "FreeConnectionsCurrentCount","FreeConnectionsHighCount",
                                 "RecycledTotal", "AverageActiveUsage", "ConnectionsCreatedTotalCount", "ConnectionsMatchedTotalCount",
                                 "ConnectionsDestroyedTotalCount", "ConnectionsRejectedTotalCount","CloseCount",
                                    "FreePoolSizeLowWaterMark","FreePoolSizeHighWaterMark",
				    "PoolSizeHighWaterMark","PoolSizeLowWaterMark","LastShrinkTime",
				    "ConnectionsDestroyedByErrorTotalCount","ConnectionsDestroyedByShrinkingTotalCount",
				    "NumWaitersCurrentCount","NumUnavailableCurrentCount","NumUnavailableHighCount",
				    "State"};
            
            // Maps the two columns whose ids differ from their attributes: ResourceLookup reads
            // JNDIName, and CurrentConnections is derived from the Connections array; the other
            // attributes in attrName have no entry here.
            Map<String, String> colAttrMap = new HashMap<String, String>();
            colAttrMap.put("ResourceLookup", "JNDIName");
            colAttrMap.put("CurrentConnections", "Connections");
            
            attrName = getVisibleAttributesArray(attrName, colAttrMap);            
            // The wildcard property pattern matches every connector pool runtime MBean in the
            // domain, not just the one this table shows.
            bulkConn.prefetch(new ObjectName("com.bea:Type=ConnectorConnectionPoolRuntimeMBean,*"), attrName);            
        }
    }    
    
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {        
        // A failed build is logged and leaves the field null, so this returns null and the next
        // call tries again.
        if (_outbndConnPoolStats == null) {            
        	try {
                _initializeOutbndConnPoolStats();
            }
        	catch (Exception e) {
                LOG.warning("Exception occurred while initiating OutBoundConnection Pool Stats table.", e);
            }
        }
        
        return _outbndConnPoolStats;
    }
    
    public void _initializeOutbndConnPoolStats() throws Exception
    {
        long start = System.currentTimeMillis();

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("_initializeOutbndConnPoolStats start.");
        }                
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        WLSModelContext ctx = getWLSModelContext();
        // Must precede _prefetch, which reads this connection back from the context.
        ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        
        _prefetch();

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis()-start));
        }
        
        
        Handle handle = getJMXHandle();
        // Sized for the single row this table holds.
        List<ConsoleValueObject> stats = new ArrayList<ConsoleValueObject>(1);
        WLSModelContext context = getWLSModelContext();
        ConnectorConnectionPoolRuntimeMBean poolRuntimeMBean = null;        
        try {
        	// Lookup failures are rethrown as EMSystemException carrying the cause's message.
        	poolRuntimeMBean = (ConnectorConnectionPoolRuntimeMBean) MBeanUtils.getRuntimeMBean(context, (JMXHandle)handle);
       	} catch (Exception e) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
       	}                 
       	 
     	MonitorConnectionPoolTableBean tableBean = new MonitorConnectionPoolTableBean();
        // Any exception while filling the row, including one from fetchProperties, is rethrown as
        // EMSystemException, and the cache stays unset.
        try {
        	tableBean.setHandle(new JMXHandle(poolRuntimeMBean)); 
                if(isVisibleColumn("ResourceLookup")){
                    tableBean.setResourceLookup(poolRuntimeMBean.getJNDIName());
                }
                if(isVisibleColumn("CurrentConnections")){
                    // The column shows the size of the Connections array, e.g. a pool with 3
                    // connections gives 3, which is why Connections is prefetched under this
                    // column.
                    tableBean.setCurrentConnections(poolRuntimeMBean.getConnections().length);
                }
			/*
			 * fetch the remaining column properties of the pool.
			 */
		        fetchProperties(tableBean, poolRuntimeMBean);
	    } catch (Exception e) {
	        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);        
        }
        
        stats.add(tableBean);
        // Assigned only after the row is complete, so a failure never caches a partial result.
        _outbndConnPoolStats = stats;
        long end = System.currentTimeMillis();
		LOG.finest("Fetching the Connector OutboundConnection Pool Statistics Mntr table took: " + (end-start));
                
                //log profiler report
                if (_bulkConnProfiling) {         
                    if(LOG.isLoggable(Level.FINEST)) {
                        // The cast assumes the context still holds the bulk connection installed
                        // at the start of this method.
                        String report = ((BulkMBeanServerConnection)ctx.getDomainRuntimeMBeanServerConnection()).getProfileReport();
                        LOG.finest(report);    
                    }              
                }
    }
}
