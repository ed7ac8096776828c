package oracle.sysman.emSDK.core.sec.userrole;

/******************************************************************************************
 * <p>
 * Represents the user principal in Enterprise Manager.
 * </p>
 * 
 *******************************************************************************************/
public interface EMUserPrincipal extends EMUserRolePrincipal
{
	/**
	 * Returns the user name.
	 * 
	 * @return A non-null string containing the user name.
	 */
	public String getUserName();

	/**
	 * Returns the description associated with the user.
	 * 
	 * @return A non-null string containing the user description.
	 */
	public String getUserDescription();

	/**
	 * Returns the type of user.
	 * 
	 * @return The EMPrincipalType value.
	 */
	public EMPrincipalType getUserType();
}
