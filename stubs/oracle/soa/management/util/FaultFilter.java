/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.FaultFilter: the
 * criteria of a fault query: the composite, the fault's id and types, whether it can be recovered,
 * its instance, the range of its creation date and the page of results asked for. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.util;

public class FaultFilter extends InstanceFilter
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
  private String engineType;
  private String componentInstanceId;
  private String componentName;
  private String like;
  private int orderBy;
  private String referenceName;
  private String serviceName;
  private String compositeName;

  public void setEngineType(String engineType)
  {
    this.engineType = engineType;
  }

  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  public void setLike(String like)
  {
    this.like = like;
  }

  public void setOrderBy(int orderBy)
  {
    this.orderBy = orderBy;
  }

  public void setReferenceName(String referenceName)
  {
    this.referenceName = referenceName;
  }

  public void setServiceName(String serviceName)
  {
    this.serviceName = serviceName;
  }

  public void setCompositeName(String compositeName)
  {
    this.compositeName = compositeName;
  }

  /** The composite of the faults, by its distinguished name. */
  public void setCompositeDN(oracle.soa.management.CompositeDN compositeDN)
  {
    this.compositeDN = (compositeDN == null) ? null : compositeDN.toString();
  }

  public void setComponentInstanceId(String componentInstanceId)
  {
    this.componentInstanceId = componentInstanceId;
  }

  private String ecid;
  private String groupId;

  public void setECID(String ecid)
  {
    this.ecid = ecid;
  }

  public void setGroupId(String groupId)
  {
    this.groupId = groupId;
  }
}
