package oracle.sysman.emInternalSDK.cfw.core.common;

import java.io.Serializable;

/**
 * How an operation of the cloud framework on an entity ended, with the message for the user and
 * the request that the operation submitted.
 */
public class OperationStatus implements Serializable
{
  /**
   * How an operation ended.
   */
  public enum StatusType
  {
    SUCCESS,
    INFO,
    ERROR,
    FAILED
  }

  private final String m_message;
  private final StatusType m_statusType;
  private int m_operationRequestId;

  public OperationStatus(String message, StatusType statusType)
  {
    m_message = message;
    m_statusType = statusType;
  }

  public String getMessage()
  {
    return m_message;
  }

  public StatusType getStatusType()
  {
    return m_statusType;
  }

  public int getOperationRequestId()
  {
    return m_operationRequestId;
  }

  public void setOperationRequestId(int operationRequestId)
  {
    m_operationRequestId = operationRequestId;
  }
}
