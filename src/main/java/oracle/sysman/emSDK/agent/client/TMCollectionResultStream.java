package oracle.sysman.emSDK.agent.client;

/**
 * A metric collection result that is read as it is streamed.
 */
public interface TMCollectionResultStream
{
  /** @return true when a collection result has arrived that getNext has not yet handed out */
  boolean peekNext() throws TMExchangeException;

  /** The next collection result that has arrived. */
  TMCollectionResult getNext() throws TMExchangeException;

  /** Ends the stream: the agent stops collecting for it. */
  void close();
}
