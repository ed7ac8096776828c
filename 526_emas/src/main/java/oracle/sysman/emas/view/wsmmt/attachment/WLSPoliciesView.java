/*
 * Backs a page that lists policies, lets the user pick one and switch its reference on or off
 * after a confirmation popup. Policies come from a view-scoped model and get category labels from
 * a resource bundle. The selected row is stored in a separate view-scoped page model, and every
 * selection-dependent getter reads it from there. A toggle first opens the popup from a
 * server-added script, then the dialog listener updates the model and refreshes the master region.
 */
package oracle.sysman.emas.view.wsmmt.attachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.wsmmt.model.attachment.WLSPoliciesModel;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectNode;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.pagemodel.wsmmt.attachment.WLSPoliciesPageModel;
import oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class WLSPoliciesView {

	public static final String BEAN_NAME = "viewScope.emas_view_wsmmt_attachment_wls_policies";

	/**
	 * Holds the negated reference flag of the selected policy as "true" or "false", set when the
	 * toggle is requested.
	 */
	String m_selectedPolicyRefStatus = null;
	/**
	 * Built lazily on first read by getPolicyList and reused for the life of this bean.
	 */
	List<Policy> policyList = null;
	Map<String, String> policyCategoryLabelMap = null;
	private RichTable policyTable = null;

	/**
	 * Initialize model (basically it initializes all the data).
	 * 
	 * @return String
	 */
	public String getInitializeModel() {
		// A single space is returned whether or not initialization succeeds; a failure is only
		// logged, so the page still renders.
		String l_returnStr = " ";
		try {
			getWLSPoliciesModel().initializeData();
		} catch (Exception e) {
			Util.getLogger().severe("Not able to find Model", e);
		}
		return l_returnStr;
	}

	public String getBackToWSMMT() {
		return "goto_as/wsmmt/attachment/wlsServicePolicies";
	}

	Object getSelectedItem() {
		// The selection is kept in the page model, not in this bean, so anything that reads that
		// page model sees the same item.
		WLSPoliciesPageModel pmodel = (WLSPoliciesPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_wsmmt_attachment_wls_policies");
		return pmodel.getSelectedItem();
	}

	void setSelectedItem(Object anItem) {
		WLSPoliciesPageModel pmodel = (WLSPoliciesPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_wsmmt_attachment_wls_policies");
		pmodel.setSelectedItem(anItem);
	}

	String getSelectedRolicyRefStatus() {
		return m_selectedPolicyRefStatus;
	}

	void setSelectedPolicyRefStatus(String strValue) {
		m_selectedPolicyRefStatus = strValue;
	}

	public void policySelectionListener(SelectionEvent selectionEvent) {
		List selectedPolicies = TableUtilBean
				.getSelectedRowData(selectionEvent);
		// Only the first selected row is used; a null or empty selection keeps the previous
		// selected item.
		if (selectedPolicies != null && !selectedPolicies.isEmpty()) {
			Policy policy = (Policy) selectedPolicies.get(0);
			setSelectedItem(policy);
		}
		AdfUtil.addPartialTarget(getPartialTarget());
	}

	public void confirmPolRefDialogListener(DialogEvent event) {

		if (event == null)
			return;
		// Returns quietly when nothing, or something other than a Policy, is selected.
		if (!(getSelectedItem() instanceof Policy))
			return;

		WLSPoliciesModel model = getWLSPoliciesModel();
		String name = event.getOutcome().name();

		Policy policy = (Policy) getSelectedItem();
		String policyName = policy.getName();
		// The target state is the opposite of the current flag: a policy with refEnabled true
		// gives "false", so a "yes" answer disables it.
		String policyRefStatus = !policy.getRefEnabled() + "";

		if (name.equals("yes")) {
			boolean refWouldEnabled = policyRefStatus.equals("true");
			try {
				model.updatePolicyRefStatus(policyName, refWouldEnabled);
				// The in-memory flag changes only after the model update succeeds, so a failure
				// leaves the displayed state as it was.
				policy.setRefEnabled(refWouldEnabled);
			} catch (Exception e) {
				Locale locale = AdfUtil.getClientLocale();
				if (locale == null) {
					// Falls back to the JVM default locale when no client locale is available.
					locale = Locale.getDefault();
				}
				ResourceBundle rb = ResourceBundle.getBundle(
						PolicyAttachmentMsg.class.getName(), locale);
				String msg = rb
						.getString("FAIL_TO_UPDATE_POL_REF_STATUS");
				Util.getLogger().severe(msg, e);
				EMSystemException ems = WsmUtil.getEMSystemException(msg, e);
				// Throwing here skips the partial refresh below; the failure is logged before it
				// is wrapped.
				throw ems;
			}
		}

		// Runs for any outcome other than a failure, including "no", so the master region is
		// redrawn.
		AdfUtil.addPartialTarget(getPartialTarget());
	}

	public String getConfirmPolRefMsg() {
		if (!(getSelectedItem() instanceof Policy))
			return null;
		Policy p = (Policy) getSelectedItem();
		String msg = null;
		String[] param = { p.getName() };
		boolean enabled = p.getRefEnabled();
		// The prompt follows the current state: an enabled reference asks to disable, a disabled
		// one asks to enable, each with the policy name filled in.
		if (enabled) {
			msg = Util.getMsg("DISABLE_POLICY_REF");
		} else {
			msg = Util.getMsg("ENABLE_POLICY_REF");
		}
		return Util.getFormattedMsg(msg, param);
	}

	public boolean getIsPolicySelected() {

		return getSelectedItem() != null && getSelectedItem() instanceof Policy;
	}

	public void enableDisablePolicyRef(ActionEvent event) {
		if (getSelectedItem() instanceof Policy) {
			Policy policy = (Policy) getSelectedItem();
			// Records the state the policy would take, before the popup asks for confirmation.
			setSelectedPolicyRefStatus(!policy.getRefEnabled() + "");

			FacesContext context = FacesContext.getCurrentInstance();

			StringBuilder script = new StringBuilder();
			// Builds client script that looks up the popup by its client id and shows it if found;
			// the answer returns through confirmPolRefDialogListener.
			script.append("var popup = AdfPage.PAGE.findComponent('").append(
					this.getConfirmPolRefDialogId()).append("');").append(
					"var hints = {};").append(
					"if (popup) {popup.show(hints); }");

			ExtendedRenderKitService erks = (ExtendedRenderKitService) Service
					.getService(context.getRenderKit(),
							ExtendedRenderKitService.class);
			erks.addScript(context, script.toString());
		}
	}

	public boolean getIsSelectedPolicyEnabled() {
		if (getIsPolicySelected()) {
			Policy policy = (Policy) getSelectedItem();
			return policy.getRefEnabled();
		}
		return false;
	}

	public List<Policy> getPolicyList() {
		if (policyList == null) {
			policyList = new ArrayList<Policy>();
			WLSPoliciesModel model = getWLSPoliciesModel();
			List<Policy> allPolicies = model.getWLSPolicyList();

			for (Policy pol : allPolicies) {
				// A category missing from the label map gets a null label; the category is used
				// unchanged as the lookup key.
				pol.setCategoryLabel(getPolicyCategoryLabelMap().get(
						pol.getCategory()));
				policyList.add(pol);
			}
		}
		return policyList;
	}

	public Map<String, String> getPolicyCategoryLabelMap() {
		if (policyCategoryLabelMap == null) {
			// Built once per bean using the client locale at first access; labels come from the
			// WSM message bundle.
			ResourceBundle wsmBundle = ResourceBundle.getBundle(
					WsmMsg.class.getName(), AdfUtil.getClientLocale());
			policyCategoryLabelMap = new HashMap<String, String>();
			policyCategoryLabelMap.put("security", wsmBundle
					.getString("POL_CATEGORY_SECURITY"));
			policyCategoryLabelMap.put("management", wsmBundle
					.getString("POL_CATEGORY_MANAGEMENT"));
			policyCategoryLabelMap
					.put("mtom", wsmBundle.getString("POL_CATEGORY_MTOM"));
			policyCategoryLabelMap.put("wsrm", wsmBundle
					.getString("POL_CATEGORY_WSRM"));
			policyCategoryLabelMap.put("addressing", wsmBundle
					.getString("POL_CATEGORY_ADDRESSING"));
		}
		return policyCategoryLabelMap;
	}

	public String getConfirmPolRefDialogId() {
		// Must match the popup's client id, since the script in enableDisablePolicyRef finds the
		// popup by this value.
		return "emT:wlsConfirmPolRefDialog";
	}

	protected PolicySubjectNode getPolicySubjectNode() {
		return getWLSPoliciesModel().getPolicySubjectNode();
	}

	protected WLSPoliciesModel getWLSPoliciesModel() {
		return (WLSPoliciesModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_wsmmt_attachment_wls_policies");
	}

	protected WLSPoliciesPageModel getPageModel() {
		return (WLSPoliciesPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_wsmmt_attachment_wls_policies");
	}

	public void setPolicyTable(RichTable table) {
		this.policyTable = table;
	}

	public RichTable getPolicyTable() {
		return policyTable;
	}

	public String getPartialTarget() {
		// Client id of the region redrawn after a selection change or a toggle.
		return "emT:wls_policyConfig_master";
	}

	protected void clearPolicySelections() {
		if (policyTable != null) {
			RowKeySet selectedRowKeys = policyTable.getSelectedRowKeys();
			if (selectedRowKeys != null) {
				// The row key set is cleared in place and then set back, so the table gets the
				// emptied set; a null set is passed back unchanged.
				selectedRowKeys.clear();
			}
			policyTable.setSelectedRowKeys(selectedRowKeys);
		}
	}

	/**
	 * Clears the selected rows of the policy table so that previously
	 * selected rows are not shown.
	 * 
	 * @param event
	 */
	public void preAttachmentHandling(ActionEvent event) {
		clearPolicySelections();
	}

	public String getSubjectTypeDisplayName() {
		WLSPoliciesModel model = getWLSPoliciesModel();
		// The subject type name from the model is turned into a label for the client locale.
		String typeName = model.getSubjectInfo().getTypeName();
		return PolicyMgrUtil.getOWSMSubjectTypeLabel(typeName,
				AdfUtil.getClientLocale());
	}

}
