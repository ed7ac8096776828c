/*
 * Wires the Private Cloud Machine pages into the application when init runs, reusing the Exalogic
 * views, models and registry. It binds the scoped bean names each shared view and region uses. It
 * routes opcm_system and opcm_control home pages and installs the opcm_system config handler and
 * display name. It then adds a context-pane registry, allows adding opcm_system from Systems pages
 * and maps the schematic XML page handler. All steps go through managers fetched via getInstance;
 * no state is held in the class.
 */
package oracle.sysman.emas.intg.mwm.opcm;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.core.uifwk.model.targetnavigationtree.SubtreeHandlerFactory;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.eml.admin.AdminUtil;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emas.model.mwm.MWMMonitoringSettingModel;
import oracle.sysman.emas.model.mwm.MWMRegistry;
import oracle.sysman.emas.model.mwm.MWMSchematicXmlController;
import oracle.sysman.emas.model.mwm.MWMSystemDeleteModel;

public class OPCMIntegration extends Integration
{
    public void init(ServletContext context)
    {
        final ApplicationManager appMan = ApplicationManager.getInstance();
        final TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();

        // These view bindings repeat the ones in MWMIntegration. Full /as/mwm pages name viewScope
        // beans, and the emas-mwm-prefixed region paths name pageFlowScope beans.
        appMan.registerEMObjectNamesForView("/as/mwm/exalogicDelete", new String[] { MWMSystemDeleteModel.BEAN_NAME });
        appMan.registerEMObjectNamesForView("/as/mwm/mwmHome", new String[] { "viewScope.emas_model_mwm_MWMHomeModel",
                "viewScope.emas_pagemodel_mwm_MWMHomePageModel" });

        // An opcm_system target's home page opens the same mwmHome view used for Exalogic systems.
        targetHomepageVAM.registerViewActivityOutcome("opcm_system", "goto_as/mwm/mwmHome");

        appMan.registerEMObjectNamesForView("/as/mwm/mwmHost", new String[] { "viewScope.emas_pagemodel_mwm_MWMHostPageModel" });
        appMan.registerEMObjectNamesForView("/as/mwm/mwmApp", new String[] { "viewScope.emas_pagemodel_mwm_MWMAppPageModel" });

        appMan.registerEMObjectNamesForView("/as/mwm/exalogicControl", new String[] {
                "viewScope.emas_pagemodel_mwm_MWMControlPageModel", "viewScope.emas_model_mwm_MWMControlModel" });

        appMan.registerEMObjectNamesForView("/emas-mwm-taskflow-control_list/as/mwm/mwmControlListRegion",
                new String[] { "pageFlowScope.emas_model_mwm_MWMControlListRegionModel",
                        "pageFlowScope.emas_model_mwm_MWMControlListRegionModelWrapper" });

        appMan.registerEMObjectNamesForView("/emas-mwm-taskflow-app_list/as/mwm/mwmAppListRegion",
                new String[] { "pageFlowScope.emas_model_mwm_MWMAppListRegionModel",
                        "pageFlowScope.emas_model_mwm_MWMAppListRegionModelWrapper" });

        appMan.registerEMObjectNamesForView("/emas-mwm-exalogiccontrol-services/as/mwm/mwmControlServicesRegion",
                new String[] { "pageFlowScope.emas_model_mwm_MWMControlServiceListModel",
                        "pageFlowScope.emas_pagemodel_mwm_MWMControlServicesPageModel" });

        appMan.registerEMObjectNamesForView("/emas-mwm-taskflow-host_list/as/mwm/mwmHostListRegion",
                new String[] { "pageFlowScope.emas_model_mwm_MWMHostListRegionModel",
                        "pageFlowScope.emas_model_mwm_MWMHostListRegionModelWrapper" });

        appMan.registerEMObjectNamesForView("/emas-mwm-taskflow-host_summary/as/mwm/mwmHostSummaryRegion",
                new String[] { "pageFlowScope.emas_model_mwm_MWMHostSummaryRegionModel",
                        "pageFlowScope.emas_pagemodel_mwm_MWMHostSummaryRegionPageModel" });

        appMan.registerEMObjectNamesForView("/emas-mwm-taskflow-overview_region/as/mwm/mwmOverviewRegion",
                new String[] { "pageFlowScope.emas_model_mwm_MWMOverviewRegionModel" });

        appMan.registerEMObjectNamesForView("/emas-mwm-taskflow-infraList_region/as/mwm/mwmInfraListRegion",
                new String[] { "pageFlowScope.emas_model_mwm_MWMInfraListRegionModel" });

        appMan.registerEMObjectNamesForView("/as/mwm/mwmMonitoringSettings",
                new String[] { MWMMonitoringSettingModel.BEAN_NAME });

        appMan.registerEMObjectNamesForView("/as/mwm/exalogicHeatMap", new String[] { "viewScope.emas_model_mwm_MWMHeatMapModel" });

        final ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
        // Besides opcm_system, only opcm_control gets a homepage outcome here; no rack handler or
        // rack outcome is registered.
        targetHomepageVAM.registerViewActivityOutcome("opcm_control", "goto_as/mwm/exalogicControl");

        // opcm_system gets the handler whose add URL leads into the discovery task flow.
        chm.setConfigHandler("opcm_system", new OPCMConfigHandler(false));
        AdminUtil.addTargetTypeForDisplay("opcm_system", "Oracle Private Cloud Machine");

        // The rack relation is optional: when none exists for oracle_si_rack, only
        // mwm-custom-relation is used.
        final String rackSubtreeCustomRelation = SubtreeHandlerFactory.getSubtreeCustomRelation("oracle_si_rack");

        // A set keeps a rack relation equal to mwm-custom-relation from being listed twice.
        Set<String> mwmRelations = new HashSet<String>();
        mwmRelations.add("mwm-custom-relation");

        if (rackSubtreeCustomRelation != null) {
            mwmRelations.add(rackSubtreeCustomRelation);
        }

        final RegistryHandler rh = RegistryHandler.getInstance();
        // A second MWMRegistry is added, named opcm-registry, with the same relations and
        // default-context-registry.
        rh.addRegistry(new MWMRegistry(), "ctxtpane", "opcm-registry", mwmRelations,
                Collections.singleton("default-context-registry"));

        chm.allowAddInPage("Systems", "opcm_system");

        final PageHandlerManager phm = PageHandlerManager.getInstance(context);
        // This key is also registered in MWMIntegration, with the same controller class.
        phm.setPageHandler("mwm/MWMSchematicXml", new MWMSchematicXmlController());
    }

}
