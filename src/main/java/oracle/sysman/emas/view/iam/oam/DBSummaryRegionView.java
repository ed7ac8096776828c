/*
 * Sets the title of a database summary region and picks its outcome. A non-blank target name fills
 * the SUMMARY pattern with that name and the localized oracle_oam_cluster type label and returns
 * dbSummaryModel. A missing name uses the plain SUMMARY text and returns dbSummaryNotConf.
 */
package oracle.sysman.emas.view.iam.oam;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class DBSummaryRegionView
{

    public static final String BEAN_NAME = "pageFlowScope.emas_view_iam_oam_DBSummaryRegionView";

    private static Logger s_log = Logger.getLogger(DBSummaryRegionView.class);

    public String dbSummaryPreTask(Object targetName)
    {
        ResourceBundle oamRB =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OAMMsg",
                                EMExecutionContext.getExecutionContext().getLocale());

        // A null name or a name of only whitespace, such as "  ", falls through to the
        // not-configured title and outcome.
        if (targetName != null && !targetName.toString().trim().equals("")) {

            String regtionTitle =
                MessageFormat.format(oamRB.getString("SUMMARY"), targetName,
                                     TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_oam_cluster"));
            RegionUtil.setRegionTitle(regtionTitle);

            return "dbSummaryModel";
        }
        String regtionTitle = oamRB.getString("SUMMARY");
        RegionUtil.setRegionTitle(regtionTitle);
        return "dbSummaryNotConf";
    }
}
