package oracle.sysman.emSDK.core.job.uimodel.selector;

import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;

/**
 * What the job type selector is opened for: the kind of object whose job type is chosen, and the
 * target type that limits the job types offered (none: all of them).
 */
public class JobTypeSelectorInput
{
  private final JobInterviewInput.ObjectType m_objectType;
  private final String m_targetType;

  public JobTypeSelectorInput()
  {
    this(null, null);
  }

  public JobTypeSelectorInput(JobInterviewInput.ObjectType objectType, String targetType)
  {
    m_objectType = objectType;
    m_targetType = targetType;
  }

  public JobInterviewInput.ObjectType getObjectType()
  {
    return m_objectType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }
}
