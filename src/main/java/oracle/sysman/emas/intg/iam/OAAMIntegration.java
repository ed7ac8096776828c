/*
 * Registers the OAAM server and OAAM cluster target types when the integration starts. Each type
 * gets a homepage outcome and a home view whose model list ends with the shared ResourceHomeModel,
 * and both are added to the identity access folder of the targets tree. OAAM servers also get two
 * resource usage metrics, and clusters get a composite configuration handler.
 */
package oracle.sysman.emas.intg.iam;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.CompositeTargetConfigHandler;
import oracle.sysman.emas.model.iam.common.ResourceUsageModel;

/**
 * Holds no instance state; all registration happens in init, which needs the servlet context only
 * for the config handler manager.
 */
public class OAAMIntegration extends Integration
{

  /** The logger. */
  private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OAAMIntegration.class);
  
  /**
   * Alternates the ResourceUsage group with a component metric, giving two pairs: CPU and memory
   * percentage.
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

    // Outcome names are "goto_" plus the view id without its leading slash, matching the views
    // registered below.
    targetHomepageVAM.registerViewActivityOutcome("oracle_oaam", "goto_as/iam/oaam/oaamHome");
    
    targetHomepageVAM.registerViewActivityOutcome("oracle_oaam_cluster", "goto_as/iam/oaam/oaamClusterHome");

    m_log.debug("OAAMIntegration.init: registering the object names for views");
    
    appMan.registerEMObjectNamesForView("/as/iam/oaam/oaamHome", new String[]
    { "viewScope.emas_model_iam_oaam_OAAMHomeModel", "viewScope.emas_model_iam_ResourceHomeModel" });
    
    
    appMan.registerEMObjectNamesForView("/as/iam/oaam/oaamClusterHome", new String[]
    { "viewScope.emas_model_iam_oaam_OAAMClusterHomeModel", "viewScope.emas_model_iam_ResourceHomeModel" });
    
    // Add the OAAM cluster and OAAM targets to the identity access folder of the targets tree
    TreePlan.addCustomJ2EEApp(SFolder.SF_IDEN_ACCESS, "oracle_oaam_cluster", "oracle_oaam");

    // Register the Resource Usage section
    ResourceUsageModel.registerResourceUsageMetric("oracle_oaam", resourceMetrics);   

    // register config handler for composite configuration
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
    // Only the cluster type gets the composite handler; plain oracle_oaam targets get none here.
    chm.setConfigHandler("oracle_oaam_cluster", new CompositeTargetConfigHandler());

  } // end init


} // end OAAMIntegration
