/*
 * Hooks the messaging server target type and the messaging driver target types into the console
 * when init is called with the servlet context. init first maps each view path to the bean names
 * registered for its first display. It then tells the target homepage manager which outcome opens
 * each type's home page, places every type under one static tree folder, sets the parent types
 * used for renaming, and assigns one shared general region class. The same eight target type
 * constants feed each of those four per-type blocks.
 */
package oracle.sysman.emai.intg.sdp;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.StaticFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeFactories;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.intg.Integration;

public class SDPIntegration extends Integration
{
	/**
	 * Base name of the message bundle; it is private and used only to build SF_UMS.
	 */
	private static final String BUNDLE = "oracle.sysman.emai.rsc.sdp.SDPMsg";

	/**
	 * This is the single tree folder that every messaging target type is added under in init.
	 * Being static final, it is created once when the class loads and shared by all callers.
	 */
	public static final StaticFolder SF_UMS = TreeFactories.staticFolder(BUNDLE, "NOTIFICATION_SERVICE");

	// target type of the messaging server
	public static final String UMS_SERVER_TYPE = "oracle_sdpmessagingserver";

	// target types of the messaging drivers
	public static final String UMS_DRIVER_TYPE = "oracle_sdpmessagingdriver";
	/**
	 * Each driver subtype is the base driver type plus a suffix: oracle_sdpmessagingdriver plus
	 * _email gives oracle_sdpmessagingdriver_email, so changing the base changes all six subtypes.
	 */
	public static final String UMS_EMAIL_DRIVER_TYPE = UMS_DRIVER_TYPE+"_email";
	public static final String UMS_SMPP_DRIVER_TYPE = UMS_DRIVER_TYPE + "_smpp";
	public static final String UMS_XMPP_DRIVER_TYPE = UMS_DRIVER_TYPE + "_xmpp";
	public static final String UMS_VOICEXML_DRIVER_TYPE = UMS_DRIVER_TYPE + "_voicexml";
	public static final String UMS_PROXY_DRIVER_TYPE = UMS_DRIVER_TYPE + "_proxy";
	public static final String UMS_WORKLIST_DRIVER_TYPE = UMS_DRIVER_TYPE + "_worklist";

    public void init(ServletContext context) {

		ApplicationManager appMan = ApplicationManager.getInstance();

		//register BEAN NAME for first time views
		appMan.registerEMObjectNamesForView("/ai/sdp/msgHome",
											new String[]{"viewScope.emai_sdp_msg_home_model","viewScope.emai_sdp_msg_home_pagemodel"});
		// The server home, driver home, group home, driver group home and msgDrivers views all
		// register the same home model and home page model names; the page model name equals
		// HomePageModel.BEAN_NAME, and the config page model name matches
		// ConfigPageModel.BEAN_NAME.
		appMan.registerEMObjectNamesForView("/ai/sdp/msgDriverHome",
											new String[]{"viewScope.emai_sdp_msg_home_model","viewScope.emai_sdp_msg_home_pagemodel"});
		appMan.registerEMObjectNamesForView("/ai/sdp/msgGroupHome",
											new String[]{"viewScope.emai_sdp_msg_home_model","viewScope.emai_sdp_msg_home_pagemodel"});
		appMan.registerEMObjectNamesForView("/ai/sdp/msgDriverGroupHome",
											new String[]{"viewScope.emai_sdp_msg_home_model","viewScope.emai_sdp_msg_home_pagemodel"});
		appMan.registerEMObjectNamesForView("/ai/sdp/msgConfig",
											new String[]{"viewScope.emai_sdp_msg_config_model","viewScope.emai_sdp_msg_config_pagemodel"});
		appMan.registerEMObjectNamesForView("/ai/sdp/msgPerfConfig",
											new String[]{"viewScope.emai_sdp_msg_tune_config_model"});
		appMan.registerEMObjectNamesForView("/ai/sdp/msgDriverConfig",
											new String[]{"viewScope.emai_sdp_msgdriver_config_model"});
		// The domain driver, create driver and edit driver views register the same single model
		// name, so all three refer to one view-scoped bean name.
		appMan.registerEMObjectNamesForView("/ai/sdp/msgDomainDriverConfig",
											new String[]{"viewScope.emai_sdp_msgdomaindriver_config_model"});
		appMan.registerEMObjectNamesForView("/ai/sdp/msgCreateDriverConfig",
											new String[]{"viewScope.emai_sdp_msgdomaindriver_config_model"});
		appMan.registerEMObjectNamesForView("/ai/sdp/msgEditDriverConfig",
											new String[]{"viewScope.emai_sdp_msgdomaindriver_config_model"});
		appMan.registerEMObjectNamesForView("/ai/sdp/msgDriverPerfConfig",
											new String[]{"viewScope.emai_sdp_msgdriver_tune_config_model"});
		// The page model name here matches ClientAppPageModel.BEAN_NAME, and the model name
		// matches the bean that ClientAppPageModel.initializeData looks up, so the two must change
		// together.
		appMan.registerEMObjectNamesForView("/ai/sdp/msgClientApps",
											new String[]{"viewScope.emai_sdp_msg_clientapp_model","viewScope.emai_sdp_msg_clientapp_pagemodel"});
		appMan.registerEMObjectNamesForView("/ai/sdp/msgAdminMsg", new String[]{"emai_sdp_msg_adminmsg_model"});
		appMan.registerEMObjectNamesForView("/ai/sdp/msgDrivers", new String[]{"viewScope.emai_sdp_msg_home_model", "viewScope.emai_sdp_msg_home_pagemodel"});

		// Each target type is mapped to the navigation outcome that opens its home page. The
		// server type goes to msgHome, while the base driver type and all six subtypes go to
		// msgDriverHome.
		TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();
        targetHomepageVAM.registerViewActivityOutcome(UMS_SERVER_TYPE, "goto_ai/sdp/msgHome");
        targetHomepageVAM.registerViewActivityOutcome(UMS_DRIVER_TYPE, "goto_ai/sdp/msgDriverHome");
        targetHomepageVAM.registerViewActivityOutcome(UMS_EMAIL_DRIVER_TYPE, "goto_ai/sdp/msgDriverHome");
		targetHomepageVAM.registerViewActivityOutcome(UMS_SMPP_DRIVER_TYPE, "goto_ai/sdp/msgDriverHome");
		targetHomepageVAM.registerViewActivityOutcome(UMS_XMPP_DRIVER_TYPE, "goto_ai/sdp/msgDriverHome");
		targetHomepageVAM.registerViewActivityOutcome(UMS_VOICEXML_DRIVER_TYPE, "goto_ai/sdp/msgDriverHome");
		targetHomepageVAM.registerViewActivityOutcome(UMS_PROXY_DRIVER_TYPE, "goto_ai/sdp/msgDriverHome");
		targetHomepageVAM.registerViewActivityOutcome(UMS_WORKLIST_DRIVER_TYPE, "goto_ai/sdp/msgDriverHome");

		// register the messaging targets as custom J2EE apps in the tree
		TreePlan.addCustomJ2EEApp(SF_UMS, UMS_SERVER_TYPE);
		// Each of the four per-type blocks lists the eight types one by one. A new driver type
		// constant therefore needs its own line here and in the outcome, rename and general region
		// blocks to be treated like the others.
		TreePlan.addCustomJ2EEApp(SF_UMS, UMS_DRIVER_TYPE);
		TreePlan.addCustomJ2EEApp(SF_UMS, UMS_EMAIL_DRIVER_TYPE);
		TreePlan.addCustomJ2EEApp(SF_UMS, UMS_SMPP_DRIVER_TYPE);
		TreePlan.addCustomJ2EEApp(SF_UMS, UMS_XMPP_DRIVER_TYPE);
		TreePlan.addCustomJ2EEApp(SF_UMS, UMS_VOICEXML_DRIVER_TYPE);
		TreePlan.addCustomJ2EEApp(SF_UMS, UMS_PROXY_DRIVER_TYPE);
		TreePlan.addCustomJ2EEApp(SF_UMS, UMS_WORKLIST_DRIVER_TYPE);

		// Renaming is custom.
		Set<String> possible_app_parents = new HashSet<>();
		// One set holding the WebLogic and WebSphere server parent types is built once and passed
		// for every messaging type below, so adding a server type to it affects all eight.
		possible_app_parents.add("weblogic_j2eeserver");
		possible_app_parents.add("websphere_j2eeserver");
		TreePlan.nameChangeChildParent(UMS_SERVER_TYPE, possible_app_parents);
		TreePlan.nameChangeChildParent(UMS_DRIVER_TYPE, possible_app_parents);
		TreePlan.nameChangeChildParent(UMS_EMAIL_DRIVER_TYPE, possible_app_parents);
		TreePlan.nameChangeChildParent(UMS_SMPP_DRIVER_TYPE, possible_app_parents);
		TreePlan.nameChangeChildParent(UMS_XMPP_DRIVER_TYPE, possible_app_parents);
		TreePlan.nameChangeChildParent(UMS_VOICEXML_DRIVER_TYPE, possible_app_parents);
		TreePlan.nameChangeChildParent(UMS_PROXY_DRIVER_TYPE, possible_app_parents);
		TreePlan.nameChangeChildParent(UMS_WORKLIST_DRIVER_TYPE, possible_app_parents);

		// custom General Region behavior
        GeneralRegionManager.setGeneralRegionClass(UMS_SERVER_TYPE,
                                             "oracle.sysman.emai.model.sdp.SDPGeneralRegion");
		// All eight types use the same general region class, named by a fully qualified string.
		// Renaming or moving that class is therefore not caught at compile time, and every line
		// must be updated together.
		GeneralRegionManager.setGeneralRegionClass(UMS_DRIVER_TYPE,
                                             "oracle.sysman.emai.model.sdp.SDPGeneralRegion");
		GeneralRegionManager.setGeneralRegionClass(UMS_EMAIL_DRIVER_TYPE,
                                             "oracle.sysman.emai.model.sdp.SDPGeneralRegion");
		GeneralRegionManager.setGeneralRegionClass(UMS_SMPP_DRIVER_TYPE,
                                             "oracle.sysman.emai.model.sdp.SDPGeneralRegion");
		GeneralRegionManager.setGeneralRegionClass(UMS_XMPP_DRIVER_TYPE,
                                             "oracle.sysman.emai.model.sdp.SDPGeneralRegion");
		GeneralRegionManager.setGeneralRegionClass(UMS_VOICEXML_DRIVER_TYPE,
                                             "oracle.sysman.emai.model.sdp.SDPGeneralRegion");
		GeneralRegionManager.setGeneralRegionClass(UMS_PROXY_DRIVER_TYPE,
                                             "oracle.sysman.emai.model.sdp.SDPGeneralRegion");
		GeneralRegionManager.setGeneralRegionClass(UMS_WORKLIST_DRIVER_TYPE,
                                             "oracle.sysman.emai.model.sdp.SDPGeneralRegion");
	}
}
