package oracle.sysman.emSDK.core.sec.userrole;

import java.util.List;

/********************************************************
 * The UserRoleSelectorBean contains the values required
 * to supply and set the required information for the
 * UserRoleSelector wizard to render itself.
 *
 *******************************************************/
public interface UserRoleSelectorBean
{
    /**
     * Controls whether the super administrator is offered in the selector.
     */
    public void showSuperAdmin(boolean isShowSuperAdmin);

    public boolean isShowSuperAdmin();

    /**
     * Render mode options with EMPrincipalFilter enum class
     * why it is deprecated? This enum class is not enough to allow customer specify list of required
     * principal types to render on results
     *  alternative: setApplicablePrincipalTypes()
     * @param renderMode this can be USER, ROLE, USER or ROLE, and ALL_EXCEPT_SYSTEM_ROLE
     * @deprecated
     */
    @Deprecated
    public void setRenderMode(EMUserRoleService.EMPrincipalTypeFilter renderMode);

    /**
     * get current render mode
     * @deprecated
     * why it is deprecated? This enum class is not enough to allow customer specify list of required
     * principal types to render on results
     * @return  render mode
     */
    @Deprecated
    public EMUserRoleService.EMPrincipalTypeFilter getRenderMode();
    
    /**
     * Replaces the render mode, giving an explicit list of the principal types the selector shows.
     */
    public List<EMPrincipalTypeInfo> getApplicablePrincipalTypes();
    public void setApplicablePrincipalTypes(List<EMPrincipalTypeInfo> applicablePrincipalTypes);
    
    /**
     * Possible values: SelectionMode.SINGLE, SelectionMode.MULTIPLE
     */
    public void setSelectionMode(SelectionMode selectionMode);

    public SelectionMode getSelectionMode();

    /**
     * @return The name of the privilege for which the 
     *         principals selected via "Add Principal" 
     *         should be granted.
     */
    public String getPrivName();

    /**
     * @param privName The name of the privilege for which
     *                 the principals selected via "Add 
     *                 Principal"   should be granted.
     */
    public void setPrivName(String privName);

    /**
     * @return The Id of the resource on which the privilege
     *         is being manipulated.
     */
    public String getResourceId();

    /**
     * @param resourceId 
     * The Id of the resource on which the 
     * privilege is being manipulated. The Id 
     * should be a String representation of 
     * the target GUID. 
     * For targets use the target.getGuid()
     */
    public void setResourceId(String resourceId);

    /**
     * @param sp The principals which are currently selected 
     *           and its details will be shown in the wizard.
     */
    public void setSelectedPrincipals(
        List<EMUserRolePrincipal> sp);

    /**
     * Returns the current list of selected principals 
     * and its details.
     * 
     * @return The principals which are currently selected.
     */
    public List<EMUserRolePrincipal> getSelectedPrincipals();

    /**
     * Principals given here are left out of the selector results.
     */
    public void setExcludePrincipals(
        List<EMUserRolePrincipal> ep);

    public List<EMUserRolePrincipal> getExcludePrincipals();

    public void setAllPrinicipals(
        List<EMUserRolePrincipal> ap);

    public List<EMUserRolePrincipal> getAllPrincipals();

    public void setUserSelectorPageTitle(String ptitle);

    public String getUserSelectorPageTitle();

    public String getSearchPrincipalName();

    /**
     * @param principalName The search string with which principals
     *                      are searched in the wizard.
     */
    public void setSearchPrincipalName(String principalName);

    public enum SelectionMode
    {
        SINGLE, MULTIPLE
    }

    /**
     * Tenant of the resource whose privilege is being changed.
     */
    void setResourceTenantId(String resourceTenatId);

    String getResourceTenantId();
}
