/*
 * Stand-in for the web services manager's oracle.wsm.policy.schema.wsp15.Policy: written from this project's callers,
 * only the members they use. The web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.schema.wsp15;

public class Policy
{
}
