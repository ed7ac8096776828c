/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.IPolicySubject: a subject that a policy is attached to, named by its resource expression. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

public interface IPolicySubject
{
  String getResourcePattern();
}
