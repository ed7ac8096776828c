/*
 * Lets a page edit a policy model kept in page-flow scope by adding and removing realms, command
 * rules and owners. The three kinds follow the same pattern, and each has a main list table, a
 * popup picker table, a remove toolbar button and a show-detail header, all stored through
 * setters. Popup candidate lists are loaded once per instance through PolicyService, using a
 * connection built from the model's target name and type. When a popup opens, its old selection is
 * cleared, and on OK the rows selected in the popup are added to the model. Selection in a main
 * table sets a flag and re-renders that table's remove button, and the remove actions delete
 * matching entries from the model's lists before re-rendering the header.
 */
package oracle.sysman.db.dv.ui.pagemodel.policies;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.dv.model.policies.PolicyCmdRuleModel;
import oracle.sysman.db.dv.model.policies.PolicyModel;
import oracle.sysman.db.dv.model.policies.PolicyOwnerModel;
import oracle.sysman.db.dv.model.policies.PolicyRealmModel;
import oracle.sysman.db.dv.model.policies.PolicyService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class EditPolicyPageModel extends EMObject
{

  /**
   * One logger shared by all instances, used only for debug tracing of model lookups and load
   * failures.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(EditPolicyPageModel.class);
  /**
   * Component fields are filled through their setters and can be null until then; each selection
   * helper checks for null and returns an empty list when its table is missing.
   */
  private RichTable realmsListTable;
  private RichShowDetailHeader realmsListShowDetailHeader;
  private RichTable popupRealmsListTable;
  private RichTable cmdRulesListTable;
  private RichTable popupCmdRulesListTable;
  private RichShowDetailHeader cmdRulesListShowDetailHeader;
  private RichTable ownerListTable;
  private RichTable popupUsersListTable;
  private RichShowDetailHeader ownerListShowDetailHeader;
  private RichCommandToolbarButton removeRealmCmdTlBarButton;
  /**
   * Each flag records whether its main table had at least one selected row at the last selection
   * event, and the matching getIs… getter exposes it.
   */
  private boolean isRealmRowsSelected;
  private RichCommandToolbarButton removeCmdRuleCmdTlBarButton;
  private boolean isCmdRulesRowsSelected;
  private RichCommandToolbarButton removeOwnerCmdTlBarButton;
  private boolean isOwnersRowsSelected;
  /**
   * Lazy caches of popup candidates. Null means not loaded yet, and nothing in this class resets
   * them, so an instance keeps showing the first list it loaded.
   */
  private List<PolicyRealmModel> realmListForPopup;
  private List<PolicyCmdRuleModel> cmdRuleListForPopup;
  private List<PolicyOwnerModel> usersListForPopup;

  public EditPolicyPageModel()
  {
    super();
  }

  /**
   * Loads the realm list shown in the popup once and caches it
   */
  public List<PolicyRealmModel> getPopupRealmList()
  {
    // The load runs only while the cache is null. If the service returns null, the cache stays
    // null and the next call queries again.
    if (realmListForPopup == null)
    {
      // This empty list is always replaced: either the service result is assigned, or the catch
      // block throws before the list could be used.
      List<PolicyRealmModel> realmList = new ArrayList<PolicyRealmModel>();

      try
      {
        realmList = PolicyService.getAllRealmObjectsList(getEMConnection());
      }
      catch (Exception e)
      {
        // The failure is rethrown as an EMSystemException of INFO type, with the original message
        // used for both message arguments. The cache stays null, so a later call tries the load
        // again.
        s_log.debug("Exception in getPopupRealmList for RealmList -" + e);
        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO, msg, msg, e);
      }
      realmListForPopup = (realmList);
    }
    return realmListForPopup;
  }

  /**
   * Only the OK outcome changes the model; any other outcome leaves the policy unchanged.
   */
  public void realmsDialogListener(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      List<PolicyRealmModel> selectedRealms = getSelectedRealmsInPopup();
      if (selectedRealms != null && selectedRealms.size() > 0)
      {
        // The model is looked up in page-flow scope on every call rather than held in a field, so
        // edits always go to the current page-flow instance.
        PolicyModel policyToBeEdited = this.getModel();

        for (PolicyRealmModel realm : selectedRealms)
        {
          // Each selected realm goes through the model's addRealm; whatever that method does with
          // duplicates decides the result.
          policyToBeEdited.addRealm(realm);
        }
        // The realms header is queued for partial re-rendering only when something was added.
        AdfFacesContext.getCurrentInstance().addPartialTarget(realmsListShowDetailHeader);
      }
    }
  }

  /**
   * Clearing the popup selection each time the popup is fetched stops rows picked on an earlier
   * opening from being added again on the next OK.
   */
  public void realmsPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    clearRealmsPopupSelection();
  }

  /**
   * Same load-once caching and error wrapping as getPopupRealmList, but for command rules.
   */
  public List<PolicyCmdRuleModel> getPopupCmdRuleList()
  {
    if (cmdRuleListForPopup == null)
    {
      List<PolicyCmdRuleModel> cmdruleList = new ArrayList<PolicyCmdRuleModel>();

      try
      {
        cmdruleList = PolicyService.getAllCmdRuleObjectsList(getEMConnection());
      }
      catch (Exception e)
      {
        s_log.debug("Exception in getPopupCmdRuleList for CmdRuleList -" + e);
        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO, msg, msg, e);
      }
      cmdRuleListForPopup = (cmdruleList);
    }
    return cmdRuleListForPopup;
  }

  /**
   * Clears the users popup selection for the same reason as the realms popup.
   */
  public void usersPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    clearUsersPopupSelection();
  }

  /**
   * Candidates for owners come from PolicyService.getAllUsersList and are cached like the other
   * popup lists.
   */
  public List<PolicyOwnerModel> getPopupUsersList()
  {
    if (usersListForPopup == null)
    {
      List<PolicyOwnerModel> usersList = new ArrayList<PolicyOwnerModel>();

      try
      {
        usersList = PolicyService.getAllUsersList(getEMConnection());
      }
      catch (Exception e)
      {
        s_log.debug("Exception in getPopupUsersList for usersList -" + e);
        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO, msg, msg, e);
      }
      usersListForPopup = (usersList);
    }
    return usersListForPopup;
  }

  public void cmdRulesPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    clearCmdRulesPopupSelection();
  }

  /**
   * Adds the command rules selected in the popup to the model on OK, then re-renders the command
   * rules header.
   */
  public void cmdRulesDialogListener(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      List<PolicyCmdRuleModel> selectedCmdRules = getSelectedCmdRulesInPopup();
      if (selectedCmdRules != null && selectedCmdRules.size() > 0)
      {
        PolicyModel policyToBeEdited = this.getModel();

        for (PolicyCmdRuleModel cmdRule : selectedCmdRules)
        {
          policyToBeEdited.addCmdRule(cmdRule);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(cmdRulesListShowDetailHeader);
      }
    }
  }

  /**
   * Adds each user selected in the popup as an owner through addOwner, then re-renders the owner
   * header.
   */
  public void usersDialogListener(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      List<PolicyOwnerModel> selectedUsers = getSelectedUsersInPopup();
      if (selectedUsers != null && selectedUsers.size() > 0)
      {
        PolicyModel policyToBeEdited = this.getModel();

        for (PolicyOwnerModel selUser : selectedUsers)
        {
          policyToBeEdited.addOwner(selUser);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(ownerListShowDetailHeader);
      }
    }
  }

  /**
   * This method gets the PolicyModel instance from the pageFlowScope
   * @return PolicyModel
   */
  public PolicyModel getModel()
  {
    PolicyModel policyModel =
      (PolicyModel) AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_policy_model}", PolicyModel.class);
    // The expression is evaluated on every call, so this debug line logs once for each getModel
    // call, including the calls made inside getEMConnection.
    s_log.debug("getting PolicyModel in getModel - " + policyModel);
    return policyModel;
  }

  /**
   * Builds the connection from the target name and type of the current page-flow model. It
   * requires that model to be present, because it reads from it without a null check.
   */
  public EMConnection getEMConnection()
  {
    PolicyModel policyModel = this.getModel();

    String target = policyModel.getTargetName();
    String type = policyModel.getTargetType();

    return policyModel.getEMConnection(target, type);
  }

  /**
   * Turns the popup table's selected row keys into row objects. Each non-null key is made current
   * and then its row data is read. The result is never null: it is empty when the table is unbound
   * or nothing is selected.
   */
  private List<PolicyRealmModel> getSelectedRealmsInPopup()
  {
    List<PolicyRealmModel> selectedRealms = new ArrayList<PolicyRealmModel>();
    if (popupRealmsListTable != null)
    {
      RowKeySet rowKeySet = popupRealmsListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            // setRowKey must come before getRowData, because getRowData returns the row the table
            // is currently positioned on. After the loop the table stays positioned on the last
            // selected key.
            popupRealmsListTable.setRowKey(rowKey);
            PolicyRealmModel selRealm = (PolicyRealmModel) popupRealmsListTable.getRowData();
            selectedRealms.add(selRealm);
          }
        }
      }
    }

    return selectedRealms;
  }

  /**
   * Same key-to-row walk as getSelectedRealmsInPopup, applied to the command rules popup table.
   */
  private List<PolicyCmdRuleModel> getSelectedCmdRulesInPopup()
  {
    List<PolicyCmdRuleModel> selectedCmdRules = new ArrayList<PolicyCmdRuleModel>();
    if (popupCmdRulesListTable != null)
    {
      RowKeySet rowKeySet = popupCmdRulesListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            popupCmdRulesListTable.setRowKey(rowKey);
            PolicyCmdRuleModel selCmdRule = (PolicyCmdRuleModel) popupCmdRulesListTable.getRowData();
            selectedCmdRules.add(selCmdRule);
          }
        }
      }
    }

    return selectedCmdRules;
  }

  /**
   * Same key-to-row walk, applied to the users popup table, and gives owner entries.
   */
  private List<PolicyOwnerModel> getSelectedUsersInPopup()
  {
    List<PolicyOwnerModel> selectedUsers = new ArrayList<PolicyOwnerModel>();
    if (popupUsersListTable != null)
    {
      RowKeySet rowKeySet = popupUsersListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            popupUsersListTable.setRowKey(rowKey);
            PolicyOwnerModel selUser = (PolicyOwnerModel) popupUsersListTable.getRowData();
            selectedUsers.add(selUser);
          }
        }
      }
    }

    return selectedUsers;
  }

  /**
   * Accessors for the main realms table, which getSelectedRealmRows reads for selection listening
   * and removal.
   */
  public void setRealmsListTable(RichTable realmsListTable)
  {
    this.realmsListTable = realmsListTable;
  }

  public RichTable getRealmsListTable()
  {
    return realmsListTable;
  }

  /**
   * Accessors for the realms popup table, which the popup selection read and clear methods depend
   * on.
   */
  public void setPopupRealmsListTable(RichTable popupRealmsListTable)
  {
    this.popupRealmsListTable = popupRealmsListTable;
  }

  public RichTable getPopupRealmsListTable()
  {
    return popupRealmsListTable;
  }

  public void setCmdRulesListTable(RichTable cmdRulesListTable)
  {
    this.cmdRulesListTable = cmdRulesListTable;
  }

  public RichTable getCmdRulesListTable()
  {
    return cmdRulesListTable;
  }

  public void setPopupCmdRulesListTable(RichTable popupCmdRulesListTable)
  {
    this.popupCmdRulesListTable = popupCmdRulesListTable;
  }

  public RichTable getPopupCmdRulesListTable()
  {
    return popupCmdRulesListTable;
  }

  /**
   * Reads the selection of the main realms table the same way the popup helpers do. It is shared
   * by the selection listener and removeRealmRows, so both see the same rows.
   */
  private List<PolicyRealmModel> getSelectedRealmRows()
  {
    List<PolicyRealmModel> selectedRealms = new ArrayList<PolicyRealmModel>();
    if (realmsListTable != null)
    {
      RowKeySet rowKeySet = realmsListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            realmsListTable.setRowKey(rowKey);
            PolicyRealmModel selRealm = (PolicyRealmModel) realmsListTable.getRowData();
            selectedRealms.add(selRealm);
          }
        }
      }
    }

    return selectedRealms;
  }

  /**
   * The flag is worked out again from the table's current selection rather than from the event.
   * For example, two selected rows set it true, and clearing the selection sets it false. The
   * remove button is re-rendered in both cases.
   */
  public void realmsListTableSelectionListener(SelectionEvent se)
  {
    List<PolicyRealmModel> selectedRealms = getSelectedRealmRows();
    if (selectedRealms != null && selectedRealms.size() > 0)
    {
      setIsRealmRowsSelected(true);
    }
    else
    {
      setIsRealmRowsSelected(false);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(removeRealmCmdTlBarButton);
  }

  /**
   * Same flag update as the realms listener, for the command rules table and its remove button.
   */
  public void cmdRulesListTableSelectionListener(SelectionEvent se)
  {
    List<PolicyCmdRuleModel> selectedCmdRules = getSelectedCmdRuleRows();
    if (selectedCmdRules != null && selectedCmdRules.size() > 0)
    {
      setIsCmdRulesRowsSelected(true);
    }
    else
    {
      setIsCmdRulesRowsSelected(false);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(removeCmdRuleCmdTlBarButton);
  }

  /**
   * Same flag update, for the owners table and its remove button.
   */
  public void ownersListTableSelectionListener(SelectionEvent se)
  {
    List<PolicyOwnerModel> selectedOwners = getSelectedOwnerRows();
    if (selectedOwners != null && selectedOwners.size() > 0)
    {
      setIsOwnersRowsSelected(true);
    }
    else
    {
      setIsOwnersRowsSelected(false);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(removeOwnerCmdTlBarButton);
  }

  /**
   * Reads the selection of the main owners table, returning an empty list when the table is
   * unbound.
   */
  private List<PolicyOwnerModel> getSelectedOwnerRows()
  {
    List<PolicyOwnerModel> selectedOwners = new ArrayList<PolicyOwnerModel>();
    if (ownerListTable != null)
    {
      RowKeySet rowKeySet = ownerListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            ownerListTable.setRowKey(rowKey);
            PolicyOwnerModel selOwner = (PolicyOwnerModel) ownerListTable.getRowData();
            selectedOwners.add(selOwner);
          }
        }
      }
    }

    return selectedOwners;
  }

  /**
   * Reads the selection of the main command rules table; the local name selRealm holds a command
   * rule.
   */
  private List<PolicyCmdRuleModel> getSelectedCmdRuleRows()
  {
    List<PolicyCmdRuleModel> selectedCmdRules = new ArrayList<PolicyCmdRuleModel>();
    if (cmdRulesListTable != null)
    {
      RowKeySet rowKeySet = cmdRulesListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            cmdRulesListTable.setRowKey(rowKey);
            PolicyCmdRuleModel selRealm = (PolicyCmdRuleModel) cmdRulesListTable.getRowData();
            selectedCmdRules.add(selRealm);
          }
        }
      }
    }
    return selectedCmdRules;
  }

  public void setRemoveRealmCmdTlBarButton(RichCommandToolbarButton removeRealmCmdTlBarButton)
  {
    this.removeRealmCmdTlBarButton = removeRealmCmdTlBarButton;
  }

  public RichCommandToolbarButton getRemoveRealmCmdTlBarButton()
  {
    return removeRealmCmdTlBarButton;
  }

  public void setRemoveCmdRuleCmdTlBarButton(RichCommandToolbarButton removeCmdRuleCmdTlBarButton)
  {
    this.removeCmdRuleCmdTlBarButton = removeCmdRuleCmdTlBarButton;
  }

  public RichCommandToolbarButton getRemoveCmdRuleCmdTlBarButton()
  {
    return removeCmdRuleCmdTlBarButton;
  }

  /**
   * Flag accessors named getIs…/setIs…, written by the command rules selection listener.
   */
  public void setIsCmdRulesRowsSelected(boolean isCmdRulesRowsSelected)
  {
    this.isCmdRulesRowsSelected = isCmdRulesRowsSelected;
  }

  public boolean getIsCmdRulesRowsSelected()
  {
    return isCmdRulesRowsSelected;
  }

  public void setIsRealmRowsSelected(boolean isRealmRowsSelected)
  {
    this.isRealmRowsSelected = isRealmRowsSelected;
  }

  public boolean getIsRealmRowsSelected()
  {
    return isRealmRowsSelected;
  }

  /**
   * For each selected realm, the whole current list is scanned and every element equal to it is
   * removed, so duplicates go too. For example, [A, B, A] with A selected becomes [B]. Removing
   * through the iterator avoids ConcurrentModificationException while the list is walked. The list
   * changed is the one returned by the model's getRealmsList.
   */
  public void removeRealmRows(ActionEvent actionEvent)
  {
    List<PolicyRealmModel> selectedRealms = getSelectedRealmRows();
    List<PolicyRealmModel> currRealmsList = this.getModel().getRealmsList();

    for (PolicyRealmModel realmToBeRemoved : selectedRealms)
    {
      // Matching uses the model classes' equals, so the entries removed depend on how equality is
      // defined there.
      for (Iterator<PolicyRealmModel> itr = currRealmsList.iterator(); itr.hasNext();)
      {
        PolicyRealmModel realm = itr.next();
        if (realm.equals(realmToBeRemoved))
        {
          itr.remove();
        }
      }

    }
    // The header is re-rendered even when nothing was selected and the list is unchanged.
    AdfFacesContext.getCurrentInstance().addPartialTarget(realmsListShowDetailHeader);
  }

  /**
   * Same remove-all-equal pass as removeRealmRows, applied to the model's command rules list.
   */
  public void removeCmdRuleRows(ActionEvent actionEvent)
  {
    List<PolicyCmdRuleModel> selectedCmdRules = getSelectedCmdRuleRows();
    List<PolicyCmdRuleModel> currCmdRulesList = this.getModel().getCmdRulesList();

    for (PolicyCmdRuleModel cmdRuleToBeRemoved : selectedCmdRules)
    {
      for (Iterator<PolicyCmdRuleModel> itr = currCmdRulesList.iterator(); itr.hasNext();)
      {
        PolicyCmdRuleModel cmdRule = itr.next();
        if (cmdRule.equals(cmdRuleToBeRemoved))
        {
          itr.remove();
        }
      }

    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(cmdRulesListShowDetailHeader);
  }

  /**
   * Same remove-all-equal pass, applied to the model's owners list.
   */
  public void removeOwnerRows(ActionEvent actionEvent)
  {
    List<PolicyOwnerModel> selectedOwners = getSelectedOwnerRows();
    List<PolicyOwnerModel> currOwnersList = this.getModel().getOwnersList();

    for (PolicyOwnerModel ownerToBeRemoved : selectedOwners)
    {
      for (Iterator<PolicyOwnerModel> itr = currOwnersList.iterator(); itr.hasNext();)
      {
        PolicyOwnerModel owner = itr.next();
        if (owner.equals(ownerToBeRemoved))
        {
          itr.remove();
        }
      }

    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(ownerListShowDetailHeader);
  }

  /**
   * Empties, in place, the selected row key set that the realms popup table returns. It does
   * nothing while the table is unbound or reports no key set.
   */
  private void clearRealmsPopupSelection()
  {
    RowKeySet rowKeySet = null;
    if (popupRealmsListTable != null)
    {
      rowKeySet = popupRealmsListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        rowKeySet.clear();
      }
    }
  }

  /**
   * Same in-place clearing for the command rules popup selection.
   */
  private void clearCmdRulesPopupSelection()
  {
    RowKeySet rowKeySet = null;
    if (popupCmdRulesListTable != null)
    {
      rowKeySet = popupCmdRulesListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        rowKeySet.clear();
      }
    }
  }

  /**
   * Same in-place clearing for the users popup selection.
   */
  private void clearUsersPopupSelection()
  {
    RowKeySet rowKeySet = null;
    if (popupUsersListTable != null)
    {
      rowKeySet = popupUsersListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        rowKeySet.clear();
      }
    }
  }

  /**
   * Accessors for the owners remove button, which the owners selection listener re-renders.
   */
  public void setRemoveOwnerCmdTlBarButton(RichCommandToolbarButton removeOwnerCmdTlBarButton)
  {
    this.removeOwnerCmdTlBarButton = removeOwnerCmdTlBarButton;
  }

  public RichCommandToolbarButton getRemoveOwnerCmdTlBarButton()
  {
    return removeOwnerCmdTlBarButton;
  }

  /**
   * Flag accessors for owner selection, written by ownersListTableSelectionListener.
   */
  public void setIsOwnersRowsSelected(boolean isOwnersRowsSelected)
  {
    this.isOwnersRowsSelected = isOwnersRowsSelected;
  }

  public boolean getIsOwnersRowsSelected()
  {
    return isOwnersRowsSelected;
  }

  /**
   * Accessors for the users popup table, read by getSelectedUsersInPopup and
   * clearUsersPopupSelection.
   */
  public void setPopupUsersListTable(RichTable popupUsersListTable)
  {
    this.popupUsersListTable = popupUsersListTable;
  }

  public RichTable getPopupUsersListTable()
  {
    return popupUsersListTable;
  }

  /**
   * Accessors for the main owners table, read by getSelectedOwnerRows.
   */
  public void setOwnerListTable(RichTable ownerListTable)
  {
    this.ownerListTable = ownerListTable;
  }

  public RichTable getOwnerListTable()
  {
    return ownerListTable;
  }

  /**
   * Accessors for the realms header, re-rendered after realms are added or removed.
   */
  public void setRealmsListShowDetailHeader(RichShowDetailHeader realmsListShowDetailHeader)
  {
    this.realmsListShowDetailHeader = realmsListShowDetailHeader;
  }

  public RichShowDetailHeader getRealmsListShowDetailHeader()
  {
    return realmsListShowDetailHeader;
  }

  /**
   * Accessors for the command rules header, re-rendered after command rules are added or removed.
   */
  public void setCmdRulesListShowDetailHeader(RichShowDetailHeader cmdRulesListShowDetailHeader)
  {
    this.cmdRulesListShowDetailHeader = cmdRulesListShowDetailHeader;
  }

  public RichShowDetailHeader getCmdRulesListShowDetailHeader()
  {
    return cmdRulesListShowDetailHeader;
  }

  /**
   * Accessors for the owners header, re-rendered after owners are added or removed.
   */
  public void setOwnerListShowDetailHeader(RichShowDetailHeader ownerListShowDetailHeader)
  {
    this.ownerListShowDetailHeader = ownerListShowDetailHeader;
  }

  public RichShowDetailHeader getOwnerListShowDetailHeader()
  {
    return ownerListShowDetailHeader;
  }
}
