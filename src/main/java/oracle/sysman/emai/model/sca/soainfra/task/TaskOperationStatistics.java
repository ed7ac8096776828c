/*
 * One node in a tree of operation statistics. It holds a service and operation name, a call count
 * and the minimum, maximum and average processing times, and child nodes are attached with
 * addChild.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import java.util.ArrayList;
import java.util.List;

/**
 * TaskOperationStatistics is a hierarchical class for providing access Operation Statistics
 */
public class TaskOperationStatistics 
{
  private String m_serviceName = null;
  private String m_operationName = null;
  /**
   * The count starts at 0 while the times start as null, so a node that was never filled reports a
   * count of 0 and no times.
   */
  private Integer m_count = 0;
  private Float m_minProcTime = null;
  private Float m_maxProcTime = null;
  private Float m_aveProcTime = null;
  /**
   * Stays null until the first addChild, so getChildren returns null, not an empty list, for a
   * leaf node.
   */
  private List m_children = null;
  private String m_icon = null;

  public TaskOperationStatistics()
  {
  }

  public void setOperationName(String a_operationName) {
    m_operationName = a_operationName;
  }

  public String getOperationName() {
    return m_operationName;
  }
  
  public void setServiceName(String a_serviceName) {
    m_serviceName = a_serviceName;
  }

  public String getServiceName() {
    return m_serviceName;
  }

  public void setCount(Integer a_count) {
    m_count = a_count;
  }

  public Integer getCount() {
    return m_count;
  }

  public void setMinProcTime(Float a_minProcTime) {
    m_minProcTime = a_minProcTime;
  }

  public Float getMinProcTime() {
    return m_minProcTime;
  }

  public void setMaxProcTime(Float a_maxProcTime) {
    m_maxProcTime = a_maxProcTime;
  }

  public Float getMaxProcTime() {
    return m_maxProcTime;
  }

  public void setAveProcTime(Float a_aveProcTime) {
    m_aveProcTime = a_aveProcTime;
  }

  public Float getAveProcTime() {
    return m_aveProcTime;
  }

  public List<TaskOperationStatistics> getChildren() {
    return m_children; 
  }

  /**
   * Creates the list on first use; children keep the order they were added in, and the same node
   * can be added more than once.
   */
  public void addChild(TaskOperationStatistics child) {
    if (m_children == null) {
      m_children = new ArrayList<TaskOperationStatistics>();
    }

    m_children.add(child);
  }

  public void setIcon(String a_icon) {
    m_icon = a_icon;
  }

  public String getIcon() {
      return "/ai/sca/images/human_task_16x16.png";
  }
}
