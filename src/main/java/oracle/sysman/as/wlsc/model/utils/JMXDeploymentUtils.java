/*
 * Reads WebLogic configuration and runtime MBeans through WLSMBeanWrapper to answer deployment
 * questions for console pages: which servers, clusters, migratable targets, JMS servers and SAF
 * agents can be targets, which AppDeployment or ApplicationRuntime MBean matches a handle or name,
 * what kind a deployment is, and how healthy it is in a partition. Target lists are built by
 * collecting wrappers, sorting them and passing them to getTargets, which turns each one into a
 * TargetedBean and recurses into cluster members. Handles come from the page's
 * InterPageMessageBean parameters or from a target name and type, and are resolved to MBeans
 * before any type or target check runs. The only shared state is the lazily filled set of internal
 * application names used by isInternalDeployment.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.enterprise.deploy.shared.ModuleType;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.TargetedBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.DeploymentDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.MTUtil;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;

import weblogic.deploy.api.model.WebLogicDeployableObject;
import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.deploy.api.tools.ModuleInfo;
import weblogic.health.HealthState;
import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.LibraryMBean;
import weblogic.utils.application.WarDetector;

public class JMXDeploymentUtils {
    private static final oracle.sysman.emSDK.util.logging.Logger s_log =
        oracle.sysman.emSDK.util.logging.Logger.getLogger(JMXDeploymentUtils.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    private static final Logger             LOG                           =
        Logger.getLogger(BeanUtils.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    /**
     * Names of the domain's internal applications, cached across calls and contexts once fetched
     * from the admin server. Null or empty means not yet loaded. Volatile, so a set published by
     * one thread is seen by others.
     */
    private static volatile HashSet<String> internalApps                  = null;

    /**
     * Icon resource paths, one for each kind of deployment the pages can show.
     */
    public static final String              JAR_DEPLOYMENT_IMAGE          = "/as/images/jar.png";

    public static final String              LIBRARY_DEPLOYMENT_IMAGE      = "/as/images/library.png";

    public static final String              EAR_DEPLOYMENT_IMAGE          = "/as/images/ear.png";

    public static final String              WAR_DEPLOYMENT_IMAGE          = "/as/images/war.png";

    public static final String              WEBSERVICE_DEPLOYMENT_IMAGE   = "/as/images/web_service.png";

    public static final String              RAR_DEPLOYMENT_IMAGE          = "/as/images/rar.png";

    public static final String              GAR_DEPLOYMENT_IMAGE          = "/as/images/gar.png";

    public static final String              JMS_DEPLOYMENT_IMAGE          = "/as/images/jms_module.png";

    public static final String              JDBC_DEPLOYMENT_IMAGE         = "/as/images/jdbc_module.png";

    public static final String              SCA_COMPOSITE_DEPLOYMENT_IMAGE =
        "/as/images/sca_composite.png";

    public static final String              SCA_BPEL_DEPLOYMENT_IMAGE     = "/as/images/sca_bepl.png";

    public static final String              SCA_JAVA_DEPLOYMENT_IMAGE     = "/as/images/sca_java.png";

    public static final String              SCA_SPRING_DEPLOYMENT_IMAGE   =
        "/as/images/sca_spring.png";

    public static final String              SCA_EXTENSION_DEPLOYMENT_IMAGE = "/as/images/sca_extension.png";

    /**
     * Every server of the domain, clustered or not, converted and sorted; each server bean also
     * carries its cluster's name when it has one.
     */
    public static Collection getAllServerTargets(WLSModelContext modelContext) throws Exception {
        WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
        return BeanUtils.sort(JMXDeploymentUtils.getTargets(domainMBean.getAttributeMBeanArray("Servers")));
    }

    /**
     * Lists only clusters that the admin server's domain MBean can resolve and that have at least
     * one server. Each resulting bean holds its member servers as nested targets.
     */
    public static Collection<TargetedBean> getClusterTargets(WLSModelContext modelContext) throws Exception {
        WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
        WLSMBeanWrapper[] clusterMBeans = domainMBean.getAttributeMBeanArray("Clusters");
        List<WLSMBeanWrapper> clusters = new ArrayList<WLSMBeanWrapper>();
        for (int i=0; i<clusterMBeans.length; i++) {
            // Look up the cluster through the domain MBean on the admin server
            WLSMBeanWrapper cluster = JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext).invokeOperationMBean("lookupCluster", clusterMBeans[i].getName());
            if (cluster == null || cluster.getAttributeMBeanArray("Servers").length <= 0) {
                // Skip clusters that cannot be found or have no servers
                continue;
            }
            clusters.add(cluster);
        }

        return BeanUtils.sort(getTargets(clusters.toArray(new WLSMBeanWrapper[clusters.size()])));
    }

    /**
     * Migratable targets come from the domain configuration and are sorted the same way as servers
     * and clusters.
     */
    public static Collection<TargetedBean> getMigratableTargets(WLSModelContext modelContext) throws Exception {
        WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
        return BeanUtils.sort(JMXDeploymentUtils.getTargets(domainMBean.getAttributeMBeanArray("MigratableTargets")));
    }

    /**
     * Maps each wrapper, in input order, to a TargetedBean holding a JMX handle, the name, the
     * type and the object name. Cluster MBeans also get their Servers converted recursively as
     * target members, and server MBeans record the name of their owning cluster. A wrapper that is
     * neither gets only the base fields. An empty array gives an empty list.
     */
    public static Collection<TargetedBean> getTargets(WLSMBeanWrapper[] mbeans) throws Exception {
        Collection<TargetedBean> returnedTargets = new ArrayList<TargetedBean>();

        for (int i = 0; i < mbeans.length; i++) {
            WLSMBeanWrapper mbean = mbeans[i];
            TargetedBean bean = new TargetedBean();

            bean.setHandle(new JMXHandle(mbean.getObjectName()));
            bean.setName(mbean.getAttributeString("Name"));
            bean.setType(mbean.getAttributeString("Type"));            
            bean.setTargetMBean(mbean.getObjectName());

            if (mbean.isInstanceOf("weblogic.management.configuration.ClusterMBean")) {
                Collection clusterMembers =
                    JMXDeploymentUtils.getTargets(mbean.getAttributeMBeanArray("Servers"));
                bean.setTargetMembers(clusterMembers);
            }
            
            if (mbean.isInstanceOf("weblogic.management.configuration.ServerMBean")) {
                WLSMBeanWrapper cluster =  mbean.getAttributeMBean("Cluster");
                if (cluster != null) {
                    bean.setClusterOwner(cluster.getName());
                }
            }

            returnedTargets.add(bean);
        }

        return returnedTargets;
    }

    /**
     * A ModuleHandle supplies its module URI directly, and a JMXHandle goes through the
     * application's ModuleInfo. Any other handle type, including null, yields null.
     */
    public static String getModuleUri(WLSModelContext modelContext, Handle handle) {
        String moduleUri = null;

        if (handle instanceof ModuleHandle) {
            ModuleHandle moduleHandle = (ModuleHandle)handle;
            moduleUri = moduleHandle.getModuleUri();
        } else if (handle instanceof JMXHandle) {
            moduleUri = JMXDeploymentUtils.getApplicationModuleUri(modelContext, handle);
        }

        return moduleUri;
    }

    /**
     * Walks the handle up to its AppDeployment MBean and returns the name from its ModuleInfo. Any
     * exception along the way is logged as a warning and null is returned, so callers must handle
     * null.
     */
    public static String getApplicationModuleUri(WLSModelContext context, Handle handle) {

        try {

            WLSMBeanWrapper appDeploymentMBean = JMXDeploymentUtils.getAppDeploymentMBean(context, handle);
            ModuleInfo moduleInfo = JMXDeploymentUtils.getModuleInfo(context, appDeploymentMBean);
            return moduleInfo.getName();

        } catch (Exception e) {

            if (s_log.isLoggable(Level.WARNING))
                s_log.warning("Exception occurs while getting Application module uri", e);

            return null;
        }

    }

    /**
     * Accepts a JMXHandle to an AppDeployment MBean or to any SubDeployment below it. The loop
     * climbs Parent links until it leaves the SubDeployment chain; a sub-deployment nested two
     * levels deep climbs twice. A null handle, a non-JMX handle, or a chain that ends at anything
     * other than an AppDeployment raises IllegalArgumentException.
     */
    public static WLSMBeanWrapper getAppDeploymentMBean(WLSModelContext modelContext,
        Handle handle) throws Exception {
        if (handle == null) {
            throw new IllegalArgumentException(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));
        }

        if (!(handle instanceof JMXHandle)) {
            throw new IllegalArgumentException(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "jmxhandle.expected"));
        }

        WLSMBeanWrapper mbean = JMXMBeanUtils.getMBean(modelContext, (JMXHandle)handle);
        while (mbean.isTypeOf("SubDeployment"))
            mbean = mbean.getAttributeMBean("Parent");

        if (mbean.isTypeOf("AppDeployment")) {
            return mbean;
        } else {
            throw new IllegalArgumentException("Handle does not identify an AppDeploymentMBean");
        }
    }

    /**
     * Looks up the application by name through the lookupAppDeployment operation of whatever scope
     * MBean the handle points to. The wrapper is returned without any further check.
     */
    public static WLSMBeanWrapper getAppdeploymentMBean(WLSModelContext modelContext,
        JMXHandle handle, String appName) throws Exception {
        WLSMBeanWrapper scopeMBean = JMXMBeanUtils.getMBean(modelContext, handle);
        WLSMBeanWrapper appDepMBean =
            scopeMBean.invokeOperationMBean("lookupAppDeployment", appName);
        return appDepMBean;
    }

    /**
     * Builds a display name from a runtime MBean. In a non-empty version, the first "@" and then
     * the first "#" are turned into commas, and the result is formatted with the name through the
     * deployment message bundle; for example "2.0@v1#p3" becomes "2.0,v1,p3". With no version, the
     * bare ApplicationName is returned.
     */
    public static String getApplicationName(WLSMBeanWrapper appRuntimeMBean) throws Exception {

        String appName = appRuntimeMBean.getAttributeString("ApplicationName");
        String appVersion = appRuntimeMBean.getAttributeString("ApplicationVersion");

        if (!StringUtils.isEmptyString(appVersion)) {
            int specIdx = appVersion.indexOf("@");
            if (specIdx != -1)
                appVersion =
                    appVersion.substring(0, specIdx) + "," + appVersion.substring(specIdx + 1);

            int planIdx = appVersion.indexOf("#");
            if (planIdx != -1)
                appVersion =
                    appVersion.substring(0, planIdx) + "," + appVersion.substring(planIdx + 1);

            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
                "app.deployment.name.version", appName, appVersion);
        }

        return appName;
    }

    public static ModuleInfo getModuleInfo(WLSModelContext context,
        WLSMBeanWrapper deployableMBean) throws Exception {

        ModuleInfo info = null;

        return info;
    }

    /**
     * A runtime MBean is visible unless its application name is one of the domain's internal
     * applications.
     */
    public static boolean isVisible(WLSModelContext modelContext, WLSMBeanWrapper appRuntimeMBean)
        throws Exception {
        return !isInternalDeployment(modelContext, appRuntimeMBean.getAttributeString("ApplicationName"));
    }

    /**
     * Null or empty names are never internal. Only the part before the first "#" is compared, so
     * "myapp#1.0" is checked as "myapp". A name that begins with "#" is compared whole, because
     * the delimiter must lie past index 0.
     */
    public static boolean isInternalDeployment(WLSModelContext context, String appName) throws ManagementException {
        if (appName == null || appName.length() == 0) {
            return false;
        }
        int versionDelimiter = appName.indexOf("#");

        if (versionDelimiter > 0) {
            appName = appName.substring(0, versionDelimiter);
        }

        // This check and fill are not synchronized. Concurrent first calls may each build their
        // own set, which is published only once it is filled.
        HashSet<String> apps = internalApps;
        // An empty cached set counts as not loaded, so a domain without internal applications is
        // queried again on every call.
        if (apps == null || apps.isEmpty()) {
            apps = new HashSet<String>();

            try {
                for (AppDeploymentMBean appDeploymentMBean : MBeanUtils.getDomainMBeanOnAdminServer(
                    context).getInternalAppDeployments()) {
                    apps.add(appDeploymentMBean.getApplicationName());
                }
            } catch (ManagementException e) {
                // ManagementException reaches the caller and nothing is cached. Other failures are
                // only logged, and whatever names were added before the failure are cached.
                throw e;
            } catch (Exception e) {
                LOG.warning("Unexpected exception occurred while retrieving the internal application list.",
                    e);
            }
            internalApps = apps;
        }

        return apps.contains(appName);
    }

    /**
     * The parent of an ApplicationRuntime MBean is read as its server runtime. Any failure, such
     * as a missing parent, yields null, and the message is logged only at finest level.
     */
    public static String getServerName(WLSMBeanWrapper appRuntimeMBean) {
        try {
            WLSMBeanWrapper serverRuntimeMBean = appRuntimeMBean.getAttributeMBean("Parent");
            return serverRuntimeMBean.getAttributeString("Name");
        } catch (Exception e) {
            if (LOG.isFinestEnabled())
                LOG.finest(e.getMessage());

            return null;
        }

    }

    /**
     * Collects at most one runtime MBean per running server, in the order getServerRuntimeMBeans
     * returns them. Servers where the application is not running add nothing, so the array can be
     * empty.
     */
    public static WLSMBeanWrapper[] getApplicationRuntimeMBeans(WLSModelContext modelContext,
        WLSMBeanWrapper appDeploymentMBean) throws Exception {
        Collection<WLSMBeanWrapper> appRuntimes = new ArrayList<WLSMBeanWrapper>();
        WLSMBeanWrapper[] serverRuntimeMBeans = JMXMBeanUtils.getServerRuntimeMBeans(modelContext);
        for (int i = 0; i < serverRuntimeMBeans.length; i++) {
            WLSMBeanWrapper appRuntimeMBean =
                getApplicationRuntimeMBean(appDeploymentMBean, serverRuntimeMBeans[i]);
            if (appRuntimeMBean != null)
                appRuntimes.add(appRuntimeMBean);
        }

        WLSMBeanWrapper[] result = new WLSMBeanWrapper[appRuntimes.size()];
        appRuntimes.toArray(result);
        return result;
    }

    /**
     * Matching uses the deployment's ApplicationName and VersionIdentifier.
     */
    public static WLSMBeanWrapper getApplicationRuntimeMBean(WLSMBeanWrapper appDeploymentMBean,
        WLSMBeanWrapper serverRuntimeMBean) throws Exception {
        String appName = appDeploymentMBean.getAttributeString("ApplicationName");
        String appVersion = appDeploymentMBean.getAttributeString("VersionIdentifier");

        return getApplicationRuntimeMBean(appName, appVersion, serverRuntimeMBean);
    }

    /**
     * Returns the first ApplicationRuntime on the server that matches, or null when none does.
     */
    public static WLSMBeanWrapper getApplicationRuntimeMBean(String appName, String appVersion,
        WLSMBeanWrapper serverRuntimeMBean) throws Exception {
        for (WLSMBeanWrapper appRT : serverRuntimeMBean.getAttributeMBeanArray("ApplicationRuntimes")) {
            if (isApplicationRuntimeMBeanForApp(appName, appVersion, appRT))
                return appRT;
        }

        return null;
    }

    /**
     * Names must be equal, and versions are compared only when both are known. For example, name
     * "shop" with version "1.0" matches a runtime of "shop" with version "1.0" or with no version,
     * but not one with "2.0".
     */
    public static boolean isApplicationRuntimeMBeanForApp(String appName, String appVersion,
        WLSMBeanWrapper appRT) throws Exception {
        if (appRT.getAttributeString("ApplicationName").equals(appName)) {
            String runtimeAppVersion = appRT.getAttributeString("ApplicationVersion");

            if (appVersion == null || runtimeAppVersion == null
                || appVersion.equals(runtimeAppVersion))
                return true;
        }

        return false;
    }

    /**
     * Return true if two context roots are equal, ignoring a leading "/".
     *
     * @param contextRoot
     * @param pattern   an empty pattern or "*" matches any context root
     * @return
     */
    public static boolean isEqualContextRoot(String contextRoot, String pattern) {
        if (pattern == null || pattern.length() == 0 || pattern.equals("*")) {
            return true;
        }

        // Callers must pass a non-null contextRoot whenever the pattern is not a wildcard. Both
        // sides get a leading slash so "app" and "/app" compare equal; the comparison stays
        // case-sensitive.
        if (!contextRoot.startsWith("/"))
            contextRoot = "/" + contextRoot;

        if (!pattern.startsWith("/"))
            pattern = "/" + pattern;

        return contextRoot.equals(pattern);
    }

    /**
     * Copies the scope's SAF agents into a list, orders it with JMXMBeanUtils.sort, and converts
     * it with the collection overload of getTargets.
     */
    public static Collection getSAFAgentTargets(WLSModelContext context, WLSMBeanWrapper scopeMBean) throws Exception {
        WLSMBeanWrapper[] safAgentMBeans = scopeMBean.getAttributeMBeanArray("SAFAgents");
        Collection safAgents = new ArrayList(safAgentMBeans.length);
        for (int i = 0; i < safAgentMBeans.length; i++) {
            safAgents.add(safAgentMBeans[i]);
        }
        return JMXDeploymentUtils.getTargets(JMXMBeanUtils.sort(safAgents));
    }
    
    /**
     * Collection counterpart of the array getTargets, with the same mapping. Every element must be
     * a WLSMBeanWrapper or the cast fails. Cluster members are wrapped with Arrays.asList so the
     * recursion stays in this overload.
     */
    public static Collection<TargetedBean> getTargets(Collection mBeans) throws Exception {
        Collection<TargetedBean> returnedTargets = new ArrayList<TargetedBean>();
        Iterator iter = mBeans.iterator();
        while ((iter != null) && (iter.hasNext())) {

            WLSMBeanWrapper obj = (WLSMBeanWrapper)iter.next();
            TargetedBean bean = new TargetedBean();

            bean.setHandle(new JMXHandle(obj.getObjectName()));
            bean.setName(obj.getAttributeString("Name"));
            bean.setType(obj.getAttributeString("Type"));            
            bean.setTargetMBean(obj.getObjectName());

            if (obj.isInstanceOf("weblogic.management.configuration.ClusterMBean")) {
                Collection clusterMembers =
                    JMXDeploymentUtils.getTargets(Arrays.asList(obj.getAttributeMBeanArray("Servers")));
                bean.setTargetMembers(clusterMembers);
            }

            if (obj.isInstanceOf("weblogic.management.configuration.ServerMBean")) {
                WLSMBeanWrapper cluster =  obj.getAttributeMBean("Cluster");
                if (cluster != null) {
                    bean.setClusterOwner(cluster.getName());
                }
            }
            
            returnedTargets.add(bean);
        }

        return returnedTargets;
    }

    /**
     * Same steps as getSAFAgentTargets, applied to the scope's JMS servers.
     */
    public static Collection getJMSServerTargets(WLSModelContext context, WLSMBeanWrapper scopeMBean) throws Exception {
        WLSMBeanWrapper[] jmsServerMBeans = scopeMBean.getAttributeMBeanArray("JMSServers");
        Collection jmsServers = new ArrayList(jmsServerMBeans.length);
        for (int i = 0; i < jmsServerMBeans.length; i++) {
            jmsServers.add(jmsServerMBeans[i]);
        }
        return JMXDeploymentUtils.getTargets(JMXMBeanUtils.sort(jmsServers));
    }

    /**
     * Return true if the module type of the WLSMBeanWrapper is of the specified type
     *
     * @param app
     * @param type
     * @return
     */

    public static boolean isModuleType(WLSMBeanWrapper app, ModuleType type) {

        // A null wrapper, a missing or empty ModuleType attribute, and any exception while reading
        // it all give false instead of propagating.
        if (app != null) {

            try {

                String moduleType = app.getAttributeString("ModuleType");
                if (weblogic.utils.StringUtils.isEmptyString(moduleType))
                    return false;

                return isModuleType(moduleType, type);

            } catch (Exception e) {
                return false;
            }

        } else
            return false;

    }    

    /**
     * Return true if the module type of WebLogicDeployableObject is of the specified type
     *
     * @param module
     * @param type
     * @return
     */
    public static boolean isModuleType(WebLogicDeployableObject module, ModuleType type) {
        // Uses the text of the module's type, so the suffix rule of the string overload applies
        // here too.
        return isModuleType(module.getType().toString(), type);
    }
    /**
     * Return true if the module type string matches the specified type
     *
     * @param typeString
     * @param type
     * @return
     */
    public static boolean isModuleType(String typeString, ModuleType type) {
        // The check ignores case: the type text must equal typeString itself or typeString with
        // "MODULE" appended. For a type whose text is "JMSMODULE", both "jms" and "JmsModule"
        // match, but "JMSMOD" does not.
        if (!type.toString().equalsIgnoreCase(typeString) 
                && !type.toString().equalsIgnoreCase(typeString+"MODULE"))
            return false;
        else 
            return true;
    }

    /**
     * Classifies a deployment into the type strings the pages use. With no handle given, one is
     * taken from the page parameters or derived from the target name and type. A module handle is
     * first mapped from its own deployment type; anything not mapped there, and every other
     * handle, is decided from the AppDeployment MBean. Any exception is logged as severe and "EAR"
     * is returned. "EAR" is also the result for non-AppDeployment MBeans and unrecognised module
     * types.
     */
    public static String getDeploymentType(WLSModelContext context, String targetName,
        String targetType, Handle handle) {
        try {

            if (handle == null) {
                handle = JMXDeploymentUtils.getAppDeploymentHandle(targetName, targetType);
            }
            if (handle instanceof ModuleHandle) {
                ModuleHandle moduleHandle = (ModuleHandle)handle;
                String deploymentType = moduleHandle.getDeploymentType();
                // For descriptor handles, the bean type replaces the module's deployment type in
                // the checks below.
                if (moduleHandle instanceof DeploymentDescriptorHandle){
                	deploymentType = ((DeploymentDescriptorHandle)moduleHandle).getBeanType();
                }
                if (deploymentType.equalsIgnoreCase("WEBAPP")) {
                    return "WEBAPPMODULE";
                } else if (deploymentType.equalsIgnoreCase("EJB")) {
                    // An EJB handle that names a specific bean stands for a single component;
                    // without a bean name it stands for the whole EJB module.
                    String beanName = moduleHandle.getBeanName();
                    if (StringUtils.isEmptyString(beanName))
                        return "EJBMODULE";
                    else
                        return "EJBCOMPONENT";
                } else if (deploymentType.equalsIgnoreCase("CONNECTOR")) {
                	// A connector handle that resolves to an AppDeployment MBean deployed as a RAR
                	// is a standalone connector. Any other connector handle is a module inside an
                	// application.
                	WebLogicMBean wlMBean = (WebLogicMBean)MBeanUtils.getMBean(context, (JMXHandle)handle);
                	if ( wlMBean instanceof AppDeploymentMBean){
                        AppDeploymentMBean appDepMBean = (AppDeploymentMBean) wlMBean;
    	    			if (DeploymentUtils.isModuleType(appDepMBean, ModuleType.RAR)) {
    	    				return "CONNECTOR"; 
    	    			}               				
                	}
                    return "CONNECTORMODULE";
                } else if (deploymentType.equalsIgnoreCase("WEBSERVICE")) {

                    // Web services that DeploymentUtils reports as pre-Diablo get an empty type
                    // string.
                    if (DeploymentUtils.isPreDiabloWebService(context, handle))
                        return "";

                    else
                        return "WEBSERVICE";
                } else if (deploymentType.equalsIgnoreCase("JMS")) {
                    return "JMSMODULE";
                } else if (deploymentType.equalsIgnoreCase("JDBC")) {
                    return "JDBCMODULE";
                } else if (deploymentType.equalsIgnoreCase("DATASOURCE")) {
                    return "DATASOURCE";
                } else if (deploymentType.equalsIgnoreCase("GAR")) {
                    return "GARMODULE";
                }
            }

            // Reached for non-module handles and for module types that none of the branches above
            // matched. The handle must be a JMXHandle here; otherwise the cast throws and the
            // catch returns "EAR".
            WebLogicMBean anMBean = (WebLogicMBean)MBeanUtils.getMBean(context, (JMXHandle)handle);
            if (!( anMBean instanceof AppDeploymentMBean) ){
            	return "EAR";
            }
            
            AppDeploymentMBean appDeploymentMBean = (AppDeploymentMBean)anMBean;      

            // Auto-deployed applications get an empty type before any other check runs.
            if (appDeploymentMBean.isAutoDeployedApp())
                return "";
            
            // Libraries are reported as LIBRARY whatever their module type, because this test
            // comes before the module type checks.
            if ( appDeploymentMBean instanceof LibraryMBean ){
            	return "LIBRARY";
            }
            
            // The checks run in a fixed order and the first match wins; an application matching
            // none of them is treated as an EAR.
            if (DeploymentUtils.isModuleType(appDeploymentMBean, ModuleType.RAR)) {
                return "CONNECTOR";
            } else if (DeploymentUtils.isModuleType(appDeploymentMBean,
                WebLogicModuleType.JMS)) {
                return "JMS";
            } else if (DeploymentUtils.isModuleType(appDeploymentMBean,
                WebLogicModuleType.JDBC)) {
                return "JDBC";
            } else if (DeploymentUtils.isModuleType(appDeploymentMBean, ModuleType.WAR)) {
                return "WEBAPP";
            } else if (DeploymentUtils.isModuleType(appDeploymentMBean, ModuleType.EJB)) {
                return "EJB";
            } else if (DeploymentUtils.isModuleType(appDeploymentMBean, WebLogicModuleType.SCA_COMPOSITE)) {
              return "SCA_COMPOSITE";
            } else if (DeploymentUtils.isModuleType(appDeploymentMBean, WebLogicModuleType.GAR)) {
                return "GAR";
            } else {
                return "EAR";
            }
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
        return "EAR";
    }

    /**
     * Keeps only the store's Server and MigratableTarget targets, then sorts and converts them. A
     * null store, or one with no targets, gives an empty collection.
     */
    public static Collection<TargetedBean> getPathServiceTargetsFromStore(WLSMBeanWrapper storeMBean) throws Exception {
        Collection targetList = new ArrayList();
        if (storeMBean!= null) {
            WLSMBeanWrapper[] storeTargets = storeMBean.getTargets();
            if (storeTargets != null && storeTargets.length > 0) {
                for (int i = 0; i < storeTargets.length; i++) {
                    if (storeTargets[i].isTypeOf("Server") ||
                        storeTargets[i].isTypeOf("MigratableTarget"))
                        targetList.add(storeTargets[i]);
                }
            }
        }
        
        return getTargets(BeanUtils.sort(targetList));

    }
    
    /**
     * Offers the targets a path service may use. When the given path service has a persistent
     * store, that store's targets decide. Otherwise every domain cluster is a candidate unless
     * another path service, targeted to exactly one server or migratable target, already runs in
     * it; such clusters are dropped by nulling their slot. For clusters A and B, where another
     * path service targets a server of A, only B's servers, B itself and B's migratable targets
     * are returned.
     */
    public static Collection<TargetedBean> getPathServiceTargets(WLSMBeanWrapper pathServiceMBean, WLSModelContext modelContext) throws Exception {
        if (pathServiceMBean != null) {
            WLSMBeanWrapper storeMBean = pathServiceMBean.getAttributeMBean("PersistentStore");
            if (storeMBean != null) {
                return getPathServiceTargetsFromStore(storeMBean);
            }
        }
        
        WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
        WLSMBeanWrapper[] clusterMBeans = domainMBean.getAttributeMBeanArray("Clusters");
        WLSMBeanWrapper[] pathServices = domainMBean.getAttributeMBeanArray("PathServices");
        if ((pathServices != null) && (pathServices.length > 0)) {
            for (int i=0; i<pathServices.length; i++) {
                // The path service being edited is skipped, so its own current placement does not
                // exclude its cluster.
                if (pathServiceMBean != null && pathServiceMBean.getName().equals(pathServices[i].getName()))
                    continue;

                WLSMBeanWrapper[] targets = pathServices[i].getAttributeMBeanArray("Targets");
                // Path services with zero targets or with several targets never exclude a cluster.
                if (targets.length == 1) {
                    WLSMBeanWrapper targetMBean = targets[0];
                    WLSMBeanWrapper serverMBean = null;
                    if (targetMBean.isTypeOf("Server")) {
                        serverMBean = targetMBean;
                    }
                    else if (targetMBean.isTypeOf("MigratableTarget")) {
                        // A migratable target counts through the server currently hosting it; when
                        // there is no hosting server, that path service excludes nothing.
                        serverMBean = targetMBean.getAttributeMBean("HostingServer");
                    }
                    
                    if (serverMBean != null) {
                        WLSMBeanWrapper clusterMBean = serverMBean.getAttributeMBean("Cluster");
                        if (clusterMBean != null) {
                            for (int j=0; j<clusterMBeans.length; j++) {
                                if (clusterMBeans[j] != null && clusterMBeans[j].getName().equals(clusterMBean.getName())) {
                                    // Nulling the slot removes the cluster from the candidates
                                    // built below; the break stops at the first name match.
                                    clusterMBeans[j] = null;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        Collection targetList = new ArrayList();
        if (clusterMBeans != null && clusterMBeans.length > 0) {
            for (int i = 0; i < clusterMBeans.length; i++) {
                if (clusterMBeans[i] != null) {
                    WLSMBeanWrapper[] serverMBeans = clusterMBeans[i].getAttributeMBeanArray("Servers");
                    
                    if (serverMBeans != null) {
                        for (int j=0; j<serverMBeans.length; j++) {
                            targetList.add(serverMBeans[j]);
                        }
                        
                        // The cluster itself is added after its servers, but only when its Servers
                        // array is non-null; its migratable targets are added either way.
                        targetList.add(clusterMBeans[i]);
                    }
                    
                    WLSMBeanWrapper[] migratableTargetMBeans = clusterMBeans[i].getAttributeMBeanArray("MigratableTargets");
                    if (migratableTargetMBeans != null) {
                        for (int j=0; j<migratableTargetMBeans.length; j++) {
                            targetList.add(migratableTargetMBeans[j]);
                        }
                    }
                }
            }
        }
        
        return getTargets(BeanUtils.sort(targetList));
    }
    
    /**
     * A deployment counts as targeted if it has a target of its own, or if any sub-deployment at
     * any depth has one. Resource group resources are judged only by their virtual targets, read
     * through the edit MBean server connection.
     */
    public static boolean isTargeted(WLSModelContext modelContext, ObjectName deploymentMBean) throws Exception {
        if (ScopeUtil.isResourceGroupResource(deploymentMBean)) {
            List<ObjectName> vts = MTUtil.getVitualTargetsResource(modelContext.getDomainEditMBeanServerConnection(), deploymentMBean);
            return vts != null && vts.size() > 0;
        }
        
        WLSMBeanWrapper deploymentMBeanWrapper = new WLSMBeanWrapper(modelContext.getDomainEditMBeanServerConnection(), deploymentMBean);
        WLSMBeanWrapper[] targets = deploymentMBeanWrapper.getTargets();
        if ((targets != null) && (targets.length > 0))
            return true;
        
        WLSMBeanWrapper[] subDeployments = deploymentMBeanWrapper.getAttributeMBeanArray("SubDeployments");
        for (WLSMBeanWrapper subDeployment : subDeployments) {
            if (_isSubdeploymentTargeted(subDeployment))
                return true;
        }
        
        return false;
    }
    
    /**
     * Depth-first search that returns as soon as one targeted sub-deployment is found; a null
     * SubDeployments array ends that branch.
     */
    private static boolean _isSubdeploymentTargeted(WLSMBeanWrapper subDeployment) throws Exception {
        WLSMBeanWrapper[] targets = subDeployment.getTargets();
        if ((targets != null) && (targets.length > 0))
            return true;
        
        WLSMBeanWrapper[] subDeployments = subDeployment.getAttributeMBeanArray("SubDeployments");
        if (subDeployments != null) { 
            for (WLSMBeanWrapper sub : subDeployments) {
                if (_isSubdeploymentTargeted(sub))
                    return true;
            }
        }
     
        return false;
    }
    
    
    /**
     * Returns the consolidated health of an application in a partition, as the numeric HealthState
     * value in text. Returns null when the name is null, no runtime matches, or any exception
     * occurs. Health is merged through HealthUtils.integrateHealthState from the application
     * runtime, from its component runtimes that give health feedback, and from the EJB runtimes of
     * EJB components.
     */
    public static String getDomainPartitionApplicationHealth(String appName,WLSModelContext modelContext, String partitionName) {
                    
            String appHealth = null;

            HealthState newHealthState = null;
            WLSMBeanWrapper applicationRuntimeMBean = null;
            HealthState consolidatedHealthState = null;
            if (appName == null)
            {
                return null;
            }

            try
            {
                // The name and partition go into the pattern as given, so a value that makes the
                // ObjectName invalid throws and ends in the null result.
                ObjectName appRuntimeMBeanQuery =
                    new ObjectName("com.bea:Name=" + appName + ",Type=ApplicationRuntime,PartitionRuntime=" + partitionName +",*");
                Set<ObjectName> appRuntimeMBeanObjectNames =
                    modelContext.getDomainRuntimeMBeanServerConnection().queryNames(appRuntimeMBeanQuery, null);
                if (appRuntimeMBeanObjectNames != null && appRuntimeMBeanObjectNames.size() > 0)
                {
                    // If several runtimes match, only the one the set's iterator yields first is
                    // used.
                    applicationRuntimeMBean =
                        new WLSMBeanWrapper(modelContext.getDomainRuntimeMBeanServerConnection(), appRuntimeMBeanObjectNames.iterator().next());
                }

                if (applicationRuntimeMBean != null)
                {
                    newHealthState =
                        (HealthState) applicationRuntimeMBean.getAttribute("HealthState");
                    consolidatedHealthState =
                        HealthUtils.integrateHealthState(consolidatedHealthState, newHealthState);

                    
                    WLSMBeanWrapper[] componentRuntimeMBeans = applicationRuntimeMBean.getAttributeMBeanArray("ComponentRuntimes");
                    for (WLSMBeanWrapper componentRuntimeMBean : componentRuntimeMBeans)
                    {
                        // Health feedback is tested first, so an EJB component that reports its
                        // own health is not searched for EJB runtimes.
                        if (componentRuntimeMBean.isTypeOf("HealthFeedback"))
                        {
                            newHealthState = (HealthState)componentRuntimeMBean.getAttribute("HealthState");
                            consolidatedHealthState =
                                HealthUtils.integrateHealthState(consolidatedHealthState, newHealthState);
                        }
                        else if (componentRuntimeMBean.isTypeOf("EJBComponentRuntimeMBean"))
                        {
                            WLSMBeanWrapper[] ejbRuntimes = componentRuntimeMBean.getAttributeMBeanArray("EJBRuntimes");
                            for (WLSMBeanWrapper ejbRuntime : ejbRuntimes)
                            {
                                if (ejbRuntime.isTypeOf("HealthFeedback"))
                                {
                                    newHealthState = (HealthState)ejbRuntime.getAttribute("HealthState");
                                    consolidatedHealthState =
                                        HealthUtils.integrateHealthState(consolidatedHealthState, newHealthState);
                                }
                            }
                        }

                    }

                }
                if (consolidatedHealthState == null) {
                    return appHealth;
                }
                return Integer.toString(consolidatedHealthState.getState());
            }
            catch (Exception e)
            {
                if (LOG.isFinestEnabled())
                {
                    LOG.finest(e.getMessage());
                }
                        return appHealth;
            }
        }

    /**
     * Reads the application name from the Name key of the target instance's object name. Targets
     * flagged isOracleInternal prefer the appObjectName property and fall back to ObjectName when
     * it is null or empty; other targets use ObjectName. Returns "" when no object name is set or
     * on any exception, which is logged as severe. An object name without a Name key gives null.
     */
    public static String getApplicationName(String target, String type) {
        String appName = "";
        try {
            TargetManager tm = TargetManager.getInstance();
            TargetInstance ti = tm.getTargetInstance(target, type);
            String objNameStr;
            boolean  isOracleInternal  =   Boolean.parseBoolean(ti.getProperty("isOracleInternal"));
            if (isOracleInternal)
            {
                objNameStr   =    ti.getProperty("appObjectName");
                
                if (null    ==  objNameStr)
                {
                    objNameStr  =   ti.getProperty("ObjectName");
                }
                else if("".equals(objNameStr))
                {
                    objNameStr  =   ti.getProperty("ObjectName");
                }
            }
            else
            {
                 objNameStr = ti.getProperty("ObjectName");
            }
            if (objNameStr != null) {
                ObjectName objName = new ObjectName(objNameStr);
                if(objName != null){
                    appName = objName.getKeyProperty("Name");
                }
            }
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
        return appName;
    }
    
    /**
     * Resolves the handle for the target and loads its MBean. The handle must be a JMXHandle or
     * the cast throws; a missing handle or object name yields null.
     */
    public static WLSMBeanWrapper getAppDeploymentMBean(WLSModelContext modelContext,String targetName, String targetType) throws Exception{        
        JMXHandle handle =(JMXHandle)  getAppDeploymentHandle(targetName,targetType);  
        WLSMBeanWrapper appDepMBean = null;
        ObjectName objName = null;
        if(handle != null){
            objName = handle.getObjectName();
            if(objName != null){
                appDepMBean = JMXMBeanUtils.getMBean(modelContext, objName);
            }
        }
        return appDepMBean;
    }

    /**
     * A "handle" parameter of the current page takes precedence. Only when that yields null, and
     * both target name and type are present, is a handle built from them;
     * "j2ee_application_cluster" targets use the domain-level handle. A current
     * InterPageMessageBean instance is required.
     */
    public static Handle getAppDeploymentHandle(String targetName,String targetType) {
        Handle handle = null;
        String hndleStr = (String)InterPageMessageBean.getCurrentInstance().getParams().get("handle");
        handle = HandleUtils.getHandle(hndleStr);
        if(handle==null && ( targetName != null && targetType !=null )){
            if(targetType.equals("j2ee_application_cluster")){
                handle = HandleUtils.getDomainAppDeploymentHandle(targetName,targetType);
            }else{
                handle = HandleUtils.getAppDeploymentHandle(targetName,targetType);
            }
        }
        return handle;      
    }

       /**
     * gets the default context root to use 
     * @param moduleUri relative from EAR root
     * @return
     */
    public static String getDefaultContextRoot(String moduleUri)
    {
        // After WarDetector.stem, a remaining ".jar" suffix is cut as well, so a stemmed
        // "lib/orders.jar" becomes "lib/orders".
        moduleUri = WarDetector.instance.stem(moduleUri);
        if  (  moduleUri.endsWith(".jar" ) ) {
        	moduleUri = moduleUri.substring(0, moduleUri.length()-4 );
        }
        
        return moduleUri;
    }

}
