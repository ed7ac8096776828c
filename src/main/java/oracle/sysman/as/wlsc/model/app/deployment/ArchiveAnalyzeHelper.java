/*
 * Builds a tree of table nodes for one deployed application. It opens the application's deployment
 * configuration through the edit MBean server, walks its modules and descriptors, and files each
 * item it finds under one of four category nodes: modules, EJB components, web services and data
 * sources. loadApplicationModulesNodes is the entry point. It loads the configuration, sends it to
 * _exploreEar or _exploreWarOrEjbModule by archive type, releases the configuration in a finally
 * block, and returns only the categories that gained children. The explore and load methods all
 * append to the same four category fields, which are never cleared, so a second call on one
 * instance adds to the nodes of the first. Every row comes from _createTableNode, which attaches a
 * ModuleHandle built by getModuleHandle.
 */
package oracle.sysman.as.wlsc.model.app.deployment;

import java.util.ArrayList;
import java.util.Collection;

import javax.enterprise.deploy.shared.ModuleType;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.app.utils.JMXDeploymentModelUtil;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.MTUtil;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;

import weblogic.deploy.api.shared.WebLogicModuleType;

/**
 * Holds per-instance category nodes, so each application tree needs its own instance.
 */
public class ArchiveAnalyzeHelper {

    /**
     * Used only for fine-level tracing, and every call is guarded by isFineEnabled so message
     * strings are built only when that level is on.
     */
    private static final Logger        s_log                               = Logger.getLogger(ArchiveAnalyzeHelper.class,
                                                                                   "oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg");

    /**
     * Prepended only to the EAR/SCA trace message in loadApplicationModulesNodes.
     */
    private static String              logPrefix                           = "AppDeploymentsTableRegionModelBean ### : ";

    /**
     * Resource keys resolved by getLocalizedString; the category fields below pass the same
     * literal keys, so a change here must be mirrored there.
     */
    public static final String         CATEGORY_NOD_LABEL_ID_MODULES       = "app.deploymenttable.modules";
    public static final String         CATEGORY_NOD_LABEL_ID_EJBS          = "app.deploymenttable.ejbs";
    public static final String         CATEGORY_NOD_LABEL_ID_WS            = "app.deploymenttable.webservices";
    public static final String         CATEGORY_NOD_LABEL_ID_DS            = "app.deploymenttable.datasources";

    /**
     * Descriptor MBean types that are explored when building the tree.
     */
    private static String              APPLICATION_DESCRIPTOR_MBEAN        = "weblogic.management.mbeanservers.edit.ApplicationDescriptorMBean";
    private static String              WEBAPP_DESCRIPTOR_MBEAN             = "weblogic.management.mbeanservers.edit.WebAppDescriptorMBean";
    /**
     * Matched in three places: application-level descriptors of an ear, and the descriptors of war
     * and ejb modules.
     */
    private static String              WEBSERVICE_DESCRIPTOR_MBEAN         = "weblogic.management.mbeanservers.edit.WebservicesDescriptorMBean";
    /**
     * Compared by exact equals with getType() of a descriptor wrapper, so any difference in
     * spelling or case means no match.
     */
    private static String              EJB_DESCRIPTOR_MBEAN                = "weblogic.management.mbeanservers.edit.EJBDescriptorMBean";

    /**
     * Bundle for the module and EJB display-type texts fetched through MessageUtils.
     */
    private static String              m_deployMsgRsc                      = "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";

    /**
     * Field initializers call an instance method, so each category label is localized when the
     * helper is constructed; a category reaches the result only once it has at least one child.
     */
    private TreeTableNode              modulesNode                         = _createCategoryTableNode("app.deploymenttable.modules");
    private TreeTableNode              ejbsNode                            = _createCategoryTableNode("app.deploymenttable.ejbs");
    private TreeTableNode              webservicesNode                     = _createCategoryTableNode("app.deploymenttable.webservices");
    private TreeTableNode              datasourceNode                      = _createCategoryTableNode("app.deploymenttable.datasources");

    /**
     * Compares the enum's toString with the configuration's type string, ignoring case; a null
     * type string never matches, because equalsIgnoreCase(null) is false.
     */
    private boolean _isModuleTypeOf(ModuleType moduleType, String type) {
        return moduleType.toString().equalsIgnoreCase(type);
    }

    /**
     * Explicit context roots are not read; always returns an empty array so the default context root is used.
     */
    private String[] _getContextRoots(WLSMBeanWrapper warModel) {
        return new String[] {};
    }

    /**
     * Opens the deployment configuration through the configuration manager MBean and returns the
     * wrapper produced by loadDeploymentConfiguration, or null, which makes the caller return an
     * empty list without releasing anything. The operation overload is chosen by scope: a
     * partition-user login or a domain-level deployment passes no scope arguments, a resource
     * group template deployment adds the template name, and a partition resource group deployment
     * adds the partition and resource group names.
     */
    private WLSMBeanWrapper _loadAppConfiguration(MBeanServerConnection conn, WLSMBeanWrapper appDepploymentMBean) throws Exception {
        WLSMBeanWrapper appDepConfigMBean = null;
        String appName = appDepploymentMBean.getName();

        ObjectName appDepObjName = appDepploymentMBean.getObjectName();
        // getKeyProperty yields null for an absent key, and only the values needed by the branch
        // that is chosen are passed on.
        String partitionName = appDepObjName.getKeyProperty("Partition");
        String resourceGroupName = appDepObjName.getKeyProperty("ResourceGroup");
        String resourceGroupTemplate = appDepObjName.getKeyProperty("ResourceGroupTemplate");

        boolean enableScaffolding = true;
        String operationName = "loadDeploymentConfiguration";
        // Fixed ObjectName of the configuration manager; _closeConfiguration builds the same name
        // and must stay in step with this one.
        String appConfMgrMBeanName = "com.bea:Name=AppDeploymentConfigurationManager,Type=weblogic.management.mbeanservers.edit.AppDeploymentConfigurationManagerMBean";
        WLSMBeanWrapper appCfgManager = new WLSMBeanWrapper(conn, new ObjectName(appConfMgrMBeanName));

        String planPath = appDepploymentMBean.getAttributeString("AbsolutePlanPath");
        // Partition users always take the unscoped overload, even when the deployment's ObjectName
        // carries scope keys.
        if (MTUtil.isPartitionUserLogin()) {
            appDepConfigMBean = appCfgManager.invokeOperationMBean(operationName, appName, planPath, enableScaffolding);
        } else {
            if (ScopeUtil.isResourceGroupTemplateResource(appDepObjName)) {
                appDepConfigMBean = appCfgManager
                        .invokeOperationMBean(operationName, appName, planPath, enableScaffolding, resourceGroupTemplate);
            } else if (ScopeUtil.isPartitionResourceGroupResource(appDepObjName)) {
                appDepConfigMBean = appCfgManager.invokeOperationMBean(operationName, appName, planPath, enableScaffolding,
                        partitionName, resourceGroupName);
            } else {
                appDepConfigMBean = appCfgManager.invokeOperationMBean(operationName, appName, planPath, enableScaffolding);
            }
        }
        return appDepConfigMBean;
    }

    /**
     * Releases the configuration opened by _loadAppConfiguration, identified by application name
     * only. It runs from a finally block, so it also runs when exploring throws.
     */
    private void _closeConfiguration(MBeanServerConnection conn, WLSMBeanWrapper appDepploymentMBean) throws Exception {
        String appName = appDepploymentMBean.getName();
        String appConfMgrMBeanName = "com.bea:Name=AppDeploymentConfigurationManager,"
                + "Type=weblogic.management.mbeanservers.edit.AppDeploymentConfigurationManagerMBean";
        WLSMBeanWrapper appCfgManager = new WLSMBeanWrapper(conn, new ObjectName(appConfMgrMBeanName));

        appCfgManager.invokeOperation("releaseDeploymentConfiguration", appName);

    }

    /**
     * Category row: no handle, the localized label as both bean name and node key, and not
     * selectable.
     */
    private TreeTableNode _createCategoryTableNode(final String labelId) {
        final String label = JMXDeploymentModelUtil.getLocalizedString(labelId);
        ApplicationTableBean rowBean = new ApplicationTableBean();
        rowBean.setHandle(null);
        rowBean.setName(label);
        TreeTableNode child = new TreeTableNode(rowBean.getName(), rowBean);
        child.setSelectable(false);
        return child;
    }

    /**
     * Returns the same localized text used as the modules category node's name.
     */
    public static String getModuleLabel() {
        final String label = JMXDeploymentModelUtil.getLocalizedString(CATEGORY_NOD_LABEL_ID_MODULES);
        return label;
    }

    public static String getEJBCompomentLabel() {
        final String label = JMXDeploymentModelUtil.getLocalizedString(CATEGORY_NOD_LABEL_ID_EJBS);
        return label;
    }

    /**
     * Resolves through DeploymentModelUtil, while the other two label getters and the category
     * nodes use JMXDeploymentModelUtil.
     */
    public static String getWSLabel() {
        final String label = DeploymentModelUtil.getLocalizedString(CATEGORY_NOD_LABEL_ID_WS);
        return label;
    }

    /**
     * Builds one unselectable leaf row. moduleType is the internal type that picks the icon and
     * the handle shape, while moduleDisplayType is the shown text, also used as the icon label.
     * The handle is built from subModCompHandle's ObjectName, so for EJB components it is the
     * module descriptor's name and not the bean's.
     */
    private static TreeTableNode _createTableNode(String moduleName, JMXHandle subModCompHandle, String moduleType, String moduleDisplayType,
            String emDmAppTgtName, WLSMBeanWrapper appDeplyomentMBean) throws Exception {
        ApplicationTableBean moduleBean = new ApplicationTableBean();
        // moduleName is passed in the contextRoot position; for EJBCOMPONENT rows getModuleHandle
        // forwards this bean name into the handle.
        ModuleHandle moduleHandle = getModuleHandle(moduleName, appDeplyomentMBean.getObjectName(), moduleType, subModCompHandle.getObjectName());
        moduleBean.setHandle(moduleHandle);
        moduleBean.setName(moduleName);
        moduleBean.setType(moduleType);
        moduleBean.setDisplayType(moduleDisplayType);
        moduleBean.setIconPath(JMXDeploymentModelUtil.getAppDeploymentTypeIcon(moduleBean.getType()));
        moduleBean.setIconLabel(moduleBean.getDisplayType());
        moduleBean.setDomainAppTargetName(emDmAppTgtName);
        TreeTableNode child = new TreeTableNode(moduleBean.getName(), moduleBean);
        child.setSelectable(false);
        return child;
    }

    /**
     * Loads the deployment configuration and returns the non-empty category nodes (modules, EJBs, web services, data sources).
     */
    public Collection<TreeTableNode> loadApplicationModulesNodes(MBeanServerConnection editConn, ObjectName appDeploymentMBeanName,
            String emDmAppTgtName) throws Exception {

        WLSMBeanWrapper appDeploymentMBean = new WLSMBeanWrapper(editConn, appDeploymentMBeanName);

        WLSMBeanWrapper appConfigMBean = _loadAppConfiguration(editConn, appDeploymentMBean);
        if (null == appConfigMBean) {
            return new ArrayList<TreeTableNode>();
        }
        try {
            // The configuration's type attribute selects the walk. EAR and SCA composite are
            // expanded as ears; WAR and EJB explore only element 0 of Modules; any other type
            // explores nothing but still releases the configuration.
            String moduleType = appConfigMBean.getAttributeString("type");
            if (_isModuleTypeOf(WebLogicModuleType.EAR, moduleType) || _isModuleTypeOf(WebLogicModuleType.SCA_COMPOSITE, moduleType)) {
                if (s_log.isFineEnabled()) {
                    s_log.fine(logPrefix + "createApplicationNodes, expanding an ear");
                }
                _exploreEar(editConn, appConfigMBean, appDeploymentMBean, emDmAppTgtName);
            } else if (_isModuleTypeOf(WebLogicModuleType.WAR, moduleType)) {
                // A standalone war gets no row in the modules category; only its descriptors add
                // EJB, web service and data source rows.
                WLSMBeanWrapper warModules[] = appConfigMBean.getAttributeMBeanArray("Modules");
                if ((warModules != null) && (warModules.length > 0)) {
                    _exploreWarOrEjbModule(editConn, warModules[0], moduleType, emDmAppTgtName, appDeploymentMBean);
                }
            } else if (_isModuleTypeOf(WebLogicModuleType.EJB, moduleType)) {
                WLSMBeanWrapper ejbModules[] = appConfigMBean.getAttributeMBeanArray("Modules");
                if ((ejbModules != null) && (ejbModules.length > 0)) {
                    _exploreWarOrEjbModule(editConn, ejbModules[0], moduleType, emDmAppTgtName, appDeploymentMBean);
                }
            }
        } finally {
            // Runs before the result is assembled, so the configuration is released whether
            // exploring succeeds or throws.
            _closeConfiguration(editConn, appDeploymentMBean);
        }
        // Fixed order of modules, EJBs, web services, data sources, with empty categories dropped.
        // For example, a standalone war whose only content is one web service description yields a
        // single-element list holding the web services node.
        Collection<TreeTableNode> result = new ArrayList<TreeTableNode>();
        if (!modulesNode.isLeafNode()) {
            result.add(modulesNode);
        }
        if (!ejbsNode.isLeafNode()) {
            result.add(ejbsNode);
        }
        if (!webservicesNode.isLeafNode()) {
            result.add(webservicesNode);
        }
        if (!datasourceNode.isLeafNode()) {
            result.add(datasourceNode);
        }

        return result;
    }

    /**
     * Expands an ear: adds a node for each submodule, explores war and ejb submodules, then handles the application level descriptors.
     */
    private void _exploreEar(MBeanServerConnection editConn, WLSMBeanWrapper appConfigMBean, WLSMBeanWrapper appDeploymentMBean, String emDmAppTgtName)
            throws Exception {

        // Each submodule may add a row to the modules category and, for war and ejb, further rows
        // through _exploreWarOrEjbModule.
        WLSMBeanWrapper[] submodules = appConfigMBean.getAttributeMBeanArray("Modules");

        String contextRoot, moduleName, subModuleType, moduleDisplayType;
        // Shared across iterations; each branch that uses it sets it first.
        moduleDisplayType = null;
        for (int j = 0; j < submodules.length; j++) {
            WLSMBeanWrapper submodule = submodules[j];
            // The ModuleName key of the submodule's ObjectName is the row name for every type
            // except war, which is named by its context root.
            moduleName = submodule.getObjectName().getKeyProperty("ModuleName");
            subModuleType = submodule.getAttributeString("type");
            JMXHandle handle = new JMXHandle(submodule.getObjectName());
            if (s_log.isFineEnabled())
                s_log.fine("CreateApplicationNodes, examining next module " + moduleName + ", type=" + subModuleType);

            // A web submodule gets a WEBAPP row and is then explored for its own descriptors.
            if (_isModuleTypeOf(WebLogicModuleType.WAR, subModuleType)) {
                String contextRoots[] = _getContextRoots(submodule);
                moduleDisplayType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "WEB_MODULE");
                contextRoot = null;
                if (contextRoots != null && contextRoots.length > 0) {
                    contextRoot = contextRoots[0];
                }
                if (contextRoot != null) {
                    // explicit context root defined.
                    if (s_log.isFineEnabled())
                        s_log.fine("CreateApplicationNodes, module is webapp, explicit contexroot=" + contextRoot);
                    TreeTableNode child = _createTableNode(contextRoot, handle, "WEBAPP", moduleDisplayType, emDmAppTgtName, appDeploymentMBean);
                    modulesNode.addChild(child);
                } else {
                    contextRoot = JMXDeploymentUtils.getDefaultContextRoot(moduleName);
                    // default generated contextroot
                    if (s_log.isFineEnabled())
                        s_log.fine("CreateApplicationNodes, module is webapp, default contexroot=" + contextRoot);
                    // getModuleHandle ignores this context root for WEBAPP rows and takes the name
                    // from the ObjectName's ModuleName key.
                    TreeTableNode child = _createTableNode(contextRoot, handle, "WEBAPP", moduleDisplayType, emDmAppTgtName, appDeploymentMBean);
                    modulesNode.addChild(child);
                }
                _exploreWarOrEjbModule(editConn, submodule, subModuleType, emDmAppTgtName, appDeploymentMBean);
            } else if (_isModuleTypeOf(WebLogicModuleType.EJB, subModuleType)) {
                moduleDisplayType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "EJB_MODULE");
                TreeTableNode child = _createTableNode(moduleName, handle, "EJB", moduleDisplayType, emDmAppTgtName, appDeploymentMBean);
                modulesNode.addChild(child);
                _exploreWarOrEjbModule(editConn, submodule, subModuleType, emDmAppTgtName, appDeploymentMBean);
            } else if (_isModuleTypeOf(WebLogicModuleType.GAR, subModuleType)) {
                moduleDisplayType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "GAR_MODULE");
                TreeTableNode child = _createTableNode(moduleName, handle, "GAR", moduleDisplayType, emDmAppTgtName, appDeploymentMBean);
                modulesNode.addChild(child);
            } else if (_isModuleTypeOf(WebLogicModuleType.RAR, subModuleType)) {
                moduleDisplayType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "RAR_MODULE");
                // RAR modules use CONNECTOR as their internal type, which is what chooses their
                // icon.
                TreeTableNode child = _createTableNode(moduleName, handle, "CONNECTOR", moduleDisplayType, emDmAppTgtName, appDeploymentMBean);
                modulesNode.addChild(child);
            } else if (_isModuleTypeOf(WebLogicModuleType.CAR, subModuleType)) {
                moduleDisplayType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "CAR_MODULE");
                TreeTableNode child = _createTableNode(moduleName, handle, "CAR", moduleDisplayType, emDmAppTgtName, appDeploymentMBean);
                modulesNode.addChild(child);
            } else if (_isModuleTypeOf(WebLogicModuleType.JMS, subModuleType)) {
                moduleDisplayType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "JMS_MODULE");
                TreeTableNode child = _createTableNode(moduleName, handle, "JMS", moduleDisplayType, emDmAppTgtName, appDeploymentMBean);
                modulesNode.addChild(child);
            } else if (_isModuleTypeOf(WebLogicModuleType.JDBC, subModuleType)) {
                moduleDisplayType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "JDBC_MODULE");
                TreeTableNode child = _createTableNode(moduleName, handle, "JDBC", moduleDisplayType, emDmAppTgtName, appDeploymentMBean);
                modulesNode.addChild(child);
            }
        }

        // WLDF descriptors are not shown in the tree.
        String[] skippedDescriptors = { "weblogic.management.mbeanservers.edit.WLDFDescriptorMBean" };
        // Application-level descriptors of the ear, handled after all submodules, so their rows
        // follow the submodule rows in the modules category.
        WLSMBeanWrapper descriptors[] = appConfigMBean.getAttributeMBeanArray("Descriptors");
        for (int j = 0; j < descriptors.length; j++) {
            String type = descriptors[j].getType();
            boolean skip = false;
            // Linear scan of the skip list; a type found in it is ignored entirely, and no row is
            // created for it.
            for (int i = 0; i < skippedDescriptors.length; i++) {
                if (skippedDescriptors[i].equals(type)) {
                    skip = true;
                    break;
                }
            }
            if (!skip) {
                // Row name comes from the descriptor ObjectName's ModuleName key.
                moduleName = descriptors[j].getObjectName().getKeyProperty("ModuleName");
                JMXHandle handle = new JMXHandle(descriptors[j].getObjectName());
                // The application descriptor adds no row of its own; it only contributes data
                // sources to the data source category.
                if (APPLICATION_DESCRIPTOR_MBEAN.equals(type)) {
                    WLSMBeanWrapper applicationDescriptor = descriptors[j].getAttributeMBean("ApplicationDescriptor");
                    // Load java EE6 DataSources for application descriptor: weblogic.management.mbeanservers.edit.ApplicationDescriptorMBean
                    _loadJavaEE6DataSources(editConn, applicationDescriptor, emDmAppTgtName, appDeploymentMBean);
                } else if ("weblogic.management.mbeanservers.edit.JMSDescriptorMBean".equals(type)) {
                    // jms
                    moduleDisplayType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "JMS_MODULE");
                    TreeTableNode child = _createTableNode(moduleName, handle, WebLogicModuleType.JMS.toString(), moduleDisplayType, emDmAppTgtName,
                            appDeploymentMBean);
                    modulesNode.addChild(child);
                } else if ("weblogic.management.mbeanservers.edit.DatasourceDescriptorMBean".equals(type)) {
                    // jdbc
                    moduleDisplayType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "JDBC_MODULE");
                    TreeTableNode child = _createTableNode(moduleName, handle, WebLogicModuleType.JDBC.toString(), moduleDisplayType, emDmAppTgtName,
                            appDeploymentMBean);
                    modulesNode.addChild(child);
                } else if (WEBSERVICE_DESCRIPTOR_MBEAN.equals(type)) {
                    // WebserviceDescription
                    _loadWebServices(editConn, descriptors[j], emDmAppTgtName, appDeploymentMBean);
                } else {
                    // Any other descriptor is shown as an unknown module
                    TreeTableNode child = _createTableNode(moduleName, handle, WebLogicModuleType.UNKNOWN.toString(), WebLogicModuleType.UNKNOWN.toString(),
                            emDmAppTgtName, appDeploymentMBean);
                    // Unknown descriptors use the UNKNOWN type string as both internal type and
                    // display text.
                    modulesNode.addChild(child);
                }
            }
        }
    }

    /**
     * Explores the descriptors of a war or ejb module for data sources, EJB components and web services.
     */
    private void _exploreWarOrEjbModule(MBeanServerConnection editConn, WLSMBeanWrapper submodule, String moduleType, String emDmAppTgtName,
            WLSMBeanWrapper appDeploymentMBean) throws Exception {

        // A null submodule adds nothing.
        if (submodule == null) {
            return;
        }
        // War descriptors may contribute web-app data sources, EJB components from an EJB
        // descriptor inside the war, and web services; a null Descriptors array is skipped. Other
        // descriptor types are ignored.
        if (_isModuleTypeOf(WebLogicModuleType.WAR, moduleType)) {
            WLSMBeanWrapper[] descriptors = submodule.getAttributeMBeanArray("Descriptors");
            String type = null;
            if (descriptors != null) {
                for (int j = 0; j < descriptors.length; j++) {
                    type = descriptors[j].getType();
                    if (WEBAPP_DESCRIPTOR_MBEAN.equals(type)) {
                        WLSMBeanWrapper webAppDescriptor = descriptors[j].getAttributeMBean("WebAppDescriptor");
                        // Load java EE6 DataSources for weblogic.management.mbeanservers.edit.WebAppDescriptorMBean
                        if (webAppDescriptor != null) {
                            _loadJavaEE6DataSources(editConn, webAppDescriptor, emDmAppTgtName, appDeploymentMBean);
                        }
                    } else if (EJB_DESCRIPTOR_MBEAN.equals(type)) {
                        // Get ejb components such as entity, session and mdb
                        WLSMBeanWrapper ejbDescriptor = descriptors[j].getAttributeMBean("EJBDescriptor");
                        if (ejbDescriptor != null) {
                            // Passes the descriptor wrapper, not ejbDescriptor, because
                            // _loadEjbComponents reads EJBDescriptor itself and builds handles
                            // from the wrapper's ObjectName.
                            _loadEjbComponents(editConn, descriptors[j], moduleType, emDmAppTgtName, appDeploymentMBean);
                        }
                    } else if (WEBSERVICE_DESCRIPTOR_MBEAN.equals(type)) {
                        // WebserviceDescription
                        _loadWebServices(editConn, descriptors[j], emDmAppTgtName, appDeploymentMBean);
                    }
                }
            }
        } else if (_isModuleTypeOf(WebLogicModuleType.EJB, moduleType)) {

            // In an ejb module only EJB and web service descriptors are examined; web-app data
            // sources cannot appear here.
            WLSMBeanWrapper[] descriptors = submodule.getAttributeMBeanArray("Descriptors");
            String type = null;
            for (int j = 0; j < descriptors.length; j++) {
                type = descriptors[j].getType();
                if (EJB_DESCRIPTOR_MBEAN.equals(type)) {
                    WLSMBeanWrapper ejbDescriptor = descriptors[j].getAttributeMBean("EJBDescriptor");
                    if (ejbDescriptor != null) {
                        _loadEjbComponents(editConn, descriptors[j], moduleType, emDmAppTgtName, appDeploymentMBean);
                    }
                } else if (WEBSERVICE_DESCRIPTOR_MBEAN.equals(type)) {
                    // WebserviceDescription
                    _loadWebServices(editConn, descriptors[j], emDmAppTgtName, appDeploymentMBean);
                }
            }
        }
    }

    /**
     * Reads EnterpriseBeans from the EJB descriptor and adds an EJBCOMPONENT row under the EJB
     * category for each entity, session and message-driven bean, in that order, followed by each
     * bean's own data sources. Every row's handle uses the module descriptor's ObjectName, so all
     * beans of one module share the same module identity; getModuleHandle then adds .jar when
     * needed.
     */
    private void _loadEjbComponents(MBeanServerConnection editConn, WLSMBeanWrapper ejbDescriptorMBean, String moduleType, String emDmAppTgtName,
            WLSMBeanWrapper appDeploymentMBean) throws Exception {
        if (ejbDescriptorMBean == null) {
            return;
        }
        // Declared outside the loops, so a session bean whose SessionType is none of Stateless,
        // Stateful or Singleton keeps the previous bean's display type, or null if it is the first
        // row.
        String ejbType = null;
        WLSMBeanWrapper ejbDescriptor = ejbDescriptorMBean.getAttributeMBean("EJBDescriptor");
        WLSMBeanWrapper enterpriseBeans = ejbDescriptor.getAttributeMBean("EnterpriseBeans");
        if (enterpriseBeans != null) {
            WLSMBeanWrapper[] entities = enterpriseBeans.getAttributeMBeanArray("Entities");
            WLSMBeanWrapper[] sessions = enterpriseBeans.getAttributeMBeanArray("Sessions");
            WLSMBeanWrapper[] mdbs = enterpriseBeans.getAttributeMBeanArray("MessageDrivens");
            if (entities != null) {
                for (WLSMBeanWrapper entity : entities) {
                    JMXHandle handle = new JMXHandle(ejbDescriptorMBean.getObjectName());
                    if (s_log.isFineEnabled())
                        s_log.fine("CreateApplicationNodes, includes EJB bean=" + entity.getName());
                    ejbType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "ENTITY_TYPE");
                    TreeTableNode child = _createTableNode(entity.getName(), handle, "EJBCOMPONENT", ejbType, emDmAppTgtName, appDeploymentMBean);
                    ejbsNode.addChild(child);

                    // Load java EE6 DataSources under EJB
                    _loadJavaEE6DataSources(editConn, entity, emDmAppTgtName, appDeploymentMBean);
                }
            }
            if (sessions != null) {
                for (WLSMBeanWrapper session : sessions) {
                    JMXHandle handle = new JMXHandle(ejbDescriptorMBean.getObjectName());
                    if (s_log.isFineEnabled())
                        s_log.fine("CreateApplicationNodes, includes EJB bean=" + session.getName());
                    // For example, SessionType Stateful selects the STATEFUL_TYPE message; the
                    // comparison is case-sensitive.
                    String sessionBeanType = session.getAttributeString("SessionType");
                    if ("Stateless".equals(sessionBeanType)) {
                        ejbType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "STATELESS_TYPE");
                    } else if ("Stateful".equals(sessionBeanType)) {
                        ejbType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "STATEFUL_TYPE");
                    } else if ("Singleton".equals(sessionBeanType)) {
                        ejbType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "SINGLETON_TYPE");
                    }
                    TreeTableNode child = _createTableNode(session.getName(), handle, "EJBCOMPONENT", ejbType, emDmAppTgtName, appDeploymentMBean);
                    ejbsNode.addChild(child);
                    // Load java EE6 DataSources under EJB
                    _loadJavaEE6DataSources(editConn, session, emDmAppTgtName, appDeploymentMBean);
                }
            }
            if (mdbs != null) {
                for (WLSMBeanWrapper mdb : mdbs) {
                    JMXHandle handle = new JMXHandle(ejbDescriptorMBean.getObjectName());
                    if (s_log.isFineEnabled())
                        s_log.fine("CreateApplicationNodes, includes EJB bean=" + mdb.getName());
                    ejbType = MessageUtils.getLocalizedMessage(m_deployMsgRsc, "MDB_TYPE");
                    TreeTableNode child = _createTableNode(mdb.getName(), handle, "EJBCOMPONENT", ejbType, emDmAppTgtName, appDeploymentMBean);
                    ejbsNode.addChild(child);
                    // Load java EE6 DataSources under EJB
                    _loadJavaEE6DataSources(editConn, mdb, emDmAppTgtName, appDeploymentMBean);
                }
            }
        }
    }

    /**
     * Adds a WEBSERVICE row under the web service category for each web service description. The
     * handle uses the description's own ObjectName, and the shown type is the literal WEBSERVICE,
     * not a localized text.
     */
    private void _loadWebServices(MBeanServerConnection editConn, WLSMBeanWrapper webserviceModule, String emDmAppTgtName, WLSMBeanWrapper appDeploymentMBean)
            throws Exception {
        if (webserviceModule == null) {
            return;
        }

        WLSMBeanWrapper webservicesDescriptor = webserviceModule.getAttributeMBean("WebservicesDescriptor");
        if (webservicesDescriptor != null) {
            WLSMBeanWrapper[] services = webservicesDescriptor.getAttributeMBeanArray("WebserviceDescriptions");
            if (services != null) {
                for (WLSMBeanWrapper service : services) {
                    JMXHandle handle = new JMXHandle(service.getObjectName());
                    if (s_log.isFineEnabled())
                        s_log.fine("CreateApplicationNodes, includes webservice bean =" + service.getName());
                    TreeTableNode child = _createTableNode(service.getName(), handle, "WEBSERVICE", "WEBSERVICE", emDmAppTgtName, appDeploymentMBean);
                    webservicesNode.addChild(child);
                }
            }

        }

    }

    /**
     * Adds a JDBC row under the data source category for each entry in the bean's DataSources
     * attribute, named by its Name attribute rather than by the wrapper name. It is called with
     * application descriptors, web-app descriptors and individual EJB beans.
     */
    private void _loadJavaEE6DataSources(MBeanServerConnection editConn, WLSMBeanWrapper appBean, String emDmAppTgtName, WLSMBeanWrapper appDeploymentMBean)
            throws Exception {
        if (appBean == null) {
            return;
        }
        WLSMBeanWrapper[] datasources = appBean.getAttributeMBeanArray("DataSources");

        for (int i = 0; i < datasources.length; i++) {
            JMXHandle handle = new JMXHandle(datasources[i].getObjectName());
            if (s_log.isFineEnabled())
                s_log.fine("CreateApplicationNodes, includes java EE datasource bean =" + datasources[i].getName());
            String dsName = datasources[i].getAttributeString("Name");
            TreeTableNode child = _createTableNode(dsName, handle, WebLogicModuleType.JDBC.toString(), WebLogicModuleType.JDBC.toString(), emDmAppTgtName,
                    appDeploymentMBean);
            datasourceNode.addChild(child);
        }
    }

    /**
     * Builds the row handle from the module ObjectName's ModuleName key in one of three ways. For
     * WEBAPP, the module name fills both the name and context-root positions. For EJBCOMPONENT,
     * the row name is passed as the context root, EJB as the type, and .jar is appended when the
     * name has no "jar" anywhere, so "orders" becomes "orders.jar" while "jarvis" is left
     * unchanged. Every other type gets null in the context-root position and keeps its own type.
     */
    private static ModuleHandle getModuleHandle(String contextRoot, ObjectName appDeplyomentMBean, String moduleType, ObjectName moduleObjectName) {
        ModuleHandle moduleHandle = null;
        String moduleName = moduleObjectName.getKeyProperty("ModuleName");

        if ("WEBAPP".equals(moduleType)) {
            return new ModuleHandle(appDeplyomentMBean, moduleName, moduleName, moduleType, moduleObjectName);
        } else if ("EJBCOMPONENT".equals(moduleType)) {
            // append the .jar extension when the module name lacks it
            if (moduleName.indexOf("jar") == -1)
                moduleName = moduleName + ".jar";
            return new ModuleHandle(appDeplyomentMBean, moduleName, contextRoot, "EJB", moduleObjectName);
        }
        return new ModuleHandle(appDeplyomentMBean, moduleName, null, moduleType, moduleObjectName);
    }

    private static String getModuleDisplayType(String moduleType) {
        String moduleDisplayType = null;
        return moduleDisplayType;
    }

}
