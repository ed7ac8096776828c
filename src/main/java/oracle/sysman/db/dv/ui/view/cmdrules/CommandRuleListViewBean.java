/*
 * Drives the command rule list page: it reads the list model from view scope, filters rules
 * through CommandRuleService, reads the table selection through the inherited list base, and
 * deletes selected rules after a confirmation dialog. Deletion takes two steps.
 * delete_selected_cmdrules stores the selection in the model and opens the dialog, and the dialog
 * framework then calls handleConfirmation, which reads that stored selection back and deletes each
 * rule. The model is looked up again on every getModel call, and each lookup also refreshes the
 * cached security-analyst flag. The nested query descriptor supplies the criteria map that
 * processQuery passes to the service.
 */
package oracle.sysman.db.dv.ui.view.cmdrules;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleListModel;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleModel;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleService;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class is the viewbean for the Command Rules List Page.
 */
public class CommandRuleListViewBean extends ListViewBaseBean implements ConfirmationDlgListener
{

  /** Log4jLogger instance. */
   private final static Log4jLogger s_log  = Log4jLogger.getInstance(CommandRuleListViewBean.class);
  
   /**
    * Expression used by EMObjectUtil to find the list model in view scope; getModel casts the
    * result to CommandRuleListModel.
    */
   public static String CMDRULE_LIST_MODEL  = "viewScope.db_dv_cmd_rule_list_model";


  /**
   * Returned by getCommandRuleFilterQueryDescriptor; processQuery casts the event's descriptor to
   * this nested type, so the query component must be bound to it.
   */
  private FilterableQueryDescriptor filterQueryDesc;
  /**
   * Set only by view_selected_cmdrule_policy from the first selected row, and 0 until then.
   */
  private long selectedCommandRulePolicyId;
  /**
   * Summary passed together with the detail message when handleConfirmation wraps a delete
   * failure.
   */
  private LocalizedMessage empty;
  /**
   * Cached copy of the model's hasDVSecAnalyst, updated on every getModel call; the constructor's
   * own getModel call sets it before any page getter reads it.
   */
  private boolean userDVSecAnalyst = false;

  public CommandRuleListViewBean()
  {
    super();
    this.filterQueryDesc = new CommandRulesFilterQueryDescriptor();  
    this.empty = new LocalizedMessage("");

    // trigger popups if current filter is "enabled" or "disabled"
    CommandRuleListModel model = this.getModel();
    Locale locale = NLSUtil.getClientLocale();
    final String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
    ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale); 
      
    if ((model.getFilter() != null) && (model.getFilter().equals("enabled")))      
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,"Command Rule Enabled List",resourceBundle.getString("CMDRULE_ENABLED_LIST_INFO"),true,"d1");
    }
    else if ((model.getFilter() != null) && (model.getFilter().equals("disabled")))
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,"Command Rule Disabled List",resourceBundle.getString("CMDRULE_DISABLED_LIST_INFO"),true,"d1");
    }
  }

  /**
   * The table itself is kept by the base class, where the selection helpers below read it.
   */
  public void setCommandRuleListTable(RichTable ruleListTable)
  {
    this.setComponentListTable(ruleListTable);
  }

  public RichTable getCommandRuleListTable()
  {
    return this.getComponentListTable();
  }

  public void processCmdruleSelection(SelectionEvent selectionEvent)
  {
  }

  public void setSelectedCommandRuleId(long selectedCmdRuleId)
  {
    this.setSelectedComponentId(selectedCmdRuleId);
  }

  public long getSelectedCommandRuleId()
  {
    return this.getSelectedComponentId();
  }


  public void searchCommandRules(ActionEvent actionEvent)
  {

    // Both search fields are read directly by component id, not through the query descriptor.
    RichInputText commandText = (RichInputText)AdfUtil.findComponent("emT:commandTextField");
    RichInputText rulesetText = (RichInputText)AdfUtil.findComponent("emT:rulesetTextField");
    String commandCriteria = (String)commandText.getValue();
    String rulesetCriteria = (String)rulesetText.getValue();

    // A missing criterion matches everything; otherwise it is matched as a prefix
    if (commandCriteria == null)
    {
      commandCriteria = "%" ;
    }
    else if (!commandCriteria.endsWith("%"))
    {
      // Example: "CREATE" becomes "CREATE%", "CREATE%" is left as is, and null becomes "%", so
      // each value reaches the service as a prefix pattern.
      commandCriteria = commandCriteria + "%";
    }

    if (rulesetCriteria == null)
    {
      rulesetCriteria = "%" ;
    }
    else if (!rulesetCriteria.endsWith("%"))
    {
      rulesetCriteria = rulesetCriteria + "%";
    }

    // Uses the same two keys as the nested descriptor's map, since both maps go to
    // getFilteredCommandRules.
    Map filterCriteria = new HashMap();

    filterCriteria.put("command", commandCriteria);
    filterCriteria.put("ruleSetName", rulesetCriteria);

    // Replacing the "enabled"/"disabled" filter stops the constructor from showing its info dialog
    // again once the list holds search results.
    getModel().setFilter("");    
    getModel().setCmdruleList(CommandRuleService.getFilteredCommandRules(getModel().getEMConnection(),
                                                                         filterCriteria));
    // The list behind the table has just been replaced, so the old selection is dropped.
    this.clearSelection();

  }

  public void processQuery(QueryEvent queryEvent)
  {
    // Unlike searchCommandRules, this path leaves the model's filter and the table selection
    // unchanged.
    CommandRulesFilterQueryDescriptor qDesc = (CommandRulesFilterQueryDescriptor)queryEvent.getDescriptor();
    
    s_log.debug ("the filtercriteria is " + qDesc.getFilterCriteria());

 List<CommandRuleModel> filteredCmdRuleList = CommandRuleService.getFilteredCommandRules(getModel().getEMConnection(), qDesc.getFilterCriteria());
    getModel().setCmdruleList(filteredCmdRuleList);

  }

  public QueryDescriptor getCommandRuleFilterQueryDescriptor()
  {
    return this.filterQueryDesc;
  }
  
  /**
   * Same effect as setSelectedCommandRuleId; both names write the base class's selected id.
   */
  public void setSelectedCmdruleId(long selectedCmdruleId)
  {
    this.setSelectedComponentId(selectedCmdruleId);
  }


  public long getSelectedCmdruleId()
  {
    return this.getSelectedComponentId();
  }

  /**
   * The base class works out the id itself, so this must run before clearSelection in the action
   * methods.
   */
  private void setSelectedCommandRuleId()
  {
    this.setSelectedComponentId();
  }
  
  private void setSelectedCommandRulePolicyId()
  {
    // Needs at least one selected row, because get(0) on an empty list throws
    // IndexOutOfBoundsException; with several rows, the first in the table's selection order wins.
    List<CommandRuleModel> selCmdRuleObjs = getSelectedCmdRuleObjects();      
    this.selectedCommandRulePolicyId = selCmdRuleObjs.get(0).getAssociatedPolicyId(); 
  }
  
  public long getSelectedCommandRulePolicyId()
  {
    return this.selectedCommandRulePolicyId;
  }

  public void view_selected_cmdrule(ActionEvent actionEvent)
  {
    // The id is captured before clearSelection, which would otherwise leave no selection to read.
    this.setSelectedCommandRuleId();
    this.clearSelection();
    RefreshBean.refreshPage();
  }

  public void view_selected_cmdrule_policy(ActionEvent actionEvent)
  {
    this.setSelectedCommandRulePolicyId();
    this.clearSelection();
    RefreshBean.refreshPage();
  }

  /**
   * Same steps as view_selected_cmdrule.
   */
  public void edit_selected_cmdrule(ActionEvent actionEvent)
  {
    this.setSelectedCommandRuleId();
    this.clearSelection();
    RefreshBean.refreshPage();
  }

  /**
   * Looks the model up in view scope on each call instead of holding it, and refreshes
   * userDVSecAnalyst as a side effect.
   */
  public CommandRuleListModel getModel()
  {
    CommandRuleListModel   cmdRuleListModel  = (CommandRuleListModel)EMObjectUtil.getEMObject(CMDRULE_LIST_MODEL);
    userDVSecAnalyst = cmdRuleListModel.hasDVSecAnalyst();
    return cmdRuleListModel;
  }
  
  public boolean isUserDVSecAnalyst()
  {
    return userDVSecAnalyst;
  }

  public void delete_selected_cmdrules(ActionEvent actionEvent) throws Exception
  {
    // The selection is read before clearSelection; if it is null, the action ends with the page
    // already refreshed and no dialog shown.
    List<DVBaseModel> selectedObjects = this.getSelectedObjects();
    this.clearSelection();
    RefreshBean.refreshPage();
    if (selectedObjects == null)
    {
      return;
    }
    // Stored in the model because the bean's own selection was cleared above; handleConfirmation
    // reads the rules to delete from here.
    this.getModel().setSelectedObjects(selectedObjects);
    Locale locale = NLSUtil.getClientLocale();
    final String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
    int delCount = selectedObjects.size();  
    String msgId, questionTextKey, postQuestionTextKey = null;
    
    ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
    // Exactly one rule picks the singular keys; any other count picks the plural ones.
    if (delCount == 1)
    {
      questionTextKey = "COMMANDRULE_SINGLE_DELETE_CONFIRMATION";
      postQuestionTextKey = "COMMANDRULE_SINGLE_DELETE_CONFIRMATION_DETAILS";
    }
    else
    {
      questionTextKey = "COMMANDRULE_MULTI_DELETE_CONFIRMATION";
      postQuestionTextKey = "COMMANDRULE_MULTI_DELETE_CONFIRMATION_DETAILS";
    }
    msgId = resourceBundle.getString(postQuestionTextKey);
    MessageFormat msgFmt = new MessageFormat(msgId);
    
    // The names string is the only format argument, so the detail text lists every rule about to
    // be deleted.
    String delCmdRules = this.getModel().getSelectedObjectsNames();
    s_log.debug("command rules selected for delete are "+delCmdRules);
    Object args[] = { delCmdRules};
    String msg = msgFmt.format (args);
    
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, rb, questionTextKey, postQuestionTextKey, locale);        
    data.setPostQuestionText(msg);
    // Passes the managed bean name that the dialog framework uses to call back handleConfirmation
    // when the user answers.
    ConfirmationDlgUtil.showConfirmationDlg(data, "db_dv_cmdrulelist_view_bean");
  }
  
  /*
   * This call back function will be called by the CnfDlg framework.
   */
  public void handleConfirmation(ActionEvent event)
  {
    // Only the yes button deletes; any other component id leaves the rules and the page untouched.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      this.getModel().getEMConnection();
      // Reads the list stored by delete_selected_cmdrules; null means nothing was stored, and
      // nothing is deleted.
      List<DVBaseModel> selectedObjects = this.getModel().getSelectedObjects();
      if (selectedObjects == null)  
      {
          return;
      }
      Iterator itr = selectedObjects.iterator();
      
      Locale locale = NLSUtil.getClientLocale();
      final String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
      int delCount = selectedObjects.size();  
      String msgId, key = null;
      
      ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
      if (delCount == 1)
      {
        key = "COMMANDRULE_SINGLE_DELETED_CONFIRMATION";
      }
      else
      {
        key = "COMMANDRULE_MULTI_DELETED_CONFIRMATION";
      }
      // The success text is formatted before any delete, from the same names shown in the
      // confirmation.
      msgId = resourceBundle.getString(key);
      MessageFormat msgFmt = new MessageFormat(msgId);
      
      String delCmdRules = this.getModel().getSelectedObjectsNames();
      s_log.debug("command rules selected for delete are "+delCmdRules);
      Object args[] = {delCmdRules};
      String msg1 = msgFmt.format(args );
      CommandRuleModel cmdRule;

      try
      {
        // Rules are deleted one at a time. If one fails, the ones before it stay deleted, the rest
        // are skipped and the page is not refreshed.
        while (itr.hasNext())
        {
          cmdRule = (CommandRuleModel)itr.next(); 
          s_log.debug("Deleting Command Rule"+cmdRule.getName());
          cmdRule.delete();
        }
        
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,"Command Rule Deleted",msg1,true);
      }
      catch (SQLException e)
      {
        s_log.debug("SQLException in deleting Command rules -"+e);
        String error = e.getMessage();
        String err;
        // ORA-47426 is shown with the bundle's realm association message, and any other database
        // error text is shown as is.
        if (error.contains("ORA-47426"))
        {
          err = resourceBundle.getString("CMDRULE_REALM_ASSOCIATED_WITH_PARENT");
        }
        else
          err = error;
        LocalizedMessage msg = new LocalizedMessage(err);
        throw new EMSystemException(MessageType.ERROR, this.empty, msg, e);                       
      }
      catch (Exception e)
      {
        s_log.debug("Exception in deleting Command rules -"+e);
        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
        // Failures other than SQLException are reported with type INFO, not ERROR.
        throw new EMSystemException(MessageType.INFO, this.empty, msg, e);                 
      }
      RefreshBean.refreshPage();
    }
  }
  
  /**
   * Moves the table's current row to each selected key in turn to read its row data, so afterwards
   * the current row is the last selected one. Returns an empty list when no table is bound or
   * nothing is selected, and skips null keys.
   */
  public List<CommandRuleModel> getSelectedCmdRuleObjects()
  {
    List<CommandRuleModel> selCmdRuleObjs = new ArrayList<CommandRuleModel>(); 
    RichTable componentListTable = getComponentListTable();
    if (componentListTable != null)
    {
      RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
              componentListTable.setRowKey(rowKey);
              CommandRuleModel selObj = (CommandRuleModel)componentListTable.getRowData();
              selCmdRuleObjs.add(selObj);                    
          }
        }
      }
    }               
    return selCmdRuleObjs; 
  }

  /**
   * Supplies processQuery with a criteria map that holds the "command" and "ruleSetName" keys,
   * both set when the descriptor is built.
   */
  public class CommandRulesFilterQueryDescriptor extends FilterableQueryDescriptor
  {
    private Map _filterCriteria;

    public CommandRulesFilterQueryDescriptor()
    {
      String command = "";
      String rulesetName = "";

      _filterCriteria = new HashMap();
      _filterCriteria.put("command", command);
      _filterCriteria.put("ruleSetName", rulesetName);
    }

    public void addCriterion(String string)
    {
    }

    public void setFilterCriteria(Map<String, Object> map)
    {
    }

    public Map<String, Object> getFilterCriteria()
    {
      return _filterCriteria;
    }

    public void changeMode(QueryDescriptor.QueryMode queryMode)
    {
    }

    public ConjunctionCriterion getConjunctionCriterion()
    {
      return null;
    }

    public String getName()
    {
      return null;
    }

    public Map<String, Object> getUIHints()
    {
      return Collections.emptyMap();
    }

    public void removeCriterion(Criterion criterion)
    {
    }

    public AttributeCriterion getCurrentCriterion()
    {
      return null;
    }

    public void setCurrentCriterion(AttributeCriterion attributeCriterion)
    {
    }

  }

}
