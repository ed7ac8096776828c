/*
 * Registers the DB Machine UI with the EM framework when the servlet starts. It adds context-pane
 * registries for three target families, a config handler for oracle_dbmachine, home-page
 * navigation outcomes for six target types, and the model bean name for the all-machines view. It
 * then binds two page handlers and sets default credential types. init runs these steps in a fixed
 * sequence against framework singletons, and the only value passed from one step to the next is
 * the relation set built for the DbmRegistry. Credential registration comes last and its exception
 * is caught, so a credential-store failure is only logged and init still returns normally.
 */
package oracle.sysman.db.dbmachine.ui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.db.adm.inst.DbmSchematicXmlController;
import oracle.sysman.db.adm.util.XaFlexBundleController;
import oracle.sysman.db.dbmachine.ui.home.CsRegistry;
import oracle.sysman.db.dbmachine.ui.home.DbmRegistry;
import oracle.sysman.db.dbmachine.ui.home.ExaCloudRegistry;
import oracle.sysman.emInternalSDK.core.uifwk.model.targetnavigationtree.SubtreeHandlerFactory;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Framework integration hook; init receives the servlet context from which the config, integration
 * and page-handler managers are obtained.
 */
public class DBMIntegration extends Integration {
  private static final String RACK_INTG_CLASS = "oracle.sysman.si.rack.ui.intg.SiRackIntg";
  private static Logger mLog = Logger.getLogger(DBMIntegration.class);


  public void init(final ServletContext context) {
    /**
     * Register a custom relation-type so that it can be used to form
     * topology of Rack subtree under DBM subtree.
     */
    String customRelation =
      SubtreeHandlerFactory.getSubtreeCustomRelation("oracle_si_rack");
    // The DBM registry always gets dbm-custom-relation; the rack relation is added only when the
    // factory returns one for oracle_si_rack, so on a null lookup the DBM tree is built without
    // the rack subtree and a warning is logged.
    Set<String> dbmRelations = new HashSet<String>();
    dbmRelations.add("dbm-custom-relation");
    if (customRelation != null) {
      dbmRelations.add(customRelation);
      mLog.info("Rack subtree relation added to DBM.");
    } else {
      mLog.warning("Failed to add Rack subtree to DBM.");
    }
    RegistryHandler rh = RegistryHandler.getInstance();

      // All three registries are added under ctxtpane, each with its own id and each passing
      // default-context-registry as the last set; only the DBM registry takes the computed set,
      // which holds one or two relations.
      rh.addRegistry(new DbmRegistry(), "ctxtpane", "dbm-registry",
                     dbmRelations,
                     Collections.singleton("default-context-registry"));
      rh.addRegistry(new CsRegistry(), "ctxtpane", "cs-registry",
                     Collections.singleton("cs-custom-relation"),
                     Collections.singleton("default-context-registry"));
      rh.addRegistry(new ExaCloudRegistry(), "ctxtpane", "exacloud-registry",
                     Collections.singleton("exacloud-custom-relation"),
                     Collections.singleton("default-context-registry"));

    // CONFIG HANDLER
      ConfigHandlerManager chm =
        ConfigHandlerManager.getInstance(context);
    //Config handler for dbMachine
    chm.setConfigHandler("oracle_dbmachine",
                         new DbmTargetConfigHandler());
    IntegrationManager.getInstance(context);

    URLGenerator ug = URLGenerator.create("core-groups-systemHome", new String[]
  {
  "target",
  "type"
  });
  ug.setServletName("FACES");

  ApplicationManager am = ApplicationManager.getInstance();
    TargetHomepageViewActivityManager manager =
        am.getTargetHomepageViewActivityManager();

    // Maps each target type to the navigation outcome that opens its home page; the two cloud VM
    // cluster types share one outcome, and oracle_exascale has its own exascale home outcome.
    manager.registerViewActivityOutcome("oracle_dbmachine",
                                        "goto_db-dbmachine-home");
    manager.registerViewActivityOutcome("oracle_exadata_cloud_service",
                                        "goto_xa-csdiscovery-home");
    manager.registerViewActivityOutcome("oracle_exadata_infrastructure",
                                        "goto_xa-cloud-home");
    manager.registerViewActivityOutcome("oracle_cloud_vm_cluster",
        "goto_xa-vm-cluster-home");
    manager.registerViewActivityOutcome("oracle_cloud_auto_vm_cluster",
        "goto_xa-vm-cluster-home");
    manager.registerViewActivityOutcome("oracle_exascale",
                                        "goto_db-dbmachine-exascale-home");

    // AllDbmachinesView.getModel reads this same viewScope.xa_dbmachine_allDbmachinesModel key, so
    // the two strings must stay identical.
    am.registerEMObjectNamesForView("/db-dbmachine-allDbmachines",
                                    new String[] {
                                    "viewScope.xa_dbmachine_allDbmachinesModel"});

    PageHandlerManager phm =
      PageHandlerManager.getInstance(context);
    // Binds two request paths to their controllers in the page-handler manager obtained from the
    // same servlet context.
    phm.setPageHandler("database/instance/dbmSchematicXml",
                 new DbmSchematicXmlController());
    phm.setPageHandler("database/util/XaFlexBundle",
                       new XaFlexBundleController());

    // Sets IBSwitchCreds as the default credential type for oracle_ibswitch and IlomCreds for
    // oracle_exa_ilom; if the first call throws EMCredentialException the second is skipped, and
    // either failure is only logged as a warning.
    try {
      EMCredTypeMetadataService ctms = EMCredTypeMetadataService.getInstance();
      ctms.registerDefaultCredType("oracle_ibswitch", "IBSwitchCreds");
      ctms.registerDefaultCredType("oracle_exa_ilom", "IlomCreds");
    } catch (EMCredentialException e) {
      mLog.warning("Error in DBMIntegration", e);
    }
    
  }


}
