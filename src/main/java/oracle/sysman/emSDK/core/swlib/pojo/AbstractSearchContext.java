package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.List;

import oracle.sysman.emSDK.swlib.component.ComponentException;

/**
 * Basic and Advance Search Context are the sub classes of AbstractSearchContext
 * it derives the UI Filters for their view from the derived classes. They can also accept
 * UI Filters using their constructor.
 */
public abstract class AbstractSearchContext
{
  /**
   * Stays true unless the filter-list constructor receives a non-empty list; nothing else ever
   * changes it.
   */
  private boolean m_dfltView = true;
  private List<UIFilter> m_filters = null;
  private boolean m_isAnd = true;

  /**
   * Default constructor
   */
  public AbstractSearchContext()
  {
  }

  /**
   * Constructs AbstractSearchContext using the List of UI Filter.
   * @param filters List<UIFilter> to construct SearchContext
   */
  public AbstractSearchContext(List<UIFilter> filters)
  {
    // The list is kept by reference, so later changes the caller makes to it are seen by
    // getUIFilters.
    m_filters = filters;
    // Default context is created in case client explicitly set null.
    m_dfltView = false;
    // A null or empty list falls back to the subclass default view instead of returning no
    // filters.
    if ((filters == null) || (filters.size() < 1)) {
      m_dfltView = true;
    }
  }

  /**
   * Changes the search look up between OR / AND type i.e. default 
   * search look up is set to AND type search.
   * @param isAnd set to true to consider AND search conjunction.
   */
  public void setAndConjunction(boolean isAnd)
  {
    m_isAnd = isAnd;
  }

  /**
   * Checks if searchLookup type is set to AND search conjunction.
   * @return true if AND search conjunction is used, false for OR.
   */
  public boolean isAndConjunction()
  {
    return m_isAnd;
  }

  /**
   * Returns the List of UI filter, If client is not enforcing default view
   * then its using the filters provided by client otherwise default.
   * @return List<UIFilter>
   * @throws ComponentException
   */
  public List<UIFilter> getUIFilters() throws ComponentException
  {
    // When client filters were given they are returned as they stand; the conjunction flag plays
    // no part in this choice.
    if (!isDefaultView()) {
      return m_filters;
    }

    // The default view is built afresh on every call, so each caller gets a new list.
    return getDefaultView();
  }

  /**
   * Derived classes need to implement this method, provided the the default view.
   * @return List<UIFilter>
   * @throws ComponentException
   */
  abstract List<UIFilter> getDefaultView() throws ComponentException;

  /**
   * Checks if SearchContext is default view.
   * @return true if default.
   */
  private boolean isDefaultView()
  {
    return m_dfltView;
  }
}
