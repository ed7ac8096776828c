package oracle.sysman.emSDK.model.tgtsel.filter;

/**
 * Target filter whose job is to filter out target rows depending on an input 
 * parameter that it receives. A Parametrized Target filter shows similiar 
 * behavior from an outside point of view as an actual target filter, using 
 * the same active/support multi-selection properties. The only difference is
 * that it receives a value to apply from and input property.
 * 
 * The common filter properties are delegated to the wrapped filter; subclasses
 * implement {@link #applyValue(String)}.
 */
public abstract class AbstractParameterizedTargetFilter extends AbstractTargetFilter {

  private AbstractTargetFilter m_filter;
  
  /**
   * All common properties delegate to this filter, so it must not be null before any of them are
   * called.
   */
  public AbstractParameterizedTargetFilter(AbstractTargetFilter filter)
  {
    m_filter = filter;
  }

  /**
   * This method is applied with a given value of the parameter. 
   * 
   * @param value
   */
  public abstract void applyValue(String value);

  public void setDisplayName(String displayName)
  {
    m_filter.setDisplayName(displayName);
  }

  public String getDisplayName()
  {
    return m_filter.getDisplayName();
  }

  public boolean isActive()
  {
    return m_filter.isActive();
  }

  /**
   * Writes through to the wrapped filter; this object's own inherited fields stay unused.
   */
  public void setActive(boolean active)
  {
    m_filter.setActive(active);
  }

  public void setSupportsMultipleSelection(boolean supportsMultipleSelection)
  {
    m_filter.setSupportsMultipleSelection(supportsMultipleSelection);
  }

  public boolean isSupportsMultipleSelection()
  {
    return m_filter.isSupportsMultipleSelection();
  }

  public void setFilter(AbstractTargetFilter filter)
  {
    m_filter = filter;
  }

  public AbstractTargetFilter getFilter()
  {
    return m_filter;
  }
}
