/*
 * Prepares the client policy edit page. It takes the client policy selected in the shared policy
 * manager model and makes it this page's policy and page mode. When that policy has a selected
 * assertion, it also primes the role search dialog with the roles already set on that assertion.
 */
package oracle.sysman.emas.pagemodel.policymgr;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.RoleInfo;
import oracle.sysman.emas.model.security.DialogAdminBean;

public class ClientPolicyPageModel extends PolicyPageModel {

	/** The log instance for this class */
	private static Logger s_log = Logger
			.getLogger(ClientPolicyPageModel.class);

	/** The page model bean name */
	public final static String BEAN_NAME = "viewScope.emas_pagemodel_policymgr_ClientPolicyPageModel";

	@Override
	public void initializeData() {
		super.initializeData();

		// Now store the page info (policy info) into the pagemodel
		PolicyManagerModelBean model = getPolicyManagerModel();

		// The policy comes from the model's selection, not from this page, so it must be chosen
		// before the page loads.
		PolicyInfo pi = model.getSelectedClientPolicy();

		if (pi != null) {
			setPolicyInfo(pi);

			setPageMode(pi.getPageMode());

			// Collect the names of the roles already set on the selected assertion.
			List<String> selectedRoleNames = new ArrayList<String>();

			AssertionInfo ai;
			if (pi.getSelectedAssertion() != null) {
				ai = pi.getSelectedAssertion();

				// Only the two authorization assertion types carry roles over, compared without
				// regard to case; any other assertion leaves the list empty.
				if ((ai.getLocalQName().equalsIgnoreCase("binding-authorization") || ai.getLocalQName().equalsIgnoreCase(
						"sca-component-authorization"))
						&& ai.getRoleSet() != null) {
					for (RoleInfo ri : ai.getRoleSet()) {
						selectedRoleNames.add(ri.getName());
					}
				}

				// Initialize Role Dlg
				DialogAdminBean dialog = (DialogAdminBean) EMObjectUtil
						.getEMObject("viewScope.emas_model_security_dialog");
				// The search name, role type and preselected names are all set before searchRole
				// runs, so the search uses these values rather than whatever the dialog held
				// before.
				dialog.setSearchRoleName("");
				dialog.setSelectedRoleType("WLS_GROUP");
				dialog.setSelectedRoleNameList(selectedRoleNames);
				dialog.searchRole();
			}
		}
	}

	@Override
	public PageTemplateModel customizePageTemplateModel(
			PageTemplateModel pageTempl) {
		pageTempl.setPageTitle("WS-Policy");
		return pageTempl;
	}

}
