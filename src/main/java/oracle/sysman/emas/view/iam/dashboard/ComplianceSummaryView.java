package oracle.sysman.emas.view.iam.dashboard;

import java.util.ArrayList;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emas.model.iam.dashboard.ComplianceSummaryModel;
import oracle.sysman.emas.model.iam.dashboard.ComplianceSummaryPojo;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This class is a View part of MVC pattern for IDM target's Compliance Summary region.
 */

public class ComplianceSummaryView {

    /**
     * The EL to reference the bean.
     */
    public static final String BEAN_NAME = "pageFlowScope." + "emas_view_iam_dashboard_ComplianceSummaryView";

    /**
     * Tasks before rendering the region. Call with no argument if default title is used and with customized title if it is needed.
     */
    public String regionPreTask() {
        // set default region title
        ResourceBundle iamrb =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
        // Must run before the region renders, since the title is read at render time.
        RegionUtil.setRegionTitle(iamrb.getString("COMPLIANCE_SUMMARY"));
        // kick off model update task
        return "init_complianceSummaryModel";
    }

    /**
     * Tasks before rendering the region. Call with no argument if default title is used and with customized title if it is needed.
     */

    public String regionPreTask(Object customeTitle) {
        // set default region title
        ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
        String regionTitle = rb.getString("COMPLIANCE_SUMMARY");
        // Blank or whitespace-only titles fall back to the bundle default.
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
                    // A missing bundle or key means the text is the title itself.
                    regionTitle = rb.getString(titleId);
                } catch (MissingResourceException e) {
                    regionTitle = customeTitle.toString();
                }
            }
        }
        RegionUtil.setRegionTitle(regionTitle);
        // kick off model update task
        return "init_complianceSummaryModel";
    }

    /**
     * Returns the latest compliance summary list from the model.
     * @return the compliance summary list
     */
    public ArrayList<ComplianceSummaryPojo> getComplianceSummaryIDM() {

        // The model must already be in page flow scope, which the init outcome arranges; otherwise
        // this throws.
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        ComplianceSummaryModel model = (ComplianceSummaryModel) pageFlowScope.get("emas_model_iam_dashboard_ComplianceSummaryModel");
        ArrayList<ComplianceSummaryPojo> compList = model.getComplianceSummaryIDM();
        return compList;
    }

}
