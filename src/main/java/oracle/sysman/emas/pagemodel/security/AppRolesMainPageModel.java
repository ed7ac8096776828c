/*
 * Backs a page that searches application roles by application stripe, lists them and shows the
 * members of the chosen role. initializeData loads the message bundle, page title and search type
 * choices, then loadAllData does the rest. It builds the stripe dropdown, reads values handed over
 * in the ADF page flow scope, decides whether stripe search is shown and, when results are wanted,
 * fetches roles and preselects one. All fetching and removal goes through the view-scoped
 * AppRolesMainAdminBean. selectedAppStripeId, searchRoleName and selectedSearchType are the shared
 * inputs to every role fetch.
 */
package oracle.sysman.emas.pagemodel.security;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.AppRoleInfo;
import oracle.sysman.emas.model.security.AppRolesMainAdminBean;
import oracle.sysman.emas.model.security.DataAdminBean;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.WLSUtil;
import oracle.sysman.emas.model.security.policy.PolicyFilter;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Holds the search inputs, result lists and selection state that the page binds to through its
 * getters and setters.
 */
public class AppRolesMainPageModel extends EMJpsASObject implements
        TemplateModelCustomization
{
    private static Logger s_log = Logger.getLogger(
            "oracle.sysman.emas.security",
            "oracle.sysman.emas.rsc.security.SecurityLogMsg");

    /**
     * Scoped name for this page model, in the same viewScope form that getModelObject uses to look
     * up its admin bean.
     */
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_security_AppRoles";

    private String pageHeader;
    private String selectedRoleHeader;

    private String searchRoleName;
    private String selectedSearchType;
    /**
     * Each value must name a PolicyFilter.SearchType constant, because the selected value is
     * passed to SearchType.valueOf before every fetch.
     */
    private List<LabelValuePair> searchTypeList;
    private List<AppRoleInfo> appRoleList;
    private List<AppRoleInfo> filteredAppRoleList;
    /**
     * Principals of the selected role, refetched whenever a role becomes selected.
     */
    private List<Principal> members;
    private AppRoleInfo selectedObj;
    private boolean itemSelected;
    /**
     * Set once a real stripe is known, from an earlier value, the page flow scope or the target's
     * configured application name; loadAllData never clears it.
     */
    private boolean appStripeSelected;

    private boolean noApp = false;
    private ResourceBundle rscBundle;
    private boolean bShowResults = false;

    private String wlsConsoleURL = null;

    /**
     * When false, getEnableAppSearch returns true no matter which stripe is set.
     */
    private boolean useAppStripeSearch = true;
    /**
     * Stripe every role and member fetch runs against; "NoAppStripe" marks the placeholder
     * dropdown entry.
     */
    private String selectedAppStripeId;
    private List<LabelValuePair> applicationStripeList;
    private boolean showAppStripeSearch = true;

    /**
     * Starts with empty role and member lists and no selection; data arrives only when
     * initializeData runs.
     */
    public AppRolesMainPageModel()
    {
        super();
        appStripeSelected = false;
        resetRoleQuery();
    }

    /**
     * Assigns fresh empty lists instead of clearing the old ones, so a list already returned by a
     * getter keeps its contents; selectedObj is not touched.
     */
    public void resetRoleQuery()
    {
        appRoleList = new ArrayList<AppRoleInfo>();
        members = new ArrayList<Principal>();
        itemSelected = false;
    }

    @Override
    public void initializeData()
    {
        super.initializeData();

        try
        {
            // Must be loaded before loadAllData, which reads the placeholder stripe label from
            // this bundle.
            rscBundle = loadResourceBundle(SecurityMsg.class.getName());

            // Generate page title
            pageHeader = generatePageHeader();
            searchTypeList = DialogAdminBean
                    .initializeSearchCriteriaList(rscBundle);
            // Defaults to the first search choice; an empty list throws here and lands in the
            // catch below.
            selectedSearchType = searchTypeList.get(0).getValue();

            loadAllData();
        } catch (Exception e)
        {
            // Any setup failure is logged under EM-01051 and passed to throwsEMSystemException
            // with the localized text of the same key.
            s_log.severe("EM-01051", e);

            ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class
                    .getName());
            throwsEMSystemException(rb.getString("EM-01051"), e);
        }

        /** INFO level logging for object instantiation */
        String msg = String.format(loadResourceBundle(
                SecurityMsg.class.getName()).getString(
                "INFO_OBJECT_INITIALIZED"), AppRolesMainPageModel.class
                .getName());

        /** Get WLS URL to render on the UI */
        wlsConsoleURL = WLSUtil.getWLSConsoleURL(getMasConn(), getTargetName(),
                getTargetType());
        
        // The log line is written only after the console URL lookup, so a failure in that lookup
        // skips it.
        s_log.info(msg);
    }

    /**
     * Builds the title from the bundle on each call rather than reading pageHeader.
     */
    @Override
    public PageTemplateModel customizePageTemplateModel(
            PageTemplateModel pageTempl)
    {
        // Set the dynamic page title
        pageTempl.setPageTitle(generatePageHeader());
        return pageTempl;
    }

    private AppRolesMainAdminBean getModelObject()
    {
        // Callers treat a null result as nothing to load or change.
        return (AppRolesMainAdminBean) EMObjectUtil
                .getEMObject("viewScope.emas_model_security_AppRoles");
    }

    // Generate the page title
    private String generatePageHeader()
    {
        String pageTitle = loadResourceBundle(SecurityMsg.class.getName())
                .getString("APPROLES_MAIN_PAGEHEADER");
        return pageTitle;
    }

    /**
     * Fills the MEMBERS_FOR_APPROLE pattern with the selected role's name, or sets an empty header
     * when no role is selected.
     */
    private void generateSelectedRoleHeader() {

        if (selectedObj != null) {

			selectedRoleHeader = String
					.format(loadResourceBundle(SecurityMsg.class.getName())
							.getString("MEMBERS_FOR_APPROLE"),
							selectedObj.getRoleName());
		} else {

            selectedRoleHeader="";
        }

    }

    // Load data into JavaBeans
    private void loadAllData() throws Exception
    {
        AppRolesMainAdminBean model = getModelObject();
        // Without the admin bean nothing is loaded, so applicationStripeList stays null and the
        // lists keep their constructor values.
        if (model == null)
        {
            return;
        }

        // May return null, so an empty list stands in for it and the placeholder can still be
        // inserted.
        applicationStripeList = model.searchApplicationStripes();

        if (applicationStripeList == null)
        {
            applicationStripeList = new ArrayList<LabelValuePair>();
        }

        LabelValuePair lvp = new LabelValuePair();
        lvp.setLabel(rscBundle.getString("NO_APP_STRIPE_SELECTED"));
        lvp.setValue("NoAppStripe");
        // The placeholder goes first, so a list holding only the placeholder has size 1.
        applicationStripeList.add(0, lvp);

        // A missing or empty id falls back to the placeholder. A real id counts as selected only
        // when at least one real stripe exists: with [NoAppStripe, stripeA] and id "stripeA", size
        // 2 > 1 sets appStripeSelected.
        if (this.selectedAppStripeId == null
                || this.selectedAppStripeId.length() == 0)
        {
            this.selectedAppStripeId = "NoAppStripe";
        } else
        {
            if (applicationStripeList.size() > 1
                    && !this.selectedAppStripeId
                            .equals("NoAppStripe"))
            {
                appStripeSelected = true;
            }
        }

        // A value in page flow scope overrides bShowResults; it is cast to Boolean, so any other
        // type throws ClassCastException.
        Object showResultsObj = AdfFacesContext.getCurrentInstance()
                .getPageFlowScope().get("bShowResults");

        if (showResultsObj != null)
        {
            bShowResults = ((Boolean) showResultsObj).booleanValue();
        }

        // A stripe id handed over in page flow scope replaces the current one and is removed, so
        // it applies to one load only.
        Object appStripeIdObj = AdfFacesContext.getCurrentInstance()
                .getPageFlowScope()
                .get("selectedAppStripeId");

        if (appStripeIdObj != null)
        {
            this.selectedAppStripeId = (String) appStripeIdObj;
            AdfFacesContext
                    .getCurrentInstance()
                    .getPageFlowScope()
                    .remove("selectedAppStripeId");
            this.appStripeSelected = true;
        }

        String appName = null;
        // A j2ee_application target has its application name parsed from the target name; other
        // targets resolve it from name and type. In both cases isShowAppStripeSearch may overwrite
        // selectedAppStripeId with that name.
        if ("j2ee_application".equals(getTargetType()))
        {
            appName = JpsMXBeanUtil.parseSecureAppID(getTargetName());

            showAppStripeSearch = isShowAppStripeSearch(appName);
            showAppStripeSearch = isShowAppStripeSearch(appName);
        } else
        {
            appName = JpsMXBeanUtil.getAppNameforCustomApp(getTargetName(),
                    getTargetType());
            showAppStripeSearch = isShowAppStripeSearch(appName);
        }
        // The name filter is emptied, so a reload fetches roles without a name filter.
        searchRoleName = "";
        // When results are not wanted, only the role list is emptied; members and any earlier
        // selection stay as they were.
        if (!bShowResults)
        {
            appRoleList = new ArrayList<AppRoleInfo>();
        } else
        {
            // SearchType.valueOf throws IllegalArgumentException if selectedSearchType is not a
            // constant name.
            appRoleList = model.fetchApplicationRoles(selectedAppStripeId,
                    searchRoleName.trim(), PolicyFilter.SearchType.valueOf(selectedSearchType));
            Object selectedAppRoleObj = AdfFacesContext.getCurrentInstance()
                    .getPageFlowScope().get("selectedAppRole");

            String principal = null;
            // A role name handed over in page flow scope is found by linear search, becomes the
            // selection and has its list index stored in the shared DataAdminBean. If no role
            // matches, principal still holds the name, so members are fetched for it anyway. The
            // scope entry is removed in both cases.
            if (selectedAppRoleObj != null)
            {
                principal = (String) selectedAppRoleObj;
                int index = 0;
                while (index < appRoleList.size())
                {

                    if (!appRoleList.get(index).getRoleName()
                            .equals(principal))
                    {
                        index++;
                        continue;
                    }
                    selectedObj = appRoleList.get(index);
                    DataAdminBean dataAdmin = DataAdminBean.getInstance();
                    dataAdmin.setSelectedPrincipalIndex(index);
                    itemSelected = true;
                    break;
                }

                AdfFacesContext
                        .getCurrentInstance()
                        .getPageFlowScope()
                        .remove("selectedAppRole");
            } else if (appRoleList != null && appRoleList.size() > 0)
            {
                itemSelected = true;
                selectedObj = appRoleList.get(0);
                principal = selectedObj.getRoleName();
            }

            // Members and header are refreshed only when a role name is known from one of the two
            // branches above.
            if (principal != null) {
                members = model.fetchAppRoleMembers(principal,
                        selectedAppStripeId);
                generateSelectedRoleHeader();
            }
        }
    }

    /**
     * Checks whether appName is configured in the target's application policy MBean. If it is,
     * that name becomes the selected stripe and false is returned to hide stripe search. Otherwise
     * it returns true and leaves the selection alone.
     */
    private boolean isShowAppStripeSearch(String appName)
    {
        MBeanServerConnection masConn = getMasConn();

        ObjectName objName = JpsMXBeanUtil.queryAppPolicyObjectName(masConn,
                getTargetName(), getTargetType());

        if (JpsMXBeanUtil.existConfiguredAppName(masConn, objName, appName))
        {
            this.selectedAppStripeId = appName;
            appStripeSelected = true;
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Refetches roles with the current inputs and leaves selection and members as they are. It is
     * skipped without a model or stripe id, and searchRoleName must not be null because it is
     * trimmed.
     */
    public void searchAppRoles() throws EMSystemException {

		AppRolesMainAdminBean model = getModelObject();
		if (model != null && selectedAppStripeId != null)
			appRoleList = model.fetchApplicationRoles(selectedAppStripeId,
					searchRoleName.trim(),
					PolicyFilter.SearchType.valueOf(selectedSearchType));
		
	}

    /**
     * Removes the selected role and refetches the list. Only itemSelected is cleared; selectedObj
     * and members keep the removed role's values. Returning null keeps the JSF navigation on the
     * same page.
     */
    public String deleteAppRole() throws EMSystemException {

        AppRolesMainAdminBean modelObject = getModelObject();
        if(modelObject != null) {
            modelObject.removeAppRole(selectedObj);
            searchAppRoles();  
            itemSelected = false;
        }

        return null;
    }

    // Setter method for Select item. Needs to re-work the entire screen for the above item selected
    public void setSelectedObj(AppRoleInfo selectedObj)
            throws EMSystemException
    {
    	// Null clears the selection. A role fetches its members in the current stripe and rebuilds
    	// the header; without a model the previous members remain.
    	if(selectedObj == null) {

            this.selectedObj = null;
            itemSelected = false;
        } else {

            this.selectedObj = selectedObj;
            itemSelected = true;
            AppRolesMainAdminBean modelObject = getModelObject();
            if(modelObject != null) {

                members = modelObject.fetchAppRoleMembers(selectedObj.getRoleName(), 
                            selectedAppStripeId);
            }
            generateSelectedRoleHeader();
        }


    }

    public AppRoleInfo getSelectedObj()
    {
        return selectedObj;
    }

    public void setSearchRoleName(String searchRoleName)
    {
        this.searchRoleName = searchRoleName;
    }

    public String getSearchRoleName()
    {
        return searchRoleName;
    }

    public void setAppRoleList(List<AppRoleInfo> appRoleList)
    {
        this.appRoleList = appRoleList;
    }

    public List<AppRoleInfo> getAppRoleList()
    {
        return appRoleList;
    }

    /**
     * @param filteredAppRoleList
     *            the filteredAppRoleList to set
     */
    public void setFilteredAppRoleList(List<AppRoleInfo> filteredAppRoleList)
    {
        this.filteredAppRoleList = filteredAppRoleList;
    }

    /**
     * @return the filteredAppRoleList
     */
    public List<AppRoleInfo> getFilteredAppRoleList()
    {
        // Falls back to the full role list until a filtered list has been set.
        if (filteredAppRoleList == null)
        {
            return getAppRoleList();
        } else
        {
            return filteredAppRoleList;
        }
    }

    public void setPageHeader(String pageHeader)
    {
        this.pageHeader = pageHeader;
    }

    public String getPageHeader()
    {
        return pageHeader;
    }

    public void setNoApp(boolean newnoApp)
    {
        this.noApp = newnoApp;
    }

    public boolean isNoApp()
    {
        return noApp;
    }

    public void setRscBundle(ResourceBundle rscBundle)
    {
        this.rscBundle = rscBundle;
    }

    public ResourceBundle getRscBundle()
    {
        return rscBundle;
    }

    /**
     * Returns the URL for target web logic application server console
     */
    public String getWLSConsoleURL()
    {
        return wlsConsoleURL;
    }

    /**
     * Parsed with Boolean.parseBoolean, so any text other than "true" in any case gives false.
     */
    public void setShowResults(String showResults)
    {
        bShowResults = Boolean.parseBoolean(showResults);
    }

    public void setUseAppStripeSearchStr(String useAppStripeSearch)
    {
        this.useAppStripeSearch = Boolean.parseBoolean(useAppStripeSearch);
    }

    public String getUseAppStripeSearchStr()
    {
        return Boolean.toString(useAppStripeSearch);
    }

    public String getShowResults()
    {
        return Boolean.toString(bShowResults);
    }

    public void setUseAppStripeSearch(boolean useAppStripeSearch)
    {
        this.useAppStripeSearch = useAppStripeSearch;
    }

    public boolean isUseAppStripeSearch()
    {
        return useAppStripeSearch;
    }

    public void setSelectedAppStripeId(String selectedAppStripeId)
    {
        this.selectedAppStripeId = selectedAppStripeId;
    }

    public String getSelectedAppStripeId()
    {
        return selectedAppStripeId;
    }

    public void setApplicationStripeList(
            List<LabelValuePair> applicationStripeList)
    {
        this.applicationStripeList = applicationStripeList;
    }

    public List<LabelValuePair> getApplicationStripeList()
    {
        return applicationStripeList;
    }

    /**
     * True when stripe search is off or no stripe id is set. Any non-null id gives false,
     * including the placeholder "NoAppStripe".
     */
    public boolean getEnableAppSearch()
    {
        if (!useAppStripeSearch)
        {
            return true;
        }

        if (this.selectedAppStripeId != null)
        {
            return false;
        } else
        {
            return true;
        }
    }

    public boolean getShowAppStripeSearch()
    {
        return showAppStripeSearch;
    }

    /**
     * A "true" value removes the four page flow keys, so saved stripe and show-results values no
     * longer override the next load; any other value does nothing.
     */
    public void setResetQuery(String reset)
    {
        if (Boolean.parseBoolean(reset))
        {
            AdfFacesContext
                    .getCurrentInstance()
                    .getPageFlowScope()
                    .remove("selectedAppCanonPath");
            AdfFacesContext
                    .getCurrentInstance()
                    .getPageFlowScope()
                    .remove("selectedAppStripeId");
            AdfFacesContext.getCurrentInstance().getPageFlowScope()
                    .remove("bShowResults");
            AdfFacesContext.getCurrentInstance().getPageFlowScope()
                    .remove("bUseAppStripe");
        }
    }

    /**
     * Decided only from the target type, through JpsMXBeanUtil.
     */
    public boolean getDomainTarget()
    {
        return JpsMXBeanUtil.isDomainTarget(getTargetType());
    }

    /**
     * @param selectedSearchType
     *            the selectedSearchType to set
     */
    public void setSelectedSearchType(String selectedSearchType)
    {
        this.selectedSearchType = selectedSearchType;
    }

    /**
     * @return the selectedSearchType
     */
    public String getSelectedSearchType()
    {
        return selectedSearchType;
    }

    /**
     * @param searchTypeList
     *            the searchTypeList to set
     */
    public void setSearchTypeList(List<LabelValuePair> searchTypeList)
    {
        this.searchTypeList = searchTypeList;
    }

    /**
     * @return the searchTypeList
     */
    public List<LabelValuePair> getSearchTypeList()
    {
        return searchTypeList;
    }

    public String getSelectedRoleHeader() {
        return selectedRoleHeader;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setMembers(List<Principal> members) {
        this.members = members;
    }

    public List<Principal> getMembers() {
        return members;
    }

    public boolean isAppStripeSelected() {
        return appStripeSelected;
    }

    public void setAppStripeSelected(boolean appStripeSelected) {
        this.appStripeSelected = appStripeSelected;
    }
}
