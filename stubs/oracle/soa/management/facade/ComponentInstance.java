/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.ComponentInstance: an instance of a component of a SOA composite.
 * The SOA server can't be had here; the models only hold it. Written from the callers.
 */
package oracle.soa.management.facade;

public interface ComponentInstance
{
}
