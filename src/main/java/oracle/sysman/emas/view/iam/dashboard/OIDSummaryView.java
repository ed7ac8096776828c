/*
 * Sets the OID region's title from the IAMMsg bundle in the current locale and returns the outcome
 * init_oidSummaryModel.
 */
package oracle.sysman.emas.view.iam.dashboard;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class OIDSummaryView
{
  public static final String BEAN_NAME =
	  "pageFlowScope.emas_view_iam_dashboard_OIDSummaryView";

  public OIDSummaryView()
  {
  }

  public String regionPreTask()
  {
	  ResourceBundle iamrb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
    // ResourceBundle.getString throws MissingResourceException if the OID key is absent, and
    // nothing here catches it.
    RegionUtil.setRegionTitle(iamrb.getString("OID"));
    return "init_oidSummaryModel";
  }

}
