/*
 * Supplies the General region of the EJB module deployment-plan view with an EJBOverviewBean that
 * holds only the application name and the module URI. getEjbOverviewBean fetches on first access,
 * and doFetch builds a new bean from the target and the handle passed in.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb.config;

import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EJBOverviewBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model Bean backing Deployment Plan General Region in EJB Module view.
 * 
 */ 
public class EjbModuleConfigGeneralRegionModelBean extends DeploymentPlanModelBean
{
  private static final Logger LOG = Logger.getLogger(EjbModuleConfigGeneralRegionModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "as_wlsc_ejbModuleConfigGeneralRegionModelBean";
  
  /**
   * CVO.
   */
  private EJBOverviewBean _ejbOverviewBean;
  
  /**{@inheritDoc}*/
  @Override
  public void initializeData()
  {
    // Failures from the base initialization are logged and swallowed, so initializeData does not
    // throw.
    try
    {
      super.initializeData();
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }  
  }

  public EJBOverviewBean getEjbOverviewBean() throws Exception {
    // Fetches only while nothing is cached; later calls return the same bean.
    if(_ejbOverviewBean == null){
      fetchData();
    }
    return _ejbOverviewBean;
  }  

  /**{@inheritDoc}*/
  @Override
  public void doFetch(Handle handle, DeploymentPlanForm deploymentPlanForm) throws Exception
  {  
    _ejbOverviewBean = new EJBOverviewBean();  
    String appName = DeploymentUtils.getApplicationName(getTargetName(), getTargetType());
    // The handle must be a ModuleHandle because the module URI is read from it; any other Handle
    // type makes this cast throw ClassCastException.
    ModuleHandle moduleHandle  = (ModuleHandle)handle;
    _ejbOverviewBean.setName(appName);   
    _ejbOverviewBean.setModuleUri(moduleHandle.getModuleUri());
  }   
}
