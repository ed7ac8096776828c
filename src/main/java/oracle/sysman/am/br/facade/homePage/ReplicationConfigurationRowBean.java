/*
 * Holds the role, status and target name of one replication configuration row;
 * ReplicationConfigurationFacade fills it through the setters and the getters return the values
 * unchanged.
 */
package oracle.sysman.am.br.facade.homePage;

public class ReplicationConfigurationRowBean
{
	private String mRole;
	private String mStatus;
	private String mTargetName;
	
	public void setStatus(String status)
	{
		this.mStatus = status;
	}
	
	public String getStatus()
	{
		return this.mStatus;
	}
	
	public void setTargetName(String targetName)
	{
		this.mTargetName = targetName;
	}
	
	public String getTargetName()
	{
		return this.mTargetName;
	}
	
	public void setRole(String role)
	{
		this.mRole = role;
	}
	
	public String getRole()
	{
		return this.mRole;
	}
}
