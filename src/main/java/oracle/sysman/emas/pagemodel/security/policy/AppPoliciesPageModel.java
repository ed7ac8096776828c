/*
 * Backs the application policies page with the search choices, the list of principals that hold
 * grants in an application stripe, and the permissions of the one principal that is selected.
 * initializeData loads the message bundles and the option lists, then loadAllDataFromModelObject
 * rebuilds state from page-flow-scope keys: a results flag, a stripe id, a principal type and a
 * preselected principal. Principal searches go through the view-scoped PoliciesMainAdminBean, and
 * permission and resource-type lookups go through the target's JPS application policy MBean.
 * selectedAppStripeId, selectedPrincipalType, selectedSearchType and searchGrantee together feed
 * every search, and selectedPolicy decides which permissions and header are shown. rscBundle must
 * be loaded before any search or selection, because headers and option labels are formatted from
 * it.
 */
package oracle.sysman.emas.pagemodel.security.policy;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.DataAdminBean;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.WLSUtil;
import oracle.sysman.emas.model.security.policy.PermissionInfo;
import oracle.sysman.emas.model.security.policy.PoliciesMainAdminBean;
import oracle.sysman.emas.model.security.policy.Policy;
import oracle.sysman.emas.model.security.policy.PolicyFilter;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.model.security.policy.ResourceAdminBean;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Implements TemplateModelCustomization so that the page template's title can be replaced with
 * this page's own browser title.
 */
public class AppPoliciesPageModel extends EMJpsASObject implements TemplateModelCustomization {

    private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security",
                                                   "oracle.sysman.emas.rsc.security.SecurityLogMsg");

    /**
     * Concatenates to "viewScope.emas_pagemodel_security_AppPolicies", which has the same
     * viewScope-prefixed form this class uses to fetch the policies model bean through
     * EMObjectUtil.
     */
    public static final String BEAN_NAME = "viewScope." + "emas_pagemodel_security_AppPolicies";
    private ResourceBundle rscBundle;
    private String pageHeader;
    private String searchApplication;
    private String searchPolicyType;
    private List<LabelValuePair> policyTypeList;
    private String searchGrantee;
    private String searchRoleType;
    private List<LabelValuePair> searchTypeList;
    private String selectedSearchType;
    private List<LabelValuePair> searchDispNameTypeList;
    private String selectedDispNameSearchType;
    private List<Policy> policyList;
    private List<Principal> policyPrincipals;
    private List<Principal> filteredPolicyPrincipals;
    private boolean queryByPrincipals = true;
    private List<PermissionInfo> permissions;
    private Principal selectedPolicy;
    private boolean itemSelected = false;
    private String selectedPolicyHeader;
    private boolean noApp = false;
    /**
     * Set to true when a stripe comes from page flow scope or from an application's configured
     * name, and set to false when the NoAppStripe sentinel is used instead.
     */
    private boolean appStripeSelected;
    /**
     * Recomputed on each stripe change through setSelectedAppStripeId, and it stays false for a
     * null stripe or the sentinel.
     */
    private boolean useResourceTypes;
    private boolean bShowResults = false;
    private String selectedAppCanonPath;
    private String wlsConsoleURL = null;
    private boolean useAppNameSearch = false;
    private boolean useAppStripeSearch = true;
    private String selectedAppStripeId;
    private String selectedAppStripeId1;
    private List<LabelValuePair> applicationStripeList;
    private boolean showAppStripeSearch = true;

    private List<LabelValuePair> principalTypeList;
    private String selectedPrincipalType;
    private boolean usePrincipalSearch = true;

    /**
     * Puts empty lists in place and clears the selection, so the table and permission bindings see
     * empty lists rather than null before any search; the constructor calls it.
     */
    public void resetQueryData   () {
        policyPrincipals = new ArrayList<Principal>();
        permissions = new ArrayList<PermissionInfo>();
        selectedPolicy = null;
        itemSelected = false;
    }

    /**
     * This initialize the data bean.
     */
    @Override
    public void initializeData() {
        super.initializeData();
        // Load the log bundle for logging purpose before everything else is
        // initialized.
        ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
        try {
            // rscBundle must be assigned first, because the option lists below and
            // fetchPrincipalTypeList inside loadAllDataFromModelObject read labels from it.
            rscBundle = loadResourceBundle(SecurityMsg.class.getName());
            pageHeader = rscBundle.getString("APP_POLICIES");

            wlsConsoleURL = WLSUtil.getWLSConsoleURL(this.getMasConn(), this.getTargetName(), this.getTargetType());
            // The first entry of this list becomes the default principal type when page flow scope
            // carries none.
            principalTypeList = DialogAdminBean.initializeRoleTypeList(rscBundle, "APP_MODE");
            searchTypeList = DialogAdminBean.initializeSearchCriteriaList (rscBundle);

            // The first search criterion is the default; an empty list would make get(0) throw,
            // and the catch below reports that as EM-01051.
            selectedSearchType = (searchTypeList.get(0)).getValue();

            // A second list is built by the same call for the display-name search, so that its
            // selection is held apart from selectedSearchType.
            searchDispNameTypeList = DialogAdminBean.initializeSearchCriteriaList (rscBundle);
            selectedDispNameSearchType = (searchDispNameTypeList.get(0)).getValue();
            loadAllDataFromModelObject();
        } catch (Exception e) {
            // Log the message and throw an exception with the localized message.
            s_log.severe("EM-01051", e);
            // Any failure during setup, including model lookups and MBean calls, is logged and
            // then raised as a system exception with the localized EM-01051 text.
            throwsEMSystemException(rb.getString("EM-01051"), e);
        }

        // Formats the class name into the INFO_OBJECT_INITIALIZED message pattern.
        s_log.info(String.format(rscBundle.getString("INFO_OBJECT_INITIALIZED"),
                                 this.getClass().getName()), new Object[0]);
    }

    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl) {
        // modify the page title
        pageTempl.setPageTitle(generateBrowserTitle());
        return pageTempl;
    }

    /**
     * Loads the bundle on its own instead of using rscBundle, so the title does not depend on
     * initializeData having run.
     */
    private String generateBrowserTitle() {
        ResourceBundle rb = loadResourceBundle(SecurityMsg.class.getName());
        return rb.getString("APP_POLICIES_BROWSER_TITLE");
    }

    /**
     * Restores the page from page-flow-scope keys in a fixed order: the results flag and stripe
     * first, then the principal type, then either a preselected principal or a repeated search,
     * then the stripe list and its sentinel, and last the application's configured stripe.
     */
    private void loadAllDataFromModelObject() throws Exception {
        PoliciesMainAdminBean modelObject =
            (PoliciesMainAdminBean)EMObjectUtil.getEMObject("viewScope." + "emas_model_security_Policies");
        policyTypeList = fetchPrincipalTypeList();
        searchPolicyType = Policy.PolicyType.APP_ROLE.toString();

        Object showResultsObj =
            AdfFacesContext.getCurrentInstance().getPageFlowScope().get("bShowResults");
        // Without the key, bShowResults keeps its current value; the key is not removed here, so
        // it stays set until setResetQuery clears it.
        if(showResultsObj != null) {
            bShowResults = ((Boolean)showResultsObj).booleanValue();
        }

        Object appStripeIdObj =
            AdfFacesContext.getCurrentInstance().getPageFlowScope().get("selectedAppStripeId");
        // The stripe id is removed once read, so a later load does not apply it again;
        // resource-type use is checked for that stripe right away.
        if(appStripeIdObj != null) {
            selectedAppStripeId = (String)appStripeIdObj;
            appStripeSelected = true;
            useResourceTypes = isUsingResourceTypes(selectedAppStripeId);
            AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("selectedAppStripeId");
        }

        Object principalTypeObj =
            AdfFacesContext.getCurrentInstance().getPageFlowScope().get("selectedPrincipalType");
        if(principalTypeObj != null) {
            selectedPrincipalType = (String)principalTypeObj;
        } else {
            selectedPrincipalType = principalTypeList.get(0).getValue();
        }
        Object policyPrincipalObj =
            AdfFacesContext.getCurrentInstance().getPageFlowScope().get("selectedPolicyPrincipal");

        // Unless results are being shown, policyList starts empty on each load.
        if(!bShowResults) {
            policyList = new ArrayList<Policy>();
        }


        // A principal passed in through page flow scope becomes the selection, and the search that
        // listed it is rerun so that the table contains it again.
        if(policyPrincipalObj != null) {

            Principal prin = (Principal)policyPrincipalObj;

            selectedPrincipalType = prin.getPrincipalType().name();

            // Authenticated and anonymous roles are searched under the APP_ROLE principal type,
            // because valueOf below needs a type name for the search.
            if((selectedPrincipalType.equals(Principal.PrincipalType.AUTHENTICATED_ROLE.name())) ||
               (selectedPrincipalType.equals(Principal.PrincipalType.ANONYMOUS_ROLE.name()))) {
                selectedPrincipalType = Principal.PrincipalType.APP_ROLE.name();
            }

            selectedPolicy = prin;
            // Search text and search type are copied from the principal so that
            // findPolicyPrincipals reproduces the list in which it was picked.
            searchGrantee = selectedPolicy.getSearchString();
            selectedSearchType = selectedPolicy.getSearchType();

            policyPrincipals =
                    modelObject.findPolicyPrincipals(selectedAppStripeId, searchGrantee.trim(), Principal.PrincipalType.valueOf(selectedPrincipalType),
                                                     PolicyFilter.SearchType.valueOf(selectedSearchType));
            // Records in DataAdminBean the index at which the principal sits in the refreshed
            // list.
            updateSelectionIndex(selectedPolicy);
            itemSelected = true;
            selectedPolicyHeader = String.format(rscBundle.getString("SELECTED_POLICY_DETAILS"),
                                                 new Object[] { selectedPolicy.getPrincipalName() });
            searchPrincipalPolicyDetails();
            // Removed after use, so the preselection is applied only once.
            AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("selectedPolicyPrincipal");
        } else if(bShowResults) {
            // Reruns the last search with the restored criteria; if no stripe came from scope,
            // selectedAppStripeId is still null at this point and the search does nothing.
            searchApplicationPolicyPrincipals();
        }

        applicationStripeList = modelObject.searchApplicationStripes();
        // A null result is replaced by an empty list so the sentinel can still be inserted; for
        // example, stripes [A, B] become [no-stripe label, A, B].
        if (applicationStripeList==null)
        {
        	applicationStripeList = new ArrayList<LabelValuePair>(); //empty array	   
        }
		LabelValuePair lvp = new LabelValuePair();
		lvp.setLabel(rscBundle.getString("NO_APP_STRIPE_SELECTED")); 
		lvp.setValue("NoAppStripe"); 		
		applicationStripeList.add(0, lvp);
        if(selectedAppStripeId == null)
        {
			// The sentinel stands for "no stripe" from here on; isUsingResourceTypes returns false
			// for it without contacting the MBean server.
			selectedAppStripeId = "NoAppStripe";
			appStripeSelected = false; 
        }
		
        String appName = null;
        // This runs last, so that when the application has a configured stripe,
        // isShowAppStripeSearch overwrites selectedAppStripeId, including the sentinel set above.
        // useResourceTypes is recomputed after that overwrite.
        if("j2ee_application".equals(this.getTargetType())) {
            // For j2ee_application targets the application name is parsed from the target name,
            // and other target types resolve it through getAppNameforCustomApp.
            appName = JpsMXBeanUtil.parseSecureAppID(this.getTargetName());
            showAppStripeSearch = isShowAppStripeSearch(appName);
        } else {
            appName = JpsMXBeanUtil.getAppNameforCustomApp(this.getTargetName(), this.getTargetType());
            showAppStripeSearch = isShowAppStripeSearch(appName);
        }
        if(!showAppStripeSearch) {
            useResourceTypes = isUsingResourceTypes(selectedAppStripeId);
        }
    }
    
    /**
     * Compares every entry with equals and does not stop at a match, so with matches at 1 and 3
     * the index stored is 3; with no match, nothing is stored.
     */
    private void updateSelectionIndex(Principal _selectedPolicy) {
        if (_selectedPolicy == null || policyPrincipals.size() == 0)
          return;
          int index = 0;
          for(index = 0; index < policyPrincipals.size(); index++) {
            if (policyPrincipals.get(index).equals(_selectedPolicy)) {
              DataAdminBean.getInstance().setSelectedPolicyPrincipalIndex(index);
            }
          }
    }

    /**
     * method to determine whether to show Search or not, or default that appName has only one Bundle.
     * - If showSearch then the application doesn't have any configured appName, so need to show the search and allow user to select.
     * - if !showSearch then the application has configured appName, thus just select that value
     * @param appName
     * @return
     */
    private boolean isShowAppStripeSearch(String appName) {

        boolean showSearch = true;
        ObjectName objName = null;
        MBeanServerConnection masConn = this.getMasConn();
        // Finds the target's application policy MBean, then asks whether appName is configured
        // there; if it is, the stripe is forced to appName as a side effect.
        objName = JpsMXBeanUtil.queryAppPolicyObjectName(masConn, this.getTargetName(), this.getTargetType());
        if(JpsMXBeanUtil.existConfiguredAppName(masConn, objName, appName)) {
            //don't show, select the appName
            showSearch = false;
            this.selectedAppStripeId = appName;
            appStripeSelected = true;
        }
        return showSearch;
    }

    /**
     * Builds five options in a fixed order (all, user, WLS group, application role, custom role),
     * with labels taken from rscBundle, so it needs the bundle loaded first.
     */
    private List<LabelValuePair> fetchPrincipalTypeList () {
        List<LabelValuePair> ret = new ArrayList<LabelValuePair>();

        LabelValuePair lvp1 = new LabelValuePair();
        lvp1.setLabel(rscBundle.getString("PRINCIPAL_ALLTYPE"));
        lvp1.setValue(Policy.PolicyType.ALL.toString());
        ret.add(lvp1);


        LabelValuePair lvp2 = new LabelValuePair();
        lvp2.setLabel(rscBundle.getString("USER"));
        lvp2.setValue(Policy.PolicyType.USER.name());
        ret.add(lvp2);

        LabelValuePair lvp3 = new LabelValuePair();
        lvp3.setLabel(rscBundle.getString("WLS_GROUP"));
        lvp3.setValue(Policy.PolicyType.WLS_GROUP.name());
        ret.add(lvp3);

        LabelValuePair lvp4 = new LabelValuePair();
        lvp4.setLabel(rscBundle.getString("APPLICATION_ROLE"));
        lvp4.setValue(Policy.PolicyType.APP_ROLE.name());
        ret.add(lvp4);
        
        LabelValuePair lvp5 = new LabelValuePair();
        lvp5.setLabel(rscBundle.getString("CUSTOM_ROLE"));
        lvp5.setValue(Policy.PolicyType.CUSTOM.name());
        ret.add(lvp5);
 
        return ret;
    }

    /**
     * Deletes the grants of the selected principal in the current stripe, using the permissions
     * currently loaded for it; it does nothing when the model bean is missing or nothing is
     * selected.
     */
    public void deletePolicy() {
        PoliciesMainAdminBean modelObject =
                (PoliciesMainAdminBean)EMObjectUtil.getEMObject("viewScope." + "emas_model_security_Policies");
        if(modelObject != null && selectedPolicy != null) {
            Policy policy = new Policy();
            policy.setPermissions(permissions);
            List<Principal> selectedPrincipal = new ArrayList<Principal>();
            selectedPrincipal.add(selectedPolicy);
            policy.setPrincipals(selectedPrincipal);
            policy.setAppStripeName(selectedAppStripeId);
            modelObject.deletePolicy(false, policy);
            // Refreshes the list after the delete; the selection is cleared after this refresh, so
            // it replaces the first-row selection the search makes, while the refreshed list,
            // header and permissions stay.
            searchApplicationPolicyPrincipals();
            itemSelected = false;
            selectedPolicy = null;
        }
    }


    /**
     * Runs the principal search with the current stripe, trimmed grantee text, principal type and
     * search type, then selects the first hit and loads its permissions.
     */
    public void searchApplicationPolicyPrincipals() {
        PoliciesMainAdminBean modelObject =
            (PoliciesMainAdminBean)EMObjectUtil.getEMObject("viewScope." + "emas_model_security_Policies");
        if(modelObject != null && selectedAppStripeId != null) {
            // valueOf throws IllegalArgumentException if the type strings are not enum constant
            // names, and the trim relies on searchGrantee being non-null, which the constructor
            // provides with "".
            policyPrincipals =
                    modelObject.findPolicyPrincipals(selectedAppStripeId, searchGrantee.trim(), Principal.PrincipalType.valueOf(selectedPrincipalType),
                                                     PolicyFilter.SearchType.valueOf(selectedSearchType));
            // A null or empty result replaces the list but leaves the previous selection, header
            // and permissions in place.
            if(policyPrincipals != null && policyPrincipals.size() > 0) {
                selectedPolicy = policyPrincipals.get(0);
                selectedPolicyHeader = String.format(rscBundle.getString("SELECTED_POLICY_DETAILS"),
                                                     new Object[] { selectedPolicy.getPrincipalName() });
                searchPrincipalPolicyDetails();
                itemSelected = true;
            }
        }
    }
	   
    /**
     * Loads permissions for selectedPolicy from the target's JPS application policy MBean in the
     * current stripe; it returns without change when nothing is selected, and permissions stay as
     * they were if the model bean is missing.
     */
    public void searchPrincipalPolicyDetails() {
        if(selectedPolicy == null) {
            return;
        }

        PoliciesMainAdminBean modelObject =
            (PoliciesMainAdminBean)EMObjectUtil.getEMObject("viewScope." + "emas_model_security_Policies");
        if(modelObject != null) {

            MBeanServerConnection mbconn = this.getMasConn();
            ObjectName jpsAppPolObj =
                JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, this.getTargetName(), this.getTargetType());
            permissions =
                    PoliciesMainAdminBean.findPermissions(mbconn, jpsAppPolObj, selectedAppStripeId, selectedPolicy);
        }
    }

    public void setSearchApplication(String searchApplication) {
        this.searchApplication = searchApplication;
    }

    public String getSearchApplication() {
        return searchApplication;
    }

    public void setPolicyList(List<Policy> param) {
        this.policyList = param;
    }

    public List<Policy> getPolicyList() {
        return this.policyList;
    }
    
    /**
     * A null principal only clears the selection flags and keeps the old header and permissions; a
     * non-null one updates the header and reloads its permissions at once.
     */
    public void setSelectedPolicy(Principal param) {
        if(param == null) {
            this.selectedPolicy = null;
            itemSelected = false;
            return;
        }
        this.selectedPolicy = param;
        itemSelected = true;
        this.selectedPolicyHeader = String.format(rscBundle.getString("SELECTED_POLICY_DETAILS"),
                                                 new Object[] { param.getPrincipalName() });
        searchPrincipalPolicyDetails();
    }

    public Principal getSelectedPolicy() {
        return this.selectedPolicy;
    }
    

    public void setPageHeader(String param) {
        this.pageHeader = param;
    }

    public String getPageHeader() {
        return pageHeader;
    }

    public void setSearchPolicyType(String param) {
        this.searchPolicyType = param;
    }

    public String getSearchPolicyType() {
        return this.searchPolicyType;
    }

    public void setPolicyTypeList(List<LabelValuePair> param) {
        this.policyTypeList = param;
    }

    public List<LabelValuePair> getPolicyTypeList() {
        return this.policyTypeList;
    }


    public void setSearchGrantee(String param) {
        this.searchGrantee = param;
    }

    public String getSearchGrantee() {
        return this.searchGrantee;
    }

    public void setNoApp(boolean newnoApp) {
        this.noApp = newnoApp;
    }

    public boolean isNoApp() {
        return this.noApp;
    }

    public void setRscBundle(java.util.ResourceBundle rscBundle) {
        this.rscBundle = rscBundle;
    }

    public java.util.ResourceBundle getRscBundle() {
        return rscBundle;
    }

    public String getWLSConsoleURL() {
        return wlsConsoleURL;
    }

    /**
     * Takes the flag as text from the page; only "true", in any letter case, sets it, and null or
     * any other text clears it.
     */
    public void setShowResults(String showResults) {
        this.bShowResults = Boolean.parseBoolean(showResults);
    }

    public String getShowResults() {
        return Boolean.toString(this.bShowResults);
    }


    public void setApplicationStripeList(List<LabelValuePair> applicationStripeList) {
        this.applicationStripeList = applicationStripeList;
    }

    public List<LabelValuePair> getApplicationStripeList() {
        return applicationStripeList;
    }


    /**
     * Setting the stripe also refreshes useResourceTypes; for example, "NoAppStripe" gives false
     * without an MBean call.
     */
    public void setSelectedAppStripeId(String selectedAppStripeId) {
        this.selectedAppStripeId = selectedAppStripeId;
        useResourceTypes = isUsingResourceTypes(selectedAppStripeId);
    }

    public String getSelectedAppStripeId() {
        return selectedAppStripeId;
    }


    /**
     * useAppStripeSearch starts true and no shown code changes it, so this returns false whenever
     * a stripe id is set, including the sentinel that loading puts in place.
     */
    public boolean getEnableAppSearch() {
        if(useAppStripeSearch && this.selectedAppStripeId != null) {
            return false;
        }
        return true;
    }

    public boolean getShowAppStripeSearch() {
        return showAppStripeSearch;
    }

    /**
     * Only "true", in any letter case, removes the four keys so the next load starts without a
     * stripe or results; the selectedPrincipalType and selectedPolicyPrincipal keys are left as
     * they are.
     */
    public void setResetQuery(String reset) {
        if(reset != null && Boolean.parseBoolean(reset) == true) {
            AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("selectedAppCanonPath");
            AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("selectedAppStripeId");
            AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("bShowResults");
            AdfFacesContext.getCurrentInstance().getPageFlowScope().remove("bUseAppStripe");            
        }
    }

    public boolean isItemSelected () {
        return itemSelected;
    }

    public boolean getDomainTarget()
    {
          // The decision comes from JpsMXBeanUtil.isDomainTarget for the target type.
          if (JpsMXBeanUtil.isDomainTarget(this.getTargetType())) {	  
          return true;
        }
        return false;
    }

    public void setPolicyPrincipals(List<Principal> policyPrincipals) {
        this.policyPrincipals = policyPrincipals;
    }

    public List<Principal> getPolicyPrincipals() {
        return policyPrincipals;
    }

    public void setFilteredPolicyPrincipals(List<Principal> filteredPolicyPrincipals) {
        this.filteredPolicyPrincipals = filteredPolicyPrincipals;
    }

    public List<Principal> getFilteredPolicyPrincipals() {
        // Falls back to the full principal list until a filtered list has been set.
        if (filteredPolicyPrincipals==null)
             return this.getPolicyPrincipals();
        return filteredPolicyPrincipals;
    }


    public void setPrincipalTypeList(List<LabelValuePair> principalTypeList) {
        this.principalTypeList = principalTypeList;
    }

    public List<LabelValuePair> getPrincipalTypeList() {
        return principalTypeList;
    }

    public void setSelectedPrincipalType(String selectedPrincipalType) {
        this.selectedPrincipalType = selectedPrincipalType;
    }

    public String getSelectedPrincipalType() {
        return selectedPrincipalType;
    }


    public void setSearchTypeList(List<LabelValuePair> searchTypeList) {
        this.searchTypeList = searchTypeList;
    }

    public List<LabelValuePair> getSearchTypeList() {
        return searchTypeList;
    }

    public void setSelectedSearchType(String selectedSearchType) {
        this.selectedSearchType = selectedSearchType;
    }

    public String getSelectedSearchType() {
        return selectedSearchType;
    }

    public void setPermissions(List<PermissionInfo> permissions) {
        this.permissions = permissions;
    }

    public List<PermissionInfo> getPermissions() {
        return permissions;
    }

    public String getSelectedPolicyHeader() {
        return selectedPolicyHeader;
    }


    /**
     * Starts with empty lists and empty search text, so trim() in the searches has a value before
     * the user types anything.
     */
    public AppPoliciesPageModel() {
        super();
        queryByPrincipals = true;
        resetQueryData();
        useResourceTypes = false;
        appStripeSelected = false;
        usePrincipalSearch = true;
        searchGrantee = "";
        searchRoleType = "";
    }


    public void setUsePrincipalSearch(boolean usePrincipalSearch) {
        this.usePrincipalSearch = usePrincipalSearch;
    }

    public boolean isUsePrincipalSearch() {
        return usePrincipalSearch;
    }


    public void setSearchDispNameTypeList(List<LabelValuePair> searchDispNameTypeList) {
        this.searchDispNameTypeList = searchDispNameTypeList;
    }

    public List<LabelValuePair> getSearchDispNameTypeList() {
        return searchDispNameTypeList;
    }

    public void setSelectedDispNameSearchType(String selectedDispNameSearchType) {
        this.selectedDispNameSearchType = selectedDispNameSearchType;
    }

    public String getSelectedDispNameSearchType() {
        return selectedDispNameSearchType;
    }


    public void setSelectedAppStripeId1(String selectedAppStripeId1) {
        this.selectedAppStripeId1 = selectedAppStripeId1;
    }

    public String getSelectedAppStripeId1() {
        return selectedAppStripeId1;
    }

    public void setAppStripeSelected(boolean appStripeSelected) {
        this.appStripeSelected = appStripeSelected;
    }

    public boolean isAppStripeSelected() {
        return appStripeSelected;
    }

    /**
     * Returns false for a null stripe or the sentinel without contacting the server, and also
     * returns false if the MBean lookup or the resource-type check throws.
     */
    private boolean isUsingResourceTypes(String selectedAppStripeId) {
        boolean res = false;
        if (selectedAppStripeId==null || selectedAppStripeId.equals("NoAppStripe")) return res;
        try {
            ObjectName appPolicyObjName = null;

            MBeanServerConnection masConn = this.getMasConn();
            appPolicyObjName =
                    JpsMXBeanUtil.queryAppPolicyObjectName(masConn, this.getTargetName(), this.getTargetType());

            res =
                    ResourceAdminBean.isUsingResourceTypes(this.getMasConn(), appPolicyObjName, selectedAppStripeId);
        } catch (Exception e) {
            //Eat exception and continue, don't throw exception
        }
        return res;
    }

    public boolean isUseResourceTypes() {
        return useResourceTypes;
    }
    
}
