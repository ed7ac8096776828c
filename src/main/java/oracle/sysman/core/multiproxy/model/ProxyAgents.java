package oracle.sysman.core.multiproxy.model;

/**
 * One row of a proxy's agent table.
 */
public class ProxyAgents {
  private String agentName;

  /**
   * @param agentName the agentName to set
   */
  public void setAgentName(String agentName) {
    this.agentName = agentName;
  }

  /**
   * @return the agentName
   */
  public String getAgentName() {
    return agentName;
  }
}
