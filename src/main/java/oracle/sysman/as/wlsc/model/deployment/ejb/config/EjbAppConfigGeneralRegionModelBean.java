/*
 * Supplies the General region of the EJB application deployment-plan view with an EJBOverviewBean.
 * doFetch fills the bean from the overview page data and names it after the application. When the
 * deployment configuration has an EJB descriptor, it also sets the bean name from that
 * descriptor's ModuleName. getEjbOverviewBean fetches on first access, and update writes the bean
 * back.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb.config;

import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EJBOverviewBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Bean backing the General region within the EJB Application view for App Deploy Plan.
 * 
 */ 
public class EjbAppConfigGeneralRegionModelBean extends DeploymentPlanModelBean
{
  private static final Logger LOG = Logger.getLogger(EjbAppConfigGeneralRegionModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "as_wlsc_ejbAppConfigGeneralRegionModelBean";
  
  /**
   * CVO.
   */
  private EJBOverviewBean _ejbOverviewBean;
  
  /**{@inheritDoc}*/
  @Override
  public void initializeData()
  {
    // Failures from the base initialization are logged and swallowed, so initializeData does not
    // throw to its caller.
    try {
      super.initializeData();
    } catch (Exception e) {
      LOG.severe(e.getMessage(), e);
    }  
  }

  /**{@inheritDoc}*/
  @Override
  public void doFetch(Handle handle, DeploymentPlanForm deploymentPlanForm) throws Exception
  {  
      String appName = DeploymentUtils.getApplicationName(getTargetName(), getTargetType());
      _ejbOverviewBean = new EJBOverviewBean();
  
      getOverviewPageData(getWLSModelContext(), appName, _ejbOverviewBean);
      // Set after getOverviewPageData, so the name is the application name derived from the target
      // name and type.
      _ejbOverviewBean.setName(appName);
      WLSMBeanWrapper appDepConfigMBean = getDeploymentConfigHelper().loadDomainConfiguration();

      WLSMBeanWrapper[] descMBeans = getDeploymentConfigHelper().getDescriptorsFromModules(appDepConfigMBean, getJMXHandle());
      // The EJB descriptor is looked up only when at least one descriptor exists and the first is
      // non-null; otherwise the bean name stays as the overview data left it.
      if (descMBeans != null && descMBeans.length > 0 && descMBeans[0] != null)
      {
        WLSMBeanWrapper ejbJarBean = getDeploymentConfigHelper().getEJBDescriptor(descMBeans);
        
        if (ejbJarBean != null && _ejbOverviewBean != null)
        {
          _ejbOverviewBean.setBeanName(ejbJarBean.getAttributeString("ModuleName"));
        }        
      }           
  }   
  
  /**
   * Fetches only while no bean is cached; later calls return the same instance.
   */
  public EJBOverviewBean getEjbOverviewBean() throws Exception {
    if(_ejbOverviewBean == null){
      fetchData();
    }
    return _ejbOverviewBean;
  }  
  
  @Override
  public void update(Object obj) throws Exception
  {
    // Needs a prior fetch, since the cached bean's name picks the application whose overview data
    // is written.
    updateOverviewPageData(getWLSModelContext(), _ejbOverviewBean.getName(), _ejbOverviewBean);
  }    
}
