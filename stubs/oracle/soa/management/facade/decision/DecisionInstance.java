/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.decision.DecisionInstance: an
 * instance of a decision component. The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.decision;

import oracle.soa.management.facade.ComponentInstance;

public interface DecisionInstance extends ComponentInstance
{
}
