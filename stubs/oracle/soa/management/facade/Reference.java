/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Reference: a
 * reference of a deployed composite's component. The SOA server can't be had here. Written from
 * the callers.
 */
package oracle.soa.management.facade;

public interface Reference
{
  String getName();

  java.util.List<Binding> getBindings();
}
