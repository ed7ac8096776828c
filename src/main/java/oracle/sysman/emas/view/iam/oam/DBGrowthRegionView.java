/*
 * Sets the title of a database growth region and picks its outcome. With a non-blank target name,
 * it fills the GROWTH pattern with that name and the localized oracle_oam_cluster type label and
 * returns dbGrowthModel. Otherwise it uses the plain GROWTH text and returns dbGrowthNotConf.
 */
package oracle.sysman.emas.view.iam.oam;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class DBGrowthRegionView
{

    public static final String BEAN_NAME = "pageFlowScope.emas_view_iam_oam_DBGrowthRegionView";

    public String dbGrowthPreTask(Object targetName)
    {
        ResourceBundle oamRB =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OAMMsg",
                                EMExecutionContext.getExecutionContext().getLocale());

        // A null name or one made only of whitespace takes the not-configured path below.
        if (targetName != null && !targetName.toString().trim().equals("")) {

            String regtionTitle =
                MessageFormat.format(oamRB.getString("GROWTH"), targetName,
                                     TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_oam_cluster"));
            RegionUtil.setRegionTitle(regtionTitle);

            return "dbGrowthModel";
        }
        String regtionTitle = oamRB.getString("GROWTH");
        RegionUtil.setRegionTitle(regtionTitle);
        return "dbGrowthNotConf";
    }
}
