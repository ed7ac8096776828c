package oracle.sysman.emSDK.core.job.uimodel.create;

/**
 * What a job interview (the create and edit pages of a job) is opened for: the job type, whether
 * the object is new, and what kind of object it is.
 */
public class JobInterviewInput
{
  /** Whether the interview makes a new object. */
  public enum Mode
  {
    NEW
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
}
