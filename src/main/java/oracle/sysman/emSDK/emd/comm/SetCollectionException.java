package oracle.sysman.emSDK.emd.comm;

/**
 * A collection item could not be set on the agent.
 */
public class SetCollectionException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final String m_itemName;

  public SetCollectionException(String itemName, String message)
  {
    super(message);
    m_itemName = itemName;
  }

  public String getItemName()
  {
    return m_itemName;
  }

  /** The agent's error for the item. */
  public String getErrCode()
  {
    return getMessage();
  }
}
