/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Composite: a composite deployed on a SOA server, by its distinguished name (locator format). The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade;

public interface Composite
{
  Object getDN();
}
