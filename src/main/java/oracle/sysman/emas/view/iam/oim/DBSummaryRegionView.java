package oracle.sysman.emas.view.iam.oim;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Sets the title and facet for the DB summary region.
 */
public class DBSummaryRegionView extends Object 
{
    public static final String BEAN_NAME = "pageFlowScope." + "emas_view_iam_oim_DBSummaryRegionView";

    private static Logger s_log = Logger.getLogger(DBSummaryRegionView.class);

    /**
     * Preprocessing task before OIM DB Summary Page is actually rendered.
     * It sets the title of page and selects approprite facet to render
     * @param targetName OIM cluster target name
     */
    public String dbSummaryPreTask(Object targetName) {
        // Get resource bundle
        String regtionTitle = null;
        // OIMMsg bundle in the caller's locale.
        ResourceBundle oimRB = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OIMMsg", EMExecutionContext.getExecutionContext().getLocale());
        // Are configurations present ?
        if(targetName==null || targetName.toString().trim().equals("")) {
            // Unconfigured case uses the unformatted bundle text as the title.
            regtionTitle = oimRB.getString("SUMMARY");
            RegionUtil.setRegionTitle(regtionTitle);
            return "dbSummaryNotConf";
        }
           
        // formatting require argument info into strings
        regtionTitle = oimRB.getString("SUMMARY");
        // {0} gets the cluster target name and {1} the localized OIM cluster type label.
        regtionTitle = MessageFormat.format(regtionTitle, 
        targetName, 
        TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_oim_cluster"));
        RegionUtil.setRegionTitle(regtionTitle);
        // Outcome naming the facet to render.
        return "dbSummaryModel";
    }

}
