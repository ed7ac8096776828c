/*
 * Sets up the OAM monitoring screens and services when the integration starts. init registers
 * homepage outcomes for OAM servers and clusters, and pairs the OAM, services, OIF and OIC views
 * with scoped model names. It adds both types to the identity access folder of the targets tree,
 * records two resource usage metrics and gives clusters a composite configuration handler. It also
 * registers an OAM driver and UI provider. Only when EM has a repository does it also register two
 * cluster credential types with a test class, logging instead of failing if that throws. The
 * static metric array is the only state.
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
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.CompositeTargetConfigHandler;
import oracle.sysman.emas.model.iam.common.ResourceUsageModel;
import oracle.sysman.emas.view.iam.oam.OAMDriver;
import oracle.sysman.emas.view.iam.oam.OAMUIProvider;

/**
 * Service Provider configuration class for OAM.
 * Registers the OAM views, tree entries, driver, UI provider and credential types.
 */
public class OAMIntegration extends Integration
{

  /** The logger. */
  private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OAMIntegration.class);
  
  /**
   * Same two ResourceUsage pairs as OAAM and OVD: CPU and memory percentage at component level.
   */
  private static  String[] resourceMetrics = new String[] {
    	"ResourceUsage", "cpu.component",
      "ResourceUsage", "memoryPercentage.component"};

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.intg.Integration#init(javax.servlet.ServletContext)
   */
  @Override
  public void init(ServletContext context)
  {
    ApplicationManager appMan = ApplicationManager.getInstance();
    TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();
    targetHomepageVAM.registerViewActivityOutcome("oracle_oam", "goto_as-iam-oam-oamHome");
    targetHomepageVAM.registerViewActivityOutcome("oracle_oam_cluster", "goto_as-iam-oam-oamClusterHome");

    m_log.info("OAMIntegration.init: registering the object names for views");

    // Both home views end with ResourceHomeModel, the model name also used by the OAAM and OVD
    // home pages.
    appMan.registerEMObjectNamesForView("/as-iam-oam-oamHome", new String[]
    { "viewScope.emas_model_iam_oam_OAMHomeModel", "viewScope.emas_model_iam_ResourceHomeModel" });
    
    appMan.registerEMObjectNamesForView("/as-iam-oam-oamClusterHome", new String[]
    { "viewScope.emas_model_iam_oam_OAMClusterHomeModel", "viewScope.emas_model_iam_ResourceHomeModel" });
    
    appMan.registerEMObjectNamesForView("/as-iam-oam-oamServices", new String[]
    { "viewScope.emas_model_iam_oam_OAMServicesModel" });
    
    // The clients and STS views reuse the OAMServicesModel name of the services page.
    appMan.registerEMObjectNamesForView("/as-iam-oam-oamServices_clients", new String[]
    { "viewScope.emas_model_iam_oam_OAMServicesModel" });
    
    appMan.registerEMObjectNamesForView("/as-iam-oam-oamServices_sts", new String[]
    { "viewScope.emas_model_iam_oam_OAMServicesModel" });
     
    // The OIF tab and both OIF performance views, server and cluster, share OAMOIFModel.
    appMan.registerEMObjectNamesForView("/as-iam-oam-oamHome_oif", new String[]
    { "viewScope.emas_model_iam_oam_OAMOIFModel" });

    appMan.registerEMObjectNamesForView("/as-iam-oam-oifPerf", new String[]
    { "viewScope.emas_model_iam_oam_OAMOIFModel" });    


    appMan.registerEMObjectNamesForView("/as-iam-oam-oifPerfCluster", new String[]
    { "viewScope.emas_model_iam_oam_OAMOIFModel" });    
    
    //oamServer_oic
    appMan.registerEMObjectNamesForView("/as-iam-oam-oamServer_oic", new String[]
    { "viewScope.emas_model_iam_oam_OAMOICModel" });    
    
    // Add the OAM cluster and OAM targets to the identity access folder of the targets tree
    TreePlan.addCustomJ2EEApp(SFolder.SF_IDEN_ACCESS, "oracle_oam_cluster", "oracle_oam");

    // Register the Resource Usage section
    ResourceUsageModel.registerResourceUsageMetric("oracle_oam", resourceMetrics);   
    
    // register config handler for composite configuration
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
    chm.setConfigHandler("oracle_oam_cluster", new CompositeTargetConfigHandler());

    //Driver for OAM
    DriverFactory driverFactory = new DriverFactory();
    // The driver and the UI provider are keyed by the server type only, not the cluster type.
    driverFactory.registerDriver("oracle_oam", OAMDriver.class);
       
    //UI provider for OAM
    UiProviderFactory.getInstance().registerUiProvider("oracle_oam", OAMUIProvider.class);

    //Register the required credential types for oam	
    if(!EMServletUtil.isEMRepositoryless())
    {
    	// Without a repository this whole block is skipped, so no credential types are registered
    	// in that mode.
    	EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
    	EMCredTypeConfig ctc = null;
      EMCredTypeConfig ctcdb = null;
    	try
    	{
    		// Both credential types belong to the cluster type and name the same test class, given
    		// as a string.
    		ctc = new EMCredTypeConfig("oracle_oam_cluster", "OAMDBMonCreds");
    		ctc.setTestClassname("oracle.sysman.emas.model.iam.oam.TestOAMCredential");
    		HashMap<String, Integer> map = new HashMap<String, Integer>();
    		// The user and password columns are each sized 40.
    		map.put("oamdb_mon_user", 40);
    		map.put("oamdb_mon_password", 40);
    		ctc.setColumnSizes(map);
    		// If this throws, ctcdb is never built, so OAMDBCreds stays unregistered too; if the
    		// second registration throws, OAMDBMonCreds is already registered.
    		ms.registerCredtypeConfig(ctc);
        
    		ctcdb = new EMCredTypeConfig("oracle_oam_cluster", "OAMDBCreds");
        ctcdb.setTestClassname("oracle.sysman.emas.model.iam.oam.TestOAMCredential");
        HashMap<String, Integer> ctcdbmap = new HashMap<String, Integer>();
        ctcdbmap.put("oamdb_schema_user", 40);
        ctcdbmap.put("oamdb_password", 40);
        ctcdb.setColumnSizes(ctcdbmap);
        ms.registerCredtypeConfig(ctcdb);
    	}
    	catch (EMCredentialException ex)
    	{
    		// The exception is logged and init returns normally, so a credential failure does not
    		// undo the driver, UI provider and other registrations made above.
    		m_log.error("Failed to register TestOAMCredential.  Users will not be offered the Test button to test Oam credentials.", ex);
    	}
    }
  } // end init
}
