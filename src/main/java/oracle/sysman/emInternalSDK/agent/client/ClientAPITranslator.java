package oracle.sysman.emInternalSDK.agent.client;

import java.io.IOException;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;

/**
 * The remote operations of one management agent, run as the user of an authentication scheme on
 * the agent's host. An agent's client hands one out when the agent serves them.
 */
public interface ClientAPITranslator
{
  /**
   * Reads the file at remotePath on the agent's host; convertOutput converts its line ends to
   * this server's.
   */
  RemoteOperationInputStream remoteGet(TMAuthScheme authScheme, String remotePath, boolean convertOutput)
    throws RemoteOperationException, CommException, IOException;
}
