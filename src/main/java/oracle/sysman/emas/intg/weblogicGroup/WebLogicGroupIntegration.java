/*
 * Registers WebLogic group views and task-flow regions with the application manager singleton by
 * mapping each view id to its object names. It then has three SDK helper classes add their beans
 * for the group performance page. Page views list viewScope names, while region ids, which put a
 * task-flow name before the path, list pageFlowScope names.
 */
package oracle.sysman.emas.intg.weblogicGroup;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.corrChart.toolbar.CorrChartToolbarIntegration;
import oracle.sysman.emSDK.app.metricPalette.MetricPaletteIntegration;
import oracle.sysman.emSDK.app.timeSelector.TimeSelectorIntegration;
import oracle.sysman.emSDK.intg.Integration;

public class WebLogicGroupIntegration extends Integration {
    @Override
    public void init(ServletContext context) {
        ApplicationManager appMan = ApplicationManager.getInstance();
        
        // The members, home and performance pages each register a model paired with its page
        // model.
        appMan.registerEMObjectNamesForView("/as/weblogicGroup/wlGroupMembers",
                                            new String[] {"viewScope.emas_model_weblogicGroup_WebLogicGroupMembersModel",
                                                          "viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupMembersPageModel"});

        appMan.registerEMObjectNamesForView("/as/weblogicGroup/wlGroupHome",
                                            new String[] {"viewScope.emas_model_weblogicGroup_WebLogicGroupHomeModel",
                                                          "viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupHomePageModel"});
        
        appMan.registerEMObjectNamesForView("/as/weblogicGroup/wlGroupPerf",
                                            new String[] {"viewScope.emas_model_weblogicGroup_WebLogicGroupPerformanceModel",
                                                          "viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupPerformancePageModel"});

        // Region ids join a task-flow name and the region path, and both regions here register one
        // model each.
        appMan.registerEMObjectNamesForView("/emas-wlgroup-taskflow-wldomainsList/as/weblogicGroup/region/wlDomainsListRegion",
                                            new String[] {"pageFlowScope.emas_model_weblogicGroup_WLGroupDomainsRegionModel"});
        appMan.registerEMObjectNamesForView("/emas-wlgroup-taskflow-quickLinks/as/weblogicGroup/region/quickLinksRegion",
                                            new String[] {"pageFlowScope.emas_model_weblogicGroup_WLGroupLinksRegionModel"});
        // This region sits under a different task flow but registers two names from the
        // weblogicGroup model package: a region model and its wrapper.
        appMan.registerEMObjectNamesForView("/emas-mwm-taskflow-wldomain_list/as/mwm/mwmWlDomainListRegion",
                                            new String[] {"pageFlowScope.emas_model_weblogicGroup_DomainListRegionModel",
                                                            "pageFlowScope.emas_model_weblogicGroup_WLGroupDomainListRegionModelWrapper"});

        /** Performance viewer related objects **/
        MetricPaletteIntegration.registerBeansForPage(appMan, "/as/weblogicGroup/wlGroupPerf");
        // The palette, time selector and correlation chart toolbar helpers all receive the same
        // view id as the performance registration above, so that string must stay identical in all
        // four places.
        TimeSelectorIntegration.registerBeansForPage(appMan, "/as/weblogicGroup/wlGroupPerf");
        CorrChartToolbarIntegration.registerBeansForPage(appMan, "/as/weblogicGroup/wlGroupPerf");
    }
}
