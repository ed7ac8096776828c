package oracle.sysman.as.exalogicdiscovery.uimodel.agentAssignment;

import java.util.HashSet;
import java.util.Set;

/**
 * One master agent name plus a set of slave agent names, and their URLs. The slave and URL sets
 * may be null until the first add.
 */
public class Agents
{

	/**
	 * With no slave given, the slave set stays null, and getSlaveAgents returns null for this
	 * object.
	 */
	public Agents(String master)
	{
		this.m_masterAgent=master;
		this.m_slaveAgent=null;
	}
	
	public Agents(String master, String slave)
	{
		this.m_masterAgent=master;
		this.m_slaveAgent= new HashSet();
		this.m_slaveAgent.add(slave);
	}

	/**
	 * Keeps the caller's set as it is, so later changes on either side show up in both.
	 */
	public Agents(String master, Set<String> slave)
	{
		this.m_masterAgent=master;
		this.m_slaveAgent=slave;
	}	
	/**
	 * @param m_slaveAgent the m_slaveAgent to set
	 */
	public void setSlaveAgent(Set<String> m_slaveAgent) {
		this.m_slaveAgent = m_slaveAgent;
	}

	/**
	 * @param m_slaveAgent the m_slaveAgent to set
	 */
	public void setSlaveAgent(String m_slaveAgent) {
		// Creates the set on first use, so a null set never causes an error here; duplicate names
		// are stored once.
		if(this.m_slaveAgent ==null)
		{
			this.m_slaveAgent = new HashSet();
		}
		this.m_slaveAgent.add(m_slaveAgent);
	}	
	/**
	 * @param m_slaveUrl the m_slaveUrl to set
	 */
	public void setSlaveurl(Set<String> m_slaveUrl) {
		this.m_slaveUrl = m_slaveUrl;
	}

	/**
	 * @param m_slaveUrl the m_slaveUrl to set
	 */
	public void setSlaveUrl(String m_slaveUrl) {
		if(this.m_slaveUrl ==null)
		{
			this.m_slaveUrl = new HashSet();
		}
		this.m_slaveUrl.add(m_slaveUrl);
	}
	/**
	 * @return the m_slaveAgent
	 */
	public Set<String> getSlaveAgents() {
		return m_slaveAgent;
	}



	/**
	 * @param m_masterAgent the m_masterAgent to set
	 */
	public void setMasterAgent(String m_masterAgent) {
		this.m_masterAgent = m_masterAgent;
	}

	/**
	 * @param m_masterUrl the m_masterUrl to set
	 */
	public void setMasterUrl(String m_masterUrl) {
		this.m_masterUrl = m_masterUrl;
	}

	/**
	 * @return the m_masterAgent
	 */
	public String getMasterAgent() {
		return m_masterAgent;
	}



	private String m_masterAgent;
	private Set<String> m_slaveAgent;
	private String m_masterUrl;
	private Set<String> m_slaveUrl;
}
