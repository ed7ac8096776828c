/*
 * Holds a group of hosts that share a platform and user: the platform display name, directory name
 * and id, the username, the group id, an optional remote source agent and a death-pill flag. It is
 * the top of a tree in which hosts hold deployments and deployments hold actions. Each level keeps
 * its children in a HashMap keyed by the child's own name or id.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.util.HashMap;
import java.util.Map;

public class AdaGroupVo
{
	private String platformDisplayName = null;
	private String platformDirName = null;
	private String platformId = null;
	private String username = null;
	private String groupID = null;
	private boolean deathPill = false;
	// Source agent of a remote deployment
	private String remoteSourceAgent = null;
	/**
	 * Keyed by hostname as read in addHost. getHost returns null for a name not present, and a
	 * second host with the same name replaces the first.
	 */
	private Map<String, AdaHostVo> hosts = new HashMap<String,AdaHostVo>();

	public void setRemoteSourceAgent(String remoteSourceAgent)
	{
		this.remoteSourceAgent = remoteSourceAgent;
	}

	public String getRemoteSourceAgent()
	{
		return remoteSourceAgent;
	}
	
	public void setPlatformDisplayName(String platformDisplayName)
	{
		this.platformDisplayName = platformDisplayName;
	}

	public String getPlatformDisplayName()
	{
		return platformDisplayName;
	}

	public void setPlatformDirName(String platformDirName)
	{
		this.platformDirName = platformDirName;
	}

	public String getPlatformDirName()
	{
		return platformDirName;
	}

	public void setPlatformId(String platformId)
	{
		this.platformId = platformId;
	}

	public String getPlatformId()
	{
		return platformId;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getUsername()
	{
		return username;
	}

    public void setGroupID(String groupID)
	{
		this.groupID = groupID;
	}

	public String getGroupID()
	{
		return groupID;
	}

	public void setHosts(Map<String, AdaHostVo> hosts)
	{
		// Keeps the caller's map itself, so addHost then writes into it.
		this.hosts = hosts;
	}

	public Map<String, AdaHostVo> getHosts()
	{
		return hosts;
	}

	public void addHost(AdaHostVo host)
	{
		hosts.put(host.getHostname(), host);
	}
	
	public AdaHostVo getHost(String hostName)
	{
		return hosts.get(hostName);
	}

	/**
	 * Leaves out remoteSourceAgent and deathPill, and prints hosts in HashMap order, each through
	 * AdaHostVo.toString.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("\n[AdaGroupVo:");
		// printing members
		buffer.append("\n\t platformDisplayName: ");buffer.append(platformDisplayName);
		buffer.append("\n\t platformDirName: ");buffer.append(platformDirName);
		buffer.append("\n\t platformId: ");buffer.append(platformId);			
		buffer.append("\n\t username: ");buffer.append(username);
		buffer.append("\n\t groupID: ");buffer.append(groupID);

		// printing hosts
		buffer.append("\n\t hosts: ");
		for (Map.Entry<String, AdaHostVo> actinfo :  hosts.entrySet())
		{
			buffer.append(actinfo.getValue());			
		}
		// finishing module
		buffer.append("\nAdaGroupVo]");

		return buffer.toString();	
	}

	/**
	 * @param deathPill the deathPill to set
	 */
	public void setDeathPill(boolean deathPill)
	{
		this.deathPill = deathPill;
	}

	public boolean isDeathPill()
	{
		return deathPill;
	}	
}
