/*
 * Backs the factor create and edit page, reading the factor model from page-flow scope on each
 * call and taking the target name, target type and connection for its lookups from that model.
 * Code-list options are fetched through DVCodeServiceBean on every call. Rule sets, child factors,
 * OLS policy labels and factor types are loaded once and kept in a per-instance map keyed by the
 * string constants. The selection fields hold the identity, identity mapping and policy labels the
 * page has picked. Page and popup headers come from the DbDvUiMsg bundle in the client locale.
 */
package oracle.sysman.db.dv.ui.pagemodel.factors;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.common.DVCodeModel;
import oracle.sysman.db.dv.model.factors.FactorIdentityMappingModel;
import oracle.sysman.db.dv.model.factors.FactorIdentityModel;
import oracle.sysman.db.dv.model.factors.FactorIdentityPolicyLabelModel;
import oracle.sysman.db.dv.model.factors.FactorModel;
import oracle.sysman.db.dv.model.factors.FactorService;
import oracle.sysman.db.dv.model.factortype.FactorTypeModel;
import oracle.sysman.db.dv.model.factortype.FactorTypeService;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.dv.model.rulesets.RulesetService;
import oracle.sysman.db.dv.ui.pagemodel.common.DVCodeServiceBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * UI PageModel class for the factor view
 **/
public class FactorPageModel extends EMObject {
	private final static Log4jLogger s_log = Log4jLogger.getInstance(FactorPageModel.class);

	private FactorIdentityModel selectedIdentity;
	private FactorIdentityMappingModel selectedIdentityMappping;
	private List<String> selectedPolicyLabels;
	/**
	 * Lookup cache keyed by the *_VALUES constants, filled on first request and never cleared, so
	 * each list stays as first loaded for the life of this object. A null service result is not
	 * kept and is fetched again on the next call.
	 */
	private HashMap cache = new HashMap();
	private String identityMappingAddPopupHeader;
	private String identityAddPopupHeader;
	public static final String ASSIGNMENT_RULESET_VALUES = "ASSIGNMENT_RULESET_VALUES";
	public static final String CHILD_FACTOR_NAME_VALUES = "CHILD_FACTOR_NAME_VALUES";
	public static final String FACTOR_TYPE_VALUES = "FACTOR_TYPE_VALUES";
	public static final String FACTOR_IDENTITY_OLS_POLICY_LABEL_VALUES = "FACTOR_IDENTITY_OLS_POLICY_LABEL_VALUES";

	/*
	 * Public Methods
	 */
	public FactorModel getModel() {
		// The expression is evaluated on every call, so a different factor model placed in
		// page-flow scope is picked up at once. If it resolves to null, getTargetName and the
		// other callers throw NullPointerException.
		FactorModel factorModel = (FactorModel) AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_factor_model}", FactorModel.class);
		s_log.debug("getting realmModel in FactorPageModel - " + factorModel);
		return factorModel;
	}

	@Override
	public String getTargetName() {
		FactorModel factorModel = getModel();
		return factorModel.getTargetName();
	}

	@Override
	public String getTargetType() {
		FactorModel factorModel = getModel();
		return factorModel.getTargetType();
	}

	public EMConnection getEMConnection() {
		FactorModel factorModel = getModel();
		// Target name and type come from the model and are passed back into the model's own
		// getEMConnection, which resolves getModel a second time.
		String target = factorModel.getTargetName();
		String type = factorModel.getTargetType();
		return getModel().getEMConnection(target, type);
	}

	public List<DVCodeModel> getFactorEvalOptions() throws Exception {
		// The last argument names the code category. Every category below is fetched with the same
		// target, type and connection, and none of the results is cached here.
		return DVCodeServiceBean.getInstance().getCodeList(getTargetName(), getTargetType(), getEMConnection(), "FACTOR_EVALUATE");
	}

	public List<DVCodeModel> getFactorIdentifyOptions() throws Exception {
		s_log.debug("session map is " + AdfUtil.externalContext().getSessionMap());
		s_log.debug("session map key set is " + AdfUtil.externalContext().getSessionMap().keySet());
		return DVCodeServiceBean.getInstance().getCodeList(getTargetName(), getTargetType(), getEMConnection(),
				"FACTOR_IDENTIFY");
	}

	public List<DVCodeModel> getFactorLabelOptions() throws Exception {
		return DVCodeServiceBean.getInstance().getCodeList(getTargetName(), getTargetType(), getEMConnection(),
				"FACTOR_LABEL");
	}

	public List<RulesetModel> getAllRuleSets() throws Exception {
		// The list is built only once. A blank RulesetModel is inserted at index 0, so 3 rule sets
		// from the service are cached as 4 entries with the empty one first. This needs the
		// service to return a modifiable list.
		if (cache.get(ASSIGNMENT_RULESET_VALUES) == null) {
			RulesetModel ruleSet = new RulesetModel();
			List<RulesetModel> rulsetList = RulesetService.getAllRuleSets(getEMConnection());
			rulsetList.add(0, ruleSet);

			cache.put(ASSIGNMENT_RULESET_VALUES, rulsetList);
		}

		return (List<RulesetModel>) cache.get(ASSIGNMENT_RULESET_VALUES);
	}

	public List<DVCodeModel> getFactorFailOptions() throws Exception {
		return DVCodeServiceBean.getInstance().getCodeList(getTargetName(), getTargetType(), getEMConnection(),
				"FACTOR_FAIL");
	}

	public List<DVCodeModel> getFactorAuditOptions() throws Exception {
		return DVCodeServiceBean.getInstance().getCodeList(getTargetName(), getTargetType(), getEMConnection(),
				"FACTOR_AUDIT");
	}

	public List<DVCodeModel> getIdentityMappingOperators() throws Exception {
		return DVCodeServiceBean.getInstance().getCodeList(getTargetName(), getTargetType(), getEMConnection(),
				"OPERATORS");
	}

	public List<FactorModel> getFactorsList() throws Exception {
		if (cache.get(CHILD_FACTOR_NAME_VALUES) == null) {
			// The current factor model is passed to the service. The cached result is still kept
			// if the page-flow model changes later.
			cache.put(CHILD_FACTOR_NAME_VALUES, FactorService.getFactorsList(getEMConnection(), getModel()));
		}
		return (List<FactorModel>) cache.get(CHILD_FACTOR_NAME_VALUES);
	}

	public List<FactorIdentityPolicyLabelModel> getOLSPolicyLabels() throws Exception {
		if (cache.get(FACTOR_IDENTITY_OLS_POLICY_LABEL_VALUES) == null) {
			cache.put(FACTOR_IDENTITY_OLS_POLICY_LABEL_VALUES, FactorService.getOLSPolicyLabels(getEMConnection()));
		}
		return (List<FactorIdentityPolicyLabelModel>) cache.get(FACTOR_IDENTITY_OLS_POLICY_LABEL_VALUES);
	}

	public List<FactorTypeModel> getFactorTypes() throws Exception {
		if (cache.get(FACTOR_TYPE_VALUES) == null) {

			cache.put(FACTOR_TYPE_VALUES, FactorTypeService.getFactorTypeList(getEMConnection()));
		}
		return (List<FactorTypeModel>) cache.get(FACTOR_TYPE_VALUES);
	}

	public boolean isCreating() {
		FactorModel factorModel = getModel();
		return factorModel.isCreating();
	}

	public String getHeader() {
		String headerStrKey = null;
		String headerStr = null;
		s_log.debug("called getHeader....");
		Locale locale = NLSUtil.getClientLocale();
		String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
		ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
		// A creating flag of true gives CREATE_FACTOR_PAGE_HEADER, otherwise
		// EDIT_FACTOR_PAGE_HEADER. getString throws MissingResourceException if the key is missing
		// from the bundle.
		if (isCreating()) {
			headerStrKey = "CREATE_FACTOR_PAGE_HEADER";
		} else {
			headerStrKey = "EDIT_FACTOR_PAGE_HEADER";
		}
		s_log.debug("the header returned is " + headerStr);

		headerStr = resourceBundle.getString(headerStrKey);
		return headerStr;
	}

	public void setSelectedIdentity(FactorIdentityModel selectedIdentity) {
		this.selectedIdentity = selectedIdentity;
	}

	public FactorIdentityModel getSelectedIdentity() {
		return selectedIdentity;
	}

	public void setSelectedIdentityMappping(FactorIdentityMappingModel selectedIdentityMappping) {
		this.selectedIdentityMappping = selectedIdentityMappping;
	}

	public FactorIdentityMappingModel getSelectedIdentityMappping() {
		return selectedIdentityMappping;
	}

	public void setSelectedPolicyLabels(List<String> selectedPolicyLabels) {
		this.selectedPolicyLabels = selectedPolicyLabels;
	}

	public List<String> getSelectedPolicyLabels() {
		return selectedPolicyLabels;
	}

	public void setIdentityMappingAddPopupHeader(String identityMappingAddPopupHeader) {
		this.identityMappingAddPopupHeader = identityMappingAddPopupHeader;
	}

	public String getIdentityMappingAddPopupHeader() {
		// The text is loaded only while the field is null. Once it is loaded or set through the
		// setter, the stored text is returned without reading the bundle again, even if the client
		// locale changes.
		if (identityMappingAddPopupHeader == null) {
			ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
			identityMappingAddPopupHeader = rscBundle.getString("FACTOR_ADD_NEW_IDENTITY_MAPPING");
		}
		return identityMappingAddPopupHeader;
	}

	public void setIdentityAddPopupHeader(String identityAddPopupHeader) {
		this.identityAddPopupHeader = identityAddPopupHeader;
	}

	public String getIdentityAddPopupHeader() {
		// Same lazy load as the identity mapping header, using the FACTOR_ADD_NEW_IDENTITY_TEXT
		// key.
		if (identityAddPopupHeader == null) {
			ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
			identityAddPopupHeader = rscBundle.getString("FACTOR_ADD_NEW_IDENTITY_TEXT");
		}
		return identityAddPopupHeader;
	}
}
