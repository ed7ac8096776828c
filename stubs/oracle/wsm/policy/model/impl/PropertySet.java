/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.impl.PropertySet: a named set of configuration properties held in memory. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.model.IPropertySet;

public class PropertySet implements IPropertySet
{
  private final String m_name;
  private final List<IProperty> m_properties = new ArrayList<IProperty>();

  public PropertySet(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  /** The live list of the properties. */
  public List<IProperty> getProperties()
  {
    return m_properties;
  }
}
