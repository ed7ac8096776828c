/*
 * Extends RoleModel with facts about one grantee: whether the grantee holds the role, holds it
 * with admin option or owns it, plus a secure resource type string.
 */
package oracle.sysman.core.sec.authz.pojos;

/**
 * @description Class to hold data for a role for a grantee
 */
public class RoleDataForGrantee extends RoleModel
{


	/**
	 * Primitive booleans default to false, so a flag that is never set reads as not granted rather
	 * than unknown.
	 */
	private boolean granteeHasTheRole;
	private boolean granteeHasWithAdmin;
	private boolean granteeIsTheOwner;
	private String secureResourceType;


	@SuppressWarnings("RedundantNoArgConstructor")
	public RoleDataForGrantee()
	{
		super();
	}

	public void setGranteeHasTheRole(boolean granteeHasTheRole)
	{
		this.granteeHasTheRole = granteeHasTheRole;
	}

	/**
	 * The "is" prefix on a boolean getter gives the bean property name "granteeHasTheRole".
	 */
	public boolean isGranteeHasTheRole()
	{
		return granteeHasTheRole;
	}

	public void setGranteeHasWithAdmin(boolean granteeHasWithAdmin)
	{
		this.granteeHasWithAdmin = granteeHasWithAdmin;
	}

	public boolean isGranteeHasWithAdmin()
	{
		return granteeHasWithAdmin;
	}

	public void setGranteeIsTheOwner(boolean granteeIsTheOwner)
	{
		this.granteeIsTheOwner = granteeIsTheOwner;
	}

	public boolean isGranteeIsTheOwner()
	{
		return granteeIsTheOwner;
	}

	public void setSecureResourceType(String secureResourceType)
	{
		this.secureResourceType = secureResourceType;
	}

	public String getSecureResourceType()
	{
		return secureResourceType;
	}
}
