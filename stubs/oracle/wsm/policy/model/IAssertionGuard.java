/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.IAssertionGuard: the guard of an assertion: the patterns of the resources, actions and constraints where it applies (null: any). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

public interface IAssertionGuard
{
  String getResourceMatch();

  String getActionMatch();

  String getConstraintMatch();
}
