/*
 * Stand-in for the SOA server's management facade oracle.soa.management.internal.facade.edn.Event: an event definition of the Event Delivery Network. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.internal.facade.edn;

public interface Event
{
  String getNamespace();

  String getName();
}
