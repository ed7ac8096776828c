/*
 * Builds the rows of a console table of WebLogic migratable targets and supports a migrate action
 * and a link into the WLS Console. Each call to getCollection rebuilds the rows from scratch. It
 * wraps the runtime and edit connections in bulk connections and stores them in the shared model
 * context. It then prefetches the MigratableTarget attributes behind visible columns and creates
 * one MigratableTargetTableBean per target in scope. populateTableBean fills each bean's visible
 * columns, candidate server links, migration status and task navigation from one list of
 * MigrationTaskRuntime handles fetched once per rebuild.
 */
package oracle.sysman.as.wlsc.model.env.migration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.migration.MigratableTargetTableBean;
import oracle.sysman.as.wlsc.model.env.utils.MigratableTargetTaskHandler;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.MigratableTargetMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.MigrationTaskRuntimeMBean;
import weblogic.management.runtime.ServiceMigrationDataRuntimeMBean;

public class MigratableTargetTableRegionModelBean extends BaseRegionModelBean
{
    /**
     * Logger tied to the env migration message bundle, so logged messages can be resolved from
     * that resource.
     */
    private static final Logger LOG = Logger.getLogger(
            MigratableTargetTableRegionModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.migration.EnvMigrationMsg");

    /**
     * Page-flow-scope key formed from the fully qualified class name with dots replaced by
     * underscores.
     */
    public static final String BEAN_NAME = "pageFlowScope." +
            "oracle_sysman_as_wlsc_model_env_migration_MigratableTargetTableRegionModelBean";

    protected String regionInfoBean;
    /**
     * Rows last built by getCollection; initializeData resets this to null, and a rebuild replaces
     * it with a fresh list once the connections and prefetch succeed.
     */
    private List<ConsoleValueObject> _rows = null;

    //For Profiling purposes
    private boolean _bulkConnProfiling = false;

    @Override
    @PostConstruct
    public void initializeData()
    {
        try
        {
            super.initializeData();
            _rows = null;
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
     * Narrows the full list of MigratableTarget attribute names to those needed by visible
     * columns, then asks the bulk edit connection to prefetch them for every MigratableTarget
     * MBean.
     */
    private void _prefetch() throws Exception
    {
        MBeanServerConnection editConn =
                getWLSModelContext().getDomainEditMBeanServerConnection();

        String[] attrMrgtTrgtRunTime = {
                "AdditionalMigrationAttempts", "AllCandidateServers",
                "Cluster", "ConstrainedCandidateServers",
                "HostingServer", "MigrationPolicy",
                "MillisToSleepBetweenAttempts", "Name",
                "NonLocalPostAllowed", "Parent",
                "PostScript", "PostScriptFailureFatal",
                "PreScript", "RestartOnFailure",
                "SecondsBetweenRestarts", "Type",
                "UserPreferredServer"
        };

        // Maps table column ids to the MBean attribute they are read from, for example column
        // ClusterName comes from attribute Cluster; it is passed with the attribute list to
        // getVisibleAttributesArray, whose result replaces the array.
        Map<String, String> colAttrMap = new HashMap<String, String>();
        colAttrMap.put("UserPreferredServerName", "UserPreferredServer");
        colAttrMap.put("HostingServerName", "HostingServer");
        colAttrMap.put("ClusterName", "Cluster");
        colAttrMap.put("ConstrainedCandidateServerList", "ConstrainedCandidateServers");

        colAttrMap.put("AllCandidateServerList", "AllCandidateServers");
        colAttrMap.put("MigrationPolicyString", "MigrationPolicy");
        attrMrgtTrgtRunTime = getVisibleAttributesArray(attrMrgtTrgtRunTime, colAttrMap);

        // The prefetch happens only for a bulk connection; on the path from
        // _initializeMigratableTargeTableData the context was just given one, so the check passes
        // there.
        if (editConn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkEditConn = (BulkMBeanServerConnection) editConn;
            // The trailing "*" makes this a property-list pattern, matching MBeans in the com.bea
            // domain whose Type is MigratableTarget whatever their other key properties.
            bulkEditConn.prefetch(new ObjectName(
                    "com.bea:Type=MigratableTarget," + "*"), attrMrgtTrgtRunTime);
        }
    }

    /**
     * Rebuilds _rows: swaps bulk connections into the context, prefetches attributes, collects the
     * targets in the scope of the current handle, then sorts and optionally logs profiling
     * reports.
     */
    public void _initializeMigratableTargeTableData() throws Exception
    {
        WLSModelContext context = getWLSModelContext();

        BulkMBeanServerConnection bulkRuntimeConn =
                new BulkMBeanServerConnection(getMasConn());
        BulkMBeanServerConnection bulkEditConn =
                new BulkMBeanServerConnection(getEditMBeanConnection());

        bulkRuntimeConn.setDoProfiling(_bulkConnProfiling);
        bulkEditConn.setDoProfiling(_bulkConnProfiling);
        // The bulk wrappers are installed into the shared context before any lookup, so _prefetch
        // and the MBeanUtils calls below go through them; they stay set in the context after this
        // method returns.
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        context.setDomainEditMBeanServerConnection(bulkEditConn);

        // Must follow the context swap above, because _prefetch reads the edit connection back
        // from the context and only prefetches on a bulk one.
        _prefetch();

        _rows = new ArrayList<ConsoleValueObject>();

        DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);

        Handle handle = getJMXHandle();//From Tree this handle will be filled if not then it will be null
        ConfigurationMBean scopeMBean =  (ConfigurationMBean)
                MBeanUtils.getMBean(context, (JMXHandle) handle);

        // Fetched once and shared by every row, so each populateTableBean call searches the same
        // task list rather than querying again.
        JMXHandle[] taskHandles = MBeanUtils.getRuntimeMBeansByType(context,
                "MigrationTaskRuntime");

        try
        {
            // Opened on a single migratable target: the table holds just that one row.
            if (scopeMBean instanceof MigratableTargetMBean)
            {
                MigratableTargetMBean migratableTargetMBean = (MigratableTargetMBean) scopeMBean;
                MigratableTargetTableBean tableBean =
                        populateTableBean(context, migratableTargetMBean, taskHandles);
                _rows.add(tableBean);
            }
            else
            {
                MigratableTargetMBean[] migratableTargetMBeans =
                        domainMBean.getMigratableTargets();

                // Otherwise every target in the domain is considered, filtered by cluster below
                // when the scope is a cluster.
                for (int i = 0; i < migratableTargetMBeans.length; i++)
                {
                    // The per-target try means one failing target is logged and skipped while the
                    // remaining targets still get rows.
                    try
                    {
                        MigratableTargetMBean migratableTargetMBean = migratableTargetMBeans[i];

                        if (scopeMBean instanceof ClusterMBean)
                        {
                            //It will contain only migratable server of that cluser
                            //If user has opened this page from Cluster level
                            ClusterMBean assignedCluster = migratableTargetMBean.getCluster();
                            // A target with no cluster, or whose cluster name differs from the
                            // scope's name, is left out; for example scope cluster C1 skips
                            // targets assigned to C2 and unassigned ones.
                            if (assignedCluster == null ||
                                    !assignedCluster.getName().equals(scopeMBean.getName()))
                            {
                                continue; //Dont create a row in table if its not of this cluster
                            }
                        }

                        MigratableTargetTableBean tableBean =
                                populateTableBean(context, migratableTargetMBean, taskHandles);
                        _rows.add(tableBean);
                    }
                    catch (Exception e)
                    {
                        LOG.warning("Exception while MigratableTargetTableModelBean.populateServerTable() ", e);
                    }
                }
            }
        }
        catch (Exception e)
        {
            LOG.warning("Exception while MigratableTargetTableModelBean.populateServerTable() ", e);
        }

        // Sorting uses the comparator configured for the name property, and only when the name
        // column is shown; otherwise rows stay in domain order.
        if (isVisibleColumn("name")) //Column "name" is sorted property if visible
            Collections.sort(_rows, ConsoleBeanComparator.getInstance(1, "name"));

        if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
        {
            String report = bulkEditConn.getProfileReport();
            LOG.finest(report);
            String runtimeConnreport = bulkRuntimeConn.getProfileReport();
            LOG.finest(runtimeConnreport);
        }
    }

    @Override
    public List<ConsoleValueObject> getCollection()
    {
        // A failed rebuild is logged as a warning, not thrown, so the table still renders with
        // whatever _rows holds.
        try
        {
            _initializeMigratableTargeTableData(); //MigratableTarget List initialize
        }
        catch (Exception e)
        {
            LOG.warning("Exception occurred while initializing MigratableTarget list from MigratableTargetTableRegionModelBean.getCollection()-", e);
        }

        return _rows;
    }

    public MigratableTargetTableBean populateTableBean(WLSModelContext context,
                                                       MigratableTargetMBean migratableTargetMBean,
                                               JMXHandle[] taskHandles) throws Exception
    {
        // Fills one row for a target; hidden columns skip their MBean reads, and a null server or
        // cluster reference leaves that field unset.
        MigratableTargetTableBean tableBean = new MigratableTargetTableBean();
        tableBean.setHandle(new JMXHandle(migratableTargetMBean));
        fetchProperties(tableBean, migratableTargetMBean);

        if(isVisibleColumn("UserPreferredServerName") &&
                migratableTargetMBean.getUserPreferredServer()!=null)
        {
            tableBean.setUserPreferredServerName(migratableTargetMBean.
                    getUserPreferredServer().getName());
            // The console target name is derived from the server name with type
            // weblogic_j2eeserver; the cluster column below uses weblogic_cluster instead.
            tableBean.setUserPreferredServerTargetName(MBeanUtils.
                    getTargetName(tableBean.getUserPreferredServerName(),
                            "weblogic_j2eeserver"));
        }

        if(isVisibleColumn("HostingServerName") &&
                migratableTargetMBean.getHostingServer()!=null)
        {
            tableBean.setHostingServerName(migratableTargetMBean.
                    getHostingServer().getName());
            tableBean.setHostingServerTargetName(MBeanUtils.
                    getTargetName(tableBean.getHostingServerName(),
                            "weblogic_j2eeserver"));
        }

        if(isVisibleColumn("ClusterName") &&
                migratableTargetMBean.getCluster()!=null)
        {
            tableBean.setClusterName(migratableTargetMBean.
                    getCluster().getName());
            tableBean.setClusterTargetName(MBeanUtils.
                    getTargetName(tableBean.getClusterName(),
                            "weblogic_cluster"));
        }

        if(isVisibleColumn("ConstrainedCandidateServerList"))
        {
            tableBean.setConstrainedCandidateServerList(MBeanUtils.
                    getServerListString(migratableTargetMBean.
                        getConstrainedCandidateServers()));
        }

        if(isVisibleColumn("AllCandidateServerList"))
        {
            tableBean.setAllCandidateServerList(MBeanUtils.
                    getServerListString(migratableTargetMBean.
                                            getAllCandidateServers()));
        }

        // Filled whether or not any column is visible, from the constrained candidates or, failing
        // those, the cluster's servers.
        populateCandidateServerList(tableBean, getEffectiveCandidateServers
                                                (context, migratableTargetMBean));

        if(isVisibleColumn("MigrationPolicyString"))
        {
            // The message key ends with the raw policy value, so a policy value P gives key
            // core.migration.migratabletarget.migrationPolicy.P in the core bundle.
            tableBean.setMigrationPolicyString(MessageUtils.getLocalizedMessage
                    ("oracle.sysman.as.wlsc.model.rsc.core",
                            "core.migration.migratabletarget.migrationPolicy."
                            + migratableTargetMBean.getMigrationPolicy()));
        }

        String status = null;

        // A failure here is logged and leaves status null, so the row is then shown as having no
        // task rather than failing.
        try
        {
            status = MBeanUtils.getMigrationStatusString(context, migratableTargetMBean.getName(), taskHandles);
        }
        catch (Exception e)
        {
            LOG.warning("Exception while setting Status data of Migratable Targets : ", e);
        }

        // No status means no migration task: the localized "none" text is shown and hasTask is
        // false; any status string sets hasTask true.
        if (status == null)
        {
            status = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "server.table.transitionactivity.none");
            tableBean.setHasTask(false);
        }
        else
            tableBean.setHasTask(true);

        tableBean.setTransitionActivity(status);
        tableBean.setTaskNavigationString(getTaskNavigationString(context, migratableTargetMBean.getName(), taskHandles));

        // Looked up again from the same handles as in getTaskNavigationString, so the stored
        // handle belongs to the task that the navigation string was chosen for.
        JMXHandle handle = MBeanUtils.getLastMigrationTask(context, migratableTargetMBean.getName(), taskHandles);
        tableBean.setTaskHandle(handle);

        return tableBean;
    }

    public void setRegionInfoBean(String regionInfoBean)
    {
        this.regionInfoBean = regionInfoBean;
    }

    public String getRegionInfoBean()
    {
        return regionInfoBean;
    }

    //Migrates the given rows through the migratable target task handler
    public List[] doCheckMigrateAction(List<ConsoleValueObject> rows,
                                       MigratableTargetTaskHandler.ControlCommands command,
                                       ArrayList<LabelValueBean> availableServers)
    {
        // Stays null if the handler throws, so callers receive null instead of an exception; the
        // failure is logged only at FINE.
        List[] s = null;
        WLSModelContext context = getWLSModelContext();
        try
        {
            MigratableTargetTaskHandler taskHandler = new MigratableTargetTaskHandler();
            s = taskHandler.migrateTasks(rows, context, null, availableServers);
        }
        catch (Exception e)
        {
            if (LOG.isFineEnabled())
            {
                LOG.fine("Exception while MigratableTargetTableRegionModelBean.doCheckMigrateAction() ", e);
            }
        }
        return s;
    }

    public static String getTaskNavigationString(WLSModelContext modelContext, String targetName, JMXHandle[] taskHandles)
            throws ManagementException
    {
        // Picks the navigation outcome from the type of the target's last migration task: a
        // MigrationTaskRuntimeMBean leads to the default task page, a
        // ServiceMigrationDataRuntimeMBean to the service migration task page.
        String result = null;
        try
        {
            JMXHandle handle = MBeanUtils.getLastMigrationTask(modelContext, targetName, taskHandles);
            if (handle != null)
            {
                Object runtimeMBean = MBeanUtils.getRuntimeMBean(modelContext, handle);
                if (runtimeMBean instanceof MigrationTaskRuntimeMBean)
                {
                    result = "goto_as_wlsc_edit_DefaultTask";
                }
                else if (runtimeMBean instanceof ServiceMigrationDataRuntimeMBean)
                {
                    result = "goto_as_wlsc_edit_ServiceMigrationTask";
                }
            }
        }
        catch (Exception e)
        {
            // Errors are swallowed here, so the declared ManagementException does not arise from
            // this body; the result simply falls back below.
            if (LOG.isFineEnabled())
            {
                LOG.fine("Exception while MigratableTargetTableRegionModelBean.getTaskNavigationString() ", e);
            }
        }

        // Covers no task, an unrecognized runtime MBean type, and a caught error alike.
        if (result == null)
        {
            // return the link to default task page even if there is no task
            result = "goto_as_wlsc_edit_DefaultTask";
        }
        return result;
    }

    private void populateCandidateServerList(MigratableTargetTableBean tableBean,
                                             ServerMBean[] _servers) throws TargetException
    {
        // Each server becomes a map with name, targetName and targetType keys; a null array yields
        // an empty list rather than null.
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        for (int i = 0; _servers != null && i < _servers.length; i++)
        {
            String serverName = _servers[i].getName();
            Map<String, String> urlMap = new HashMap<String, String>();
            urlMap.put("name", serverName);
            urlMap.put("targetName", MBeanUtils.getTargetName(serverName, "weblogic_j2eeserver"));
            urlMap.put("targetType", "weblogic_j2eeserver");
            result.add(urlMap);
        }
        tableBean.setCandidateServerList(result);
    }

    public static ServerMBean[] getEffectiveCandidateServers(WLSModelContext modelContext,
                                                            MigratableTargetMBean migratableTargetMBean)
            throws Exception
    {
        // Non-empty constrained candidates win; otherwise the servers of the target's cluster are
        // used, for example no constraints and cluster C1 holding S1 and S2 gives S1 and S2.
        ServerMBean[] constrainedCandidates = migratableTargetMBean.getConstrainedCandidateServers();
        if (constrainedCandidates != null && constrainedCandidates.length > 0)
        {
            return constrainedCandidates;
        }
        else
        {
            ClusterMBean clusterMBean = migratableTargetMBean.getCluster();
            if (clusterMBean != null)
            {
                // The cluster is looked up again by name on the admin server's domain MBean, and
                // its server list is taken from that lookup.
                ClusterMBean cluster = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupCluster(clusterMBean.getName());
                return cluster.getServers();
            }
            else
            {
                // With no constraints and no cluster, this returns the constrained array as
                // received, null or empty.
                return constrainedCandidates;
            }
        }
    }

    /**
     * Builds the localized text of the link to the migratable targets page of the WLS Console.
     *
     * @return The localized link text.
     * @throws Exception if there is an exception.
     */
    public String getWLSCHoppingLinkText() throws Exception
    {
        // The localized entity label and the console anchor for the migratable targets page are
        // passed as arguments to the link.to.wls.console message pattern.
        String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "home.link.migratabletargets");
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                "MigratableTargetsConfigTablePage");
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console", entity, anchor);
    }

}
