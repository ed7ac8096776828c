/*
 * Backs a SAF agent monitoring table: it finds its model bean in page flow scope and builds
 * confirmation popup text for six pause/resume actions from the table's selected rows. It also
 * decides when each action button is disabled. After a confirmed dialog, it calls the model's
 * matching operation, shows success and failure messages, and re-renders the table panel. Pause
 * Receiving works differently: its message getter filters the selection, stores the eligible rows
 * on the model and sets dialogType, and its confirm handler later acts on those stored rows rather
 * than the live selection, so the getter must run before the handler.
 */
package oracle.sysman.as.wlsc.ui.view.jms.safagent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.safagent.SAFAgentMntrStatsTableBean;
import oracle.sysman.as.wlsc.model.jms.safagent.JMSSAFAgentMntrStatsTblModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.jms.safagent.utils.JMSSAFAgentUtils;
import oracle.sysman.as.wlsc.ui.view.jms.utils.JMSTableUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View bean handling the view layer of a JMS SAF Agent monitoring table.
 * context = main or drill
 * 
 */
public class JMSSAFAgentMntrStatsTblViewBean extends BaseTableViewBean
{
  /**
   * Bound to the same JMSMsg resource bundle that getMsgResourceClassName returns.
   */
  private static final Logger LOG = Logger.getLogger(JMSSAFAgentMntrStatsTblViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  public static final String BEAN_NAME =
      "oracle_sysman_as_wlsc_ui_view_jms_safagent_JMSSAFAgentMntrStatsTblViewBean";
  /**
   * Set by the page binding; every confirmed action re-renders this panel so the table shows the
   * agents' new states.
   */
  private UIComponent _mntrStatsTablePanelUIComponent = null;

  /**
   * These two literals are the only values the Pause Receiving message getter writes into
   * dialogType: okCancel when some rows can be paused, cancel when none can.
   */
  private String dialogTypeOkCancel = "okCancel";
  private String dialogTypeCancel = "cancel";
  /**
   * Stays null until getSAFPauseRcvConfMsg sees at least one selected row, and keeps its old value
   * when the selection is empty.
   */
  private String dialogType;
  private String okText;
  private String cancelText;

  private String warningMessage;
  private boolean renderWarning;

  @Override
  public String getModelBeanName()
  {
    // The pageFlowScope prefix keeps the model, including the stored included rows, alive across
    // requests in the same task flow.
    return "pageFlowScope."
        + "oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentMntrStatsTblModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }

  public String getTableIntroText()
  {
    String result = "";
    // Any failure in the model lookup or call yields an empty intro and is logged only at fine
    // level.
    try {
      result = ((JMSSAFAgentMntrStatsTblModelBean) getModel()).getTableIntroText();
    } catch (Exception e) {
      LOG.fine("Error in getTableIntroText : " + e.getMessage());
    }
    return result;
  }

  /**
   * Check whether this view is in the main context.
   * 
   * @return true if in Main context, false otherwise
   */
  public boolean isMainContext()
  {
    String cxt = ((JMSSAFAgentMntrStatsTblModelBean) getModel()).getContext();
    // equalsIgnoreCase on the literal makes a null context give false here and in isDrillContext,
    // so neither context is reported.
    return "main".equalsIgnoreCase(cxt);
  }

  /**
   * Check whether this view is in the drill down context.
   * 
   * @return true if in Drill Down context, false otherwise
   */
  public boolean isDrillContext()
  {
    String cxt = ((JMSSAFAgentMntrStatsTblModelBean) getModel()).getContext();
    return "drill".equalsIgnoreCase(cxt);
  }

  public List<SelectItem> getBooleanTypes()
  {
    return JMSTableUtils.getBooleanTypes();
  }

  /** get confirmation message for SAF_Pause Incoming action **/
  public String getSAFPauseInConfMsg()
  {
    // The intro text is followed by the selected rows; every selected row is listed, with no
    // filtering as in Pause Receiving.
    return JMSSAFAgentUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
        "oracle.sysman.as.wlsc.model.rsc.jms", "safagent.pauseincoming.assistant.step1.introduction"),
        getTable().getSelectedRows());
  }

  /** get confirmation message for SAF_Resume Incoming action **/
  public String getSAFResumeInConfMsg()
  {
    return JMSSAFAgentUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
        "oracle.sysman.as.wlsc.model.rsc.jms", "safagent.resumeincoming.assistant.step1.introduction"),
        getTable().getSelectedRows());

  }

  /** get confirmation message for SAF_Pause Forwarding action **/
  public String getSAFPauseFwdConfMsg()
  {
    return JMSSAFAgentUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
        "oracle.sysman.as.wlsc.model.rsc.jms", "safagent.pauseforwarding.assistant.step1.introduction"),
        getTable().getSelectedRows());
  }

  /** get confirmation message for SAF_Resume Forwarding action **/
  public String getSAFResumeFwdConfMsg()
  {
    return JMSSAFAgentUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
        "oracle.sysman.as.wlsc.model.rsc.jms", "safagent.resumeforwarding.assistant.step1.introduction"),
        getTable().getSelectedRows());
  }

  /** get confirmation message for SAF_Pause Receiving action **/
  public String getSAFPauseRcvConfMsg()
  {
    List<ConsoleValueObject> rows = getTable().getSelectedRows();
    // A null selection returns an empty message without touching the model's stored rows or
    // dialogType.
    if (rows == null) {
      return "";
    }
    List<ConsoleValueObject> excludedItems = new ArrayList<ConsoleValueObject>();
    List<ConsoleValueObject> includedRows = new ArrayList<ConsoleValueObject>();

    for (ConsoleValueObject row : rows) {
      // Only rows whose service type equals "Sending-only" exactly are excluded, because they
      // cannot pause receiving; the cast assumes every selected row is a
      // SAFAgentMntrStatsTableBean.
      if ("Sending-only".equals(((SAFAgentMntrStatsTableBean)row).getServiceType())) {
        excludedItems.add(row);
      } else {
        includedRows.add(row);
      }
    }
    ((JMSSAFAgentMntrStatsTblModelBean) getModel()).setIncludedRows(includedRows);

    if (includedRows.size() > 0 && excludedItems.size() == 0) {
      setDialogType(dialogTypeOkCancel);
      return JMSSAFAgentUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
          "oracle.sysman.as.wlsc.model.rsc.jms", "safagent.pausereceiving.assistant.step1.introduction"),
          includedRows);
    } else if (includedRows.size() > 0 && excludedItems.size() > 0) {
      // Example: three agents are selected and one is Sending-only. The dialog offers OK/Cancel,
      // lists the two agents to pause, then appends the not-applicable text naming the third.
      setDialogType(dialogTypeOkCancel);
      return JMSSAFAgentUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
          "oracle.sysman.as.wlsc.model.rsc.jms", "safagent.pausereceiving.assistant.step1.introduction"),
          includedRows)
          + JMSSAFAgentUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
              "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "safagent.pausereceiving.notapplicable"),
              excludedItems);
    } else if (includedRows.size() == 0 && excludedItems.size() > 0) {
      // Nothing can be paused, so only a cancel button is offered and goSAFPRConfirmed cannot be
      // reached with an ok outcome.
      setDialogType(dialogTypeCancel);
      return JMSSAFAgentUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
          "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "safagent.pausereceiving.notapplicable"),
          excludedItems);
    } else {
      // Reached only for an empty, non-null selection; dialogType keeps whatever value it had
      // before.
      return "";
    }
  }

  /** get confirmation message for SAF_Resume Receiving action **/
  public String getSAFResumeRcvConfMsg()
  {
    return JMSSAFAgentUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
        "oracle.sysman.as.wlsc.model.rsc.jms", "safagent.resumereceiving.assistant.step1.introduction"),
        getTable().getSelectedRows());
  }

  /** returns whether the button for SAF_Pause Incoming action should be disabled **/
  public boolean isDisableSAFPauseIn()
  {
    // Each disable flag negates the matching JMSSAFAgentUtils test on the current selection, so a
    // button stays enabled only while that test holds for the selected rows.
    return !JMSSAFAgentUtils.isAnyIncomingResumed(getTable().getSelectedRows());
  }

  /** returns whether the button for SAF_Resume Incoming action should be disabled **/
  public boolean isDisableSAFResumeIn()
  {
    return !JMSSAFAgentUtils.isAnyIncomingPaused(getTable().getSelectedRows());
  }

  /** returns whether the button for SAF_Pause Forwarding action should be disabled **/
  public boolean isDisableSAFPauseFwd()
  {
    return !JMSSAFAgentUtils.isAnyForwardingResumed(getTable().getSelectedRows());
  }

  /** returns whether the button for SAF_Resume Forwarding action should be disabled **/
  public boolean isDisableSAFResumeFwd()
  {
    return !JMSSAFAgentUtils.isAnyForwardingPaused(getTable().getSelectedRows());
  }

  /** returns whether the button for SAF_Pause Receiving action should be disabled **/
  public boolean isDisableSAFPauseRcv()
  {
    return !JMSSAFAgentUtils.isAnyReceivingResumed(getTable().getSelectedRows());
  }

  /** returns whether the button for SAF_Resume Receiving action should be disabled **/
  public boolean isDisableSAFResumeRcv()
  {
    return !JMSSAFAgentUtils.isAnyReceivingPaused(getTable().getSelectedRows());
  }

  /**
   * Perform the SAF_Pause Incoming task
   * 
   * @param event the confirmation dialog event
   */
  public void goSAFPIConfirmed(DialogEvent event)
  {
    // Any outcome other than yes closes the dialog with no action; the yes/no dialogs use this
    // check.
    if (!event.getOutcome().equals(DialogEvent.Outcome.yes)) {
      return;
    }
    Map<String, List<String>> result;
    try {
      // The model returns the names that succeeded and failed; on an exception the error is
      // reported and the panel is not re-rendered.
      result = ((JMSSAFAgentMntrStatsTblModelBean) getModel()).doSAFPauseIncoming(getTable().getSelectedRows());
      _showMessageDialog("safagent.pauseincoming", result);
      renderUIComponent(getMntrStatsTablePanelUIComponent());
    } catch (Exception e) {
      LOG.warning("Exception occurred when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }

  /**
   * Perform the SAF_Resume Incoming task
   * 
   * @param event the confirmation dialog event
   */
  public void goSAFRIConfirmed(DialogEvent event)
  {
    if (!event.getOutcome().equals(DialogEvent.Outcome.yes)) {
      return;
    }

    Map<String, List<String>> result;
    try {
      result = ((JMSSAFAgentMntrStatsTblModelBean) getModel()).doSAFResumeIncoming(getTable().getSelectedRows());
      _showMessageDialog("safagent.resumeincoming", result);
      renderUIComponent(getMntrStatsTablePanelUIComponent());
    } catch (Exception e) {
      LOG.warning("Exception occurred when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }

  /**
   * Perform the SAF_Pause Forwarding task
   * 
   * @param event the confirmation dialog event
   */
  public void goSAFPFConfirmed(DialogEvent event)
  {
    if (!event.getOutcome().equals(DialogEvent.Outcome.yes)) {
      return;
    }

    Map<String, List<String>> result;
    try {
      result = ((JMSSAFAgentMntrStatsTblModelBean) getModel()).doSAFPauseForwarding(getTable().getSelectedRows());
      _showMessageDialog("safagent.pauseforwarding", result);
      renderUIComponent(getMntrStatsTablePanelUIComponent());
    } catch (Exception e) {
      LOG.warning("Exception occurred when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }

  }

  /**
   * Perform the SAF_Resume Forwarding task
   * 
   * @param event the confirmation dialog event
   */
  public void goSAFRFConfirmed(DialogEvent event)
  {
    if (!event.getOutcome().equals(DialogEvent.Outcome.yes)) {
      return;
    }
    Map<String, List<String>> result;
    try {
      result = ((JMSSAFAgentMntrStatsTblModelBean) getModel()).doSAFResumeForwarding(getTable().getSelectedRows());
      _showMessageDialog("safagent.resumeforwarding", result);
      renderUIComponent(getMntrStatsTablePanelUIComponent());
    } catch (Exception e) {
      LOG.warning("Exception occurred when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }

  /**
   * Perform the SAF_Pause Receiving task
   * 
   * @param event the confirmation dialog event
   */
  public void goSAFPRConfirmed(DialogEvent event)
  {
    // Checks ok rather than yes because this action's dialog uses the okCancel type set by
    // getSAFPauseRcvConfMsg.
    if (!event.getOutcome().equals(DialogEvent.Outcome.ok)) {
      return;
    }
    Map<String, List<String>> result;
    try {
      // Acts on the rows stored by getSAFPauseRcvConfMsg, not on the current selection, so agents
      // filtered out as Sending-only are not sent to the model.
      result = ((JMSSAFAgentMntrStatsTblModelBean) getModel()).doSAFPauseReceiving(((JMSSAFAgentMntrStatsTblModelBean) getModel()).getIncludedRows());
      _showMessageDialog("safagent.pausereceiving", result);

      renderUIComponent(getMntrStatsTablePanelUIComponent());
    } catch (Exception e) {
      LOG.warning("Exception occurred when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }

  }

  /**
   * Perform the SAF_Resume Receiving task
   * 
   * @param event the confirmation dialog event
   */
  public void goSAFRRConfirmed(DialogEvent event)
  {
    if (!event.getOutcome().equals(DialogEvent.Outcome.yes)) {
      return;
    }
    Map<String, List<String>> result;
    try {
      result = ((JMSSAFAgentMntrStatsTblModelBean) getModel()).doSAFResumeReceiving(getTable().getSelectedRows());
      _showMessageDialog("safagent.resumereceiving", result);

      renderUIComponent(getMntrStatsTablePanelUIComponent());
    } catch (Exception e) {
      LOG.warning("Exception occurred when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }

  // result holds the succeeded names under "0" and the failed ones under "1"
  private void _showMessageDialog(String msgIDPrefix, Map<String, List<String>> result)
  {
    // Both lists are checked independently, so a partial outcome shows both a confirmation and a
    // warning. A missing or empty list shows nothing, and a null map throws inside the caller's
    // try, where it is reported as an error.
    List<String> success = result.get("0");
    List<String> failed = result.get("1");
    String msg;
    AdfUtil.MESSAGE_TYPE type;
    if (success != null && !success.isEmpty()) {
      msg =
          JMSSAFAgentUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", msgIDPrefix + ".success"), success);
      type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
      AdfUtil.showMessageDialog(type, msg, msg, true, "emT:inlineMsgParentLayout");

    }
    if (failed != null && !failed.isEmpty()) {
      // The failure text uses the prefix plus ".failed" and is shown as a warning in the same
      // inline layout as the success message.
      msg = JMSSAFAgentUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", msgIDPrefix + ".failed"), failed);
      type = AdfUtil.MESSAGE_TYPE.WARNING;
      AdfUtil.showMessageDialog(type, msg, msg, true, "emT:inlineMsgParentLayout");
    }
  }

  public void setMntrStatsTablePanelUIComponent(UIComponent tablePanelUIComponent)
  {
    _mntrStatsTablePanelUIComponent = tablePanelUIComponent;
  }

  public UIComponent getMntrStatsTablePanelUIComponent()
  {
    return _mntrStatsTablePanelUIComponent;
  }

  public String getWarningMessage()
  {
    return warningMessage;
  }

  public boolean getRenderWarning()
  {
    return renderWarning;
  }

  /**
   * Public so pages can bind it, but within this class only getSAFPauseRcvConfMsg sets it.
   */
  public void setDialogType(String dialogType)
  {
    this.dialogType = dialogType;
  }

  public String getDialogType()
  {
    return dialogType;
  }

  public void setOkText(String okText)
  {
    this.okText = okText;
  }

  public String getOkText()
  {
    return okText;
  }

  public void setCancelText(String cancelText)
  {
    this.cancelText = cancelText;
  }

  public String getCancelText()
  {
    return cancelText;
  }

  public List<SelectItem> getSAFAgentTypes()
  {
    return JMSSAFAgentUtils.getSAFAgentTypes();
  }
}
