package oracle.sysman.emSDK.agent.client;

/**
 * The status of a collection that was run asynchronously.
 */
public interface TMAsyncCollectionStatus extends TMCollectionStatus
{
}
