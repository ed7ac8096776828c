/*
 * Pairs a list of PoolJvmSummary rows with an agent response time kept as text. Both values are
 * stored and returned as given. The list reference is assigned without copying, so later changes
 * made through the caller's list also show in getListPoolJvmSummary.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;
import java.util.List;

public class PoolJvmSummaryList implements Serializable {
  private List<PoolJvmSummary> listPoolJvmSummary;
  private String agentResposeTime;

  public PoolJvmSummaryList() {
  }
  public PoolJvmSummaryList(List<PoolJvmSummary> listPoolJvmSummary, String agentResposeTime) {
    this.listPoolJvmSummary = listPoolJvmSummary;
    this.agentResposeTime = agentResposeTime;
  }
  public List<PoolJvmSummary> getListPoolJvmSummary() {
    return listPoolJvmSummary;
  }
  public void setListPoolJvmSummary(List<PoolJvmSummary> listPoolJvmSummary) {
    this.listPoolJvmSummary = listPoolJvmSummary;
  }
  public String getAgentResposeTime() {
    return agentResposeTime;
  }
  public void setAgentResposeTime(String agentResposeTime) {
    this.agentResposeTime = agentResposeTime;
  }

  
}
