package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper pairing the object entries of one JVM object request with the agent
 * response time. The list is stored by reference, not copied.
 */
public class JvmObjectInfoList implements Serializable {
  private List<JvmObjectInfo> listJvmObjectInfo;
  private String agentResposeTime;

  public List<JvmObjectInfo> getListJvmObjectInfo() {
    return listJvmObjectInfo;
  }
  public void setListJvmObjectInfo(List<JvmObjectInfo> listJvmObjectInfo) {
    this.listJvmObjectInfo = listJvmObjectInfo;
  }
  public String getAgentResposeTime() {
    return agentResposeTime;
  }
  public void setAgentResposeTime(String agentResposeTime) {
    this.agentResposeTime = agentResposeTime;
  }
}
