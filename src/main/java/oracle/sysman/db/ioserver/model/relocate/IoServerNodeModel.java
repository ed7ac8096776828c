/*
 * Plain holder for one cluster node: its node name, host name and emd URL, filled from query rows
 * in IoServerNodeService and read to build and dispatch the relocate command.
 */
package oracle.sysman.db.ioserver.model.relocate;

/**
 * This class stores information on: One ioserver instance 
 */
public class IoServerNodeModel
{
	private String m_nodeName;
	private String m_hostName;
	private String m_emdUrl;

	public String getNodeName()
	{
		return m_nodeName;
	}

	public void setNodeName(String node)
	{
		this.m_nodeName = node;
	}

	public String getHostName()
	{
		return m_hostName;
	}

	public void setHostName(String hostName)
	{
		this.m_hostName = hostName;
	}

	public String getEmdUrl()
	{
		return this.m_emdUrl;
	}

	public void setEmdUrl(String emdUrl)
	{
		this.m_emdUrl = emdUrl;
	}

}
