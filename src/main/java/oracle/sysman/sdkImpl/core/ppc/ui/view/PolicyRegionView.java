/*
 * Reads the PolicyRegionModel from pageFlowScope to decide how the policy region is shown, and
 * falls back to defaults when no model or param is present.
 */
package oracle.sysman.sdkImpl.core.ppc.ui.view;

import oracle.sysman.emSDK.core.ppc.ui.view.region.param.PolicyRegionParam;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PolicyRegionView
{
  public static final String DEFAULT_TABS_POSITIONING = "above";
  
  public PolicyRegionView()
  {
  }
  
  /**
   * Returns true when the model bean or its param is null, which matches the param's own default
   * of showing policy groups.
   */
  public boolean isDisplayPolicyGroup()
  {
    PolicyRegionModel modelBean = getModelBean();
    
    if (modelBean != null)
    {
      PolicyRegionParam param = modelBean.getParam();
      
      if (param != null)
      {
        return param.isDisplayPolicyGroup();
      }
      else 
      {
        return true;
      }
    }
    else
    {
      return true;
    }
  }
  
  public String getTabsPositioning() {
    // Returns "above" whatever tabsPositioning the param holds.
    return DEFAULT_TABS_POSITIONING;
  }

  private PolicyRegionModel getModelBean()
  {
    return (PolicyRegionModel) AdfUtil.resolveVariable("pageFlowScope.PolicyRegionModel");
  }
}
