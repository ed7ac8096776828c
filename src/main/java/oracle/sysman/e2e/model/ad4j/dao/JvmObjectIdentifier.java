package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * Identifies an object of a monitored JVM: its address and its flag, as strings.
 */
public class JvmObjectIdentifier implements Serializable {
  private String objAddr;
  private String objFlag;

  public JvmObjectIdentifier() {
  }

  public JvmObjectIdentifier(String objAddr, String objFlag) {
    this.objAddr = objAddr;
    this.objFlag = objFlag;
  }

  public String getObjAddr() {
    return objAddr;
  }

  public void setObjAddr(String objAddr) {
    this.objAddr = objAddr;
  }

  public String getObjFlag() {
    return objFlag;
  }

  public void setObjFlag(String objFlag) {
    this.objFlag = objFlag;
  }
}
