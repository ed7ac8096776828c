package oracle.sysman.emSDK.model.tgtsel.filter;

/**
 * Super class containing some common filter properties (displayname, active
 * and support selection). A filter is used by the Target Selector Controls
 * to know which subsets of target data is should use to populate the available
 * rows. A filter works in the context of a target type, that can be be no target
 * at all as well.
 * 
 */
public abstract class AbstractTargetFilter
{
  private String m_displayName;
  /**
   * New filters are active and allow multiple selection until told otherwise.
   */
  private boolean m_active = true;
  private boolean m_supportsMultipleSelection = true;
  
  public AbstractTargetFilter()
  {
    super();
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setActive(boolean active)
  {
    m_active = active;
  }

  public boolean isActive()
  {
    return m_active;
  }

  public void setSupportsMultipleSelection(boolean supportsMultipleSelection)
  {
    m_supportsMultipleSelection = supportsMultipleSelection;
  }

  public boolean isSupportsMultipleSelection()
  {
    return m_supportsMultipleSelection;
  }

}
