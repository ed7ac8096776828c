package oracle.sysman.emai.intg.odi;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeFactories;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emai.model.odi.EssToOdiLinkActivityManager;
import oracle.sysman.emai.model.odi.EssToOdiLinkOutcomePreparer;

/**
 * OdiIntegration creates the integration with Oracle Enterprise Manager.
 *
 **/
public class OdiIntegration extends Integration 
{

  public OdiIntegration() 
  {
  }

  /**
   * Runs once when the integration is loaded. All view paths, target types and outcome names here
   * are matched as exact strings elsewhere, so a change must be made in both places.
   */
  public void init(ServletContext context)
  {
    //register all integration objects and managers

    //register emobjects for views, these objects will be created in each view request
    //and can be referred to from the view (backing bean and/or model objects)
    //these managers are needed for all ODI pages

    ApplicationManager appMgr = ApplicationManager.getInstance();
    // Each view gets a fresh array, so every registration keeps its own list.
    String[] emObjects = null;

    //pages under target home
    //j2eeagent home page
    emObjects = new String[4];
    emObjects[0] = "viewScope.odi_agentTableBackingBean";
    emObjects[1] = "viewScope.odi_j2eeAgentHomeModel";
    emObjects[2] = "viewScope.odi_j2eeAgentHomePageModel";
    emObjects[3] = "odi_j2eeAgentHomePageView";
    // The j2ee and standalone agent views register the same object names, so both render from the
    // same models and backing bean.
    appMgr.registerEMObjectNamesForView("/ai/odi/j2eeAgentHome", emObjects);
    //register j2eeAgentHome for standalone agents
    emObjects = new String[4];
    emObjects[0] = "viewScope.odi_agentTableBackingBean";
    emObjects[1] = "viewScope.odi_j2eeAgentHomeModel";
    emObjects[2] = "viewScope.odi_j2eeAgentHomePageModel";
    emObjects[3] = "odi_j2eeAgentHomePageView";
    appMgr.registerEMObjectNamesForView("/ai/odi/standAloneAgentHome", emObjects);
    //odi home page
    emObjects = new String[4];
    emObjects[0] = "viewScope.odi_odiHomeModel";
    emObjects[1] = "viewScope.odi_odiHomePageModel";
    emObjects[2] = "viewScope.odi_odiHomePageView";
    emObjects[3] = "viewScope.odi_agentInfo";
    appMgr.registerEMObjectNamesForView("/ai/odi/odiHome", emObjects);
    //lpe session page
    emObjects = new String[1];
    emObjects[0] = "viewScope.odi_lpeSessionBackingBean";
    // This path has no leading slash, unlike every other view path here.
    appMgr.registerEMObjectNamesForView("ai/odi/lpeSessionsPage", emObjects);
    //master repository home page
    emObjects = new String[3];
    emObjects[0] = "viewScope.odi_masterRepHomeModel";
    emObjects[1] = "viewScope.odi_masterRepHomePageModel";
    emObjects[2] = "odi_masterRepHomePageView";
    appMgr.registerEMObjectNamesForView("/ai/odi/masterRepHome", emObjects);

    //pages under infrastructure
    //web app home page
    emObjects = new String[3];
    emObjects[0] = "viewScope.odi_repExpWebAppHomeModel";
    emObjects[1] = "viewScope.odi_repExpWebAppHomePageModel";
    emObjects[2] = "odi_repExpWebAppHomePageView";
    appMgr.registerEMObjectNamesForView("/ai/odi/repExpWebApp", emObjects);
    //config page
    emObjects = new String[3];
    emObjects[0] = "viewScope.odi_repExpConfigModel";
    emObjects[1] = "viewScope.odi_repExpConfigPageModel";
    emObjects[2] = "odi_repExpConfigView";
    appMgr.registerEMObjectNamesForView("/ai/odi/repExpConfig", emObjects);

    //pages under monitoring
    //session search
    emObjects = new String[3];
    emObjects[0] = "viewScope.odi_sessionSearchModel";
    emObjects[1] = "viewScope.odi_sessionSearchPageModel";
    emObjects[2] = "odi_sessionSearchPageView";
    appMgr.registerEMObjectNamesForView("/ai/odi/sessionSearch", emObjects);
    //load plan search
    emObjects = new String[3];
    emObjects[0] = "viewScope.odi_loadPlanSearchModel";
    emObjects[1] = "viewScope.odi_loadPlanSearchPageModel";
    emObjects[2] = "odi_loadPlanSearchPageView";
    appMgr.registerEMObjectNamesForView("/ai/odi/loadPlanSearch", emObjects);

    //register target home page outcomes for the agent target types
    TargetHomepageViewActivityManager targetHomepageVAM = appMgr.getTargetHomepageViewActivityManager();
    // The outcome names are "goto_" plus the view path registered above. A change to one without
    // the other leaves the target home page with no view.
    targetHomepageVAM.registerViewActivityOutcome("oracle_odi_j2eeagent", "goto_ai/odi/j2eeAgentHome");
    //register standalone agent
    targetHomepageVAM.registerViewActivityOutcome("oracle_odi_standaloneagent", "goto_ai/odi/standAloneAgentHome");

    //add new targets to the tree
    TreePlan.addCustomJ2EEApp(SFolder.SF_ODI, "oracle_odi_j2eeagent");
    // J2EE agents are added as custom J2EE apps, while standalone agents are added as plain folder
    // content by target type.
    TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SFolder.SF_ODI, "oracle_odi_standaloneagent"));


    //support another nesting of target in the tree
    TreePlan.nameChangeChildParent("oracle_odi_j2eeagent", "weblogic_j2eeserver");

    //register the ESS to ODI outcome preparer and activity manager
    EssToOdiLinkActivityManager essToOdiAM = EssToOdiLinkActivityManager.getInstance();
    // One activity manager serves both activity types below. Its preparer must be registered
    // before the manager is handed to the application manager.
    EssToOdiLinkOutcomePreparer essToOdiOP = EssToOdiLinkOutcomePreparer.getInstance();
    essToOdiAM.registerOutcomePreparer("ESS_TO_ODI_SESSIONS_OP", essToOdiOP);
    appMgr.registerActivityTypeOutcomeManager("ESS_TO_ODI_SESSIONS", essToOdiAM);
    appMgr.registerActivityTypeOutcomeManager("ESS_TO_ODI_LPE", essToOdiAM);

  }
}
