/*
 * Builds the rows of a JMS server monitoring table from WebLogic configuration and runtime MBeans,
 * and passes pause and resume actions on selected rows to JMSServerControlTaskHandler.
 * initializeData runs after construction: it records whether the page targets a server, a cluster
 * or a domain, and clears the cached list. getCollection then builds the list lazily on its first
 * call. To build it, the domain runtime connection is wrapped in a BulkMBeanServerConnection and
 * attributes are prefetched in bulk. Then either the one selected JMS server or every JMS server
 * in the domain is chosen, filtered by target, and each of its runtime MBeans becomes a
 * JMSServerMonitorBean.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerMonitorBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.server.utils.JMSServerControlTaskHandler;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.HealthUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.health.HealthState;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.MigratableTargetMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.JMSServerRuntimeMBean;

public class JMSServerMonitoringTableRegionModelBean extends BaseRegionModelBean
{
    private static final Logger LOG = Logger.getLogger(JMSServerMonitoringTableRegionModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerMonitoringTableRegionModelBean";

    /**
     * Cached table rows. Null means the rows have not been built yet; initializeData resets the
     * field to null so the next getCollection call rebuilds them.
     */
    private List<ConsoleValueObject> _jmsList = null;
    /**
     * Profiling is passed to both bulk connections, and the profile report is logged only when
     * this is true and FINEST logging is on.
     */
    private boolean _bulkConnProfiling = false;
    /**
     * These three flags are set by case-insensitive comparison of the target type; an unrecognised
     * type leaves all three false.
     */
    private boolean isServerTargetType;
    private boolean isClusterTargetType;
    private boolean isDomainTargetType;

    private String launchedFrom;


    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {
        // If the build throws before _jmsList is assigned, null is returned and the next call
        // tries again. If it throws afterwards, the partly filled list is kept and is not rebuilt.
        if (_jmsList == null)
        {
            try
            {
                _initializeJMSMonitorData();
            } catch (Exception e)
            {

                LOG.warning("Exception occurred while initiating JMS Server Monitor table.", e);
            }
        }
        return _jmsList;
    }


    @Override
    @PostConstruct
    public void initializeData()
    {
        try
        {
            // Any exception from the base initialization or the target type lookup is logged at
            // SEVERE, and the flags keep their earlier values.
            super.initializeData();

            String targetType = getTargetType();
            // Example: the type "WebLogic_Cluster" sets only isClusterTargetType.
            isServerTargetType = "weblogic_j2eeserver".equalsIgnoreCase(targetType);
            isClusterTargetType = "weblogic_cluster".equalsIgnoreCase(targetType);
            isDomainTargetType = "weblogic_domain".equalsIgnoreCase(targetType);

            // initialize the cached values used by the bean
            _jmsList = null;

        } catch (Exception e)
        {
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    private void _initializeJMSMonitorData() throws Exception
    {
        String targetName = getTargetName();
        String targetType = getTargetType();
        JMSServerRuntimeMBean jmsServerRuntime;
        List<JMSServerRuntimeMBean> jmsServerRuntimes;
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
            LOG.finest("_initializeJMSMonitorData start...");

        // In order to streamline the bulk prefetch calls, add the
        // bulk connection wrapper to the domain runtime
        // connection. This is transparent and simply improves efficiency
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());

        // add the bulk runtime connection to the context that we will use
        WLSModelContext cxt = getWLSModelContext();
        // Replaces the domain runtime connection on the shared model context, so _prefetch and
        // every MBeanUtils call below read through the bulk wrapper.
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        // By default get ALL the JMS Servers, when NO Server name specified.
        // (When invoked in a Domain Context)
        TargetInstance targetInstance = null;

        // Domain targets and unknown target types list every JMS server without filtering; server
        // and cluster targets keep only JMS servers targeted at targetDisplayName.
        boolean doFilter = isServerTargetType || isClusterTargetType;

        jmsServerRuntimes = null;

        _jmsList = new ArrayList<ConsoleValueObject>();
        String targetDisplayName = null;

        // Check to see if we need to filter for a particular target
        if (doFilter)
        {
            // The display name of the target instance is the name later matched against each JMS
            // server's targets.
            targetInstance = MBeanUtils.getTargetInstance(targetName, targetType);
            targetDisplayName = targetInstance.getDisplayName();
            
            if (isServerTargetType)
            {
                final ServerMBean serverMBean = MBeanUtils.getServerMBean(cxt, targetInstance.getDisplayName());

                // dynamically created servers are matched through their cluster
                if (serverMBean.isDynamicallyCreated())
                {
                    // A dynamically created server is matched by its cluster's name instead of its
                    // own.
                    targetDisplayName = serverMBean.getCluster().getName();
                }
            }
        }

        JMSServerMBean[] jmsServerMBeans = null;
        
        // get the handle for the incoming request
        JMXHandle handle = (JMXHandle)getJMXHandle();

        // try to get a real MBean. If it is not found, then the
        // handle is for a domain
        Object mBean = null;
        try
        {
            // When the handle does not resolve to an MBean, mBean stays null. The prefetch then
            // takes the unfiltered patterns, and the else branch below lists every JMS server in
            // the domain.
            mBean = MBeanUtils.getMBean(cxt, handle);
        } catch (Exception e)
        {
            // domain MBeans will make this exception so just ignore it
        }

        // The prefetch runs before the MBean getters in the loop so their attribute reads can be
        // answered from the bulk-fetched values.
        _prefetch(mBean);

        // get the JMS servers based on whether a specific JMS server was selected
        if (mBean instanceof JMSServerMBean)
        {
            JMSServerMBean jmsServerMBean = (JMSServerMBean)mBean;

            jmsServerMBeans = new JMSServerMBean[] { jmsServerMBean };
        }
        else
        {
            DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);
            jmsServerMBeans = domainMBean.getJMSServers();
        }

        // Each JMS server that passes the filter yields one row per runtime MBean found for it.
        for (JMSServerMBean jmsServerMBean : jmsServerMBeans)
        {
            // short-circuit with an ok filter
            if (!doFilter || DeploymentUtils.isResourceTargetedTo(jmsServerMBean, targetDisplayName))
            {
                JMXHandle serverHandle = new JMXHandle(jmsServerMBean);

                // For each jmsServerMBean found, fetch the runtime cfgs
                String objectType = serverHandle.getObjectType();
                // The handle's object type decides how runtimes are found. "JMSServer" asks
                // MBeanUtils for all runtime MBeans of this configured server, while
                // "JMSServerRuntime" resolves the handle to a single runtime.
                if (objectType.equals("JMSServer"))
                    jmsServerRuntimes = MBeanUtils.getJMSServerRuntimeMBeans(cxt, jmsServerMBean);

                if (objectType.equals("JMSServerRuntime"))
                {
                    jmsServerRuntime = (JMSServerRuntimeMBean)MBeanUtils.getRuntimeMBean(cxt, serverHandle);
                    if (jmsServerRuntime != null)
                    {
                        jmsServerRuntimes = new ArrayList<JMSServerRuntimeMBean>();
                        jmsServerRuntimes.add(jmsServerRuntime);
                    }
                }

                // A JMS server with no runtime found adds no row.
                if (jmsServerRuntimes != null && jmsServerRuntimes.size() > 0)
                {
                    // Foreach jmsServerRuntime found, Create the
                    // corresponding TableBeans and add to the Collection
                    for (JMSServerRuntimeMBean jmsServerRuntime_ : jmsServerRuntimes)
                    {
                        JMSServerMonitorBean tableBean = null;
                        try
                        {
                            // A failure while building one row is logged and that row is skipped,
                            // so the other rows still appear.
                            tableBean = populateJMSServerMonitorBean(jmsServerRuntime_, jmsServerMBean, serverHandle);
                            _jmsList.add(tableBean);
                        } catch (Exception e)
                        {
                            if (LOG.isLoggable(Level.SEVERE))
                            {
                                LOG.severe(e.getMessage(), e);
                            }
                        } // try
                    } // inner for
                }
            }
        } // outer for

        long end = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
            LOG.finest("Fetching the JMS Server Monitor table took: " + (end - start));

        if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
        {
            // The cast relies on the context still holding the bulk wrapper installed above.
            LOG.finest(((BulkMBeanServerConnection)cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport());
        }

    }

    /**
     * Name, runtime handle and configuration handle are always set, and fetchProperties fills the
     * remaining generic properties. The columns below are read only when visible, so hidden
     * columns cause no MBean reads.
     */
    private JMSServerMonitorBean populateJMSServerMonitorBean(JMSServerRuntimeMBean jmsServerRuntime,
            JMSServerMBean jmsServerMBean, JMXHandle serverHandle)
    {
        JMSServerMonitorBean tableBean = new JMSServerMonitorBean();

        // add properties we already know
        tableBean.setName(jmsServerRuntime.getName());
        tableBean.setHandle(new JMXHandle(jmsServerRuntime));
        tableBean.setServerHandle(serverHandle);

        fetchProperties(tableBean, jmsServerRuntime);

        // Targets List
        if (isVisibleColumn("TargetList"))
        {
            tableBean.setTargetList(MBeanUtils.getMBeanArrayList(jmsServerMBean.getTargets()));
        }

        if (isVisibleColumn("CurrentTargetName"))
        {
            TargetMBean[] targetMBeans = jmsServerMBean.getTargets();
            // Only the first target is used. A migratable target resolves to the server currently
            // hosting it and leaves the value unset when no server hosts it; any other target
            // gives its own name.
            if (targetMBeans.length > 0 && targetMBeans[0] != null)
            {
                if (targetMBeans[0] instanceof MigratableTargetMBean)
                {
                    MigratableTargetMBean migratableTargetMBean = (MigratableTargetMBean)targetMBeans[0];
                    ServerMBean hostingServer = migratableTargetMBean.getHostingServer();
                    if (hostingServer != null)
                        tableBean.setCurrentTargetName(hostingServer.getName());
                }
                else
                {
                    tableBean.setCurrentTargetName(targetMBeans[0].getName());
                }
            }
        }

        // Obtain the JMS Pause Properties
        if (isVisibleColumn("ProductionPaused"))
        {
            tableBean.setProductionPaused(jmsServerRuntime.isProductionPaused());
        }

        if (isVisibleColumn("ConsumptionPaused"))
        {
            tableBean.setConsumptionPaused(jmsServerRuntime.isConsumptionPaused());
        }

        if (isVisibleColumn("InsertionPaused"))
        {
            tableBean.setInsertionPaused(jmsServerRuntime.isInsertionPaused());
        }

        if (isVisibleColumn("Health") || isVisibleColumn("HealthReason"))
        {
            HealthState healthState = null;
            // The health state is read once and serves both columns; when it is null, both stay
            // unset.
            healthState = jmsServerRuntime.getHealthState();
            if (healthState != null)
            {
                if (isVisibleColumn("Health"))
                {
                    tableBean.setHealth(HealthUtils.mapHealthStateToString(healthState));
                }
                if (isVisibleColumn("HealthReason"))
                {
                    tableBean.setHealthReason(HealthUtils.getHealthReason(healthState));
                }
            }
        }

        if (isVisibleColumn("RunningOnServer"))
        {
            // get the parent server
            tableBean.setRunningOnServer(jmsServerRuntime.getParent().getName());
            // The parent of the runtime MBean gives the server name, which is also converted to
            // that server's weblogic_j2eeserver target name.
            tableBean.setRunningOnServerTargetName(MBeanUtils.getTargetName(tableBean.getRunningOnServer(),
                    "weblogic_j2eeserver"));
        }

        return tableBean;
    }

    /**
     * Bulk-loads the attributes that the table build will read, on whichever of the runtime and
     * edit connections are BulkMBeanServerConnection instances. A connection of any other type
     * gets no prefetch. mBean narrows the JMS server patterns to the one selected server when it
     * is a JMSServerMBean.
     */
    private void _prefetch(Object mBean) throws Exception
    {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);

            String[] attrJMSRT = { "JMSServers" };
            // JMSRuntime and ServerRuntime attributes are loaded so the runtime lookups for each
            // JMS server can be resolved from the bulk cache.
            bulkConn.prefetch(new ObjectName("com.bea:Type=JMSRuntime,*"), attrJMSRT);

            String[] attrServerRT = { "Name", "JMSRuntime" };
            bulkConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), attrServerRT);

            // This is the full set of runtime attributes the table can show; it is narrowed to the
            // visible columns below.
            String[] attrs = { "Name", "SessionPoolsCurrentCount", "SessionPoolsHighCount", "SessionPoolsTotalCount",
                    "DestinationsCurrentCount", "DestinationsHighCount", "DestinationsTotalCount",
                    "MessagesCurrentCount", "MessagesPendingCount", "MessagesHighCount", "MessagesReceivedCount",
                    "MessagesThresholdTime", "MessagesPageableCurrentCount", "MessagesPagedOutTotalCount",
                    "MessagesPagedInTotalCount",
                    "BytesCurrentCount", "BytesPendingCount", "BytesHighCount", "BytesReceivedCount",
                    "BytesThresholdTime", "BytesPageableCurrentCount", "BytesPagedOutTotalCount",
                    "BytesPagedInTotalCount",
                    "ProductionPaused", "ConsumptionPaused", "InsertionPaused", "HealthState", "Parent" };

            // This map lists only the columns whose attribute names differ from the column names.
            // For example, the RunningOnServer column needs the Parent attribute.
            Map<String, String> colAttrMap = new HashMap<String, String>();
            colAttrMap.put("RunningOnServer", "Parent");
            colAttrMap.put("Health", "HealthState");
            colAttrMap.put("healthReason", "HealthState");
            // Add the object name of the JMS Server. This will help to fetch only the
            // relevant Runtime objects
            attrs = getVisibleAttributesArray(attrs, colAttrMap);
            String objectNameJMSServerRuntime = null;

            if (mBean != null && mBean instanceof JMSServerMBean)
            {
                JMSServerMBean jmsServerMBean = (JMSServerMBean)mBean;
                WebLogicObjectName objName = jmsServerMBean.getObjectName();
                Hashtable<String, String> objTable = objName.getKeyPropertyList();
                String name = objTable.get("Name");

                // The trailing wildcard after the name makes the pattern match every runtime whose
                // Name starts with the configured name. For example, "JMSServer-0" gives
                // "com.bea:Name=JMSServer-0*,Type=JMSServerRuntime,*".
                StringBuilder objectNameString = new StringBuilder();
                objectNameString.append("com.bea:Name=");
                objectNameString.append(name);
                objectNameString.append("*,Type=JMSServerRuntime,*");
                objectNameJMSServerRuntime = objectNameString.toString();
            }
            else
            {
                objectNameJMSServerRuntime = "com.bea:Type=JMSServerRuntime,*";
            }

            bulkConn.prefetch(new ObjectName(objectNameJMSServerRuntime), attrs);

        }

        // The edit connection is used as it is: this bean never wraps it, so prefetching happens
        // here only if it is already a bulk connection.
        if (editConn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)editConn;
            bulkConn.setDoProfiling(_bulkConnProfiling);

            String[] attrDomain = { "JMSServers" };
            // Domain JMSServers and Server names are loaded for the domain lookup and the target
            // checks made during the build.
            bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

            String[] attrName = { "Name" };
            bulkConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrName);

            // The Targets attribute will indicate to which Servers this
            // JMS Server has been targeted
            String[] attrJMSServer = { "Name", "Targets" };
            // StoreName maps to PersistentStore, and both target columns map to the Targets
            // attribute.
            Map<String, String> colAttrMap = new HashMap<String, String>();
            colAttrMap.put("StoreName", "PersistentStore");
            colAttrMap.put("TargetList", "Targets");
            colAttrMap.put("CurrentTargetName", "Targets");
            attrJMSServer = getVisibleAttributesArray(attrJMSServer, colAttrMap);
            String objectName = null;
            // Add the object name of the JMS Server. This will help to fetch only the
            // relevant configuration objects
            if (mBean != null && mBean instanceof JMSServerMBean)
            {
                JMSServerMBean jmsServerMBean = (JMSServerMBean)mBean;
                WebLogicObjectName objName = jmsServerMBean.getObjectName();
                Hashtable<String, String> objTable = objName.getKeyPropertyList();
                String name = objTable.get("Name");

                StringBuilder objectNameString = new StringBuilder();
                objectNameString.append("com.bea:Name=");
                objectNameString.append(name);
                // Unlike the runtime pattern, this one matches the configured name exactly, e.g.
                // "com.bea:Name=JMSServer-0,Type=JMSServer,*".
                objectNameString.append(",Type=JMSServer,*");
                objectName = objectNameString.toString();
            }
            else
            {
                objectName = "com.bea:Type=JMSServer,*";
            }
            bulkConn.prefetch(new ObjectName(objectName), attrJMSServer);

        }
    }


    /**
     * Operation to pause production on selected JMS servers
     */
    public Map<String, List<String>> doProductionPause(List<ConsoleValueObject> rows) throws Exception
    {
        // Each control method passes the selected rows and one JMSControl value to the handler
        // with the shared model context, and returns the handler's map unchanged.
        return JMSServerControlTaskHandler.controlJMSServer(JMSServerControlTaskHandler.JMSControl.pause_production, rows, getWLSModelContext());
    }

    /**
     * Operation to resume production on selected JMS servers
     */
    public Map<String, List<String>> doProductionResume(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlJMSServer(JMSServerControlTaskHandler.JMSControl.resume_production, rows, getWLSModelContext());
    }

    /**
     * Operation to pause consumption on selected JMS servers
     */
    public Map<String, List<String>> doConsumptionPause(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlJMSServer(JMSServerControlTaskHandler.JMSControl.pause_consumption, rows, getWLSModelContext());
    }

    /**
     * Operation to resume consumption on selected JMS servers
     */
    public Map<String, List<String>> doConsumptionResume(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlJMSServer(JMSServerControlTaskHandler.JMSControl.resume_consumption, rows, getWLSModelContext());
    }

    /**
     * Operation to pause insertion on selected JMS servers
     */
    public Map<String, List<String>> doInsertionPause(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlJMSServer(JMSServerControlTaskHandler.JMSControl.pause_insertion, rows, getWLSModelContext());
    }

    /**
     * Operation to resume insertion on selected JMS servers
     */
    public Map<String, List<String>> doInsertionResume(List<ConsoleValueObject> rows) throws Exception
    {
        return JMSServerControlTaskHandler.controlJMSServer(JMSServerControlTaskHandler.JMSControl.resume_insertion, rows, getWLSModelContext());
    }

    public void setLaunchedFrom(String launchedFrom)
    {
        this.launchedFrom = launchedFrom;
    }

    public String getLaunchedFrom()
    {
        return launchedFrom;
    }
}
