package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.List;

/**
 * The collection items that are active for one target on the agent.
 */
public class TMTargetCollection
{
  private final String m_targetType;
  private final String m_targetName;
  private final List<TMCollectionItem> m_items = new ArrayList<TMCollectionItem>();

  public TMTargetCollection(String targetType, String targetName)
  {
    m_targetType = targetType;
    m_targetName = targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public List<TMCollectionItem> getCollectionItems()
  {
    return m_items;
  }

  public void addCollectionItem(TMCollectionItem item)
  {
    m_items.add(item);
  }

  /** The collection item of that name, or null when the target has none. */
  public TMCollectionItem getCollectionItem(String collName)
  {
    for (TMCollectionItem item : m_items)
    {
      if (item.getCollName().equals(collName))
        return item;
    }
    return null;
  }
}
