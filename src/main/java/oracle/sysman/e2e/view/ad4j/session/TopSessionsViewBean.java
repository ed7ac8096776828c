/*
 * Backs the sessions table region. Refresh re-renders the sessTbl component. Popup fetch turns the
 * selected session rows into session id filters on the region's page model, toggles its refresh
 * flag and then disables auto refresh.
 */
package oracle.sysman.e2e.view.ad4j.session;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.pagemodel.ad4j.session.SessionRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.session.SessionRow;
import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

/**
 * ViewBean for Sessions within the one or more requests.  Selecting one or
 * more sessions filters subsequent requests by sessions
 *
 */
public class TopSessionsViewBean extends BaseRegionViewBean {

    public void refreshComponent(ActionEvent actionEvent) {
        UIUtil.refreshComponents("sessTbl");
    }

    // Filter by the selected rows' session ids
    public void processSelectedRows(PopupFetchEvent popupFetchEvent) {
        List<Object> selectedRows = UIUtil.getSelectedTableRows(this.regionModelTable);
        SessionRow row = null;
        if(selectedRows != null && selectedRows.size() > 0) {
            // The page model comes from the base class and is cast, so a region bound to another
            // model type throws ClassCastException here.
            SessionRegionPageModel pageModel = (SessionRegionPageModel)getRegionPageModel();
            ArrayList<String> sessions = new ArrayList<String>();
            for (Object rowObj : selectedRows) {
                if (rowObj instanceof SessionRow) {
                    row = (SessionRow)rowObj;
                    sessions.add(row.getSessionID());
                }
            }
            // The new list replaces the filters, and it is empty if no selected row is a
            // SessionRow.
            pageModel.setSessionIdFiltersList(sessions);
            if (pageModel.getRefreshTTG() != null) {
                pageModel.setRefreshTTG(!pageModel.getRefreshTTG());
            }
        }

        disableAutoRefreshOnPopup(popupFetchEvent);
    }
}
