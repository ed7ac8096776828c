/*
 * Turns lifecycle commands on SCA composites (state, mode, payload validation, audit level,
 * default revision, process sensors) into localized confirmation dialogs, then applies the chosen
 * change through the model and reports the outcome. Each dialog-showing method stores the command
 * in _command, builds a SOAConfirmationData, and shows it with the popup id and this bean's name.
 * handleConfirmation, the SOAConfirmationDlgListener method, acts on the button pressed. On yes,
 * _handleCompositeAction maps the action to one model call, and progressComplete then notifies the
 * listener named by the command's callback bean. setProcessSensorAction skips the dialog and takes
 * the same path at once. _command is the only state carried from the request that opens a dialog
 * to the one that answers it, so a second command before the answer replaces the first.
 */
package oracle.sysman.emai.view.sca.share.composite;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.composite.CompositeAuditLevel;
import oracle.sysman.emai.model.sca.share.composite.CompositeLifeCycleModel;
import oracle.sysman.emai.model.sca.share.composite.CompositePayloadValidateLevel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.SCAModelView;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.ConfirmationDlgFactory;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.IConfirmationDlgUtil;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationData;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationDlgListener;

/**
 * Composite LifeCycle management view
 */
public final class CompositeLifeCycleView extends SCAModelView implements SOAConfirmationDlgListener {

  /**
   * Scoped bean name passed with every dialog this view shows.
   */
  public static final String BEAN_NAME = "viewScope.emas_sca_view_composite_life_cycle";
  /**
   * Set as the complete id on the data of every dialog this view shows.
   */
  private static final String CONFIRM_POPUP_ID = "emTemplate:topsubview:confirmPopup";

  /**
   * Pending command. It is written by each entry method, read by _handleCompositeAction and
   * _handleCallback, and null before the first command and after each callback.
   */
  private CompositeLifeCycleCommand _command;

  public CompositeLifeCycleView() {
  }

  /**
   * Shows a confirmation for retire or activate; any action other than RETIRE gets the activate
   * wording. Naming uses only the first composite, so an empty list throws.
   */
  public void setMode(CompositeLifeCycleCommand command) {
    // Stored before the dialog opens because the answer arrives later, in handleConfirmation,
    // which reads only this field.
    _command = command;
    CompositeAction action = command.getAction();

    CompositeDN dn = _command.getComposites().get(0);

    SOAConfirmationData confirmChangeMode = null;
    String mainQText = null;

    // Placeholder order is name, then revision. For example, composite "Order" at revision "1.0"
    // fills both values into the main question.
    String[] params = { dn.getName(), dn.getRevision() };

    if (action.equals(CompositeAction.RETIRE)) {
      mainQText = ResourceUtils.getAppMessage("RETIRE_COMPOSITE_CONFIRM", params, NLSUtil.getClientLocale());
      // Only retire carries a details key. The activate branch passes null details, so its dialog
      // shows just the main question.
      confirmChangeMode = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, null,
          "RETIRE_COMPOSITE_CONFIRM_DETAILS", NLSUtil.getClientLocale());
    } else { // ACTIVATE
      mainQText = ResourceUtils.getAppMessage("ACTIVATE_COMPOSITE_CONFIRM", params, NLSUtil.getClientLocale());
      confirmChangeMode = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, null, null,
          NLSUtil.getClientLocale());
    }
    // The constructor's message argument is left null and the already-formatted text is set here,
    // because the text needs the name and revision values. setAuditLevel instead passes keys and
    // never calls setMessage.
    confirmChangeMode.setMessage(mainQText);
    confirmChangeMode.setCompleteId(CONFIRM_POPUP_ID);
    // The dialog utility is fetched from the factory on each call rather than held in a field.
    IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
    dlgUtil.showConfirmationDlg(confirmChangeMode, BEAN_NAME);
  }

  /**
   * Any action other than SET_TO_OFF is worded as switching on.
   */
  public void setState(CompositeLifeCycleCommand command) {
    _command = command;
    SOAConfirmationData confirmChangeState = null;
    CompositeAction action = command.getAction();

    CompositeDN dn = _command.getComposites().get(0);

    // Same name-then-revision placeholder order as setMode.
    String[] params = { dn.getName(), dn.getRevision() };
    String mainQText = null;

    // As in setMode, only the off branch adds a details key. The on branch shows the main question
    // alone.
    if (action.equals(CompositeAction.SET_TO_OFF)) {
      mainQText = ResourceUtils.getAppMessage("STATE_OFF_COMPOSITE_CONFIRM", params, NLSUtil.getClientLocale());
      confirmChangeState = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, null,
          "STATE_OFF_COMPOSITE_CONFIRM_DETAILS", NLSUtil.getClientLocale());
    } else { // ON
      mainQText = ResourceUtils.getAppMessage("STATE_ON_COMPOSITE_CONFIRM", params, NLSUtil.getClientLocale());
      confirmChangeState = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, null, null,
          NLSUtil.getClientLocale());
    }
    confirmChangeState.setMessage(mainQText);
    confirmChangeState.setCompleteId(CONFIRM_POPUP_ID);
    IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
    dlgUtil.showConfirmationDlg(confirmChangeState, BEAN_NAME);
  }

  /**
   * Any action other than validate on or off is worded as inherit.
   */
  public void setValidateLevel(CompositeLifeCycleCommand command) {
    _command = command;
    SOAConfirmationData confirmChangeValidate = null;
    CompositeAction action = command.getAction();

    CompositeDN dn = _command.getComposites().get(0);

    // Same name-then-revision placeholders as the other dialogs.
    String[] params = { dn.getName(), dn.getRevision() };
    String mainQText = null;

    // Unlike setMode and setState, every branch here carries its own details key, inherit
    // included.
    if (action.equals(CompositeAction.SET_PAYLOAD_VALIDATE_ON)) {
      mainQText = ResourceUtils.getAppMessage("PAYLOAD_VALIDATE_ON_CONFIRM", params, NLSUtil.getClientLocale());
      confirmChangeValidate = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, null,
          "PAYLOAD_VALIDATE_ON_CONFIRM_DETAILS", NLSUtil.getClientLocale());
    } else if (action.equals(CompositeAction.SET_PAYLOAD_VALIDATE_OFF)) {
      mainQText = ResourceUtils.getAppMessage("PAYLOAD_VALIDATE_OFF_CONFIRM", params, NLSUtil.getClientLocale());
      confirmChangeValidate = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, null,
          "PAYLOAD_VALIDATE_OFF_CONFIRM_DETAILS", NLSUtil.getClientLocale());
    } else { // INHERIT
      mainQText = ResourceUtils.getAppMessage("PAYLOAD_VALIDATE_INHERIT_CONFIRM", params, NLSUtil.getClientLocale());
      confirmChangeValidate = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, null,
          "PAYLOAD_VALIDATE_INHERIT_CONFIRM_DETAILS", NLSUtil.getClientLocale());
    }
    confirmChangeValidate.setMessage(mainQText);
    confirmChangeValidate.setCompleteId(CONFIRM_POPUP_ID);
    IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
    dlgUtil.showConfirmationDlg(confirmChangeValidate, BEAN_NAME);
  }

  /**
   * An action outside the four audit levels leaves the data null and throws at setCompleteId.
   */
  public void setAuditLevel(CompositeLifeCycleCommand command) {
    _command = command;
    SOAConfirmationData confirmChangeValidate = null;
    CompositeAction action = command.getAction();

    // The composite list is never read here, so these dialogs name no composite or revision. The
    // constructor gets both a message key and a details key, and no setMessage call follows.
    if (action.equals(CompositeAction.SET_AUDIT_LEVEL_PRODUCTION)) {
      confirmChangeValidate = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, "COMPOSITE_AUDIT_PRODUCTION_CONFIRM",
          "COMPOSITE_AUDIT_LEVEL_PRODUCTION_CONFIRM", NLSUtil.getClientLocale());
    } else if (action.equals(CompositeAction.SET_AUDIT_LEVEL_DEV)) {
      confirmChangeValidate = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, "COMPOSITE_AUDIT_DEV_CONFIRM",
          "COMPOSITE_AUDIT_LEVEL_DEV_CONFIRM", NLSUtil.getClientLocale());
    } else if (action.equals(CompositeAction.SET_AUDIT_LEVEL_OFF)) {
      confirmChangeValidate = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, "COMPOSITE_AUDIT_OFF_CONFIRM",
          "COMPOSITE_AUDIT_LEVEL_OFF_CONFIRM", NLSUtil.getClientLocale());
    } else if (action.equals(CompositeAction.SET_AUDIT_LEVEL_INHERIT)) {
      confirmChangeValidate = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, "COMPOSITE_AUDIT_INHERIT_CONFIRM",
          "COMPOSITE_AUDIT_LEVEL_INHERIT_CONFIRM", NLSUtil.getClientLocale());
    }

    // Both texts come from the keys passed to the constructor, so only the complete id is set
    // before showing.
    confirmChangeValidate.setCompleteId(CONFIRM_POPUP_ID);
    IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
    dlgUtil.showConfirmationDlg(confirmChangeValidate, BEAN_NAME);
  }

  /**
   * Runs without confirmation; on failure an error is shown and the listener is not called back.
   */
  public void setProcessSensorAction(CompositeLifeCycleCommand command) {
    // Stored first because _handleCompositeAction and the completion message both read _command
    // rather than the parameter.
    _command = command;
    try {
      _handleCompositeAction();
      // The completion message must be read before progressComplete, which clears _command through
      // _handleCallback. Swapping the two lines would call getAction on null.
      String completedText = ResourceUtils.getAppMessage(_command.getAction().getCompletedMessageId(),
          NLSUtil.getClientLocale());
      progressComplete();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, completedText, null, true,
          "emT:inlineMsgParentLayout");
    } catch (Exception ex) {
      String errorText = ResourceUtils.getAppMessage("COMPOSITE_ACTION_ERROR", NLSUtil.getClientLocale());
      // The exception's message becomes the dialog's detail text under the generic error text.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorText, ex.getMessage(), false);
    }
  }

  /**
   * A single composite names the current default and the new revision; several composites get only
   * the multi message.
   */
  public void setDefault(CompositeLifeCycleCommand command) {
    _command = command;
    String postQText = null;
    String mainQText = null;
    // One composite gets a named question. With two or more, the else branch runs, and postQText
    // stays null, so no details are set.
    if (_command.getComposites().size() == 1) {
      CompositeDN dn = _command.getComposites().get(0);
      // The model must be a CompositeLifeCycleModel and must return a default revision, or this
      // throws.
      CompositeDN currDef = ((CompositeLifeCycleModel) getModel()).getDefaultRevision(dn);

      // Placeholder order is name, current default revision, new revision. For example, "Order",
      // "1.0", "2.0" asks to move the default from 1.0 to 2.0.
      String[] params = { dn.getName(), currDef.getRevision(), dn.getRevision() };
      mainQText = ResourceUtils.getAppMessage("SET_DEFAULT_COMPOSITE_CONFIRM", params, NLSUtil.getClientLocale());

      // The details text takes only the new revision.
      params = new String[] { dn.getRevision() };
      postQText = ResourceUtils.getAppMessage("SET_DEFAULT_COMPOSITE_CONFIRM_DETAILS", params, NLSUtil.getClientLocale());
    } else {
      mainQText = ResourceUtils.getAppMessage("SET_DEFAULT_COMPOSITE_CONFIRM_MULTI", NLSUtil.getClientLocale());
    }

    // Both key arguments are null because the main and details texts are formatted above and set
    // directly.
    SOAConfirmationData confirmChangeDefault = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, null, null,
        NLSUtil.getClientLocale());
    confirmChangeDefault.setMessage(mainQText);
    // Null in the multi-composite case.
    confirmChangeDefault.setMessageDetails(postQText);

    confirmChangeDefault.setCompleteId(CONFIRM_POPUP_ID);
    IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
    dlgUtil.showConfirmationDlg(confirmChangeDefault, BEAN_NAME);
  }

  /**
   * Only the yes button runs the action; any other button reports failure to the listener.
   */
  @Override
  public void handleConfirmation(ActionEvent event) {
    // Only the component id "sdk_cnf_yes_id" counts as yes. Any other id falls through to the no
    // branch.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) { // confirm yes
      // After an exception the command is kept and the listener is not told.
      try {
        _handleCompositeAction();
        // Read before progressComplete clears _command, as in setProcessSensorAction.
        String completedText = ResourceUtils.getAppMessage(_command.getAction().getCompletedMessageId(),
            NLSUtil.getClientLocale());
        progressComplete();
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, completedText, null, true,
            "emT:inlineMsgParentLayout");
      } catch (Exception ex) {
        String errorText = ResourceUtils.getAppMessage("COMPOSITE_ACTION_ERROR", NLSUtil.getClientLocale());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorText, ex.getMessage(), false);
      }
    } else { // confirm no
      // Reports false to the listener and clears _command, so the pending command is dropped
      // without any model call.
      _handleCallback(false);
    }

  }

  //------------------------------------------------------------------------
  // Private Methods
  //------------------------------------------------------------------------

  private void _handleCompositeAction() throws Exception {
    // An action not listed here does nothing and still counts as complete. The BPMN, BPEL and all
    // enable cases share one model call, as do both disable cases.
    CompositeLifeCycleModel model = (CompositeLifeCycleModel) getModel();
    // Each test re-reads the action from _command. The chain stops at the first match, and every
    // branch passes the whole composite list to the model.
    if (CompositeAction.SET_TO_ON.equals(_command.getAction())) {
      model.setState(_command.getComposites(), CompositeState.ON);
    } else if (CompositeAction.SET_TO_OFF.equals(_command.getAction())) {
      model.setState(_command.getComposites(), CompositeState.OFF);
    } else if (CompositeAction.ACTIVATE.equals(_command.getAction())) {
      // Mode changes go through setMode, separate from the on/off state handled by setState above.
      model.setMode(_command.getComposites(), CompositeMode.ACTIVE);
    } else if (CompositeAction.RETIRE.equals(_command.getAction())) {
      model.setMode(_command.getComposites(), CompositeMode.RETIRED);
    } else if (CompositeAction.SET_PAYLOAD_VALIDATE_INHERIT.equals(_command.getAction())) {
      model.setValidateLevel(_command.getComposites(), CompositePayloadValidateLevel.INHERIT);
    } else if (CompositeAction.SET_PAYLOAD_VALIDATE_ON.equals(_command.getAction())) {
      model.setValidateLevel(_command.getComposites(), CompositePayloadValidateLevel.ON);
    } else if (CompositeAction.SET_PAYLOAD_VALIDATE_OFF.equals(_command.getAction())) {
      model.setValidateLevel(_command.getComposites(), CompositePayloadValidateLevel.OFF);
    } else if (CompositeAction.SET_TO_DEFAULT.equals(_command.getAction())) {
      // Setting the default takes only the list. The new revision is carried by each composite's
      // identifier.
      model.setDefault(_command.getComposites());
    } else if (CompositeAction.SET_AUDIT_LEVEL_PRODUCTION.equals(_command.getAction())) {
      // Maps to the model's audit levels. The dev action becomes DEVELOPMENT.
      model.setAuditLevel(_command.getComposites(), CompositeAuditLevel.PRODUCTION);
    } else if (CompositeAction.SET_AUDIT_LEVEL_DEV.equals(_command.getAction())) {
      model.setAuditLevel(_command.getComposites(), CompositeAuditLevel.DEVELOPMENT);
    } else if (CompositeAction.SET_AUDIT_LEVEL_OFF.equals(_command.getAction())) {
      model.setAuditLevel(_command.getComposites(), CompositeAuditLevel.OFF);
    } else if (CompositeAction.SET_AUDIT_LEVEL_INHERIT.equals(_command.getAction())) {
      model.setAuditLevel(_command.getComposites(), CompositeAuditLevel.INHERIT);
    } else if (CompositeAction.SET_ONLY_BPMN_SENSORS_ENABLE.equals(_command.getAction())){
      // Every enable action calls the same model method with only the list, so the action itself
      // is not passed on.
      model.enableProcessSensors(_command.getComposites());
    } else if (CompositeAction.SET_ONLY_BPEL_SENSORS_ENABLE.equals(_command.getAction())){
      model.enableProcessSensors(_command.getComposites());
    } else if (CompositeAction.SET_ALL_SENSORS_ENABLE.equals(_command.getAction())){
      model.enableProcessSensors(_command.getComposites());
    } else if (CompositeAction.SET_BPEL_SENSORS_ENABLE.equals(_command.getAction())){
      model.enableProcessSensors(_command.getComposites());
    } else if (CompositeAction.SET_BPEL_SENSORS_DISABLE.equals(_command.getAction())){
      // Both disable actions likewise call one model method with only the list.
      model.disableProcessSensors(_command.getComposites());
    } else if (CompositeAction.SET_ALL_SENSORS_DISABLE.equals(_command.getAction())){
      model.disableProcessSensors(_command.getComposites());
    }    
    
  }
  
  public void progressComplete(){
    // Reports success and clears _command. Anything a caller needs from the command must be read
    // before this call.
    _handleCallback(true);
  }
  

  /**
   * Clears the command after the callback; a second callback on the same command would throw.
   */
  private void _handleCallback(boolean status) {
    // The callback bean name is resolved through AdfUtil, and the resolved bean must implement
    // CompositeLifeCycleListener or the cast fails.
    CompositeLifeCycleListener listener = (CompositeLifeCycleListener) AdfUtil.resolveVariable(_command.getCallbackBean());
    // The listener receives the command object itself before the field is cleared.
    listener.compositeActionComplete(status, _command);
    _command = null;
  }
}
