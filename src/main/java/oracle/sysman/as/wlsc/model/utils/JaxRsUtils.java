package oracle.sysman.as.wlsc.model.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.webapp.MonitorJaxRsApplicationBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.webapp.MonitorJaxRsMonitoringInfoBean;
import oracle.sysman.as.wlsc.model.handles.AppDeploymentHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.JaxRsApplicationRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.ServletRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

/**
 * Utility methods for JAX-RS related code
 */
public class JaxRsUtils {
    private static final Logger LOG = Logger.getLogger(JaxRsUtils.class);

    /**
     * Utility to get the JAX-RS metric beans across the component
     *
     * @param context
     * @param appHandle
     * @return list of JAX-RS application monitoring beans
     * @throws Exception
     */
    public static List<MonitorJaxRsApplicationBean> getMonitorJaxRsApplicationBeans(WLSModelContext context, 
                                                                                    Handle appHandle) throws Exception {

        // Get the data parallel
        Collection<PerServerFetcher> workItems = new ArrayList<PerServerFetcher>();
        // One fetcher is built per server runtime, so an empty server list yields an empty result
        // without running any work.
        for (ServerRuntimeMBean serverRt : MBeanUtils.getServerRuntimeMBeans(context)) {
            workItems.add(new PerServerFetcher(context, serverRt, appHandle));
        }
        // Do the work manager aspects here including running it through work
        // managers.
        ConsoleWorkManagerUtils.doWork(workItems.toArray(new Runnable[] {}));

        // Now merge all the data into a list
        List<MonitorJaxRsApplicationBean> cvos = new ArrayList<MonitorJaxRsApplicationBean>();
        for (PerServerFetcher workItem : workItems) {
            List<MonitorJaxRsApplicationBean> perServerCvos = workItem.getCvos();
            // A fetcher whose lookup threw leaves its list null, so that server is skipped rather
            // than failing the whole result.
            if (perServerCvos != null) {
                cvos.addAll(perServerCvos);
            }
        }
        // The result is the concatenation of each server's list in the order the fetchers were
        // created.
        return cvos;
    }

    /**
     * A wrapper class to fetch JAX-RS metrics for a server in parallel and do
     * some work manager related restrictions.
     */
    private static class PerServerFetcher implements Runnable {
        private ServerRuntimeMBean _serverRt;
        private Handle _handle;
        private WLSModelContext _context;

        private List<MonitorJaxRsApplicationBean> _cvos;

        public PerServerFetcher(WLSModelContext context, ServerRuntimeMBean serverRt, Handle handle) {
            _serverRt = serverRt;
            _handle = handle;
            _context = context;
        }

        public void run() {
            try {
                // This is running asynchronously so the idea is that if there
                // are errors for some servers, we should still do what we can
                // with the servers that don't give us errors and report some
                // information. Hence the ugly catching of throwable.
                _cvos = getMonitorJaxRsApplicationBeans(_context, _serverRt, _handle);
            } catch (Throwable t) {
                // Non-Exception throwables are rethrown by handleThrowable and will escape run().
                handleThrowable(t);
            }
        }

        public List<MonitorJaxRsApplicationBean> getCvos() {
            return _cvos;
        }
    }

    /**
     * Utility to get the JAX-RS metric beans
     *
     * @param context
     * @param serverRt
     * @param handle
     * @return list of JAX-RS application monitoring beans
     * @throws Exception
     */
    private static List<MonitorJaxRsApplicationBean> getMonitorJaxRsApplicationBeans(WLSModelContext context,
                                                                                     ServerRuntimeMBean serverRt, 
                                                                                     Handle handle) throws Exception {
        // Set up the container in which to store the CVOs for each
        // <JaxRsApplicationRuntimeMBean> bean.
        List<MonitorJaxRsApplicationBean> cvos = new ArrayList<MonitorJaxRsApplicationBean>();

        // Failures are caught at every nesting level (server, application, component, JAX-RS app)
        // so one bad MBean drops only its own entries and the rest are still collected.
        try {
            for (ApplicationRuntimeMBean appRt : serverRt.getApplicationRuntimes()) {
                try {

                    AppDeploymentMBean app = null;
                    // optimization for when we are looking at jax-rs for a
                    // specific app/module
                    if (handle instanceof AppDeploymentHandle || handle instanceof ModuleHandle) {
                        // For an app or module handle the same deployment MBean is used for every
                        // application runtime; the check below filters out runtimes that don't
                        // belong to it.
                        app = DeploymentUtils.getAppDeploymentMBean(context, handle);
                    } else {
                        // otherwise we get the jaxrs for everything
                        app = MBeanUtils.getDomainMBean(context).lookupAppDeployment(appRt.getApplicationName());
                    }
                    // Application runtimes with no matching deployment are skipped silently.
                    if (app == null || !DeploymentUtils.isApplicationRuntimeMBeanForAppDeploymentMBean(app, appRt)) {
                        // fishy... but ignore it for now
                        continue;
                    }

                    String appName = DeploymentUtils.getApplicationName(appRt);
                    String serverName = DeploymentUtils.getServerName(appRt);
                    String machineName = DeploymentUtils.getMachineName(context, appRt);

                    for (ComponentRuntimeMBean compRt : appRt.getComponentRuntimes()) {
                        try {
                            if (compRt instanceof WebAppComponentRuntimeMBean) {
                                WebAppComponentRuntimeMBean webappCompRt = (WebAppComponentRuntimeMBean)compRt;
                                String contextRoot = webappCompRt.getContextRoot();

                                // been given a module, lets see if it is us
                                if (!matchesWebAppComp(handle, contextRoot)) {
                                    // not us
                                    continue;
                                }
                                
                                String moduleUri = webappCompRt.getModuleURI();
                                String sourceInfo = webappCompRt.getSourceInfo();

                                JaxRsApplicationRuntimeMBean[] jaxrsAppRts = webappCompRt.getJaxRsApplications();
                                // A null JAX-RS array is treated as empty.
                                for (int i = 0; jaxrsAppRts != null && i < jaxrsAppRts.length; i++) {
                                    JaxRsApplicationRuntimeMBean jaxrsAppRt = jaxrsAppRts[i];
                                    try {
                                        // construct a new bean to hold the data
                                        MonitorJaxRsApplicationBean cvo = new MonitorJaxRsApplicationBean();
                                        populateCvo(context, cvo, app, jaxrsAppRt, appName, serverName, machineName,
                                                    contextRoot, moduleUri, sourceInfo);
                                        // The bean is added only after population succeeds, so a
                                        // failure never leaves a half-filled entry in the list.
                                        cvos.add(cvo);
                                    } catch (Throwable t) {
                                        // Track the individual exceptions here
                                        // to avoid one failure from stopping us
                                        // getting all the JAX-RS data.
                                        handleThrowable(t);
                                    }
                                }
                            }
                        } catch (Throwable t) {
                            handleThrowable(t);
                        }
                    }
                } catch (Throwable t) {
                    handleThrowable(t);
                }
            }
        } catch (Throwable t) {
            handleThrowable(t);
        }

        return cvos;
    }

    /**
     * Only a ModuleHandle restricts by context root; any other handle matches every web app
     * component.
     */
    private static boolean matchesWebAppComp(Handle handle, String contextRootWant) {

        if (handle instanceof ModuleHandle) {
            // this is most likely a Deployment and the context root can be
            // different
            String contextRootHave = ((ModuleHandle)handle).getContextRoot();

            return DeploymentUtils.isEqualContextRoot(contextRootHave, contextRootWant);
        }

        return true;
    }

    /**
     * Populate the CVO with the data
     *
     * @param wlsContext
     * @param cvo
     * @param app
     * @param jaxrsAppRt
     * @param appName
     * @param serverName
     * @param machineName
     * @param contextRoot
     * @param moduleUri
     * @param sourceInfo
     * @throws Exception
     */
    public static void populateCvo(WLSModelContext wlsContext, MonitorJaxRsApplicationBean cvo, AppDeploymentMBean app,
                                   JaxRsApplicationRuntimeMBean jaxrsAppRt, String appName, String serverName,
                                   String machineName, String contextRoot, String moduleUri,
                                   String sourceInfo) throws Exception {
        // The location fields are set before fetchProperties, so a fetched property of the same
        // name would overwrite them.
        cvo.setServerName(serverName);
        cvo.setMachineName(machineName);
        cvo.setContextRoot(contextRoot);
        cvo.setModuleUri(moduleUri);
        cvo.setSourceInfo(sourceInfo);

        MBeanUtils.fetchProperties(wlsContext, cvo, jaxrsAppRt);
        // Properties are fetched from the application, then its servlet, then its resource config;
        // a later source overwrites a same-named value from an earlier one.
        MBeanUtils.fetchProperties(wlsContext, cvo, jaxrsAppRt.getServlet());
        MBeanUtils.fetchProperties(wlsContext, cvo, jaxrsAppRt.getResourceConfig());

        // Must run after the fetches, since it formats the start and last invocation times they
        // fill in.
        computeDerivedProperties(cvo);

        cvo.setRootResourceCount(jaxrsAppRt.getRootResources().length);

        cvo.setLastErrorTimeAsDate(MBeanUtils.getDateString(cvo.getLastErrorTime()));

        // Uses the context and servlet path copied into the bean by the servlet fetch above.
        cvo.setJaxRsApplicationContext(computeRootResourceContext(cvo.getContextPath(), cvo.getServletPath()));

        // The last response code is shown only once there has been at least one invocation;
        // otherwise it is left null.
        cvo.setLastResponseCodeAsString(cvo.getInvocationCount() > 0 ? (cvo.getLastResponseCode() + "") : null);

        cvo.setHttpMethodCountsAsString(mapToString(cvo.getHttpMethodCounts()));

        cvo.setResponseCodeCountsAsString(mapToString(cvo.getResponseCodeCounts()));
    }

    /**
     * Pre-compute some of the derived CVO properties. This overwrites what is
     * there whether it is new or not.
     *
     * @param cvo
     */
    public static void computeDerivedProperties(MonitorJaxRsMonitoringInfoBean cvo) {

        cvo.setStartTimeAsDate(MBeanUtils.getDateString(cvo.getStartTime()));
        cvo.setLastInvocationTimeAsDate(MBeanUtils.getDateString(cvo.getLastInvocationTime()));
    }

    /**
     * Get the root resource context from the <JaxRsApplicationRuntimeMBean>.
     * Whatever the application's servlet is mapped to is the "root resource
     * context" as far as the calls to the JAX-RS resources are considered
     * since the root resources all appear below that.
     *
     * @param jaxrsAppRt
     * @return root resource context
     */
    public static String computeRootResourceContext(JaxRsApplicationRuntimeMBean jaxrsAppRt) {

        ServletRuntimeMBean servletRt = jaxrsAppRt.getServlet();
        // The servlet runtime is assumed non-null here.
        return computeRootResourceContext(servletRt.getContextPath(), servletRt.getServletPath());
    }

    /**
     * Build the root resource context from the servlet's context path and
     * servlet path, dropping a trailing "*" and "/" from the servlet path.
     *
     * @param contextPath
     * @param servletPath
     *
     * @return root resource context
     */
    public static String computeRootResourceContext(String contextPath, String servletPath) {

        // A null context path is not handled: string concatenation would yield "null" followed by
        // the servlet path.
        if (servletPath == null) {
            // No servlet path, treat it as empty
            servletPath = "";
        }

        // First, remove any "/pathhere/*" or "/".
        if (servletPath.endsWith("*")) {
            servletPath = servletPath.substring(0, servletPath.length() - 1);
        }
        if (servletPath.endsWith("/")) {
            servletPath = servletPath.substring(0, servletPath.length() - 1);
        }
        return contextPath + servletPath;
    }

    /**
     * A default method to do some simple formatting of a map
     *
     * @param map
     * @return formatted map
     */
    private static String mapToString(Map map) {
        // This is ugly.. assume it is a Map<Object, Object> where both the key
        // and object return something sensible in their toString()

        if (map == null) {
            // A null map gives an empty string, the same as an empty map.
            return "";
        }

        Object[] keys = map.keySet().toArray();

        // Sort the keys
        Arrays.sort(keys);

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < keys.length; i++) {

            if (i > 0) {
                sb.append("\n");
            }

            sb.append(keys[i]);
            sb.append("=");
            sb.append(map.get(keys[i]));
        }
        return sb.toString();
    }

    /**
     * Errors about deleted objects are ignored silently; other Exceptions are logged at SEVERE;
     * Errors and other throwables are wrapped and rethrown.
     */
    private static void handleThrowable(Throwable t) {
        if (!ExceptionUtils.isObjectDeleted(t)) {
            if (t instanceof Exception) {
                if (LOG.isLoggable(Level.SEVERE)) {
                    LOG.severe(t.getMessage(), t);
                }
            } else {
                // and we rethrow the throwable if it isn't an exception.
                throw new RuntimeException(t);
            }
        }
    }

}
