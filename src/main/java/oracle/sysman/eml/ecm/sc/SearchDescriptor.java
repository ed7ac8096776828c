package oracle.sysman.eml.ecm.sc;

/**
 * What a search offers: its filters, in the order the form shows them.
 */
public class SearchDescriptor
{
  private final Filter[] m_filters;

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
}
