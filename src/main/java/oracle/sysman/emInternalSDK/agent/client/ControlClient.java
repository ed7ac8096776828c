package oracle.sysman.emInternalSDK.agent.client;

/**
 * The part of an agent client that controls targets and the agent.
 */
public interface ControlClient
{
}
