/*
 * Accumulates the count, total, minimum and maximum time for one operation. Times arrive one at a
 * time, as pre-summed batches, or by merging another instance, and toString reports the average as
 * total divided by count.
 */
package oracle.sysman.core.sec.stats;

public class EMPerfStats
{
  /**
   * Starts at a large sentinel so the first recorded time replaces it; it keeps that value while
   * the count is zero.
   */
  private long        m_minTime       = 999999999;
  private long        m_maxTime       = 0;
  private long        m_totalTime     = 0;
  private long        m_count         = 0;
  private OperationName m_operationName;

  public static enum OperationName {
    CheckEMPermissionRepos, CheckEMPermissionAll, GetCredential, CreateUser, CreateTarget, CreateCredential, CreateJob, DeleteUser, DeleteTarget, DeleteCredential, DeleteJob, AuditLog, SetEMUserContext, TotalProcessingTime, Login, Logout, ReqCount, TargetLogin, TargetLogout, TargetAuthProcessingFilter, TargetAuthProcessingFaces
  }

  public EMPerfStats(OperationName name)
  {
    m_operationName = name;
  }

  public OperationName getOpeartionName()
  {
    return m_operationName;
  }

  public void addTimeForOneOperation(long time)
  {
    m_count++;
    m_totalTime += time;
    if (m_minTime > time) m_minTime = time;
    if (m_maxTime < time) m_maxTime = time;
  }

  public void addOperationTime(long count, long totalTime)
  {
    // A zero-count batch is ignored, which also avoids dividing by zero below.
    if (count == 0) return;

    m_count += count;
    m_totalTime += totalTime;
    // Min and max are updated with the batch average, not with individual times: a batch of 4
    // calls totalling 100 counts as one time of 25.
    long time = totalTime / count;

    if (m_minTime > time) m_minTime = time;
    if (m_maxTime < time) m_maxTime = time;
  }

  public String toString()
  {
    if (m_count == 0) return (m_operationName + " not called");
    return (m_operationName + " count:" + m_count + " minTime=" + m_minTime + " maxTime=" + m_maxTime + " avg:" + (m_totalTime / m_count));
  }

  public void add(EMPerfStats stats)
  {
    m_count += stats.m_count;
    m_totalTime += stats.m_totalTime;
    if (m_minTime > stats.m_minTime) m_minTime = stats.m_minTime;
    if (m_maxTime < stats.m_maxTime) m_maxTime = stats.m_maxTime;
  }

  public long getMinTime()
  {
    return m_minTime;
  }

  public long getMaxTime()
  {
    return m_maxTime;
  }

  public long getTotalTime()
  {
    return m_totalTime;
  }

  public long getCount()
  {
    return m_count;
  }
}
