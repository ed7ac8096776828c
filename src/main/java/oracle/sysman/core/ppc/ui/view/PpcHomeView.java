package oracle.sysman.core.ppc.ui.view;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.core.ppc.ui.view.region.param.PolicyRegionParam;

/**
 * Owns the parameter handed to the policy region.
 */
public class PpcHomeView
{
  // Container for the parameter that will be passed into the region.
  private PolicyRegionParam m_oPolicyRegionParam;

  /**
   * Initializes the region parameter; called after construction because of
   * the @PostConstruct annotation.
   */
  @PostConstruct
  private void initializeRegion()
  {
    // The parameter is created here rather than in a field initializer; until this runs, the
    // getter returns null.
    m_oPolicyRegionParam = new PolicyRegionParam();
  }
  
  public PpcHomeView()
  {
  }

  public PolicyRegionParam getPolicyRegionParam()
  {
    return m_oPolicyRegionParam;
  }
}
