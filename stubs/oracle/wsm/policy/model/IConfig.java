/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.IConfig: a configuration of an assertion: its name, type and the sets of its properties. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

import java.util.List;

public interface IConfig
{
  /** Whether the configuration is declared in the policy or set up in the program. */
  enum CONFIG_TYPE
  {
    declarative, programmatic
  }

  void setName(String name);

  CONFIG_TYPE getConfigType();

  List<IPropertySet> getPropertySets();

  /** The properties of all its sets. */
  List<IProperty> getProperties();
}
