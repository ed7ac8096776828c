/*
 * Backs the system-policy edit page: its action methods, value-change, selection, popup-fetch and
 * dialog listeners, and validators all fetch shared state on each call. That state is
 * EditSysPolicyPageModel and DialogAdminBean from view scope, looked up by fixed names, plus
 * DataAdminBean through EL. Dialog listeners act only on an "ok" outcome: they call the page
 * model, hide the popup, clear table selections and mark the affected components as partial
 * targets. Toolbar buttons are enabled or disabled to follow the current row selection. Applying
 * or cancelling a policy writes the pageFlowScope keys "bShowResults" and "selectedSysPolicy"
 * before returning the "go_sysPoliciesMain" outcome. A large principal search is deferred through
 * a confirmation dialog whose answer arrives in handleConfirmation.
 */
package oracle.sysman.emas.view.security.policy;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.DataAdminBean;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.policy.EditPolicyAdminBean;
import oracle.sysman.emas.model.security.policy.PermissionInfo;
import oracle.sysman.emas.model.security.policy.Policy;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.pagemodel.security.policy.EditSysPolicyPageModel;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Keeps no per-instance state, so every listener reads the page model and dialog model afresh;
 * component lookups use absolute client ids such as "emT:editSysPolicy563:tblEdPm".
 */
public class EditSysPoliciesViewBean implements ConfirmationDlgListener
{
	/**
	 * Shared by all instances; messages are logged through the security log resource bundle named
	 * here.
	 */
	private static Logger	s_log		= Logger.getLogger("oracle.sysman.emas.security",
			"oracle.sysman.emas.rsc.security.SecurityLogMsg");

	/**
	 * Passed to ConfirmationDlgUtil.showConfirmationDlg so the confirmation dialog is tied to this
	 * bean, whose handleConfirmation then receives the user's answer.
	 */
	public static final String  BEAN_NAME   = "emas_view_security_EditSysPolicies";

	/**
	 * Switching the policy type flags the page model as code-based only when the new value equals
	 * the name of Policy.PolicyType.CODEBASE; for example "CODEBASE" gives true and any other type
	 * gives false.
	 */
	public void valueChanged_policyType(ValueChangeEvent event) {

		// A cleared selection arrives as a null new value and changes nothing.
		if ( event == null || event.getNewValue() == null) {
			return;
		}

		EditSysPolicyPageModel pageModel = (EditSysPolicyPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
		DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

		// Both view-scope beans are needed, so a missing one aborts the update before anything is
		// partly set.
		if ( pageModel == null || dialogModel == null ) {
			return;
		}

		pageModel.setBCodePolicy(event.getNewValue().equals(Policy.PolicyType.CODEBASE.name()));
		// The dialog model also records the raw type string and is marked as serving the
		// system-policy dialog, so later principal searches use the chosen type.
		dialogModel.setSearchPolicyType((String)event.getNewValue());
		dialogModel.setSysPolicyType(true);

		// The code-source label and the user/role member area depend on the code-policy flag and
		// are refreshed.
		AdfUtil.addPartialTarget("emT:codesource_label_");
		AdfUtil.addPartialTarget("emT:userRoleMember");
	}

	/**
	 * Guards against very large principal searches: the count from the page model decides between
	 * searching at once and asking the user first.
	 */
	public void searchPrincipal_action(ActionEvent ev) {
		EditSysPolicyPageModel pagemodel = (EditSysPolicyPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
		// Get the principal list number
		int prinNumber = pagemodel.fetchPrincipalListNumber();
		// The count is formatted as a string so it can fill the placeholder in the PRINCIPALS_MSG
		// text.
		String prinString = Integer.toString(prinNumber);
		ResourceBundle rsc = pagemodel.getRscBundle();

		// The limit is strict: 1000 principals search directly, while 1001 or more show the
		// confirmation dialog, and the search then runs only from handleConfirmation.
		if ( prinNumber > 1000 ) {
			String msgDetail = String.format(rsc.getString("PRINCIPALS_MSG"), prinString);
			ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SecurityMsg.class.getName(),
					"SELECT_PRINCIPALS", "PRINCIPALS_MSG", AdfUtil.getClientLocale());
			// The formatted count goes in as post-question text so the dialog shows the actual
			// number.
			data.setPostQuestionText(msgDetail);
			ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
		}
		else {
			pagemodel.searchRole_action();
		}
	}

	/**
	 * Validates and saves the policy being created or edited, and returns a navigation outcome; an
	 * empty string keeps the user on the current page.
	 */
	public String applySysPolicyCommand_action() {
		EditSysPolicyPageModel pageModel = getSysPageModel();
		if ( pageModel == null ) {
			return "";
		}

		// A policy of any type needs at least one permission; the error key differs between edit
		// mode and new-policy mode.
		List<PermissionInfo> perms = pageModel.getPermissionList();
		if ( perms == null || perms.size() <= 0 ) {
			//pop up error message
			AdfUtil
					.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.ERROR,
							SecurityMsg.class.getName(),
							pageModel.getBEdit() ? "MSG_EDITPOLICY_REQUIRE_PERMISSION_INFO" : "MSG_POLICY_REQUIRE_PERMISSION_INFO",
							pageModel.getBEdit() ? "MSG_EDITPOLICY_REQUIRE_PERMISSION_INFO" : "MSG_POLICY_REQUIRE_PERMISSION_INFO",
							false);
			// no change to current page
			return "";
		}
		// Principals are required only for non-code-based policies; a codebase policy may be saved
		// with permissions alone.
		if ( !pageModel.getBCodePolicy() ) {
			List<Principal> prins = pageModel.getPrincipalsList();
			if ( prins == null || prins.size() <= 0 ) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								SecurityMsg.class.getName(),
								pageModel.getBEdit() ? "MSG_EDITPOLICY_REQUIRE_PRINCIPAL_INFO" : "MSG_POLICY_REQUIRE_PRINCIPAL_INFO",
            		pageModel.getBEdit() ? "MSG_EDITPOLICY_REQUIRE_PRINCIPAL_INFO" : "MSG_POLICY_REQUIRE_PRINCIPAL_INFO",
								false);
            // no change to current page
            return "";
			}
		}
		// The saved-message key also follows edit mode: an edit reports an update and a new policy
		// reports an addition.
		try {
			pageModel.applyPolicyChanges();
			ResourceBundle rsc = pageModel.getRscBundle();

			// String.format is given the bundle text with no arguments, so the text is used as it
			// is.
			String msg = String.format(rsc.getString(pageModel.getBEdit() ? "INFO_MSG_POLICY_UPDATED" : "INFO_MSG_NEW_POLICY_ADDED"));

			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
		}
		catch ( EMSystemException e ) {
			// Failures from the model are shown to the user and logged, and the empty outcome
			// leaves the form open with its entries intact.
			RichTableUtil.showMessageDialog(e);
			s_log.severe("Error occurred while create a security grant", e);
			//no change to current page
			return "";
		}

		//Hide the "add new policy to system" dialog
		FacesContext context = FacesContext.getCurrentInstance();
		// Reached only after a successful apply; the new-policy entry form is hidden and refreshed
		// before navigating away.
		RichPanelFormLayout layout = (RichPanelFormLayout) context.getViewRoot().findComponent("emT:editSysPolicy609-1");
		AdfUtil.addPartialTarget("emT:editSysPolicy609-1");

		layout.setVisible(false);
		// Results stay shown only when a policy was selected before editing; clearing
		// "selectedSysPolicy" drops that selection once the change is saved.
		AdfFacesContext.getCurrentInstance().getPageFlowScope().put("bShowResults", pageModel.getSelectedSysPolicyInfo() != null);
		AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedSysPolicy", null);

		// A selection index of zero or more is reset to the first row, while a negative index such
		// as -1 (no selection) is left unchanged.
		DataAdminBean d = getDataBean();
		if ( d != null && d.getSelectedSysPolicyIndex() >= 0 )
			d.setSelectedSysPolicyIndex(0);
		return "go_sysPoliciesMain";
	}

	/**
	 * Resolves the data model bean by evaluating the EL expression
	 * "#{emas_model_security_data_model}" against the current FacesContext and casts the result.
	 */
	public DataAdminBean getDataBean() {
		Object obj = null;
		FacesContext context = FacesContext.getCurrentInstance();
		ExpressionFactory ef = context.getApplication().getExpressionFactory();
		ValueExpression ve = ef.createValueExpression(context.getELContext(), "#{emas_model_security_data_model}", Object.class);
		// Expression creation failing outright is reported as a NullPointerException naming the
		// expression.
		if ( ve == null )
			throw new NullPointerException("ValueExpression for #{emas_model_security_data_model} is null");
		// Any runtime failure during evaluation is rethrown with the expression named in the
		// message and the original cause kept; a null result is returned as null.
		try {
			obj = ve.getValue(context.getELContext());
		}
		catch ( RuntimeException rte ) {
			throw new RuntimeException("Unable to evaluate #{emas_model_security_data_model}", rte);
		}
		return (DataAdminBean) obj;
	}

	/**
	 * Leaves the page without saving: unlike apply, it keeps "selectedSysPolicy" set to the page
	 * model's current selection so the main page can show it again.
	 */
	public String cancelSysPolicyCommand_action() {
		EditSysPolicyPageModel pageModel = getSysPageModel();
		if ( pageModel == null ) {
			return "";
		}

		// "bShowResults" is true only when a policy was selected, matching the value the apply
		// path writes.
		AdfFacesContext.getCurrentInstance().getPageFlowScope().put("bShowResults", pageModel.getSelectedSysPolicyInfo() != null);
		AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedSysPolicy", pageModel.getSelectedSysPolicyInfo());

		// empty selected perms from table
		resetTableSelection("emT:editSysPolicy563:tblEdPm");

		//Hide the "add new policy to system" dialog
		FacesContext context = FacesContext.getCurrentInstance();
		// The new-policy entry form is hidden here as well, so it does not reappear when the page
		// is next shown.
		RichPanelFormLayout layout = (RichPanelFormLayout) context.getViewRoot().findComponent("emT:editSysPolicy609-1");
		AdfUtil.addPartialTarget("emT:editSysPolicy609-1");
		layout.setVisible(false);
		
		return "go_sysPoliciesMain";
	}
	
	/**
	 * The single lookup of the view-scoped page model; it may return null, and every caller checks
	 * for that before use.
	 */
	public EditSysPolicyPageModel getSysPageModel(){
		return (EditSysPolicyPageModel)  EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
	}
	/**
	 * Keeps the permission toolbar in step with the permission table: both edit and remove are
	 * enabled when a row is selected and disabled when none is.
	 */
	public void sysPermissionTable_selectionListener(SelectionEvent selectionEvent) {
		PermissionInfo selectedObject = RichTableUtil.getSelectedPermissionObject(selectionEvent);

		// The selection is stored on the page model even when it is null, so a deselection also
		// clears the model's selected permission.
		EditSysPolicyPageModel pageModel = getSysPageModel();
		if ( pageModel != null )
			pageModel.setSelectedPermissionObject(selectedObject);
		else
			s_log.severe("Failed to get the EditSysPolicyPageModel object.", new Object[0]);

		FacesContext context = FacesContext.getCurrentInstance();
		RichCommandToolbarButton editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
				"emT:editSysPolicy563:editPermissionButton");
		RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
				"emT:editSysPolicy563:removePermission");
		// Nothing on the buttons changes unless both are found in the view.
		if ( removeButton != null && editButton != null ) {
			if ( selectedObject != null ) {
				// Icons are swapped only when the state actually changes, so repeated selections
				// do not reset them.
				if ( removeButton.isDisabled() ) {
					removeButton.setDisabled(false);
					removeButton.setIcon("/images/delete_ena.png");
					removeButton.setHoverIcon("/images/delete_ovr.png");
					removeButton.setDepressedIcon("/images/delete_dwn_2.png");
				}
				if ( editButton.isDisabled() ) {
					editButton.setDisabled(false);
					editButton.setIcon("/images/update_ena.png");
					editButton.setHoverIcon("/images/update_ovr.png");
					editButton.setDepressedIcon("/images/update_dwn.png");
				}
			}
			else {
				// Disabling sets only the disabled icon; the hover and depressed icons from the
				// enabled state are left in place.
				if ( !removeButton.isDisabled() ) {
					removeButton.setDisabled(true);
					removeButton.setIcon("/images/delete_dis.png");
				}
				if ( !editButton.isDisabled() ) {
					editButton.setDisabled(true);
					editButton.setIcon("/images/update_dis.png");
				}
			}
		}
		// The toolbar is refreshed on every selection event, whether or not the buttons changed.
		AdfUtil.addPartialTarget("emT:editSysPolicy563:toolbar_perms_");
	}

	/**
	 * Does the same for the principal table, where only the remove button depends on the
	 * selection.
	 */
	public void sysPolicyPrincipalTable_selectionListener(SelectionEvent selectionEvent) {
		Principal selectedObject = RichTableUtil.getSelectedPrincipalObject(selectionEvent);

		EditSysPolicyPageModel pageModel = (EditSysPolicyPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
		if ( pageModel != null )
			pageModel.setSelectedPrincipalObject(selectedObject);
		else
			s_log.severe("Failed to get the EditSysPolicyPageModel object..", new Object[0]);

		FacesContext context = FacesContext.getCurrentInstance();
		RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
				"emT:eSP550:toolbar_remove_usersroles_");
		if ( removeButton != null ) {
			if ( selectedObject != null ) {
				if ( removeButton.isDisabled() ) {
					removeButton.setDisabled(false);
					removeButton.setIcon("/images/delete_ena.png");
					removeButton.setHoverIcon("/images/delete_ovr.png");
					removeButton.setDepressedIcon("/images/delete_dwn_2.png");
				}
			}
			else {
				if ( !removeButton.isDisabled() ) {
					removeButton.setDisabled(true);
					removeButton.setIcon("/images/delete_dis.png");
				}
			}
		}
		AdfUtil.addPartialTarget("emT:eSP550:toolbar_principal_");

	}

	/**
	 * Updates the dialog model when the principal type changes, and shows the advanced roles
	 * header only for the WLS_USER and WLS_GROUP types.
	 */
	public void sysPrincipalTypeChange_listener(ValueChangeEvent event) {
		String newValue = (String) event.getNewValue();
		DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
		if ( dialogModel != null && dialogModel != null ) {
			dialogModel.principalTypeChanged(newValue);
			String user = "WLS_USER";
			String group = "WLS_GROUP";
			FacesContext context = FacesContext.getCurrentInstance();
			RichShowDetailHeader permTable = (RichShowDetailHeader) context.getViewRoot().findComponent("emT:adv_roles_header");

			// For those two types the header is also expanded; any other value, null included,
			// hides it.
			if ( group.equals(newValue) || user.equals(newValue) ) {
				permTable.setDisclosed(true);
				permTable.setVisible(true);
			}
			else
				permTable.setVisible(false);

			AdfUtil.addPartialTarget("emT:adv_roles_header");
			AdfUtil.addPartialTarget("emT:tbprsch");
			AdfUtil.addPartialTarget("emT:editSysPolicy575");

			// clear the table selections
			resetTableSelection("emT:tbprsch");
		}

		return;
	}

	/**
	 * Adds the chosen principals to the policy when the dialog ends with "ok".
	 */
	public void createSysPrincipal_dialogListener(DialogEvent event) {
		if ( event == null ) {
			return;
		}

		String outcome = event.getOutcome().name();
		if ( outcome.equals("ok") ) {
			EditSysPolicyPageModel pageModel = (EditSysPolicyPageModel) EMObjectUtil
					.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
			if ( pageModel != null )
				pageModel.createRole();
			else
				s_log.severe("Failed to get the EditSysPolicyPageModel object..", new Object[0]);

			// The principal table changes after a create, so its selection and remove button are
			// reset before refreshing it.
			resetPrincipalTableSelection();
			AdfUtil.addPartialTarget("emT:eSP550:toolbar_principal_");
			AdfUtil.addPartialTarget("emT:eSP550:tblEdPr");
		}

		// The dialog's selected roles are cleared for every outcome, cancel included, so a
		// reopened dialog starts empty.
		DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
		if ( dialogAdmin != null ) {
			dialogAdmin.clearSelectedRoles();
		}
	}

	/**
	 * Removes the selected principal when the confirmation ends with "ok".
	 */
	public void deleteSysPrincipal_dialogListener(DialogEvent event) {
		if ( event == null ) {
			return;
		}

		String outcome = event.getOutcome().name();
		if ( outcome.equals("ok") ) {
			EditSysPolicyPageModel pageModel = getSysPageModel();
			if ( pageModel != null ) {
				pageModel.deletePrincipal();
				FacesContext context = FacesContext.getCurrentInstance();
				RichTable table = (RichTable) context.getViewRoot().findComponent("emT:eSP550:tblEdPr");
				// Sort criteria are cleared on the principal table after a delete.
				if ( table != null )
					table.setSortCriteria(null);
			}
			else
				s_log.severe("Failed to get the EditSysPolicyPageModel object..", new Object[0]);

			// The deleted row cannot stay selected, so the remove button is disabled and the
			// selection cleared.
			resetPrincipalTableSelection();

			AdfUtil.addPartialTarget("emT:eSP550:tblEdPr");
			AdfUtil.addPartialTarget("emT:eSP550:toolbar_principal_");
		}
	}

	/**
	 * Disables the principal remove button, restoring all three of its icons, and clears the
	 * principal table's selected row keys.
	 */
	private void resetPrincipalTableSelection() {
		FacesContext context = FacesContext.getCurrentInstance();
		RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
				"emT:eSP550:toolbar_remove_usersroles_");
		// A button that is already disabled is left as it is.
		if ( removeButton != null && !removeButton.isDisabled() ) {
			removeButton.setDisabled(true);
			removeButton.setIcon("/images/delete_dis.png");
			removeButton.setHoverIcon("/images/delete_ovr.png");
			removeButton.setDepressedIcon("/images/delete_dwn_2.png");
		}
		UIComponent prinTable = context.getViewRoot().findComponent("emT:eSP550:tblEdPr");
		if ( prinTable != null ) {
			RichTable table = (RichTable) prinTable;
			// This path assumes the table returns a non-null key set; the generic
			// resetTableSelection checks for null.
			RowKeySet keySet = table.getSelectedRowKeys();
			keySet.clear();
		}
	}

	/**
	 * Deletes the selected permission on "ok", closes the confirmation popup and resets the
	 * permission toolbar and table.
	 */
	public void deleteSysPermission_dialogListener(DialogEvent event) {
		if ( event == null )
			return;
		String outcome = event.getOutcome().name();
		if ( outcome.equals("ok") ) {
			EditSysPolicyPageModel pageModel = getSysPageModel();
			if ( pageModel != null ) {
				pageModel.deletePermission();
			}
			else {
				s_log.severe("Failed to get the EditSysPolicyPageModel object..", new Object[0]);
			}

			// Hiding and resetting run even if the page model was missing, so the popup still
			// closes.
			RichTableUtil.hidePopup("emT:confirmRemovePermissionDialog");
			resetPermTableSelection();

			AdfUtil.addPartialTarget("emT:editSysPolicy563:toolbar_perms_");
			AdfUtil.addPartialTarget("emT:editSysPolicy563:tblEdPm");
		}
	}

	/**
	 * Disables both the edit and remove permission buttons, changing only their main icons, and
	 * clears the permission table's selection.
	 */
	private void resetPermTableSelection() {
		FacesContext context = FacesContext.getCurrentInstance();
		RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
				"emT:editSysPolicy563:removePermission");
		if ( removeButton != null && !removeButton.isDisabled() ) {
			removeButton.setDisabled(true);
			removeButton.setIcon("/images/delete_dis.png");
		}
		RichCommandToolbarButton editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
				"emT:editSysPolicy563:editPermissionButton");
		if ( editButton != null && !editButton.isDisabled() ) {
			editButton.setDisabled(true);
			editButton.setIcon("/images/update_dis.png");
		}
		UIComponent permTable = context.getViewRoot().findComponent("emT:editSysPolicy563:tblEdPm");
		if ( permTable != null ) {
			RichTable table = (RichTable) permTable;
			RowKeySet keySet = table.getSelectedRowKeys();
			keySet.clear();
		}
	}

	/**
	 * Applies an edited permission on "ok"; a false result from editPermission means a duplicate,
	 * and the dialog stays open.
	 */
	public void editSysPermission_dialogListener(DialogEvent event) {
		if ( event == null ) {
			return;
		}

		String outcome = event.getOutcome().name();
		if ( outcome.equals("ok") ) {
			EditSysPolicyPageModel pageModel = (EditSysPolicyPageModel) EMObjectUtil
					.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
			DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
			if ( pageModel != null && dialogAdmin != null ) {
				if ( !pageModel.editPermission() ) {
					ResourceBundle rb = pageModel.getRscBundle();
					// The detail text is filled with three values from the dialog, in this order:
					// permission class name, resource and actions.
					String msgDetail = String.format(rb.getString("MSG_PERMISSION_DUPLICATED"), dialogAdmin
							.getEditPermissionClassName(), dialogAdmin.getEditPermissionResource(), dialogAdmin
							.getEditPermissionActions());
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, rb.getString("MSG_PERMISSION_DUPLICATED_SHORT"),
							msgDetail, false, null);

					// leave the dialog up for the user to correct
					return;
				}
			}
			else
				s_log.severe("Failed to get the EditSysPolicyPageModel object..", new Object[0]);

			// Reached only when the edit succeeded or a bean was missing; the popup closes and the
			// permission selection is reset.
			RichTableUtil.hidePopup("emT:editPermissionDialog");
			resetPermTableSelection();

			AdfUtil.addPartialTarget("emT:editSysPolicy563:toolbar_perms_");
			AdfUtil.addPartialTarget("emT:editSysPolicy563:tblEdPm");
		}
	}

	/**
	 * JSF validator for the codebase field that applies only to code-based policies; the format
	 * check itself is done by EditPolicyAdminBean.validateCodeSource.
	 */
	public void validateCodebase(FacesContext facesContext, UIComponent uiComponent, Object value) {
		String codeBase = (String) value;
		EditSysPolicyPageModel pageModel = (EditSysPolicyPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
		if ( !pageModel.getBCodePolicy() ) {
			return; //just skip the validation
		}

		EditPolicyAdminBean modelObject = (EditPolicyAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_EditPolicy");
		// Null or empty input is not checked here, so it passes this validator.
		if ( modelObject != null && codeBase != null && codeBase.length() > 0 ) {
			boolean bValid = modelObject.validateCodeSource(codeBase);
			if ( !bValid ) {
				ResourceBundle rb = pageModel.getRscBundle();
				FacesMessage message = new FacesMessage();
				message.setDetail(rb.getString("MSG_CODEBASE_FORMAT_INVALID_DETAIL"));
				message.setSummary(rb.getString("MSG_CODEBASE_FORMAT_INVALID_SHORT"));
				message.setSeverity(FacesMessage.SEVERITY_WARN);
				// Throwing ValidatorException marks the field invalid and shows the warning
				// summary and detail to the user.
				throw new ValidatorException(message);
			}
		}
	}

	/**
	 * Wired as the keyword validator but accepts every value.
	 */
	public void validateSearchKeyword(FacesContext facesContext, UIComponent uiComponent, Object value) {
		//Nothing to validate at this moment, always return as valid
		return;
	}

	/**
	 * Checks a permission name after trimming: the first character must be an ASCII letter or
	 * digit, and no spaces may appear inside. For example "read" and "my.perm" pass, while "_x"
	 * and "a b" fail.
	 */
	public void validatePermission(FacesContext facesContext, UIComponent uiComponent, Object value) {
		String permission = (String) value;
		EditSysPolicyPageModel pagemodel = (EditSysPolicyPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
		// Empty or null input and a missing page model skip the check, so the field is accepted.
		if ( pagemodel != null && permission != null && permission.length() > 0 ) {
			boolean matched = false;
			try {
				Pattern pat = Pattern.compile("[ ]*[a-zA-Z0-9][a-zA-Z0-9-_.,]*[ ]*");
				Matcher m = pat.matcher(permission.trim());
				// matched starts false, so if the pattern step throws, the value is treated as
				// invalid and rejected.
				matched = m.matches();
			}
			catch ( Exception e ) {
				s_log.severe("Error occurred during permission pattern matching.", e);
			}
			ResourceBundle rb = pagemodel.getRscBundle();
			if ( !matched ) {
				FacesMessage message = new FacesMessage();
				message.setSummary(rb.getString("MSG_INVALID_PERMISSION_FORMAT_SHORT"));
				message.setDetail(rb.getString("MSG_INVALID_PERMISSION_FORMAT_DETAIL"));
				message.setSeverity(FacesMessage.SEVERITY_WARN);
				throw new ValidatorException(message);
			}
		}
		return;
	}

	/**
	 * Checks an actions string after trimming: the first character must be a letter, "_" or "*".
	 * For example "read,write" and "*" pass, while "1read" fails.
	 */
	public void validateActions(FacesContext facesContext, UIComponent uiComponent, Object value) {
		String actions = (String) value;
		EditSysPolicyPageModel pagemodel = (EditSysPolicyPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
		if ( pagemodel != null && actions != null && actions.length() > 0 ) {
			boolean matched = false;
			ResourceBundle rb = pagemodel.getRscBundle();

			try {
				Pattern pat = Pattern.compile("[\\p{L}_*][\\p{L}\\p{N}-_.,:* ]*");
				Matcher m = pat.matcher(actions.trim());
				matched = m.matches();
				// The localized "all actions" text is always accepted, but only when it matches
				// the raw input exactly, without trimming.
				if ( actions.equals(rb.getString("ALL_ACTIONS")) )
					matched = true;
			}
			catch ( Exception e ) {
				s_log.severe("Error occurred during action pattern matching.", e);
			}

			if ( !matched ) {
				// The rejected value is put into the detail message so the user sees what failed.
				String msgDetail = String.format(rb.getString("MSG_INVALID_ACTION_FORMAT_DETAIL"), actions);
				FacesMessage message = new FacesMessage();
				message.setDetail(msgDetail);
				message.setSummary(rb.getString("MSG_INVALID_ACTION_FORMAT_SHORT"));
				message.setSeverity(FacesMessage.SEVERITY_WARN);
				throw new ValidatorException(message);
			}
		}
		return;
	}

	/**
	 * Prepares the add-principal popup when it opens: the advanced roles header is shown, the
	 * advanced-entry fields are cleared and the dialog is put in system mode.
	 */
	public void addSysPrincipal_fetchListener(PopupFetchEvent event) {
		EditSysPolicyPageModel pageModel = (EditSysPolicyPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
		DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

		FacesContext context = FacesContext.getCurrentInstance();
		RichShowDetailHeader permTable = (RichShowDetailHeader) context.getViewRoot().findComponent("emT:adv_roles_header");
		permTable.setVisible(true);
		AdfUtil.addPartialTarget("emT:adv_roles_header");
		
		// The header is made visible before this check, so it changes even when the dialog model
		// is absent.
		if ( dialogModel == null )
			return;
		// Advanced mode is switched off and both advanced name fields are emptied, so values from
		// an earlier use do not carry over.
		dialogModel.setUseAdvanced(false);
		dialogModel.setAdvPrinDispName("");
		dialogModel.setAdvPrinName("");
		AdfUtil.addPartialTarget("emT:useAdv");
		AdfUtil.addPartialTarget("emT:advPolicy868");
		AdfUtil.addPartialTarget("emT:advPolicy869");
		AdfUtil.addPartialTarget("emT:rolesAdvPanel");
		if ( dialogModel != null && pageModel != null ) {
			// System mode is set only when the page model also exists; resetPermDialog then clears
			// the dialog's permission state.
			dialogModel.setDialogMode("SYSTEM_MODE");
			dialogModel.resetPermDialog();
		}
	}

	/**
	 * Shows the new-permission entry form when the checkbox turns on and hides it when it turns
	 * off.
	 */
	public void enterNewSysPerm_Listener(ValueChangeEvent event) {
		// The new value is unboxed to a primitive boolean.
		boolean newValue = (Boolean) event.getNewValue();

		EditSysPolicyPageModel pageModel = (EditSysPolicyPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
		DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
		if ( pageModel != null && dialogModel != null ) {
			FacesContext context = FacesContext.getCurrentInstance();
			RichPanelFormLayout layout = (RichPanelFormLayout) context.getViewRoot().findComponent("emT:editSysPolicy609-1");
			if ( layout != null ) {
				layout.setVisible(newValue);
			}
			AdfUtil.addPartialTarget("emT:editSysPolicy609-1");
		}
	}

	/**
	 * The table selection listener sets the value on DialogAdminBean
	 * @param selectionEvent
	 */
	public void addPermissionTable_selectionListener(SelectionEvent selectionEvent) {
		// Stores the chosen permission on the dialog model and refreshes the customization header
		// and the permission, resource and URL fields it feeds.
		PermissionInfo selectedObject = RichTableUtil.getSelectedPermissionObject(selectionEvent);
		DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
		if ( dialogModel != null && selectedObject != null ) {
			dialogModel.setSelectedPermissionInfo(selectedObject);
			AdfUtil.addPartialTarget("emT:customize_permission_header");
			AdfUtil.addPartialTarget("emT:addPermission-1");
			AdfUtil.addPartialTarget("emT:addResource-1");
			AdfUtil.addPartialTarget("emT:addUrl-1");
		}
		else {
			s_log.severe("Failed to get the DialogAdminBean object.", new Object[0]);
		}
	}

	/**
	 * Resets the add-permission popup each time it opens: the dialog mode comes from the target
	 * type, selections and stale values are cleared, and the wizard starts at its first step.
	 */
	public void addPermission_FetchListener(PopupFetchEvent event) {
		EditSysPolicyPageModel pageModel = (EditSysPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
		DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

		if ( pageModel == null || dialogModel == null )
			return;

		// Domain targets use the farm-level application mode; all others use plain application
		// mode.
		if ( JpsMXBeanUtil.isDomainTarget(pageModel.getTargetType()) )
			dialogModel.setDialogMode("FARM_APP_MODE");
		else
			dialogModel.setDialogMode("APP_MODE");
		
		// empty current table selections
		resetTableSelection("emT:searchResultPermissionTable");
			
		//need to reset dialogs
		dialogModel.resetPermDialog();
		FacesContext context = FacesContext.getCurrentInstance();
		RichPopup popup = (RichPopup) context.getViewRoot().findComponent("emT:addPermissionDialog");
		if ( popup != null ) {
			// Stale submitted values in the popup's components are reset so the popup does not
			// show input left from its last use.
			RichTableUtil.resetStaleValues(popup);
		}
		// hide the policy information entry panel
		RichPanelFormLayout layout = (RichPanelFormLayout) context.getViewRoot().findComponent("emT:editSysPolicy609-1");
		// The policy entry form is hidden while permissions are being chosen.
		layout.setVisible(false);
		AdfUtil.addPartialTarget("emT:editSysPolicy609-1");

		RichPanelGroupLayout firstStepPanel = (RichPanelGroupLayout) context.getViewRoot().findComponent("emT:permPanelFirstStep");
		// The first step is shown and the second hidden, so every opening starts at step one.
		if(null != firstStepPanel) {
			firstStepPanel.setVisible(true);
		}
		RichPanelGroupLayout secondStepPanel = (RichPanelGroupLayout) context.getViewRoot().findComponent("emT:permPanelSecondStep");
		if(null != secondStepPanel) {
			secondStepPanel.setVisible(false);
		}
	}
	
	/**
	 * Clears the selected rows of the table with the given client id; nothing happens if the
	 * component or its key set is missing.
	 */
	private void resetTableSelection(String compId) {
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent permTable = context.getViewRoot().findComponent(compId);
		if ( permTable != null ) {
			RichTable table = (RichTable) permTable;
			RowKeySet keySet = table.getSelectedRowKeys();
			if(keySet != null)
				keySet.clear();
		}
	}

	/**
	 * Records every selected principal row on the dialog model, so multiple selection is kept.
	 */
	public void addPrincipalTable_selectionListener(SelectionEvent selectionEvent) {
		List<Principal> selectedObject = TableUtilBean.getSelectedRowData(selectionEvent);
		DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
		if ( dialogAdmin != null ) {
			dialogAdmin.setSelectedPrincipalNameList(selectedObject);
		}
	}

	/**
	 * Runs the codebase-policy permission search in the dialog model and refreshes the results
	 * table.
	 */
	public void submitSearchAddCodebasePermission_action(ActionEvent event) {
		DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil
				.getEMObject("viewScope.emas_model_security_dialog");
		if ( dialogModel != null ) {
			dialogModel.searchCodebasePolicyPermissions();
			AdfUtil.addPartialTarget("emT:searchResultCodebasePermissionTable");
		}
	}

	/**
	 * Populates the selected system policy, its name and its permissions on DialogAdminBean
	 * @param selectionEvent
	 */
	public void addCodebasePermissionTable_selectionListener(SelectionEvent selectionEvent) {
		// Only the first selected policy is used when several rows are selected; an empty
		// selection leaves the dialog model unchanged.
		ArrayList<Policy> selectedObjects = (ArrayList<Policy>)TableUtilBean.getSelectedRowData(selectionEvent);
		DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
		if ( dialogModel != null && selectedObjects != null && selectedObjects.size() > 0 ) {
			dialogModel.setSelectedSysPolicy (selectedObjects.get(0));
			// The display name depends on type: a CODEBASE policy uses its codebase, and any other
			// type uses its principal list.
			dialogModel.setSelectedSysPolName ( 
				selectedObjects.get(0).getPolicyType().equals(Policy.PolicyType.CODEBASE) ? selectedObjects.get(0).getCodebase() :
					selectedObjects.get(0).getPrincipalList());
			dialogModel.setSelectedSysPolPerms ( selectedObjects.get(0).getPermissionList());
		}
	}

	/**
	 * Adds permissions when the codebase permission dialog ends with "ok", either from a newly
	 * entered permission or from the permissions of a selected existing policy.
	 */
	public void createCodebasePermission_dialogListener(DialogEvent event) {
		if ( event == null ) {
			return;
		}
		String outcome = event.getOutcome().name();
		if ( outcome.equals("ok") ) {
			EditSysPolicyPageModel pageModel = (EditSysPolicyPageModel) EMObjectUtil
					.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
			DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
			if ( pageModel != null && dialogAdmin != null ) {
				ResourceBundle  rb = pageModel.getRscBundle();
				// The new-permission path adds the entered permission and clears the flag, so the
				// next opening of the dialog defaults to picking an existing policy.
				if ( dialogAdmin.isEnterNewSysPerm() ) {
					pageModel.addNewPermission();
					dialogAdmin.setEnterNewSysPerm(false);
				}
				else {
					// With no existing policy selected, a warning is shown and the dialog stays
					// open.
					if (dialogAdmin.getSelectedSysPolicy() == null ) {				
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, rb.getString("MSG_SELECT_PERMISSION_SHORT"),
							rb.getString("MSG_SELECT_PERMISSION_DETAIL"), false, null);

						// leave the dialog up for the user to correct
						return;
					}

					// A false result means the permissions were already present; the message names
					// the selected policy and the dialog stays open.
					if ( !pageModel.addPermissionList(dialogAdmin.getSelectedSysPolicy() )) {
						String errMsg = String.format(rb.getString("MSG_PERMISSION_ONLY_DUPLICATED"), dialogAdmin.getSelectedSysPolicy () );
	
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, errMsg, "", false, null);

						// leave the dialog up for the user to correct
						return;
					}
				}
			}
			else
				s_log.severe("Failed to get the EditSysPolicyPageModel object..", new Object[0]);

			// Closing and resetting happen only after a successful add, or when a bean was
			// missing.
			RichTableUtil.hidePopup("emT:addCodebasePermissionDialog");
			resetPermTableSelection();

			AdfUtil.addPartialTarget("emT:editSysPolicy563:toolbar_perms_");
			AdfUtil.addPartialTarget("emT:editSysPolicy563:tblEdPm");
		}
	}

	/**
	 * Receives the answer from the large-principal confirmation: the "yes" button runs the
	 * deferred principal search and refreshes the search table.
	 */
	public void handleConfirmation(ActionEvent event) {
		if ( event == null ) {
			return;
		}
		if ( event.getComponent().getId().equals("sdk_cnf_yes_id") ) {
			EditSysPolicyPageModel pageModel1 = (EditSysPolicyPageModel) EMObjectUtil
					.getEMObject("viewScope.emas_pagemodel_security_EditSysPolicy");
			if ( pageModel1 != null ) {
				pageModel1.searchRole_action();
				AdfUtil.addPartialTarget("emT:tbprsch");
			}
		}
		else {
			// Every other button id leads here, and an error naming the page model class is
			// logged.
			ResourceBundle rb = ResourceBundle.getBundle(SecurityMsg.class.getName(), AdfUtil.getClientLocale());
			String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), EditSysPolicyPageModel.class.getName());
			s_log.severe(msg, new Object[0]);
		}
	}

	/**
	 * Turning advanced principal entry on or off clears both advanced name fields and refreshes
	 * the related panels, so stale names are not submitted.
	 */
	public void addPrincipal_advChangeListener(ValueChangeEvent valueChangeEvent) {
		DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
		dialogModel.setAdvPrinDispName("");
		dialogModel.setAdvPrinName("");
		AdfUtil.addPartialTarget("emT:useAdv");
		AdfUtil.addPartialTarget("emT:advPolicy868");
		AdfUtil.addPartialTarget("emT:advPolicy869");
		AdfUtil.addPartialTarget("emT:rolesAdvPanel");
	}
	
	/**
	 * Refreshes the advanced roles panel after the advanced-entry toggle changes.
	 */
	public void useAdvListener(ValueChangeEvent valueChangeEvent) {
		AdfUtil.addPartialTarget("emT:rolesAdvPanel");
	}
}
