package oracle.sysman.emInternalSDK.agent.client;

import oracle.sysman.emSDK.agent.client.AgentClient;

/**
 * The part of an agent client that reaches the agent's infrastructure: files, processes, environment.
 */
public interface InfrastructureClient extends AgentClient
{
}
