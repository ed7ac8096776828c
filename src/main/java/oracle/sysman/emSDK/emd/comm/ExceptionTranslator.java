package oracle.sysman.emSDK.emd.comm;

import java.io.IOException;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.comm.TMCommException;

/**
 * Turns a failure of the agent client into the exceptions of the server's remote operations: a
 * failure to talk to the agent becomes a CommException (code 1 when the agent answered with the
 * error), any other a RemoteOperationException; both keep the client's exception as their cause.
 */
public class ExceptionTranslator
{
  private final ClientException m_exception;

  public ExceptionTranslator(ClientException exception)
  {
    m_exception = exception;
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
