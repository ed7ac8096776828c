/*
 * Registers SCA/SOA management pieces with the EM console framework: bean names injected into each
 * view path, homepage outcomes per target type, navigation tree reshaping, general region classes,
 * a menu factory, and menu extensions for WebLogic domain, cluster and server targets. All of this
 * is done in init, and only when EMServletUtil.isEMRepositoryless() returns true; otherwise
 * nothing is registered. The three menu extensions share the private isSOAInfraDeployed check,
 * which shows a menu only when TargetUtil reports at least one deployment target. init ends by
 * calling _addManageServerIntModels, which adds deployments tabs only if a SOA management class
 * can be loaded. The class holds no fields, so every registration lands in framework singletons.
 */
package oracle.sysman.emai.intg.sca;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emai.model.sca.share.decision.DecisionInstance;
import oracle.sysman.emai.model.sca.share.mediator.MediatorInstanceModel;
import oracle.sysman.emai.model.sca.share.task.TaskInstance;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emai.pagemodel.sca.composite.component.SCAMenuFactory;
import oracle.sysman.emas.sdk.menu.MenuExtension;
import oracle.sysman.emas.sdk.menu.MenuExtensionManager;
import oracle.sysman.emas.sdk.view.as.DeploymentsRegionTabs;
import oracle.sysman.emas.sdk.wsm.intg.WSHarmonizationIntg;

/**
 * This class does the registration for SCA management: the bean keys used to get the beans
 * injected into the pages, view outcomes, tree transformations, general regions and menus.
 * NOTE: PUT ALL THE INITIALIZATION CODE HERE AND NO "MEMBER" STATE.
 * 
 */
public final class SCAIntegration extends Integration
{
  /**
   * Only delegates to Integration; all setup lives in init, which keeps the class free of member
   * state.
   */
  public SCAIntegration() {
    super();
  }

  /**
   * Runs the whole registration sequence: registry setup, view-to-bean mappings, homepage
   * outcomes, tree plan changes, general regions, menus, and finally the manage-section models.
   * The ServletContext argument is not read by the body.
   */
  @Override
  public void init(ServletContext servlet) {
    // Guard on the deployment mode: when isEMRepositoryless() is false the method returns before
    // any registry is touched, so none of the views, menus or regions below are registered by this
    // class in that mode.
    if (!EMServletUtil.isEMRepositoryless()) {
      return;
    }
    // call getInstance for its constructor which does initialization
    // of registries for EM model components
    RegistryHandler.getInstance();

    // The ApplicationManager singleton receives the view-to-bean mappings, supplies the homepage
    // view activity manager used further down, and takes the menu factory for soainfra.
    ApplicationManager appMan = ApplicationManager.getInstance();

    //registering view specific beans for EM views.

    appMan.registerEMObjectNamesForView("/ai/soa/edn", new String[] { "viewScope.edn_event_model",
        "viewScope.edn_subscriber_model", "viewScope.edn_fault_recovery_model",
        "viewScope.rf_edn_fault_model" });
    // Each registerEMObjectNamesForView call binds a view path to the bean names injected into
    // that page. Names are passed exactly as written; some carry a scope prefix such as viewScope.
    // or emPageScope. and some have none (for example soa_chartSeriesLabelFormatter), so keep each
    // string unchanged when editing.
    appMan.registerEMObjectNamesForView("/ai/soa/bpelInstance",
                  new String[] { "viewScope.bpel_ComponentInstance" });
    appMan.registerEMObjectNamesForView("/ai/soa/bpmnInstance",
                  new String[] { "viewScope.bpmn_instance_model" });

    // The same bean name can appear under several paths, for example
    // viewScope.emas_sca_model_policies_delegate and viewScope.component_instance_controller. Each
    // path keeps its own list, so removing a name here affects only the task view.
    appMan.registerEMObjectNamesForView("/ai/soa/task",
                  new String[] { "viewScope.taskNavigationCommandHandler",
                                 "emPageScope.emas_model_tree_AuditTrail",
                                 "viewScope.emas_sca_model_policies_delegate",
                                 "soa_chartSeriesLabelFormatter",
                                 "viewScope.taskComponentModel",
                                 "viewScope.taskComponentInstanceModel",
                                 "viewScope.taskComponentHandler",
                                 "viewScope.component_instance_controller",
                                 "viewScope.taskComponentFaultModel" });
    // The task details page is registered by its .jspx path with just the component model, so it
    // uses the same viewScope.taskComponentModel name as the /ai/soa/task view.
    appMan.registerEMObjectNamesForView("/ai/sca/taskDetails.jspx",
                                        new String[] { "viewScope.taskComponentModel" });
    // The bean name comes from the TaskInstance.BEAN_NAME constant instead of a literal, so this
    // mapping follows whatever name that class declares.
    appMan.registerEMObjectNamesForView("/ai/soa/taskInstance",
                                        new String[] { TaskInstance.BEAN_NAME });

    // Adding the Ojsp Model for SOA Deployment ConfirmationTaskFlow
    appMan.registerEMObjectNamesForView("/ai/emai_soa_deployment_task_flow/ai/soa/deploy/step1",
                                         new String[]{ "emai_model_soa_deploy_DeployModel",
                                             "emai_view_soa_deploy_DeployWizardSelectArchiveViewBean",
                                             "trainBean" });
    // In the plain deployment flow, step1 and deployAppProperties also list trainBean, while step2
    // registers only the deploy model and the select-archive view bean.
    appMan.registerEMObjectNamesForView("/ai/emai_soa_deployment_task_flow/ai/soa/deploy/step2",
                                         new String[]{ "emai_model_soa_deploy_DeployModel",
                                             "emai_view_soa_deploy_DeployWizardSelectArchiveViewBean"});

    // The path nests the task flow name in front of the page path, so the same page under another
    // flow (the preselected one below) needs its own registration.
    appMan.registerEMObjectNamesForView("/ai/emai_soa_deployment_task_flow/ai/soa/deploy/deployAppProperties",
                                         new String[]{ "emai_model_soa_deploy_DeployModel",
                                             "emai_view_soa_deploy_DeployWizardSelectArchiveViewBean",
                                             "trainBean" });

    // Adding the Ojsp Model for SOA Deployment ConfirmationTaskFlow
    appMan.registerEMObjectNamesForView("/ai/emai_soa_deployment_preselected_task_flow/ai/soa/deploy/step2",
                                         new String[]{ "emai_model_soa_deploy_DeployModel",
                                             "emai_view_soa_deploy_DeployWizardSelectArchiveViewBean"});

    // The preselected deployment flow registers step2 and deployAppProperties but no step1 entry,
    // with the same bean lists as the matching pages of the plain flow.
    appMan.registerEMObjectNamesForView("/ai/emai_soa_deployment_preselected_task_flow/ai/soa/deploy/deployAppProperties",
                                         new String[]{ "emai_model_soa_deploy_DeployModel",
                                             "emai_view_soa_deploy_DeployWizardSelectArchiveViewBean",
                                             "trainBean" });

    // The undeploy pages swap in DeployWizardUndeployViewBean for the select-archive view bean but
    // keep the shared DeployModel and trainBean.
    appMan.registerEMObjectNamesForView("/ai/emai_soa_undeployment_task_flow/ai/soa/deploy/undeploySelectApp",
                                         new String[]{ "emai_model_soa_deploy_DeployModel",
                                             "emai_view_soa_deploy_DeployWizardUndeployViewBean",
                                             "trainBean" });
    // Confirmation page of the same undeploy flow, using the same three beans as the selection
    // page.
    appMan.registerEMObjectNamesForView("/ai/emai_soa_undeployment_task_flow/ai/soa/deploy/undeployConfirmation",
                                         new String[]{ "emai_model_soa_deploy_DeployModel",
                                             "emai_view_soa_deploy_DeployWizardUndeployViewBean",
                                             "trainBean" });
    // The preselected undeploy flow mirrors the two plain undeploy pages, bean for bean, under its
    // own flow prefix.
    appMan.registerEMObjectNamesForView("/ai/emai_soa_undeployment_preselected_task_flow/ai/soa/deploy/undeploySelectApp",
                                         new String[]{ "emai_model_soa_deploy_DeployModel",
                                             "emai_view_soa_deploy_DeployWizardUndeployViewBean",
                                             "trainBean" });
    // Second preselected undeploy page; the bean list matches its plain-flow counterpart.
    appMan.registerEMObjectNamesForView("/ai/emai_soa_undeployment_preselected_task_flow/ai/soa/deploy/undeployConfirmation",
                                         new String[]{ "emai_model_soa_deploy_DeployModel",
                                             "emai_view_soa_deploy_DeployWizardUndeployViewBean",
                                             "trainBean" });
    // Adding the Ojsp Model for SOA Task Engine TaskFlow
    appMan.registerEMObjectNamesForView("/ai/soa/taskEngine",
                  new String[] { "viewScope.workflow_config_info_view",
                                 "viewScope.mailer_config_info_view",
                                 "viewScope.outgoingMailsQueryModel",
                                 "viewScope.incomingMailsQueryModel",
                                 "soa_chartSeriesLabelFormatter",
                                 "viewScope.taskEngineFaultModel",
                                 "viewScope.engine_dep_comp_model",
                                 "viewScope.soaConfirmationDlgUtil",
                                 "viewScope.taskEngineInstanceModel",
                                 "viewScope.component_instance_controller",
                                 "viewScope.notificationModel",
                                 "viewScope.taskEngineModel",
                                 "viewScope.notificationHandler",
                                 "viewScope.taskEngineHandler",
                                 "workflow_engine_reference" });

    // Adding the Ojsp 'taskservice configuration' Model for Task Engine
    appMan.registerEMObjectNamesForView("/ai/soa/taskServiceConfig",
                  new String[] { "viewScope.task_engine_model",
                                 "viewScope.workflow_engine_bindings" });

    // Adding the Ojsp 'mailerservice configuration' Model for Task Engine
    appMan.registerEMObjectNamesForView("/ai/soa/mailerServiceConfig",
                  new String[] { "viewScope.task_engine_model",
                                 "viewScope.workflow_engine_bindings" });

    // register the bean for Composites Page
    appMan.registerEMObjectNamesForView("/ai/soa/composite",
                  new String[] { "viewScope.emai_soa_model_composite",
                                 "viewScope.emai_soa_model_composite_faults",
                                 "viewScope.emai_soa_model_composite_lifecycle",
                                 "viewScope.emai_soa_composite_instances",
                                 "viewScope.emai_soa_composite_recent_instances",
                                 "viewScope.emas_sca_model_policies_delegate" });
    // Composite export gets a single model of its own, separate from the composite page beans
    // registered just above.
    appMan.registerEMObjectNamesForView("/ai/soa/compositeExport",
                                        new String[] { "viewScope.emai_sca_composite_export_model" });

    // register the bean for Service Page
    appMan.registerEMObjectNamesForView("/ai/soa/service",
                  new String[] { "viewScope.emas_sca_model_service",
                                 "viewScope.emas_sca_model_composite_interface_delegate",
                                 "viewScope.emai_soa_model_service_faults",
                                 "viewScope.emas_sca_model_policies_delegate",
                                 "viewScope.emas_model_wsmmt_port_model" } );

    // register the bean for Reference Page
    appMan.registerEMObjectNamesForView("/ai/soa/reference",
                  new String[] { "viewScope.emas_sca_model_reference",
                                 "viewScope.emas_sca_model_composite_interface_delegate",
                                 "viewScope.emai_soa_model_reference_faults",
                                 "viewScope.emas_sca_model_policies_delegate",
                                 "viewScope.emas_model_wsmmt_portinfo_model" } );

    // register the bean for decision Page
    appMan.registerEMObjectNamesForView("/ai/soa/decision",
                  new String[] { "viewScope.emas_sca_model_policies_delegate",
                                 "viewScope.decisionComponentModel",
                                 "viewScope.decisionComponentInstanceModel",
                                 "viewScope.decisionComponentHandler",
                                 "viewScope.component_instance_controller",
                                 "viewScope.decisionComponentFaultModel" });

    // Decision details page follows the task details pattern: the .jspx path gets only the
    // decision component model used by /ai/soa/decision.
    appMan.registerEMObjectNamesForView("/ai/sca/decsDetails.jspx",
                                        new String[] { "viewScope.decisionComponentModel" });

    // Bean name taken from DecisionInstance.BEAN_NAME, as for task instances.
    appMan.registerEMObjectNamesForView("/ai/soa/decisionInstance",
                                        new String[] { DecisionInstance.BEAN_NAME });

    // The rules engine view lists brse_reference and soa_chartSeriesLabelFormatter without a scope
    // prefix next to the viewScope beans; keep both forms as they are.
    appMan.registerEMObjectNamesForView("/ai/soa/rulesEngine",
                  new String[] { "viewScope.engine_dep_comp_model",
                                 "viewScope.component_instance_controller",
                                 "viewScope.brseComponentInstanceModel",
                                 "viewScope.brseFaultModel",
                                 "brse_reference",
                                 "soa_chartSeriesLabelFormatter",
                                 "viewScope.engine_dep_comp_controller",
                                 "viewScope.brseHandler",
                                 "viewScope.rulesEngineModel"});
    // register the bean for BPEL Page
    appMan.registerEMObjectNamesForView("/ai/soa/bpel",
                  new String[] { "viewScope.bpel_Component",
                                 "viewScope.emas_sca_model_policies_delegate",
                                 "viewScope.bpel_component_instance_model",
                                 "viewScope.bpel_component_fault_model",
                                 "viewScope.bpel_component_handler" });

    // register the bean for BPMN Page
    appMan.registerEMObjectNamesForView("/ai/soa/bpmn",
                  new String[] { "viewScope.bpmn_Component",
                                 "viewScope.emas_sca_model_policies_delegate",
                                 "viewScope.bpmn_component_instance_model",
                                 "viewScope.bpmn_component_fault_model",
                                 "viewScope.bpmn_component_handler" });

    // register the bean for Flow Trace Page
    appMan.registerEMObjectNamesForView("/ai/soa/messageFlow",
                  new String[] { "viewScope.flow_trace_model" });
    // register the bean for Test Run Page "Check Status" button
    appMan.registerEMObjectNamesForView("/fromTestRunPageToFlowTrace",
            new String[] { "viewScope.flow_trace_model" });

    // Taskflow for Mediator
    appMan.registerEMObjectNamesForView("/ai/soa/mediatorEngine",
                  new String[] { "soa_chartSeriesLabelFormatter",
                                 "viewScope.mediator_se_model_new",
                                 "viewScope.mediator_se_instance_model_new",
                                 "viewScope.mediator_se_fault_model_new" ,
                                 "viewScope.engine_dep_comp_model",
                                 "engineTabBindings" });

    // The engine configuration views each receive one config model: mediator here, then BPEL and
    // BPMN below.
    appMan.registerEMObjectNamesForView("/ai/soa/mediatorSEConfig",
                  new String[] { "viewScope.mediator_se_config_model" });

    // BPEL engine configuration model only.
    appMan.registerEMObjectNamesForView("/ai/soa/bpelSEConfig",
                  new String[] { "viewScope.bpel_se_config_model" });

    // BPMN engine configuration model only.
    appMan.registerEMObjectNamesForView("/ai/soa/bpmnSEConfig",
                  new String[] { "viewScope.bpmn_se_config_model" });

    // Mediator instance bean name comes from MediatorInstanceModel.BEAN_NAME.
    appMan.registerEMObjectNamesForView("/ai/soa/mediatorInstance",
                  new String[] { MediatorInstanceModel.BEAN_NAME });

    // The mediator plan details page reuses viewScope.mediator_component_model_new, the same name
    // listed for the /ai/soa/mediator view.
    appMan.registerEMObjectNamesForView("/ai/sca/mediator/mplanDetails.jspx",
                  new String[] { "viewScope.mediator_component_model_new" });

    // register the bean for Mediator Page
    appMan.registerEMObjectNamesForView("/ai/soa/mediator",
                  new String[] { "viewScope.emas_sca_model_policies_delegate",
                                 "viewScope.mediator_component_model_new",
                                 "viewScope.mediator_component_instance_model_new",
                                 "viewScope.mediator_component_fault_model_new",
                                 "soa_chartSeriesLabelFormatter" });

    // register the bean for BPEL Engine Page
    appMan.registerEMObjectNamesForView("/ai/soa/bpelEngine",
                  new String[] { "viewScope.bpel_se_statistics_model",
                                 "viewScope.bpel_se_model",
                                 "soa_chartSeriesLabelFormatter",
                                 "engineTabBindings",
                                 "viewScope.bpel_se_fault_model",
                                 "viewScope.engine_dep_comp_model",
                                 "viewScope.bpel_se_recovery_model",
                                 "viewScope.bpel_se_instance_model"});

    // register the bean for BPMN Engine Page
    appMan.registerEMObjectNamesForView("/ai/soa/bpmnEngine",
                  new String[] { "viewScope.bpmn_se_statistics_model",
                                 "viewScope.bpmn_se_model",
                                 "soa_chartSeriesLabelFormatter",
                                 "engineTabBindings",
                                 "viewScope.bpmn_se_fault_model",
                                 "viewScope.bpmn_se_instance_model",
                                 "viewScope.engine_dep_comp_model",
                                 "viewScope.bpmn_se_recovery_model"});

    // The B2B page combines the infra model with a dashboard model and engineTabBindings.
    appMan.registerEMObjectNamesForView("/ai/soa/b2b",
                  new String[] { "viewScope.sca_b2b_infra_model",
                                 "viewScope.b2b_dashboard_model",
                                 "engineTabBindings" });

    // B2B infra configuration reuses viewScope.sca_b2b_infra_model, the same name used by the B2B
    // page.
    appMan.registerEMObjectNamesForView("/ai/soa/b2bInfraConfig",
                  new String[] { "viewScope.sca_b2b_infra_model" });

    // register the bean for infra
    appMan.registerEMObjectNamesForView("/ai/soa/infra",
                  new String[] { "viewScope.soa_infra_model",
                                 "viewScope.emai_soa_model_composite_lifecycle",
                                 "viewScope.emai_soa_model_soainfra_faults",
                                 "viewScope.emai_soa_composite_recent_instances",
                                 "viewScope.emai_soa_composite_instances",
                                 "viewScope.emai_soa_deployed_composites",
                                 "viewScope.emai_soa_deployed_composites_recent",
                                 "viewScope.sca_infra_home_pagemodel" });

    // register the bean for Manage Partitions
    appMan.registerEMObjectNamesForView("/ai/soa/managePartitions",
                  new String[] { "viewScope.emai_soa_partitions_model" });

    // register the taskflow for partition home
    appMan.registerEMObjectNamesForView("/ai/soa/partitionHome",
                  new String[] { "viewScope.emai_soa_partition_model" });

    // register the bean for infra Metrics Page
    appMan.registerEMObjectNamesForView("/ai/soa/infraMetrics",
                  new String[] { "viewScope.soa_infra_model" });

    // register the bean for infra Config Page
    appMan.registerEMObjectNamesForView("/ai/soa/infraConfig",
                  new String[] { "viewScope.soa_infra_config_model" });

    // register the bean for Service And Reference Metrics Page
    appMan.registerEMObjectNamesForView("/ai/soa/serviceReferenceMetrics",
                  new String[] { "viewScope.soa_infra_services_model",
                                 "viewScope.soa_infra_references_model" });

    // register the bean for cross references
    appMan.registerEMObjectNamesForView("/ai/soa/xref",
      new String[] { "xref_entity_model", "xref_entity_handler" });

    // register the view specific gotos
    TargetHomepageViewActivityManager targetHomepageVAM =
      appMan.getTargetHomepageViewActivityManager();
    // Maps a target type to the navigation outcome for its homepage. Each outcome is "goto_"
    // followed by a view path registered above without its leading slash: oracle_soainfra gives
    // goto_ai/soa/infra, which matches /ai/soa/infra.
    targetHomepageVAM.registerViewActivityOutcome("oracle_soainfra", "goto_ai/soa/infra");
    // SOA folder targets open the partition home view, whose model was registered under
    // /ai/soa/partitionHome.
    targetHomepageVAM.registerViewActivityOutcome("oracle_soa_folder",
                                                   "goto_ai/soa/partitionHome");
    // Composite targets open /ai/soa/composite.
    targetHomepageVAM.registerViewActivityOutcome("oracle_soa_composite", "goto_ai/soa/composite");

    // register the soainfra and soa composite tree transformation
    TreePlan.addCustomJ2EEApp(SFolder.SF_SOA,
        "oracle_soainfra_cluster", "oracle_soainfra");
    // name change between soainfra and its "weblogic_j2eeserver" parent
    TreePlan.nameChangeChildParent("oracle_soainfra", "weblogic_j2eeserver");

    // keep only folders and composites under soainfra
    Set<String > allowedChildTypes = new HashSet<String>();
    // The set names the only child target types kept under a soainfra node. Adding a type already
    // in the HashSet changes nothing.
    allowedChildTypes.add("oracle_soa_folder");
    // Composites are the second allowed child type; any other child type of soainfra is pruned.
    allowedChildTypes.add("oracle_soa_composite");
    // Applies the filter to oracle_soainfra nodes; the following call then removes all children of
    // composites, so the tree stops at composite level.
    TreePlan.pruneOnlyAllowedChildTypes("oracle_soainfra", allowedChildTypes);
    // prune all children off a composite
    TreePlan.pruneNoChildren("oracle_soa_composite");
    // register the general regions
    GeneralRegionManager.setGeneralRegionClass("oracle_soainfra",
       "oracle.sysman.emai.model.sca.common.SOAGeneralRegion");
    // SOA folders share the SOAGeneralRegion class with soainfra; composites get their own class.
    // All three class names are passed as strings, not class references.
    GeneralRegionManager.setGeneralRegionClass("oracle_soa_folder",
       "oracle.sysman.emai.model.sca.common.SOAGeneralRegion");
    // Composite targets use SOACompositeGeneralRegion.
    GeneralRegionManager.setGeneralRegionClass("oracle_soa_composite",
       "oracle.sysman.emai.model.sca.common.SOACompositeGeneralRegion");
    // add menu item for the infra instance.
    appMan.registerMenuFactory("oracle_soainfra",new SCAMenuFactory());

    // Registering menu extension for domain,cluster and managed server
    MenuExtensionManager mgr = MenuExtensionManager.getInstance();
    // Anonymous MenuExtension with its own id. Visibility is decided per target by
    // isSOAInfraDeployed, so the SOA entries appear on a domain only when deployment targets are
    // reported for it.
    MenuExtension domMenuExt = new MenuExtension("oracle_soa_domain_ext") {
        // Overrides visibility only; the id passed to the constructor is all else this extension
        // adds.
        @Override
        public boolean isVisible(String targetName, String targetType) {
          // Passes the target's name and type through unchanged; the check is made on every
          // visibility query, not cached.
          return isSOAInfraDeployed(targetName, targetType);
        }
    };
    // Attached to weblogic_domain targets.
    mgr.registerMenu("weblogic_domain", domMenuExt);

    // Despite its variable name, this extension carries the cluster id and is registered for
    // weblogic_cluster below.
    MenuExtension serverMenuExt = new MenuExtension("oracle_soa_cluster_ext") {
        @Override
        public boolean isVisible(String targetName, String targetType) {
          // Same deployment check as the domain extension.
          return isSOAInfraDeployed(targetName, targetType);
        }
    };
    // Attached to weblogic_cluster targets.
    mgr.registerMenu("weblogic_cluster", serverMenuExt);

    // Server-level extension, registered for weblogic_j2eeserver.
    MenuExtension serverMenuExt2 = new MenuExtension("oracle_soa_server_ext") {
        @Override
        public boolean isVisible(String targetName, String targetType) {
          // Same deployment check as the other two extensions.
          return isSOAInfraDeployed(targetName, targetType);
        }
    };
    // Attached to weblogic_j2eeserver, the same type named as the soainfra parent in the tree plan
    // above.
    mgr.registerMenu("weblogic_j2eeserver", serverMenuExt2);
    
    //Add models for Manage section in Server/Cluster homepages.
    _addManageServerIntModels();

  }
  
  /**
   * Adds the SOA tabs to the deployments areas of server and cluster homepages: a services tab
   * with one model, and a composites tab with a list of two models. It does nothing when the probe
   * class is not on the classpath.
   */
  private static void _addManageServerIntModels()
  {    
    // Class.forName only serves as a presence probe; the Class object it returns is discarded.
    try
    {
      // check if SOA sdk's on the env. Do not register pages in absence of SOA sdk.
      Class.forName("oracle.soa.management.facade.Locator");
    }
    catch(ClassNotFoundException cnf)
    {
      // A ClassNotFoundException ends the method quietly, with no logging, and leaves both tabs
      // unregistered; everything else init did is already in place.
      return;
    }
    
    // The services tab is registered through the WSHarmonizationIntg singleton with a single model
    // name.
    WSHarmonizationIntg serviceTabs = WSHarmonizationIntg.getInstance();
    serviceTabs.registerDeploymentsTab("/ai/sca/soainfra/core/deployedServicesOnOC4j.jspx",
                                       "viewScope.soa_infra_services_model");
    // The composites tab goes through a different singleton, DeploymentsRegionTabs, which takes a
    // list of model names.
    DeploymentsRegionTabs  regionTabs = DeploymentsRegionTabs.getInstance();
    // Both models are listed so the serverComposites page gets the deployed-composites and
    // lifecycle beans also registered for the infra view.
    ArrayList<String> deployModels = new ArrayList<String>();
    deployModels.add("viewScope.emai_soa_deployed_composites");
    deployModels.add("viewScope.emai_soa_model_composite_lifecycle");
    regionTabs.registerDeploymentsTab("/ai/sca/soainfra/core/serverComposites.jspx", 
                                      deployModels);
  }

  /**
   * Tells whether any deployment targets are reported for the given target. Example: a domain with
   * two entries in the map gives size 2 and so true; an empty map gives false.
   */
  private static boolean isSOAInfraDeployed(String targetName,
                                            String targetType)
  {
    // Any exception from the lookup is turned into false, so a failed lookup hides the menu
    // instead of breaking menu rendering.
    try
    {
      // getInstance is called with null as its argument, and the map values are not used; only the
      // entry count matters.
      Map<String, TargetInstance> deplTargets =
        TargetUtil.getInstance(null).getDeployTargets(targetName, targetType);
      // Equivalent to deplTargets.size() > 0. A null map would throw NullPointerException here,
      // which the catch below turns into false.
      return deplTargets.size() > 0 ? true : false;
    }
    catch (Exception ex)
    {
      // The error goes to standard error through printStackTrace; the method then answers false,
      // so the SOA menu stays hidden for that target.
      ex.printStackTrace();
      return false;
    }
  }
}
