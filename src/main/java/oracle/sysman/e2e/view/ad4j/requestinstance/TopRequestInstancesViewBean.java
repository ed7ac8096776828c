/*
 * Backs the top request instances table region. Log drill-downs use the execution-context unique
 * id tag. Popup fetch turns the selected rows' ECIDs into filters on the shared page model,
 * toggles its refresh flag, then disables auto refresh.
 */
package oracle.sysman.e2e.view.ad4j.requestinstance;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.pagemodel.ad4j.requestinstance.RequestInstanceRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.requestinstance.RequestInstanceRow;
import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * region bean for top requests
 *
 *
 */
public class TopRequestInstancesViewBean extends BaseRegionViewBean {

    private static Logger s_log = Logger.getLogger("TopRequestInstancesViewBean.class");

    /**
     * Region Bean action handler for component refresh action executed as a JSF
     * action method (non-remote). Invoked by UIFramework runtime upon refreshing
     * component.
     * @param actionEvent action event
     */
    public void refreshComponent(ActionEvent actionEvent) {
        UIUtil.refreshComponents("rqinTbl");
    }

    @Override
    public boolean drillDownToLogViwer() {
        // Drill-down is offered only when the base class reports log data for the ECID-based
        // search tag.
        return super.isLogViewerHasData(SearchTag.EXEC_CONTEXT_UNIQUE_ID);
    }

    @Override
    public void goToLogMessagesPage(ActionEvent event) {
        // Search properties are set from the execution-context id first, so they are in place
        // before the base navigation runs.
        super.populateSearchProperties(SearchTag.EXEC_CONTEXT_UNIQUE_ID);
        super.goToLogMessagesPage(event);
    }

    // Selected rows latest ECIDs
    public void processSelectedRows(PopupFetchEvent popupFetchEvent) {
        List<Object> selectedRows = UIUtil.getSelectedTableRows(this.regionModelTable);
        RequestInstanceRow row = null;
        if(selectedRows != null && selectedRows.size() > 0) {
            RequestInstanceRegionPageModel pageModel = RequestInstanceRegionPageModel.getInstance();
            ArrayList<String> ecids = new ArrayList<String>();
            for (Object rowObj : selectedRows) {
                // Rows of other types are skipped, so the filter list can be shorter than the
                // selection.
                if (rowObj instanceof RequestInstanceRow) {
                    row = (RequestInstanceRow)rowObj;
                    ecids.add(row.getEcid());
                }
            }
            pageModel.setEcidFilters(ecids);
            // A null flag is left as is; otherwise it is inverted, e.g. true becomes false.
            if (pageModel.getRefreshTTG() != null) {
                pageModel.setRefreshTTG(!pageModel.getRefreshTTG());
            }
        }

        // Runs even with an empty selection, in which case the existing filters are kept.
        disableAutoRefreshOnPopup(popupFetchEvent);
    }
}
