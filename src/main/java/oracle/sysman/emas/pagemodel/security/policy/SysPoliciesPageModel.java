/*
 * Backs the system policies page, where the user searches codebase or principal grants and views
 * the permissions of the selected policy. initializeData loads the message bundle and search
 * types, then loadAllDataFromModelObject reads values handed over in page flow scope and may
 * re-run the last search. Searching and deletion go through the PoliciesMainAdminBean found under
 * "viewScope.emas_model_security_Policies" and do nothing if that lookup returns null.
 * setSelectedSysPolicy is where permissions are fetched and itemSelected, bCodePolicy and the
 * selected-policy header are set, so rscBundle must be loaded before it runs.
 */
package oracle.sysman.emas.pagemodel.security.policy;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.model.security.WLSUtil;
import oracle.sysman.emas.model.security.policy.PermissionInfo;
import oracle.sysman.emas.model.security.policy.PoliciesMainAdminBean;
import oracle.sysman.emas.model.security.policy.Policy;
import oracle.sysman.emas.model.security.policy.PolicyFilter;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class SysPoliciesPageModel extends EMJpsASObject implements TemplateModelCustomization 
{
    /**
     * Logs through the SecurityLogMsg bundle, so message ids such as "EM-01051" are resolved from
     * it.
     */
    private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");
    
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_security_SysPolicies";

    private ResourceBundle rscBundle;

    private String pageHeader;
    private String selectedPolicyHeader;

    private String selectedSearchType;
    private List<LabelValuePair> searchTypeList;
    
    private String searchPermission = "";
    
    /**
     * Starts empty so the trim() in the searches cannot fail before the user types a grantee.
     */
    private String searchGrantee = "";
    
    private String searchPolicyType;
    private List<LabelValuePair> policyTypeList;

    /**
     * Result of the last search; stays an empty list when results are not to be shown.
     */
    private List<Policy> policyList;

    /**
     * Subset the results table sets when it filters; null means no filter, and
     * getFilteredPolicyList then returns policyList.
     */
    private List<Policy> filteredPolicyList;
    private Policy selectedPolicy;

    /**
     * True after a non-null policy has been selected; reset when the selection is cleared or
     * deleted.
     */
    private boolean itemSelected = false;
    
    /**
     * Permissions of the selected policy; replaced on each selection and reset to an empty list
     * after a delete.
     */
    private List<PermissionInfo> codesourcePermissions = new ArrayList<PermissionInfo>();

    /**
     * True when the current policy type is CODEBASE; kept in step by setSearchPolicyType and
     * setSelectedSysPolicy.
     */
    private boolean bCodePolicy = true;
    
    /**
     * Whether initialization should re-run the search; set only from the page flow scope or its
     * setter, otherwise keeps its last value.
     */
    private boolean bShowResults;
    
    private String wlsConsoleURL = null;
    
    /**
     * Property the results table sorts by; chooseSortProperty switches it between "codebase" and
     * "principalList".
     */
    private String sortProp = "codebase";

    public SysPoliciesPageModel()
    {
    }

    /**
     * The bundle must be loaded before generatePageHeader and any later header formatting, since
     * both read keys from it.
     */
    public void initializeData()
    {
        super.initializeData();

        try
        {
            rscBundle = loadResourceBundle(SecurityMsg.class.getName());
            pageHeader = generatePageHeader();  

            // search criteria types
            searchTypeList = DialogAdminBean.initializeSearchCriteriaList(rscBundle);
            // Defaults to the first search type; chooseSortProperty treats that first entry as the
            // codebase search.
            selectedSearchType = searchTypeList.get(0).getValue();

            loadAllDataFromModelObject();
            // Fetched after the data load and exposed to the page through getWLSConsoleURL.
            wlsConsoleURL = WLSUtil.getWLSConsoleURL(getMasConn(), getTargetName(), getTargetType());
        }
        catch (Exception e)
        {
        	// Any failure is logged and raised as the localized EM-01051 message, which comes from
        	// the log bundle rather than rscBundle.
        	s_log.severe("EM-01051", e);
        	ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
    		throwsEMSystemException(rb.getString("EM-01051"), e);
        }

        s_log.info(String.format(rscBundle.getString("INFO_OBJECT_INITIALIZED"), getClass().getName()));
    }

    /**
     * Uses the same SYSTEM_POLICIES key as the page header, so title and header always match.
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl)
    {
        pageTempl.setPageTitle(generatePageHeader());
        return pageTempl;
    }

    private String generatePageHeader()
    {
        return rscBundle.getString("SYSTEM_POLICIES");
    }

    private void generateSelectedPolicyHeader()
    {
        // Formats CODEBASE_POLICY_PERMISSIONS with the selected policy's codebase; with nothing
        // selected the header is blank.
        if (selectedPolicy != null)
            selectedPolicyHeader = String.format(rscBundle.getString("CODEBASE_POLICY_PERMISSIONS"), selectedPolicy.getCodebase());
        else
	    selectedPolicyHeader = ""; 
    }

    /**
     * Each page flow scope key is removed right after it is read, so a later initialization of the
     * page does not reuse a stale hand-off.
     */
    private void loadAllDataFromModelObject()
    {
        policyTypeList = JpsOpenTypeUtil.fetchPolicyTypeList();
	searchPolicyType = Policy.PolicyType.CODEBASE.name();
	
	searchPermission = "";
	searchGrantee = "";
	
        Object obj = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("bCodePolicy");
        if (obj != null)
        {
            boolean bCode = (Boolean)obj;
            // A true flag selects CODEBASE and false selects PRINCIPAL.
            searchPolicyType = (bCode) ? Policy.PolicyType.CODEBASE.name(): Policy.PolicyType.PRINCIPAL.name();
            AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("bCodePolicy");
        }
        
        obj = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("selectedSysPolicy");
        if (obj != null)
        {
            selectedPolicy = (Policy)obj;
            // A policy handed over from another page wins over the flag above: its permissions
            // load at once and its own type becomes the search type.
            setSelectedSysPolicy(selectedPolicy);
            searchPolicyType = selectedPolicy.getPolicyType().name();
            AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("selectedSysPolicy");
        }
        else
        {
            selectedPolicy = null;
	    itemSelected = false;
        }
        
        obj = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("bShowResults");
        if (obj != null)
        {
            bShowResults = (Boolean)obj;
            AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("bShowResults");
        }
        
        // Without bShowResults the table starts empty and no model lookup is made.
        if (!bShowResults)
        {
            policyList = new ArrayList<Policy>();
        }
        else
        {
            // Re-runs the search with the reset grantee and the default search type;
            // PolicyFilter.SearchType.valueOf throws if selectedSearchType is not a constant name.
            PoliciesMainAdminBean modelObject = (PoliciesMainAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_Policies");
            if (modelObject != null)
            	policyList = modelObject.findSystemPolicies(searchPolicyType, 
                        PolicyFilter.SearchType.valueOf(selectedSearchType), 
                        searchGrantee.trim());
            // Keeps a handed-over selection; otherwise the first row is selected so the details
            // pane is filled.
            if (selectedPolicy == null && policyList != null && policyList.size() > 0)
                selectedPolicy = policyList.get(0);
            setSelectedSysPolicy(selectedPolicy);
        }
        
    }

    /**
     * The policy is removed from both lists before selectedPolicy is cleared, because removal
     * needs that reference; permissions and header are then reset.
     */
    public void deletePolicy()
    {
	PoliciesMainAdminBean modelObject = (PoliciesMainAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_Policies");
	if (modelObject != null)
	{
	    modelObject.deletePolicy(true, selectedPolicy);
	    removeSelectedPolicyFromList(selectedPolicy);
	    selectedPolicy = null;
	    itemSelected = false;
	    codesourcePermissions = new ArrayList<PermissionInfo>();
	    generateSelectedPolicyHeader();
	}
    }

    /**
     * List.remove(Object) removes the first element equal to the policy; the filtered list is
     * touched only when a filter is active.
     */
    private void removeSelectedPolicyFromList(Policy selectedPolicy)
    {
        policyList.remove(selectedPolicy);
        if (filteredPolicyList != null)
            filteredPolicyList.remove(selectedPolicy);
    }

    /**
     * A null grantee is turned into an empty string before trim(); the first result is selected,
     * and an empty or null result clears the selection.
     */
    public void searchSystemPolicies()
    {
	PoliciesMainAdminBean modelObject = (PoliciesMainAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_Policies");
	if (modelObject != null)
	{
	    if (searchGrantee == null)
		searchGrantee = "";
                
	    policyList = modelObject.findSystemPolicies(searchPolicyType, 
                    PolicyFilter.SearchType.valueOf(selectedSearchType), 
                    searchGrantee.trim());
		        
            if (policyList != null && policyList.size() > 0)
                setSelectedSysPolicy(policyList.get(0));
            else
            {
        	selectedPolicy = null;
	    	itemSelected = false;
            }
	}
    }    

    /**
     * Sorting by codebase when the first search type is chosen, otherwise by the principal list.
     */
    public void chooseSortProperty()
    {
        if (selectedSearchType.equals(searchTypeList.get(0).getValue()))
        { 
            sortProp = "codebase";
        }
        else
        {
            sortProp = "principalList";            
        }
    }
    
    public void setSearchPermission(String searchPermission)
    {
        this.searchPermission = searchPermission;
    }

    public String getSearchPermission()
    {
        return searchPermission;
    }

    public void setPolicyList(List<Policy> policyList)
    {
        this.policyList = policyList;
    }

    public List<Policy> getPolicyList()
    {
        return policyList;
    }

    public void setFilteredPolicyList(List<Policy> filteredPolicyList)
    {
        this.filteredPolicyList = filteredPolicyList;
    }

    public List<Policy> getFilteredPolicyList()
    {
        if (filteredPolicyList == null)
            return getPolicyList();
        
        return filteredPolicyList;
    }

    /**
     * For a CODEBASE policy the permissions are looked up by its codebase; for any other type by
     * the name of its first principal, so such a policy must have at least one principal. The list
     * is stored both here and on the policy. A null policy only clears selectedPolicy and leaves
     * itemSelected, permissions and header as they were.
     */
    public void setSelectedSysPolicy(Policy policy)
    {
        selectedPolicy = policy;
        
        if (policy != null)
        {
            PoliciesMainAdminBean modelObject = (PoliciesMainAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_Policies");
	    itemSelected = true;
            if (policy.getPolicyType().name().equals(Policy.PolicyType.CODEBASE.name()))
            {
                bCodePolicy = true;
                if (modelObject != null)
                {
                    codesourcePermissions = modelObject.findSystemPolicyDetails(policy.getCodebase());
                    policy.setPermissions(codesourcePermissions);
                }
            }
            else
            {
                bCodePolicy = false;
                if (modelObject != null)
                {
                    codesourcePermissions = modelObject.findPrincipalSystemPolicyDetails(
                            policy.getPrincipals().get(0).getPrincipalName());
                    policy.setPermissions(codesourcePermissions);
                }
            }

            generateSelectedPolicyHeader();
        }
    }            

    public Policy getSelectedSysPolicy()
    {
        return selectedPolicy;
    }

    public void setPageHeader(String pageHeader)
    {
        this.pageHeader = pageHeader;
    }

    public String getPageHeader()
    {
        return pageHeader;
    }

    public void setSearchGrantee(String searchGrantee)
    {
        this.searchGrantee = searchGrantee;
    }

    public String getSearchGrantee()
    {
        return searchGrantee;
    }

    public void setRscBundle(ResourceBundle rscBundle)
    {
        this.rscBundle = rscBundle;
    }

    public ResourceBundle getRscBundle()
    {
        return rscBundle;
    }

    public String getWLSConsoleURL()
    {
        return wlsConsoleURL;
    }

    public void setBShowResults(boolean bShowResults)
    {
        this.bShowResults = bShowResults;
    }

    public boolean isBShowResults()
    {
        return bShowResults;
    }

    public void setSelectedSearchType(String selectedSearchType)
    {
        this.selectedSearchType = selectedSearchType;
    }

    public String getSelectedSearchType()
    {
        return selectedSearchType;
    }

    public void setSearchTypeList(List<LabelValuePair> searchTypeList)
    {
        this.searchTypeList = searchTypeList;
    }

    public List<LabelValuePair> getSearchTypeList()
    {
        return searchTypeList;
    }

    public boolean isItemSelected()
    {
        return itemSelected;
    }

    public void setCodesourcePermissions(List<PermissionInfo> codesourcePermissions)
    {
        this.codesourcePermissions = codesourcePermissions;
    }

    public List<PermissionInfo> getCodesourcePermissions()
    {
        return codesourcePermissions;
    }

    public String getSelectedPolicyHeader()
    {
        return selectedPolicyHeader;
    }

    /**
     * bCodePolicy becomes true only for the exact CODEBASE name; null or any other value makes it
     * false.
     */
    public void setSearchPolicyType(String searchPolicyType)
    {
        this.searchPolicyType = searchPolicyType;
        if (searchPolicyType != null && searchPolicyType.equals(Policy.PolicyType.CODEBASE.name()))
            bCodePolicy = true;
        else
            bCodePolicy = false;
    }

    public String getSearchPolicyType()
    {
        return searchPolicyType;
    }

    public void setPolicyTypeList(List<LabelValuePair> policyTypeList)
    {
        this.policyTypeList = policyTypeList;
    }

    public List<LabelValuePair> getPolicyTypeList()
    {
        return policyTypeList;
    }

    public void setItemSelected(boolean itemSelected)
    {
        this.itemSelected = itemSelected;
    }

    public void setBCodePolicy(boolean bCodePolicy)
    {
        this.bCodePolicy = bCodePolicy;
    }

    public boolean isBCodePolicy()
    {
        return bCodePolicy;
    }

    public void setSortProp(String sortProp)
    {
        this.sortProp = sortProp;
    }

    public String getSortProp()
    {
        return sortProp;
    }
    
}
