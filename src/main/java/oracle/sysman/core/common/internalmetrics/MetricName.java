package oracle.sysman.core.common.internalmetrics;

/**
 * The name of an internal metric: the component that keeps it, and its own name.
 */
public class MetricName
{
  private String m_component;

  private String m_name;

  public String getComponent() { return m_component; }

  public void setComponent(String component) { m_component = component; }

  public String getName() { return m_name; }

  public void setName(String name) { m_name = name; }

  public String toString()
  {
    return m_component + "/" + m_name;
  }
}
