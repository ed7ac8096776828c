package oracle.sysman.core.event.mobile.model;

import java.util.List;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.event.mobile.model.metric.MetricColumn;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.NameValueDisplay;

/**
 * Detail view of one event, combining privileges, labels, RCA status and the underlying EventImpl.
 */
public class EventDetail

  {

  private String         eventSequenceID;
  /**
   * The getters use the "is" prefix, so bean-based serializers may expose this as
   * "hasViewPrivilege".
   */
  private boolean        hasViewPrivilege;
  private boolean        hasManagePrivilege;
  private String         message;
  private SeverityCode   severity;
  private String         severityDisplayName;
  private String         eventClass;
  private String         eventClassDisplayName;

  private String         eventCategoryDisplayName;
  /**
   * The RCA flags default to false when the setters are never called.
   */
  private boolean        rcaImpactsPending            = false;
  private boolean        rcaCausesPending             = false;
  /**
   * The pending messages are independent of the flags; nothing here keeps them consistent.
   */
  private String         rcaImpactsPendingMessage;
  private String         rcaCausesPendingMessage;
  private String         actualSearchPhrase;
  private String         recommendationDisplayName;
  /**
   * Null unless a metric column is attached through setMetric.
   */
  private MetricColumn   metric;

  /**
   * The list reference is kept as given, with no copy made.
   */
  private List<NameValueDisplay> displayList;
  /**
   * The underlying event is held by reference, so later changes to it show through getDetail.
   */
  private EventImpl      detail;

  /**
   * @param eventSequenceID
   *          the eventSequenceID to set
   */
  public void setEventSequenceID(String eventSequenceID)
    {
    this.eventSequenceID = eventSequenceID;
    }

  /**
   * @return the eventSequenceID
   */
  public String getEventSequenceID()
    {
    return eventSequenceID;
    }

  /**
   * @param hasViewPrivilege
   *          the hasViewPrivilege to set
   */
  public void setHasViewPrivilege(boolean hasViewPrivilege)
    {
    this.hasViewPrivilege = hasViewPrivilege;
    }

  /**
   * @return the hasViewPrivilege
   */
  public boolean isHasViewPrivilege()
    {
    return hasViewPrivilege;
    }

  /**
   * @param hasManagePrivilege
   *          the hasManagePrivilege to set
   */
  public void setHasManagePrivilege(boolean hasManagePrivilege)
    {
    this.hasManagePrivilege = hasManagePrivilege;
    }

  /**
   * @return the hasManagePrivilege
   */
  public boolean isHasManagePrivilege()
    {
    return hasManagePrivilege;
    }

  public void setMessage(String message)
    {
    this.message = message;
    }

  public String getMessage()
    {
    return message;
    }

  public void setSeverity(SeverityCode severity)
    {
    this.severity = severity;
    }

  public SeverityCode getSeverity()
    {
    return this.severity;
    }

  public void setSeverityDisplayName(String severityDisplayName)
    {
    this.severityDisplayName = severityDisplayName;
    }

  public String getSeverityDisplayName()
    {
    return this.severityDisplayName;
    }

  /**
   * @param eventClass
   *          the eventClass to set
   */
  public void setEventClass(String eventClass)
    {
    this.eventClass = eventClass;
    }

  /**
   * @return the eventClass
   */
  public String getEventClass()
    {
    return eventClass;
    }

  /**
   * @param eventClassDisplayName
   *          the eventClassDisplayName to set
   */
  public void setEventClassDisplayName(String eventClassDisplayName)
    {
    this.eventClassDisplayName = eventClassDisplayName;
    }

  /**
   * @return the eventClassDisplayName
   */
  public String getEventClassDisplayName()
    {
    return eventClassDisplayName;
    }

  /**
   * @param eventCategoryDisplayName
   *          the eventCategoryDisplayName to set
   */
  public void setEventCategoryDisplayName(String eventCategoryDisplayName)
    {
    this.eventCategoryDisplayName = eventCategoryDisplayName;
    }

  /**
   * @return the eventCategoryDisplayName
   */
  public String getEventCategoryDisplayName()
    {
    return eventCategoryDisplayName;
    }

  /**
   * @param rcaImpactsPending
   *          the rcaImpactsPending to set
   */
  public void setRcaImpactsPending(boolean rcaImpactsPending)
    {
    this.rcaImpactsPending = rcaImpactsPending;
    }

  /**
   * @return the rcaImpactsPending
   */
  public boolean isRcaImpactsPending()
    {
    return rcaImpactsPending;
    }

  /**
   * @param rcaCausesPending
   *          the rcaCausesPending to set
   */
  public void setRcaCausesPending(boolean rcaCausesPending)
    {
    this.rcaCausesPending = rcaCausesPending;
    }

  /**
   * @return the rcaCausesPending
   */
  public boolean isRcaCausesPending()
    {
    return rcaCausesPending;
    }

  /**
   * @param rcaImpactsPendingMessage
   *          the rcaImpactsPendingMessage to set
   */
  public void setRcaImpactsPendingMessage(String rcaImpactsPendingMessage)
    {
    this.rcaImpactsPendingMessage = rcaImpactsPendingMessage;
    }

  /**
   * @return the rcaImpactsPendingMessage
   */
  public String getRcaImpactsPendingMessage()
    {
    return rcaImpactsPendingMessage;
    }

  /**
   * @param rcaCausesPendingMessage
   *          the rcaCausesPendingMessage to set
   */
  public void setRcaCausesPendingMessage(String rcaCausesPendingMessage)
    {
    this.rcaCausesPendingMessage = rcaCausesPendingMessage;
    }

  /**
   * @return the rcaCausesPendingMessage
   */
  public String getRcaCausesPendingMessage()
    {
    return rcaCausesPendingMessage;
    }

  /**
   * @param displayList
   *          the displayList to set
   */
  public void setDisplayList(List<NameValueDisplay> displayList)
    {
    this.displayList = displayList;
    }

  /**
   * @return the displayList
   */
  public List<NameValueDisplay> getDisplayList()
    {
    return displayList;
    }

  /**
   * @param actualSearchPhrase
   *          the actualSearchPhrase to set
   */
  public void setActualSearchPhrase(String actualSearchPhrase)
    {
    this.actualSearchPhrase = actualSearchPhrase;
    }

  /**
   * @return the actualSearchPhrase
   */
  public String getActualSearchPhrase()
    {
    return actualSearchPhrase;
    }

  /**
   * @param recommendationDisplayName
   *          the recommendationDisplayName to set
   */
  public void setRecommendationDisplayName(String recommendationDisplayName)
    {
    this.recommendationDisplayName = recommendationDisplayName;
    }

  /**
   * @return the recommendationDisplayName
   */
  public String getRecommendationDisplayName()
    {
    return recommendationDisplayName;
    }

  /**
   * @param detail
   *          the detail to set
   */
  public void setDetail(EventImpl detail)
    {
    this.detail = detail;
    }

  public void setMetric(MetricColumn metric)
    {
    this.metric = metric;
    }

  public MetricColumn getMetric()
    {
    return metric;
    }

  /**
   * @return the detail
   */
  public EventImpl getDetail()
    {
    return detail;
    }

  }
