/*
 * Backs the general settings region of a connector's outbound connection. doFetch resolves the
 * stored moduleDescriptorHandle string through HandleUtils, loads the domain deployment
 * configuration and, when a WebLogic connector descriptor exists, fills the plan form's connector
 * configuration bean with name, handle, interface name and bean type.
 * getConnectorConfigurationBean returns that bean, calling fetchData when none is held yet. update
 * resolves the same handle, finds the matching connection instances in the WebLogic connector
 * descriptor, writes the JNDI name held in the configuration bean onto them, and posts a success
 * or error message.
 */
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
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public  class ConnOutbndConnConfigGeneralRegionModelBean extends DeploymentPlanModelBean  {

	/**
	 * Logger whose messages come from the deployment message bundle.
	 */
	private final static Logger LOG = Logger.getLogger(ConnOutbndConnConfigGeneralRegionModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	/**
	 * Page-flow-scope key under which this bean is stored.
	 */
	public static final String BEAN_NAME= "pageFlowScope." +
			"oracle_sysman_as_wlsc_model_deployment_connector_config_ConnOutbndConnConfigGeneralRegionModelBean";


	/**
	 * Bean type read from the module descriptor handle; it decides which name the configuration
	 * bean gets and whether update writes anything.
	 */
	public static final String CONNECTION_INSTANCE_BEAN="ConnectionInstanceBean";
	public static final String CONNECTION_DEFINITION_BEAN= "ConnectionDefinitionBean";
	private String moduleDescriptorHandle = null;
	private ConnectorConfigurationBean _connConfigBean;

	/**
	 * Exceptions from superclass initialization are logged as severe and swallowed, so callers of
	 * initializeData never see them.
	 */
	public void initializeData(){
		try {
			super.initializeData();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	/**
	 * Cached after the first fetch; it stays null if fetching finds no WebLogic connector
	 * descriptor or the plan form has no connector configuration.
	 */
	public ConnectorConfigurationBean getConnectorConfigurationBean() throws Exception {
		if (_connConfigBean == null) {
			fetchData();
		}
		return _connConfigBean;
	}

	@Override
	protected DeploymentConfigHelper getDeploymentConfigHelper(
			WLSModelContext context) {

		// A new helper is built on each call, bound to this bean's target name and type.
		DeploymentConfigHelper helper = new DeploymentConfigHelper(context, getTargetName(), getTargetType());
		return helper;
	}

	@Override
	public void doFetch(Handle handle, DeploymentPlanForm planForm)
			throws Exception {
		WLSModelContext context = getWLSModelContext();
		DeploymentConfigHelper helper = getDeploymentConfigHelper(context);

		String appName = JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType());

		ModuleDescriptorHandle modDescHandle = (ModuleDescriptorHandle)(HandleUtils.
				getHandle(moduleDescriptorHandle));

		String beanType=null;
		String groupName=null;
		String instanceName=null;
		String moduleUri=null;

		beanType= modDescHandle.getBeanType();
		groupName= modDescHandle.getGroupName();
		instanceName= modDescHandle.getInstanceName();
		moduleUri= modDescHandle.getModuleUri();
		// Descriptors are read for the module named by the passed handle's object identifier, then
		// narrowed to the WebLogic connector descriptor; without one, the configuration bean is
		// left as it was.
		WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();

		WLSMBeanWrapper[] descMBeans =
				helper.getDescriptorsFromModules(appDepConfigMBean, new JMXHandle(handle.getObjectIdentifier()));

		WLSMBeanWrapper weblogicConnectorMBean = helper.getWeblogicConnectorDescriptor(descMBeans);

		if(weblogicConnectorMBean!= null){
			_connConfigBean =planForm.getConnectorConfiguration();

			if(_connConfigBean!=null){
				_connConfigBean.setName(appName);
				_connConfigBean.setHandle(handle);
				_connConfigBean.setInterfaceName(groupName);
				_connConfigBean.setBeanType(beanType);
			}
			// Example: with groupName "javax.resource.cci.ConnectionFactory", a definition bean's
			// name changes from appName to that interface name; an instance bean gets instanceName
			// as both name and JNDI name, which is the value update later matches on.
			if(beanType.equals(CONNECTION_DEFINITION_BEAN)){
				_connConfigBean.setName(groupName);
			}
			else if(beanType.equals(CONNECTION_INSTANCE_BEAN)){
				 _connConfigBean.setName(instanceName);
				_connConfigBean.setJndiName(instanceName);
			}
		}

	}

	@Override
	public void update(Object obj) {
		WLSMBeanWrapper connectorBean = null;
		WLSMBeanWrapper wlsConnectorBean =null;
		String beanType=null;
		String groupName=null;
		String instanceName=null;
		String moduleUri=null;
		String appName=null;

		try{
			ModuleDescriptorHandle modDescHandle = (ModuleDescriptorHandle)(HandleUtils.
					getHandle(moduleDescriptorHandle));

			WLSModelContext context = getWLSModelContext();

			beanType= modDescHandle.getBeanType();
			groupName= modDescHandle.getGroupName();
			instanceName= modDescHandle.getInstanceName();
			moduleUri= modDescHandle.getModuleUri();

			DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
			WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();

			WLSMBeanWrapper[] descMBeans =
					helper.getDescriptorsFromModules(appDepConfigMBean, getJMXHandle());

			connectorBean = helper.getConnectorDescriptor(descMBeans);
			wlsConnectorBean = helper.getWeblogicConnectorDescriptor(descMBeans);
			appName = JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType());
			//Get all groups underneath this descriptor
			if(CONNECTION_INSTANCE_BEAN.equals(beanType)){
				if(wlsConnectorBean !=null && wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter")!=null
						&&wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter").
						getAttributeMBeanArray("ConnectionDefinitionGroups")!=null){
					WLSMBeanWrapper[] groups =wlsConnectorBean.getAttributeMBean("OutboundResourceAdapter").
							getAttributeMBeanArray("ConnectionDefinitionGroups");

					for(WLSMBeanWrapper group: groups)
					{
						WLSMBeanWrapper[] connInstnces = group.getAttributeMBeanArray("ConnectionInstances");
						// A group with no ConnectionInstances array is skipped by the loop
						// condition.
						for(int j=0;  connInstnces !=null && j< connInstnces.length ; j++){
							WLSMBeanWrapper connInsBean = (connInstnces[j]);
							// Matching uses the JNDI name recorded in the handle. Example: an
							// instance at "eis/Old" is set to "eis/New" when the configuration
							// bean holds "eis/New". Each matching instance in every group is
							// changed.
							if(connInsBean.getAttributeString("JNDIName").equals(instanceName)){
								connInsBean.setAttribute("JNDIName",_connConfigBean.getJndiName());
							}
						}
					}
				}
			}

			addMessage(1, getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.success", new Object[] {appName }));
		}catch(Exception e){
			addMessage(3, getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.errors",new Object[] { appName}));
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating Connector General Configuration."),
					new LocalizedMessage(e.getMessage()), e);
		}
	}


	public void setModuleDescriptorHandle(String moduleDescriptorHandle) {
		this.moduleDescriptorHandle = moduleDescriptorHandle;
	}

	public String getModuleDescriptorHandle() {
		return moduleDescriptorHandle;
	}

}
