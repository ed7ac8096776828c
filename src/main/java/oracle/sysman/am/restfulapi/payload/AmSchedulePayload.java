/*
 * Holds a schedule's start and end, frequency, repeat, calendar selections and grace period as
 * plain strings, with no parsing or validation. Unlike the item payloads it does not extend
 * AmItem, so it cannot be placed directly in an AmItem list.
 */
package oracle.sysman.am.restfulapi.payload;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class AmSchedulePayload 
{
	private String m_startTime;
	private String m_endTime;
	private String m_timeZone;
	private String m_frequency;
	private String m_repeat;
	private String m_daysOfTheWeek;
	private String m_daysOfTheMonth;
	private String m_monthsOfTheYear;
	private String m_gracePeriod;

	public void setStartTime(String startTime)
	{
		m_startTime = startTime;
	}

	public String getStartTime()
	{
		return m_startTime;
	}
	
	public void setEndTime(String endTime)
	{
		m_endTime = endTime;
	}

	public String getEndTime()
	{
		return m_endTime;
	}
	
	public void setTimeZone(String timeZone)
	{
		m_timeZone = timeZone;
	}

	/**
	 * Ignoring the getter hides the whole timeZone property from Jackson in both directions.
	 * setTimeZone is then reached only from Java code, and the zone never appears in JSON.
	 */
	@JsonIgnore
	public String getTimeZone()
	{
		return m_timeZone;
	}
	
	public void setRepeat(String repeat)
	{
		m_repeat = repeat;
	}

	public String getRepeat()
	{
		return m_repeat;
	}
    public void setGracePeriod(String gracePeriod)
	{
		m_gracePeriod = gracePeriod;
	}

	public String getGracePeriod()
	{
		return m_gracePeriod;
	}
	
	public void setFrequency(String frequency)
	{
		m_frequency = frequency;
	}

	public String getFrequency()
	{
		return m_frequency;
	}
	
	public void setDaysOfTheWeek(String daysOfTheWeek)
	{
		m_daysOfTheWeek = daysOfTheWeek;
	}

	public String getDaysOfTheWeek()
	{
		return m_daysOfTheWeek;
	}
	
	public void setDaysOfTheMonth(String daysOfTheMonth)
	{
		m_daysOfTheMonth = daysOfTheMonth;
	}

	public String getDaysOfTheMonth()
	{
		return m_daysOfTheMonth;
	}
	
	public void setMonthsOfTheYear(String monthsOfTheYear)
	{
		m_monthsOfTheYear = monthsOfTheYear;
	}

	public String getMonthsOfTheYear()
	{
		return m_monthsOfTheYear;
	}

}
