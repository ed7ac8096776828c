/*
 * Presents one RAC instance entity as an editable table row. Target and host names go straight to
 * the entity. Connection properties are read by key from the entity's target instance. They are
 * written through the entity's own property objects under the same keys, so a change made in the
 * row lands on the entity itself and no separate copy is held here.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.Locale;

import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.rac.util.Utils;

/**
 * Table row wrapper exposing the connection properties of a RAC instance.
 */
public class RacInstanceTableUIRow {

  /**
   * Every getter and setter reaches the instance through this field, and getRacInstance hands the
   * same object back to callers.
   */
  private RacInstanceTargetEntity racInstance;

  public RacInstanceTableUIRow(RacInstanceTargetEntity racInstance) {
    this.racInstance = racInstance;
  }

  public String getTargetName() {
    return racInstance.getTargetName();
  }

  public void setTargetName(String targetName) {
    racInstance.setTargetName(targetName);
  }

  public String getHostName() {
    return this.racInstance.getHostName();
  }

  public void setHostName(String hostName) {
    this.racInstance.setHostName(hostName);
  }

  public String getLsnrMachineName() {
    return this.racInstance.getTargetInstance().getProperty("MachineName");
  }

  public void setLsnrMachineName(String lsnrMachineName) {
    // Writes assume the named property object exists; of the setters, only setServiceName checks
    // this first.
    this.racInstance.getProperty("MachineName").setPropertyValue(lsnrMachineName);
  }

  public String getPort() {
    return this.racInstance.getTargetInstance().getProperty("Port");
  }

  public void setPort(String port) {
    this.racInstance.getProperty("Port").setPropertyValue(port);
  }

  public String getProtocol() {
    String protocol = this.racInstance.getTargetInstance().getProperty("Protocol");
    
    // A stored value of "tcp" is shown as "TCP", and a value that Utils.isValidStringValue rejects
    // is also shown as "TCP"; neither case writes anything back to the entity.
    if (Utils.isValidStringValue(protocol)) {
      protocol = protocol.toUpperCase(Locale.US);
    }
    else {
      protocol = "TCP";
    }
    
    return protocol;
  }

  public void setProtocol(String protocol) {
    this.racInstance.getProperty("Protocol").setPropertyValue(protocol);

  }

  public String getSid() {
    return this.racInstance.getTargetInstance().getProperty("SID");
  }

  public void setSid(String sid) {
    this.racInstance.getProperty("SID").setPropertyValue(sid);
  }

  public String getServiceName() {
    return this.racInstance.getTargetInstance().getProperty("ServiceName");
  }

  public void setServiceName(String serviceName) {
    // Skips the write when no ServiceName property object exists, which leaves the entity
    // unchanged.
    if (null != this.racInstance.getProperty("ServiceName")) {
      this.racInstance.getProperty("ServiceName").setPropertyValue(serviceName);
    }
  }  

  public RacInstanceTargetEntity getRacInstance() {
    return racInstance;
  }

  public String getPreferredConnectString() {
    return this.racInstance.getTargetInstance().getProperty("PreferredConnectString");
  }

  public void setPreferredConnectString(String pcs) {
    this.racInstance.getProperty("PreferredConnectString").setPropertyValue(pcs);
  }

  public String getAgentPreferredConnectString() {
    return this.racInstance.getTargetInstance().getProperty("AgentPreferredConnectString");
  }

  public void setAgentPreferredConnectString(String agentPCS) {
    this.racInstance.getProperty("AgentPreferredConnectString").setPropertyValue(agentPCS);
  }
}
