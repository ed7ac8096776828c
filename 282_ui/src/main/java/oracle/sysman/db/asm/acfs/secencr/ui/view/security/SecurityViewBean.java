/*
 * Backs the main security page. A value-change listener stores the chosen operation in the page
 * model, and commitChanges later branches on it after the confirmation dialog. That method runs
 * prepare, unprepare, enable or disable security on the model's mount point. On a zero exit code
 * it shows a confirmation dialog and refreshes the page; on any other code it adds an error
 * message. showInitSecurityCommand only shows the init-security command text as an information
 * message and never runs it.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.security;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.security.InitSecurityModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.security.SecurityPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

public class SecurityViewBean extends SecEncrBaseViewBean {


  private static String SECENCR_PAGE_MODEL =
    "#{viewScope.db_asmacfssecencr_sec_page_model}";
  private static String SECENCR_MODEL =
    "#{viewScope.db_asmacfssecencr_sec_model}";

  @Override
  public SecEncrModel getModel() {
    SecEncrModel model =
      (SecEncrModel) AdfUtil.evaluateExpression(SECENCR_MODEL,
                                                SecEncrModel.class);
    return model;
  }

  @Override
  public SecurityPageModel getPageModel() {
    SecurityPageModel pageModel =
      (SecurityPageModel) AdfUtil.evaluateExpression(SECENCR_PAGE_MODEL,
                                                     SecurityPageModel.class);
    return pageModel;
  }

  /**
   * Stores the new dropdown value so commitChanges can choose the operation; the value is cast to
   * String.
   */
  public void updateSelectedOp(ValueChangeEvent event) {
    String newValue = (String) event.getNewValue();
    getPageModel().setSelectedOp(newValue);
  }

  /**
   * Resolves the init-security model by its own view-scope expression, the one
   * SecurityInitViewBean uses, and shows the generated command as the detail of a global info
   * message with a null summary.
   */
  public void showInitSecurityCommand(ActionEvent actionEvent) {
    InitSecurityModel initSecurityModel =
      (InitSecurityModel) AdfUtil.evaluateExpression("#{viewScope.db_asmacfssecencr_sec_init_model}",
                                                     InitSecurityModel.class);

    String command =
      SecEncrService.generateInitSecurityCommand(initSecurityModel);
    FacesMessage message =
      new FacesMessage(FacesMessage.SEVERITY_INFO, null, command);
    FacesContext.getCurrentInstance().addMessage(null, message);
  }

  /**
   * Acts only on the OK outcome; any other dialog outcome does nothing. updateModelForCommit runs
   * before any service call reads the model.
   */
  public void commitChanges(DialogEvent dialogEvent) {
    RemoteCommandResult result = null;
    SecEncrModel model = getModel();
    SecurityPageModel pageModel = getPageModel();

    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      pageModel.updateModelForCommit();

      String message = null;
      ResourceBundle bundle = pageModel.getUIBundle();

      // The constant is on the left of equals, so a null selected operation simply matches no
      // branch. Success patterns receive the mount point as {0}; failure patterns receive the
      // mount point and the command output as {0} and {1}.
      if ("PREPARE_SECURITY".equals(pageModel.getSelectedOp())) {
        result = SecEncrService.prepareSecurity(model);
        message =
            result.getExitCode() == 0 ?
            MessageFormat.format(bundle.getString("PREPARE_SECURITY_SUCCESS_MSG"),
                                 model.getMountPoint()) :
            MessageFormat.format(bundle.getString("PREPARE_SECURITY_FAILURE_MSG"),
                                 model.getMountPoint(),
                                 result.getPrintableCommandOutput());
      } else if ("UNPREPARE_SECURITY".equals(pageModel.getSelectedOp())) {
        result = SecEncrService.unprepareSecurity(model);
        message =
            result.getExitCode() == 0 ?
            MessageFormat.format(bundle.getString("UNPREPARE_SECURITY_SUCCESS_MSG"),
                                 model.getMountPoint()) :
            MessageFormat.format(bundle.getString("UNPREPARE_SECURITY_FAILURE_MSG"),
                                 model.getMountPoint(),
                                 result.getPrintableCommandOutput());
      } else if ("ENABLE_SECURITY".equals(pageModel.getSelectedOp())) {
        result = SecEncrService.enableSecurity(model);
        message =
            result.getExitCode() == 0 ?
            MessageFormat.format(bundle.getString("ENABLE_SECURITY_SUCCESS_MSG"),
                                 model.getMountPoint()) :
            MessageFormat.format(bundle.getString("ENABLE_SECURITY_FAILURE_MSG"),
                                 model.getMountPoint(),
                                 result.getPrintableCommandOutput());
      } else if ("DISABLE_SECURITY".equals(pageModel.getSelectedOp())) {
        result = SecEncrService.disableSecurity(model);
        message =
            result.getExitCode() == 0 ?
            MessageFormat.format(bundle.getString("DISABLE_SECURITY_SUCCESS_MSG"),
                                 model.getMountPoint()) :
            MessageFormat.format(bundle.getString("DISABLE_SECURITY_FAILURE_MSG"),
                                 model.getMountPoint(),
                                 result.getPrintableCommandOutput());
      }

      // On success the confirmation dialog is shown and RefreshBean reloads the page; on failure
      // the page stays as it is and the same message is added as an error.
      if (result.getExitCode() == 0) {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "",
                                  message, true);
        RefreshBean.refreshPage();
      } else
        addErrorMessage(null, bundle.getString("ERROR"), message);
    }
  }
}
