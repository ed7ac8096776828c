/*
 * Reads and writes the "topServices" region parameter through RegionUtil for an edit page.
 */
package oracle.sysman.cfw.admin.ui.region;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;

public class CfwEditTopSvc
{
    private final String TOP_SERVICES = "topServices";

    /**
     * Constructor
     */
    public CfwEditTopSvc()
    {
    }

    public void setTopServices(String s)
    {
        RegionUtil.setRegionParameter(TOP_SERVICES, s);
    }

    public String getTopServices()
    {
        String val = RegionUtil.getRegionParameter(TOP_SERVICES);
        // An unset parameter falls back to CfwAdminUiUtil.TOP5_DEFAULT, as text.
        if (val == null)
        {
            val = Integer.toString(CfwAdminUiUtil.TOP5_DEFAULT);
        }
        return val;
    }
}
