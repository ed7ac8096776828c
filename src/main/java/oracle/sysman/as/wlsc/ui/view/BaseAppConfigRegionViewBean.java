/*
 * Configuration region view bean base whose pages always count as application configuration pages,
 * which turns on the inherited plan-saver save flow.
 */
package oracle.sysman.as.wlsc.ui.view;

import oracle.sysman.emSDK.util.logging.Logger;

@SuppressWarnings("serial")
public abstract class BaseAppConfigRegionViewBean extends BaseConfigRegionViewBean
{

  private static final Logger LOG = Logger.getLogger(BaseAppConfigRegionViewBean.class);


  // =============================================================================================
  // Method Section, alphabetized by access + name
  // =============================================================================================


  @Override
  public boolean isAppConfigPage()
  {
    // Constant, unlike the parent's check on the target type.
    return true;
  }

}
