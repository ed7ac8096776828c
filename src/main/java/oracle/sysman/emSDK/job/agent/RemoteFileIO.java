package oracle.sysman.emSDK.job.agent;

import java.io.InputStream;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.AbortException;

/**
 * File transfer operations on a remote agent.
 */
public interface RemoteFileIO
{
  /**
   * The setters return a RemoteFileIO so that calls can be chained before getFile, putFile or
   * copyFileFromAgent.
   */
  RemoteFileIO setCredentials(EMCredentialReference credentials);
  RemoteFileIO setRemotePath(String remotePath);
  RemoteFileIO setConvertStream(boolean convert);
  TMAuthScheme createTMAuthScheme() throws EMCredentialException;

  /**
   * Downloads a remote file as a stream.
   *
   * @throws ClientException thrown if an agent operation fails.
   */
  public InputStream getFile() throws AbortException,
      ClientException, EMCredentialException;

  /**
   * Uploads streamed data to a file.
   *
   * @throws ClientException thrown if an agent operation fails.
   */
  public int putFile(InputStream streamedData,
                     long fileSize) throws ClientException,
      EMCredentialException;

  /**
   * Uploads streamed data to a file whose size is not known.
   *
   * @throws ClientException thrown if an agent operation fails.
   */
  public int putFile(InputStream streamedData)
      throws ClientException, EMCredentialException;

  /**
   * Copies a file from the source agent directly into the remote file.
   *
   * @param src RemoteFileIO representing the source of the copy
   *
   * @throws ClientException for an agent operation failure
   */
  void copyFileFromAgent(RemoteFileIO src)
      throws ClientException, EMCredentialException,
      AbortException;
}
