/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Component: a component of a deployed composite, with the XML of its definition. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade;

public interface Component
{
  String getDefinition();

  /** The implementation type of the component (as "bpel"). */
  String getImplementationType();
}
