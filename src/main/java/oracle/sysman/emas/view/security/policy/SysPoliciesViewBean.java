/*
 * Backing bean for a system-policy search page. It reads its page model from view scope on each
 * call and wraps the model's filtered policy list in a sortable table model. It keeps the table's
 * row selection in step with an index stored on a shared data bean, and switches the create-like,
 * edit and remove toolbar buttons on and off. Confirmation-dialog answers are routed either to a
 * principal search or to a policy delete, depending on a view-scope flag. The table binding must
 * be set before the selection helpers run, because they read rows through it.
 */
package oracle.sysman.emas.view.security.policy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.ListDataModel;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.DataAdminBean;
import oracle.sysman.emas.model.security.policy.Policy;
import oracle.sysman.emas.pagemodel.security.policy.EditSysPolicyPageModel;
import oracle.sysman.emas.pagemodel.security.policy.SysPoliciesPageModel;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * 
 * System policies ViewBean class
 * 
 * 
 */
public class SysPoliciesViewBean implements ConfirmationDlgListener {
	/**
	 * Used to log a severe message when the page model cannot be found, and handed to the
	 * search-keyword validator.
	 */
	private static Logger s_log = Logger.getLogger(SysPoliciesViewBean.class);
	
	/**
	 * Passed to ConfirmationDlgUtil with each dialog this bean opens, so that the answer reaches
	 * handleConfirmation.
	 */
	public static final String BEAN_NAME = "emas_view_security_SysPolicies";

	/**
	 * View-scope key marking that the open confirmation dialog is the principal-count one.
	 * searchPrincipal_action sets it and the delete action removes it, so handleConfirmation can
	 * tell the two dialogs apart by whether the key is present.
	 */
	private static final String SEARCH_PRINCIPAL_CONFIRM_KEY = "emas_view_security_SysPolicies_searchPrincipal";

	/**
	 * Table component bound by the page. It stays null until setSysPoliciesTableBinding runs, and
	 * selectRowInTable and findSelectedItemIndex dereference it.
	 */
	private RichTable sysPoliciesTable = null;

	/**
	 * Cached selection. While it is null, getSelectedRowKeys rebuilds it from the index held on
	 * the data bean.
	 */
	private RowKeySet sysPoliciesSelection = null;

	/**
	 * Created on first use by getTableQueryBean and reused for the life of this bean.
	 */
	private TableQueryBean _tableQueryModel;

	/**
	 * The initialization options..
	 * 
	 * 
	 */
	public enum InitOption {
		/**
		 * The three ways initializeEditPolicyObject prepares the edit flow; each action method
		 * passes one of them.
		 */
		CREATE, CREATELIKE, EDIT
	};

	/**
	 * Get the page model for this page..
	 * 
	 * @return policy page model
	 */
	public SysPoliciesPageModel getPageModel() {
		// Looked up again on every call and may be null; most callers check for null before using
		// it.
		return (SysPoliciesPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_SysPolicies");
	}

	/**
	 * Get the policy table model 
	 * 
	 * 
	 * @return The policy table sorted model. 
	 */
	public SortableModel getSysPolicyTableModel() {
		// A new ListDataModel and SortableModel are built over the filtered list on each call;
		// null is returned when there is no page model.
		SysPoliciesPageModel model = getPageModel();
		if (model != null) {
		    List list = model.getFilteredPolicyList();
		    ListDataModel listModel = new ListDataModel(list);
		    SortableModel mod = new SortableModel(listModel);
		return mod;
		    		}
		return null;
	}

	/**
	 * Return policy list table query bean..
	 * 
	 * @return policy list table query bean..
	 */
	public TableQueryBean getTableQueryBean() {
		// Lazy creation, so the query descriptor and the filter share one TableQueryBean.
		if (_tableQueryModel == null) {
		    _tableQueryModel = new TableQueryBean();
		}
		return _tableQueryModel;
	}

	public QueryDescriptor getQueryDescriptor() {

		// The query component and goQueryApplied both go through getTableQueryBean, so they work
		// on the same descriptor.
		return getTableQueryBean().getQueryDescriptor();
	}

	/*
	 * Query listener for the search/filter query component; filters the
	 * policy list into the filtered policy list.
	 */
	
	public void goQueryApplied(QueryEvent event) {

		TableQueryBean queryBean = getTableQueryBean();
		SysPoliciesPageModel model = getPageModel();


		if (queryBean != null && model != null) {
			
		    // Filtering always starts from the full list rather than the previous filtered result,
		    // so narrowing and then widening a filter both work.
		    List list = model.getPolicyList();
		    List filteredList = queryBean.processTableFilter(list);

			
		    // The table model reads this filtered list on its next render.
		    model.setFilteredPolicyList(filteredList);
					}

	}

	/**
	 * Get the backing bean property to set the sort property for the 
	 * system policies table 
	 * 
	 * @return sort property for the search system policies table.
	 */
	public String chooseSortProperty() 
	{
		SysPoliciesPageModel model = getPageModel();
		// Codebase policies sort by the codebase column; all other policies sort by their
		// principal list. The page model is used here without a null check.
		if (model.isBCodePolicy ())
		{
		    return "codebase";
		}
		else
		{
		    return "principalList";
		}
	}

	/**
	 * Return jsf table bean
	 * 
	 * @return jsf table bean
	 */
	public RichTable getSysPoliciesTableBinding() {
		return sysPoliciesTable;
	}

	/**
	 * Return the Data admin Bean to hold the selected policy..
	 * 
	 * @return DataAdminBean
	 */
	public DataAdminBean getDataBean() {
		Object obj = null;
		FacesContext context = FacesContext.getCurrentInstance();
		ExpressionFactory ef = context.getApplication().getExpressionFactory();
		// Resolves the shared security data bean through EL on each call.
		ValueExpression ve = ef.createValueExpression(context.getELContext(), "#{emas_model_security_data_model}",
				Object.class);
		if (ve == null) {
			throw new NullPointerException("ValueExpression for #{emas_model_security_data_model} is null");
		}
		try {
			obj = ve.getValue(context.getELContext());
		}
		catch (RuntimeException rte) {
			throw new RuntimeException("Unable to evaluate #{emas_model_security_data_model}", rte);
		}
		return (DataAdminBean) obj;
	}

	/**
	 * Set the jsf policies table in this page model..
	 * 
	 * @param table - policies holding jsf table
	 */
	public void setSysPoliciesTableBinding(RichTable table) {
		this.sysPoliciesTable = table;
	}

	/**
	 * Return selected rows keys 
	 * 
	 * @return selected rows keys
	 */
	public RowKeySet getSelectedRowKeys() {
		// The selection is rebuilt only when nothing is cached. For example, a stored index of 2
		// selects row 2 of the bound table, while a negative index leaves the selection null.
		if (this.sysPoliciesSelection == null) {
			DataAdminBean d = getDataBean();
			if (d != null) {
			    int index = d.getSelectedSysPolicyIndex();
			    if (index >= 0) {
			    	selectRowInTable(index);
				    }
			}
		}
		return sysPoliciesSelection;
	}

	/**
	 * Private helper method for selecting a row in a table
	 * @param index
	 */
	private void selectRowInTable(int index) {
		// The cached set is replaced by an empty one before checking the rows, so an empty table
		// still yields a non-null, empty selection.
		sysPoliciesSelection = new RowKeySetImpl();
		CollectionModel model = ((CollectionModel) sysPoliciesTable.getValue()); 
		// A count of zero, or -1 when the model does not know its size, skips selecting anything.
		if (model.getEstimatedRowCount() > 0)
		{
		    // Positions the model on the row so that getRowKey returns that row's key; the model
		    // is left positioned there.
		    model.setRowIndex(index);
		    Object key = model.getRowKey();
		    sysPoliciesSelection.add(key);
		    sysPoliciesTable.setSelectedRowKeys(sysPoliciesSelection);
			}
	}

	/**
	 * Set selected rows keys 
	 * 
	 * @param set 
	 */
	public void setSelectedRowKeys(RowKeySet set) {
		// Called by JSF with the selection state from the page; getSelectedRowKeys then returns
		// this set as is.
		this.sysPoliciesSelection = set;
	}

	/**
	 * Value changed listener when user modifies select list
	 * 
	 * @param event - event source from jsf page
	 */
	public void searchTypeChanged_listener(ValueChangeEvent event) {

		SysPoliciesPageModel pageModel = getPageModel();
		String searchType = (String) event.getNewValue();
		FacesContext context = FacesContext.getCurrentInstance();

		if (pageModel != null) {
		    // A search-type change drops the current results and selection, so stale rows or an
		    // old selected policy are not shown under the new type.
		    pageModel.setPolicyList(new ArrayList());
		    pageModel.setSelectedSysPolicy(null);
		    pageModel.setSearchGrantee(null);
		    // The new search type is stored before chooseSortProperty is called, so the sort
		    // property is recomputed after the type is set.
		    pageModel.setSelectedSearchType(searchType);
		    pageModel.setItemSelected(false);
		    pageModel.chooseSortProperty();
		    pageModel.setFilteredPolicyList(null);
		   		}
		RichShowDetailHeader detailsHeader = null;
		// The details header is refreshed only when it exists in the current view.
		detailsHeader = ((RichShowDetailHeader)context.getViewRoot().findComponent("emT:show_details_panel_header_"));
		if (detailsHeader != null) {
		    AdfUtil.addPartialTarget("emT:show_details_panel_header_");
		    }
		
		// Re-renders the toolbar and the table so that the cleared results and selection show up.
		AdfUtil.addPartialTarget("emT:sPM785:toolbar_user_policy_");
        AdfUtil.addPartialTarget("emT:sPM785:tblpm");
        
       }

	
	/**
	 * 
	 * Value changed listener for principal list or codebase lists...
	 * 
	 * @param event event source from jsf page
	 */
	public void policyTypeChanged_listener(ValueChangeEvent event) {
		SysPoliciesPageModel pageModel = getPageModel();
		String policyType = (String) event.getNewValue();
		FacesContext context = FacesContext.getCurrentInstance();

		// Unlike the search-type listener, this one keeps the search grantee and the filtered list
		// and stores the new policy type.
		if (pageModel != null) {
		    pageModel.setPolicyList(new ArrayList());
		    pageModel.setSelectedSysPolicy(null);
		    pageModel.setSearchPolicyType(policyType);
		    pageModel.setItemSelected(false);
		   		}
		RichShowDetailHeader detailsHeader = null;
		detailsHeader = ((RichShowDetailHeader)context.getViewRoot().findComponent("emT:show_details_panel_header_"));
		if (detailsHeader != null) {
		    AdfUtil.addPartialTarget("emT:show_details_panel_header_");
		    }
		
		AdfUtil.addPartialTarget("emT:sPM785:toolbar_user_policy_");
        AdfUtil.addPartialTarget("emT:sPM785:tblpm");
	}
	/**
	 * 
	 * Listener for the policies search table.
	 * 
	 * @param selectionEvent 
	 */
	public void policiesTable_selectionListener(SelectionEvent selectionEvent) {

		// A null result is treated as a deselection, which disables the row-action buttons.
		List<Policy> selectedObject = TableUtilBean.getSelectedRowData(selectionEvent);

		SysPoliciesPageModel pageModel = getPageModel();

		FacesContext context = FacesContext.getCurrentInstance();
		if (pageModel != null) {
			// These lookups use ids under sPM785; a button that is not found is skipped.
			RichCommandToolbarButton createLikeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
					"emT:sPM785:toolbar_user_createlike_");
			RichCommandToolbarButton editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
					"emT:sPM785:toolbar_user_edit_");
			RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
					"emT:sPM785:toolbar_user_remove_");
			if (selectedObject != null) {
				// Each button is changed only if its state actually differs, and the enabled icons
				// are set along with the flag.
				if (createLikeButton != null && createLikeButton.isDisabled()) {
					createLikeButton.setDisabled(false);
					createLikeButton.setIcon("/images/createlike_ena.png");
					createLikeButton.setHoverIcon("/images/createlike_ovr.png");
					createLikeButton.setDepressedIcon("/images/createlike_dwn.png");
					}
				if (editButton != null && editButton.isDisabled()) {
					editButton.setDisabled(false);
					editButton.setIcon("/images/update_ena.png");
					editButton.setHoverIcon("/images/update_ovr.png");
					editButton.setDepressedIcon("/images/update_dwn.png");
					}
				if (removeButton != null && removeButton.isDisabled()) {
					removeButton.setDisabled(false);
					removeButton.setIcon("/images/delete_ena.png");
					removeButton.setHoverIcon("/images/delete_ovr.png");
					removeButton.setDepressedIcon("/images/delete_dwn_2.png");
					}
				// Only the first selected row is used as the current policy.
				pageModel.setSelectedSysPolicy(selectedObject.get(0));
				
				DataAdminBean d = getDataBean();
				if (d != null)
				{
				    d.setSelecteSysPolicy(selectedObject.get(0));
				    // The index is read back from the bound table and stored on the shared data
				    // bean, where getSelectedRowKeys uses it to restore the selection later.
				    d.setSelectedSysPolicyIndex(findSelectedItemIndex());
				}

				
				}
			else {
				// When nothing is selected, each button that is still enabled is disabled and
				// given its disabled icon.
				if (createLikeButton != null && !createLikeButton.isDisabled()) {
					createLikeButton.setDisabled(true);
					createLikeButton.setIcon("/images/createlike_dis.png");
					createLikeButton.setHoverIcon("/images/createlike_ovr.png");
					createLikeButton.setDepressedIcon("/images/createlike_dwn.png");
					}
				if (editButton != null && !editButton.isDisabled()) {
					editButton.setDisabled(true);
					editButton.setIcon("/images/update_dis.png");
					editButton.setHoverIcon("/images/update_ovr.png");
					editButton.setDepressedIcon("/images/update_dwn.png");
					}
				if (removeButton != null && !removeButton.isDisabled()) {
					removeButton.setDisabled(true);
					removeButton.setIcon("/images/delete_dis.png");
					removeButton.setHoverIcon("/images/delete_ovr.png");
					removeButton.setDepressedIcon("/images/delete_dwn_2.png");
					}
				}
			RichShowDetailHeader detailsHeader = null;
			detailsHeader = ((RichShowDetailHeader)context.getViewRoot().findComponent("emT:show_details_panel_header_"));
			if (detailsHeader != null) {
			    AdfUtil.addPartialTarget("emT:show_details_panel_header_");
			    }
			}
		else {
			// Without a page model, neither the buttons nor the selection are touched; only the
			// toolbar refresh below runs.
			s_log.severe("Failed to get the SysPoliciesPageModel object..", new Object[] {});
			}
		
		RichToolbar toolbar =
        (RichToolbar)context.getViewRoot().findComponent("emT:ysPoliciesMain785:toolbar_user_policy_");

		if (toolbar != null) {
		    AdfUtil.addPartialTarget("emT:ysPoliciesMain785:toolbar_user_policy_");
		    }
		}


	/**
	 * Search and add additional principals for the current policy.
	 */
	public void searchPrincipal_action() {
		// The edit page model's principal count decides whether the user is asked before the role
		// search runs.
		EditSysPolicyPageModel pagemodel = (EditSysPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
		int prinNumber = pagemodel.fetchPrincipalListNumber();
        String prinString = Integer.toString(prinNumber);
        
        ResourceBundle rsc = pagemodel.getRscBundle();
        
        // More than five principals triggers a confirmation first; answering it goes through
        // handleConfirmation, which on yes searches for roles.
        if (prinNumber > 5)
        {
		    // The bundle message is formatted with the count as a string; for example, 7
		    // principals give "7".
		    String msgDetail = String.format(
		    rsc.getString("PRINCIPALS_MSG"),
		    prinString);
        
	        ConfirmationData data =
	        new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SecurityMsg.class.getName(),
		    "SELECT_PRINCIPALS", "PRINCIPALS_MSG", AdfUtil.getClientLocale());
		    data.setPostQuestionText(msgDetail);
        
	        // The flag is set before the dialog opens so that handleConfirmation treats the answer
	        // as the principal-search question.
	        AdfFacesContext.getCurrentInstance().getViewScope().put(SEARCH_PRINCIPAL_CONFIRM_KEY, Boolean.TRUE);
	        ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
        }
		else
		{
		    // Five or fewer principals, for example 3, go straight to the role search with no
		    // dialog.
		    pagemodel.searchRole_action();
		}
	}
	
	/**
	 * Returns the row index of the selected row in the policies table,
	 * or -1 if none is selected.
	 */
	private int findSelectedItemIndex()
	{
	    // Stays -1 when the table reports no selected keys.
	    int index = -1;

	    RowKeySet rowKeySet = ((UIXTable)sysPoliciesTable ).getSelectedRowKeys();
	    if ( rowKeySet != null)
	    {
	        Iterator i = rowKeySet.iterator();
	        while (i.hasNext()) 
	        {
	            Object rowKey = i.next();
	            UIXTable table = sysPoliciesTable ;
	            // The table's current row key is saved and restored, so moving to a selected row
	            // to read its index leaves the table's row position unchanged.
	            Object oldRowKey = table.getRowKey();
	            table.setRowKey(rowKey);
	            index = table.getRowIndex();
	            table.setRowKey(oldRowKey);
	        }
	    }
	    
	    return index;

	}

	/**
	 * Command button for task flow - create policy
	 * 
	 * @return outcome for task flow return
	 */
	public String createPolicyCommandButton_action() {
		// Create opens the create flow without copying a policy.
		return initializeEditPolicyObject(InitOption.CREATE);
		}

	/**
	 * Command button for task flow - create like policy
	 * 
	 * @return outcome for task flow return
	 */
	public String createLikePolicyCommandButton_action() {
		// Same flow as create, but bCreateLike is set so the next page starts from the selected
		// policy.
		return initializeEditPolicyObject(InitOption.CREATELIKE);
		}
	
	/**
	 * Command button for task flow - edit policy
	 * 
	 * @return outcome for task flow return
	 */
	public String editPolicyCommandButton_action() {
		// Opens the edit flow for the selected policy.
		return initializeEditPolicyObject(InitOption.EDIT);
		}

	/**
	 * Establish a dialog confirming deletion of current policy.
	 * 
	 */
	public void deletePolicyCommandButton_action(ActionEvent event) {
		SysPoliciesPageModel pageModel = getPageModel();
		if (pageModel != null) {
			 ResourceBundle rsc = pageModel.getRscBundle();
			String details = "";
			// The dialog names the policy by its codebase when the search policy type equals
			// "codebase", ignoring case, and otherwise by its principal list. A selected policy
			// must exist here.
			if (pageModel.getSearchPolicyType().equalsIgnoreCase("codebase")) {
				details = details + pageModel.getSelectedSysPolicy().getCodebase();
				}
			else {
				details = details + pageModel.getSelectedSysPolicy().getPrincipalList();
				}

			String msgDetail = String.format(rsc.getString("DIALOG_CONFIRMREMOVE_SYSPOLICY_DETAIL"),
					details);
			ConfirmationData data =
					new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SecurityMsg.class.getName(),
								"DIALOG_CONFIRMREMOVE_SYSPOLICY_SHORT", "DIALOG_CONFIRMREMOVE_SYSPOLICY_DETAIL",
								pageModel.getLocale());
			data.setPostQuestionText(msgDetail);
			// Clears any leftover principal-search flag so that the answer to this dialog is
			// handled as a delete.
			AdfFacesContext.getCurrentInstance().getViewScope().remove(SEARCH_PRINCIPAL_CONFIRM_KEY);
			ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
			}
		}

	/**
	 * Confirmation dialog hook for this backing page
	 * 
	 * @param event 
	 */
	public void handleConfirmation(ActionEvent event) {
		// A null event is ignored.
		if (event == null) {
			return;
			}
		// remove both reads and clears the flag, so one answer cannot be routed to the principal
		// search twice. Any answer other than yes just clears the flag.
		if (AdfFacesContext.getCurrentInstance().getViewScope().remove(SEARCH_PRINCIPAL_CONFIRM_KEY) != null) {
			if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
				EditSysPolicyPageModel pagemodel = (EditSysPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
				pagemodel.searchRole_action();
			}
			return;
			}
		// Every other confirmation is the delete dialog, and only the yes button deletes.
		if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
			try {
				SysPoliciesPageModel pageModel = getPageModel();
				if (pageModel != null) {
					// After the delete, the current selection and the item-selected flag are
					// cleared.
					pageModel.deletePolicy();
					pageModel.setSelectedSysPolicy(null);
					pageModel.setItemSelected(false);
		
				    ResourceBundle rsc = pageModel.getRscBundle();		
				    String msg = null;
				    msg = String.format(rsc.getString("INFO_MSG_POLICY_DELETED"
			                    ));
				    // The same formatted text is shown as both the summary and the detail of the
				    // information dialog.
				    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg,
			                                                msg, true, "emT:inlineMsgParentLayout");
					}
				}
			catch (Exception e) {
				// A failed delete is reported in a dialog, and the toolbar and selection are still
				// reset below.
				RichTableUtil.showMessageDialog(e);
			}		
			// The toolbar is disabled first and enabled again only after a remaining policy has
			// been selected; when the list is empty the row-selection block is skipped and the
			// second call leaves the buttons disabled.
			resetToolbar(true);

			//Select the first remaining policy, if any.
			DataAdminBean d = getDataBean();
			// The page model is fetched again outside the try block and used here without a null
			// check.
			SysPoliciesPageModel pageModel = getPageModel();
			if (d != null)
			{
				// The first filtered row becomes both the table selection and the selected policy,
				// and index 0 is stored on the data bean. This step is skipped when the data bean
				// is missing.
				if (pageModel.getFilteredPolicyList().size() > 0)
				{
				    d.setSelectedSysPolicyIndex(0);
					selectRowInTable(0);
				    pageModel.setSelectedSysPolicy(pageModel.getFilteredPolicyList().get(0));
				}
			}
			// Enables the buttons only when a selected policy exists after the steps above.
			resetToolbar(pageModel.getSelectedSysPolicy() == null);
			AdfUtil.addPartialTarget("emT:sPM785:toolbar_user_policy_");
	        AdfUtil.addPartialTarget("emT:sPM785:tblpm");
	        AdfUtil.addPartialTarget("emT:show_details_panel_header_");
			}
		}


	/**
	 * Initialize policy validation handler for creation, editing or 
	 * cloning..
	 * 
	 * @param option is create, createlike, edit
	 * 
	 * @return navigation case for next page..
	 */
	private String initializeEditPolicyObject(InitOption option) {
		SysPoliciesPageModel pageModel = getPageModel();
		// With no selected policy, the flow is told it is a codebase policy.
		boolean bCodePolicy = true;
		boolean bCreateLike = false;
		String retValue = "";		

		if (pageModel != null) {
			Policy pol = pageModel.getSelectedSysPolicy();
			if (pol != null) {
				// The type comes from the selected policy, so for create-like and edit the next
				// page follows that policy's type.
				bCodePolicy = pol.getPolicyType().equals(Policy.PolicyType.CODEBASE);
				}
			
			// Maps each option to a navigation outcome: create and create-like go to the create
			// page, and edit goes to the edit page. The default branch is not reached with the
			// three current constants.
			switch (option) {

				case CREATE: 
					{
					    bCreateLike = false;
					    retValue = "go_createSysPolicy";
					    break;
					}
																
				case CREATELIKE: 
					{
					    bCreateLike = true;
					    retValue = "go_createSysPolicy";
					    break;
					}
				case EDIT: 
					{
					    bCreateLike = false;
					    retValue = "go_editSysPolicy";
					    break;
					}
				default : {
					retValue = "go_createSysPolicy";
				    break;
				}
											
			}

		// The values are handed to the next page through page-flow scope; the selected policy may
		// be null, for example when creating with no row selected.
		AdfFacesContext.getCurrentInstance().getPageFlowScope().put("bCodePolicy", bCodePolicy);
		AdfFacesContext.getCurrentInstance().getPageFlowScope().put("bCreateLike", bCreateLike);
		AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedSysPolicy", pageModel.getSelectedSysPolicy());
		}
		else {
			// Without a page model, nothing is put in page-flow scope and the empty outcome is
			// returned.
			s_log.severe("Failed to get the SysPoliciesPageModel object..", new Object[] {});
			}
		
		// The row-action buttons are disabled on every path out of this method, including when the
		// page model is missing.
		resetToolbar(true);
		return retValue;
	}
	
	/**
	 * Enables or disables the create like, edit and remove toolbar buttons
	 * and sets their icons accordingly.
	 */
	private void resetToolbar(boolean disable)
	{
	
	// For each of the three buttons that is found under ysPoliciesMain785, this sets the disabled
	// flag and the matching disabled or enabled icon. Hover and pressed icons are the same in both
	// states, and missing buttons are skipped.
	FacesContext context = FacesContext.getCurrentInstance();
    RichCommandToolbarButton createLikeButton =
        (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:ysPoliciesMain785:toolbar_user_createlike_");
    if (createLikeButton != null) {
        createLikeButton.setDisabled(disable);
        		if (disable) {
				createLikeButton.setIcon("/images/createlike_dis.png");
        		}
        		else
        		{
        		createLikeButton.setIcon("/images/createlike_ena.png");
        		}
        createLikeButton.setHoverIcon("/images/createlike_ovr.png");
        createLikeButton.setDepressedIcon("/images/createlike_dwn.png");
        }
    RichCommandToolbarButton editButton =
        (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:ysPoliciesMain785:toolbar_user_edit_");
    if (editButton != null) {
        editButton.setDisabled(disable);
				if (disable) {
        	editButton.setIcon("/images/update_dis.png");
				}
				else
				{
					editButton.setIcon("/images/update_ena.png");
				}
        editButton.setHoverIcon("/images/update_ovr.png");
        editButton.setDepressedIcon("/images/update_dwn.png");
        }
    RichCommandToolbarButton removeButton =
        (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:ysPoliciesMain785:toolbar_user_remove_");
    if (removeButton != null) {
        removeButton.setDisabled(disable);
        if (disable) {
			removeButton.setIcon("/images/delete_dis.png");
		}
		else {
			removeButton.setIcon("/images/delete_ena.png");
		}
        removeButton.setHoverIcon("/images/delete_ovr.png");
        removeButton.setDepressedIcon("/images/delete_dwn_2.png");
        }
    
    }

	/**
	 * 
	 * submit button was pressed to do search - post submission handler..
	 * 
	 * @param event 
	 * @return null navigation string 
	 */
	public String submitSearchSystemPolicies_action(ActionEvent event) {
		SysPoliciesPageModel pageModel = getPageModel();

		try {
			if (pageModel != null) {
				// The search fills the policy list, and its outcome then decides the selection and
				// the toolbar state.
				pageModel.searchSystemPolicies();
                if (pageModel.getPolicyList() != null && pageModel.getPolicyList().size() > 0) {
                	// Clearing the filtered list discards any earlier filter result after a new
                	// search.
                	pageModel.setFilteredPolicyList(null);
                	// A non-empty result selects its first policy in the model, the table and the
                	// data bean, and enables the toolbar.
                	pageModel.setSelectedSysPolicy(pageModel.getPolicyList().get(0));
                	selectRowInTable(0);
                	DataAdminBean d = getDataBean();
    				if (d != null)
    				{
    				    d.setSelectedSysPolicyIndex(0);
    				}
				    resetToolbar(false);				    
					}
				else
				{
					// A null or empty result clears the selection and disables the buttons.
					pageModel.setSelectedSysPolicy(null);
					resetToolbar(true);
				}
				
				}
			}
		catch (EMSystemException e) {
			// Only EMSystemException is caught here; other exceptions propagate to the caller. If
			// a list is still present, row 0 is selected again without changing the toolbar or the
			// selected policy.
			RichTableUtil.showMessageDialog(e);
			if (pageModel != null && pageModel.getPolicyList() != null && pageModel.getPolicyList().size() > 0)
			{
				DataAdminBean d = getDataBean();
		    	if (d != null)
				{
				    d.setSelectedSysPolicyIndex(0);
				}
				selectRowInTable(0);
			}
		}
		FacesContext context = FacesContext.getCurrentInstance();
		// The toolbar, the table and, when present, the details header are refreshed on every path
		// that reaches here, including after a caught failure.
		AdfUtil.addPartialTarget("emT:sPM785:toolbar_user_policy_");
        AdfUtil.addPartialTarget("emT:sPM785:tblpm");
        RichShowDetailHeader detailsHeader = null;
        detailsHeader = ((RichShowDetailHeader)context.getViewRoot().findComponent("emT:show_details_panel_header_"));
        if (detailsHeader != null) {
        	   AdfUtil.addPartialTarget("emT:show_details_panel_header_");
        	    }
        
		// A null outcome keeps JSF on the current page.
		return null;
		}

	/**
	 * Navigate back to security configuration page
	 * 
	 * @return security config page navigation string 
	 */
	public  String goto_SecurityConfig() {
		     // Navigation outcome back to the security configuration page.
		     return "go_securityConfig";
		}

	
	/**
	 * Access WLS Security console for user management.
	 * 
	 * @return message text with the link to WLS Security console
	 */
	public String getWebLogicConsoleText () 
	{
		// Stays empty when there is no page model. Otherwise the bundle message is formatted with
		// the console URL, which may be null.
		String msg = "";
		
		SysPoliciesPageModel pageModel = getPageModel();
		if (pageModel != null)
		{
			ResourceBundle rsc = pageModel.getRscBundle();
			
		    String url = pageModel.getWLSConsoleURL();
		    msg = 
		    String.format(rsc.getString("LINK_TO_WLS_CONSOLE_USER_MGMT"),
			url);

		}
		return msg;

	}

	/**
	 * Flag to enable or disable WLS Console URL link
	 */
	public boolean getWebLogicConsoleEnabled () 
	{
		SysPoliciesPageModel pageModel = getPageModel();
		if (pageModel != null) 
		{
			// The link is enabled only when a console URL exists, but it is also reported as
			// enabled when the page model is missing.
			return (pageModel.getWLSConsoleURL() != null);
		}
		else
		{
			return true;
		}		
		}
	/**
	 * Validator for the search keyword input in the search text box.
	 * applies the validation method in the RichTableUtil.
	 * 
	 * @param facesContext
	 * @param uiComponent
	 * @param value
	 */
	public void validateSearchKeyword(FacesContext facesContext, UIComponent uiComponent,Object value)
	{
	// Null or empty keys pass without a check, and no check is made when the page model is
	// missing. Other keys go to RichTableUtil with this page's bundle and logger.
	String searchKey = (String)value;
	
	SysPoliciesPageModel pageModel = getPageModel();
    if (pageModel != null)
    {
        if ( searchKey != null && searchKey.length() >  0) 
        {
	        RichTableUtil.validateSearchValue(searchKey, pageModel.getRscBundle(), s_log);
        }
    }
		
	}
		
	}
