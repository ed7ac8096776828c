/*
 * Drives creating a security administrator, changing its password, or deleting it. The page
 * model's creating, editing and deleting flags are tested in that order, and the first one set
 * picks both the command shown by generateCommand and the service call made by executeCommand.
 * validatePage checks that the password entries match, and validateCommit, when editing with a
 * host credential, requires the credential's user name to equal the administrator name. The
 * outcome is reported through the base class's setSuccess and setMessage.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.security;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.security.SecurityAdminModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.security.SecurityAdminPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SecurityAdminViewBean extends SecEncrBaseViewBean {

  private static String SEC_ADMIN_PAGE_MODEL =
    "#{viewScope.db_asmacfssecencr_sec_admin_page_model}";
  private static String SEC_ADMIN_MODEL =
    "#{viewScope.db_asmacfssecencr_sec_admin_model}";

  /**
   * Outcome returned by getDefaultOkAction.
   */
  private final String OK_ACTION = "navigateToLogicalActivity";
  private final String SHOW_HOST_CREDS_DIALOG_ACTION =
    "dialog:launchHostCredsRegion_secadmin";

  @Override
  public SecurityAdminModel getModel() {
    SecurityAdminModel model =
      (SecurityAdminModel) AdfUtil.evaluateExpression(SEC_ADMIN_MODEL,
                                                      SecurityAdminModel.class);
    return model;
  }

  @Override
  public SecurityAdminPageModel getPageModel() {
    SecurityAdminPageModel pageModel =
      (SecurityAdminPageModel) AdfUtil.evaluateExpression(SEC_ADMIN_PAGE_MODEL,
                                                          SecurityAdminPageModel.class);
    return pageModel;
  }

  /**
   * Builds the command text for the active mode; if no mode flag is set, setCommand is not called
   * and any earlier command stays.
   */
  @Override
  public void generateCommand() {
    SecurityAdminModel model;
    SecurityAdminPageModel pageModel;

    model = getModel();
    pageModel = getPageModel();

    if (pageModel.isCreating())
      setCommand(SecEncrService.generateCreateSecAdminCommand(model));
    else if (pageModel.isEditing())
      setCommand(SecEncrService.generateChangeAdminPwdCommand(model));
    else if (pageModel.isDeleting())
      setCommand(SecEncrService.generateDeleteAdminCommand(model));
  }

  /**
   * Runs the service call for the active mode. A zero exit code gives success with an empty
   * message. Any other code formats the mode's failure pattern with the administrator name as
   * argument {0} and the printable command output as {1}.
   */
  @Override
  public void executeCommand() {
    SecurityAdminModel model;
    SecurityAdminPageModel pageModel;
    RemoteCommandResult result = null;

    model = getModel();
    pageModel = getPageModel();

    if (pageModel.isCreating())
      result = SecEncrService.createSecAdmin(model);
    else if (pageModel.isEditing())
      result = SecEncrService.changeSecAdminPassword(model);
    else if (pageModel.isDeleting())
      result = SecEncrService.deleteSecAdmin(model);

    ResourceBundle bundle = pageModel.getUIBundle();
    String message = null;
    // The exit code alone decides success; the command output is used only in the failure message.
    boolean success = (result.getExitCode() == 0);
    if (success)
      message = "";
    else if (pageModel.isCreating())
      message =
          MessageFormat.format(bundle.getString("CREATE_ADMIN_FAILURE_MSG"),
                               model.getAdminName(),
                               result.getPrintableCommandOutput());
    else if (pageModel.isEditing())
      message =
          MessageFormat.format(bundle.getString("EDIT_ADMIN_FAILURE_MSG"),
                               model.getAdminName(),
                               result.getPrintableCommandOutput());
    else if (pageModel.isDeleting())
      message =
          MessageFormat.format(bundle.getString("REMOVE_ADMIN_FAILURE_MSG"),
                               model.getAdminName(),
                               result.getPrintableCommandOutput());

    setSuccess(success);
    setMessage(message);
  }

  /**
   * Create and edit compare the new and confirmation passwords with case-sensitive String.equals;
   * delete skips the check. On a mismatch the message is set and false is returned.
   */
  @Override
  protected boolean validatePage() {
    SecurityAdminModel model;
    SecurityAdminPageModel pageModel;

    model = getModel();
    pageModel = getPageModel();

    if ((pageModel.isCreating() || pageModel.isEditing()) &&
        !model.getAdminNewPassword().equals(model.getAdminConfirmPassword())) {
      setMessage(getPageModel().getUIBundle().getString("SEC_ADMIN_PWDS_MISMATCH"));
      return false;
    }

    return true;
  }

  /**
   * Applies only when editing and SecEncrUtil.isValidString accepts the host credential GUID;
   * every other case passes. For example, administrator "secadm" with credential user "grid" fails
   * with the mismatch message.
   */
  @Override
  protected boolean validateCommit() {
    SecurityAdminModel model;
    SecurityAdminPageModel pageModel;

    model = getModel();
    pageModel = getPageModel();

    if (pageModel.isEditing() && SecEncrUtil.isValidString(model.getHostCredGuid())) {
      String message =
        MessageFormat.format(pageModel.getUIBundle().getString("SEC_ADMIN_USER_MISMATCH"),
                             model.getAdminName());
      try {
        String userName = SecEncrUtil.getUserName(model);
        if (model.getAdminName().equals(userName))
          return true;
        else {
          setMessage(message);
          return false;
        }
      } catch (EMCredentialException emce) {
        setMessage(message);
        return false;
      }
    }
    else
      return true;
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
