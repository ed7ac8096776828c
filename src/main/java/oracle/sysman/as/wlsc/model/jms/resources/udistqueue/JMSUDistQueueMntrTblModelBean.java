/*
 * Builds the monitoring table rows for a uniform distributed queue, one row for each member
 * destination runtime found on the JMS servers its subdeployment resolves to. getCollection builds
 * the list lazily, and initializeData resets it to null so each view rebuilds it. A build swaps
 * the model context's runtime and edit connections for bulk wrappers and prefetches domain-wide
 * attributes. It then resolves the configured destination and its subdeployment, asks
 * JMSModuleHelper for the member JMS servers, and for each member runtime prefetches its row
 * attributes and fills a JMSDestRTTableBean. The rows come out sorted by name through a TreeMap.
 */
package oracle.sysman.as.wlsc.model.jms.resources.udistqueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.resources.JMSDestRTTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.modules.utils.JMSUtils;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.UniformDistributedDestinationBean;
import weblogic.jms.extensions.JMSModuleHelper;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.JMSDestinationRuntimeMBean;

public class JMSUDistQueueMntrTblModelBean extends BaseTableModelBean {


    private static final Logger LOG =
        Logger.getLogger(JMSUDistQueueMntrTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSUDistQueueMntrTblModelBean_table_model";
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_resources_udistqueue_JMSUDistQueueMntrTblModelBean";

    /**
     * Cached rows; null means not built yet, or the last build threw, in which case the next
     * getCollection call tries again.
     */
    private List<ConsoleValueObject> _uDistQList                 = null;
    /**
     * When true, the bulk connections collect profile data and their reports are logged at FINEST
     * after a build; it is only set here.
     */
    private boolean                  _bulkConnProfiling          = false;

    @Override
    public List<ConsoleValueObject> getCollection() {
        // Builds on first access; if the build throws, the warning is logged and null is returned.
        if (_uDistQList == null) {
            try {
                //initialize the table
                _initializeUDistQMntrData();
            } catch (Exception e) {
                /*
                 * log the exception; the list stays unset
                 */
                LOG.warning("Exception occurred while initiating Uniform Distribued Queue Monitoring table.", e);
            }
        }

        return _uDistQList;
    }

    /**
     * JSF to call this method to initialize the data.
     */
    @Override
    @PostConstruct
    public void initializeData() {
        try {
            // A failure in the parent initialization skips the reset below, so a list that was
            // already built would then be kept.
            super.initializeData();
            /*
             * Reset the list to null. The table data must be refreshed each time. 
             */
            _uDistQList = null;
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    private void _initializeUDistQMntrData() throws Exception {

        long start = System.currentTimeMillis();

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("_initializeUDistQMntrData start...");
        }

        // Both connections are wrapped so that later reads through the context can be served from
        // prefetched data.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        WLSModelContext cxt = getWLSModelContext();
        // _prefetch reads the connections back from getWLSModelContext, so they must be set before
        // it runs; otherwise its instanceof checks fail and nothing is prefetched.
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        cxt.setDomainEditMBeanServerConnection(bulkEditConn);

        _prefetch();

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
        }


        // A TreeMap keyed by runtime name sorts the rows by name, and a repeated name replaces the
        // earlier row.
        Map<String, JMSDestRTTableBean> udqMap = new TreeMap<String, JMSDestRTTableBean>();
        weblogic.j2ee.descriptor.wl.UniformDistributedDestinationBean distDest;

        JMXHandle handle = (JMXHandle)getJMXHandle();
        try {
            // Any failure to resolve the configured destination is logged and wrapped, which ends
            // the build; getCollection then catches it and the list stays null.
            distDest = (UniformDistributedDestinationBean)JMSUtils.getJMSResource(cxt, handle);
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);                
            }
            throw new ManagementException(e);
        }
        // Without a subdeployment name, the destination's own name is used, so a destination "Q1"
        // with none looks up the subdeployment "Q1".
        String subDeploymentName = distDest.getSubDeploymentName();
        if (subDeploymentName == null) {
            subDeploymentName = distDest.getName();
        }

        SubDeploymentMBean subDeployment = JMSUtils.lookupSubDeploymentMBean (cxt, handle, subDeploymentName);

        // With no subdeployment or no targets, the loop is skipped and the list ends up empty
        // rather than null.
        if (subDeployment != null) {

            TargetMBean[] targets = subDeployment.getTargets();
            if (targets != null && targets.length > 0) {

                   DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);
                   
                   // Resolves the JMS server names behind the subdeployment; each name yields one
                   // candidate member.
                   String[] jmsSeverNames = JMSModuleHelper.uddReturnJMSServers(domainMBean, 
                                                                                subDeployment, 
                                                                                null);
                   for (String jmsSeverName : jmsSeverNames) {

                       if (LOG.isLoggable(Level.FINEST)) {
                           LOG.finest("Computing Member Name with Server = " + jmsSeverName +" and Dest = " + distDest.getName());
                       }

                       // Derives the member destination's name from the server and destination
                       // names, then looks up its runtime on that server.
                       String name = JMSModuleHelper.uddMakeName(jmsSeverName, distDest.getName());
                       JMSDestinationRuntimeMBean destRuntime =
                           JMSUtils.getDestinationRuntime(cxt, handle, jmsSeverName, name);

                       // A member with no runtime gets no row, so the table can have fewer rows
                       // than servers.
                       if (destRuntime != null) {

                           if (LOG.isLoggable(Level.FINEST)) {
                               LOG.finest("Runtime destination selected = " + destRuntime.getName());
                           }

                           JMXHandle runtimeHandle = new JMXHandle(destRuntime);
                           // Queues this row's runtime attributes in one bulk fetch before
                           // fetchProperties reads them.
                           _prefetch(runtimeHandle);

                           JMSDestRTTableBean tableBean = new JMSDestRTTableBean();
                           tableBean.setName(destRuntime.getName());
                           tableBean.setHandle(runtimeHandle);

                           // If reading a row's properties fails, it is logged and that row is
                           // left out, while the remaining members are still processed.
                           try {
                               fetchProperties(tableBean, destRuntime);
                               udqMap.put(tableBean.getName(), tableBean);

                           } catch (Exception e) {
                               if (LOG.isLoggable(Level.SEVERE)) {
                                   LOG.severe(e.getMessage(), e);                                   
                               }
                           }
                       }
                   }
            }
        }

        // Copies the sorted values; this replaces any list left over from an earlier build.
        _uDistQList = new ArrayList<ConsoleValueObject>(udqMap.size());
        _uDistQList.addAll(udqMap.values());

        long end = System.currentTimeMillis();

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("Fetching the Uniform Distribued Queue Monitoring table took: " + (end - start));
        }

        if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
            // The casts rely on the bulk connections set on the context at the start of this
            // build.
            String report = ((BulkMBeanServerConnection)cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();

            LOG.finest(report);

            report = ((BulkMBeanServerConnection)cxt.getDomainEditMBeanServerConnection()).getProfileReport();

            LOG.finest(report);
        }
    }

    /**
     * Prefetch the data needed for the table in bulk, to save on round trip calls.
     * @throws Exception
     */
    private void _prefetch() throws Exception {

        // Registers wildcard ObjectName patterns for the runtime and configuration MBeans that
        // destination resolution walks through; each connection is skipped unless it is a bulk
        // wrapper.
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();

        if (conn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);

            // Runtime side: the JMS runtimes, their servers and destinations, and the server
            // runtimes, which lead to each member's destination runtime.
            String[] attrJMSRT = { "JMSServers" };
            bulkConn.prefetch(new ObjectName("com.bea:Type=JMSRuntime,*"), attrJMSRT);

            String[] attrJMSServerRT = { "Name", "Destinations" };
            bulkConn.prefetch(new ObjectName("com.bea:Type=JMSServerRuntime,*"), attrJMSServerRT);

            String[] attrServerRT = { "Name", "JMSRuntime"};
            bulkConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), attrServerRT);
        }

        if (editConn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)editConn;

            bulkConn.setDoProfiling(_bulkConnProfiling);

            // Configuration side: the domain's JMS modules and servers, JMS server targets, system
            // resources and server clusters, used to resolve the distributed destination and its
            // subdeployment.
            String[] attrDomain = { "JMSInteropModules", "JMSSystemResources", "Servers" };
            bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

            String[] attrJMSServer = { "Name", "Targets" };
            bulkConn.prefetch(new ObjectName("com.bea:Type=JMSServer,Name=*"), attrJMSServer);

            String[] attrResource = { "Name", "JMSResource" };
            bulkConn.prefetch(new ObjectName("com.bea:Type=JMSSystemResource,Name=*"), attrResource);

            String[] attrServer = { "Name", "Cluster" };
            bulkConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

            // Also prefetches the edit service's domain configuration in the same batch.
            bulkConn.prefetch(new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean"), 
                              new String[] { "DomainConfiguration"});
            
        }
    }

    /**
     * Prefetch the data we need for each individual row of the table
     * 
     * @param runtimeHandle
     *            - The JMSDestinationRuntimeMBean that we are prefetching for
     * @throws Exception
     */
    private void _prefetch(JMXHandle runtimeHandle) throws Exception {
        // Per-row prefetch that runs against the runtime connection only.
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();

        if (conn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);

            String attrs[] =
            { "BytesCurrentCount", "BytesPendingCount", "BytesReceivedCount", "BytesThresholdTime",
                "ConsumersCurrentCount", "ConsumersHighCount", "ConsumersTotalCount", "DestinationType",
                "MessagesCurrentCount", "MessagesHighCount", "MessagesPendingCount", "MessagesReceivedCount",
                "MessagesThresholdTime", "Name" };

            // Narrows the list through getVisibleAttributesArray, so only the attributes it
            // returns are prefetched.
            attrs = getVisibleAttributesArray(attrs);

            bulkConn.prefetch(runtimeHandle.getObjectName(), attrs);
        }
    }

    /**
     * Fully qualified descriptor bean type that this table is scoped to.
     */
    public String getScopingObjectType() {
        return "weblogic.j2ee.descriptor.wl.UniformDistributedQueueBean";
    }

}
