/*
 * Registers the IRM pages and navigation tree entries with the console at startup. init gets the
 * shared ApplicationManager and first ties each IRM view path to the EM object names it needs. It
 * then maps the oracle_irm target type to a homepage outcome and places oracle_irm targets under
 * an IRM folder in the navigation tree. The view-scope names registered here are the same strings
 * that IRMDownloadView and IRMGeneralSettingView pass to EMObjectUtil.getEMObject.
 */
package oracle.sysman.emai.intg.irm;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.StaticFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeFactories;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Integration class for IRM.
 * 
 */
public class IRMIntegration extends Integration
{
/** logger instance */
  private static final Logger LOGGER = Logger.getLogger(IRMIntegration.class);
  
/** Resources Bundle */  
  private static final String BUNDLE = "oracle.sysman.emai.rsc.irm.IRMResources";

/** IRM static folder */
  public static final StaticFolder SF_CONTENTMGMT_IRM = TreeFactories.staticFolder(
      BUNDLE, "NAV_TREE_IRM_FOLDER", SFolder.SF_CONTENTMANAGEMENT);
  
/** IRM target type */  
  public static final String IRM_TARGET_TYPE = "oracle_irm";

/**
 * Registers the IRM views, the target homepage outcome and the navigation tree content.
 * @param context servlet context
 */
  public void init(ServletContext context)
  {
    LOGGER.entering(IRMIntegration.class.toString(), "init");
    ApplicationManager am = ApplicationManager.getInstance();
    // Each call links one view path to the object names listed in its array, so a renamed view
    // path or model name must be changed both here and in the view class that looks it up.
    am.registerEMObjectNamesForView("/ai/irm/irmHome", new String[]
    {
      "irm_home_pagemodel"
    }
    );

    //register viewscope for general view
    am.registerEMObjectNamesForView("/ai/irm/irmGeneral", new String[]
    {
      "viewScope.irm_general_model"
    }
    );

    //register viewscope for Translations view
    am.registerEMObjectNamesForView("/ai/irm/irmTranslationSetting", new String[]
    {
      "viewScope.irm_management_translations_model"
    }
    );

    //register viewscope for Download Info view
    am.registerEMObjectNamesForView("/ai/irm/irmDownloadSetting", new String[]
    {
      "viewScope.irm_download_settings_model"
    }
    );
    
    //register viewscope for test content view
    am.registerEMObjectNamesForView("/ai/irm/irmTestContent", new String[]
        {
          "viewScope.irm_testcontent_settings_model" 
        }
    );

    // The outcome string names the /ai/irm/irmHome path registered first, which ties the
    // oracle_irm homepage to that view.
    TargetHomepageViewActivityManager targetHomepageVAM = am.getTargetHomepageViewActivityManager();
    targetHomepageVAM.registerViewActivityOutcome(IRM_TARGET_TYPE,
            "goto_ai/irm/irmHome");
    
    // SF_CONTENTMGMT_IRM is itself created under SFolder.SF_CONTENTMANAGEMENT, so IRM targets
    // appear one level below the content-management folder.
    TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SF_CONTENTMGMT_IRM,IRM_TARGET_TYPE));
    
    // Only weblogic_j2eeserver is passed as a possible parent type for oracle_irm targets.
    Set<String> possible_app_parents=new HashSet<String>();
    possible_app_parents.add("weblogic_j2eeserver");
    TreePlan.nameChangeChildParent(IRM_TARGET_TYPE,possible_app_parents);
    LOGGER.exiting(IRMIntegration.class.toString(), "init");
  }

}
