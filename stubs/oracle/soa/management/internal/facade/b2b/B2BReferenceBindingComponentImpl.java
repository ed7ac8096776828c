/*
 * Stand-in for the SOA server's management facade
 * oracle.soa.management.internal.facade.b2b.B2BReferenceBindingComponentImpl: the B2B binding component
 * of a composite's references, which names the host trading partner. The SOA server can't be
 * had here. Written from the callers.
 */
package oracle.soa.management.internal.facade.b2b;

public abstract class B2BReferenceBindingComponentImpl
{
  /** The name of the host trading partner. */
  public abstract String getHostTPName();
}
