package oracle.sysman.emSDK.core.sec.userrole;

/******************************************************************************************
 * <p>
 * Represents the base principal in Enterprise Manager.
 * </p>
 * 
*******************************************************************************************/

public interface EMUserRolePrincipal
{
	/**
	 * Returns the name of the principal.
	 * 
	 * @return A non-null string containing the principal name.
	 */
	public String getPrincipalName();

	/**
	 * Returns the description of the principal.
	 * 
	 * @return A non-null string containing the principal description.
	 */
	public String getPrincipalDescription();

	/**
	 * Returns the type of the principal.
	 * <p>
	 * Attention: This method is an old implementation and should not be used from now on. Customers should use getPrincipalTypeInfo() method. Please also avoid using EMPrincipalType enum class in any new applications, use EMPrincipalTypeInfo enum class instead
	 * </p>
	 * 
	 * @return The EMPrincipalType value.
	 */
	@Deprecated
	public EMPrincipalType getPrincipalType();

	/**
	 * Returns the type info of the principal. This value can be used to get more information about the principal type (e.g. translated name, sql binding value, etc).
	 * <p>
	 * Attention: EMPrincipalTypeInfo is an improved implementation of EMPrincipalType and provide more information about this principal type
	 * </p>
	 * 
	 * @return The EMPrincipalTypeInfo value.
	 */
	public EMPrincipalTypeInfo getPrincipalTypeInfo();
}
