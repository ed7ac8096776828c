package oracle.sysman.emSDK.agent.client;

/**
 * The status of a collection that was run asynchronously.
 */
public interface TMAsyncCollectionStatus extends TMCollectionStatus
{
  /** The id under which the agent loads the collection's result later. */
  String getPostLoadId();
}
