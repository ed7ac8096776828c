/*
 * Stand-in for the SOA server's management facade oracle.soa.management.internal.facade.b2b.B2BServiceBindingComponentImpl:
 * the B2B service binding component of a SOA server. The SOA server can't be had here; it gives the
 * host trading partner that it is made with. Written from the callers.
 */
package oracle.soa.management.internal.facade.b2b;

public class B2BServiceBindingComponentImpl
{
  private final String hostTPName;

  public B2BServiceBindingComponentImpl(String hostTPName)
  {
    this.hostTPName = hostTPName;
  }

  /** The name of the host trading partner. */
  public String getHostTPName()
  {
    return hostTPName;
  }
}
