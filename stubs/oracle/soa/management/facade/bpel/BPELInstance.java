/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.bpel.BPELInstance: an instance of a BPEL process component.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.bpel;

public interface BPELInstance extends oracle.soa.management.facade.ComponentInstance
{
}
