/*
 * Builds and caches the rows of a table of JMS pooled connections for the servers that host a JMS
 * server. On the first getCollection call after initializeData, it installs a bulk connection in
 * the model context. It then prefetches pooled-connection attributes, using the first server's JMS
 * runtime as the pattern. Next it walks every server runtime's JMS runtime and turns each pooled
 * connection into a row bean. Rows are gathered in a map sorted by name, so the returned list is
 * ordered by connection name.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerMonitorPooledConnectionsBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.JMSPooledConnectionRuntimeMBean;
import weblogic.management.runtime.JMSRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class JMSServerMonitorPooledConnectionsTableModelBean extends BaseTableModelBean
{
    private static final Logger LOG = Logger.getLogger(JMSServerMonitorPooledConnectionsTableModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSServerMonitorPooledConnectionsTableModelBean_table_model";
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerMonitorPooledConnectionsTableModelBean";

    /**
     * Cached rows; null until built, and reset by initializeData so that the next getCollection
     * rebuilds them.
     */
    private List<ConsoleValueObject> _pooledConnList = null;
    private boolean _bulkConnProfiling = false;

    /** {@inheritDoc} */
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {
        // A failure is logged as a warning and not thrown; a build that throws before the final
        // list is assigned leaves null, which is returned and retried on the next call.
        if (_pooledConnList == null)
        {
            try
            {
                _initializeJMSPoledConnectionData();
            }
            catch (Exception e)
            {
                LOG.warning("Exception occurred while initiating JMS Server Pooled Connection table.", e);
            }
        }
        return _pooledConnList;
    }

    @PostConstruct
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            _pooledConnList = null;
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
     * Rows are collected per server and keyed by connection name in a TreeMap, so the list comes
     * out sorted, and a name seen on a later server replaces the earlier row. A failure on one
     * pooled connection is logged and that row is skipped while the others continue. A failure
     * while listing servers or runtimes ends the whole build.
     */
    private void _initializeJMSPoledConnectionData() throws Exception
    {
        long start = System.currentTimeMillis();
        
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("_initializeJMSPoledConnectionData start...");
        }
        
        BulkMBeanServerConnection bulkRuntimeConn =
                new BulkMBeanServerConnection(getMasConn());

        WLSModelContext cxt = getWLSModelContext();
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        Map<String,JMSServerMonitorPooledConnectionsBean> pConnMap =
                new TreeMap<String,JMSServerMonitorPooledConnectionsBean>();

        List<ServerRuntimeMBean> serverRuntimes = MBeanUtils.getServerRuntimesForJMSServer(cxt, 
               (JMXHandle)this.getJMXHandle());
        if ((serverRuntimes != null) && (serverRuntimes.size() > 0))
        {
            // Only the first server's JMS runtime is used to build the prefetch pattern, and no
            // prefetch happens if that server has none.
            JMSRuntimeMBean firstJmsRuntime = serverRuntimes.get(0).getJMSRuntime();

            if (firstJmsRuntime != null)
            {
                _prefetch(firstJmsRuntime);
            }

            for (ServerRuntimeMBean serverRuntime : serverRuntimes)
            {
                JMSRuntimeMBean jmsRuntime = serverRuntime.getJMSRuntime();

                // Servers without a JMS runtime contribute no rows.
                if (jmsRuntime != null)
                {
                    if (LOG.isLoggable(Level.FINEST))
                    {
                        LOG.finest("After getting JMSRuntimeMBean; Before bulk prefetch: " +
                                (System.currentTimeMillis() - start));
                    }

                    if (LOG.isLoggable(Level.FINEST))
                    {
                        LOG.finest("After Bulk prefetch: " + (System.currentTimeMillis() - start));
                    }

                    JMSPooledConnectionRuntimeMBean[] pooledConnections =
                            jmsRuntime.getJMSPooledConnections();

                    for (JMSPooledConnectionRuntimeMBean pooledConnection : pooledConnections)
                    {
                        try
                        {
                            JMSServerMonitorPooledConnectionsBean tableBean =
                                    new JMSServerMonitorPooledConnectionsBean();

                            tableBean.setName(pooledConnection.getName());
                            // Each row gets a handle on its own pooled-connection MBean, unlike
                            // the paging table; fetchProperties then fills the row from that
                            // MBean.
                            tableBean.setHandle(new JMXHandle(pooledConnection));
                            this.fetchProperties(tableBean, pooledConnection);
                            
                            pConnMap.put(tableBean.getName(), tableBean);
                        }
                        catch (Exception e)
                        {
                            if (LOG.isLoggable(Level.SEVERE))
                            {
                                LOG.severe(e.getMessage(), e);
                            }
                        }
                    }
                }
            }
        }

        // Sized to the collected rows; an empty map gives an empty list, not null.
        _pooledConnList = new ArrayList<ConsoleValueObject>(pConnMap.size());
        _pooledConnList.addAll(pConnMap.values());

        long end = System.currentTimeMillis();

        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("Fetching the JMS Server Pooled Connection table took: " + (end - start));
        }

        if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
        {
            LOG.finest(((BulkMBeanServerConnection)cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport());
        }
    }

    /**
     * Prefetches the pooled-connection attributes in one bulk request, and only when the context
     * holds a BulkMBeanServerConnection. The pattern is derived from the JMS runtime's key
     * properties, keeping its domain: Type becomes JMSPooledConnectionRuntime and Name becomes *.
     * Hashtable.put returns the replaced values, which are then added as one more key whose value
     * is the old Name followed by *. For keys Type=JMSRuntime and Name=ms1.jms, the added property
     * is JMSRuntime=ms1.jms*.
     */
    private void _prefetch(JMSRuntimeMBean jmsRuntime) throws Exception
    {
        MBeanServerConnection conn =
                this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);

            WebLogicObjectName objName = jmsRuntime.getObjectName();
            Hashtable<String,String> objTable = objName.getKeyPropertyList();
            //Add the * to get all JMSPooledConnections
            String key = objTable.put("Type", "JMSPooledConnectionRuntime");
            String value = objTable.put("Name", "*");
            objTable.put(key, value + "*");

            String[] attrs = {
                "Name",
                "NumLeaked",
                "NumFailuresToRefresh",
                "CreationDelayTime",
                "NumWaiters",
                "HighestNumWaiters",
                "HighestWaitSeconds",
                "NumReserved",
                "HighestNumReserved",
                "NumAvailable",
                "HighestNumAvailable",
                "NumUnavailable",
                "HighestNumUnavailable",
                "TotalNumAllocated",
                "TotalNumDestroyed",
                "MaxCapacity",
                "CurrCapacity",
                "AverageReserved",
                "NumConnectionObjects"
            };
            // The attribute list is passed through getVisibleAttributesArray before the request.
            attrs = getVisibleAttributesArray(attrs);

            bulkConn.prefetch(new ObjectName(objName.getDomain(), objTable), attrs);
        }
    }

    /**
     * Fixed scoping type: this table is scoped to a JMS server.
     */
    public String getScopingObjectType() 
    {  
        return "JMSServer";  
    }  
}
