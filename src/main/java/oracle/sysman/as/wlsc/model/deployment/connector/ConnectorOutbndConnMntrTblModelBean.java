/*
 * Builds the rows of a monitoring table that lists each connection of one connector outbound
 * connection pool, with one MonitorConnectionTableBean per ConnectorConnectionRuntimeMBean.
 * getCollection builds the list on first use and caches it in _outBndConn, and initializeData
 * clears the cache so the next call rebuilds it. A build puts a BulkMBeanServerConnection into the
 * model context and bulk-prefetches the pool and connection attributes. It then walks the
 * connections of the pool named by the bean's JMX handle, copying only the attributes of visible
 * columns.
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
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.MonitorConnectionTableBean;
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
import weblogic.management.runtime.ConnectorConnectionRuntimeMBean;

public class ConnectorOutbndConnMntrTblModelBean extends BaseTableModelBean
{
    private static final Logger LOG = Logger.getLogger(ConnectorOutbndConnMntrTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_ConnectorOutbndConnMntrTblModelBean_table_model";
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorOutbndConnMntrTblModelBean";
    /**
     * Passed to the bulk connection by _prefetch; when true, _initializeOutBndConn also logs the
     * bulk connection's profile report at FINEST.
     */
    private boolean _bulkConnProfiling = false;
    /**
     * Cached rows; null means not yet built, and getCollection builds them only in that state.
     */
    List<ConsoleValueObject> _outBndConn = null;

    @Override
    @PostConstruct
    public void initializeData()
    {
        try { 
            
            super.initializeData();            
            // Dropping the cache here makes the next getCollection call query the runtime MBeans
            // again.
            _outBndConn = null;
        }
        catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE))
                LOG.severe(e.getMessage(), e);
        }
    }
    
    /**
     * Prefetches only when the context's domain runtime connection is a BulkMBeanServerConnection,
     * which _initializeOutBndConn installs just before calling this; on any other connection
     * nothing is prefetched.
     */
    private void _prefetch() throws Exception {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();

        if(conn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);
            String[] attrName = {"Connections"};
            // The wildcard pattern matches every connector pool runtime MBean, and fetching
            // Connections up front serves the getConnections call in the row loop.
            bulkConn.prefetch(new ObjectName("com.bea:Type=ConnectorConnectionPoolRuntimeMBean,*"), attrName);

            //Attribute to fetch from ConnectorConnectionPoolRuntimeMBean.getConnections()
            String[] ccAttrName = {"UserName", "LastUsage", "ActiveHandlesCurrentCount", "ActiveHandlesHighCount",
                                   "HandlesCreatedTotalCount", "CreateDurationTime", "ReserveDurationTime", "ReserveTime",
                                   "Shared", "InTransaction", "TransactionId"};

            // Keys are column ids tested with isVisibleColumn below and values are the attributes
            // behind them, only for columns whose id differs from the attribute name, e.g. column
            // TxId reads TransactionId; Shared matches its attribute and has no entry.
            Map<String, String> colAttrMap = new HashMap<String, String>();
            colAttrMap.put("ActiveCurrentHandles", "ActiveHandlesCurrentCount");
            colAttrMap.put("ActiveHighHandles", "ActiveHandlesHighCount");
            colAttrMap.put("HandlesCreated", "HandlesCreatedTotalCount");
            colAttrMap.put("ReservedSince", "ReserveTime");
            colAttrMap.put("TxActive", "InTransaction");
            colAttrMap.put("TxId", "TransactionId");
            
            // The connection attribute list is reduced through getVisibleAttributesArray with this
            // map, so map entries must stay in step with the isVisibleColumn checks in
            // _initializeOutBndConn.
            ccAttrName = getVisibleAttributesArray(ccAttrName, colAttrMap);
            bulkConn.prefetch(new ObjectName("com.bea:Type=ConnectorConnectionRuntimeMBean,*"), ccAttrName);
        }
    }    
    
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {              
        // On failure the exception is only logged, so callers get whatever _outBndConn holds: null
        // if the failure came before the list was created, otherwise the rows added so far.
        if (_outBndConn == null) {                                                    	
        	try {
                _initializeOutBndConn();
            }
        	catch (Exception e) {
                LOG.warning("Exception occurred while initiating Outbound Connections table.", e);
            } 
        }                          
        
        return _outBndConn;
    }
    
    public void _initializeOutBndConn() throws Exception
    {
        long start = System.currentTimeMillis();

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("_initializeOutBndConn start.");
        }

        // The bulk wrapper must be in the context before _prefetch, which reads the connection
        // back from the context and skips prefetching unless it is a BulkMBeanServerConnection.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        WLSModelContext ctx = getWLSModelContext();
        ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        _prefetch();

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis()-start));
        }                
        
        Handle handle = getJMXHandle();
        // The field is assigned before any row is read, so once this runs getCollection will not
        // rebuild even if a later step throws.
        _outBndConn = new ArrayList<ConsoleValueObject>();
        WLSModelContext context = getWLSModelContext();
        ConnectorConnectionRuntimeMBean connectionRuntimeMBean;
        ConnectorConnectionPoolRuntimeMBean poolRuntimeMBean = null;
        
        try {
        	// A lookup failure is rethrown as EMSystemException, with the cause's message used for
        	// both localized texts.
        	poolRuntimeMBean = (ConnectorConnectionPoolRuntimeMBean) MBeanUtils.getRuntimeMBean(context, (JMXHandle)handle);
        } catch (Exception e) {
        	throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
        }                 
         
        // A null pool leaves an empty list, and a pool with no connections yields zero rows.
        if (poolRuntimeMBean != null) {
			ConnectorConnectionRuntimeMBean[] connectionRuntimeMBeans = poolRuntimeMBean.getConnections();
			int numConnections = connectionRuntimeMBeans.length;
			for (int idx = 0; idx < numConnections; idx++) {
				connectionRuntimeMBean = connectionRuntimeMBeans[idx];
				MonitorConnectionTableBean tableBean = new MonitorConnectionTableBean();
				tableBean.setHandle(new JMXHandle(connectionRuntimeMBean));
				// User name is always filled, while the other columns are read only when visible,
				// which limits the per-row attribute reads to what the table shows.
				tableBean.setUserName(connectionRuntimeMBean.getUserName());
                                if(isVisibleColumn("LastUsage")) {
                                    tableBean.setLastUsage(connectionRuntimeMBean.getLastUsageString());
                                }
                                if(isVisibleColumn("ActiveCurrentHandles")) {
                                    tableBean.setActiveCurrentHandles(connectionRuntimeMBean.getActiveHandlesCurrentCount());
                                }
                                if(isVisibleColumn("ActiveHighHandles")) {
                                    tableBean.setActiveHighHandles(connectionRuntimeMBean.getActiveHandlesHighCount());
                                }
                                if(isVisibleColumn("HandlesCreated")) {
                                    tableBean.setHandlesCreated(connectionRuntimeMBean.getHandlesCreatedTotalCount());
                                }
                                if(isVisibleColumn("CreateDurationTime")) {
                                    tableBean.setCreateDurationTime(connectionRuntimeMBean.getCreationDurationTime());
                                }
                                if(isVisibleColumn("ReserveDurationTime")) {
                                    tableBean.setReserveDurationTime(connectionRuntimeMBean.getReserveDurationTime());
                                }
                                if(isVisibleColumn("ReservedSince")) {
                                    tableBean.setReservedSince(MBeanUtils.getDate(connectionRuntimeMBean.getReserveTime()));
                                }
                                if(isVisibleColumn("Shared")) {
                                    tableBean.setShared(connectionRuntimeMBean.isShared());
                                }
                                if(isVisibleColumn("TxActive")) {
                                    tableBean.setTxActive(connectionRuntimeMBean.isInTransaction());
                                }
                                if(isVisibleColumn("TxId")) {
                                    tableBean.setTxId(connectionRuntimeMBean.getTransactionId());
                                }
				_outBndConn.add(tableBean);
			}
		}
		long end = System.currentTimeMillis();
		LOG.finest("Fetching the Outbound Connections Mntr table took: "
				+ (end - start));
                
                //log profiler report
                if (_bulkConnProfiling) {         
                    if(LOG.isLoggable(Level.FINEST)) {      
                        // The cast relies on the context still holding the bulk connection
                        // installed at the start of this method.
                        String report = ((BulkMBeanServerConnection)ctx.getDomainRuntimeMBeanServerConnection()).getProfileReport();
                        LOG.finest(report);
                    }
                }
    }
}
