package oracle.sysman.emas.intg.iam;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Service Provider configuration class for APM.
 * Registers the APM homepage outcome and adds APM to the identity folder of the targets tree.
 */
public class APMIntegration extends Integration
{

  /** The logger. */
  private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OAMIntegration.class);

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.intg.Integration#init(javax.servlet.ServletContext)
   */
  @Override
  public void init(ServletContext context)
  {
    // The target type passed to the registration below must match the one used in the tree entry
    // at the end, or the homepage and the tree will point at different types.
    ApplicationManager appMan = ApplicationManager.getInstance();
    TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();
    targetHomepageVAM.registerViewActivityOutcome("oracle_apm", "goto_as-weblogic-webLogicDeploymentHome");

    m_log.info("APMIntegration.init: registering the object names for views");

    // Done last, after the homepage outcome exists, so the tree entry can lead to that homepage.
    TreePlan.addCustomJ2EEApp(SFolder.SF_IDEN, "oracle_apm");
  } // end init
} // end APMIntegration
