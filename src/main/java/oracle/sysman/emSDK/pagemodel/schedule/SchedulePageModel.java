/*
 * Backs a schedule-editing page by holding its UI state and mirroring each change into a Schedule
 * bean. The state covers start now or later, end date, repeat frequency code and interval, days of
 * week, time zone and the start grace period. setScheduleBean copies the bean's state into the
 * fields and must come before the setters that write to m_scheduleBean. Repeat choices are built
 * lazily in getRepeatType, and the first choice offered becomes the frequency when none is set.
 * Time zone choices come from the current Faces request through NLSUtil; getTimeZoneString uses
 * the collected regions to move a stored region onto one the list offers.
 */
package oracle.sysman.emSDK.pagemodel.schedule;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleTZService;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.resources.emSDK.schedule.ScheduleMsg;

@Deprecated
public class SchedulePageModel extends EMObject

{
  /**
   * Expression key that starts in page flow scope, under which pages reach this model.
   */
  public static final String BEAN_NAME = "pageFlowScope.emSDK_pagemodel_schedule_SchedulePageModel";

  /**
   * Constant used to display 'Do not repeat' option in the 'Repeat' drop down
   * list.
   *
   */
  public static final String DO_NOT_REPEAT = "-1";

  /*
   * Frequency code used by the UI for the 'By weeks' repeat option. It is
   * turned into a daily frequency before being passed to the schedule bean.
   */
  public static final String BY_WEEKS_FREQUENCY_CODE = "9";

  /*
   * Name of the resource bundle holding the schedule messages.
   */
  public static final String SCHEDULE_BUNDLE_NAME = ScheduleMsg.class
      .getName();

  private Boolean m_renderStart;

  private boolean m_renderImmediateAndLater;

  private boolean m_renderRepeat;

  /**
   * When TRUE, getRepeatType leaves out the 'Do not repeat' choice.
   */
  private Boolean m_repeatMandatory = Boolean.FALSE;

  private TimeZoneInfo m_timeZone;

  private java.util.Date m_startDate;

  private boolean m_hasEndDate;

  private boolean m_hasNoEndDate;

  private java.util.Date m_endDate;

  private Collection<Integer> m_days;

  /**
   * Repeat code as a string: "-1" is do not repeat, "0" and "1" are one-time runs tracked by
   * setNow/setLater, and "9" stays here even though the bean is given 3 for it.
   */
  private String m_frequency;

  /**
   * Interval as a string, counted in units of the current m_frequency; null until set or read from
   * the bean.
   */
  private String m_frequencyInterval;

  private Schedule m_scheduleBean;

  /**
   * m_now and m_later are kept as opposites by every setter that touches either.
   */
  private boolean m_now;

  private boolean m_later;

  public static final String VALUE_KEY = "value";

  public static final String LABEL_KEY = "label";

  // Repeat type drop down choices

  private List<Map<String, String>> m_repeatChoices;

  private Boolean m_hideRepeatMinutely = Boolean.FALSE;

  private Boolean m_hideRepeatHourly = Boolean.FALSE;

  private Boolean m_hideRepeatDaily = Boolean.FALSE;

  private Boolean m_hideRepeatWeekly = Boolean.FALSE;

  private Boolean m_hideRepeatByWeek;

  private Boolean m_validateStartDate;

  // Boolean whether the time zone drop down list is enabled/disabled.
  private Boolean m_timeZoneReadonly = Boolean.FALSE;

  private Boolean m_renderExpiration;

  private boolean m_infiniteGracePeriod;

  private boolean m_expirationLimit;

  /**
   * Grace period in the unit named by m_expirationTimeType; the bean always receives minutes.
   */
  private Integer m_expirationTime;

  /**
   * "H" means hours; any other value is treated as minutes by adjustBeanForHoursMinutes.
   */
  private String m_expirationTimeType;

  // Time zone choices and their regions
  private ArrayList<Map<String, String>> tzChoiceMap;
  /**
   * Regions in the same order as tzChoiceMap, used by getTimeZoneString for membership tests and
   * as a fallback.
   */
  private ArrayList<String> tzRegionList;
 

  /**
   * Defaults: start section shown, expiration hidden, grace period infinite in minutes, start date
   * validated.
   */
  public SchedulePageModel()
  {
    m_hideRepeatByWeek = Boolean.FALSE;
    m_renderStart = Boolean.TRUE;
    m_renderExpiration = Boolean.FALSE;
    m_expirationTimeType = "M";
    m_infiniteGracePeriod = true;
    m_expirationLimit = !m_infiniteGracePeriod;
    m_validateStartDate = Boolean.TRUE;
  }

  public void initializeData()
  {
    super.initializeData();
    // Needs a current FacesContext, since the choices are read from its servlet request.
    loadTimeZoneChoices();
      }

  public void loadTimeZoneChoices()
  {
    // here we want to get the info about the timezones we want
    // to process.
    //
    tzChoiceMap = new ArrayList<Map<String, String>>();
    // NLSUtil builds the display entries from the HTTP request of the current Faces call.
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();

    TimeZoneDisplay[] timesZoneList = NLSUtil.getTimeZonesForDisplay(request);

    List<TimeZoneDisplay> choices = new ArrayList<TimeZoneDisplay>();

    for (int i = 0; i < timesZoneList.length; i++)
    {
      choices.add(timesZoneList[i]);
    }

    if (tzRegionList == null)
    {
      tzRegionList = new ArrayList<String>();
    }

    // create the choices to be display.
    //

    for (TimeZoneDisplay timezone : choices)
    {

      Map<String, String> choiceMap = new HashMap<String, String>();
      // Value is the region id stored back via setTimeZoneString; label is the text shown.
      choiceMap.put(VALUE_KEY, timezone.getTZRegion());
      choiceMap.put(LABEL_KEY, timezone.getDisplayName());

      // add the entry to the region list
      tzRegionList.add(timezone.getTZRegion());

      // add the choice to the time zone map
      tzChoiceMap.add(choiceMap);

    }

  }

  ResourceBundle getBundle()
  {
    // Looked up on every call with the locale from EMObject, so labels follow that locale.
    return ResourceBundle.getBundle(SCHEDULE_BUNDLE_NAME, getLocale());
  }

  public void setTimeZone(TimeZoneInfo timezone)
  {
    m_timeZone = timezone;
    // Writes straight into the bean, so setScheduleBean must have run; a null time zone is passed
    // on as is.
    m_scheduleBean.setTimeZoneInfo(m_timeZone);
  }

  /**
   * @return The default schedule time zone
   */
  public TimeZoneInfo initTimeZone()
  {
    // get the default time zone
    String tzRegion = null;

    // An existing region is mapped to a supported equivalent; without one the JVM default zone id
    // is used.
    if (m_timeZone != null)
    {
      tzRegion = m_timeZone.getTimezoneRegion();

      tzRegion = ScheduleTZService.getSupportedTimeZoneRegion(tzRegion,
          true);

    }
    else
    {
      tzRegion = TimeZone.getDefault().getID();
    }
    // A new TimeZoneInfo replaces the field every time, and the bean gets the same object.
    m_timeZone = new TimeZoneInfo(tzRegion);

    // set the new timezone to the schedule bean
    m_scheduleBean.setTimeZoneInfo(m_timeZone);
    return m_timeZone;
  }

  /**
   * @param region The java region
   */
  public void setTimeZoneString(String region)
  {
    // An empty or null region clears the time zone instead of building a TimeZoneInfo.
    if (region != null && region.length() > 0)
      setTimeZone(new TimeZoneInfo(region));
    else
      setTimeZone(null);
  }

  /**
   * @return A string that can be used to get the java timezone
   */
  public String getTimeZoneString()
  {
    // Returns null when no time zone is set; when the region list is not loaded the stored region
    // is returned unchanged.
    String tzRegionVal = null;

    if (m_timeZone != null)
    {
      tzRegionVal = m_timeZone.getTimezoneRegion();

      // A region missing from the offered list is first mapped to its supported equivalent, then
      // replaced by the first list entry if still missing, so the drop down always has a matching
      // value.
      if (tzRegionList != null && !tzRegionList.contains(tzRegionVal))
      {
        // get the supported time zone region value
        //
        tzRegionVal = ScheduleTZService
            .getSupportedTimeZoneRegion(tzRegionVal, true);

        // With an empty region list, get(0) throws IndexOutOfBoundsException.
        if (!tzRegionList.contains(tzRegionVal))
          tzRegionVal = tzRegionList.get(0);

        m_timeZone = new TimeZoneInfo(tzRegionVal);

        // set the new timezone to the schedule bean
        m_scheduleBean.setTimeZoneInfo(m_timeZone);

      }

    }

    return tzRegionVal;
  }

  public void setStartDate(java.util.Date startDate)
  {
    m_startDate = startDate;
    // Each date setter stores the value and copies it into the bean at once.
    m_scheduleBean.setStartDate(startDate);
  }

  public java.util.Date getStartDate()
  {
    return m_startDate;
  }

  public void setEndDate(java.util.Date endDate)
  {
    m_endDate = endDate;
    m_scheduleBean.setEndDate(endDate);
  }

  public java.util.Date getEndDate()
  {
    return m_endDate;
  }

  public void setFrequency(String frequency)
  {
    int code = 0;
    // Null input is ignored. The raw code is stored before the 'By weeks' translation, so
    // m_frequency keeps "9" while the bean gets 3.
    if (frequency != null)
    {
      m_frequency = frequency;

      // 'Do not repeat' sets no repeat code; instead the bean gets the one-time code 0 or 1,
      // chosen by the now/later state.
      if (frequency.equals(DO_NOT_REPEAT))
      {
        setRepeatStateForNowLater();
        return;
      }

      frequency = adjustForByWeeksOrWeeklyFreq(frequency);
      code = Integer.parseInt(frequency);
      m_scheduleBean.setFrequencyCode(code);

      // Reapplies the current interval under the new code. For weekly "4" the interval was just
      // forced to "1"; for "9" it was cleared, so setInterval(0, 9) is called.
      setFrequencyInterval(getFrequencyInterval());

    }
  }

  private String adjustForByWeeksOrWeeklyFreq(String frequency)
  {
    // The 'By weeks' freqency parameter is selected from the UI
    if (frequency.equals(BY_WEEKS_FREQUENCY_CODE))
    {
      frequency = String.valueOf(3);
      m_frequencyInterval = null;
      m_days = null;
      m_scheduleBean.setDays(null);
    }
    else
    // The 'Weekly' freqency parameter is selected from the UI.
    if (frequency.equals(String.valueOf(4)))
    {
      m_frequencyInterval = "1";
      // Weekly always repeats every 1 week.
      m_scheduleBean.setInterval(1, 4);
    }

    return frequency;
  }

  public String getFrequency()
  {

    // Any minutes-to-hours conversion runs first, so the page sees e.g. hourly instead of
    // 120-minute repeats.
    adjustFrequencyAndInterval();

    // Dereferences m_frequency, so a frequency must already be set; one-time codes 0 and 1 are
    // both shown as 'Do not repeat'.
    if (m_frequency.equals("0") || m_frequency.equals("1"))
    {
      return DO_NOT_REPEAT;
    }

    return m_frequency;
  }

  private void adjustFrequencyAndInterval()
  {
    // Only the model fields change, not the bean. Example: code "2" with interval "120" gives 120
    // % 60 == 0, so the interval becomes "2" and the code "8"; interval "90" stays minutes.
    if ((m_frequency != null) && m_frequency.equals("2"))
    {
      if (m_frequencyInterval != null)
      {
        int interval = Integer.parseInt(m_frequencyInterval);
        if ((interval > 0) && (interval % 60) == 0)
        {
          m_frequencyInterval = String.valueOf(interval / 60);
          m_frequency = "8";
        }
      }
    }
  }

  /**
   * Sets the frequency interval. The actual value is stored in the
   * scheduleBean.
   *
   * @throws NumberFormatException
   *           if the parameter is not a number.
   */
  public void setFrequencyInterval(String frequencyInterval)
  {
    // A null interval becomes 0; a non-numeric one throws NumberFormatException.
    int interval = 0;
    if (frequencyInterval != null)
    {
      interval = Integer.parseInt(frequencyInterval);
    }

    int code = 0;
    // Without a frequency code nothing is stored, not even m_frequencyInterval.
    if (m_frequency != null)
    {
      code = Integer.parseInt(m_frequency);
      m_scheduleBean.setInterval(interval, code);
      m_frequencyInterval = frequencyInterval;
    }
  }

  /**
   *
   * @return the frequency interval.
   */
  public String getFrequencyInterval()
  {
    adjustFrequencyAndInterval();
    return m_frequencyInterval;
  }

  /**
   * @param days
   *          collection of days.
   */
  public void setDays(Collection<Integer> days)
  {
    int[] daysArray = null;

    // Null or empty input gives the bean null; the model still keeps the collection it was given,
    // even an empty one.
    if (days != null && days.size() > 0)
    {

      daysArray = new int[days.size()];

      int i = 0;
      for (Integer day : days)
      {
        // Order of the collection's iterator is kept in the array.
        daysArray[i++] = day;
      }
    }
    m_scheduleBean.setDays(daysArray);
    m_days = days;
  }

  /**
   * @return days.
   */
  public Collection<Integer> getDays()
  {
    return m_days;
  }

  public void setHasEndDate(boolean hasEndDate)
  {
    // m_hasEndDate and m_hasNoEndDate are always set as opposites, both here and in the bean.
    m_hasEndDate = hasEndDate;
    m_hasNoEndDate = !hasEndDate;
    m_scheduleBean.setEndDateAvailable(hasEndDate);
    m_scheduleBean.setHasNoEndDate(!hasEndDate);
    // Turning the end date off also clears the bean's end time and the stored date.
    if (m_hasNoEndDate)
    {
      m_scheduleBean.clearEndTime();
      m_endDate = null;
    }
  }

  public boolean isHasEndDate()
  {
    return m_hasEndDate;
  }

  public void setScheduleBean(Schedule scheduleBean)
  {
    // Assigned first because initTimeZone and the setters below write into this bean.
    m_scheduleBean = scheduleBean;

    if (m_scheduleBean != null)
    {
      // update time zone
      m_timeZone = m_scheduleBean.getTimeZoneInfo();
      // Normalizes the bean's own time zone and writes the result back to it.
      initTimeZone();

      // update now and later
      Timestamp startTime = m_scheduleBean.getStartTime();
      // A stored start time means a 'later' schedule; no start time means an immediate one. The
      // bean's own now flag is not changed here.
      if (startTime != null)
      {
        m_now = false;
        m_later = !m_now;

        m_startDate = new java.util.Date(startTime.getTime());
        // Re-sends the same date to the bean; the value does not change.
        setStartDate(m_startDate);

        m_scheduleBean.setStartDateAvailable(true);
      }
      else
      {
        m_now = true;
        m_later = !m_now;
      }

      // update end date

      Timestamp endTime = m_scheduleBean.getEndTime();
      if (endTime != null)
      {
        m_endDate = new java.util.Date(endTime.getTime());
        setEndDate(m_endDate);
        // An end time found in the bean turns the end date on and keeps the bean flags consistent.
        setHasEndDate(true);
      }
      else
      {
        m_hasNoEndDate = true;
        m_hasEndDate = !m_hasNoEndDate;
        m_scheduleBean.setHasNoEndDate(m_hasNoEndDate);
        m_scheduleBean.setEndDateAvailable(m_hasEndDate);
      }

      // update days and interval
      if (m_scheduleBean.getFrequencyCode() != 0)
        m_frequency = String.valueOf(m_scheduleBean.getFrequencyCode());

      if (m_scheduleBean.getInterval() != 0)
        m_frequencyInterval = String.valueOf(m_scheduleBean.getInterval());

      int[] daysArray = m_scheduleBean.getDays();

      // Days are copied into a new list; a null array leaves m_days as it was.
      if (daysArray != null)
      {
        m_days = new ArrayList<Integer>();
        for (int day : daysArray)
          m_days.add(new Integer(day));

      }

    }

  }

  public Schedule getScheduleBean()
  {
    return m_scheduleBean;
  }

  public void setNow(boolean now)
  {
    m_now = now;
    m_later = !now;

    // Dereferences m_frequency. One-time codes follow the mode: now gives "0", later gives "1";
    // "-1" and repeat codes stay.
    if (m_frequency.equals("0")
        || m_frequency.equals("1"))
    {
      if (!now)
      {
        m_frequency = "1";
      }
      else
      {
        m_frequency = "0";
      }
    }
    m_scheduleBean.setNow(m_now);
    m_scheduleBean.setStartDateAvailable(!m_now);

    // Immediate runs drop any start date; later runs only adjust the one-time code.
    if (m_now)
    {
      updateImmedFrequency();
    }
    else
    {
      updateOneTimeFrequency();
    }

  }

  private void updateOneTimeFrequency()
  {
    // 'Do not repeat' and "1" both put the bean on one-time code 1; repeat codes are left alone.
    if (m_frequency.equals(DO_NOT_REPEAT)
        || m_frequency.equals("1"))
    {
      m_scheduleBean.setFrequencyCode(1);
    }
  }

  public boolean isNow()
  {
    return m_now;
  }

  public void setLater(boolean later)
  {
    m_later = later;
    // Mirrors setNow, but also supplies a start date when switching to later.
    m_now = !later;

    if (m_frequency.equals("0")
        || m_frequency.equals("1"))
    {
      if (later)
      {
        m_frequency = "1";
      }
      else
      {
        m_frequency = "0";
      }
    }

    m_scheduleBean.setNow(!later);

    if (m_later)
      updateOneTimeFrequency();
    else
      updateImmedFrequency();

    m_scheduleBean.setStartDateAvailable(later);
    // With no start date, later defaults to 15 minutes from now in the zone in use; e.g. 10:00
    // gives 10:15.
    if (later && (m_startDate == null))
    {

      Calendar cal = new GregorianCalendar(getTimeZoneInUse(),
          getLocale());
      cal.add(Calendar.MINUTE, 15);
      m_startDate = cal.getTime();
      m_scheduleBean.setStartDate(m_startDate);
    }
  }

  public TimeZone getTimeZoneInUse()
  {
    // getTimeZoneString may replace the stored time zone with a supported one as a side effect.
    String tzString = getTimeZoneString();

    // get timeZone for the time zone specified.
    TimeZone userTz = TimeZone.getTimeZone(tzString);

    return userTz;

  }

  private void updateImmedFrequency()
  {
    // This is for immediate
    if (m_frequency.equals(DO_NOT_REPEAT)
        || m_frequency.equals("0"))
    {
      // 'Do not repeat' or "0" puts the bean on one-time code 0; start time and date are cleared
      // in every case.
      m_scheduleBean.setFrequencyCode(0);
    }
    m_scheduleBean.clearStartTime();
    m_startDate = null;
  }

  public boolean isLater()
  {
    return m_later;
  }

  public void setRenderStart(Boolean renderStart)
  {
    // Each render setter treats null as TRUE.
    if (renderStart == null)
    {
      renderStart = Boolean.TRUE;
    }
    m_renderStart = renderStart;
  }

  public void setRenderRepeat(Boolean renderRepeat)
  {
    if (renderRepeat == null)
    {
      renderRepeat = Boolean.TRUE;
    }
    // The primitive field unboxes the Boolean, so getRenderRepeat and getRenderImmediateAndLater
    // return boxed copies of it.
    m_renderRepeat = renderRepeat;
  }

  public void setRenderImmediateAndLater(Boolean renderImmediateAndLater)
  {
    if (renderImmediateAndLater == null)
    {
      renderImmediateAndLater = Boolean.TRUE;
    }
    m_renderImmediateAndLater = renderImmediateAndLater;
  }

  public Boolean getRenderStart()
  {
    return m_renderStart;
  }

  public Boolean getRenderRepeat()
  {
    return m_renderRepeat;
  }

  public Boolean getRenderImmediateAndLater()
  {
    return m_renderImmediateAndLater;
  }

  public void setHasNoEndDate(boolean hasNoEndDate)
  {
    // Same state changes as setHasEndDate, seen from the opposite flag.
    m_hasNoEndDate = hasNoEndDate;
    m_hasEndDate = !hasNoEndDate;
    m_scheduleBean.setHasNoEndDate(hasNoEndDate);
    m_scheduleBean.setEndDateAvailable(!hasNoEndDate);
    if (m_hasNoEndDate)
    {
      m_scheduleBean.clearEndTime();
      m_endDate = null;
    }

  }

  public boolean isHasNoEndDate()
  {
    return m_hasNoEndDate;
  }

  public java.util.List getWeekDaysLocalized()
  {
    List<String> week = new ArrayList<String>();

    if (m_days != null)
    {
      // Day numbers 1 to 7 run Sunday to Saturday, as in java.util.Calendar; other numbers are
      // skipped.
      for (int day : m_days)
      {
        switch (day)
        {
        case 1:
          week.add(getBundle().getString("SUNDAY"));
          break;

        case 2:
          week.add(getBundle().getString("MONDAY"));
          break;

        case 3:
          week.add(getBundle().getString("TUESDAY"));
          break;

        case 4:
          week.add(getBundle().getString("WEDNESDAY"));
          break;

        case 5:
          week.add(getBundle().getString("THURSDAY"));
          break;

        case 6:
          week.add(getBundle().getString("FRIDAY"));
          break;

        case 7:
          week.add(getBundle().getString("SATURDAY"));
          break;
        }

      }

    }

    return week;
  }

  public String getFrequencyLocalized()
  {
    if (m_frequency == null)
      return null;
    // Codes 0, 1 and 9 have no label here and give null; a non-numeric code throws.
    int frequency = Integer.parseInt(m_frequency);

    if (frequency == -1)
      return getBundle().getString("SCHED_DO_NOT_REPEAT");

    if (frequency == 10)
      return getBundle().getString("SCHED_SECONDLY");

    if (frequency == 2)
      return getBundle().getString("SCHED_MINUTELY");

    if (frequency == 8)
      return getBundle().getString("SCHED_HOURLY");

    if (frequency == 3)
      return getBundle().getString("SCHED_DAILY");

    if (frequency == 4)
      return getBundle().getString("SCHED_WEEKLY");

    if (frequency == 5)
      return getBundle().getString("SCHED_MONTHLY");

    if (frequency == 6)
      return getBundle().getString("SCHED_YEARLY");

    return null;
  }

  public String getFrequencyIntervalLabel()
  {
    if (m_frequency == null)
      return null;
    // Unit label for the interval field; one-time codes, "-1" and "9" give null.
    int frequency = Integer.parseInt(m_frequency);

    if (frequency == 10)
      return getBundle().getString("SCHED_FREQSEC");

    if (frequency == 2)
      return getBundle().getString("SCHED_FREQMIN");

    if (frequency == 8)
      return getBundle().getString("SCHED_FREQHRS");

    if (frequency == 3)
      return getBundle().getString("SCHED_FREQDAYS");

    if (frequency == 4)
      return getBundle().getString("SCHED_FREQWEEK");

    if (frequency == 5)
      return getBundle().getString("SCHED_FREQMONTHLY");

    if (frequency == 6)
      return getBundle().getString("SCHED_FREQYEARLY");

    return null;
  }

  public boolean isMinuteFreqRendered()
  {
    // Each check is true for exactly one code; a null code gives false.
    return (m_frequency != null)
        && Integer.parseInt(m_frequency) == 2;
  }

  public boolean isSecondFreqRendered()
  {
    return (m_frequency != null)
        && Integer.parseInt(m_frequency) == 10;
  }

  public boolean isHourFreqRendered()
  {
    return (m_frequency != null)
        && Integer.parseInt(m_frequency) == 8;
  }

  public boolean isDailyFreqRendered()
  {
    return (m_frequency != null)
        && Integer.parseInt(m_frequency) == 3;
  }

  public boolean isWeeklyFreqRendered()
  {
    return (m_frequency != null)
        && Integer.parseInt(m_frequency) == 4;
  }

  public boolean isByWeeksFreqRendered()
  {
    // Compared as a string, unlike the others, because "9" is kept in m_frequency.
    return (m_frequency != null) && m_frequency.equals("9");
  }

  public boolean isMonthFreqRendered()
  {
    return (m_frequency != null)
        && Integer.parseInt(m_frequency) == 5;
  }

  public boolean isYearFreqRendered()
  {
    return (m_frequency != null)
        && Integer.parseInt(m_frequency) == 6;
  }

  public boolean getShowStartDate()
  {
    return m_later;
  }

  public void setRepeatMandatory(Boolean repeatMandatory)
  {
    m_repeatMandatory = repeatMandatory;
  }

  public Boolean getRepeatMandatory()
  {
    return m_repeatMandatory;
  }

  public List<Map<String, String>> getRepeatType()
  {
    // Built once and cached, so later changes to the hide flags or repeatMandatory do not change
    // the list.
    if (m_repeatChoices == null)
    {
      ResourceBundle bundle = getBundle();
      m_repeatChoices = new ArrayList<Map<String, String>>();
      String frequency;

      // Choices are appended in a fixed order; setRepeatDefaultValue makes the first one added the
      // frequency when none is set. Example: mandatory repeat with minutely hidden starts at
      // hourly, so setFrequency("8") runs.
      if ((m_repeatMandatory == null) || m_repeatMandatory == false)
      {

        // new Integer("-1").toString() is "-1" again.
        createRepeatNameValuePair(bundle.getString("SCHED_DO_NOT_REPEAT"),
            new Integer(DO_NOT_REPEAT).toString());
        setRepeatDefaultValue(DO_NOT_REPEAT);
      }

      if ((m_hideRepeatMinutely == null) || !m_hideRepeatMinutely)
      {
        frequency = new Integer(2).toString();
        createRepeatNameValuePair(bundle.getString("SCHED_MINUTELY"),
            frequency);
        setRepeatDefaultValue(frequency);

      }

      if ((m_hideRepeatHourly == null) || !m_hideRepeatHourly)
      {
        frequency = "8";
        createRepeatNameValuePair(bundle.getString("SCHED_HOURLY"),
            frequency);
        setRepeatDefaultValue(frequency);

      }

      if ((m_hideRepeatDaily == null) || !m_hideRepeatDaily)
      {
        frequency = new Integer(3).toString();
        createRepeatNameValuePair(bundle.getString("SCHED_DAILY"),
            frequency);

        setRepeatDefaultValue(frequency);

      }

      if ((m_hideRepeatByWeek == null) || !m_hideRepeatByWeek)
      {

        createRepeatNameValuePair(bundle.getString("SCHED_BY_WEEKS"),
            "9");
        setRepeatDefaultValue("9");

      }

      if ((m_hideRepeatWeekly == null) || !m_hideRepeatWeekly)
      {
        frequency = new Integer(4).toString();
        createRepeatNameValuePair(bundle.getString("SCHED_WEEKLY"),
            frequency);

        setRepeatDefaultValue(frequency);

      }

    }

    return m_repeatChoices;
  }

  private void createRepeatNameValuePair(String name, String value)
  {
    // Same LABEL_KEY/VALUE_KEY shape as the time zone choices.
    Map<String, String> repeatMap = new HashMap<String, String>(1);

    repeatMap.put(LABEL_KEY, name);
    repeatMap.put(VALUE_KEY, value);

    m_repeatChoices.add(repeatMap);

  }

  public void setHideRepeatMinutely(Boolean hideRepeatMinutely)
  {
    m_hideRepeatMinutely = hideRepeatMinutely;
  }

  public Boolean getHideRepeatMinutely()
  {
    return m_hideRepeatMinutely;
  }

  public void setHideRepeatHourly(Boolean hideRepeatHourly)
  {
    m_hideRepeatHourly = hideRepeatHourly;
  }

  public Boolean getHideRepeatHourly()
  {
    return m_hideRepeatHourly;
  }

  public void setHideRepeatDaily(Boolean hideRepeatDaily)
  {
    m_hideRepeatDaily = hideRepeatDaily;
  }

  public Boolean getHideRepeatDaily()
  {
    return m_hideRepeatDaily;
  }

  public void setHideRepeatWeekly(Boolean hideRepeatWeekly)
  {
    m_hideRepeatWeekly = hideRepeatWeekly;
  }

  public Boolean getHideRepeatWeekly()
  {
    return m_hideRepeatWeekly;
  }

  public boolean isDoNotRepeat()
  {
    // One-time codes and 'Do not repeat' all count as no repeat.
    return m_frequency.equals(DO_NOT_REPEAT)
        || m_frequency.equals("0")
        || m_frequency.equals("1");
  }

  public boolean isDaysOfWeekRequired()
  {
    // Only weekly "4" asks for days; 'By weeks' "9" does not.
    if (m_frequency.equals(String.valueOf(4)))
      return true;
    else
      return false;
  }

  public boolean isIntervalRequired()
  {
    if (!isDoNotRepeat())
      return true;
    else
      return false;

  }

  public Boolean getShowRepeatComponents()
  {
    // Same test as isDoNotRepeat, inverted and boxed.
    if (m_frequency.equals(DO_NOT_REPEAT)
        || m_frequency.equals("0")
        || m_frequency.equals("1"))
      return false;
    else
      return true;
  }

  private void setRepeatDefaultValue(String frequency)
  {

    // The first available choice becomes the default frequency.
    if (m_frequency == null)
      setFrequency(frequency);

  }

  private void setRepeatStateForNowLater()
  {
    if (m_now)
    {
      // Both branches zero the interval; the bean then gets code 0 for immediate or 1 for later.
      setFrequencyInterval("0");

      m_scheduleBean.setFrequencyCode(0);
    }
    else
    {
      setFrequencyInterval("0");

      m_scheduleBean.setFrequencyCode(1);
    }
  }

  public boolean isEndDateRequired()
  {
    // An end date counts as required only for repeating schedules with the end date option on.
    return !isDoNotRepeat() && m_hasEndDate == true;
  }

  public void setTimeZoneReadonly(Boolean timeZoneReadonly)
  {
    m_timeZoneReadonly = timeZoneReadonly;
  }

  public Boolean getTimeZoneReadonly()
  {
    return m_timeZoneReadonly;
  }

  public void setRenderExpiration(Boolean renderExpiration)
  {
    m_renderExpiration = renderExpiration;

    // Loads the grace period already in the bean into the expiration fields.
    updateExpirationValues(); // update
    // starting
    // values
    // if the
    // already
    // set.
  }

  public Boolean getRenderExpiration()
  {
    return m_renderExpiration;
  }

  public void setInfiniteGracePeriod(boolean infiniteGracePeriod)
  {
    m_infiniteGracePeriod = infiniteGracePeriod;
    m_expirationLimit = !m_infiniteGracePeriod;

    // Infinite writes -1 to the bean; switching it off writes nothing until a time or type is set.
    if (m_infiniteGracePeriod)
    {
      setExpirationInfinite();
    }
  }

  public boolean isInfiniteGracePeriod()
  {
    return m_infiniteGracePeriod;
  }

  public void setExpirationLimit(boolean expirationLimit)
  {
    // Flips only the model flags; the bean is untouched.
    m_expirationLimit = expirationLimit;
    m_infiniteGracePeriod = !m_expirationLimit;
  }

  public boolean isExpirationLimit()
  {
    return m_expirationLimit;
  }

  public void setExpirationTime(Integer expirationTime)
  {
    m_expirationTime = expirationTime;

    // if we are setting the values as for a new job
    // let's set the bean state
    if (m_infiniteGracePeriod)
    {
      setExpirationInfinite();
    }
    else
    {
      adjustBeanForHoursMinutes();
    }
  }

  public Integer getExpirationTime()
  {
    return m_expirationTime;
  }

  public void setExpirationTimeType(String expirationTimeType)
  {
    m_expirationTimeType = expirationTimeType;
    // The current time is resent under the new unit, e.g. 2 with "H" becomes 120 in the bean.
    adjustBeanForHoursMinutes();
  }

  public String getExpirationTimeType()
  {
    return m_expirationTimeType;
  }

  private void setExpirationInfinite()
  {
    // -1 is the value that updateExpirationValues reads back as an infinite grace period.
    m_scheduleBean.setStartGracePeriod(-1);
  }

  private boolean isHourExpirationTimeType()
  {
    if (m_expirationTimeType != null && m_expirationTimeType.equals("H"))
      return true;
    else
      return false;
  }

  private void updateExpirationValues()
  {
    // Compares by reference to Boolean.TRUE, which autoboxing and Boolean.valueOf(true) return.
    if (m_renderExpiration == Boolean.TRUE)
    {
      if (m_scheduleBean == null)
        return;
      int gracePeriod = m_scheduleBean.getStartGracePeriod();

      // Any other value is taken as minutes and shown in hours when it divides by 60.
      if (gracePeriod == -1)
      {
        m_infiniteGracePeriod = true;
        m_expirationLimit = false;
      }
      else
      {
        m_infiniteGracePeriod = false;
        m_expirationLimit = true;

        m_expirationTime = new Integer(gracePeriod);

        adjustExpirationTypeandValueForBean();

      }
    }
  }

  private void adjustBeanForHoursMinutes()
  {
    // With no time entered, the bean keeps its grace period.
    if (m_expirationTime == null)
      return;
    if (isHourExpirationTimeType())
    {
      m_scheduleBean.setStartGracePeriod(m_expirationTime * 60);
    }
    else
    {
      m_scheduleBean.setStartGracePeriod(m_expirationTime);
    }
  }

  private void adjustExpirationTypeandValueForBean()
  {
    // Example: 180 minutes becomes 3 with type "H"; 0 also becomes 0 hours.
    if (m_expirationTime % 60 == 0)
    {
      m_expirationTimeType = "H";
      m_expirationTime = m_expirationTime / 60;
    }
  }

  public void setHideRepeatByWeek(Boolean hideRepeatByWeek)
  {
    m_hideRepeatByWeek = hideRepeatByWeek;
  }

  public Boolean getHideRepeatByWeek()
  {
    return m_hideRepeatByWeek;
  }

  public void setValidateStartDate(Boolean m_validateStartDate)
  {
    this.m_validateStartDate = m_validateStartDate;
  }

  public Boolean getValidateStartDate()
  {
    // A null flag is replaced by TRUE when first read.
    if (m_validateStartDate == null)
    {
      m_validateStartDate = Boolean.TRUE;
    }

    return m_validateStartDate;
  }

  /**
   *
   * @return Time zone map information used to display the time zone choices
   *         available.
   */
  public ArrayList<Map<String, String>> getTzChoiceMap()
  {
    // Loads the choices on first use when initializeData has not already done so.
    if (tzChoiceMap == null)
    {
      loadTimeZoneChoices();
    }

    return tzChoiceMap;
  }
}
