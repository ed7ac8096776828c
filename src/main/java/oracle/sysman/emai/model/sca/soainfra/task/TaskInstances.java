/*
 * Simple holder for three independent instance counts, each starting at 0 and set on its own.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

/**
 * TaskInstances holds the running, faulted and total instance counts
 * of the Task Engine.
 */
public class TaskInstances 
{
  private int m_runningInstances = 0;
  private int m_faultedInstances = 0;
  /**
   * Not derived from the running and faulted counts; callers must set it themselves.
   */
  private int m_totalInstances = 0;

  public void setRunningInstances(int a_runningInstances) {
    m_runningInstances = a_runningInstances;
  }

  public int getRunningInstances() {
    return m_runningInstances;
  }

  public void setFaultedInstances(int a_faultedInstances) {
    m_faultedInstances = a_faultedInstances;
  }

  public int getFaultedInstances() {
    return m_faultedInstances;
  }

  public void setTotalInstances(int a_totalInstances) {
    m_totalInstances = a_totalInstances;
  }

  public int getTotalInstances() {
    return m_totalInstances;
  }
}
