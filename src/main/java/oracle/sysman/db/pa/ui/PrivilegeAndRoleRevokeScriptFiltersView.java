package oracle.sysman.db.pa.ui;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.db.pa.model.PrivilegeAndRoleRevokeScriptModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for the filters of the privilege and role revoke script page; its model is kept in
 * page flow scope, so it lasts for the whole task flow.
 */
public class PrivilegeAndRoleRevokeScriptFiltersView {

	/**
	 * Component bindings set by the page at render time; they stay null until the page binds them.
	 */
	private RichTable policiesTable;
	private RichInputText policyNameText;


	public PrivilegeAndRoleRevokeScriptModel getModel() {
		PrivilegeAndRoleRevokeScriptModel privilegeRevokeModel = (PrivilegeAndRoleRevokeScriptModel) AdfUtil.evaluateExpression(
				"#{pageFlowScope.db_pa_revokeScript_model}",
				PrivilegeAndRoleRevokeScriptModel.class);

		return privilegeRevokeModel;
	}

	/**
	 * @param policiesTable the policiesTable to set
	 */
	public void setPoliciesTable(RichTable policiesTable) {
		this.policiesTable = policiesTable;
	}

	/**
	 * @return the policiesTable
	 */
	public RichTable getPoliciesTable() {
		return policiesTable;
	}

	/**
	 * @param policyNameText the policyNameText to set
	 */
	public void setPolicyNameText(RichInputText policyNameText) {
		this.policyNameText = policyNameText;
	}

	/**
	 * @return the policyNameText
	 */
	public RichInputText getPolicyNameText() {
		return policyNameText;
	}

	/**
	 * This is the value change listener bound to the value of
	 * PolicyName selection dropdown of the Privilege and Role
	 * revoke script view 
	 * 
	 * @param valueChangeEvent	
	 */
	public void onPolicyNameChange( ValueChangeEvent valueChangeEvent )
	{
		PrivilegeAndRoleRevokeScriptModel privilegeRevokeModel = getModel();

		// The new policy name must be set before initializeFilters, which rebuilds the filters for
		// the policy set at that moment.
		privilegeRevokeModel.setPolicyName((String)valueChangeEvent.getNewValue());    	
		privilegeRevokeModel.initializeFilters();   	
	}

}
