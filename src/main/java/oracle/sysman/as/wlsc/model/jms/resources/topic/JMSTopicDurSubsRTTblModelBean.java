/*
 * Builds the rows of a table listing the durable subscribers of one JMS queue or topic, read from
 * the destination's live runtime. On first access to the collection or to the availability flag,
 * it wraps both the runtime and edit connections of the shared model context in bulk wrappers and
 * prefetches domain and JMS system resource configuration. It then resolves the destination's
 * subdeployment and its first target. When that target is a JMS server with a running destination,
 * it prefetches each subscriber's attributes and copies them into a row bean. Rows come out sorted
 * by subscriber name, and initialization only resets the cached list so the next access reloads
 * it.
 */
package oracle.sysman.as.wlsc.model.jms.resources.topic;

import java.util.ArrayList;
import java.util.HashMap;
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
import oracle.sysman.as.wlsc.model.cvo.jms.resources.JMSDurSubsRTTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.modules.utils.JMSUtils;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.DestinationBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.JMSDestinationRuntimeMBean;
import weblogic.management.runtime.JMSDurableSubscriberRuntimeMBean;

/**
 * Table model bean for JmsTopicDurSubscribers view page
 *
*/
public class JMSTopicDurSubsRTTblModelBean extends BaseTableModelBean
{
    private static final Logger LOG = Logger.getLogger(JMSTopicDurSubsRTTblModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    // constants
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSTopicDurSubsRTTblModelBean_table_model";

    public static final String BEAN_NAME = "viewScope"
            + ".oracle_sysman_as_wlsc_model_jms_resources_topic_JMSTopicDurSubsRTTblModelBean";

    /**
     * Null means not loaded yet, and both getCollection and isDestRuntimeAvailable load it in that
     * case. A load that throws before assignment leaves it null, so the next access tries again.
     */
    private List<ConsoleValueObject> _durSubsList = null;

    /**
     * Set to true only when a runtime MBean for the destination is found on a JMS server target.
     */
    private boolean _destRuntimeAvailable = false;

    private boolean _bulkConnProfiling = false;

    /**
     * The table collection is initialized in a lazy fashion
     */
    @Override
    public List<ConsoleValueObject> getCollection()
    {
        if (_durSubsList == null)
        {
            try
            {
                _initializeDurableSubscribersData();
            }
            catch (Exception e)
            {
                LOG.warning("Exception occurred while initiating JMS Module SubDeployment table.", e);
            }
        }
        return _durSubsList;
    }

    @PostConstruct
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            // Clearing the list defers the actual MBean reads to the first getCollection call.
            _durSubsList = null;
        }
        catch (Exception e)
        {
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    private void _initializeDurableSubscribersData() throws Exception
    {
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("_initializeDurableSubscribersData start.");
        }
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

        WLSModelContext cxt = getWLSModelContext();
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        cxt.setDomainEditMBeanServerConnection(bulkEditConn);

        // The configuration prefetch runs before the resource and subdeployment lookups below,
        // which receive the same context with the edit wrapper now installed.
        _prefetch();

        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
        }

        // A TreeMap keyed by subscriber name gives the final list its sort order; a later
        // subscriber with the same name replaces the earlier one.
        Map<String, JMSDurSubsRTTableBean> durSubsMap = new TreeMap<String, JMSDurSubsRTTableBean>();
        JMXHandle handle = (JMXHandle) getJMXHandle();

        DestinationBean destBean = ((DestinationBean) JMSUtils.getJMSResource(cxt, handle));
        String subDeploymentName = destBean.getSubDeploymentName();
        // A destination with no subdeployment name falls back to a subdeployment named after the
        // destination itself.
        if (subDeploymentName == null)
        {
            subDeploymentName = destBean.getName();
        }
        SubDeploymentMBean subDeployment = JMSUtils.lookupSubDeploymentMBean(cxt, handle, subDeploymentName);
        if (subDeployment != null)
        {
            TargetMBean[] targets = subDeployment.getTargets();
            // Only the first target is considered. A missing subdeployment, no targets, or a first
            // target that is not a JMS server each yield an empty list and leave the availability
            // flag unchanged.
            if (targets != null && targets.length > 0 && (targets[0] instanceof JMSServerMBean))
            {
                JMSServerMBean jmsServer = (JMSServerMBean) targets[0];
                String jmsServerName = jmsServer.getName();
                String destName = destBean.getName();
                JMSDestinationRuntimeMBean destRuntime = JMSUtils.getDestinationRuntime(cxt, handle, jmsServerName,
                        destName);

                if (destRuntime != null)
                {
                    if (LOG.isLoggable(Level.FINEST))
                    {
                        LOG.finest("Runtime destination selected = " + destRuntime.getName());
                    }

                    setDestRuntimeAvailable(true);

                    // The runtime prefetch must come before getDurableSubscribers and the per-row
                    // reads, so the subscriber attributes are requested in one batch before the
                    // loop reads them row by row.
                    _prefetch(destRuntime);

                    for (JMSDurableSubscriberRuntimeMBean subscriber : destRuntime.getDurableSubscribers())
                    {
                        // Each row is built in its own try block, so a subscriber that throws is
                        // logged and skipped while the others are still added.
                        try
                        {
                            JMSDurSubsRTTableBean tableBean = new JMSDurSubsRTTableBean();

                            tableBean.setName(subscriber.getName());
                            tableBean.setHandle(new JMXHandle(subscriber));

                            fetchProperties(tableBean, subscriber);

                            // The formatted date is derived from the raw received time set by
                            // fetchProperties, and only when that column is shown.
                            if (isVisibleColumn("LastMessagesReceivedDateString"))
                            {
                                tableBean.setLastMessagesReceivedDateString(MBeanUtils
                                        .getDateString(tableBean.getLastMessagesReceivedTime()));
                            }

                            durSubsMap.put(tableBean.getName(), tableBean);
                        }
                        catch (Throwable e)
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

        // Copying the map values yields the rows in ascending name order.
        _durSubsList = new ArrayList<ConsoleValueObject>(durSubsMap.size());
        _durSubsList.addAll(durSubsMap.values());

        long end = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("Fetching the JMS Modules table took: " + (end - start));
        }

        // Reports come from both wrappers, runtime and edit, and only when profiling is on and
        // finest logging is enabled.
        if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
        {
            String report = null;

            // print how many proxy requests have been merged together
            report = ((BulkMBeanServerConnection) cxt.getDomainRuntimeMBeanServerConnection())
                    .getProfileReport();
            LOG.finest(report);

            report = ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection())
                    .getProfileReport();
            LOG.finest(report);
        }
    }

    /**
     * Prefetches configuration over the edit connection: three attributes of the domain MBean, and
     * the name and JMS resource of every JMS system resource matched by the wildcard pattern.
     */
    private void _prefetch() throws Exception
    {
        MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
        if (editConn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
            bulkConn.setDoProfiling(_bulkConnProfiling);
            // bulk prefetch config mbeans

            // ideally, we should pass these "chains" to the BulkMBeanServerConnection
            // so it will preload for us all needed attributes

            // to get to JMSServerBeans
            String[] attrDomain = new String[] { "JMSInteropModules", "JMSSystemResources", "Servers" };
            bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);
            String[] attrResource = new String[] { "Name", "JMSResource" };

            bulkConn.prefetch(new ObjectName("com.bea:Type=JMSSystemResource,Name=*"), attrResource);
        }
    }

    /**
     * Builds a wildcard pattern for the durable subscribers under the given destination and
     * prefetches the attributes the table shows. A failed prefetch is logged and the method
     * returns normally.
     */
    private void _prefetch(JMSDestinationRuntimeMBean destRuntime)
    {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);
            // bulk prefetch the durable subscribers of the destination;
            // the destination's type and name become the parent key of the pattern
            WebLogicObjectName objName = destRuntime.getObjectName();
            Hashtable<String, String> objTable = objName.getKeyPropertyList();
            // Each put returns the value it replaced, so the old type and name are moved into a
            // new key-value pair. For example, a destination name with Type=JMSDestinationRuntime
            // and Name=Q1 becomes a pattern with Type=JMSDurableSubscriberRuntime, Name=* and
            // JMSDestinationRuntime=Q1, and the other keys are kept.
            String key = objTable.put("Type", "JMSDurableSubscriberRuntime");
            String value = objTable.put("Name", "*");
            objTable.put(key, value);

            String[] attrs = { "Active", "BytesCurrentCount", "BytesPendingCount", "ClientID", "ClientIDPolicy",
                    "LastMessagesReceivedTime", "MessagesCurrentCount", "MessagesPendingCount", "Name", "NoLocal",
                    "Selector", "SubscribersCurrentCount", "SubscribersHighCount", "SubscribersTotalCount",
                    "SubscriptionName", "SubscriptionSharingPolicy", };

            // Relates the derived date column to the raw time attribute it is computed from, so
            // getVisibleAttributesArray can tie that visible column to the attribute it needs.
            Map<String, String> colAttrMap = new HashMap<String, String>();
            colAttrMap.put("LastMessagesReceivedDateString", "LastMessagesReceivedTime");
            attrs = getVisibleAttributesArray(attrs, colAttrMap);

            try
            {
                bulkConn.prefetch(new ObjectName(objName.getDomain(), objTable), attrs);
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

    /**
     * Returns two descriptor bean class names, queue and topic, separated by a pipe.
     */
    protected String getScopingObjectType()
    {
        return "weblogic.j2ee.descriptor.wl.QueueBean|weblogic.j2ee.descriptor.wl.TopicBean";
    }

    private void setDestRuntimeAvailable(boolean destRuntimeAvailable)
    {
        this._destRuntimeAvailable = destRuntimeAvailable;
    }

    /**
     * Indicates whether the destination runtime was available
     *
     * @return true if the destination runtime was found
     */
    public boolean isDestRuntimeAvailable()
    {
        if (_durSubsList == null)
        {
            try
            {
                _initializeDurableSubscribersData();
            }
            catch (Exception e)
            {
                LOG.warning("Exception occurred while initiating JMS Module SubDeployment table.", e);
            }
        }

        return _destRuntimeAvailable;
    }

}
