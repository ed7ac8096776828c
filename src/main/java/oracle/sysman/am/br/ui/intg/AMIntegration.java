/*
 * Registers the plugin's pieces with the console framework when the servlet context starts. For
 * the oracle_dblra target type it registers target authentication (guarded URLs, login page, form
 * field names, credential set and connection handler), then a credential type, a context-pane
 * registry, a homepage view outcome, a view object name and the general-region class. The base
 * init runs first. A failure while building or registering the authentication config is logged and
 * returns early, so none of the later registrations happen. A failed credential-type registration
 * is only logged, and the steps after it still run.
 */
package oracle.sysman.am.br.ui.intg;

import java.util.Collections;

import javax.servlet.ServletContext;

import oracle.sysman.am.br.ui.homePage.AmRegistry;
import oracle.sysman.am.br.ui.targetauth.AmConnectionHandler;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class AMIntegration extends Integration {

  private static Logger m_logger = Logger.getLogger(AMIntegration.class);

  @Override
  public void init(ServletContext context) {
    // Base integration setup runs before any of this plugin's registrations.
    super.init(context);
    
    // Target authentication integration
    try {
      EMTargetAuthConfigManager authConfigManager = EMTargetAuthConfigManager.getInstance();
      EMTargetAuthConfigInfo targetAuthConfigInfo = new EMTargetAuthConfigInfo();
      // The config is filled completely before registerTargetAuthConfigInfo, which is the last
      // step in the try block. If any setter throws, nothing is registered.
      targetAuthConfigInfo.setPluginName("am");

      // Secured target types.
      targetAuthConfigInfo.addSecureTargetType("oracle_dblra");

      // Oracle Availability Machine URLs requiring target authentication.
      targetAuthConfigInfo.addUrl("/em/faces/ambrDrilldownMainPage");
      targetAuthConfigInfo.addUrl("/em/faces/am-br-replication-add_policy");
      targetAuthConfigInfo.addUrl("/em/faces/am-br-archival-backups");

      // Connection Handler
      targetAuthConfigInfo.setHandler(new AmConnectionHandler());

      // Location of login page for redirect
      targetAuthConfigInfo.setLoginPage("/em/faces/amLoginPage");

      // Name of username attribute
      targetAuthConfigInfo.setUsernameAtt("UserName");

      // Name of password attribute
      targetAuthConfigInfo.setPasswordAtt("password");

      // Name of save creds attribute
      targetAuthConfigInfo.setSavecredsAtt("savePrefCreds");

      // Name of credset
      targetAuthConfigInfo.setCredSetName("Normal");

      // Home page URI
      targetAuthConfigInfo.setHomePage("/em/faces/availmachine_home");

      // Registered AM configuration with authconfig manager
      authConfigManager.registerTargetAuthConfigInfo(targetAuthConfigInfo);
    }
    catch (Exception ex) {
      // The return means the credential type, registry, homepage outcome and general-region class
      // are left unregistered whenever authentication setup fails.
      m_logger.severe(" Exception in TargetAuthIntegration.", ex);
      return;
    }
    
    EMCredTypeConfig ctc = null;
    EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance();

    // The credential type for oracle_dblra is named AMCreds. It reuses the database new-credential
    // task flow, DBCreds class and DBCreds handler, and supplies its own test class and test view
    // bean. All of these are given as class or resource names in strings.
    ctc =
      new EMCredTypeConfig("oracle_dblra", 
                           "AMCreds");
    ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbcreds-task-flow.xml#newcred-oracle_database-dbcreds" );
    ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
    ctc.setTestClassname("oracle.sysman.am.br.pojo.cred.TestAMCredential");
    ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBCredsTypeHandler");
    ctc.setTestViewBean("oracle.sysman.am.br.ui.TestAMCredsViewBean");
    try {
      // Unlike the authentication block, a failure here is only logged, and the registry, homepage
      // and region registrations below still run.
      cms.registerCredtypeConfig(ctc);
    }
    catch (EMCredentialException e) {
      m_logger.severe("EMCredentialException oracle_dblra type." , e);
    }

    RegistryHandler rh = RegistryHandler.getInstance();
    // AmRegistry is added under "ctxtpane" with id "am-registry". The last two arguments are
    // one-element immutable sets naming its relation and its registry.
    rh.addRegistry(new AmRegistry(), "ctxtpane", "am-registry", 
                   Collections.singleton("am-custom-relation"), 
                   Collections.singleton("default-context-registry"));

    ApplicationManager am = ApplicationManager.getInstance();
    TargetHomepageViewActivityManager manager = 
      am.getTargetHomepageViewActivityManager();
    // Maps the oracle_dblra target homepage view activity to the "goto_availmachine_home" outcome.
    manager.registerViewActivityOutcome("oracle_dblra", 
                                        "goto_availmachine_home");
    // Associates the view id with the view-scoped object name listed in the one-element array.
    am.registerEMObjectNamesForView("/am-br-oracle-availmachines", 
                                    new String[] { "viewScope.am_br_AmTargetsPageView" });
      // Binds oracle_dblra targets to AmGenInfoRegion by its fully qualified class name string, so
      // renaming or moving that class requires updating this string.
      GeneralRegionManager.setGeneralRegionClass("oracle_dblra", "oracle.sysman.am.br.ui.info.AmGenInfoRegion");
  }

}
