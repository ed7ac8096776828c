package oracle.sysman.emSDK.agent.client;

/**
 * An operation that an agent performs for a client.
 */
public interface TMOperation
{
}
