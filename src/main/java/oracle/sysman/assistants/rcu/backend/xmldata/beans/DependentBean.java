package oracle.sysman.assistants.rcu.backend.xmldata.beans;

/**
 * A component that another component needs; altComponentId names one that may stand in for it.
 */
public class DependentBean
{
  private String m_componentId;
  private String m_altComponentId;
  private String m_dependentName;

  public String getComponentId() { return m_componentId; }
  public void setComponentId(String id) { m_componentId = id; }

  public String getAltComponentId() { return m_altComponentId; }
  public void setAltComponentId(String id) { m_altComponentId = id; }

  public String getDependentName() { return m_dependentName; }
  public void setDependentName(String name) { m_dependentName = name; }
}
