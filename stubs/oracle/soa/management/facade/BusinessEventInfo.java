/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.BusinessEventInfo: a business event that a composite publishes or subscribes to.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade;

public interface BusinessEventInfo
{
  String getLocalName();

  String getNamespaceURI();

  String getConsistencyLevel();
}
