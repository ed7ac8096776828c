/*
 * Backs the application-configuration workload region over a page-flow-scoped model bean. Five
 * type checks forward to the model and decide which workload page label the hopping link uses.
 * That label is then handed back to the model to build the link text. Deletion goes through the
 * shared table helper, which is given this bean's model name.
 */
package oracle.sysman.as.wlsc.ui.view.deployment;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.deployment.AppConfigWorkloadRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Application configuration monitoring pages
 */
public class AppConfigWorkloadRegionViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(AppConfigWorkloadRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_AppConfigWorkloadRegionViewBean";

  @Override
  public String getModelBeanName()
  {
    return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_AppConfigWorkloadRegionModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }
  
  /**
   * Each predicate fetches the model afresh. Inside getWLSCHoppingLinkText, any exception these
   * predicates raise is caught and logged.
   */
  public boolean isEarConfig()
  {
    AppConfigWorkloadRegionModelBean model =
      (AppConfigWorkloadRegionModelBean) getModel();
    return model.isEarConfig();
  } 
  
  public boolean isEjbConfig()
  {
    AppConfigWorkloadRegionModelBean model =
      (AppConfigWorkloadRegionModelBean) getModel();
    return model.isEjbConfig();
  } 
  
  public boolean isWebAppConfig()
  {
    AppConfigWorkloadRegionModelBean model =
      (AppConfigWorkloadRegionModelBean) getModel();
    return model.isWebAppConfig();
  } 
  
  public boolean isConnectorConfig()
  {
    AppConfigWorkloadRegionModelBean model =
      (AppConfigWorkloadRegionModelBean) getModel();
    return model.isConnectorConfig();
  } 
  
  public boolean isEjbModuleConfig()
  {
    AppConfigWorkloadRegionModelBean model =
      (AppConfigWorkloadRegionModelBean) getModel();
    return model.isEjbModuleConfig();
  } 

  /**
   * Returns the hopping link text for the workload page matching the configuration type.
   * @return link text, or an empty string on error
   */
  public String getWLSCHoppingLinkText()
  {
    String result ="";
    String pageLabel = "";
      try {  
          // The order matters: web app is tested first, then connector, then EAR, and EJB or EJB
          // module last. A model reporting several types gets the first match, and if none match,
          // the empty label is still passed to the model.
          if(isWebAppConfig())
          {
          pageLabel = "WebAppApplicationConfigurationWorkloadPage"; 
          }
          
          else if(isConnectorConfig())
          {
              pageLabel = "ConnectorApplicationConfigurationWorkloadPage"; 
          }
          else if(isEarConfig())
          {
              pageLabel = "AppApplicationConfigurationWorkloadPage"; 
          }
          else if(isEjbConfig() || isEjbModuleConfig())
          {
              pageLabel = "EJBModuleConfigurationWorkloadPage"; 
          }
     
            AppConfigWorkloadRegionModelBean model =
          (AppConfigWorkloadRegionModelBean) getModel();
           result = model.getWLSCHoppingLinkText(pageLabel);    
        }
     
      catch (Exception ex) { 
          LOG.warning("Error in getWLSCHoppingLinkText : " +
                      ex.getMessage());
      }
      return result;
  }
 
  public void doDelete(DialogEvent event)
  {
    // The model name is set on the table before the delete is confirmed, so the delete acts on
    // this region's model bean.
    getTable().setDeleteModel(getModelBeanName());
    getTable().goDeleteConfirmed(event);
  }

}
