/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.ComponentFilter: the criteria of a search for components of deployed composites. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.util;

public class ComponentFilter
{
  private String componentDN;

  public void setComponentDN(String componentDN)
  {
    this.componentDN = componentDN;
  }
}
