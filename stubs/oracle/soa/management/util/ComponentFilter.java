/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.ComponentFilter: the criteria of a search for components of deployed composites. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.util;

public class ComponentFilter
{
  private String componentDN;
  private String componentName;
  private String compositeDN;
  private String compositeName;
  private String domainName;
  private int pageSize;
  private int pageStart;

  public void setComponentDN(String componentDN)
  {
    this.componentDN = componentDN;
  }

  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  public void setCompositeDN(String compositeDN)
  {
    this.compositeDN = compositeDN;
  }

  public void setCompositeName(String compositeName)
  {
    this.compositeName = compositeName;
  }

  public void setDomainName(String domainName)
  {
    this.domainName = domainName;
  }

  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }

  public void setPageStart(int pageStart)
  {
    this.pageStart = pageStart;
  }

  public void setCompositeDN(oracle.soa.management.CompositeDN compositeDN)
  {
    this.compositeDN = (compositeDN == null) ? null : compositeDN.toString();
  }
}
