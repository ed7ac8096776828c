/*
 * Registers seven task views during init: the tasks table and one page per task kind, such as
 * activation, deployment, server life cycle and service migration. Every call uses the manager
 * fetched at the start. Each array puts the viewScope model bean first and the unprefixed view
 * bean second, and some arrays add a third viewScope name.
 */
package oracle.sysman.as.wlsc.ui.intg.env.task;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class EnvTaskIntegration extends Integration {
  @SuppressWarnings("unchecked")
  public void init(ServletContext context) {
    ApplicationManager appMan = ApplicationManager.getInstance();
    
    appMan
      .registerEMObjectNamesForView("/as-wlsc-env-task-TasksTable",
                                    new String[] { "viewScope.oracle_sysman_as_wlsc_model_env_task_TasksTableModelBean",
                                                   "oracle_sysman_as_wlsc_ui_view_env_task_TasksTableViewBean",
                                                   "viewScope.oracle_sysman_as_wlsc_model_env_task_TasksTableModelBean"});
      // The remaining calls continue on the same manager and keep the model-then-view order.
      appMan
        .registerEMObjectNamesForView("/as-wlsc-env-task-ActivationTask",
                                      new String[] { "viewScope.oracle_sysman_as_wlsc_model_env_task_ActivationTaskModelBean",
                                                     "oracle_sysman_as_wlsc_ui_view_env_task_ActivationTaskViewBean"});
      appMan
      .registerEMObjectNamesForView("/as-wlsc-env-task-DefaultTask",
                                    new String[] { "viewScope.oracle_sysman_as_wlsc_model_env_task_DefaultTaskModelBean",
                                                   "oracle_sysman_as_wlsc_ui_view_env_task_DefaultTaskViewBean"});
      // The deployment task adds a third name, a viewScope targets table model bean, so this view
      // id is tied to two model beans.
      appMan
      .registerEMObjectNamesForView("/as-wlsc-env-task-DeploymentTask",
                                    new String[] { "viewScope.oracle_sysman_as_wlsc_model_env_task_DeploymentTaskModelBean",
                                                   "oracle_sysman_as_wlsc_ui_view_env_task_DeploymentTaskViewBean",
                                                   "viewScope.oracle_sysman_as_wlsc_model_env_task_DeploymentTaskTargetsTblModelBean"
                                    });
      appMan
      .registerEMObjectNamesForView("/as-wlsc-env-task-NoTask",
                                    new String[] { "viewScope.oracle_sysman_as_wlsc_model_env_task_NoTaskModelBean",
                                                   "oracle_sysman_as_wlsc_ui_view_env_task_NoTaskViewBean"});
      // Likewise, the server life cycle task adds a viewScope model bean for its log table as a
      // third entry.
      appMan
      .registerEMObjectNamesForView("/as-wlsc-env-task-ServerLifeCycleTask",
                                    new String[] { "viewScope.oracle_sysman_as_wlsc_model_env_task_ServerLifeCycleTaskModelBean",
                                                   "oracle_sysman_as_wlsc_ui_view_env_task_ServerLifeCycleTaskViewBean",
                                                   "viewScope.oracle_sysman_as_wlsc_model_env_task_ServerLifeCycleTaskLogTblModelBean"});
      // The service migration task view is registered with only its model and view pair.
      appMan
      .registerEMObjectNamesForView("/as-wlsc-env-task-ServiceMigrationTask",
                                    new String[] { "viewScope.oracle_sysman_as_wlsc_model_env_task_ServiceMigrationTaskModelBean",
                                                   "oracle_sysman_as_wlsc_ui_view_env_task_ServiceMigrationTaskViewBean"});
  }
}
