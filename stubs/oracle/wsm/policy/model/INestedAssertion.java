/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.INestedAssertion: an assertion that holds a policy of other assertions. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

import java.util.List;

public interface INestedAssertion extends IAssertion
{
  List<IAssertion> getAssertions();
}
