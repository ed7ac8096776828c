/*
 * Deprecated summary of a job for web service clients: its identity and description, a status, its
 * schedule, the execution ids and whether it is a library job. mapToExternal builds one instance
 * per internal JobStatus. It derives the status through JobStatusType.mapToExternal from the
 * numeric status code, and the schedule through Schedule.mapToExternal. The getters and annotated
 * setters expose each field to JAXB as an unqualified element.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("12.1.0.2.0")
public class JobStatus
{
  private String            m_name;
  private String            m_owner;
  private String            m_description;
  private String            m_type;
  private JobStatusType     m_jobStatusType;
  private Schedule          m_schedule;
  private List<String>      m_executionId;
  /**
   * Primitive, so it defaults to false when never set.
   */
  private boolean           m_libraryJob;

  public JobStatus()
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

  public String getDescription()
  {
    return m_description;
  }

  public String getType()
  {
    return m_type;
  }

  public JobStatusType getJobStatusType()
  {
    return m_jobStatusType;
  }

  public Schedule getSchedule()
  {
    return m_schedule;
  }

  public List<String> getExecutionId()
  {
    return m_executionId;
  }

  public boolean getLibraryJob()
  {
    return m_libraryJob;
  }

  /**
   * Only name states required = false explicitly; that is the XmlElement default, so every element
   * here is optional.
   */
  @XmlElement(name = "name", namespace = "", required = false)
  public void setName(String name)
  {
    this.m_name = name;
  }

  @XmlElement(name = "owner", namespace = "")
  public void setOwner(String owner)
  {
    this.m_owner = owner;
  }

  @XmlElement(name = "description", namespace = "")
  public void setDescription(String description)
  {
    this.m_description = description;
  }

  @XmlElement(name = "type", namespace = "")
  public void setType(String type)
  {
    this.m_type = type;
  }

  @XmlElement(name = "jobStatusType", namespace = "")
  public void setJobStatusType(JobStatusType jobStatusType)
  {
    this.m_jobStatusType = jobStatusType;
  }

  @XmlElement(name = "schedule", namespace = "")
  public void setSchedule(Schedule schedule)
  {
    this.m_schedule = schedule;
  }

  @XmlElement(name = "executionId", namespace = "")
  public void setExecutionId(List<String> executionId)
  {
    this.m_executionId = executionId;
  }

  @XmlElement(name = "libraryJob", namespace = "")
  public void setLibraryJob(boolean libraryJob)
  {
    this.m_libraryJob = libraryJob;
  }

  /**
   * Null input gives an empty list; each internal status maps to one entry, in the same order.
   */
  public static List<JobStatus> mapToExternal(List<oracle.sysman.emSDK.job.model.JobStatus> intJobStatusList) throws JobServiceFault
  {
    List<JobStatus> extJobStatusList = new ArrayList<JobStatus>();

    if (intJobStatusList == null)
      return extJobStatusList;

    for (oracle.sysman.emSDK.job.model.JobStatus intJobStatus : intJobStatusList) {
      JobStatus extJobStatus = new JobStatus();
      extJobStatus.m_name = intJobStatus.getName();
      extJobStatus.m_owner = intJobStatus.getOwner();
      extJobStatus.m_description = intJobStatus.getDescription();
      extJobStatus.m_type = intJobStatus.getType();
      // Passes the whole internal object, and its numeric status is looked up in JobStatusType; a
      // code outside 0 to 4 leaves the status null rather than failing.
      extJobStatus.m_jobStatusType = JobStatusType.mapToExternal(intJobStatus);
      extJobStatus.m_schedule = Schedule.mapToExternal(intJobStatus.getSchedule());
      // The execution id list is assigned directly, not rebuilt element by element.
      extJobStatus.m_executionId = intJobStatus.getExecutionId();
      extJobStatus.m_libraryJob = intJobStatus.isLibraryJob();
      extJobStatusList.add(extJobStatus);
    }

    return extJobStatusList;
  }

}
