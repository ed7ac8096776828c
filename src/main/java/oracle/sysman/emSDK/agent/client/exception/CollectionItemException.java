package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * The agent could not apply the settings of one collection item.
 */
public class CollectionItemException extends TMExchangeException
{
  private final String m_collectionItemName;

  public CollectionItemException(String collectionItemName, String message)
  {
    super(message);
    m_collectionItemName = collectionItemName;
  }

  public String getCollectionItemName()
  {
    return m_collectionItemName;
  }
}
