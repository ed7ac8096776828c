/*
 * Drives the queue page: a localized header, two table beans for the runtime and control tables,
 * and the enable state and confirmation text for six pause/resume buttons covering production,
 * consumption and insertion. Every button-state, confirmation and action method works from the
 * rows currently selected in the control table bean. A confirmed dialog runs the matching model
 * operation, which returns destination names grouped as succeeded or failed. Those groups are
 * shown in message dialogs, and then the control-table panel bound through the setter is
 * re-rendered.
 */
package oracle.sysman.as.wlsc.ui.view.jms.resources.queue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.jms.resources.queue.JMSQueueModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.as.wlsc.ui.view.jms.utils.JMSTableUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class JMSQueueViewBean extends BaseTabsViewBean {
  private static final Logger LOG = 
    Logger.getLogger(JMSQueueViewBean.class, 
                     "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  public static final String BEAN_NAME =
      "oracle_sysman_as_wlsc_ui_view_jms_resources_queue_JMSQueueViewBean";
  /**
   * Rebuilt on every getPageHeader call; the field only holds the last value produced.
   */
  private String _pageHeader;
  private Map<String, String> _helpIdMap;

  // JMS Destination Tables UI Bean, only one JMS Destination "Runtime" table and one "Control & Configuration" table on the page
  private TableUIBean _destRTTableUIBean = null;
  private TableUIBean _destCtrlTableUIBean = null;

  /**
   * Set by the page through its setter. Each action method re-renders this component after an
   * operation so the control table shows the new states.
   */
  private UIComponent _destCtrlTablePanelUIComponent = null;

  public JMSQueueViewBean() {
    super();
  }

  @Override
  public String getPageHeader() {
    try {
      // Falls back to an empty header if the JMX handle or the message lookup throws.
      _pageHeader =
          getLocalizedMessage("jms.resource.queue.page.header",
                              new Object[] {
                                getJMXHandle().getDisplayName()
                              });
    } catch (Exception e) {
      _pageHeader = "";
    }
    return _pageHeader;
  }

  @Override
  public String getModelBeanName() {
    // Every getModel() result in this class is cast to JMSQueueModelBean, so the bean named here
    // must be of that type.
    return "viewScope.oracle_sysman_as_wlsc_model_jms_resources_queue_JMSQueueModelBean";
  }

  public TableUIBean getJMSDestRTTable() {
    try {
      JMSQueueModelBean model = 
        (JMSQueueModelBean)getModel();
      // No table bean is created or returned until the queue model exists. Without a model the
      // caller gets null.
      if (model == null) {
        return null;
      }

      // Created once and then reused, so all callers share one runtime table bean.
      if (_destRTTableUIBean == null) {
        _destRTTableUIBean =
            new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_resources_JMSDestRTTableModelBean");
      }
      return _destRTTableUIBean;
    } catch (Exception e) {
      // A failed cast or other error is logged with the common data-retrieval message, and the
      // caller gets null instead of an exception.
      LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                      "data.retrieve.error"), e);
      return null;
    }
  }

  public TableUIBean getJMSDestCtrlTable() {
    try {
      JMSQueueModelBean model = 
        (JMSQueueModelBean)getModel();
      if (model == null) {
        return null;
      }

      // Same create-once rule as the runtime table. The button checks, confirmations and actions
      // below all read their selected rows from this one instance.
      if (_destCtrlTableUIBean == null) {
        _destCtrlTableUIBean =
            new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_resources_JMSDestCtrlTableModelBean");
      }
      return _destCtrlTableUIBean;
    } catch (Exception e) {
      LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                      "data.retrieve.error"), e);
      return null;
    }
  }

  @Override
  public String getMsgResourceClassName() {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }

  public String getWLSCHoppingLinkText() {
    String result = "";
    try {
      result = 
          ((JMSQueueModelBean)getModel()).getWLSCHoppingLinkText();
    } catch (Exception e) {
      LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
    }

    return result;
  }

  @Override
  protected Map<String, String> getHelpIdMap() {
    // Filled on first request only. The empty key and the runtime table key map to the same
    // monitor help id, while the control table has its own.
    if (_helpIdMap == null) {
      _helpIdMap = new HashMap<String, String>();
      _helpIdMap.put("", "JMSjmsdestinationsjmsqueuemonitortitle"); // JMSQueueViewBean
      _helpIdMap.put("JR_sdi02", "JMSjmsdestinationsjmsqueuemonitortitle"); // Runtime Table
      _helpIdMap.put("JR_sdi03", "JMSjmsdestinationsjmsqueuecontroltabletitle"); // Control Table
    }
    return _helpIdMap;
  }

  // -------------------------------------------------------
  // Helper Method for JSP UI Elements
  // -------------------------------------------------------
  /**
  * Gets SelectItem List for use with Boolean as true / false object
  * @return List of SelectItem  - Boolean as true / false 
  */
  public List<SelectItem> getBooleanTypes() {
    return JMSTableUtils.getBooleanTypes();
  }

  // -------------------------------------------------------
  // Helper Method for JSP funcions - Buttons Disabled / Enabled
  // -------------------------------------------------------
  /**
 * Disable production pause when there is no production Resumed Destination
 */
  public boolean isDisableProductionPause() {
    // Negates the helper's check over the selected rows, so the production pause button is enabled
    // exactly when isAnyProductionResumed returns true for the current selection.
    boolean result =
      !JMSTableUtils.isAnyProductionResumed(getJMSDestCtrlTable().getSelectedRows());

    return result;
  }

  /**
 * Disable production resume when there is no production Paused Destination
 */
  public boolean isDisableProductionResume() {
    // Same negation pattern with the paused-state check: resume stays disabled unless the helper
    // reports a production-paused row among those selected.
    boolean result =
      !JMSTableUtils.isAnyProductionPaused(getJMSDestCtrlTable().getSelectedRows());
    return result;
  }

  /**
 * Disable consumption pause when there is no consumption Resumed Destination
 */
  public boolean isDisableConsumptionPause() {
    // The consumption and insertion checks below follow the same rule, each pairing pause with its
    // "resumed" test and resume with its "paused" test.
    boolean result =
      !JMSTableUtils.isAnyConsumptionResumed(getJMSDestCtrlTable().getSelectedRows());
    return result;
  }

  /**
 * Disable consumption resume when there is no consumption Paused Destination
 */
  public boolean isDisableConsumptionResume() {
    boolean result =
      !JMSTableUtils.isAnyConsumptionPaused(getJMSDestCtrlTable().getSelectedRows());
    return result;
  }

  /**
 * Disable insertion pause when there is no insertion Resumed Destination
 */
  public boolean isDisableInsertionPause() {
    boolean result =
      !JMSTableUtils.isAnyInsertionResumed(getJMSDestCtrlTable().getSelectedRows());
    return result;
  }

  /**
 * Disable insertion resume when there is no insertion Paused Destination
 */
  public boolean isDisableInsertionResume() {
    boolean result =
      !JMSTableUtils.isAnyInsertionPaused(getJMSDestCtrlTable().getSelectedRows());
    return result;
  }

  // -------------------------------------------------------
  // Helper Method for JSP funcions - Confirmation Dialog upon Operations
  // -------------------------------------------------------
  public String getProductionPauseConfirmation() {
    // The localized introduction and the selected rows are combined by JMSTableUtils into the
    // popup text. The five methods after this one differ only in the message key.
    String result =
      JMSTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                             "queuepauseproduction.assistant.step1.introduction"),
                                            getJMSDestCtrlTable().getSelectedRows());
    return result;
  }

  public String getProductionResumeConfirmation() {
    String result =
      JMSTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                             "queueresumeproduction.assistant.step1.introduction"),
                                            getJMSDestCtrlTable().getSelectedRows());
    return result;
  }

  public String getConsumptionPauseConfirmation() {
    String result =
      JMSTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                             "queuepauseconsumption.assistant.step1.introduction"),
                                            getJMSDestCtrlTable().getSelectedRows());
    return result;
  }

  public String getConsumptionResumeConfirmation() {
    String result =
      JMSTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                             "queueresumeconsumption.assistant.step1.introduction"),
                                            getJMSDestCtrlTable().getSelectedRows());
    return result;
  }

  public String getInsertionPauseConfirmation() {
    String result =
      JMSTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                             "queuepauseinsertion.assistant.step1.introduction"),
                                            getJMSDestCtrlTable().getSelectedRows());
    return result;
  }

  public String getInsertionResumeConfirmation() {
    String result =
      JMSTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                             "queueresumeinsertion.assistant.step1.introduction"),
                                            getJMSDestCtrlTable().getSelectedRows());
    return result;
  }

  // -------------------------------------------------------
  // Action Methods for Operation / Control Buttons
  // -------------------------------------------------------
  public void setDestCtrlTablePanelUIComponent(UIComponent tablePanelUIComponent) {
    this._destCtrlTablePanelUIComponent = tablePanelUIComponent;
  }

  public UIComponent getDestCtrlTablePanelUIComponent() {
    return this._destCtrlTablePanelUIComponent;
  }

  public void goPPConfirmed(DialogEvent event) {
    try {
      // Runs on the rows selected at confirmation time. The returned map is read by
      // _showMessageDialog under key "0" for succeeded names and "1" for failed ones.
      Map<String, List<String>> result =
        ((JMSQueueModelBean)getModel()).doProductionPause(getJMSDestCtrlTable().getSelectedRows());
      
      // Popup a message dialog to show the success and failed JMS Destination
      _showMessageDialog("jms.server.destination.pauseproduction",
                         result);

      // Refresh the JMS Destination Table
      renderUIComponent(getDestCtrlTablePanelUIComponent());
    } catch (Exception e) {
      // Any exception, including one from the model call, skips both the dialogs and the panel
      // refresh. It is logged and passed to GeneralViewUtils.reportErrorOnOperation instead.
      LOG.warning("Exception occurred when executing the control task.",
                  e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }

  public void goPRConfirmed(DialogEvent event) {
    try {
      // Same sequence as goPPConfirmed: operate on the selection, show the grouped results, then
      // re-render the bound panel.
      Map<String, List<String>> result =
        ((JMSQueueModelBean)getModel()).doProductionResume(getJMSDestCtrlTable().getSelectedRows());
      // Popup a message dialog to show the success and failed JMS Destination
      _showMessageDialog("jms.server.destination.resumeproduction",
                         result);

      // Refresh the JMS Destination Table
      renderUIComponent(getDestCtrlTablePanelUIComponent());
    } catch (Exception e) {
      LOG.warning("Exception occurred when executing the control task.",
                  e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }

  public void goCPConfirmed(DialogEvent event) {
    try {
      Map<String, List<String>> result =
        ((JMSQueueModelBean)getModel()).doConsumptionPause(getJMSDestCtrlTable().getSelectedRows());
      // Popup a message dialog to show the success and failed JMS Destination
      _showMessageDialog("jms.server.destination.pauseconsumption",
                         result);

      // Refresh the JMS Destination Table
      renderUIComponent(getDestCtrlTablePanelUIComponent());
    } catch (Exception e) {
      LOG.warning("Exception occurred when executing the control task.",
                  e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }

  public void goCRConfirmed(DialogEvent event) {
    try {
      // The message prefix passed on picks the ".success" and ".failed" keys used in the result
      // dialogs.
      Map<String, List<String>> result =
        ((JMSQueueModelBean)getModel()).doConsumptionResume(getJMSDestCtrlTable().getSelectedRows());
      // Popup a message dialog to show the success and failed JMS Destination
      _showMessageDialog("jms.server.destination.resumeconsumption",
                         result);

      // Refresh the JMS Destination Table
      renderUIComponent(getDestCtrlTablePanelUIComponent());
    } catch (Exception e) {
      LOG.warning("Exception occurred when executing the control task.",
                  e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }

  public void goIPConfirmed(DialogEvent event) {
    try {
      Map<String, List<String>> result =
        ((JMSQueueModelBean)getModel()).doInsertionPause(getJMSDestCtrlTable().getSelectedRows());
      // Popup a message dialog to show the success and failed JMS Destination
      _showMessageDialog("jms.server.destination.pauseinsertion",
                         result);

      // Refresh the JMS Destination Table
      renderUIComponent(getDestCtrlTablePanelUIComponent());
    } catch (Exception e) {
      LOG.warning("Exception occurred when executing the control task.",
                  e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }

  public void goIRConfirmed(DialogEvent event) {
    try {
      Map<String, List<String>> result =
        ((JMSQueueModelBean)getModel()).doInsertionResume(getJMSDestCtrlTable().getSelectedRows());
      // Popup a message dialog to show the success and failed JMS Destination
      _showMessageDialog("jms.server.destination.resumeinsertion",
                         result);

      // Refresh the JMS Destination Table
      renderUIComponent(getDestCtrlTablePanelUIComponent());
    } catch (Exception e) {
      LOG.warning("Exception occurred when executing the control task.",
                  e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }

  private void _showMessageDialog(String msgIDPrefix,
                                  Map<String, List<String>> result) {
    // Either list may be missing or empty. In that case its dialog is skipped, so an empty result
    // map shows nothing.
    List<String> success = result.get("0");
    List<String> failed = result.get("1");

    // Show the Successful page if necessary
    if (success != null && !success.isEmpty()) {
      // The message key is the prefix plus ".success". For example,
      // "jms.server.destination.pauseproduction" becomes
      // "jms.server.destination.pauseproduction.success", which is then formatted with the
      // succeeded names.
      String msg =
        JMSTableUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                                                   msgIDPrefix +
                                                                                   ".success"),
                                                  success);
      AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
      // The same text goes into both message arguments, and the dialog is attached to the inline
      // message parent layout.
      AdfUtil.showMessageDialog(type, msg, msg, true,
                                "emT:inlineMsgParentLayout");
    }

    // Show the Failed page if necessary
    if (failed != null && !failed.isEmpty()) {
      // Both dialogs can appear for one operation. With {"0": [A, B], "1": [C]}, a confirmation
      // lists A and B, then a warning built from the ".failed" key lists C.
      String msg =
        JMSTableUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                                                   msgIDPrefix +
                                                                                   ".failed"),
                                                  failed);
      AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.WARNING;
      AdfUtil.showMessageDialog(type, msg, msg, true,
                                "emT:inlineMsgParentLayout");
    }
  }
}
