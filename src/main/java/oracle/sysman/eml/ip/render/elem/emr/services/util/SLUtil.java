package oracle.sysman.eml.ip.render.elem.emr.services.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.eml.ip.render.elem.emr.services.constants.ServiceConstants;

import org.apache.log4j.Category;

/**
 * Time helpers of the service level reports: the time zone of a target, a moment given as an
 * offset in hours from now, and the date text that the repository's service level functions
 * take (yyyy-MM-dd HH:mm:ss, in the calendar's time zone).
 */
public class SLUtil
{
	private static final String PLSQL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** The calendar fields of the periods of ServiceConstants.DURATION_UNIT. */
	private static final int[] PERIOD_FIELDS = {Calendar.HOUR_OF_DAY, Calendar.DATE, Calendar.WEEK_OF_YEAR,
	                                            Calendar.MONTH, Calendar.YEAR};

	/** Keys of the day names in the services bundle, Monday first. */
	private static final String[] DAY_KEYS = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};

	/** The region id of a time zone name; an unknown name gives GMT, none the default zone. */
	public static String getTimeZoneID(String timezone)
	{
		return timezone == null ? TimeZone.getDefault().getID() : TimeZone.getTimeZone(timezone).getID();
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

	/** Logs the message at debug level when that level is on. */
	public static void logDebugMsg(Category log, String msg)
	{
		if (log.isDebugEnabled())
			log.debug(msg);
	}

	/**
	 * The start of the current period (HOUR, DAY, WEEK, MONTH or YEAR) moved by offset periods;
	 * an end (isStart false) is the last second before that boundary.
	 */
	public static Long getDateUsingOffset(String period, String timezoneID, double offset, boolean isStart)
	{
		int field = periodField(period);
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timezoneID));
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		if (field != Calendar.HOUR_OF_DAY)
			cal.set(Calendar.HOUR_OF_DAY, 0);
		if (field == Calendar.WEEK_OF_YEAR)
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		else if (field == Calendar.MONTH)
			cal.set(Calendar.DAY_OF_MONTH, 1);
		else if (field == Calendar.YEAR)
			cal.set(Calendar.DAY_OF_YEAR, 1);
		cal.add(field, (int)offset);
		if (!isStart)
			cal.add(Calendar.SECOND, -1);
		return Long.valueOf(cal.getTimeInMillis());
	}

	/**
	 * Now moved by the user's offset in periods (HOUR or DAY), then by offsetHours hours.
	 */
	public static Long getDateUsingUserOffset(int userOffset, double offsetHours, String period, String timezoneID)
	{
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timezoneID));
		cal.add(periodField(period), userOffset);
		cal.add(Calendar.MINUTE, (int)Math.round(offsetHours * 60));
		return Long.valueOf(cal.getTimeInMillis());
	}

	/** The moment moved by the offset in periods (HOUR, DAY, ...). */
	public static Long getCalendarPeriodUserOffset(Long date, int offset, String period, String timezoneID)
	{
		Calendar cal = setCalendar(date.longValue(), timezoneID);
		cal.add(periodField(period), offset);
		return Long.valueOf(cal.getTimeInMillis());
	}

	/** The time from start to end as hours, minutes and seconds (H:MM:SS). */
	public static String getDuration(Timestamp start, Timestamp end)
	{
		long seconds = (end.getTime() - start.getTime()) / 1000;
		return String.format("%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}

	/** An hour of the day as the repository gives it ("H" or "H:MM"), on the 12-hour clock. */
	public static String timeIn12HrsFormat(String time)
	{
		int[] hm = parseTime(time);
		int hour = hm[0] % 12 == 0 ? 12 : hm[0] % 12;
		return String.format("%d:%02d %s", hour, hm[1], hm[0] % 24 < 12 ? "AM" : "PM");
	}

	/** An hour of the day as the repository gives it ("H" or "H:MM"), on the 24-hour clock. */
	public static String timeIn24HrsFormat(String time)
	{
		int[] hm = parseTime(time);
		return String.format("%02d:%02d", hm[0], hm[1]);
	}

	/**
	 * The working days of a service level rule: the days are a mask of seven flags, Monday first,
	 * where 1 (or Y) marks a working day; gives the day names, separated by commas.
	 */
	public static String parseWorkingHrs(String days, ResourceBundle rb)
	{
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < DAY_KEYS.length && i < days.length(); i++)
		{
			char flag = days.charAt(i);
			if (flag == '1' || flag == 'Y' || flag == 'y')
				names.append(names.length() == 0 ? "" : ", ").append(rb.getString(DAY_KEYS[i]));
		}
		return names.toString();
	}

	private static int periodField(String period)
	{
		for (int i = 0; i < ServiceConstants.DURATION_UNIT.length; i++)
		{
			if (ServiceConstants.DURATION_UNIT[i].equalsIgnoreCase(period))
				return PERIOD_FIELDS[i];
		}
		throw new IllegalArgumentException("Unknown period: " + period);
	}

	private static int[] parseTime(String time)
	{
		String[] parts = time.trim().split(":");
		return new int[] {Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0};
	}
}
