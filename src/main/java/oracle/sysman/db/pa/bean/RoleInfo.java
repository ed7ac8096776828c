package oracle.sysman.db.pa.bean;

/**
 * A role granted directly to a user or role that a privilege analysis capture saw unused: the
 * role and, from the grant, its grantee, whether it was granted with the admin option and
 * whether it is marked for revoking.
 */
public class RoleInfo extends PrivilegeGrantInfo {

	private String roleName;

	public RoleInfo()
	{
		super();
	}

	public void setRoleName (String roleName)
	{
		this.roleName = roleName;
	}

	public String getRoleName()
	{
		return roleName;
	}
}
