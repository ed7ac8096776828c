package oracle.sysman.as.wlsc.model.deployment.connector.config;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleDescriptorHandle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model bean for the connection pool settings of one outbound connection group or instance in a
 * connector deployment plan, chosen by the module descriptor handle string as in
 * ConnOutbndConnConfigTrxRegionModelBean: a group's pool parameters stand under its default
 * connection properties, an instance's under its connection properties.
 */
public class ConnOutbndConnConfigPoolRegionModelBean extends DeploymentPlanModelBean {

	private static final Logger LOG = Logger.getLogger(ConnOutbndConnConfigPoolRegionModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnOutbndConnConfigPoolRegionModelBean";

	private String moduleDescriptorHandle = null;

	private ConnectorConfigurationBean _connConfigBean;

	@Override
	public void initializeData() {
		try {
			super.initializeData();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	public ConnectorConfigurationBean getConnectorConfigurationBean() throws Exception {
		if (_connConfigBean == null) {
			fetchData();
		}
		return _connConfigBean;
	}

	/**
	 * The pool parameters MBean of the handle's group or instance in the WebLogic connector
	 * descriptor, created under connection properties that are created first where absent when
	 * create is true; null where the group, instance or (with create false) properties are missing.
	 */
	private WLSMBeanWrapper getPoolParams(WLSMBeanWrapper wlsConnectorBean, ModuleDescriptorHandle modDescHandle,
			boolean create) throws Exception {
		WLSMBeanWrapper owner = null;
		String propertiesName = null;
		if (modDescHandle.getBeanType().equals("ConnectionDefinitionBean")) {
			owner = DeploymentConfigHelper.getConnectionDefinitionBean(wlsConnectorBean, modDescHandle.getGroupName());
			propertiesName = "DefaultConnectionProperties";
		} else if (modDescHandle.getBeanType().equals("ConnectionInstanceBean")) {
			owner = DeploymentConfigHelper.getConnectionInstanceBean(wlsConnectorBean, modDescHandle.getInstanceName());
			propertiesName = "ConnectionProperties";
		}
		if (owner == null) {
			return null;
		}
		WLSMBeanWrapper connProps = owner.getAttributeMBean(propertiesName);
		if (connProps == null && create) {
			connProps = owner.invokeOperationMBean("create" + propertiesName);
		}
		if (connProps == null) {
			return null;
		}
		WLSMBeanWrapper poolParams = connProps.getAttributeMBean("PoolParams");
		if (poolParams == null && create) {
			poolParams = connProps.invokeOperationMBean("createPoolParams");
		}
		return poolParams;
	}

	@Override
	public void doFetch(Handle handle, DeploymentPlanForm planForm) throws Exception {
		WLSModelContext context = getWLSModelContext();
		ModuleDescriptorHandle modDescHandle = (ModuleDescriptorHandle) HandleUtils.getHandle(moduleDescriptorHandle);
		DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
		WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(helper.loadDomainConfiguration(),
				new JMXHandle(handle.getObjectIdentifier()));
		WLSMBeanWrapper wlsConnectorBean = helper.getWeblogicConnectorDescriptor(descMBeans);
		if (wlsConnectorBean != null) {
			_connConfigBean = planForm.getConnectorConfiguration();
			WLSMBeanWrapper poolParams = getPoolParams(wlsConnectorBean, modDescHandle, false);
			if (poolParams != null) {
				JMXMBeanUtils.fetchProperties(context, _connConfigBean, poolParams);
			}
			_connConfigBean.setName(JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType()));
			_connConfigBean.setHandle(modDescHandle);
		}
	}

	/** Writes the pool settings of the bean to the group's or instance's pool parameters. */
	@Override
	public void update(Object obj) throws Exception {
		ModuleDescriptorHandle modDescHandle = (ModuleDescriptorHandle) HandleUtils.getHandle(moduleDescriptorHandle);
		WLSModelContext context = getWLSModelContext();
		DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
		WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(helper.loadDomainConfiguration(), getJMXHandle());
		WLSMBeanWrapper poolParams = getPoolParams(helper.getWeblogicConnectorDescriptor(descMBeans), modDescHandle, true);
		if (poolParams != null) {
			JMXMBeanUtils.updateProperties(context, poolParams, _connConfigBean);
		}
	}

	public void setModuleDescriptorHandle(String moduleDescriptorHandle) {
		this.moduleDescriptorHandle = moduleDescriptorHandle;
	}

	public String getModuleDescriptorHandle() {
		return moduleDescriptorHandle;
	}
}
