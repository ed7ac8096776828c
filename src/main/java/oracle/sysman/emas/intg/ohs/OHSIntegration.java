/*
 * Registers how the OHS pages of the console find their backing beans and how targets of type
 * "oracle_apache" are linked into it. The single init method takes the servlet context and calls
 * several singleton managers in turn. It first maps each view path to the scoped bean names that
 * hold that view's state. It then sets the home page outcome and the general region class for the
 * target type. Last, it assigns one URL generator to a list of version categories.
 */
package oracle.sysman.emas.intg.ohs;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;

/**
 * Integration subclass whose only work is done in init, using the servlet context it is given.
 */
public class OHSIntegration extends Integration
{
  public OHSIntegration()
  {
    super();
  }

  /**
   * Each registration pairs a view path with the bean expressions for that view, and several paths
   * name the same model bean. For example, "viewScope.emas_model_ohs_LogManagementModel" is listed
   * for logManagement, CreateAccessLog, customAccessLogFormat and createLogFormat, and the page
   * models in this package look that bean up by the same string.
   */
  public void init(ServletContext context)
  {
    ApplicationManager appMan = ApplicationManager.getInstance();
    // The three task flow region paths name pageFlowScope beans, while the page paths below name
    // viewScope beans.
    appMan.registerEMObjectNamesForView("/ohs-moduledetails-taskflow-definition/as_ohs_moduleDetails", new String[] {"pageFlowScope.emas_model_ohs_regions_ModuleDetailsModel"});
    appMan.registerEMObjectNamesForView("/ohs-vhdetails-taskflow-definition/as_ohs_vhDetails", new String[] {"pageFlowScope.emas_model_ohs_regions_VirtualHostsDetailsModel"});
    appMan.registerEMObjectNamesForView("/ohs-generalinfo-taskflow-definition/as_ohs_generalInfo", new String[] {"pageFlowScope.emas_model_ohs_regions_GeneralInfoModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/ohsHome", new String[] {"viewScope.emas_model_ohs_OHSHomeModel", "viewScope.emas_pagemodel_ohs_OHSHomePageModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/mpm", new String[] {"viewScope.emas_model_ohs_MPMConfigModel", "viewScope.emas_pagemodel_ohs_MPMPageModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/logManagement", new String[] {"viewScope.emas_model_ohs_LogManagementModel", "emas_pagemodel_ohs_TableSelectionState", "viewScope.emas_pagemodel_ohs_LogManagementPageModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/CreateAccessLog", new String[] {"viewScope.emas_model_ohs_LogManagementModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/customAccessLogFormat", new String[] {"viewScope.emas_model_ohs_LogManagementModel", "viewScope.emas_pagemodel_ohs_CustomAccessLogFormatPageModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/createLogFormat", new String[] {"viewScope.emas_model_ohs_LogManagementModel", "viewScope.emas_pagemodel_ohs_CustomAccessLogFormatPageModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/serverProperties", new String[] {"viewScope.emas_model_ohs_OHSConfigModel", "viewScope.emas_pagemodel_ohs_ServerPropPageModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/advancedConfig", new String[] {"viewScope.emas_model_ohs_AdvancedConfigModel", "viewScope.emas_pagemodel_ohs_AdvancedConfigPageModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/configFileEdit", new String[] {"viewScope.emas_model_ohs_AdvancedConfigModel", "viewScope.emas_pagemodel_ohs_ConfigFileEditPageModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/mimeConfig", new String[] {"viewScope.emas_model_ohs_MimeConfigModel", "viewScope.emas_pagemodel_ohs_MimeConfigPageModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/modPerl", new String[] {"viewScope.emas_model_ohs_ModPerlModel", "viewScope.emas_pagemodel_ohs_ModPerlPageModel"});
    appMan.registerEMObjectNamesForView("/as-ohs-createInstance", new String[] {"viewScope.emas_model_ohs_CreateInstanceModel" });
    // The instances view also lists the create-instance model, so both paths name that one bean.
    appMan.registerEMObjectNamesForView("/as-ohs-ohsInstances", new String[] {"viewScope.emas_model_ohs_OHSInstancesModel", "viewScope.emas_model_ohs_CreateInstanceModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/modWeblogic", new String[] { "viewScope.emas_model_ohs_ModWeblogicModel","emas_pagemodel_ohs_TableSelectionState", "viewScope.emas_pagemodel_ohs_ModWeblogicPageModel" });
    appMan.registerEMObjectNamesForView("/as/ohs/vhConfig", new String[] {"viewScope.emas_model_ohs_VhConfigModel", "emas_pagemodel_ohs_TableSelectionState", "viewScope.emas_pagemodel_ohs_VhConfigPageModel"});
    appMan.registerEMObjectNamesForView("/as/ohs/createVirtualHost", new String[] {"viewScope.emas_model_ohs_VhConfigModel", "viewScope.emas_pagemodel_ohs_CreateVirtualHostPageModel"});
    // The discovery page registers a page model and a view bean rather than a model and page model
    // pair.
    appMan.registerEMObjectNamesForView("/as/ohs/standaloneOhsDiscovery", new String[] {"viewScope.emas_ohs_DiscoveryPageModel", "viewScope.emas_view_ohs_DiscoveryPage1View"});
    
    // Target home page navigation for "oracle_apache" is routed to the outcome that leads to the
    // ohsHome view registered above.
    TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();
    targetHomepageVAM.registerViewActivityOutcome("oracle_apache", "goto_as/ohs/ohsHome");
    
    //  Register GeneralRegion
    GeneralRegionManager.setGeneralRegionClass("oracle_apache", "oracle.sysman.emas.model.generalRegion.OhsGeneralRegion");
    // One generator built from a single home path string is shared by every version category in
    // the list below.
    URLGenerator ug = URLGenerator.create("ias/httpServer/home");
    // The integration manager is obtained per servlet context, so the URL setting below applies to
    // this context's manager.
    IntegrationManager im = IntegrationManager.getInstance(context);
    // The five category strings are passed as they stand; every one of them gets the same
    // generator.
    List<String> verCatList = new ArrayList<String>();
    verCatList.add("pre902");
    verCatList.add("9iASv90");
    verCatList.add("904plus");
    verCatList.add("1013plus");
    verCatList.add("StdApache");
    im.setTargetURLGenerator("oracle_apache", verCatList, ug);
  }
}
