package oracle.sysman.emSDK.agent.client;

/**
 * Receives the content of a file read from the agent's host.
 */
public class TMFileOutput extends TMStreamingOutput
{
}
