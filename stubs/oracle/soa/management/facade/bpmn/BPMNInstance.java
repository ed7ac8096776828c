/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.bpmn.BPMNInstance: an instance of a BPMN process component.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.bpmn;

public interface BPMNInstance extends oracle.soa.management.facade.ComponentInstance
{
}
