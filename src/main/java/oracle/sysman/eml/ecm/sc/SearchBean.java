package oracle.sysman.eml.ecm.sc;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of one search form: the search's descriptor and the values that its filters hold.
 */
public class SearchBean
{
  private final SearchDescriptor m_descriptor;
  private final Map<String, String> m_filterValues = new HashMap<String, String>();

  public SearchBean(SearchDescriptor descriptor)
  {
    m_descriptor = descriptor;
  }

  public SearchDescriptor getDescriptor()
  {
    return m_descriptor;
  }

  /** The value of the filter of that label id, or null when it holds none. */
  public String getFilterValue(String labelId)
  {
    return m_filterValues.get(labelId);
  }

  public void setFilterValue(String labelId, String value)
  {
    m_filterValues.put(labelId, value);
  }

  /** A filter takes part in the search when it holds a value that is not blank. */
  public boolean filterIsActive(Filter f)
  {
    String value = f.getValue(this);
    return value != null && value.trim().length() > 0;
  }
}
