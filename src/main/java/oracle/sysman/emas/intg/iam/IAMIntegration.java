/*
 * Registers the identity and access management dashboard and the OVD screens when the integration
 * starts. init maps the OVD target type to its home outcome and view category, and pairs dashboard
 * pages, summary regions and OVD pages with scoped model names. It also records two resource usage
 * metrics for OVD and places OVD targets in the identity directory folder of the targets tree. Two
 * steps depend on whether EM runs without a repository: the model list of the OVD home view and
 * the chart data source for OVD. The only state is the static metric array handed to
 * ResourceUsageModel.
 */
package oracle.sysman.emas.intg.iam;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeFactories;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.model.graph.RegisterChartDataSource;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emas.model.iam.common.IDMChartDataSource;
import oracle.sysman.emas.model.iam.common.ResourceUsageModel;

/**
 * Service Provider configuration class for IAM. 
 *
 */
public class IAMIntegration extends Integration
{
  /** List of metric for Resource Usage section */
  private static String[] ovdResourceMetrics = new String[] {
  	"ResourceUsage", "cpu.component",
    "ResourceUsage", "memoryPercentage.component"};
  
  

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.intg.Integration#init(javax.servlet.ServletContext)
   */
  @Override
  public void init(ServletContext context)
  {
    // The manager singleton is fetched once and used for every view registration below.
    ApplicationManager appMan = ApplicationManager.getInstance();
    // The homepage manager pairs a target type with the outcome name used to open its home view;
    // for OVD the outcome is "goto_" plus the view id without its leading slash.
    TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();
    
    // register homepage activity outcome for OVD
    targetHomepageVAM.registerViewActivityOutcome("oracle_ovd", "goto_as/iam/ovd/ovdHome");
    
    // register the category of the OVD home view
    EMASConnectionHandler.setViewIDCat("/as/iam/ovd/ovdHome", 1);
    
 // Register Composite page model 
    appMan.registerEMObjectNamesForView("/as-iam-iam", new String[] 
       { "viewScope.emas_model_iam_dashboard_IAMModel"});
    
    // Register view model
    appMan.registerEMObjectNamesForView("/as-iam-iam", new String[] 
       { "viewScope.emas_view_iam_dashboard_IAMHomeView"});
    
    // Register model for the component summary panel
    appMan.registerEMObjectNamesForView("/emas-iam-componentSummary-task-flow/componentSummaryRegion",
      new String[] {"pageFlowScope.emas_model_iam_dashboard_ComponentSummaryModel"  
   });
    
    // Register model for the compliance summary panel
    appMan.registerEMObjectNamesForView("/emas-iam-complianceSummary-task-flow/iamComplianceSummaryRegion",
      new String[] {"pageFlowScope.emas_model_iam_dashboard_ComplianceSummaryModel"  
   });
    
    // register models for the component member summary panels
    // common model for all component member summary regions
    appMan.registerEMObjectNamesForView("/emas-iam-componentMemberSummary-task-flow/dseeMemberSummaryRegion",
        new String[] {
          "pageFlowScope.emas_model_iam_dashboard_ComponentMemberSummaryModel"
          });
    
    // All nine member summary regions, one per component, map to the same
    // ComponentMemberSummaryModel name; another component would need one more registration of this
    // same shape.
    appMan.registerEMObjectNamesForView("/emas-iam-componentMemberSummary-task-flow/oidMemberSummaryRegion",
        new String[] {
          "pageFlowScope.emas_model_iam_dashboard_ComponentMemberSummaryModel"
          });
    
    appMan.registerEMObjectNamesForView("/emas-iam-componentMemberSummary-task-flow/ovdMemberSummaryRegion",
        new String[] {
          "pageFlowScope.emas_model_iam_dashboard_ComponentMemberSummaryModel"
          });
    
    appMan.registerEMObjectNamesForView("/emas-iam-componentMemberSummary-task-flow/oamMemberSummaryRegion",
        new String[] {
          "pageFlowScope.emas_model_iam_dashboard_ComponentMemberSummaryModel"
          });
    
    appMan.registerEMObjectNamesForView("/emas-iam-componentMemberSummary-task-flow/oaamMemberSummaryRegion",
        new String[] {
          "pageFlowScope.emas_model_iam_dashboard_ComponentMemberSummaryModel"
          });

    appMan.registerEMObjectNamesForView("/emas-iam-componentMemberSummary-task-flow/oimMemberSummaryRegion",
        new String[] {
          "pageFlowScope.emas_model_iam_dashboard_ComponentMemberSummaryModel"
          });
    
    appMan.registerEMObjectNamesForView("/emas-iam-componentMemberSummary-task-flow/dipMemberSummaryRegion",
        new String[] {
          "pageFlowScope.emas_model_iam_dashboard_ComponentMemberSummaryModel"
          });
    
    appMan.registerEMObjectNamesForView("/emas-iam-componentMemberSummary-task-flow/oifMemberSummaryRegion",
        new String[] {
          "pageFlowScope.emas_model_iam_dashboard_ComponentMemberSummaryModel"
          });
    
    appMan.registerEMObjectNamesForView("/emas-iam-componentMemberSummary-task-flow/oudMemberSummaryRegion",
        new String[] {
          "pageFlowScope.emas_model_iam_dashboard_ComponentMemberSummaryModel"
          });
    
    // Register the view ID for OVD Listeners page
    appMan.registerEMObjectNamesForView("/as/iam/ovd/ovdListeners", new String[]
    {
      "viewScope.emas_pagemodel_iam_ovd_OVDHomePageModel", 
      "viewScope.emas_model_iam_ovd_OVDHomeModel", 
      "viewScope.emas_model_iam_ovd_OVDServerConfigModel"
    });
    
    // Register the view ID for OVD Home page
    // Register OVDServerConfigModel only for EMR
    if(EMServletUtil.isEMRepositoryless())
    {
    	// isEMRepositoryless picks between two lists for the same view id: with no repository the
    	// OVD home gets OVDHomePageModel, OVDHomeModel, OVDServerConfigModel and
    	// ResourceHomeModel, four names in all. The listeners, server params and add listener
    	// views carry OVDServerConfigModel in both modes.
    	appMan.registerEMObjectNamesForView("/as/iam/ovd/ovdHome", new String[]
                { 
                  "viewScope.emas_pagemodel_iam_ovd_OVDHomePageModel", 
                  "viewScope.emas_model_iam_ovd_OVDHomeModel",
                  "viewScope.emas_model_iam_ovd_OVDServerConfigModel",
                  "viewScope.emas_model_iam_ResourceHomeModel"
               });    	
    }
    else
    {
    	// With a repository the home gets three names, and OVDServerConfigModel is left out.
    	appMan.registerEMObjectNamesForView("/as/iam/ovd/ovdHome", new String[]
                            { 
                              "viewScope.emas_pagemodel_iam_ovd_OVDHomePageModel", 
                              "viewScope.emas_model_iam_ovd_OVDHomeModel", 
                              "viewScope.emas_model_iam_ResourceHomeModel"
                           });    	
    }
    
    // Register the Resource Usage section
    ResourceUsageModel.registerResourceUsageMetric("oracle_ovd", ovdResourceMetrics);

    // Register the view ID for Server Params page
    appMan.registerEMObjectNamesForView("/as/iam/ovd/ovdServerParams",  new String[]
    { "viewScope.emas_model_iam_ovd_OVDServerConfigModel" });

    // Register the view ID for Add Listener page
    appMan.registerEMObjectNamesForView("/as/iam/ovd/addListener",  new String[]
    { "viewScope.emas_model_iam_ovd_OVDServerConfigModel" });
    
    // Add the OVD targets to the identity directory folder of the targets tree
    TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SFolder.SF_IDEN_DIRECTORY,  
    		"oracle_ovd")); 
    
    // Links the OVD type to the WebLogic J2EE server type in the tree plan, after the OVD folder
    // content has been added.
    TreePlan.nameChangeChildParent("oracle_ovd", "weblogic_j2eeserver");    
    
    // The same repositoryless check as above decides whether OVD charts use IDMChartDataSource;
    // with a repository, no data source is set for OVD here.
    if(EMServletUtil.isEMRepositoryless())
    {
    	  RegisterChartDataSource.setTargetTypeDataSource("oracle_ovd", IDMChartDataSource.class);
   }
     
   
  } // end init
} // end class
