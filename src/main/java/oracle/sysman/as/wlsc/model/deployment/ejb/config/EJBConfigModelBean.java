package oracle.sysman.as.wlsc.model.deployment.ejb.config;

import oracle.sysman.as.wlsc.model.deployment.BaseAppConfigModelBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is the modelBean for the EJB panel located on the wls deployment config page.
 * The primary function of this modelBean is to provide a method for checking if the 
 * persistence content should be displayed.
 * 
 */
public class EJBConfigModelBean extends BaseAppConfigModelBean
{
  private static final Logger LOG = Logger.getLogger(EJBConfigModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "as_wlsc_ejbConfigModelBean";
  public static final String MENU_CONTEXT = "EJB";
  
  private DeploymentConfigHelper _deployhHelper = null;
  
  /**{@inheritDoc}*/
  @Override
  public String getMenuContext()
  {
    return MENU_CONTEXT;
  }
  
  /**
   * This method determines if the deployment configuration of the 
   * application has a persistence descriptor.
   * 
   * 
   * @return true if there is a PersistenceDescriptor otherwise false
   */
  public boolean isPersistenceVisible()
  {
    try
    {
      // The helper is created once and reused, so the target name and type it carries are those at
      // the first call.
      DeploymentConfigHelper helper = getDeploymentConfigHelper();
      WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
      
      WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean);
      // Only the first element is null-checked; an empty or null array, or a null first entry,
      // means no descriptors and the panel stays hidden.
      if (descMBeans != null && descMBeans.length > 0 && descMBeans[0] != null)
      {
        WLSMBeanWrapper persisDescBean = helper.getPersistenceDescriptor(descMBeans);
        if (persisDescBean != null)
        {
          return true;
        }

      }
    }
    catch (Exception e)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }
    return false;
  }

  /**
   * This method will return an instance of DeploymentConfigHelper.
   * The instance of DeploymentConfigHelper is cached in this class.
   * 
   * @return DeploymentConfigHelper instance which has the targetName and 
   * target type set.
   */
  public DeploymentConfigHelper getDeploymentConfigHelper()
  {
    // Lazily built on first use and then reused for the life of this bean.
    if (_deployhHelper == null)
    {
      _deployhHelper = new DeploymentConfigHelper(getWLSModelContext(), getTargetName(), getTargetType());
    }
    return _deployhHelper;
  }
}
