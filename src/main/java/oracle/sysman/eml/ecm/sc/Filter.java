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
}
