/*
 * Holds a name, display label and value, each replaceable through its setter; the two-argument
 * constructor uses the name as the label, so ("level", "ERROR") gets the label "level".
 */
package oracle.sysman.core.model.logmgmt.common;

public class NameValuePair
{
  private String m_name;
  private String m_label;
  private String m_value;

  public NameValuePair(String name, String value)
  {
    m_name = name;
    m_label = name;
    m_value = value;
  }

  public NameValuePair(String name, String label, String value)
  {
    m_name = name;
    m_label = label;
    m_value = value;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return (m_name);
  }

  public void setLabel(String label)
  {
    m_label = label;
  }

  public String getLabel()
  {
    return (m_label);
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public String getValue()
  {
    return (m_value);
  }
}
