/*
 * Presents an ASM instance entity as an editable table row. Names go to the entity's own fields,
 * while listener and connection details are kept as named properties. Getters read them with
 * getProperty, and setters store them with addProperty under the same key.
 */
package oracle.sysman.db.discovery.ui.util.row;

import oracle.sysman.db.discovery.target.ASMTargetEntity;

public class ClusterAsmInstanceTableUIRow {

  /**
   * This is the row's only state; every accessor reaches the entity through it, and getAsmInstance
   * returns it unchanged.
   */
  private ASMTargetEntity clusterAsmInstance;

  public ClusterAsmInstanceTableUIRow(ASMTargetEntity racInstance) {
    clusterAsmInstance = racInstance;
  }

  public String getTargetName() {
    return clusterAsmInstance.getTargetName();
  }

  public void setTargetName(String targetName) {
    clusterAsmInstance.setTargetName(targetName);
  }

  public String getHostName() {
    return clusterAsmInstance.getHostName();
  }

  public void setHostName(String hostName) {
    clusterAsmInstance.setHostName(hostName);
  }

  public String getLsnrMachineName() {
    return clusterAsmInstance.getProperty("MachineName");
  }

  public void setLsnrMachineName(String lsnrMachineName) {
    clusterAsmInstance.addProperty("MachineName", lsnrMachineName);
  }

  public String getPort() {
    return clusterAsmInstance.getProperty("Port");
  }

  public void setPort(String port) {
    clusterAsmInstance.addProperty("Port", port);
  }

  public String getSid() {
    return clusterAsmInstance.getProperty("SID");
  }

  public void setSid(String sid) {
    clusterAsmInstance.addProperty("SID", sid);
  }

  public String getServiceName() {
    return clusterAsmInstance.getProperty("ServiceName");
  }

  public void setServiceName(String serviceName) {
    clusterAsmInstance.addProperty("ServiceName", serviceName);
  }

  /**
   * Returns the stored value as is, without the upper-casing or TCP default that the RAC instance
   * row applies.
   */
  public String getProtocol() {
    return clusterAsmInstance.getProperty("Protocol");
  }

  public void setProtocol(String sid) {
    clusterAsmInstance.addProperty("Protocol", sid);
  }

  public ASMTargetEntity getAsmInstance() {
    return clusterAsmInstance;
  }

}
