/*
 * Backs a page that lists application policy principals in a table with a create, create-like,
 * edit and remove toolbar. Role-type, stripe, search and query events change the shared page model
 * (viewScope) and the data bean (resolved through EL), then list the components to redraw. Table
 * selection enables or disables the toolbar buttons and records the selected principal and its row
 * index in the data bean. `getSelectedRowKeys` reads that index back on first render to restore
 * the selection. Removal runs in two steps: `deletePolicyCommandButton_action` opens a
 * confirmation dialog, and the dialog calls back into `handleConfirmation`, which deletes the
 * policy and moves the selection to the first remaining row.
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
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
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
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.pagemodel.security.policy.AppPoliciesPageModel;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Bean for the application policies according to the selected role/user/policy
 */
public class AppPoliciesViewBean implements ConfirmationDlgListener
{
	/**
	 * Shared class-wide logger; it records failures to find the page model in the selection
	 * listener and the edit-flow setup.
	 */
	private static Logger      s_log       = Logger.getLogger("oracle.sysman.emas.security",
	                                         "oracle.sysman.emas.rsc.security.SecurityLogMsg");

	/**
	 * Holds the same string that `deletePolicyCommandButton_action` passes as the dialog listener
	 * name, so the confirmation dialog calls back into this bean.
	 */
	public static final String BEAN_NAME   = "emas_view_security_AppPolicies";

	/**
	 * Table component bound through `setAppPoliciesTableBinding`; `findSelectedItemIndex` and
	 * `selectRowInTable` read it and need the binding set first.
	 */
	private RichTable          appPoliciesTable     = null;

	/**
	 * Cached selection for the table; it stays null until `selectRowInTable` or
	 * `setSelectedRowKeys` assigns it, and `getSelectedRowKeys` uses the null to detect first
	 * load.
	 */
	private RowKeySet          appPoliciesSelection = null;

	// model for table query
	private TableQueryBean     _tableQueryModel;

	/**
	 * Chooses the outcome and the `bCreateLike` flag that `initializeEditPolicyObject` stores for
	 * the editing flow.
	 */
	public enum InitOption {
		CREATE, CREATELIKE, EDIT
	}

	public DataAdminBean getDataBean()
	{
		// Resolves the data bean by evaluating an EL expression, so each call returns whatever
		// that name currently resolves to. A null expression becomes a NullPointerException with a
		// message, and evaluation errors are rethrown with the expression named; a value of
		// another type fails at the cast.
		Object obj = null;

		FacesContext context = FacesContext.getCurrentInstance();

		ExpressionFactory ef = context.getApplication().getExpressionFactory();

		ValueExpression ve = ef.createValueExpression(context.getELContext(), "#{emas_model_security_data_model}",
		                                              Object.class);

		if (ve == null) {
			throw new NullPointerException("ValueExpression for #{emas_model_security_data_model} is null");
		} else {
			try {
				obj = ve.getValue(context.getELContext());
			} catch (RuntimeException rte) {
				throw new RuntimeException("Unable to evaluate #{emas_model_security_data_model}", rte);
			}
		}

		return (DataAdminBean) obj;
	}

	public AppPoliciesPageModel getPageModel()
	{
		// Looked up on every call, so callers must handle a null result when the view-scoped page
		// model is not present.
		return (AppPoliciesPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_AppPolicies");
	}

	public RichTable getAppPoliciesTableBinding()
	{
		return appPoliciesTable;
	}

	public void setAppPoliciesTableBinding(RichTable table)
	{
		appPoliciesTable = table;
	}

	/**
	 * Wraps the filtered principal list in a new ListDataModel and SortableModel on every call, so
	 * the table always shows the model's current filtered list; returns null when there is no page
	 * model.
	 */
	public SortableModel getPolicyTableModel()
	{
		AppPoliciesPageModel model = getPageModel();

		if (model != null) {
			List list = model.getFilteredPolicyPrincipals();

			ListDataModel listModel = new ListDataModel(list);

			SortableModel mod = new SortableModel(listModel);

			return mod;
		}

		return null;
	}

	public TableQueryBean getTableQueryBean()
	{
		if (_tableQueryModel == null)
			_tableQueryModel = new TableQueryBean();

		return _tableQueryModel;
	}

	public QueryDescriptor getQueryDescriptor()
	{
		return getTableQueryBean().getQueryDescriptor();
	}

	/**
	 * Always filters the full principal list, not the previously filtered one, so a new query
	 * replaces the earlier filter instead of narrowing it further.
	 */
	public void goQueryApplied(QueryEvent event)
	{
		// get the table query bean
		TableQueryBean queryBean = getTableQueryBean();

		AppPoliciesPageModel model = getPageModel();

		if ((queryBean != null) && (model != null)) {
			List list = model.getPolicyPrincipals();

			list = queryBean.processTableFilter(list);

			model.setFilteredPolicyPrincipals(list);
		}
	}

	/**
	 * Changing the principal type clears any query and forgets the selected principal (index -1),
	 * so a stale selection is not restored against the new list.
	 */
	public void roleTypeSelected_listener(ValueChangeEvent event)
	{
		AppPoliciesPageModel pageModel = getPageModel();

		UIComponent comp = event.getComponent();
		String id = comp.getId();

		if ((comp != null) && (id != null) && (pageModel != null)) {
			String newType = (String) event.getNewValue();

			pageModel.resetQueryData();

			// Stores the new type in the page-flow scope, where pages of the flow can read it.
			AdfFacesContext.getCurrentInstance().getPageFlowScope()
			               .put("selectedPrincipalType", (String) event.getNewValue());

			// clear the selected app policy in the data bean
			DataAdminBean d = getDataBean();
			d.setSelectedPolicyPrincipal(null);
			d.setSelectedPolicyPrincipalIndex(-1);

			FacesContext context = FacesContext.getCurrentInstance();

			// Lookup the RichPanelGroupLayout using UIComponent.findComponent
			RichPanelGroupLayout viewByPrincipalLayout = (RichPanelGroupLayout) context.getViewRoot()
			                                                                           .findComponent("emT:principalPoliciesPanel");

			RichCommandToolbarButton createButton = (RichCommandToolbarButton) context.getViewRoot()
			                                                                          .findComponent("emT:pc:toolbar_user_create_");

			RichShowDetailHeader detailsHeader = (RichShowDetailHeader) context.getViewRoot()
			                                                                   .findComponent("emT:show_details_panel_header_");

			// The redraws and toolbar reset happen only when the create button exists in the view,
			// which serves as a check that the policy panel is rendered.
			if (createButton != null) {
				if (viewByPrincipalLayout != null)
					AdfUtil.addPartialTarget("emT:principalPoliciesPanel");

				// Disables create-like, edit and remove, because the selection was just cleared.
				resetToolbar(true);

				if (detailsHeader != null)
					AdfUtil.addPartialTarget("emT:show_details_panel_header_");
			}
		}
	}

	/**
	 * Treats `NoAppStripe` as "no stripe chosen". That value, or null, marks the model as having
	 * no stripe and later disables the create and resources buttons; any other value enables them.
	 */
	public void stripeSelected_listener(ValueChangeEvent event)
	{
		AppPoliciesPageModel pageModel = getPageModel();

		UIComponent comp = event.getComponent();
		String id = comp.getId();

		if ((comp != null) && (id != null) && (pageModel != null)) {
			String newStripe = (String) event.getNewValue();
			boolean disable = true;

			if (newStripe != null && !newStripe.equals("NoAppStripe")) {
				pageModel.setAppStripeSelected(true);
				disable = false;
			} else
				pageModel.setAppStripeSelected(false);

			pageModel.resetQueryData();

			// The selection is cleared only when a stripe was stored before and the new value
			// differs. For example, stored "A" and new "B" resets it; stored "A" and new null
			// resets it too, since equals(null) is false; a stored null keeps it.
			DataAdminBean d = getDataBean();

			// reset the selected policy when the application stripe changes
			if (d.getStripeName() != null) {
				boolean bShouldResetPolicy = false;

				// Reaching this test needs a stored stripe name; newStripe itself may be null
				// here.
				if (!d.getStripeName().equals(newStripe)) {
					bShouldResetPolicy = true;
				}

				if (bShouldResetPolicy) {
					d.setSelectedPolicyPrincipal(null);
					d.setSelectedPolicyPrincipalIndex(-1);
				}
			}

			// update the current application stripe:
			d.setStripeName(newStripe);

			FacesContext context = FacesContext.getCurrentInstance();

			// Lookup the RichPanelGroupLayout using UIComponent.findComponent
			RichPanelGroupLayout viewByPrincipalLayout = (RichPanelGroupLayout) context.getViewRoot()
			                                                                           .findComponent("emT:principalPoliciesPanel");
			RichPanelGroupLayout principalDetailsLayout = (RichPanelGroupLayout) context.getViewRoot()
			                                                                            .findComponent("emT:principalDetailsPanel");

			RichCommandToolbarButton createButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:pc:toolbar_user_create_");

			RichShowDetailHeader detailsHeader = (RichShowDetailHeader) context.getViewRoot().findComponent("emT:show_details_panel_header_");

			// Toggles only the create button here; create-like, edit and remove are disabled
			// further down by resetToolbar(true) whatever stripe was chosen.
			if (createButton != null) {
				// make the create button disabled if "No Appliccation Stripe" is selected.
				createButton.setDisabled(disable);
				createButton.setIcon((disable ? "/images/new_dis.png" : "/images/new_ena.png"));
				createButton.setHoverIcon("/images/new_ovr.png");
				createButton.setDepressedIcon("/images/new_dwn.png");
			}

			if (viewByPrincipalLayout != null) {
				AdfUtil.addPartialTarget("emT:principalPoliciesPanel");
			}

			if (principalDetailsLayout != null) {
				AdfUtil.addPartialTarget("emT:principalDetailsPanel");
			}

			resetToolbar(true);

			if (detailsHeader != null) {
				AdfUtil.addPartialTarget("emT:show_details_panel_header_");
			}

			RichCommandToolbarButton resourcesButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:toolbar_resources_");

			if (resourcesButton != null) {
				// make the resources button disabled if "No Appliccation Stripe" is selected.
				resourcesButton.setDisabled(disable);
			}
		}
	}

	/**
	 * Selected rows arrive as a list of principals, and only the first entry is used as the
	 * selected policy. A null list means nothing is selected, and the buttons switch to their
	 * disabled state.
	 */
	public void policiesTable_selectionListener(SelectionEvent selectionEvent)
	{
		ArrayList<Principal> selectedObject = (ArrayList<Principal>) TableUtilBean.getSelectedRowData(selectionEvent);

		AppPoliciesPageModel pageModel = getPageModel();
		FacesContext context = FacesContext.getCurrentInstance();

		if (pageModel != null) {
			RichCommandToolbarButton createLikeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:pc:toolbar_user_createlike_");
			RichCommandToolbarButton editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:pc:toolbar_user_edit_");
			RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:pc:toolbar_user_remove_");
			RichCommandToolbarButton createButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:pc:toolbar_user_create_");

			if (selectedObject != null) {
				if (createButton != null) {
					createButton.setDisabled(false);
					createButton.setIcon("/images/new_ena.png");
					createButton.setHoverIcon("/images/new_ovr.png");
					createButton.setDepressedIcon("/images/new_dwn.png");
				}

				// Each button is changed only if its current disabled state differs, so a button
				// that is already enabled keeps its icons.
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

				// Called only inside the non-null branch; an empty but non-null list would fail at
				// get(0).
				pageModel.setSelectedPolicy(selectedObject.get(0));

				// update data bean:
				DataAdminBean d = getDataBean();

				// The data bean keeps the selection only while a stripe is set, which matches the
				// reset rules in stripeSelected_listener.
				if (d.getStripeName() != null) {
					d.setSelectedPolicyPrincipal(selectedObject.get(0));

					// The index comes from the bound table's selected row keys, not from the
					// event, so the table binding must already be set.
					d.setSelectedPolicyPrincipalIndex(findSelectedItemIndex());
				}
			} else {
				// eg, if user has selected BulkDeleteAction and unselected all users, they should still be allowed to
				// create a user.
				if (createButton != null) {
					// Create stays enabled even with no selection; only the other three buttons
					// depend on a selected row.
					createButton.setDisabled(false);
					createButton.setIcon("/images/new_dis.png");
					createButton.setHoverIcon("/images/new_ovr.png");
					createButton.setDepressedIcon("/images/new_dwn.png");
				}

				if ((createLikeButton != null) && (createLikeButton.isDisabled() == false)) {
					createLikeButton.setDisabled(true);
					createLikeButton.setIcon("/images/createlike_dis.png");
					createLikeButton.setHoverIcon("/images/createlike_ovr.png");
					createLikeButton.setDepressedIcon("/images/createlike_dwn.png");
				}
				if (editButton != null && editButton.isDisabled() == false) {
					editButton.setDisabled(true);
					editButton.setIcon("/images/update_dis.png");
					editButton.setHoverIcon("/images/update_ovr.png");
					editButton.setDepressedIcon("/images/update_dwn.png");
				}
				if (removeButton != null && removeButton.isDisabled() == false) {
					removeButton.setDisabled(true);
					removeButton.setIcon("/images/delete_dis.png");
					removeButton.setHoverIcon("/images/delete_ovr.png");
					removeButton.setDepressedIcon("/images/delete_dwn_2.png");
				}

				// nothing is selected, so there is no selected policy
				pageModel.setSelectedPolicy(null);
			}
		} else {
			s_log.severe("Failed to get the AppPoliciesPageModel object..", new Object[0]);
		}

		// The toolbar is redrawn only if found, but the details header is always listed for
		// redraw, even when it is not found.
		RichToolbar toolbar = (RichToolbar) context.getViewRoot().findComponent("emT:pc:toolbar_user_policy_");

		if (toolbar != null) {
			AdfUtil.addPartialTarget("emT:pc:toolbar_user_policy_");
		}

		AdfUtil.addPartialTarget("emT:show_details_panel_header_");
	}

	/**
	 * Returns the row index of the (last) selected row in the table, or -1.
	 */
	private int findSelectedItemIndex()
	{
		int index = -1;

		// Visits every selected key and keeps the index of the last one, so with several rows
		// selected the index is that of the final key in iteration order. Each pass moves the
		// table to the key to read its index, then puts back the previous row key so the table's
		// current row is unchanged.
		RowKeySet rowKeySet = ((UIXTable) appPoliciesTable).getSelectedRowKeys();

		if (rowKeySet != null) {
			Iterator i = rowKeySet.iterator();

			while (i.hasNext()) {
				Object rowKey = i.next();
				UIXTable table = appPoliciesTable;
				Object oldRowKey = table.getRowKey();
				table.setRowKey(rowKey);
				index = table.getRowIndex();
				table.setRowKey(oldRowKey);
			}
		}

		return index;
	}

	/**
	 * The three toolbar actions share initializeEditPolicyObject and differ only in the option
	 * passed.
	 */
	public String createPolicyCommandButton_action()
	{
		return initializeEditPolicyObject(InitOption.CREATE);
	}

	public String createLikePolicyCommandButton_action()
	{
		return initializeEditPolicyObject(InitOption.CREATELIKE);
	}

	public String editPolicyCommandButton_action()
	{
		return initializeEditPolicyObject(InitOption.EDIT);
	}

	/**
	 * Relies on a selected policy being present, because its principal name is formatted into the
	 * dialog's detail text. The dialog itself only asks; the deletion happens later in
	 * handleConfirmation.
	 */
	public void deletePolicyCommandButton_action(ActionEvent event)
	{
		AppPoliciesPageModel pageModel = getPageModel();

		if (pageModel != null) {
			ResourceBundle rsc = pageModel.getRscBundle();

			String msgDetail = String.format(rsc.getString("DIALOG_CONFIRMREMOVE_APPPOLICY_DETAIL"),
			                                 pageModel.getSelectedPolicy().getPrincipalName());

			ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SecurityMsg.class.getName(),
			                                             "DIALOG_CONFIRMREMOVE_APPPOLICY_SHORT",
			                                             "DIALOG_CONFIRMREMOVE_APPPOLICY_DETAIL", pageModel.getLocale());

			data.setPostQuestionText(msgDetail);

			ConfirmationDlgUtil.showConfirmationDlg(data, "emas_view_security_AppPolicies");
		}
	}

	/**
	 * Callback from the confirmation dialog. Only the button with id `sdk_cnf_yes_id` triggers
	 * deletion; any other button skips it but still runs the reselection and toolbar refresh
	 * below.
	 */
	public void handleConfirmation(ActionEvent event)
	{
		if (event == null) {
			return;
		}

		AppPoliciesPageModel pageModel = getPageModel();

		if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
			try {
				if (pageModel != null) {
					pageModel.deletePolicy();

					ResourceBundle rsc = pageModel.getRscBundle();

					String msg = String.format(rsc.getString("INFO_MSG_POLICY_DELETED"));

					// Shows a success message inline in the given layout. Any exception from the
					// delete is shown as a message instead, and the reselection below still runs.
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
				}
			} catch (Exception e) {
				RichTableUtil.showMessageDialog(e);
			}
		}

		// select the first remaining principal:
		DataAdminBean d = getDataBean();

		// After a delete, selection moves to the first remaining principal: the data bean index,
		// the table row keys and the page model are all set to row 0. When the list is empty, the
		// selected policy becomes null and the toolbar buttons are disabled.
		if (d != null && pageModel.getPolicyPrincipals().size() > 0) {
			d.setSelectedPolicyPrincipalIndex(0);

			selectRowInTable(0);

			pageModel.setSelectedPolicy(pageModel.getPolicyPrincipals().get(0));
		} else if (pageModel.getPolicyPrincipals().size() == 0) {
			pageModel.setSelectedPolicy(null);
		}

		// Create-like, edit and remove are enabled only while a policy is selected.
		resetToolbar(pageModel.getSelectedPolicy() == null);

		// Marks the toolbar, the table and the details header for redraw so the new selection and
		// button states appear.
		AdfUtil.addPartialTarget("emT:pc:toolbar_user_policy_");
		AdfUtil.addPartialTarget("emT:pc:tblpm");
		AdfUtil.addPartialTarget("emT:show_details_panel_header_");
	}

	/**
	 * Returns the navigation outcome for the chosen option, or an empty string when no page model
	 * is found. The page-flow scope is cleared first, so no earlier values reach the editing flow
	 * alongside the new ones.
	 */
	private String initializeEditPolicyObject(InitOption option)
	{
		AppPoliciesPageModel pageModel = getPageModel();

		boolean bCreateLike = false;

		RichTableUtil.clearPageFlowScope();

		String retValue = "";

		if (pageModel != null) {
			switch (option) {
				case CREATE :
					bCreateLike = false;
					retValue = "go_createAppPolicy";
					break;
				case CREATELIKE :
					bCreateLike = true;
					retValue = "go_createAppPolicy";
					break;
				case EDIT :
					bCreateLike = false;
					retValue = "go_editAppPolicy";
					break;
				default :
					retValue = "go_createAppPolicy";
					break;
			}

			// Passes the create-like flag, the stripe id and the policy to edit through the
			// page-flow scope; the target page reads them from there.
			AdfFacesContext.getCurrentInstance().getPageFlowScope().put("bCodePolicy", false);
			AdfFacesContext.getCurrentInstance().getPageFlowScope().put("bCreateLike", bCreateLike);
			AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedAppStripeId",
			                                                            pageModel.getSelectedAppStripeId());

			// With no explicit selection, the first principal is used. If the list is empty or
			// null, the stored policy is null.
			Principal policy = pageModel.getSelectedPolicy();

			if ((policy == null) && (pageModel.getPolicyPrincipals() != null) &&
			    (pageModel.getPolicyPrincipals().size() > 0)) {
				policy = pageModel.getPolicyPrincipals().get(0);
			}

			AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedPolicy", policy);
		} else {
			s_log.severe("Failed to get the AppPoliciesPageModel object..", new Object[0]);
		}

		// clear the toolbar
		resetToolbar(true);

		return retValue;
	}

	/**
	 * On first access after a page load, rebuilds the selection from the index kept in the data
	 * bean. The check runs again on later calls only while the selection is still null, for
	 * example when the stored index is -1.
	 */
	public RowKeySet getSelectedRowKeys()
	{
		if (appPoliciesSelection == null) {
			// Hack for initial load, or SM load from another page.
			DataAdminBean d = getDataBean();

			if ((d != null) && (d.getSelectedPolicyPrincipalIndex() >= 0)) {
				selectRowInTable(d.getSelectedPolicyPrincipalIndex());
			}
		}

		return appPoliciesSelection;
	}

	private void selectRowInTable(int index)
	{
		// A new empty set is assigned before the table check, so even with no bound table the
		// cached selection becomes non-null. This stops getSelectedRowKeys from retrying.
		appPoliciesSelection = new RowKeySetImpl();

		if (appPoliciesTable == null) {
			return;
		}

		CollectionModel model = (CollectionModel) appPoliciesTable.getValue();

		// Selects a row only when the model reports more than zero estimated rows. Moving the
		// model to the index gives the row key that is then stored and pushed to the table.
		if (model.getEstimatedRowCount() > 0) {
			model.setRowIndex(index);
			// get the selection in the table
			Object key = model.getRowKey();

			appPoliciesSelection.add(key);

			appPoliciesTable.setSelectedRowKeys(appPoliciesSelection);
		}
	}

	public void setSelectedRowKeys(RowKeySet set)
	{
		appPoliciesSelection = set;
	}

	/**
	 * Clears the query, then searches again, so the new results are not filtered by an earlier
	 * query.
	 */
	public void submitSearchApplicationPolicies_action(ActionEvent event)
	{
		AppPoliciesPageModel pageModel = getPageModel();

		try {
			if (pageModel != null) {
				// clear the query first
				pageModel.resetQueryData();

				pageModel.searchApplicationPolicyPrincipals();

				FacesContext context = FacesContext.getCurrentInstance();

				AdfUtil.addPartialTarget("emT:pc:toolbar_user_policy_");
				AdfUtil.addPartialTarget("emT:pc:tblpm");

				// reset message panel
				UIComponent component = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:jrfMessagePanel_");

				if (component != null) {
					RichPanelGroupLayout layout = (RichPanelGroupLayout) component;

					// With getJrfEnabled as written, this branch always hides the message panel.
					if (getJrfEnabled()) {
						layout.setVisible(false);
					} else {
						layout.setVisible(true);
					}

					AdfUtil.addPartialTarget("emT:jrfMessagePanel_");
				}

				RichShowDetailHeader detailsHeader = (RichShowDetailHeader) context.getViewRoot().findComponent("emT:show_details_panel_header_");

				if (detailsHeader != null) {
					AdfUtil.addPartialTarget("emT:show_details_panel_header_");
				}

				// When results exist, the filter is cleared and row 0 is selected in both the data
				// bean and the table, with the toolbar enabled. With no results, the selected
				// policy becomes null and the toolbar is disabled.
				if (pageModel.getPolicyPrincipals() != null && pageModel.getPolicyPrincipals().size() > 0) {
					pageModel.setFilteredPolicyPrincipals(null);

					// reset the selected index to the first row
					DataAdminBean d = getDataBean();

					if (d != null)
						d.setSelectedPolicyPrincipalIndex(0);

					selectRowInTable(0);

					resetToolbar(false);
				} else {
					pageModel.setSelectedPolicy(null);

					resetToolbar(true);
				}
			}
		} catch (EMSystemException e) {
			RichTableUtil.showMessageDialog(e);

			if (pageModel != null && pageModel.getPolicyPrincipals() != null && pageModel.getPolicyPrincipals().size() > 0) {
				// reset the selected index to the first row
				DataAdminBean d = getDataBean();

				if (d != null)
					d.setSelectedPolicyPrincipalIndex(0);

				selectRowInTable(0);
			}
		}
	}

	public String goto_SecurityConfig()
	{
		return "go_securityConfig";
	}

	/**
	 * Sets create-like, edit and remove to one shared state along with matching icons; the create
	 * button is never changed here. Buttons that are not found in the view are skipped.
	 */
	private void resetToolbar(boolean disable)
	{
		FacesContext context = FacesContext.getCurrentInstance();

		RichCommandToolbarButton createLikeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:pc:toolbar_user_createlike_");
		if (createLikeButton != null) {
			createLikeButton.setDisabled(disable);

			if (disable) {
				createLikeButton.setIcon("/images/createlike_dis.png");
			} else {
				createLikeButton.setIcon("/images/createlike_ena.png");
			}

			createLikeButton.setHoverIcon("/images/createlike_ovr.png");
			createLikeButton.setDepressedIcon("/images/createlike_dwn.png");
		}

		RichCommandToolbarButton editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:pc:toolbar_user_edit_");
		if (editButton != null) {
			editButton.setDisabled(disable);

			if (disable) {
				editButton.setIcon("/images/update_dis.png");
			} else {
				editButton.setIcon("/images/update_ena.png");
			}

			editButton.setHoverIcon("/images/update_ovr.png");
			editButton.setDepressedIcon("/images/update_dwn.png");
		}

		RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:pc:toolbar_user_remove_");
		if (removeButton != null) {
			removeButton.setDisabled(disable);

			if (disable) {
				removeButton.setIcon("/images/delete_dis.png");
			} else {
				removeButton.setIcon("/images/delete_ena.png");
			}

			removeButton.setHoverIcon("/images/delete_ovr.png");
			removeButton.setDepressedIcon("/images/delete_dwn_2.png");
		}
	}

	/**
	 * Formats the console address into the message text taken from the bundle; the result is empty
	 * when no page model is available.
	 */
	public String getWebLogicConsoleText()
	{
		String msg = "";

		AppPoliciesPageModel pageModel = getPageModel();

		if (pageModel != null) {
			ResourceBundle rsc = pageModel.getRscBundle();

			String url = pageModel.getWLSConsoleURL();

			msg = String.format(rsc.getString("LINK_TO_WLS_CONSOLE_USER_MGMT"), url);
		}

		return msg;
	}

	/**
	 * Reports whether a console address is known. With no page model it returns true.
	 */
	public boolean getWebLogicConsoleEnabled()
	{
		AppPoliciesPageModel pageModel = getPageModel();

		if (pageModel != null)
			return (pageModel.getWLSConsoleURL() != null);
		else
			return true;
	}

	/**
	 * Empty and null keywords pass without checks, as does any keyword when no page model is
	 * found. The rest are checked by RichTableUtil using the page model's bundle and this logger.
	 */
	public void validateSearchKeyword(FacesContext facesContext, UIComponent uiComponent, Object value)
	{
		String searchKey = (String) value;
		AppPoliciesPageModel pageModel = getPageModel();

		if (pageModel == null || searchKey == null || searchKey.length() <= 0) {
			return;
		}

		RichTableUtil.validateSearchValue(searchKey, pageModel.getRscBundle(), s_log);
	}

	/**
	 * Returns true on every path; the getPageModel result is not used.
	 */
	public boolean getJrfEnabled()
	{
		boolean jrfEnabled = true;

		getPageModel();

		return jrfEnabled;
	}
}
