/*
 * Holds one name and value pair, both fixed at construction, and renders it as name=value.
 */
package oracle.sysman.emSDK.core.target;

/**
 * A name and its value.
 */
public class NVPair
{
  private final String m_name;

  private final String m_value;

  public NVPair(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }

  public String toString()
  {
    // A null part prints as the text null, so new NVPair("a", null) gives a=null.
    return m_name + "=" + m_value;
  }
}
