/*
 * Registers the groups UI with the console when init is called with the servlet context. It maps
 * each groups view id to the view-scope bean names it owns and binds composite and generic system
 * targets to the groups general region class. Unless configuration turns next-gen mode off, it
 * also routes four target types to groups homepage outcomes. A separate test property, when on,
 * adds blank placeholder regions to group views for several target types. Both properties are read
 * through ConfigManager for the given servlet context.
 */
package oracle.sysman.core.groups.ui.intg;

import javax.servlet.ServletContext;

import oracle.sysman.core.groups.model.GroupsGeneralRegion;
import oracle.sysman.core.system.model.AllSystemsModel;
import oracle.sysman.core.system.model.SysChartModel;
import oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsFactory;
import oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsManager;
import oracle.sysman.emInternalSDK.core.groups.GroupViewRegion;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.intg.Integration;

public class GroupsIntg extends Integration
{

  public GroupsIntg()
  {
  }

  public void init(ServletContext context)
  {
    ApplicationManager am = ApplicationManager.getInstance();
    // Each call ties a view id to the expression names of its view-scoped beans. The two
    // all-systems views register the same pair of beans.
    am.registerEMObjectNamesForView("/core-groups-home-home", new String[] {
      "viewScope.group_home_model"
    });
    am.registerEMObjectNamesForView("/core-groups-allSystemsHome", new String[] {
      "viewScope." + AllSystemsModel.BEAN_NAME, "viewScope.pagemodel_system_allsystems"
    });
    am.registerEMObjectNamesForView("/core-groups-allSystemsHome1", new String[] {
      "viewScope." + AllSystemsModel.BEAN_NAME, "viewScope.pagemodel_system_allsystems"
    });
    am.registerEMObjectNamesForView("/core-groups-sysChartsView", new String[] {
      "viewScope." + SysChartModel.BEAN_NAME
    });
    am.registerEMObjectNamesForView("/core-groups-systemHome", new String[] {
      "viewScope.model_system_homepage"
    });
    am.registerEMObjectNamesForView("/core-groups-sysDashBoard", new String[] {
      "viewScope.model_system_dashboard"
    });
    am.registerEMObjectNamesForView("/core-groups-custDashboard", new String[] {
      "viewScope.model_custsystem_dashboard"
    });
    am.registerEMObjectNamesForView("/core-groups-monitoringConfiguration", new String[]{
    	"viewScope.model_monitoring_configuration"
    });
    // Both the composite and generic_system target types share one general region class.
    GeneralRegionManager.setGeneralRegionClass("composite", GroupsGeneralRegion.class.getName());
    GeneralRegionManager.setGeneralRegionClass("generic_system", GroupsGeneralRegion.class.getName());
    ConfigManager cm = ConfigManager.getInstance(context);
    String strNextGenMode = cm.getProperty("enable_next_gen_mode");
    boolean bNextGenMode = true;
    // Next-gen mode defaults to on. Only false or no, in any case, turns it off, so a missing or
    // misspelled value keeps it on. For example, yes, TRUE or maybe all leave it true.
    if(strNextGenMode != null && ("false".equalsIgnoreCase(strNextGenMode) || "no".equalsIgnoreCase(strNextGenMode)))
        bNextGenMode = false;
    if(bNextGenMode)
    {
        // Maps target type to a navigation outcome. Composite and AdminGroup open the group home
        // page, while generic_system and generic_redundancy_group open the system home page.
        TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
        manager.registerViewActivityOutcome("composite", "goto_core-groups-home-home");
        manager.registerViewActivityOutcome("generic_system", "goto_core-groups-systemHome");
        manager.registerViewActivityOutcome("AdminGroup", "goto_core-groups-home-home");
        manager.registerViewActivityOutcome("generic_redundancy_group", "goto_core-groups-systemHome");
    }
    boolean testGroupRegions = false;
    String strTestGroupView = cm.getProperty("em_internal_test_group_view");
    // This default is the opposite of next-gen mode: test regions are on only for true or yes,
    // ignoring case, and null or any other value leaves them off.
    testGroupRegions = strTestGroupView != null && ("true".equalsIgnoreCase(strTestGroupView) || "yes".equalsIgnoreCase(strTestGroupView));
    if(testGroupRegions)
    {
        GroupCustomRegionsManager gcrManager = GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();
        GroupViewRegion gvr = GroupCustomRegionsFactory.getNewGroupViewRegionObj();
        // The region id names a task flow document path and a task flow id joined by '#'.
        gvr.setRegionId("WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow");
        // The title is passed as a bundle base name plus a key, not as resolved text.
        gvr.setRegionTitle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "HOST_CUSTOM_REGION");
        gcrManager.addRegionsForTargetType("host", gvr, null, null, null, null);
        GroupViewRegion gvr1 = GroupCustomRegionsFactory.getNewGroupViewRegionObj();
        gvr1.setRegionId("WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow");
        gvr1.setRegionTitle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "LISTENER_CUSTOM_REGION_1");
        GroupViewRegion gvr2 = GroupCustomRegionsFactory.getNewGroupViewRegionObj();
        gvr2.setRegionId("WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow");
        gvr2.setRegionTitle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "LISTENER_CUSTOM_REGION_2");
        GroupViewRegion gvr3 = GroupCustomRegionsFactory.getNewGroupViewRegionObj();
        gvr3.setRegionId("WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow");
        gvr3.setRegionTitle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "LISTENER_CUSTOM_REGION_3");
        gcrManager.addRegionsForTargetType("oracle_listener", gvr1, gvr2, gvr3, null, null);
        gcrManager.addRegionsForTargetType("oracle_database", null, gvr1, null, gvr2, null);
        // The same region objects are reused across target types and argument positions;
        // oracle_emrep receives gvr twice, in the first and last slot.
        gcrManager.addRegionsForTargetType("oracle_emrep", gvr, gvr1, gvr2, gvr3, gvr);
    }
  }
}
