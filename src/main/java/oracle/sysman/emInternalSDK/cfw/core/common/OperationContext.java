package oracle.sysman.emInternalSDK.cfw.core.common;

import java.io.Serializable;

/**
 * The context of an operation of the cloud framework: what the operation does.
 */
public class OperationContext implements Serializable
{
  /**
   * What an operation of the cloud framework does to its entities.
   */
  public enum OPERATION_TYPE
  {
    VIEW,
    CREATE,
    CREATE_LIKE,
    UPDATE,
    DELETE,
    ADD,
    REMOVE,
    PROVISION,
    BATCH_EXECUTION
  }

  private final OPERATION_TYPE m_operationType;

  public OperationContext(OPERATION_TYPE operationType)
  {
    m_operationType = operationType;
  }

  public OPERATION_TYPE getOperationType()
  {
    return m_operationType;
  }
}
