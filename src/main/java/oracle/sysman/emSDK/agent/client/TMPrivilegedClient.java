package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.comm.TMCommException;

/**
 * A client that may have the agent run an operation as the agent's own user, with no credentials;
 * an agent that doesn't grant it refuses with TMPrivilegeException.
 */
public interface TMPrivilegedClient extends TMClient
{
  public TMOperationStatus performOperationAsAgent(TMOperation operation, TMEnvironment environment,
                                                   TMOperationInput input, TMOperationOutput output)
    throws TMExchangeException, TMCommException, TMPrivilegeException;

  /**
   * Writes the input to the file of that path on the agent's host, as the agent's own user.
   */
  public TMOperationStatus putFileAsAgent(TMOperationInput input, String destination)
    throws TMExchangeException, TMCommException, TMPrivilegeException;
}
