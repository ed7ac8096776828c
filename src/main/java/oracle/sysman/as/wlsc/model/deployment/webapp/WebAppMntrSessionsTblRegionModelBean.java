/*
 * Builds the rows of a read-only table of the live servlet sessions of a deployed application, or
 * of one web module when the handle is a module handle. getCollection builds the rows lazily and
 * caches them until initializeData clears the cache. A build first installs a fresh bulk
 * connection in the shared model context, and _prefetch then queues bulk loads of application and
 * web component runtime attributes. The code then walks each application runtime, its web
 * components and their session sets, turning each SessionInfo into one row and sorting at the end.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.webapp.MonitorServletSessionsTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;
import weblogic.servlet.internal.session.SessionInfo;

public class WebAppMntrSessionsTblRegionModelBean extends BaseRegionModelBean
{
    private static final Logger LOG = Logger.getLogger(WebAppMntrSessionsTblRegionModelBean.class,
                                                       "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String  VIEW_KEY_TABLE_MODEL =
                                                     "view_key_WebAppMntrSessionsTblModelBean_table_model";
    public static final String  BEAN_NAME            =
                                                     "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrSessionsTblRegionModelBean";
    /**
     * When true, the bulk connection records profiling and the finished build logs its report; it
     * starts false and no shown method sets it.
     */
    private boolean             _bulkConnProfiling   = false;
    /**
     * Cached rows; null means not yet built, and getCollection rebuilds them on its next call.
     */
    List<ConsoleValueObject>    _webAppSessions      = null;

    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            // Runs only after the superclass reset succeeds; if that throws, the error is logged
            // and the old rows stay cached.
            this._webAppSessions = null;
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
     * Reads the connection back from the model context and does nothing unless it is a bulk
     * connection, so it must run after one is installed there.
     */
    private void _prefetch() throws Exception
    {
        MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();

        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;

            bulkConn.setDoProfiling(this._bulkConnProfiling);

            // prefetch the ApplicationRuntime attrs
            String[] attrs = new String[] { "ApplicationName", "ApplicationVersion" };
            // Both application runtime attributes are tied to the Application column, while
            // ComponentRuntimes is passed as mandatory; getVisibleAttributesArray does the
            // trimming from these inputs.
            Map<String, String> aliases1 = new HashMap();
            aliases1.put("ApplicationName", "Application");
            aliases1.put("ApplicationVersion", "Application");
            String[] mandatory =
                               new String[] { // needed to walk the component runtimes
                                              "ComponentRuntimes"
                               };
            attrs = this.getVisibleAttributesArray(attrs, aliases1, mandatory);
            // The wildcard pattern covers every ApplicationRuntime in the domain, not just this
            // application's.
            bulkConn.prefetch(new ObjectName("com.bea:Type=ApplicationRuntime,*"), attrs);
            // prefetch the WebAppComponentRuntime attrs
            String[] webAppCompAttrs = new String[] { "ContextRoot", "AllServletSessions" };
            // No alias map here, so ContextRoot and AllServletSessions are checked under their own
            // names.
            webAppCompAttrs = this.getVisibleAttributesArray(webAppCompAttrs);

            bulkConn.prefetch(new ObjectName("com.bea:Type=WebAppComponentRuntime,*"), webAppCompAttrs);
        }
    }

    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {
        // A failure is logged as a warning and not rethrown. If it struck before the row list was
        // created the result is null and the next call retries. Otherwise the call returns the
        // rows added before the failure, and since the cache is non-null they are not rebuilt
        // later.
        if (this._webAppSessions == null)
        {
            try
            {
                this._initializeWebAppSessionsData();
            }
            catch (Exception exception)
            {
                LOG.warning("Exception occurred while initiating WebAppSessions Monitor table.", exception);
            }
        }

        return this._webAppSessions;
    }

    /**
     * Gathers all of the Session related Data for a Web Application for all 
     * of the application's Web Applications
     * @throws Exception
     */
    public void _initializeWebAppSessionsData() throws Exception
    {
        // time the table generation
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.INFO))
        {
            LOG.finest("_initializeWebAppSessionsData start.");
        }

        // create a bulk connection
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
        // place the bulk connection in the model context
        WLSModelContext ctx = this.getWLSModelContext();
        // The bulk connection has to be in the context before _prefetch, which reads it back from
        // there; the later lookups are handed this same context.
        ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        // setup the bulk connection attributes and bulk load the data
        _prefetch();

        if (LOG.isLoggable(Level.INFO))
        {
            LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
        }

        // continue with table generation
        Handle handle = this.getRegionContext().getJMXHandle();

        // Created before the loops, so rows already added are kept if a later step throws.
        this._webAppSessions = new ArrayList<ConsoleValueObject>();
        WLSModelContext context = this.getWLSModelContext();
        AppDeploymentMBean appDepMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);
        String applicationName = DeploymentUtils.getApplicationName(appDepMBean);

        // "*" keeps every web component of the application; a module handle narrows it to its own
        // context root, so a handle whose root is /shop keeps only components that
        // isEqualContextRoot matches against /shop.
        String contextRootPattern = "*";
        if (handle instanceof ModuleHandle)
        {
            // for web application take the contextRoot from module handle
            ModuleHandle moduleHandle = (ModuleHandle) handle;
            contextRootPattern = moduleHandle.getContextRoot();
        }

        for (ApplicationRuntimeMBean appRuntime : DeploymentUtils.getApplicationRuntimeMBeans(context, appDepMBean))
        {
            // Read once per application runtime and reused for every session row under it.
            String serverName = DeploymentUtils.getServerName(appRuntime);
            String machineName = DeploymentUtils.getMachineName(context, appRuntime);

            // find all the WebAppComponentRuntime components
            for (ComponentRuntimeMBean compRuntime : appRuntime.getComponentRuntimes())
            {
                // Any component runtime that is not a web application component is skipped, as
                // only those are asked for sessions.
                if (compRuntime instanceof WebAppComponentRuntimeMBean)
                {
                    WebAppComponentRuntimeMBean webAppCompRuntime = (WebAppComponentRuntimeMBean) compRuntime;

                    String contextRoot = webAppCompRuntime.getContextRoot();
                    if (!DeploymentUtils.isEqualContextRoot(contextRoot, contextRootPattern))
                    {
                        // this is not the web application being viewed
                        continue;
                    }

                    Set sessions = webAppCompRuntime.getAllServletSessions();
                    // A null set adds no rows, and any entry that is not a SessionInfo is passed
                    // over.
                    if (sessions != null)
                    {
                        for (Iterator i = sessions.iterator(); i.hasNext();)
                        {
                            Object session = i.next();
                            if (session instanceof SessionInfo)
                            {
                                SessionInfo sessionInfo = (SessionInfo) session;

                                // A failure building one row is logged and drops only that
                                // session; the loops go on with the rest.
                                try
                                {
                                    MonitorServletSessionsTableBean tableBean = new MonitorServletSessionsTableBean();
                                    // this table is only for viewing and cannot drill-down
                                    tableBean.setHandle(null);
                                    // The monitoring id always names the row, while application,
                                    // context root, server and machine are filled only when their
                                    // columns are visible.
                                    tableBean.setName(sessionInfo.getMonitoringId());
                                    if (this.isVisibleColumn("Application"))
                                    {
                                        tableBean.setApplication(applicationName);
                                    }
                                    if (this.isVisibleColumn("ContextRoot"))
                                    {
                                        tableBean.setContextRoot(contextRoot);
                                    }
                                    if (this.isVisibleColumn("ServerName"))
                                    {
                                        tableBean.setServerName(serverName);
                                    }
                                    if (this.isVisibleColumn("MachineName"))
                                    {
                                        tableBean.setMachineName(machineName);
                                    }
                                    // The two timestamps go through MBeanUtils.getDateString;
                                    // these four fields are set whatever the column choices.
                                    tableBean.setTimeLastAccessed(MBeanUtils.getDateString(sessionInfo.getLastAccessedTime()));
                                    tableBean.setCreationTime(MBeanUtils.getDateString(sessionInfo.getCreationTime()));
                                    tableBean.setMaxInactiveInterval(sessionInfo.getMaxInactiveInterval());
                                    tableBean.setNewSession(sessionInfo.isNew());

                                    this._webAppSessions.add(tableBean);
                                }
                                catch (Exception e)
                                {
                                    LOG.severe(e.getMessage(), e);
                                }
                            }
                        }
                    }
                }
            }
        }

        long end = System.currentTimeMillis();
        LOG.finest("Fetching the WebAppSessions Runtime Monitor table took: " + (end - start));
        // The report is read from the connection in the context, the bulk connection installed at
        // the start of this build.
        if (this._bulkConnProfiling && LOG.isLoggable(Level.FINEST))
        {
            String report =
                          ((BulkMBeanServerConnection) ctx.getDomainRuntimeMBeanServerConnection()).getProfileReport();
            LOG.finest(report);
        }

        // Rows are sorted by context root only when that column shows; otherwise they stay in walk
        // order: application runtime, then component, then the session set's iteration order.
        if (isVisibleColumn("ContextRoot"))
        {
            Collections.sort(this._webAppSessions,
                             ConsoleBeanComparator.getInstance(1,
                                                               "ContextRoot"));
        }
    }
}
