/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.FaultFilter: the
 * criteria of a fault query, here the page of results asked for. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.util;

public class FaultFilter
{
  private int pageSize;
  private int pageStart;

  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }

  public void setPageStart(int pageStart)
  {
    this.pageStart = pageStart;
  }
}
