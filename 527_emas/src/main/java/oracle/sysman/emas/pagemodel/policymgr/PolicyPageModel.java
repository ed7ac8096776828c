/*
 * Backs a view-scoped page for creating, copying, editing and viewing one WS-Policy, and holds
 * both the policy being worked on and the UI state for its assertion tabs. initializeData is the
 * entry point. It loads locale bundles and takes the selected policy from the shared
 * PolicyManagerModelBean, or fetches or creates one according to the inherited page mode. It then
 * prepares that policy, selects its current assertion in the assertion table, and resets the
 * role-search dialog. The remaining members are flags and edit buffers for signed and encrypted
 * headers and elements, in three sets: requests, responses and faults. The reset methods and
 * resetTempFields return those buffers to their empty state.
 */
package oracle.sysman.emas.pagemodel.policymgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.PolicyUsageInfo;
import oracle.sysman.emas.model.policymgr.RoleInfo;
import oracle.sysman.emas.model.policymgr.WsServiceInfo;
import oracle.sysman.emas.model.policymgr.WsServicePortInfo;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;
import oracle.sysman.emas.rsc.policymgr.PolicymgrMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PolicyPageModel extends PageModelBase implements TemplateModelCustomization {

	/**
	 * Shared by all instances; used only to log PolicyMgrException failures in initializeData at
	 * severe level.
	 */
	private static Logger s_log = Logger.getLogger(PolicyPageModel.class);
		
    /**
     * Expression key under which this page model is stored in view scope, in the same
     * "viewScope.xxx" form used for the dialog bean lookup in initializeData.
     */
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_policymgr_PolicyPageModel";

    /**
     * Loaded for the client locale on each initializeData call, so the language follows the
     * current user rather than the server default.
     */
    private ResourceBundle pmBundle;
    /**
     * Error-message bundle; initializeData uses it to turn a PolicyMgrException message key into
     * localized log text.
     */
    private ResourceBundle pmeBundle;

    /**
     * Brings the page into step with the policy manager model. If a policy is already selected, it
     * is reused and its stored mode is restored. Otherwise EDIT and VIEW fetch the named policy,
     * while COPY and CREATE build a new one. Any resulting policy is then backed up, set up and
     * tagged with the mode, and its current assertion is selected in the table. Policy manager
     * errors are logged and rethrown as an EMApplicationException carrying a summary and a detail
     * message.
     */
    @Override
	public void initializeData() {
    	super.initializeData();
    	// The bundles must be loaded before the try block, because the PolicyMgrException handler
    	// reads pmeBundle to log the failure.
    	Locale locale = NLSUtil.getClientLocale();
		pmBundle = ResourceBundle.getBundle(PolicymgrMsg.class.getName(), locale);
		pmeBundle = ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(), locale);

    	try {
	    	PolicyManagerModelBean model = this.getPolicyManagerModel();
	
	    	// do all retrieves here now, so things are sync'd on start of this page
	    	PolicyInfo pi = model.getSelectedPolicy();
	    	
	    	// No selected policy means this is a first entry for the current policy, so the page
	    	// mode decides where the policy comes from.
	    	if (pi == null) {
	    		// trigger the retrieve so that the policy list is sync'd
	    		model.getPolicyList();
	
	    		// Every mode test tolerates a null m_pageMode, so with no mode and no selected
	    		// policy no policy is fetched or created.
	    		if ("EDIT".equals(m_pageMode) ||
	    				"VIEW".equals(m_pageMode)) {
	    			// The fetched policy is stored back as the model's selection, so the next
	    			// initializeData for this page takes the else branch and reuses it instead of
	    			// fetching again.
	    			pi = model.fetchPolicyByName(m_policyName); 		
	    			model.setSelectedPolicy(pi);
	    		} else if ("COPY".equals(m_pageMode) || "CREATE".equals(m_pageMode)) {
	    			// The template list is refreshed before createNewPolicy so that the new policy
	    			// is built against current templates. The new policy is passed the category
	    			// and policy names with an empty third argument, and this branch does not mark
	    			// it as the model's selected policy.
	    			model.refreshTemplateList();
	    			pi = model.createNewPolicy(m_categoryName, m_policyName, "");
	    		}
	
	    	} else {
	    		// Reuse path: the selected policy becomes this page's policy, and its stored mode
	    		// replaces the current one. Because setPageMode is overridden, this also resets
	    		// the page title and hides the advanced fields.
	    		setPolicyInfo(pi);

	    		// Reset mode to the one stored in the policy
	    		setPageMode(pi.getPageMode());
	    	}

	    	// pi is still null when there was no selected policy and the mode matched none of
	    	// EDIT, VIEW, COPY or CREATE; in that case all policy preparation is skipped.
	    	if (pi != null) {
	    		// The backup is taken before setupFields and before the mode is written, so it
	    		// records the policy as it was when the page was entered.
	    		pi.setBackup();
	    		pi.setupFields();
				// The current mode is stored on the policy so that a later initializeData with
				// this policy selected can restore it through setPageMode.
				pi.setPageMode(this.m_pageMode);
	    		// Usage information is only loaded when transactions are supported and the mode is
	    		// VIEW. This test ignores case, while the mode tests above are case-sensitive.
	    		if ((model.getIsTransactionSupported()) && (m_pageMode != null && m_pageMode.equalsIgnoreCase("VIEW"))) {
		    		PolicyUsageInfo info = model.getUsageInfo(pi);
		    		pi.setUsageInfo(info);
		    	} 

	    		// Publishes the model under "policyManager" in the page-flow scope, so other pages
	    		// in the same flow reach the same model instance.
	    		RequestContext requestContext = RequestContext.getCurrentInstance();
	    		requestContext.getPageFlowScope().put("policyManager", model);

	    		// The selection list stays empty when the policy has zero or one assertion,
	    		// because only the multi-assertion branch below adds to it.
	    		List<AssertionInfo> selectedAssertions = new ArrayList<AssertionInfo>();
	    		if (pi.getAssertionList().size() > 1) {
	    			// keep the current assertion selected if there are more than one
	    			UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
	    			// List.indexOf gives -1 when the selected assertion is not in the list; that
	    			// value is then used as both the display row key and the row index.
	    			int index = pi.getAssertionList().indexOf(pi.getSelectedAssertion());
	    			selectedAssertions.add(pi.getSelectedAssertion());
	    			// The table is looked up by its client id in the current view. When it is not
	    			// found, the table state is left alone, but the selected assertion is still
	    			// recorded in selectedAssertions.
	    			RichTable ltable = (RichTable)viewRoot.findComponent("emT:assertion-table");
	    			if (ltable != null) {
	    				// Existing selected keys are cleared so that only one row ends up
	    				// selected. setRowIndex makes the assertion's row current, and the
	    				// no-argument RowKeySet.add() then adds the key of that current row.
	    				RowKeySet rkSet = ltable.getSelectedRowKeys();
	    				rkSet.clear();
	    				ltable.setDisplayRowKey(new Integer(index));
	    				ltable.setRowIndex(index);
	    				ltable.setSelectedRowKeys(rkSet);
	    				rkSet.add();
	    			}
                    // Initialize the inheritance flag
                    boolean hasOwnSetting = false;
                    if (pi.getSelectedAssertion().getSecureConversationInfo() != null)
                      hasOwnSetting = pi.getSelectedAssertion().getSecureConversationInfo().getMessageSecurityInfo() != null;
    	    		// The flag is stored as the string "true" or "false", not as a boolean.
    	    		setInheritFromApp( String.valueOf(!hasOwnSetting) );
	    		}
	    		// Replaces any earlier selection, including with an empty list when there is at
	    		// most one assertion.
	    		this.setSelectedAssertions(selectedAssertions);
	    	}
	       	// Runs on every path, so a null pi also clears any policy held from an earlier visit.
	       	this.setPolicyInfo(pi);
	       	List<Item> vKeyTypes = new ArrayList<Item>();
	    	// The STS key-type choices and the HTTP auth header mechanism list depend on the
	    	// selected assertion's key type and local QName, so they are rebuilt for each visit
	    	// that has a selected assertion.
	    	if (pi != null && pi.getSelectedAssertion() != null) {
	    		AssertionInfo ai = pi.getSelectedAssertion();
	    		setStsRsttKeyTypes(PolicyMgrUtil.getStsRsttKeyTypes(ai.getKeyType()));
	    		setHttpAuthHeaderMechanismTypeList(PolicyMgrUtil.getHttpAuthHeaderMechanismTypeList(ai.getLocalQName()));
	    	}


	    	// The role-search dialog bean lives in view scope. Clearing the search name, setting
	    	// the role type to WLS_GROUP and emptying the selected names keeps a prior search from
	    	// showing up on this page.
	    	DialogAdminBean dialog = (DialogAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
	        dialog.setSearchRoleName(""); // clear prior searches
	        dialog.setSelectedRoleType("WLS_GROUP");
	        dialog.setSelectedRoleNameList(new ArrayList<>());
    	
    	} catch (EMApplicationException emae) {
    		// Application exceptions are rethrown unchanged so that their messages are not wrapped
    		// a second time by the handler below.
    		throw emae;
    	} catch (PolicyMgrException pme) {
    		// The same message key is used for the log text and for the summary. The detail uses
    		// the exception's separate detail key, and both are resolved against the
    		// PolicymgrErrorMsg bundle with no arguments.
    		s_log.severe(pmeBundle.getString(pme.getMessageKey()), pme);
			LocalizedMessage summary = new LocalizedMessage(PolicymgrErrorMsg.class.getName(), pme.getMessageKey(), null);
			LocalizedMessage detail = new LocalizedMessage(PolicymgrErrorMsg.class.getName(), pme.getDetailMessageKey(), null);
			throw new EMApplicationException(MessageType.ERROR,
					summary, 
					detail
			);
    	}
    	
	}

	/**
	 * Sets a fixed template title for every page mode; this is separate from the mode-specific
	 * _pageTitle kept by setPageMode.
	 */
	public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl) {
		pageTempl.setPageTitle("WS-Policy");
    	return pageTempl;
    }
    
    /**
     * Set by setPageMode according to the mode, or directly through setPageTitle; null until one
     * of them runs.
     */
    String _pageTitle = null;  
    /**
     * Defaults to true, unlike the other display flags here, which start false.
     */
    private boolean m_showAssertionDetail = true;
    /**
     * resetTempFields sets this back to true rather than false.
     */
    private boolean m_havingSelectedAssertion = false;
    private boolean m_havingSelectedRequestSignedEncryptedPartsInfo = false;
    private boolean m_havingSelectedResponseSignedEncryptedPartsInfo = false;
    private boolean m_havingSelectedFaultSignedEncryptedPartsInfo = false;
    /**
     * This flag and m_selectedNewNamespace are kept as complements by both of their setters; they
     * start as existing=true, new=false.
     */
    private boolean m_selectedExistingNamespace = true;
    private boolean m_selectedNewNamespace = false;
    /**
     * Paired with m_selectedNewName in the same complementary way as the namespace pair.
     */
    private boolean m_selectedExistingName = true;
    private boolean m_selectedNewName = false;
    /**
     * Remains null until a caller sets it; nothing in initializeData touches it.
     */
    private List<RoleInfo> m_selectedRoles = null;
    private List<AssertionInfo> m_selectedAssertions = null;
    private PolicyInfo m_policyInfo = null;
    private boolean m_showingAdvancedFields = false;
    private List<Item> m_assertionTemplateNames = null;
    private String m_stsService = "";
    private String m_stsPort = "";
    /**
     * A "yes"/"no"-style string flag rather than a boolean, defaulting to "no".
     */
    private String m_wsdlExists = "no";
    /**
     * Another string flag defaulting to "no".
     */
    private String m_showAllClientPolicies = "no";
    private WsServicePortInfo m_portInfo = null;
    private WsServiceInfo m_serviceInfo = null;
    
    public PolicyPageModel() {
        super();
    }
    
    /**
     * Fixed, non-localized default policy name.
     */
    public String getDefaultPolicyName() {
    	return "Default policy";
    }
    
    /**
     * Each of these action methods only returns a fixed outcome string; any navigation or work
     * tied to the outcome happens outside this class.
     */
    public String createPolicy() {
    	return "CREATE";
    }
    public String editPolicy() {
        return "EDIT";
    }
    
    public String updatePolicy() {
        return "UPDATE";
    }
    
    public String cancelPolicyEdit() {
        return "CANCEL";
    }
    
    public String doneWithPolicyViewing() {
        return "DONE";
    }

    /**
     * Unlike the upper-case outcomes above, this one returns a camel-case outcome name.
     */
    public String gotoVersionHistory() {
        return "gotoVersionHistory";
    }

    /**
     * Plain view flag, true by default.
     */
    public void setShowAssertionDetail(boolean aBoolean) {
        m_showAssertionDetail = aBoolean;
    }

    public boolean isShowAssertionDetail() {
        return m_showAssertionDetail;
    }
    
    /**
     * Set to true by resetTempFields, so after a reset the page behaves as if an assertion is
     * selected.
     */
    public void setHavingSelectedAssertion(boolean boolVal) {
        m_havingSelectedAssertion = boolVal;
    }

    public boolean isHavingSelectedAssertion() {
        return m_havingSelectedAssertion;
    }

    public void setHavingSelectedRequestSignedEncryptedPartsInfo(boolean boolVal) {
        m_havingSelectedRequestSignedEncryptedPartsInfo = boolVal;
    }

    public boolean isHavingSelectedRequestSignedEncryptedPartsInfo() {
        return m_havingSelectedRequestSignedEncryptedPartsInfo;
    }

    public void setHavingSelectedResponseSignedEncryptedPartsInfo(boolean boolVal) {
        m_havingSelectedResponseSignedEncryptedPartsInfo = boolVal;
    }

    public boolean isHavingSelectedResponseSignedEncryptedPartsInfo() {
        return m_havingSelectedResponseSignedEncryptedPartsInfo;
    }

    public void setHavingSelectedFaultSignedEncryptedPartsInfo(boolean boolVal) {
        m_havingSelectedFaultSignedEncryptedPartsInfo = boolVal;
    }

    public boolean isHavingSelectedFaultSignedEncryptedPartsInfo() {
        return m_havingSelectedFaultSignedEncryptedPartsInfo;
    }

    /**
     * Setting one radio choice also sets its partner to the opposite value. For example,
     * setSelectedExistingNamespace(false) leaves existing=false and new=true.
     */
    public void setSelectedExistingNamespace(boolean boolVal) {
        m_selectedExistingNamespace = boolVal;
        m_selectedNewNamespace = !boolVal;
    }

    public boolean isSelectedExistingNamespace() {
        return m_selectedExistingNamespace;
    }

    /**
     * Mirror of setSelectedExistingNamespace: setSelectedNewNamespace(true) leaves new=true and
     * existing=false.
     */
    public void setSelectedNewNamespace(boolean boolVal) {
        m_selectedNewNamespace = boolVal;
        m_selectedExistingNamespace = !boolVal;
    }

    public boolean isSelectedNewNamespace() {
        return m_selectedNewNamespace;
    }

    /**
     * Same complementary rule for the name pair: passing true selects the existing name and clears
     * the new-name choice.
     */
    public void setSelectedExistingName(boolean boolVal) {
        m_selectedExistingName = boolVal;
        m_selectedNewName = !boolVal;
    }

    public boolean isSelectedExistingName() {
        return m_selectedExistingName;
    }

    /**
     * setSelectedNewName(true) also sets existing-name to false, keeping exactly one of the pair
     * true.
     */
    public void setSelectedNewName(boolean boolVal) {
        m_selectedNewName = boolVal;
        m_selectedExistingName = !boolVal;
    }

    public boolean isSelectedNewName() {
        return m_selectedNewName;
    }

    /**
     * Stored as given; a null list is accepted.
     */
    public void setSelectedRoles(List<RoleInfo> listVal) {
        m_selectedRoles = listVal;
    }

    public List<RoleInfo> getSelectedRoles() {
        return m_selectedRoles;
    }

    /**
     * Stores the given list itself. initializeData fills it from the selected assertion, and
     * resetTempFields replaces it with a new empty list.
     */
    public void setSelectedAssertions(List<AssertionInfo> listVal) {
        m_selectedAssertions = listVal;
    }

    public List<AssertionInfo> getSelectedAssertions() {
        return m_selectedAssertions;
    }

    /**
     * Every mode change first delegates to the base class and then hides the advanced fields. A
     * non-null mode then picks the page title with case-sensitive matches: "EDIT" gives the edit
     * title; "CREATE", "COPY" or "READ_FROM_FILE" give the create title; any other value, such as
     * "VIEW", gives the view title. A null mode leaves the title unchanged.
     */
    public void setPageMode(String strVal) {
        super.setPageMode(strVal);
        
        // hide the advanced fields on every page mode change
        setShowHideAdvFields("hide");
        
        if (strVal != null) {
            if (strVal.equals("EDIT")) {
                // Each title passes a message key together with an English text to
                // getLocalizedMessage.
                setPageTitle(getLocalizedMessage("PAGE_TITLE_EDIT_POLICY", "Edit Policy"));
            } else if (strVal.equals("CREATE") || 
            		   strVal.equals("COPY") || 
            		   strVal.equals("READ_FROM_FILE")) {
                    setPageTitle(getLocalizedMessage("PAGE_TITLE_CREATE_POLICY", "Create Policy"));
            } else {
                // view page mode
                setPageTitle(getLocalizedMessage("PAGE_TITLE_VIEW_POLICY", "View Policy"));
            }
        }
    }

    /**
     * Only delegates to the base class, so reads see the same mode the base class keeps.
     */
    public String getPageMode() {
        return super.getPageMode();
    }

    /**
     * Overwrites the title chosen by setPageMode until the next mode change.
     */
    public void setPageTitle(String strVal) {
        _pageTitle = strVal;
    }

    public String getPageTitle() {
        return _pageTitle;
    }

    /**
     * The policy and category name accessors only delegate to the base class; they keep the same
     * values, so no state is duplicated here.
     */
    public void setPolicyName(String strVal) {
        super.setPolicyName(strVal);
    }

    public String getPolicyName() {
        return super.getPolicyName();
    }

    public void setCategoryName(String strVal) {
        super.setCategoryName(strVal);
    }

    public String getCategoryName() {
        return super.getCategoryName();
    }

    /* ----- Requests Assertion tab items ------ */
    private boolean m_showRequestsInfoList = false;
    private boolean m_showRequestsSignInfoList = false;
    private boolean m_showRequestsEncryptInfoList = false;
    private boolean m_showRequestsInfoDetail = false;
    private boolean m_havingSelectedRequestInfo = false;

    public void setShowRequestsInfoList(boolean boolVal) {
        m_showRequestsInfoList = boolVal;
    }

    public boolean getShowRequestsInfoList() {
        return m_showRequestsInfoList;
    }

    public void setShowRequestsSignInfoList(boolean boolVal) {
        m_showRequestsSignInfoList = boolVal;
    }

    public boolean getShowRequestsSignInfoList() {
        return m_showRequestsSignInfoList;
    }

    public void setShowRequestsEncryptInfoList(boolean boolVal) {
        m_showRequestsEncryptInfoList = boolVal;
    }

    public boolean getShowRequestsEncryptInfoList() {
        return m_showRequestsEncryptInfoList;
    }

    public void setShowRequestsInfoDetail(boolean boolVal) {
        m_showRequestsInfoDetail = boolVal;
    }

    public boolean getShowRequestsInfoDetail() {
        return m_showRequestsInfoDetail;
    }

    public void setHavingSelectedRequestInfo(boolean boolVal) {
        m_havingSelectedRequestInfo = boolVal;
    }

    public boolean getHavingSelectedRequestInfo() {
        return m_havingSelectedRequestInfo;
    }

    /**
     * Edit buffers for a signed request header: a selection flag plus two name/namespace pairs,
     * all starting empty.
     */
    private boolean m_havingSelectedRequestSignHeaderInfo = false;
    private String m_editRequestSignHeaderName = "";
    private String m_editRequestSignHeaderNamespace = "";
    private String m_editRequestSignHeaderName2 = "";
    private String m_editRequestSignHeaderNamespace2 = "";

    /**
     * Clears the flag and all four header strings. resetTempFields clears only the first name and
     * namespace, so use this method when the second pair must also be emptied.
     */
    public void resetEditRequestSignHeaderFields() {
        setHavingSelectedRequestSignHeaderInfo(false);
        setEditRequestSignHeaderName("");
        setEditRequestSignHeaderNamespace("");
        setEditRequestSignHeaderName2("");
        setEditRequestSignHeaderNamespace2("");
    }
    public void setHavingSelectedRequestSignHeaderInfo(boolean boolVal) {
        m_havingSelectedRequestSignHeaderInfo = boolVal;
    }

    public boolean isHavingSelectedRequestSignHeaderInfo() {
        return m_havingSelectedRequestSignHeaderInfo;
    }

    public void setEditRequestSignHeaderName(String strVal) {
        m_editRequestSignHeaderName = strVal;
    }

    public String getEditRequestSignHeaderName() {
        return m_editRequestSignHeaderName;
    }

    public void setEditRequestSignHeaderNamespace(String strVal) {
        m_editRequestSignHeaderNamespace = strVal;
    }

    public String getEditRequestSignHeaderNamespace() {
        return m_editRequestSignHeaderNamespace;
    }

    public void setEditRequestSignHeaderName2(String strVal) {
        m_editRequestSignHeaderName2 = strVal;
    }

    public String getEditRequestSignHeaderName2() {
        return m_editRequestSignHeaderName2;
    }

    public void setEditRequestSignHeaderNamespace2(String strVal) {
        m_editRequestSignHeaderNamespace2 = strVal;
    }

    public String getEditRequestSignHeaderNamespace2() {
        return m_editRequestSignHeaderNamespace2;
    }


    /**
     * Edit buffers for a signed request element, as a name, a namespace and a value.
     */
    private boolean m_havingSelectedRequestSignElementInfo = false;
    private String m_editRequestSignElementName = "";
    private String m_editRequestSignElementNamespace = "";
    private String m_editRequestSignElementValue = "";

    /**
     * Returns the element flag to false and empties all three element strings.
     */
    public void resetEditRequestSignElementFields() {
        setHavingSelectedRequestSignElementInfo(false);
        setEditRequestSignElementName("");
        setEditRequestSignElementNamespace("");
        setEditRequestSignElementValue("");
    }
    
    public void setHavingSelectedRequestSignElementInfo(boolean bValue) {
        m_havingSelectedRequestSignElementInfo = bValue;
    }

    public boolean isHavingSelectedRequestSignElementInfo() {
        return m_havingSelectedRequestSignElementInfo;
    }

    public void setEditRequestSignElementName(String strValue) {
        m_editRequestSignElementName = strValue;
    }

    public String getEditRequestSignElementName() {
        return m_editRequestSignElementName;
    }

    public void setEditRequestSignElementNamespace(String strValue) {
        m_editRequestSignElementNamespace = strValue;
    }

    public String getEditRequestSignElementNamespace() {
        return m_editRequestSignElementNamespace;
    }
    
    public void setEditRequestSignElementValue(String strVal) {
        m_editRequestSignElementValue = strVal;
    }

    public String getEditRequestSignElementValue() {
        return m_editRequestSignElementValue;
    }


    /**
     * Encrypted request header buffers. resetTempFields leaves them unchanged, so they are cleared
     * only by resetEditRequestEncryptHeaderFields.
     */
    private boolean m_havingSelectedRequestEncryptHeaderInfo = false;
    private String m_editRequestEncryptHeaderName = "";
    private String m_editRequestEncryptHeaderNamespace = "";
    private String m_editRequestEncryptHeaderName2 = "";
    private String m_editRequestEncryptHeaderNamespace2 = "";

    /**
     * Clears the encrypted-header flag and all four strings.
     */
    public void resetEditRequestEncryptHeaderFields() {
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

    public void setEditRequestEncryptHeaderName(String strVal) {
        m_editRequestEncryptHeaderName = strVal;
    }

    public String getEditRequestEncryptHeaderName() {
        return m_editRequestEncryptHeaderName;
    }

    public void setEditRequestEncryptHeaderNamespace(String strVal) {
        m_editRequestEncryptHeaderNamespace = strVal;
    }

    public String getEditRequestEncryptHeaderNamespace() {
        return m_editRequestEncryptHeaderNamespace;
    }

    public void setEditRequestEncryptHeaderName2(String strVal) {
        m_editRequestEncryptHeaderName2 = strVal;
    }

    public String getEditRequestEncryptHeaderName2() {
        return m_editRequestEncryptHeaderName2;
    }

    public void setEditRequestEncryptHeaderNamespace2(String strVal) {
        m_editRequestEncryptHeaderNamespace2 = strVal;
    }

    public String getEditRequestEncryptHeaderNamespace2() {
        return m_editRequestEncryptHeaderNamespace2;
    }


    /**
     * Encrypted request element buffers; like the encrypted header, they are reset only by their
     * own reset method.
     */
    private boolean m_havingSelectedRequestEncryptElementInfo = false;
    private String m_editRequestEncryptElementName = "";
    private String m_editRequestEncryptElementNamespace = "";
    private String m_editRequestEncryptElementValue = "";

    /**
     * Empties the encrypted request element name, namespace and value and clears its flag.
     */
    public void resetEditRequestEncryptElementFields() {
        setHavingSelectedRequestEncryptElementInfo(false);
        setEditRequestEncryptElementName("");
        setEditRequestEncryptElementNamespace("");
        setEditRequestEncryptElementValue("");
    }
    
    public void setHavingSelectedRequestEncryptElementInfo(boolean bValue) {
        m_havingSelectedRequestEncryptElementInfo = bValue;
    }

    public boolean isHavingSelectedRequestEncryptElementInfo() {
        return m_havingSelectedRequestEncryptElementInfo;
    }

    public void setEditRequestEncryptElementName(String strValue) {
        m_editRequestEncryptElementName = strValue;
    }

    public String getEditRequestEncryptElementName() {
        return m_editRequestEncryptElementName;
    }

    public void setEditRequestEncryptElementNamespace(String strValue) {
        m_editRequestEncryptElementNamespace = strValue;
    }

    public String getEditRequestEncryptElementNamespace() {
        return m_editRequestEncryptElementNamespace;
    }
    
    public void setEditRequestEncryptElementValue(String strVal) {
        m_editRequestEncryptElementValue = strVal;
    }

    public String getEditRequestEncryptElementValue() {
        return m_editRequestEncryptElementValue;
    }


    
    /* ----- Responses Assertion tab items ------ */
   private boolean m_showResponsesInfoList = false;
    private boolean m_showResponsesSignInfoList = false;
    private boolean m_showResponsesEncryptInfoList = false;
    private boolean m_showResponsesInfoDetail = false;
    private boolean m_havingSelectedResponseInfo = false;

    public void setShowResponsesInfoList(boolean boolVal) {
        m_showResponsesInfoList = boolVal;
    }

    public boolean getShowResponsesInfoList() {
        return m_showResponsesInfoList;
    }

    public void setShowResponsesSignInfoList(boolean boolVal) {
        m_showResponsesSignInfoList = boolVal;
    }

    public boolean getShowResponsesSignInfoList() {
        return m_showResponsesSignInfoList;
    }

    public void setShowResponsesEncryptInfoList(boolean boolVal) {
        m_showResponsesEncryptInfoList = boolVal;
    }

    public boolean getShowResponsesEncryptInfoList() {
        return m_showResponsesEncryptInfoList;
    }

    public void setShowResponsesInfoDetail(boolean boolVal) {
        m_showResponsesInfoDetail = boolVal;
    }

    public boolean getShowResponsesInfoDetail() {
        return m_showResponsesInfoDetail;
    }

    public void setHavingSelectedResponseInfo(boolean boolVal) {
        m_havingSelectedResponseInfo = boolVal;
    }

    public boolean getHavingSelectedResponseInfo() {
        return m_havingSelectedResponseInfo;
    }

    /**
     * Signed response header buffers; resetTempFields clears the flag and the first pair, but not
     * the "2" pair.
     */
    private boolean m_havingSelectedResponseSignHeaderInfo = false;
    private String m_editResponseSignHeaderName = "";
    private String m_editResponseSignHeaderNamespace = "";
    private String m_editResponseSignHeaderName2 = "";
    private String m_editResponseSignHeaderNamespace2 = "";

    /**
     * Full clear of the signed response header state, including the second name/namespace pair.
     */
    public void resetEditResponseSignHeaderFields() {
        setHavingSelectedResponseSignHeaderInfo(false);
        setEditResponseSignHeaderName("");
        setEditResponseSignHeaderNamespace("");
        setEditResponseSignHeaderName2("");
        setEditResponseSignHeaderNamespace2("");
    }
    public void setHavingSelectedResponseSignHeaderInfo(boolean boolVal) {
        m_havingSelectedResponseSignHeaderInfo = boolVal;
    }

    public boolean isHavingSelectedResponseSignHeaderInfo() {
        return m_havingSelectedResponseSignHeaderInfo;
    }

    public void setEditResponseSignHeaderName(String strVal) {
        m_editResponseSignHeaderName = strVal;
    }

    public String getEditResponseSignHeaderName() {
        return m_editResponseSignHeaderName;
    }

    public void setEditResponseSignHeaderNamespace(String strVal) {
        m_editResponseSignHeaderNamespace = strVal;
    }

    public String getEditResponseSignHeaderNamespace() {
        return m_editResponseSignHeaderNamespace;
    }

    public void setEditResponseSignHeaderName2(String strVal) {
        m_editResponseSignHeaderName2 = strVal;
    }

    public String getEditResponseSignHeaderName2() {
        return m_editResponseSignHeaderName2;
    }

    public void setEditResponseSignHeaderNamespace2(String strVal) {
        m_editResponseSignHeaderNamespace2 = strVal;
    }

    public String getEditResponseSignHeaderNamespace2() {
        return m_editResponseSignHeaderNamespace2;
    }

    /**
     * Signed response element buffers, cleared by resetTempFields and by the reset method below.
     */
    private boolean m_havingSelectedResponseSignElementInfo = false;
    private String m_editResponseSignElementName = "";
    private String m_editResponseSignElementNamespace = "";
    private String m_editResponseSignElementValue = "";

    public void resetEditResponseSignElementFields() {
        setHavingSelectedResponseSignElementInfo(false);
        setEditResponseSignElementName("");
        setEditResponseSignElementNamespace("");
        setEditResponseSignElementValue("");
    }
    
    public void setHavingSelectedResponseSignElementInfo(boolean bValue) {
        m_havingSelectedResponseSignElementInfo = bValue;
    }

    public boolean isHavingSelectedResponseSignElementInfo() {
        return m_havingSelectedResponseSignElementInfo;
    }

    public void setEditResponseSignElementName(String strValue) {
        m_editResponseSignElementName = strValue;
    }

    public String getEditResponseSignElementName() {
        return m_editResponseSignElementName;
    }

    public void setEditResponseSignElementNamespace(String strValue) {
        m_editResponseSignElementNamespace = strValue;
    }

    public String getEditResponseSignElementNamespace() {
        return m_editResponseSignElementNamespace;
    }
    
    public void setEditResponseSignElementValue(String strVal) {
        m_editResponseSignElementValue = strVal;
    }

    public String getEditResponseSignElementValue() {
        return m_editResponseSignElementValue;
    }


    /**
     * Encrypted response header buffers, cleared only by resetEditResponseEncryptHeaderFields.
     */
    private boolean m_havingSelectedResponseEncryptHeaderInfo = false;
    private String m_editResponseEncryptHeaderName = "";
    private String m_editResponseEncryptHeaderNamespace = "";
    private String m_editResponseEncryptHeaderName2 = "";
    private String m_editResponseEncryptHeaderNamespace2 = "";

    /**
     * Clears the encrypted response header flag and all four strings.
     */
    public void resetEditResponseEncryptHeaderFields() {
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

    public void setEditResponseEncryptHeaderName(String strVal) {
        m_editResponseEncryptHeaderName = strVal;
    }

    public String getEditResponseEncryptHeaderName() {
        return m_editResponseEncryptHeaderName;
    }

    public void setEditResponseEncryptHeaderNamespace(String strVal) {
        m_editResponseEncryptHeaderNamespace = strVal;
    }

    public String getEditResponseEncryptHeaderNamespace() {
        return m_editResponseEncryptHeaderNamespace;
    }

    public void setEditResponseEncryptHeaderName2(String strVal) {
        m_editResponseEncryptHeaderName2 = strVal;
    }

    public String getEditResponseEncryptHeaderName2() {
        return m_editResponseEncryptHeaderName2;
    }

    public void setEditResponseEncryptHeaderNamespace2(String strVal) {
        m_editResponseEncryptHeaderNamespace2 = strVal;
    }

    public String getEditResponseEncryptHeaderNamespace2() {
        return m_editResponseEncryptHeaderNamespace2;
    }


    /**
     * Encrypted response element buffers, cleared only by their reset method.
     */
    private boolean m_havingSelectedResponseEncryptElementInfo = false;
    private String m_editResponseEncryptElementName = "";
    private String m_editResponseEncryptElementNamespace = "";
    private String m_editResponseEncryptElementValue = "";

    public void resetEditResponseEncryptElementFields() {
        setHavingSelectedResponseEncryptElementInfo(false);
        setEditResponseEncryptElementName("");
        setEditResponseEncryptElementNamespace("");
        setEditResponseEncryptElementValue("");
    }
    
    public void setHavingSelectedResponseEncryptElementInfo(boolean bValue) {
        m_havingSelectedResponseEncryptElementInfo = bValue;
    }

    public boolean isHavingSelectedResponseEncryptElementInfo() {
        return m_havingSelectedResponseEncryptElementInfo;
    }

    public void setEditResponseEncryptElementName(String strValue) {
        m_editResponseEncryptElementName = strValue;
    }

    public String getEditResponseEncryptElementName() {
        return m_editResponseEncryptElementName;
    }

    public void setEditResponseEncryptElementNamespace(String strValue) {
        m_editResponseEncryptElementNamespace = strValue;
    }

    public String getEditResponseEncryptElementNamespace() {
        return m_editResponseEncryptElementNamespace;
    }
    
    public void setEditResponseEncryptElementValue(String strVal) {
        m_editResponseEncryptElementValue = strVal;
    }

    public String getEditResponseEncryptElementValue() {
        return m_editResponseEncryptElementValue;
    }


    
    /* ----- Faults Assertion tab items ------ */
   private boolean m_showFaultsInfoList = false;
    private boolean m_showFaultsSignInfoList = false;
    private boolean m_showFaultsEncryptInfoList = false;
    private boolean m_showFaultsInfoDetail = false;
    private boolean m_havingSelectedFaultInfo = false;

    public void setShowFaultsInfoList(boolean boolVal) {
        m_showFaultsInfoList = boolVal;
    }

    public boolean getShowFaultsInfoList() {
        return m_showFaultsInfoList;
    }

    public void setShowFaultsSignInfoList(boolean boolVal) {
        m_showFaultsSignInfoList = boolVal;
    }

    public boolean getShowFaultsSignInfoList() {
        return m_showFaultsSignInfoList;
    }

    public void setShowFaultsEncryptInfoList(boolean boolVal) {
        m_showFaultsEncryptInfoList = boolVal;
    }

    public boolean getShowFaultsEncryptInfoList() {
        return m_showFaultsEncryptInfoList;
    }

    public void setShowFaultsInfoDetail(boolean boolVal) {
        m_showFaultsInfoDetail = boolVal;
    }

    public boolean getShowFaultsInfoDetail() {
        return m_showFaultsInfoDetail;
    }

    public void setHavingSelectedFaultInfo(boolean boolVal) {
        m_havingSelectedFaultInfo = boolVal;
    }

    public boolean getHavingSelectedFaultInfo() {
        return m_havingSelectedFaultInfo;
    }

    /**
     * Signed fault header buffers; resetTempFields leaves the "2" pair untouched.
     */
    private boolean m_havingSelectedFaultSignHeaderInfo = false;
    private String m_editFaultSignHeaderName = "";
    private String m_editFaultSignHeaderNamespace = "";
    private String m_editFaultSignHeaderName2 = "";
    private String m_editFaultSignHeaderNamespace2 = "";

    /**
     * Full clear of the signed fault header state, both pairs included.
     */
    public void resetEditFaultSignHeaderFields() {
        setHavingSelectedFaultSignHeaderInfo(false);
        setEditFaultSignHeaderName("");
        setEditFaultSignHeaderNamespace("");
        setEditFaultSignHeaderName2("");
        setEditFaultSignHeaderNamespace2("");
    }
    public void setHavingSelectedFaultSignHeaderInfo(boolean boolVal) {
        m_havingSelectedFaultSignHeaderInfo = boolVal;
    }

    public boolean isHavingSelectedFaultSignHeaderInfo() {
        return m_havingSelectedFaultSignHeaderInfo;
    }

    public void setEditFaultSignHeaderName(String strVal) {
        m_editFaultSignHeaderName = strVal;
    }

    public String getEditFaultSignHeaderName() {
        return m_editFaultSignHeaderName;
    }

    public void setEditFaultSignHeaderNamespace(String strVal) {
        m_editFaultSignHeaderNamespace = strVal;
    }

    public String getEditFaultSignHeaderNamespace() {
        return m_editFaultSignHeaderNamespace;
    }

    public void setEditFaultSignHeaderName2(String strVal) {
        m_editFaultSignHeaderName2 = strVal;
    }

    public String getEditFaultSignHeaderName2() {
        return m_editFaultSignHeaderName2;
    }

    public void setEditFaultSignHeaderNamespace2(String strVal) {
        m_editFaultSignHeaderNamespace2 = strVal;
    }

    public String getEditFaultSignHeaderNamespace2() {
        return m_editFaultSignHeaderNamespace2;
    }

    /**
     * Signed fault element buffers, cleared by resetTempFields and by the reset method below.
     */
    private boolean m_havingSelectedFaultSignElementInfo = false;
    private String m_editFaultSignElementName = "";
    private String m_editFaultSignElementNamespace = "";
    private String m_editFaultSignElementValue = "";

    public void resetEditFaultSignElementFields() {
        setHavingSelectedFaultSignElementInfo(false);
        setEditFaultSignElementName("");
        setEditFaultSignElementNamespace("");
        setEditFaultSignElementValue("");
    }
    
    public void setHavingSelectedFaultSignElementInfo(boolean bValue) {
        m_havingSelectedFaultSignElementInfo = bValue;
    }

    public boolean isHavingSelectedFaultSignElementInfo() {
        return m_havingSelectedFaultSignElementInfo;
    }

    public void setEditFaultSignElementName(String strValue) {
        m_editFaultSignElementName = strValue;
    }

    public String getEditFaultSignElementName() {
        return m_editFaultSignElementName;
    }

    public void setEditFaultSignElementNamespace(String strValue) {
        m_editFaultSignElementNamespace = strValue;
    }

    public String getEditFaultSignElementNamespace() {
        return m_editFaultSignElementNamespace;
    }
    
    public void setEditFaultSignElementValue(String strVal) {
        m_editFaultSignElementValue = strVal;
    }

    public String getEditFaultSignElementValue() {
        return m_editFaultSignElementValue;
    }


    /**
     * Encrypted fault header buffers, cleared only by resetEditFaultEncryptHeaderFields.
     */
    private boolean m_havingSelectedFaultEncryptHeaderInfo = false;
    private String m_editFaultEncryptHeaderName = "";
    private String m_editFaultEncryptHeaderNamespace = "";
    private String m_editFaultEncryptHeaderName2 = "";
    private String m_editFaultEncryptHeaderNamespace2 = "";

    /**
     * Clears the encrypted fault header flag and all four strings.
     */
    public void resetEditFaultEncryptHeaderFields() {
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

    public void setEditFaultEncryptHeaderName(String strVal) {
        m_editFaultEncryptHeaderName = strVal;
    }

    public String getEditFaultEncryptHeaderName() {
        return m_editFaultEncryptHeaderName;
    }

    public void setEditFaultEncryptHeaderNamespace(String strVal) {
        m_editFaultEncryptHeaderNamespace = strVal;
    }

    public String getEditFaultEncryptHeaderNamespace() {
        return m_editFaultEncryptHeaderNamespace;
    }

    public void setEditFaultEncryptHeaderName2(String strVal) {
        m_editFaultEncryptHeaderName2 = strVal;
    }

    public String getEditFaultEncryptHeaderName2() {
        return m_editFaultEncryptHeaderName2;
    }

    public void setEditFaultEncryptHeaderNamespace2(String strVal) {
        m_editFaultEncryptHeaderNamespace2 = strVal;
    }

    public String getEditFaultEncryptHeaderNamespace2() {
        return m_editFaultEncryptHeaderNamespace2;
    }


    /**
     * Encrypted fault element buffers, cleared only by their reset method.
     */
    private boolean m_havingSelectedFaultEncryptElementInfo = false;
    private String m_editFaultEncryptElementName = "";
    private String m_editFaultEncryptElementNamespace = "";
    private String m_editFaultEncryptElementValue = "";

    public void resetEditFaultEncryptElementFields() {
        setHavingSelectedFaultEncryptElementInfo(false);
        setEditFaultEncryptElementName("");
        setEditFaultEncryptElementNamespace("");
        setEditFaultEncryptElementValue("");
    }
    
    public void setHavingSelectedFaultEncryptElementInfo(boolean bValue) {
        m_havingSelectedFaultEncryptElementInfo = bValue;
    }

    public boolean isHavingSelectedFaultEncryptElementInfo() {
        return m_havingSelectedFaultEncryptElementInfo;
    }

    public void setEditFaultEncryptElementName(String strValue) {
        m_editFaultEncryptElementName = strValue;
    }

    public String getEditFaultEncryptElementName() {
        return m_editFaultEncryptElementName;
    }

    public void setEditFaultEncryptElementNamespace(String strValue) {
        m_editFaultEncryptElementNamespace = strValue;
    }

    public String getEditFaultEncryptElementNamespace() {
        return m_editFaultEncryptElementNamespace;
    }
    
    public void setEditFaultEncryptElementValue(String strVal) {
        m_editFaultEncryptElementValue = strVal;
    }

    public String getEditFaultEncryptElementValue() {
        return m_editFaultEncryptElementValue;
    }

    /* ----- Assertion tab items ------ */
    public boolean isShowingAdvancedFields() {
        // Both the "is" and the "getIsXxx" names read the same field, so either property name
        // resolves to it.
        return this.getIsShowingAdvancedFields();
    }

    public boolean getIsShowingAdvancedFields() {
        return m_showingAdvancedFields;
    }

    /**
     * Written directly here; setPageMode takes a separate route to hide the advanced fields.
     */
    public void setShowingAdvancedFields(boolean boolVal) {
        m_showingAdvancedFields = boolVal;
    }

    /**
     * Null until a caller supplies the list; nothing shown here fills it.
     */
    public List<Item> getAssertionTemplateNames() { 
        return m_assertionTemplateNames;
    }

    public void setAssertionTemplateNames(List<Item> list) {
        m_assertionTemplateNames = list;
    }

    /**
     * Set during initializeData, and may be null when no policy was resolved.
     */
    public PolicyInfo getPolicyInfo() {
        return m_policyInfo;
    }

    public void setPolicyInfo(PolicyInfo pi) {
        m_policyInfo = pi;
    }

    /* ---- Local STS Assertion items ---- */
    public void setStsService(String strVal) {
        m_stsService = strVal;
    }

    public String getStsService() {
        return m_stsService;
    }

    public void setStsPort(String strVal) {
        m_stsPort = strVal;
    }

    public String getStsPort() {
        return m_stsPort;
    }

    /**
     * String flag, "no" until a caller sets it.
     */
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
     * Port and service info objects start null and are only changed through these setters.
     */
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
 	 * The result is true unless some assertion's local QName equals, ignoring case,
 	 * "binding-authorization", "sca-component-authorization" or "coreid-security". A null policy,
 	 * an empty assertion list or null QNames all leave it true. For example, the list
 	 * ["wss11-username", "Binding-Authorization"] gives false at the second entry, and the loop
 	 * stops at that first match.
 	 */
 	public boolean getShowLocalOptimizationChoices() {
 		boolean _showIt = true;
        if (m_policyInfo != null) {
        	Iterator iterator = m_policyInfo.getAssertionList().iterator();
        	while (iterator.hasNext()) {
        		AssertionInfo ai = (AssertionInfo)iterator.next();
            	String type = ai.getLocalQName();
            	if (type != null) {
            		// authorization and CoreId assertions hide the choices
            		if (type.equalsIgnoreCase("binding-authorization") ||
            				type.equalsIgnoreCase("sca-component-authorization") ||
            				type.equalsIgnoreCase("coreid-security")) {
            			_showIt = false;		
            			break;
            		}
            	}
        	}
        }
        return _showIt;
    }
    
	/**
	 * Restores the per-visit UI state after the base class reset. All tab display flags go to
	 * false, signed header and element buffers go to empty, the config property-set edit fields
	 * are cleared, and selections become new empty lists. The assertion-selected flag is set to
	 * true. The encrypt buffers and the second header pairs keep their values.
	 */
	public void resetTempFields() {
    	super.resetTempFields();
		setHavingSelectedAssertion(true);
	    
	    setShowingAdvancedFields(false);
	
	    setShowRequestsInfoList(false);
	    setShowRequestsSignInfoList(false);
	    setShowRequestsEncryptInfoList(false);
	    setShowRequestsInfoDetail(false);
	    setHavingSelectedRequestInfo(false);
	    setHavingSelectedRequestSignHeaderInfo(false);
	    setEditRequestSignHeaderName("");
	    setEditRequestSignHeaderNamespace("");
	    
	    setHavingSelectedRequestSignElementInfo(false);
	    setEditRequestSignElementName("");
	    setEditRequestSignElementNamespace("");
	    setEditRequestSignElementValue("");
	    
	    // RESPONSES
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
	    
	    // FAULTS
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

	    // CONFIG TAB PROPERTY SETS
		setEditPropsetName("");
	    setEditPropName("");
	    setEditPropDesc("");
	    setEditPropValue("");
	    setEditPropDefault("");
	
	    // New lists are created rather than cleared, so any list a caller still holds keeps its
	    // old contents.
	    setSelectedAssertions(new ArrayList<AssertionInfo>());
	    setSelectedConfigProperties(new ArrayList<>());
	}
	 /**
	  * Requires a current policy; with m_policyInfo null, the call on it throws a
	  * NullPointerException.
	  */
	 public String getAttachTo() {
		 return getPolicyInfo().getAttachTo();
	 }
	 /**
	  * A case-sensitive substring test: "client" gives true, "Client" gives false. It inherits the
	  * non-null policy requirement from getAttachTo, and the attach-to value must also be
	  * non-null.
	  */
	 public boolean getNeedNameIdFormat() {
		 return getAttachTo().contains("client");
	 }
}
