/*
 * Backs a tenant management page held in view scope. It loads every tenant except the root one
 * into rows and filters those rows by a name pattern. The selected row comes either from a table
 * position or from the page-flow "selectedTenant" entry. That selected tenant then drives the
 * principal list, the active flag and the quota bean, whose editability follows the page-flow
 * "tenantMode" value. Each row fetches its principals from the tenant manager only when first
 * asked and caches them. Deleting a tenant clears the selection, reloads the rows and refreshes
 * the user profile bean if one is in scope.
 */
package oracle.sysman.core.security.ui.tenancy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.authz.InMemorySearchUtil;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.core.sec.tenancy.enums.EMUserType;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.core.security.ui.tenancy.userprofile.UserProfileModelBean;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.core.sec.quota.AssigneeQuotaBean;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TenantModelBean extends EMObject
{
    /**
     * Rows for the table, rebuilt in place by initializeData. When a search name is set,
     * getAllTenants returns a filtered copy of this list rather than the list itself.
     */
    private List<EMTenantRow> allTenants = new ArrayList<EMTenantRow>();

    /**
     * One manager shared by all instances and by EMTenantRow, which uses it to load principals
     * lazily.
     */
    private static final IEMTenantMgr tenantMgr = (IEMTenantMgr) GenericBeanFactory.getImpl(IEMTenantMgr.class);

    private static final Logger log = LoggingService.getLogger(TenantModelBean.class);

    private Integer selectedTenantKey;

    private final int tenantNameLength = 30;

    private final int tenantDescLength = 4000;

    /**
     * Set in the constructor to the SSO user type when external authentication is on, and to the
     * EM user type otherwise.
     */
    private Integer ownerUserType;
    
    private String searchTenantName;

    private Integer selectedPrincipalType;

    private String searchPrincipalName;

    /**
     * Fallback for the active flag, used only while no tenant is selected.
     */
    private boolean tenantState = true;
    
    private AssigneeQuotaBean quotaBean; 

    public TenantModelBean()
    {
        // Rows load before the owner type is chosen; initializeData never touches ownerUserType.
        initializeData();

        if (isExternalAuthenticationEnabled()) {
            ownerUserType = EMUserType.SSO_USER.getUserType();
        } else {
            ownerUserType = EMUserType.EM_USER.getUserType();
        }
    }

    /**
     * Looks up the bean bound in view scope under the core_security_tenant_tenantModelBean name
     * instead of creating a new one.
     */
    public static TenantModelBean getInstance()
    {
        final TenantModelBean model =
                (TenantModelBean) AdfUtil.evaluateExpression("#{viewScope.core_security_tenant_tenantModelBean}", TenantModelBean.class);
        return model;
    }

    public void initializeData()
    {
        // Clearing first means a failed fetch leaves an empty table rather than stale rows, since
        // the exception is only logged.
        allTenants.clear();

        try {
            // This local shadows the field; the root tenant is removed from the fetched list
            // through the iterator and never reaches the row list.
            List<EMTenant> allTenants = tenantMgr.getAllEMTenants();

            for (Iterator<EMTenant> iterator = allTenants.iterator(); iterator.hasNext();) {
                EMTenant tenant   = iterator.next();
                String tenantName = tenant.getName();
                
                //do not display ROOT tenant to the UI
                if("EM_ROOT_TENANT".equals(tenantName))
                {
                    iterator.remove();
                    continue;
                }                   
                
                this.allTenants.add(new EMTenantRow(tenant));
            }
        } catch (EMSecLocalizedException e) {
            log.fatal("Error occured while fetching all tenants", e);
        }

        // The quota bean is rebuilt after the rows reload, so getSelectedTenant resolves against
        // the current rows.
        updateQuotaBean();
      
        // Setting the search name to null also drops the table selection if a filter had been set,
        // through setSearchTenantName.
        setSearchTenantName(null);

        setSelectedPrincipalType(null);
        setSearchPrincipalName(null);
        // -1 means all principal types in getMatchingPrincipalsByName, and it replaces the null
        // set two lines above.
        selectedPrincipalType = -1;
    }

    public void updateQuotaBean()
    {
        // There are three cases. Create mode gets a "TO_BE_CREATED" placeholder assignee.
        // Otherwise the bean uses the selected tenant's name, or an all-null bean when nothing is
        // selected. Outside manage mode that second bean is made read-only.
        AssigneeQuotaBean quotaBean = null;
        if (isCreateMode()) {
            quotaBean = new AssigneeQuotaBean("TO_BE_CREATED", "TENANT", null);
            quotaBean.setCreateMode(true);
        } else {
            final EMTenant selectedTenant = getSelectedTenant();
            if (selectedTenant != null) {
                quotaBean = new AssigneeQuotaBean(selectedTenant.getName(), "TENANT", null);
            } else {
                quotaBean = new AssigneeQuotaBean(null, null, null);
            }

            if (!isManageMode()) {
                quotaBean.setEditable(false);
            }
        }

        setQuotaBean(quotaBean);
    }

    /**
     * With no search name this returns the cached row list itself; otherwise it returns a new list
     * holding only the matching rows.
     */
    public List<EMTenantRow> getAllTenants()
    {
        return getMatchingTenantsByName(allTenants, getSearchTenantName());
    }

    public void setSelectedTenantKey(Integer rowKey)
    {
        selectedTenantKey = rowKey;
    }

    public EMTenantRow getSelectedTenantRow()
    {
        // With no rows loaded, or with no table key, the row comes from the page-flow
        // "selectedTenant" entry, which may be null.
        if (allTenants.isEmpty()) {
            log.warn("No selected tenant is found");
            return (EMTenantRow) AdfUtil.pageFlowScope().get("selectedTenant");
        }

        if (selectedTenantKey == null) {
            return (EMTenantRow) AdfUtil.pageFlowScope().get("selectedTenant");
        }

        // selectedTenantKey is a position in the filtered list returned by getAllTenants(), not in
        // the full list, so the key is reset whenever the tenant search name changes.
        return getAllTenants().get(selectedTenantKey);
    }

    /**
     * Resolves the row twice, so each call repeats the filtering in getAllTenants. Returns null
     * when neither the key nor the page-flow entry gives a row.
     */
    public EMTenant getSelectedTenant()
    {
        if (getSelectedTenantRow() == null) {
            return null;
        }

        return getSelectedTenantRow().getTenant();
    }

    protected void deleteSelectedTenant() throws EMSecLocalizedException
    {
        // Expects a selected tenant. The name is read before the delete because the selection is
        // reset right after it.
        final String selectedTenantName = getSelectedTenant().getName();

        tenantMgr.deleteEMTenant(selectedTenantName);
        // Resetting before the reload keeps the old index from pointing at a different tenant in
        // the rebuilt list.
        resetTableSelection();
        initializeData();
        
        // Refresh user profile data after deleting the tenant
        final UserProfileModelBean profileBean = UserProfileModelBean.getInstance();
        if (profileBean != null) {
            profileBean.initializeData();
        }        
    }

    protected void createEMTenant(EMTenant tenant) throws EMSecLocalizedException
    {
        tenantMgr.createEMTenant(tenant);
    }

    public Integer getSelectedTenantKey()
    {
        return selectedTenantKey;
    }

    public boolean isExternalAuthenticationEnabled()
    {
        return OSSOLogin.isExternAuthEnabled();
    }

    public int getTenantNameLength()
    {
        return tenantNameLength;
    }

    public int getTenantDescLength()
    {
        return tenantDescLength;
    }

    private String getTenantMode()
    {
        return (String) AdfUtil.pageFlowScope().get("tenantMode");
    }

    /**
     * Both mode checks read "tenantMode" from page flow; when it holds neither value, both return
     * false and the page acts as view-only.
     */
    public boolean isCreateMode()
    {
        return "CREATE".equals(getTenantMode());
    }

    public boolean isManageMode()
    {
        return "MANAGE".equals(getTenantMode());
    }

    /**
     * Used by the view to get the principals (users and roles) granted to the selected tenant, filtered by the
     * search parameters (login name filter, principal type filter)
     *
     * @return list of principals that match the search criteria
     * @throws EMSecLocalizedException If something goes wrong
     */
    public List<EMUserRolePrincipal> getTenantPrincipals() throws EMSecLocalizedException
    {
        // Returns an empty list when nothing is selected; otherwise the first call makes the row
        // load its principals from the manager.
        if (getSelectedTenant() == null) {
            return Collections.emptyList();
        }

        return getMatchingPrincipalsByName(getSelectedTenantRow().getAllPrincipals(), getSearchPrincipalName());
    }

    private List<EMTenantRow> getMatchingTenantsByName(List<TenantModelBean.EMTenantRow> allTenants, String searchName)
    {
        if (allTenants == null) {
            allTenants = Collections.EMPTY_LIST;
        }

        List<EMTenantRow> displayTenants = new ArrayList<EMTenantRow>(allTenants.size());

        // A '*' in the search text becomes '%' before InMemorySearchUtil picks the search type, so
        // "fin*" is matched as "fin%".
        if ((searchName != null) && (searchName.length() > 0)) {
            if (searchName == null) {
                searchName = "";
            }
            if (searchName != null) {
                searchName = searchName.replace('*', '%');
            }

            InMemorySearchUtil.SearchType searchType = InMemorySearchUtil.getSearchType(searchName);

            for (EMTenantRow row : allTenants) {
                if (InMemorySearchUtil.isMatchedSearch(row.getTenant().getName(), searchName, searchType)) {
                    displayTenants.add(row);
                }
            }
        } else {
            // Empty or null search text returns the given list unchanged, not a copy.
            displayTenants = allTenants;
        }
        return displayTenants;
    }

    private List<EMUserRolePrincipal> getMatchingPrincipalsByName(List<EMUserRolePrincipal> allPrincipals, String searchName)
    {
        if (allPrincipals == null) {
            allPrincipals = Collections.EMPTY_LIST;
        }

        List<EMUserRolePrincipal> displayPrincipals = new ArrayList<EMUserRolePrincipal>(allPrincipals.size());

        if ((searchName != null) && (searchName.length() > 0)) {
            if (searchName == null) {
                searchName = "";
            }
            if (searchName != null) {
                searchName = searchName.replace('*', '%');
            }

            InMemorySearchUtil.SearchType searchType = InMemorySearchUtil.getSearchType(searchName);

            for (EMUserRolePrincipal row : allPrincipals) {
                if (InMemorySearchUtil.isMatchedSearch(row.getPrincipalName(), searchName, searchType)) {
                    // A type of -1 keeps every principal whose name matches; any other value must
                    // equal the principal type's SQL binding, except that the ROLE value also
                    // keeps private roles.
                    if (getSelectedPrincipalType() == -1) {
                        displayPrincipals.add(row);
                    } else if (getSelectedPrincipalType() == row.getPrincipalTypeInfo().getSqlBinding()) {
                        displayPrincipals.add(row);
                    }
                    // The ROLE filter also matches private roles
                    else if ((getSelectedPrincipalType() == EMPrincipalTypeInfo.ROLE.getSqlBinding())
                             && (row.getPrincipalTypeInfo() == EMPrincipalTypeInfo.PRIVATE_ROLE)) {
                        displayPrincipals.add(row);
                    }
                }
            }
        } else {
            // With no name filter, the list is walked only when a type is chosen; with -1 the
            // input list is returned as is.
            if (getSelectedPrincipalType() != -1) {
                for (EMUserRolePrincipal row : allPrincipals) {
                    if (getSelectedPrincipalType() == -1) {
                        displayPrincipals.add(row);
                    } else if (getSelectedPrincipalType() == row.getPrincipalTypeInfo().getSqlBinding()) {
                        displayPrincipals.add(row);
                    }
                    // The ROLE filter also matches private roles
                    else if ((getSelectedPrincipalType() == EMPrincipalTypeInfo.ROLE.getSqlBinding())
                             && (row.getPrincipalTypeInfo() == EMPrincipalTypeInfo.PRIVATE_ROLE)) {
                        displayPrincipals.add(row);
                    }
                }
            } else {
                displayPrincipals = allPrincipals;
            }
        }

        return displayPrincipals;
    }

    public void setSelectedPrincipalType(Integer selectedPrincipalType)
    {
        this.selectedPrincipalType = selectedPrincipalType;
    }

    public Integer getSelectedPrincipalType()
    {
        return selectedPrincipalType;
    }

    public void setSearchPrincipalName(String searchPrincipalName)
    {
        this.searchPrincipalName = searchPrincipalName;
    }

    public String getSearchPrincipalName()
    {
        return searchPrincipalName;
    }

    /**
     * Provides internal model representing a row of tenants.
     */
    public static class EMTenantRow
    {
        /**
         * Filled on first access and kept for the life of the row, so it is refreshed only when
         * initializeData builds new rows.
         */
        private List<EMUserRolePrincipal> allPrincipals;

        private List<EMUserRolePrincipal> userPrincipals;

        private final EMTenant tenant;

        public EMTenantRow(EMTenant tenant)
        {
            this.tenant = tenant;

            // Other properties are initialized/cached on demand. Initializing
            // them here would query for principals for
            // every tenant in the system
        }

        public List<EMUserRolePrincipal> getAllPrincipals() throws EMSecLocalizedException
        {
            if (allPrincipals == null) {
                allPrincipals = tenantMgr.getPrincipals(tenant.getName());
            }

            return allPrincipals;
        }

        public List<EMUserRolePrincipal> getUserPrincipals() throws EMSecLocalizedException
        {
            if (userPrincipals == null) {
                // A users-only subset built once from getAllPrincipals; roles and private roles
                // are left out.
                userPrincipals = new ArrayList<EMUserRolePrincipal>();

                for (EMUserRolePrincipal principal : getAllPrincipals()) {
                    if (principal.getPrincipalTypeInfo() == EMPrincipalTypeInfo.USER) {
                        userPrincipals.add(principal);
                    }
                }
            }

            return userPrincipals;
        }

        public EMTenant getTenant()
        {
            return tenant;
        }
    }

    protected void resetTableSelection()
    {
        // A null key makes getSelectedTenantRow fall back to the page-flow entry.
        setSelectedTenantKey(null);
    }
    /**
     * Writes the flag onto the selected tenant object and also keeps a local copy. The change
     * reaches the manager only when editTenant is called.
     */
    public void setTenantState(boolean tenantState)
    {
        final EMTenant selectedTenant = getSelectedTenant();

        if (selectedTenant != null) {
            selectedTenant.setActive(tenantState);
        }

        this.tenantState = tenantState;
    }
    /**
     * Reports the selected tenant's own flag when there is one, and the locally kept value
     * otherwise.
     */
    public boolean isTenantState()
    {
        final EMTenant selectedTenant = getSelectedTenant();

        if (selectedTenant != null) {
            return selectedTenant.isActive();
        }
        return this.tenantState;
    }
    /**
     * Sends the selected tenant to the manager, including any active flag set through
     * setTenantState.
     */
    public void editTenant() throws EMSecLocalizedException
    {
        tenantMgr.editTenant(getSelectedTenant());
    }

    public static String getNLS(String nlsid)
    {
        // Passes a null argument array to the varargs form.
        return getNLS(nlsid, (String[]) null);
    }

    public static String getNLS(String nlsid, String... args)
    {
        // Reads nlsid from the TenantResourceMsg bundle, filling in args; the key itself is also
        // passed as the final argument.
        return EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.tenancy.TenantResourceMsg", nlsid, args,
                                                    nlsid);
    }

    public void setOwnerUserType(Integer ownerUserType)
    {
        this.ownerUserType = ownerUserType;
    }
    public Integer getOwnerUserType()
    {
        return ownerUserType;
    }
    public void setSearchTenantName(String searchTenantName)
    {
        // null and "" both show the full list, so only a change of filter drops the selection.
        final String oldSearch = (this.searchTenantName == null) ? "" : this.searchTenantName;
        if (!oldSearch.equals((searchTenantName == null) ? "" : searchTenantName)) {
            resetTableSelection();
        }
        this.searchTenantName = searchTenantName;
    }
    public String getSearchTenantName()
    {
        return searchTenantName;
    }

    public void setQuotaBean(AssigneeQuotaBean quotaBean)
    {
        this.quotaBean = quotaBean;
    }
    public AssigneeQuotaBean getQuotaBean()
    {
        return quotaBean;
    }

    /**
     * Reloads the user profile bean when one is in view scope, the same refresh
     * deleteSelectedTenant runs after a delete.
     */
    protected void initializeProfileData()
    {
        final UserProfileModelBean profileBean = UserProfileModelBean.getInstance();
        if (profileBean != null) {
            profileBean.initializeData();
        }
    }    
}
