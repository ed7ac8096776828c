package oracle.sysman.eml.ecm.sc;

/**
 * A filter of a search form, known by the id of its label; the form holds its value.
 */
public class Filter
{
  private final String m_labelId;

  public Filter(String labelId)
  {
    m_labelId = labelId;
  }

  public String getLabelId()
  {
    return m_labelId;
  }

  /** The value that the search form holds for this filter, or null. */
  public String getValue(SearchBean sb)
  {
    return sb.getFilterValue(m_labelId);
  }

  /**
   * The condition that this instance of the filter adds to the search's SQL, or null when it adds
   * none. A plain filter only holds a value for the form; the kinds of filters that restrict the
   * rows give their condition here.
   */
  public String getSql(FormFilterInfo ffi, SearchBean sb)
  {
    return null;
  }
}
