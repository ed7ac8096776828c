package oracle.sysman.as.wlsc.ui.view.deployment;

import oracle.sysman.as.wlsc.ui.view.BaseTableTxViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * AppConfigTableRegionViewBean.java Base Application Configuration-specific View logic bean
 */
public class AppConfigTableRegionViewBean extends BaseTableTxViewBean
{ 
  private static final Logger LOG =
    Logger.getLogger(AppConfigTableRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  
  public static final String BEAN_NAME      = "backingBeanScope.as_wlsc_appConfigTableRegionViewBean";
 
  /**
   * Constructs an AppConfigTableRegionViewBean
   */
  public AppConfigTableRegionViewBean()
  {
    super();
  }
  
  /**
   * Returns true so we can setup the breadcrumbs
   * @return true AppConfigTableRegionViewBean is part of the Application Configuration Pages
   */
  
  @Override
  public boolean isAppConfigPage()
  {
    return true;
  }
  
  /**
   * Getter for model bean name.
   */
  @Override
  public String getModelBeanName()
  {
    if (AdfUtil.pageFlowScope() != null)
    {
      modelBeanName =
        (String)AdfUtil.pageFlowScope().get("modelBeanName");
    }
    return modelBeanName;
  }
  
  private String    modelBeanName;
  
}
