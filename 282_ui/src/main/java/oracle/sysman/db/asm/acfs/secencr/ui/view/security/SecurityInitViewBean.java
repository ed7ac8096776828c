/*
 * Initializes security in a single service call. generateCommand builds the command text from the
 * same model that executeCommand passes to the service. Success is a zero exit code, and any other
 * code yields a failure message carrying the command output. validatePage compares the password
 * entries only when isPdpUsed is true, and validateCommit defers to the base class's
 * root-credential check.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.security;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.security.InitSecurityModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.security.SecurityInitPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SecurityInitViewBean extends SecEncrBaseViewBean {

  private static String INIT_SEC_MODEL =
    "#{viewScope.db_asmacfssecencr_sec_init_model}";
  private static String INIT_SEC_PAGE_MODEL =
    "#{viewScope.db_asmacfssecencr_sec_init_page_model}";

  private final String OK_ACTION = "navigateToLogicalActivity";
  private final String SHOW_HOST_CREDS_DIALOG_ACTION =
    "dialog:launchHostCredsRegion_secinit";

  @Override
  public InitSecurityModel getModel() {
    return (InitSecurityModel) AdfUtil.evaluateExpression(INIT_SEC_MODEL,
                                                          InitSecurityModel.class);
  }

  @Override
  public SecurityInitPageModel getPageModel() {
    return (SecurityInitPageModel) AdfUtil.evaluateExpression(INIT_SEC_PAGE_MODEL,
                                                              SecurityInitPageModel.class);
  }

  @Override
  public void generateCommand() {
    InitSecurityModel model;

    model = getModel();

    setCommand(SecEncrService.generateInitSecurityCommand(model));
  }

  /**
   * On failure the command output is placed into the pattern's only argument, {0}; on success the
   * message is empty.
   */
  @Override
  public void executeCommand() {
    InitSecurityModel model;
    SecurityInitPageModel pageModel;
    RemoteCommandResult result = null;

    model = getModel();
    pageModel = getPageModel();

    result = SecEncrService.initSecurity(model);
    ResourceBundle bundle = pageModel.getUIBundle();
    String message = null;
    boolean success = (result.getExitCode() == 0);
    if (success)
      message = "";
    else
      message =
          MessageFormat.format(bundle.getString("INIT_SEC_FAILURE_MSG"),
                               result.getPrintableCommandOutput());

    setSuccess(success);
    setMessage(message);
  }

  @Override
  protected boolean validatePage() {
    InitSecurityModel model;

    model = getModel();

    // When isPdpUsed is false the password fields are not compared, so any values pass.
    if (model.isPdpUsed() &&
        !model.getAdminPassword().equals(model.getConfirmPassword())) {
      setMessage(getPageModel().getUIBundle().getString("INIT_SEC_PWD_MISMATCH"));
      return false;
    }

    return true;
  }

  /**
   * Passes or fails the commit solely on the base class's root-credential validation.
   */
  @Override
  protected boolean validateCommit() {
    return validateRootCreds();
  }

  @Override
  public String getDefaultOkAction() {
    return OK_ACTION;
  }

  @Override
  public String getShowHostCredsDialogAction() {
    return SHOW_HOST_CREDS_DIALOG_ACTION;
  }
}
