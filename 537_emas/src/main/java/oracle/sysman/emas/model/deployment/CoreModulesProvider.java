/*
 * Builds the list of modules inside a deployed WebLogic application for a module table, and
 * attaches a WebLogic console link to each module whose type has a console page. initializeData
 * does all the work. It reads the application's source path over JMX and inspects that archive
 * through a SessionHelper. It then passes each module to addModuleToList: every submodule of an
 * EAR, or the single module otherwise. That method fills m_modules and, for EJB, connector, web
 * and client modules, two parallel lists of console page names and page contexts. getAndAddURLs
 * then sends those lists to the console in one call and copies each returned URL onto the matching
 * module. getModulesInfo, isRenderRemoteMsg and addModules only expose what initializeData stored.
 */
package oracle.sysman.emas.model.deployment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.deployment.DeploymentMsg;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployUtil;
import oracle.sysman.emas.sdk.view.deployment.ModulesList.ModuleDetails;
import oracle.sysman.emas.sdk.view.deployment.ModulesList.ModuleProvider;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.tools.ModuleInfo;
import weblogic.deploy.api.tools.SessionHelper;

public class CoreModulesProvider extends EMASObject implements ModuleProvider
{
    public static final String BEAN_NAME = "viewScope.emas_model_deployment_CoreModulesProvider";

    private static Logger s_log = Logger.getLogger(CoreModulesProvider.class);

    // The list of modules of the application
    private ArrayList<ModuleDetails> m_modules;

    private String m_displayName;

    // Lists of the module pages and contexts. It is used to pass context and page name
    // for fetching the URl for modules that are manageable.
    private ArrayList<String> m_pageNames;

    private ArrayList<String[]> m_pageContexts;

    private static final String MODULE_HANDLE_IN_WLS = "com.bea.console.handles.ModuleHandle";

    private static final String MODULE_TYPE_EJB = "EJB";

    private static final String MODULE_TYPE_RAR = "CONNECTOR";

    private static final String MODULE_TYPE_WAR = "WEBAPP";

    private static final String MODULE_TYPE_CAR = "CLIENT";

    /**
     * Slot positions in each six-element page context array built by addModuleToList;
     * getAndAddURLs reads the MODULE_NAME_IDX and MODULE_TYPE_IDX slots back to find which module
     * a URL belongs to.
     */
    private static final int MODULE_HANDLE_IDX = 0, DEPLOYMENT_NAME_IDX = 1, MODULE_NAME_IDX = 2, ROOT_CONTEXT_IDX = 3, UNUSED_IDX = 4, MODULE_TYPE_IDX = 5;

    /**
     * Set to true only when setting up or inspecting the application source fails with an
     * IOException, which is then not rethrown.
     */
    private boolean m_renderRemoteMsg = false;

    /**
     * Set to false when the target is not deployed on a weblogic_j2eeserver or is a
     * fusion_apps_j2ee_app target; nothing in this class sets it back to true.
     */
    private boolean m_addModules = true;

    public CoreModulesProvider()
    {
        super();
    }

    /**
     * Returns the Core modules info.
     * 
     * @see oracle.sysman.emas.sdk.view.deployment.ModulesList.ModuleProvider#getModulesInfo()
     */
    public ArrayList<ModuleDetails> getModulesInfo()
    {
        // Null before the first initializeData call; each call replaces the list, and the list
        // stays empty on the early returns.
        return m_modules;
    }

    /**
     * Collects the modules of the application and their console URLs.
     */
    public void initializeData()
    {
        // All three lists are recreated on every call, so entries from an earlier run are dropped,
        // and they are created before the mode check so callers see empty lists rather than null.
        m_modules = new ArrayList<ModuleDetails>();
        // Create a list of module pages and contexts used for querying WLS
        m_pageNames = new ArrayList<String>();
        m_pageContexts = new ArrayList<String[]>();

        // Only collected in repository-less mode
        if (!EMServletUtil.isEMRepositoryless()) {
            // This return leaves m_addModules unchanged, unlike the two server-type returns below.
            return;
        }
        // Get the source path of the application
        String appSourceFile = "";
        ObjectName appConfigObj = null;
        MBeanServerConnection conn = this.getMasConn();
        // One localized message is shared by every failure path that rethrows as
        // EMSystemException.
        LocalizedMessage errorMsg = new LocalizedMessage(DeploymentMsg.class.
                        getName(),
                        "ERROR_GETTING_MODULES_LIST");
        WebLogicDeploymentManager mgr;
        try {
            TargetInstance tInst = TargetManager.getInstance().getTargetInstance(this.getTargetName(),
                                                                                 this.
                                                                                         getTargetType());
            String serverType = ModelUtil.getDeploymentServerType(tInst);
            // Modules are read with WebLogic deployment tools, so other server types get no module
            // list and addModules() reports false.
            if (!"weblogic_j2eeserver".equals(serverType)) {
                m_addModules = false;
                return;
            }
            if ("fusion_apps_j2ee_app".equals(this.getTargetType())) {
                m_addModules = false;
                return;
            }
            String configObjectName =
                    TargetInfoViewUtil.getAppDeploymentConfigObjectName(this.getTargetName(),
                                                                        this.getTargetType());
            // The same deployment configuration ObjectName is later written into every page
            // context as the deployment name.
            appConfigObj = WLSConsoleIntegration.getDeploymentConfigObjectName(conn,
                                                                               configObjectName);
            appSourceFile =
                    (String) JMXUtil.getAttributeValue(conn, appConfigObj, "AbsoluteSourcePath");
        } catch (Exception e) {
            s_log.severe("Error encountered getting the application source path " + e);
            throw new EMSystemException(MessageType.ERROR, null, errorMsg, e);
        }

        try {
            if (s_log.isFinestEnabled()) {
                s_log.finest("CoreModules: Before getting DeploymentManager for app " +
                        m_displayName);
            }
            mgr = (WebLogicDeploymentManager) DeployUtil.getDeploymentManager();
            if (s_log.isFinestEnabled()) {
                s_log.finest("CoreModules: After getting DeploymentManager for app " + m_displayName);
            }
        } catch (Exception e) {
            s_log.severe("Error getting the deployment manager " + e);
            throw new EMSystemException(MessageType.ERROR, null, errorMsg, e);
        }
        try {
            SessionHelper helper = SessionHelper.getInstance(mgr);
            // The helper is configured with the source file and inspected before getModuleInfo()
            // is read below.
            helper.enableLibraryMerge();
            helper.setApplication(new File(appSourceFile));
            if (s_log.isFinestEnabled()) {
                s_log.finest("CoreModules: Before initializing config for app " + m_displayName);
            }
            helper.inspect();
            if (s_log.isFinestEnabled()) {
                s_log.finest("CoreModules: After initializing config for app " + m_displayName);
            }
            try {
                ModuleInfo module = helper.getModuleInfo();
                ModuleType moduleType = module.getType();
                ObjectName consoleRuntime = WLSConsoleIntegration.getConsoleRuntime(conn);
                // Defaults to FALSE, so a missing console runtime and a null Enabled attribute
                // both skip the URL lookup.
                Boolean consoleEnabled = Boolean.FALSE;
                if (consoleRuntime != null) {
                    consoleEnabled =
                            (Boolean) JMXUtil.getAttributeValue(conn, consoleRuntime, "Enabled");
                }

                // An EAR adds one row per submodule and no row for itself; any other archive adds
                // exactly one row.
                if (moduleType.equals(ModuleType.EAR)) {
                    ModuleInfo[] submodules = module.getSubModules();
                    for (int i = 0; i < submodules.length; i++) {
                        ModuleInfo mod = submodules[i];
                        addModuleToList(mod, appConfigObj);
                    }
                } else {
                    addModuleToList(module, appConfigObj);
                }

                // All modules are added first so getAndAddURLs can send every collected page
                // context to the console in a single request.
                if (consoleRuntime != null && Boolean.TRUE.equals(consoleEnabled)) {
                    if (s_log.isFinestEnabled()) {
                        s_log.finest("CoreModules: Before getting URLs for modules in app " +
                                m_displayName);
                    }
                    getAndAddURLs(conn, consoleRuntime);
                    if (s_log.isFinestEnabled()) {
                        s_log.finest("CoreModules: After getting URLs for modules in a pp " + m_displayName);
                    }

                }
            } catch (Exception e) {
                // Any failure while reading modules or console URLs is wrapped here, so an
                // IOException raised inside this block is rethrown rather than reaching the
                // remote-message handler below.
                s_log.severe("Error getting the modules list from application at " + appSourceFile, e);
                throw new EMSystemException(MessageType.ERROR, null, errorMsg, e);
            }
        } catch (IOException io) {
            // Only an IOException from the helper setup or inspection reaches this handler; it is
            // logged and flagged instead of thrown, and m_modules stays empty because no module
            // was added yet.
            s_log.severe("Error getting the modules list from application at " + appSourceFile, io);
            this.setRenderRemoteMsg(true);
        } catch (ConfigurationException ce) {
            s_log.severe("Error getting the modules list from application at " + appSourceFile, ce);
            throw new EMSystemException(MessageType.ERROR, null, errorMsg, ce);
        } catch (InvalidModuleException ie) {
            s_log.severe("Error getting the modules list from application at " + appSourceFile, ie);
            throw new EMSystemException(MessageType.ERROR, null, errorMsg, ie);
        }
    }

    /**
     * @param mod
     * @param appConfigObj
     */
    private void addModuleToList(ModuleInfo mod, ObjectName appConfigObj)
    {
        // Appends one row to m_modules and, only when the type maps to a console page, a page name
        // and page context at the same index of m_pageNames and m_pageContexts; the two lists stay
        // parallel because they are only appended together.
        String name = mod.getName();
        ModuleType type = mod.getType();
        String modType = getModuleDisplayType(type);

        String typeStr = "";
        String page = "";
        String[] roots = mod.getContextRoots();
        String root = "";
        if (roots != null) {
            root = roots[0];
        }

        String[] context = new String[6];
        context[MODULE_HANDLE_IDX] = MODULE_HANDLE_IN_WLS;
        context[DEPLOYMENT_NAME_IDX] = appConfigObj.getCanonicalName();
        context[MODULE_NAME_IDX] = name;
        if (!SDKUtil.isEmpty(root)) {
            context[ROOT_CONTEXT_IDX] = root;
        } else {
            context[ROOT_CONTEXT_IDX] = "<none>";
        }
        context[UNUSED_IDX] = "<none>";

        // WebLogic-specific types such as JDBC or JMS match none of these branches, so typeStr
        // stays empty and the module is listed without a console page.
        if (type.equals(ModuleType.EJB)) {
            typeStr = MODULE_TYPE_EJB;
            page = "EJBModuleOverviewPage";
        } else if (type.equals(ModuleType.RAR)) {
            typeStr = MODULE_TYPE_RAR;
            page = "ConnectorModuleOverviewPage";
        } else if (type.equals(ModuleType.WAR)) {
            typeStr = MODULE_TYPE_WAR;
            page = "WebAppModuleOverviewPage";
        } else if (type.equals(ModuleType.CAR)) {
            typeStr = MODULE_TYPE_CAR;
            page = "ClientModuleOverviewPage";
        }

        context[MODULE_TYPE_IDX] = typeStr;
        // Create a ModuleDetails object with the module type
        // and the name
        ModuleDetails moduleDetails = new ModuleDetails(name, modType, typeStr, null, false
                );
        m_modules.add(moduleDetails);
        // Console URLs are only looked up for the EJB, connector, web and client module types
        if (!SDKUtil.isEmpty(typeStr)) {
            m_pageNames.add(page);
            m_pageContexts.add(context);
        }
    }

    /**
     * Treats urls[i] as the URL for pageContexts[i], since both arrays come from the parallel
     * lists. Each URL goes to the first module in m_modules whose name and type string equal that
     * context's name and type slots. Modules with no match keep their current action URL.
     */
    private void getAndAddURLs(MBeanServerConnection conn, ObjectName consoleRuntime)
    {
        // Lookup and add all the URLs. Start off with the page names and the context.
        String[] pageNames = new String[m_pageNames.size()];
        pageNames = m_pageNames.toArray(pageNames);
        String[][] pageContexts = new String[m_pageContexts.size()][];
        pageContexts = m_pageContexts.toArray(pageContexts);
        String[] urls = WLSConsoleIntegration.getURLsForModules(conn, pageNames, pageContexts, consoleRuntime);

        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            String[] context = pageContexts[i];
            Iterator iter = m_modules.iterator();

            while (iter.hasNext()) {
                ModuleDetails m = (ModuleDetails) iter.next();
                String modName = m.getModuleName();
                String modTypeStr = m.getTypeStr();
                // The null checks keep rows that lack a name or type string from matching any
                // context.
                if (modName != null && modName.equals(context[MODULE_NAME_IDX]) &&
                        modTypeStr != null && modTypeStr.equals(context[MODULE_TYPE_IDX])) {
                    m.setActionUrl(url);
                    break;
                }
            }
        }
    }

    /**
     * Maps the ModuleType to the ModuleDetails constants.
     *
     * @param type
     * @return
     */
    private String getModuleDisplayType(ModuleType type)
    {
        // The bundle is looked up on every call in the client's locale, and the UNKNOWN label is
        // returned for any type no branch recognizes.
        ResourceBundle depBundle = ResourceBundle.getBundle(DeploymentMsg.class.getName(),
                                                            NLSUtil.getClientLocale());
        String moduleType = depBundle.getString("UNKNOWN");
        if (type instanceof WebLogicModuleType) {
            // WebLogic-specific types are told apart by comparing their string form with the
            // WebLogicModuleType constants; a WebLogicModuleType never reaches the standard J2EE
            // checks in the else branch.
            String wlsType = ((WebLogicModuleType) type).toString();
            if (wlsType.equals(WebLogicModuleType.MODULETYPE_JDBC)) {
                moduleType = depBundle.getString("JDBC_MODULE");
            } else if (wlsType.equals(WebLogicModuleType.MODULETYPE_JMS)) {
                moduleType = depBundle.getString("JMS_MODULE");
            } else if (wlsType.equals(WebLogicModuleType.MODULETYPE_INTERCEPT)) {
                moduleType = depBundle.getString("INTERCEPT_MODULE");
            } else if (wlsType.equals(WebLogicModuleType.MODULETYPE_CONFIG)) {
                moduleType = depBundle.getString("CONFIG_MODULE");
            } else if (wlsType.equals(WebLogicModuleType.MODULETYPE_SUBMODULE)) {
                moduleType = depBundle.getString("SUBMODULE_MODULE");
            } else if (wlsType.equals(WebLogicModuleType.MODULETYPE_WLDF)) {
                moduleType = depBundle.getString("WLDF_MODULE");
            } else if (wlsType.equals(WebLogicModuleType.MODULETYPE_WSEE)) {
                moduleType = depBundle.getString("WSEE_MODULE");
            } else if (wlsType.equals(WebLogicModuleType.MODULETYPE_COMPOSITE)) {
                moduleType = depBundle.getString("COMPOSITE_MODULE");
            } else if (wlsType.equals(WebLogicModuleType.MODULETYPE_JAVA)) {
                moduleType = depBundle.getString("JAVA_MODULE");
            } else if (wlsType.equals(WebLogicModuleType.MODULETYPE_SPRING)) {
                moduleType = depBundle.getString("SPRING_MODULE");
            } else if (wlsType.equals(WebLogicModuleType.MODULETYPE_BPEL)) {
                moduleType = depBundle.getString("BPEL_MODULE");
            } else if (wlsType.equals(WebLogicModuleType.MODULETYPE_SCA_EXTENSION)) {
                moduleType = depBundle.getString("SCA_EXTENSION_MODULE");
            }
        } else {
            if (type.equals(ModuleType.CAR)) {
                moduleType = depBundle.getString("CAR_MODULE");
            } else if (type.equals(ModuleType.EJB)) {
                moduleType = depBundle.getString("EJB_MODULE");
            } else if (type.equals(ModuleType.RAR)) {
                moduleType = depBundle.getString("RAR_MODULE");
            } else if (type.equals(ModuleType.WAR)) {
                moduleType = depBundle.getString("WEB_MODULE");
            }
        }
        return moduleType;
    }

    /**
     * Set by initializeData on an IOException; the view reads it back through isRenderRemoteMsg.
     */
    public void setRenderRemoteMsg(boolean renderRemoteMsg)
    {
        m_renderRemoteMsg = renderRemoteMsg;
    }

    public boolean isRenderRemoteMsg()
    {
        return m_renderRemoteMsg;
    }

    /**
     * False after initializeData found a non-WebLogic server or a fusion_apps_j2ee_app target;
     * true otherwise, including before initializeData runs.
     */
    public boolean addModules()
    {
        return m_addModules;
    }

}
