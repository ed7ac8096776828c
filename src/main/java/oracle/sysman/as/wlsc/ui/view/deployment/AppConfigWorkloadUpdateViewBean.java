/*
 * Reads and saves the maximum concurrent long-running request setting through two page-flow-scoped
 * model beans. The region model knows the target and the region context, while the update model
 * holds and persists the value. Before a read or a save, the target name, target type and region
 * context are copied from the region model into the update model, so both beans must be present.
 * The setter alone only stores the value.
 */
package oracle.sysman.as.wlsc.ui.view.deployment;

import oracle.sysman.as.wlsc.model.deployment.AppConfigWorkloadRegionModelBean;
import oracle.sysman.as.wlsc.model.deployment.AppConfigWorkloadUpdateModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseAppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * AppConfigWorkloadUpdateViewBean class
 */
public class AppConfigWorkloadUpdateViewBean extends BaseAppConfigRegionViewBean
{
  private static final Logger LOG = Logger.getLogger(AppConfigWorkloadUpdateViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_AppConfigWorkloadUpdateViewBean";

  @Override
  public String getModelBeanName()
  {
  return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_AppConfigWorkloadUpdateModelBean";
  }

  /**
   * Returns the name of the message resource class.
   * @return message class resource name
   */
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }
  
  /**
   * Returns silently if either model is absent. Any failure during the copy or the save is logged
   * and rethrown wrapped in a RuntimeException, whereas the other two methods swallow their
   * errors.
   */
  public void saveConfiguration()
  {
    try
    {
       AppConfigWorkloadRegionModelBean rmodel =
      (AppConfigWorkloadRegionModelBean) getModel(
                                   "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_AppConfigWorkloadRegionModelBean");
      if (rmodel == null)
        return;

      AppConfigWorkloadUpdateModelBean umodel =
        (AppConfigWorkloadUpdateModelBean) getModel(
                                     "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_AppConfigWorkloadUpdateModelBean");
   
      if (umodel == null)
        return;

      // These three values must be set before saveChanges so that the update applies to the region
      // model's target.
      umodel.setTargetName(rmodel.getTargetName());
      umodel.setTargetType(rmodel.getTargetType());
      umodel.setRegionContext(rmodel.getRegionContext());
      umodel.saveChanges();
    } 
    catch (Exception ex)
    {
      LOG.severe("Error in AppConfigWorkloadUpdateViewBean in method getMaxConcurrentLongRunningRequests()",
                 ex);
      throw new RuntimeException(ex);
    }

  }

  /**
   * Only stores the value on the update model; nothing is persisted until saveConfiguration runs,
   * and any error is logged and swallowed.
   */
  public void setMaxConcurrentLongRunningRequests(int param)
  {
    try
    {
      AppConfigWorkloadUpdateModelBean umodel =
        (AppConfigWorkloadUpdateModelBean) getModel(
                                     "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_AppConfigWorkloadUpdateModelBean");
   
      if (umodel == null)
        return;

    
      umodel.setMaxConcurrentLongRunningRequests(param);
    
    }
    catch (Exception ex)
    {
      LOG.severe("Error in ConnectorConfigPropertiesUpdateViewBean in method setMaxConcurrentLongRunningRequests()",
                 ex);
    }

  }




  /**
   * Returns 0 when either model is missing or when anything throws, so a 0 result cannot be told
   * apart from a real zero setting.
   */
  public int getMaxConcurrentLongRunningRequests()
  {
       int maxConcurrentLongRunningRequests = 0;
       try
       {
         AppConfigWorkloadRegionModelBean rmodel =
           (AppConfigWorkloadRegionModelBean) getModel(
                                        "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_AppConfigWorkloadRegionModelBean");
           if (rmodel == null)
             return 0;

           AppConfigWorkloadUpdateModelBean umodel =
             (AppConfigWorkloadUpdateModelBean) getModel(
                                          "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_AppConfigWorkloadUpdateModelBean");
        
           if (umodel == null)
             return 0;

           // The update model is re-targeted from the region model on every read, before the value
           // is fetched.
           umodel.setTargetName(rmodel.getTargetName());
           umodel.setTargetType(rmodel.getTargetType());
           umodel.setRegionContext(rmodel.getRegionContext());
           maxConcurrentLongRunningRequests = umodel.getMaxConcurrentLongRunningRequests();
       } 

       catch (Exception ex)
       {
         LOG.severe("Error in ConnectorConfigPropertiesUpdateViewBean in method saveConfiguration()",
                    ex);
       }
    return maxConcurrentLongRunningRequests;
  }

}
