/*
 * Exposes data for the general subtab of web application configuration: the configuration bean
 * from the model, and a flag telling whether the model's JMX handle is a module handle. Both
 * getters read the model on each call. They fall back to null or false when the model is missing
 * or throws, and log failures at severe level with a localized message. Its model bean is looked
 * up in pageFlowScope rather than viewScope.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.webapp.config;

import oracle.sysman.as.wlsc.model.cvo.deployment.webapp.WebAppConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.webapp.config.WebAppConfigGeneralRegionModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.ui.view.BaseAppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is a class containing all methods used for Webapp application configuration general subtab.
 *
 */

public class WebAppConfigGeneralRegionViewBean extends BaseAppConfigRegionViewBean
{
  private static final Logger LOG = Logger.getLogger(WebAppConfigGeneralRegionViewBean.class,
          "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  /**
   * Unlike the other view beans here, this name carries a scope prefix, giving
   * backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_webapp_config_WebAppConfigGeneralRegionViewBean.
   */
  public static final String BEAN_NAME = "backingBeanScope." + WebAppConfigGeneralRegionViewBean.class.getName().replace(".", "_");

  public WebAppConfigurationBean getWebAppConfigurationBean() {
    try {
      WebAppConfigGeneralRegionModelBean model = (WebAppConfigGeneralRegionModelBean)getModel();
      if (model == null) {
        return null;
      }
      // Returns whatever the model holds; any exception is logged and turned into null.
      return model.getWebAppConfigurationBean();
    }
    catch (Exception e){
      LOG.severe(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
    }
    return null;
  }


  @Override
  public String getModelBeanName()
  {
    return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_webapp_config_WebAppConfigGeneralRegionModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }

  /**
   * @return true if the model's handle is a module handle
   */
  public boolean getIsModule() {
    try {
      WebAppConfigGeneralRegionModelBean model = (WebAppConfigGeneralRegionModelBean) getModel();
      if (model == null) {
        return false;
      }
      Handle handle = model.getJMXHandle();
      // A null handle also fails instanceof, so it yields false as well.
      if (!(handle instanceof ModuleHandle)) {
        return false;
      }
      return true;
    }
    catch (Exception e) {
      LOG.severe(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
    }
    return false;
  }

}
