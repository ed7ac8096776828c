/*
 * Checked exception for a failed agent operation; ExceptionTranslator wraps communication failures
 * with the message-and-cause constructor, which leaves the code at 0.
 */
package oracle.sysman.emSDK.emd.comm;

/**
 * An operation on the agent failed; the code is the agent's.
 */
public class OperationException extends Exception
{
  private static final long serialVersionUID = 1L;

  private int m_errCode = 0;

  public OperationException(String message)
  {
    super(message);
  }

  public OperationException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public OperationException(Throwable cause)
  {
    super(cause);
  }

  /**
   * Only this constructor sets a code; every other one keeps 0.
   */
  public OperationException(int errCode, String message)
  {
    super(message);
    m_errCode = errCode;
  }

  public int getErrCode()
  {
    return m_errCode;
  }
}
