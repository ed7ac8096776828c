/*
 * Application configuration model bean for Coherence deployments that reports "Coherence" as its
 * menu context and inherits all other behaviour.
 */
package oracle.sysman.as.wlsc.model.deployment.coherence.config;

import oracle.sysman.as.wlsc.model.deployment.BaseAppConfigModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class CoherenceConfigModelBean extends BaseAppConfigModelBean 
{
  private static final Logger  LOG = Logger.getLogger(CoherenceConfigModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String   BEAN_NAME             = "viewScope.as_wlsc_coherenceConfigModelBean";
  public static final String   MENU_CONTEXT          = "Coherence";
  
  @Override
  public String getMenuContext()
  {
    return MENU_CONTEXT;
  }
}
