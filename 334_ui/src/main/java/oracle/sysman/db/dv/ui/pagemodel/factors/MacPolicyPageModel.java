/*
 * Backs the MAC policy page, reading the MacPolicyModel through EMObjectUtil under
 * MacPolicyViewBean.MAC_POLICY_MODEL on each call and using its target and connection for the
 * lookups. Factor names and OLS policy labels not yet mapped are loaded once into a per-instance
 * map. Label algorithm codes and factors linked to the policy are fetched on every call. The
 * selected-factor list is merged with the model's existing factors each time it is read.
 */
package oracle.sysman.db.dv.ui.pagemodel.factors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.common.DVCodeModel;
import oracle.sysman.db.dv.model.factors.FactorIdentityPolicyLabelModel;
import oracle.sysman.db.dv.model.factors.FactorModel;
import oracle.sysman.db.dv.model.factors.FactorService;
import oracle.sysman.db.dv.model.factors.MacPolicyModel;
import oracle.sysman.db.dv.ui.pagemodel.common.DVCodeServiceBean;
import oracle.sysman.db.dv.ui.view.factors.MacPolicyViewBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class MacPolicyPageModel extends EMObject {
	private final static Log4jLogger s_log = Log4jLogger.getInstance(MacPolicyPageModel.class);

	/**
	 * Cache keyed by the two constants below, filled on first request and never cleared. A null
	 * service result is fetched again on the next call.
	 */
	private HashMap cache = new HashMap();
	private List<String> selectedFactors = new ArrayList<String>();
	public static final String OLS_POLICY_LABEL_VALUES = "OLS_POLICY_LABEL_VALUES";
	public static final String FACTOR_NAME_LABEL_VALUES = "FACTOR_NAME_LABEL_VALUES";

	public MacPolicyModel getModel() {
		MacPolicyModel macPolicyModel = (MacPolicyModel) EMObjectUtil.getEMObject(MacPolicyViewBean.MAC_POLICY_MODEL);
		s_log.debug("getting MacPolicyModel in MacPolicyPageModel - " + macPolicyModel);
		return macPolicyModel;
	}

	@Override
	public String getTargetName() {
		MacPolicyModel macPolicyModel = getModel();
		return macPolicyModel.getTargetName();
	}

	@Override
	public String getTargetType() {
		MacPolicyModel macPolicyModel = getModel();
		return macPolicyModel.getTargetType();
	}

	public EMConnection getEMConnection() {
		MacPolicyModel macPolicyModel = getModel();
		String target = macPolicyModel.getTargetName();
		String type = macPolicyModel.getTargetType();
		// The connection comes from the model through its no-argument getEMConnection.
		return getModel().getEMConnection();
	}

	public List<DVCodeModel> getLabelAlgorithmOptions(String target, String type) throws Exception {
		// Unlike the other lookups, target and type come from the caller rather than the model,
		// and the result is not cached.
		return DVCodeServiceBean.getInstance().getCodeList(target, type, getEMConnection(), "LABEL_ALG");
	}

	public List<FactorModel> getFactorsLinkedToMACPolicy() throws Exception {
		// Queries by the model's id on each call, so the list follows the current policy model.
		return FactorService.getFactorsLinkedToMACPolicy(getEMConnection(), getModel().getId());
	}

	public List<FactorModel> getFactors() throws Exception {
		s_log.debug("getAllFactors called in page model...");
		if (cache.get(FACTOR_NAME_LABEL_VALUES) == null) {
			cache.put(FACTOR_NAME_LABEL_VALUES, FactorService.getFactorsList(getEMConnection()));
		}
		return (List<FactorModel>) cache.get(FACTOR_NAME_LABEL_VALUES);
	}

	public List<FactorIdentityPolicyLabelModel> getAllOLSPolicyNotMapped() throws Exception {
		s_log.debug("--called getOLSPolicyLabels in pageModel");
		if (cache.get(OLS_POLICY_LABEL_VALUES) == null) {
			cache.put(OLS_POLICY_LABEL_VALUES, FactorService.getAllOLSPolicyNotMapped(getEMConnection()));
		}
		s_log.debug("--returned getOLSPolicyLabels in pageModel" + cache.get(OLS_POLICY_LABEL_VALUES));
		return (List<FactorIdentityPolicyLabelModel>) cache.get(OLS_POLICY_LABEL_VALUES);
	}

	public void setSelectedFactors(List<String> selectedFactors) {
		this.selectedFactors = selectedFactors;
	}

	public List<String> getSelectedFactors() {
		// Each read stores the merged list back in the field. Names set through setSelectedFactors
		// are kept, and the model's existing factor names are added to them.
		selectedFactors = getSelectedFactorsFromModel();
		return selectedFactors;
	}

	public List<String> getSelectedFactorsFromModel() {
		MacPolicyModel macPolicymodel = getModel();
		List<FactorModel> factorList = macPolicymodel.getExistingfactorsList();
		// A null list set through the setter is replaced with an empty one before merging.
		if (selectedFactors == null) {
			selectedFactors = new ArrayList<String>();
		}

		// For example, with selectedFactors [A] and model factors A and B, the loop skips A and
		// appends B, giving [A, B], and later reads leave it unchanged. A null or empty model list
		// returns the current selection as it is.
		if (factorList != null && factorList.size() != 0) {
			Iterator itr = factorList.iterator();
			while (itr.hasNext()) {
				FactorModel factormodel = (FactorModel) itr.next();
				s_log.debug("$$$setting selected factor from model - " + factormodel.getName());
				// getter runs repeatedly; avoid adding the same factor again
				if (!selectedFactors.contains(factormodel.getName())) {
					selectedFactors.add(factormodel.getName());
				}
			}
		} else {
			return selectedFactors;
		}

		return selectedFactors;
	}

	public String getHeader() {
		MacPolicyModel macPolicymodel = getModel();
		String headerStrKey = null;
		String headerStr = null;

		Locale locale = NLSUtil.getClientLocale();
		String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
		ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
		// A creating flag of true selects MAC_POLICY_HEADER, otherwise EDIT_MAC_POLICY_HEADER,
		// resolved in the client locale.
		if (macPolicymodel.isCreating()) {
			headerStrKey = "MAC_POLICY_HEADER";
		} else {
			headerStrKey = "EDIT_MAC_POLICY_HEADER";
		}

		headerStr = resourceBundle.getString(headerStrKey);
		return headerStr;
	}

}
