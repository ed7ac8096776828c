package oracle.sysman.emSDK.core.sec.userrole;

import oracle.sysman.core.sec.userrole.EMPrincipalImpl;
import oracle.sysman.core.sec.userrole.EMRolePrincipalImpl;
import oracle.sysman.core.sec.userrole.EMUserPrincipalImpl;
import oracle.sysman.core.sec.userrole.UserRoleSelectorBeanImpl;

/******************************************************************************************
 * <p>
 * Use this static factory class to create instances of the principal interfaces.
 * </p>
 * 
 *******************************************************************************************/
public class EMUserRoleObjectFactory
{
	/**
	 * Returns an instance of EMUserPrincipal populated with the values supplied.
	 * 
	 * @param name
	 *            The name of the user
	 * @param description
	 *            The description associated with the user
	 * @param type
	 *            The type of this user
	 * @return An instance of EMUserPrincipal, or null if the type is not a user type.
	 */
	public static EMUserPrincipal createUserPrincipal(String name, String description, EMPrincipalType type)
	{

		EMUserPrincipalImpl principal = null;

		// Null name and description become empty strings, keeping the non-null return promised by
		// EMUserPrincipal.
		if (name == null)
		{
			name = "";
		}
		if (description == null)
		{
			description = "";
		}

		// A role type such as ROLE yields null, not an exception, so callers must check the
		// result; the type itself is not stored on the principal.
		if (isValidUserType(type))
		{
			principal = new EMUserPrincipalImpl();
			principal.setUserName(name);
			principal.setUserDescription(description);
		}

		return principal;
	}

	/**
	 * Returns an instance of EMRolePrincipal populated with the values supplied.
	 * 
	 * @param name
	 *            The name of the role
	 * @param description
	 *            The description associated with the role
	 * @param type
	 *            The type of the role
	 * @return An instance of EMRolePrincipal, or null if the type is not a role type.
	 */
	public static EMRolePrincipal createRolePrincipal(String name, String description, EMPrincipalType type)
	{
		EMRolePrincipalImpl principal = null;

		if (name == null)
		{
			name = "";
		}
		if (description == null)
		{
			description = "";
		}

		// A user type such as USER yields null here, in the same way as createUserPrincipal.
		if (isValidRoleType(type))
		{
			principal = new EMRolePrincipalImpl();
			principal.setRoleName(name);
			principal.setRoleDescription(description);
		}

		return principal;
	}

	/**
	 * Returns an instance of the UserRoleSelectorBean.
	 * 
	 * @return An instance of UserRoleSelectorBean.
	 */
	public static UserRoleSelectorBean getUserSelectorBeanInstance()
	{
		return new UserRoleSelectorBeanImpl();
	}

	/**
	 * Returns true if the principal type is a valid role.
	 * 
	 */
	private static boolean isValidRoleType(EMPrincipalType type)
	{
		// Switching on a null type throws NullPointerException, so null is never treated as simply
		// invalid.
		switch (type)
		{
		case ROLE:
		case OUT_OF_BOX_ROLE:
		case APPLICATION_ROLE:
			return true;
		}

		return false;
	}

	/**
	 * Returns true if the principal type is a valid user.
	 * 
	 */
	private static boolean isValidUserType(EMPrincipalType _type)
	{
		// A null type throws NullPointerException here as well.
		switch (_type)
		{
		case USER:
		case EXTERNAL_USER:
			return true;
		}

		return false;
	}

        /**
	 * <p>
	 * create principal object according to principal name and type
	 * </p>
	 * @param principalName principal name
	 * @param principalDescription principal description
	 * @param type principal type
	 * @return  An instance of EMUserRolePrincipal
	 */
	public static EMUserRolePrincipal createPrincipal(String principalName, String principalDescription, EMPrincipalTypeInfo type) {
		// Unlike the other factory methods, null name and description are passed through
		// unchanged.
		EMPrincipalImpl principal = new EMPrincipalImpl();
		
		principal.setPrincipalName(principalName);
		principal.setPrincipalDescription(principalDescription);
		principal.setPrincipalType(type);
		return principal;
	}
}
