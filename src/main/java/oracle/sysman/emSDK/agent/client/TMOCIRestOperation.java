package oracle.sysman.emSDK.agent.client;

/**
 * A REST operation run by the agent against a cloud service.
 */
public class TMOCIRestOperation implements TMOperation
{
}
