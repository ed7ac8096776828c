/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.ICompositeAssertion: an assertion made of other assertions (all of them, or exactly one). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

import java.util.List;

public interface ICompositeAssertion extends IAssertion
{
  List<IAssertion> getAssertions();
}
