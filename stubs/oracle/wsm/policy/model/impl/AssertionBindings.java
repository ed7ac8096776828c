/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.impl.AssertionBindings: the bindings of an assertion held in memory: the class that carries it out and its configurations. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.wsm.policy.model.IAssertionBindings;
import oracle.wsm.policy.model.IConfig;

public class AssertionBindings implements IAssertionBindings
{
  private String m_implementationClass;
  private final List<IConfig> m_configs = new ArrayList<IConfig>();

  public String getImplementationClass()
  {
    return m_implementationClass;
  }

  public void setImplementationClass(String implementationClass)
  {
    m_implementationClass = implementationClass;
  }

  /** The live list of the configurations. */
  public List<IConfig> getConfigs()
  {
    return m_configs;
  }

  public void addConfig(IConfig config)
  {
    m_configs.add(config);
  }
}
