/*
 * Drives the create and edit realm wizard. Navigation overrides choose between a plain next and a
 * next to the review page, listeners change the RealmModel and RealmPageModel obtained from
 * RealmsViewUtil, and submit runs the realm create or edit command through RealmsService.
 * Listeners record outcomes in m_success and m_rulesetSuccess, which the action methods doSubmit
 * and rulesetAction read later to decide whether to navigate, so each action needs its listener to
 * have run first. Tables, popups and the list-of-values field are injected through the setters and
 * used to read selected rows, open dialogs and queue partial refreshes. File-browser results pass
 * through handleFileBrowserReturn, which asks SecEncrService for realm memberships before
 * accepting files, and a nested flow creates rulesets and rules using the realm's common data and
 * host credentials.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.realms;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmAuthModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmFileModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmsService;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleModel;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleService;
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetModel;
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetService;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.realms.RealmPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rules.RulePageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rulesets.RulesetPageModel;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 *  This bean is used as an backing bean for the create/edit realm page flows.
 *  
 */

public class RealmsTrainBean extends AbstractTrainViewBean
{
  /**
   * Table bound to the realm's files-to-add list; processFileRemove reads its selected rows, and
   * processFileReturn clears its selection and refreshes it.
   */
  private RichTable     realmFileTable;
  /**
   * Table bound to the realm's list of files queued for removal; processRemoveFileDelete and
   * processFileRemoveReturn use its selection and refresh it.
   */
  private RichTable     realmRemoveFileTable;
  /**
   * Authorization table whose selected row keys feed getSelectedAuths; processAuthAdd and
   * processAuthRemove both clear its selection afterwards.
   */
  private RichTable     realmAuthTable;
  /**
   * Popup shared by launchAddCmdRulesAndRulesetsPopup and by saveRuleset, which reopens it after a
   * ruleset has been created.
   */
  private RichPopup     popup;
  /**
   * Ruleset list-of-values field; saveRuleset writes the new ruleset name into it and queues it
   * for partial refresh.
   */
  private RichInputListOfValues rulesetLov;
  /**
   * Popup listing the generated commands; showCommand opens it only when at least one command was
   * produced.
   */
  private RichPopup      m_showCommandPopup;
  
  /**
   * this variable determines whether 'next' should move to the next page or
   * the review page. If the user hits 'next' on an intermediate page do not
   * navigate to the review page; when the user hits the 'next - review'
   * button, move to the review page.
   *  
   */
  private boolean m_gotoReviewPage;

  /**
   * controls whether doSubmit's navigation takes place.  Set to true after a
   * successful submit; if there is a reason to not proceed (error), it is set
   * to false and the navigation will not take place
   */
  private boolean m_success;
  /**
   * Outcome of the last saveRuleset call; it starts false, so rulesetAction stays on the page
   * until a ruleset has been created.
   */
  private boolean m_rulesetSuccess;
  
  /**
   * Commands produced by the last showCommand call, held so getCommand can render them in the
   * command popup.
   */
  private List<String> m_commands;
  /**
   * Navigation outcome that rulesetAction returns after a successful ruleset creation.
   */
  private static final String CREATE_RULESET_RETURN = "goto_authstep";
    
  //--------------------------------------------------------------------------
  // Constructor, initializers, and finalizers
  //--------------------------------------------------------------------------
  public RealmsTrainBean()
  {
    
  }
  
  //--------------------------------------------------------------------------
  // Public/Protected Methods used by EM Infra.
  //--------------------------------------------------------------------------
  public Object getResult()
  {
    return null;
  }

  /**
   * Builds the train title: the create header when creating, otherwise the edit pattern with the
   * realm's component name filled in by MessageFormat.
   */
  public String getProcessName()
  {
    RealmPageModel realmPageModel = RealmsViewUtil.getRealmPageModel();
    if (realmPageModel.isCreating())
    {
      ResourceBundle ui = realmPageModel.getUIBundle();
      String ret = ui.getString("REALM_CREATE_HEADER");
      return ret;
    }
    
     RealmModel lRealmModel = RealmsViewUtil.getRealmModel();
     String realmOrigName = lRealmModel.getComponentName();
     String msg = realmPageModel.getUIBundle().getString("REALM_EDIT_PROCESS_NAME");
     String procName = MessageFormat.format(msg, realmOrigName);
     return procName;
  }
  
  /**
   * Train navigation to the next train stop.  This is overridden so we can do
   * inter-frame navigation when the user hits 'next' as opposed to 'next -
   * review' on some of the intermediate pages.
   */
  @Override
  public String doNext()
  {
    // indicate that we are not currently navigating to the review page
    setGotoReviewPage(false);
    return super.doNext();
  }
  
  /**
   * Going back also clears the review flag, so it cannot linger from an earlier next - review
   * click.
   */
  @Override
  public String doPrev()
  {
    setGotoReviewPage(false);
    return super.doPrev();
  }
  
   /**
   * Train navigation to the review page.  This is overridden so we can do
   * inter-frame navigation when the user hits 'next - review'  as opposed to
   * 'next' on some of the intermediate pages.
   */
  public String doNextToReviewPage()
  {
    // Calls super.doNext rather than this.doNext, because the override resets the flag to false
    // before navigating and would undo this setting.
    setGotoReviewPage(true);
    // call super.doNext to move to the next train stop
    return super.doNext();
  }
  
  /**
   * Navigates only if processSubmit set m_success earlier in the request; a null outcome makes JSF
   * redisplay the current view. m_success starts false, so a submit with no processSubmit before
   * it never moves.
   */
  @Override
  public String doSubmit()
  {
    if (!m_success)
    {
      return null;
    } 
    return super.doSubmit();  
  }
  
  /**
   * Mirrors doSubmit for the nested ruleset flow: saveRuleset sets m_rulesetSuccess, and only a
   * successful creation yields CREATE_RULESET_RETURN.
   */
  public String rulesetAction()
  {
    if (!m_rulesetSuccess)
    {
      return null;
    } 
    return  CREATE_RULESET_RETURN;  
  }
  
  /**
   * Cancelling publishes the same target name, type and common data to the inter-page message bean
   * as a successful submit does.
   */
  public void processCancel(ActionEvent actionEvent)
  {
    setDataInIpmBean();
  }
  
  /**
   * Runs the realm create or edit command and turns its exit code into a user message and into the
   * m_success flag that doSubmit reads.
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    RealmModel model = RealmsViewUtil.getRealmModel();
    RealmPageModel pageModel = RealmsViewUtil.getRealmPageModel();
    pageModel.updateModelForCommit(); // push UI immediate values to the backing model

    RemoteCommandResult result = null;
    if (pageModel.isCreating())
    {
      result = RealmsService.createRealm(model);
    }
    else
    {
      result = RealmsService.editRealm(model);
    }
    
    // Exit code -5 is tested before 0 and before the general failure branch, so a no-op is
    // reported with its own message and never gets the failure text that embeds command output.
    int exitCode = result.getExitCode();
    ResourceBundle bundle = pageModel.getUIBundle();
    String message = null;
    if (exitCode == -5) // no change to apply to the realm
    {
      addErrorMessage(null, 
                      bundle.getString("ERROR"), 
                      bundle.getString("EDIT_REALM_NO_OP"));
      m_success = false;
    }
    else if (exitCode == 0)
    {
      // Publishes the target context before the confirmation dialog, so the inter-page params are
      // already filled when doSubmit navigates.
      setDataInIpmBean();
      if (pageModel.isCreating())
        message = MessageFormat.format(bundle.getString("CREATE_REALM_SUCCESS_MSG"), model.getComponentName());
      else
        message = MessageFormat.format(bundle.getString("EDIT_REALM_SUCCESS_MSG"), model.getComponentName());

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", message, true);
      m_success = true;
    }
    else // exitCode != 0 (there was an error)
    {
      // Failure patterns take two arguments: the realm name and the printable command output.
      if (pageModel.isCreating())
        message = MessageFormat.format(bundle.getString("CREATE_REALM_FAILURE_MSG"), model.getComponentName(), result.getPrintableCommandOutput());
      else
        message = MessageFormat.format(bundle.getString("EDIT_REALM_FAILURE_MSG"), model.getComponentName(), result.getPrintableCommandOutput());
      addErrorMessage(null, bundle.getString("ERROR"), message);
      m_success = false;
    }
  }
  
  public void processEncryptionChange(ValueChangeEvent e)
  {
    boolean enabled = (Boolean)e.getNewValue();
    RealmModel model = RealmsViewUtil.getRealmModel();
    // Enabling forces algorithm AES and keeps any key length already chosen; disabling restores
    // only the algorithm from the original model and leaves the key length as it is.
    if (enabled)
    {
      model.setRealmEncryptionAlgorithm("AES");
      if (!SecEncrUtil.isValidString(model.getRealmEncryptionKeyLength())
          || "0".equals(model.getRealmEncryptionKeyLength())) // if the key length is not valid, then the user
                                              // did not get a chance to choose one so choose the default
      {
        // Example: a stored key length of "0" fails the check above and becomes "128".
        model.setRealmEncryptionKeyLength("128");
      }
    }
    else
    {
      // getOriginalModel holds the realm as it was before editing, so disabling returns to that
      // algorithm rather than to a blank.
      RealmModel originalModel = (RealmModel) model.getOriginalModel();
      model.setRealmEncryptionAlgorithm(originalModel.getRealmEncryptionAlgorithm());
    }
  }
  
  /**
   * Removes the auth table's selected rows from the realm's authorization list, then clears the
   * selection so stale row keys do not point at removed entries.
   */
  public void processAuthRemove(ActionEvent event)
  {
    RealmModel model = RealmsViewUtil.getRealmModel();
    List<RealmAuthModel> existingAuths = model.getRealmAuthorizationRules();
    
    if (SecEncrUtil.isValidList(existingAuths))
    {
      List<RealmAuthModel> authToBeRemoved =  getSelectedAuths();
      // removeAll drops every list element equal, per RealmAuthModel.equals, to a selected row, so
      // duplicates of a selected entry go too.
      existingAuths.removeAll(authToBeRemoved);
    }
    
    RowKeySet keySet = realmAuthTable.getSelectedRowKeys();
    if (keySet != null)
      keySet.clear();
    
  }
  
  /**
   * On OK, turns each selected command rule into a RealmAuthModel paired with the chosen ruleset
   * and appends them; entries are gathered in a temporary list so nothing is added when validation
   * fails.
   */
  public void processAuthAdd(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))// ok
    {
      RealmPageModel realmPageModel = RealmsViewUtil.getRealmPageModel();
      RealmModel realmModel = RealmsViewUtil.getRealmModel();
      List<String> commandRules = realmPageModel.getSelectedCommandRules();
      String ruleSet = realmPageModel.getSelectedAuthObject().getRuleSetName();
      // Creates the authorization list if the realm has none, so the size check and addAll below
      // have a list to work on.
      if(realmModel.getRealmAuthorizationRules() == null)
      {
        realmModel.setRealmAuthorizationRules(new ArrayList<RealmAuthModel>());
      }
      List<RealmAuthModel> lTempAuthrules = new ArrayList<RealmAuthModel>();
      for (String cmdRule : commandRules)
      {
        // ALL discards everything gathered so far and is refused if the realm already has any
        // authorization. Example: selecting [C1, ALL, C2] on an empty realm yields only [ALL]; on
        // a realm with one entry it yields the error and no change.
        if("ALL".equals(cmdRule))
        {
          lTempAuthrules.clear();
          if(realmModel.getRealmAuthorizationRules().size() > 0)
          {
            addErrorMessage(null,
                            realmPageModel.getUIBundle().getString("ERROR"),  
                            realmPageModel.getUIBundle().getString("ADD_ALL_VALIDATION_ERROR"));
            // Returning here also skips resetting the dialog inputs and clearing the table
            // selection below.
            return;
          }
        }
        RealmAuthModel realmAuthObj = new RealmAuthModel();
        realmAuthObj.setCommandRule(cmdRule);
        realmAuthObj.setRuleSetName(ruleSet);
        lTempAuthrules.add(realmAuthObj);
        // Stops after adding ALL, so command rules listed after it in the selection are ignored.
        if("ALL".equals(cmdRule))
          break;
      }
      realmModel.getRealmAuthorizationRules().addAll(lTempAuthrules);
      // Resets the dialog's command-rule selection and ruleset name so the next opening starts
      // blank.
      realmPageModel.setSelectedCommandRules(new ArrayList<String>());
      realmPageModel.getSelectedAuthObject().setRuleSetName("");
    }
    RowKeySet keySet = realmAuthTable.getSelectedRowKeys();
    if (keySet != null)
      keySet.clear();
    
  }
  
  /**
   * Copies the ruleset picked in the LOV popup into the selected auth object, creating that object
   * first if the page model has none.
   */
  public void processAuthLov(ReturnPopupEvent event)
  {
    RealmPageModel realmPageModel = RealmsViewUtil.getRealmPageModel();
    if(realmPageModel.getSelectedAuthObject() == null)
      realmPageModel.setSelectedAuthObject(new RealmAuthModel());
    
    EMLovModel emLovModel = (EMLovModel)realmPageModel.getRuleSetLovModel(); 
    // A null selection leaves any previously chosen ruleset name untouched.
    Object val = emLovModel.getSelection();
    if(val != null)
      realmPageModel.getSelectedAuthObject().setRuleSetName(((RulesetModel)val).getComponentName());
  }

  /**
   * Removes the selected rows of the files-to-add table from the realm's file objects; the
   * selection is cleared whether or not the list held anything.
   */
  public void processFileRemove(ActionEvent event)
  {
    RealmModel model = RealmsViewUtil.getRealmModel();
    List<RealmFileModel> addedFiles = model.getFileObjects();
    
    if (SecEncrUtil.isValidList(addedFiles))
    {
      addedFiles.removeAll(getSelectedFiles(realmFileTable));
    }
    
    RowKeySet keySet = realmFileTable.getSelectedRowKeys();
    if (keySet != null)
      keySet.clear();
    
  }
  
  /**
   * Same steps as processFileRemove, applied to the list of files queued for removal from the
   * realm.
   */
  public void processRemoveFileDelete(ActionEvent event)
  {
    RealmModel model = RealmsViewUtil.getRealmModel();
    List<RealmFileModel> removedFiles = model.getRemovedObjects();
    
    if (SecEncrUtil.isValidList(removedFiles))
    {
      removedFiles.removeAll(getSelectedFiles(realmRemoveFileTable));
    }
    
    RowKeySet keySet = realmRemoveFileTable.getSelectedRowKeys();
    if (keySet != null)
      keySet.clear();
    
  }
  
  /**
   * Handles the file browser's return for adding files: each returned map supplies name, path and
   * isDirectory, and handleFileBrowserReturn checks them against realm membership.
   */
  public void processFileReturn(ReturnEvent event)
  {
    RealmsViewUtil.getRealmPageModel().updateModelForCommit();

    @SuppressWarnings("unchecked") List<Map> selectedFiles = (ArrayList) event.getReturnValue();
    if (selectedFiles == null)
    {
      // A null return value leaves the file list and table untouched.
      return;
    }
    handleFileBrowserReturn(true, selectedFiles);

    RowKeySet keySet = realmFileTable.getSelectedRowKeys();
    if (keySet != null)
      keySet.clear();

    RequestContext adfContext = RequestContext.getCurrentInstance();
    // Partial refresh redraws the table so the newly accepted rows appear without a full page
    // reload.
    adfContext.addPartialTarget(realmFileTable);
  }
  
  /**
   * Counterpart of processFileReturn for the list of files to remove, refreshing the remove table
   * instead.
   */
  public void processFileRemoveReturn(ReturnEvent event)
  {
    @SuppressWarnings("unchecked") List<Map> selectedFiles = (ArrayList) event.getReturnValue();
    String skippedFiles = "";
    if (selectedFiles == null)
    {
      return;
    }
    handleFileBrowserReturn(false, selectedFiles);

    RowKeySet keySet = realmRemoveFileTable.getSelectedRowKeys();
    if (keySet != null)
      keySet.clear();

    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(realmRemoveFileTable);
  }
  
  //--------------------------------------------------------------------------
  // Private/Protected Methods
  //--------------------------------------------------------------------------
  private List<RealmAuthModel> getSelectedAuths()
  {
    // Collects the row objects behind the auth table's selected keys; a missing table or key set
    // yields an empty list rather than null.
    List<RealmAuthModel> auths = new ArrayList<RealmAuthModel>();
    
    if (realmAuthTable == null)
      return auths;
    
    RowKeySet rowKeySet = realmAuthTable.getSelectedRowKeys();

    if (rowKeySet == null)
      return auths;
    
    for (Object rowKey : rowKeySet)
    {
      // Defensive coding (not sure if null keys are possible)
      if(rowKey == null)
        continue;
      
      // Selected row found, collect it.
      realmAuthTable.setRowKey(rowKey);
      // setRowKey makes that row current so getRowData returns its RealmAuthModel; the table stays
      // positioned on the last selected row afterwards.
      auths.add((RealmAuthModel) realmAuthTable.getRowData());
    
    }
    return auths;
  }
  
  /**
   * Same row collection as getSelectedAuths, for whichever file table is passed in, returning
   * RealmFileModel rows.
   */
  private List<RealmFileModel> getSelectedFiles(RichTable table)
  {
    List<RealmFileModel> files = new ArrayList<RealmFileModel>();
    
    if (table == null)
      return files;
    
    RowKeySet rowKeySet = table.getSelectedRowKeys();

    if (rowKeySet == null)
      return files;
    
    for (Object rowKey : rowKeySet)
    {
      // Defensive coding (not sure if null keys are possible)
      if(rowKey == null)
        continue;
      
      // Selected row found, collect it.
      table.setRowKey(rowKey);
      files.add((RealmFileModel) table.getRowData());
    
    }
    return files;
  }
  
  /**
   * Publishes target name, target type and common data under the keys target, type and commonData
   * in the inter-page message bean's params, creating the map when none exists.
   */
  private void setDataInIpmBean()
  {
    // Reads the realm model from pageFlowScope through an EL expression rather than through
    // RealmsViewUtil.
    RealmModel realmModel  =  (RealmModel) AdfUtil.evaluateExpression("#{pageFlowScope.db_asmacfssecencr_realm_model}",RealmModel.class);
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    if (params == null)
    {
      params = new HashMap();
      ipmBean.setParams(params);
    }
    params.put("target", realmModel.getTargetName());
    params.put("type",realmModel.getTargetType());
    params.put("commonData", realmModel.getCommonData());
    
  }
  
  // ---------------------------------------------------
  // Setters and getters for binding with the .jspx page
  // ---------------------------------------------------
  public void setRealmFileTable(RichTable realmFileTable)
  {
    this.realmFileTable = realmFileTable;
  }

  public RichTable getRealmFileTable()
  {
    return realmFileTable;
  }
  
  public void setRealmRemoveFileTable(RichTable realmFileTable)
  {
    this.realmRemoveFileTable = realmFileTable;
  }

  public RichTable getRealmRemoveFileTable()
  {
    return realmRemoveFileTable;
  }
  
  public void setRealmAuthTable(RichTable realmAuthTable)
  {
    this.realmAuthTable = realmAuthTable;
  }

  public RichTable getRealmAuthTable()
  {
    return realmAuthTable;
  }
  
  public void setGotoReviewPage(boolean gotoReviewPage)
  {
    this.m_gotoReviewPage = gotoReviewPage;
  }
  
  public boolean isGotoReviewPage()
  {
    return m_gotoReviewPage;
  }

  /**
   * Generates the create or edit commands without running them and shows them in the command
   * popup; an empty result is reported as a no-op error instead.
   */
  public void showCommand(ActionEvent event)
  {
    RealmModel model = RealmsViewUtil.getRealmModel();
    RealmPageModel pageModel = RealmsViewUtil.getRealmPageModel();
    pageModel.updateModelForCommit(); // push UI immediate values to the backing model

    if (pageModel.isCreating())
    {
      m_commands = RealmsService.generateCreateRealmCommands(model);
    }
    else if (pageModel.isEditing())
    {
      m_commands = RealmsService.generateEditRealmCommands(model);
    }
    
    // If no commands were passed to be run it is a no-op, show an error message
    if (!SecEncrUtil.isValidList(m_commands))
    {
      // The edit no-op message is used for the create flow as well.
      addErrorMessage(null, 
          pageModel.getUIBundle().getString("ERROR"), 
          pageModel.getUIBundle().getString("EDIT_REALM_NO_OP"));
    }
    else
    {
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      m_showCommandPopup.show(hints);
    }


  }
  
  /**
   * @return a ; separated list of the commands generated by showCommand. 
   */
  public String getCommand()
  {
    return SecEncrUtil.listToString(m_commands, "; ");
  }
  
  /**
   * On OK, delegates to the ruleset page model's addRulesToCurrent; any other outcome changes
   * nothing.
   */
  public void processRulesDialog(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))// ok
    {
      RealmsViewUtil.getRulesetPageModel().addRulesToCurrent();
    }
  }
  
  public void processRemoveRulesFromRuleset(ActionEvent event)
  {
    RealmsViewUtil.getRulesetPageModel().removeRulesFromCurrent();
  }
  
  
  /**
   * Builds the create-ruleset command from the current ruleset model without running it, and posts
   * it as a global informational message whose detail is the command text.
   */
  public void showCreateRulesetCommand(ActionEvent event)
  {
    String command = "";
    RulesetModel model = RealmsViewUtil.getRulesetModel();
    RulesetPageModel pageModel = RealmsViewUtil.getRulesetPageModel();
    pageModel.updateModelForCommit(); // push UI immediate values to the backing model

    command = RulesetService.generateCreateCommand(model);
    
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, command);
    FacesContext.getCurrentInstance().addMessage(null, message);
  }
  
  /**
   * Resets the shared ruleset model to an empty name and rule list and reinitializes its page
   * model, so a new drilldown does not show the previous ruleset.
   */
  public void launchCreateRulesetDrilldown(ActionEvent event)
  {
    RulesetModel rsmodel = RealmsViewUtil.getRulesetModel();
    rsmodel.setComponentName("");
    rsmodel.setRules(new ArrayList<RuleModel>());
    RulesetPageModel rspageModel = RealmsViewUtil.getRulesetPageModel();
    rspageModel.initializeData();

  }
  
  /**
   * Performs the same reset as launchCreateRulesetDrilldown, then returns the outcome for the rule
   * creation step; each call of this getter repeats the reset.
   */
  public String getCreateRulesetAction()
  {
    RulesetModel rsmodel = RealmsViewUtil.getRulesetModel();
    rsmodel.setComponentName("");
    rsmodel.setRules(new ArrayList<RuleModel>());
    RulesetPageModel rspageModel = RealmsViewUtil.getRulesetPageModel();
    rspageModel.initializeData();
    
    String userVal = (String) RealmsViewUtil.getRealmPageModel().getUsersField().getValue();

    return  "goto_realmCreateRule";
  }
  
  /**
   * Creates the ruleset on the host with the realm's credentials and common data, then links the
   * new name back into the realm's authorization dialog.
   */
  public void saveRuleset(ActionEvent event)
  {
    RulesetModel rsmodel = RealmsViewUtil.getRulesetModel();
    RulesetPageModel rspageModel = RealmsViewUtil.getRulesetPageModel();
    RealmModel model = RealmsViewUtil.getRealmModel();
    RealmPageModel pageModel = RealmsViewUtil.getRealmPageModel();
    // Credentials are refreshed and handed to the ruleset page model before its UI values are
    // committed and the create command runs.
    pageModel.updateCredGuid();
    rspageModel.setCredentialSegmentBean(RealmsViewUtil.getRealmPageModel().getHostCredsBean());
    rspageModel.updateModelForCommit(); // push UI immediate values to the backing model
    // The ruleset takes the realm's common data, so its create command runs with the same values
    // as the realm.
    rsmodel.setCommonData(model.getCommonData());
    RemoteCommandResult result = RulesetService.createRuleset(rsmodel);
    
    int exitCode = result.getExitCode();
    ResourceBundle bundle = pageModel.getUIBundle();
    String message = null;
    if (exitCode == 0)
    {
      // On success the new ruleset becomes the selected auth object's ruleset and the LOV's shown
      // value, refreshed through partial rendering.
      pageModel.getSelectedAuthObject().setRuleSetName(rsmodel.getComponentName());
      rulesetLov.setValue(rsmodel.getComponentName());
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(rulesetLov);

      // Sets the flag that rulesetAction reads, then reopens the shared popup.
      m_rulesetSuccess = true;
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      popup.show(hints);
    }
    else // exitCode != 0 (there was an error)
    {
        message = MessageFormat.format(bundle.getString("CREATE_RULESET_FAILURE_MSG"), rsmodel.getComponentName(), result.getPrintableCommandOutput());
      
      addErrorMessage(null, bundle.getString("ERROR"), message);
      // A failure clears the flag, so rulesetAction returns null and the user stays on the current
      // page.
      m_rulesetSuccess = false;
    }


  }
  
  /**
   * On OK, creates the dialog's new rule on the host with the realm's common data and host
   * credentials, and adds it to the current ruleset's rules on success.
   */
  public void processCreateRuleDialog(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))// ok
    {
      RuleModel newRule = RealmsViewUtil.getRulesetModel().getNewRule();
      newRule.setCommonData(RealmsViewUtil.getRealmModel().getCommonData());
      RulePageModel rulePageModel = RealmsViewUtil.getRulePageModel();
      rulePageModel.setCredentialSegmentBean(RealmsViewUtil.getRealmPageModel().getHostCredsBean());
      RemoteCommandResult result = null;
      rulePageModel.updateModelForCommit(); // push UI immediate values to the backing model

      result = RuleService.createRule(newRule);

      int exitCode = result.getExitCode();
      ResourceBundle bundle = RealmsViewUtil.getRealmPageModel().getUIBundle();
      String message = null;
      if (exitCode == 0)
      {
        RealmsViewUtil.getRulesetPageModel().getCurrentRules().add(newRule);
        // Prepares a fresh rule with the same common data, credential GUID and target and rule
        // type USERNAME, installed in both the ruleset model and the rule page model so the next
        // dialog starts empty but bound to the same host.
        RuleModel lnextModel = new RuleModel();
        
        lnextModel.setCommonData(newRule.getCommonData());
        lnextModel.setHostCredGuid(newRule.getHostCredGuid());
        lnextModel.setTargetName(newRule.getTargetName());
        lnextModel.setTargetType(newRule.getTargetType());
        lnextModel.setRuleType("USERNAME");
        
        RealmsViewUtil.getRulesetModel().setNewRule(lnextModel);
        RealmsViewUtil.getRulePageModel().setModel(lnextModel);
        
        RequestContext adfContext = RequestContext.getCurrentInstance();
        // Refreshes the current rules table so the added rule appears.
        adfContext.addPartialTarget(RealmsViewUtil.getRulesetPageModel().getCurrentRulesTable());
      }
      else
      {
        // On failure setNewRule is not called, so the entered rule stays as the ruleset model's
        // pending new rule.
        message = MessageFormat.format(bundle.getString("CREATE_RULE_FAILURE_MSG"), newRule.getComponentName(), result.getPrintableCommandOutput());
        addErrorMessage(null, bundle.getString("ERROR"), message);
      }
    }
  }
  
  /**
   * Stores the string form of the selected rule type on the ruleset model's pending new rule.
   */
  public void handleRuleTypeChange(ValueChangeEvent e)
  {
    RulesetModel rsModel = RealmsViewUtil.getRulesetModel();
    rsModel.getNewRule().setRuleType(e.getNewValue().toString());

  }
  
  /**
   * Opens the shared popup, the same one saveRuleset reopens after creating a ruleset.
   */
  public void launchAddCmdRulesAndRulesetsPopup(ActionEvent event)
  {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    popup.show(hints);
  }

  
  public void setPopup(RichPopup popup)
  {
    this.popup = popup;
  }

  public RichPopup getPopup()
  {
    return popup;
  }

  public void setRulesetLov(RichInputListOfValues rulesetLov)
  {
    this.rulesetLov = rulesetLov;
  }

  public RichInputListOfValues getRulesetLov()
  {
    return rulesetLov;
  }
  
  public void setShowCommandPopup(RichPopup showCommandPopup)
  {
    m_showCommandPopup = showCommandPopup;
  }
  
  public RichPopup getShowCommandPopup()
  {
    return m_showCommandPopup;
  }
  
  /**
   * Builds a FacesMessage with the given severity; a componentId that SecEncrUtil.isValidString
   * rejects makes it a global message, posted with a null client id.
   */
  private void addMessage(String componentId, String errMsgSummary, String errMsgDesc, FacesMessage.Severity severity)
  {
    FacesMessage fm = new FacesMessage();
    fm.setSeverity(severity);
    fm.setSummary(errMsgSummary);
    fm.setDetail(errMsgDesc);
    if (SecEncrUtil.isValidString(componentId))
      FacesContext.getCurrentInstance().addMessage(componentId, fm);
    else
      FacesContext.getCurrentInstance().addMessage(null, fm);
  }

  /**
   * addWarningMessage and addErrorMessage only fix the severity passed on to addMessage.
   */
  private void addWarningMessage(String componentId, String errMsgSummary, String errMsgDesc)
  {
    addMessage(componentId, errMsgSummary, errMsgDesc, FacesMessage.SEVERITY_WARN);
  }
  
  private void addErrorMessage(String componentId, String errMsgSummary, String errMsgDesc)
  {
    addMessage(componentId, errMsgSummary, errMsgDesc, FacesMessage.SEVERITY_ERROR);
  }
  
  /**
   * Checks file-browser selections against realm membership in one batch call and appends the
   * accepted ones to the add list (isAddFile true) or to the removed list (false), warning about
   * the rest.
   */
  private void handleFileBrowserReturn(boolean isAddFile, List<Map> selectedFiles)
  {
    RealmModel realmModel = RealmsViewUtil.getRealmModel();
    String skippedMessageKey = "";
    String skippedFiles = "";
    List<RealmFileModel> fileObjects = null;

    if(isAddFile)
    {
      skippedMessageKey = "SKIPPED_FILES_MESSAGE";
      fileObjects = realmModel.getFileObjects();
    }
    else
    {
      skippedMessageKey = "SKIPPED_REMOVE_FILES_MESSAGE";
      fileObjects = realmModel.getRemovedObjects();
    }

    List<RealmFileModel> files = new ArrayList<RealmFileModel>();
    // Create a list of RealmFileModel objects and pass them to
    // getFileSecurityInformation method for processing. The call to
    // getFileSecurityInformation should be done outside the below loop that is iterating
    // over selected files, and hence the loop below is not
    // combined with the loop further down which displays the file name and handles skipping
    // them if they are already part of the realm.
    for (Map selectedFile : selectedFiles)
    {
      RealmFileModel fileModel = new RealmFileModel();
      fileModel.setCommonData(realmModel.getCommonData());
      fileModel.setFileName((String) selectedFile.get("name"));
      fileModel.setFilePath((String) selectedFile.get("path"));
      fileModel.setDirectory((Boolean) selectedFile.get("isDirectory"));

      files.add(fileModel);
    }

    // One call fetches security information for the whole batch; the map holds either an ERROR
    // RemoteCommandResult or a FILE_INFO map looked up below by each file's full name.
    Map<String, Object> lResultsMap = SecEncrService.getFileSecurityInformation(realmModel, files);
    Map<String, RealmFileModel> lRealmMemberships = null;
    boolean forceAdd = false;

    if(lResultsMap.get("ERROR") != null)
    {
      ResourceBundle bundle = RealmsViewUtil.getRealmPageModel().getUIBundle();
      RemoteCommandResult result = (RemoteCommandResult) lResultsMap.get("ERROR");
      String message = MessageFormat.format(bundle.getString("ERROR_GETTING_REALM_FILE_INFO"),
          result.getPrintableCommandOutput());
      addWarningMessage(null, bundle.getString("WARNING"), message);
      // When memberships cannot be read, every selected file is accepted, in remove mode as well
      // as in add mode, and a warning gives the command output.
      forceAdd = true;
    }
    else if (lResultsMap.get("FILE_INFO") != null)
    { // no error getting file information
      lRealmMemberships = (Map<String,RealmFileModel>) lResultsMap.get("FILE_INFO");
    }

    for(RealmFileModel selectedFile : files)
    {
      // Default decision: accept in add mode and skip in remove mode, until membership says
      // otherwise.
      boolean add = isAddFile;
      String lRealmsForFile = " ";
      
      if (forceAdd) // we know that we were unable to check realm info, so force add.
      {
        add = true;
      }
      else
      { // there was no error getting file info so do the processing
        if(lRealmMemberships != null)
          lRealmsForFile = lRealmMemberships.get(selectedFile.getFullName()).getRealmMemberships();
        
        if (SecEncrUtil.isValidString(lRealmsForFile))
        {
          // Membership is a substring test on the memberships text. Example: for realm R1 and
          // memberships "R1,R2", indexOf returns 0, so add mode skips the file as already present
          // and remove mode accepts it for removal.
          if (lRealmsForFile.indexOf(realmModel.getComponentName()) > -1)
          {
            // if its not an add file we will need to remove the file, so set add=true
            add = !isAddFile;
          }
        }
      }

      if (add)
      {
        RealmFileModel fileModel = new RealmFileModel();
        fileModel.setCommonData(realmModel.getCommonData());
        // A new model is stored rather than the probe object, and it carries the membership text
        // found above.
        fileModel.setRealmMemberships(lRealmsForFile);
        fileModel.setFileName(selectedFile.getFileName());
        fileModel.setFilePath(selectedFile.getFilePath());
        fileModel.setDirectory(selectedFile.isDirectory());

        fileObjects.add(fileModel);
      }
      else
      { // skipping, so display information
        if(!skippedFiles.equals(""))
        {
          skippedFiles += ", ";
        }
        // Every skipped name is preceded by a newline, and each one after the first also by ", "
        // before that newline.
        skippedFiles += "\n" + selectedFile.getFullName();
      }

    }

    // One warning lists all skipped files, using the add or remove message pattern chosen at the
    // start.
    if(SecEncrUtil.isValidString(skippedFiles))
    {
      ResourceBundle bundle = RealmsViewUtil.getRealmPageModel().getUIBundle();
      String skippedMessage = MessageFormat.format(bundle.getString(skippedMessageKey), skippedFiles);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_WARN, null, skippedMessage);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }

  }

}
