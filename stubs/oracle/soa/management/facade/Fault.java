/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Fault: the handle
 * of a fault that the SOA server keeps, through which the SOA pages' models recover it. The SOA
 * server can't be had here; the models only hold and hand on the handle. Written from the callers.
 */
package oracle.soa.management.facade;

public interface Fault
{
}
