/*
 * Stand-in for the data visualization tools' oracle.adf.view.faces.bi.event.TimeSelectorEvent: a
 * graph's time selector was moved to a new window, from its start to its end (milliseconds of the
 * epoch). Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.faces.bi.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class TimeSelectorEvent extends FacesEvent
{
  private final long m_startTime;
  private final long m_endTime;

  public TimeSelectorEvent(UIComponent source, long startTime, long endTime)
  {
    super(source);
    m_startTime = startTime;
    m_endTime = endTime;
  }

  public long getStartTime()
  {
    return m_startTime;
  }

  public long getEndTime()
  {
    return m_endTime;
  }

  public boolean isAppropriateListener(FacesListener listener)
  {
    return false;
  }

  public void processListener(FacesListener listener)
  {
  }

  /** The start of the window, as a date. */
  public java.util.Date getStartDate()
  {
    return new java.util.Date(m_startTime);
  }

  /** The end of the window, as a date. */
  public java.util.Date getEndDate()
  {
    return new java.util.Date(m_endTime);
  }
}
