package oracle.sysman.as.wlsc.ui.view.jms.server;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.jms.server.JMSServerMonitoringTableRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.jms.server.utils.JMSServerTableUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *
 * Backing beans for JMS Server Monitoring Table region.
 * 
 */
public class JMSServerMonitoringTableRegionViewBean extends BaseTableViewBean {

    /**
     * The logger uses the same resource bundle that the confirmation and result messages below are
     * loaded from.
     */
    private static final Logger                   LOG                = Logger.getLogger(JMSServerMonitoringTableRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    /**
     * The key names the model bean, not this view bean. getModelBeanName prefixes it with
     * "pageFlowScope." to look the model up.
     */
    public static final String                    BEAN_NAME          = "oracle_sysman_as_wlsc_model_jms_server_JMSServerMonitoringTableRegionModelBean";

    /**
     * The View key of this BaseTableViewBean.
     */
    public String getTableModelScopeParameter() {
        return "view_key_table_model";
    }

    /**
     *
     * @return the model bean name
     */
    @Override
    public String getModelBeanName() {
        return "pageFlowScope." + BEAN_NAME;
    }

    /**
     * @return the resouce bundle class name
     */
    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
    }

    /**
     * Return List of SelectItem for health Type
     * @return List of SelectItem
     */
    public List<SelectItem> getHealthTypes() {
        return JMSServerTableUtils.getHealthTypes();
    }

    /**
     * Return List of SelectItem for isPause Type
     * @return List of SelectItem
     */
    public List<SelectItem> getBooleanTypes() {
        return JMSServerTableUtils.getBooleanTypes();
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
     * Determine if the control button is disabled.
     * @return false - if a table row is selected and any selected row has a valid health
     *         true -  other case
     */
    public boolean isDisableControlButton() {
        // The button stays disabled unless at least one row is selected and the selection holds a
        // valid health. With no selection the rows are never examined.
        boolean result = true;
        if (this.getTable().isRowSelected()) {
            List<ConsoleValueObject> rowDataList = this.getTable().getSelectedRows();
            if (JMSServerTableUtils.isAnyHealthValid(rowDataList)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Determine if production pause button is disabled.
     * @return - true, if production is resumed on none of the selected rows;
     *         - false, other case.
     */
    public boolean isDisableProductionPause() {
        // Unlike the control button, this does not check isRowSelected first. The empty-selection
        // result depends on what isAnyProductionResumed returns for an empty list.
        List<ConsoleValueObject> rowDataList = this.getTable().getSelectedRows();
        return !JMSServerTableUtils.isAnyProductionResumed(rowDataList);
    }

    /**
     * Determine if production Resume button is disabled.
     * @return - true, if production is paused on none of the selected rows;
     *         - false, other case.
     */
    public boolean isDisableProductionResume() {
        List<ConsoleValueObject> rowDataList = this.getTable().getSelectedRows();
        return !JMSServerTableUtils.isAnyProductionPaused(rowDataList);
    }

    /**
     * Determine if Consumption Pause button is disabled.
     * @return - true, if consumption is resumed on none of the selected rows;
     *         - false, other case.
     */
    public boolean isDisableConsumptionPause() {
        List<ConsoleValueObject> rowDataList = this.getTable().getSelectedRows();
        return !JMSServerTableUtils.isAnyConsumptionResumed(rowDataList);
    }

    /**
     * Determine if Consumption Resume button is disabled.
     * @return - true, if consumption is paused on none of the selected rows;
     *         - false, other case.
     */
    public boolean isDisableConsumptionResume() {
        List<ConsoleValueObject> rowDataList = this.getTable().getSelectedRows();
        return !JMSServerTableUtils.isAnyConsumptionPaused(rowDataList);
    }

    /**
     * Determine if Insertion Pause button is disabled.
     * @return - true, if insertion is resumed on none of the selected rows;
     *         - false, other case.
     */
    public boolean isDisableInsertionPause() {
        List<ConsoleValueObject> rowDataList = this.getTable().getSelectedRows();
        return !JMSServerTableUtils.isAnyInsertionResumed(rowDataList);
    }

    /**
     * Determine if Insertion Resume button is disabled.
     * @return - true, if insertion is paused on none of the selected rows;
     *         - false, other case.
     */
    public boolean isDisableInsertionResume() {
        List<ConsoleValueObject> rowDataList = this.getTable().getSelectedRows();
        return !JMSServerTableUtils.isAnyInsertionPaused(rowDataList);
    }

    /**
     * 
     * @return Confirm msg -  Pause Selected production
     */
    public String getProductionPauseConfirmation() {

        // The confirmation text is the localized template formatted against the current selection.
        // Each pause or resume getter differs only in its message key.
        return JMSServerTableUtils.formatPopupConfirmation(
                                                               MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "jms.server.pauseproduction.confirmation"),
                                                               this.getTable().getSelectedRows());
    }

    /**
     * 
     * @return Confirm msg -  Resume Selected production 
     */
    public String getProductionResumeConfirmation() {

        return JMSServerTableUtils.formatPopupConfirmation(
                                                               MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "jms.server.resumeproduction.confirmation"),
                                                               this.getTable().getSelectedRows());
    }

    /**
     * 
     * @return Confirm msg -  Pause selected  Consumption
     */
    public String getConsumptionPauseConfirmation() {
        return JMSServerTableUtils.formatPopupConfirmation(
                                                               MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "jms.server.pauseconsumption.confirmation"),
                                                               this.getTable().getSelectedRows());

    }

    /**
     * 
     * @return Confirm msg -  Resume Selected  Consumption
     */
    public String getConsumptionResumeConfirmation() {

        return JMSServerTableUtils.formatPopupConfirmation(
                                                               MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "jms.server.resumeconsumption.confirmation"),
                                                               this.getTable().getSelectedRows());

    }

    /**
     * 
     * @return Confirm msg -  Pause Selected Insertion.
     */
    public String getInsertionPauseConfirmation() {

        return JMSServerTableUtils.formatPopupConfirmation(
                                                               MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "jms.server.pauseinsertion.confirmation"),
                                                               this.getTable().getSelectedRows());

    }

    /**
     * 
     * @return Confirm msg -  Resume Selected Insertion
     */
    public String getInsertionResumeConfirmation() {

        return JMSServerTableUtils.formatPopupConfirmation(
                                                               MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "jms.server.resumeinsertion.confirmation"),
                                                               this.getTable().getSelectedRows());

    }

    /**
     * Pause production on the selected rows. The operation shows the results
     * such as succeeded/failed names and refreshes the table panel.
     * 
     * @param event The fired dialogEvent 
     */
    public void goPPConfirmed(DialogEvent event) {
        try {
            // The cast assumes the bean found under getModelBeanName is a
            // JMSServerMonitoringTableRegionModelBean. Any other type throws and ends in the catch
            // below.
            JMSServerMonitoringTableRegionModelBean modelBean = ((JMSServerMonitoringTableRegionModelBean) getModel());
            // call modelBean to perform the selected operation
            Map<String, List<String>> result = modelBean.doProductionPause(this.getTable().getSelectedRows());
            // show operation result in a dialog

            _showMessageDialog("jms.server.pauseproduction", result);
            // also update the table to show changes
            this.renderUIComponent(getMainTablePanelUIComponent());
        } catch (Exception e) {
            // Every exception, including a wrong model type or a failure inside the model call, is
            // logged and reported instead of propagating to the dialog listener.
            LOG.warning("Exception occurred when executing the control task.", e);
            _reportError(e);
        }
    }

    /**
     * Resume production on the selected rows. The operation shows the results
     * such as succeeded/failed names and refreshes the table panel.
     * 
     * @param event The fired dialogEvent 
     */
    public void goPRConfirmed(DialogEvent event) {
        // Same flow as goPPConfirmed, for resuming production.
        try {

            JMSServerMonitoringTableRegionModelBean modelBean = ((JMSServerMonitoringTableRegionModelBean) getModel());

            Map<String, List<String>> result = modelBean.doProductionResume(this.getTable().getSelectedRows());

            _showMessageDialog("jms.server.resumeproduction", result);
            this.renderUIComponent(getMainTablePanelUIComponent());
        } catch (Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            _reportError(e);
        }
    }

    /**
     * Pause consumption on the selected rows. The operation shows the results
     * such as succeeded/failed names and refreshes the table panel.
     * 
     * @param event The fired dialogEvent 
     */
    public void goCPConfirmed(DialogEvent event) {
        // Same flow as goPPConfirmed, for pausing consumption.
        try {
            JMSServerMonitoringTableRegionModelBean modelBean = ((JMSServerMonitoringTableRegionModelBean) getModel());
            // call modelBean to perform the selected operation
            Map<String, List<String>> result = modelBean.doConsumptionPause(this.getTable().getSelectedRows());
            // show operation result in a dialog

            _showMessageDialog("jms.server.pauseconsumption", result);
            // also update the table to show changes
            this.renderUIComponent(getMainTablePanelUIComponent());
        } catch (Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            _reportError(e);
        }
    }

    /**
     * Resume consumption on the selected rows. The operation shows the results
     * such as succeeded/failed names and refreshes the table panel.
     * 
     * @param event The fired dialogEvent 
     */
    public void goCRConfirmed(DialogEvent event) {
        // Same flow as goPPConfirmed, for resuming consumption.
        try {
            JMSServerMonitoringTableRegionModelBean modelBean = ((JMSServerMonitoringTableRegionModelBean) getModel());
            // call modelBean to perform the selected operation
            Map<String, List<String>> result = modelBean.doConsumptionResume(this.getTable().getSelectedRows());
            // show operation result in a dialog

            _showMessageDialog("jms.server.resumeconsumption", result);
            // also update the table to show changes
            this.renderUIComponent(getMainTablePanelUIComponent());
        } catch (Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            _reportError(e);
        }
    }
    
    /**
     * Pause insertion on the selected rows. The operation shows the results
     * such as succeeded/failed names and refreshes the table panel.
     * 
     * @param event The fired dialogEvent 
     */
    public void goIPConfirmed(DialogEvent event) {
        // Same flow as goPPConfirmed, for pausing insertion.
        try {
            JMSServerMonitoringTableRegionModelBean modelBean = ((JMSServerMonitoringTableRegionModelBean) getModel());
            // call modelBean to perform the selected operation
            Map<String, List<String>> result = modelBean.doInsertionPause(this.getTable().getSelectedRows());
            // show operation result in a dialog

            _showMessageDialog("jms.server.pauseinsertion", result);
            // also update the table to show changes
            this.renderUIComponent(getMainTablePanelUIComponent());
        } catch (Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            _reportError(e);
        }
    }

    /**
     * Resume insertion on the selected rows. The operation shows the results
     * such as succeeded/failed names and refreshes the table panel.
     * 
     * @param event The fired dialogEvent 
     */
    public void goIRConfirmed(DialogEvent event) {
        // Same flow as goPPConfirmed, for resuming insertion.
        try {

            JMSServerMonitoringTableRegionModelBean modelBean = ((JMSServerMonitoringTableRegionModelBean) getModel());

            Map<String, List<String>> result = modelBean.doInsertionResume(this.getTable().getSelectedRows());

            _showMessageDialog("jms.server.resumeinsertion", result);
            this.renderUIComponent(getMainTablePanelUIComponent());
        } catch (Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            _reportError(e);
        }
    }

    /**
     * Operation completed. Show dialogs listing which items the operation
     * succeeded/failed on.
     * 
     * @param msgIDPrefix The preliminary message key for build the final
     *         message string
     * @param result A map containing the operation result of the selected rows, with
     *         key "0" for succeeded and "1" for failed, and value as list
     *         of names. This is transfered from the model.
     */
    private void _showMessageDialog(String msgIDPrefix, Map<String, List<String>> result) {
        // A missing key or an empty list skips that dialog. If neither list has names, nothing is
        // shown. A null result map throws here, and the caller's catch handles it.
        List<String> success = result.get("0");
        List<String> failed = result.get("1");

        if (success != null && !success.isEmpty()) {
            String msg = JMSServerTableUtils.formatConfirmationMsgSimple(
                                                                             MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                                                                              msgIDPrefix + ".success"), success);
            AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
            // Success and failure each get their own dialog. A partly successful operation shows
            // both: a confirmation, then a warning.
            AdfUtil.showMessageDialog(type, msg, msg, true, "emT:inlineMsgParentLayout");
        }
        if (failed != null && !failed.isEmpty()) {
            String msg = JMSServerTableUtils.formatConfirmationMsgSimple(
                                                                             MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                                                                              msgIDPrefix + ".failed"), failed);
            AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.WARNING;
            AdfUtil.showMessageDialog(type, msg, msg, true, "emT:inlineMsgParentLayout");
        }
    }

    /**
     * Reports an error when an operation can't be completed.
     * 
     * @param e
     */
    private void _reportError(Throwable e) {
        // Goes through the shared view utility so errors are reported the same way across views.
        GeneralViewUtils.reportErrorOnOperation(e);
    }

    private UIComponent _mainTablePanelUIComponent;
}
