package oracle.sysman.eml.ecm.sc;

/**
 * What a search offers: its filters, in the order the form shows them, the columns it returns and
 * the query that its filters restrict. A search whose integrator gives the columns or the query
 * for each search asks for them (callForReturnColumnIds, callForInnerQuery).
 */
public class SearchDescriptor
{
  private final Filter[] m_filters;
  private String[] m_returnColumnIds;
  private String m_innerQuery;
  private boolean m_callForReturnColumnIds;
  private boolean m_callForInnerQuery;

  public SearchDescriptor(Filter[] filters)
  {
    m_filters = filters;
  }

  public Filter[] getFilters()
  {
    return m_filters;
  }

  /** The filter of that label id, or null when the search has none. */
  public Filter getFilter(String labelId)
  {
    for (Filter f : m_filters)
    {
      if (f.getLabelId().equals(labelId))
        return f;
    }
    return null;
  }

  public String[] getReturnColumnIds()
  {
    return m_returnColumnIds;
  }

  public void setReturnColumnIds(String[] returnColumnIds)
  {
    m_returnColumnIds = returnColumnIds;
  }

  public boolean callForReturnColumnIds()
  {
    return m_callForReturnColumnIds;
  }

  public void setCallForReturnColumnIds(boolean callForReturnColumnIds)
  {
    m_callForReturnColumnIds = callForReturnColumnIds;
  }

  public String getInnerQuery()
  {
    return m_innerQuery;
  }

  public void setInnerQuery(String innerQuery)
  {
    m_innerQuery = innerQuery;
  }

  public boolean callForInnerQuery()
  {
    return m_callForInnerQuery;
  }

  public void setCallForInnerQuery(boolean callForInnerQuery)
  {
    m_callForInnerQuery = callForInnerQuery;
  }
}
