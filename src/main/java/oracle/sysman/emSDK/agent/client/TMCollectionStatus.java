package oracle.sysman.emSDK.agent.client;

/**
 * The status of a collection that was run.
 */
public interface TMCollectionStatus
{
}
