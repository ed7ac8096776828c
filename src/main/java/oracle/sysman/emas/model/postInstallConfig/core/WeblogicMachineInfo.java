/*
 * Holds one machine's settings as a mutable bean: a name, a JMX ObjectName, an attached
 * NodeManagerInfo, a set of server ObjectNames, notes, a type, and post-bind GID and UID values,
 * each with an enabled flag. All of these are written and read through plain setters and getters.
 * getServersNum and getExistingServers are the only values derived from the fields.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

import java.util.Set;

import javax.management.ObjectName;

public class WeblogicMachineInfo
{
	private ObjectName m_objectName;

	private String m_name;

	private NodeManagerInfo m_nodeManagerInfo;
	
	/**
	 * Stored by reference from setServers; the same set is read by both getServersNum and
	 * getExistingServers.
	 */
	private Set<ObjectName> m_servers;

	private String m_notes;
	
	private String m_type;
	private String m_postBindGID;
	private boolean m_postBindGIDEnabled;
	private String m_postBindUID;
	private boolean m_postBindUIDEnabled;
	
	public WeblogicMachineInfo()
	{

	}

	public void setObjectName(ObjectName objectName)
	{
		this.m_objectName = objectName;
	}

	public ObjectName getObjectName()
	{
		return m_objectName;
	}

	public void setName(String name)
	{
		this.m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	public void setNodeManagerInfo(NodeManagerInfo nodeManagerInfo)
	{
		this.m_nodeManagerInfo = nodeManagerInfo;
	}

	public NodeManagerInfo getNodeManagerInfo()
	{
		return m_nodeManagerInfo;
	}

	public void setServers(Set<ObjectName> servers)
	{
		this.m_servers= servers;
	}

	public Set<ObjectName> getServers()
	{
		return m_servers;
	}
	
	/**
	 * Treats an unset (null) server set as holding 0 servers instead of failing.
	 */
	public int getServersNum()
	{
		if (m_servers== null) 
		{
			return 0;
		}
		return m_servers.size();
	}

	public void setNotes(String notes)
	{
		this.m_notes = notes;
	}

	public String getNotes()
	{
		return m_notes;
	}
	
	/**
	 * Joins the Name key property of each server with ", "; an empty set gives "". Unlike
	 * getServersNum, it needs a non-null set.
	 */
	public String getExistingServers()
	{
		String serversStr= "";
		for (ObjectName server: m_servers)
		{
			if (serversStr.length()==0)
			{
				serversStr= server.getKeyProperty("Name");
			}
			else
			{
				serversStr= serversStr +  ", " +  server.getKeyProperty("Name");
			}
		}
		return serversStr;
	}
	
	

	/**
	 * The parameter shares the field's name, so the this. qualifier is what makes the assignment
	 * reach the field.
	 */
	public void setType(String m_type)
	{
		this.m_type = m_type;
	}


	public String getType()
	{
		return m_type;
	}

	public void setPostBindGID(String m_postBindGID)
	{
		this.m_postBindGID = m_postBindGID;
	}


	public String getPostBindGID()
	{
		return m_postBindGID;
	}


	public void setPostBindGIDEnabled(boolean m_postBindGIDEnabled)
	{
		this.m_postBindGIDEnabled = m_postBindGIDEnabled;
	}


	public boolean isPostBindGIDEnabled()
	{
		return m_postBindGIDEnabled;
	}

	public void setPostBindUID(String m_postBindUID)
	{
		this.m_postBindUID = m_postBindUID;
	}


	public String getPostBindUID()
	{
		return m_postBindUID;
	}

	public void setPostBindUIDEnabled(boolean m_postBindUIDEnabled)
	{
		this.m_postBindUIDEnabled = m_postBindUIDEnabled;
	}

	public boolean isPostBindUIDEnabled()
	{
		return m_postBindUIDEnabled;
	}
}
