package oracle.sysman.emSDK.schl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

/**
 * The java bean that represents the data associated with the ScheduleSegment.
 *
 * It also has accessor methods that allow resources, controllers et.al to use this bean without coupling
 * to the implementation of this bean.
 */
public class ScheduleSegmentBean
{
  private String      m_formName;
  /**
   * The numeric fields below stay at -1 until a setter is called.
   */
  private int         m_frequencyCode = -1;
  private String      m_frequencyTipText = null;
  private String      m_startType = null;
  private Calendar    m_startTime = null;
  private String      m_repeatUntilType = null;
  private Calendar    m_repeatUntilTime = null;
  private String      m_durationType = null;
  private Calendar    m_durationEndTime = null;
  private int         m_durationIntervalHours = -1;
  private int         m_durationIntervalMinutes = -1;
  private int         m_repeatInterval = -1;
  private int[]      m_months = null;
  private int[]      m_days = null;
  private HashMap      m_daysOfWeek = new HashMap(7);
  private HashMap      m_daysOfMonth = new HashMap(31);
  private ArrayList   m_monthsOfDaysInYear = new ArrayList();
  private ArrayList   m_daysOfDaysInYear = new ArrayList();
  /**
   * This defaults to 10 until setminimumAllowableGracePeriod is called.
   */
  private int         m_minimumAllowableGracePeriod = 10;
  private TimeZoneInfo[] m_timezoneList = null;
  private TimeZoneInfo m_selectedTimezoneInfo = null;
  private DataObject  m_errors;
  private boolean     m_showStartOptions = true;
  private boolean     m_showFrequencyOptions = true;
  private boolean     m_showDurationOptions = true;
  private boolean     m_showDurationAsGracePeriod = false;
  private boolean     m_showFrequencyHeader = true;
  private boolean     m_showRepeatUntilOptions = true;
  private boolean     m_readOnlyMode = false;
  private boolean     m_invalidTimezone = false;
  private boolean     m_showStartTimeOnly = false;
  private boolean     m_showRepeatOption = true;
  /**
   * There is one flag per frequency code, with indexes 0-10. Codes outside that range make the
   * accessors throw ArrayIndexOutOfBoundsException.
   */
  private boolean[]    m_showFrequencyTypeOption = {false ,false ,true , true , true , true ,
                                                          true , false  ,true , true , false };
  private Map m_frequencyRange = null;
  private boolean m_suppressIntervalOption;

  // Local var to accomodate case of "incorrect" timezone
  private String m_selectedTimeZoneSB = "";
  
  // Web tier variables
  private java.util.Date   m_startDate;
  private String m_startHours;
  private String m_startMinutes;
  private String m_startAMPM;

  private java.util.Date   m_durationEndDate;
  private String m_durationEndHours;
  private String m_durationEndMinutes;
  private String m_durationEndAMPM;
  
  private java.util.Date   m_repeatUntilDate;
  private String m_repeatUntilHours;
  private String m_repeatUntilMinutes;
  private String m_repeatUntilAMPM;

  private static final String AM_VALUE  = "AM_VALUE";
  private static final String PM_VALUE  = "PM_VALUE";

  /**
   * Default Constructor.
   */
  public ScheduleSegmentBean()
  {
    // Intialize default frequency ranges
    m_frequencyRange = new HashMap();
    // The map must exist before these calls, because setFrequencyRange writes straight into it.
    // Each default range has a minimum of 1 and a maximum of -1.
    setFrequencyRange(10, 1, -1);
    setFrequencyRange(8, 1, -1);
    setFrequencyRange(2, 1, -1);
    setFrequencyRange(3, 1, -1);
    setFrequencyRange(9, 1, -1);
  }

  public void setReadOnlyMode(boolean mode)
  {
    m_readOnlyMode = mode;
  }

  public boolean getReadOnlyMode()
  {
    return m_readOnlyMode;
  }

  /**
   * Set the frequency of the schedule segment.
   * @param frequencyCode int
   */
  public void setFrequencyCode(int frequencyCode)
  {
    m_frequencyCode = frequencyCode;
  }

  /**
   * Get the frequency of the schedule segment.
   * @return int
   */
  public int getFrequencyCode()
  {
    return m_frequencyCode;
  }

  /**
   * Sets the time at which the schedule starts and splits it into the
   * date, hours, minutes and AM/PM web tier values.
   * @param startTime Calendar
   */
  public void setStartTime(Calendar startTime)
  {
    // The caller's Calendar is kept, not copied, so getStartTime later writes its fields back into
    // that same object.
    m_startTime = startTime;
    if (m_startTime == null)
    {
        return ;
    }
   // Splits the time into the date plus the 12-hour hours, minutes and AM/PM strings the web tier
   // edits. For example, 00:30 becomes "12", "30" and AM_VALUE, and 12:15 becomes "12", "15" and
   // PM_VALUE.
   m_startDate = m_startTime.getTime(); 
   // Calendar.HOUR runs 0-11, so 0 is shown as 12 to match a 12-hour clock face.
   int hrs = m_startTime.get(Calendar.HOUR);
   if(hrs == 0)
     hrs = 12;
   
   m_startHours = Integer.toString(hrs);
   
   int mins = m_startTime.get(Calendar.MINUTE);
   m_startMinutes = Integer.toString(mins);
   
   if ( m_startTime.get(Calendar.AM_PM) == Calendar.AM)
     m_startAMPM = ScheduleSegmentBean.AM_VALUE;
   else
     m_startAMPM = ScheduleSegmentBean.PM_VALUE;
      
  }

  /**
   * Get the start time built from the date, hours, minutes and AM/PM web tier values.
   * Returns null if any of them is not set.
   * @return Calendar
   */
  public Calendar getStartTime()
  {
    // All four web tier values must be present, otherwise no Calendar is built and null is
    // returned.
    if (getStartDate() == null || getStartHours() == null || getStartMinutes() == null ||
       getStartAMPM() == null)
    
       return null;
    
    
    // This reuses the Calendar given to setStartTime when there is one, so that object is changed
    // in place.
    if (m_startTime == null)
    {
      m_startTime = new GregorianCalendar();
    }
    // setTime must come first because it replaces every field. The hour, minute and AM/PM set
    // after it then override the time of day taken from the date.
    m_startTime.setTime(getStartDate());
    // A non-numeric hours or minutes string makes parseInt throw NumberFormatException.
    int hrs = Integer.parseInt(getStartHours());
    // This undoes the 12-hour display mapping. "12" goes back to HOUR 0, so 12 AM gives 00:xx and
    // 12 PM gives 12:xx.
    m_startTime.set(Calendar.HOUR, (hrs==12)?0:hrs);
    int mins = Integer.parseInt(getStartMinutes());
    m_startTime.set(Calendar.MINUTE, mins);
    // If the AM/PM string is neither constant, AM_PM stays as it was in the stored date.
    if (getStartAMPM().equals(ScheduleSegmentBean.AM_VALUE))
       m_startTime.set(Calendar.AM_PM, Calendar.AM);
    if (getStartAMPM().equals(ScheduleSegmentBean.PM_VALUE))
       m_startTime.set(Calendar.AM_PM, Calendar.PM);
    
    return m_startTime;
  }

  /**
   * Sets the time at which the repeat stops..
   * @param repeatUntilTime Calendar
   */
  public void setRepeatUntilTime(Calendar repeatUntilTime)
  {
    // This has the same split as setStartTime: the Calendar is kept by reference and hour 0 is
    // shown as "12".
    m_repeatUntilTime = repeatUntilTime;
    
    if (m_repeatUntilTime == null)
    {
        return ;
    }
   m_repeatUntilDate = m_repeatUntilTime.getTime(); 
   int hrs = m_repeatUntilTime.get(Calendar.HOUR);
   if(hrs == 0)
     hrs = 12;
   m_repeatUntilHours = Integer.toString(hrs);

   int mins = m_repeatUntilTime.get(Calendar.MINUTE);
   m_repeatUntilMinutes = Integer.toString(mins);
   
   if ( m_repeatUntilTime.get(Calendar.AM_PM) == Calendar.AM)
     m_repeatUntilAMPM = ScheduleSegmentBean.AM_VALUE;
   else
     m_repeatUntilAMPM = ScheduleSegmentBean.PM_VALUE;
  }

  /**
   * Get the time at which the repeat stops.
   * Returns null if any of the web tier values is not set.
   * @return Calendar
   */
  public Calendar getRepeatUntilTime()
  {
    // This has the same rebuild rules as getStartTime. It returns null if any part is unset, and
    // it mutates the stored Calendar in place.
    if (getRepeatUntilDate() == null || getRepeatUntilHours() == null ||
        getRepeatUntilMinutes() == null || getRepeatUntilAMPM() == null)
       return null;
    
    
    if (m_repeatUntilTime == null)
    {
      m_repeatUntilTime = new GregorianCalendar();
    }
    // The date is applied before the time fields, because setTime overwrites them.
    m_repeatUntilTime.setTime(getRepeatUntilDate());
    int hrs = Integer.parseInt(getRepeatUntilHours());
    m_repeatUntilTime.set(Calendar.HOUR, (hrs==12)?0:hrs);
    int mins = Integer.parseInt(getRepeatUntilMinutes());
    m_repeatUntilTime.set(Calendar.MINUTE, mins);
    if (getRepeatUntilAMPM().equals(ScheduleSegmentBean.AM_VALUE))
       m_repeatUntilTime.set(Calendar.AM_PM, Calendar.AM);
    if (getRepeatUntilAMPM().equals(ScheduleSegmentBean.PM_VALUE))
       m_repeatUntilTime.set(Calendar.AM_PM, Calendar.PM);

    return m_repeatUntilTime;
  }

  /**
   * Sets the time at which the duration ends.
   * @param durationEndTime Calendar
   */
  public void setDurationEndTime(Calendar durationEndTime)
  {
    // This has the same split as setStartTime: the Calendar is kept by reference and hour 0 is
    // shown as "12".
    m_durationEndTime = durationEndTime;
    
    if (m_durationEndTime == null)
    {
        return ;
    }
   m_durationEndDate = m_durationEndTime.getTime(); 
   int hrs = m_durationEndTime.get(Calendar.HOUR);
   if(hrs == 0)
     hrs = 12;
   m_durationEndHours = Integer.toString(hrs);

   int mins = m_durationEndTime.get(Calendar.MINUTE);
   m_durationEndMinutes = Integer.toString(mins);
   
   if ( m_durationEndTime.get(Calendar.AM_PM) == Calendar.AM)
     m_durationEndAMPM = ScheduleSegmentBean.AM_VALUE;
   else
     m_durationEndAMPM = ScheduleSegmentBean.PM_VALUE;
  
  }

  /**
   * Get the time at which the duration ends.
   * Returns null if any of the web tier values is not set.
   * @return Calendar
   */
  public Calendar getDurationEndTime()
  {
    // This has the same rebuild rules as getStartTime. It returns null if any part is unset, and
    // it mutates the stored Calendar in place.
    if (getDurationEndDate() == null || getDurationEndHours() == null || 
        getDurationEndMinutes() == null || getDurationEndAMPM() == null)
       return null;
    
    
    if (m_durationEndTime == null)
    {
      m_durationEndTime = new GregorianCalendar();
    }
    // The date is applied before the time fields, because setTime overwrites them.
    m_durationEndTime.setTime(getDurationEndDate());
    int hrs = Integer.parseInt(getDurationEndHours());
    m_durationEndTime.set(Calendar.HOUR, (hrs==12)?0:hrs);
    int mins = Integer.parseInt(getDurationEndMinutes());
    m_durationEndTime.set(Calendar.MINUTE, mins);
    if (getDurationEndAMPM().equals(ScheduleSegmentBean.AM_VALUE))
       m_durationEndTime.set(Calendar.AM_PM, Calendar.AM);
    if (getDurationEndAMPM().equals(ScheduleSegmentBean.PM_VALUE))
       m_durationEndTime.set(Calendar.AM_PM, Calendar.PM);
    
    return m_durationEndTime;
  }

  /**
   * Set the list of months.
   * @param months int[]
   */
  public void setMonths(int[] months)
  {
    m_months = months;
  }

  public void setminimumAllowableGracePeriod(int minGracePeriod)
  {
    m_minimumAllowableGracePeriod = minGracePeriod;
  }

  public int getMinimumAllowableGracePeriod()
  {
    return m_minimumAllowableGracePeriod;
  }

  /** 
   *  Returns Boolean value for Suppressing the Interval option
   */  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isSuppressIntervalOption()
  {
    return m_suppressIntervalOption;
  }

  /** 
   *                Sets Boolean value for Suppressing the Interval option
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setSuppressIntervalOption(boolean intervaloption)
  {
      m_suppressIntervalOption = intervaloption;
  }

  /** 
   * Returns the list of months.
   * @return int[]
   */
  public int[] getMonths()
  {
    return m_months;
  }

  /**
   * Set the list of days.
   * @param days int[]
   */
  public void setDays(int[] days)
  {
    m_days = days;
  }

  /** 
   * Returns the list of days.
   * @return int[]
   */
  public int[] getDays()
  {
    return m_days;
  }

  /**
   * This is a boolean property to show or hide the start options in the scheduleSegment
   * @param showStartOptions boolean
   */
  public void setShowStartOptions(boolean showStartOptions)
  {
    m_showStartOptions = showStartOptions;
  }

  /**
   * Returns whether the start options or hidden or not
   * @return boolean
   */
  public boolean getShowStartOptions()
  {
    return m_showStartOptions;
  }

  /**
    * If this is true, then set start time only as the start type option. Hide the others.
   * @param m_showStartTimeOnly boolean
   */
  public void setShowStartTimeOnly(boolean m_showStartTimeOnly)
  {
    this.m_showStartTimeOnly = m_showStartTimeOnly;
  }

  public boolean isShowStartTimeOnly()
  {
    return m_showStartTimeOnly;
  }
  
  /**
   * This is a boolean property to show or hide the Frequency options in the scheduleSegment
   * @param showFrequencyOptions boolean
   */
  public void setShowFrequencyOptions(boolean showFrequencyOptions)
  {
    m_showFrequencyOptions = showFrequencyOptions;
  }

  /**
   * Returns whether the Frequency options or hidden or not
   * @return boolean
   */
  public boolean getShowFrequencyOptions()
  {
    return m_showFrequencyOptions;
  }

  /**
   * This is a boolean property to show or hide the Duration options in the scheduleSegment
   * @param showDurationOptions boolean
   */
  public void setShowDurationOptions(boolean showDurationOptions)
  {
    m_showDurationOptions = showDurationOptions;
  }

  /**
   * Returns whether the Duration options or hidden or not
   * @return boolean
   */
  public boolean getShowDurationOptions()
  {
    return m_showDurationOptions;
  }
  
  /**
   * Sets the  geographical region listing sorted according to the floating point time zones
   * for enabling user selection of time zone.
   * @param timezoneList TimeZoneInfo[]
   */
  public void setTimezoneList(TimeZoneInfo[] timezoneList)
  {
    m_timezoneList = timezoneList;
  }


  /**
   * Sets the  geographical region listing sorted according to the floating point time zones
   * for enabling user selection of time zone. The locale is ignored.
   *
   * @param timezoneList
   * @param locale
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setTimezoneList(TimeZoneInfo[] timezoneList, Locale locale)
  {
      // The locale argument is not used. This behaves exactly like the one-argument version.
      m_timezoneList = timezoneList;
  }

  
  /**
   * Gets the  geographical region listing sorted according to the floating point time zones
   * for enabling user selection of time zone.
   * @return TimeZoneInfo[]
   */
  public TimeZoneInfo[] getTimezoneList()
  {
    return m_timezoneList;
  }


  public void setSelectedTimezone(TimeZoneInfo selectedTimezoneInfo)
  {
    m_selectedTimezoneInfo = selectedTimezoneInfo;
  }

  public TimeZoneInfo getSelectedTimezone()
  {
    return m_selectedTimezoneInfo;
  }

  /**
   * Set the  Duration in minutes
   * @param durationIntervalMinutes int
   */
  public void setDurationIntervalMinutes(int durationIntervalMinutes)
  {
    m_durationIntervalMinutes = durationIntervalMinutes;
  }

  /**
   * Gets the  Duration in minutes
   * @return int
   */
  public int getDurationIntervalMinutes()
  {
    return m_durationIntervalMinutes;
  }

  /**
   * Set the  Duration repeat interval in hours
   * @param durationIntervalHours int
   */
  public void setDurationIntervalHours(int durationIntervalHours)
  {
    m_durationIntervalHours = durationIntervalHours;
  }

  /**
   * Gets the  Duration repeat interval in hours
   * @return int
   */
  public int getDurationIntervalHours()
  {
    return m_durationIntervalHours;
  }


  /**
   * Set the repeat interval
   * @param repeatInterval int
   */
  public void setRepeatInterval(int repeatInterval)
  {
    m_repeatInterval = repeatInterval;
  }

  /**
   * Gets the repeat interval
   * @return int
   */
  public int getRepeatInterval()
  {
    return m_repeatInterval;
  }

  /**
   * Sets the repeat duration type
   * @param durationType String
   */
  public void setDurationType(String durationType)
  {
    m_durationType = durationType;
  }

  /**
   * Gets the repeat duration type
   * @return String
   */
  public String getDurationType()
  {
    return m_durationType;
  }

  /**
   * If true, modify the Duration Options and labels to display the grace period
   * values only.
   * @param showDurationAsGracePeriod boolean
   */
  public void setShowDurationAsGracePeriod(boolean showDurationAsGracePeriod)
  {
    m_showDurationAsGracePeriod = showDurationAsGracePeriod;
  }

  /**
   * If true, modify the Duration Options and labels to display the grace period
   * values only.
   * @return boolean
   */
  public boolean isShowDurationAsGracePeriod()
  {
    return m_showDurationAsGracePeriod;
  }

  /**
   * Sets the start type.
   * @param startType String
   */
  public void setStartType(String startType)
  {
    m_startType = startType;
  }

  /**
   * Returns the start type.
   * @return String
   */
  public String getStartType()
  {
    return m_startType;
  }

  /**
   * Sets the repeat until type.
   * @param repeatUntilType String
   */
  public void setRepeatUntilType(String repeatUntilType)
  {
    m_repeatUntilType = repeatUntilType;
  }

  /**
   * Returns the repeat until type.
   * @return String
   */
  public String getRepeatUntilType()
  {
    return m_repeatUntilType;
  }
  
  /**
   * API kept for backward compatibility
   * @param m_showOneTimeOnlyFrequencyOption boolean
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setShowOneTimeOnlyFrequencyOption(boolean m_showOneTimeOnlyFrequencyOption)
  {
    // This delegates to frequency type flag 1.
    setShowFrequencyTypeOption(1 , m_showOneTimeOnlyFrequencyOption);
  }
  
  /**
   * API kept for backward compatibility:
   * @return boolean
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isShowOneTimeOnlyFrequencyOption()
  {
    return getShowFrequencyTypeOption(1);
  }
  /**
   * API kept for backward compatibility:
   * @param m_showYearlyFrequencyOption boolean
   */
   @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setShowYearlyFrequencyOption(boolean m_showYearlyFrequencyOption)
  {
    // This delegates to frequency type flag 6.
    setShowFrequencyTypeOption(6 , m_showYearlyFrequencyOption);
  }
  
  /**
   * Returns whether the yearly recurrence options are rendered.
   * @return boolean
   */
   @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isShowYearlyFrequencyOption()
  {
    return getShowFrequencyTypeOption(6);
  }
  
  /**
   * API kept for backward compatibility:
   * @param m_showByWeeksFrequencyOption boolean
   */
   @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setShowByWeeksFrequencyOption(boolean m_showByWeeksFrequencyOption)
  {
    // This delegates to frequency type flag 9.
    setShowFrequencyTypeOption(9 , m_showByWeeksFrequencyOption);
  }
  
  /**
   * API kept for backward compatibility:
   * @return boolean
   */
   @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isShowByWeeksFrequencyOption()
  {
    return getShowFrequencyTypeOption(9);
  }
  

  public void setShowRepeatUntilOptions(boolean m_showRepeatUntilOptions)
  {
    this.m_showRepeatUntilOptions = m_showRepeatUntilOptions;
  }

  public boolean isShowRepeatUntilOptions()
  {
    return m_showRepeatUntilOptions;
  }

  public void setFrequencyTipText(String m_frequencyTipText)
  {
    this.m_frequencyTipText = m_frequencyTipText;
  }

  public String getFrequencyTipText()
  {
    return m_frequencyTipText;
  }

  public void setShowFrequencyHeader(boolean m_showFrequencyHeader)
  {
    this.m_showFrequencyHeader = m_showFrequencyHeader;
  }

  public boolean isShowFrequencyHeader()
  {
    return m_showFrequencyHeader;
  }

  public void setShowRepeatOption(boolean showRepeatOption)
  {
    m_showRepeatOption = showRepeatOption;
  }

  public boolean isShowRepeatOption()
  {
    return m_showRepeatOption;
  }
 
  /**
   * This returns the live map, so changes made through it change the selections here.
   */
  public HashMap getDaysOfWeek()
  {
    return m_daysOfWeek;
  }
 
  public void setDayOfWeekValue(int day, boolean selected)
  {
    // Only 0-6 are accepted as keys. Anything else throws before the map is touched.
    if (day < 0 || day > 6)
    {
      throw new IllegalArgumentException("Illegal day value - has to between 0-6");
    }
    // This recreates the map if it was cleared, so a selection can still be recorded.
    if (m_daysOfWeek == null)
    {
      m_daysOfWeek = new HashMap(7);
    }

    m_daysOfWeek.put(new Integer(day), (selected ? Boolean.TRUE : Boolean.FALSE));
  }
 
  /**
   * A day with no entry counts as not selected.
   */
  public boolean isDayOfTheWeekSelected(int day)
  {
    Boolean selValue = (Boolean)m_daysOfWeek.get(new Integer(day));
    if (selValue == null)
    {
      return false;
    }
    return selValue.booleanValue();
  }

  /**
   * The given map replaces the current one by reference, so later setDayOfMonthValue calls write
   * into the caller's map.
   */
  public void setDaysOfMonth(HashMap m_daysOfMonth)
  {
    this.m_daysOfMonth = m_daysOfMonth;
  }
  
  public void setDayOfMonthValue(int day, boolean selected)
  {
    // Only -1 to 30 are accepted, which gives 32 possible keys.
    if (day < -1 || day > 30)
    {
      throw new IllegalArgumentException("Illegal day value - has to between -1-30");
    }
    if (m_daysOfMonth == null)
    {
      m_daysOfMonth = new HashMap(31);
    }

    m_daysOfMonth.put(new Integer(day), (selected ? Boolean.TRUE : Boolean.FALSE));
  }
 
  /**
   * A day with no entry counts as not selected.
   */
  public boolean isDayOfTheMonthSelected(int day)
  {
    Boolean selValue = (Boolean)m_daysOfMonth.get(new Integer(day));
    if (selValue == null)
    {
      return false;
    }
    return selValue.booleanValue();
  }

  /**
   * This returns the live map, so changes made through it change the selections here.
   */
  public HashMap getDaysOfMonth()
  {
    return m_daysOfMonth;
  }
  
  /**
   * The list is stored by reference, not copied.
   */
  public void setMonthsOfDaysInYear(ArrayList m_monthsOfDaysInYear)
  {
    this.m_monthsOfDaysInYear = m_monthsOfDaysInYear;
  }

  public ArrayList getMonthsOfDaysInYear()
  {
    return m_monthsOfDaysInYear;
  }

  /**
   * The list is stored by reference, not copied.
   */
  public void setDaysOfDaysInYear(ArrayList m_daysOfDaysInYear)
  {
    this.m_daysOfDaysInYear = m_daysOfDaysInYear;
  }

  public ArrayList getDaysOfDaysInYear()
  {
    return m_daysOfDaysInYear;
  }

  
  /**
   * Sets the validation errors
   *
   * @param errors DataObject
   */
  public void setErrors(DataObject errors)
  {
    m_errors = errors;
  }

  public DataObject getErrors()
  {
    return m_errors;
  }

  /**
   * The request is not used. This returns the same errors as getErrors().
   */
  public DataObject getErrors(HttpServletRequest request)
  {
    return m_errors;
  }
  
  public void setFormName(String formName)
  {
    m_formName = formName;
  }

  /**
   * The raw string is always kept, with null stored as "". This keeps a region that is not in the
   * list available through getSelectedTimeZoneSB.
   */
  public void setSelectedTimeZone(String selectTZ)
  {
      if(selectTZ!=null)
        m_selectedTimeZoneSB = selectTZ;
        else
        m_selectedTimeZoneSB = "";
        
      boolean tzSet = false;
      // A match needs an exact, case-sensitive equality with a list entry's region. The first
      // match wins.
      if(m_timezoneList!=null && m_timezoneList.length >0)
      {
         if(selectTZ!=null && !selectTZ.equals(""))
         {
           for(int i=0; i<m_timezoneList.length; i++)
              {
                if(selectTZ.equals((m_timezoneList[i]).getTimezoneRegion()))
                { 
                   tzSet = true;
                   setSelectedTimezone(m_timezoneList[i]);
                   break;
                }
              }
         }
      }
      // Fall back to a timezone built from the raw region string
      if(!tzSet)
       setSelectedTimezone(new TimeZoneInfo(m_selectedTimeZoneSB));
  }


  public void setSelectedTimeZoneSB(String stz)
  {
     m_selectedTimeZoneSB = stz;
  }
  

  public String getSelectedTimeZoneSB()
  {
     return m_selectedTimeZoneSB;
  }

  public String getFormName()
  {
    return m_formName;
  }
  
  public void setStartDate(java.util.Date sDate)
  {
    m_startDate = sDate;
  }

  public java.util.Date getStartDate()
  {
    return m_startDate;
  }
  
  public void setStartHours(String start)
  {
    m_startHours = start;
  }

  public String getStartHours()
  {
    return m_startHours;
  }
  
  public void setStartMinutes(String startMins)
  {
    m_startMinutes = startMins;
  }

  public String getStartMinutes()
  {
    return m_startMinutes;
  }
  
  public void setStartAMPM(String ampm)
  {
    m_startAMPM = ampm;
  }

  public String getStartAMPM()
  {
    return m_startAMPM;
  }

  public void setDurationEndDate(java.util.Date endDate)
  {
    m_durationEndDate = endDate;
  }

  public java.util.Date getDurationEndDate()
  {
    return m_durationEndDate;
  }
  
  public void setDurationEndHours(String end)
  {
    m_durationEndHours = end;
  }

  public String getDurationEndHours()
  {
    return m_durationEndHours;
  }
  
  public void setDurationEndMinutes(String endMins)
  {
    m_durationEndMinutes = endMins;
  }

  public String getDurationEndMinutes()
  {
    return m_durationEndMinutes;
  }
  
  public void setDurationEndAMPM(String ampm)
  {
    m_durationEndAMPM = ampm;
  }

  public String getDurationEndAMPM()
  {
    return m_durationEndAMPM;
  }

  public void setRepeatUntilDate(java.util.Date repeatDate)
  {
    m_repeatUntilDate = repeatDate;
  }

  public java.util.Date getRepeatUntilDate()
  {
    return m_repeatUntilDate;
  }
  
  public void setRepeatUntilHours(String hours)
  {
    m_repeatUntilHours = hours;
  }

  public String getRepeatUntilHours()
  {
    return m_repeatUntilHours;
  }
  
  public void setRepeatUntilMinutes(String endMins)
  {
    m_repeatUntilMinutes = endMins;
  }

  public String getRepeatUntilMinutes()
  {
    return m_repeatUntilMinutes;
  }
  
  public void setRepeatUntilAMPM(String ampm)
  {
    m_repeatUntilAMPM = ampm;
  }

  public String getRepeatUntilAMPM()
  {
    return m_repeatUntilAMPM;
  }
  
  /**
   * The index must be 0-10, matching the length of the flag array.
   */
  public boolean getShowFrequencyTypeOption(int showFrequencyTypeOption)
  {
    return m_showFrequencyTypeOption[showFrequencyTypeOption];
  }
  
  
  /**
   * The index must be 0-10, matching the length of the flag array.
   */
  public void setShowFrequencyTypeOption(int showFrequencyTypeOption, boolean booleanValue)
  {
    m_showFrequencyTypeOption[showFrequencyTypeOption] = booleanValue;
  }
  
  
  /**
   * This returns the live array, not a copy, so writes to it change what this bean reports.
   */
  public boolean[] getShowFrequencyTypeOptions()
  {
    return m_showFrequencyTypeOption;
  }

  /**
   * The key is the decimal string of the code, for example 10 becomes "10", and the value is
   * {minRange, maxRange}. A second call for the same code replaces the earlier range.
   */
  public void setFrequencyRange(int frequency, int minRange, int maxRange)
  {
    m_frequencyRange.put(Integer.toString(frequency), new int[] {minRange, maxRange});
  }

  /**
   * This returns null for a code that was never given a range. The returned array is the stored
   * one, so changes to it change the range.
   */
  public int[] getFrequencyRange(int frequency)
  {
    return (int[])m_frequencyRange.get(Integer.toString(frequency));
  }
}
