/*
 * Registers the oracle_ldap target type with the console at startup. init maps the type to its
 * home-page outcome, names a general-region class for it, lists the scoped beans each OID view
 * uses, gives the home view a category on the connection handler and places the type in the
 * navigation tree. The next step depends on EMServletUtil.isEMRepositoryless(). Without a
 * repository it installs IDMChartDataSource for the type's charts. With one it registers an
 * OIDCreds credential type, with a test class and size limits, and makes it the default for
 * oracle_ldap. Every call registers against singletons or static helpers, and the class holds no
 * state of its own beyond its logger.
 */
package oracle.sysman.emas.intg.iam;

import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeFactories;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.model.graph.RegisterChartDataSource;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.IDMChartDataSource;

/**
 * This class configures OID specific information needed by the Enterprise Manager application.
 * The information defined in this class is needed by Enterprise Manager and not ADF or any other
 * U2J project to effectively support OID.
 *
 */
public class OIDIntegration extends Integration
{
	/**
	 * Shared logger for the class, written to only when credential registration fails.
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(OIDIntegration.class);

	@Override
	public void init(ServletContext context)
	{
        // One ApplicationManager instance serves both the outcome registration and the per-view
        // bean lists below.
        ApplicationManager appMan                       = ApplicationManager.getInstance();
        TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();

        // The outcome without its goto_ prefix, as/iam/oid/oidHome, names the same home view whose
        // beans are registered below as /as/iam/oid/oidHome.
        targetHomepageVAM.registerViewActivityOutcome("oracle_ldap",
        		                                      "goto_as/iam/oid/oidHome");

        /**
         * This is to define the EMGeneralRegion class that will be used in
         * EM General Framework
         */
        GeneralRegionManager.setGeneralRegionClass("oracle_ldap",
        		                                   "oracle.sysman.emas.model.iam.oid.OIDGeneralRegion");
		
        // Each view ID gets the names of the beans it uses, with the scope prefix (viewScope,
        // emPageScope) as part of the name. A name with no prefix, such as groupHome's
        // GroupDetailsModel, is passed exactly as written.
        appMan.registerEMObjectNamesForView("/as/iam/oid/serverParam", new String[]{"viewScope.emas_model_iam_oid_OIDServerParamModel", "emPageScope.emas_pagemodel_iam_oid_OIDServerParamPageModel"});
        appMan.registerEMObjectNamesForView("/as/iam/oid/sharedServerParam", new String[]{"viewScope.emas_model_iam_oid_OIDSharedServerParamModel"});
        // The home view lists ResourceHomeModel under viewScope, while groupHome lists it under
        // emPageScope, so the two views name the same model in different scopes.
        appMan.registerEMObjectNamesForView("/as/iam/oid/oidHome", new String[]{"viewScope.emas_model_iam_oid_OIDHomeModel", "viewScope.emas_pagemodel_iam_oid_OIDHomePageModel", "viewScope.emas_model_iam_ResourceHomeModel"});
        appMan.registerEMObjectNamesForView("/as/iam/oid/groupHome", new String[]{"emPageScope.emas_model_iam_ResourceHomeModel", "emas_model_iam_GroupDetailsModel"});
        
		// Gives the OID home view ID the category value 1 on EMASConnectionHandler.
		EMASConnectionHandler.setViewIDCat("/as/iam/oid/oidHome", 1);
		// Adds a folder-content entry so that oracle_ldap targets are listed under the identity
		// directory folder of the tree.
		TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SFolder.SF_IDEN_DIRECTORY,"oracle_ldap"));
        // Passes oracle_ldap as the child type and weblogic_j2eeserver as the parent type to the
        // tree plan's name-change mapping.
        TreePlan.nameChangeChildParent("oracle_ldap", "weblogic_j2eeserver");
        
        // This check and the one below test the same flag with opposite results, so for a stable
        // flag only one of the two branches runs: the chart source here, or credential
        // registration below.
        if(EMServletUtil.isEMRepositoryless())
        	{
        		RegisterChartDataSource.setTargetTypeDataSource("oracle_ldap", IDMChartDataSource.class);
        	}
        //test connection
                
        if (!EMServletUtil.isEMRepositoryless())
        {
	        EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
	        EMCredTypeConfig ctc= null;
	        
	        try 
	        {
	        	// Any EMCredentialException raised from here on jumps to the catch, so a failure
	        	// before the last call leaves OIDCreds without its default registration for
	        	// oracle_ldap.
	        	ctc = new EMCredTypeConfig("oracle_ldap", "OIDCreds");
	        	ctc.setTestClassname("oracle.sysman.emas.model.iam.oid.TestOidCredential");
	        	//Set constraints on the sizes of the attributes
	        	HashMap<String, Integer> map=new HashMap<String, Integer>();
	        	// Both OID credential attributes get the same size limit of 40.
	        	map.put("OIDUserName", 40);
	        	map.put("OIDPassword", 40);
		        ctc.setColumnSizes(map);
	        	// The config is registered before the default is set, so a failure here also skips
	        	// making OIDCreds the default.
	        	ms.registerCredtypeConfig(ctc);
	        	// set default credential type
	        	ms.registerDefaultCredType("oracle_ldap", "OIDCreds");
	        	
	        }
	        catch (EMCredentialException ex)
	        {
	        	// The failure is only logged and init returns normally, so startup continues
	        	// without the credential type.
	        	s_log.error("Failed to register TestOidCredential.  Users will not be offered the Test button to test Oid credentials.",ex);
	        } 
        }
	}
}
