package oracle.sysman.emSDK.agent.client;

/**
 * Receives what the agent answers when a file is put on its host.
 */
public class TMOutputContent extends TMStreamingOutput
{
}
