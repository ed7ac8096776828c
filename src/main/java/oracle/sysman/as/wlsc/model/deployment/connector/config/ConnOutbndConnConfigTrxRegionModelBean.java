/*
 * Reads and writes the transaction-support setting of one outbound connection group or one
 * connection instance of a deployed resource connector, using descriptor MBeans obtained through
 * DeploymentConfigHelper. A handle string, set through setModuleDescriptorHandle, names the bean
 * type, group and instance. doFetch decodes it, loads the standard and WebLogic connector
 * descriptors, and fills the plan form's ConnectorConfigurationBean. update writes that bean's
 * value back. The fetched bean is cached in _connConfigBean and shared by both paths, so update
 * depends on a fetch having stored it first.
 */
package oracle.sysman.as.wlsc.model.deployment.connector.config;

import java.util.List;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnOutbndConnConfigTrxRegionModelBean extends DeploymentPlanModelBean {

	private static final Logger LOG = Logger.getLogger(ConnOutbndConnConfigTrxRegionModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	//The bean name used in faces beans 
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnOutbndConnConfigTrxRegionModelBean";
	
	/**
	 * Encoded handle that both doFetch and update decode with HandleUtils.getHandle and cast to
	 * ModuleDescriptorHandle. Its bean type picks the group or instance path, and its group and
	 * instance names select the target, so it must be set before either method runs.
	 */
	private String moduleDescriptorHandle = null;

	/**
	 * Value bean taken from the plan form by doFetch. It stays null until a fetch finds a WebLogic
	 * connector descriptor. update reads its transaction support without a null check.
	 */
	private ConnectorConfigurationBean _connConfigBean;

	public ConnOutbndConnConfigTrxRegionModelBean() {
		super();
	}

	/**
	 * Reinitializes the data, logging any failure.
	 */
	@Override
	public void initializeData() {
		// Parent failures are only logged. _connConfigBean is not reset here, so
		// getConnectorConfigurationBean keeps returning the bean fetched earlier.
		try {
			super.initializeData();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	/**
	 * Calls the inherited fetchData only when nothing is cached. The result stays null unless that
	 * fetch stores a bean.
	 */
	public ConnectorConfigurationBean getConnectorConfigurationBean() throws Exception {
		if (_connConfigBean == null) {
			fetchData();
		}
		return _connConfigBean;
	}

	@Override
	public void doFetch(Handle handle, DeploymentPlanForm planForm) throws Exception {
		WLSModelContext context = getWLSModelContext();
		// The cast fails with ClassCastException if the decoded handle is not a
		// ModuleDescriptorHandle.
		ModuleDescriptorHandle modDescHandle = (ModuleDescriptorHandle) HandleUtils.getHandle(moduleDescriptorHandle);

		DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
		String appName = JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType());

		WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
		// Uses the object identifier of the handle passed in, wrapped in a new JMXHandle, whereas
		// update uses getJMXHandle().
		WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean, new JMXHandle(
				handle.getObjectIdentifier()));

		// Get Connector descriptor bean
		WLSMBeanWrapper connectorBean = helper.getConnectorDescriptor(descMBeans);

		// Get Connector Weblogic descriptor bean
		WLSMBeanWrapper wlsConnectorBean = helper.getWeblogicConnectorDescriptor(descMBeans);

		String beanType = null;
		String groupName = null;
		String instanceName = null;
		String moduleUri = null;

		beanType = modDescHandle.getBeanType();
		groupName = modDescHandle.getGroupName();
		instanceName = modDescHandle.getInstanceName();

		// Without the WebLogic-specific descriptor there is nothing to read, so any previously
		// cached bean is left unchanged.
		if (wlsConnectorBean != null) {
			// Get CVO Bean
			_connConfigBean = planForm.getConnectorConfiguration();
			populateTransactionParams(_connConfigBean, beanType, groupName, instanceName, connectorBean,
					wlsConnectorBean);

			// This overwrites the group or instance name that populateTransactionParams just set
			// with the application name.
			if (_connConfigBean != null) {
				_connConfigBean.setName(appName);
				_connConfigBean.setHandle(modDescHandle);
			}
		}
	}

	/**
	 * Chooses the lookup by bean type. ConnectionDefinitionBean reads the group-level value, and
	 * ConnectionInstanceBean reads the instance-level value. Any other type only skips the name
	 * and value. A null lookup result leaves the bean's existing transaction support unchanged.
	 */
	private void populateTransactionParams(ConnectorConfigurationBean valueBean, String beanType, String groupName,
			String instanceName, WLSMBeanWrapper connectorBean, WLSMBeanWrapper wlsConnectorBean) throws Exception {

		String transactionSupport = null;

		if (beanType.equals("ConnectionDefinitionBean")) {
			WLSMBeanWrapper orAdapter = DeploymentConfigHelper.getOutboundRABean(connectorBean);
			WLSMBeanWrapper wlsOrAdapter = DeploymentConfigHelper.getWeblogicOutboundRABean(wlsConnectorBean);
			transactionSupport = getConnectionGroupTransactionSupport(orAdapter, wlsOrAdapter, groupName);
			valueBean.setName(groupName);
		} else if (beanType.equals("ConnectionInstanceBean")) {
			transactionSupport = getTransactionSupport(instanceName, connectorBean, wlsConnectorBean);
			valueBean.setName(instanceName);
		}
		if (transactionSupport != null) {
			valueBean.setTransactionSupport(transactionSupport);
		}

	}

	@Override
	public void update(Object obj) {

		String beanType = null;
		String groupName = null;
		String instanceName = null;
		String moduleUri = null;
		WLSMBeanWrapper wlsConnectorBean = null;
		String appName = null;
		try {
			// Decodes the same handle as doFetch, then writes _connConfigBean's transaction
			// support into the WebLogic descriptor. A group is found by connection-factory
			// interface and an instance by JNDI name.
			ModuleDescriptorHandle modDescHandle = (ModuleDescriptorHandle) HandleUtils.getHandle(moduleDescriptorHandle);
			WLSModelContext context = getWLSModelContext();
			beanType = modDescHandle.getBeanType();
			groupName = modDescHandle.getGroupName();
			instanceName = modDescHandle.getInstanceName();
			DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
			WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
			// Get all ModuleDescriptor MBeans
			WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean, getJMXHandle());
			// Get Connector Weblogic descriptor bean
			wlsConnectorBean = helper.getWeblogicConnectorDescriptor(descMBeans);

			appName = JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType());
			ModuleHandle moduleHandle = null;
			if (modDescHandle instanceof ModuleHandle) {
				moduleHandle = (ModuleHandle) modDescHandle;
				moduleUri = moduleHandle.getModuleUri();
			} else {
				moduleUri = appName;
			}

			if (beanType.equals("ConnectionDefinitionBean")) {

				// Goes through DeploymentConfigHelper's lookup, not the same-named static method
				// in this class. If no group matches, nothing is written, but the success message
				// is still added.
				WLSMBeanWrapper group = DeploymentConfigHelper.getConnectionDefinitionBean(wlsConnectorBean, groupName);

				if (group != null) {
					WLSMBeanWrapper defConnProps = group.getAttributeMBean("DefaultConnectionProperties");
					// Creates the default-properties child through its create operation when it is
					// absent, so setAttribute always has a target.
					if (defConnProps == null) {
						defConnProps = group.invokeOperationMBean("createDefaultConnectionProperties");
					}
					
					defConnProps.setAttribute("TransactionSupport", _connConfigBean.getTransactionSupport());
					
				}

			} else if (beanType.equals("ConnectionInstanceBean")) {

				WLSMBeanWrapper instance = DeploymentConfigHelper.getConnectionInstanceBean(wlsConnectorBean, instanceName);

				if (instance != null) {
					WLSMBeanWrapper connProps = instance.getAttributeMBean("ConnectionProperties");
					// Same rule at instance level: the ConnectionProperties child is created when
					// missing before the value is set.
					if (connProps == null) {
						connProps = instance.invokeOperationMBean("createConnectionProperties");
					}
					connProps.setAttribute("TransactionSupport", _connConfigBean.getTransactionSupport());
				}
			}
			addMessage(1,
					getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.success",
							new Object[] { appName }));
		} catch (Exception e) {
			// Any failure adds the error message and is rethrown wrapped in EMSystemException.
			// appName can still be null here if the failure came before it was computed.
			addMessage(3,
					getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.errors",
							new Object[] { appName }));
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					"Error updating Connector General Configuration."), new LocalizedMessage(e.getMessage()), e);
		}
	}

	/**
	 * Resolves in order: group default properties, then adapter default properties, then the
	 * standard descriptor. Empty strings at the WebLogic levels count as unset. For example, a
	 * group value of "" with an adapter default of "XATransaction" returns "XATransaction". The
	 * standard-descriptor value is returned as is, which may be null.
	 */
	public String getConnectionGroupTransactionSupport(WLSMBeanWrapper orAdapter, WLSMBeanWrapper wlsOrAdapter,
			String connectionFactoryInterface) throws Exception {
		String transSupport = null;
		// Standard-descriptor value, used only as the last fallback.
		String raTransactionSupport = (orAdapter != null ? orAdapter.getAttributeString("TransactionSupport") : null);

		String wlraDefaultTransactionSupport = getWLDefaultTransactionSupport(wlsOrAdapter);
		String wlraGroupTransactionSupport = getWLGroupTransactionSupport(wlsOrAdapter, connectionFactoryInterface);

		if (wlraGroupTransactionSupport != null && wlraGroupTransactionSupport.length() > 0) {
			transSupport = wlraGroupTransactionSupport;
		} else {
			if (wlraDefaultTransactionSupport != null && wlraDefaultTransactionSupport.length() > 0) {
				transSupport = wlraDefaultTransactionSupport;
			} else {
				transSupport = raTransactionSupport;
			}
		}
		return transSupport;
	}

	private String getWLDefaultTransactionSupport(WLSMBeanWrapper wlsOrAdapter) throws Exception {
		String transSupport = null;
		// Reads the adapter-wide DefaultConnectionProperties child and returns null if that child
		// is absent.
		WLSMBeanWrapper connDefnPropsBean = wlsOrAdapter.getAttributeMBean("DefaultConnectionProperties");
		if (connDefnPropsBean != null) {
			transSupport = connDefnPropsBean.getAttributeString("TransactionSupport");
		}
		return transSupport;
	}

	private String getWLGroupTransactionSupport(WLSMBeanWrapper wlsOrAdapter, String connectionFactoryInterface)
			throws Exception {
		String transSupport = null;
		// The group is matched by the connectionFactoryInterface argument; doFetch passes the
		// handle's group name here.
		WLSMBeanWrapper connDefn = DeploymentConfigHelper.getWLConnectionDefinition(wlsOrAdapter,
				connectionFactoryInterface);
		if (connDefn != null) {
			WLSMBeanWrapper connDefnPropsBean = connDefn.getAttributeMBean("DefaultConnectionProperties");
			if (connDefnPropsBean != null) {
				transSupport = connDefnPropsBean.getAttributeString("TransactionSupport");
			}
		}
		return transSupport;
	}

	/**
	 * Scans every WebLogic outbound group by ConnectionFactoryInterface without stopping early, so
	 * with duplicate interfaces the last match wins. Returns null when the descriptor, the
	 * outbound adapter, the groups array or a match is missing.
	 */
	public static WLSMBeanWrapper getConnectionDefinitionBean(WLSMBeanWrapper wlsConnectorBean, String groupName) throws Exception {
		WLSMBeanWrapper connectionDefnBean = null;
		if (wlsConnectorBean != null && wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter") != null
				&& wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter").getAttributeMBeanArray("ConnectionDefinitionGroups") != null) {
			WLSMBeanWrapper[] groups = wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter").getAttributeMBeanArray(
					"ConnectionDefinitionGroups");
			for (WLSMBeanWrapper group : groups) {
				String conFactInt = group.getAttributeString("ConnectionFactoryInterface");
				if (conFactInt.equals(groupName)) {
					connectionDefnBean = group;
				}
			}
		}
		return connectionDefnBean;
	}

	/**
	 * Searches the instances of all groups by JNDIName. As above, the last match wins, and the
	 * result is null when nothing matches.
	 */
	public static WLSMBeanWrapper getConnectionInstanceBean(WLSMBeanWrapper wlsConnectorBean, String instanceName) throws Exception {
		WLSMBeanWrapper instanceBean = null;
		if (wlsConnectorBean != null && wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter") != null
				&& wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter").getAttributeMBeanArray("ConnectionDefinitionGroups") != null) {
			WLSMBeanWrapper[] groups = wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter").getAttributeMBeanArray(
					"ConnectionDefinitionGroups");
			for (WLSMBeanWrapper group : groups) {
				WLSMBeanWrapper[] connInstances = group.getAttributeMBeanArray("ConnectionInstances");
				// Groups whose ConnectionInstances array is null are skipped by the loop
				// condition.
				for (int j = 0; connInstances != null && j < connInstances.length; j++) {
					WLSMBeanWrapper instance = connInstances[j];
					if (instance.getAttributeString("JNDIName").equals(instanceName)) {
						instanceBean = instance;
					}
				}
			}
		}
		return instanceBean;
	}

	/*
	 * Returns the transaction support of the connection instance whose JNDI name
	 * equals the given key, or null if none is found.
	 */
	public String getTransactionSupport(String key, WLSMBeanWrapper connBean, WLSMBeanWrapper wlConnBean) throws Exception {

		WLSMBeanWrapper[] connDefns = null;

		// Walks the standard connection definitions. With no outbound adapter, connDefns stays
		// null and the method returns null.
		if (DeploymentConfigHelper.getOutboundRABean(connBean) != null) {
			connDefns = DeploymentConfigHelper.getOutboundRABean(connBean).getAttributeMBeanArray("ConnectionDefinitions");
		}

		for (int connDefnIdx = 0; connDefns != null && connDefnIdx < connDefns.length; connDefnIdx++) {

			// Maps each standard definition to its WebLogic group. Definitions with no WebLogic
			// group, or with an empty instance list, are skipped entirely.
			WLSMBeanWrapper wlConnDefnGroup = DeploymentConfigHelper.getConnectionDefnRef(connDefns[connDefnIdx], connBean, wlConnBean);

			if (wlConnDefnGroup != null && wlConnDefnGroup.getAttributeMBeanArray("ConnectionInstances") != null
					&& (wlConnDefnGroup.getAttributeMBeanArray("ConnectionInstances").length != 0)) {

				WLSMBeanWrapper[] wlConnInstances = wlConnDefnGroup.getAttributeMBeanArray("ConnectionInstances");
				for (WLSMBeanWrapper instance : wlConnInstances) {
					String jndiName = instance.getAttributeString("JNDIName");
					// The first matching instance that has ConnectionProperties returns. A match
					// without properties keeps the search going.
					if (jndiName.equals(key)) {
						WLSMBeanWrapper connPropsBean = null;
						connPropsBean = instance.getAttributeMBean("ConnectionProperties");
						if (connPropsBean != null) {
							return connPropsBean.getAttributeString("TransactionSupport");
						}
					}
				}

				// Definitions returned by getOrphanWlsConnectionDefnRef are also searched. This
				// only happens inside an iteration whose group has instances, and the search
				// repeats for each such iteration.
				List<WLSMBeanWrapper> orphanWlsConnectionDefns = DeploymentConfigHelper.getOrphanWlsConnectionDefnRef(connBean, wlConnBean);
				for (WLSMBeanWrapper wlConnDef : orphanWlsConnectionDefns) {
					WLSMBeanWrapper[] wlConnInsts = wlConnDef.getAttributeMBeanArray("ConnectionInstances");
					for (WLSMBeanWrapper wlConnInstance : wlConnInsts) {
						String jndiName = wlConnInstance.getAttributeString("JNDIName");
						if (jndiName.equals(key)) {
							WLSMBeanWrapper wlConnPropsBean = null;
							wlConnPropsBean = wlConnInstance.getAttributeMBean("ConnectionProperties");
							if (wlConnPropsBean != null) {
								return wlConnPropsBean.getAttributeString("TransactionSupport");
							}
						}
					}
				}
			}
		}
		// Reached when no matching instance with connection properties was found on any path.
		return null;
	}

	public void setModuleDescriptorHandle(String moduleDescriptorHandle) {
		this.moduleDescriptorHandle = moduleDescriptorHandle;
	}

	public String getModuleDescriptorHandle() {
		return moduleDescriptorHandle;
	}

}
