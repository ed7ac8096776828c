/*
 * Reacts to region events: for SELECT_UPDATES it refreshes one panel tab and the button pane; for
 * DOWNLOAD_UPDATES it hands the context's update list to the page model given at construction; any
 * other state is ignored.
 */
package oracle.sysman.core.omsupdatemgr.ui.view;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.OmsUpdateMgrPageModel;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.UpdatesViewRegionContext;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;

public class OptUpdatesEventHandler implements EventHandler {
    
    private OmsUpdateMgrPageModel pageModel;
    
    public OptUpdatesEventHandler(OmsUpdateMgrPageModel pageModel) {
        this.pageModel = pageModel;
    }
    @Override
    public void handleEvent(UpdatesViewRegionContext context) {
        OmsUpdateMgrUtils.UpdateManagerState state = context.getUpdMgrState();
        // A null state makes this switch throw NullPointerException.
        switch (state) {
            case SELECT_UPDATES:
                // refresh the optional updates panel
                RichShowDetailItem recPanelTab =
                    (RichShowDetailItem) OmsUpdateMgrUtils.findUIComponent("emT:oumsv1:lpsdi2");
                // The tab is refreshed only when it is found and disclosed; the button pane is
                // refreshed in either case.
                if (recPanelTab != null && recPanelTab.isDisclosed()) {
                    OmsUpdateMgrUtils.refreshUIComponent(recPanelTab);
                }
                OmsUpdateMgrUtils.refreshButtonPane();
                break;
            case DOWNLOAD_UPDATES:
                // Starts the download of exactly the updates the region put into the context.
                this.pageModel.downloadSelectedUpdates(context.getUpdateList());
                break;

            default:
                break;
        }
    }
}
