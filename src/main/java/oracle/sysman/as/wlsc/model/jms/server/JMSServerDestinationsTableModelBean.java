/*
 * Builds a table of JMS destination runtimes under the JMS servers of the current handle and
 * forwards pause and resume commands for the selected destinations. getCollection builds and
 * caches the rows through _initializeDestinationsData. That method installs a
 * BulkMBeanServerConnection in the shared WLSModelContext, resolves the server runtimes,
 * prefetches destination attributes with a pattern derived from the first runtime, and reads each
 * destination's visible attributes into a JMSServerDestinationsBean. Rows are gathered in a map
 * keyed by name, so the list comes out sorted with one row per name. initializeData clears the
 * cache, and the do methods delegate to JMSServerControlTaskHandler.controlDestinations.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerDestinationsBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.server.utils.JMSServerControlTaskHandler;
import oracle.sysman.as.wlsc.model.jms.server.utils.JMSServerControlTaskHandler.JMSControl;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.JMSDestinationRuntimeMBean;
import weblogic.management.runtime.JMSServerRuntimeMBean;

/**
 * Java class for JMSServerDestinationsTableModelBean table view model.
 */
public class JMSServerDestinationsTableModelBean extends BaseRegionModelBean
{
    private static final Logger LOG = Logger.getLogger(JMSServerDestinationsTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSServerDestinationsTableModelBean_table_model";
    public static final String BEAN_NAME =
        "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerDestinationsTableModelBean";
    /**
     * Cached rows. This stays null until a build completes, because it is assigned only after
     * every destination has been read.
     */
    private List<ConsoleValueObject> _destList = null;
    /**
     * Nothing in this class sets this to true, so setDoProfiling receives false and the profile
     * report is not logged.
     */
    private boolean _bulkConnProfiling = false;

    /**
     * Returns the cached rows, building them on the first call after a reset. _destList is written
     * only at the end of the build, so any exception logged here leaves it null. The caller then
     * gets null, and the next call tries again.
     */
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {
        if (_destList == null)
        {
            try
            {
                _initializeDestinationsData();
            }
            catch (Exception e)
            {
                LOG.warning("Exception occurred while initiating JMS Server Destinations table.", e);
            }
        }
        return _destList;
    }

    /**
     * Clears the cache after the base class reinitialises, so the next getCollection rebuilds. A
     * failure is logged at SEVERE and not rethrown.
     */
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            _destList = null;
        }
        catch (Exception e)
        {
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    private void _initializeDestinationsData() throws Exception
    {
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("_initializeDestinationsData start...");
        }
        // The bulk wrapper is stored in the shared context first so that _prefetch finds it there
        // and passes its instanceof check. Each rebuild wraps getMasConn() anew.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        WLSModelContext cxt = getWLSModelContext();
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        // this map is used to assure unique entries.. 
        Map<String, JMSServerDestinationsBean> destMap = new TreeMap<String, JMSServerDestinationsBean>();
        
        // The server runtimes come from the scoping handle, which getScopingObjectType declares to
        // be a JMSServer. A null or empty result skips to building an empty list.
        List<JMSServerRuntimeMBean> jmsRuntimes = MBeanUtils.getJMSServerRuntimeMBeans(cxt, (JMXHandle)getJMXHandle());

        if (jmsRuntimes != null && jmsRuntimes.size() > 0)
        {
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.finest("After getting JMSServerRuntimeMBean; Before bulk prefetch: " +
                           (System.currentTimeMillis() - start));
            }
            // The prefetch pattern is derived from the first runtime in the list, and the prefetch
            // runs once before any destination is read.
            JMSServerRuntimeMBean firstJmsRuntime = jmsRuntimes.get(0);
            // do the prefetch
            _prefetch(firstJmsRuntime);
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.finest("After Bulk prefetch: " + (System.currentTimeMillis() - start));
            }

            for (JMSServerRuntimeMBean jmsRuntime : jmsRuntimes)
            {
                // getDestinations is called outside the per-destination try, so an exception from
                // it ends the whole build, and getCollection logs it.
                JMSDestinationRuntimeMBean[] destinations = jmsRuntime.getDestinations();
                for (JMSDestinationRuntimeMBean destination : destinations)
                {
                    // Each destination gets its own try, so one that cannot be read is logged and
                    // left out while the rest are still listed.
                    try
                    {
                        JMSServerDestinationsBean tableBean = new JMSServerDestinationsBean();
                        tableBean.setName(destination.getName());
                        tableBean.setHandle(new JMXHandle(destination));
                        // Each attribute is read only when its column is visible, so hidden
                        // columns cause no reads. A hidden field keeps whatever value a new
                        // JMSServerDestinationsBean starts with. The column names tested here are
                        // the same names that _prefetch requests.
                        if (isVisibleColumn("DestinationType"))
                        {
                            tableBean.setDestinationType(destination.getDestinationType());
                        }
                        if (isVisibleColumn("BytesCurrentCount"))
                        {
                            tableBean.setBytesCurrentCount(destination.getBytesCurrentCount());
                        }
                        if (isVisibleColumn("BytesHighCount"))
                        {
                            tableBean.setBytesHighCount(destination.getBytesHighCount());
                        }
                        if (isVisibleColumn("BytesPendingCount"))
                        {
                            tableBean.setBytesPendingCount(destination.getBytesPendingCount());
                        }
                        if (isVisibleColumn("BytesReceivedCount"))
                        {
                            tableBean.setBytesReceivedCount(destination.getBytesReceivedCount());
                        }
                        if (isVisibleColumn("BytesThresholdTime"))
                        {
                            tableBean.setBytesThresholdTime(destination.getBytesThresholdTime());
                        }

                        if (isVisibleColumn("ConsumersCurrentCount"))
                        {
                            tableBean.setConsumersCurrentCount(destination.getConsumersCurrentCount());
                        }
                        if (isVisibleColumn("ConsumersHighCount"))
                        {
                            tableBean.setConsumersHighCount(destination.getConsumersHighCount());
                        }
                        if (isVisibleColumn("ConsumersTotalCount"))
                        {
                            tableBean.setConsumersTotalCount(destination.getConsumersTotalCount());
                        }
                        if (isVisibleColumn("ConsumptionPaused"))
                        {
                            tableBean.setConsumptionPaused(destination.isConsumptionPaused());
                        }
                        if (isVisibleColumn("ConsumptionPausedState"))
                        {
                            tableBean.setConsumptionPausedState(destination.getConsumptionPausedState());
                        }

                        if (isVisibleColumn("InsertionPaused"))
                        {
                            tableBean.setInsertionPaused(destination.isInsertionPaused());
                        }
                        if (isVisibleColumn("InsertionPausedState"))
                        {
                            tableBean.setInsertionPausedState(destination.getInsertionPausedState());
                        }

                        if (isVisibleColumn("MessagesCurrentCount"))
                        {
                            tableBean.setMessagesCurrentCount(destination.getMessagesCurrentCount());
                        }
                        if (isVisibleColumn("MessagesHighCount"))
                        {
                            tableBean.setMessagesHighCount(destination.getMessagesHighCount());
                        }
                        if (isVisibleColumn("MessagesPendingCount"))
                        {
                            tableBean.setMessagesPendingCount(destination.getMessagesPendingCount());
                        }
                        if (isVisibleColumn("MessagesReceivedCount"))
                        {
                            tableBean.setMessagesReceivedCount(destination.getMessagesReceivedCount());
                        }
                        if (isVisibleColumn("MessagesThresholdTime"))
                        {
                            tableBean.setMessagesThresholdTime(destination.getMessagesThresholdTime());
                        }

                        if (isVisibleColumn("ProductionPaused"))
                        {
                            tableBean.setProductionPaused(destination.isProductionPaused());
                        }
                        if (isVisibleColumn("ProductionPausedState"))
                        {
                            tableBean.setProductionPausedState(destination.getProductionPausedState());
                        }

                        // State is the last attribute read. The name was set unconditionally above
                        // and is the key used for destMap.
                        if (isVisibleColumn("State"))
                        {
                            tableBean.setState(destination.getState());
                        }
                        
                        // If two runtimes report the same destination name, the later bean
                        // replaces the earlier one. Example: names QueueB, QueueA, QueueB in that
                        // order give two rows, QueueA and then the second QueueB.
                        destMap.put(tableBean.getName(), tableBean);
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
        
        // Sized to the map and filled from its values, which a TreeMap returns in ascending name
        // order.
        _destList = new ArrayList<ConsoleValueObject>(destMap.size());
        _destList.addAll(destMap.values());
        
        
        long end = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("Fetching the JMS Server Destinations table took: " + (end - start));
        }
        if (_bulkConnProfiling)
        {
            if (LOG.isLoggable(Level.FINEST))
            {
                // The cast holds because the context's connection was set to the bulk wrapper at
                // the start of this method.
                LOG.finest(((BulkMBeanServerConnection)cxt.getDomainRuntimeMBeanServerConnection())
                    .getProfileReport());
            }

        }
    }

    /**
     * Does nothing unless the context's runtime connection is a BulkMBeanServerConnection.
     * Otherwise it rewrites the server runtime's key properties into a pattern for destination
     * runtimes and calls prefetch with the visible attributes.
     */
    private void _prefetch(JMSServerRuntimeMBean jmsRuntime) throws Exception
    {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
            // are we doing profiling, default: false
            bulkConn.setDoProfiling(_bulkConnProfiling);

            // turn the JMS server runtime name into a pattern for its destination runtimes
            WebLogicObjectName objName = jmsRuntime.getObjectName();
            Hashtable<String, String> objTable = objName.getKeyPropertyList();

            // The first two put calls return the old Type and Name values. The third put adds a
            // key named after the old type, whose value is the old name plus *. Example:
            // Name=JMSServer-0,Type=JMSServerRuntime,Location=server1 becomes
            // Name=*,Type=JMSDestinationRuntime,Location=server1,JMSServerRuntime=JMSServer-0*.
            String key = objTable.put("Type", "JMSDestinationRuntime");
            String value = objTable.put("Name", "*");
            objTable.put(key, value + "*");

            // filter Attributes
            String[] attrs =
            {
                    "Name",
                    "ConsumersCurrentCount",
                    "ConsumersHighCount",
                    "ConsumersTotalCount",
                    "MessagesCurrentCount",
                    "MessagesPendingCount",
                    "MessagesHighCount",
                    "MessagesReceivedCount",
                    "MessagesThresholdTime",
                    "BytesCurrentCount",
                    "BytesPendingCount",
                    "BytesHighCount",
                    "BytesReceivedCount",
                    "BytesThresholdTime",
                    "DestinationType",
                    "State",
                    "ProductionPaused",
                    "ProductionPausedState",
                    "InsertionPaused",
                    "InsertionPausedState",
                    "ConsumptionPaused",
                    "ConsumptionPausedState",
            };
            
            attrs = getVisibleAttributesArray(attrs);
            // The pattern is built from the runtime's own domain and the rewritten key table.
            bulkConn.prefetch(new ObjectName(objName.getDomain(), objTable), attrs);
        }
    }
    
    /**
     * Only JMSServer handles are declared as the scope, which matches the single lookup through
     * getJMSServerRuntimeMBeans.
     */
    public String getScopingObjectType()
    {
        return "JMSServer";
    }

// Actions
    public Map<String, List<String>> doProductionPause(List<ConsoleValueObject> rows) throws Exception
    {
        // Each action hands the selected rows, its JMSControl constant and the model context to
        // controlDestinations, and returns the handler's map unchanged. _destList is not cleared
        // here.
        return JMSServerControlTaskHandler.controlDestinations(JMSControl.pause_production,
                                                               rows,
                                                               getWLSModelContext());
    }

    public Map<String, List<String>> doProductionResume(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlDestinations(JMSControl.resume_production,
                                                               rows,
                                                               getWLSModelContext());
    }

    public Map<String, List<String>> doConsumptionPause(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlDestinations(JMSControl.pause_consumption,
                                                               rows,
                                                               getWLSModelContext());
    }

    public Map<String, List<String>> doConsumptionResume(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlDestinations(JMSControl.resume_consumption,
                                                               rows,
                                                               getWLSModelContext());
    }

    public Map<String, List<String>> doInsertionPause(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlDestinations(JMSControl.pause_insertion,
                                                               rows,
                                                               getWLSModelContext());
    }

    public Map<String, List<String>> doInsertionResume(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlDestinations(JMSControl.resume_insertion,
                                                               rows,
                                                               getWLSModelContext());
    }
}
