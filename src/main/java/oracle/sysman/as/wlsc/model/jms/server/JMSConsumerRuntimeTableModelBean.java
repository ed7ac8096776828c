/*
 * Builds, and caches per bean, the table rows for the JMS consumers of one JMS session runtime
 * MBean, sorted by consumer name. getCollection builds the list lazily through
 * _initializeConsumerData, and initializeData clears it so the next call rebuilds it. The build
 * first puts bulk wrappers of the runtime and edit connections into the shared WLSModelContext. It
 * then has _prefetch load the listed consumer attributes with one wildcard query, and afterwards
 * reads each consumer into a JMSConsumerRuntimeTableBean. _prefetch reads the connections back
 * from the context, so it must run after they are set there.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSConsumerRuntimeTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.JMSConsumerRuntimeMBean;
import weblogic.management.runtime.JMSSessionRuntimeMBean;

public class JMSConsumerRuntimeTableModelBean extends BaseTableModelBean
{
    private static final Logger LOG = Logger.getLogger(JMSConsumerRuntimeTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSConsumerRuntimeTableModelBean_table_model";
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSConsumerRuntimeTableModelBean";

    /**
     * Cached rows. Null means not built yet, or that the last build failed or found no session
     * MBean.
     */
    private List<ConsoleValueObject> _consumerList = null;
    /**
     * Passed to both bulk connections in _prefetch, and also gates the profile reports logged at
     * the end of _initializeConsumerData.
     */
    private boolean _bulkConnProfiling = false; // set to true if you want to profile

    public JMSConsumerRuntimeTableModelBean()
    {
        super();
    }

    @Override
    public List<ConsoleValueObject> getCollection()
    {
        // A failed build is only logged, and the field stays null because it is assigned only at
        // the end of a successful build. Callers can get null, and the next call tries again.
        if (_consumerList == null)
        {
            try
            {
                _initializeConsumerData();
            }
            catch (Exception e)
            {
                //log the exception  
                LOG.warning("Exception occurred while initiating JMS Server Connection Session Consumer table.", e);
            }
        }

        return _consumerList;
    }

    @Override
    @PostConstruct
    public void initializeData()
    {
        try
        {
            super.initializeData();

            // Cleared after super.initializeData, so if that call throws, the old list is kept and
            // is not rebuilt.
            _consumerList = null;
        }
        catch (Exception e)
        {
            if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    private void _initializeConsumerData() throws Exception
    {
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
        {
            LOG.finest("_initializeConsumerData start.");
        }

        // Both connections are wrapped on every build, so each rebuild starts from fresh bulk
        // connections instead of ones filled by an earlier build.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

        WLSModelContext cxt = getWLSModelContext();
        // Replaces the connections on the context shared by this bean, so MBeanUtils and _prefetch
        // below use the bulk wrappers.
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        cxt.setDomainEditMBeanServerConnection(bulkEditConn);

        // The handle must name a JMS session runtime, or the cast throws and getCollection logs
        // the failure. A null result skips the build and leaves the list null.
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

            Map<String, JMSConsumerRuntimeTableBean> consumerMap = new TreeMap<String, JMSConsumerRuntimeTableBean>();
            JMSConsumerRuntimeMBean[] jmsConsumerRuntimes = jmsSessionRuntime.getConsumers();
            // A failure on one consumer is logged and the loop goes on. The bean is still put in
            // the map, possibly with partial data, unless its name could not be read.
            for (JMSConsumerRuntimeMBean jmsConsumerRuntime : jmsConsumerRuntimes)
            {
                JMSConsumerRuntimeTableBean tableBean = new JMSConsumerRuntimeTableBean();
                try
                {
                    // this one is always needed and can not be hidden
                    tableBean.setName(jmsConsumerRuntime.getName());

                    tableBean.setHandle(new JMXHandle(jmsConsumerRuntime));

                    fetchProperties(tableBean, jmsConsumerRuntime);
                }
                catch (Exception e)
                {
                    // log the exception and continue
                    if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.SEVERE))
                    {
                        LOG.severe(e.getMessage(), e);
                    }
                }
                // TreeMap keys the rows by name, so the list comes out sorted by name, and a
                // duplicate name keeps only the last bean. TreeMap takes no null key, so a bean
                // whose name could not be read is skipped.
                if (tableBean.getName() != null)
                {
                    consumerMap.put(tableBean.getName(), tableBean);
                }
            }

            // values() of a TreeMap follows key order, so the rows come out in name order, for
            // example "c1", "c2", "c10" as strings.
            _consumerList = new ArrayList<ConsoleValueObject>(consumerMap.size());
            _consumerList.addAll(consumerMap.values());
        }
        long end = System.currentTimeMillis();
        if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
        {
            LOG.finest("Fetching the JMS Server Connection Session Consumers table took: " + (end - start));
        }

        if (_bulkConnProfiling)
        {
            if (LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.FINEST))
            {
                // The casts hold only while the context still holds the wrappers set at the top of
                // this method.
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
        // The checks let _prefetch do nothing when the context holds plain connections. Then each
        // attribute is read one at a time later.
        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
            // always do this (needed only when profiling)
            bulkConn.setDoProfiling(_bulkConnProfiling);

            WebLogicObjectName objName = jmsSessionRuntime.getObjectName();
            Hashtable<String, String> objTable = objName.getKeyPropertyList();
            // Sets Type to JMSConsumerRuntime and Name to the wildcard. The Type and Name values
            // that were replaced are then stored as one more key and its value. For example,
            // Type=JMSSessionRuntime,Name=s1 becomes
            // Type=JMSConsumerRuntime,Name=*,JMSSessionRuntime=s1.
            String key = objTable.put("Type", "JMSConsumerRuntime");
            String value = objTable.put("Name", "*");
            objTable.put(key, value);

            String[] attrs =
            { "DestinationName", "Active", "Selector", "Durable", "MessagesPendingCount", "MessagesReceivedCount", "BytesPendingCount",
                    "BytesReceivedCount", "ClientIDPolicy", "ClientID", "SubscriptionSharingPolicy" };

            // Only the array returned here is prefetched. Attributes it drops are not loaded in
            // bulk.
            attrs = getVisibleAttributesArray(attrs);

            // The ObjectName is rebuilt from the session's domain and the edited key table, so the
            // query pattern covers the consumers of this session in one call.
            bulkConn.prefetch(new ObjectName(objName.getDomain(), objTable), attrs);
        }

        if (editConn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
            // always do this (needed only when profiling)
            bulkConn.setDoProfiling(_bulkConnProfiling);

            // There is no extra property set to be pre-fetched yet
        }
    }

    @Override
    public Set<String> getExactSearchColumns()
    {
        // A new set is built on each call, so a caller that changes it does not affect later
        // calls. Only clientIDPolicy is listed.
        Set<String> columns = new HashSet<String>();
        columns.add("clientIDPolicy");
        return columns;
    }
}
