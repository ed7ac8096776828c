/*
 * Stand-in for the web services manager's oracle.wsm.nobehavior.model.NoBehaviorAssertion: an assertion with no behaviour of its own (a marker that a policy adds). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.nobehavior.model;

public class NoBehaviorAssertion extends oracle.wsm.policy.model.impl.SimpleAssertion
{
}
