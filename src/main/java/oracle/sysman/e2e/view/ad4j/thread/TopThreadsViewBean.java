package oracle.sysman.e2e.view.ad4j.thread;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.pagemodel.ad4j.thread.ThreadRow;
import oracle.sysman.e2e.pagemodel.ad4j.thread.TopThreadsBean;
import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Region bean for top threads within a request
 *
 */
public class TopThreadsViewBean extends BaseRegionViewBean {
    private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.view.diagagent.TopThreadsViewBean");

    @Override
    public void goToLogMessagesPage(ActionEvent event) {
        super.populateSearchProperties(SearchTag.THREAD_ID);
        super.goToLogMessagesPage(event);
    }

    /**
     * Region Bean action handler for component refresh action executed as a JSF action method (non-remote). Invoked by
     * UIFramework runtime upon refreshing component.
     * @param actionEvent action event
     */
    public void refreshComponent(ActionEvent actionEvent) {
        // Re-renders the component whose id is "CpuThrp".
        UIUtil.refreshComponents("CpuThrp");
    }

    public void saveWithCurrentTag(ActionEvent actionEvent) {
    }

    // Filter by the selected rows' thread ids
    public void processSelectedRows(PopupFetchEvent popupFetchEvent) {
        List<Object> selectedRows = UIUtil.getSelectedTableRows(this.regionModelTable);
        ThreadRow row = null;
        if(selectedRows != null && selectedRows.size() > 0) {
            // Thread names are joined with commas, for example "t1,t2", and passed to the page
            // model alongside the id filter.
            StringBuilder threadNames = new StringBuilder();
            TopThreadsBean pageModel = TopThreadsBean.getInstance();
            ArrayList<String> thrIds = new ArrayList<String>();
            for (Object rowObj : selectedRows) {
                if (rowObj instanceof ThreadRow) {
                    row = (ThreadRow)rowObj;
                    thrIds.add(row.getThreadID());
                    threadNames.append(row.getThreadName()).
                                append(",");
                }
            }
            // Drops the trailing comma. If no selected row is a ThreadRow the builder is empty,
            // and setLength(-1) throws StringIndexOutOfBoundsException.
            threadNames.setLength(threadNames.length()-1);
            pageModel.setThreadName(threadNames.toString());
            // Replaces the thread id filter with the ids of the selected ThreadRow entries.
            pageModel.setThreadIdFiltersList(thrIds);
            // Flipping a non-null flag triggers a refresh of dependent components. A null flag is
            // left unchanged.
            if (pageModel.getRefreshTTG() != null) {
                pageModel.setRefreshTTG(!pageModel.getRefreshTTG());
            }
        }

        /*
         * we are manually refreshing the table so need to disable auto refresh
         */

        disableAutoRefreshOnPopup(popupFetchEvent);
    }

    /**
     * @return drillDownToLogViwer
     */
    public boolean drillDownToLogViwer() {
        // Reports whether the log viewer has data when searched by thread id.
        return super.isLogViewerHasData(SearchTag.THREAD_ID);
    }


}
