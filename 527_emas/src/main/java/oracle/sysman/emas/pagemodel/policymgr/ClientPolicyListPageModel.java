package oracle.sysman.emas.pagemodel.policymgr;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.webservices.api.ParsedWSDL;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.WsServiceInfo;
import oracle.sysman.emas.model.policymgr.WsServicePortInfo;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Trivial Model for Client Policy List Page.
 */

public class ClientPolicyListPageModel extends PageModelBase implements
		TemplateModelCustomization {

	/** The log instance for this class */
	private static Logger s_log = Logger
			.getLogger(ClientPolicyListPageModel.class);

	/** The page model bean name */
	public final static String BEAN_NAME = "viewScope.emas_pagemodel_policymgr_ClientPolicyListPageModel";

	/**
	 * Rows picked in the client policy table; only the first is used by getSelectedRow.
	 */
	private List<PolicyInfo> selectedObjects;

	private String m_pageMode = "CREATE";

	private boolean m_havingSingleAsertion = true;

	public String selectedClientPolicyName = null;

	/**
	 * Raw list bound to the page; replaced with a fresh empty list every time the page is marked
	 * initialized.
	 */
	List m_selectedPolicies = new ArrayList();

	/**
	 * Kept as a string because the page binds it as a value; only a case-insensitive "true"
	 * triggers the reset.
	 */
	String m_initialized = "false";

	@Override
	public void initializeData() {
		super.initializeData();

		PolicyManagerModelBean model = getPolicyManagerModel();

		// Guarantees the model's client policy list is never null before the page binds to it.
		if (model.getClientPolicies() == null) {
			model.setClientPolicies(new ArrayList());
		}

		RequestContext requestContext = RequestContext.getCurrentInstance();
		// Publishes the model under "policyManager" in page-flow scope so pages in the flow can
		// reach it by that name.
		requestContext.getPageFlowScope().put("policyManager", model);

		// Marking the page initialized here also clears every WSDL service and port selection left
		// from an earlier visit.
		setIsInitialized("true");
	}

	/**
	 * Method to reset model data on page load
	 * 
	 * @param strValue
	 */
	public void setIsInitialized(String strValue) {
		m_initialized = strValue;

		// Any other value, including null, only stores the flag and leaves the current selections
		// in place.
		if (m_initialized != null && m_initialized.equalsIgnoreCase("true")) {
			setSelectedPolicies(new ArrayList());

			setAvailableServices(new ArrayList());
			setSelectedWsService(null);
			setAvailablePorts(new ArrayList());
			setSelectedWsPort(null);

			setIsServiceSelected(false);
			setIsWsPortSelected(false);

		}
	}

	/**
	 * Method to get on page load model data initialization.
	 * 
	 * @return
	 */
	public String getIsInitialized() {
		return m_initialized;
	}

	@Override
	public PageTemplateModel customizePageTemplateModel(
			PageTemplateModel pageTempl) {

		pageTempl.setPageTitle("Generated Client Policy List");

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
		// Returns the first selected row; a null or empty selection
		// returns null.
		PolicyInfo p;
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
	public void setSelectedClientPolicyName(String selectedPolicyName) {
		this.selectedClientPolicyName = selectedPolicyName;
	}

	/**
	 * Get selected policy name
	 * 
	 * @return
	 */
	public String getSelectedClientPolicyName() {
		// Null is shown as an empty string so bound text fields never render "null".
		if (this.selectedClientPolicyName == null)
			return "";
		else
			return this.selectedClientPolicyName;
	}

	/**
	 * Set page mode - 'create/edit'
	 * 
	 * @param mode
	 */
	public void setPageMode(String mode) {
		m_pageMode = mode;
	}

	/**
	 * Get page mode - 'create/edit'
	 * 
	 * @return
	 */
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

	// Vars for WSDL data
	private String m_wsdlURL = null;
	private ParsedWSDL m_parsedWsdl = null;

	private boolean m_isServerURLSpecified = false;
	private List<WsServiceInfo> m_availableServices = new ArrayList<WsServiceInfo>();
	private WsServiceInfo m_selectedService = null;

	private boolean m_isServiceSelected = false;
	private List<WsServicePortInfo> m_availablePorts = new ArrayList<WsServicePortInfo>();
	private WsServicePortInfo m_selectedWsPort = null;
	private boolean m_isWsPortSelected = false;

	/**
	 * Method to set WSDL URL
	 * 
	 * @param strVal
	 */
	public void setWsdlURL(String strVal) {
		m_wsdlURL = strVal;
	}

	/**
	 * Method to get WSDL URL
	 * 
	 * @return
	 */
	public String getWsdlURL() {
		if (m_wsdlURL == null) {
			// With no URL set, a sample WSDL address is returned as a placeholder for the input
			// field.
			return "http://my-host:port/path/to/my-orawsdl.wsdl?orawsdl";
		} else {
			return m_wsdlURL;
		}
	}

	/**
	 * Method to set selected WS Service
	 * 
	 * @param service
	 */
	public void setSelectedWsService(WsServiceInfo service) {
		m_selectedService = service;
	}

	/**
	 * Method to get selected WS Service
	 * 
	 * @return
	 */
	public WsServiceInfo getSelectedWsService() {
		return m_selectedService;
	}

	/**
	 * Method to set boolean value - true or false based on user specification
	 * of Server URL
	 * 
	 * @param boolVal
	 */
	public void setIsServerURLSpecified(boolean boolVal) {
		m_isServerURLSpecified = boolVal;
	}

	/**
	 * Method to get whether the server URL is specified or not
	 * 
	 * @return
	 */
	public boolean getIsServerURLSpecified() {
		return m_isServerURLSpecified;
	}

	/**
	 * Method to set available WS Services in WSDL
	 * 
	 * @param list
	 */
	public void setAvailableServices(List<WsServiceInfo> list) {
		m_availableServices = list;
	}

	/**
	 * Method to get available WS Service in WSDL
	 * 
	 * @return
	 */
	public List<WsServiceInfo> getAvailableServices() {
		return m_availableServices;
	}

	/**
	 * Method to set service selection value of boolean type - true or false
	 * 
	 * @param boolVal
	 */
	public void setIsServiceSelected(boolean boolVal) {
		m_isServiceSelected = boolVal;
	}

	/**
	 * Method to get service selection value which returns boolean value of true
	 * or false
	 * 
	 * @return
	 */
	public boolean getIsServiceSelected() {
		return m_isServiceSelected;
	}

	/**
	 * Method to set port selection value of boolean type - true or false
	 * 
	 * @param boolVal
	 */
	public void setIsWsPortSelected(boolean boolVal) {
		m_isWsPortSelected = boolVal;
	}

	/**
	 * Method to get port selection value which gives boolean value of true or
	 * false
	 * 
	 * @return
	 */
	public boolean getIsWsPortSelected() {
		return m_isWsPortSelected;
	}

	/**
	 * Method to set list of available ports
	 * 
	 * @param list
	 */
	public void setAvailablePorts(List<WsServicePortInfo> list) {
		m_availablePorts = list;
	}

	/**
	 * Method to get list of available ports
	 * 
	 * @return
	 */
	public List<WsServicePortInfo> getAvailablePorts() {
		return m_availablePorts;
	}

	/**
	 * Method to set selected port
	 * 
	 * @param port
	 */
	public void setSelectedWsPort(WsServicePortInfo port) {
		m_selectedWsPort = port;
	}

	/**
	 * Method to get selected port
	 * 
	 * @return
	 */
	public WsServicePortInfo getSelectedWsPort() {
		return m_selectedWsPort;
	}

	/**
	 * Returns to the list of policies
	 * 
	 * @return
	 */
	public String returnToPolicyManager() {
		return "returnToPolicyManager";
	}

	/**
	 * Method to set parsedwsdl obj
	 * 
	 * @param wsdlObj
	 */
	public void setParsedWsdl(
			ParsedWSDL wsdlObj) {
		m_parsedWsdl = wsdlObj;
	}

	/**
	 * Method to get parsedwsdl obj
	 * 
	 * @return
	 */
	public ParsedWSDL getParsedWsdl() {
		return m_parsedWsdl;
	}
}
