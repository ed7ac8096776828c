/*
 * Backs a multi-step train of pages that creates or edits a factor, reading the factor model and
 * page model from pageFlowScope on every call instead of holding them in fields. The identity and
 * identity-mapping tables bound to this bean drive add and edit popups: the fetch listeners put a
 * fresh or selected object into the page model, and the dialog listeners merge the edited object
 * back into the owning list. Policy labels move between the shuttle and
 * FactorIdentityPolicyLabelModel objects as "policy-label" strings, and validate rejects two
 * labels of one policy. doNext checks the name on step 1 and the retrieval expression on step 2
 * before advancing. Submit and cancel both push the target name and type into the inter-page
 * message bean.
 */
package oracle.sysman.db.dv.ui.view.factors;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectManyShuttle;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.dv.model.factors.FactorIdentityMappingModel;
import oracle.sysman.db.dv.model.factors.FactorIdentityModel;
import oracle.sysman.db.dv.model.factors.FactorIdentityPolicyLabelModel;
import oracle.sysman.db.dv.model.factors.FactorModel;
import oracle.sysman.db.dv.model.factors.FactorService;
import oracle.sysman.db.dv.ui.pagemodel.factors.FactorPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View bean for Factor Pages.
 */
public class FactorViewbean extends AbstractTrainViewBean implements
		Validator {

	/**
	 * Bound to the identity table component; the listeners below check it for null before reading
	 * its selection.
	 */
	private RichTable identityTable;
	private RichTable identityMappingTable;
	/**
	 * Set true only by doNextToReviewPage; doNext and doPrev reset it to false, so it records
	 * whether the last forward move came from the review shortcut.
	 */
	private boolean gotoReviewPage;
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(FactorViewbean.class);

	public Object getResult() {
		return null;
	}

	/**
	 * Creating gives the create header alone; editing appends the original object's name after " :
	 * ", e.g. header H and original name F1 give "H : F1".
	 */
	public String getProcessName() {
		FactorModel factor = this.getModel();
		ResourceBundle rscBundle = ResourceBundle
				.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						NLSUtil.getClientLocale());
		if (factor.isCreating())
			return rscBundle.getString("CREATE_FACTOR_PAGE_HEADER");
		else {
			String factorOrigName = ((FactorModel) factor.getOriginalObject())
					.getName();
			String msgId = rscBundle.getString("EDIT_FACTOR_PAGE_HEADER");
			return msgId + " : " + factorOrigName;
		}
	}

	/**
	 * The second debug line calls getEMConnection on the model, so a missing model throws a
	 * NullPointerException here; getTargetContextTargetName and getTargetContextTargetType catch
	 * that.
	 */
	public FactorModel getModel() {
		FactorModel factorModel = AdfUtil.evaluateExpression(
				"#{pageFlowScope.db_dv_factor_model}", FactorModel.class);
		s_log.debug("getting realmModel in RealmViewBean - " + factorModel);
		s_log.debug("connection is rulesetModel is - "
				+ factorModel.getEMConnection(factorModel.getTargetName(),
						factorModel.getTargetType()));
		return factorModel;
	}

	/**
	 * The page model holds the popup state used below: selected identity, selected mapping,
	 * selected policy labels and the popup headers.
	 */
	public FactorPageModel getPageModel() {
		FactorPageModel factorPageModel = AdfUtil.evaluateExpression(
				"#{pageFlowScope.db_dv_factor_page_model}",
				FactorPageModel.class);
		s_log.debug("getting realmPageModel in FactorViewBean - "
				+ factorPageModel);
		return factorPageModel;
	}

	public void processCancel(ActionEvent actionEvent) {
		setTargetNameAndTypeInIpmBean();
	}

	/**
	 * Stores the target under the keys "target" and "type" so the page reached after cancel or
	 * submit can read the target context.
	 */
	private void setTargetNameAndTypeInIpmBean() {
		InterPageMessageBean ipmBean = InterPageMessageBean
				.getCurrentInstance();
		FactorModel factorModel = getModel();
		Map params = ipmBean.getParams();
		params.put("target", factorModel.getTargetName());
		params.put("type", factorModel.getTargetType());
		s_log.debug("setting target and type in ipm Bean");
	}

	public void processSubmit(ActionEvent actionEvent) {
		FactorModel factorModel = getModel();
		// Runs before commit, so the params are set even when commit throws.
		setTargetNameAndTypeInIpmBean();
		s_log.debug("calling processSubmit");
		ResourceBundle rscBundle = ResourceBundle
				.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						NLSUtil.getClientLocale());
		try {
			factorModel.commit();
			if (factorModel.isCreating()) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
						"", rscBundle.getString("FACTOR_CREATED_MSG"), true);
			} else {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
						"", rscBundle.getString("FACTOR_EDITED_MSG"), true);
			}

		} catch (Exception e) {
			s_log.debug("Exception during create Factor" + e);
			String error = e.getMessage();
			if (error == null)
				error = e.toString();
			String err;
			// ORA-00001 and ORA-47020 are treated as a duplicate factor name and shown with the
			// factor name. A null message is shown by its description.
			if (error.contains("ORA-00001") || error.contains("ORA-47020")) {
				String msgId = rscBundle
						.getString("FACTOR_DUPLICATE_NAME_MSG");
				MessageFormat msgFmt = new MessageFormat(msgId,
						NLSUtil.getClientLocale());
				// The factor name fills the first placeholder of the duplicate-name pattern.
				Object[] args = { factorModel.getName() };
				err = msgFmt.format(args);
			} else {
				// Any other error shows its raw text.
				err = error;
			}
			LocalizedMessage msg = new LocalizedMessage(err);
			addMessage(FacesMessage.SEVERITY_ERROR, msg.getLocalizedMessage(),
					"");
		}
	}

	/**
	 * Returns null instead of throwing when the model lookup fails, so page bindings render empty.
	 */
	public String getTargetContextTargetName() {
		String target = null;
		try {
			target = this.getModel().getTargetName();
		} catch (Exception npe) {
			s_log.debug("Exception in getTargetContextTargetName" + npe);
		}
		return target;
	}

	public String getTargetContextTargetType() {
		String type = null;
		try {
			type = this.getModel().getTargetType();
		} catch (Exception npe) {
			s_log.debug("Exception in getTargetContextTargetType" + npe);
		}
		return type;
	}

	/**
	 * Collects each selected row's data first, since setRowKey moves the table's current row, then
	 * clears the selection, then removes from the factor's list the first element equal to each
	 * collected object. Example: selecting A and C from [A, B, C] leaves [B].
	 */
	public void remove_identity(ActionEvent actionEvent) {
		RichTable identitytable = this.getIdentityTable();
		List<FactorIdentityModel> selObjs = new ArrayList<FactorIdentityModel>();
		FactorIdentityModel selObj = null;
		if (identitytable != null) {
			RowKeySet rowKeySet = identitytable.getSelectedRowKeys();
			s_log.debug("selected rowKeySet is" + rowKeySet);
			if (rowKeySet != null) {
				Iterator it = rowKeySet.iterator();
				while (it.hasNext()) {
					Object rowKey = it.next();
					if (rowKey != null) {
						identitytable.setRowKey(rowKey);
						selObj = (FactorIdentityModel) identitytable
								.getRowData();
						selObjs.add(selObj);
					}
				}
				// Cleared so the removed rows are not left selected.
				rowKeySet.clear();
			}
			FactorModel factorModel = this.getModel();
			s_log.debug("selected object is" + selObj);
			List<FactorIdentityModel> existingListFactorIdentityObj = factorModel
					.getExistingListOfFactorIdentities();
			// The break limits removal to one equal element per selected object.
			for (int j = 0; j < selObjs.size(); j++) {
				selObj = selObjs.get(j);
				for (int i = 0; i < existingListFactorIdentityObj.size(); i++) {
					FactorIdentityModel factorIdentityObj = existingListFactorIdentityObj
							.get(i);
					if (factorIdentityObj.equals(selObj)) {
						existingListFactorIdentityObj.remove(i);
						s_log.debug("match found " + selObj + "matches with "
								+ factorIdentityObj);
						break;
					}
				}
			}

		}
	}

	/**
	 * Value and label of each item are both "policy-label", e.g. policy P1 and label L2 give
	 * "P1-L2"; add_identity_dialog_lsnr and validate parse this format back. An exception is
	 * logged and the items built so far are returned, so the result is not null once the list is
	 * created.
	 */
	public List<SelectItem> getOLSPolicyLabels() {
		FactorPageModel factorPageModel = this.getPageModel();
		List<SelectItem> allOlsPolicySelectValues = null;
		try {
			allOlsPolicySelectValues = new ArrayList<SelectItem>();
			List<FactorIdentityPolicyLabelModel> policylabelList = factorPageModel
					.getOLSPolicyLabels();
			Iterator itr = policylabelList.iterator();
			while (itr.hasNext()) {
				FactorIdentityPolicyLabelModel polLabel = (FactorIdentityPolicyLabelModel) itr
						.next();
				String value = polLabel.getPolicyName() + "-"
						+ polLabel.getLabel();
				s_log.debug("getOLSPolicyLabels : value is" + value);
				allOlsPolicySelectValues.add(new SelectItem(value, value));
			}
		} catch (Exception e) {
			s_log.error("Exception in getOLSPolicyLabels" + e);
		}
		return allOlsPolicySelectValues;
	}

	/**
	 * Only an OK outcome changes anything.
	 */
	public void add_identity_dialog_lsnr(DialogEvent dialogEvent) {
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			FactorPageModel factorPageModel = this.getPageModel();
			FactorModel factorModel = this.getModel();
			FactorIdentityModel factorIdentity = factorPageModel
					.getSelectedIdentity();
			// A null or blank identity value is rejected with a warning and nothing is added to
			// the factor.
			if ((factorIdentity.getValue() == null)
					|| factorIdentity.getValue().trim().equals("")) {
				ResourceBundle rscBundle = ResourceBundle
						.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
								NLSUtil.getClientLocale());
				String warningMsg = rscBundle
						.getString("FACTOR_NULL_IDENTITY_WARN_MSG");
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "",
						warningMsg);
				return;
			}
			// Equal existing entries are dropped and the popup's object is added if none remains,
			// so the list holds the edited object in place of the old one.
			List<FactorIdentityModel> existingIdenitiesList = factorModel
					.getExistingListOfFactorIdentities();
			if ((existingIdenitiesList != null)
					&& (existingIdenitiesList.size() > 0)) {
				for (int i = 0; i < existingIdenitiesList.size(); i++) {
					FactorIdentityModel factorIdenitityInList = existingIdenitiesList
							.get(i);
					if (factorIdenitityInList.equals(factorIdentity))
						existingIdenitiesList.remove(i);
				}
			}
			if (!(factorModel.isPresentInExisitingIdentities(factorIdentity)))
				factorModel.getExistingListOfFactorIdentities().add(
						factorIdentity);

			// Each "policy-label" string is split at its first "-", e.g. "P1-L2" gives policy "P1"
			// and label "L2", and "P1-L-2" gives label "L-2". Each string is parsed in its own
			// try, so one failing entry is logged and skipped.
			List<String> selectedPolicyLabelList = factorPageModel
					.getSelectedPolicyLabels();
			List<FactorIdentityPolicyLabelModel> newSelectedPolicyLabelList = new ArrayList<FactorIdentityPolicyLabelModel>();
			if ((selectedPolicyLabelList != null)
					&& (selectedPolicyLabelList.size() > 0)) {
				Iterator itr = selectedPolicyLabelList.iterator();
				while (itr.hasNext()) {
					try {
						String policyLabel = (String) itr.next();
						int i = policyLabel.indexOf("-");
						String policyName = policyLabel.substring(0, i);
						String labelName = policyLabel.substring(i + 1);
						newSelectedPolicyLabelList
								.add(new FactorIdentityPolicyLabelModel(
										policyName, labelName));
						s_log.debug("Adding the policy label " + policyName
								+ " labels name" + labelName);
					} catch (Exception e) {
						s_log.error("Exception -" + e);
						e.printStackTrace();
					}
				}
			}
			// Replaces the identity's labels as a whole, so labels removed in the shuttle are
			// dropped from the identity.
			factorIdentity
					.setExistingListOfPolicyLabels(newSelectedPolicyLabelList);
			s_log.debug("add_identity_dialog_lsnr : after adding the existing list of policy labesl into identity "
					+ factorIdentity.getExistingListOfPolicyLabels());
			// Clears the table selection after the dialog so no stale rows stay selected.
			RichTable identityTable = this.getIdentityTable();
			if (identityTable != null) {
				RowKeySet rowKeySet = identityTable.getSelectedRowKeys();
				if (rowKeySet != null)
					rowKeySet.clear();
			}
		}
	}

	public void setIdentityTable(RichTable identityTable) {
		this.identityTable = identityTable;
	}

	public RichTable getIdentityTable() {
		return identityTable;
	}

	/**
	 * Launch by the id in ADD_IDENTITY_BUTTON_CLIENT_ID clears the selection, sets the add header
	 * and starts a new FactorIdentityModel for this factor's name. Launch by the id in
	 * EDIT_IDENTITY_BUTTON_CLIENT_ID sets the edit header and makes the selected row the selected
	 * identity. Any other launcher keeps the previous selected identity.
	 */
	public void identityPopupFetchListener(PopupFetchEvent popupFetchEvent) {
		s_log.debug("####called identityPopupFetchListener...");
		s_log.debug("####popupFetchEvent is ..." + popupFetchEvent);
		String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
		String ADD_IDENTITY_BUTTON_CLIENT_ID = "emT:pc1:ctb6";
		String EDIT_IDENTITY_BUTTON_CLIENT_ID = "emT:pc1:ctb2";
		RichTable identitytable = this.getIdentityTable();

		RowKeySet rowKeySet = null;
		if (identitytable != null)
			rowKeySet = identitytable.getSelectedRowKeys();
		FactorModel factorModel = this.getModel();
		FactorPageModel factorPageModel = this.getPageModel();
		ResourceBundle rscBundle = ResourceBundle
				.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						NLSUtil.getClientLocale());
		if (launchSourceClientId.equals(ADD_IDENTITY_BUTTON_CLIENT_ID)) {
			if (rowKeySet != null)
				rowKeySet.clear();
			factorPageModel.setIdentityAddPopupHeader(rscBundle
					.getString("FACTOR_ADD_NEW_IDENTITY_TEXT"));
			String factorName = factorModel.getName();
			FactorIdentityModel identityModel = new FactorIdentityModel(
					factorName);
			factorPageModel.setSelectedIdentity(identityModel);
		}
		if (launchSourceClientId.equals(EDIT_IDENTITY_BUTTON_CLIENT_ID)) {
			factorPageModel.setIdentityAddPopupHeader(rscBundle
					.getString("FACTOR_EDIT_IDENTITY_TEXT"));
			if (rowKeySet != null) {
				Iterator it = rowKeySet.iterator();
				// With several selected rows each one is set in turn, so the last row iterated
				// wins.
				while (it.hasNext()) {
					Object rowKey = it.next();
					if (rowKey != null) {
						identitytable.setRowKey(rowKey);
						FactorIdentityModel selObj = (FactorIdentityModel) identitytable
								.getRowData();
						s_log.debug("selected object is" + selObj);
						s_log.debug("selected idenitiy name is"
								+ selObj.getName());
						factorPageModel.setSelectedIdentity(selObj);
					}
				}
				rowKeySet.clear();
			}
		}
		// Runs for either launcher: the selected identity's labels are turned back into
		// "policy-label" strings so the shuttle opens with its current labels; with no selected
		// identity the page model's labels stay unchanged.
		FactorIdentityModel factorIdentityModel = factorPageModel
				.getSelectedIdentity();
		if (factorIdentityModel != null) {

			List<FactorIdentityPolicyLabelModel> policyLabelList = factorIdentityModel
					.getExistingListOfPolicyLabels();
			List<String> selectedPolicyLabelList = new ArrayList<String>();
			if ((policyLabelList != null) && (policyLabelList.size() > 0)) {
				Iterator itr = policyLabelList.iterator();
				while (itr.hasNext()) {
					FactorIdentityPolicyLabelModel policyLabelModel = (FactorIdentityPolicyLabelModel) itr
							.next();
					selectedPolicyLabelList
							.add(policyLabelModel.getPolicyName()
									+ "-"
									+ policyLabelModel
											.getLabel());
					s_log.debug("identityPopupFetchListener:added this as the selected policy label"
							+ policyLabelModel.getPolicyName()
							+ " - "
							+ policyLabelModel.getLabel());
				}

			}
			factorPageModel.setSelectedPolicyLabels(selectedPolicyLabelList);
		}
		s_log.debug("identityPopupFetchListener:the selected policy labels in pagemodel is"
				+ factorPageModel.getSelectedPolicyLabels());
	}

	/**
	 * Returns with no change when no identity is selected, since a mapping is added to the
	 * selected identity's list. Unlike the identity popup, edit takes only the first non-null
	 * selected row; if the selection holds none, the selected mapping is set to null.
	 */
	public void identityMapping_popup_fetch_lsnr(
			PopupFetchEvent popupFetchEvent) {
		String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
		String ADD_IDENTITY_BUTTON_CLIENT_ID = "emT:pc1:pc2:ctb1";
		String EDIT_IDENTITY_BUTTON_CLIENT_ID = "emT:pc1:pc2:ctb4";
		RichTable identityMappingTable = this.getIdentityMappingTable();
		FactorModel factorModel = this.getModel();
		FactorPageModel factorPageModel = this.getPageModel();
		RowKeySet rowKeySet = null;
		if (identityMappingTable != null)
			rowKeySet = identityMappingTable.getSelectedRowKeys();
		if (factorPageModel.getSelectedIdentity() == null)
			return;
		ResourceBundle rscBundle = ResourceBundle
				.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						NLSUtil.getClientLocale());
		if (launchSourceClientId.equals(ADD_IDENTITY_BUTTON_CLIENT_ID)) {
			if (rowKeySet != null)
				rowKeySet.clear();
			factorPageModel.setIdentityMappingAddPopupHeader(rscBundle
					.getString("FACTOR_ADD_NEW_IDENTITY_MAPPING_TEXT"));
			String factorName = factorModel.getName();
			// The new mapping carries the selected identity's value.
			String identityValue = factorPageModel.getSelectedIdentity()
					.getValue();
			FactorIdentityMappingModel identityMappingModel = new FactorIdentityMappingModel(
					-1, factorName, identityValue, factorName);
			factorPageModel.setSelectedIdentityMappping(identityMappingModel);
		}
		if (launchSourceClientId.equals(EDIT_IDENTITY_BUTTON_CLIENT_ID)) {
			factorPageModel.setIdentityMappingAddPopupHeader(rscBundle
					.getString("FACTOR_EDIT_IDENTITY_MAPPING_TEXT"));
			FactorIdentityMappingModel selObj = null;
			if (rowKeySet != null) {
				Iterator it = rowKeySet.iterator();
				while (it.hasNext()) {
					Object rowKey = it.next();
					if (rowKey != null) {
						identityMappingTable.setRowKey(rowKey);
						selObj = (FactorIdentityMappingModel) identityMappingTable
								.getRowData();
						break;
					}
				}
				rowKeySet.clear();
				factorPageModel.setSelectedIdentityMappping(selObj);
			}
		}

	}

	public void setIdentityMappingTable(RichTable identityMappingTable) {
		this.identityMappingTable = identityMappingTable;
	}

	public RichTable getIdentityMappingTable() {
		return identityMappingTable;
	}

	/**
	 * The selected identity is read before the outcome is checked, so it must be non-null even
	 * when the dialog is cancelled. On OK the same replace pattern as for identities applies:
	 * equal entries are dropped, then the popup's mapping is added if no equal entry remains.
	 */
	public void idenitity_mapping_dialog_listener(DialogEvent dialogEvent) {
		FactorPageModel pageModel = this.getPageModel();
		FactorIdentityModel idenitity = pageModel.getSelectedIdentity();
		List<FactorIdentityMappingModel> existingList = idenitity
				.getExistingListOfIdentityMappings();
		ResourceBundle rscBundle = ResourceBundle
				.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						NLSUtil.getClientLocale());
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			if ((existingList != null) && (existingList.size() > 0)) {
				for (int i = 0; i < existingList.size(); i++) {
					if (pageModel.getSelectedIdentityMappping().equals(
							(FactorIdentityMappingModel) existingList.get(i)))
						existingList.remove(i);
				}
			}
			// The second scan checks whether an equal entry is still present after the removal
			// pass.
			boolean exists = false;
			if ((existingList != null) && (existingList.size() > 0)) {
				for (int i = 0; i < existingList.size(); i++) {
					if (pageModel.getSelectedIdentityMappping().equals(
							(FactorIdentityMappingModel) existingList.get(i))) {
						exists = true;
						break;
					}
				}
			}
			if (!exists)
				existingList.add(pageModel.getSelectedIdentityMappping());

		}
		// Runs for any outcome, so the mapping selection is cleared on cancel too.
		RichTable identityMappingTable = this.getIdentityMappingTable();
		RowKeySet rowKeySet = null;
		if (identityMappingTable != null)
			rowKeySet = identityMappingTable.getSelectedRowKeys();
		if (rowKeySet != null)
			rowKeySet.clear();

	}

	/**
	 * Same collect, clear and remove steps as remove_identity, applied to the selected identity's
	 * mapping list instead of the factor's identity list.
	 */
	public void remove_identity_mappings(ActionEvent actionEvent) {
		RichTable identityMappingTable = this.getIdentityMappingTable();
		List<FactorIdentityMappingModel> selObjs = new ArrayList<FactorIdentityMappingModel>();
		FactorIdentityMappingModel selObj = null;
		if (identityMappingTable != null) {
			RowKeySet rowKeySet = identityMappingTable.getSelectedRowKeys();
			s_log.debug("selected rowKeySet is" + rowKeySet);
			if (rowKeySet != null) {
				Iterator it = rowKeySet.iterator();
				while (it.hasNext()) {
					Object rowKey = it.next();
					if (rowKey != null) {
						identityMappingTable.setRowKey(rowKey);
						selObj = (FactorIdentityMappingModel) identityMappingTable
								.getRowData();
						selObjs.add(selObj);
					}
				}
				rowKeySet.clear();
			}
			FactorPageModel factorPageModel = this.getPageModel();
			FactorIdentityModel identityModel = factorPageModel
					.getSelectedIdentity();
			List<FactorIdentityMappingModel> mappingList = identityModel
					.getExistingListOfIdentityMappings();
			// Each selected mapping removes at most one equal element, because of the break.
			for (int j = 0; j < selObjs.size(); j++) {
				selObj = selObjs.get(j);
				for (int i = 0; i < mappingList.size(); i++) {
					FactorIdentityMappingModel factorIdentityMapObj = mappingList
							.get(i);
					if (factorIdentityMapObj.equals(selObj)) {
						mappingList.remove(i);
						s_log.debug("match found " + selObj + "matches with "
								+ factorIdentityMapObj);
						break;
					}
				}
			}

		}
	}

	/**
	 * Returning null keeps the user on the current step with the message shown; other steps, and
	 * step 1 when editing, advance through super.doNext with no checks here.
	 */
	@Override
	public String doNext() {
		this.setGotoReviewPage(false);
		FactorModel factorModel = this.getModel();
		ResourceBundle rscBundle = ResourceBundle
				.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						NLSUtil.getClientLocale());
		int stepNum = this.getCurrentStep();
		if (stepNum == 1) {
			if (factorModel.isCreating()) {
				// The name is trimmed and stored back before the checks, so " F1 " is tested and
				// saved as "F1".
				factorModel.setName((factorModel.getName()).trim());
				// The name is checked against the database connection first for validity, then for
				// an existing factor of that name; the duplicate check runs only after the name
				// passes the first one.
				if (!FactorService.isValidFactorName(
						factorModel.getEMConnection(), factorModel.getName())) {
					String warningMsg = rscBundle
							.getString("INVALID_FACTOR_NAME_WARN_MSG");
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "",
							warningMsg);
					return null;
				}
				if (FactorService.isAlreadyPresent(
						factorModel.getEMConnection(), factorModel.getName())) {
					String msgId = rscBundle
							.getString("FACTOR_DUPLICATE_NAME_MSG");
					MessageFormat msgFmt = new MessageFormat(msgId,
							NLSUtil.getClientLocale());
					Object[] args = { factorModel.getName() };
					String msg1 = msgFmt.format(args);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "",
							msg1);
					return null;
				}
			}

		} else if (stepNum == 2) {
			String retrMethod = factorModel.getGetExpr();

			// A retrieval expression is required only when getIdentifiedBy() is below 2: values 0
			// or 1 with a null or blank expression stop here, while 2 or more skip the check.
			if ((factorModel.getIdentifiedBy() < 2)
					&& ((retrMethod == null) || retrMethod.trim().equals(""))) {
				this.addMessage(FacesMessage.SEVERITY_ERROR,
						rscBundle.getString("RETRIEVAL_METHOD_REQUIRED_MSG"),
						rscBundle.getString("RETRIEVAL_METHOD_REQUIRED_DETAIL_MSG"));
				return null;
			}
		}

		return super.doNext();
	}

	/**
	 * Advances without the step checks that doNext performs.
	 */
	public String doNextToReviewPage() {
		this.setGotoReviewPage(true);
		return super.doNext();
	}

	@Override
	public String doPrev() {
		this.setGotoReviewPage(false);
		return super.doPrev();
	}

	public void setGotoReviewPage(boolean gotoReviewPage) {
		this.gotoReviewPage = gotoReviewPage;
	}

	public boolean isGotoReviewPage() {
		return gotoReviewPage;
	}

	public void processSelection(SelectionEvent selectionEvent) {
	}

	/**
	 * Acts only on a RichSelectManyShuttle; any other component passes. Zero or one value always
	 * passes.
	 */
	public void validate(FacesContext facesContext, UIComponent uIComponent,
			Object object) {
		ResourceBundle rscBundle = ResourceBundle
				.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						NLSUtil.getClientLocale());
		if (!(uIComponent instanceof RichSelectManyShuttle)) {
			return;
		}
		List<String> newValues = (List) object;
		// Compares the first "-"-separated token of every ordered pair of values and throws a
		// warning naming the repeated policy. Example: ["P1-L1", "P2-L1", "P1-L3"] fails on P1,
		// while ["P1-L1", "P2-L1"] passes.
		if ((newValues != null) && (newValues.size() > 1)) {
			for (int i = 0; i < newValues.size(); i++) {
				String newValue = newValues.get(i);
				StringTokenizer tokenizer = new StringTokenizer(newValue, "-");
				String newPolicy = tokenizer.nextToken();
				for (int j = 0; j < newValues.size(); j++) {

					if (i != j) {
						String selectedPolicyLabel = newValues.get(j);
						StringTokenizer selectedTokenizer = new StringTokenizer(
								selectedPolicyLabel, "-");
						String selectedPolicy = selectedTokenizer.nextToken();
						if (newPolicy.equals(selectedPolicy)) {
							String msgId = rscBundle
									.getString("FACTOR_MULTIPLE_POLICY_LABEL_MSG");
							MessageFormat msgFmt = new MessageFormat(msgId,
									NLSUtil.getClientLocale());
							Object[] args = { newPolicy };
							String msg1 = msgFmt.format(args);
							// The ValidatorException rejects the whole submitted shuttle value, so
							// the model's selected labels are not updated.
							throw new ValidatorException(new FacesMessage(
									FacesMessage.SEVERITY_WARN, "", msg1));
						}
					}
				}
			}
		}

	}

}
