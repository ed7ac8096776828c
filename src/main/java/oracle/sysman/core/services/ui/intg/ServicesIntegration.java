/*
 * Registers services UI pieces when the web application initializes. For three views it records
 * the EM object names each page uses. It maps the generic_service and aggregate_service target
 * types to one home-page outcome and attaches a metric settings customizer to one type category.
 */
package oracle.sysman.core.services.ui.intg;

import java.util.ArrayList;

import javax.servlet.ServletContext;

import oracle.sysman.core.services.metrics.ServiceMetricSettingsCustomizer;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.page.mtrx.MetricSettingsManager;

public class ServicesIntegration extends Integration
{

  @Override
  public void init(ServletContext servletContext)
  {
    ApplicationManager am = ApplicationManager.getInstance();

    // A raw list is filled and then converted to a String[] for each registration call.
    ArrayList emObjectNamesList = new ArrayList();
    emObjectNamesList.add(new String(
        "viewScope.core_pagemodel_services_allservices"));
    am.registerEMObjectNamesForView("/core-services-allServicesHome",
        (String[]) emObjectNamesList.toArray(new String[0]));

    emObjectNamesList = new ArrayList();
    emObjectNamesList.add(new String(
        "viewScope.core_model_services_beacon_BeaconAdminModel"));
    am.registerEMObjectNamesForView("/core-services-createBeacon", 
        (String[]) emObjectNamesList.toArray(new String[0]));
    
    // The list is not reset here, so this second registration for the create-beacon view passes
    // both names. The list-beacon view below follows the same pattern.
    emObjectNamesList.add(new String(
        "core_view_services_beacon_ServicesIntegration"));
    am.registerEMObjectNamesForView("/core-services-createBeacon", 
        (String[]) emObjectNamesList.toArray(new String[0]));
    
    emObjectNamesList = new ArrayList();
    emObjectNamesList.add(new String(
        "viewScope.core_model_services_beacon_BeaconListModel"));
    am.registerEMObjectNamesForView("/core-services-listBeacon", 
        (String[]) emObjectNamesList.toArray(new String[0]));
    
    emObjectNamesList.add(new String(
        "core_view_services_beacon_BeaconListView"));
    am.registerEMObjectNamesForView("/core-services-listBeacon", 
        (String[]) emObjectNamesList.toArray(new String[0]));
    // Both service types map to the same navigation outcome, so they share one home page.
    TargetHomepageViewActivityManager manager =
      am.getTargetHomepageViewActivityManager();

    // home page for #generic_service# and #aggregate_service#
    manager.registerViewActivityOutcome("generic_service",
                                        "goto_core-services-genSvcHome");
    manager.registerViewActivityOutcome("aggregate_service",
                                        "goto_core-services-genSvcHome");

    //please add other customizer via similar api
    MetricSettingsManager.addTypeCategoryDynamicPostProcessCustomizer(
      "Groups, Systems and Services", new ServiceMetricSettingsCustomizer());
  }
}
