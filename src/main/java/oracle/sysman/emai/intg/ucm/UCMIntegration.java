/*
 * Sets up the UCM integration in init: it binds each view path to the view-scoped model names its
 * pages use, links the oracle_ucm target type to a homepage outcome, and adds that type to the
 * navigation tree. The static folder, built from the message bundle, is the tree node the type
 * goes under.
 */
package oracle.sysman.emai.intg.ucm;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.StaticFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeFactories;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Integration class for UCM
 *
 */
public class UCMIntegration extends Integration
{
  private static final LoggerWrapper s_Log = LoggerWrapper
      .getLogger(UCMIntegration.class);

  /**
   * Message bundle base name; passed with the key NAV_TREE_CS_FOLDER to build the folder.
   */
  private static final String BUNDLE =
    "oracle.sysman.emai.rsc.ucm.UCMMsg";
  
  //navigation
  public static final StaticFolder SF_WEBCENTER_CONTENT_CS =
      TreeFactories.staticFolder(
          BUNDLE,
          "NAV_TREE_CS_FOLDER",
          SFolder.SF_WEBCENTER_CONTENT
      );
      
  public UCMIntegration()
  {
  }

  public void init(ServletContext context)
  {
    s_Log.warn("Initialize UCM EM Integration class");

    // Each view gets a model and a page model name; these must match the names the page models
    // look up, such as viewScope.ucm_home_model.
    ApplicationManager am = ApplicationManager.getInstance();
    //register view ID  with list of model objects
    am.registerEMObjectNamesForView("/ai/ucm/home", 
    		                        new String[] {"viewScope.ucm_home_model", "viewScope.ucm_home_pagemodel"});
    am.registerEMObjectNamesForView("/ai/ucm/config", 
	                                new String[] {"viewScope.ucm_config_model",
    		                                      "viewScope.ucm_config_pagemodel"});
    
    // The outcome registered below names the /ai/ucm/home view registered above.
    TargetHomepageViewActivityManager targetHomepageVAM = 
    	am.getTargetHomepageViewActivityManager();
    
    //register viewactivity outcome for target type
    targetHomepageVAM.registerViewActivityOutcome(
    		                                      "oracle_ucm", 
                                                  "goto_ai/ucm/home");
    
  //add App to navigation tree.
    TreePlan.addCustomJ2EEApp(SF_WEBCENTER_CONTENT_CS,
        "oracle_ucm");
    //add a parent rule for presenting the UCM under Web Application Server path
    TreePlan.nameChangeChildParent(
        "oracle_ucm",
        "weblogic_j2eeserver");
    
  }
}
