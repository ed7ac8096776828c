/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.EDNFaultFilter: the criteria of a search for the faults of the Event Delivery Network's events. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.util;

import java.util.Date;

import oracle.soa.management.facade.edn.EDNFault;

public class EDNFaultFilter
{
  private String eventNS;
  private String eventName;
  private String faultId;
  private Date minCreationDate;
  private Date maxCreationDate;
  private String errorMsg;
  private EDNFault.State state;
  private EDNFault.SubscriberType subscriberType;
  private String subscriberName;
  private int pageStart;
  private int pageSize;

  public void setFaultId(String faultId)
  {
    this.faultId = faultId;
  }

  public void setMinCreationDate(Date minCreationDate)
  {
    this.minCreationDate = minCreationDate;
  }

  public void setMaxCreationDate(Date maxCreationDate)
  {
    this.maxCreationDate = maxCreationDate;
  }

  public void setErrorMsg(String errorMsg)
  {
    this.errorMsg = errorMsg;
  }

  public void setState(EDNFault.State state)
  {
    this.state = state;
  }

  public void setSubscriberType(EDNFault.SubscriberType subscriberType)
  {
    this.subscriberType = subscriberType;
  }

  public void setSubscriberName(String subscriberName)
  {
    this.subscriberName = subscriberName;
  }

  public void setPageStart(int pageStart)
  {
    this.pageStart = pageStart;
  }

  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }

  public void setEventNS(String eventNS)
  {
    this.eventNS = eventNS;
  }

  public void setEventName(String eventName)
  {
    this.eventName = eventName;
  }
}
