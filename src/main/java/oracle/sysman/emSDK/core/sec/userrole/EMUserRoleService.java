package oracle.sysman.emSDK.core.sec.userrole;

import java.util.List;

/**
 * This class is designed to handle all operations regarding user and role principal.
 * The following operation can be handled by using this class
 * <ul><li>get users and/or roles in Enterprise Manager</li></ul>
 */
public interface EMUserRoleService {

	/**
	 * Returns a list of roles, users, or a combination of both, based on the
	 * principal type. A wildcard can be specified using the * character to further filter
	 * on the users and roles based on name.
	 *
	 * @param searchParam   an object of EMUserRoleService.EMPrincipalTypeFilter(e.g.USER_ROLE,USER ..)
	 * @param wildCard A string to do wildcard mathcing with the  user and role names
	 * @param tenantId a String representing the tenant's ID
	 * @return A non-null List containing the user and role (principals)
	 * @deprecated this method will be replaced by new <code>getPrincipals</code> which make use of EMPrincipalTypeInfo
	 */
	@Deprecated
	public abstract List<EMUserRolePrincipal> getPrincipals(EMPrincipalTypeFilter searchParam, String wildCard, String tenantId) throws EMUserRoleServiceException;

	/**
	 * Returns a list of roles,users, EMPrincipalType's,EMPrincipalTypeInfo's,
	 * or a combination of both, based on the principal type. A wildcard can
	 * be specified using the * character to further filter on both the users and roles based on name.
	 * @param searchParam An object of EMUserRoleService.EMPrincipalTypeFilter
	 * @param wildCard wildcard which is used to match the principal name
	 * @param tenantId the tenant id, used as an additional search criteria
	 * @param excludePrincipals the list of principals which will be excluded from the result
	 * @param addPseudoRole true to add pseudo-roles(SHARED_ROLES , ALL) to the list and false to exclude pseudo-roles
	 * @return A non-null List containing the user and role (principals)
	 * 
	 * @deprecated this method will be replaced by new <code>getPrincipals</code> which make use of EMPrincipalTypeInfo
	 */
	@Deprecated
	public abstract List<EMUserRolePrincipal> getPrincipals(EMPrincipalTypeFilter searchParam, String wildCard, String tenantId, List<EMUserRolePrincipal> excludePrincipals, boolean addPseudoRole) throws EMUserRoleServiceException;

	/**
	 * Returns a list of roles ,users EMPrincipalTypeInfo's,
	 * or a combination of both. Optionally a wildcard can used 
	 * to further filter on the users and roles based on name.
	 * Please note that tenant id does not affect searching begin performed for Out-of-box, Application role or custom user (Not Tenant)
	 * @param applicablePrincipalTypes      the list of EMPrincipalTypeInfo to be searched
	 * @param wildCard 						wildcard which is used to match the principal name. Optional.
	 * @param tenantId 						the tenant id, used as an additional search criteria. This parameter is optional and can set as null if it does not matter.
	 * @return 								a non-null List containing the user and role (principals)
	 */
	public List<EMUserRolePrincipal> getPrincipals(List<EMPrincipalTypeInfo> applicablePrincipalTypes, String wildCard, String tenantId) throws EMUserRoleServiceException;

	/**
	 * Returns a list of roles,users,and out-of-box system roles or a combination of both. 
	 * Optionally a wildcard can used to further filter on the users and roles based on name.
	 * 
	 * Attention: 
	 * This method is performing the same functionality with getPrincipal above but add more flexibility by allowing caller specify if system role need to be added into the results
     * and a list of principals that need to be excluded
	 * 
	 * @param applicablePrincipalTypes      the list of EMPrincipalTypeInfo to be searched
	 * @param wildCard 						wildcard which is used to match the principal name. Optional.
	 * @param tenantId 						the tenant id, used as an additional search criteria. This parameter is optional and can set as null if it does not matter.
	 * @param excludePrincipals 			the list of principals which need to be excluded
	 * @param addPseudoRole 				True if system pseudo-roles(SHARED_ROLES , ALL) should be added in the results. False otherwise.
	 * @return 								a non-null List containing the user and role (principals)
	 * @throws EMUserRoleServiceException 
	 */
	List<EMUserRolePrincipal> getPrincipals(List<EMPrincipalTypeInfo> applicablePrincipalTypes, String wildCard, String tenantId, List<EMUserRolePrincipal> excludePrincipals, boolean addPseudoRole) throws EMUserRoleServiceException;


	/**
	 * List that allows you to choose one of the 4 values USER, ROLE,
	 * USER_ROLE or ALL_EXCEPT_SYSTEM_ROLE for filtering.
	 */
	public static enum EMPrincipalTypeFilter
	{
		/**
		 * The numbers do not follow declaration order: USER_ROLE is 0 and USER is 1, so use
		 * getValue, not the ordinal, where the number matters.
		 */
		USER(1), ROLE(2), USER_ROLE(0),ALL_EXCEPT_SYSTEM_ROLE(3);

		private final int value;

		private EMPrincipalTypeFilter(int value)
		{
			this.value = value;
		}

		/**
		 * Returns the number assigned to this filter, for example 2 for ROLE.
		 */
		public int getValue()
		{
			return this.value;
		}
	}
}
