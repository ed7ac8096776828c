/*
 * Lists the schedule frequencies the job web service accepts, each carrying the integer code used
 * by the internal model, with lookups by code and by name.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.Locale;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Frequency", namespace = "oracle.sysman.emWebservices.inbound.jobs")
@XmlEnum
public enum Frequency {
	@XmlEnumValue("IMMEDIATE")
	IMMEDIATE(0),
	@XmlEnumValue("ONCE")
	ONCE(1),
	@XmlEnumValue("REPEAT_BY_MINUTES")
	REPEAT_BY_MINUTES(2),
	/**
	 * Codes do not follow declaration order: hours is 8 and weeks is 9, both above YEARLY's 6.
	 */
	@XmlEnumValue("REPEAT_BY_HOURS")
	REPEAT_BY_HOURS(8),
	@XmlEnumValue("REPEAT_BY_DAYS")
	REPEAT_BY_DAYS(3),
	@XmlEnumValue("REPEAT_BY_WEEKS")
	REPEAT_BY_WEEKS(9),
	@XmlEnumValue("WEEKLY")
	WEEKLY(4),
	@XmlEnumValue("MONTHLY")
	MONTHLY(5),
	@XmlEnumValue("YEARLY")
	YEARLY(6);
	
	private final int m_code;

	private Frequency(int code)
	{
		this.m_code = code;
	}

	public int getCode()
	{
		return this.m_code;
	}

	public String getName()
	{
		return this.name();
	}
	
	public int mapToInternal() throws JobServiceFault {
		return m_code;
	}
	
	/**
	 * Scans values in order and returns null when no constant has intFreq, for example 7.
	 */
	public static Frequency mapToExternal(int intFreq) throws JobServiceFault {
		for (Frequency freq : Frequency.values()) {
			if (freq.getCode() == intFreq) {
				return freq;
			}
		}
		return (null);
	}
	
	/**
	 * Catches every Exception, so an unknown name and a null argument both give null.
	 */
	public static Frequency get(String frequency)
	{
		try
		{
			return Frequency.valueOf(frequency.toUpperCase(Locale.ROOT));
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
