/*
 * Read-only view of an event: its reported, occurred and last-updated dates, identifiers,
 * severity, class, name and key, source, main and action messages, attribute maps and categories.
 * It declares only getters, so nothing in this contract lets a caller change the event.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

public abstract interface ReadOnlyEvent
{
  public abstract Date getReportedDate();

  public abstract Date getOccurredDate();

  public abstract Date getLastUpdatedDate();

  public abstract boolean getAutoClose();

  public abstract String getEventID();

  public abstract String getSequenceID();

  public abstract SeverityCode getSeverityCode();

  public abstract String getEventClass();

  public abstract String getEventName();

  public abstract String getEventKey();

  public abstract EventSource getSourceInfo();

  public abstract Message getMsg();

  /**
   * Class-specific attributes and event-context attributes are kept in two separate maps keyed by
   * String.
   */
  public abstract Map<String, AttributeValue> getClassSpecificAttribs();

  public abstract Map<String, EventContextValue> getEventContextAttribs();

  public abstract List<Category> getEventCategories();

  public abstract Message getActionMsg();

  public abstract String getDisplayTZ();
  
  
  public abstract String getReportedState();
}
