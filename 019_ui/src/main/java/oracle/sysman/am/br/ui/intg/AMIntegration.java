/*
 * Registers the oracle_dblra target type with the console framework during servlet startup. The
 * steps run in order: a target-auth configuration (plugin name, secured page URLs, connection
 * handler, login page, form attribute names, credential set and home page), then a credential
 * type, a context-pane registry, a homepage outcome, view object names and a general region class.
 * If building or registering the auth configuration throws, the error is logged and init returns
 * before any later registration. A failure to register the credential type is only logged, so the
 * remaining registrations still run.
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

public class AMIntegration extends Integration

 {
	private static Logger m_logger = Logger.getLogger(AMIntegration.class);

	public void init(ServletContext paramServletContext) {

		// Base initialization runs before any plugin registration.
		super.init(paramServletContext);

		try {

			EMTargetAuthConfigManager authConfigManager = EMTargetAuthConfigManager.getInstance();
			EMTargetAuthConfigInfo targetAuthConfigInfo = new EMTargetAuthConfigInfo();
			
			targetAuthConfigInfo.setPluginName("am"); 
			targetAuthConfigInfo.addSecureTargetType("oracle_dblra");
			// Each addUrl adds one page path to the configuration that is registered below.
			targetAuthConfigInfo.addUrl("/em/faces/ambrDrilldownMainPage");
			targetAuthConfigInfo.addUrl("/em/faces/am-br-replication-add_policy");
			
			targetAuthConfigInfo.setHandler(new AmConnectionHandler());
			targetAuthConfigInfo.setLoginPage("/em/faces/amLoginPage");
			// These setters take form attribute names as plain strings for the user name, the
			// password and the save-credentials choice.
			targetAuthConfigInfo.setUsernameAtt("UserName");
			targetAuthConfigInfo.setPasswordAtt("password");
			targetAuthConfigInfo.setSavecredsAtt("savePrefCreds");
			targetAuthConfigInfo.setCredSetName("Normal");
			targetAuthConfigInfo.setHomePage("/em/faces/availmachine_home");

			authConfigManager.registerTargetAuthConfigInfo(targetAuthConfigInfo);
		} 
		catch (Exception ex) 
		{
			m_logger.severe(" Exception in TargetAuthIntegration.", ex);
			// Returning here skips every registration below, so a failure leaves the target type
			// with none of them.
			return;
		}


		EMCredTypeConfig ctc         = null;
		EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance();

		// The credential type uses the same target type string as the auth configuration, with
		// AMCreds as the credential type name.
		ctc = new EMCredTypeConfig("oracle_dblra", "AMCreds");

		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbcreds-task-flow.xml#newcred-oracle_database-dbcreds");


		// Class names are passed as fully qualified strings, not class references.
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
		ctc.setTestClassname("oracle.sysman.am.br.pojo.cred.TestAMCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBCredsTypeHandler");
		ctc.setTestViewBean("oracle.sysman.am.br.ui.TestAMCredsViewBean");

		try 
		{
			cms.registerCredtypeConfig(ctc);
		} 
		catch (EMCredentialException ece) 
		{
			// Only logged; init goes on to the registry, homepage and region steps.
			m_logger.severe("EMCredentialException oracle_dblra type.", ece);
		}

		// Create our custom relationship.
		RegistryHandler rh = RegistryHandler.getInstance();
		// Both relation arguments are single-element immutable sets built with
		// Collections.singleton.
		rh.addRegistry(new AmRegistry(), "ctxtpane", "am-registry", Collections.singleton("am-custom-relation"), Collections.singleton("default-context-registry"));
		
		// Initializes the Homepage  
		ApplicationManager am = ApplicationManager.getInstance();
		TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();

		manager.registerViewActivityOutcome("oracle_dblra", "goto_availmachine_home");

		am.registerEMObjectNamesForView("/am-br-oracle-availmachines", new String[] { "viewScope.am_br_AmTargetsPageView" });

		// Register a general region provider
		GeneralRegionManager.setGeneralRegionClass("oracle_dblra","oracle.sysman.am.br.ui.info.AmGenInfoRegion");


	}
}
