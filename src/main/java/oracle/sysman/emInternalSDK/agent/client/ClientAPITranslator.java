package oracle.sysman.emInternalSDK.agent.client;

import java.io.IOException;
import java.io.InputStream;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMTargetLocator;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;

/**
 * The remote operations of one management agent, run as the user of an authentication scheme on
 * the agent's host. An agent's client hands one out when the agent serves them.
 */
public interface ClientAPITranslator
{
  /** Runs the command of the plug-in with its arguments and input, and waits for its result. */
  RemoteOperationResult remoteOperation(TMAuthScheme authScheme, String pluginId, boolean allowUnsafe,
                                        String command, String[] args, String input, boolean keepAlive)
    throws RemoteOperationException, CommException;

  /**
   * Runs the command of the plug-in with its input streamed from the given stream, and streams
   * back its output; an asynchronous run reports its end under the notification id.
   */
  RemoteOperationInputStream remoteOperation(TMAuthScheme authScheme, String pluginId, boolean allowUnsafe,
                                             String command, String[] args, InputStream input, boolean synchronous,
                                             long notificationId, boolean commandChannel, long maxOutputLen,
                                             boolean enableOutputConversion, boolean enableInputConversion,
                                             long length, boolean keepAlive)
    throws RemoteOperationException, CommException, IOException;

  /**
   * Reads the file at remotePath on the agent's host; convertOutput converts its line ends to
   * this server's.
   */
  RemoteOperationInputStream remoteGet(TMAuthScheme authScheme, String remotePath, boolean convertOutput)
    throws RemoteOperationException, CommException, IOException;

  /** Writes the stream to the file at remotePath on the agent's host. */
  RemoteOperationInputStream remotePut(TMAuthScheme authScheme, InputStream fileContents, long fileLength,
                                       String remotePath, boolean convertInput)
    throws RemoteOperationException, CommException, IOException;

  /** Fetches a file of the agent at sourceURL to destPath on this agent's host. */
  void fileFromRemoteEMD(TMAuthScheme destAuthScheme, String destPath, String sourceURL,
                         TMAuthScheme srcAuthScheme, String sourcePath, long notificationId)
    throws RemoteOperationException, CommException;

  /** Fetches a file of the located agent to destPath on this agent's host. */
  void fileFromRemoteEMD(TMAuthScheme destAuthScheme, String destPath, TMTargetLocator source,
                         TMAuthScheme srcAuthScheme, String sourcePath, long notificationId)
    throws RemoteOperationException, CommException;

  /** Pipes the output of a command on the agent at srcURL into a command on this agent. */
  void pipedRemoteOps(String srcURL, TMAuthScheme srcAuthScheme, String pluginId, boolean allowUnsafe,
                      String srcCommand, String[] srcArgs, String srcInput, TMAuthScheme destAuthScheme,
                      String destCommand, String[] destArgs, String destInput, boolean destKeepAlive,
                      long notificationId, long maxOutputLen)
    throws RemoteOperationException, CommException;

  /** Pipes the output of a command on the located agent into a command on this agent. */
  void pipedRemoteOps(TMTargetLocator source, TMAuthScheme srcAuthScheme, String pluginId, boolean allowUnsafe,
                      String srcCommand, String[] srcArgs, String srcInput, TMAuthScheme destAuthScheme,
                      String destCommand, String[] destArgs, String destInput, boolean destKeepAlive,
                      long notificationId, long maxOutputLen)
    throws RemoteOperationException, CommException;

  /** Aborts the operation of that request id that pipes from the agent at sourceURL. */
  boolean abortOperation(String requestID, TMAuthScheme destAuthScheme, String sourceURL, TMAuthScheme srcAuthScheme)
    throws OperationException, CommException;

  /** Aborts the operation of that request id on this agent. */
  boolean abortOperation(String requestID, TMAuthScheme authScheme)
    throws OperationException, CommException;
}
