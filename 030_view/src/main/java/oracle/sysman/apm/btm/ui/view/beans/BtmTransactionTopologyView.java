/*
 * Tells the page whether the topology model has an error and what its message is, reading the
 * model each time. An error counts only when the model's message is non-null and non-empty.
 */
package oracle.sysman.apm.btm.ui.view.beans;

import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;

public class BtmTransactionTopologyView extends ViewImpl
{

    public boolean isHasError() {
        BtmTransactionTopologyModel model = ((BtmTransactionTopologyModel)this.getModel());
        String errorMsg = model.getErrorMsg();
        if (errorMsg != null && errorMsg.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getErrorMessage() {
        BtmTransactionTopologyModel model = ((BtmTransactionTopologyModel)this.getModel());
        String errorMsg = model.getErrorMsg();

        return errorMsg;
    }
}
