package oracle.sysman.core.goldagentimage.uimodel.bean;

/**
 * One subscribed agent row. The setter names drop the m_ prefix of the fields they set.
 */
public class SubscribedAgentDataBean {

	private String m_name;

	private String m_status;

	private String m_version;
	
	private String m_reason;

	/**
	 * @param m_name the name to set
	 */
	public void setName(String m_name)
	{
		this.m_name = m_name;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * @param m_status the status to set
	 */
	public void setStatus(String m_status)
	{
		this.m_status = m_status;
	}

	/**
	 * @return the status
	 */
	public String getStatus()
	{
		return m_status;
	}

	/**
	 * @param m_version the version to set
	 */
	public void setVersion(String m_version)
	{
		this.m_version = m_version;
	}

	/**
	 * @return the version
	 */
	public String getVersion()
	{
		return m_version;
	}
	
	/**
	 * @param m_reason the reason to set
	 */
	public void setReason(String m_reason)
	{
		this.m_reason = m_reason;
	}

	/**
	 * @return the reason
	 */
	public String getReason()
	{
		return m_reason;
	}
}
