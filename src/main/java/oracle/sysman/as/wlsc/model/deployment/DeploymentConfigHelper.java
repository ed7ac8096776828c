/*
 * Reads and edits the deployment configuration of one deployed application through its deployment
 * MBeans, reached over JMX. The constructor fixes the application name. The AppDeployment MBean is
 * looked up once on first use and kept. loadEditConfiguration uses that MBean's ObjectName keys
 * and plan path to call the configuration manager, and returns a configuration MBean. The
 * remaining methods walk from that MBean, or from descriptor arrays taken from it, down to
 * specific descriptors. The static helpers work on resource adapter (connector) beans: they match
 * connection definition groups by ConnectionFactoryInterface and create missing children inside a
 * change-center edit.
 */
package oracle.sysman.as.wlsc.model.deployment;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.MTUtil;

public class DeploymentConfigHelper {

	/**
	 * Messages are resolved against the deployment message bundle named here.
	 */
	private static final Logger LOG = Logger.getLogger(DeploymentConfigHelper.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	private String targetName;
	private String targetType;
	private WLSModelContext context;
	private String appName;
	private String planPath;
	/**
	 * Cache for the application's AppDeployment MBean, filled on first call to
	 * getAppDepploymentMBean or set directly through the setter.
	 */
	private WLSMBeanWrapper appDepploymentMBean;

	public DeploymentConfigHelper(WLSModelContext context, String targetName, String targetType) {
		this.targetName = targetName;
		this.targetType = targetType;
		this.context = context;
		// The application name is derived once from the target and never recomputed, so later
		// changes to the target do not affect it.
		this.appName = JMXDeploymentUtils.getApplicationName(targetName, targetType);
	}

	/**
	 * Returns null instead of throwing when the MBean lookup or the attribute read fails; the
	 * failure is only logged as a warning, so callers cannot tell a failure from an application
	 * without a plan.
	 */
	public String getPlanPath() {
		String planPath = null;
		try {
			WLSMBeanWrapper appDepMBean = getAppDepploymentMBean();
			planPath = appDepMBean.getAttributeString("AbsolutePlanPath");
		} catch (Exception ex) {
			LOG.warning(ex.getMessage(), ex);
		}
		return planPath;
	}

	public String getApplicationName() {
		return appName;
	}

	/**
	 * Loads the deployment configuration of the application through the
	 * AppConfigurationManagerMBean, with scaffolding enabled.
	 * 
	 * @return - the deployment configuration MBean
	 * @throws Exception
	 * 
	 */
	public WLSMBeanWrapper loadDomainConfiguration() throws Exception {
		return loadDomainConfiguration(true);
	}

	/**
	 * Loads the deployment configuration of the application through the
	 * AppConfigurationManagerMBean.
	 * 
	 * @param enableScaffolding
	 *            - whether scaffolding is enabled
	 * @return - the deployment configuration MBean
	 * @throws Exception
	 * 
	 */
	public WLSMBeanWrapper loadDomainConfiguration(boolean enableScaffolding) throws Exception {
		return loadEditConfiguration(enableScaffolding, "loadDeploymentConfiguration");
	}

	/**
	 * Invokes the given operation on the AppConfigurationManagerMBean for the
	 * application and returns the resulting deployment configuration MBean.
	 * 
	 * @param enableScaffolding
	 *            - whether scaffolding is enabled
	 * @param operationName
	 *            - name of the operation to invoke
	 * @return - the deployment configuration MBean
	 * @throws Exception
	 * 
	 */
	public WLSMBeanWrapper loadEditConfiguration(boolean enableScaffolding, String operationName) throws Exception {
		// Chooses among three invokeOperation signatures from the ObjectName keys of the
		// AppDeployment MBean. With a ResourceGroupTemplate key the template name is passed.
		// Otherwise, for a partition-user login, only name, plan and scaffolding flag are passed.
		// In every other case partition and resource group names are added; these are null when
		// the keys are absent, as ObjectName.getKeyProperty returns null for a missing key.
		WLSMBeanWrapper appDepConfigMBean = null;
		String appName = getApplicationName();
		ObjectName appDepObjName = getAppDepploymentMBean().getObjectName();
		String partitionName = appDepObjName.getKeyProperty("Partition");
		String resourceGroupName = appDepObjName.getKeyProperty("ResourceGroup");
		String resourceGroupTemplate = appDepObjName.getKeyProperty("ResourceGroupTemplate");
		WLSMBeanWrapper appCfgManager = JMXMBeanUtils.getAppConfigurationManagerMBean(context);
		// The plan path may be null here, because getPlanPath hides lookup failures.
		String planPath = getPlanPath();
		if (resourceGroupTemplate != null) {
			appDepConfigMBean = (WLSMBeanWrapper) appCfgManager.invokeOperation(operationName, appName, planPath,
					enableScaffolding, resourceGroupTemplate);
		} else {
			if (MTUtil.isPartitionUserLogin()) {
				appDepConfigMBean = (WLSMBeanWrapper) appCfgManager.invokeOperation(operationName, appName, planPath,
						enableScaffolding);
			} else {
				appDepConfigMBean = (WLSMBeanWrapper) appCfgManager.invokeOperation(operationName, appName, planPath,
						enableScaffolding, partitionName, resourceGroupName);
			}
		}
		return appDepConfigMBean;
	}

	/**
	 * Opens the deployment configuration for editing, with scaffolding
	 * enabled.
	 * 
	 * @return the deployment configuration MBean opened for editing
	 * @throws Exception
	 * 
	 */
	public WLSMBeanWrapper editDeploymentConfiguration() throws Exception {
		return editDeploymentConfiguration(true);
	}

	/**
	 * Opens the deployment configuration for editing.
	 * 
	 * @param enableScaffolding
	 * 
	 * @return the deployment configuration MBean opened for editing
	 * @throws Exception
	 * 
	 */
	public WLSMBeanWrapper editDeploymentConfiguration(boolean enableScaffolding) throws Exception {
		return loadEditConfiguration(enableScaffolding, "editDeploymentConfiguration");
	}

	public WLSMBeanWrapper[] getDescriptors(WLSMBeanWrapper appDepConfigMBean) throws Exception {
		// A null configuration MBean yields null rather than an exception.
		WLSMBeanWrapper[] descMBeans = null;
		if (appDepConfigMBean != null) {
			descMBeans = appDepConfigMBean.getAttributeMBeanArray("Descriptors");
		}
		return descMBeans;
	}

	public WLSMBeanWrapper getApplicationDescriptor(WLSMBeanWrapper[] descMBeans) throws Exception {
		WLSMBeanWrapper appBean = null;
		// Only the first descriptor is consulted; an empty or null array gives null.
		if (descMBeans != null && descMBeans.length > 0) {
			appBean = (WLSMBeanWrapper) descMBeans[0].getAttribute("ApplicationDescriptor");
		}
		return appBean;
	}

	public WLSMBeanWrapper[] getDescriptorsFromModules(WLSMBeanWrapper appDepConfigMBean) throws Exception {
		// appDepConfigMBean must be non-null here, unlike in getDescriptors. Only the first
		// module's descriptors are returned, and a null first entry is tolerated.
		WLSMBeanWrapper[] modules = appDepConfigMBean.getAttributeMBeanArray("Modules");
		WLSMBeanWrapper[] descMBeans = null;
		if (modules != null && modules.length > 0 && modules[0] != null) {
			descMBeans = modules[0].getAttributeMBeanArray("Descriptors");
		}
		return descMBeans;
	}

	public WLSMBeanWrapper[] getDescriptorsFromModules(WLSMBeanWrapper appDepConfigMBean, Handle handle)
			throws Exception {
		ObjectName moduleObjectName = null;
		WLSMBeanWrapper[] descMBeans = null;
		WLSMBeanWrapper moduleMBean = null;
		// For a ModuleHandle the module MBean is fetched by its own ObjectName and
		// appDepConfigMBean is not consulted; if that lookup or its Descriptors attribute gives
		// null, the method returns null and does not fall back to the first module. Any other
		// handle, null included since instanceof is false for null, takes the first-module path.
		if (handle instanceof ModuleHandle) {
			ModuleHandle moduleHandle = (ModuleHandle) handle;
			moduleObjectName = moduleHandle.getModuleObjectName();
			if (moduleObjectName != null) {
				moduleMBean = JMXMBeanUtils.getMBean(context, moduleObjectName);
				if (moduleMBean != null) {
					descMBeans = moduleMBean.getAttributeMBeanArray("Descriptors");
					if (descMBeans != null) {
						return descMBeans;
					}
				}
			}

		} else {
			WLSMBeanWrapper[] modules = appDepConfigMBean.getAttributeMBeanArray("Modules");
			if (modules != null && modules.length > 0) {
				// Unlike the single-argument overload, a null first module entry is not checked
				// here.
				descMBeans = modules[0].getAttributeMBeanArray("Descriptors");
			}
		}
		return descMBeans;
	}

	public WLSMBeanWrapper getWeblogicConnectorDescriptor(WLSMBeanWrapper[] descMBeans) throws Exception {
		// These getters read a named attribute from the first descriptor MBean only, through
		// getDescriptorFromFirstModule.
		return getDescriptorFromFirstModule(descMBeans, "WeblogicConnectorDescriptor");

	}

	public WLSMBeanWrapper getConnectorDescriptor(WLSMBeanWrapper[] descMBeans) throws Exception {
		return getDescriptorFromFirstModule(descMBeans, "ConnectorDescriptor");
	}

	public WLSMBeanWrapper getWeblogicWebAppDescriptor(WLSMBeanWrapper[] descMBeans) throws Exception {
		return getDescriptorFromFirstModule(descMBeans, "WeblogicWebAppDescriptor");
	}

	public WLSMBeanWrapper getWeblogicEjbJarDescriptor(WLSMBeanWrapper[] descMBeans) throws Exception {
		return getDescriptorFromFirstModule(descMBeans, "WeblogicEjbJarDescriptor");
	}

	public WLSMBeanWrapper getWlEjbJarDescriptor(WLSMBeanWrapper[] descMBeans) throws Exception {
		// Matches by MBean type, not by position, so the descriptor list may hold several
		// descriptor kinds in any order.
		return findDescriptorsByType(descMBeans, "WeblogicEJBDescriptor",
				"weblogic.management.mbeanservers.edit.EJBDescriptorMBean");
	}

	/**
	 * Reads the attribute straight from a single EJB descriptor MBean, such as one obtained
	 * through getEJBDescriptorMBean.
	 */
	public WLSMBeanWrapper getWlEjbJarDescriptor(WLSMBeanWrapper ejbDescriptorMBean) throws Exception {
		return findDescriptorsByType(ejbDescriptorMBean, "WeblogicEJBDescriptor");
	}

	public WLSMBeanWrapper getJDBCDataSourceDescriptor(WLSMBeanWrapper[] descMBeans) throws Exception {
		return findDescriptorsByType(descMBeans, "DatasourceDescriptor",
				"weblogic.management.mbeanservers.edit.DatasourceDescriptorMBean");

	}

	public WLSMBeanWrapper getCoherenceAppDescriptor(WLSMBeanWrapper[] descMBeans) throws Exception {
		return findDescriptorsByType(descMBeans, "CoherenceApplicationDescriptor",
				"weblogic.management.mbeanservers.edit.GarDescriptorMBean");
	}

	public WLSMBeanWrapper getEJBDescriptor(WLSMBeanWrapper[] descMBeans) throws Exception {
		return findDescriptorsByType(descMBeans, "EJBDescriptor",
				"weblogic.management.mbeanservers.edit.EJBDescriptorMBean");
	}

	public WLSMBeanWrapper getEJBDescriptor(WLSMBeanWrapper ejbDescriptorMBean) throws Exception {
		return findDescriptorsByType(ejbDescriptorMBean, "EJBDescriptor");
	}

	public WLSMBeanWrapper getEJBDescriptorMBean(Handle descritorHandle) throws Exception {
		WLSMBeanWrapper ejbDescriptorMBean = null;
		// Returns null when the handle is not a ModuleHandle or has no module ObjectName.
		// Otherwise it returns whatever the MBean lookup returns, which may itself be null.
		if (descritorHandle instanceof ModuleHandle) {
			ModuleHandle compHandle = (ModuleHandle) descritorHandle;
			ObjectName ejbDescriptorObjectName = compHandle.getModuleObjectName();
			if (ejbDescriptorObjectName != null) {
				ejbDescriptorMBean = JMXMBeanUtils.getMBean(context, ejbDescriptorObjectName);
				return ejbDescriptorMBean;
			}
		}

		return null;
	}

	public WLSMBeanWrapper findDescriptorsByType(WLSMBeanWrapper descMBean, String descType) throws Exception {
		WLSMBeanWrapper descriptor = null;
		// descMBean must be non-null; no null check is made before the attribute read.
		descriptor = descMBean.getAttributeMBean(descType);
		return descriptor;

	}

	public WLSMBeanWrapper getPersistenceDescriptor(WLSMBeanWrapper[] descMBeans) throws Exception {
		WLSMBeanWrapper descriptor = null;
		// descMBeans must be non-null. Matching uses isInstanceOf and stops at the first match,
		// whereas the array form of findDescriptorsByType uses isTypeOf and keeps scanning.
		for (WLSMBeanWrapper descMBean : descMBeans) {
			if (descMBean.isInstanceOf("weblogic.management.mbeanservers.edit.PersistenceDescriptorMBean")) {
				descriptor = (WLSMBeanWrapper) descMBean.getAttribute("PersistenceDescriptor");
				break;
			}
		}
		return descriptor;
	}

	public WLSMBeanWrapper getJMSDescriptor(WLSMBeanWrapper[] descMBeans) throws Exception {
		WLSMBeanWrapper descriptor = null;
		// Same first-match scan as getPersistenceDescriptor, keyed on the JMS descriptor MBean
		// type.
		for (WLSMBeanWrapper descMBean : descMBeans) {
			if (descMBean.isInstanceOf("weblogic.management.mbeanservers.edit.JMSDescriptorMBean")) {
				descriptor = (WLSMBeanWrapper) descMBean.getAttribute("JMSDescriptor");
				break;
			}
		}
		return descriptor;
	}

	public WLSMBeanWrapper getCoherenceDescriptor(WLSMBeanWrapper appDepConfigMBean, Handle handle) throws Exception {
		WLSMBeanWrapper module = null;
		WLSMBeanWrapper[] descMBeans = null;
		// Module selection follows the handle rules of getDescriptorsFromModules; a null
		// descriptor array yields null before any type matching.
		descMBeans = getDescriptorsFromModules(appDepConfigMBean, handle);
		if (descMBeans != null)
			return findDescriptorsByType(descMBeans, "CoherenceApplicationDescriptor",
					"weblogic.management.mbeanservers.edit.GarDescriptorMBean");

		return null;
	}

	public WLSMBeanWrapper findModulebyName(WLSMBeanWrapper appDepConfigMBean, String moduleName) throws Exception {
		WLSMBeanWrapper[] modules = null;
		ObjectName moduleObjectName = null;
		String appName = null;
		String modulePropName = null;
		String moduleAppPropName = null;

		if (appDepConfigMBean != null) {
			// A module matches only when both its ObjectName "Name" key equals the configuration's
			// Name attribute and its "ModuleName" key equals moduleName. For example, keys
			// Name=shop and ModuleName=web.war match a configuration named shop when moduleName is
			// web.war. The first match is returned. The Modules array and both keys on each module
			// must be non-null, since they are iterated and dereferenced directly.
			appName = appDepConfigMBean.getAttributeString("Name");
			modules = appDepConfigMBean.getAttributeMBeanArray("Modules");
			for (WLSMBeanWrapper module : modules) {
				moduleObjectName = module.getObjectName();
				moduleAppPropName = moduleObjectName.getKeyProperty("Name");
				modulePropName = moduleObjectName.getKeyProperty("ModuleName");
				if (moduleAppPropName.equals(appName) && modulePropName.equals(moduleName)) {
					return module;
				}

			}
		}
		return null;
	}

	public WLSMBeanWrapper getDescriptorFromFirstModule(WLSMBeanWrapper[] descMBeans, String descType)
			throws Exception {
		WLSMBeanWrapper descriptor = null;
		// A null or empty array gives null; otherwise the attribute named by descType is read from
		// element zero, whatever its type.
		if (descMBeans != null && descMBeans.length > 0) {
			descriptor = (WLSMBeanWrapper) descMBeans[0].getAttribute(descType);
		}
		return descriptor;
	}

	public WLSMBeanWrapper findDescriptorsByType(WLSMBeanWrapper[] descMBeans, String descType, String mbeanType)
			throws Exception {
		WLSMBeanWrapper descriptor = null;
		// The loop does not break, so when several descriptor MBeans match mbeanType the last
		// one's attribute is returned. That attribute may be null, which overwrites an earlier
		// match. descMBeans must be non-null.
		for (WLSMBeanWrapper descMBean : descMBeans) {
			if (descMBean.isTypeOf(mbeanType)) {
				descriptor = (WLSMBeanWrapper) descMBean.getAttribute(descType);
			}
		}
		return descriptor;
	}

	public WLSMBeanWrapper getWeblogicApplicationDescriptor(WLSMBeanWrapper applicationDescriptor) throws Exception {
		WLSMBeanWrapper weblogicAppBean = null;
		// A null application descriptor passes through as null, so calls can be chained from
		// getApplicationDescriptor without checks.
		if (applicationDescriptor != null) {
			weblogicAppBean = applicationDescriptor.getAttributeMBean("WeblogicApplicationDescriptor");
		}
		return weblogicAppBean;
	}

	public WLSMBeanWrapper getWeblogicApplicationDescriptor(WLSMBeanWrapper[] descMBeans) throws Exception {
		return getDescriptorFromFirstModule(descMBeans, "WeblogicApplicationDescriptor");
	}

	public WLSMBeanWrapper getSessionDescriptor(WLSMBeanWrapper weblogicAppBean) throws Exception {
		WLSMBeanWrapper sessionBean = null;
		// These single-child getters pass a null parent through as null.
		if (weblogicAppBean != null) {
			sessionBean = weblogicAppBean.getAttributeMBean("SessionDescriptor");
		}
		return sessionBean;
	}

	public WLSMBeanWrapper getFirstChildSessionDescriptor(WLSMBeanWrapper weblogicWebAppBean) throws Exception {
		WLSMBeanWrapper sessionBean = null;
		if (weblogicWebAppBean != null) {

			// If the SessionDescriptors attribute is null, getFirstChild throws
			// NullPointerException; only an empty array yields null.
			WLSMBeanWrapper[] sessionBeans = weblogicWebAppBean.getAttributeMBeanArray("SessionDescriptors");
			sessionBean = getFirstChild(sessionBeans);
		}
		return sessionBean;
	}

	/**
	 * Takes Object and uses java.lang.reflect.Array so any array type is accepted. A null argument
	 * throws NullPointerException and a non-array throws IllegalArgumentException, while an empty
	 * array returns null. Element zero is cast to WLSMBeanWrapper, so an array of another element
	 * type throws ClassCastException.
	 */
	public static WLSMBeanWrapper getFirstChild(Object childArray) {
		if (childArray == null) {
			throw new NullPointerException("Array of children is null");
		}
		if (!childArray.getClass().isArray()) {
			throw new IllegalArgumentException("childArray is not of type array");
		}
		if (Array.getLength(childArray) > 0) {
			return (WLSMBeanWrapper) Array.get(childArray, 0);
		} else {
			return null;
		}
	}

	public static WLSMBeanWrapper getOrCreateFirstChild(WLSMBeanWrapper parentBean, Object childArray,
			String propComponentName, ChangeCenterManager manager) throws Exception {
		// An existing first child is returned at once and no edit is started. parentBean is
		// checked only after that, so a null parent is accepted when a child exists.
		WLSMBeanWrapper obj = getFirstChild(childArray);
		if (obj != null) {
			return obj;
		}
		if (parentBean == null) {
			throw new NullPointerException("Parent Bean object null");
		}
		try {
			if (manager != null) {
				manager.startEdit();
				// The operation name is built by prefixing "create" to the component name; for
				// example, "SessionDescriptor" gives createSessionDescriptor.
				String methodName = "create" + propComponentName;
				try {
					obj = (WLSMBeanWrapper) parentBean.invokeOperation(methodName);
				} finally {
					// undoEdit runs whether or not the create call fails, so the edit session
					// opened above is always closed here.
					manager.undoEdit();
				}
			} else {
				// This exception is caught by the handler below, so a null manager results in a
				// logged error and a null return, not a thrown exception.
				throw new IllegalArgumentException("Unable to get ChangeCenterManager.");
			}
		} catch (Exception e) {
			// Any failure, including the getFirstChild errors raised before this try, is handled
			// differently: those earlier ones propagate, while errors inside this block are logged
			// at severe and produce null.
			LOG.severe(e.getMessage(), e);
		}
		return obj;
	}

	public static WLSMBeanWrapper invokeCreateMethod(ChangeCenterManager manager, WLSMBeanWrapper bean,
			String methodName) throws Exception {
		// Same start-edit, invoke, undo-edit sequence as getOrCreateFirstChild, but failures,
		// including a null manager, are logged only at fine level and the method returns null.
		WLSMBeanWrapper defOutRADefnProps = null;
		try {
			if (manager != null) {
				manager.startEdit();
				try {
					defOutRADefnProps = (WLSMBeanWrapper) bean.invokeOperation(methodName);
				} finally {
					manager.undoEdit();
				}
			} else {
				throw new IllegalArgumentException("Unable to get ChangeCenterManager.");
			}

		} catch (Exception ex) {
			LOG.fine(ex.getMessage(), ex);
		}
		return defOutRADefnProps;
	}

	public WLSMBeanWrapper getContainerDescriptor(WLSMBeanWrapper weblogicAppBean) throws Exception {
		WLSMBeanWrapper containerBean = null;
		if (weblogicAppBean != null) {
			containerBean = weblogicAppBean.getAttributeMBean("ContainerDescriptor");
		}
		return containerBean;
	}

	public WLSMBeanWrapper getFirstChildContainerDescriptor(WLSMBeanWrapper weblogicWebAppBean) throws Exception {
		WLSMBeanWrapper containerBean = null;
		if (weblogicWebAppBean != null) {
			// Same null-array behaviour as getFirstChildSessionDescriptor: a null
			// ContainerDescriptors attribute makes getFirstChild throw.
			WLSMBeanWrapper[] containerBeans = weblogicWebAppBean.getAttributeMBeanArray("ContainerDescriptors");
			containerBean = getFirstChild(containerBeans);
		}
		return containerBean;
	}

	public WLSMBeanWrapper getJspDescriptor(WLSMBeanWrapper weblogicAppBean) throws Exception {
		WLSMBeanWrapper jspBean = null;
		if (weblogicAppBean != null) {
			jspBean = weblogicAppBean.getAttributeMBean("JspDescriptor");
		}
		return jspBean;
	}

	public WLSMBeanWrapper getFirstChildJspDescriptor(WLSMBeanWrapper weblogicWebAppBean) throws Exception {
		WLSMBeanWrapper jspBean = null;
		if (weblogicWebAppBean != null) {
			// Same null-array behaviour as the other first-child getters.
			WLSMBeanWrapper[] jspBeans = weblogicWebAppBean.getAttributeMBeanArray("JspDescriptors");
			jspBean = getFirstChild(jspBeans);
		}
		return jspBean;
	}

	public static WLSMBeanWrapper getConnectionDefinitionBean(WLSMBeanWrapper wlsConnectorBean, String groupName)
			throws Exception {
		WLSMBeanWrapper connectionDefnBean = null;
		// The OutboundResourceAdapter attribute is read up to three times; each read goes back to
		// the MBean wrapper.
		if (wlsConnectorBean != null && wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter") != null
				&& wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter")
						.getAttributeMBeanArray("ConnectionDefinitionGroups") != null) {

			WLSMBeanWrapper[] groups = wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter")
					.getAttributeMBeanArray("ConnectionDefinitionGroups");
			// The loop does not break, so if several groups share the factory interface the last
			// one wins. Each group must have a non-null ConnectionFactoryInterface, since equals
			// is called on it.
			for (WLSMBeanWrapper group : groups) {
				if (group.getAttributeString("ConnectionFactoryInterface").equals(groupName)) {
					connectionDefnBean = group;
				}
			}
		}
		return connectionDefnBean;
	}

	public static WLSMBeanWrapper getConnectionInstanceBean(WLSMBeanWrapper wlsConnectorBean, String instanceName)
			throws Exception {
		WLSMBeanWrapper instanceBean = null;
		if (wlsConnectorBean != null && wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter") != null
				&& wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter")
						.getAttributeMBeanArray("ConnectionDefinitionGroups") != null) {

			WLSMBeanWrapper[] groups = wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter")
					.getAttributeMBeanArray("ConnectionDefinitionGroups");
			for (WLSMBeanWrapper group : groups) {
				// Every group's ConnectionInstances array and every instance's JNDIName must be
				// non-null. As above, the last instance whose JNDI name equals instanceName is
				// returned.
				WLSMBeanWrapper[] connInstances = group.getAttributeMBeanArray("ConnectionInstances");
				for (WLSMBeanWrapper connInstance : connInstances) {
					if (connInstance.getAttributeString("JNDIName").equals(instanceName)) {
						instanceBean = connInstance;
					}
				}

			}
		}
		return instanceBean;
	}

	public static WLSMBeanWrapper getWLConnectionDefinition(WLSMBeanWrapper wlsOrAdapter,
			String connectionFactoryInterface) throws Exception {
		WLSMBeanWrapper connDefn = null;
		WLSMBeanWrapper[] connDefns = wlsOrAdapter.getAttributeMBeanArray("ConnectionDefinitionGroups");
		// Unlike getConnectionDefinitionBean, this takes the outbound adapter bean directly, stops
		// at the first match, and treats a null groups array as no match. wlsOrAdapter itself must
		// be non-null.
		for (int idx = 0; connDefns != null && idx < connDefns.length; idx++) {
			if (connDefns[idx].getAttributeString("ConnectionFactoryInterface").equals(connectionFactoryInterface)) {
				connDefn = connDefns[idx];
				break;
			}
		}
		return connDefn;
	}

	public static WLSMBeanWrapper getOutboundRABean(WLSMBeanWrapper connectorBean) throws Exception {

		WLSMBeanWrapper orAdapter = null;
		if (connectorBean != null) {
			// Walks the standard connector tree, connector to ResourceAdapter to
			// OutboundResourceAdapter, returning null at the first missing level.
			WLSMBeanWrapper resAdapter = connectorBean.getAttributeMBean("ResourceAdapter");
			if (resAdapter != null) {
				orAdapter = resAdapter.getAttributeMBean("OutboundResourceAdapter");
			}

		}
		return orAdapter;
	}

	public static WLSMBeanWrapper getWeblogicOutboundRABean(WLSMBeanWrapper wlsConnectorBean) throws Exception {
		WLSMBeanWrapper wlsORAdapter = null;
		// wlsConnectorBean must be non-null. A missing outbound adapter is created in place
		// through createOutboundResourceAdapter, without any change-center edit being started
		// here.
		wlsORAdapter = wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter");
		if (wlsORAdapter == null) {
			wlsORAdapter = wlsConnectorBean.invokeOperationMBean("createOutboundResourceAdapter");
		}
		return wlsORAdapter;
	}

	public static WLSMBeanWrapper getConnectionDefnRef(WLSMBeanWrapper connDefn, WLSMBeanWrapper connBean,
			WLSMBeanWrapper wlConnBean) throws Exception {

		WLSMBeanWrapper retWLConnDefnGroup = null;
		WLSMBeanWrapper[] wlConnDefnGroups = null;

		if (connDefn == null)
			return null;
		if (connBean == null)
			return null;
		if (wlConnBean == null)
			return null;

		// Calling this may create an OutboundResourceAdapter on the WebLogic connector bean as a
		// side effect.
		WLSMBeanWrapper wlRAOutBean = getWeblogicOutboundRABean(wlConnBean);

		if (wlRAOutBean == null)
			return null;
		wlConnDefnGroups = wlRAOutBean.getAttributeMBeanArray("ConnectionDefinitionGroups");
		// TODO Need to check the Diablo RA
		if (isPreDiabloRA()) {
			if (wlConnDefnGroups != null && wlConnDefnGroups.length != 1)
				return retWLConnDefnGroup;
			return ((wlConnDefnGroups == null) ? null : wlConnDefnGroups[0]);
		} else {
			// Lookup wls connDefnGroups bean using ConnectionFactoryInterface
			// From Diablo RA onwards
			String connDefnId = connDefn.getAttributeString("ConnectionFactoryInterface");

			if (connDefnId == null || connDefnId.trim().equals("")) {
				return null;
			}
			for (int idx = 0; wlConnDefnGroups != null && idx < wlConnDefnGroups.length; idx++) {
				String foundCFI = wlConnDefnGroups[idx].getAttributeString("ConnectionFactoryInterface");

				// Every WebLogic group must have a non-null ConnectionFactoryInterface, since
				// equals is called on it.
				if (foundCFI.equals(connDefnId)) {
					retWLConnDefnGroup = wlConnDefnGroups[idx];
					break;
				}
			}
			return retWLConnDefnGroup;
		}

	}

	public static List<WLSMBeanWrapper> getOrphanWlsConnectionDefnRef(WLSMBeanWrapper connBean,
			WLSMBeanWrapper wlConnBean) throws Exception {

		// Returns an empty, never null, list when the WebLogic connector has no outbound adapter
		// or no groups.
		List<WLSMBeanWrapper> orphanWlConnDefnGroups = new ArrayList<WLSMBeanWrapper>();

		if (wlConnBean == null || wlConnBean.getAttributeMBean("OutboundResourceAdapter") == null
				|| wlConnBean.getAttributeMBean("OutboundResourceAdapter")
						.getAttributeMBeanArray("ConnectionDefinitionGroups") == null) {
			return orphanWlConnDefnGroups;
		}

		List<String> raConnectionFactoryInterfaces = new ArrayList<String>();
		// connBean must be non-null. When the standard descriptor has no outbound connection
		// definitions the interface list stays empty, so every WebLogic group is reported as
		// orphaned.
		if (connBean.getAttributeMBean("ResourceAdapter") != null
				&& connBean.getAttributeMBean("ResourceAdapter").getAttributeMBean("OutboundResourceAdapter") != null
				&& connBean.getAttributeMBean("ResourceAdapter").getAttributeMBean("OutboundResourceAdapter")
						.getAttributeMBeanArray("ConnectionDefinitions") != null) {
			// Get List of connection Factory definitions from ra resource
			// adapter
			WLSMBeanWrapper[] defs = connBean.getAttributeMBean("ResourceAdapter")
					.getAttributeMBean("OutboundResourceAdapter").getAttributeMBeanArray("ConnectionDefinitions");
			// for each connection def get connectionfactoryinterface add to the
			// list

			for (WLSMBeanWrapper def : defs) {
				raConnectionFactoryInterfaces.add(def.getAttributeString("ConnectionFactoryInterface"));
			}
		}
		WLSMBeanWrapper[] wlConnDefnGroups = null;
		wlConnDefnGroups = wlConnBean.getAttributeMBean("OutboundResourceAdapter")
				.getAttributeMBeanArray("ConnectionDefinitionGroups");
		// A WebLogic group is orphaned when its interface is absent from the standard list. For
		// example, standard interfaces {A, B} and WebLogic groups {A, C} give [C]. List.contains
		// uses equals, so a null interface matches only if a null was also collected above.
		for (WLSMBeanWrapper wlConnDefnGroup : wlConnDefnGroups) {
			String wlCFInterface = wlConnDefnGroup.getAttributeString("ConnectionFactoryInterface");
			if (!raConnectionFactoryInterfaces.contains(wlCFInterface)) {
				orphanWlConnDefnGroups.add(wlConnDefnGroup);
			}

		}
		return orphanWlConnDefnGroups;

	}

	public static boolean isPreDiabloRA() {
		return false;
	}

	public void setAppDepploymentMBean(WLSMBeanWrapper appDepploymentMBean) {
		this.appDepploymentMBean = appDepploymentMBean;
	}

	public WLSMBeanWrapper getAppDepploymentMBean() throws Exception {
		// Lazily looked up once; later calls reuse the cached wrapper until setAppDepploymentMBean
		// replaces it.
		if (appDepploymentMBean == null) {
			appDepploymentMBean = JMXDeploymentUtils.getAppDeploymentMBean(context, targetName, targetType);
		}
		return appDepploymentMBean;
	}

}
