package oracle.sysman.emai.intg.gc.osb;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * OSB Integration.
 */
public class OSBIntegration extends Integration {
  private static Logger s_log = Logger.getLogger(OSBIntegration.class);

  /**
   * Registers tree plan entries, home page outcomes and per-view bean names for the Service Bus
   * target types; nothing is registered when running without a repository.
   */
  public void init(ServletContext context) {
    // Without a repository none of these registrations are made, so the OSB pages get no outcomes
    // or beans.
    if (EMServletUtil.isEMRepositoryless()) {
      return;
    }

    s_log.info("OSBIntegration : init");
    // Code for runtime pojo registration
    // using tree plan API
    TreePlan.addCustomJ2EEApp(SFolder.SF_SOA, "oracle_sb_cluster", "bea_alsb");
    // Runs after the custom app is added so the "bea_alsb" type is already known to the tree plan
    // when its parent is set.
    TreePlan.nameChangeChildParent("bea_alsb", "weblogic_j2eeserver");

    // Register the page custom outcomes
    ApplicationManager am = ApplicationManager.getInstance();
    // Register OSB landing page under Service Bus Target
    TargetHomepageViewActivityManager targetHomePageVAM = am.getTargetHomepageViewActivityManager();
    // The same type strings used in the tree plan above key these outcomes, so a rename must
    // change both places.
    targetHomePageVAM.registerViewActivityOutcome("bea_alsb", "goto_ai/gc/osb/osbHome");
    targetHomePageVAM.registerViewActivityOutcome("oracle_sb_cluster",
                                                  "goto_ai-gc-osb-sbClusterHome");

    //register the page name (for the OOTB left navigation regions) and the beans to be added to that particular page.
    am.registerEMObjectNamesForView("/ai-gc-osb-sbClusterHome",
                                    new String[] { "viewScope.emai_pagemodel_gc_osb_clsuter_SBClusterPageModel",
                                    "viewScope.emai_model_gc_osb_cluster_SBClusterModel" });

    // Bean names here must match the BEAN_NAME constants of the page models, such as
    // OSBPageModel.BEAN_NAME, or the view will not find them.
    am.registerEMObjectNamesForView("/ai/gc/osb/osbHome",
                                    new String[] { "viewScope.emai_pagemodel_gc_osb_OSBPageModel",
                                    "viewScope.emai_model_gc_osb_OSBModel",
                                    "viewScope.emai_gc_osb_regions_OSBServicesModel" });
    // Registering the service PageModel for the OSB service page
    am.registerEMObjectNamesForView("/ai/gc/osb/serviceHome",
                                    new String[] { "viewScope.emai_pagemodel_gc_osb_service_OSBServicePageModel",
                                    "viewScope.emai_model_gc_osb_service_OSBServiceModel" });
    //register the page name (for the Top region in OSB home page) and the beans to be added to that particular region in osbHome page.
    am.registerEMObjectNamesForView("/osb-summary-task-flow-definition/ai/gc/osb/regions/summary",
                                    new String[] {"pageFlowScope.emai_gc_osb_regions_OSBSummaryModel"});

    //register Regions in Services and Referenced By tab under OSB home page.
    am.registerEMObjectNamesForView("/OSBReferences-task-flow-definition/ai/gc/osb/regions/osbReferencesRegion",
                                    new String[] {"pageFlowScope.emai_gc_osb_regions_OSBReferencesModel"});

    // Region views are keyed by task flow definition plus region path and use pageFlowScope beans
    // rather than viewScope.
    am.registerEMObjectNamesForView("/OSBServiceDetail-task-flow-definition/ai/gc/osb/regions/osbServiceDetailRegion",
                                    new String[] {"pageFlowScope.emai_gc_osb_regions_OSBServiceDetailRegionModel"});
  }
}
