/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Binding: a binding of a composite's service or reference.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade;

public interface Binding
{
  /** The type of the binding (as "ws", "jca"), as BindingType reads it. */
  String getType();
}
