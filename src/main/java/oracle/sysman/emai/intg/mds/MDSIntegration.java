package oracle.sysman.emai.intg.mds;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeFactories;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emai.pagemodel.mds.MDSHomePageModel;
import oracle.sysman.emai.pagemodel.mds.purge.PurgeLabelsPageModel;

/**
 * MDSIntegration
 * 
 * Integration of the Metadata Services application with EM. 
 * <BR>
 * The tasks in this class include:
 * <ul> 
 *   <LI> Registering the EM object names used by the MDS views.  
 *   <LI> Registering the target homepage outcome for metadata repositories. 
 *   <LI> Add content folders to the navigation tree.
 *   <LI> Registering the general region class for metadata repositories. 
 * </ul>
 * 
 */
public class MDSIntegration extends Integration
{
  
  /**
   * Constructor for MDSIntegration.
   * 
   */
  public MDSIntegration()
  {
    super();

  }

  /**
   * Initializes the integration class
   * 
   * @param context
   */
  public void init(ServletContext context)
  {
    // register the EM object names used by each view.
    ApplicationManager am = ApplicationManager
      .getInstance();

    // Each view id is paired with the scoped bean names its page reads; a bean added to the page
    // but left out of this list is not registered as an EM object for that view.
    am.registerEMObjectNamesForView("/ai/mds/home",
      new String[] {
        MDSHomePageModel.BEAN_NAME,"viewScope.mds_home_repository_partitions_model",
        "viewScope.mds_delete_service","viewScope.mds_delete_pagemodel",
        "viewScope.mds_target_repos_model"});
    
    // The purge view id carries its task flow definition prefix, so it must stay in step with the
    // task flow's own name.
    am.registerEMObjectNamesForView("/purge-labels-task-flow-definition/ai/mds/purgeLabels",
            new String[] {
              "pageFlowScope.mds_purge_labels_model",PurgeLabelsPageModel.BEAN_NAME,});

    TargetHomepageViewActivityManager targetHomepageViewActivityManager =
      am.getTargetHomepageViewActivityManager();
    // The outcome string has to match a navigation case in the task flow, and the target type must
    // match the one used for the tree folder and general region below.
    targetHomepageViewActivityManager
      .registerViewActivityOutcome("metadata_repository",
                                   "goto_ai/mds/home");

    // register folder contents for the navigation tree
    registerNavigationTreeFolder();
    
    //MDS general region data will be fetched from this class.
    GeneralRegionManager.setGeneralRegionClass("metadata_repository", 
        "oracle.sysman.emai.view.mds.GeneralRegionModel");
  }

  /**
   * Registers the specific folder content ( for target types)
   * 
   */
  private void registerNavigationTreeFolder()
  {
    // Add the metadata repository target type to the metadata folder
    TreePlan.addFolderContent(TreeFactories
      .folderContentByTargetType(SFolder.SF_META, "metadata_repository"));

  }
  
}
