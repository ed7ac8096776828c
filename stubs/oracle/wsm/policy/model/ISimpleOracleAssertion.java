/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.ISimpleOracleAssertion: an assertion of the web services manager: with its description, category, whether it is enforced and silent, and the guard that limits where it applies. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

import java.util.Locale;

public interface ISimpleOracleAssertion extends ISimpleAssertion
{
  String getDescription(Locale locale);

  String getCategory();

  boolean isSilent();

  boolean isEnforced();

  boolean hasGuard();

  IAssertionGuard getGuard();

  void setGuard(IAssertionGuard guard);
}
