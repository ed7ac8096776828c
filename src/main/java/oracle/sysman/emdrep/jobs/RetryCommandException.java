/*
 * Marks a failed step command as retryable, unlike a plain AbortException, and records why it
 * failed as a RetryCause. Each public constructor passes a fixed cause to the private constructor:
 * the int-code constructors use AGENT_COMM_ERR, the WSInvokeException one uses WS_INVOKE with
 * error code 0, and the (String, String) one uses NMO_NOT_SET. Callers can branch on getRetryCause
 * or isWSInvokeError.
 */
package oracle.sysman.emdrep.jobs;

import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.webservices.outbound.WSInvokeException;

public class RetryCommandException extends AbortException
{
  private final RetryCause m_cause;
  private final String m_emdUrl;

  public enum RetryCause
  {
    WS_INVOKE, AGENT_COMM_ERR, NMO_NOT_SET
  }

  public RetryCommandException(int errorCode)
  {
    this(errorCode, "Error communicating with agent");
  }

  public RetryCommandException(int errorCode, String message)
  {
    this(errorCode, message, null, null, RetryCause.AGENT_COMM_ERR);
  }

  public RetryCommandException(WSInvokeException e)
  {
    this(0, "Job system failed to connect to the ConsoleJobStepExecutorService Web service. "
            + "Check the OMS's WebLogic Admin Server for any issues related to "
            + "Web services configuration that could cause a connection failure.", null, e, RetryCause.WS_INVOKE);
  }

  public RetryCommandException(String emdUrl, String message)
  {
    this(0, message, emdUrl, null, RetryCause.NMO_NOT_SET);
  }

  private RetryCommandException(int errorCode, String message, String agent, Throwable e, RetryCause cause)
  {
    super(errorCode, message);
    m_cause = cause;
    m_emdUrl = agent;
    // The cause is set only when a throwable is passed, so only the WSInvokeException constructor
    // sets one.
    if (e != null)
    {
      initCause(e);
    }
  }

  public RetryCause getRetryCause()
  {
    return m_cause;
  }

  /**
   * Holds a value only if it came from the (String, String) constructor; every other constructor
   * passes null.
   */
  public String getAgentUrl()
  {
    return m_emdUrl;
  }

  public boolean isWSInvokeError()
  {
    return (m_cause == RetryCause.WS_INVOKE);
  }
}
