/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.IAssertionBindings: the bindings of an assertion: the class that carries it out and its configurations. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

import java.util.List;

public interface IAssertionBindings
{
  String getImplementationClass();

  List<IConfig> getConfigs();

  void addConfig(IConfig config);
}
