/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Service: a service
 * that a deployed composite offers. The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade;

import java.util.List;

public interface Service
{
  String getName();

  /** The address of the service's WSDL, or null. */
  String getWSDLURL();

  /** The bindings through which the service is called. */
  List<Binding> getBindings();
}
