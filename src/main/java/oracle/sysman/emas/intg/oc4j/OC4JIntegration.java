/*
 * Sets up the OC4J target types in the console at startup. init first installs a URLGenerator for
 * each of the "oc4j" and "oc4jjvm" target types in the IntegrationManager bound to the servlet
 * context. It then registers each deployment, undeployment and deployment-task view path with the
 * ApplicationManager, each against the array of bean names that view uses. Every registration call
 * builds its own fresh array, so lists that look alike are separate objects.
 */
package oracle.sysman.emas.intg.oc4j;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;

/**
 * Integration point for OC4J Target Type
 */
public  class OC4JIntegration extends Integration {

  /**
   * No-argument constructor that sets no state; all setup happens in init.
   */
  public OC4JIntegration() {
  }

  /**
   * Each step hands a value to one of two managers: URL generators go to the IntegrationManager
   * looked up from context, and view-to-bean registrations go to the ApplicationManager, which is
   * obtained without the context.
   */
  @Override
  public void init(ServletContext context) {
    // Fetched before the URL generators are built, but first used only at the view registrations
    // further down.
    ApplicationManager appMan =
        ApplicationManager.getInstance();

    // get the target URLGenerator from the factory
    URLGenerator ug =
        URLGenerator.create("ias/oc4j/home");

    // now install that URLGenerator in the IntegrationManager
    IntegrationManager im =
        IntegrationManager.getInstance(context);
    // Keyed by target type string, so "oc4j" gets the generator built from the ias/oc4j/home path
    // just above.
    im.setTargetURLGenerator("oc4j", ug);

    // get the target URLGenerator from the factory
    URLGenerator jvm_ug =
        URLGenerator.create("ias/oc4j/oc4jjvm/home");

    // A second target type, "oc4jjvm", gets its own generator from the nested
    // ias/oc4j/oc4jjvm/home path on the same IntegrationManager.
    im.setTargetURLGenerator("oc4jjvm", jvm_ug);

    // The fetch-plan page registers only two names, a view bean and a viewScope model. The wizard
    // pages below instead share the manager bean and the pageFlowScope DeployModel.
    appMan.registerEMObjectNamesForView("/as/oc4j/deploy/fetchPlan",
                                        new String[] {
                                          "emas_view_oc4j_deploy_FetchDeploymentPlanViewBean",
                                          "viewScope.emas_model_oc4j_deploy_FetchDeploymentPlanModel" });


      // From here each wizard page is registered under its full path, task-flow prefix included. A
      // deployment page's list names the manager bean, the pageFlowScope DeployModel, trainBean
      // and the select-archive view bean, in that order.
      appMan.registerEMObjectNamesForView("/as/oc4j/deploy/launch",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardSelectArchiveViewBean" });
      // First deployment step, with the same four names as the launch page.
      appMan.registerEMObjectNamesForView("/as_emas_deployment_task_flow/as/oc4j/deploy/step1",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardSelectArchiveViewBean" });
      // The register task flow sits under an /as/ prefix rather than at the root like the other
      // flows, yet it reuses the deployment wizard's four-name list.
      appMan.registerEMObjectNamesForView("/as/emas_application_register_task_flow/as/oc4j/deploy/registerSelectArchive",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardSelectArchiveViewBean" });
      // Step two lists three names: trainBean is absent here, while the neighbouring deployment
      // steps include it.
      appMan.registerEMObjectNamesForView("/as_emas_deployment_task_flow/as/oc4j/deploy/step2",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "emas_view_oc4j_deploy_DeployWizardSelectArchiveViewBean" });
      // The application-attributes page and the configuration page after it reuse the full
      // four-name deployment list.
      appMan.registerEMObjectNamesForView("/as_emas_deployment_task_flow/as/oc4j/deploy/deployAppAttributes",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardSelectArchiveViewBean" });
      appMan.registerEMObjectNamesForView("/as_emas_deployment_task_flow/as/oc4j/deploy/deployConfig",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardSelectArchiveViewBean" });
      // Undeployment pages swap the select-archive view bean for the undeploy view bean; the
      // manager bean, DeployModel and trainBean stay the same.
      appMan.registerEMObjectNamesForView("/as_emas_undeployment_task_flow/as/oc4j/deploy/undeploySelectApp",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardUndeployViewBean" });
      appMan.registerEMObjectNamesForView("/as_emas_undeployment_task_flow/as/oc4j/deploy/undeployConfirmation",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardUndeployViewBean" });
      appMan.registerEMObjectNamesForView("/as_emas_undeployment_task_flow/as/oc4j/deploy/undeployProgress",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardUndeployViewBean" });
      // The preselected undeployment flow repeats the three undeployment pages with identical
      // lists. Because the key is the full path, the same page under a different flow prefix needs
      // its own call.
      appMan.registerEMObjectNamesForView("/as_emas_undeployment_preselected_task_flow/as/oc4j/deploy/undeploySelectApp",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardUndeployViewBean" });
      appMan.registerEMObjectNamesForView("/as_emas_undeployment_preselected_task_flow/as/oc4j/deploy/undeployConfirmation",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardUndeployViewBean" });
      // This bean list is the same as the undeployProgress entry registered above.
      appMan.registerEMObjectNamesForView("/as_emas_undeployment_preselected_task_flow/as/oc4j/deploy/undeployProgress",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardUndeployViewBean" });
      // Progress page of the deployment flow, registered after the undeployment entries; it
      // carries the deployment list with the select-archive view bean.
      appMan.registerEMObjectNamesForView("/as_emas_deployment_task_flow/as/oc4j/deploy/deployProgress",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_DeployModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardSelectArchiveViewBean" });
      // The plan editor lives in its own subtask flow and lists no pageFlowScope model, only the
      // manager bean, trainBean and the plan-editor view bean.
      appMan.registerEMObjectNamesForView("/emas_deployment_subtask_editor_flow/as/oc4j/deploy/deployPlanEditor",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_DeployWizardPlanEditorViewBean" });
      // Each per-task configuration page pairs the shared manager bean and trainBean with its own
      // pageFlowScope task model and view bean; web configuration comes first.
      appMan.registerEMObjectNamesForView("/emas_deployment_task_config_web_flow/as/oc4j/deploy/tasks/configWeb",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_tasks_ConfigWebTaskModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_tasks_ConfigWebTaskView" });

      // EJB configuration follows the same four-slot layout, with its own task model and view.
      appMan.registerEMObjectNamesForView("/emas_deployment_task_config_ejb_flow/as/oc4j/deploy/tasks/configEJB",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_tasks_ConfigEJBTaskModel",
                                            "trainBean",
                                            "emas_view_oc4j_deploy_tasks_ConfigEJBTaskView" });

      appMan.registerEMObjectNamesForView("/emas_deployment_task_config_persistence_flow/as/oc4j/deploy/tasks/configPersistence",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_tasks_ConfigPersistenceTaskModel",
                                            "trainBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_tasks_ConfigPersistenceTaskModel" });

              appMan.registerEMObjectNamesForView("/emas_deployment_task_config_connections_flow/as/oc4j/deploy/tasks/configConnections",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_task_ConfigConnectionTaskModel",
                                            "trainBean",
                                            "emas_model_oc4j_deploy_tasks_configConnectionsViewBean" });

              appMan.registerEMObjectNamesForView("/emas_deployment_task_config_security_flow/as/oc4j/deploy/tasks/configSecurity",
                                          new String[] {
                                            "emas_model_oc4j_deploy_DeployModelManagerBean",
                                            "pageFlowScope.emas_model_oc4j_deploy_tasks_configSecurityTaskModel",
                                            "trainBean",
                                            "emas_model_oc4j_deploy_tasks_configSecurityViewBean" });


      String[] createDSWizardBeans = new String[] {"pageFlowScope.createDSWizardModel", "pageFlowScope.urlInfoBean"};

  }

}
