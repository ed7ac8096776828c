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

  private int state = -1;
  private String compositeName;
  private String domainName;
  private String compositeDN;

  public int[] getStates()
  {
    return states;
  }

  /** One state of the instances to find. */
  public void setState(int state)
  {
    this.state = state;
  }

  public void setCompositeName(String compositeName)
  {
    this.compositeName = compositeName;
  }

  public String getDomainName()
  {
    return domainName;
  }

  public String getCompositeDN()
  {
    return compositeDN;
  }
}
