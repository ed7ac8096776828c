/*
 * Stand-in for one run of an identity management scheduler job
 * (oracle.iam.scheduler.vo.JobHistory): its status, start time and error.
 */
package oracle.iam.scheduler.vo;

import java.util.Date;

public class JobHistory
{
  private final String m_status;
  private final Date m_jobStartTime;
  private final Object m_errorData;

  public JobHistory(String status, Date jobStartTime, Object errorData)
  {
    m_status = status;
    m_jobStartTime = jobStartTime;
    m_errorData = errorData;
  }

  public String getStatus()
  {
    return m_status;
  }

  public Date getJobStartTime()
  {
    return m_jobStartTime;
  }

  public Object getErrorData()
  {
    return m_errorData;
  }
}
