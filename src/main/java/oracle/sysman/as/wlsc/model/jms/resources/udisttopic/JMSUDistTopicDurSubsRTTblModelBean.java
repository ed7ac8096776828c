/*
 * Builds a single table of durable subscribers gathered from the selected member topics of a
 * uniform distributed topic. _initializeMemberTopicMbeans resolves the member destination runtimes
 * from the JMS servers targeted by the destination's subdeployment and caches them.
 * _initializeUDistTDurSubsRTData then walks those members, keeps only those whose names are in the
 * selected list, prefetches subscriber attributes in bulk for each one, and turns each subscriber
 * into a JMSDurSubsRTTableBean. The row list is cleared on initialization and rebuilt lazily by
 * getCollection or isDestRuntimeAvailable, or on demand by reinitializeUDistTDurSubsRTTable.
 */
package oracle.sysman.as.wlsc.model.jms.resources.udisttopic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.resources.JMSDurSubsRTTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.modules.utils.JMSUtils;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.UniformDistributedDestinationBean;
import weblogic.jms.extensions.JMSModuleHelper;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.JMSDestinationRuntimeMBean;
import weblogic.management.runtime.JMSDurableSubscriberRuntimeMBean;

/**
 * Backing bean for consolidated uniform distributed topic durable
 * subscribers table. Its data consists of the data gathered from the
 * various subservient destination runtimes
 */
public class JMSUDistTopicDurSubsRTTblModelBean extends BaseTableModelBean {

    private final static Logger LOG =
        Logger.getLogger(JMSUDistTopicDurSubsRTTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String VIEW_KEY_TABLE_MODEL =
        "view_key_JMSUDistTopicDurSubsRTTblModelBean_table_model";

    public static final String BEAN_NAME =
        "viewScope." + "oracle_sysman_as_wlsc_model_jms_resources_udisttopic_" + "JMSUDistTopicDurSubsRTTblModelBean";

    /**
     * Null means not built yet; the lazy accessors build it, and initializeData resets it to null.
     */
    private List<ConsoleValueObject> _durSubsList = null;

    /**
     * Built by _initializeMemberTopicMbeans and reused by later table rebuilds; it is reset to
     * null only when the destination resource lookup fails, so that the lookup is tried again.
     */
    private List<JMSDestinationRuntimeMBean> _memberTopicMbeans = null;

    /**
     * Starts empty, so the table has no rows until the view supplies member names; a null list
     * also selects nothing.
     */
    private List<String> _selectedMemberTopicNames = new ArrayList();

    /**
     * Becomes true once at least one member runtime is found and is never set back to false in
     * this class.
     */
    private boolean _destRuntimeAvailable = false;

    private boolean _bulkConnProfiling = false;

    public JMSUDistTopicDurSubsRTTblModelBean() {
        super();
    }

    @Override
    public List<ConsoleValueObject> getCollection() {
        // If the build throws after the row list is created, the partly filled list is returned;
        // if it throws earlier, null is returned and the next call tries again.
        if (_durSubsList == null) {
            try {
                _initializeUDistTDurSubsRTData();
            } catch (Exception e) {
                LOG.warning("Exception occurred while initiating Uniform Distribued Topic Durable Subscriber table.",
                            e);
            }
        }
        return _durSubsList;
    }


    @Override
    @PostConstruct
    public void initializeData() {
        try {
            super.initializeData();

            // Only the rows are discarded here; the next getCollection call rebuilds them with the
            // current selection.
            _durSubsList = null;
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    /**
     * Rebuilds the durable subscriber table data.
     */
    public void reinitializeUDistTDurSubsRTTable() {
        // Rebuilds unconditionally with the current selection, unlike getCollection; member
        // runtimes come from the existing cache.
        _initializeUDistTDurSubsRTData();
    }


    private void _initializeUDistTDurSubsRTData() {
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("_initializeUDistTDurSubsRTData start.");
        }

        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
        WLSModelContext cxt = this.getWLSModelContext();
        // Installed before any member or subscriber is read, so that _prefetch finds a
        // BulkMBeanServerConnection on the context.
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        _durSubsList = new ArrayList<ConsoleValueObject>();
        for (JMSDestinationRuntimeMBean currentMemberDestRuntime : this._getMemberTopicMbeans()) {
            // Unselected members are skipped entirely: no prefetch and no rows.
            if (this._isSelected(currentMemberDestRuntime)) {
                this._prefetch(currentMemberDestRuntime);
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
                }

                for (JMSDurableSubscriberRuntimeMBean subscriber : currentMemberDestRuntime.getDurableSubscribers()) {
                    // Each subscriber has its own try block, so a failing read is logged and only
                    // that row is dropped.
                    try {
                        JMSDurSubsRTTableBean tableBean = new JMSDurSubsRTTableBean();

                        tableBean.setName(subscriber.getName());
                        tableBean.setDestinationName(currentMemberDestRuntime.getName());
                        tableBean.setHandle(new JMXHandle(subscriber));

                        this.fetchProperties(tableBean, subscriber);
                        // Both derived columns depend on LastMessagesReceivedTime and are filled
                        // only when their column is visible, which matches the attribute list that
                        // _prefetch narrows by visibility.
                        if (this.isVisibleColumn("LastMessagesReceivedDateString")) {
                            tableBean.setLastMessagesReceivedDateString(MBeanUtils.getDateString(subscriber.getLastMessagesReceivedTime()));
                        }
                        if (this.isVisibleColumn("IdleTimeInSecs")) {
                            // Integer division gives whole seconds: with now at 1,090,500 ms and
                            // the last receipt at 1,000,000 ms, the value is 90500 / 1000 = 90.
                            tableBean.setIdleTimeInSecs((System.currentTimeMillis() -
                                                         subscriber.getLastMessagesReceivedTime()) / 1000);
                        }

                        _durSubsList.add(tableBean);
                    } catch (Throwable e) {
                        if (LOG.isLoggable(Level.SEVERE)) {
                            LOG.severe(e.getMessage(), e);
                        }
                    }
                }
            }
        }
        // Sorting by destinationName places rows of the same member topic next to each other once
        // all members are added.
        Collections.sort(_durSubsList, ConsoleBeanComparator.getInstance(1,
                                                                         "destinationName"));
    }


    private void _prefetch(JMSDestinationRuntimeMBean destRuntime) {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        if (!(conn instanceof BulkMBeanServerConnection)) {
            return;
        }
        BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
        bulkConn.setDoProfiling(_bulkConnProfiling);

        // build a pattern for the durable subscribers under this destination
        WebLogicObjectName objName = destRuntime.getObjectName();
        Hashtable<String, String> objTable = objName.getKeyPropertyList();
        // With a destination name holding Type=T and Name=D, these two puts return T and D, and
        // the next line adds T=D. The resulting pattern is
        // Type=JMSDurableSubscriberRuntime,Name=*,T=D, with the other keys unchanged.
        String key = objTable.put("Type", "JMSDurableSubscriberRuntime"); // old Type value, used as parent key
        String value = objTable.put("Name", "*"); // old Name value, used as parent name
        objTable.put(key, value); // add the parent destination as a key property

        String[] attrs =
            { "Active", "BytesCurrentCount", "BytesPendingCount", "ClientID",
              "ClientIDPolicy", "LastMessagesReceivedTime", "MessagesCurrentCount",
              "MessagesPendingCount", "Name", "NoLocal", "Selector", "SubscribersCurrentCount",
              "SubscribersHighCount", "SubscribersTotalCount",
              "SubscriptionName", "SubscriptionSharingPolicy" };

        // Maps each derived column to the attribute it needs, so LastMessagesReceivedTime is kept
        // when either the date column or the idle column is visible.
        Map<String, String> colAttrMap = new HashMap<String, String>();
        colAttrMap.put("LastMessagesReceivedDateString", "LastMessagesReceivedTime");
        colAttrMap.put("IdleTimeInSecs", "LastMessagesReceivedTime");
        attrs = getVisibleAttributesArray(attrs, colAttrMap);

        // A failed prefetch is logged and swallowed, and building rows for this member continues.
        try {
            bulkConn.prefetch(new ObjectName(objName.getDomain(), objTable), attrs);
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }


    /**
     * Returns null when member lookup throws, so the lookup is tried again on the next call.
     */
    private List<JMSDestinationRuntimeMBean> _getMemberTopicMbeans() {
        if (this._memberTopicMbeans == null) {
            try {
                this._initializeMemberTopicMbeans();
            } catch (Exception e) {
                LOG.warning("Exception occurred while initiating Uniform Distribued Member Topics.", e);
            }
        }
        return this._memberTopicMbeans;
    }


    /**
     * Provides the sorted names of the member topics.
     * @return member topic names
     */
    public String[] getMemberTopicNames() {
        // The TreeSet sorts the names and drops duplicates; a null member list gives an empty
        // array.
        Set<String> result = new TreeSet();

        List<JMSDestinationRuntimeMBean> members = this._getMemberTopicMbeans();
        if (members != null) {
            for (JMSDestinationRuntimeMBean member : members) {
                result.add(member.getName());
            }
        }
        return result.toArray(new String[result.size()]);
    }


    public void setSelectedMemberTopicNames(List<String> selectedMemberTopicNames) {
        this._selectedMemberTopicNames = selectedMemberTopicNames;
    }


    public List<String> getSelectedMemberTopicNames() {
        return this._selectedMemberTopicNames;
    }

    private boolean _isSelected(JMSDestinationRuntimeMBean memberDestRuntime) {
        boolean found = false;

        if (this._selectedMemberTopicNames != null) {
            found = this._selectedMemberTopicNames.contains(memberDestRuntime.getName());
        }
        return found;
    }


    private void _initializeMemberTopicMbeans() throws ManagementException {
        // The list is created empty before the lookup, so a missing subdeployment, no targets, or
        // no runtimes leave an empty list rather than null.
        _memberTopicMbeans = new ArrayList<JMSDestinationRuntimeMBean>();
        WLSModelContext cxt = this.getWLSModelContext();
        JMXHandle uddHandle = (JMXHandle)this.getJMXHandle();

        UniformDistributedDestinationBean distDest;
        try {
            distDest =
                    (UniformDistributedDestinationBean)JMSUtils.getJMSResource(cxt, uddHandle);
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
            // The ManagementException thrown next is caught and logged by _getMemberTopicMbeans.
            _memberTopicMbeans = null;
            throw new ManagementException(e);
        }

        String subDeploymentName = distDest.getSubDeploymentName();
        // Without an explicit subdeployment name, the destination's own name is used to find the
        // subdeployment.
        if (subDeploymentName == null) {
            subDeploymentName = distDest.getName();
        }

        SubDeploymentMBean subDeployment =
            JMSUtils.lookupSubDeploymentMBean(cxt, uddHandle, subDeploymentName);
        if (subDeployment != null) {
            TargetMBean[] targets = subDeployment.getTargets();
            if ((targets != null) && (targets.length > 0)) {
                DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);

                // Each JMS server returned for the subdeployment yields one candidate member name.
                String[] jmsSeverNames =
                    JMSModuleHelper.uddReturnJMSServers(domainMBean,
                                                        subDeployment,
                                                        null);
                for (String jmsSeverName : jmsSeverNames) {
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Computing Member Name with Server = " +
                                   jmsSeverName + " and Dest = " +
                                   distDest.getName());
                    }
                    String name = JMSModuleHelper.uddMakeName(jmsSeverName /*server name*/,
                                                              distDest.getName() /*topic name*/);
                    // A server without a runtime for the computed member name yields null and adds
                    // nothing.
                    JMSDestinationRuntimeMBean memberDestRuntime =
                        JMSUtils.getDestinationRuntime(cxt, uddHandle,
                                                       jmsSeverName /*server name*/,
                                                       name /*destination name*/);
                    if (memberDestRuntime != null) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Runtime destination selected = " +
                                       memberDestRuntime.getName());
                        }
                        _memberTopicMbeans.add(memberDestRuntime);
                    }
                }
            }
        }

        //set whether any runtime destinations were found
        if (_memberTopicMbeans.size() > 0) {
            this.setDestRuntimeAvailable(true);
        }
    }

    protected String getScopingObjectType() {
        // Returns the bean class names for both uniform distributed queues and topics, joined by a
        // vertical bar.
        return "weblogic.j2ee.descriptor.wl.UniformDistributedQueueBean" +
            "|" + "weblogic.j2ee.descriptor.wl.UniformDistributedTopicBean";
    }


    private void setDestRuntimeAvailable(boolean destRuntimeAvailable) {
        this._destRuntimeAvailable = destRuntimeAvailable;
    }

    public boolean isDestRuntimeAvailable() {
        // Reading the flag forces a table build first, because the flag is set only during the
        // member lookup that the build triggers.
        if (_durSubsList == null) {
            try {
                _initializeUDistTDurSubsRTData();
            } catch (Exception e) {
                LOG.warning("Exception occurred while initiating Uniform Distribued Topic Durable Subscriber table.",
                            e);
            }
        }
        return this._destRuntimeAvailable;
    }
}
