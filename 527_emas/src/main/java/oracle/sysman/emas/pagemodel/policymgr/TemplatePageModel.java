/*
 * Holds the page state for viewing, editing, creating and copying WS-Policy assertion templates.
 * initializeData picks the template and must run after setTemplateName and the page mode are set.
 * A template already selected in the TemplateManagerModelBean is reused and its page mode is
 * adopted. Otherwise the model's template list is refreshed and the template named by
 * _templateName is fetched; for COPY or CREATE it is replaced by a suffixed copy. The chosen
 * template is prepared and stored as _templateInfo, its assertion feeds derived option lists, and
 * the role dialog bean is reset. The rest is display flags and edit buffers for the request,
 * response and fault sign and encrypt sections, which the reset methods and resetTempFields clear.
 */
package oracle.sysman.emas.pagemodel.policymgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.AssertionTemplateInfo;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.RoleInfo;
import oracle.sysman.emas.model.policymgr.TemplateManagerModelBean;
import oracle.sysman.emas.model.policymgr.WsServiceInfo;
import oracle.sysman.emas.model.policymgr.WsServicePortInfo;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;
import oracle.sysman.emas.rsc.policymgr.PolicymgrMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Several overrides here (getPageMode, setCategoryName, getCategoryName) only delegate to
 * PageModelBase; the page title for the template shell comes from customizePageTemplateModel,
 * separately from _pageTitle.
 */
public class TemplatePageModel extends PageModelBase implements TemplateModelCustomization {

	private static Logger s_log = Logger.getLogger(TemplatePageModel.class);
	/**
	 * Concatenates to a viewScope-prefixed key, the same form as the key initializeData passes to
	 * EMObjectUtil.getEMObject for the dialog bean.
	 */
	public static final String BEAN_NAME = "viewScope."
			+ "emas_pagemodel_policymgr_TemplatePageModel";

	/**
	 * Loaded for the client locale on each initializeData call; supplies the localized suffix
	 * appended to copied templates.
	 */
	private ResourceBundle pmBundle;
	/**
	 * Error-message bundle, loaded alongside pmBundle for the same client locale.
	 */
	private ResourceBundle pmeBundle;

	/** Selected Template Name */
	String _templateName = null;

	/**
	 * Selected template info
	 */
	AssertionTemplateInfo _templateInfo = null;

	/**
	 * Page title
	 */
	String _pageTitle = null;
	
	/** Selected Roles for a given assertion */
	private List<RoleInfo> m_selectedRoles = null;
	
	/**
	 * flag to showing detailed fields
	 */
	private boolean m_showingAdvancedFields = false;	
	/**
	 * Flag of showing the assertion list detail, which is a Table Display
	 */
	private boolean m_showAssertionList = false;
	/**
	 * Flag of showing the the detail setting of the selected Assertion
	 */
	private boolean m_showAssertionDetail = true;
	/**
	 * Flag of having a selected assertion 
	 */
	private boolean m_havingSeletedAssertion = false;
	/**
	 * Flags indicating selected sign and encryption info
	 */
	private boolean m_havingSelectedRequestSignAndEncryptionInfo = false;
	private boolean m_havingSelectedResponseSignAndEncryptionInfo = false;
	private boolean m_havingSelectedFaultSignAndEncryptionInfo = false;
	
	
	
	/** 
	 * Namespace and name selection flags
	 */
	private boolean m_selectedExistingNamespace = true;
	/**
	 * Starts as the complement of m_selectedExistingNamespace, and both namespace setters keep the
	 * pair complementary.
	 */
	private boolean m_selectedNewNamespace = false;
	
	/**
	 * Paired like the namespace flags: an existing name is selected by default and a new name is
	 * not, and each setter writes both fields.
	 */
	private boolean m_selectedExistingName = true;
	private boolean m_selectedNewName = false; 
	
	/**
	 * The method, inherited from PageModelBase
	 */
	@Override
	public void initializeData() {
		super.initializeData();			
		// Bundles are resolved for the client's locale on every initialization, so the copy suffix
		// read below follows the current user's language.
		Locale locale = NLSUtil.getClientLocale();
		pmBundle = ResourceBundle.getBundle(PolicymgrMsg.class.getName(), locale);
		pmeBundle = ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(), locale);

		// A PolicyMgrException from any model call below becomes a localized
		// EMApplicationException; an EMApplicationException passes through unchanged.
		try
		{
			// Check for existing display template object		
			TemplateManagerModelBean model = getTemplateManagerModel();
			// A non-null selection means the template manager already holds a template, which is
			// reused instead of being fetched again by name.
			AssertionTemplateInfo ati = model.getSelectedTemplate();

			// With no selection, the template is resolved from _templateName according to
			// m_pageMode; for any other mode, including null or READ_FROM_FILE, ati stays null and
			// no template is prepared.
			if (ati == null) {
				// Called only for its effect on the model; the returned list is discarded.
				model.getTemplateList();// refresh the TemplateList in TemplateManagerModel
				// EDIT and VIEW work on the stored template itself, so it is fetched and selected
				// without copying.
				if (m_pageMode != null && (m_pageMode.equals("EDIT") || m_pageMode.equals("VIEW"))) {
					// Fetch the selected template by name
					ati = model.fetchTemplateByName(_templateName);
					// Once selected, a later initializeData on the same model finds it and takes
					// the else branch.
					model.setSelectedTemplate(ati);
				} else if ("COPY".equals(m_pageMode) || "CREATE".equals(m_pageMode)) {
					// copy the template to a customized template with name suffixed
					ati = model.fetchTemplateByName(_templateName);
					// The copy call takes no template argument, so the fetched template must be
					// made the selected one first.
					model.setSelectedTemplate(ati);
					// The suffix is localized text; for example a template named "wss_policy"
					// becomes that name followed by the bundle's MSG_COPY_SUFFIX value.
					String copySuffix = pmBundle.getString("MSG_COPY_SUFFIX");
					ati = model.copySelectedTemplateWithSuffix(copySuffix);
					// The copy replaces the original as the selection, so the page edits the copy
					// and leaves the fetched template as it was.
					model.setSelectedTemplate(ati);
				}
			} else {
				// Adopts the template's own mode; setPageMode also refreshes the page title and
				// the advanced-field visibility.
				setPageMode(ati.getPageMode());
			}
			if (ati != null) {
				// Runs on the template from whichever branch produced it, including one selected
				// before this call, before this model's mode is written back onto it.
				ati.setBackup();
				ati.setupFields();
				// Copies the model's current mode onto the template; in the else branch this is
				// the same mode read from it at the start.
				ati.setPageMode(m_pageMode);
				RequestContext requestContext = RequestContext.getCurrentInstance();
				// Publishes the template manager in page-flow scope under "templateManager", so
				// other pages in the same flow can reach it.
				requestContext.getPageFlowScope().put("templateManager", model);
			}
			// Set even when ati is null; getAttachTo, isForService and getNeedNameIdFormat then
			// fail with a NullPointerException.
			setTemplateInfo(ati);

			AssertionInfo ai = (ati != null) ? ati.getAssertion() : null;
			if (ai != null) {
				// Option lists are derived from the assertion: key types from its key type, header
				// mechanism types from its local QName.
				setStsRsttKeyTypes(PolicyMgrUtil.getStsRsttKeyTypes(ai.getKeyType()));
				setHttpAuthHeaderMechanismTypeList(PolicyMgrUtil.getHttpAuthHeaderMechanismTypeList(ai.getLocalQName()));
			}
	
			// Resets the role dialog on every initialization: empty search text, role type
			// "WLS_GROUP" and an empty selection, so no earlier choice carries over.
			DialogAdminBean dialog =(DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
			dialog.setSearchRoleName("");
			dialog.setSelectedRoleType("WLS_GROUP");
			dialog.setSelectedRoleNameList(new ArrayList<>());
		}
		catch(EMApplicationException emae)
		{
			// Rethrown before the next handler so an already localized error reaches the caller
			// without being wrapped a second time.
			throw emae;
		}
		catch(PolicyMgrException exp)
		{
			// Summary and detail text both come from the PolicymgrErrorMsg bundle, keyed by the
			// two message keys the exception carries.
			LocalizedMessage summary = new LocalizedMessage(PolicymgrErrorMsg.class.getName(),
					exp.getMessageKey(), null);
			LocalizedMessage detail = new LocalizedMessage(PolicymgrErrorMsg.class.getName(),
					exp.getDetailMessageKey(), null);
			throw new EMApplicationException(MessageType.ERROR, summary, detail);
		}
	};
	
	/**
	 * Always sets the same fixed English title, whatever the mode; the mode-dependent title lives
	 * in _pageTitle instead.
	 */
	public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl) {
		pageTempl.setPageTitle("WS-Policy Assertion Template");
		return pageTempl;
	}
	
	/**
	 * Fixed display name; nothing in this class reads it.
	 */
	public String getDefaultAssertionName() {
		return "Default Assertion";
	}
	
	
	/**
	 * Returns the same "CREATE" and "EDIT" tokens that initializeData and setPageMode test for.
	 */
	public String createTemplate() {
		return "CREATE";
	}
	
	public String editTemplate() {
		return "EDIT";
	}
	
	/**
	 * "CANCEL" and "DONE" are returned as plain strings; no mode check in this class tests for
	 * either.
	 */
	public String cancelTemplateEdit() {
		return "CANCEL";
	}
	
	public String doneWithTemplateViewing() {
		return "DONE";
	}
	
	/**
	 * Advanced-field visibility flag; resetTempFields sets it back to false.
	 */
	public void setShowingAdvancedFields(boolean value) {
		m_showingAdvancedFields = value;
	}
	
	public boolean isShowingAdvancedFields() {
		return m_showingAdvancedFields;
	}
	
	/**
	 * Methods to set or get for other flags
	 */
	public void setShowAssertionList(boolean value) {
		// Defaults to hidden, while the assertion detail defaults to shown; no code here links the
		// two flags.
		m_showAssertionList = value;
	}
	
	public boolean isShowAssertionList() {
		return m_showAssertionList;
	}
	
	public void setShowAssertionDetail(boolean value) {
		m_showAssertionDetail = value;
	}
	
	public boolean isShowAssertionDetail() {
		return m_showAssertionDetail;
	}
	
	/**
	 * Starts false, but resetTempFields sets it to true.
	 */
	public void setHavingSelectedAssertion(boolean boolVal) {
		m_havingSeletedAssertion = boolVal;
	}
	
	public boolean isHavingSelectedAssertion() {
		return m_havingSeletedAssertion;
	}
	
	
	/**
	 * The three sign-and-encryption flags are plain properties; neither initializeData nor
	 * resetTempFields changes them.
	 */
	public void setHavingSelectedRequestSignAndEncryptionInfo(boolean boolVal) {
		m_havingSelectedRequestSignAndEncryptionInfo = boolVal;
	}
	
	public boolean isHavingSelectedRequestSignAndEncryptionInfo()
	{
		return m_havingSelectedRequestSignAndEncryptionInfo;
	}
	
	public void setHavingSelectedResponseSignAndEncryptionInfo(boolean boolVal) {
		m_havingSelectedResponseSignAndEncryptionInfo = boolVal;
	}
	
	public boolean isHavingSelectedResponseSignAndEncryptionInfo()
	{
		return m_havingSelectedResponseSignAndEncryptionInfo;
	}
	
	public void setHavingSelectedFaultSignAndEncryptionInfo(boolean boolVal) {
		m_havingSelectedFaultSignAndEncryptionInfo = boolVal;
	}
	
	public boolean isHavingSelectedFaultSignAndEncryptionInfo()
	{
		return m_havingSelectedFaultSignAndEncryptionInfo;
	}
	
	
	/**
	 * Get or Set for Namespace
	 * @param boolVal
	 */
	public void setSelectedExistingNamespace(boolean boolVal)
	{
		m_selectedExistingNamespace = boolVal;
		// Writing the complement keeps exactly one of the two namespace flags true; for example
		// setSelectedExistingNamespace(false) leaves the new-namespace flag true.
		m_selectedNewNamespace = !boolVal;
	}
	
	public boolean isSelectedExistingNamespace()
	{
		return m_selectedExistingNamespace;
	}
	
	public void setSelectedNewNamespace(boolean boolVal)
	{
		m_selectedNewNamespace = boolVal;
		// Mirror of setSelectedExistingNamespace: setSelectedNewNamespace(true) turns the
		// existing-namespace flag off.
		m_selectedExistingNamespace = !boolVal;
	}
	
	public boolean isSelectedNewNamespace()
	{
		return m_selectedNewNamespace;
	}
	
	
	
	/**
	 * Get or Set for selected Names 
	 * @param boolVal
	 */
	public void setSelectedExistingName(boolean boolVal)
	{
		m_selectedExistingName= boolVal;
		// Same complementary rule for names: setSelectedExistingName(true) leaves the new-name
		// flag false.
		m_selectedNewName = !boolVal;
	}
	
	public boolean isSelectedExistingName()
	{
		return m_selectedExistingName;
	}
	
	public void setSelectedNewName(boolean boolVal)
	{
		 m_selectedNewName = boolVal;
		 // Mirror of setSelectedExistingName for the new-name flag.
		 m_selectedExistingName = !boolVal;
	}
	
	public boolean isSelectedNewName()
	{
		return m_selectedNewName;
	}
	
	
	public void setSelectedRoles(List<RoleInfo> listVal) 
	{
		// Stores the caller's list reference as given; getSelectedRoles returns null until this is
		// called.
		m_selectedRoles = listVal;
	}
	
	public List<RoleInfo> getSelectedRoles()
	{
		return m_selectedRoles;
	}
	
	
	
	@Override
	public void setPageMode(String strVal)
	{
		// The base class records the mode first, then advanced fields are hidden; they are shown
		// again only for a non-null mode.
		super.setPageMode(strVal);
		setShowHideAdvFields("hide");
		// A null mode leaves the title unchanged and the advanced fields hidden.
		if(strVal != null)
		{
			// Each title is looked up by key, with an English text passed alongside.
			if(strVal.equals("EDIT")) {
				setPageTitle(getLocalizedMessage("PAGE_TITLE_EDIT_TEMPLATE", "Edit Template"));
			}
			else if(strVal.equals("CREATE") || strVal.equals("COPY") || strVal.equals("READ_FROM_FILE")) {
				setPageTitle(getLocalizedMessage("PAGE_TITLE_CREATE_TEMPLATE", "Create Template From File"));
			}
			else {
				setPageTitle(getLocalizedMessage("PAGE_TITLE_VIEW_TEMPLATE", "View Template"));
			}
			// Reached for every non-null mode, so the earlier hide is undone once a mode is known.
			setShowHideAdvFields("show");
		}
	}
	
	
	/**
	 * Get or Set the page title
	 * @param strVal
	 */
	public void setPageTitle(String strVal)
	{
		// Written by setPageMode on each mode change; customizePageTemplateModel does not read it.
		_pageTitle = strVal;
	}
	
	public String getPageTitle()
	{
		return _pageTitle;
	}
	
	@Override
	public String getPageMode()
	{
		// Delegates to the base class, which holds the value that setPageMode recorded.
		return super.getPageMode();
	}
	
	/**
	 * Handling Template Operations
	 */
	@Override
	public void setTemplateName(String strValue)
	{
		// Must be set before initializeData when no template is selected yet, since the name
		// drives fetchTemplateByName there.
		_templateName = strValue;
	}
	
	@Override
	public String getTemplateName()
	{
		return _templateName;
	}
	
	/**
	 * Handling Assertion Category Operations
	 */
	@Override
	public void setCategoryName(String strVal)
	{
		// Category state lives entirely in the base class; these overrides only forward to it.
		super.setCategoryName(strVal);
	}
	
	@Override
	public String getCategoryName()
	{
		return super.getCategoryName();
	}
	
	
	/**
	 * Handling Request Info
	 */
	private boolean m_showRequestsInfoList = false;
	private boolean m_showRequestsSignInfoList = false;
	private boolean m_showRequestsEncryptInfoList = false;
	private boolean m_showRequestsInfoDetail = false;
	private boolean m_havingSelectedRequestInfo = false;
	
	
	/**
	 * The five request-section flags use get rather than is accessors, like the response and fault
	 * ones, and resetTempFields sets all of them to false.
	 */
	public void setShowRequestsInfoList(boolean boolVal) 
	{
		 m_showRequestsInfoList = boolVal;
	}
	
	public boolean getShowRequestsInfoList()
	{
		return m_showRequestsInfoList;
	}
	
	public void setShowRequestsSignInfoList(boolean boolVal)
	{
		m_showRequestsSignInfoList = boolVal;
	}
	
	public boolean getShowRequestsSignInfoList()
	{
		return m_showRequestsSignInfoList;
	}
	
	public void setShowRequestsEncryptInfoList(boolean boolVal) 
	{
		m_showRequestsEncryptInfoList = boolVal;
	}
	
	public boolean getShowRequestsEncryptInfoList()
	{
		return m_showRequestsEncryptInfoList;
	}
	
	public void setShowRequestsInfoDetail(boolean boolVal) 
	{
		m_showRequestsInfoDetail = boolVal;
	}
	
	public boolean getShowRequestsInfoDetail() 
	{
		return m_showRequestsInfoDetail;
	}
	
	public void setHavingSelectedRequestInfo(boolean boolVal) 
	{
		m_havingSelectedRequestInfo = boolVal;
	}
	
	public boolean getHavingSelectedRequestInfo()
	{
		return m_havingSelectedRequestInfo;
	}
	
	
	/** 
	 * Get or Set operations for Signing Info for Requests
	 */
	/* Request Sign Header Data Field */
	private boolean m_havingSelectedRequestSignHeaderInfo = false;
	/**
	 * A header entry is edited as two name and namespace pairs; all four strings start empty.
	 */
	private String m_editRequestSignHeaderName = "";
	private String m_editRequestSignHeaderNamespace = "";
	private String m_editRequestSignHeaderName2 = "";
	private String m_editRequestSignHeaderNamespace2 = "";
	
	/**
	 * Clears the selection flag and all four header strings, including the second name and
	 * namespace pair.
	 */
	public void resetEditRequestSignHeaderFields()
	{
		setHavingSelectedRequestSignHeaderInfo(false);
		setEditRequestSignHeaderName("");
		setEditRequestSignHeaderNamespace("");
		setEditRequestSignHeaderName2("");
		setEditRequestSignHeaderNamespace2("");
	}
	
	public void setHavingSelectedRequestSignHeaderInfo(boolean boolVal)
	{
		m_havingSelectedRequestSignHeaderInfo = boolVal;
	}
	
	public boolean isHavingSelectedRequestSignHeaderInfo() {
		return m_havingSelectedRequestSignHeaderInfo;
	}
	
	public void setEditRequestSignHeaderName (String strVal)
	{
		m_editRequestSignHeaderName = strVal;
	}
	
	public String getEditRequestSignHeaderName()
	{
		return m_editRequestSignHeaderName;
	}
	
	public void setEditRequestSignHeaderNamespace (String strVal)
	{
		m_editRequestSignHeaderNamespace = strVal;
	}
	
	public String getEditRequestSignHeaderNamespace()
	{
		return m_editRequestSignHeaderNamespace;
	}
	
	public void setEditRequestSignHeaderName2 (String strVal)
	{
		m_editRequestSignHeaderName2 = strVal;
	}
	
	public String getEditRequestSignHeaderName2()
	{
		return m_editRequestSignHeaderName2;
	}
	
	public void setEditRequestSignHeaderNamespace2 (String strVal)
	{
		m_editRequestSignHeaderNamespace2 = strVal;
	}
	
	public String getEditRequestSignHeaderNamespace2()
	{
		return m_editRequestSignHeaderNamespace2;
	}
	

	/* Request Sign Element Data Field */
	private boolean m_havingSelectedRequestSignElementInfo = false;
	/**
	 * An element entry is edited as a name, a namespace and a value, all starting empty.
	 */
	private String m_editRequestSignElementName = "";
	private String m_editRequestSignElementNamespace = "";
	private String m_editRequestSignElementValue = "";
	
	/**
	 * Clears the selection flag and the name, namespace and value of the request sign element
	 * editor.
	 */
	public void resetEditRequestSignElementFields()
	{
		setHavingSelectedRequestSignElementInfo(false);
		setEditRequestSignElementName("");
		setEditRequestSignElementNamespace("");
		setEditRequestSignElementValue("");
	}
	
	public void setHavingSelectedRequestSignElementInfo(boolean bValue)
	{
		m_havingSelectedRequestSignElementInfo = bValue;
	}
	
	public boolean isHavingSelectedRequestSignElementInfo() {
		return m_havingSelectedRequestSignElementInfo;
	}
	
	public void setEditRequestSignElementName(String strValue) 
	{
		m_editRequestSignElementName = strValue;
	}
	
	public String getEditRequestSignElementName() 
	{
		return m_editRequestSignElementName;
	}
	
	public void setEditRequestSignElementNamespace(String strValue)
	{
		m_editRequestSignElementNamespace = strValue;
	}
	
	public String getEditRequestSignElementNamespace() 
	{
		return m_editRequestSignElementNamespace;
	}
	
	public void setEditRequestSignElementValue(String strVal)
	{
		m_editRequestSignElementValue = strVal;
	}
	
	public String getEditRequestSignElementValue()
	{
		return m_editRequestSignElementValue;
	}
	
	
	/**
	 * Get or Set Operations for Encryption Info for Requests
	 */
	/* Request Encryption Header Data Field */
	private boolean m_havingSelectedRequestEncryptHeaderInfo = false;
	/**
	 * Same layout as the sign header buffers: two name and namespace pairs for a request
	 * encryption header.
	 */
	private String m_editRequestEncryptHeaderName = "";
	private String m_editRequestEncryptHeaderNamespace = "";
	private String m_editRequestEncryptHeaderName2 = "";
	private String m_editRequestEncryptHeaderNamespace2 = "";
	
	/**
	 * Clears the selection flag and all four request encryption header strings.
	 */
	public void resetEditRequestEncryptHeaderFields()
	{
		setHavingSelectedRequestEncryptHeaderInfo(false);
		setEditRequestEncryptHeaderName("");
		setEditRequestEncryptHeaderNamespace("");
		setEditRequestEncryptHeaderName2("");
		setEditRequestEncryptHeaderNamespace2("");
	}
	
	public void setHavingSelectedRequestEncryptHeaderInfo(boolean boolVal) {
		m_havingSelectedRequestEncryptHeaderInfo = boolVal;
	}
	
	public boolean isHavingSelectedRequestEncryptHeaderInfo() {
		return m_havingSelectedRequestEncryptHeaderInfo;
	}
	
	public void setEditRequestEncryptHeaderName (String strVal)
	{
		m_editRequestEncryptHeaderName = strVal;
	}
	
	public String getEditRequestEncryptHeaderName()
	{
		return m_editRequestEncryptHeaderName;
	}
	
	public void setEditRequestEncryptHeaderNamespace (String strVal)
	{
		m_editRequestEncryptHeaderNamespace = strVal;
	}
	
	public String getEditRequestEncryptHeaderNamespace()
	{
		return m_editRequestEncryptHeaderNamespace;
	}
	
	public void setEditRequestEncryptHeaderName2 (String strVal)
	{
		m_editRequestEncryptHeaderName2 = strVal;
	}
	
	public String getEditRequestEncryptHeaderName2()
	{
		return m_editRequestEncryptHeaderName2;
	}
	
	public void setEditRequestEncryptHeaderNamespace2 (String strVal)
	{
		m_editRequestEncryptHeaderNamespace2 = strVal;
	}
	
	public String getEditRequestEncryptHeaderNamespace2()
	{
		return m_editRequestEncryptHeaderNamespace2;
	}
	
	
	/* Request Encrypt Element Data Field */
	private boolean m_havingSelectedRequestEncryptElementInfo = false;
	/**
	 * Name, namespace and value buffers for a request encryption element, all starting empty.
	 */
	private String m_editRequestEncryptElementName = "";
	private String m_editRequestEncryptElementNamespace = "";
	private String m_editRequestEncryptElementValue = "";
	
	/**
	 * Clears the selection flag and the three request encryption element strings.
	 */
	public void resetEditRequestEncryptElementFields()
	{
		setHavingSelectedRequestEncryptElementInfo(false);
		setEditRequestEncryptElementName("");
		setEditRequestEncryptElementNamespace("");
		setEditRequestEncryptElementValue("");
	}
	
	public void setHavingSelectedRequestEncryptElementInfo(boolean bValue)
	{
		m_havingSelectedRequestEncryptElementInfo = bValue;
	}
	
	public boolean isHavingSelectedRequestEncryptElementInfo() {
		return m_havingSelectedRequestEncryptElementInfo;
	}
	
	public void setEditRequestEncryptElementName(String strValue) 
	{
		m_editRequestEncryptElementName = strValue;
	}
	
	public String getEditRequestEncryptElementName() 
	{
		return m_editRequestEncryptElementName;
	}
	
	public void setEditRequestEncryptElementNamespace(String strValue)
	{
		m_editRequestEncryptElementNamespace = strValue;
	}
	
	public String getEditRequestEncryptElementNamespace() 
	{
		return m_editRequestEncryptElementNamespace;
	}
	
	public void setEditRequestEncryptElementValue(String strVal)
	{
		m_editRequestEncryptElementValue = strVal;
	}
	
	public String getEditRequestEncryptElementValue()
	{
		return m_editRequestEncryptElementValue;
	}
	
	
	/**
	 * Handling Response Info
	 */
	private boolean m_showResponsesInfoList = false;
	private boolean m_showResponsesSignInfoList = false;
	private boolean m_showResponsesEncryptInfoList = false;
	private boolean m_showResponsesInfoDetail = false;
	private boolean m_havingSelectedResponseInfo = false;
	
	
	/**
	 * The response-section flags follow the same pattern as the request ones, and resetTempFields
	 * clears all five.
	 */
	public void setShowResponsesInfoList(boolean boolVal) 
	{
		m_showResponsesInfoList = boolVal;
	}
	
	public boolean getShowResponsesInfoList()
	{
		return m_showResponsesInfoList;
	}
	
	public void setShowResponsesSignInfoList(boolean boolVal)
	{
		m_showResponsesSignInfoList = boolVal;
	}
	
	public boolean getShowResponsesSignInfoList()
	{
		return m_showResponsesSignInfoList;
	}
	
	public void setShowResponsesEncryptInfoList(boolean boolVal) 
	{
		m_showResponsesEncryptInfoList = boolVal;
	}
	
	public boolean getShowResponsesEncryptInfoList()
	{
		return m_showResponsesEncryptInfoList;
	}
	
	public void setShowResponsesInfoDetail(boolean boolVal) 
	{
		m_showResponsesInfoDetail = boolVal;
	}
	
	public boolean getShowResponsesInfoDetail() 
	{
		return m_showResponsesInfoDetail;
	}
	
	public void setHavingSelectedResponseInfo(boolean boolVal) 
	{
		m_havingSelectedResponseInfo = boolVal;
	}
	
	public boolean getHavingSelectedResponseInfo()
	{
		return m_havingSelectedResponseInfo;
	}
	
	
	/** 
	 * Get or Set operations for Signing Info for Responses
	 */
	/* Response Sign Header Data Field */
	private boolean m_havingSelectedResponseSignHeaderInfo = false;
	/**
	 * Two name and namespace pairs for editing a response sign header, starting empty.
	 */
	private String m_editResponseSignHeaderName = "";
	private String m_editResponseSignHeaderNamespace = "";
	private String m_editResponseSignHeaderName2 = "";
	private String m_editResponseSignHeaderNamespace2 = "";
	
	/**
	 * Clears the selection flag and all four response sign header strings.
	 */
	public void resetEditResponseSignHeaderFields()
	{
		setHavingSelectedResponseSignHeaderInfo(false);
		setEditResponseSignHeaderName("");
		setEditResponseSignHeaderNamespace("");
		setEditResponseSignHeaderName2("");
		setEditResponseSignHeaderNamespace2("");
	}
	
	public void setHavingSelectedResponseSignHeaderInfo(boolean boolVal)
	{
		m_havingSelectedResponseSignHeaderInfo = boolVal;
	}
	
	public boolean isHavingSelectedResponseSignHeaderInfo() {
		return m_havingSelectedResponseSignHeaderInfo;
	}
	
	public void setEditResponseSignHeaderName (String strVal)
	{
		m_editResponseSignHeaderName = strVal;
	}
	
	public String getEditResponseSignHeaderName()
	{
		return m_editResponseSignHeaderName;
	}
	
	public void setEditResponseSignHeaderNamespace (String strVal)
	{
		m_editResponseSignHeaderNamespace = strVal;
	}
	
	public String getEditResponseSignHeaderNamespace()
	{
		return m_editResponseSignHeaderNamespace;
	}
	
	public void setEditResponseSignHeaderName2 (String strVal)
	{
		m_editResponseSignHeaderName2 = strVal;
	}
	
	public String getEditResponseSignHeaderName2()
	{
		return m_editResponseSignHeaderName2;
	}
	
	public void setEditResponseSignHeaderNamespace2 (String strVal)
	{
		m_editResponseSignHeaderNamespace2 = strVal;
	}
	
	public String getEditResponseSignHeaderNamespace2()
	{
		return m_editResponseSignHeaderNamespace2;
	}
	

	/* Response Sign Element Data Field */
	private boolean m_havingSelectedResponseSignElementInfo = false;
	/**
	 * Name, namespace and value buffers for a response sign element.
	 */
	private String m_editResponseSignElementName = "";
	private String m_editResponseSignElementNamespace = "";
	private String m_editResponseSignElementValue = "";
	
	/**
	 * Clears the selection flag and the three response sign element strings.
	 */
	public void resetEditResponseSignElementFields()
	{
		setHavingSelectedResponseSignElementInfo(false);
		setEditResponseSignElementName("");
		setEditResponseSignElementNamespace("");
		setEditResponseSignElementValue("");
	}
	
	public void setHavingSelectedResponseSignElementInfo(boolean bValue)
	{
		m_havingSelectedResponseSignElementInfo = bValue;
	}
	
	public boolean isHavingSelectedResponseSignElementInfo() {
		return m_havingSelectedResponseSignElementInfo;
	}
	
	public void setEditResponseSignElementName(String strValue) 
	{
		m_editResponseSignElementName = strValue;
	}
	
	public String getEditResponseSignElementName() 
	{
		return m_editResponseSignElementName;
	}
	
	public void setEditResponseSignElementNamespace(String strValue)
	{
		m_editResponseSignElementNamespace = strValue;
	}
	
	public String getEditResponseSignElementNamespace() 
	{
		return m_editResponseSignElementNamespace;
	}
	
	public void setEditResponseSignElementValue(String strVal)
	{
		m_editResponseSignElementValue = strVal;
	}
	
	public String getEditResponseSignElementValue()
	{
		return m_editResponseSignElementValue;
	}
	
	
	/**
	 * Get or Set Operations for Encryption Info for Responses
	 */
	/* Response Encryption Header Data Field */
	private boolean m_havingSelectedResponseEncryptHeaderInfo = false;
	/**
	 * Two name and namespace pairs for editing a response encryption header.
	 */
	private String m_editResponseEncryptHeaderName = "";
	private String m_editResponseEncryptHeaderNamespace = "";
	private String m_editResponseEncryptHeaderName2 = "";
	private String m_editResponseEncryptHeaderNamespace2 = "";
	
	/**
	 * Clears the selection flag and all four response encryption header strings.
	 */
	public void resetEditResponseEncryptHeaderFields()
	{
		setHavingSelectedResponseEncryptHeaderInfo(false);
		setEditResponseEncryptHeaderName("");
		setEditResponseEncryptHeaderNamespace("");
		setEditResponseEncryptHeaderName2("");
		setEditResponseEncryptHeaderNamespace2("");
	}
	
	public void setHavingSelectedResponseEncryptHeaderInfo(boolean boolVal) {
		m_havingSelectedResponseEncryptHeaderInfo = boolVal;
	}
	
	public boolean isHavingSelectedResponseEncryptHeaderInfo() {
		return m_havingSelectedResponseEncryptHeaderInfo;
	}
	
	public void setEditResponseEncryptHeaderName (String strVal)
	{
		m_editResponseEncryptHeaderName = strVal;
	}
	
	public String getEditResponseEncryptHeaderName()
	{
		return m_editResponseEncryptHeaderName;
	}
	
	public void setEditResponseEncryptHeaderNamespace (String strVal)
	{
		m_editResponseEncryptHeaderNamespace = strVal;
	}
	
	public String getEditResponseEncryptHeaderNamespace()
	{
		return m_editResponseEncryptHeaderNamespace;
	}
	
	public void setEditResponseEncryptHeaderName2 (String strVal)
	{
		m_editResponseEncryptHeaderName2 = strVal;
	}
	
	public String getEditResponseEncryptHeaderName2()
	{
		return m_editResponseEncryptHeaderName2;
	}
	
	public void setEditResponseEncryptHeaderNamespace2 (String strVal)
	{
		m_editResponseEncryptHeaderNamespace2 = strVal;
	}
	
	public String getEditResponseEncryptHeaderNamespace2()
	{
		return m_editResponseEncryptHeaderNamespace2;
	}
	
	
	/* Response Encrypt Element Data Field */
	private boolean m_havingSelectedResponseEncryptElementInfo = false;
	/**
	 * Name, namespace and value buffers for a response encryption element.
	 */
	private String m_editResponseEncryptElementName = "";
	private String m_editResponseEncryptElementNamespace = "";
	private String m_editResponseEncryptElementValue = "";
	
	/**
	 * Clears the selection flag and the three response encryption element strings.
	 */
	public void resetEditResponseEncryptElementFields()
	{
		setHavingSelectedResponseEncryptElementInfo(false);
		setEditResponseEncryptElementName("");
		setEditResponseEncryptElementNamespace("");
		setEditResponseEncryptElementValue("");
	}
	
	public void setHavingSelectedResponseEncryptElementInfo(boolean bValue)
	{
		m_havingSelectedResponseEncryptElementInfo = bValue;
	}
	
	public boolean isHavingSelectedResponseEncryptElementInfo() {
		return m_havingSelectedResponseEncryptElementInfo;
	}
	
	public void setEditResponseEncryptElementName(String strValue) 
	{
		m_editResponseEncryptElementName = strValue;
	}
	
	public String getEditResponseEncryptElementName() 
	{
		return m_editResponseEncryptElementName;
	}
	
	public void setEditResponseEncryptElementNamespace(String strValue)
	{
		m_editResponseEncryptElementNamespace = strValue;
	}
	
	public String getEditResponseEncryptElementNamespace() 
	{
		return m_editResponseEncryptElementNamespace;
	}
	
	public void setEditResponseEncryptElementValue(String strVal)
	{
		m_editResponseEncryptElementValue = strVal;
	}
	
	public String getEditResponseEncryptElementValue()
	{
		return m_editResponseEncryptElementValue;
	}
	
	
	/**
	 * Handling Fault Info
	 */
	private boolean m_showFaultsInfoList = false;
	private boolean m_showFaultsSignInfoList = false;
	private boolean m_showFaultsEncryptInfoList = false;
	private boolean m_showFaultsInfoDetail = false;
	private boolean m_havingSelectedFaultInfo = false;
	
	
	/**
	 * Fault-section flags mirror the request and response ones, and resetTempFields clears all
	 * five.
	 */
	public void setShowFaultsInfoList(boolean boolVal) 
	{
		m_showFaultsInfoList = boolVal;
	}
	
	public boolean getShowFaultsInfoList()
	{
		return m_showFaultsInfoList;
	}
	
	public void setShowFaultsSignInfoList(boolean boolVal)
	{
		m_showFaultsSignInfoList = boolVal;
	}
	
	public boolean getShowFaultsSignInfoList()
	{
		return m_showFaultsSignInfoList;
	}
	
	public void setShowFaultsEncryptInfoList(boolean boolVal) 
	{
		m_showFaultsEncryptInfoList = boolVal;
	}
	
	public boolean getShowFaultsEncryptInfoList()
	{
		return m_showFaultsEncryptInfoList;
	}
	
	public void setShowFaultsInfoDetail(boolean boolVal) 
	{
		m_showFaultsInfoDetail = boolVal;
	}
	
	public boolean getShowFaultsInfoDetail() 
	{
		return m_showFaultsInfoDetail;
	}
	
	public void setHavingSelectedFaultInfo(boolean boolVal) 
	{
		m_havingSelectedFaultInfo = boolVal;
	}
	
	public boolean getHavingSelectedFaultInfo()
	{
		return m_havingSelectedFaultInfo;
	}
	
	
	/** 
	 * Get or Set operations for Signing Info for Faults
	 */
	/* Fault Sign Header Data Field */
	private boolean m_havingSelectedFaultSignHeaderInfo = false;
	/**
	 * Two name and namespace pairs for editing a fault sign header.
	 */
	private String m_editFaultSignHeaderName = "";
	private String m_editFaultSignHeaderNamespace = "";
	private String m_editFaultSignHeaderName2 = "";
	private String m_editFaultSignHeaderNamespace2 = "";
	
	/**
	 * Clears the selection flag and all four fault sign header strings.
	 */
	public void resetEditFaultSignHeaderFields()
	{
		setHavingSelectedFaultSignHeaderInfo(false);
		setEditFaultSignHeaderName("");
		setEditFaultSignHeaderNamespace("");
		setEditFaultSignHeaderName2("");
		setEditFaultSignHeaderNamespace2("");
	}
	
	public void setHavingSelectedFaultSignHeaderInfo(boolean boolVal)
	{
		m_havingSelectedFaultSignHeaderInfo = boolVal;
	}
	
	public boolean isHavingSelectedFaultSignHeaderInfo() {
		return m_havingSelectedFaultSignHeaderInfo;
	}
	
	public void setEditFaultSignHeaderName (String strVal)
	{
		m_editFaultSignHeaderName = strVal;
	}
	
	public String getEditFaultSignHeaderName()
	{
		return m_editFaultSignHeaderName;
	}
	
	public void setEditFaultSignHeaderNamespace (String strVal)
	{
		m_editFaultSignHeaderNamespace = strVal;
	}
	
	public String getEditFaultSignHeaderNamespace()
	{
		return m_editFaultSignHeaderNamespace;
	}
	
	public void setEditFaultSignHeaderName2 (String strVal)
	{
		m_editFaultSignHeaderName2 = strVal;
	}
	
	public String getEditFaultSignHeaderName2()
	{
		return m_editFaultSignHeaderName2;
	}
	
	public void setEditFaultSignHeaderNamespace2 (String strVal)
	{
		m_editFaultSignHeaderNamespace2 = strVal;
	}
	
	public String getEditFaultSignHeaderNamespace2()
	{
		return m_editFaultSignHeaderNamespace2;
	}
	

	/* Fault Sign Element Data Field */
	private boolean m_havingSelectedFaultSignElementInfo = false;
	/**
	 * Name, namespace and value buffers for a fault sign element.
	 */
	private String m_editFaultSignElementName = "";
	private String m_editFaultSignElementNamespace = "";
	private String m_editFaultSignElementValue = "";
	
	/**
	 * Clears the selection flag and the three fault sign element strings.
	 */
	public void resetEditFaultSignElementFields()
	{
		setHavingSelectedFaultSignElementInfo(false);
		setEditFaultSignElementName("");
		setEditFaultSignElementNamespace("");
		setEditFaultSignElementValue("");
	}
	
	public void setHavingSelectedFaultSignElementInfo(boolean bValue)
	{
		m_havingSelectedFaultSignElementInfo = bValue;
	}
	
	public boolean isHavingSelectedFaultSignElementInfo() {
		return m_havingSelectedFaultSignElementInfo;
	}
	
	public void setEditFaultSignElementName(String strValue) 
	{
		m_editFaultSignElementName = strValue;
	}
	
	public String getEditFaultSignElementName() 
	{
		return m_editFaultSignElementName;
	}
	
	public void setEditFaultSignElementNamespace(String strValue)
	{
		m_editFaultSignElementNamespace = strValue;
	}
	
	public String getEditFaultSignElementNamespace() 
	{
		return m_editFaultSignElementNamespace;
	}
	
	public void setEditFaultSignElementValue(String strVal)
	{
		m_editFaultSignElementValue = strVal;
	}
	
	public String getEditFaultSignElementValue()
	{
		return m_editFaultSignElementValue;
	}
	
	
	/**
	 * Get or Set Operations for Encryption Info for Faults
	 */
	/* Fault Encryption Header Data Field */
	private boolean m_havingSelectedFaultEncryptHeaderInfo = false;
	/**
	 * Two name and namespace pairs for editing a fault encryption header.
	 */
	private String m_editFaultEncryptHeaderName = "";
	private String m_editFaultEncryptHeaderNamespace = "";
	private String m_editFaultEncryptHeaderName2 = "";
	private String m_editFaultEncryptHeaderNamespace2 = "";
	
	/**
	 * Clears the selection flag and all four fault encryption header strings.
	 */
	public void resetEditFaultEncryptHeaderFields()
	{
		setHavingSelectedFaultEncryptHeaderInfo(false);
		setEditFaultEncryptHeaderName("");
		setEditFaultEncryptHeaderNamespace("");
		setEditFaultEncryptHeaderName2("");
		setEditFaultEncryptHeaderNamespace2("");
	}
	
	public void setHavingSelectedFaultEncryptHeaderInfo(boolean boolVal) {
		m_havingSelectedFaultEncryptHeaderInfo = boolVal;
	}
	
	public boolean isHavingSelectedFaultEncryptHeaderInfo() {
		return m_havingSelectedFaultEncryptHeaderInfo;
	}
	
	public void setEditFaultEncryptHeaderName (String strVal)
	{
		m_editFaultEncryptHeaderName = strVal;
	}
	
	public String getEditFaultEncryptHeaderName()
	{
		return m_editFaultEncryptHeaderName;
	}
	
	public void setEditFaultEncryptHeaderNamespace (String strVal)
	{
		m_editFaultEncryptHeaderNamespace = strVal;
	}
	
	public String getEditFaultEncryptHeaderNamespace()
	{
		return m_editFaultEncryptHeaderNamespace;
	}
	
	public void setEditFaultEncryptHeaderName2 (String strVal)
	{
		m_editFaultEncryptHeaderName2 = strVal;
	}
	
	public String getEditFaultEncryptHeaderName2()
	{
		return m_editFaultEncryptHeaderName2;
	}
	
	public void setEditFaultEncryptHeaderNamespace2 (String strVal)
	{
		m_editFaultEncryptHeaderNamespace2 = strVal;
	}
	
	public String getEditFaultEncryptHeaderNamespace2()
	{
		return m_editFaultEncryptHeaderNamespace2;
	}
	
	
	/* Fault Encrypt Element Data Field */
	private boolean m_havingSelectedFaultEncryptElementInfo = false;
	/**
	 * Name, namespace and value buffers for a fault encryption element.
	 */
	private String m_editFaultEncryptElementName = "";
	private String m_editFaultEncryptElementNamespace = "";
	private String m_editFaultEncryptElementValue = "";
	
	/**
	 * Clears the selection flag and the three fault encryption element strings.
	 */
	public void resetEditFaultEncryptElementFields()
	{
		setHavingSelectedFaultEncryptElementInfo(false);
		setEditFaultEncryptElementName("");
		setEditFaultEncryptElementNamespace("");
		setEditFaultEncryptElementValue("");
	}
	
	public void setHavingSelectedFaultEncryptElementInfo(boolean bValue)
	{
		m_havingSelectedFaultEncryptElementInfo = bValue;
	}
	
	public boolean isHavingSelectedFaultEncryptElementInfo() {
		return m_havingSelectedFaultEncryptElementInfo;
	}
	
	public void setEditFaultEncryptElementName(String strValue) 
	{
		m_editFaultEncryptElementName = strValue;
	}
	
	public String getEditFaultEncryptElementName() 
	{
		return m_editFaultEncryptElementName;
	}
	
	public void setEditFaultEncryptElementNamespace(String strValue)
	{
		m_editFaultEncryptElementNamespace = strValue;
	}
	
	public String getEditFaultEncryptElementNamespace() 
	{
		return m_editFaultEncryptElementNamespace;
	}
	
	public void setEditFaultEncryptElementValue(String strVal)
	{
		m_editFaultEncryptElementValue = strVal;
	}
	
	public String getEditFaultEncryptElementValue()
	{
		return m_editFaultEncryptElementValue;
	}
	
	
	/**
	 * Get and Set Methods for STS pattern
	 */
	private String m_stsService = "";
	/**
	 * The STS service and port are plain strings that start empty; nothing in this class derives
	 * them from the template.
	 */
	private String m_stsPort = "";
	
	public void setStsService(String strVal)
	{
		m_stsService = strVal;
	}
	
	public String getStsService()
	{
		return m_stsService;
	}
	
	public void setStsPort(String strVal)
	{
		m_stsPort = strVal;
	}
	
	public String getStsPort()
	{
		return m_stsPort;
	}
	
	/**
	 * Get and Set Methods for WSDL existence and client policy display flags
	 */
	private String m_wsdlExists = "no";
	/**
	 * Both flags are strings, not booleans, and start as "no"; callers compare them as text.
	 */
	private String m_showAllClientPolicies = "no";
	
	public void setWsdlExists(String strVal) {
		m_wsdlExists = strVal;
	}
	
	public String getWsdlExists() {
		return m_wsdlExists;
	}
	
	public void setShowAllClientPolicies(String strVal) {
		m_showAllClientPolicies = strVal;
	}
	
	public String getShowAllClientPolicies() {
		return m_showAllClientPolicies;
	}
	
	
	/**
	 * Get and Set Methods for PortInfo
	 */
	private WsServicePortInfo m_portInfo = null;
	/**
	 * Port and service info start null and change only through their setters.
	 */
	private WsServiceInfo m_serviceInfo = null;
	
	public void setPortInfo(WsServicePortInfo val) {
		m_portInfo = val;
	}
	
	public WsServicePortInfo getPortInfo() {
		return m_portInfo;
	}
	
	public void setServiceInfo(WsServiceInfo val) {
		m_serviceInfo = val;
	}
	
	public WsServiceInfo getServiceInfo() {
		return m_serviceInfo;
	}
	
	
	/**
	 * Reset method for all Temporary fields
	 */
	@Override
	public void resetTempFields()
	{
		// The base class resets its own temporary state first; the rest restores this page's
		// display flags and edit buffers.
		super.resetTempFields();
		
		// After a reset an assertion counts as selected, even though the field starts out false.
		setHavingSelectedAssertion(true);
		
		setShowingAdvancedFields(false);

		setShowRequestsInfoList(false);
		setShowRequestsSignInfoList(false);
		setShowRequestsEncryptInfoList(false);
		setShowRequestsInfoDetail(false);
		setHavingSelectedRequestInfo(false);
		
		setHavingSelectedRequestSignHeaderInfo(false);
		// Only the first name and namespace of each sign header are cleared here, along with the
		// sign element fields of the same section.
		setEditRequestSignHeaderName("");
		setEditRequestSignHeaderNamespace("");
		
		setHavingSelectedRequestSignElementInfo(false);
		setEditRequestSignElementName("");
		setEditRequestSignElementNamespace("");
		setEditRequestSignElementValue("");
		
		
		setShowResponsesInfoList(false);
		setShowResponsesSignInfoList(false);
		setShowResponsesEncryptInfoList(false);
		setShowResponsesInfoDetail(false);
		setHavingSelectedResponseInfo(false);
		
		setHavingSelectedResponseSignHeaderInfo(false);
		setEditResponseSignHeaderName("");
		setEditResponseSignHeaderNamespace("");
		
		setHavingSelectedResponseSignElementInfo(false);
		setEditResponseSignElementName("");
		setEditResponseSignElementNamespace("");
		setEditResponseSignElementValue("");
		
		
		setShowFaultsInfoList(false);
		setShowFaultsSignInfoList(false);
		setShowFaultsEncryptInfoList(false);
		setShowFaultsInfoDetail(false);
		setHavingSelectedFaultInfo(false);
		
		setHavingSelectedFaultSignHeaderInfo(false);
		setEditFaultSignHeaderName("");
		setEditFaultSignHeaderNamespace("");
		
		setHavingSelectedFaultSignElementInfo(false);
		setEditFaultSignElementName("");
		setEditFaultSignElementNamespace("");
		setEditFaultSignElementValue("");
		
		// Property editing fields are inherited; all five are cleared to empty strings.
		setEditPropsetName("");
		setEditPropName("");
		setEditPropDesc("");
		setEditPropValue("");
		setEditPropDefault("");
		// A fresh empty list replaces the selected configuration properties, so any list a caller
		// held on to is left as it was.
		setSelectedConfigProperties(new ArrayList<>());
	}
	

	
	/**
	 * Null until initializeData stores a template, and null again if none could be resolved.
	 */
	public AssertionTemplateInfo getTemplateInfo() {
		return _templateInfo;
	}

	public void setTemplateInfo(AssertionTemplateInfo templateInfo) {
		_templateInfo = templateInfo;
	}

	@Override
	public String getAttachTo() {
		// Needs a template to be set; with none, the call fails with a NullPointerException.
		return getTemplateInfo().getAttachTo();
	}
	
	public boolean isForService() {
		// Case-sensitive substring test on the template name: "my_service_policy" gives true,
		// while "MyService" gives false.
		return getTemplateInfo().getName().contains("service");
	}

	public boolean getNeedNameIdFormat() {
		// Same case-sensitive test for "client": a name such as "wss_client_policy" gives true.
		return getTemplateInfo().getName().contains("client");
	}
}
