/*
 * Stand-in for the SOA server's management facade oracle.soa.management.internal.facade.b2b.B2BReferenceBindingComponentImpl:
 * the B2B reference binding component of a SOA server. The SOA server can't be had here; it gives the
 * host trading partner that it is made with. Written from the callers.
 */
package oracle.soa.management.internal.facade.b2b;

public class B2BReferenceBindingComponentImpl
{
  private final String hostTPName;

  public B2BReferenceBindingComponentImpl(String hostTPName)
  {
    this.hostTPName = hostTPName;
  }

  /** The name of the host trading partner. */
  public String getHostTPName()
  {
    return hostTPName;
  }
}
