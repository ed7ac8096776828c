package oracle.sysman.emas.model.rds;

/**
 * One choice of the ports region's component list: the name shown and the value it selects.
 */
public class NameValuePair
{
  private String m_displayName;
  private String m_value;

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public String getValue()
  {
    return m_value;
  }
}
