/*
 * Holds a job schedule sent through the web service, checks it, and converts it to and from the
 * SDK's oracle.sysman.emSDK.sch.Schedule. JAXB fills the fields through setters named by
 * XmlElement annotations, and three of those setters replace null with a default: IMMEDIATE
 * frequency, a grace period of -1 and a new TimeZone. validate checks which fields each frequency
 * needs, such as the interval for repeating kinds and the month and day lists for calendar kinds.
 * mapToInternal reads those same fields without checking them again. mapToExternal goes the other
 * way, then rewrites minute and day intervals as hours and weeks when they divide evenly.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;

public class Schedule
{
    /**
     * Both constructors set this through setFrequency, so a null argument becomes IMMEDIATE.
     * mapToInternal may overwrite it, turning hours into minutes or weeks into days.
     */
    private Frequency    m_frequency    = null;
    private Date         m_startTime    = null;
    private Date         m_endTime      = null;
    /**
     * setGracePeriod stores -1 in place of null, and validate accepts -1 but rejects anything
     * lower.
     */
    private Integer      m_gracePeriod  = null;
    /**
     * Read only by the REPEAT_BY_* frequencies, where validate requires it to be set and at least
     * 1.
     */
    private Integer      m_interval     = null;
    /**
     * Month numbers, required and range-checked (1 to 12) only when the frequency is YEARLY.
     */
    private List<Integer> m_months       = null;
    /**
     * The allowed day range depends on the frequency: 1 to 7 for WEEKLY, and -1 or 1 to 31 for
     * MONTHLY and YEARLY.
     */
    private List<Integer> m_days         = null;
    private TimeZone     m_timeZone     = null;

    /**
     * Leaves start time, end time, interval, months and days null, and applies the defaults of the
     * three setters that replace null.
     */
    public Schedule()
    {
       setFrequency(null);
       setGracePeriod(null);
       setTimeZone(null);
    }

    /**
     * Every argument goes through its setter, so the same null defaults apply here as when JAXB
     * binds the object.
     */
    public Schedule(Frequency frequency, Date startTime, Date endTime, Integer gracePeriod,
               Integer interval, List<Integer> months, List<Integer> days, TimeZone timeZone)
    {
       setFrequency(frequency);
       setStartTime(startTime);
       setEndTime(endTime);
       setGracePeriod(gracePeriod);
       setInterval(interval);
       setMonths(months);
       setDays(days);
       setTimeZone(timeZone);
    }

    public Frequency getFrequency()
    {
        return m_frequency;
    }

    public Date getStartTime()
    {
        return m_startTime;
    }

    public Date getEndTime()
    {
        return m_endTime;
    }

    public Integer getGracePeriod()
    {
        return m_gracePeriod;
    }

    public Integer getInterval()
    {
        return m_interval;
    }

    public List<Integer> getMonths()
    {
        return m_months;
    }

    public List<Integer> getDays()
    {
        return m_days;
    }

    public TimeZone getTimeZone()
    {
        return m_timeZone;
    }

    /**
     * If the XML has no frequency element, JAXB does not call this setter, and the IMMEDIATE
     * default from the no-argument constructor remains.
     */
    @XmlElement(name = "frequency", namespace = "", required = false)
    public void setFrequency(Frequency frequency)
    {
        m_frequency = frequency;
        if ( m_frequency == null )
        {
             m_frequency = Frequency.IMMEDIATE;
        }
    }

    @XmlElement(name = "startTime", namespace = "", required = false)
    public void setStartTime(Date startTime)
    {
        m_startTime = startTime;
    }

    @XmlElement(name = "endTime", namespace = "", required = false)
    public void setEndTime(Date endTime)
    {
        m_endTime = endTime;
    }

    @XmlElement(name = "gracePeriod", namespace = "", required = false)
    public void setGracePeriod(Integer gracePeriod)
    {
        m_gracePeriod = gracePeriod;
        if ( m_gracePeriod == null )
        {
             m_gracePeriod = new Integer(-1);
        }
    }

    @XmlElement(name = "interval", namespace = "", required = false)
    public void setInterval(Integer interval)
    {
        m_interval = interval;
    }

    @XmlElement(name = "months", namespace = "", required = false)
    public void setMonths(List<Integer> months)
    {
        m_months = months;
    }

    @XmlElement(name = "days", namespace = "", required = false)
    public void setDays(List<Integer> days)
    {
        m_days = days;
    }

    /**
     * Replacing null with a fresh TimeZone lets validate and mapToInternal call the time zone
     * without a null check.
     */
    @XmlElement(name = "timeZone", namespace = "", required = false)
    public void setTimeZone(TimeZone timeZone)
    {
        m_timeZone = (null != timeZone ? timeZone : new TimeZone());
    }

    /**
     * Checks the rules in a fixed order and throws at the first one broken. Each JobServiceFault
     * carries a JobServiceMsg key plus the offending value or frequency. On success no field is
     * changed.
     */
    public void validate() throws JobServiceFault
    {
        if ( (m_frequency != Frequency.IMMEDIATE) && (m_startTime == null) )
        {
            throw new JobServiceFault("START_TIME_NOT_SET", JobServiceMsg.class.getName(), m_frequency);
        }
        // -1, the setter's default, passes; -2 fails with INVALID_GRACE_PERIOD.
        if ( m_gracePeriod < -1 )
        {
            throw new JobServiceFault("INVALID_GRACE_PERIOD", JobServiceMsg.class.getName(), m_gracePeriod.toString());
        }

        // Only these four interval-based kinds need an interval. For example, REPEAT_BY_HOURS with
        // interval 0 fails with INVALID_INTERVAL.
        if ( (m_frequency == Frequency.REPEAT_BY_MINUTES) || (m_frequency == Frequency.REPEAT_BY_HOURS) ||
            (m_frequency == Frequency.REPEAT_BY_DAYS) || (m_frequency == Frequency.REPEAT_BY_WEEKS) )
        {
            if ( m_interval == null )
            {
                throw new JobServiceFault("INTERVAL_NOT_SET", JobServiceMsg.class.getName(), m_frequency);
            }
            if ( m_interval < 1 )
            {
                throw new JobServiceFault("INVALID_INTERVAL", JobServiceMsg.class.getName(), m_interval.toString());
            }
        }

        // A YEARLY schedule must name at least one month, and each month must be from 1 to 12.
        if ( m_frequency == Frequency.YEARLY )
        {
            if ( m_months == null || m_months.size() == 0 )
            {
                throw new JobServiceFault("MONTHS_NOT_EMPTY", JobServiceMsg.class.getName(), m_frequency);
            }

            for (Integer month : m_months)
            {
                if ( (month < 1) || (month > 12) )
                {
                    throw new JobServiceFault("INVALID_MONTH", JobServiceMsg.class.getName(), month.toString());
                }
            }
        }

        // Each of these calendar kinds needs at least one day. Every day is then range-checked
        // against the rule for its frequency.
        if ( (m_frequency == Frequency.WEEKLY) || (m_frequency == Frequency.MONTHLY) || (m_frequency == Frequency.YEARLY) )
        {
            if ( m_days == null || m_days.size() == 0 )
            {
                throw new JobServiceFault("DAYS_NOT_EMPTY", JobServiceMsg.class.getName(), m_frequency);
            }

            for (Integer day : m_days)
            {
               if ( m_frequency == Frequency.WEEKLY && (day < 1 || day > 7) )
               {
                   throw new JobServiceFault("INVALID_WEEK_DAY", JobServiceMsg.class.getName(), day.toString());
               }

               // For MONTHLY and YEARLY, 0 is rejected while -1 is allowed. With days [15, 0], the
               // loop accepts 15 and throws on 0.
               if ( (m_frequency == Frequency.MONTHLY || m_frequency == Frequency.YEARLY) && (day < -1 || day > 31 || day == 0) )
               {
                   throw new JobServiceFault("INVALID_MON_DAY", JobServiceMsg.class.getName(), day.toString());
               }
            }
        }

        // This runs after the checks above, so both lists are known to be non-empty here. Each
        // month/day pair is checked with year 0, which gives February 28 days, so month 2 with day
        // 29 fails with INVALID_DAY_OF_MONTH.
        if ( m_frequency == Frequency.YEARLY )
        {
            for (Integer month : m_months)
            {
                for (Integer day : m_days)
                {
                    if ( !isValidDayofMonth(day, month, 0) )
                    {
                        throw new JobServiceFault("INVALID_DAY_OF_MONTH", JobServiceMsg.class.getName(), day.toString(), month.toString());
                    }
                }
            }
        }

        // IMMEDIATE schedules skip the time zone check because mapToInternal does not pass a time
        // zone for them.
        if (m_frequency != Frequency.IMMEDIATE)
        {
            m_timeZone.validate();
        }
    }

    /**
     * Picks the SDK constructor by frequency through a run of separate if blocks. The hourly and
     * weekly branches write their converted frequency and interval back into the fields, so after
     * this call the object reads as minutes or days.
     */
    public oracle.sysman.emSDK.sch.Schedule mapToInternal() throws JobServiceFault
    {
        oracle.sysman.emSDK.sch.Schedule sdkSchedule = null;
        Timestamp startTimeStamp = null;
        Timestamp endTimeStamp = null;
        // A null start or end time stays null, and the SDK constructors receive null for it.
        if (m_startTime != null)
        {
            startTimeStamp = new Timestamp(m_startTime.getTime());
        }
        if (m_endTime != null)
        {
            endTimeStamp = new Timestamp(m_endTime.getTime());
        }

        if (m_frequency == Frequency.IMMEDIATE)
        {
            sdkSchedule = new oracle.sysman.emSDK.sch.Schedule();
        }

        if (m_frequency == Frequency.ONCE)
        {
            sdkSchedule = new oracle.sysman.emSDK.sch.Schedule(startTimeStamp, m_timeZone.mapToInternal());
        }

        if (m_frequency == Frequency.REPEAT_BY_MINUTES || m_frequency == Frequency.REPEAT_BY_HOURS)
        {
            // Hours become minutes before the SDK call: an interval of 3 hours is passed as 180.
            if ( m_frequency == Frequency.REPEAT_BY_HOURS )
            {
                m_frequency = Frequency.REPEAT_BY_MINUTES;
                m_interval = m_interval * 60;
            }
            sdkSchedule = new oracle.sysman.emSDK.sch.Schedule(startTimeStamp, endTimeStamp, m_interval, m_timeZone.mapToInternal());
        }

        if (m_frequency == Frequency.REPEAT_BY_DAYS || m_frequency == Frequency.REPEAT_BY_WEEKS)
        {
            // Weeks are turned into days before m_frequency.mapToInternal() is called below, so 2
            // weeks reaches the SDK as REPEAT_BY_DAYS with an interval of 14.
            if ( m_frequency == Frequency.REPEAT_BY_WEEKS )
            {
                m_frequency = Frequency.REPEAT_BY_DAYS;
                m_interval = m_interval * 7;
            }
            sdkSchedule = new oracle.sysman.emSDK.sch.Schedule(m_frequency.mapToInternal(), m_interval, startTimeStamp, endTimeStamp,
                                                                      null, null, m_timeZone.mapToInternal());
        }

        if (m_frequency == Frequency.WEEKLY || m_frequency == Frequency.MONTHLY)
        {
            // Copies the day list into an int array, keeping the list order.
            int[] sdkDays = new int[m_days.size()];
            for (int i = 0; i < m_days.size(); i++)
            {
                sdkDays[i] = m_days.get(i);
            }

            sdkSchedule = new oracle.sysman.emSDK.sch.Schedule(m_frequency.mapToInternal(), startTimeStamp, endTimeStamp,
                                                                      sdkDays, m_timeZone.mapToInternal());
        }

        if (m_frequency == Frequency.YEARLY)
        {
            int[] sdkDays = new int[m_days.size()];
            for (int i = 0; i < m_days.size(); i++)
            {
                sdkDays[i] = m_days.get(i);
            }

            int[] sdkMonths = new int[m_months.size()];
            for (int i = 0; i < m_months.size(); i++)
            {
                sdkMonths[i] = m_months.get(i);
            }

            // Passes a fixed 1 in the position where the day-interval branch passes m_interval,
            // together with the day and month arrays.
            sdkSchedule = new oracle.sysman.emSDK.sch.Schedule(m_frequency.mapToInternal(), 1, startTimeStamp, endTimeStamp,
                                                                      sdkDays, sdkMonths, m_timeZone.mapToInternal());
        }

        // Applies to whichever schedule the branches above built. When no grace period was given,
        // -1 passes through unchanged.
        sdkSchedule.setStartGracePeriod(m_gracePeriod);
        return sdkSchedule;
    }

    /**
     * Returns null for null input. new Schedule() supplies the defaults, but the fields are then
     * assigned directly, so the setters' null substitutions do not apply to the copied values.
     */
    public static Schedule mapToExternal(oracle.sysman.emSDK.sch.Schedule intSchedule) throws JobServiceFault
    {
        if (intSchedule == null)
            return null;
        Schedule extSchedule = new Schedule();
        extSchedule.m_frequency = Frequency.mapToExternal(intSchedule.getFrequencyCode());
        extSchedule.m_startTime = intSchedule.getStartTime();
        extSchedule.m_endTime = intSchedule.getEndTime();
        extSchedule.m_gracePeriod = intSchedule.getStartGracePeriod();
        extSchedule.m_interval = intSchedule.getInterval();
        if (intSchedule.getMonths() != null)
        {
            extSchedule.m_months = convertToList(intSchedule.getMonths());
        }
        if (intSchedule.getDays() != null)
        {
            extSchedule.m_days = convertToList(intSchedule.getDays());
        }

        extSchedule.m_timeZone = TimeZone.mapToExternal(intSchedule.getTimeZoneInfo());

        // Optimize the Schedule
        // 1. convert repeat by minutes to repeat by hours
        // 2. convert repeat by days to repeat by weeks 
        if ( extSchedule.m_frequency == Frequency.REPEAT_BY_MINUTES &&
             extSchedule.m_interval >= 60 && extSchedule.m_interval % 60 == 0 )
        {
            // 120 minutes becomes 2 hours. 90 stays in minutes because 90 % 60 is 30.
            extSchedule.m_interval /= 60 ;
            extSchedule.m_frequency = Frequency.REPEAT_BY_HOURS ;
        }

        if ( extSchedule.m_frequency == Frequency.REPEAT_BY_DAYS &&
             extSchedule.m_interval >= 7 && extSchedule.m_interval % 7 == 0 )
        {
            // 14 days becomes 2 weeks, while 10 days stays as days.
            extSchedule.m_interval /= 7 ;
            extSchedule.m_frequency = Frequency.REPEAT_BY_WEEKS ;
        }

        return extSchedule;
    }

    /**
     * Boxes each int in array order. A null array gives an empty list rather than null.
     */
    private static List<Integer> convertToList(int[] intArray)
    {
        List<Integer> resultList = new ArrayList<Integer>();
        if (intArray != null)
        {
            for (int i : intArray)
            {
                resultList.add(new Integer(i));
            }
        }
        return resultList;
    }

    /**
     * Gives the month length for months 1 to 12, and any other month falls to the default of 31.
     * February follows the Gregorian leap rule only for positive years: 2000 and 2024 give 29,
     * 1900 gives 28, and year 0 or below gives 28.
     */
    private static int daysofMonth( int month, int year)
    {
       switch (month)
       {
        case 2:
            return (((year > 0 && year % 4 == 0 && year % 100 != 0) || /* leap year */
                    (year > 0 && year % 400 == 0))
                    ? 29 : 28);

        case 4:
        case 6:
        case 9:
        case 11:
            return (30);

        default:
            return (31);
        }
    }

   /**
    * Check if month, day is a valid date value
    *
    * @param day
    * @param month
    * @param year
    *
    * @return true if month and day is a valid date value
    */
    private static boolean isValidDayofMonth(int day, int month, int year)
    {
        // The && chain checks the month range before calling daysofMonth, so an out-of-range month
        // returns false instead of reaching the default of 31.
        return ((month > 0) && (month <= 12) && (day > 0) && (day <= daysofMonth(month, year)));
    }
}
