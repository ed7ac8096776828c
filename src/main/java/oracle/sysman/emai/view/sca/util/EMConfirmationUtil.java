/*
 * Shows a confirmation dialog and passes the user's answer to a callback bean named by an EL
 * expression. showConfirmation stores that name in a field and opens the dialog;
 * handleConfirmation resolves the bean, calls complete or rollback, and clears the name. Because
 * the name lives in one field between the two calls, each dialog must be answered before the next
 * is shown on the same instance.
 */
package oracle.sysman.emai.view.sca.util;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.view.sca.share.util.AppConfirmationUtil;
import oracle.sysman.emai.view.sca.share.util.ConfirmCallback;

public final class EMConfirmationUtil implements AppConfirmationUtil, ConfirmationDlgListener {

  @Override
  public void showConfirmation(String qText, String postQText, String dlgText, String callbackBeanId) {
    _callbackBeanId = callbackBeanId;
    ConfirmationData confirmDelete = new ConfirmationData(null, null, null, NLSUtil.getClientLocale());
    confirmDelete.setQuestionText(qText);
    confirmDelete.setPostQuestionText(postQText);
    confirmDelete.setConfirmationDlgTitle(dlgText);
    confirmDelete.setCompleteId("emTemplate:topsubview:confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(confirmDelete,  "pageFlowScope.emai_soa_confirmation_util");
  }
  
  public void handleConfirmation(ActionEvent event) {
    ConfirmCallback callbackBean = (ConfirmCallback)AdfUtil.resolveVariable(_callbackBeanId);
    // Only the component with id "sdk_cnf_yes_id" completes the operation; any other source rolls
    // it back.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
      callbackBean.completeOperation();
    } else {
      callbackBean.rollbackOperation();
    }
    // Cleared after handling, so a second handleConfirmation without a new showConfirmation
    // resolves a null name.
    _callbackBeanId = null;
  }
  
  private String _callbackBeanId;
}
