/*
 * One member instance of a cluster as read from the repository: target name and type, host name,
 * node name and emd URL. It is used in the member lists and as the host selected for relocation.
 */
package oracle.sysman.db.ioserver.model.relocate;

public class MemberInstanceModel
{
	/**
	 * Starts as prompt text instead of null, so a model that has not been filled shows that text
	 * wherever toString is used.
	 */
	private String m_targetName = "Select the instance to relocate";
	private String m_targetType;
	private String m_hostName;
	private String m_nodeName;
	private String m_emdUrl;

	public void setTargetName( String m_targetName )
	{
		this.m_targetName = m_targetName;
	}
	public String getTargetName()
	{
		return this.m_targetName;
	}
	public void setTargetType( String m_targetType )
	{
		this.m_targetType = m_targetType;
	}
	public String getTargetType()
	{
		return this.m_targetType;
	}
	public void setHostName( String m_hostName )
	{
		this.m_hostName = m_hostName;
	}
	public String getHostName()
	{
		return this.m_hostName;
	}
	public void setEmdUrl( String m_emdUrl )
	{
		this.m_emdUrl = m_emdUrl;
	}
	public String getEmdUrl()
	{
		return this.m_emdUrl;
	}
	
	@Override
	public String toString()
	{
		// Renders the model by its target name alone, which is the prompt text until setTargetName
		// is called.
		return this.m_targetName;
	}
	
	/** Node Name */
	public void setNodeName( String m_nodeName )
	{
		this.m_nodeName = m_nodeName;
	}
	
	public String getNodeName()
	{
		return this.m_nodeName;
	}
}
