package oracle.sysman.emSDK.job.agent;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.comm.TMCommException;

/**
 * The agent-facing operations a job step uses: building remote commands and file transfers, and
 * obtaining a TMClient.
 */
public interface AgentProxy
{
  String getEMDUrl();
  String getOS();

  RemoteOperation createRemoteOperation();

  RemoteFileIO createRemoteFileIO();

  TMClient getTMClient() throws TMCommException;

  /**
   * Process the exception from a TMClient method and turn it into a
   * valid int[] for returning into the job engine.
   */
  int[] getCommandStatus(ClientException ce);
  /**
   * Together with the setter, this records whether an asynchronous operation was requested for
   * this proxy.
   */
  boolean wasAsyncOpRequested();
  void setAsyncOpRequested(boolean requested);
}
