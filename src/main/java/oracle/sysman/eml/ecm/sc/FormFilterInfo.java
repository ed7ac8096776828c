package oracle.sysman.eml.ecm.sc;

/**
 * One instance of a filter on the search form: the value that it holds.
 */
public class FormFilterInfo
{
  private final String m_value;

  public FormFilterInfo(String value)
  {
    m_value = value;
  }

  /** The value of this instance, or null when it holds none. */
  public String getValue()
  {
    return m_value;
  }
}
