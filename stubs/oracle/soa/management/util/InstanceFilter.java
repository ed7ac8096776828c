/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.InstanceFilter: the
 * criteria of a search for instances (id, states, creation and modification dates, the page of
 * results). The SOA server can't be had here; the filter keeps the criteria that the callers set.
 * Written from the callers.
 */
package oracle.soa.management.util;

import java.util.Date;

public class InstanceFilter
{
  private String id;
  private int[] states;
  private Date minCreationDate;
  private Date maxCreationDate;
  private Date minModifyDate;
  private Date maxModifyDate;
  private int pageSize;
  private int pageStart;
  private int[] normalizedStates;
  private int orderBy;
  private String domainName;
  private String compositeName;
  private String ecid;

  public void setId(String id)
  {
    this.id = id;
  }

  public void setStates(int[] states)
  {
    this.states = states;
  }

  public void setMinCreationDate(Date minCreationDate)
  {
    this.minCreationDate = minCreationDate;
  }

  public void setMaxCreationDate(Date maxCreationDate)
  {
    this.maxCreationDate = maxCreationDate;
  }

  public void setMinModifyDate(Date minModifyDate)
  {
    this.minModifyDate = minModifyDate;
  }

  public void setMaxModifyDate(Date maxModifyDate)
  {
    this.maxModifyDate = maxModifyDate;
  }

  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }

  public void setPageStart(int pageStart)
  {
    this.pageStart = pageStart;
  }

  /** The normalized states (0 running, 1 completed, ...) that the search keeps. */
  public void setNormalizedStates(int[] normalizedStates)
  {
    this.normalizedStates = normalizedStates;
  }

  public int[] getNormalizedStates()
  {
    return normalizedStates;
  }

  /** 0 and 1: creation date descending and ascending; 2 and 3: modification date. */
  public void setOrderBy(int orderBy)
  {
    this.orderBy = orderBy;
  }

  public int[] getStates()
  {
    return states;
  }

  /** The SOA partition (domain) of the instances' composites. */
  public void setDomainName(String domainName)
  {
    this.domainName = domainName;
  }

  public String getDomainName()
  {
    return domainName;
  }

  public void setCompositeName(String compositeName)
  {
    this.compositeName = compositeName;
  }

  /** The composite as the domain and composite name give it (domain/name), or null. */
  public String getCompositeDN()
  {
    if (compositeName == null)
      return null;
    return (domainName == null) ? compositeName : domainName + "/" + compositeName;
  }

  /** The execution context id of the instances' flow. */
  public void setECID(String ecid)
  {
    this.ecid = ecid;
  }
}
