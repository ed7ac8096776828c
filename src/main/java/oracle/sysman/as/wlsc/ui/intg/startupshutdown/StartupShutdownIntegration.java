/*
 * Registers the startup and shutdown class pages during init with the ApplicationManager from
 * getInstance. These are the startup and shutdown class views, the class deployment table and its
 * task flow region, and the create-class wizard. The wizard entries map the plain create-class
 * view and each step page of the CreateClass and CreatelikeClass task flows to the same two
 * pageFlowScope names. Those names are the create-class model bean and trainBean, so every step
 * resolves the same bean names.
 */
package oracle.sysman.as.wlsc.ui.intg.startupshutdown;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class StartupShutdownIntegration extends Integration {
  /**
   * This explicit no-argument constructor only delegates to the Integration constructor.
   */
  public StartupShutdownIntegration() {
    super();
  }

  @SuppressWarnings("unchecked")
  public void init(ServletContext context) {
    ApplicationManager appMan = ApplicationManager.getInstance();
    // Each of the first three views pairs a viewScope model bean name with an unprefixed view bean
    // name.
    appMan.registerEMObjectNamesForView("/as-wlsc-startupshutdown-StartupClass",
                                        new String[] { "viewScope.oracle_sysman_as_wlsc_model_startupshutdown_StartupClassModelBean",
                                                       "oracle_sysman_as_wlsc_wls_startupshutdown_StartupClassViewBean" });
    appMan.registerEMObjectNamesForView("/as-wlsc-startupshutdown-ShutdownClass",
                                        new String[] { "viewScope.oracle_sysman_as_wlsc_model_startupshutdown_ShutdownClassModelBean",
                                                       "oracle_sysman_as_wlsc_ui_view_startupshutdown_ShutdownClassViewBean" });
    appMan.registerEMObjectNamesForView("/as-wlsc-startupshutdown-ClassDeploymentTable",
                                        new String[] { "viewScope.oracle_sysman_as_wlsc_model_startupshutdown_ClassDeploymentTableModelBean",
                                                       "oracle_sysman_as_wlsc_ui_view_startupshutdown_ClassDeploymentTableViewBean" });
    // The region view inside its task flow lists three names: a pageFlowScope region model bean, a
    // viewScope delete model bean and a backingBean-prefixed view bean.
    appMan.registerEMObjectNamesForView("/classdeployment_table_region_task_flow/as-wlsc-startupshutdown-ClassDeploymentTableRegion",
                                        new String[] { "pageFlowScope.oracle_sysman_as_wlsc_model_startupshutdown_ClassDeploymentTableRegionModelBean",
                                                       "viewScope.oracle_sysman_as_wlsc_model_startupshutdown_ClassDeploymentDeleteModelBean",
                                                       "backingBean.oracle_sysman_as_wlsc_ui_view_startupshutdown_ClassDeploymentTableRegionViewBean" });
    // From here on, the arrays hold only pageFlowScope names, with trainBean in place of a view
    // bean.
    appMan.registerEMObjectNamesForView("/as-wlsc_startupshutdown_CreateClass",
                                        new String[] { "pageFlowScope.oracle_sysman_as_wlsc_model_startupshutdown_CreateClassModelBean",
                                                       "pageFlowScope.trainBean" });
    // Steps 1 to 3 of the CreateClass task flow each get their own view id, built from the task
    // flow path and the step page name.
    appMan.registerEMObjectNamesForView("/as-emas_CreateClass_taskflow/as-wlsc-startupshutdown-createClassStep1",
                                        new String[] { "pageFlowScope.oracle_sysman_as_wlsc_model_startupshutdown_CreateClassModelBean",
                                                       "pageFlowScope.trainBean" });
    appMan.registerEMObjectNamesForView("/as-emas_CreateClass_taskflow/as-wlsc-startupshutdown-createClassStep2",
                                        new String[] { "pageFlowScope.oracle_sysman_as_wlsc_model_startupshutdown_CreateClassModelBean",
                                                       "pageFlowScope.trainBean" });
    appMan.registerEMObjectNamesForView("/as-emas_CreateClass_taskflow/as-wlsc-startupshutdown-createClassStep3",
                                        new String[] { "pageFlowScope.oracle_sysman_as_wlsc_model_startupshutdown_CreateClassModelBean",
                                                       "pageFlowScope.trainBean" });
    // The CreatelikeClass task flow registers steps 2 and 3, reusing the createClassStep page
    // names and the same two bean names as the CreateClass flow.
    appMan.registerEMObjectNamesForView("/as-emas_CreatelikeClass_taskflow/as-wlsc-startupshutdown-createClassStep2",
                                        new String[] { "pageFlowScope.oracle_sysman_as_wlsc_model_startupshutdown_CreateClassModelBean",
                                                       "pageFlowScope.trainBean" });
    appMan.registerEMObjectNamesForView("/as-emas_CreatelikeClass_taskflow/as-wlsc-startupshutdown-createClassStep3",
                                        new String[] { "pageFlowScope.oracle_sysman_as_wlsc_model_startupshutdown_CreateClassModelBean",
                                                       "pageFlowScope.trainBean" });
  }
}
