/*
 * Backs an edit page for region parameters: top target count, warning threshold and critical
 * threshold. Each value is stored and read through RegionUtil under a fixed key. When a value is
 * unset, the getters return defaults as strings.
 */
package oracle.sysman.cfw.admin.ui.region;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;

public class CfwEditResUtilView
{
    private final String TOP_TARGETS = "topTargets";
    private final String WARNING_THRESHOLD = "warningThreshold";
    private final String CRITICAL_THRESHOLD = "criticalThreshold";

    /**
     * Constructor
     */
    public CfwEditResUtilView()
    {
    }

    public void setTopTargets(String s)
    {
        RegionUtil.setRegionParameter(TOP_TARGETS, s);
    }

    public String getTopTargets()
    {
        String val = RegionUtil.getRegionParameter(TOP_TARGETS);
        // An unset parameter falls back to CfwAdminUiUtil.TOP5_DEFAULT, as text.
        if (val == null)
        {
            val = Integer.toString(CfwAdminUiUtil.TOP5_DEFAULT);
        }
        return val;
    }

    public void setWarningThreshold(String s)
    {
        RegionUtil.setRegionParameter(WARNING_THRESHOLD, s);
    }

    public String getWarningThreshold()
    {
        String val = RegionUtil.getRegionParameter(WARNING_THRESHOLD);
        if (val == null)
        {
            // Default warning threshold is "75", below the critical default of "85".
            val = Integer.toString(75);
        }
        return val;
    }

    public void setCriticalThreshold(String s)
    {
        RegionUtil.setRegionParameter(CRITICAL_THRESHOLD, s);
    }

    public String getCriticalThreshold()
    {
        String val = RegionUtil.getRegionParameter(CRITICAL_THRESHOLD);
        if (val == null)
        {
            val = Integer.toString(85);
        }
        return val;
    }
}
