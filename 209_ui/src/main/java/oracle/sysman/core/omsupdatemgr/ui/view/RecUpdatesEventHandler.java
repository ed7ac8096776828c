/*
 * Same handling as the other region handler, but it refreshes a different panel tab for
 * SELECT_UPDATES. DOWNLOAD_UPDATES passes the context's updates to the page model, and other
 * states do nothing.
 */
package oracle.sysman.core.omsupdatemgr.ui.view;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.OmsUpdateMgrPageModel;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.UpdatesViewRegionContext;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;

public class RecUpdatesEventHandler implements EventHandler {
    
    private OmsUpdateMgrPageModel pageModel;

    public RecUpdatesEventHandler(OmsUpdateMgrPageModel pageModel) {
        this.pageModel = pageModel;
    }

    @Override
    public void handleEvent(UpdatesViewRegionContext context) {
        OmsUpdateMgrUtils.UpdateManagerState state = context.getUpdMgrState();
        // A null state makes this switch throw NullPointerException.
        switch (state) {
        case SELECT_UPDATES:
            // refresh the recommended updates panel
            RichShowDetailItem recPanelTab =
                (RichShowDetailItem) OmsUpdateMgrUtils.findUIComponent("emT:oumsv1:lpsdi1");
            // Skips the refresh when the tab is missing or collapsed; the button pane is still
            // refreshed.
            if (recPanelTab != null && recPanelTab.isDisclosed()) {
                OmsUpdateMgrUtils.refreshUIComponent(recPanelTab);
            }
            OmsUpdateMgrUtils.refreshButtonPane();
            break;
        case DOWNLOAD_UPDATES:
            // Downloads the updates in the context list through the page model given at
            // construction.
            this.pageModel.downloadSelectedUpdates(context.getUpdateList());
            break;
        default:
            break;
        }
    }
}
