package oracle.sysman.as.wlsc.ui.view.jms.server;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.jms.server.JMSServerTransactionsTableModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.jms.server.utils.JMSServerTableUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *
 * Backing beans for the JMS Server transactions table
 * 
 */
public class JMSServerTransactionsViewBean extends BaseTableViewBean {

    private static final Logger LOG       = Logger.getLogger(JMSServerTransactionsViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String  BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_jms_server_JMSServerTransactionsViewBean";

    /**
     * The View key of this BaseTableViewBean.
     */
    public String getTableModelScopeParameter() {
        // The key is specific to this table, unlike the shared "view_key_table_model" used by the
        // server table beans.
        return "view_key_JMSServerTransactionsTableModelBean_table_model";
    }

    /**
     *
     * @return the model bean name
     */
    @Override
    public String getModelBeanName() {
        return "pageFlowScope." +
            "oracle_sysman_as_wlsc_model_jms_server_JMSServerTransactionsTableModelBean";
    }

    /**
     *
     * @return the delete model bean name
     */
    @Override
    public String getDeleteModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerDeleteModelBean";
    }

    /**
     * @return the resouce bundle class name
     */
    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
    }

    /**
     * 
     * @return Confirm msg -  Force commit selected transactions
     */
    public String getForceCommitConfirmation() {

        // Uses the step-one introduction text from the "oracle.sysman.as.wlsc.model.rsc.jms"
        // bundle, not from JMSMsg.
        return JMSServerTableUtils.formatPopupConfirmation(
                                                               MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms", "forcetransactioncommit.assistant.step1.introduction"),
                                                               this.getTable().getSelectedRows());
    }

    /**
     * 
     * @return Confirm msg -  Force rollback selected transactions
     */
    public String getForceRollbackConfirmation() {

        return JMSServerTableUtils.formatPopupConfirmation(
                                                               MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms", "forcetransactionrollback.assistant.step1.introduction"),
                                                               this.getTable().getSelectedRows());
    }

    /**
     * @return _mainTablePanelUIComponent
     */
    public UIComponent getMainTablePanelUIComponent() {
        return _mainTablePanelUIComponent;
    }

    /**
     * Set _mainTablePanelUIComponent.
     * @param data
     */
    public void setMainTablePanelUIComponent(UIComponent data) {
        this._mainTablePanelUIComponent = data;
    }
    
    /**
     * Force commit the selected transactions, show the result and refresh the table panel.
     * 
     * @param event The fired dialogEvent
     */
    public void goForceCommitConfirmed(DialogEvent event) {
        try {

            // The cast assumes the bean under getModelBeanName is a
            // JMSServerTransactionsTableModelBean. A mismatch is caught and reported below.
            JMSServerTransactionsTableModelBean modelBean = ((JMSServerTransactionsTableModelBean) getModel());

            Map<String, List<String>> result = modelBean.doForceCommit(this.getTable().getSelectedRows());

            // The prefix must match keys ending in ".success" and ".cancelled" in the
            // "oracle.sysman.as.wlsc.model.rsc.jms" bundle.
            _showMessageDialog("jms.server.forcetransactioncommit", result);
            // The table is refreshed only after a successful call. Any exception skips the refresh
            // and is logged and reported.
            this.renderUIComponent(getMainTablePanelUIComponent());
        } catch (Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }
    
    /**
     * Force rollback the selected transactions, show the result and refresh the table panel.
     * 
     * @param event The fired dialogEvent
     */
    public void goForceRollbackConfirmed(DialogEvent event) {
        try {
            // Same flow as goForceCommitConfirmed, for rollback.
            JMSServerTransactionsTableModelBean modelBean = ((JMSServerTransactionsTableModelBean) getModel());            
            
            Map<String, List<String>> result = modelBean.doForceRollback(this.getTable().getSelectedRows());

            _showMessageDialog("jms.server.forcetransactionrollback", result);
            this.renderUIComponent(getMainTablePanelUIComponent());
        } catch (Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }

    /**
     * Operation completed. Show dialogs listing which items the operation
     * succeeded/was cancelled on.
     * 
     * @param msgIDPrefix The preliminary message key for build the final
     *         message string
     * @param result A map containing the operation result of the selected rows, with
     *         key "0" for succeeded and "1" for cancelled, and value as list
     *         of names. This is transfered from the model.
     */
    private void _showMessageDialog(String msgIDPrefix, Map<String, List<String>> result) {
        List<String> success = result.get("0");
        // Key "1" holds cancelled names here, so the warning uses the ".cancelled" message rather
        // than ".failed".
        List<String> failed = result.get("1");

        if (success != null && !success.isEmpty()) {
            String msg = JMSServerTableUtils.formatConfirmationMsgSimple(
                                                                             MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                                                              msgIDPrefix + ".success"), success);
            AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
            AdfUtil.showMessageDialog(type, msg, msg, true, "emT:inlineMsgParentLayout");
        }
        // Both dialogs can appear for a mixed result. A missing key or an empty list suppresses
        // that dialog.
        if (failed != null && !failed.isEmpty()) {
            String msg = JMSServerTableUtils.formatConfirmationMsgSimple(
                                                                             MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                                                              msgIDPrefix + ".cancelled"), failed);
            AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.WARNING;
            AdfUtil.showMessageDialog(type, msg, msg, true, "emT:inlineMsgParentLayout");
        }
    }
    
    private UIComponent _mainTablePanelUIComponent;
    
}
