/*
 * Holds the schedule fields that BlackoutService.createBlackout packs into a
 * GC$BLACKOUT_SCHEDULE_RECORD struct; each field is set and read through plain accessors with no
 * checks.
 */
package oracle.sysman.emSDK.blackout;

import java.util.ArrayList;
import java.util.Date;

@Deprecated
public class BlackoutSchedule
{	
	private int							m_frequencyCode;
    /**
     * createBlackout reads this field's millisecond value unconditionally, so it must be set; a
     * null end time, by contrast, is sent to the database as null.
     */
    private Date 						m_startTime;
	private Date 						m_endTime;
	/**
	 * A zero value here is sent to the database as null by createBlackout, and the same holds for
	 * minutes and interval.
	 */
	private int 						m_executionHours;
	private int 						m_executionMinutes;
	private int 						m_interval;
	/**
	 * createBlackout turns this list through toArray into a GC$BLACKOUT_INT_ARRAY; a null list
	 * sends a null array, which is not the same as an empty list.
	 */
	private ArrayList					m_months;
	private ArrayList					m_days;
	private int							m_duration;
	private int							m_timezoneInfo;
	private int							m_timezoneOffset;
	/**
	 * createBlackout throws before touching the database when this is null or only whitespace.
	 */
	private String 						m_timezoneRegion;
	
	/**
	 * set the frequency of the schedule
	 * @param frequencyCode one-time, every week..
	 */ 
	public void setFrequencycode(int frequencyCode)
	{
	    m_frequencyCode = frequencyCode;
	}
	/**
	 * gets the frequency of the schedule
	 * @return m_frequencyCode one-time, every week..
	 */ 
	public int getFrequencyCode()
	{
	    return m_frequencyCode;
	}
	public void setStartTime(Date startTime)
	{
	    m_startTime = startTime;
	}
	public Date getStartTime()
	{
	    return m_startTime;
	}
	public void setEndTime(Date endTime)
	{
	    m_endTime = endTime;
	}
	public Date getEndTime()
	{
	    return m_endTime;
	}
	public void setExecutionhours(int executionHours)
	{
	    m_executionHours = executionHours;
	}
	public int getExecutionHours()
	{
	    return m_executionHours;
	}
	public void setExecutionMinutes(int executionMinutes)
	{
	    m_executionMinutes = executionMinutes;
	}
	public int getExecutionMinutes()
	{
	    return m_executionMinutes;
	}
	public void setInterval(int interval)
	{
	    m_interval = interval;
	}
	public int getInterval()
	{
	    return m_interval;
	}
	public void setMonths(ArrayList months)
	{
	    m_months = months;
	}
	public ArrayList getMonths()
	{
	    return m_months;
	}
	public void setDays(ArrayList days)
	{
	    m_days = days;
	}
	public ArrayList getDays()
	{
	    return m_days;
	}
	public void setDuration(int duration)
	{
	    m_duration = duration;
	}
	public int getDuration()
	{
	    return m_duration;
	}	
	public void setTimezoneregion(String timezoneRegion)
	{
	    m_timezoneRegion = timezoneRegion;
	}
	public String getTimezoneRegion()
	{
	    return m_timezoneRegion;
	}
}
