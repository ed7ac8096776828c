package oracle.sysman.emSDK.job.ui;

import java.io.Serializable;
import java.util.List;

/**
 * What the job pages tell the page that follows about a job that was created or edited, or
 * could not be: the job, the action and event behind it, the errors met, and the context the
 * job pages were reached from, and the job's execution. It travels as the body of an inter-page message.
 */
public class JobMessage implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_action;
  private String m_event;
  private List m_errors;
  private String m_ctxType;
  private String m_jobType;
  private String m_jobName;
  private String m_jobId;
  private String m_executionId;

  public String getAction()
  {
    return m_action;
  }

  public void setAction(String action)
  {
    m_action = action;
  }

  public String getEvent()
  {
    return m_event;
  }

  public void setEvent(String event)
  {
    m_event = event;
  }

  public List getErrors()
  {
    return m_errors;
  }

  public void setErrors(List errors)
  {
    m_errors = errors;
  }

  public String getCtxType()
  {
    return m_ctxType;
  }

  public void setCtxType(String ctxType)
  {
    m_ctxType = ctxType;
  }

  public String getJobType()
  {
    return m_jobType;
  }

  public void setJobType(String jobType)
  {
    m_jobType = jobType;
  }

  public String getJobName()
  {
    return m_jobName;
  }

  public void setJobName(String jobName)
  {
    m_jobName = jobName;
  }

  public String getJobId()
  {
    return m_jobId;
  }

  public void setJobId(String jobId)
  {
    m_jobId = jobId;
  }

  public String getExecutionId()
  {
    return m_executionId;
  }

  public void setExecutionId(String executionId)
  {
    m_executionId = executionId;
  }
}
