/*
 * Turns a -schedule argument string of key:value pairs into a Schedule object, or throws
 * AMManageException with a message key when any part is invalid. parseSchedule splits the string
 * into a map, then hands each value to a private helper: parseTime for dates, parseTimeZone for
 * the zone, parseInterval or the day and month list parsers depending on the frequency, and
 * parseGracePeriod last. The start time must be present and in the future, judged by isFutureTime
 * after shifting by the zone offset. Every helper throws on bad input, so a returned Schedule has
 * passed all checks. All methods are static and share only the logger and DATE_FORMAT.
 */
package oracle.sysman.am.emcli.amverbs.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AMScheduleVerbParser {
	/**
	 * Keys recognised in the schedule string; lookups are case-sensitive, so "Start_Time" is not
	 * found.
	 */
	public final static String START_TIME 		 = "start_time";
	public final static String END_TIME   		 = "end_time";
	public final static String FREQUENCY   		 = "frequency";
	public final static String REPEAT  			 = "repeat";
	public final static String GRACE_PERIOD 	 = "grace_period";
	public final static String MONTHS  			 = "months";
	public final static String DAYS   			 = "days";
	public final static String TIME_ZONE   		 = "tz";

	/**
	 * Frequency and repeat-unit words; the frequency values are compared ignoring case, but the
	 * unit suffixes below are compared exactly.
	 */
	public final static String ONCE   			 = "once";
	public final static String INTERVAL 	     = "interval";
	/**
	 * MONTH and YEAR are declared but parseInterval accepts only m, h, d and w, so a repeat such
	 * as "2M" is rejected.
	 */
	public final static String MINUTE            = "m";
	public final static String HOUR              = "h";
	public final static String DAY               = "d";
	public final static String WEEK              = "w";
	public final static String MONTH             = "M";
	public final static String YEAR              = "Y";
	public final static String WEEKLY            = "weekly";
	public final static String MONTHLY           = "monthly";
	public final static String YEARLY            = "yearly";

	private static final Logger m_logger  = Logger.getLogger(AMScheduleVerbParser.class);
	/**
	 * No time zone is set on this format, so parsed wall-clock times are read in the JVM default
	 * zone; isFutureTime shifts for the difference from tz.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm", NLSUtil.getClientLocale());
	
	/*
	 * schedule format:
	 * key:value pairs separated by ';', e.g. start_time, end_time, frequency, repeat,
	 * days, months, tz, grace_period
	 * 
	 * */
	public static Schedule parseSchedule(String schedule, ResourceBundle rb) throws AMManageException{
		Schedule sch = null;
		Map<String,String> map = new HashMap<String,String>();
		// Each element is cut at its first colon only, so "start_time:2030/01/01 10:30" keeps
		// "2030/01/01 10:30" as the value. Elements with no colon, or one at position 0, are
		// skipped, and a repeated key keeps its last value.
		String[] elements = schedule.split(";");
		for(String element : elements){
			int i = element.indexOf(":");
			if(i > 0){
				map.put(element.substring(0, i).trim(), element.substring(i+1).trim());
			}
		}
		String frequency = map.get(FREQUENCY);
		String days = map.get(DAYS);
		String months = map.get(MONTHS);
		String repeat = map.get(REPEAT);
		String start_time = map.get(START_TIME);
		String end_time = map.get(END_TIME);
		String tz = map.get(TIME_ZONE);
		String grace_period = map.get(GRACE_PERIOD);
		
		Timestamp startTime = null;
		Timestamp endTime = null;
		
		// start_time is the only key that must be present; every other key may be absent.
		if(start_time == null){
			m_logger.warning("Syntax error: Invalid date value for the \"start_time\" parameter of the \"-schedule\" argument.", new Object[0]);
			throw new AMManageException("INVALID_DATE");
		}
		
		startTime = parseTime(start_time, rb);
		
		if(end_time != null){
			endTime = parseTime(end_time, rb);
		}
		
		TimeZoneInfo tzinfo = null;
		
		// An empty or missing tz falls back to the JVM default zone ID, which is then validated
		// like a user value.
		if(tz == null || tz.trim().equals("")){
			tz = TimeZone.getDefault().getID();
		}
		tzinfo = parseTimeZone(tz, rb);

		// The future check runs before the frequency is examined, so a past start time is reported
		// even when the frequency is also wrong.
		if (!isFutureTime(startTime, tz)) {
			m_logger.warning(
					"Syntax error: The value of the \"start_time\" parameter of the \"-schedule\" argument must be a time in the future.",
					new Object[0]);
			throw new AMManageException("STARTTIME_NOT_FUTURE");
		}
		
		// A missing or blank frequency is treated the same as "once".
		if(frequency == null || frequency.trim().length() == 0 || frequency.equalsIgnoreCase(ONCE)){
			sch = new Schedule(startTime, tzinfo);
		}
		else if(frequency.equalsIgnoreCase(INTERVAL)){
			// At least two characters are needed, one or more digits plus a unit letter, so "m"
			// alone is rejected here rather than in parseInterval.
			if(repeat == null || repeat.trim().length() <= 1){
				m_logger.warning("Syntax error: When the schedule frequency is \"interval\", the \"repeat\" parameter must be provided within to indicate the repeat interval.", new Object[0]);
				throw new AMManageException("SCH_REPEAT_MISS");	
			}
			sch = parseInterval(repeat, startTime, endTime, tzinfo, rb);
		}
		else if(frequency.equalsIgnoreCase(WEEKLY)){
			if(days == null || days.trim().length() == 0){
				m_logger.warning("Syntax error: When the schedule frequency is \"weekly\", the \"days\" parameter must be specified to indicate the days of the week on which to schedule the operation.", new Object[0]);
				throw new AMManageException("SCH_DAYS_WEEK_MISS");	
			}
			int[] dayList = parseWeekDays(days, rb);
			sch = new Schedule(4, startTime, endTime, dayList, tzinfo);
		}
		else if(frequency.equalsIgnoreCase(MONTHLY)){
			if(days == null || days.trim().length() == 0){
				m_logger.warning("Syntax error: When the schedule frequency is \"monthly\", the \"days\" parameter must be specified to indicate the days of the month on which to schedule the operation.", new Object[0]);
				throw new AMManageException("SCH_DAYS_MONTH_MISS");	
			}
			int[] dayList = parseMonthDays(days, rb);
			sch = new Schedule(5, startTime, endTime, dayList, tzinfo);
		}
		else if(frequency.equalsIgnoreCase(YEARLY)){
			if(days == null || days.trim().length() == 0 || months == null || months.trim().length() == 0){
				m_logger.warning("Syntax error: When the schedule frequency is \"yearly\", the \"days\" and \"months\" parameters must be specified to indicate the days of the year on which to schedule the operation.", new Object[0]);
				throw new AMManageException("SCH_DAYS_AND_MONTHS_MISS");	
			}
			int[] dayList = parseMonthDays(days, rb);
			int[] monthList = parseMonths(months, rb);
			sch = new Schedule(6, 1, startTime, endTime, dayList, monthList, tzinfo);
		}
		else{
			m_logger.warning("Syntax error: Incorrect format for \"frequency\" parameter of \"-schedule\" argument.", new Object[0]);
			throw new AMManageException("SCH_FREQ_FORMAT_ERROR");
		}
		// Every branch above either assigns sch or throws, so sch is non-null here; -1 is set when
		// no grace period was given.
		int grace_period_int = parseGracePeriod(grace_period, rb);
		sch.setStartGracePeriod(grace_period_int);
		
		return sch;
	}
	
	// interval time format:
	// an integer followed by one of m, h, d, w (e.g. 3m, 2d).
	private static Schedule parseInterval(String repeat, Timestamp startTime, Timestamp endTime, TimeZoneInfo tzinfo, ResourceBundle rb) throws AMManageException{
		Schedule sch = null;
		repeat = repeat.trim();
		// The last character is the unit and the rest must be an integer, e.g. "15m" gives 15 and
		// "m".
		String last = repeat.substring(repeat.length() - 1);
		String intervalNum = repeat.substring(0, repeat.length() - 1);
		Integer interval = null;
		try {
			interval = Integer.parseInt(intervalNum);
		} catch (NumberFormatException e) {
			m_logger.severe("Syntax error: Incorrect format for "
					+ "\"repeat\" parameter of \"-schedule\" argument. "
					+ "The proper format is an integer followed by a character. e.g., \"3m\", \"2d\"."
					+ e.getMessage(), e);
			throw new AMManageException("SCH_INTERVAL_FORMAT_ERROR");
		}
		
		if(last == null){
			m_logger.warning("Syntax error: Incorrect format for \"repeat\" parameter of \"-schedule\" argument. The proper format is an integer followed by a character. e.g., \"3m\", \"2d\".", new Object[0]);
			throw new AMManageException("SCH_INTERVAL_FORMAT_ERROR");
		}
		else if(last.equals(MINUTE)){
			sch = new Schedule(startTime, endTime, interval.intValue(), tzinfo);
		}
		else if(last.equals(HOUR)){
			// Hours become minutes for the minute-based constructor: "2h" gives 120.
			sch = new Schedule(startTime, endTime, interval.intValue()*60, tzinfo);
		}
		else if(last.equals(DAY)){
			sch = new Schedule(3, interval.intValue(), startTime, endTime, null, null, tzinfo);
		}
		else if(last.equals(WEEK)){
			// Weeks become days for the day-based constructor: "3w" gives 21.
			sch = new Schedule(3, interval.intValue()*7, startTime, endTime, null, null, tzinfo);
		}
		else{
			m_logger.warning("Syntax error: Incorrect format for \"repeat\" parameter of \"-schedule\" argument. The proper format is an integer followed by a character. e.g., \"3m\", \"2d\".", new Object[0]);
			throw new AMManageException("SCH_INTERVAL_FORMAT_ERROR");
		}
		return sch;
	}
	
	/*
	 * parse the date value, the date value is given by user with the format of yyyy/mm/dd hh:mm
	 * */
	private static Timestamp parseTime(String time, ResourceBundle rb)  throws AMManageException{
		try
		{
			// The format parses leniently by default, so a value such as 2030/02/30 would roll
			// over instead of failing; the manual checks below reject such input.
			Date d = DATE_FORMAT.parse(time);

			String[] tokens = null;
			String splitPattern = " ";
			// The string is split again by hand to get the raw year, month, day, hour and minute
			// for range checks, since the Date above may already have been normalised.
			tokens = time.split(splitPattern);
			
			splitPattern = "/";
			String[] dateTokens = tokens[0].split(splitPattern);
			
			int yearValue = Integer.parseInt(dateTokens[0]);
			int monthValue = Integer.parseInt(dateTokens[1]);
			int dayValue = Integer.parseInt(dateTokens[2]);
			int leapyear = 0;
			
			// Leap years are only worked out for February from 1900 on; earlier years are rejected
			// below anyway. For example 2100 is not divisible by 400 but is by 100, so it is not a
			// leap year and 2100/02/29 fails.
			if (yearValue >= 1900) {
				if (monthValue == 2) {
					if ((yearValue % 400) == 0)
						leapyear = 1;
					else {
						if ((yearValue % 100) == 0)
							leapyear = 0;
						else {
							if ((yearValue % 4) == 0)
								leapyear = 1;
							else
								leapyear = 0;
						}
					}
				}
			}

			// Months 1,3,5,7 and 8,10,12 allow 31 days, months 4,6,9,11 allow 30, and February
			// allows 28 or 29.
			if (monthValue <= 0 || dayValue <= 0 || monthValue > 12 || yearValue < 1900 || (monthValue <= 7 && dayValue > 31 && monthValue % 2 == 1)
					|| (monthValue <= 7 && dayValue > 30 && monthValue % 2 == 0)
					|| (monthValue == 2 && ((leapyear == 1 && dayValue > 29) || (leapyear == 0 && dayValue > 28)))
					|| (monthValue >= 8 && dayValue > 31 && monthValue % 2 == 0) || (monthValue >= 8 && dayValue > 30 && monthValue % 2 == 1)) {
				m_logger.warning("Syntax error: Invalid date value for the \"start_time\" parameter of the \"-schedule\" argument.", new Object[0]);
				throw new AMManageException("INVALID_DATE");
			}
			
			// A missing time part or a non-numeric field throws an unchecked exception, which the
			// generic catch below turns into INVALID_DATE.
			String[] timeArray = tokens[1].split(":");
			int hValue = Integer.parseInt(timeArray[0]);
			int mValue = Integer.parseInt(timeArray[1]);

			if (hValue >= 24 || mValue >= 60 || hValue < 0 || mValue < 0) {
				m_logger.warning("Syntax error: Invalid time value for the \"start_time\" parameter of the \"-schedule\" argument.", new Object[0]);
				throw new AMManageException("INVALID_TIME");
			}
			Timestamp timeStamp = new Timestamp(d.getTime());
			return timeStamp;
		}
		catch(AMManageException e){
			throw e;
		}
		catch(Exception e){
			m_logger.warning("Syntax error: Invalid date value for the \"start_time\" parameter of the \"-schedule\" argument.", new Object[0]);
			throw new AMManageException("INVALID_DATE");
		}
	}
	
	private static int[] parseWeekDays(String days, ResourceBundle rb) throws AMManageException{
		int[] schDays;
		List<Integer> dayList = new ArrayList<Integer>();
		// Splitting on commas drops trailing empty entries, but "1,,2" leaves an empty element
		// that fails as a format error.
		String[] daysSplit = days.split(",");
		for (String day : daysSplit) {
			// A value that is not a number, such as "Mon" or " 2" with a space, is rejected
			// with the format error. Duplicates are kept.
			if (parseListInt(day, "SCH_DAYS_WEEK_FORMAT_ERROR") <= 0 || Integer.parseInt(day) >= 8) {
				m_logger.warning("Syntax error: The value of the \"days\" parameter of the \"-schedule\" argument must be an integer from 1-7 when the frequency is \"weekly\".", new Object[0]);
				throw new AMManageException("SCH_DAYS_WEEK_FORMAT_ERROR");
			}
			dayList.add(Integer.parseInt(day));
		}
		schDays = new int[dayList.size()];
		for (int i = 0; i < dayList.size(); i++) {
			schDays[i] = (dayList.get(i)).intValue();
		}
		return schDays;
		
	}
	
	private static int[] parseMonthDays(String days, ResourceBundle rb) throws AMManageException{
		int[] schDays;
		List<Integer> dayList = new ArrayList<Integer>();
		String[] daysSplit = days.split(",");
		for (String day : daysSplit) {
			// The 1-31 range is checked for every month; both the monthly and yearly frequencies
			// use this list.
			if (parseListInt(day, "SCH_DAYS_MONTH_FORMAT_ERROR") <= 0 || Integer.parseInt(day) > 31) {
				m_logger.warning("Syntax error: The value of the \"days\" parameter of the \"-schedule\" argument must be an integer from 1-31 when the frequency is \"monthly\".", new Object[0]);
				throw new AMManageException("SCH_DAYS_MONTH_FORMAT_ERROR");
			}
			dayList.add(Integer.parseInt(day));
		}
		schDays = new int[dayList.size()];
		for (int i = 0; i < dayList.size(); i++) {
			schDays[i] = dayList.get(i).intValue();
		}
		return schDays;
		
	}
	
	private static int[] parseMonths(String months, ResourceBundle rb) throws AMManageException{
		int[] schMonths;
		List<Integer> monthList = new ArrayList<Integer>();
		String[] monthSplit = months.split(",");
		for (String month : monthSplit) {
			// Accepts only 1 to 12, e.g. "1,6,12"; "0" or "13" gives SCH_MONTH_FORMAT_ERROR.
			if (parseListInt(month, "SCH_MONTH_FORMAT_ERROR") <= 0 || Integer.parseInt(month) >= 13) {
				m_logger.warning("The value of the \"months\" parameter of the \"-schedule\" argument must be an integer from 1-12.",
						new Object[0]);
				throw new AMManageException("SCH_MONTH_FORMAT_ERROR");
			}
			monthList.add(Integer.parseInt(month));
		}
		schMonths = new int[monthList.size()];
		for (int i = 0; i < monthList.size(); i++) {
			schMonths[i] = monthList.get(i).intValue();
		}
		return schMonths;
	}
	
	/**
	 * Shared by the three list parsers so a non-numeric entry is reported under the caller's own
	 * error key rather than a generic one.
	 */
	private static int parseListInt(String value, String errorKey) throws AMManageException {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			m_logger.warning("Syntax error: Incorrect format for a list value of the \"-schedule\" argument.", new Object[0]);
			throw new AMManageException(errorKey);
		}
	}
	
	private static TimeZoneInfo parseTimeZone(String tz, ResourceBundle rb) throws AMManageException{
		TimeZoneInfo tzinfo = new TimeZoneInfo();
		// An unknown ID maps to GMT, whose ID no longer equals the input, so the comparison below
		// rejects it; IDs must match exactly including case.
		TimeZone zone = TimeZone.getTimeZone(tz);
		if (zone != null) {
			if (!tz.equals(zone.getID())) {
				m_logger.warning("Syntax error: Invalid timezone value for the \"tz\" parameter of the \"-schedule\" argument.",
						new Object[0]);
				throw new AMManageException("INVALID_TIMEZONE");
			}
			tzinfo = new TimeZoneInfo(tz);
			return tzinfo;
		}
		return null;
	}
	
	private static int parseGracePeriod(String grace_period, ResourceBundle rb)
	throws AMManageException
	{
		// -1 stands for no grace period given; a non-numeric value keeps the NumberFormatException
		// as its cause.
		int grace_period_int = -1;
		if (grace_period != null && grace_period.trim().length() != 0)
		{
			try {
				grace_period_int = Integer.parseInt(grace_period);
			} catch (NumberFormatException nfe)
			{
				throw new AMManageException("INVALID_GRACE_PERIOD", nfe);
			}
		}
		return grace_period_int;
	}
	
	private static boolean isFutureTime(Timestamp startTime, String tz) {
		// The current instant is read in the default zone and in tz, and the difference of their
		// hour and day fields gives the offset between the two zones.
		Calendar systime = new GregorianCalendar(TimeZone.getDefault());
		systime.setTimeInMillis(System.currentTimeMillis());

		int sysHourOfDay = systime.get(Calendar.HOUR_OF_DAY);
		int sysDayOfMonth = systime.get(Calendar.DAY_OF_MONTH);

		Calendar startTimeZone = new GregorianCalendar(TimeZone.getTimeZone(tz));
		startTimeZone.setTimeInMillis(System.currentTimeMillis());

		int startHourOfDay = startTimeZone.get(Calendar.HOUR_OF_DAY);
		int startDayOfMonth = startTimeZone.get(Calendar.DAY_OF_MONTH);

		startTimeZone.getTimeInMillis();
		// Only hours are compared, so the offset is taken in whole hours.
		int hourDifference = sysHourOfDay - startHourOfDay;
		int dayDifference = sysDayOfMonth - startDayOfMonth;
		// Any change of calendar day moves the difference by 24 hours back toward zero. For
		// example, 23:00 in the default zone and 01:00 the next day in tz gives 22 - 24 = -2.
		if (dayDifference != 0 ){
			hourDifference += (hourDifference > 0) ? -24 : 24;
		}
		// The start was parsed as default-zone time but meant as tz time. For example, with the
		// default zone at UTC and tz five hours ahead, hourDifference is -5, so a typed 16:00
		// becomes 11:00 UTC before comparing with now.
		long startTimeMillis = startTime.getTime() + hourDifference*60*60*1000;
		if (startTimeMillis > System.currentTimeMillis())
			return true;
		else
			return false;
		
	}


}
