/*
 * Backs the page that creates, edits or clones a ruleset, including a popup that creates a new
 * rule and adds it to the ruleset being built. The ruleset model, its page model and a separate
 * rule page model for the popup all live in view scope and are looked up through EL. Changes to
 * rule membership go through the page model's current-rules list. The ruleset command itself is
 * generated and run through RulesetService, with the branch chosen by the creating, editing or
 * cloning flag. A rule made in the popup is committed through RuleService as soon as the popup's
 * OK is pressed, and a fresh RuleModel then replaces it for the next create.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.rulesets;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleModel;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleService;
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetModel;
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetService;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rules.RulePageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rulesets.RulesetPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RulesetViewBean extends SecEncrBaseViewBean
{
  private static String RULESET_MODEL = "#{viewScope.db_asmacfssecencr_ruleset_model}";
  private static String RULESET_PAGE_MODEL = "#{viewScope.db_asmacfssecencr_ruleset_page_model}";
  /**
   * Page model for the embedded create-rule form; processCreateRuleDialog is the only method that
   * resolves it.
   */
  private static String RULESET_RULE_PAGE_MODEL = "#{viewScope.db_asmacfssecencr_ruleset_rule_page_model}";
  /**
   * Outcomes returned by getDefaultOkAction and getShowHostCredsDialogAction; the dialog: prefix
   * on the second tells ADF to open its target as a dialog.
   */
  private final String OK_ACTION = "goto_db-asm-acfs-secencr-viewRulesets";
  private final String SHOW_HOST_CREDS_DIALOG_ACTION = "dialog:launchHostCredsRegion_ruleset";
  /**
   * Popup component bound by the page; showCreateRulePopup shows it once the password check
   * passes.
   */
  private RichPopup m_createRulePopup;
  private RichInputText m_rulesetNameField;

  public RulesetViewBean()
  {
  }

  @Override
  public RulesetModel getModel()
  {
    RulesetModel rulesetModel = (RulesetModel) AdfUtil.evaluateExpression(RULESET_MODEL, RulesetModel.class);
    return rulesetModel;
  }

  @Override
  public RulesetPageModel getPageModel()
  {
    RulesetPageModel rulesetPageModel =
      (RulesetPageModel) AdfUtil.evaluateExpression(RULESET_PAGE_MODEL, RulesetPageModel.class);
    return rulesetPageModel;
  }

  public void processRemove(ActionEvent event)
  {
    // Delegates to the page model, which owns the current-rules list.
    this.getPageModel()
      .removeRulesFromCurrent();
  }

  public void processRulesDialog(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome()
        .equals(DialogEvent.Outcome.ok))
    {
      // Rules are added only when the dialog closes with OK; any other outcome leaves the current
      // list unchanged.
      this.getPageModel()
        .addRulesToCurrent();
    }
  }

  public void processCreateRuleDialog(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome()
        .equals(DialogEvent.Outcome.ok))
    {
      // The pending rule is given the ruleset model's common data before it is committed.
      RuleModel newRule = this.getModel()
        .getNewRule();
      newRule.setCommonData(this.getModel()
                             .getCommonData());

      RulePageModel rulePageModel =
        (RulePageModel) AdfUtil.evaluateExpression(RULESET_RULE_PAGE_MODEL, RulePageModel.class);
      // The popup's rule page model gets the ruleset page's host credentials bean, so the rule
      // commit uses the same credential segment as the ruleset page.
      rulePageModel.setCredentialSegmentBean(this.getPageModel()
                                              .getHostCredsBean());

      RemoteCommandResult result = null;
      // Runs after the credentials bean is set and before createRule reads newRule.
      rulePageModel.updateModelForCommit();
      result = RuleService.createRule(newRule);

      int exitCode = result.getExitCode();
      ResourceBundle bundle = this.getPageModel()
        .getUIBundle();
      String message = null;

      // A zero exit code adds the rule to the ruleset; otherwise newRule stays in the model as the
      // pending rule.
      if (exitCode == 0)
      {
        // succeeded

        this.getPageModel()
          .getCurrentRules()
          .add(newRule);

        // Prepare a fresh rule model for the next create

        RuleModel nextModel = new RuleModel();
        // The fresh model copies the common data, credential GUID and target from the rule just
        // created and resets the type to USERNAME, so the next create starts on the same target
        // with the default type.
        nextModel.setCommonData(newRule.getCommonData());
        nextModel.setHostCredGuid(newRule.getHostCredGuid());
        nextModel.setTargetName(newRule.getTargetName());
        nextModel.setTargetType(newRule.getTargetType());
        nextModel.setRuleType("USERNAME");

        // The same new instance goes into both the ruleset model and the popup's rule page model,
        // so they stay in step.
        this.getModel()
          .setNewRule(nextModel);
        rulePageModel.setModel(nextModel);

        // refresh current rules table
        RequestContext adfContext = RequestContext.getCurrentInstance();
        // Only the current rules table is repainted; the failure branch shows a message and
        // repaints nothing.
        adfContext.addPartialTarget(this.getPageModel()
                                     .getCurrentRulesTable());
      }
      else
      {
        // command failed
        message =
          MessageFormat.format(bundle.getString("CREATE_RULE_FAILURE_MSG"),
                               newRule.getComponentName(), result.getPrintableCommandOutput());
        // The error text combines the rule's component name with the command's printable output.
        this.addErrorMessage(null,
                             bundle.getString("ERROR"), message);
      }
    }
  }

  public void handleRuleTypeChange(ValueChangeEvent e)
  {
    // Changes the pending popup rule, not the ruleset model.
    this.getModel()
      .getNewRule()
      .setRuleType(e.getNewValue()
                   .toString());
  }

  public void showCreateRulePopup(ActionEvent event)
  {
    // Validate input
    if (!SecEncrUtil.isValidString(getModel().getSecAdminPwd()))
    {
      // If isValidString rejects the security administrator password, the popup is not shown and
      // an error appears instead.
      addErrorMessage(null,
                      getPageModel().getUIBundle()
          .getString("ERROR"),
          getPageModel().getUIBundle()
            .getString("SEC_ADMIN_PASSWD_REQUIRED"));
    }
    else
    {
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      // Opened from the server side with default hints; this needs the binding set through
      // setCreateRulePopup.
      m_createRulePopup.show(hints);
    }
  }

  @Override
  public void generateCommand()
  {
    RulesetModel model = this.getModel();
    RulesetPageModel pageModel = this.getPageModel();

    // The first flag that is true wins; if no flag is set, the stored command is left unchanged.
    if (pageModel.isCreating())
    {
      this.setCommand(RulesetService.generateCreateCommand(model));
    }
    else if (pageModel.isEditing())
    {
      this.setCommand(RulesetService.generateEditCommand(model));
    }
    else if (pageModel.isCloning())
    {
      this.setCommand(RulesetService.generateCloneCommand(model));
    }
  }

  @Override
  public void executeCommand()
  {
    RulesetModel model = this.getModel();
    RulesetPageModel pageModel = this.getPageModel();
    RemoteCommandResult result = null;

    if (pageModel.isCreating())
    {
      result = RulesetService.createRuleset(model);
    }
    else if (pageModel.isEditing())
    {
      result = RulesetService.editRuleset(model);
    }
    else if (pageModel.isCloning())
    {
      result = RulesetService.cloneRuleset(model);
    }

    // Construct result message
    ResourceBundle bundle = pageModel.getUIBundle();
    String message = null;
    // Exit code zero means success; any nonzero code, e.g. 2, selects the failure message for the
    // current mode.
    boolean success = result.getExitCode() == 0;

    if (success)
    {
      if (pageModel.isCreating())
      {
        // Success messages get the ruleset's component name as their only argument; the failure
        // messages below also get the printable command output.
        message = MessageFormat.format(bundle.getString("CREATE_RULESET_SUCCESS_MSG"),
                                       model.getComponentName());
      }
      else if (pageModel.isEditing())
      {
        message = MessageFormat.format(bundle.getString("EDIT_RULESET_SUCCESS_MSG"),
                                       model.getComponentName());
      }
      else if (pageModel.isCloning())
      {
        message = MessageFormat.format(bundle.getString("CLONE_RULESET_SUCCESS_MSG"),
                                       model.getComponentName());
      }
    }
    else
    {
      if (pageModel.isCreating())
      {
        message =
            MessageFormat.format(bundle.getString("CREATE_RULESET_FAILURE_MSG"),
                                 model.getComponentName(), result.getPrintableCommandOutput());
      }
      else if (pageModel.isEditing())
      {
        message =
            MessageFormat.format(bundle.getString("EDIT_RULESET_FAILURE_MSG"), model.getComponentName(),
                                 result.getPrintableCommandOutput());
      }
      else if (pageModel.isCloning())
      {
        message =
            MessageFormat.format(bundle.getString("CLONE_RULESET_FAILURE_MSG"),
                                 model.getComponentName(), result.getPrintableCommandOutput());
      }
    }

    // Both values go to the base class setters; the message stays null if no mode flag matched.
    this.setSuccess(success);
    this.setMessage(message);
  }

  @Override
  protected boolean validatePage()
  {
    RulesetModel model = this.getModel();
    RulesetPageModel pageModel = this.getPageModel();
    ResourceBundle bundle = pageModel.getUIBundle();

    if (pageModel.isEditing())
    {
      // An edit that adds no rules, removes no rules and changes no option would do nothing, so it
      // is rejected with the EDIT_RULESET_NO_OP message.
      if (!SecEncrUtil.isValidList(model.getAddedRules())
          && !SecEncrUtil.isValidList(model.getRemovedRules()) && !model.isOptionEdited())
      {
        setMessage(bundle.getString("EDIT_RULESET_NO_OP"));
        return false;
      }
    }
    else if (pageModel.isCloning())
    {
      // Clone checks come from the base class's validateClone; creates pass without checks here.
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

  /**
   * Binding setter the page uses to hand over the create-rule popup component.
   */
  public void setCreateRulePopup(RichPopup createRulePopup)
  {
    this.m_createRulePopup = createRulePopup;
  }

  public RichPopup getCreateRulePopup()
  {
    return m_createRulePopup;
  }

  public void setRulesetNameField(RichInputText rulesetNameField)
  {
    this.m_rulesetNameField = rulesetNameField;
  }

  public RichInputText getRulesetNameField()
  {
    return m_rulesetNameField;
  }
}
