package oracle.sysman.emSDK.agent.client;

/**
 * The status of a collection that was run.
 */
public interface TMCollectionStatus
{
  /** The exception that the collection ended with, or null when it succeeded. */
  TMExchangeException getException();

  /** The collection that was run. */
  oracle.sysman.emSDK.agent.CollectionID getId();

  /** When the collection was run, in milliseconds. */
  Long getTimestamp();
}
