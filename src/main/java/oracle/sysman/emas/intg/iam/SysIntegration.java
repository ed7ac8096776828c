/*
 * Registers the generic IDM system type with the console at startup. init lists the same four
 * beans for each page of the create and edit system task flows and registers a job status view. It
 * then maps the generic system type to a core system home outcome. Through the context's
 * ConfigHandlerManager, it lets the type be added from the Systems page and binds a
 * GenericIdmSystemConfigHandler to it. The type name always comes from
 * GenericIdmSystemConfigHandler.GENERIC_IDM_SYSTEM, so the outcome, the add-page entry and the
 * handler share one key.
 */
package oracle.sysman.emas.intg.iam;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emas.intg.iam.gensystem.GenericIdmSystemConfigHandler;
import oracle.sysman.emas.model.iam.system.SelectInstallModel;
import oracle.sysman.emas.model.iam.system.SelectTargetModel;

/**
 * This class configures Generic IDM System specific information needed by the Enterprise Manager application.
 * The information defined in this class is needed by Enterprise Manager to effectively support Generic IDM Systems.
 *
 */
public class SysIntegration extends Integration
{

	@Override
	public void init(ServletContext context)
	{
               
		ApplicationManager   appMan     = ApplicationManager.getInstance();

        // The create flow has three pages and the edit flow two. All five keys are the flow name
        // joined to the page path and carry identical bean lists, so changing the bean set means
        // changing all five.
        appMan.registerEMObjectNamesForView(
        		"/create-idm-system-task-flow-definition" +
        		"/as/iam/system/createIndexPage",
        		new String[]{SelectInstallModel.BEAN_NAME , SelectTargetModel.BEAN_NAME,
        		"pageFlowScope.emas_pagemodel_iam_system_CreateSysPageModel", "pageFlowScope.emas_model_iam_system_CreateSysModel" });

        appMan.registerEMObjectNamesForView(
        		"/create-idm-system-task-flow-definition" +
        		"/as/iam/system/selectTargets",
        		new String[]{SelectInstallModel.BEAN_NAME , SelectTargetModel.BEAN_NAME,
              		"pageFlowScope.emas_pagemodel_iam_system_CreateSysPageModel", "pageFlowScope.emas_model_iam_system_CreateSysModel" });

        appMan.registerEMObjectNamesForView(
        		"/create-idm-system-task-flow-definition" +
            	"/as/iam/system/summaryPage",
            	new String[]{SelectInstallModel.BEAN_NAME , SelectTargetModel.BEAN_NAME,
                  	"pageFlowScope.emas_pagemodel_iam_system_CreateSysPageModel", "pageFlowScope.emas_model_iam_system_CreateSysModel" });

        // The edit flow reuses the create flow's page paths and model names for selectTargets and
        // summaryPage, and has no index page.
        appMan.registerEMObjectNamesForView(
                "/edit-idm-system-task-flow-definition" +
            	"/as/iam/system/selectTargets",
            	new String[]{SelectInstallModel.BEAN_NAME , SelectTargetModel.BEAN_NAME,
                 	"pageFlowScope.emas_pagemodel_iam_system_CreateSysPageModel", "pageFlowScope.emas_model_iam_system_CreateSysModel" });

        appMan.registerEMObjectNamesForView(
        		"/edit-idm-system-task-flow-definition" +
            	"/as/iam/system/summaryPage",
            	new String[]{SelectInstallModel.BEAN_NAME , SelectTargetModel.BEAN_NAME,
                 	"pageFlowScope.emas_pagemodel_iam_system_CreateSysPageModel", "pageFlowScope.emas_model_iam_system_CreateSysModel" });

        // The job status view is keyed by path alone, without a flow prefix.
        appMan.registerEMObjectNamesForView("/as/iam/common/iamSysJobStatus",
        		new String[]{"viewScope.emas_pagemodel_iam_common_IAMSysJobStatusPageModel" });

        TargetHomepageViewActivityManager targetHomepageVAM                 = appMan.getTargetHomepageViewActivityManager();
		
        // The system type leads to a core groups system home outcome rather than an as/iam view.
        targetHomepageVAM.registerViewActivityOutcome(GenericIdmSystemConfigHandler.GENERIC_IDM_SYSTEM,
                                                       "goto_core-groups-systemHome");
		
		// The handler manager is looked up from the servlet context, the only use of context in
		// init.
		ConfigHandlerManager chm  = ConfigHandlerManager.getInstance(context);
		
        // allowAddInPage gets the Systems page label and the type. setConfigHandler then attaches
        // a new handler instance for the same type.
        chm.allowAddInPage("Systems", GenericIdmSystemConfigHandler.GENERIC_IDM_SYSTEM);
		chm.setConfigHandler(GenericIdmSystemConfigHandler.GENERIC_IDM_SYSTEM, new GenericIdmSystemConfigHandler());
	}
}
