package oracle.sysman.as.jboss.uimodel.discovery;

/**
 * One choice of the JBoss discovery's drop-down lists: the text shown and the value chosen.
 */
public class JBossLabelValue
{
  private String m_label;
  private String m_value;

  public JBossLabelValue(String label, String value)
  {
    m_label = label;
    m_value = value;
  }

  public String getLabel()
  {
    return m_label;
  }

  public String getValue()
  {
    return m_value;
  }
}
