/*
 * Reads and edits the data sources of one persistence unit in a deployed application. doFetch
 * creates a PersistenceUnitGeneralBean named after the application and passes it to
 * getPersisteneGeneralBean, which loads the domain configuration, finds the persistence descriptor
 * and copies the unit whose name matches puName into it. update reloads the descriptors, scoped by
 * a ModuleDescriptorHandle when the deployment handle is one. It then writes the JTA and non-JTA
 * data source names from the cached bean back onto the matching unit. Both paths need puName set,
 * and update relies on the bean fetched earlier.
 */
package oracle.sysman.as.wlsc.model.deployment.persistence;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.AppConfigProperty;
import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.PersistenceUnitGeneralBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.handles.DeploymentDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleDescriptorHandle;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class PUDataSourcesRegionModelBean extends DeploymentPlanModelBean
{
	private static final Logger LOG = Logger.getLogger(PUDataSourcesRegionModelBean.class,"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String BEAN_NAME = "as_wlsc_puDataSourcesRegionModelBean";
	/**
	 * Filled by doFetch and read by update and the getter; the getter fetches it when it is null.
	 */
	private PersistenceUnitGeneralBean _persistenceUnitGeneralBean;
	private ModuleDescriptorHandle _moduleDescHandle;
	/**
	 * Name of the unit to show and edit, matched exactly against each unit's Name attribute.
	 */
	private String puName;
	
	public PUDataSourcesRegionModelBean()
	{
		super();
	}
	
	@Override
	public void initializeData()
	{
		// Failures in base initialization are logged, not thrown, so the bean is still created.
		try	{super.initializeData();}
		catch(Exception e)
		{LOG.severe(e.getMessage(),e);}
	}

	@Override
	public void doFetch(Handle handle, DeploymentPlanForm deploymentPlanForm) throws Exception 
	{
		String appName = JMXDeploymentUtils.getApplicationName(this.getTargetName(), this.getTargetType());
		this._persistenceUnitGeneralBean = new PersistenceUnitGeneralBean();
		// The name starts as the application name and is replaced by the unit name only when a
		// matching unit is found.
		this._persistenceUnitGeneralBean.setName(appName);

		getPersisteneGeneralBean(_persistenceUnitGeneralBean,this.getPuName(),handle);
	}

	@Override
	public void update(Object obj) throws Exception 
	{
		WLSMBeanWrapper persisDescBean = null;
		String beanType = null;
		String groupName = null;
		String instanceName = null;
		String moduleUri = null;
		String appName = null;
		WLSMBeanWrapper[] descMBeans = null; 
		List<AppConfigProperty> propList = null;
		
		try
		{ 
			Handle handle = this.getAppDeploymentHandle();
			WLSModelContext context = this.getWLSModelContext();
			DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
			WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();

			if(handle instanceof ModuleDescriptorHandle)
			{
				_moduleDescHandle = (ModuleDescriptorHandle)handle;
				beanType = _moduleDescHandle.getBeanType(); 
				groupName = _moduleDescHandle.getGroupName();
				instanceName = _moduleDescHandle.getInstanceName();
				moduleUri = _moduleDescHandle.getModuleUri();
				descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean , _moduleDescHandle); 
			}
			else 
			{descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean);}
			persisDescBean = helper.getPersistenceDescriptor(descMBeans);
			appName = JMXDeploymentUtils.getApplicationName(this.getTargetName(), this.getTargetType());
			// With no persistence descriptor nothing is written, yet the success message is still
			// added.
			if( persisDescBean != null)
			{
				WLSMBeanWrapper[] persistenceUnits = persisDescBean.getAttributeMBeanArray("PersistenceUnits");
				if (persistenceUnits == null) {persistenceUnits = new WLSMBeanWrapper[0];}
				for (WLSMBeanWrapper persistenceUnit : persistenceUnits)
				{
					String name = persistenceUnit.getAttributeString("Name");
					// puName is on the left, so it must be set here; there is no break, so every
					// unit with that name gets the same data sources.
					if (puName.equals(name))
					{
						persistenceUnit.setAttribute("JtaDataSource", _persistenceUnitGeneralBean.getJtaDataSource());
						persistenceUnit.setAttribute("NonJtaDataSource", _persistenceUnitGeneralBean.getNonJtaDataSource());
					}
				}
			}
			this.addMessage(1,this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.success", new Object[]{appName}));
		}
		catch (Exception e) 
		{
			// appName is assigned only after the descriptors load, so a failure before that puts
			// null in the message; the exception is then rethrown wrapped in EMSystemException.
			this.addMessage(3,this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.errors", new Object[]{appName}));
			throw new EMSystemException(MessageType.ERROR,new LocalizedMessage("Error updating Ejb Persistence Data sources Configuration."),new LocalizedMessage(e.getMessage()),e);
		}
	}
	
	public PersistenceUnitGeneralBean getPersistenceUnitGeneralBean() throws Exception
	{
		// If the fetch leaves the field null, each later call fetches again.
		if (this._persistenceUnitGeneralBean == null) {this.fetchData();}
		return _persistenceUnitGeneralBean;
	}

	public void setPuName(String puName) {
		this.puName = puName;
	}

	public String getPuName() {
		return puName;
	}

	/**
	 * Fills the given bean from the unit called name and returns without touching it when there is
	 * no descriptor, no unit array or no matching unit. Unlike update, it always reads descriptors
	 * without module scoping. handle only builds the descriptor handle and must be a JMXHandle, or
	 * the cast fails.
	 */
	public void getPersisteneGeneralBean(PersistenceUnitGeneralBean persistenceGeneralBean, String name, Handle handle) throws Exception
	{
		WLSMBeanWrapper appDepConfigMBean = this.getDeploymentConfigHelper().loadDomainConfiguration();
		WLSMBeanWrapper[] descMBeans = this.getDeploymentConfigHelper().getDescriptorsFromModules(appDepConfigMBean);
		List<AppConfigProperty> persitencePropertyList =  null;
		if ( descMBeans[0] != null) 
		{
			WLSMBeanWrapper persisDescBean = this.getDeploymentConfigHelper().getPersistenceDescriptor(descMBeans);
			if( persisDescBean != null)
			{
				WLSMBeanWrapper[] persistenceUnits = persisDescBean.getAttributeMBeanArray("PersistenceUnits");
				if(persistenceUnits == null) {return;}
				else
				{ 
					for (WLSMBeanWrapper persistenceUnit : persistenceUnits)
					{
						String puName = persistenceUnit.getAttributeString("Name");
						// The first match wins: for units "a" and "orders" with name "orders", the
						// second unit is copied and the loop stops.
						if (puName.equals(name)) 
						{
							persistenceGeneralBean.setName(puName);
							persistenceGeneralBean.setDescription(persistenceUnit.getAttributeString("Description"));
							persistenceGeneralBean.setProvider(persistenceUnit.getAttributeString("Provider"));
							persistenceGeneralBean.setTransactionType(persistenceUnit.getAttributeString("TransactionType"));
							persistenceGeneralBean.setJtaDataSource(persistenceUnit.getAttributeString("JtaDataSource"));
							persistenceGeneralBean.setNonJtaDataSource(persistenceUnit.getAttributeString("NonJtaDataSource"));					
							WLSMBeanWrapper persistencePropertiesBean = persistenceUnit.getAttributeMBean("Properties");
							// Vendor properties are set only when both the Properties bean and its
							// array exist; an empty array gives an empty list.
							if( persistencePropertiesBean != null)
							{
								WLSMBeanWrapper[] persistencePropertyBeans = persistencePropertiesBean.getAttributeMBeanArray("Properties");
								if( persistencePropertyBeans != null)
								{
									persitencePropertyList = new ArrayList<AppConfigProperty>();
									for (WLSMBeanWrapper property : persistencePropertyBeans)
									{
										AppConfigProperty appProperty = new AppConfigProperty(property.getAttributeString("Name"),property.getAttributeString("Value"));
										persitencePropertyList.add(appProperty);
									}
									persistenceGeneralBean.setVendorPropertiesContents(persitencePropertyList);
								}
							}
							
							// typeJTA is set only for an exact, case-sensitive "JTA"; any other
							// value leaves it as it was.
							if(persistenceGeneralBean.getTransactionType() != null)
							{ if (persistenceGeneralBean.getTransactionType().equals("JTA")) {persistenceGeneralBean.setTypeJTA(true);} }
							DeploymentDescriptorHandle ddHandle = new DeploymentDescriptorHandle((JMXHandle)handle, puName,"PersistenceUnit");
							persistenceGeneralBean.setHandle(ddHandle);
							break;
						}
					}
				}
			}
		}
	}
}
