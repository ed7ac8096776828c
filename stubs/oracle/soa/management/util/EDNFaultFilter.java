/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.EDNFaultFilter: the criteria of a search for the faults of the Event Delivery Network's events. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.util;

public class EDNFaultFilter
{
  private String eventNS;
  private String eventName;

  public void setEventNS(String eventNS)
  {
    this.eventNS = eventNS;
  }

  public void setEventName(String eventName)
  {
    this.eventName = eventName;
  }
}
