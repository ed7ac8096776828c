package oracle.sysman.emSDK.agent.client;

/**
 * The results of several metric collections.
 */
public interface TMCollectionResultList
{
  /** The number of results. */
  int size();

  /** The result at that index; the failure of its collection when it failed. */
  TMCollectionResult getResult(int index) throws TMExchangeException;
}
