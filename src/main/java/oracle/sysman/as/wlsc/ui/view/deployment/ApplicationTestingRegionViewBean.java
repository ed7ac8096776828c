package oracle.sysman.as.wlsc.ui.view.deployment;

import oracle.sysman.as.wlsc.model.deployment.ApplicationTestingRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ApplicationTestingRegionViewBean.java DataView Component Table display View Bean
 * This is part of Simple Application Testing Page
 */
public class ApplicationTestingRegionViewBean extends BaseTableViewBean

{

  private static final Logger LOG =
    Logger.getLogger(ApplicationTestingRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME      = "backingBeanScope.as_wlsc_applicationTestingRegionViewBean";


  public ApplicationTestingRegionViewBean() {
    super();
  }
  
  @Override
  public String getModelBeanName()
  {
    return "pageFlowScope.as_wlsc_applicationTestingRegionModelBean";
  }

  /**
   * Determine if this table should be visible.
   *
   * @return  Return true to display, false otherwise.
   */
  public boolean isVisible()
  {
    ApplicationTestingRegionModelBean model = (ApplicationTestingRegionModelBean) getModel();
    return model.isTargetVersionValid();
  }
}
