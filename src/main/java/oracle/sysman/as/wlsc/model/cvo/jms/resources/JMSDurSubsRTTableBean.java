/*
 * Holds one durable subscription row: identifying strings, two boolean flags, message and byte
 * counts, last-received time, idle time and three subscriber counts. Every field is plain storage
 * set on its own. No setter checks or derives values, so strings start null, numbers 0 and flags
 * false.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.resources;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSDurSubsRTTableBean extends ConsoleValueObject
{
  private String _destinationName;
  private String _subscriptionName;
  private String _clientID;
  private String _clientIDPolicy;
  private String _subscriptionSharingPolicy;
  private boolean _noLocal;
  private boolean _active;
  private String  _selector;
  private long    _messagesPendingCount;
  private long    _messagesCurrentCount;
  private long    _bytesPendingCount;
  private long    _bytesCurrentCount;
  /**
   * The raw time and its date string are two unrelated fields, and setting one never updates the
   * other. A caller that changes the time must also supply a matching string, or the two disagree.
   */
  private long    _lastMessagesReceivedTime;
  private String  _lastMessagesReceivedDateString;
  /**
   * The unit comes only from the name; the setter stores whatever long it receives, without
   * conversion.
   */
  private long    _idleTimeInSecs;
  /**
   * Subscriber counts are int while message and byte counts are long. These setters therefore take
   * int, and a caller holding a long must narrow it first.
   */
  private int _subscribersHighCount;
  private int _subscribersTotalCount;
  private int _subscribersCurrentCount;

  public String getDestinationName()
  {
    return _destinationName;
  }

  public void setDestinationName(String destinationName)
  {
    this._destinationName = destinationName;
  }

  public String getSubscriptionName()
  {
    return _subscriptionName;
  }
  public void setSubscriptionName(String value)
  {
    _subscriptionName = value;
  }
  public String getClientID()
  {
    return _clientID;
  }
  public void setClientID(String value)
  {
    _clientID = value;
  }
  public String getClientIDPolicy()
  {
    return _clientIDPolicy;
  }
  public void setClientIDPolicy(String value)
  {
    _clientIDPolicy = value;
  }
  public String getSubscriptionSharingPolicy()
  {
    return _subscriptionSharingPolicy;
  }
  public void setSubscriptionSharingPolicy(String value)
  {
    _subscriptionSharingPolicy = value;
  }
  /**
   * Boolean accessors use the get prefix rather than is, which java.beans introspection still
   * accepts as a readable property for a boolean.
   */
  public boolean getNoLocal()
  {
    return _noLocal;
  }
  public void setNoLocal(boolean value)
  {
    _noLocal = value;
  }
  public boolean getActive()
  {
    return _active;
  }
  public void setActive(boolean value)
  {
    _active = value;
  }
  public String getSelector()
  {
    return _selector;
  }
  public void setSelector(String value)
  {
    _selector = value;
  }
  public long getMessagesPendingCount()
  {
    return _messagesPendingCount;
  }
  public void setMessagesPendingCount(long value)
  {
    _messagesPendingCount = value;
  }
  public long getMessagesCurrentCount()
  {
    return _messagesCurrentCount;
  }
  public void setMessagesCurrentCount(long value)
  {
    _messagesCurrentCount = value;
  }
  public long getBytesPendingCount()
  {
    return _bytesPendingCount;
  }
  public void setBytesPendingCount(long value)
  {
    _bytesPendingCount = value;
  }
  public long getBytesCurrentCount()
  {
    return _bytesCurrentCount;
  }
  public void setBytesCurrentCount(long value)
  {
    _bytesCurrentCount = value;
  }
  public void setLastMessagesReceivedTime(long time)
  {
    _lastMessagesReceivedTime = time;
  }
  public long getLastMessagesReceivedTime()
  {
    return _lastMessagesReceivedTime;
  }
  public void setLastMessagesReceivedDateString(String dateString)
  {
    _lastMessagesReceivedDateString = dateString;
  }
  public String getLastMessagesReceivedDateString()
  {
    return _lastMessagesReceivedDateString;
  }
  public void setIdleTimeInSecs(long idletime)
  {
    _idleTimeInSecs = idletime;
  }
  public long getIdleTimeInSecs()
  {
    return _idleTimeInSecs;
  }

  public int getSubscribersTotalCount()
  {
    return _subscribersTotalCount;
  }
  public void setSubscribersTotalCount(int value)
  {
    _subscribersTotalCount = value;
  }

  public int  getSubscribersHighCount()
  {
    return _subscribersHighCount;
  }
  public void setSubscribersHighCount(int value)
  {
    _subscribersHighCount = value;
  }

  public int getSubscribersCurrentCount()
  {
    return _subscribersCurrentCount;
  }
  public void setSubscribersCurrentCount(int value)
  {
    _subscribersCurrentCount = value;
  }


}
