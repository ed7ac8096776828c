package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper pairing the thread rows of one JVM with the agent response time. The list is
 * stored by reference, not copied.
 */
public class JvmThreadsInfo implements Serializable {
  private List<ThreadDetails> listThreadDetails;
  private String agentResposeTime;

  public List<ThreadDetails> getListThreadDetails() {
    return listThreadDetails;
  }
  public void setListThreadDetails(List<ThreadDetails> listThreadDetails) {
    this.listThreadDetails = listThreadDetails;
  }
  public String getAgentResposeTime() {
    return agentResposeTime;
  }
  public void setAgentResposeTime(String agentResposeTime) {
    this.agentResposeTime = agentResposeTime;
  }
}
