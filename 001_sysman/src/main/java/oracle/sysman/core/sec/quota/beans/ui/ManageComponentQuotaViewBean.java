/*
 * Backs the component quota page: it holds the ADF components the page binds through the setters,
 * and sends all data changes to the ManageComponentQuotaModelBean instance.
 * prepareUserSelectorForAccess sets up a user selector before its dialog opens, and
 * returnUserSelectorForAccess turns the chosen principals into assignee rows. The Modify and View
 * Usage handlers read the selected assignee row, pass it to the model bean, and then show the
 * matching popup. Submitting the edit popup pushes the popup table's records back into the
 * assignee table. The component bindings must be set before any handler runs, because the handlers
 * use them directly.
 */
package oracle.sysman.core.sec.quota.beans.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.emSDK.core.sec.quota.EMQuotaAllocationRecord;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class ManageComponentQuotaViewBean {

	private static final Logger log = Logger
			.getLogger(ManageComponentQuotaViewBean.class);

	/**
	 * Fetched once in the constructor and used by prepareUserSelectorForAccess and isEditDisabled;
	 * the other handlers call getInstance again.
	 */
	private ManageComponentQuotaModelBean modelBean;
	/**
	 * The component bindings stay null until the page calls their setters.
	 */
	private RichTable assigneeTable = null;
	private RichTable popupTable = null;
	private RichPopup editPopup = null;
	private RichPopup usageDetailPopup = null;
	private RichSelectOneChoice selectUnitChoice = null;

	public ManageComponentQuotaViewBean() {
		modelBean = ManageComponentQuotaModelBean.getInstance();
	}

	/**
	 * Method to prepare the input parameters for the User Selector(Add Grant)
	 */
	public void prepareUserSelectorForAccess(ActionEvent actionEvent) {
		UserRoleSelectorBean userSelector = EMUserRoleObjectFactory
				.getUserSelectorBeanInstance();

		// setting the applicable principals for selection
		List<EMPrincipalTypeInfo> types = new ArrayList<EMPrincipalTypeInfo>();
		// Users can always be picked; tenants are added only when the current tenant context
		// belongs to the root user.
		types.add(EMPrincipalTypeInfo.USER);

		EMSecurityContext.getSecurityContext();
		if (EMSecurityContext.getUserTenantContext().isRootUser()) {
			types.add(EMPrincipalTypeInfo.TENANT);
		}
		userSelector.setApplicablePrincipalTypes(types);

		// setting the applicable selection mode (multiple selection)
		userSelector
				.setSelectionMode(UserRoleSelectorBean.SelectionMode.MULTIPLE);

		// setting the exclude principals
		List<EMUserRolePrincipal> excludedPrincipals = modelBean
				.getSelectedPrincipals();
		// Principals already chosen on the model bean are excluded so they are not offered again.
		userSelector.setExcludePrincipals(excludedPrincipals);

		// Stored on the model bean so the configured selector is still reachable after this action
		// returns.
		modelBean.setUserSelectorBean(userSelector);
	}

	/**
	 * Method to handle the return value from the User Selector(Add Access)
	 * dialog
	 */
	public void returnUserSelectorForAccess(ReturnEvent returnEvent) {
		ManageComponentQuotaModelBean modelBean = ManageComponentQuotaModelBean
				.getInstance();

		// The dialog returns the selector bean itself, or null if it closed without a value, in
		// which case nothing changes.
		UserRoleSelectorBean bean = (UserRoleSelectorBean) returnEvent
				.getReturnValue();
		if (bean == null) {
			return;
		}
		List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
		if (principals == null || principals.isEmpty()) {
			return;
		}
		// Each selected principal becomes one assignee row, keyed by its name and principal type.
		for (EMUserRolePrincipal principal : principals) {
			String assigneeName = principal.getPrincipalName();
			EMPrincipalTypeInfo typeInfo = principal.getPrincipalTypeInfo();
			modelBean.addRow(assigneeName, typeInfo);
		}

		// Re-renders only the assignee table so the added rows appear.
		AdfUtil.addPartialTarget(getAssigneeTable());
	}

	/*
	 * 
	 * ****** ACTION HANDLERS FROM COMP QUOTA PAGE ************
	 */

	/*
	 * Modify button disabling
	 */
	@SuppressWarnings("unused")
	public Boolean getModDisabled() {

		// Modify is disabled when the model bean reports no rows or the table has no selected row;
		// for example, a populated table with nothing selected yields true.
		ManageComponentQuotaModelBean mBean = ManageComponentQuotaModelBean
				.getInstance();
		Boolean isNoRow = mBean.getModDisabled();

		RichTable table = this.getAssigneeTable();
		@SuppressWarnings("unchecked")
		HashMap<String, String> currRow = (HashMap<String, String>) table
				.getSelectedRowData();

		if (currRow == null || isNoRow)
			return true;
		else
			return false;
	}

	/*
	 * Modify Button Handler
	 */
	public void editButtonClickHandler() {
		ManageComponentQuotaModelBean mBean = ManageComponentQuotaModelBean
				.getInstance();
		RichTable table = getAssigneeTable();

		@SuppressWarnings("unchecked")
		HashMap<String, String> currRow = (HashMap<String, String>) table
				.getSelectedRowData();
		// The model bean records the selected row first so the popup opens on that assignee's
		// data.
		mBean.selectCurrentRow(currRow);

		editPopup.show(new RichPopup.PopupHints());
	}

	/*
	 * View Usage Button Handler
	 */
	public void usageButtonClickHandler() {
		ManageComponentQuotaModelBean mBean = ManageComponentQuotaModelBean
				.getInstance();
		RichTable table = getAssigneeTable();

		@SuppressWarnings("unchecked")
		HashMap<String, String> currRow = (HashMap<String, String>) table
				.getSelectedRowData();
		// Loads usage details for the selected row before the popup is shown, so it never opens
		// with the previous row's data.
		mBean.initializeUsageDetailPopup(currRow);
		usageDetailPopup.show(new RichPopup.PopupHints());
	}

	public void editPopupSubmitHandler(ActionEvent ae) {
		ManageComponentQuotaModelBean mBean = ManageComponentQuotaModelBean
				.getInstance();
		// The popup table's value is cast to a list of allocation records, so it must be bound to
		// a List of EMQuotaAllocationRecord.
		RichTable popupTable = getPopupTable();
		@SuppressWarnings("unchecked")
		List<EMQuotaAllocationRecord> records = (List<EMQuotaAllocationRecord>) popupTable
				.getValue();

		// The edited records are written back before the popup closes, and the assignee table is
		// then refreshed to show them.
		mBean.updateAssigneeTable(records);

		getEditPopup().hide();
		AdfUtil.addPartialTarget(getAssigneeTable());
	}

	public void editPopupCancelHandler(ActionEvent ae) {
		ManageComponentQuotaModelBean mBean = ManageComponentQuotaModelBean
				.getInstance();
		// Drops the popup state on the model bean so the next edit starts from the selected row
		// again.
		mBean.clearPopupParams();
		getEditPopup().hide();
	}

	public void usageDetailPopupCancelHandler(ActionEvent ae) {
		ManageComponentQuotaModelBean mBean = ManageComponentQuotaModelBean
				.getInstance();
		getUsageDetailPopup().hide();
	}

	/**
	 * Method to select all the rows in the specified table.
	 */

	public void selectAllRowsInTable(RichTable rt) {
		// Visits every index, setting the model's row index to read each key, so the model is left
		// on the last row; three rows give the keys at indexes 0, 1 and 2, and an empty table
		// clears the selection.
		RowKeySet rks = new RowKeySetImpl();
		CollectionModel model = (CollectionModel) rt.getValue();

		int rowcount = model.getRowCount();
		for (int i = 0; i < rowcount; i++) {

			model.setRowIndex(i);
			Object key = model.getRowKey();
			rks.add(key);
		}
		rt.setSelectedRowKeys(rks);
	}

	@SuppressWarnings("unchecked")
	public void selectionListener(SelectionEvent selectionEvent) {
		// Returns quietly while at least one row stays selected; deselecting the last row throws a
		// RuntimeException.
		RichTable richTable = (RichTable) selectionEvent.getSource();
		Set selectedRows = richTable.getSelectedRowKeys();
		if (selectedRows != null && !selectedRows.isEmpty()) {
			return;
		}

		throw new RuntimeException("No Selected rows for allocation table.");
	}

	/**
	 * Returns false when no table is bound yet, so the page can call it before binding.
	 */
	public boolean isRowSelected() {
		if (null == getAssigneeTable()) {
			return false;
		}
		return getAssigneeTable().getSelectedRowKeys() != null
				&& !getAssigneeTable().getSelectedRowKeys().isEmpty();
	}

	public RichTable getAssigneeTable() {
		return assigneeTable;
	}

	public void setAssigneeTable(RichTable assigneeTable) {
		this.assigneeTable = assigneeTable;
	}

	public void setEditPopup(RichPopup editPopup) {
		this.editPopup = editPopup;
	}

	public RichPopup getEditPopup() {
		return editPopup;
	}

	public void setPopupTable(RichTable popupTable) {
		this.popupTable = popupTable;
	}

	public RichTable getPopupTable() {
		return popupTable;
	}

	public void setSelectUnitChoice(RichSelectOneChoice selectUnitChoice) {
		this.selectUnitChoice = selectUnitChoice;
	}

	public RichSelectOneChoice getSelectUnitChoice() {
		return selectUnitChoice;
	}

	public void setUsageDetailPopup(RichPopup usageDetailPopup) {
		this.usageDetailPopup = usageDetailPopup;
	}

	public RichPopup getUsageDetailPopup() {
		return usageDetailPopup;
	}

	/**
	 * Editing is disabled whenever the model bean's component bean is not editable.
	 */
	public boolean isEditDisabled() {
		return (!modelBean.getComponentBean().isEditable());
	}
}
