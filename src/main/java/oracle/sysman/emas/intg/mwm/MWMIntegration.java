/*
 * Wires the Exalogic pages into the application when init runs. It binds the scoped bean names
 * that each Exalogic view and region uses, and routes the exalogic_system, exalogic_control and
 * exa_rack home pages to their views. It then installs config handlers for exalogic_system and
 * exa_rack, gives exalogic_system a display name and adds a context-pane registry. Finally it
 * allows adding exalogic_system from Systems pages and maps the schematic XML page handler. Each
 * step calls a manager fetched through getInstance; the class keeps no fields of its own.
 */
package oracle.sysman.emas.intg.mwm;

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

public class MWMIntegration extends Integration
{
    public void init(ServletContext context)
    {
        final ApplicationManager appMan = ApplicationManager.getInstance();
        final TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();

        // Plain /as/mwm page paths name viewScope beans, while the emas-mwm-prefixed region paths
        // below name pageFlowScope beans; a bean-name change in a model class must be mirrored
        // here.
        appMan.registerEMObjectNamesForView("/as/mwm/exalogicDelete", new String[] { MWMSystemDeleteModel.BEAN_NAME });
        appMan.registerEMObjectNamesForView("/as/mwm/mwmHome", new String[] { "viewScope.emas_model_mwm_MWMHomeModel",
                "viewScope.emas_pagemodel_mwm_MWMHomePageModel" });

        // Opening an exalogic_system target's home page follows the outcome to the mwmHome view
        // registered just above.
        targetHomepageVAM.registerViewActivityOutcome("exalogic_system", "goto_as/mwm/mwmHome");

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
        // Rack targets go to the generic system home, while exalogic_control targets get the
        // exalogicControl view.
        targetHomepageVAM.registerViewActivityOutcome("exa_rack", "goto_core-groups-systemHome");
        targetHomepageVAM.registerViewActivityOutcome("exalogic_control", "goto_as/mwm/exalogicControl");

        // exalogic_system gets the handler that sends its add URL into the discovery task flow;
        // exa_rack gets one that only overrides the delete URL. Both delete through the same
        // exalogicDelete view.
        chm.setConfigHandler("exalogic_system", new MWMConfigHandler(false));
        chm.setConfigHandler("exa_rack", new MWMRackConfigHandler(false));
        AdminUtil.addTargetTypeForDisplay("exalogic_system", "Oracle Exalogic");

        // The rack relation is optional: when none is defined for oracle_si_rack, the registry is
        // added with mwm-custom-relation alone.
        final String rackSubtreeCustomRelation = SubtreeHandlerFactory.getSubtreeCustomRelation("oracle_si_rack");

        // A set keeps a rack relation equal to mwm-custom-relation from appearing twice.
        Set<String> mwmRelations = new HashSet<String>();
        mwmRelations.add("mwm-custom-relation");

        if (rackSubtreeCustomRelation != null) {
            mwmRelations.add(rackSubtreeCustomRelation);
        }

        final RegistryHandler rh = RegistryHandler.getInstance();
        // MWMRegistry is added under ctxtpane as mwm-registry, with the relations gathered above
        // and a single-element set holding default-context-registry.
        rh.addRegistry(new MWMRegistry(), "ctxtpane", "mwm-registry", mwmRelations,
                Collections.singleton("default-context-registry"));

        chm.allowAddInPage("Systems", "exalogic_system");
        
        final PageHandlerManager phm = PageHandlerManager.getInstance(context);
        // OPCMIntegration registers the same handler key.
        phm.setPageHandler("mwm/MWMSchematicXml", new MWMSchematicXmlController());

    }

}
