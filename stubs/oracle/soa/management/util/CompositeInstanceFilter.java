/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.CompositeInstanceFilter: the criteria of a search for composite instances. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.util;

import java.util.Date;
import java.util.List;

/**
 * Keeps each search criterion given to a setter in a private field; this stub has no getters, so
 * none of the criteria can be read back.
 */
public class CompositeInstanceFilter
{
  private int orderBy;
  private String compositeDN;
  private int pageSize;
  private int pageStart;
  private int[] normalizedStates;
  private String id;
  private String title;
  private String conversationId;
  private String ecid;
  private Date minCreationDate;
  private Date maxCreationDate;
  private List<SensorFilter> sensorFilter;

  public void setCompositeDN(String compositeDN)
  {
    this.compositeDN = compositeDN;
  }

  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }

  public void setPageStart(int pageStart)
  {
    this.pageStart = pageStart;
  }

  public void setNormalizedStates(int[] normalizedStates)
  {
    this.normalizedStates = normalizedStates;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setConversationId(String conversationId)
  {
    this.conversationId = conversationId;
  }

  public void setECID(String ecid)
  {
    this.ecid = ecid;
  }

  public void setMinCreationDate(Date minCreationDate)
  {
    this.minCreationDate = minCreationDate;
  }

  public void setMaxCreationDate(Date maxCreationDate)
  {
    this.maxCreationDate = maxCreationDate;
  }

  public void setSensorFilter(List<SensorFilter> sensorFilter)
  {
    this.sensorFilter = sensorFilter;
  }

  /** 0 creation date descending, 1 ascending. */
  public void setOrderBy(int orderBy)
  {
    this.orderBy = orderBy;
  }
}
