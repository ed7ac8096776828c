/*
 * Holds one virtual host row for the table that VirtualHostsDetailsModel builds, with counts as
 * ints and throughput and response size as locale-formatted strings. Setters run only for metrics
 * present in a row, so absent values leave string fields null and int fields 0.
 */
package oracle.sysman.emas.model.ohs.regions;

public class VirtualHostMetric {
  private String name;
  private String protocol;
  private String port;
  private String accessPoints;
  /**
   * VirtualHostsDetailsModel fills this from the same name column as name, so the two hold equal
   * text.
   */
  private String ohsEndPoints;
  /**
   * Filled from vhostPort.value with Float.intValue, which truncates, so 7.9 becomes 7;
   * activeRequests is rounded instead, so 7.6 becomes 8.
   */
  private int ohsPortsInUse;
  private int activeRequests;
  private String reqThroughput;
  private String responseSize;

  public VirtualHostMetric() {
    super();
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setProtocol(String protocol) {
    this.protocol = protocol;
  }

  public String getProtocol() {
    return protocol;
  }

  public void setPort(String port) {
    this.port = port;
  }

  public String getPort() {
    return port;
  }

  public void setAccessPoints(String ap) {
    this.accessPoints = ap;
  }

  public String getAccessPoints() {
    return accessPoints;
  }

  public void setOhsEndPoints(String ohsEndPoints) {
    this.ohsEndPoints = ohsEndPoints;
  }

  public String getOhsEndPoints() {
    return ohsEndPoints;
  }

  public void setOhsPortsInUse(int ohsPortsInUse) {
    this.ohsPortsInUse = ohsPortsInUse;
  }

  public int getOhsPortsInUse() {
    return ohsPortsInUse;
  }

  public void setActiveRequests(int param) {
    this.activeRequests = param;
  }

  public int getActiveRequests() {
    return activeRequests;
  }

  public void setReqThroughput(String param) {
    this.reqThroughput = param;
  }

  public String getReqThroughput() {
    return reqThroughput;
  }

  public void setResponseSize(String param) {
    this.responseSize = param;
  }

  public String getResponseSize() {
    return responseSize;
  }
}
