/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.decision.DecisionInstance: an instance of a business rules (decision) component.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.decision;

public interface DecisionInstance extends oracle.soa.management.facade.ComponentInstance
{
}
