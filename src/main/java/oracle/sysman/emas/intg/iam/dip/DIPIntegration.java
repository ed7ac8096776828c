/*
 * Registers the Oracle Enterprise Manager (EM) user-interface wiring for the "oracle_eps_server"
 * target type when the integration starts. For each DIP page or tester task-flow view, it tells
 * the application manager which scoped bean names belong to that view. It adds the target type
 * under the identity folder of the tree plan and sends that target's homepage to the DIP home page
 * outcome. In repositoryless mode it also attaches a chart data source class. All the work happens
 * in one pass through init, and apart from a static array the class keeps no fields.
 */
package oracle.sysman.emas.intg.iam.dip;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.model.graph.RegisterChartDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emas.model.iam.common.IDMChartDataSource;

/**
 * Provides integration implementation of EMAS user interfaces
 * for DIP (DIPIntegration)
 */
public class DIPIntegration extends Integration{
  private static String[] resourceMetrics = {
    "ResourceUsage",      "cpu.component",
    "ResourceUsage",      "memoryPercentage.component"
  };

  public DIPIntegration() { super(); }

  /**
   * Registers the view object names, the target homepage outcome and,
   * when running without a repository, the chart data source for DIP.
   * @param context ServletContext of the application.
   * @see  Integration
   */
  public void init(ServletContext context)
  {
                // The manager comes from a shared getInstance call, so every registration below
                // goes into one application-wide instance rather than one private to this
                // integration.
                ApplicationManager appMan = ApplicationManager.getInstance();
                // Each bean name carries its scope as a prefix, here viewScope. Both home page
                // variants, dipHomePage and dipHomePage1, list the same three beans, so a change
                // to one list usually needs the same change to the other.
                appMan.registerEMObjectNamesForView("/as/iam/dip/dipHomePage", new String[]{"viewScope.emas_view_iam_dip_DIPIntgProfileTreeTableModelBean", "viewScope.emas_view_iam_dip_DIPProvProfileTableModelBean1", "viewScope.emas_model_iam_ResourceHomeModel"});
                appMan.registerEMObjectNamesForView("/as/iam/dip/dipHomePage1", new String[]{"viewScope.emas_view_iam_dip_DIPIntgProfileTreeTableModelBean", "viewScope.emas_view_iam_dip_DIPProvProfileTableModelBean1", "viewScope.emas_model_iam_ResourceHomeModel"});
                appMan.registerEMObjectNamesForView("/as/iam/dip/provProfiles", new String[]{"viewScope.emas_view_iam_dip_DIPProvProfileTableModelBean1"});


                // The edit page registers only the logout handler bean, not the table or tree
                // beans that the listing pages use.
                appMan.registerEMObjectNamesForView("/as/iam/dip/editProvProfile", new String[]{"viewScope.emas_view_iam_dip_DIPLogoutHandlerBean"});

  appMan.registerEMObjectNamesForView("/as/iam/dip/configSets", new String[]{"viewScope.emas_model_iam_dip_DIPConfigurationSet"});
  appMan.registerEMObjectNamesForView("/as/iam/dip/intgProfiles", new String[]{"viewScope.emas_view_iam_dip_DIPIntgProfileTreeTableModelBean"});

                appMan.registerEMObjectNamesForView("/as/iam/dip/edit_intgProfile", new String[]{"viewScope.emas_view_iam_dip_DIPLogoutHandlerBean"});
                appMan.registerEMObjectNamesForView("/as/iam/dip/create_intgProfile", new String[]{"viewScope.emas_view_iam_dip_DIPLogoutHandlerBean"});

                // Tester views are addressed by the task-flow definition id followed by the view
                // path, and their bean lives in pageFlowScope. That keeps it alive across the
                // train, param and output steps; the output step also adds the log messages bean.
                appMan.registerEMObjectNamesForView("/emas-iam-dip-syncprofiletester-task-flow-definition/as/iam/dip/tester/train", new String[]{"pageFlowScope.emas_model_iam_dip_tester_trainemasbean"});
                appMan.registerEMObjectNamesForView("/emas-iam-dip-syncprofiletester-task-flow-definition/as/iam/dip/tester/param", new String[]{"pageFlowScope.emas_model_iam_dip_tester_trainemasbean"});
                appMan.registerEMObjectNamesForView("/emas-iam-dip-syncprofiletester-task-flow-definition/as/iam/dip/tester/output", new String[]{"pageFlowScope.emas_model_iam_dip_tester_trainemasbean", "viewScope.logmgmt_model_msgs_logMessages"});
    
        // The same target type string appears here and in the two registrations below, so all
        // three must be changed together.
        TreePlan.addCustomJ2EEApp(SFolder.SF_IDEN, "oracle_eps_server");
                TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();
                // The outcome is the home page view id with a "goto_" prefix, so it has to track
                // the path registered for dipHomePage above.
                targetHomepageVAM.registerViewActivityOutcome("oracle_eps_server", "goto_as/iam/dip/dipHomePage");
                
    // The chart data source is set only when there is no EM repository; with a repository, this
    // target type keeps whatever source it would otherwise get.
    if(EMServletUtil.isEMRepositoryless())
    {
      RegisterChartDataSource.setTargetTypeDataSource("oracle_eps_server", IDMChartDataSource.class);
    }
  }




}
