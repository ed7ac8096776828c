package oracle.sysman.eml.ip.render.elem.emr.services.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Time helpers of the service level reports: the time zone of a target, a moment given as an
 * offset in hours from now, and the date text that the repository's service level functions
 * take (yyyy-MM-dd HH:mm:ss, in the calendar's time zone).
 */
public class SLUtil
{
	private static final String PLSQL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** The region id of a time zone name; an unknown name gives GMT. */
	public static String getTimeZoneID(String timezone)
	{
		return TimeZone.getTimeZone(timezone).getID();
	}

	/** The moment the given number of hours from now (negative: before now), in milliseconds. */
	public static Long getDateUsingLong(double offsetHours, String timezoneID)
	{
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timezoneID));
		cal.add(Calendar.MINUTE, (int)Math.round(offsetHours * 60));
		return Long.valueOf(cal.getTimeInMillis());
	}

	/** A calendar in the given time zone set to the moment in milliseconds. */
	public static Calendar setCalendar(long millis, String timezoneID)
	{
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timezoneID));
		cal.setTimeInMillis(millis);
		return cal;
	}

	/** The date text of the calendar's moment, as it reads in the calendar's time zone. */
	public static String getPLSQLDate(Calendar cal)
	{
		SimpleDateFormat fmt = new SimpleDateFormat(PLSQL_DATE_FORMAT);
		fmt.setTimeZone(cal.getTimeZone());
		return fmt.format(cal.getTime());
	}
}
