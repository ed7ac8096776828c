package oracle.sysman.emInternalSDK.agent.client;

/**
 * The part of an agent client that reaches the agent's infrastructure: files, processes, environment.
 */
public interface InfrastructureClient
{
}
