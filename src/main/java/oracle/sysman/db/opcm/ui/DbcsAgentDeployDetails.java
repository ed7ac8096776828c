package oracle.sysman.db.opcm.ui;

/**
 * The management agent that the database cloud service discovery deploys on the service's host:
 * the host and its listener port, the service's status, the named credential for the host
 * ("None" until one is chosen), and the agent's install location and port that the page asks
 * for.
 */
public class DbcsAgentDeployDetails {
  private String hostName;
  private String port;
  private String status;
  private String credKey;
  private String location;
  private String agentPort;

  public void setHostName(String hostName) {
    this.hostName = hostName;
  }

  public String getHostName() {
    return hostName;
  }

  public void setPort(String port) {
    this.port = port;
  }

  public String getPort() {
    return port;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatus() {
    return status;
  }

  public void setCredKey(String credKey) {
    this.credKey = credKey;
  }

  public String getCredKey() {
    return credKey;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getLocation() {
    return location;
  }

  public void setAgentPort(String agentPort) {
    this.agentPort = agentPort;
  }

  public String getAgentPort() {
    return agentPort;
  }
}
