/*
 * Loads a Coherence application's deployment configuration into a CoherenceConfigBean for a
 * general settings region and writes it back through update. getCoherenceConfigBean calls the
 * inherited fetchData while the bean is null, and doFetch is the override that builds the bean
 * from the domain configuration and the Coherence descriptor for the handle. The bean is shared by
 * doFetch, the getter and update, and initializeData clears it so the next read rebuilds it.
 */
package oracle.sysman.as.wlsc.model.deployment.coherence.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.coherence.CoherenceConfigBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.coherence.InitParamTableBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class CoherenceAppConfigGeneralRegionModelBean extends DeploymentPlanModelBean
{
  private static final Logger  LOG = Logger.getLogger(CoherenceAppConfigGeneralRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String       BEAN_NAME            = "as_wlsc_coherenceAppConfigGeneralRegionModelBean";

	/**
	 * Null until doFetch runs with a non-null handle and a non-null domain configuration.
	 */
	private CoherenceConfigBean _coherenceConfigBean;
  
	public CoherenceAppConfigGeneralRegionModelBean()
	{
		_coherenceConfigBean = null;
	}
	
	@Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      _coherenceConfigBean = null;
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }
	@Override
	public void doFetch(Handle handle, DeploymentPlanForm deploymentPlanForm)
			throws Exception {
				DeploymentConfigHelper helper = getDeploymentConfigHelper();		
			WLSMBeanWrapper coherenceAppDescriptor = null;
			List<InitParamTableBean> cacheFactoryInitParams = null;
			List<InitParamTableBean> listenerInitParams = null;
			WLSMBeanWrapper appDepConfigBean = null;
			String moduleName = null;
			if(handle != null) 
			{
				appDepConfigBean = helper.loadDomainConfiguration();
				if (appDepConfigBean != null)
				{
					_coherenceConfigBean = new CoherenceConfigBean();
					String appName = JMXDeploymentUtils.getApplicationName(
							getTargetName(), getTargetType());
					
					// A module handle takes its module name from the "Name" key of the module
					// object name, so "com.bea:Name=cache,Type=X" gives "cache", and it also sets
					// the module URI. Other handles skip these and load the overview page data for
					// the application instead.
					if(handle instanceof ModuleHandle)
					{
						ModuleHandle moduleHandle = (ModuleHandle)handle;
						ObjectName handleObj = moduleHandle.getModuleObjectName();
						moduleName = handleObj.getKeyProperty("Name");
						_coherenceConfigBean.setModuleName(moduleName);
						_coherenceConfigBean.setModuleUri(moduleHandle.getModuleUri());
					}
					else 
					{
						moduleName = appDepConfigBean.getAttributeString("Name");
						getOverviewPageData(getWLSModelContext(), appName, _coherenceConfigBean);
					}
					// The name is set in both branches and is the key that update later uses to
					// write the overview data back.
					_coherenceConfigBean.setName(appName);
					coherenceAppDescriptor = helper.getCoherenceDescriptor(appDepConfigBean, handle);
					
					_coherenceConfigBean.setCacheConfigurationRef(coherenceAppDescriptor.getAttributeString("CacheConfigurationRef"));
					_coherenceConfigBean.setPofConfigurationRef(coherenceAppDescriptor.getAttributeString("PofConfigurationRef"));
					WLSMBeanWrapper configurableCacheFactoryConfig= coherenceAppDescriptor.getAttributeMBean("ConfigurableCacheFactoryConfig");
					WLSMBeanWrapper applicationLifecycleListener= coherenceAppDescriptor.getAttributeMBean("ApplicationLifecycleListener");
					// Either sub-bean may be missing from the descriptor; a missing one leaves its
					// class name and init params unset.
					WLSMBeanWrapper configurableCacheInitParamBean = null;
					if (configurableCacheFactoryConfig != null)
					{
						configurableCacheInitParamBean =configurableCacheFactoryConfig.getAttributeMBean("InitParams");
						_coherenceConfigBean.setCacheFactoryClassName(configurableCacheFactoryConfig.getAttributeString("ClassName"));
					}
					WLSMBeanWrapper applicationLifecycleListenerInitParamBean = null;
					if (applicationLifecycleListener != null)
					{
						applicationLifecycleListenerInitParamBean =applicationLifecycleListener.getAttributeMBean("InitParams");
						_coherenceConfigBean.setListenerClassName(applicationLifecycleListener.getAttributeString("ClassName"));
					}
					
					// The init params sit two levels down: the "InitParams" bean holds its own
					// "InitParams" array. Each entry becomes an InitParamTableBean of its
					// ParamType and ParamValue, and the list is sorted by that bean's natural
					// ordering. A missing or empty array leaves the list unset rather than empty.
					if (configurableCacheInitParamBean != null)
					{
						WLSMBeanWrapper[] configurableCacheInitParamBeans = configurableCacheInitParamBean.getAttributeMBeanArray("InitParams");
						if (configurableCacheInitParamBeans != null && configurableCacheInitParamBeans.length > 0)
						{
							cacheFactoryInitParams = new ArrayList<InitParamTableBean>();
							for (WLSMBeanWrapper initParam : configurableCacheInitParamBeans)
							{
								cacheFactoryInitParams.add(new InitParamTableBean(
										initParam.getAttributeString("ParamType"),
										initParam.getAttributeString("ParamValue")
										));
							}
							Collections.sort(cacheFactoryInitParams);
							_coherenceConfigBean.setCacheFactoryInitParams(cacheFactoryInitParams);
						}
					}
					// The lifecycle listener's init params are read, converted, sorted and left
					// unset on an empty array in the same way as the cache factory's.
					if (applicationLifecycleListenerInitParamBean != null)
					{
					WLSMBeanWrapper[] applicationLifecycleListenerInitParamBeans = applicationLifecycleListenerInitParamBean.getAttributeMBeanArray("InitParams");
					if (applicationLifecycleListenerInitParamBeans != null  && applicationLifecycleListenerInitParamBeans.length > 0)
					{
						listenerInitParams = new ArrayList<InitParamTableBean>();
						for (WLSMBeanWrapper initParam : applicationLifecycleListenerInitParamBeans)
						{
							listenerInitParams.add(new InitParamTableBean(
									initParam.getAttributeString("ParamType"),
									initParam.getAttributeString("ParamValue")
									));
						}
						Collections.sort(listenerInitParams);						
						_coherenceConfigBean.setListenerInitParams(listenerInitParams);
					}
					}
				}
				
			}
	}
	
  /**
   * If doFetch found no handle or configuration, the bean stays null, so every call fetches again
   * and returns null.
   */
  public CoherenceConfigBean getCoherenceConfigBean() throws Exception
  { 
    if (_coherenceConfigBean == null)
    {
    	fetchData();
    }
    
    return _coherenceConfigBean;
  }
	
	@Override
	public void update(Object obj) throws Exception
	{
		 updateOverviewPageData(getWLSModelContext(), _coherenceConfigBean.getName(), _coherenceConfigBean);
	}
}
