/*
 * Registers UI and credential metadata for the cluster target type when init runs, without reading
 * the servlet context it is given. It maps two view ids to the same page-definition name and binds
 * homepage navigation outcomes for the cluster and has target types. It also names the General
 * Info region class for cluster, then registers a default credential type and two credential type
 * configs, each with a test class. Every registration goes through an SDK manager or singleton,
 * and order matters only inside the credential block.
 */
package oracle.sysman.crs.cluster.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.intg.Integration;

public class ClusterIntegration extends Integration
{
  public ClusterIntegration() {
    super();
  }
  
    public void init(ServletContext context) 
    {
      ApplicationManager am = ApplicationManager.getInstance();
      
      // This entry is to provide a mapping of view id & its corresponding object names i.e. (Page Defs)
      am.registerEMObjectNamesForView("/cluster-home", 
                                      new String[]{"viewScope.crs_cluster_homepage_model"});

      // The flex view maps to the same view-scope model name as /cluster-home, so both views share
      // that page definition.
      am.registerEMObjectNamesForView("/cluster-home-flex", 
                                      new String[]{"viewScope.crs_cluster_homepage_model"});
     
      // Homepage navigation outcomes and the General Info region for the cluster target type.
      TargetHomepageViewActivityManager manager
          = am.getTargetHomepageViewActivityManager();

      // The first argument is a target type and the second the outcome used to navigate to that
      // type's homepage.
      manager.registerViewActivityOutcome("cluster", "goto_cluster-home");
      manager.registerViewActivityOutcome("has", "goto_has-home");
      
      GeneralRegionManager.setGeneralRegionClass("cluster", "oracle.sysman.crs.cluster.homepg.ClusterGenInfoRegion");
     
      /* register default credential types 
       */

      try
      {
        // Any exception from here on ends the block, so the registrations after the failing call
        // are skipped and nothing is reported.
        EMCredTypeMetadataService emcredmeta = EMCredTypeMetadataService.getInstance();
        emcredmeta.registerDefaultCredType("cluster", "MGMTDBCreds");
      
        // One config variable is reused: each instance is registered before the variable is
        // pointed at the next one.
        EMCredTypeConfig ctc = null;
        ctc =  new EMCredTypeConfig("cluster", "WLMCreds");
        ctc.setTestClassname("oracle.sysman.wlm.TestWLMCredential");
        emcredmeta.registerCredentialTypeConfig(ctc);
        // MGMTDBCreds is both the default credential type above and a configured type here, with
        // its own test class.
        ctc =  new EMCredTypeConfig("cluster", "MGMTDBCreds");
        ctc.setTestClassname("oracle.sysman.crs.chm.util.TestCHMCredential");
        emcredmeta.registerCredentialTypeConfig(ctc);
      }
      // Failures while registering credential types are ignored.
      catch(Exception e)
      {
      }
    }
}
