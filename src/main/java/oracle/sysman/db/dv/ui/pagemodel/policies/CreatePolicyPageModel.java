/*
 * Backs the create policy page, which has three tables (realms, command rules and owners) plus one
 * picker popup for each. Each popup lists every available object of its kind, loaded once from
 * PolicyService and cached in this bean. On OK, the rows selected in the popup are added to the
 * PolicyModel kept in page flow scope, and the matching main table is refreshed. Selecting rows in
 * a main table sets a flag and refreshes that table's remove button. The remove action deletes the
 * selected rows from the model's list. The tables and buttons must be bound through the setters
 * before the listeners can read or refresh them.
 */
package oracle.sysman.db.dv.ui.pagemodel.policies;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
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

public class CreatePolicyPageModel extends EMObject
{
    private static final Log4jLogger s_log     = Log4jLogger.getInstance(CreatePolicyPageModel.class);

	/**
	 * Component bindings set by the page: three main tables showing the policy's realms, command
	 * rules and owners, and three popup tables listing candidates; any may be null if not bound,
	 * and the selection helpers then return empty lists.
	 */
	private RichTable realmsListTable;
	private RichTable popupRealmsListTable;
	private RichTable cmdRulesListTable;
	private RichTable popupCmdRulesListTable;
	private RichTable ownerListTable;
	private RichTable popupUsersListTable;

	/**
	 * Each remove button is refreshed by its table's selection listener, and each flag beside it
	 * records whether that table currently has at least one selected row.
	 */
	private RichCommandToolbarButton removeRealmCmdTlBarButton;
	private boolean                  isRealmRowsSelected         = false;

	private RichCommandToolbarButton removeCmdRuleCmdTlBarButton;
	private boolean                  isCmdRulesRowsSelected = false;

	private RichCommandToolbarButton removeOwnerCmdTlBarButton;
	private boolean                  isOwnersRowsSelected         = false;

	/**
	 * Caches for the popup lists; null means not yet loaded, and once set they are reused for the
	 * life of this bean, so objects created elsewhere afterwards will not appear.
	 */
	private List<PolicyRealmModel> realmListForPopup;
	private List<PolicyCmdRuleModel> cmdRuleListForPopup;
	private List<PolicyOwnerModel> usersListForPopup;


	public List<PolicyRealmModel> getPopupRealmList()
	{
	    List<PolicyRealmModel> realmList;

	    // Loads the candidate list only on first use. If the service call fails, an
	    // EMSystemException of type INFO is thrown carrying the original message, and the cache
	    // stays null so the next call tries again.
	    if( realmListForPopup == null)
	    {
	        realmList = new ArrayList<PolicyRealmModel>();

	        try
	        {
	            // Uses the connection for the target named in the policy model, so the policy
	            // model must already be in page flow scope.
	            realmList = PolicyService.getAllRealmObjectsList(getEMConnection());
	        }
	        catch(Exception e)
	        {
	            s_log.debug("Exception in getPopupRealmList for RealmList -"+e);
	            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
	            throw new EMSystemException(MessageType.INFO,
	                            msg, msg, e);
	        }
	        realmListForPopup = realmList;
	    }
		return realmListForPopup;
	}

	/**
	 * Runs as the popup opens and clears the previous selection, so rows picked last time are not
	 * still selected when the popup reappears.
	 */
	public void realmsPopupFetchListener(PopupFetchEvent popupFetchEvent)
	{
	    clearRealmsPopupSelection();
	}

	/**
	 * Only the OK outcome adds anything; cancel or close leaves the policy model unchanged. Each
	 * selected realm is passed to addRealm in the order the selection set yields it, and the main
	 * realms table is redrawn by partial page rendering only when at least one row was added.
	 */
	public void realmsDialogListener(DialogEvent dialogEvent)
	{
	    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
	    {
	        List<PolicyRealmModel> selectedRealms = getSelectedRealmsInPopup();

	        if(selectedRealms != null && selectedRealms.size() > 0)
	        {
	            PolicyModel policyToBeCreated = getModel();
	            for(PolicyRealmModel selRealm : selectedRealms)
	            {
	                PolicyRealmModel realm = selRealm;
	                policyToBeCreated.addRealm(realm);
	            }
	            AdfFacesContext.getCurrentInstance().addPartialTarget(realmsListTable);
	        }
	    }
	}

	/**
	 * Same reset as for realms, applied to the command rule popup table.
	 */
	public void cmdRulesPopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
	    clearCmdRulesPopupSelection();
    }

	public void usersPopupFetchListener(PopupFetchEvent popupFetchEvent)
	{
	    clearUsersPopupSelection();
	}

	/**
	 * Same lazy, cached, retry-on-failure loading as getPopupRealmList, for the command rule
	 * candidates.
	 */
	public List<PolicyCmdRuleModel> getPopupCmdRuleList()
	{
	    List<PolicyCmdRuleModel> cmdruleList;

	    if( cmdRuleListForPopup == null)
	    {
	        cmdruleList = new ArrayList<PolicyCmdRuleModel>();

	        try
	        {
	            cmdruleList = PolicyService.getAllCmdRuleObjectsList(getEMConnection());
	        }
	        catch(Exception e)
	        {
	            s_log.debug("Exception in getPopupCmdRuleList for CmdRuleList -"+e);
	            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
	            throw new EMSystemException(MessageType.INFO,
	                            msg, msg, e);
	        }
	        cmdRuleListForPopup = cmdruleList;
	    }
		return cmdRuleListForPopup;
	}


	/**
	 * Same lazy, cached, retry-on-failure loading as getPopupRealmList, for the user candidates
	 * offered as policy owners.
	 */
	public List<PolicyOwnerModel> getPopupUsersList()
	{
	    List<PolicyOwnerModel> usersList;

	    if( usersListForPopup == null)
	    {
	        usersList = new ArrayList<PolicyOwnerModel>();

	        try
	        {
	            usersList = PolicyService.getAllUsersList(getEMConnection());
	        }
	        catch(Exception e)
	        {
	            s_log.debug("Exception in getPopupUsersList for usersList -"+e);
	            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
	            throw new EMSystemException(MessageType.INFO,
	                            msg, msg, e);
	        }
	        usersListForPopup = usersList;
	    }
		return usersListForPopup;
	}

	/**
	 * On OK, adds each command rule selected in the popup to the policy and refreshes the main
	 * command rules table; with no selection nothing is added or refreshed.
	 */
	public void cmdRulesDialogListener(DialogEvent dialogEvent)
    {
	    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            List<PolicyCmdRuleModel> selectedCmdRules = getSelectedCmdRulesInPopup();
            if(selectedCmdRules != null && selectedCmdRules.size() > 0)
            {
                PolicyModel policyToBeCreated = getModel();
                for(PolicyCmdRuleModel selCmdRule : selectedCmdRules)
                {
                    PolicyCmdRuleModel cmdRule = selCmdRule;
                    policyToBeCreated.addCmdRule(cmdRule);
                }
                AdfFacesContext.getCurrentInstance().addPartialTarget(cmdRulesListTable);
            }
        }
    }

	/**
	 * On OK, adds each user selected in the popup as a policy owner and refreshes the owner table;
	 * the popup rows are PolicyOwnerModel objects, so they are added without conversion.
	 */
	public void usersDialogListener(DialogEvent dialogEvent)
    {
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            List<PolicyOwnerModel> selectedUsers = getSelectedUsersInPopup();

            if(selectedUsers != null && selectedUsers.size() > 0)
            {
                PolicyModel policyToBeCreated = getModel();
                for(PolicyOwnerModel selUser : selectedUsers)
                {
                    policyToBeCreated.addOwner(selUser);
                }
                AdfFacesContext.getCurrentInstance().addPartialTarget(ownerListTable);
            }
        }
    }

	/**
	 * Evaluates the expression on each call, so every listener works on whatever policy model page
	 * flow scope holds at that moment; the result may be null if nothing is stored there.
	 */
	public PolicyModel getModel()
	{
	    PolicyModel policyModel = (PolicyModel) AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_policy_model}", PolicyModel.class);
	    s_log.debug("getting PolicyModel in getModel - "+policyModel);
	    return policyModel;
	}

	/**
	 * Builds the connection from the model's target name and type; a null model makes this throw
	 * NullPointerException.
	 */
	public EMConnection getEMConnection()
    {
		PolicyModel policyModel = getModel();
		String target = policyModel.getTargetName();
	    String type = policyModel.getTargetType();
	    return policyModel.getEMConnection(target, type);
    }

	/**
	 * Turns the popup table's selected row keys into row objects by moving the table's current row
	 * to each key and reading its data. The table is left positioned on the last selected key.
	 * Null keys are skipped, and an unbound table or empty selection gives an empty list, never
	 * null.
	 */
	private List<PolicyRealmModel> getSelectedRealmsInPopup()
	{
	    List<PolicyRealmModel> selectedRealms = new ArrayList<PolicyRealmModel>();
	    if(popupRealmsListTable!= null)
	    {
	        RowKeySet rowKeySet = popupRealmsListTable.getSelectedRowKeys();
	        if(rowKeySet != null)
	        {

	            Iterator it = rowKeySet.iterator();
	            while (it.hasNext())
	            {
	                Object rowKey = it.next();
	                if (rowKey != null)
	                {
	                    popupRealmsListTable.setRowKey(rowKey);
	                    PolicyRealmModel selRealm = (PolicyRealmModel)popupRealmsListTable.getRowData();
	                    selectedRealms.add(selRealm);
	                }
	            }
	        }
	    }
	    return selectedRealms;
	}

	private List<PolicyCmdRuleModel> getSelectedCmdRulesInPopup()
	{
	    List<PolicyCmdRuleModel> selectedCmdRules = new ArrayList<PolicyCmdRuleModel>();
	    if(popupCmdRulesListTable!= null)
        {
            RowKeySet rowKeySet = popupCmdRulesListTable.getSelectedRowKeys();
            if(rowKeySet != null)
            {

                Iterator it = rowKeySet.iterator();
                while (it.hasNext())
                {
                    Object rowKey = it.next();
                    if (rowKey != null)
                    {
                        popupCmdRulesListTable.setRowKey(rowKey);
                        PolicyCmdRuleModel selCmdRule = (PolicyCmdRuleModel)popupCmdRulesListTable.getRowData();
                        selectedCmdRules.add(selCmdRule);
                    }
                }
            }
        }
	    return selectedCmdRules;
	}

	private List<PolicyOwnerModel> getSelectedUsersInPopup()
	{
	    List<PolicyOwnerModel> selectedUsers = new ArrayList<PolicyOwnerModel>();
        if(popupUsersListTable != null)
        {
            RowKeySet rowKeySet = popupUsersListTable.getSelectedRowKeys();
            if(rowKeySet != null)
            {
                Iterator it = rowKeySet.iterator();
                while (it.hasNext())
                {
                    Object rowKey = it.next();
                    if (rowKey != null)
                    {
                        popupUsersListTable.setRowKey(rowKey);
                        PolicyOwnerModel selUser = (PolicyOwnerModel)popupUsersListTable.getRowData();
                        selectedUsers.add(selUser);
                    }
                }
            }
        }
	    return selectedUsers;
	}
	/**
	 * No setup is done here; every field starts null or false until the page binds components and
	 * the listeners run.
	 */
	public CreatePolicyPageModel()
    {
    }

    public void setRealmsListTable(RichTable realmsListTable)
    {
        this.realmsListTable = realmsListTable;
    }

    public RichTable getRealmsListTable()
    {
        return realmsListTable;
    }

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
     * Same key-to-row conversion as getSelectedRealmsInPopup, but over the main realms table; it
     * feeds both the selection listener and removeRealmRows.
     */
    private List<PolicyRealmModel> getSelectedRealmRows()
    {
        List<PolicyRealmModel> selectedRealms = new ArrayList<PolicyRealmModel>();
        if(realmsListTable != null)
        {
            RowKeySet rowKeySet = realmsListTable.getSelectedRowKeys();
            if(rowKeySet != null)
            {
                Iterator it = rowKeySet.iterator();
                while (it.hasNext())
                {
                    Object rowKey = it.next();
                    if (rowKey != null)
                    {
                        realmsListTable.setRowKey(rowKey);
                        PolicyRealmModel selRealm = (PolicyRealmModel)realmsListTable.getRowData();
                        selectedRealms.add(selRealm);
                    }
                }
            }
        }
        return selectedRealms;
    }


    /**
     * Recomputes the flag from the table's current selection rather than from the event, so
     * deselecting the last row sets it back to false. The remove button is then redrawn so it
     * picks up the new value.
     */
    public void realmsListTableSelectionListener(SelectionEvent se)
    {
        List<PolicyRealmModel> selectedRealms = getSelectedRealmRows();
        if(selectedRealms != null && selectedRealms.size() > 0)
        {
            this.setIsRealmRowsSelected(true);
        }
        else
        {
            this.setIsRealmRowsSelected(false);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(removeRealmCmdTlBarButton);
    }

    /**
     * Same flag-and-refresh logic for the command rules table and its remove button.
     */
    public void cmdRulesListTableSelectionListener(SelectionEvent se)
    {
        List<PolicyCmdRuleModel> selectedCmdRules = getSelectedCmdRuleRows();
        if(selectedCmdRules != null && selectedCmdRules.size() > 0)
        {
            this.setIsCmdRulesRowsSelected(true);
        }
        else
        {
            this.setIsCmdRulesRowsSelected(false);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(removeCmdRuleCmdTlBarButton);
    }

    /**
     * Same flag-and-refresh logic for the owner table and its remove button.
     */
    public void ownersListTableSelectionListener(SelectionEvent se)
    {
        List<PolicyOwnerModel> selectedOwners = getSelectedOwnerRows();
        if(selectedOwners != null && selectedOwners.size() > 0)
        {
            this.setIsOwnersRowsSelected(true);
        }
        else
        {
            this.setIsOwnersRowsSelected(false);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(removeOwnerCmdTlBarButton);
    }


    /**
     * Reads the selected rows of the main owner table in the same way as the other selection
     * helpers; it returns an empty list when the table is unbound or nothing is selected.
     */
    private List<PolicyOwnerModel> getSelectedOwnerRows()
    {
        List<PolicyOwnerModel> selectedOwners = new ArrayList<PolicyOwnerModel>();
        if(ownerListTable != null)
        {
            RowKeySet rowKeySet = ownerListTable.getSelectedRowKeys();
            if(rowKeySet != null)
            {
                Iterator it = rowKeySet.iterator();
                while (it.hasNext())
                {
                    Object rowKey = it.next();
                    if (rowKey != null)
                    {
                        ownerListTable.setRowKey(rowKey);
                        PolicyOwnerModel selOwner = (PolicyOwnerModel)ownerListTable.getRowData();
                        selectedOwners.add(selOwner);
                    }
                }
            }
        }
        return selectedOwners;
    }

    /**
     * Reads the selected rows of the main command rules table; the result drives both the command
     * rule selection flag and removeCmdRuleRows.
     */
    private List<PolicyCmdRuleModel> getSelectedCmdRuleRows()
    {
        List<PolicyCmdRuleModel> selectedCmdRules = new ArrayList<PolicyCmdRuleModel>();
        if(cmdRulesListTable != null)
        {
            RowKeySet rowKeySet = cmdRulesListTable.getSelectedRowKeys();
            if(rowKeySet != null)
            {
                Iterator it = rowKeySet.iterator();
                while (it.hasNext())
                {
                    Object rowKey = it.next();
                    if (rowKey != null)
                    {
                        cmdRulesListTable.setRowKey(rowKey);
                        PolicyCmdRuleModel selRealm = (PolicyCmdRuleModel)cmdRulesListTable.getRowData();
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
     * Removes the selected realms from the list that getModel().getRealmsList() returns, then
     * redraws the realms table. A new iterator is opened for each selected realm, and removal goes
     * through Iterator.remove so the list is never changed under a running loop.
     */
    public void removeRealmRows(ActionEvent actionEvent)
    {
        List<PolicyRealmModel> selectedRealms = getSelectedRealmRows();
        List<PolicyRealmModel> currRealmsList = getModel().getRealmsList();
        for(PolicyRealmModel realmToBeRemoved:selectedRealms)
        {
            Iterator<PolicyRealmModel> itr = currRealmsList.iterator();
            while(itr.hasNext()){
                PolicyRealmModel realm = itr.next();
                // Matches by equals and keeps scanning after a hit, so every equal entry is
                // removed, not just the first; for example, list [A, B, A] with A selected becomes
                // [B].
                if(realm.equals(realmToBeRemoved))
                    itr.remove();
            }
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(realmsListTable);
    }

    /**
     * Removes every command rule equal to a selected row from the model's command rule list, using
     * the same iterator pattern, then redraws the command rules table.
     */
    public void removeCmdRuleRows(ActionEvent actionEvent)
    {
        List<PolicyCmdRuleModel> selectedCmdRules = getSelectedCmdRuleRows();
        List<PolicyCmdRuleModel> currCmdRulesList = getModel().getCmdRulesList();
        for(PolicyCmdRuleModel cmdRuleToBeRemoved:selectedCmdRules)
        {
            Iterator<PolicyCmdRuleModel> itr = currCmdRulesList.iterator();
            while(itr.hasNext()){
                PolicyCmdRuleModel cmdRule = itr.next();
                if(cmdRule.equals(cmdRuleToBeRemoved))
                    itr.remove();
            }
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(cmdRulesListTable);
    }

    /**
     * Removes every owner equal to a selected row from the model's owner list, then redraws the
     * owner table; with nothing selected the list is untouched, but the table is still refreshed.
     */
    public void removeOwnerRows(ActionEvent actionEvent)
    {
        List<PolicyOwnerModel> selectedOwners = getSelectedOwnerRows();
        List<PolicyOwnerModel> currOwnersList = getModel().getOwnersList();
        for(PolicyOwnerModel ownerToBeRemoved:selectedOwners)
        {
            Iterator<PolicyOwnerModel> itr = currOwnersList.iterator();
            while(itr.hasNext()){
                PolicyOwnerModel owner = itr.next();
                if(owner.equals(ownerToBeRemoved))
                    itr.remove();
            }
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(ownerListTable);
    }

    /**
     * Empties the popup's selected key set and sets it back on the table so the component
     * registers the change; nothing happens if the table is unbound or has no key set.
     */
    private void clearRealmsPopupSelection()
    {
        RowKeySet rowKeySet = null;
        if(popupRealmsListTable != null)
        {
            rowKeySet = popupRealmsListTable.getSelectedRowKeys();
            if(rowKeySet != null){
                rowKeySet.clear();
                popupRealmsListTable.setSelectedRowKeys(rowKeySet);
            }
        }
    }

    /**
     * Same selection reset for the command rule popup table.
     */
    private void clearCmdRulesPopupSelection()
    {
        RowKeySet rowKeySet = null;
        if(popupCmdRulesListTable != null)
        {
            rowKeySet = popupCmdRulesListTable.getSelectedRowKeys();
            if(rowKeySet != null){
                rowKeySet.clear();
                popupCmdRulesListTable.setSelectedRowKeys(rowKeySet);
            }
        }
    }

    /**
     * Same selection reset for the users popup table.
     */
    private void clearUsersPopupSelection()
    {
        RowKeySet rowKeySet = null;
        if(popupUsersListTable != null)
        {
            rowKeySet = popupUsersListTable.getSelectedRowKeys();
            if(rowKeySet != null){
                rowKeySet.clear();
                popupUsersListTable.setSelectedRowKeys(rowKeySet);
            }
        }
    }

    /**
     * Binding for the owner remove button, which ownersListTableSelectionListener refreshes.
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
     * Set only by ownersListTableSelectionListener; true while at least one owner row is selected.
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
     * Binding for the users popup table; without it getSelectedUsersInPopup returns an empty list
     * and OK adds no owners.
     */
    public void setPopupUsersListTable(RichTable popupUsersListTable)
    {
        this.popupUsersListTable = popupUsersListTable;
    }

    public RichTable getPopupUsersListTable()
    {
        return popupUsersListTable;
    }

    public void setOwnerListTable(RichTable ownerListTable)
    {
        this.ownerListTable = ownerListTable;
    }

    public RichTable getOwnerListTable()
    {
        return ownerListTable;
    }
}
