/*
 * Holds a master agent URL and an optional slave agent URL, both of which can be replaced after
 * construction.
 */
package oracle.sysman.emas.model.mwm;

public class Agents {
  private String m_masterAgentUrl;
  private String m_slaveAgentUrl;

  /**
   * With only a master URL, the slave URL stays null until setSlaveAgent is called.
   */
  public Agents (String masterAgent) {
    m_masterAgentUrl = masterAgent;
    m_slaveAgentUrl = null;
  }

  public Agents (String masterAgent, String slaveAgent) {
    m_masterAgentUrl = masterAgent;
    m_slaveAgentUrl = slaveAgent;
  }

  public void setSlaveAgent (String m_slaveAgentUrl) {
    this.m_slaveAgentUrl = m_slaveAgentUrl;
  }

  public String getSlaveAgent () {
    return m_slaveAgentUrl;
  }

  public void setMasterAgent (String m_masterAgentUrl) {
    this.m_masterAgentUrl = m_masterAgentUrl;
  }

  public String getMasterAgent () {
    return m_masterAgentUrl;
  }

}
