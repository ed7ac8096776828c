/*
 * Backs a SAF agent monitoring page with tabs by building its header, help ids and tab layout, and
 * by running control actions on two monitoring tables: remote endpoints and conversations. Each
 * table is wrapped in a TableUIBean that is created on first access and reused, so confirmation
 * texts, button disable flags and the confirmed actions all read selected rows from the same
 * instance. A confirmed dialog passes those rows to the matching table model bean reached through
 * getModel, turns the returned success and failure lists into messages, and re-renders the table
 * panel. The panel re-rendered is whichever component was last stored through the matching setter,
 * so the page must bind it before an action runs.
 */
package oracle.sysman.as.wlsc.ui.view.jms.safagent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.jms.safagent.JMSSAFAgentModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.as.wlsc.ui.view.jms.safagent.utils.JMSSAFAgentUtils;
import oracle.sysman.as.wlsc.ui.view.jms.utils.JMSTableUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Supplies the hooks BaseTabsViewBean overrides here: page header, model bean name, message
 * bundle, help id map and tab map.
 */
public class JMSSAFAgentViewBean extends BaseTabsViewBean {

    /**
     * Logs with the same JMSMsg bundle that getMsgResourceClassName returns.
     */
    private static final Logger LOG = Logger.getLogger(
            JMSSAFAgentViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_jms_safagent_JMSSAFAgentViewBean";

    /**
     * Holds only the last value built by getPageHeader, which rebuilds it on every call.
     */
    private String _pageHeader = "";

    /**
     * Built on first call to getHelpIdMap and kept for the life of this bean.
     */
    private Map<String, String> _helpIdMap;

    /**
     * Built on first call to getTabsMap and kept for the life of this bean.
     */
    private Map<String, List<String>> _tabsMap;

    /**
     * Cached table wrappers; each is created at most once per bean instance, and only after a
     * model is available.
     */
    private TableUIBean _mntrRemoteEndPntTableUIBean = null;
    private TableUIBean _mntrConvrstnsTableUIBean = null;

    /**
     * Panel components re-rendered after a control task; they stay null until their setters are
     * called.
     */
    private UIComponent _mntrRemoteEndPntTablePanelUIComponent = null;
    private UIComponent _mntrConvrstnsTablePanelUIComponent = null;

    public JMSSAFAgentViewBean() {
    }

    @Override
    public String getPageHeader() {
        try {
            // The JMX handle's display name is the single argument to the header message; if
            // getting it or formatting fails, the header falls back to an empty string so the page
            // still renders.
            _pageHeader =
                    getLocalizedMessage("jms.safagent.page.header",
                            new Object[]{getJMXHandle().getDisplayName()});
        } catch (Exception e) {
            _pageHeader = "";
        }
        return _pageHeader;
    }

    @Override
    public String getModelBeanName() {
        // The casts to JMSSAFAgentModelBean throughout this class expect the model bean named
        // here.
        return "viewScope." +
                "oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentModelBean";
    }

    /**
     * Get monitoring data of JMS Remote EndPoints table for Safagent instance.
     *
     * @return _mntrRemoteEndPntTableUIBean
     */
    public TableUIBean getMntrRemoteEndPntTable() {
        try {
            JMSSAFAgentModelBean model = (JMSSAFAgentModelBean) getModel();
            // With no model yet, null is returned and no TableUIBean is cached, so a later call
            // tries again.
            if (model == null) {
                return null;
            }
            if (_mntrRemoteEndPntTableUIBean == null) {
                // The TableUIBean is bound by a view-scoped expression to the remote endpoints
                // table model bean, not to the page model itself.
                _mntrRemoteEndPntTableUIBean =
                        new TableUIBean("viewScope." +
                                "oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentMntrRemoteEndPntTblModelBean");
            }
            return _mntrRemoteEndPntTableUIBean;
        } catch (Exception e) {
            // Any failure is logged with the common data.retrieve.error text and null is returned
            // instead of an exception.
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                "data.retrieve.error"), e);
            return null;
        }
    }

    public String getREPauseInConfMsg() {
        // The introduction text from the jms bundle and the currently selected endpoint rows are
        // merged by formatPopupConfirmation; the five getters below repeat this with only the
        // message key changed.
        return JMSSAFAgentUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.jms",
                        "safagent.remoteendpoint.pauseincoming.assistant.step1.introduction"),
                getMntrRemoteEndPntTable().getSelectedRows());
    }

    public String getREResumeInConfMsg() {
        return JMSSAFAgentUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.jms",
                        "safagent.remoteendpoint.resumeincoming.assistant.step1.introduction"),
                getMntrRemoteEndPntTable().getSelectedRows());
    }

    public String getREPauseFwdConfMsg() {
        return JMSSAFAgentUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.jms",
                        "safagent.remoteendpoint.pauseforwarding.assistant.step1.introduction"),
                getMntrRemoteEndPntTable().getSelectedRows());
    }

    public String getREResumeFwdConfMsg() {
        return JMSSAFAgentUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.jms",
                        "safagent.remoteendpoint.resumeforwarding.assistant.step1.introduction"),
                getMntrRemoteEndPntTable().getSelectedRows());
    }

    public String getREExpireAllConfMsg() {
        return JMSSAFAgentUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.jms",
                        "safagent.remoteendpoint.expireall.assistant.step1.introduction"),
                getMntrRemoteEndPntTable().getSelectedRows());
    }

    public String getREPurgeAllConfMsg() {
        return JMSSAFAgentUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.jms",
                        "safagent.remoteendpoint.purgeall.assistant.step1.introduction"),
                getMntrRemoteEndPntTable().getSelectedRows());
    }

    public boolean isDisableREPauseIn() {
        // The pause-incoming button is disabled exactly when isAnyIncomingResumed returns false
        // for the selection, and enabled as soon as it returns true.
        return !JMSSAFAgentUtils.isAnyIncomingResumed(getMntrRemoteEndPntTable().getSelectedRows());
    }

    public boolean isDisableREResumeIn() {
        // Resume-incoming follows the mirror rule: enabled only when isAnyIncomingPaused returns
        // true for the selected rows.
        return !JMSSAFAgentUtils.isAnyIncomingPaused(getMntrRemoteEndPntTable().getSelectedRows());
    }

    public boolean isDisableREPauseFwd() {
        // The same rule as the incoming flags, applied to forwarding state through
        // isAnyForwardingResumed.
        return !JMSSAFAgentUtils.isAnyForwardingResumed(getMntrRemoteEndPntTable().getSelectedRows());
    }

    public boolean isDisableREResumeFwd() {
        // Resume-forwarding is enabled only when isAnyForwardingPaused returns true for the
        // selected rows.
        return !JMSSAFAgentUtils.isAnyForwardingPaused(getMntrRemoteEndPntTable().getSelectedRows());
    }

    public void goREPIConfirmed(DialogEvent event) {

        // Only a yes outcome runs the task; any other dialog outcome leaves everything unchanged.
        if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            try {
                // The selected rows go to doREPauseIncoming on the remote endpoint table model
                // bean, which returns names grouped by result under the keys read in
                // _showMessageDialog.
                Map<String, List<String>> result =
                        ((JMSSAFAgentModelBean) getModel()).getJMSSAFAgentMntrRemoteEndPntTblModelBean().
                            doREPauseIncoming(getMntrRemoteEndPntTable().getSelectedRows());
                // Messages are queued before the panel is re-rendered, and the panel is
                // re-rendered so the table shows the new endpoint states.
                _showMessageDialog("safagent.remoteendpoint.pauseincoming", result);
                renderUIComponent(getMntrRemoteEndPntTablePanelUIComponent());
            } catch (Exception e) {
                // On any failure, the exception is logged and also reported on the page, and
                // neither message dialog nor re-render happens.
                LOG.warning("Exception occurred when executing the control task.", e);
                GeneralViewUtils.reportErrorOnOperation(e,
                                                        "Error occurs while restarting the selected JMS modules");
            }
        }
    }

    /**
     * Same flow as goREPIConfirmed, but calls doREResumeIncoming and uses the resumeincoming
     * message prefix.
     */
    public void goRERIConfirmed(DialogEvent event) {

        if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            try {
                Map<String, List<String>> result =
                        ((JMSSAFAgentModelBean) getModel()).getJMSSAFAgentMntrRemoteEndPntTblModelBean().
                            doREResumeIncoming(getMntrRemoteEndPntTable().getSelectedRows());
                _showMessageDialog("safagent.remoteendpoint.resumeincoming", result);
                renderUIComponent(getMntrRemoteEndPntTablePanelUIComponent());
            } catch (Exception e) {
                LOG.warning("Exception occurred when executing the control task.", e);
                GeneralViewUtils.reportErrorOnOperation(e,
                                                        "Error occurs while restarting the selected JMS modules");
            }
        }
    }

    /**
     * Same flow as goREPIConfirmed, but calls doREPauseForwarding with the pauseforwarding prefix.
     */
    public void goREPFConfirmed(DialogEvent event) {

        if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            try {
                Map<String, List<String>> result =
                        ((JMSSAFAgentModelBean) getModel()).getJMSSAFAgentMntrRemoteEndPntTblModelBean().
                            doREPauseForwarding(getMntrRemoteEndPntTable().getSelectedRows());
                _showMessageDialog("safagent.remoteendpoint.pauseforwarding", result);
                renderUIComponent(getMntrRemoteEndPntTablePanelUIComponent());
            } catch (Exception e) {
                LOG.warning("Exception occurred when executing the control task.", e);
                GeneralViewUtils.reportErrorOnOperation(e,
                                                        "Error occurs while restarting the selected JMS modules");
            }
        }
    }

    /**
     * Same flow as goREPIConfirmed, but calls doREResumeForwarding with the resumeforwarding
     * prefix.
     */
    public void goRERFConfirmed(DialogEvent event) {

        if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            try {
                Map<String, List<String>> result =
                        ((JMSSAFAgentModelBean) getModel()).getJMSSAFAgentMntrRemoteEndPntTblModelBean().
                            doREResumeForwarding(getMntrRemoteEndPntTable().getSelectedRows());
                _showMessageDialog("safagent.remoteendpoint.resumeforwarding", result);
                renderUIComponent(getMntrRemoteEndPntTablePanelUIComponent());
            } catch (Exception e) {
                LOG.warning("Exception occurred when executing the control task.", e);
                GeneralViewUtils.reportErrorOnOperation(e,
                                                        "Error occurs while restarting the selected JMS modules");
            }
        }
    }

    /**
     * Same flow as goREPIConfirmed, but calls doREExpireAll with the expireall prefix.
     */
    public void goREEAConfirmed(DialogEvent event) {

        if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            try {
                Map<String, List<String>> result =
                        ((JMSSAFAgentModelBean) getModel()).getJMSSAFAgentMntrRemoteEndPntTblModelBean().
                            doREExpireAll(getMntrRemoteEndPntTable().getSelectedRows());
                _showMessageDialog("safagent.remoteendpoint.expireall", result);
                renderUIComponent(getMntrRemoteEndPntTablePanelUIComponent());
            } catch (Exception e) {
                LOG.warning("Exception occurred when executing the control task.", e);
                GeneralViewUtils.reportErrorOnOperation(e,
                                                        "Error occurs while restarting the selected JMS modules");
            }
        }
    }

    /**
     * Same flow as goREPIConfirmed, but calls doREPurgeAll with the purgeall prefix.
     */
    public void goREPAConfirmed(DialogEvent event) {

        if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            try {
                Map<String, List<String>> result =
                        ((JMSSAFAgentModelBean) getModel()).getJMSSAFAgentMntrRemoteEndPntTblModelBean().
                            doREPurgeAll(getMntrRemoteEndPntTable().getSelectedRows());
                _showMessageDialog("safagent.remoteendpoint.purgeall", result);
                renderUIComponent(getMntrRemoteEndPntTablePanelUIComponent());
            } catch (Exception e) {
                LOG.warning("Exception occurred when executing the control task.", e);
                GeneralViewUtils.reportErrorOnOperation(e,
                                                        "Error occurs while restarting the selected JMS modules");
            }
        }
    }

    /**
     * Get monitoring data of JMS Conversations table for Safagent instance.
     *
     * @return _mntrConvrstnsTableUIBean
     */
    public TableUIBean getMntrConvrstnsTable() {
        try {
            JMSSAFAgentModelBean model = (JMSSAFAgentModelBean) getModel();
            // As with the endpoints table, a null model returns null without caching anything.
            if (model == null) {
                return null;
            }
            if (_mntrConvrstnsTableUIBean == null) {
                // Bound by expression to the conversations table model bean in view scope.
                _mntrConvrstnsTableUIBean =
                        new TableUIBean("viewScope." +
                                "oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentMntrConvrstnsTblModelBean");
            }
            return _mntrConvrstnsTableUIBean;
        } catch (Exception e) {
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                "data.retrieve.error"), e);
            return null;
        }
    }

    public String getCNDestroyConversationsConfMsg() {
        // The destroy-conversations introduction text is combined with the selected conversation
        // rows, using the same formatter as the endpoint confirmations.
        return JMSSAFAgentUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.jms",
                        "jms.safagent.destroyconversation.step1.introduction"),
                getMntrConvrstnsTable().getSelectedRows());
    }

    public void goCNDCConfirmed(DialogEvent event) {

        if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            try {
                // Selected conversations go to doDestroyConversations on the conversations table
                // model bean, and the conversations panel, not the endpoints panel, is
                // re-rendered.
                Map<String, List<String>> result =
                        ((JMSSAFAgentModelBean) getModel()).getJMSSAFAgentMntrConvrstnsTblModelBean().
                            doDestroyConversations(getMntrConvrstnsTable().getSelectedRows());
                _showMessageDialog("jms.safagent.destroyconversation", result);
                renderUIComponent(getMntrConvrstnsTablePanelUIComponent());
            } catch (Exception e) {
                // Here the error is reported before it is logged, the reverse of the endpoint
                // handlers; both steps still run on every failure.
                GeneralViewUtils.reportErrorOnOperation(e,
                                                        "Error occurs while restarting the selected JMS modules");
                LOG.warning("Exception occurred when executing the control task.", e);
            }
        }
    }


    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
    }

    public String getWLSCHoppingLinkText() {
        String result = "";
        try {
            // Any failure, including a model that cannot be cast, leaves the empty string and is
            // logged only at fine level.
            result = ((JMSSAFAgentModelBean) getModel()).getWLSCHoppingLinkText();
        } catch (Exception e) {
            LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
        }
        return result;
    }

    private void _showMessageDialog(String msgIDPrefix, Map<String, List<String>> result) {
        // Key "0" holds the names that succeeded and key "1" the names that failed; a missing or
        // empty list produces no dialog for that outcome.
        List<String> success = result.get("0");
        List<String> failed = result.get("1");
        if (success != null && (!success.isEmpty())) {
            // The message key is the prefix plus ".success". For example, prefix
            // "safagent.remoteendpoint.purgeall" with "0" = [A, B] and "1" = [C] gives a
            // confirmation from "safagent.remoteendpoint.purgeall.success" listing A and B, then a
            // warning from ".failed" listing C.
            String msg =
                JMSSAFAgentUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", msgIDPrefix + ".success"),
                    success);
            AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
            // The same text is passed as both message arguments, and it is shown in the inline
            // message layout named by the last argument.
            AdfUtil.showMessageDialog(type, msg, msg, true, "emT:inlineMsgParentLayout");
        }
        if (failed != null && (!failed.isEmpty())) {
            // Success and failure are checked separately, so a partly failed task shows both
            // dialogs, the confirmation first.
            String msg =
                JMSSAFAgentUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", msgIDPrefix + ".failed"),
                    failed);
            AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.WARNING;
            AdfUtil.showMessageDialog(type, msg, msg, true, "emT:inlineMsgParentLayout");
        }
    }

    public List<SelectItem> getBooleanTypes() {
        // Delegates entirely to JMSTableUtils, so any page using this bean gets the same choices
        // as the other JMS tables.
        return JMSTableUtils.getBooleanTypes();
    }

    @Override
    protected Map<String, String> getHelpIdMap() {
        if (_helpIdMap == null) {
            _helpIdMap = new HashMap<>();
            // The empty-string key gets the same statistics help id as JR_sdi03 and JR_sdi31.
            _helpIdMap.put("", "JMSjmssafagentsafagentmonitoringstatisticstitle");
            // for safagent monitoring statistics section
            _helpIdMap.put("JR_sdi03", "JMSjmssafagentsafagentmonitoringstatisticstitle");
            // The sub-tabs map to the monitoring tables
            _helpIdMap.put("JR_sdi31", "JMSjmssafagentsafagentmonitoringstatisticstitle");
            // Tab ids JR_sdi32 and JR_sdi33 get the remote endpoints and conversations help
            // topics, matching the child tabs listed in getTabsMap.
            _helpIdMap.put("JR_sdi32", "JMSjmssafagentsafagentmonitoringremoteendpointstitle");
            _helpIdMap.put("JR_sdi33", "JMSjmssafagentsafagentmonitoringconversationstitle");
        }
        return _helpIdMap;
    }

    @Override
    public Map<String, List<String>> getTabsMap() {
        if (_tabsMap == null) {
            // One parent tab, JR_sdi03, holds three child tabs in the order 31, 32, 33; every id
            // here also has an entry in the help map.
            _tabsMap = new HashMap<>();
            List<String> childTabs = new ArrayList<>();
            childTabs.add("JR_sdi31");
            childTabs.add("JR_sdi32");
            childTabs.add("JR_sdi33");
            _tabsMap.put("JR_sdi03", childTabs);
        }
        return _tabsMap;
    }

    /**
     * Store the panel UI component of the remote endpoints table so that it
     * can be re-rendered after a control task.
     *
     * @param tablePanelUIComponent The UI Component panel for the remote endpoints table.
     */
    public void setMntrRemoteEndPntTablePanelUIComponent(UIComponent tablePanelUIComponent) {
        this._mntrRemoteEndPntTablePanelUIComponent = tablePanelUIComponent;
    }

    /**
     * Return a previously stored UI Component for the remote endpoints table.
     *
     * @return _mntrRemoteEndPntTablePanelUIComponent
     */
    public UIComponent getMntrRemoteEndPntTablePanelUIComponent() {
        // Returns null until the setter has been called; the endpoint control handlers pass this
        // value to renderUIComponent.
        return _mntrRemoteEndPntTablePanelUIComponent;
    }

    /**
     * Store the panel UI component of the conversations table so that it
     * can be re-rendered after a control task.
     *
     * @param tablePanelUIComponent The UI Component panel for the conversations table.
     */
    public void setMntrConvrstnsTablePanelUIComponent(UIComponent tablePanelUIComponent) {
        this._mntrConvrstnsTablePanelUIComponent = tablePanelUIComponent;
    }

    /**
     * Return a previously stored UI Component for the conversations table.
     *
     * @return _mntrConvrstnsTablePanelUIComponent
     */
    public UIComponent getMntrConvrstnsTablePanelUIComponent() {
        // Returns null until set; goCNDCConfirmed passes this value to renderUIComponent after
        // destroying conversations.
        return _mntrConvrstnsTablePanelUIComponent;
    }
}
