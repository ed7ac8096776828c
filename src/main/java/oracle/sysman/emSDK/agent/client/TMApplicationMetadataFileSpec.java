package oracle.sysman.emSDK.agent.client;

/**
 * Tells what to do with one application metadata file on the agent.
 */
public interface TMApplicationMetadataFileSpec
{
}
