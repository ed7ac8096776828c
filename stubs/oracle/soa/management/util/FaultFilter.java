/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.FaultFilter: the
 * criteria of a fault query: the composite, the fault's id and types, whether it can be recovered,
 * its instance, the range of its creation date and the page of results asked for. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.util;

public class FaultFilter
{
  private int pageSize;
  private int pageStart;
  private String compositeDN;
  private int[] faultTypes;
  private boolean recoverable;
  private String id;
  private String compositeInstanceId;
  private java.util.Date minCreationDate;
  private java.util.Date maxCreationDate;

  public void setCompositeDN(String compositeDN)
  {
    this.compositeDN = compositeDN;
  }

  public void setFaultTypes(int[] faultTypes)
  {
    this.faultTypes = faultTypes;
  }

  public void setRecoverable(boolean recoverable)
  {
    this.recoverable = recoverable;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void setCompositeInstanceId(String compositeInstanceId)
  {
    this.compositeInstanceId = compositeInstanceId;
  }

  public void setMinCreationDate(java.util.Date minCreationDate)
  {
    this.minCreationDate = minCreationDate;
  }

  public void setMaxCreationDate(java.util.Date maxCreationDate)
  {
    this.maxCreationDate = maxCreationDate;
  }

  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }

  public void setPageStart(int pageStart)
  {
    this.pageStart = pageStart;
  }
}
