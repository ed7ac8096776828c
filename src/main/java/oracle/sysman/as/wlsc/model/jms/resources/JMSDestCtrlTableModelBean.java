/*
 * Backs the destination control table for one JMS destination, showing whether consumption,
 * insertion and production are paused on its runtime. The destination is resolved from this bean's
 * JMX handle, and its subdeployment decides which JMS server hosts it. The matching destination
 * runtime MBean becomes the single row. Loading is lazy: initializeData clears the cached list,
 * and the next getCollection call swaps both the runtime and edit connections in the model context
 * for bulk wrappers, prefetches attributes, and rebuilds the list. Lookups that find nothing yield
 * an empty list rather than an error.
 */
package oracle.sysman.as.wlsc.model.jms.resources;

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
import oracle.sysman.as.wlsc.model.cvo.jms.resources.JMSDestCtrlTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.modules.utils.JMSUtils;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.DestinationBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.JMSDestinationRuntimeMBean;

public class JMSDestCtrlTableModelBean extends 
        BaseTableModelBean {
    
    private static final Logger LOG = Logger.getLogger(
            JMSDestCtrlTableModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    
    public static final String VIEW_KEY_TABLE_MODEL = 
        "view_key_JMSDestCtrlTableModelBean_table_model";
    
    public static final String BEAN_NAME = "viewScope."
        + "oracle_sysman_as_wlsc_model_jms_resources_JMSDestCtrlTableModelBean";

    /**
     * Cached rows, holding at most one entry; null means not yet loaded.
     */
    private List<ConsoleValueObject> _destCtrlList = null;
    
    private boolean _bulkConnProfiling = false;

    public JMSDestCtrlTableModelBean(){
        super();
    }
    
    /*
     * Download table data.
     * 
     * @see
     * oracle.sysman.as.wlsc.model.BaseTableModelBean#getCollection()
     */
    @Override
    public List<ConsoleValueObject> getCollection() {
        // If loading throws before the list is assigned, the warning is logged and null is
        // returned, so the next call retries; a failure while filling the row is caught deeper
        // down and gives an empty list instead.
        if (_destCtrlList == null) {
            try {
                _initializeDestinationCtrlData();
            } catch (Exception e) {
                LOG.warning("Exception occurred while initiating "
                        + "JMS Resource Destination Control table.", e);
            }
        }
        return _destCtrlList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.as.wlsc.model.BaseModelBean#initializeData()
     */
    @Override
    @PostConstruct
    public void initializeData() {
        try {
            /*
             * Initialize the base model bean first.
             */
            super.initializeData();
            /*
             * Next invalidate the table data
             */
            _destCtrlList = null;

        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    private void _initializeDestinationCtrlData() throws Exception {        
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest(
                    "_initializeDestinationCtrlData start...");
        }

        // getMasConn supplies the domain runtime connection and getEditMBeanConnection the edit
        // connection; both wrappers go into the context before _prefetch, which reads them back
        // and fills only bulk connections.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(
                getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(
                getEditMBeanConnection());

        WLSModelContext cxt = getWLSModelContext();
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        cxt.setDomainEditMBeanServerConnection(bulkEditConn);
        _prefetch();

        
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest(
                    "Bulk prefetch took: "
                            + (System.currentTimeMillis() - start));
        }

        Map<String, JMSDestCtrlTableBean> destMap = new TreeMap<String, JMSDestCtrlTableBean>();

        /**
         * JMS Destination Control
         */

        JMXHandle handle = (JMXHandle) getJMXHandle();
        
        // If the resource returned for the handle is not a DestinationBean, this cast throws
        // ClassCastException and the load fails.
        DestinationBean destBean = (DestinationBean) JMSUtils.getJMSResource(cxt, handle);
        
        String subDeploymentName = destBean.getSubDeploymentName(); 

        // A destination with no explicit subdeployment name falls back to a subdeployment named
        // after the destination, e.g. destination Q1 with no subdeployment name is looked up under
        // subdeployment Q1.
        if(subDeploymentName == null){
            subDeploymentName = destBean.getName();
        }
        
        SubDeploymentMBean subDeployment = JMSUtils.lookupSubDeploymentMBean(cxt, handle,
                subDeploymentName);
        

        // With no subdeployment found, no row is built and the table is empty.
        if (subDeployment != null) {

            // Find the target associated with the subdeployment
            TargetMBean[] targets = subDeployment.getTargets();
            // Only the first target is examined, and only when it is a JMS server; with no
            // targets, or a first target of another type, the table stays empty.
            if (targets != null && targets.length > 0 && targets[0] instanceof JMSServerMBean) {
                JMSServerMBean jmsServer = (JMSServerMBean) targets[0];
                String jmsServerName = jmsServer.getName();
                String destName = destBean.getName();

                // Looks up the destination's runtime by name on the chosen JMS server; a null
                // result means no row is built.
                JMSDestinationRuntimeMBean destRuntime = JMSUtils.getDestinationRuntime(cxt, handle,
                        jmsServerName, destName);

                if (destRuntime != null) {

                    // The row handle is built from the runtime MBean, not from the configuration
                    // handle used for the lookups above.
                    JMXHandle runtimeHandle = new JMXHandle(destRuntime);

                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG
                                .finest(
                                        "Runtime destination selected = "
                                                + destRuntime.getName());
                    }

                    // Prefetches this runtime's own attributes before fetchProperties reads them;
                    // a failed prefetch is only logged and the load goes on.
                    _prefetch(destRuntime);

                    final JMSDestCtrlTableBean tableBean = new JMSDestCtrlTableBean();
                    // An exception while filling the row is logged at SEVERE and the row is
                    // dropped, so the method still finishes and returns an empty list.
                    try {
                        fetchProperties(tableBean, destRuntime);

                        // handle
                        tableBean.setHandle(runtimeHandle);
                        // Keyed by the name fetchProperties set on the row.
                        destMap.put(tableBean.getName(), tableBean);
                    } catch (Exception e) {
                        if (LOG.isLoggable(Level.SEVERE)) {
                            LOG.severe(e.getMessage(), e);
                        }
                    }

                }
            }
        }

        _destCtrlList = new ArrayList<ConsoleValueObject>(destMap.size());
        _destCtrlList.addAll(destMap.values());

        long end = System.currentTimeMillis();

        if (LOG.isLoggable(Level.FINEST)) {
            LOG
                    .finest(
                            "Fetching the JMS Resource Destination Control table took: "
                                    + (end - start));
        }

        // Both casts hold because the bulk wrappers were installed in the context at the start of
        // this method.
        if (_bulkConnProfiling) {
            if (LOG.isLoggable(Level.FINEST)) {
                String report = 
                    ((BulkMBeanServerConnection) cxt.getDomainRuntimeMBeanServerConnection())
                                                .getProfileReport();
                LOG.finest(report);
                report = 
                    ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection())
                                                .getProfileReport();
                LOG.finest(report);
            }
        }
    }

    /**
     * This method fills the entire cache
     * 
     * @throws Exception
     */
    private void _prefetch() throws Exception {

        // Fills the runtime and edit connections independently; each block runs only when the
        // context holds a bulk connection of that kind.
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();

        /*
         * Populate the cache for Bulk Connections
         */
        if (conn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);
            // JMSRuntime
            String[] attrJMSRT = {"JMSServers"};
            // Runtime side covers the path from server runtimes through JMS runtimes and JMS
            // server runtimes down to their Destinations lists.
            bulkConn.prefetch(new ObjectName("com.bea:Type=JMSRuntime,*"), attrJMSRT);

            // JMSServerRuntime
            String[] attrJMSServerRT = {"Name", "Destinations"};
            bulkConn.prefetch(new ObjectName("com.bea:Type=JMSServerRuntime,*"), attrJMSServerRT);

            // ServerRuntime
            String[] attrServerRT = {"Name", "JMSRuntime"};
            bulkConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), attrServerRT);
        }


        if (editConn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
            bulkConn.setDoProfiling(_bulkConnProfiling);

            // Domain
            String[] attrDomain = {"JMSInteropModules", "JMSSystemResources", "Servers"};
            // Edit side covers the domain's JMS modules and servers, JMS server and server names,
            // each JMS system resource with its JMSResource, and the edit service's
            // DomainConfiguration.
            bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

            String[] attrName = {"Name"};

            // JMSServer
            bulkConn.prefetch(new ObjectName(
                "com.bea:Type=JMSServer,Name=*"), attrName);

            // JMSSystemResource

            String[] attrResource = {"Name", "JMSResource"};
            bulkConn.prefetch(
                          new ObjectName("com.bea:Type=JMSSystemResource,Name=*"),
                          attrResource);

            // Server
            bulkConn.prefetch(new ObjectName(
                "com.bea:Type=Server,*"), attrName);

            // EditService
            bulkConn.prefetch(
                          new ObjectName("com.bea:Name=EditService,Type="
                                  + "weblogic.management.mbeanservers.edit.EditServiceMBean"),
                          new String[] {"DomainConfiguration"});

        }
    }
 
    /**
     * Prefetches one destination runtime by its object name: Name and the three paused flags,
     * extended by getVisibleAttributesArray. Exceptions from the prefetch are caught and logged at
     * SEVERE, and nothing happens when the runtime connection is not a bulk connection.
     */
    private void _prefetch(JMSDestinationRuntimeMBean destRuntime) {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();

        if (conn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);
            /* Mandatory attributes */

            String[] attrs = {"Name", "ConsumptionPaused",
                "InsertionPaused", "ProductionPaused"};

            attrs = getVisibleAttributesArray(attrs);

            try {
                bulkConn.prefetch(destRuntime.getObjectName(), attrs);
            } catch (Exception e) {
                if (LOG.isLoggable(Level.SEVERE)) {
                    LOG.severe(e.getMessage(), e);
                }
            }

        }
    }
 
}
