/*
 * Registers the DSEE screens when the integration starts. Three target types get homepage
 * outcomes: server, group and enterprise. The discovery, enterprise, group, server, backend and
 * performance views are paired with scoped model names. The enterprise type also gets a composite
 * configuration handler. All work happens in init, which fetches the application manager singleton
 * once and reuses it. Only the config handler manager needs the servlet context, and the class
 * keeps no state of its own.
 */
package oracle.sysman.emas.intg.iam;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emas.model.iam.common.CompositeTargetConfigHandler;

/** 
 * Service Provider configuration class for DSEE. 
 *
 */
public class DSEEIntegration extends Integration
{

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.intg.Integration#init(javax.servlet.ServletContext)
   */
  @Override
  public void init(ServletContext context)
  {
    // One application manager serves both the homepage outcome registrations and the view model
    // registrations that follow.
    ApplicationManager appMan = ApplicationManager.getInstance();
    TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();

    // register homepage activity outcomes for DSEE server, group and enterprise
    targetHomepageVAM.registerViewActivityOutcome("oracle_dsee", "goto_as-iam-dsee-dseeServerHome");
    // Each outcome name is "goto_" plus the view id without its leading slash, so renaming a view
    // means changing both strings together.
    targetHomepageVAM.registerViewActivityOutcome("oracle_dsee_grp", "goto_as-iam-dsee-dseeGroupHome");
    targetHomepageVAM.registerViewActivityOutcome("oracle_dsee_ent", "goto_as-iam-dsee-dseeEnterpriseHome");

    // setup for discover find/refresh/add page and subpages
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeDiscoveryFind", new String[] { "viewScope.emas_model_iam_dsee_DSEEDiscoveryFindModel" });
    // Refresh reuses the Find model name, so both discovery views are paired with the same
    // viewScope object name.
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeDiscoveryRefresh"
        , new String[] { "viewScope.emas_model_iam_dsee_DSEEDiscoveryFindModel" });
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeDiscoveryAdd", new String[] { "viewScope.emas_model_iam_dsee_DSEEDiscoveryAddModel" });
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeDeletion", new String[] { "viewScope.emas_model_iam_dsee_DSEEDeletionModel" });
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeControlCreds", new String[] { "viewScope.emas_model_iam_dsee_DSEEControlCredsModel" });

    // setup for enterprise home and subpages
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeEnterpriseHome", new String[] { "viewScope.emas_model_iam_dsee_DSEEEnterpriseHomeModel" });
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeSuffixHome", new String[] { "viewScope.emas_model_iam_dsee_DSEESuffixHomeModel" });
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeGroupHome", new String[] { "viewScope.emas_model_iam_dsee_DSEEGroupHomeModel" });

    // setup for home and subpages
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeServerHome", new String[] { "viewScope.emas_model_iam_dsee_DSEEServerHomeModel" });
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeBackendHome", new String[] { "viewScope.emas_model_iam_dsee_DSEEBackendHomeModel" });

    // The LDAP service, DB cache and transaction performance views all map to the one shared
    // PerformanceModel name.
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeServerLDAPServicePerf"
        , new String[] { "viewScope.emas_model_perf_PerformanceModel" });
    // Regions inside task flows use pageFlowScope names, unlike the viewScope names used for whole
    // pages.
    appMan.registerEMObjectNamesForView("/emas-iam-dsee-enterpriseMembers-task-flow/enterpriseRegion"
        , new String[] { "pageFlowScope.emas_model_iam_dsee_EnterpriseRegionModel" });
    appMan.registerEMObjectNamesForView("/emas-iam-dsee-enterpriseSuffixes-task-flow/suffixesRegion"
        , new String[] { "pageFlowScope.emas_model_iam_dsee_SuffixesRegionModel" });
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeServerResourcesDBCachePerf", new String[] { "viewScope.emas_model_perf_PerformanceModel" });
    appMan.registerEMObjectNamesForView("/as-iam-dsee-dseeServerResourcesTxnPerf", new String[] { "viewScope.emas_model_perf_PerformanceModel" });

    // register config handler for composite DSEE enterprise configuration
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
    // Only the enterprise type gets the composite handler; the server and group types registered
    // above get none here.
    chm.setConfigHandler("oracle_dsee_ent", new CompositeTargetConfigHandler());

  } // end init
} // end DSEEIntegration
