/*
 * One event's attributes, held as a value object. Both constructors set every field once and the
 * class has only getters, so an instance does not change after construction. The three-argument
 * constructor passes to the six-argument one with null for the destination name, destination type
 * and job execution id. Callers of those three getters must therefore allow for null. Neither
 * constructor checks its arguments, so a null component, operation or status is stored as given.
 */
package oracle.sysman.emo.util.ha;

/**
 * The attributes of one high availability event: component, operation and status, and, where
 * known, the destination target (name and kind) and the execution of the job that raised it.
 */
public class HAEventAttributes
{
  private HAEventAttributeConstants.Component m_component;
  private HAEventAttributeConstants.Operation m_operation;
  private HAEventAttributeConstants.OperationStatus m_status;
  private String m_destTargetName;
  private HAEventAttributeConstants.DestinationTargetType m_destTargetType;
  /**
   * Job execution that raised the event; stays null when the short constructor is used.
   */
  private String m_jobExecId;

  public HAEventAttributes(HAEventAttributeConstants.Component component,
                           HAEventAttributeConstants.Operation operation,
                           HAEventAttributeConstants.OperationStatus status)
  {
    this(component, operation, status, null, null, null);
  }

  /**
   * Stores each argument as given; any of the last three may be null.
   */
  public HAEventAttributes(HAEventAttributeConstants.Component component,
                           HAEventAttributeConstants.Operation operation,
                           HAEventAttributeConstants.OperationStatus status, String destTargetName,
                           HAEventAttributeConstants.DestinationTargetType destTargetType, String jobExecId)
  {
    m_component = component;
    m_operation = operation;
    m_status = status;
    m_destTargetName = destTargetName;
    m_destTargetType = destTargetType;
    m_jobExecId = jobExecId;
  }

  public HAEventAttributeConstants.Component getComponent()
  {
    return m_component;
  }

  public HAEventAttributeConstants.Operation getOperation()
  {
    return m_operation;
  }

  public HAEventAttributeConstants.OperationStatus getStatus()
  {
    return m_status;
  }

  public String getDestTargetName()
  {
    return m_destTargetName;
  }

  public HAEventAttributeConstants.DestinationTargetType getDestTargetType()
  {
    return m_destTargetType;
  }

  public String getJobExecId()
  {
    return m_jobExecId;
  }
}
