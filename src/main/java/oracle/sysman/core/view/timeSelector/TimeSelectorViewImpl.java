/*
 * Backs a time-selector UI over the shared TimeSelectorModel: it shows the model's view range as
 * date, hour, minute and AM/PM fields and turns dialog input back into a new view range. After
 * construction, hookupModel attaches a listener to the view range and one to the total range. When
 * a range changes, its listener finds the current view's instance through TimeSelectorInstances
 * and either fires the bound poll or marks the bound root for partial render. Field getters return
 * values the user has set, and otherwise derive them from the model through calendars in the
 * client locale and the model time zone.
 */
package oracle.sysman.core.view.timeSelector;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.model.timeSelector.rsc.TimeSelectorMsg;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.timeSlider.PositionedAtEndEvent;
import oracle.sysman.emSDK.view.timeSlider.UITimeSlider;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.PollEvent;

public class TimeSelectorViewImpl
{
  public static final String BEAN_NAME = "core_timeSelectorViewImpl";

  public static TimeSelectorViewImpl getInstance()
  {
    return TimeSelectorInstances.getInstance().getViewImpl();
  }

  /**
   * Set by TimeSelectorInstances; a non-null value tells that class this object already owns a
   * view-scope id.
   */
  Integer instanceId;

  /**
   * Checks listeners by class rather than by instance, so each range gets at most one listener of
   * each kind even when many views build this bean. The listeners hold no reference to this object
   * and look up the current view's instance when an event arrives.
   */
  @PostConstruct
  private void hookupModel()
  {
    TimeSelectorModel model = getModel();
    boolean found = false;
    TimeRangeListener[] l = model.getViewTimeRange().getTimeRangeListeners();
    for (int i = 0; i < l.length; i++)
    {
      if (l[i] instanceof ViewTimeRangeListener)
      {
        found = true;
        break;
      }
    }
    if (!found)
    {
      model.getViewTimeRange().addTimeRangeListener(new ViewTimeRangeListener());
    }

    found = false;
    l = model.getTotalTimeRange().getTimeRangeListeners();
    for (int i = 0; i < l.length; i++)
    {
      if (l[i] instanceof TotalTimeRangeListener)
      {
        found = true;
        break;
      }
    }
    if (!found)
    {
      model.getTotalTimeRange().addTimeRangeListener(new TotalTimeRangeListener());
    }
  }

  public TimeSelectorModel getModel()
  {
    return TimeSelectorModel.getInstance();
  }

  /**
   * Actually a throw-away used to establish stable id.
   */
  public RichPoll getViewTimeRangeTriggerBinding()
  {
    return null;
  }

  public void setViewTimeRangeTriggerBinding(RichPoll viewTimeRangeTrigger)
  {
    m_viewTimeRangeTrigger = viewTimeRangeTrigger;
  }

  /**
   * Poll fired when the view time range changes.
   */
  private RichPoll m_viewTimeRangeTrigger;

  public RichPoll getViewTimeRangeTrigger()
  {
    return m_viewTimeRangeTrigger;
  }

  /**
   * Queues a poll event on the bound trigger and notifies the request context of the update, so
   * components that use the poll as a partial trigger re-render as though it had fired.
   */
  private static class ViewTimeRangeListener implements TimeRangeListener
  {
    private static final long serialVersionUID = 0L;

    public void timeRangeChanged(TimeRangeEvent event)
    {
      TimeSelectorViewImpl instance = TimeSelectorViewImpl.getInstance();
      RichPoll viewTimeRangeTrigger = instance.getViewTimeRangeTrigger();
      if (viewTimeRangeTrigger != null)
      {
        new PollEvent(viewTimeRangeTrigger).queue();
        RequestContext.getCurrentInstance().partialUpdateNotify(viewTimeRangeTrigger);
      }
    }
  }

  /**
   * A change to the total range only re-renders the current view's selector root.
   */
  private static class TotalTimeRangeListener implements TimeRangeListener
  {
    private static final long serialVersionUID = 0L;

    public void timeRangeChanged(TimeRangeEvent event)
    {
      TimeSelectorViewImpl.getInstance().addPartialTarget();
    }
  }

  /**
   * Returns -1 when a screen reader is active or the model is not auto-updating; otherwise it
   * returns the model's update interval.
   */
  public long getRealtimePollInterval()
  {
    if (getScreenReaderMode())
    {
      return -1;
    }

    TimeSelectorModel model = getModel();
    if (!model.isAutoUpdate())
    {
      return -1;
    }
    return model.getUpdateInterval();
  }

  /**
   * Each poll tick refreshes the model, stamps the refresh time and re-renders the selector root,
   * in that order, so the render shows the updated data.
   */
  public void processRealtimeUpdatePoll(PollEvent event)
  {
    getModel().update();
    RefreshBean.updateRefreshTimeStamp();
    addPartialTarget();
  }

  private UIComponent m_timeSelectorRoot;

  /**
   * For partial render.
   */
  public UIComponent getTimeSelectorRootBinding()
  {
    return null;
  }

  public void setTimeSelectorRootBinding(UIComponent timeSelectorRoot)
  {
    m_timeSelectorRoot = timeSelectorRoot;
  }

  public UIComponent getTimeSelectorRoot()
  {
    return m_timeSelectorRoot;
  }

  private UITimeSlider m_timeSlider;

  public UITimeSlider getTimeSliderBinding()
  {
    return null;
  }

  public void setTimeSliderBinding(UITimeSlider timeSlider)
  {
    m_timeSlider = timeSlider;
  }

  public UITimeSlider getTimeSlider()
  {
    return m_timeSlider;
  }

  /**
   * Reaching the slider's end turns on stay-current in the model, and moving away from the end
   * turns it off.
   */
  public void processSliderPositionedAtEnd(PositionedAtEndEvent event)
  {
    getModel().setStayCurrent(event.isPositionedAtEnd());
  }

  /**
   * Does nothing until the root binding has been set by the page.
   */
  public void addPartialTarget()
  {
    if (m_timeSelectorRoot != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(m_timeSelectorRoot);
    }
  }

  public void processDisclosure(DisclosureEvent event)
  {
    getModel().setExpanded(event.isExpanded());
  }

  /**
   * Null means not yet computed; the result is cached for the life of this instance.
   */
  private Boolean m_showAmPm;

  /**
   * True only when the client locale's short time format is a SimpleDateFormat whose pattern
   * contains the AM/PM letter 'a'; for example "h:mm a" gives true and "HH:mm" gives false.
   */
  public boolean getShowAmPm()
  {
    if (m_showAmPm == null)
    {
      DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT, NLSUtil.getClientLocale());
      m_showAmPm = (format instanceof SimpleDateFormat) && (((SimpleDateFormat) format).toPattern().indexOf("a") >= 0);
    }
    return m_showAmPm;
  }

  /**
   * Every calendar uses the model's time zone and the client locale, so day boundaries and hours
   * match what the user sees.
   */
  private Calendar createCalendar()
  {
    Locale locale = NLSUtil.getClientLocale();
    TimeZone timeZone = getModel().getTimeZoneObj();
    return Calendar.getInstance(timeZone, locale);
  }

  private Calendar m_startCalendar;

  /**
   * Created lazily and rebuilt only when the view range moves, so start hour, minute and AM/PM are
   * all read from one snapshot of the view range.
   */
  private Calendar getStartCalendar()
  {
    Date start = getModel().getViewTimeRange().getStart();
    if (m_startCalendar == null || !m_startCalendar.getTime().equals(start))
    {
      m_startCalendar = createCalendar();
      m_startCalendar.setTime(start);
    }
    return m_startCalendar;
  }

  /**
   * Cached in the same way as the start calendar, keyed on the view range end.
   */
  private Calendar m_endCalendar;

  private Calendar getEndCalendar()
  {
    Date end = getModel().getViewTimeRange().getEnd();
    if (m_endCalendar == null || !m_endCalendar.getTime().equals(end))
    {
      m_endCalendar = createCalendar();
      m_endCalendar.setTime(end);
    }
    return m_endCalendar;
  }

  /**
   * Midnight of the total range's first day in the model time zone. HOUR_OF_DAY, AM_PM and HOUR
   * are all cleared because Calendar can rebuild the hour from either field set.
   */
  public Date getMinDate()
  {
    Calendar calendar = createCalendar();
    calendar.setTime(getModel().getTotalTimeRange().getStart());
    calendar.clear(Calendar.HOUR_OF_DAY);
    calendar.clear(Calendar.AM_PM);
    calendar.clear(Calendar.HOUR);
    calendar.clear(Calendar.MINUTE);
    calendar.clear(Calendar.SECOND);
    calendar.clear(Calendar.MILLISECOND);
    return calendar.getTime();
  }

  /**
   * Last millisecond of the total range's final day: truncate to midnight, add one day, then
   * subtract 1 ms. For example, an end at 14:30 gives 23:59:59.999 of the same day.
   */
  public Date getMaxDate()
  {
    Calendar calendar = createCalendar();
    calendar.setTime(getModel().getTotalTimeRange().getEnd());
    calendar.clear(Calendar.HOUR_OF_DAY);
    calendar.clear(Calendar.AM_PM);
    calendar.clear(Calendar.HOUR);
    calendar.clear(Calendar.MINUTE);
    calendar.clear(Calendar.SECOND);
    calendar.clear(Calendar.MILLISECOND);
    calendar.add(Calendar.DATE, 1);
    calendar.add(Calendar.MILLISECOND, -1);

    return calendar.getTime();
  }

  private Date m_startDate;

  /**
   * A date set from the dialog wins; otherwise the result is midnight of the view range's start
   * day.
   */
  public Date getStartDate()
  {
    if (m_startDate != null)
    {
      return m_startDate;
    }

    Calendar calendar = createCalendar();
    calendar.setTime(getModel().getViewTimeRange().getStart());
    calendar.clear(Calendar.HOUR_OF_DAY);
    calendar.clear(Calendar.AM_PM);
    calendar.clear(Calendar.HOUR);
    calendar.clear(Calendar.MINUTE);
    calendar.clear(Calendar.SECOND);
    calendar.clear(Calendar.MILLISECOND);
    return calendar.getTime();
  }

  public void setStartDate(Date startDate)
  {
    m_startDate = startDate;
  }

  private Date m_endDate;

  public Date getEndDate()
  {
    if (m_endDate != null)
    {
      return m_endDate;
    }

    Calendar calendar = createCalendar();
    calendar.setTime(getModel().getViewTimeRange().getEnd());
    calendar.clear(Calendar.HOUR_OF_DAY);
    calendar.clear(Calendar.AM_PM);
    calendar.clear(Calendar.HOUR);
    calendar.clear(Calendar.MINUTE);
    calendar.clear(Calendar.SECOND);
    calendar.clear(Calendar.MILLISECOND);
    return calendar.getTime();
  }

  public void setEndDate(Date endDate)
  {
    m_endDate = endDate;
  }

  private Integer m_startHour;

  /**
   * In 12-hour mode Calendar.HOUR is 0 for both midnight and noon and is shown as 12; for example,
   * 00:15 gives 12 AM and 13:15 gives 1 PM. In 24-hour mode HOUR_OF_DAY (0–23) is returned as is.
   */
  public Integer getStartHour()
  {
    if (m_startHour != null)
    {
      return m_startHour;
    }
    else if (getShowAmPm())
    {
      int hour = getStartCalendar().get(Calendar.HOUR);
      return (hour == 0) ? 12 : hour;
    }
    else
    {
      return getStartCalendar().get(Calendar.HOUR_OF_DAY);
    }
  }

  public void setStartHour(Integer hour)
  {
    m_startHour = hour;
  }

  private Integer m_endHour;

  /**
   * Same 12/24-hour conversion as getStartHour, applied to the view range end.
   */
  public Integer getEndHour()
  {
    if (m_endHour != null)
    {
      return m_endHour;
    }
    else if (getShowAmPm())
    {
      int hour = getEndCalendar().get(Calendar.HOUR);
      return (hour == 0) ? 12 : hour;
    }
    else
    {
      return getEndCalendar().get(Calendar.HOUR_OF_DAY);
    }
  }

  public void setEndHour(Integer hour)
  {
    m_endHour = hour;
  }

  private Integer m_startMinute;

  /**
   * Minute of the view range start, unless the user has set one.
   */
  public Integer getStartMinute()
  {
    return (m_startMinute == null) ? getStartCalendar().get(Calendar.MINUTE) : m_startMinute;
  }

  public void setStartMinute(Integer startMinute)
  {
    m_startMinute = startMinute;
  }

  private Integer m_endMinute;

  public Integer getEndMinute()
  {
    return (m_endMinute == null) ? getEndCalendar().get(Calendar.MINUTE) : m_endMinute;
  }

  public void setEndMinute(Integer endMinute)
  {
    m_endMinute = endMinute;
  }

  private String m_startAmPm;

  /**
   * An AM_PM field of 0 maps to "AM" and 1 maps to "PM"; processDateTimeDialog compares against
   * these same literals.
   */
  public String getStartAmPm()
  {
    if (m_startAmPm != null)
    {
      return m_startAmPm;
    }
    else
    {
      return (getStartCalendar().get(Calendar.AM_PM) == 0) ? "AM" : "PM";
    }
  }

  public void setStartAmPm(String startAmPm)
  {
    m_startAmPm = startAmPm;
  }

  private String m_endAmPm;

  public String getEndAmPm()
  {
    if (m_endAmPm != null)
    {
      return m_endAmPm;
    }
    else
    {
      return (getEndCalendar().get(Calendar.AM_PM) == 0) ? "AM" : "PM";
    }
  }

  public void setEndAmPm(String endAmPm)
  {
    m_endAmPm = endAmPm;
  }

  /**
   * Loaded on each call for the client locale; used only for messages that need formatted
   * arguments.
   */
  private static ResourceBundle getBundle()
  {
    return ResourceBundle.getBundle(TimeSelectorMsg.class.getName(), NLSUtil.getClientLocale());
  }

  /**
   * Rebuilds start and end instants from the date, hour, minute and AM/PM getters. It rejects
   * reversed ranges and ranges outside the data, warns when a range only partly overlaps the data,
   * and writes the result to the model's view range.
   */
  public void processDateTimeDialog(DialogEvent event)
  {
    // Outcomes other than ok leave the model untouched.
    if (event.getOutcome() == DialogEvent.Outcome.ok)
    {
      boolean showAmPm = getShowAmPm();

      Calendar startCalendar = createCalendar();
      startCalendar.setTime(getStartDate());
      if (showAmPm)
      {
        // Taking the hour % 12 maps a shown 12 to HOUR 0, so 12 AM becomes midnight and 12 PM
        // becomes noon; for example, 1 PM sets HOUR 1 with AM_PM 1, which is 13:00.
        startCalendar.set(Calendar.HOUR, getStartHour() % 12);
        startCalendar.set(Calendar.AM_PM, "AM".equals(getStartAmPm()) ? 0 : 1);
      }
      else
      {
        startCalendar.set(Calendar.HOUR_OF_DAY, getStartHour());
      }
      // Seconds and milliseconds come from the date value; on the default path getStartDate leaves
      // them at zero.
      startCalendar.set(Calendar.MINUTE, getStartMinute());
      Date startTime = startCalendar.getTime();

      Calendar endCalendar = createCalendar();
      endCalendar.setTime(getEndDate());
      if (showAmPm)
      {
        endCalendar.set(Calendar.HOUR, getEndHour() % 12);
        endCalendar.set(Calendar.AM_PM, "AM".equals(getEndAmPm()) ? 0 : 1);
      }
      else
      {
        endCalendar.set(Calendar.HOUR_OF_DAY, getEndHour());
      }
      endCalendar.set(Calendar.MINUTE, getEndMinute());
      Date endTime = endCalendar.getTime();

      TimeSelectorModel model = getModel();
      Date totalStart = model.getTotalTimeRange().getStart();
      Date totalEnd = model.getTotalTimeRange().getEnd();

      // An empty or reversed range (start not before end) is rejected and the model is left
      // unchanged.
      if (startTime.getTime() >= endTime.getTime())
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, TimeSelectorMsg.class.getName(), "START_TIME_BEFORE_END_TIME", null);
        return;
      }
      else if ((startTime.getTime() >= totalEnd.getTime()) || (endTime.getTime() <= totalStart.getTime()))
      {
        Locale locale = NLSUtil.getClientLocale();
        TimeZone timeZone = model.getTimeZoneObj();
        if (model.getMultiDate())
        {
          DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
          format.setTimeZone(timeZone);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MessageFormat.format(getBundle().getString("DATE_TIMES_OUT_OF_RANGE"), format.format(totalStart),
                                                                                     format.format(totalEnd)),
                                    null);
        }
        else
        {
          DateFormat format = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
          format.setTimeZone(timeZone);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MessageFormat.format(getBundle().getString("TIMES_OUT_OF_RANGE"), format.format(totalStart),
                                                                                     format.format(totalEnd)),
                                    null);
        }
        return;
      }
      else if ((startTime.getTime() >= totalStart.getTime()) && (endTime.getTime() <= totalEnd.getTime()))
      {
        // ok
      }
      else
      {
        // A range that partly overlaps the data is accepted, and the user is told it will be
        // adjusted.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, TimeSelectorMsg.class.getName(), "TIMES_ADJUSTED_FOR_DATA", null);
      }

      // A bound at or beyond an edge of the total range is passed to setRange as null; for
      // example, a start before the first data point becomes null.
      if (startTime.getTime() <= totalStart.getTime())
      {
        startTime = null;
      }
      if (endTime.getTime() >= totalEnd.getTime())
      {
        endTime = null;
      }

      model.getViewTimeRange().setRange(startTime, endTime);
      // An end within one minute (60000 ms) of the total end turns on stay-current; a null end
      // skips this check.
      if ((endTime != null) && (Math.abs(endTime.getTime() - totalEnd.getTime()) < 60000))
      {
        model.setStayCurrent(true);
      }
      model.setExpanded(true);
      addPartialTarget();
    }
  }

  /**
   * True only in Trinidad's screen-reader accessibility mode, which turns off the realtime poll
   * interval.
   */
  public boolean getScreenReaderMode()
  {
    RequestContext.Accessibility accessibilityMode = RequestContext.getCurrentInstance().getAccessibilityMode();
    return (accessibilityMode == RequestContext.Accessibility.SCREEN_READER);
  }
}
