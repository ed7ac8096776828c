package oracle.sysman.emSDK.agent.client;

/**
 * An application metadata file sent to the agent.
 */
public class TMApplicationMetadataFile
{
}
