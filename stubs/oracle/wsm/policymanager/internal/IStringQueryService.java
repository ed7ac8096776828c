/*
 * Stand-in for the web services manager's policy manager, oracle.wsm.policymanager.internal.IStringQueryService:
 * the remote form of the query service that the policy manager's server binds in its domain's
 * naming service. The policy manager is a server of the domain that can't be had here; it has the
 * queries of the typed service, which QueryServiceDelegate hands on to it. Written from the callers.
 */
package oracle.wsm.policymanager.internal;

import oracle.wsm.policymanager.IQueryService;

public interface IStringQueryService extends IQueryService
{
}
