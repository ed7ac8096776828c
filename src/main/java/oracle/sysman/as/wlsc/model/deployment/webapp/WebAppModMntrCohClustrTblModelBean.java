/*
 * Builds the rows of the Coherence cluster runtime table for a web application's monitor page.
 * getCollection builds the rows lazily and caches them until initializeData, also run after
 * construction, clears the cache. A build installs a fresh bulk connection in the shared model
 * context and lets _prefetch queue a bulk load of cluster runtime attributes. It then asks
 * DeploymentUtils for the web component runtimes matching the handle and adds one row per
 * component that has a cluster runtime, with row contents from CoherenceUtils driven by the chosen
 * columns.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.CoherenceUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.CoherenceClusterRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

/**
 * this is the table for module runtime coherence cluster monitor page
 */
public class WebAppModMntrCohClustrTblModelBean extends BaseTableModelBean
{
    private static final Logger LOG                             =
                                                                        Logger.getLogger(WebAppModMntrCohClustrTblModelBean.class,
                                                                                         "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    public static final String  VIEW_KEY_TABLE_MODEL            =
                                                                        "view_key_WebAppModMntrCohClustrTblModelBean_table_model";

    public static final String  BEAN_NAME                       =
                                                                        "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppModMntrCohClustrTblModelBean";
    /**
     * When true, the bulk connection records profiling and the build logs its report; it starts
     * false and no shown method sets it.
     */
    private boolean             _bulkConnProfiling              =
                                                                        false;
    /**
     * Cached rows; null means not built yet, which makes getCollection build them.
     */
    List<ConsoleValueObject>    _webAppCohClstr =
                                                                    null;

    @Override
    @PostConstruct
    public void initializeData()
    {
        try
        {
            super.initializeData();
            this._webAppCohClstr = null;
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
     * Acts only when the context holds a bulk connection, so it depends on the install step in
     * _initializeWebAppCohClstr running first.
     */
    private void _prefetch() throws Exception
    {
        MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();

        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;

            bulkConn.setDoProfiling(this._bulkConnProfiling);

            // prefetch the CoherenceCluster attrs
            String[] ccrAttrs = new String[] { "ClusterName", "LicenseMode", "ClusterSize", "Version",
                       "Members" };
            // The aliases pair the table's Name and MemberList columns with the ClusterName and
            // Members attributes before getVisibleAttributesArray filters the list.
            Map<String, String> aliases = new HashMap();
            aliases.put("Name", "ClusterName");
            aliases.put("MemberList", "Members");
            ccrAttrs = this.getVisibleAttributesArray(ccrAttrs, aliases);

            // The wildcard covers every CoherenceClusterRuntime in the domain.
            bulkConn.prefetch(new ObjectName("com.bea:Type=CoherenceClusterRuntime,*"), ccrAttrs);

        }
    }

    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {
        // A failure is logged as a warning and not rethrown. If it came before the list was
        // created the result is null and the next call tries again; otherwise the partial rows are
        // kept and returned.
        if (this._webAppCohClstr == null)
        {
            try
            {
                this._initializeWebAppCohClstr();
            }
            catch (Exception exception)
            {
                LOG.warning("Exception occurred while initiating WebAppMonitor Coherence Cluster" + 
                            " table.", exception);
            }
        }

        return this._webAppCohClstr;
    }

    /**
     * Setup the Web Application Coherence Cluster runtime table
     * 
     * @throws Exception any unexpected exception
     */
    @SuppressWarnings("unchecked")
    public void _initializeWebAppCohClstr() throws Exception
    {
        // time the table generation
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("_initializeWebAppCohClstr start.");
        }

        // create a bulk connection
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
        // place the bulk connection in the model context
        WLSModelContext ctx = this.getWLSModelContext();
        // Must precede _prefetch, which reads the connection back from the context.
        ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        // setup the bulk connection attributes and bulk load the data
        _prefetch();

        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
        }

        // continue with table generation
        Handle handle = this.getJMXHandle();
        this._webAppCohClstr = new ArrayList<ConsoleValueObject>();
        WLSModelContext context = this.getWLSModelContext();
        AppDeploymentMBean appDepMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);
        for (WebAppComponentRuntimeMBean webAppComponent : DeploymentUtils.getWebAppComponentRuntimeMBeans(context,
                                                                                                           appDepMBean,
                                                                                                           handle))
        {
            // A null runtime adds no row; rows are not merged, so each matching component with a
            // runtime yields its own row.
            CoherenceClusterRuntimeMBean coherenceClusterRuntime = webAppComponent.getCoherenceClusterRuntime();
            if (coherenceClusterRuntime != null)
            {
                this._webAppCohClstr.add(CoherenceUtils.populateCoherenceClusterRuntimeTableBean(context,
                                                                                                 coherenceClusterRuntime,
                                                                                                 this.getChosenColumns()));
            }
        }

        long end = System.currentTimeMillis();
        LOG.finest("Fetching the WebApp CoherenceCluster Runtime table took: " + (end - start));
        // The report comes from the connection installed at the start of this build.
        if (this._bulkConnProfiling && LOG.isLoggable(Level.INFO))
        {
            String report =
                          ((BulkMBeanServerConnection) ctx.getDomainRuntimeMBeanServerConnection()).getProfileReport();
            LOG.finest(report);
        }
    }
}
