package oracle.sysman.core.security.ui.overview;

/**
 * Bean class to hold Unsecured Agent Names
 */
public class UnsecureAgents {
  /**
   * Left null until setAgentName is called; the setter stores whatever it is given, including null
   * or an empty string.
   */
  private String agentName;

  public UnsecureAgents() {
    super();
  }

  /**
   * 
   * @param agentName
   */
  public void setAgentName(String agentName) {
    this.agentName = agentName;
  }

  /**
   * 
   * @return agentName
   */
  public String getAgentName() {
    return agentName;
  }
}
