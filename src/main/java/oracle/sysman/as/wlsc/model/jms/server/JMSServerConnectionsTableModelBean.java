/*
 * Builds the sorted, cached table of JMS connections for a JMS server, collected across every
 * server runtime that MBeanUtils returns for the current handle. Only the domain runtime
 * connection is wrapped for bulk reads and stored in the shared WLSModelContext. _prefetch runs
 * once, on the first server's JMS runtime, before the connections of every server are read into
 * JMSServerConnectionsBean rows keyed by name. The same context is handed to
 * JMSServerControlTaskHandler to destroy selected connections.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerConnectionsBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.server.utils.JMSServerControlTaskHandler;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.JMSConnectionRuntimeMBean;
import weblogic.management.runtime.JMSRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class JMSServerConnectionsTableModelBean extends BaseRegionModelBean
{
    private static final Logger LOG = Logger.getLogger(JMSServerConnectionsTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSServerConnectionsTableModelBean_table_model";
    public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerConnectionsTableModelBean";

    /**
     * Cached rows. Null before the first build, after initializeData, or after a build that threw.
     */
    private List<ConsoleValueObject> _connList = null;
    /**
     * Controls setDoProfiling on the bulk connection and the logging of its profile report.
     */
    private boolean _bulkConnProfiling = false; // set to true if you want to get profile information

    public JMSServerConnectionsTableModelBean()
    {
        super();
    }

    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {
        // A build that throws is logged and the field stays null. Unlike the session tables, a
        // build that finds no servers stores an empty list, not null.
        if (_connList == null)
        {
            try
            {
                _initializeConnectionsData();
            }
            catch (Exception e)
            {
                //log the exception  
                LOG.warning("Exception occures while initiating JMS Server Connections table.", e);
            }
        }

        return _connList;
    }

    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();

            // Reset only after super.initializeData succeeds. If that call throws, the previous
            // rows remain.
            _connList = null;
        }
        catch (Exception e)
        {
            if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    private void _initializeConnectionsData() throws Exception
    {
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
        {
            LOG.finest("_initializeConnectionsData start.");
        }

        //only need to use bulk domain runtime mbean connection for performing a bulk prefetch.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        WLSModelContext cxt = getWLSModelContext();
        // Only the runtime connection is replaced. The edit connection on the context is left as
        // it was.
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        // we want a sorted list of connections as we iterate the server runtimes
        Map<String, JMSServerConnectionsBean> connMap = new TreeMap<String, JMSServerConnectionsBean>();
        List<ServerRuntimeMBean> serverRuntimes = MBeanUtils.getServerRuntimesForJMSServer(cxt, (JMXHandle) getJMXHandle());
        // When the list is null or empty, no prefetch or loop runs, and the result is an empty
        // list.
        if (serverRuntimes != null && serverRuntimes.size() > 0)
        {
            // We need to bulk prefetch only the first instance, the others should be identical.
            JMSRuntimeMBean firstJmsRuntime = serverRuntimes.get(0).getJMSRuntime();
            // A throw here ends the whole build before any rows are added, and getCollection logs
            // the throw.
            _prefetch(firstJmsRuntime);
            for (ServerRuntimeMBean serverRuntime : serverRuntimes)
            {
                JMSRuntimeMBean jmsRuntime = serverRuntime.getJMSRuntime();
                if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
                {
                    LOG.finest("After getting JMSRuntimeMBean; Before bulk prefetch: " + (System.currentTimeMillis() - start));
                }
                if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
                {
                    LOG.finest("After Bulk prefetch: " + (System.currentTimeMillis() - start));
                }
                JMSConnectionRuntimeMBean[] connections = jmsRuntime.getConnections();
                for (JMSConnectionRuntimeMBean connection : connections)
                {
                    // A throw for one connection drops only that row. That includes put throwing
                    // on a null name, because TreeMap takes no null key.
                    try
                    {
                        JMSServerConnectionsBean tableBean = new JMSServerConnectionsBean();
                        //this is always needed and can not be hidden 
                        tableBean.setName(connection.getName());

                        tableBean.setHandle(new JMXHandle(connection));

                        //fetch the properties using bulk bean
                        fetchProperties(tableBean, connection);

                        // we want a sorted list of connections. they are globally unique. 
                        connMap.put(tableBean.getName(), tableBean);
                    }
                    catch (Exception e)
                    {
                        // log the exception and continue
                        if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.SEVERE))
                        {
                            LOG.severe(e.getMessage(), e);
                        }
                    }
                }
            }
        }
        _connList = new ArrayList<ConsoleValueObject>(connMap.size());
        _connList.addAll(connMap.values());
        long end = System.currentTimeMillis();
        if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
        {
            LOG.finest("Fetching the JMS Server Connections table took: " + (end - start));
        }

        if (_bulkConnProfiling)
        {
            if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
            {
                String report = ((BulkMBeanServerConnection) cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();
                LOG.finest(report);
            }
        }
    }

    private void _prefetch(JMSRuntimeMBean jmsRuntime) throws Exception
    {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
            // always do this (needed only when profiling)
            bulkConn.setDoProfiling(_bulkConnProfiling);

            WebLogicObjectName objName = jmsRuntime.getObjectName();
            Hashtable<String, String> objTable = objName.getKeyPropertyList();
            // The first server's JMS runtime key table gets Type=JMSConnectionRuntime and Name=*.
            // The replaced Type value becomes a key whose value is the replaced Name with * added.
            // For example, Type=JMSRuntime,Name=r1 becomes
            // Type=JMSConnectionRuntime,Name=*,JMSRuntime=r1*.
            String key = objTable.put("Type", "JMSConnectionRuntime");
            String value = objTable.put("Name", "*");
            objTable.put(key, value + "*");

            String[] attrs =
            { "Name", "ClientID", "ClientIDPolicy", "SessionsCurrentCount", "SessionsHighCount", "SessionsTotalCount", "HostAddress" };

            // Only the attributes that getVisibleAttributesArray keeps are prefetched.
            attrs = getVisibleAttributesArray(attrs);

            bulkConn.prefetch(new ObjectName(objName.getDomain(), objTable), attrs);
        }
    }

    public String getScopingObjectType()
    {
        // Always the constant "JMSServer", whatever the handle.
        return "JMSServer";
    }

    public Map<String, List<String>> doDestroyConnections(List<ConsoleValueObject> rows) throws Exception
    {
        // Uses the current model context, whose runtime connection may be the bulk wrapper set by
        // the last build. The cached _connList is not cleared here, so it keeps the old rows until
        // initializeData runs.
        return JMSServerControlTaskHandler.destroyConnections(rows, getWLSModelContext());
    }

    @Override
    public Set<String> getExactSearchColumns()
    {
        // A fresh set on each call, holding only clientIDPolicy.
        Set<String> columns = new HashSet<String>();
        columns.add("clientIDPolicy");
        return columns;
    }
}
