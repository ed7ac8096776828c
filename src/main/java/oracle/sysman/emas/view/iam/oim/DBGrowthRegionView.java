package oracle.sysman.emas.view.iam.oim;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class DBGrowthRegionView 
{

    /**
     * Page flow scope key under which this view is registered.
     */
    public static final String BEAN_NAME = "pageFlowScope." + "emas_view_iam_oim_DBGrowthRegionView";

    /**
     * Preprocessing task before OIM DB Growth Page is actually rendered.
     * Sets the title of page and selects appropriate facet to render
     * @param targetName OIM cluster target name
     */
    public String dbGrowthPreTask(Object targetName) {
        // Get resource bundle - OIMMsg
        String regtionTitle = null;
        final String msgBundleName = "oracle.sysman.emas.rsc.iam.OIMMsg";
        ResourceBundle oimRB =
            ProxyUtil.getBundle(msgBundleName, EMExecutionContext.getExecutionContext().getLocale());
        
        // Are configurations present ?
        if (targetName == null || targetName.toString().trim().equals(""))
        {
            // Unconfigured case uses the unformatted bundle text as the title.
            regtionTitle = oimRB.getString("GROWTH");
            RegionUtil.setRegionTitle(regtionTitle);
            return "dbGrowthNotConf";
        }
        
        // formatting require argument info into strings
        regtionTitle= oimRB.getString("GROWTH");
        // {0} gets the cluster target name and {1} the localized OIM cluster type label.
        regtionTitle =
                MessageFormat.format(regtionTitle, targetName, TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_oim_cluster"));
        RegionUtil.setRegionTitle(regtionTitle);
        
        // Outcome naming the facet to render; it must match the page definition.
        return "dbGrowthModel";
    }
}
