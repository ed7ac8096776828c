/*
 * Sets the top resource usage region's title from the IAMMsg bundle in the current locale and
 * returns init_topResourceUsageModel.
 */
package oracle.sysman.emas.view.iam.dashboard;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class TopResourceUsageView
{
  public static final String BEAN_NAME =
    "pageFlowScope.emas_view_iam_dashboard_TopResourceUsageView";

  public TopResourceUsageView()
  {
  }
  
  public String regionPreTask()
  {
	  ResourceBundle iamrb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
    // ResourceBundle.getString throws MissingResourceException if this key is absent, and nothing
    // here catches it.
    RegionUtil.setRegionTitle(iamrb.getString("TOP_RESOURCE_USAGE"));
    return "init_topResourceUsageModel";
  }
}
