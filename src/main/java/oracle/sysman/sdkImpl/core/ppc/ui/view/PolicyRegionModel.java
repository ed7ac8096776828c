/*
 * Holds the PolicyRegionParam for a policy region; the param stays null until setParam is called.
 */
package oracle.sysman.sdkImpl.core.ppc.ui.view;

import oracle.sysman.emSDK.core.ppc.ui.view.region.param.PolicyRegionParam;

public class PolicyRegionModel
{
  private PolicyRegionParam m_oParam;

  public PolicyRegionModel()
  {
  }

  public PolicyRegionParam getParam()
  {
    return m_oParam;
  }

  public void setParam(PolicyRegionParam param)
  {
    m_oParam = param;
  }
}
