/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Service: a service that a composite exposes.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade;

public interface Service
{
  String getName();

  /** The URL of the service's WSDL, or null. */
  String getWSDLURL();

  java.util.List<Binding> getBindings();
}
