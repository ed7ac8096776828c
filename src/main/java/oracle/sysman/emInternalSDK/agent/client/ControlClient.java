package oracle.sysman.emInternalSDK.agent.client;

import oracle.sysman.emSDK.agent.client.AgentClient;

/**
 * The part of an agent client that controls targets and the agent.
 */
public interface ControlClient extends AgentClient
{
}
