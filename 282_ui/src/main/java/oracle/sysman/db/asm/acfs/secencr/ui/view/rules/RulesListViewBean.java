/*
 * Backs the rules list page: it searches the target's rules through a database query and deletes
 * confirmed selections through RuleService. The list model and page model are resolved from view
 * scope through EL on each access, while the search field is a component bound to this bean. A
 * search replaces the model's rule list. A successful delete removes the deleted rows from that
 * same list and lowers the count without re-querying, then asks ADF to repaint the affected panes
 * through partial targets. The edit and clone actions return navigation outcomes only when
 * validateSingleOp passes.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.rules;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleListModel;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleModel;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleService;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rules.RulesListPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RulesListViewBean extends SecEncrBaseViewBean
{
  private static String RULE_LIST_MODEL = "#{viewScope.db_asmacfssecencr_rulelist_model}";
  private static String RULE_LIST_PAGE_MODEL = "#{viewScope.db_asmacfssecencr_rulelist_page_model}";
  /**
   * Search input component bound by the page through setSearchTextBox; searchRules reads its local
   * value directly, so the binding must be set before a search runs.
   */
  RichInputText m_searchTextBox;

  public RulesListViewBean()
  {
  }

  @Override
  public RuleListModel getModel()
  {
    RuleListModel ruleListModel =
      (RuleListModel) AdfUtil.evaluateExpression(RULE_LIST_MODEL, RuleListModel.class);
    return ruleListModel;
  }

  @Override
  public RulesListPageModel getPageModel()
  {
    RulesListPageModel ruleListPageModel =
      (RulesListPageModel) AdfUtil.evaluateExpression(RULE_LIST_PAGE_MODEL, RulesListPageModel.class);
    return ruleListPageModel;
  }

  public void searchRules(ActionEvent event)
  {
    // Becomes an empty list when the query throws, so the model's list is cleared rather than left stale.
    List<RuleModel> ruleList = null;
    RuleListModel model = this.getModel();
    String searchText = "";

    // A null local value is searched as the empty string.
    if (m_searchTextBox.getLocalValue() != null)
    {
      searchText = m_searchTextBox.getLocalValue()
        .toString();
    }

    try
    {
      // A connection is obtained for the model's target on each search; a SQLException from here
      // or from the query is handled by the catch below.
      EMConnection conn =
        SecEncrService.getTargetConnection(model.getTargetName(), model.getTargetType());
      ruleList = RuleService.getFilteredRules(conn, model.getCommonData(), searchText);
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      ruleList = new ArrayList<RuleModel>();
      ResourceBundle bundle = this.getPageModel().getUIBundle();
      // The failure is shown as a page error with the exception's localized text and is not
      // rethrown, so the method goes on to store the empty list.
      this.addErrorMessage(null, bundle.getString("ERROR"), e.getLocalizedMessage());
    }
    model.setRuleList(ruleList);
  }

  public void deleteRules(DialogEvent dialogEvent)
  {
    RemoteCommandResult result = null;
    RuleListModel model = this.getModel();
    RulesListPageModel pageModel = this.getPageModel();

    ResourceBundle bundle = pageModel.getUIBundle();

    // Any outcome other than OK skips the delete but still reaches the table refresh at the end.
    if (dialogEvent.getOutcome()
        .equals(DialogEvent.Outcome.ok))
    {
      // Runs before getDeleteRulesList, so the list is read only after the page model has updated
      // the model.
      pageModel.updateModelForCommit();
      List<RuleModel> selectedRules = model.getDeleteRulesList();

      // When the selection fails isValidList, the method returns early with an error and the table
      // refresh at the end is skipped.
      if (!SecEncrUtil.isValidList(selectedRules))
      {
        addErrorMessage(null,
                        bundle.getString("ERROR"),
                        bundle.getString("NO_ROW_SELECTED"));
        return;
      }

      // The service is given the whole model, not the selected list; only a zero exit code updates
      // the local list.
      result = RuleService.deleteRule(model);
      int exitCode = result.getExitCode();

      if (exitCode == 0)
      {
        // succeeded
        model.getRuleList()
          .removeAll(selectedRules);
        // The count is adjusted locally instead of re-queried: 12 rules with 3 deleted leaves 9.
        model.setRulesCount(model.getRulesCount() - selectedRules.size());

        // display success message, refresh links pane and clear selection
        this.addMessage(null,
                        "",
                        bundle.getString("DELETE_RULE_SUCCESS_MSG"),
                        FacesMessage.SEVERITY_INFO);

        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(pageModel.getLinksPane());
        // The selection is reset because its rows have just been removed from the list.
        pageModel.setSelectedComponents(null);
      }
      else
      {
        // command failed
        String message =
          MessageFormat.format(bundle.getString("DELETE_RULE_FAILURE_MSG"), result.getPrintableCommandOutput());
        this.addErrorMessage(null,
                             pageModel.getUIBundle()
                               .getString("ERROR"),
                             message);
      }
    }

    // refresh the component table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    // Repainted after both OK and cancel, so the table matches the model's current list.
    adfContext.addPartialTarget(pageModel.getComponentListTable());
  }

  public void handleConfirmation(ActionEvent event)
  {
  }

  public String getEditRuleAction()
  {
    // A null outcome keeps JSF on the current view, so the edit page opens only after
    // validateSingleOp passes.
    if (this.validateSingleOp())
    {
      return "show-edit-rule";
    }
    else
    {
      return null;
    }
  }

  public String getCloneRuleAction()
  {
    // Clone navigation follows the same rule: without a passing validateSingleOp the page stays
    // where it is.
    if (this.validateSingleOp())
    {
      return "show-clone-rule";
    }
    else
    {
      return null;
    }
  }

  public void setSearchTextBox(RichInputText searchTextBox)
  {
    this.m_searchTextBox = searchTextBox;
  }

  public RichInputText getSearchTextBox()
  {
    return m_searchTextBox;
  }
}
