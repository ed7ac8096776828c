/*
 * Carries an update manager state, a message and a list of updates from a page region to the
 * EventHandler instances that EventHandlerMgr notifies.
 */
package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import java.util.List;

import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;

public class UpdatesViewRegionContext {

    /**
     * Handlers switch on this value to decide what to do.
     */
    private OmsUpdateMgrUtils.UpdateManagerState updMgrState;
    private String updMgrStateMsg;
    /**
     * The updates that handlers act on, for example when a download is started.
     */
    private List<Update> updateList;

    public void setUpdMgrState(OmsUpdateMgrUtils.UpdateManagerState updMgrState) {
        this.updMgrState = updMgrState;
    }

    public OmsUpdateMgrUtils.UpdateManagerState getUpdMgrState() {
        return this.updMgrState;
    }
    
    public void setUpdMgrStateMsg(String updMgrStateMsg) {
        this.updMgrStateMsg = updMgrStateMsg;
    }
    
    public String getUpdMgrStateMsg() {
        return this.updMgrStateMsg;
    }
    
    public void setUpdateList(List<Update> updateList) {
        this.updateList = updateList;
    }

    public List<Update> getUpdateList() {
        return this.updateList;
    }
}
