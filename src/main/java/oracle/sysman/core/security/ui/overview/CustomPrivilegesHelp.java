package oracle.sysman.core.security.ui.overview;

/**
 * A row of the users' overview help on privilege propagating groups: a target (group or host),
 * its type, and the privilege granted on the target itself, on it as an aggregate and on its
 * members.
 */
public class CustomPrivilegesHelp
{
	private String name;
	private String type;
	private String targetPrivilegeGrant;
	private String aggregatePrivilegeGrant;
	private String memberPrivilegeGrant;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getTargetPrivilegeGrant()
	{
		return targetPrivilegeGrant;
	}

	public void setTargetPrivilegeGrant(String targetPrivilegeGrant)
	{
		this.targetPrivilegeGrant = targetPrivilegeGrant;
	}

	public String getAggregatePrivilegeGrant()
	{
		return aggregatePrivilegeGrant;
	}

	public void setAggregatePrivilegeGrant(String aggregatePrivilegeGrant)
	{
		this.aggregatePrivilegeGrant = aggregatePrivilegeGrant;
	}

	public String getMemberPrivilegeGrant()
	{
		return memberPrivilegeGrant;
	}

	public void setMemberPrivilegeGrant(String memberPrivilegeGrant)
	{
		this.memberPrivilegeGrant = memberPrivilegeGrant;
	}
}
