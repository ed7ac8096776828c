package oracle.sysman.emSDK.core.job.uimodel.create;

import java.util.List;

import oracle.sysman.emSDK.job.model.Target;

/**
 * What a job interview (the create and edit pages of a job) is opened for: the job type, whether
 * the object is new, and what kind of object it is.
 */
public class JobInterviewInput
{
  /** Whether the interview makes a new object, one like an existing one, or edits or shows one. */
  public enum Mode
  {
    NEW,
    COPY,
    EDIT,
    VIEW
  }

  /** The kind of object the interview works on: a job, a library job, one of their multi-task
   *  forms, or a corrective action of a user, target or template. */
  public enum ObjectType
  {
    JOB,
    LIB_JOB,
    MT_JOB,
    LIB_MT_JOB,
    USER_CA,
    TARGET_CA,
    TEMPLATE_CA
  }

  private final String m_jobType;
  private final Mode m_mode;
  private final ObjectType m_objectType;
  private String m_jobId;
  private String m_executionId;
  private String m_targetType;
  private List<Target> m_targets;

  public JobInterviewInput(String jobType, Mode mode, ObjectType objectType)
  {
    m_jobType = jobType;
    m_mode = mode;
    m_objectType = objectType;
  }

  public String getJobType()
  {
    return m_jobType;
  }

  public Mode getMode()
  {
    return m_mode;
  }

  public ObjectType getObjectType()
  {
    return m_objectType;
  }

  /** The job that the interview starts from, when it is not a new one. */
  public String getJobId()
  {
    return m_jobId;
  }

  public void setJobId(String jobId)
  {
    m_jobId = jobId;
  }

  /** The execution of that job that the interview starts from. */
  public String getExecutionId()
  {
    return m_executionId;
  }

  public void setExecutionId(String executionId)
  {
    m_executionId = executionId;
  }

  /** The target type that the interview starts with. */
  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  /** The targets that the interview starts with. */
  public List<Target> getTargets()
  {
    return m_targets;
  }

  public void setTargets(List<Target> targets)
  {
    m_targets = targets;
  }
}
