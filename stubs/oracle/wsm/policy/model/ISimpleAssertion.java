/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.ISimpleAssertion: a named assertion with its bindings (the configurations of its properties). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

public interface ISimpleAssertion extends IAssertion
{
  String getName();

  void setName(String name);

  IAssertionBindings getBindings();

  void setBindings(IAssertionBindings bindings);
}
