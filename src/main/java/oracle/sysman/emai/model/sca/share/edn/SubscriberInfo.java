/*
 * Base bean for one subscription: event namespace and name, XPath filter, consistency level,
 * subscription id, and delivered and failed counts. The string fields start as empty strings, not
 * null, and the consistency level starts null until set. EDNSubscriberModel fills these from
 * facade subscriptions and reads them back to build create, update and delete requests.
 */
package oracle.sysman.emai.model.sca.share.edn;

public class SubscriberInfo
{
  private String _eventName = "";
  private String _eventNamespace = "";
  private String _xPathFilter = "";
  /**
   * Stays null when the facade reports a consistency outside the three mapped levels. Building a
   * subscription from such an info then throws NullPointerException.
   */
  private ConsistencyLevel _consistencyLevel;

  /**
   * Empty for a subscription not yet created; the model sends it to the backend only for updates
   * and deletes.
   */
  private String _subscriptionID = "";

  private int _deliveredEvents;
  /**
   * Set by EDNSubscriberModel to the event's fault count, or to 0 when counts are disabled.
   */
  private int _deliveryFailed;

  public SubscriberInfo()
  {
  }


  public void setEventName(String eventName)
  {
    this._eventName = eventName;
  }

  public String getEventName()
  {
    return _eventName;
  }

  public void setEventNamespace(String eventNamespace)
  {
    this._eventNamespace = eventNamespace;
  }

  public String getEventNamespace()
  {
    return _eventNamespace;
  }

  public void setXPathFilter(String xPathFilter)
  {
    this._xPathFilter = xPathFilter;
  }

  public String getXPathFilter()
  {
    return _xPathFilter;
  }

  public void setDeliveredEvents(int deliveredEvents)
  {
    this._deliveredEvents = deliveredEvents;
  }

  public int getDeliveredEvents()
  {
    return _deliveredEvents;
  }

  public void setDeliveryFailed(int deliveryFailed)
  {
    this._deliveryFailed = deliveryFailed;
  }

  public int getDeliveryFailed()
  {
    return _deliveryFailed;
  }

  public void setSubscriptionID(String aSubscriptionID)
  {
    _subscriptionID = aSubscriptionID;
  }

  public String getSubscriptionID()
  {
    return _subscriptionID;
  }

  public void setConsistencyLevel(ConsistencyLevel aConsistencyLevel)
  {
    _consistencyLevel = aConsistencyLevel;
  }

  public ConsistencyLevel getConsistencyLevel()
  {
    return _consistencyLevel;
  }
}
