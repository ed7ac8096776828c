package oracle.sysman.emSDK.agent.client;

/**
 * The result of one metric collection.
 */
public interface TMCollectionResult
{
  /** The row at that index of the collected values. */
  oracle.sysman.emSDK.agent.datacollection.CollectionRow getRow(int index);
}
