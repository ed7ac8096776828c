/*
 * Sets the systems region's title from the IAMMsg bundle in the current locale and returns the
 * outcome init_systemOverviewModel.
 */
package oracle.sysman.emas.view.iam.dashboard;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class SystemOverviewView
{
  public static final String BEAN_NAME =
    "pageFlowScope.emas_view_iam_dashboard_SystemOverviewView";

  public SystemOverviewView()
  {
  }

  public String regionPreTask()
  {
	ResourceBundle iamrb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
    // ResourceBundle.getString throws MissingResourceException if the SYSTEMS key is absent, and
    // nothing here catches it.
    RegionUtil.setRegionTitle(iamrb.getString("SYSTEMS"));
    return "init_systemOverviewModel";
  }

}
