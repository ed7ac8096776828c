package oracle.sysman.emSDK.model.tgtsel.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Target Super class that defines on some methods in AbstractTargetFilter and 
 * AbstractJavaTargetFilter in order to deal with filters that contain other  
 * filters (And or Or). Such filters don't show accurately whether they are 
 * active or supports multiple selection or not; that depends on the filters
 * they contain. 
 * 
 */
public abstract class AbstractCompoundJavaTargetFilter extends AbstractJavaTargetFilter
{
  /**
   * The constructor replaces this initial list with the one passed in, keeping that reference
   * rather than a copy; a null list makes the loops below throw.
   */
  protected List<AbstractJavaTargetFilter> m_filters = new ArrayList<AbstractJavaTargetFilter>();
  
  public AbstractCompoundJavaTargetFilter(List<AbstractJavaTargetFilter> filters)
  {
    super();
    m_filters = filters;
  }
  
  public void setFilters(List<AbstractJavaTargetFilter> filters)
  {
    m_filters = filters;
  }
  
  public List<AbstractJavaTargetFilter> getFilters()
  {
    return m_filters;
  }

  /**
   * Do nothing. Active state is calculated depending on the active state of 
   * contained filters; see
   * {@link #isActive()}.
   */
  public void setActive(boolean active)
  {
  }

  /**
   * Calculates whether this filter compound is active based on the filters it 
   * contains. 
   */
  public boolean isActive()
  {
    // An empty list yields false, so an empty compound reports itself inactive.
    for(AbstractJavaTargetFilter f : getFilters())
    {
      if(f.isActive())
        return true;
    }
    return false;
  }

  /**
   * Do nothing.
   */
  public void setSupportsMultipleSelection(boolean supports)
  {
    return;
  }

  /**
   * Returns whether the selection is supported, depending on active filters. 
   * The logic is :
   * - A filter supports multiple selected values unless one of the active
   *   filters doesn't support selecting multiple values.
   */
  public boolean isSupportsMultipleSelection()
  {
    // Inactive children never restrict selection; an empty list yields true.
    for(AbstractJavaTargetFilter f : getFilters())
    {
      if(f.isActive() && !f.isSupportsMultipleSelection())
        return false;
    }
    return true;
  }  

}
