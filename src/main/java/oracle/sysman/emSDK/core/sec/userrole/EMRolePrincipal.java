package oracle.sysman.emSDK.core.sec.userrole;

/******************************************************************************************
 * <p>
 * Represents the role principal in Enterprise Manager.
 * </p>
 * 
 *******************************************************************************************/
public interface EMRolePrincipal extends EMUserRolePrincipal
{
	/**
	 * Returns the name of the role.
	 * 
	 * @return A non-null string containing the role name.
	 */
	public String getRoleName();

	/**
	 * Returns the description associated with the role.
	 * 
	 * @return A non-null string containing the role description.
	 */
	public String getRoleDescription();

	/**
	 * Returns the type of role.
	 * 
	 * @return The EMPrincipalType value.
	 */
	public EMPrincipalType getRoleType();
}
