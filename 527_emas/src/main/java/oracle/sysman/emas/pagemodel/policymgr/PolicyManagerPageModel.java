/*
 * Holds the view state of the policy management page: the table selection, the search string, the
 * category filter, the page mode and the web service and port choices. On initialization it places
 * the shared policy manager model into the page flow scope under "policyManager". If the model
 * carries a non-empty category search name, it adopts that name as the category filter. The
 * remaining members are plain accessors the page binds to; they store values without checks.
 */
package oracle.sysman.emas.pagemodel.policymgr;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.WsServiceInfo;
import oracle.sysman.emas.model.policymgr.WsServicePortInfo;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Trivial Model for Policy Manager Page.
 */

public class PolicyManagerPageModel extends PageModelBase implements
		TemplateModelCustomization {

	/** The log instance for this class */
	private static Logger s_log = Logger
			.getLogger(PolicyManagerPageModel.class);

	/** The page model bean name */
	public final static String BEAN_NAME = "viewScope.emas_pagemodel_policymgr_PolicyManagerPageModel";

	/**
	 * Rows selected in the policy table; only the first one is read by getSelectedRow.
	 */
	private List<PolicyInfo> selectedObjects;

	List m_selectedPolicies = new ArrayList();

	/**
	 * Starts in CREATE mode until a caller sets another mode.
	 */
	private String m_pageMode = "CREATE";

	private boolean m_havingSingleAsertion = true;

	public String selectedPolicyName = null;

	public String policySearchString = "";

	/**
	 * Default filter, replaced in initializeData only when the model holds a non-empty category
	 * name.
	 */
	public String categoryType = "security";

	/**
	 * Loaded once, when the instance is built, for the client locale at that moment; if the bundle
	 * cannot be found, getBundle throws and construction fails.
	 */
	private ResourceBundle pmeBundle = ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(), AdfUtil.getClientLocale());

	@Override
	public void initializeData() {
		super.initializeData();

		PolicyManagerModelBean model = getPolicyManagerModel();

		RequestContext requestContext = RequestContext.getCurrentInstance();
		// Putting the model into the page flow scope lets other pages in the same flow reach it
		// under the "policyManager" key.
		requestContext.getPageFlowScope().put("policyManager", model);
		
		String category=model.getCategorySearchName();
	
		// A null or empty category name keeps the current filter, so a cleared search falls back
		// to "security" on a fresh instance.
		if(category != null && !category.isEmpty()){
			
			this.setCategoryType(category);
			
		}
		
	}

	@Override
	public PageTemplateModel customizePageTemplateModel(
			PageTemplateModel pageTempl) {
		pageTempl.setPageTitle("WS-Policy Management");
		return pageTempl;
	}

	public void setSelectedObjects(List<PolicyInfo> selectedObjects) {
		this.selectedObjects = selectedObjects;
	}

	public List<PolicyInfo> getSelectedObjects() {
		return this.selectedObjects;
	}

	/**
	 * Get selected row
	 * 
	 * @return
	 */
	public PolicyInfo getSelectedRow() {
		PolicyInfo p;
		// With a selection of three rows, only the first is returned; a null or empty selection
		// returns null.
		if (this.selectedObjects != null && !this.selectedObjects.isEmpty()) {
			p = selectedObjects.get(0);
			return p;
		} else {

			if (s_log.isFineEnabled())
				s_log.fine("selectedObjects is null!");

			return null;
		}
	}

	/**
	 * Set selected policy name
	 * 
	 * @param selectedPolicyName
	 */
	public void setSelectedPolicyName(String selectedPolicyName) {
		this.selectedPolicyName = selectedPolicyName;
	}

	/**
	 * Get selected policy name
	 * 
	 * @return
	 */
	public String getSelectedPolicyName() {
		// Returns an empty string rather than null, so bound fields never receive null.
		if (this.selectedPolicyName == null)
			return "";
		else
			return this.selectedPolicyName;
	}

	public void setPageMode(String mode) {
		m_pageMode = mode;
	}

	public String getPageMode() {
		return m_pageMode;
	}

	public void setHavingSingleAssertion(boolean boolVal) {
		m_havingSingleAsertion = boolVal;
	}

	public boolean isHavingSingleAssertion() {
		return m_havingSingleAsertion;
	}

	public void setSelectedPolicies(List list) {
		m_selectedPolicies = list;
	}

	public List getSelectedPolicies() {
		return m_selectedPolicies;
	}

	public void setCategoryType(String strValue) {
		this.categoryType = strValue;
	}

	public String getCategoryType() {
		return this.categoryType;
	}

	public void setPolicySearchString(String strValue) {
		this.policySearchString = strValue;
	}

	public String getPolicySearchString() {
		return this.policySearchString;
	}

	/**
	 * The service and port fields are not touched by initializeData; they keep whatever callers
	 * last set.
	 */
	private boolean m_isServerURLSpecified = false;
	private List<WsServiceInfo> m_availableServices = new ArrayList<WsServiceInfo>();
	private WsServiceInfo m_selectedService = null;

	private boolean m_isServiceSelected = false;
	private List<WsServicePortInfo> m_availablePorts = new ArrayList<WsServicePortInfo>();
	private WsServicePortInfo m_selectedWsPort = null;

	public void setSelectedService(WsServiceInfo service) {
		m_selectedService = service;
	}

	public WsServiceInfo getSelectedService() {
		return m_selectedService;
	}

	public void setIsServerURLSpecified(boolean boolVal) {
		m_isServerURLSpecified = boolVal;
	}

	public boolean getIsServerURLSpecified() {
		return m_isServerURLSpecified;
	}

	public void setAvailableServices(List<WsServiceInfo> list) {
		m_availableServices = list;
	}

	public List<WsServiceInfo> getAvailableServices() {
		return m_availableServices;
	}

	public void setIsServiceSelected(boolean boolVal) {
		m_isServiceSelected = boolVal;
	}

	public boolean getIsServiceSelected() {
		return m_isServiceSelected;
	}

	public void setAvailablePorts(List<WsServicePortInfo> list) {
		m_availablePorts = list;
	}

	public List<WsServicePortInfo> getAvailablePorts() {
		return m_availablePorts;
	}

	public void setSelectedWsPort(WsServicePortInfo port) {
		m_selectedWsPort = port;
	}

	public WsServicePortInfo getSelectedWsPort() {
		return m_selectedWsPort;
	}
}
