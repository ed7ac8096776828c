/*
 * Mutable criteria bean for selecting EDN faults: a fault-time window, error message, event
 * namespace and name, fault id, recovery type and subscriber type and name. Every field but the
 * two types starts null. Recovery type and subscriber type start at ALL, so getters return a value
 * unless a caller sets null explicitly. No checks are made, so a from-time later than the to-time
 * is stored as given.
 */
package oracle.sysman.emai.model.sca.share.edn;

import java.util.Date;

public class FaultFilterCriteria
{

  /**
   * The time fields start with a capital letter, so their setters assign through the bare field
   * name, and the parameter differs only in case.
   */
  private Date FaultTimeFrom;
  private Date FaultTimeTo;
  private String errorMessage;
  private String eventNamespace;
  private String eventName;
  private String faultId;
  /**
   * Defaults to ALL rather than null, so readers of an untouched criteria object see the widest
   * choice.
   */
  private RecoveryType recoveryType = RecoveryType.ALL;
  private SubscriberType subscriberType = SubscriberType.ALL;
  private String subscriberName;

  public void setFaultTimeFrom(Date faultTimeFrom)
  {
    FaultTimeFrom = faultTimeFrom;
  }

  public Date getFaultTimeFrom()
  {
    return FaultTimeFrom;
  }

  public void setFaultTimeTo(Date faultTimeTo)
  {
    FaultTimeTo = faultTimeTo;
  }

  public Date getFaultTimeTo()
  {
    return FaultTimeTo;
  }

  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }

  public void setEventNamespace(String eventNamespace)
  {
    this.eventNamespace = eventNamespace;
  }

  public String getEventNamespace()
  {
    return eventNamespace;
  }

  public void setFaultId(String faultId)
  {
    this.faultId = faultId;
  }

  public String getFaultId()
  {
    return faultId;
  }

  public void setRecoveryType(RecoveryType recoveryType)
  {
    this.recoveryType = recoveryType;
  }

  public RecoveryType getRecoveryType()
  {
    return recoveryType;
  }

  public void setEventName(String eventName)
  {
    this.eventName = eventName;
  }

  public String getEventName()
  {
    return eventName;
  }

  public void setSubscriberType(SubscriberType subscriberType)
  {
    this.subscriberType = subscriberType;
  }

  public SubscriberType getSubscriberType()
  {
    return subscriberType;
  }

  public void setSubscriberName(String subscriberName)
  {
    this.subscriberName = subscriberName;
  }

  public String getSubscriberName()
  {
    return subscriberName;
  }
}
