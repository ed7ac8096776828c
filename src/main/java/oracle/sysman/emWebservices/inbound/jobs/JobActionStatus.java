/*
 * Pairs a Job with the action taken on it, that action's status, and error and user messages.
 * Field access is used, so only the job is written to XML, as element "job"; the other fields are
 * XmlTransient and reach callers only through the getters.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
public class JobActionStatus
{
  @XmlTransient
  private JobsData.ActionStatus m_status;

  @XmlTransient
  private JobsData.JobActions m_action;

  @XmlTransient
  private String m_errorMessage;

  @XmlElement(name="job")
  private Job m_job;

  @XmlTransient
  private String m_userMessage;

  /**
   * JAXB needs this no-argument constructor to create instances.
   */
  public JobActionStatus(){}

  /**
   * Leaves the user message null; set it afterwards with setUserMessage.
   */
  public JobActionStatus(Job job, JobsData.JobActions action, JobsData.ActionStatus status, String errorMessage)
  {
    m_job = job;
    m_action = action;
    m_status = status;
    m_errorMessage = errorMessage;
  }

  public void setStatus(JobsData.ActionStatus status)
  {
    m_status = status;
  }

  public JobsData.ActionStatus getStatus()
  {
    return m_status;
  }

  public void setAction(JobsData.JobActions action)
  {
    m_action = action;
  }

  public JobsData.JobActions getAction()
  {
    return m_action;
  }

  public void setErrorMessage(String errorMessage)
  {
    m_errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  public void setJob(Job job)
  {
    m_job = job;
  }

  public Job getJob()
  {
    return m_job;
  }

  public void setUserMessage(String m_userMessage)
  {
    this.m_userMessage = m_userMessage;
  }

  public String getUserMessage()
  {
    return m_userMessage;
  }  
}
