/*
 * Value holder for one severity state of an event over a time span, with its message, used as a
 * point of an event chart. The constructor sets every field except the event, and the getters only
 * read the fields.
 */
package oracle.sysman.core.event.console.model;

import java.util.Date;

import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

public class EventChartState
{

  private Date mStartDate;
  private Date mEndDate;
  private SeverityCode mSeverity;
  private Message mMsg;
  private EventDetail mEvent;

  /**
   * The dates and message are stored as the given references, and the event detail is left null.
   */
  public EventChartState (Date startDate, Date endDate, SeverityCode severity,
                          Message msg)
  {
    this.mStartDate = startDate;
    this.mEndDate = endDate;
    this.mSeverity = severity;
    this.mMsg = msg;
  }

  public java.util.Date getStartDate ()
  {
    return mStartDate;
  }

  public java.util.Date getEndDate ()
  {
    return mEndDate;
  }

  public SeverityCode getSeverity ()
  {
    return mSeverity;
  }

  public Message getMsg ()
  {
    return mMsg;
  }

  public EventDetail getEvent ()
  {
    return mEvent;
  }
}
