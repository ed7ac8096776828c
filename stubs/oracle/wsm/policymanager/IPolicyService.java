/*
 * Stand-in for the web services manager's policy manager client, oracle.wsm.policymanager.IPolicyService:
 * the policy manager's policy service. The policy manager is a server of the domain that can't be had here. Written from the
 * callers.
 */
package oracle.wsm.policymanager;

public interface IPolicyService
{
}
