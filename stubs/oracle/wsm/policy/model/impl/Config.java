/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.impl.Config: a configuration of an assertion held in memory: its name, type and property sets. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.wsm.policy.model.IConfig;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.model.IPropertySet;

public class Config implements IConfig
{
  private String m_name;
  private CONFIG_TYPE m_type = CONFIG_TYPE.declarative;
  private final List<IPropertySet> m_propertySets = new ArrayList<IPropertySet>();

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public CONFIG_TYPE getConfigType()
  {
    return m_type;
  }

  public void setConfigType(CONFIG_TYPE type)
  {
    m_type = type;
  }

  /** The live list of the property sets. */
  public List<IPropertySet> getPropertySets()
  {
    return m_propertySets;
  }

  /** A new list of the properties of all its sets, in their order. */
  public List<IProperty> getProperties()
  {
    List<IProperty> properties = new ArrayList<IProperty>();
    for (IPropertySet set : m_propertySets)
      properties.addAll(set.getProperties());
    return properties;
  }
}
