package oracle.sysman.emSDK.emd.comm;

import java.io.IOException;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.emd.dtd.MetricResult;

/**
 * Turns a failure of the agent client into the exceptions of the server's remote operations: a
 * failure to talk to the agent becomes a CommException (code 1 when the agent answered with the
 * error), any other a RemoteOperationException; both keep the client's exception as their cause.
 * A failed metric collection becomes the exceptions of a metric result.
 */
public class ExceptionTranslator
{
  private final ClientException m_exception;

  public ExceptionTranslator(ClientException exception)
  {
    m_exception = exception;
  }

  /** Rethrows the failure of discarding the states that an agent keeps for its targets. */
  public void rethrowDiscardState() throws RemoteOperationException, CommException
  {
    rethrow();
  }

  /** Rethrows the failure of a file transfer from one agent to another. */
  public void rethrowFileFromRemoteEMD() throws RemoteOperationException, CommException
  {
    rethrow();
  }

  /** Rethrows the failure of reading a file from an agent's host. */
  public RemoteOperationInputStream rethrowRemoteGet() throws RemoteOperationException, CommException, IOException
  {
    rethrow();
    return null;
  }

  /** Rethrows the failure of putting a file on an agent's host. */
  public RemoteOperationInputStream rethrowRemotePut() throws RemoteOperationException, CommException, IOException
  {
    rethrow();
    return null;
  }

  /** Rethrows the failure of an operation whose output the agent streams back. */
  public RemoteOperationInputStream rethrowRemoteOperationStreaming()
    throws RemoteOperationException, CommException, IOException
  {
    rethrow();
    return null;
  }

  /**
   * Rethrows the failure of a metric collection: an unknown target or metric as such, a failure
   * to talk to the agent as an OperationException, any other as a MetricGetException.
   */
  public MetricResult rethrowGetMetricResult()
    throws MetricGetException, NoSuchTargetException, NoSuchMetricException, OperationException
  {
    if (m_exception instanceof oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException)
      throw new NoSuchTargetException(m_exception.getMessage());
    if (m_exception instanceof oracle.sysman.emSDK.agent.client.exception.NoSuchMetricException)
      throw new NoSuchMetricException(m_exception.getMessage());
    if (m_exception instanceof TMCommException)
      throw new OperationException(m_exception.getMessage(), m_exception);
    throw new MetricGetException(0, m_exception.getMessage());
  }

  /**
   * Rethrows the failure of running a target's defined collections now as a CommException, its
   * cause the agent client's failure (an unknown target or metric among them).
   */
  public void rethrowCollectDefinedColls() throws CommException
  {
    throw new CommException(m_exception.getMessage(), m_exception);
  }

  private void rethrow() throws RemoteOperationException, CommException
  {
    if (m_exception instanceof TMCommException)
    {
      TMCommException ce = (TMCommException) m_exception;
      throw new CommException(ce.isLogical() ? 1 : 0, ce.getMessage(), null, ce);
    }
    throw new RemoteOperationException(m_exception.getMessage(), m_exception);
  }
}
