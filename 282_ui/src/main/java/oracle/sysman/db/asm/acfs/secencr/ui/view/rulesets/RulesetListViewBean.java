/*
 * Backs the rulesets list page, searching the target's rulesets through a database query and
 * deleting confirmed selections through RulesetService. Both models come from view scope through
 * EL on every access, and the search field is a component bound to this bean. A search replaces
 * the model's ruleset list. A successful delete trims that list and its count in place instead of
 * reloading, then marks the links pane and the component table for partial repaint. The edit and
 * clone actions return navigation outcomes only when validateSingleOp passes.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.rulesets;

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
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetListModel;
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetModel;
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetService;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rulesets.RulesetListPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RulesetListViewBean extends SecEncrBaseViewBean
{
  /**
   * EL expressions for the view-scoped list and page models; getModel and getPageModel evaluate
   * them on each call.
   */
  private static String RULESET_LIST_MODEL = "#{viewScope.db_asmacfssecencr_rulesetlist_model}";
  private static String RULESET_LIST_PAGE_MODEL = "#{viewScope.db_asmacfssecencr_rulesetlist_page_model}";
  /**
   * Bound search input; searchRulesets reads its local value, so the binding must be set before a
   * search runs.
   */
  private RichInputText m_searchTextBox;

  public RulesetListViewBean()
  {
  }

  @Override
  public RulesetListModel getModel()
  {
    RulesetListModel rulesetListModel =
      (RulesetListModel) AdfUtil.evaluateExpression(RULESET_LIST_MODEL, RulesetListModel.class);
    return rulesetListModel;
  }

  @Override
  public RulesetListPageModel getPageModel()
  {
    RulesetListPageModel rulesetListPageModel =
      (RulesetListPageModel) AdfUtil.evaluateExpression(RULESET_LIST_PAGE_MODEL,
                                                        RulesetListPageModel.class);
    return rulesetListPageModel;
  }

  public void searchRulesets(ActionEvent event)
  {
    // Initialized empty: if the query throws, setRulesetList receives this empty list and the old
    // rows disappear from the table.
    List<RulesetModel> rulesetList = new ArrayList<RulesetModel>();
    RulesetListModel model = this.getModel();
    String searchText = "";

    // A null local value is searched as the empty string.
    if (m_searchTextBox.getLocalValue() != null)
    {
      searchText = m_searchTextBox.getLocalValue()
        .toString();
    }

    try
    {
      // A SQLException from obtaining the connection or from the filtered query is handled by the
      // catch below.
      EMConnection conn =
        SecEncrService.getTargetConnection(model.getTargetName(), model.getTargetType());
      rulesetList = RulesetService.getFilteredRulesets(conn, model.getCommonData(), searchText);
    }
    catch (SQLException e)
    {
      // The error is shown with the exception's localized text and is not rethrown, so the method
      // still stores the empty list.
      e.printStackTrace();
      ResourceBundle bundle = this.getPageModel().getUIBundle();
      this.addErrorMessage(null,
                           bundle.getString("ERROR"),
                           e.getLocalizedMessage());
    }
    model.setRulesetList(rulesetList);
  }

  public void deleteRulesets(DialogEvent dialogEvent)
  {
    RemoteCommandResult result = null;
    RulesetListModel model = this.getModel();
    RulesetListPageModel pageModel = this.getPageModel();

    ResourceBundle bundle = pageModel.getUIBundle();

    // Cancel or any other outcome skips the delete but still reaches the table refresh at the end.
    if (dialogEvent.getOutcome()
        .equals(DialogEvent.Outcome.ok))
    {
      // Called before getDeleteRulesetsList, so the list is read only after the page model has
      // updated the model.
      pageModel.updateModelForCommit();

      List<RulesetModel> selectedRulesets = model.getDeleteRulesetsList();

      // When the selection fails isValidList, an error is shown and the method returns before the
      // table refresh.
      if (!SecEncrUtil.isValidList(selectedRulesets))
      {
        addErrorMessage(null,
                        bundle.getString("ERROR"),
                        bundle.getString("NO_ROW_SELECTED"));
        return;
      }

      // The service receives the whole model; only a zero exit code changes the local list.
      result = RulesetService.deleteRuleset(model);
      int exitCode = result.getExitCode();

      if (exitCode == 0)
      {
        // succeeded
        model.getRulesetList()
          .removeAll(selectedRulesets);
        // The count drops by the number removed: 5 rulesets with 2 deleted leaves 3.
        model.setRulesetsCount(model.getRulesetsCount() - selectedRulesets.size());

        // display success message, refresh links pane and clear selection
        this.addMessage(null,
                        "",
                        bundle.getString("DELETE_RULESET_SUCCESS_MSG"),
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
          MessageFormat.format(bundle.getString("DELETE_RULESET_FAILURE_MSG"),
                               result.getPrintableCommandOutput());
        // The list and count stay as they were; the printable command output becomes the format
        // argument of the failure message.
        this.addErrorMessage(null,
                             bundle.getString("ERROR"),
                             message);
      }
    }

    // refresh the component table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    // Repainted after both OK and cancel, so the table matches the model's list.
    adfContext.addPartialTarget(pageModel.getComponentListTable());
  }

  public void setSearchTextBox(RichInputText searchTextBox)
  {
    this.m_searchTextBox = searchTextBox;
  }

  public RichInputText getSearchTextBox()
  {
    return m_searchTextBox;
  }

  public String getEditRulesetAction()
  {
    // Returning null keeps JSF on the current view, so the edit page opens only when
    // validateSingleOp passes.
    if (this.validateSingleOp())
    {
      return "show-edit-ruleset";
    }
    else
    {
      return null;
    }
  }

  public String getCloneRulesetAction()
  {
    // Clone navigation follows the same rule as edit.
    if (this.validateSingleOp())
    {
      return "show-clone-ruleset";
    }
    else
    {
      return null;
    }
  }
}
