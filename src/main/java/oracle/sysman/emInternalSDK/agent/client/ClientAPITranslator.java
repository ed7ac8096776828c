package oracle.sysman.emInternalSDK.agent.client;

import java.io.InputStream;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMTargetLocator;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;

/**
 * Turns the remote operations of an agent client (commands, file transfers, piped commands and
 * their abort), each with the credentials to run it under, into the agent's requests.
 *
 * The agent runs on another machine and is not part of this program: as EMDClient's own
 * operations do, each operation fails with a CommException that says so.
 */
public class ClientAPITranslator
{
  private final String m_emdUrl;

  public ClientAPITranslator(String emdUrl)
  {
    m_emdUrl = emdUrl;
  }

  public String getEMDUrl()
  {
    return m_emdUrl;
  }

  public RemoteOperationResult remoteOperation(TMAuthScheme auth, String pluginId,
      boolean allowUnsafe, String command, String[] args, String input, boolean keepAlive)
    throws RemoteOperationException, CommException
  {
    throw unavailable("remoteOperation");
  }

  public RemoteOperationInputStream remoteOperation(TMAuthScheme auth, String pluginId,
      boolean allowUnsafe, String command, String[] args, InputStream input, boolean synchronous,
      long notificationId, boolean commandChannel, long maxOutputLen,
      boolean enableOutputConversion, boolean enableInputConversion, long length,
      boolean keepAlive)
    throws RemoteOperationException, CommException
  {
    throw unavailable("remoteOperation");
  }

  public RemoteOperationInputStream remotePut(TMAuthScheme auth, InputStream fileContents,
      long fileLength, String remotePath, boolean convertInput)
    throws RemoteOperationException, CommException
  {
    throw unavailable("remotePut");
  }

  public RemoteOperationInputStream remoteGet(TMAuthScheme auth, String remotePath,
      boolean convertOutput)
    throws RemoteOperationException, CommException
  {
    throw unavailable("remoteGet");
  }

  public void fileFromRemoteEMD(TMAuthScheme destAuth, String destPath, String sourceURL,
      TMAuthScheme srcAuth, String sourcePath, long notificationId)
    throws RemoteOperationException, CommException
  {
    throw unavailable("fileFromRemoteEMD");
  }

  public void fileFromRemoteEMD(TMAuthScheme destAuth, String destPath, TMTargetLocator sourceTL,
      TMAuthScheme srcAuth, String sourcePath, long notificationId)
    throws RemoteOperationException, CommException
  {
    throw unavailable("fileFromRemoteEMD");
  }

  public void pipedRemoteOps(String srcURL, TMAuthScheme srcAuth, String pluginId,
      boolean allowUnsafe, String srcCommand, String[] srcArgs, String srcInput,
      TMAuthScheme destAuth, String destCommand, String[] destArgs, String destInput,
      boolean destKeepAlive, long notificationId, long maxOutputLen)
    throws RemoteOperationException, CommException
  {
    throw unavailable("pipedRemoteOps");
  }

  public void pipedRemoteOps(TMTargetLocator srcTL, TMAuthScheme srcAuth, String pluginId,
      boolean allowUnsafe, String srcCommand, String[] srcArgs, String srcInput,
      TMAuthScheme destAuth, String destCommand, String[] destArgs, String destInput,
      boolean destKeepAlive, long notificationId, long maxOutputLen)
    throws RemoteOperationException, CommException
  {
    throw unavailable("pipedRemoteOps");
  }

  public boolean abortOperation(String requestID, TMAuthScheme destAuth, String sourceURL,
      TMAuthScheme srcAuth)
    throws IllegalAccessException, OperationException, CommException
  {
    throw unavailable("abortOperation");
  }

  public boolean abortOperation(String requestID, TMAuthScheme auth)
    throws IllegalAccessException, OperationException, CommException
  {
    throw unavailable("abortOperation");
  }

  private CommException unavailable(String operation)
  {
    return new CommException(3, "Agent " + m_emdUrl + ": " + operation +
                             " needs the agent's protocol, which this server does not have");
  }
}
