package oracle.sysman.emas.view.iam.dashboard;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class IAMPerformanceChartsView {
    public static final String BEAN_NAME = "pageFlowScope." + "emas_view_iam_dashboard_IAMPerformanceChartsView";


    /**
     * Tasks before rendering the region. Call with no argument if default title is used and with customized title if it is needed.
     */
    public String regionPreTask() {
        // set default region title
        ResourceBundle iamrb =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
        // The no-argument default uses OVERVIEW, while the custom-title overload defaults to
        // PERFORMANCE.
        RegionUtil.setRegionTitle(iamrb.getString("OVERVIEW"));
        // kick off model update task
        return "init_IAMPerformanceChartsModel";
    }

    /**
     * Tasks before rendering the region. Call with no argument if default title is used and with customized title if it is needed.
     */
    public String regionPreTask(Object customeTitle) {
        // set default region title
        ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
        String regionTitle = rb.getString("PERFORMANCE");
        if (customeTitle != null && !customeTitle.toString().trim().equals("")) {
            // a custom title is either "bundleName-titleId" or the title text itself
            String[] titleInfo = customeTitle.toString().split("-");
            String bundleName = titleInfo[0];
            String titleId = titleInfo.length > 1 ? titleInfo[1] : null;
            if (bundleName == null || bundleName.toString().equals("") || titleId == null || titleId.toString().equals(""))
                regionTitle = customeTitle.toString();
            else {
                try {
                    rb = ProxyUtil.getBundle(bundleName, EMExecutionContext.getExecutionContext().getLocale());
                    // A missing bundle or key means the custom title is the title text itself.
                    regionTitle = rb.getString(titleId);
                } catch (MissingResourceException e) {
                    regionTitle = customeTitle.toString();
                }
            }
        }
        RegionUtil.setRegionTitle(regionTitle);
        // kick off model update task
        return "init_IAMPerformanceChartsModel";
    }


}
