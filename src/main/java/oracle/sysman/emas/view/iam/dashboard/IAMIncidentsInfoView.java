package oracle.sysman.emas.view.iam.dashboard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.dashboard.IAMIncidentsInfoModel;
import oracle.sysman.emas.model.iam.dashboard.IncidentsInfo;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class IAMIncidentsInfoView {
    public static final String BEAN_NAME = "pageFlowScope." + "emas_view_iam_dashboard_IAMIncidentsInfoView";

    /**
     * Overwritten by each getIncidentInfo call with the model's list.
     */
    ArrayList<IncidentsInfo> compInfo = new ArrayList<IncidentsInfo>();

    private String m_url;

    /**
     * Tasks before rendering the region. Call with no argument if default title is used and with customized title if it is needed.
     */
    public String regionPreTask() {
        // set default region title
        ResourceBundle iamrb =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
        RegionUtil.setRegionTitle(iamrb.getString("INCIDENTS"));
        // kick off model update task
        return "init_IAMIncidentsInfoModel";
    }


    /**
     * Tasks before rendering the region. Call with no argument if default title is used and with customized title if it is needed.
     */
 
    public String regionPreTask(Object customeTitle) {
        // set default region title
        ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
        String regionTitle = rb.getString("INCIDENTS");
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
                    regionTitle = rb.getString(titleId);
                } catch (MissingResourceException e) {
                    regionTitle = customeTitle.toString();
                }
            }
        }
        RegionUtil.setRegionTitle(regionTitle);
        // kick off model update task
        return "init_IAMIncidentsInfoModel";
    }


    public ArrayList<IncidentsInfo> getIncidentInfo() {

        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        IAMIncidentsInfoModel model = (IAMIncidentsInfoModel) pageFlowScope.get("emas_model_iam_dashboard_IAMIncidentsInfoModel");
        // Requires the model to be present in page flow scope.
        compInfo = model.getIncidentInfo();

        return compInfo;
    }

    public String getIncidentUrl() {
        // escape the URL so it cannot break out of the script string literal
        String url = m_url == null ? null : m_url.replace("\\", "\\\\").replace("'", "\\'");
        // Queues the script as a side effect of reading this property; the returned empty string
        // is only for rendering. With no row selected no script is queued.
        if (url != null)
            AdfUtil.addScript("javascript:window.location.href='" + url + "' ");

        return "";
    }

    public void getRowSelected(SelectionEvent event) {

        List selected = TableUtilBean.getSelectedRowData(event);

        // check whether any row is selected
        if (selected != null && !selected.isEmpty()) {
            // With multiple selected rows, the last one's URL wins.
            for (Iterator it = selected.iterator(); it.hasNext();) {
                IncidentsInfo asObject = (IncidentsInfo) it.next();
                m_url = asObject.getIncidentUrL();
            }
        }
    }

}
