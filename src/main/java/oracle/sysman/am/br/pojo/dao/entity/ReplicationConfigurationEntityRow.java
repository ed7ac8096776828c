/*
 * Carries one replication record as six independent text fields (role, status, target name,
 * source, destination, replication server), each null until its setter is called and returned
 * unchanged by its getter.
 */
package oracle.sysman.am.br.pojo.dao.entity;

/**
 * Has only the implicit no-argument constructor, so callers fill it field by field after creating
 * it.
 */
public class ReplicationConfigurationEntityRow
{
	private String mRole;
	private String mStatus;
	private String mTargetName;
	private String mSource;
	private String mDestination;
	private String mReplicationServer;

  public void setStatus(String status)
  {
    this.mStatus=status;
  }
  
  public String getStatus()
  {
    return mStatus;
  }
	public void setTargetName(String targetName)
	{
		this.mTargetName = targetName;
	}
	
	public String getTargetName()
	{
		return mTargetName;
	}
	
	public void setRole(String role)
	{
		this.mRole = role;
	}
	
	public String getRole()
	{
		return mRole;
	}
	
	public void setSource(String source)
	{
		this.mSource = source;
	}
	
	public String getSource()
	{
		return mSource;
	}

	public void setDestination(String destination)
	{
		this.mDestination = destination;
	}

	public String getDestination()
	{
		return mDestination;
	}	

	public void setReplicationServer(String replicationServer)
	{
		this.mReplicationServer = replicationServer;
	}

	public String getReplicationServer()
	{
		return mReplicationServer;
	}	
}
