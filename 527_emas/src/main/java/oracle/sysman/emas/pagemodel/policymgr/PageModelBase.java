/*
 * Abstract base for the page models of the policy and template manager pages. It keeps form state
 * in string fields, holds lookup lists and localized message bundles, gives access to the shared
 * manager model beans, and supplies icon paths for toolbar buttons. Until initializeData runs, the
 * bundles and most lookup lists are null. In that state the lookup lists return null and the
 * message methods return their fallback text. The manager-model getters keep one instance per page
 * flow by storing it in the Trinidad page-flow scope on first use. Icon getters without arguments
 * take their enabled state from getHasSelection or from a fixed true.
 */
package oracle.sysman.emas.pagemodel.policymgr;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.TemplateManagerModelBean;
import oracle.sysman.emas.model.policymgr.WsServicePortInfo;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;
import oracle.sysman.emas.rsc.policymgr.PolicymgrMsg;
import oracle.sysman.emas.rsc.wsm.WsmMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Subclasses inherit all the form state below. Because getHasSelection returns false here, every
 * selection-driven icon shows its disabled image unless a subclass overrides that method.
 * Implementing PolicyMgrConstants makes that interface's constants usable here without
 * qualification.
 */
public abstract class PageModelBase extends EMASObject implements TemplateModelCustomization, PolicyMgrConstants
{
	/**
	 * These package-private defaults equal their own field names, so a page reads back placeholder
	 * text until a setter runs. For example, getPolicyName() returns "policyName" before
	 * setPolicyName is called.
	 */
	String m_policyName = "policyName";
	String m_categoryName = "categoryName";
	/**
	 * Held as the string "true" rather than a boolean, so callers compare text, not a flag.
	 */
	String m_needsRefresh = "true";
	String m_templateName = "templateName";
	String m_versionNumber = "versionNumber";
	/**
	 * Pages start in "EDIT" mode. setPageMode stores any string without checking it.
	 */
	String m_pageMode = "EDIT";
	/**
	 * Starts as "hide". setShowHideAdvFields accepts any string.
	 */
	String m_showHideAdvFields = "hide";
	String m_inheritFromAppFlag = "true";
	/**
	 * Package-private with no accessor here, so only code in this package reads or changes it.
	 */
	String m_actionOutcome = "success";

	//Lookup lists - whenever you add a lookup list to this class, make sure you initialize it in initializeData()
	private List<String> m_propertyContentTypeList = null;
	/**
	 * Only the reference is stored. This class never reads, opens or closes the stream, so whoever
	 * sets it owns its lifetime.
	 */
	private InputStream m_contentStream = null;
	/**
	 * The name and value lists for each choice are loaded by separate calls in initializeData. A
	 * setter replaces one list without touching its partner.
	 */
	private List<String> m_applyToNameList = null;
	private List<String> m_applyToValueList = null;
	private List<String> m_scopeNameList = null;
	private List<String> m_scopeValueList = null;
	private List<String> m_protocolNameList = null;
	private List<String> m_protocolValueList = null;
	private List<String> m_msgLoggingValueList = null;
	private List<String> m_validationLevelList = null;
    /**
     * Null until initializeData or the matching setter assigns it.
     */
    private List<String> m_passwordTypeList = null;
    private List<String> m_httpAuthHeaderMechanismTypeList = null;
    private List<String> m_secureConversationVersionList = null;
    private List<String> m_secureConversationIncludeTokenList = null;
    private List<String> m_samlVersion10OptionList = null;
    private List<String> m_samlVersion11OptionList = null;
    private List<String> m_samlConfirmationTypeList = null;
    private List<String> m_saml11NameIdFormatList = null;
    private List<String> m_saml20NameIdFormatList = null;
    private List<String> m_algorithmSuiteOptionList = null;
    private List<String> m_keyRefMechanismOptionList = null;
    private List<String> m_localOptimizationOptionList = null;
    
    /**
     * These two lists have no setters, so only initializeData fills them. Before that call they
     * read as null.
     */
    private List<Item> m_securityHeaderNamespaces = null;
    private List<Item> m_securityHeaderNames = null;
    
    /**
     * These lists start as null. initializeData fills the token-type list and builds the key-type
     * list from m_stsRsttKeyType below.
     */
    private List<String> m_stsRsttKeyTypes = null;
    /**
     * Private and assigned nowhere in this class, so the argument that initializeData passes to
     * getStsRsttKeyTypes is null.
     */
    private String m_stsRsttKeyType = null;
    private List<String> m_stsRsttTokenTypes = null;
    /**
     * Unlike the other lists, this starts as an empty ArrayList, so getClientPolicyUriList returns
     * non-null until someone passes null to the setter.
     */
    private List<String> m_clientPolicyUriList = new ArrayList<String>();
    /**
     * initializeData does not load these two. They stay null until their setters are called.
     */
    private List<String> m_stsPortUriList = null;
    private List<WsServicePortInfo> m_portInfoList = null;
    
    // Temp fields for editing and creating policies and templates.
    String m_tempNamespaceField = "";
    String m_tempNameField = "";
    String m_tempValueField = "";
    /**
     * Overwritten in initializeData with the W3C addressing namespace, so the empty default lasts
     * only until then.
     */
    String m_tempHdrNamespaceField = "";
    /**
     * Set to "*" by initializeData.
     */
    String m_tempHdrNameField = "";
    /**
     * This second namespace field stays "" after initializeData, while its name partner is set to
     * "*".
     */
    String m_tempHdrNamespaceField2 = "";
    String m_tempHdrNameField2 = "";
    
    /**
     * Defaults to false until setInheritMessageSecuritySetting runs.
     */
    boolean m_inheritMessageSecuritySetting = false;
    /**
     * Backs the secureConversationAlgorithmSuiteName property; it is null until set.
     */
    String m_scAlgorithmSuite = null;
    
	// Resource bundles
	ResourceBundle m_pmBundle = null;
	/**
	 * Null until initializeData. The localized-message methods check for null and return their
	 * fallback text in that state.
	 */
	ResourceBundle m_pmeBundle = null;
	/**
	 * Loaded with the same locale as the two bundles above. It is package-private, so code in this
	 * package reads it directly.
	 */
	ResourceBundle wsmBundle = null;
	

    /**
     * Constructor
     */
    public PageModelBase()
    {
		super();
	}	
	
    /**
     * Runs the parent's initialization, picks a locale, loads the three message bundles, and
     * refills every lookup list from PolicyMgrUtil. Calling it again replaces any lists set
     * through setters. ResourceBundle.getBundle throws MissingResourceException when a bundle
     * cannot be found. Nothing here catches it, so a missing bundle stops the method and leaves
     * all later fields as they were.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void initializeData()
    {
    	// The parent initializes first, and only after that is getLocale read below.
    	super.initializeData();
    	
		// Init the resource bundles with the locale of the base model,
		// falling back to the client locale.
		Locale locale = getLocale();
		// With no locale on the model, the client's locale is used instead, so getBundle always
		// receives a non-null locale.
		if (locale == null)
			locale = NLSUtil.getClientLocale();
		
		// Each bundle is looked up by the fully qualified name of its message class.
		m_pmBundle = ResourceBundle.getBundle(PolicymgrMsg.class.getName(), locale);
		m_pmeBundle = ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(), locale);
		
		wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), locale);
		
		// Lists
		m_propertyContentTypeList = PolicyMgrUtil.getPropertyContentTypeList();

		m_applyToNameList = PolicyMgrUtil.getApplyToDisplayNameList();
		m_applyToValueList = PolicyMgrUtil.getApplyToValueList();

		m_scopeNameList = PolicyMgrUtil.getScopeSearchTypeList();
		m_scopeValueList = PolicyMgrUtil.getScopeValueList();
		
		m_protocolNameList = PolicyMgrUtil.getProtocolSearchTypeList();
		m_protocolValueList = PolicyMgrUtil.getProtocolValueList();
		
		m_msgLoggingValueList = PolicyMgrUtil.getMessageLoggingValueList();		
		m_validationLevelList = PolicyMgrUtil.getPolicyValidationLevels();
		m_passwordTypeList = PolicyMgrUtil.getPasswordTypeList();
		m_httpAuthHeaderMechanismTypeList = PolicyMgrUtil.getHttpAuthHeaderMechanismTypeList();
		m_secureConversationVersionList = PolicyMgrUtil.getSecureConversationVersionList();
		m_secureConversationIncludeTokenList = PolicyMgrUtil.getSecureConversationIncludeTokenList();
        m_samlVersion10OptionList = PolicyMgrUtil.getSamlVersion10OptionList();
        m_samlVersion11OptionList = PolicyMgrUtil.getSamlVersion11OptionList();  
        m_samlConfirmationTypeList = PolicyMgrUtil.getSamlConfirmationTypeList();
        m_saml11NameIdFormatList = PolicyMgrUtil.getSaml11NameIdFormatList();          
        m_saml20NameIdFormatList = PolicyMgrUtil.getSaml20NameIdFormatList();
        m_algorithmSuiteOptionList = PolicyMgrUtil.getAlgorithmSuiteOptionList();
        m_keyRefMechanismOptionList = PolicyMgrUtil.getKeyRefMechanismOptionList();
        m_localOptimizationOptionList = PolicyMgrUtil.getLocalOptimizationOptionList();
        
        // m_stsRsttKeyType is passed here and is null at this point, as noted on its field.
        m_stsRsttKeyTypes = PolicyMgrUtil.getStsRsttKeyTypes(m_stsRsttKeyType);
        m_stsRsttTokenTypes = PolicyMgrUtil.getStsRsttTokenTypes();
        
		// The namespace is stored in the field before the next call uses it, so the field and
		// PolicyMgrUtil start from the same value.
		m_tempHdrNamespaceField = "http://www.w3.org/2005/08/addressing"; // need to initialize this
        // Called before getSecurityHeaderNamespaces and getSecurityHeaderNames below, so anything
        // it prepares for this namespace is in place when those lists are fetched.
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace(m_tempHdrNamespaceField); // header names are generated for the selected namespace
       
        
        m_securityHeaderNamespaces = PolicyMgrUtil.getSecurityHeaderNamespaces();
        m_securityHeaderNames = PolicyMgrUtil.getSecurityHeaderNames();
        // Both header-name fields start as "*". Of the two namespace fields, only the first was
        // set above.
        m_tempHdrNameField = "*";
        m_tempHdrNameField2 = "*";      
    }

    /**
     * Get the policy manager model.
     */
    public PolicyManagerModelBean getPolicyManagerModel()
    {
    	// Returns one shared policy manager model per page flow. The first call in a flow fetches
    	// the model from PolicyMgrUtil and stores it under "policyManager". Later calls read it
    	// back from the page-flow scope.
    	PolicyManagerModelBean model = null;
    	// getCurrentInstance is null when no Trinidad request is active, for example outside a
    	// faces request. The else branch handles that case.
    	RequestContext requestContext = RequestContext.getCurrentInstance();
    	if (requestContext != null)
    	{
    		// The cast throws ClassCastException if something else stored a different type under
    		// "policyManager".
    		model = (PolicyManagerModelBean)requestContext.getPageFlowScope().get("policyManager");
    		if (model == null)
    		{
    			model = PolicyMgrUtil.getPolicyManagerModel();
    			// Stores the model so later calls in this flow reuse it. If PolicyMgrUtil returned
    			// null, null is stored, and the next call fetches again.
    			requestContext.getPageFlowScope().put("policyManager", model);
    		}
    	}
		else
		{
			// With no request context, nothing is cached, and every call goes back to
			// PolicyMgrUtil.
			model = PolicyMgrUtil.getPolicyManagerModel();
		}
		
		return model;
    }
    
    /**
     * Get the template manager model.
     */
    public TemplateManagerModelBean getTemplateManagerModel()
    {
    	// Same lookup as getPolicyManagerModel, but keyed by "templateManager" and filled from
    	// PolicyMgrUtil.getTemplateManagerModel.
    	TemplateManagerModelBean model = null;
    	RequestContext requestContext = RequestContext.getCurrentInstance();
    	if (requestContext != null)
    	{
    		model = (TemplateManagerModelBean)requestContext.getPageFlowScope().get("templateManager");
    		if (model == null)
    		{
    			model = PolicyMgrUtil.getTemplateManagerModel();
    			// The first fetch is cached, so the pages of one flow share a single template
    			// manager instance.
    			requestContext.getPageFlowScope().put("templateManager", model);
    		}
    	}
		else
		{
			// Without a request context, each call fetches afresh and nothing is stored.
			model = PolicyMgrUtil.getTemplateManagerModel();
		}
		
		return model;
    }
    
    public String getLocalizedMessage(String msgID)
    {
    	// Uses the key itself as the fallback, so a missing entry shows the raw key. For example,
    	// getLocalizedMessage("X") with no "X" in the bundle returns "X".
    	return getLocalizedMessage(msgID, msgID);
    }
    
    public String getLocalizedMessage(String msgID, String defaultMsg)
    {
		// Before initializeData the bundle is null, and the method returns defaultMsg without any
		// lookup.
		if (m_pmBundle != null)
		{
			try
			{
				// Only MissingResourceException is caught. A missing key falls through to
				// defaultMsg.
				return m_pmBundle.getString(msgID);
			}
			catch (MissingResourceException exp)
			{
			}
		}
		
		// Reached when the bundle is null or the key is absent.
		return defaultMsg;
    }
    
    public String getLocalizedErrorMessage(String msgID)
    {
    	// Same key-as-fallback rule, looked up in the error-message bundle.
    	return getLocalizedErrorMessage(msgID, msgID);
    }

    public String getLocalizedErrorMessage(String msgID, String defaultMsg)
    {
		// Null until initializeData, in which case defaultMsg is returned.
		if (m_pmeBundle != null)
		{
			try
			{
				return m_pmeBundle.getString(msgID);
			}
			catch (MissingResourceException exp)
			{
			}
		}
		
		// Reached when the error bundle is null or the key is absent.
		return defaultMsg;
    }
    
    /* Getters and setters */
    public void setPageMode(String strVal)
    {
    	m_pageMode = strVal;
    }
    public String getPageMode()
    {
    	return m_pageMode;
    }
    
    public void setShowHideAdvFields(String strVal)
    {
    	m_showHideAdvFields = strVal;
    }
    public String getShowHideAdvFields()
    {
    	return m_showHideAdvFields;
    }
    
    
    /**
     * The list getters return the field's list itself, not a copy, so a caller that changes the
     * returned list changes this model's list.
     */
    public List<String> getPropertyContentTypeList()
    {
		return m_propertyContentTypeList;
	}
    
    public void setPropertyContentTypeList(List<String> list)
    {
		m_propertyContentTypeList = list;
	}
    
    public List<String> getApplyToNameList()
    {
    	return m_applyToNameList;
    }
    
    public void setApplyToNameList(List<String> list)
    {
    	m_applyToNameList = list;
    }
    
    public List<String> getApplyToValueList()
    {
    	return m_applyToValueList;
    }
    
    public void setApplyToValueList(List<String> list)
    {
    	m_applyToValueList = list;
    }
    
    public List<String> getScopeNameList()
    {
    	return m_scopeNameList;
    }
    
    public void setScopeNameList(List<String> list)
    {
    	m_scopeNameList = list;
    }
    
    public List<String> getScopeValueList()
    {
    	return m_scopeValueList;
    }
    
    public void setScopeValueList(List<String> list)
    {
    	m_scopeValueList = list;
    }
    
    public List<String> getProtocolNameList()
    {
    	return m_protocolNameList;
    }
    
    public void setProtocolNameList(List<String> list)
    {
    	m_protocolNameList = list;
    }
    
    public List<String> getProtocolValueList()
    {
    	return m_protocolValueList; 
    }
    
    public void setProtocolValueList(List<String> list)
    {
    	m_protocolValueList = list;
    }
    
    /**
     * Returns the stored stream as is. This class does not reset or check whether it has already
     * been read.
     */
    public InputStream getContentStream() {
    	return m_contentStream;
    }
    
    public void setContentStream(InputStream inStream) {
    	m_contentStream = inStream;
    }
    
    public List<String> getMessageLoggingValueList()
    {
    	return m_msgLoggingValueList;
    }
    
    public void setMessageLoggingValueList(List<String> list)
    {
    	m_msgLoggingValueList = list;
    }

    public List<String> getValidationLevelList()
    {
    	return m_validationLevelList;
    }
    
    public void setValidationLevelList(List<String> list)
    {
    	m_validationLevelList = list;
    }

    public List<String> getPasswordTypeList()
    {
    	return m_passwordTypeList;
    }
    
    public void setPasswordTypeList(List<String> list)
    {
    	m_passwordTypeList = list;
    }
    
    public List<String> getHttpAuthHeaderMechanismTypeList() {
    	return m_httpAuthHeaderMechanismTypeList;
    }
    
    public void setHttpAuthHeaderMechanismTypeList(List<String> list) {
    	m_httpAuthHeaderMechanismTypeList = list;
    }
    
    public List<String> getSecureConversationVersionList() {
        return m_secureConversationVersionList;
    }

    public void setSecureConversationVersionList(List<String> list) {
        m_secureConversationVersionList = list;
    }    
    
    public List<String> getSecureConversationIncludeTokenList() {
        return m_secureConversationIncludeTokenList;
    }

    public void setSecureConversationIncludeTokenList(List<String> list) {
        m_secureConversationIncludeTokenList = list;
    }    
    
    public List<String> getSamlVersion10OptionList() {
        return m_samlVersion10OptionList;
    }

    public void setSamlVersion10OptionList(List<String> list) {
        m_samlVersion10OptionList = list;
    }

    public List<String> getSamlVersion11OptionList() {
        return m_samlVersion11OptionList;
    }

    public void setSamlVersion11OptionList(List<String> list) {
        m_samlVersion11OptionList = list;
    }
    
    public List<String> getSamlConfirmationTypeList() {
        return m_samlConfirmationTypeList;
    }

    public void setSamlConfirmationTypeList(List<String> list) {
        m_samlConfirmationTypeList = list;
    }   
    
    /**
     * The two name-id format lists have no setters, unlike their neighbours. Only initializeData
     * assigns them.
     */
    public List<String> getSaml11NameIdFormatList() {
        return m_saml11NameIdFormatList;
    }

    public List<String> getSaml20NameIdFormatList() {
        return m_saml20NameIdFormatList;
    }

    public List<String> getAlgorithmSuiteOptionList() {
        return m_algorithmSuiteOptionList;
    }

    public void setAlgorithmSuiteOptionList(List<String> list) {
        m_algorithmSuiteOptionList = list;
    }
    
    /**
     * The sign and encryption variants both read and write m_keyRefMechanismOptionList. Calling
     * setEncKeyRefMechanismOptionList(list) therefore also changes what
     * getSignKeyRefMechanismOptionList returns.
     */
    public List<String> getSignKeyRefMechanismOptionList() {
        return getKeyRefMechanismOptionList();
    }

    /**
     * Writes the same field as setEncKeyRefMechanismOptionList and setKeyRefMechanismOptionList.
     */
    public void setSignKeyRefMechanismOptionList(List<String> list) {
        setKeyRefMechanismOptionList(list);
    }    
    
    /**
     * Returns the same list as the sign variant.
     */
    public List<String> getEncKeyRefMechanismOptionList() {
        return getKeyRefMechanismOptionList();
    }

    public void setEncKeyRefMechanismOptionList(List<String> list) {
        setKeyRefMechanismOptionList(list);
    }    
    
    public List<String> getKeyRefMechanismOptionList() {
        return m_keyRefMechanismOptionList;
    }

    public void setKeyRefMechanismOptionList(List<String> list) {
        m_keyRefMechanismOptionList = list;
    }
    
    public List<String> getLocalOptimizationOptionList() {
        return m_localOptimizationOptionList;
    }

    public void setLocalOptimizationOptionList(List<String> list) {
        m_localOptimizationOptionList = list;
    }   
    
    public List<String> getStsRsttKeyTypes() {
        return m_stsRsttKeyTypes;
    }

    public void setStsRsttKeyTypes(List<String> list) {
        m_stsRsttKeyTypes = list;
    }

    public List<String> getStsRsttTokenTypes() {
        return m_stsRsttTokenTypes;
    }

    public void setStsRsttTokenTypes(List<String> list) {
        m_stsRsttTokenTypes = list;
    } 
    
    /**
     * Never null unless null is passed to the setter, because the field starts as an empty
     * ArrayList.
     */
    public List<String> getClientPolicyUriList() {
        return m_clientPolicyUriList;
    }

    public void setClientPolicyUriList(List<String> list) {
        m_clientPolicyUriList = list;
    }  
    
    public List<String> getStsPortUriList() {
        return m_stsPortUriList;
    }

    public void setStsPortUriList(List<String> list) {
        m_stsPortUriList = list;
    }  
    
    public List<WsServicePortInfo> getPortInfoList() {
        return m_portInfoList;
    }

    public void setPortInfoList(List<WsServicePortInfo> list) {
        m_portInfoList = list;
    }  
    
    /**
     * Returns "policyName" until a setter replaces the placeholder.
     */
    public String getPolicyName()
    {
    	return m_policyName;
    }
    
    public void setPolicyName(String strVal)
    {
    	m_policyName = strVal;
    }
    
    public String getCategoryName()
    {
    	return m_categoryName;
    }
    
    public void setCategoryName(String strVal)
    {
    	m_categoryName = strVal;
    }
    
    public String getTemplateName()
    {
    	return m_templateName;
    }
    public void setTemplateName(String strVal)
    {
    	m_templateName = strVal;
    }
    
    /**
     * Returns the string "true" by default. Callers get text, not a boolean.
     */
    public String getNeedsRefresh()
    {
    	return m_needsRefresh;
    }
    
    public void setNeedsRefresh(String strVal)
    {
    	m_needsRefresh = strVal;
    }
    
    public String getVersionNumber()
    {
    	return m_versionNumber;
    }
    
    public void setVersionNumber(String strVal)
    {
    	m_versionNumber = strVal;
    }
    
    /**
     * Filled only by initializeData, so it is null if that has not run.
     */
    public List<Item> getSecurityHeaderNamespaces()
    {
        return m_securityHeaderNamespaces;
    }
    
    public List<Item> getSecurityHeaderNames()
    {
        return m_securityHeaderNames;
    }    

    /* Helper functions for the UI */
    public boolean getHasSelection()
    {
    	// Always false here. Every icon getter that consults it returns its disabled image path
    	// unless a subclass overrides this method.
    	return false;
    }
    
    public String getCreateIcon()
    {
    	// The create icons take no enabled flag and never switch to a disabled image.
    	return "/images/new_ena.png";
    }
    
    public String getCreateHoverIcon()
    {
    	return "/images/new_ovr.png";
    }
    
    public String getCreateDepressedIcon()
    {
    	return "/images/new_dwn.png";
    }

    public String getCreateLikeIcon()
    {
    	// Create-like icons follow getHasSelection, so the base class always gives
    	// "/images/createlike_dis.png".
    	return getCreateLikeIcon(getHasSelection());
    }
    
    public String getCreateLikeIcon(boolean isEnabled)
    {
        // The ternary picks the relative path and a leading "/" is then added. For example,
        // isEnabled=true yields "/images/createlike_ena.png".
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/createlike_ena.png" :  "images/createlike_dis.png");
        return "/" + strName.toString();
    }
    
    public String getCreateLikeHoverIcon()
    {
    	// Hover also follows selection. In the disabled case it returns the same _dis image as the
    	// plain icon, so hovering changes nothing.
    	return getCreateLikeHoverIcon(getHasSelection());
    }
    
    public String getCreateLikeHoverIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/createlike_ovr.png" :  "images/createlike_dis.png");
        return "/" + strName.toString();
    }
    
    public String getCreateLikeDepressedIcon()
    {
    	// Pressed-state image that follows selection, falling back to the shared _dis image.
    	return getCreateLikeDepressedIcon(getHasSelection());
    }
    
    public String getCreateLikeDepressedIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/createlike_dwn.png" :  "images/createlike_dis.png");
        return "/" + strName.toString();
    }
    
    public String getAddIcon()
    {
    	// Add icons pass a fixed true and ignore selection, so the no-argument getters always give
    	// the enabled images.
    	return getAddIcon(true);
    }

    public String getAddIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/add_ena.png" :  "images/add_dis.png");
        return "/" + strName.toString();
    }   
    
    public String getAddHoverIcon()
    {
    	// Always enabled, giving "/images/add_ovr.png".
    	return getAddHoverIcon(true);
    }

    public String getAddHoverIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/add_ovr.png" :  "images/add_dis.png");
        return "/" + strName.toString();
    }

    public String getAddDepressedIcon()
    {
    	// Always enabled, giving "/images/add_dwn.png".
    	return getAddDepressedIcon(true);
    }

    public String getAddDepressedIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/add_dwn.png" :  "images/add_dis.png");
        return "/" + strName.toString();
    }
    
    public String getDeleteIcon()
    {
    	// Delete follows selection, so the base class returns "/images/delete_dis.png".
    	return getDeleteIcon(getHasSelection());
    }

    public String getDeleteIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/delete_ena.png" :  "images/delete_dis.png");
        return "/" + strName.toString();
    }
    
    public String getDeleteHoverIcon()
    {
    	return getDeleteHoverIcon(getHasSelection());
    }

    public String getDeleteHoverIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/delete_ovr.png" :  "images/delete_dis.png");
        return "/" + strName.toString();
    }

    public String getDeleteDepressedIcon()
    {
    	return getDeleteDepressedIcon(getHasSelection());
    }

    public String getDeleteDepressedIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        // The enabled pressed image is "delete_dwn_2.png", unlike the plain "_dwn" naming used by
        // the other buttons.
        strName.append(isEnabled ? "images/delete_dwn_2.png" :  "images/delete_dis.png");
        return "/" + strName.toString();
    }

    public String getEditIcon()
    {
    	// Edit icons use the "update_" image files and follow selection.
    	return getEditIcon(getHasSelection());
    }

    public String getEditIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/update_ena.png" :  "images/update_dis.png");
        return "/" + strName.toString();
    }
  
    public String getEditHoverIcon()
    {
    	return getEditHoverIcon(getHasSelection());
    }

    public String getEditHoverIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/update_ovr.png" :  "images/update_dis.png");
        return "/" + strName.toString();
    }
    
    public String getEditDepressedIcon()
    {
    	return getEditDepressedIcon(getHasSelection());
    }

    public String getEditDepressedIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/update_dwn.png" :  "images/update_dis.png");
        return "/" + strName.toString();
    }

    public String getViewIcon()
    {
    	// View icons follow selection and use the "view_" images.
    	return getViewIcon(getHasSelection());
    }

    public String getViewIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/view_ena.png" :  "images/view_dis.png");
        return "/" + strName.toString();
    }

    public String getViewHoverIcon()
    {
    	return getViewHoverIcon(getHasSelection());
    }

    public String getViewHoverIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/view_ovr.png" :  "images/view_dis.png");
        return "/" + strName.toString();
    }

    public String getViewDepressedIcon()
    {
    	return getViewDepressedIcon(getHasSelection());
    }

    public String getViewDepressedIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/view_dwn.png" :  "images/view_dis.png");
        return "/" + strName.toString();
    }
    
    public String getGoIcon()
    {
    	// Go icons pass a fixed true, so they never show the disabled image unless called with
    	// false.
    	return getGoIcon(true);
    }

    public String getGoIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/go_ena.png" :  "images/go_dis.png");
        return "/" + strName.toString();
    }
    
    public String getGoHoverIcon()
    {
    	return getGoHoverIcon(true);
    }

    public String getGoHoverIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/go_ovr.png" :  "images/go_dis.png");
        return "/" + strName.toString();
    }

    public String getGoDepressedIcon()
    {
    	return getGoDepressedIcon(true);
    }

    public String getGoDepressedIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/go_dwn.png" :  "images/go_dis.png");
        return "/" + strName.toString();
    }

    public String getImportIcon() {
    	// Import icons are always enabled through the no-argument getters and use the
    	// "importIcon_" files.
    	return getImportIcon(true);
    }

    public String getImportIcon(boolean isEnabled) {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/importIcon_ena.png" :  "images/importIcon_dis.png");
        return "/" + strName.toString();
    }

    public String getImportHoverIcon() {
    	return getImportHoverIcon(true);
    }

    public String getImportHoverIcon(boolean isEnabled) {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/importIcon_ovr.png" :  "images/importIcon_dis.png");
        return "/" + strName.toString();
    }
    
    public String getImportDepressedIcon()
    {
    	return getImportDepressedIcon(true);
    }

    public String getImportDepressedIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/importIcon_dwn.png" :  "images/importIcon_dis.png");
        return "/" + strName.toString();
    }      
    
    public String getExportIcon()
    {
        // Export icons follow selection, so they are disabled in the base class.
        return getExportIcon(getHasSelection());
    }

    public String getExportIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/export_ena.png" :  "images/export_dis.png");
        return "/" + strName.toString();
    }      
    
    public String getExportHoverIcon()
    {
        return getExportHoverIcon(getHasSelection());
    }

    public String getExportHoverIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/export_ovr.png" :  "images/export_dis.png");
        return "/" + strName.toString();
    }   
    
    public String getExportDepressedIcon()
    {
        return getExportDepressedIcon(getHasSelection());
    }

    public String getExportDepressedIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/export_dwn.png" :  "images/export_dis.png");
        return "/" + strName.toString();
    }      
    
    public String getMoveupIcon()
    {
        // Move-up icons use the "shuttlereorderup_" images and follow selection.
        return getMoveupIcon(getHasSelection());
    }

    public String getMoveupIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/shuttlereorderup_ena.png" :  "images/shuttlereorderup_dis.png");
        return "/" + strName.toString();
    }      
    
    /**
     * Under JavaBeans naming this exposes the property "hoverMoveupIcon", while the move-down
     * counterpart is "movedownHoverIcon". Pages must use those exact names.
     */
    public String getHoverMoveupIcon()
    {
        return getHoverMoveupIcon(getHasSelection());
    }

    public String getHoverMoveupIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/shuttlereorderup_ovr.png" :  "images/shuttlereorderup_dis.png");
        return "/" + strName.toString();
    }   
    
    public String getMoveupDepressedIcon()
    {
        return getMoveupDepressedIcon(getHasSelection());
    }

    public String getMoveupDepressedIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/shuttlereorderup_dwn.png" :  "images/shuttlereorderup_dis.png");
        return "/" + strName.toString();
    }      

    public String getMovedownIcon()
    {
        // Move-down icons use the "shuttlereorderdown_" images and follow selection.
        return getMovedownIcon(getHasSelection());
    }

    public String getMovedownIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/shuttlereorderdown_ena.png" :  "images/shuttlereorderdown_dis.png");
        return "/" + strName.toString();
    }      
    
    public String getMovedownHoverIcon()
    {
        return getMovedownHoverIcon(getHasSelection());
    }

    public String getMovedownHoverIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/shuttlereorderdown_ovr.png" :  "images/shuttlereorderdown_dis.png");
        return "/" + strName.toString();
    }   
    
    public String getMovedownDepressedIcon()
    {
        return getMovedownDepressedIcon(getHasSelection());
    }

    public String getMovedownDepressedIcon(boolean isEnabled)
    {
        StringBuilder strName = new StringBuilder();
        strName.append(isEnabled ? "images/shuttlereorderdown_dwn.png" :  "images/shuttlereorderdown_dis.png");
        return "/" + strName.toString();
    }   
	
    /**
     * The temporary field accessors store whatever string is given, without checks or trimming.
     */
    public String getTempNameField()
    {
        return m_tempNameField;
    }

    public void setTempNameField(String strVal)
    {
        this.m_tempNameField = strVal;
    }    

    public String getTempHdrNameField()
    {
        return m_tempHdrNameField;
    }

    public void setTempHdrNameField(String strVal)
    {
        this.m_tempHdrNameField = strVal;
    }
    
    public String getTempHdrNameField2()
    {
        return m_tempHdrNameField2;
    }

    public void setTempHdrNameField2(String strVal)
    {
        this.m_tempHdrNameField2 = strVal;
    }    
    
    public String getTempNamespaceField()
    {
        return m_tempNamespaceField;
    }

    public void setTempNamespaceField(String strVal)
    {
        this.m_tempNamespaceField = strVal;
    }	
    
    public String getTempHdrNamespaceField()
    {
        return m_tempHdrNamespaceField;
    }

    public void setTempHdrNamespaceField(String strVal)
    {
        this.m_tempHdrNamespaceField = strVal;
    }
    
    public String getTempHdrNamespaceField2()
    {
        return m_tempHdrNamespaceField2;
    }

    public void setTempHdrNamespaceField2(String strVal)
    {
        this.m_tempHdrNamespaceField2 = strVal;
    }    

    public String getTempValueField()
    {
        return m_tempValueField;
    }

    public void setTempValueField(String strVal)
    {
        this.m_tempValueField = strVal;
    }

    /**
     * Clears only the namespace, name and value fields to empty strings. The four header fields
     * keep their values, so "*" set by initializeData survives a reset.
     */
    public void resetTempFields() {
        setTempNamespaceField(new String());
        setTempNameField(new String());
        setTempValueField(new String());
    }
    
    // For editing property rows.
    private String m_editPropsetName = "";
    /**
     * Property-row edit fields start empty. The edit content type defaults to "optional", while
     * the add form below defaults to "required".
     */
    private String m_editPropName = "";
    private String m_editPropDesc = "";
    private String m_editPropValue = "";
    private String m_editPropDefault = "";
    /**
     * Default content type for editing. setEditPropContentType stores any string.
     */
    private String m_editPropContentType = "optional";
    
    public void setEditPropsetName(String strVal) { m_editPropsetName = strVal; }
    public String getEditPropsetName() { return m_editPropsetName; }
    
    public void setEditPropName(String strVal) { m_editPropName = strVal; }
    public String getEditPropName() { return m_editPropName; }
    
    public void setEditPropDesc(String strVal) { m_editPropDesc = strVal; }
    public String getEditPropDesc() { return m_editPropDesc; }

    public void setEditPropValue(String strVal) { m_editPropValue = strVal; }
    public String getEditPropValue() { return m_editPropValue ; }
    
    public void setEditPropDefault(String strVal) { m_editPropDefault = strVal; }
    public String getEditPropDefault() { return m_editPropDefault ; }
    
    public void setEditPropContentType(String strVal) { m_editPropContentType = strVal; }
    public String getEditPropContentType() { return m_editPropContentType; }


    // For adding config property rows.
    private String m_addPropsetName = "";
    /**
     * Add-row fields start empty and are independent of the edit-row fields, so filling one form
     * does not affect the other.
     */
    private String m_addPropName = "";
    private String m_addPropDesc = "";
    private String m_addPropValue = "";
    private String m_addPropDefault = "";
    /**
     * New rows default to "required", unlike edited rows.
     */
    private String m_addPropContentType = "required";
    /**
     * A raw List with no element type, so callers get no compile-time check on what it holds.
     */
    private List m_confPropList = null;
    
    public void setAddPropsetName(String strVal) { m_addPropsetName = strVal; }
    public String getAddPropsetName() { return m_addPropsetName; }
    
    public void setAddPropName(String strVal) { m_addPropName = strVal; }
    public String getAddPropName() { return m_addPropName; }
    
    public void setAddPropDesc(String strVal) { m_addPropDesc = strVal; }
    public String getAddPropDesc() { return m_addPropDesc; }

    public void setAddPropValue(String strVal) { m_addPropValue = strVal; }
    public String getAddPropValue() { return m_addPropValue ; }

    public void setAddPropDefault(String strVal) { m_addPropDefault = strVal; }
    public String getAddPropDefault() { return m_addPropDefault ; }
    
    public void setAddPropContentType(String strVal) { m_addPropContentType = strVal; }
    public String getAddPropContentType() { return m_addPropContentType; }
    
    /**
     * Stores the caller's list reference, so later changes to that list are visible here.
     */
    public void setSelectedConfigProperties(List propList) {
        m_confPropList = propList;
    }
    
    public List getSelectedConfigProperties() {
        return m_confPropList;
    }    
    
    /**
     * Package-private and null until setCurrentAlgorithmSuiteName runs.
     */
    String m_currentAlgorithmSuiteName = null;
    
    public String getCurrentAlgorithmSuiteName()
    {
    	return m_currentAlgorithmSuiteName;
    }
    
    public void setCurrentAlgorithmSuiteName(String strValue)
    {
    	m_currentAlgorithmSuiteName = strValue;
    }
    
    /**
     * Kept separate from the current algorithm suite name; the two setters do not affect each
     * other.
     */
    String m_tlsAlgorithmSuiteName = null;
    
    public String getTlsAlgorithmSuiteName()
    {
    	return m_tlsAlgorithmSuiteName;
    }
    
    public void setTlsAlgorithmSuiteName(String strValue)
    {
    	m_tlsAlgorithmSuiteName = strValue;
    }
    
    public DialogAdminBean getDialogAdminBean() {
        // Looked up by expression on every call with no caching here. The cast fails with
        // ClassCastException if that view-scope entry holds another type.
        return (DialogAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    }
    
    public String getAttachTo() {
        // A fixed string, regardless of any field.
        return "binding.any";
    }
    
    /**
     * Uses the boolean "get" form, so the bean property is inheritMessageSecuritySetting.
     */
    public boolean getInheritMessageSecuritySetting() {
        return m_inheritMessageSecuritySetting;
    }

    public void setInheritMessageSecuritySetting(boolean boolValue) {
        m_inheritMessageSecuritySetting  = boolValue;
    }     
    
    /**
     * The property name differs from its backing field m_scAlgorithmSuite. The value is null until
     * set.
     */
    public String getSecureConversationAlgorithmSuiteName() {
        return m_scAlgorithmSuite;
    }

    public void setSecureConversationAlgorithmSuiteName(String strValue) {
        m_scAlgorithmSuite = strValue;
    }
    
    /**
     * The property inheritFromApp is backed by m_inheritFromAppFlag and is the string "true" by
     * default, not a boolean.
     */
    public String getInheritFromApp() {
    	return m_inheritFromAppFlag;
    }
    
    public void setInheritFromApp(String strVal) {
    	m_inheritFromAppFlag = strVal;
    }    

}
