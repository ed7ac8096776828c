/*
 * Holds one event's namespace and name with its subscriber count and published, delivered and
 * failed counters. The counters start at 0 and change only through their setters.
 * EDNSubscriberModel fills in the subscriber count only.
 */
package oracle.sysman.emai.model.sca.share.edn;

public class EventInfo
{

  String name;
  String nameSpace;
  /**
   * A long because it takes the backend's subscription count as is.
   */
  long subscribers;
  int published;
  int delivered;
  int failed;

  public EventInfo(String aNameSpace, String aName)
  {
    nameSpace = aNameSpace;
    name = aName;
  }

  public String getName()
  {
    return name;
  }

  public String getNameSpace()
  {
    return nameSpace;
  }

  public void setSubscribers(long subscribers)
  {
    this.subscribers = subscribers;
  }

  public long getSubscribers()
  {
    return subscribers;
  }

  public void setPublished(int published)
  {
    this.published = published;
  }

  public int getPublished()
  {
    return published;
  }

  public void setDelivered(int delivered)
  {
    this.delivered = delivered;
  }

  public int getDelivered()
  {
    return delivered;
  }

  public void setFailed(int failed)
  {
    this.failed = failed;
  }

  public int getFailed()
  {
    return failed;
  }
}
