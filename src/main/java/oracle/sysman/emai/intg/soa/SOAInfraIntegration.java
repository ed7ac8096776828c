/*
 * Registers at startup how the SOA infrastructure target type plugs into the console: a request
 * driver and a UI provider for oracle_soainfra, the managed bean names that each view or task flow
 * expects, a region on its group pages, a context header customizer, homepage navigation outcomes,
 * and rules for where SOA nodes sit in the target tree and which children they keep. Everything is
 * keyed either by a target type string or by a view id. Each bean name carries its scope prefix,
 * viewScope or pageFlowScope, which has to match the scope the bean is declared in. Most
 * registrations go through the single ApplicationManager instance. In repository-less mode nothing
 * at all is registered.
 */
package oracle.sysman.emai.intg.soa;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsFactory;
import oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsManager;
import oracle.sysman.emInternalSDK.core.groups.GroupViewRegion;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.view.soa.SOACtxHdrCustomizer;
import oracle.sysman.emai.view.soa.swb.SOADriver;
import oracle.sysman.emai.view.soa.swb.SOAUiProvider;
import oracle.sysman.emas.sdk.wsm.intg.WSHarmonizationIntg;

public class SOAInfraIntegration extends Integration {
    private static Logger s_log = Logger.getLogger(SOAInfraIntegration.class);

    public void init(ServletContext context) {
        // Returning here skips every registration below, so in repository-less mode none of the
        // SOA views, drivers, regions or tree rules exist.
        if (EMServletUtil.isEMRepositoryless()) {
            return;
        }
        s_log.info("SOAInfraIntegration : init ");

        // Register the target request driver
        DriverFactory driverFactory = new DriverFactory();
        // The driver class, not an instance, is registered under oracle_soainfra. The UI provider,
        // group region and context header customizer below use the same type string, so all of
        // them must agree.
        driverFactory.registerDriver("oracle_soainfra", SOADriver.class);

        UiProviderFactory.getInstance().registerUiProvider("oracle_soainfra", SOAUiProvider.class);


        //Register the EMObject bean name
        ApplicationManager am = ApplicationManager.getInstance();
        //register SOAInfra Objects
        am.registerEMObjectNamesForView("/emai-soa-dashboard-soainfra-details-task-flow/ai/soa/dashboard/soainfraDetailsRegion",
                                        new String[]{"pageFlowScope.emai_soa_dashboard_SoaInfraModel"});
       //register the SOA infra details region for the target type's group pages
        GroupViewRegion gvr = GroupCustomRegionsFactory.getNewGroupViewRegionObj();
        GroupCustomRegionsManager gcrManager = GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();


        // The region id is the task flow document path followed by the flow id after the hash; it
        // is the same task flow whose view was registered above with SoaInfraModel.
        gvr.setRegionId("WEB-INF/config/adfc/emai-soa-dashboard-soainfra-details-task-flow.xml#emai-soa-dashboard-soainfra-details-task-flow");
        // The title is given as a bundle base name plus a key, so it is resolved from SOAInfraMsg
        // instead of being fixed text.
        gvr.setRegionTitle("oracle.sysman.emai.rsc.soa.SOAInfraMsg", "GROUPS_TITLE");
        gvr.setRegionHeight(60);
        // The region object is fully configured before it is handed over, because from here on it
        // is the value bound to oracle_soainfra.
        gcrManager.addRegionsForTargetType("oracle_soainfra", gvr, null, null, null, null);

        //register context header customizer
        am.registerCtxHdrCustomizer("oracle_soainfra", new SOACtxHdrCustomizer());


        // Each call pairs one view id with the bean names that view needs, and ids are matched
        // exactly as written.
        am.registerEMObjectNamesForView("/ai/gc/soa/soainfra",
                                        new String[]{"viewScope.emai_pagemodel_soa_SOAInfraPageModel"});

        am.registerEMObjectNamesForView("/ai/gc/soa/diagnostic",
                                        new String[]{"viewScope.emai_pagemodel_soa_diagnostic_TargetDiagnosticPageModel",
                                            "viewScope.emai_model_soa_diagnostic_TargetDiagnosticModel", "viewScope.emai_view_soa_view_diagnostic_TargetDiagnosticView"});

        am.registerEMObjectNamesForView("/ai/gc/soa/serviceengine",
                                        new String[]{"viewScope.emai_pagemodel_soa_ServiceEnginePageModel",
                                            "viewScope.emai_model_soa_regions_BPELMsgRecoveryModel"});

        am.registerEMObjectNamesForView("/ai/gc/soa/regions/errorHospital",
                                         new String[]{"pageFlowScope.emai_pagemodel_soa_regions_ErrorHospitalPageModel",
                                                       "pageFlowScope.emai_view_soa_regions_ErrorHospitalView"});


        am.registerEMObjectNamesForView("/ai/gc/soa/services",
                                        new String[]{"viewScope.emai_soa_SOAServicePageModel"});



        am.registerEMObjectNamesForView("/EMSystem-task-flow-definition/ai/soa/regions/EMSystem",
                                          new String[]{"pageFlowScope.emai_soa_regions_EMSystemModel",
                                                        "pageFlowScope.emai_view_soa_regions_EMSystemView"});


            // Building a one-element array step by step gives the same result as the inline arrays
            // used elsewhere; new String only makes a separate copy of the literal.
            String emServiceObjectNames[] = new String[1];
            emServiceObjectNames[0] =  new String("pageFlowScope.emai_soa_regions_EMServiceModel");
            am.registerEMObjectNamesForView("/EMService-task-flow-definition/ai/soa/regions/EMService", emServiceObjectNames);


            String serviceEngineObjectNames[] = new String[1];
            serviceEngineObjectNames[0]  =  new String("pageFlowScope.emai_model_soa_regions_ServiceEngineModel");
            am.registerEMObjectNamesForView("/serviceengine-task-flow-definition/ai/soa/regions/serviceEngine", serviceEngineObjectNames);

            am.registerEMObjectNamesForView("/avlbService-task-flow-definition/ai/soa/regions/avlbService",
                                            new String[]{"pageFlowScope.emai_soa_regions_AvlbServiceModel",
                                                         "pageFlowScope.emai_view_soa_regions_AvlbServiceView"});

            s_log.info("Marek - Reacing Binding task flow");
            am.registerEMObjectNamesForView("/soaBindings-task-flow-definition/ai/gc/soa/regions/soaBindings",
                                             new String[]{"pageFlowScope.emai_soa_regions_BindingsModel",
                                                          "viewScope.emas_model_wsmmt_publish_service"});


            am.registerEMObjectNamesForView("/home-summary-task-flow-definition/ai/gc/soa/regions/summary",
                                                         new String[]{"pageFlowScope.emai_soa_regions_HomeSummaryModel",
                                                                      "pageFlowScope.emai_view_soa_regions_HomeSummaryView"});
            s_log.info("Marek - Reacing After Binding task flow");

        am.registerEMObjectNamesForView("/composite-task-flow-definition/ai/soa/regions/composite",
                                         new String[]{"pageFlowScope.emai_soa_regions_CompositeModel",
                                                      "pageFlowScope.emai_soa_CompositePageModel"});


        am.registerEMObjectNamesForView("/ai/gc/soa/composite",
                                        new String[]{"viewScope.emai_soa_CompositeHomePageModel",
                                                    "viewScope.emai_soa_CompositePageView"});

        am.registerEMObjectNamesForView("/ai/gc/soa/component",
                                         new String[]{"viewScope.emai_pagemodel_soa_ComponentPageModel"});

        am.registerEMObjectNamesForView("/component-metric-task-flow-definition/ai/soa/regions/component",
                                         new String[]{"pageFlowScope.emai_model_soa_regions_ComponentModel"});


        am.registerEMObjectNamesForView("/ai-soa-servicehome-services",
                                        new String[]{"viewScope.emai_soa_srvchome_SOAHomeModel",
                                                    "viewScope.emai_soa_srvchome_SOAHomePageModel",
                                                    "viewScope.emai_soa_srvchome_SOAHomeViewModel"});

        // Navigation outcomes per target type: composite and soainfra targets open their own SOA
        // pages, while cluster targets open the core groups system home.
        TargetHomepageViewActivityManager targetHomePageVAM = am.getTargetHomepageViewActivityManager();
        targetHomePageVAM.registerViewActivityOutcome("oracle_soa_composite", "goto_ai/gc/soa/composite");
        targetHomePageVAM.registerViewActivityOutcome("oracle_soainfra", "goto_ai/gc/soa/soainfra");
        targetHomePageVAM.registerViewActivityOutcome("oracle_soainfra_cluster", "goto_core-groups-systemHome");

        // Places the cluster and soainfra target types under the SOA folder in the target tree.
        TreePlan.addCustomJ2EEApp(SFolder.SF_SOA, "oracle_soainfra_cluster", "oracle_soainfra");
        TreePlan.nameChangeChildParent("oracle_soainfra", "weblogic_j2eeserver");

        // prune all but oracle_soa_folder children under oracle_soainfra
        Set<String> allowedChildTypes = new HashSet<String>();
        // oracle_soa_folder is the only child type kept under oracle_soainfra nodes, and these are
        // the folders sent to partitionHome further down.
        allowedChildTypes.add("oracle_soa_folder");
        TreePlan.pruneOnlyAllowedChildTypes("oracle_soainfra", allowedChildTypes);

        // prune all children from oracle_soa_composite tree nodes
        TreePlan.pruneNoChildren("oracle_soa_composite");

        // This array is registered first and then replaced by a new array, not refilled, so the
        // entries already registered for instanceSearch are left alone.
        String[] emObjectNames = new String[2];
        emObjectNames[0] = new String("viewScope.emai_model_soa_CompositeInstanceModel");
        emObjectNames[1] = new String("viewScope.emai_pagemodel_soa_CompositeInstancePageModel");
        am.registerEMObjectNamesForView("/ai/gc/soa/instanceSearch", emObjectNames);
        
        
        emObjectNames = new String[2];
        emObjectNames[0] = new String("viewScope.emai_model_soa_emsvc_InfraServiceModel");
        emObjectNames[1] = new String("viewScope.emai_pagemodel_soa_emsvc_InfraServicePageModel");
        am.registerEMObjectNamesForView("/ai/gc/soa/createService", emObjectNames);

        WSHarmonizationIntg serviceTabs = WSHarmonizationIntg.getInstance();
        // Adds a deployments tab made of this page fragment, backed by the named view-scoped bean.
        serviceTabs.registerDeploymentsTab("/ai/soa/regions/soa_ws_tab.jsff", "viewScope.emai_model_soa_regions_SOAWebServicesTabModel");

        //register views for Partition homepage      
        am.registerEMObjectNamesForView("/partition-region-task-flow-definition/ai/soa/partition/partitionRegion",
                                         new String[]{"pageFlowScope.emai_soa_partition_region_SOAPartitionRegion"});
        // Folder targets open the partition homepage, whose view id is registered on the next
        // line.
        targetHomePageVAM.registerViewActivityOutcome("oracle_soa_folder","goto_ai/gc/soa/partitionHome");
        // This id has no leading slash, unlike most above, and it is stored exactly as written, so
        // lookups must use the same form.
        am.registerEMObjectNamesForView("ai/gc/soa/partitionHome",
                                         new String[]{"viewScope.emai_soa_partition_SOAPartitionHome"});
        
        //register soainstances related objects
        String[] soaInstancesObjectNames = new String[1];
        soaInstancesObjectNames[0] =  new String("pageFlowScope.ai_fmwregions_soa_regions_model_SOAInstancesRegionModel");
        am.registerEMObjectNamesForView("/SOAInstancesRegion-task-flow-definition/ai/fmwregions/soa/regions/SOAInstances", soaInstancesObjectNames);
        
        // The three bulk recovery ids are plain names without a slash, each paired with its own
        // view-scoped page model.
        am.registerEMObjectNamesForView("ai-soa-faultmgmt-bulkRecoveryOptions",
                                         new String[]{"viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel"});
        
        am.registerEMObjectNamesForView("ai-soa-faultmgmt-bulkRecoveryJobs",
                                         new String[]{"viewScope.ai_soa_faultmgmt_BulkRecoveryJobsPageModel"});
        
        // This bean name equals BulkRecoveryJobDetailsPageModel.BEAN_NAME.
        am.registerEMObjectNamesForView("ai-soa-faultmgmt-bulkRecoveryJobDetails",
                                         new String[]{"viewScope.ai_soa_faultmgmt_BulkRecoveryJobDetailsPageModel"});
     
        //register SOA EDN beans
        am.registerEMObjectNamesForView("/ai-soa-edn-home",
                                        new String[]{"viewScope.emai_model_soa_edn_EDNHomeModel",
                                        "viewScope.emai_pagemodel_soa_edn_EDNHomePageModel"});       
    }
}
