/*
 * Adds an offline-diagnostics entry point to the console at startup. init builds a link to the
 * manage-collections page and attaches it as a related link on TARGET_FOLDER pages. A Condition
 * guards that link so it is offered only for the application-servers folder. init then registers
 * each offline-diagnostics view path with the viewScope bean names that view uses.
 */
package oracle.sysman.emas.intg.offlinediag;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg;

public class OfflineDiagIntegration extends Integration {

  private static final Logger s_log =
    Logger.getLogger("oracle.sysman.emas.offlinediag",
                     "oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");

  public OfflineDiagIntegration() {
    super();
  }

  @Override
  public void init(ServletContext context) {

    IntegrationManager im =
      IntegrationManager.getInstance(context);

    // add a link to the collections page on
    // application server folder pages
    URLGenerator manageCollectionsURL = URLGenerator.create("as-offlinediag-manageCollections");
    // Set before getURL is called below, so the link destination is built for the FACES servlet.
    manageCollectionsURL.setServletName("FACES");

    Link customizeLink = new Link();
    customizeLink.setName("ManageOfflineDiagnosticCollectionsPage");
    customizeLink.setProperty("textKey", "MANAGE_OD_COLLECTIONS_TITLE");
    customizeLink.setProperty("bundleClass", OfflineDiagMsg.class.getName());
    // The destination URL is computed once, here in init, from the context alone; both other
    // arguments are null.
    customizeLink.setDestination(manageCollectionsURL.getURL(context, null, null));
    // The condition returns true only when pageCtx is TARGET_FOLDER and ctxMap holds ctxType equal
    // to applicationServers. A null map, a missing ctxType or any other value gives false.
    im.addRelatedLink("TARGET_FOLDER", customizeLink, new Condition() {
        @Override
      public boolean isSatisified(ServletContext context, ServletRequest req,
                                  String pageCtx, Map ctxMap) {

        if (!"TARGET_FOLDER".equals(pageCtx))
          return false;
        if (ctxMap == null)
          return false;
        // The cast assumes ctxType is stored as a String; a value of another type under that key
        // would throw ClassCastException.
        String ctxType = (String)ctxMap.get("ctxType");
        if (ctxType == null)
          return false;
        if (ctxType.equals("applicationServers"))
          return true;
        return false;
      }
    });

    ApplicationManager appMan =
      ApplicationManager.getInstance();

    // Each collection page registers the shared viewScope DiagnosticCollectionsModel plus its own
    // page model.
    appMan.registerEMObjectNamesForView("/as-offlinediag-manageCollections",
                                        new String[] {
                                          "viewScope.emas_model_offlinediag_DiagnosticCollectionsModel",
                                          "viewScope.emas_pagemodel_offlinediag_ManageCollectionsPageModel"
                                        });


    appMan.registerEMObjectNamesForView("/as-offlinediag-analyzeCollection",
                                        new String[] {
                                          "viewScope.emas_model_offlinediag_DiagnosticCollectionsModel",
                                          "viewScope.emas_pagemodel_offlinediag_AnalyzeCollectionPageModel"
                                        });

    appMan.registerEMObjectNamesForView("/as-offlinediag-viewCollection",
                                        new String[] {
                                          "viewScope.emas_model_offlinediag_DiagnosticCollectionsModel",
                                          "viewScope.emas_pagemodel_offlinediag_ViewCollectionPageModel"
                                        });
    
    appMan.registerEMObjectNamesForView("/as-offlinediag-createCollection",
                                        new String[] {
                                          "viewScope.emas_model_offlinediag_DiagnosticCollectionsModel",
                                          "viewScope.emas_pagemodel_offlinediag_CreateCollectionPageModel"
                                        });

    appMan.registerEMObjectNamesForView("/as-offlinediag-createSwbIncident",
                                        new String[] {
                                          "viewScope.emas_model_offlinediag_DiagnosticCollectionsModel",
                                          "viewScope.emas_pagemodel_offlinediag_CreateSwbIncidentPageModel"
                                        });

    // The ODL log page and the performance summary below do not list the shared collections model.
    // The summary registers a single page model.
    appMan.registerEMObjectNamesForView("/as-offlinediag-odl-odlLogMessages",
                                        new String[] {
                                          "viewScope.emas_model_offlinediag_odl_ODLLogMessagesModel",
                                          "viewScope.emas_pagemodel_offlinediag_odl_ODLLogMessagesPageModel"
                                        });
    
    appMan.registerEMObjectNamesForView("/as-offlinediag-wlsperf-performanceSummary",
    									new String[] {
                                          "viewScope.emas_pagemodel_offlinediag_wlsperf_WLSPerfDataSummaryPageModel"
    									});
  }

}
