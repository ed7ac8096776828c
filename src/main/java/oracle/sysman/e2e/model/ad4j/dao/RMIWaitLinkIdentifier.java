/*
 * Carries four text values that identify an RMI wait: a JNDI name, a server IP, a server port and
 * a call id. Each value is stored and returned exactly as given. The port stays a String, so
 * nothing checks its range or format.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class RMIWaitLinkIdentifier  implements Serializable {
  private String rmiJndiName;
  private String rmiServerIp;
  private String rmiServerPort;
  private String rmiCallId;

  public RMIWaitLinkIdentifier() {
  }

  /**
   * Arguments go in the order JNDI name, server IP, server port, call id. All four are Strings, so
   * a swapped pair still compiles.
   */
  public RMIWaitLinkIdentifier(String rmiJndiName, String rmiServerIp, String rmiServerPort, String rmiCallId) {
    this.rmiJndiName = rmiJndiName;
    this.rmiServerIp = rmiServerIp;
    this.rmiServerPort = rmiServerPort;
    this.rmiCallId = rmiCallId;
  }
  public void setRmiJndiName(String rmiJndiName) {
    this.rmiJndiName = rmiJndiName;
  }
  public String getRmiJndiName() {
    return rmiJndiName;
  }

  public void setRmiServerIp(String rmiServerIp) {
    this.rmiServerIp = rmiServerIp;
  }

  public String getRmiServerIp() {
    return rmiServerIp;
  }

  public void setRmiServerPort(String rmiServerPort) {
    this.rmiServerPort = rmiServerPort;
  }

  public String getRmiServerPort() {
    return rmiServerPort;
  }

  public void setRmiCallId(String rmiCallId) {
    this.rmiCallId = rmiCallId;
  }

  public String getRmiCallId() {
    return rmiCallId;
  }
}
