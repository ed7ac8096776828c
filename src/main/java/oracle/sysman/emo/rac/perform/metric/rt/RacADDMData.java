package oracle.sysman.emo.rac.perform.metric.rt;

/**
 * One row of the ADDM findings metric of a cluster database (ADDM_FINDINGS_METRIC): an
 * instance, the number of findings of its latest ADDM task, and that task's id.
 */
public class RacADDMData
{
  private String m_instanceId;
  private String m_findingsCount;
  private String m_taskId;

  public RacADDMData(String instanceId, String findingsCount, String taskId)
  {
    m_instanceId = instanceId;
    m_findingsCount = findingsCount;
    m_taskId = taskId;
  }

  public String getInstanceId()
  {
    return m_instanceId;
  }

  public String getFindingsCount()
  {
    return m_findingsCount;
  }

  public String getTaskId()
  {
    return m_taskId;
  }
}
