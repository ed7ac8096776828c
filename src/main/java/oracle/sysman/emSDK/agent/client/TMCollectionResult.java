package oracle.sysman.emSDK.agent.client;

/**
 * The result of one metric collection.
 */
public interface TMCollectionResult
{
}
