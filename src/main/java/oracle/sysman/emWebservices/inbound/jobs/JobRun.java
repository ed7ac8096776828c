/*
 * Represents one job run for web service clients: its name, owner, type, status, scheduled time
 * and list of executions. mapToExternal converts a list of internal runs. It hands the status to
 * ExecutionStatusType and the nested executions to JobExecution.mapToExternal, so a run's
 * executions arrive already in external form.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * WebService Interface for JobRun
 **/
public class JobRun
{
  private String                  m_name;
  private String                  m_owner;
  private String                  m_type;
  private ExecutionStatusType     m_status;
  private Date                    m_scheduledTime;

  /**
   * Stays null on a bare instance until setExecutions is called; runs built by mapToExternal
   * always get a list, possibly empty.
   */
  private List<JobExecution>      m_executions = null;


  public JobRun()
  {
  }

  public String getName()
  {
    return m_name;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public String getType()
  {
    return m_type;
  }
  
  public ExecutionStatusType getStatus()
  {
    return m_status;
  }

  public Date getScheduledTime()
  {
    return m_scheduledTime;
  }

  public List<JobExecution> getExecutions()
  {
    return m_executions;
  }

  @XmlElement (name = "name", namespace = "")
  public void setName(String name)
  {
    this.m_name = name;
  }

  @XmlElement (name = "owner", namespace = "")
  public void setOwner(String owner)
  {
    this.m_owner = owner;
  }

  @XmlElement (name = "type", namespace = "")
  public void setType(String type)
  {
    this.m_type = type;
  }

  @XmlElement (name = "status", namespace = "")
  public void setStatus(ExecutionStatusType status)
  {
    this.m_status = status;
  }

  @XmlElement (name = "scheduledTime", namespace = "")
  public void setScheduledTime(Date scheduledTime)
  {
    this.m_scheduledTime = scheduledTime;
  }

  @XmlElement (name = "executions", namespace = "")
  public void setExecutions(List<JobExecution> executions)
  {
    this.m_executions = executions;
  }

  /**
   * Null input gives an empty list; otherwise there is one JobRun per internal run, in order.
   */
  public static List<JobRun> mapToExternal(List<oracle.sysman.emSDK.job.model.JobRun> intJobRuns) throws JobServiceFault
  {
    List<JobRun> extJobRuns = new ArrayList<JobRun>();

    if (intJobRuns == null)
      return extJobRuns;

    for (oracle.sysman.emSDK.job.model.JobRun intJobRun : intJobRuns) {
      JobRun extJobRun = new JobRun();
      extJobRun.m_name = intJobRun.getName();
      extJobRun.m_owner = intJobRun.getOwner();
      extJobRun.m_type = intJobRun.getType();
      extJobRun.m_scheduledTime = intJobRun.getScheduledTime();
      extJobRun.m_status = ExecutionStatusType.mapToExternal(intJobRun.getStatus());
      // An internal run whose executions are null still gets an empty list here, because
      // JobExecution.mapToExternal returns an empty list for null.
      extJobRun.m_executions = JobExecution.mapToExternal(intJobRun.getExecutions());
      extJobRuns.add(extJobRun);
    }

    return extJobRuns;
  }

}
