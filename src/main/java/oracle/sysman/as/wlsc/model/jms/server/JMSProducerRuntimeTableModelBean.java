/*
 * Builds and caches the table rows for the JMS producers of one JMS session runtime MBean, sorted
 * by producer name. getCollection fills the cache on first use through _initializeProducerData,
 * and initializeData, which also runs after construction, empties it. A build wraps the runtime
 * and edit connections as bulk connections and stores them in the shared WLSModelContext.
 * _prefetch then reads the runtime one back to load four byte and message counters for every
 * producer of the session in one wildcard query, before each producer is read into a
 * JMSProducerRuntimeTableBean.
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
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSProducerRuntimeTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.JMSProducerRuntimeMBean;
import weblogic.management.runtime.JMSSessionRuntimeMBean;

public class JMSProducerRuntimeTableModelBean extends BaseTableModelBean
{
    private static final Logger LOG = Logger.getLogger(JMSProducerRuntimeTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSProducerRuntimeTableModelBean_table_model";
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSProducerRuntimeTableModelBean";

    /**
     * Null until a build succeeds and finds the session. It is also null after initializeData or
     * after a failed build.
     */
    private List<ConsoleValueObject> _producerList = null;
    /**
     * Handed to both bulk connections in _prefetch, and checked before the profile reports are
     * logged.
     */
    private boolean _bulkConnProfiling = false; // set to true if you want to profile

    public JMSProducerRuntimeTableModelBean()
    {
        super();
    }

    @Override
    public List<ConsoleValueObject> getCollection()
    {
        // A thrown build is logged as a warning and the field stays null. The caller then gets
        // null, and the next call rebuilds.
        if (_producerList == null)
        {
            try
            {
                _initializeProducerData();
            }
            catch (Exception e)
            {
                //log the exception  
                LOG.warning("Exception occurred while initiating JMS Server Connection Session Producer table.", e);
            }
        }

        return _producerList;
    }

    @Override
    @PostConstruct
    public void initializeData()
    {
        try
        {
            super.initializeData();

            // Runs only if super.initializeData returned normally. If that call throws, the old
            // rows stay cached.
            _producerList = null;
        }
        catch (Exception e)
        {
            if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    private void _initializeProducerData() throws Exception
    {
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
        {
            LOG.finest("_initializeProducerData start.");
        }

        // New bulk wrappers are made for each build, so cached attribute values from an earlier
        // build are not reused.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

        WLSModelContext cxt = getWLSModelContext();
        // _prefetch gets its connections from this context, not from local variables, so these two
        // calls must come first.
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        cxt.setDomainEditMBeanServerConnection(bulkEditConn);

        // A handle that is not for a session runtime makes the cast throw. A null MBean leaves the
        // list null, with no rows.
        JMSSessionRuntimeMBean jmsSessionRuntime = (JMSSessionRuntimeMBean) MBeanUtils.getRuntimeMBean(cxt, (JMXHandle) getJMXHandle());
        if (jmsSessionRuntime != null)
        {
            if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
            {
                LOG.finest("After getting JMSSessionRuntimeMBean; Before bulk prefetch: " + (System.currentTimeMillis() - start));
            }

            // Bulk prefetch together for MBeans in runtime mapping session
            _prefetch(jmsSessionRuntime);

            //Bulk prefetch done for the include/exclude properties

            if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
            {
                LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
            }

            Map<String, JMSProducerRuntimeTableBean> producerMap = new TreeMap<String, JMSProducerRuntimeTableBean>();
            JMSProducerRuntimeMBean[] jmsProducerRuntimes = jmsSessionRuntime.getProducers();
            // Errors on one producer are logged and skipped, but its bean is still added if it has
            // a name.
            for (JMSProducerRuntimeMBean jmsProducerRuntime : jmsProducerRuntimes)
            {
                // A new bean is made for each producer, so a failure on one producer cannot spill
                // values into the next row.
                JMSProducerRuntimeTableBean tableBean = new JMSProducerRuntimeTableBean();
                try
                {
                    // this one is always needed and can not be hidden
                    tableBean.setName(jmsProducerRuntime.getName());

                    tableBean.setHandle(new JMXHandle(jmsProducerRuntime));

                    fetchProperties(tableBean, jmsProducerRuntime);
                }
                catch (Exception e)
                {
                    // log the exception and continue
                    if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.SEVERE))
                    {
                        LOG.severe(e.getMessage(), e);
                    }
                }
                // Sorted by name through the TreeMap, and producers with the same name collapse to
                // one row. A producer without a name is left out.
                if (tableBean.getName() != null)
                {
                    producerMap.put(tableBean.getName(), tableBean);
                }
            }

            // Copying the TreeMap values gives rows in name order, with one row for each distinct
            // name.
            _producerList = new ArrayList<ConsoleValueObject>(producerMap.size());
            _producerList.addAll(producerMap.values());
        }
        long end = System.currentTimeMillis();
        if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
        {
            LOG.finest("Fetching the JMS Server Connection Session Producers table took: " + (end - start));
        }

        if (_bulkConnProfiling)
        {
            if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
            {
                // These casts rely on the context still holding the wrappers set at the start of
                // this build.
                String report = ((BulkMBeanServerConnection) cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();
                LOG.finest(report);
                report = ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection()).getProfileReport();
                LOG.finest(report);
            }
        }
    }

    private void _prefetch(JMSSessionRuntimeMBean jmsSessionRuntime) throws Exception
    {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
        // The checks mean _prefetch does nothing for connections that are not bulk, and attributes
        // are then read one by one.
        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
            // always do this (needed only when profiling)
            bulkConn.setDoProfiling(_bulkConnProfiling);

            WebLogicObjectName objName = jmsSessionRuntime.getObjectName();
            Hashtable<String, String> objTable = objName.getKeyPropertyList();
            // The session's key table gets Type=JMSProducerRuntime and Name=*. The replaced Type
            // value then becomes a key that holds the replaced Name value. For example,
            // Type=JMSSessionRuntime,Name=s1 turns into
            // Type=JMSProducerRuntime,Name=*,JMSSessionRuntime=s1.
            String key = objTable.put("Type", "JMSProducerRuntime");
            String value = objTable.put("Name", "*");
            objTable.put(key, value);

            String[] attrs =
            { "MessagesPendingCount", "MessagesSentCount", "BytesPendingCount", "BytesSentCount" };

            // Only the attributes kept by getVisibleAttributesArray are loaded in bulk.
            attrs = getVisibleAttributesArray(attrs);

            // One prefetch call covers every producer matching the pattern, under the session's
            // own JMX domain.
            bulkConn.prefetch(new ObjectName(objName.getDomain(), objTable), attrs);
        }

        if (editConn instanceof BulkMBeanServerConnection)
        {
            // Only the profiling flag is set on the edit connection, and nothing is prefetched
            // through it.
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
            // always do this (needed only when profiling)
            bulkConn.setDoProfiling(_bulkConnProfiling);

            // There is no extra property set to be pre-fetched yet
        }
    }
}
