/*
 * Registers the two OIM target types, oracle_oim and its cluster type oracle_oim_cluster, at
 * startup. init maps each type to its home outcome, lists the beans for the cluster home, server
 * home, admin and data-purge views, and adds both types under the identity tree folder. It then
 * gives the cluster type a CompositeTargetConfigHandler from the ConfigHandlerManager bound to the
 * servlet context. When a repository is present, it registers two credential types for the cluster
 * type, each with a test class and a size of 40 for its two attributes.
 */
package oracle.sysman.emas.intg.iam;

import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.CompositeTargetConfigHandler;

/**
 * This class configures OIM specific information needed by the Enterprise Manager application.
 * The information defined in this class is needed by Enterprise Manager and not ADF or any other
 * U2J project to effectively support OIM.
 *
 */
public class OIMIntegration extends Integration
{
	private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OIMIntegration.class);

	@Override
	public void init(ServletContext context)
	{
        ApplicationManager appMan                       = ApplicationManager.getInstance();
        TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();

        // Each type gets its own home outcome: the server type goes to oimHome and the cluster
        // type to oimClusterHome.
        targetHomepageVAM.registerViewActivityOutcome("oracle_oim",          "goto_as/iam/oim/oimHome");
        targetHomepageVAM.registerViewActivityOutcome("oracle_oim_cluster",  "goto_as/iam/oim/oimClusterHome");

        appMan.registerEMObjectNamesForView("/as/iam/oim/oimClusterHome",   new String[] { "viewScope.emas_model_iam_oim_OIMClusterHomeModel" });
        appMan.registerEMObjectNamesForView("/as/iam/oim/oimHome",          new String[] { "viewScope.emas_model_iam_oim_OIMHomeModel", "viewScope.emas_model_iam_ResourceHomeModel" });
        // These two view IDs use hyphens (/as-iam-oim-...) instead of slashes and are registered
        // exactly as written.
        appMan.registerEMObjectNamesForView("/as-iam-oim-oimAdmin",         new String[] { "viewScope.emas_pagemodel_iam_oim_OIMAdminPageModel", "viewScope.emas_model_iam_oim_OIMAdminModel" });
        appMan.registerEMObjectNamesForView("/as-iam-oim-oimDataPurgeParams", new String[] { "viewScope.emas_pagemodel_iam_oim_OIMDataPurgeParamsPageModel" });

        // One call passes the cluster type and then the member type for the identity folder.
        TreePlan.addCustomJ2EEApp(SFolder.SF_IDEN_IDENTITY, "oracle_oim_cluster", "oracle_oim");

        // The handler manager is fetched per servlet context, the only use of the context
        // parameter in init.
        ConfigHandlerManager chm  = ConfigHandlerManager.getInstance(context);
        
        // Only the cluster type gets a config handler here; oracle_oim has none set.
        chm.setConfigHandler("oracle_oim_cluster", new CompositeTargetConfigHandler());
        
        // test connection
       
        if (!EMServletUtil.isEMRepositoryless()) 	       
	        {
		        EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
		        EMCredTypeConfig ctc= null;
		        EMCredTypeConfig ctcdb= null;
				 
				// Both configs share one try block, so if the first registration throws,
				// OIMDBCreds is never created or registered.
				try
				{
					ctc = new EMCredTypeConfig("oracle_oim_cluster", "OIMDBMonCreds");
					ctc.setTestClassname("oracle.sysman.emas.model.iam.oam.TestOAMCredential");
					//Set constraints on the sizes of the attributes
					HashMap<String, Integer> map=new HashMap<String, Integer>();
					map.put("oimdb_mon_user", 40);
					map.put("oimdb_mon_password", 40);
					ctc.setColumnSizes(map);
					ms.registerCredtypeConfig(ctc);
					
					// The schema credentials follow the same steps: test class, size 40 for user
					// and password, then registration. Neither type is made a default credential
					// type.
					ctcdb = new EMCredTypeConfig("oracle_oim_cluster", "OIMDBCreds");
					ctcdb.setTestClassname("oracle.sysman.emas.model.iam.oam.TestOAMCredential");
					HashMap<String, Integer> ctcdbmap=new HashMap<String, Integer>();
					ctcdbmap.put("oimdb_schema_user", 40);
					ctcdbmap.put("oimdb_password", 40);
					ctcdb.setColumnSizes(ctcdbmap);
					ms.registerCredtypeConfig(ctcdb);
				}
				catch (EMCredentialException ex)
				{
					// The error is only logged and init returns normally.
					m_log.error("Failed to register. Users will not be offered the Test button to test Oam credentials.", ex);
				}
			}
	}
}
