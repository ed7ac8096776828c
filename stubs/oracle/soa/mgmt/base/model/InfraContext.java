/*
 * Stand-in for the SOA console's model oracle.soa.mgmt.base.model.InfraContext: the context of a
 * whole SOA infrastructure, of the server that the runtime model gives. The SOA console's own
 * pages are not rebuilt here; it holds the server context.
 */
package oracle.soa.mgmt.base.model;

public class InfraContext implements SOAContext
{
  private final SOAServerContext serverContext;

  public InfraContext(SOAServerContext serverContext)
  {
    this.serverContext = serverContext;
  }
}
