/*
 * Serializable record of a network endpoint; the no-argument constructor leaves ip null and port
 * 0.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * What a thread waits for on the network (StateDetails).
 */
public class NetworkWaitDetails implements Serializable {

  private String ip;
  /**
   * Stored as given; no range check is made.
   */
  private int port;

  public String getIp() {
    return ip;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public int getPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public NetworkWaitDetails() {
  }

  public NetworkWaitDetails(String ip, int port) {
    this.ip = ip;
    this.port = port;
  }
}
