package oracle.sysman.core.common.events.metadata;

/**
 * A severity that events may carry: its name, its label, the message id of its label (null when
 * the label needs none) and the code the repository keeps for it, as text.
 */
public class Severity
{
  private final String m_name;
  private final String m_label;
  private final String m_nlsid;
  private final String m_value;

  public Severity(String name, String label, String nlsid, String value)
  {
    m_name = name;
    m_label = label;
    m_nlsid = nlsid;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getLabel()
  {
    return m_label;
  }

  public String getNLSID()
  {
    return m_nlsid;
  }

  public String getValue()
  {
    return m_value;
  }
}
