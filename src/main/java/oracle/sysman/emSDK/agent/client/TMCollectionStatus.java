package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.CollectionID;

/**
 * The status of a collection that was run.
 */
public interface TMCollectionStatus
{
  /** The exception that the collection ended with, or null when it succeeded. */
  TMExchangeException getException();

  /** The collection this status is for. */
  CollectionID getId();

  /** When the collection ran, in milliseconds since the epoch; null when it did not run. */
  Long getTimestamp();
}
