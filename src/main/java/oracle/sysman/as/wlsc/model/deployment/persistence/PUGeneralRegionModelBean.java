/*
 * Shows and edits the general settings of one persistence unit, including its vendor properties.
 * doFetch builds a PersistenceUnitGeneralBean named after the application, loads the domain
 * configuration without module scoping, and copies the unit whose name equals puName, with its
 * properties, into that bean. update reloads the descriptors, scoped by a ModuleDescriptorHandle
 * when the deployment handle is one, and writes property values back from the cached bean, so
 * doFetch must have run first. Only existing property values change; update writes no other unit
 * attribute.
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
import oracle.sysman.as.wlsc.model.deployment.ejb.config.EjbAppConfigGeneralRegionModelBean;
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

public class PUGeneralRegionModelBean extends DeploymentPlanModelBean
{
	private static final Logger LOG = Logger.getLogger(EjbAppConfigGeneralRegionModelBean.class,"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String BEAN_NAME = "as_wlsc_puGeneralRegionModelBean";
	/**
	 * Cached result of doFetch; update takes its vendor property list as the source of new values.
	 */
	private PersistenceUnitGeneralBean _persistenceUnitGeneralBean;
	private ModuleDescriptorHandle _moduleDescHandle;
	/**
	 * Unit to show and edit, matched exactly against each unit's Name attribute; update needs it
	 * set, while in doFetch a null name just matches nothing.
	 */
	private String puName;
	
	@Override
	public void initializeData()
	{
		// Base initialization errors are logged and swallowed so the bean is still built.
		try	{super.initializeData();}
		catch(Exception e)
		{LOG.severe(e.getMessage(),e);}
	}
	
	@Override
	public void doFetch(Handle handle, DeploymentPlanForm deploymentPlanForm) throws Exception 
	{
		String appName = JMXDeploymentUtils.getApplicationName(this.getTargetName(), this.getTargetType());
		this._persistenceUnitGeneralBean = new PersistenceUnitGeneralBean();
		// Keeps the application name unless a matching unit overwrites it later.
		this._persistenceUnitGeneralBean.setName(appName);
		
		WLSMBeanWrapper appDepConfigMBean = this.getDeploymentConfigHelper().loadDomainConfiguration();
		WLSMBeanWrapper[] descMBeans = this.getDeploymentConfigHelper().getDescriptorsFromModules(appDepConfigMBean);
		List<AppConfigProperty> persitencePropertyList =  null;
		// Only descMBeans[0] is tested; getPersistenceDescriptor then receives the whole array.
		if ( descMBeans[0] != null) 
		{
			WLSMBeanWrapper persisDescBean = this.getDeploymentConfigHelper().getPersistenceDescriptor(descMBeans);
			if( persisDescBean != null)
			{
				WLSMBeanWrapper[] persistenceUnits = persisDescBean.getAttributeMBeanArray("PersistenceUnits");
				// No units: return with only the application name filled in.
				if(persistenceUnits == null) {return;}
				else
				{ 
					for (WLSMBeanWrapper persistenceUnit : persistenceUnits)
					{
						String puName = persistenceUnit.getAttributeString("Name");
						// The first matching unit wins and the loop breaks; with units "a" and "b"
						// and puName "b", only "b" is copied.
						if (puName.equals(this.getPuName())) 
						{
							_persistenceUnitGeneralBean.setName(puName);
							_persistenceUnitGeneralBean.setDescription(persistenceUnit.getAttributeString("Description"));
							_persistenceUnitGeneralBean.setProvider(persistenceUnit.getAttributeString("Provider"));
							_persistenceUnitGeneralBean.setTransactionType(persistenceUnit.getAttributeString("TransactionType"));
							_persistenceUnitGeneralBean.setJtaDataSource(persistenceUnit.getAttributeString("JtaDataSource"));
							_persistenceUnitGeneralBean.setNonJtaDataSource(persistenceUnit.getAttributeString("NonJtaDataSource"));					
							WLSMBeanWrapper persistencePropertiesBean = persistenceUnit.getAttributeMBean("Properties");	
							if( persistencePropertiesBean != null)
							{
								WLSMBeanWrapper[] persistencePropertyBeans = persistencePropertiesBean.getAttributeMBeanArray("Properties");
								// Each descriptor property becomes a name/value pair; the list is
								// set only when the property array exists.
								if( persistencePropertyBeans != null)
								{
									persitencePropertyList = new ArrayList<AppConfigProperty>();
									for (WLSMBeanWrapper property : persistencePropertyBeans)
									{
										AppConfigProperty appProperty = new AppConfigProperty(property.getAttributeString("Name"),property.getAttributeString("Value"));
										persitencePropertyList.add(appProperty);
									}
									_persistenceUnitGeneralBean.setVendorPropertiesContents(persitencePropertyList);
								}
							}
							// typeJTA is set true only for exactly "JTA"; nothing here sets it
							// false.
							if(_persistenceUnitGeneralBean.getTransactionType() != null)
							{if (_persistenceUnitGeneralBean.getTransactionType().equals("JTA")) {_persistenceUnitGeneralBean.setTypeJTA(true);}}
							// The handle must be a JMXHandle, or this cast throws
							// ClassCastException.
							DeploymentDescriptorHandle ddHandle = new DeploymentDescriptorHandle((JMXHandle)handle, puName,"PersistenceUnit");
							_persistenceUnitGeneralBean.setHandle(ddHandle);
							break;
						}
					}
				}
			}
		}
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
			{descMBeans =  helper.getDescriptorsFromModules(appDepConfigMBean);}
			persisDescBean = helper.getPersistenceDescriptor(descMBeans);
			appName = JMXDeploymentUtils.getApplicationName(this.getTargetName(), this.getTargetType());
			// Read from the cached bean, so update depends on an earlier fetch having created it.
			propList =  _persistenceUnitGeneralBean.getVendorPropertiesContents();

			if( persisDescBean != null)
			{
				
				WLSMBeanWrapper[] persistenceUnits = persisDescBean.getAttributeMBeanArray("PersistenceUnits");
				if (persistenceUnits == null) {persistenceUnits = new WLSMBeanWrapper[0];}
				for (WLSMBeanWrapper persistenceUnit : persistenceUnits)
				{
					String name = persistenceUnit.getAttributeString("Name");
					// No break: every unit with this name is updated.
					if (puName.equals(name))
					{
						WLSMBeanWrapper persistencePropertiesBean = persistenceUnit.getAttributeMBean("Properties");	
						if( persistencePropertiesBean != null)
						{
							WLSMBeanWrapper[] persistencePropertyBeans = persistencePropertiesBean.getAttributeMBeanArray("Properties");
							if( persistencePropertyBeans != null)
							{

								// Changes existing values only. A property in propList but not in
								// the descriptor is not added, and a descriptor property missing
								// from the list keeps its value. Example: descriptor p1=A, p2=B
								// and list p1=C give p1=C, p2=B. If the list names p1 twice, the
								// last entry wins.
								for (WLSMBeanWrapper property : persistencePropertyBeans)
								{
									String propName = property.getAttributeString("Name");
									for (AppConfigProperty appProperty : propList)
									{
										if (appProperty.getName().equals(propName)) {property.setAttribute("Value", appProperty.getValue());}
									}
								}
							}
						}
					}
				}
			}
			this.addMessage(1,this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.success", new Object[]{appName}));	
		} 
		catch (Exception e) 
		{
			// appName stays null if the failure comes before it is assigned; the cause is rethrown
			// wrapped in EMSystemException.
			this.addMessage(3,this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.errors", new Object[]{appName}));
			throw new EMSystemException(MessageType.ERROR,new LocalizedMessage("Error updating Ejb Persistence General Configuration."),new LocalizedMessage(e.getMessage()),e);
		}
	}
	
	public PersistenceUnitGeneralBean getPersistenceUnitGeneralBean() throws Exception
	{
		// Fetches on demand; if the fetch leaves the field null, the next call tries again.
		if (this._persistenceUnitGeneralBean == null) {this.fetchData();}
		return _persistenceUnitGeneralBean;
	}

	public void setPuName(String puName) 
	{this.puName = puName;}

	public String getPuName()
	{return puName;}
}
