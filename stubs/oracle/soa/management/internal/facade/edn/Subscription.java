/*
 * Stand-in for the SOA server's management facade oracle.soa.management.internal.facade.edn.Subscription: a subscription of the Event Delivery Network to an event, by a database agent or a Java application (the composite and component of the application, in locator format). The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.internal.facade.edn;

public class Subscription
{
  public enum SubscriptionType
  {
    DB, JAVA
  }

  public enum Consistency
  {
    IMMEDIATE, ONE_AND_ONLY_ONE, GUARANTEED_DELIVERY
  }

  private String id;
  private SubscriptionType type;
  private String eventNS;
  private String eventName;
  private String agentId;
  private String xpathFilter;
  private Consistency consistencyLevel;
  private String composite;
  private String component;

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
  {
    return id;
  }

  public void setType(SubscriptionType type)
  {
    this.type = type;
  }

  public SubscriptionType getType()
  {
    return type;
  }

  public void setEventNS(String eventNS)
  {
    this.eventNS = eventNS;
  }

  public String getEventNS()
  {
    return eventNS;
  }

  public void setEventName(String eventName)
  {
    this.eventName = eventName;
  }

  public String getEventName()
  {
    return eventName;
  }

  public void setAgentId(String agentId)
  {
    this.agentId = agentId;
  }

  public String getAgentId()
  {
    return agentId;
  }

  public void setXpathFilter(String xpathFilter)
  {
    this.xpathFilter = xpathFilter;
  }

  public String getXpathFilter()
  {
    return xpathFilter;
  }

  public void setConsistencyLevel(Consistency consistencyLevel)
  {
    this.consistencyLevel = consistencyLevel;
  }

  public Consistency getConsistencyLevel()
  {
    return consistencyLevel;
  }

  public void setComposite(String composite)
  {
    this.composite = composite;
  }

  public String getComposite()
  {
    return composite;
  }

  public void setComponent(String component)
  {
    this.component = component;
  }

  public String getComponent()
  {
    return component;
  }
}
