/*
 * Backs the page that creates, edits or clones a single rule. Both models live in the JSF view
 * scope and are looked up through EL on every access, so the bean holds no rule state of its own.
 * The page model's creating, editing and cloning flags choose the branch in generateCommand,
 * executeCommand and validatePage. RuleService builds the command text and runs it remotely, and
 * the result is reduced to a success flag and a localized message.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.rules;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleModel;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleService;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rules.RulePageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RuleViewBean extends SecEncrBaseViewBean
{
  /**
   * EL expressions that getModel and getPageModel evaluate against view scope; they are protected
   * so subclasses can resolve the same objects.
   */
  protected static String RULE_MODEL = "#{viewScope.db_asmacfssecencr_rule_model}";
  protected static String RULE_PAGE_MODEL = "#{viewScope.db_asmacfssecencr_rule_page_model}";
  /**
   * Navigation outcome returned by getDefaultOkAction.
   */
  private final String OK_ACTION = "goto_db-asm-acfs-secencr-viewRules";
  /**
   * Outcome returned by getShowHostCredsDialogAction; the dialog: prefix is the ADF convention for
   * opening the target as a dialog instead of navigating to it.
   */
  private final String SHOW_HOST_CREDS_DIALOG_ACTION = "dialog:launchHostCredsRegion_rules";

  public RuleViewBean()
  {
  }

  @Override
  public RuleModel getModel()
  {
    // Evaluated on each call instead of cached, so it returns whatever instance view scope
    // currently holds.
    RuleModel ruleModel = (RuleModel) AdfUtil.evaluateExpression(RULE_MODEL, RuleModel.class);
    return ruleModel;
  }

  @Override
  public RulePageModel getPageModel()
  {
    RulePageModel rulePageModel = (RulePageModel) AdfUtil.evaluateExpression(RULE_PAGE_MODEL, RulePageModel.class);
    return rulePageModel;
  }

  public void handleRuleTypeChange(ValueChangeEvent e)
  {
    // Value change listener: the selected rule type is copied into the model as text as soon as
    // the choice changes, so later command generation sees the new type.
    this.getModel()
        .setRuleType(e.getNewValue()
                      .toString());
  }

  @Override
  public void generateCommand()
  {
    RuleModel model = this.getModel();
    RulePageModel pageModel = this.getPageModel();

    // The first flag that is true wins; if no flag is set, the stored command is left unchanged.
    if (pageModel.isCreating())
    {
      this.setCommand(RuleService.generateCreateCommand(model));
    }
    else if (pageModel.isEditing())
    {
      this.setCommand(RuleService.generateEditCommand(model));
    }
    else if (pageModel.isCloning())
    {
      this.setCommand(RuleService.generateCloneCommand(model));
    }
  }

  @Override
  public void executeCommand()
  {
    RuleModel model = this.getModel();
    RulePageModel pageModel = this.getPageModel();
    RemoteCommandResult result = null;

    if (pageModel.isCreating())
    {
      result = RuleService.createRule(model);
    }
    else if (pageModel.isEditing())
    {
      result = RuleService.editRule(model);
    }
    else if (pageModel.isCloning())
    {
      result = RuleService.cloneRule(model);
    }

    // Construct result message
    ResourceBundle bundle = pageModel.getUIBundle();
    String message = null;
    // A zero exit code counts as success; any other value, e.g. 1, selects the failure message for
    // the current mode.
    boolean success = result.getExitCode() == 0;

    if (success)
    {
      if (pageModel.isCreating())
      {
        // Success messages receive the component name as their only format argument.
        message = MessageFormat.format(bundle.getString("CREATE_RULE_SUCCESS_MSG"), model.getComponentName());
      }
      else if (pageModel.isEditing())
      {
        message = MessageFormat.format(bundle.getString("EDIT_RULE_SUCCESS_MSG"), model.getComponentName());
      }
      else if (pageModel.isCloning())
      {
        message = MessageFormat.format(bundle.getString("CLONE_RULE_SUCCESS_MSG"), model.getComponentName());
      }
    }
    else
    {
      if (pageModel.isCreating())
      {
        // Failure messages also receive the printable command output as a second argument, so the
        // user can see why the command failed.
        message =
            MessageFormat.format(bundle.getString("CREATE_RULE_FAILURE_MSG"), model.getComponentName(),
                                 result.getPrintableCommandOutput());
      }
      else if (pageModel.isEditing())
      {
        message =
            MessageFormat.format(bundle.getString("EDIT_RULE_FAILURE_MSG"), model.getComponentName(),
                                 result.getPrintableCommandOutput());
      }
      else if (pageModel.isCloning())
      {
        message =
            MessageFormat.format(bundle.getString("CLONE_RULE_FAILURE_MSG"), model.getComponentName(),
                                 result.getPrintableCommandOutput());
      }
    }

    // Both values go through the base class setters; the message stays null if no mode flag
    // matched.
    this.setSuccess(success);
    this.setMessage(message);
  }

  @Override
  protected boolean validatePage()
  {
    // Only clones are checked here, through the base class's validateClone; creates and edits pass
    // without checks.
    if (this.getPageModel()
        .isCloning())
    {
      return this.validateClone();
    }

    return true;
  }

  @Override
  public String getDefaultOkAction()
  {
    return OK_ACTION;
  }

  @Override
  public String getShowHostCredsDialogAction()
  {
    return SHOW_HOST_CREDS_DIALOG_ACTION;
  }
}
