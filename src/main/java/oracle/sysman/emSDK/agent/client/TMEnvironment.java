package oracle.sysman.emSDK.agent.client;

/**
 * Environment variables handed to an operation on the agent.
 */
public class TMEnvironment
{
}
