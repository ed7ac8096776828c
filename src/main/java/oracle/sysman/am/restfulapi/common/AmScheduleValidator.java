/*
 * Turns a schedule request payload into a Schedule object, or throws AmRestException carrying a
 * SCHERR_REST code and a map of the offending field on the first invalid value. The constructor
 * stores the payload, and parseSchedule reads it. parseSchedule splits each time string into a
 * 19-character local date-time and a zone suffix, then parses both. It checks that start and end
 * share a zone, are in order and lie in the future, then branches on frequency to the helpers for
 * repeat interval, weekdays, month days and months, and finally applies the grace period. Times
 * are kept as wall-clock Timestamps paired with a separate TimeZoneInfo. The future checks
 * therefore either reparse the full offset string or shift by the hour gap between the JVM zone
 * and the named zone.
 */
package oracle.sysman.am.restfulapi.common;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.am.restfulapi.payload.AmSchedulePayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmScheduleValidator {
	/**
	 * Shared by all instances; each rejected value is logged at warning or severe level before the
	 * matching exception is thrown.
	 */
	private static final Logger m_logger = Logger.getLogger(AmScheduleValidator.class.getName());

	/**
	 * Within this class only MINUTE, HOUR, DAY and WEEK are read, as case-sensitive unit suffixes
	 * in parseInterval; the frequency branches compare against string literals instead.
	 */
	public static final String MONTHS = "months";
	public static final String DAYS = "days";
	public static final String ONCE = "once";
	public static final String INTERVAL = "interval";
	public static final String MINUTE = "m";
	public static final String HOUR = "h";
	public static final String DAY = "d";
	public static final String WEEK = "w";
	public static final String MONTH = "M";
	public static final String YEAR = "Y";
	public static final String WEEKLY = "weekly";
	public static final String MONTHLY = "monthly";
	public static final String YEARLY = "yearly";

	/**
	 * Resolved once at class initialisation with the client locale NLSUtil reports at that moment;
	 * every error Message takes its text from this bundle by its SCHERR_REST key.
	 */
	protected static ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.restfulapi"
			+ ".AmRestMsg", NLSUtil.getClientLocale());

	/**
	 * Assigned only by the constructor and read by parseSchedule, which dereferences it without a
	 * null check.
	 */
	private AmSchedulePayload m_schedulePayload = null;

	public AmScheduleValidator(AmSchedulePayload schedulePayload) {
		this.m_schedulePayload = schedulePayload;
	}

	/**
	 * Steps run in a fixed order: required start time, optional end time, cross-checks, frequency
	 * branch, grace period. Each check throws at its first failure, so a payload with several
	 * faults reports only the earliest. Every frequency branch either assigns sch or throws, so a
	 * normal return is never null.
	 */
	public Schedule parseSchedule() throws AmRestException {
		Schedule sch = null;

		String frequency = m_schedulePayload.getFrequency();
		String days = m_schedulePayload.getDaysOfTheWeek();
		String daysOfMonth = m_schedulePayload.getDaysOfTheMonth();
		String monthsOfTheYear = m_schedulePayload.getMonthsOfTheYear();
		String start_time = m_schedulePayload.getStartTime();
		String end_time = m_schedulePayload.getEndTime();
		String grace_period = m_schedulePayload.getGracePeriod();
		String repeat = m_schedulePayload.getRepeat();
		Map<String, String> errorMap = null;

		Timestamp startTime = null;
		Timestamp endTime = null;
		// Guards the later end-time checks, because endTime stays null when no end time is given.
		boolean endTimeSpecified = false;

		String startTimeStr = null;
		String endTimeStr = null;

		String startTimeZone = null;
		String endTimeZone = null;
		TimeZoneInfo startTzinfo = null;
		TimeZoneInfo endTzinfo = null;
		boolean startTimeOffsetTz = false;
		boolean endTimeOffsetTz = false;

		if (start_time != null) {
			// With returnType 1, "2030-05-01T10:00:00+05:30" becomes "2030-05-01T10:00:00Z"; the
			// returnType 2 call below yields "+05:30" from the same input.
			startTimeStr = splitDateAndTimezone(start_time, "startTime", 1);
			// startTime keeps only the wall-clock fields; the zone travels separately in
			// startTzinfo, so its millisecond value is not the true instant.
			startTime = parseDateTime(startTimeStr, "startTime", start_time);

			startTimeZone = splitDateAndTimezone(start_time, "startTime", 2);
			// true for a short numeric offset such as "+05:30", false for a zone ID such as "UTC";
			// this flag later selects which future-time test applies.
			startTimeOffsetTz = checkTimeZoneType(startTimeZone, "startTime");
			startTzinfo = parseTimeZone(start_time, "startTime", startTimeOffsetTz, startTimeZone);
			if (end_time != null) {
				endTimeSpecified = true;
				endTimeStr = splitDateAndTimezone(end_time, "endTime", 1);
				endTime = parseDateTime(endTimeStr, "endTime", end_time);

				endTimeZone = splitDateAndTimezone(end_time, "endTime", 2);
				endTimeOffsetTz = checkTimeZoneType(endTimeZone, "endTime");
				endTzinfo = parseTimeZone(end_time, "endTime", endTimeOffsetTz, endTimeZone);

				// The Timestamps hold wall-clock fields only, so the millisecond comparison that
				// follows means something only when both ends share one zone.
				if (!startTzinfo.equals(endTzinfo)) {
					//End Time should have the same timezone as Start Time
					m_logger.severe("Start Time and End time should have same timezone value.");
					errorMap = new HashMap<String, String>();
					errorMap.put("endTime", end_time);
					throw new AmRestException(new Message("SCHERR_REST_025", mResourceBundle.getString("SCHERR_REST_025"),errorMap));
				}

			}

			// Both values are wall clocks in the same zone, so their raw millis order correctly;
			// an end equal to the start passes.
			if (endTimeSpecified && startTime.getTime() > endTime.getTime()) {
				m_logger.warning("Syntax error: start Date is greater than End Date");
				errorMap = new HashMap<String, String>();
				errorMap.put("startTime", start_time);
				errorMap.put("endTime", end_time);
				throw new AmRestException(new Message("SCHERR_REST_024", mResourceBundle.getString("SCHERR_REST_024"),errorMap));
			}

			// The start zone's type also picks the test for the end time, which holds because the
			// zones already matched. Offset strings are reparsed to an instant, while named zones
			// go through isFutureTime with the end zone ID.
			if (endTimeSpecified &&  ((startTimeOffsetTz && !isFutureDateTime(end_time)) || 
					        (!startTimeOffsetTz && !isFutureTime(endTime, endTimeZone)))) {
				m_logger.warning("Syntax error: The value of the \"endTime\" parameter of the \"-schedule\" argument must be a time in the future.");
				errorMap = new HashMap<String, String>();
				errorMap.put("endTime", end_time);
				throw new AmRestException(new Message("SCHERR_REST_023", mResourceBundle.getString("SCHERR_REST_023"),errorMap));
			}

			if (frequency == null || frequency.trim().length() == 0 || frequency.equalsIgnoreCase("once")) {
				// no frequency, or frequency == "once": a one-time schedule whose start must lie in the future
				if ((startTimeOffsetTz && (!isFutureDateTime(start_time))) || (!startTimeOffsetTz && (!isFutureTime(startTime, startTimeZone)))) {
					m_logger.warning("Syntax error: The value of the \"startTime\" parameter of the \"-schedule\" argument must be a time in the future.");
					errorMap = new HashMap<String, String>();
					errorMap.put("startTime", start_time);
					throw new AmRestException(new Message("SCHERR_REST_023", mResourceBundle.getString("SCHERR_REST_023"),errorMap));
				} 
				// The one-time constructor takes no end time, so an end time sent with a one-time
				// schedule is validated above but not stored.
				sch = new Schedule(startTime, startTzinfo);
			} else if (frequency.equalsIgnoreCase("interval")) {
				// At least two characters are needed, a count plus a unit letter, so "5" or "m"
				// alone fail here.
				if (repeat == null || repeat.trim().length() <= 1) {
					m_logger.warning("Syntax error: When the schedule frequency is \"interval\", the \"repeat\" parameter must be provided within to indicate the repeat interval.");
					errorMap = new HashMap<String, String>();
					errorMap.put("frequency", frequency);
					throw new AmRestException(new Message("SCHERR_REST_010", mResourceBundle.getString("SCHERR_REST_010"),errorMap));
				} else {
					sch = parseInterval(repeat, startTime, endTime, startTzinfo);
				}
			} else if (frequency.equalsIgnoreCase("weekly")) {
				if (days == null || days.trim().length() == 0) {
					m_logger.warning("Syntax error: When the schedule frequency is \"weekly\", the \"days\" parameter must be specified to indicate the days of the week on which to schedule the operation.");
					errorMap = new HashMap<String, String>();
					errorMap.put("frequency", frequency);
					throw new AmRestException(new Message("SCHERR_REST_011", mResourceBundle.getString("SCHERR_REST_011"),errorMap));
				}
				// Days come as a comma-separated list without spaces, e.g. "1,3,5".
				int[] dayList = parseWeekDays(days);
				sch = new Schedule(4, startTime, endTime, dayList, startTzinfo);
			} else if (frequency.equalsIgnoreCase("monthly")) {
				if (daysOfMonth == null || daysOfMonth.trim().length() == 0) {
					m_logger.warning("Syntax error: When the schedule frequency is \"monthly\", the \"days\" parameter must be specified to indicate the days of the month on which to schedule the operation.");
					errorMap = new HashMap<String, String>();
					errorMap.put("frequency", frequency);
					throw new AmRestException(new Message("SCHERR_REST_012", mResourceBundle.getString("SCHERR_REST_012"),errorMap));
				}
				int[] dayList = parseMonthDays(daysOfMonth);
				sch = new Schedule(5, startTime, endTime, dayList, startTzinfo);
			} else if (frequency.equalsIgnoreCase("yearly")) {
				if ((daysOfMonth == null || daysOfMonth.trim().length() == 0)
						|| (monthsOfTheYear == null || monthsOfTheYear.trim().length() == 0)) {
					m_logger.warning("Syntax error: When the schedule frequency is \"yearly\", the \"days\" and \"months\" parameters must be specified to indicate the days of the year on which to schedule the operation.");
					errorMap = new HashMap<String, String>();
					errorMap.put("frequency", frequency);
					throw new AmRestException(new Message("SCHERR_REST_013", mResourceBundle.getString("SCHERR_REST_013"),errorMap));
				}
				int[] dayList = parseMonthDays(daysOfMonth);
				int[] monthList = parseMonths(monthsOfTheYear);
				sch = new Schedule(6, 1, startTime, endTime,
						dayList, monthList, startTzinfo);
			} else {
				m_logger.warning("Syntax error: Incorrect format for \"frequency\" parameter of \"-schedule\" argument.");
				errorMap = new HashMap<String, String>();
				errorMap.put("frequency", frequency);
				throw new AmRestException(new Message("SCHERR_REST_014", mResourceBundle.getString("SCHERR_REST_014"),errorMap));
			}

			// parse grace period
			int grace_period_int = parseGracePeriod(grace_period);
			// An absent or blank grace period arrives here as -1.
			sch.setStartGracePeriod(grace_period_int);
		} else {
			// no start time was specified
			m_logger.warning("Syntax error: Invalid date value for the \"start_time\" parameter of the \"-schedule\" argument.");
			errorMap = new HashMap<String, String>();
			// start_time is null on this path, so the map records "startTime" with a null value.
			errorMap.put("startTime", start_time);
			throw new AmRestException(new Message("SCHERR_REST_019", mResourceBundle.getString("SCHERR_REST_019"),errorMap));
		}
		
		return sch;
	}

	/**
	 * Splits repeat into a count and a one-letter unit. "3m" gives 3 minutes, "2h" gives 120
	 * minutes, "5d" a day-based schedule with count 5, and "2w" the same with 14. Units are
	 * case-sensitive, so "3H" reaches the final else and fails with SCHERR_REST_015.
	 */
	private Schedule parseInterval(String repeat, Timestamp startTime, Timestamp endTime, TimeZoneInfo tzinfo)
			throws AmRestException {
		Schedule sch = null;
		repeat = repeat.trim();
		String last = repeat.substring(repeat.length() - 1);
		String intervalNum = repeat.substring(0, repeat.length() - 1);
		Integer interval = null;
		Map<String, String> errorMap = null;
		try {
			// Only the outer whitespace was trimmed, so "3 m" leaves the count "3 ", which
			// parseInt rejects; a leading sign such as "+3m" parses.
			interval = Integer.parseInt(intervalNum);
		} catch (NumberFormatException e) {
			m_logger.severe("Syntax error: Incorrect format for \"repeat\" parameter of \"-schedule\" argument. The "
					+ "proper format is an integer followed by a character. e.g., \"3m\", \"2d\"." + e.getMessage(), e);
			errorMap = new HashMap<String, String>();
			errorMap.put("repeat", repeat);
			throw new AmRestException(new Message("SCHERR_REST_015", mResourceBundle.getString("SCHERR_REST_015"),
					errorMap));
		}

		if (last == null) {
			m_logger.warning("Syntax error: Incorrect format for \"repeat\" parameter of \"-schedule\" argument. The "
					+ "proper format is an integer followed by a character. e.g., \"3m\", \"2d\".");
			throwScheduleException("SCHERR_REST_015");
		} else if (last.equals(MINUTE)) {
			sch = new Schedule(startTime, endTime, interval, tzinfo);
		} else if (last.equals(HOUR)) {
			sch = new Schedule(startTime, endTime, interval * 60, tzinfo);
		} else if (last.equals(DAY)) {
			sch = new Schedule(3, interval, startTime, endTime, null, null, tzinfo);
		} else if (last.equals(WEEK)) {
			sch = new Schedule(3, interval * 7, startTime, endTime, null, null, tzinfo);
		} else {
			m_logger.warning("Syntax error: Incorrect format for \"repeat\" parameter of \"-schedule\" argument. The "
					+ "proper format is an integer followed by a character. e.g., \"3m\", \"2d\".");
			errorMap = new HashMap<String, String>();
			errorMap.put("repeat", repeat);
			throw new AmRestException(new Message("SCHERR_REST_015", mResourceBundle.getString("SCHERR_REST_015"),
					errorMap));
		}

		return sch;
	}

	/**
	 * Takes comma-separated integers 1 to 7 and keeps their order and duplicates, e.g. "1,3,5,3"
	 * gives {1,3,5,3}. Items are not trimmed, so "1, 3" fails on " 3". String.split drops trailing
	 * empty items, so "1,2," yields {1,2}, while "1,,2" produces an empty item and fails.
	 */
	private int[] parseWeekDays(String days) throws AmRestException {
		List<Integer> dayList = new ArrayList<Integer>();
		Map<String, String> errorMap = null;
		String[] daysSplit = days.split(",");
		int[] schDays = null;
		try {
			for (String day : daysSplit) {
				if ((Integer.parseInt(day) <= 0) || (Integer.parseInt(day) >= 8)) {
					m_logger.warning("Syntax error: The value of the \"days\" parameter of the \"-schedule\" argument "
							+ "must be an integer from 1-7 when the frequency is \"weekly\".");
					errorMap = new HashMap<String, String>();
					errorMap.put("daysOfTheWeek", days);
					throw new AmRestException(new Message("SCHERR_REST_016", mResourceBundle.getString("SCHERR_REST_016"), errorMap));
				}
				dayList.add(Integer.parseInt(day));
			}
			schDays = new int[dayList.size()];
			for (int i = 0; i < dayList.size(); i++) {
				schDays[i] = dayList.get(i);
			}

		} catch (Exception e) {
			m_logger.warning("Syntax error: The value of the \"days\" parameter of the \"-schedule\" argument "
					+ "must be an integer from 1-7 when the frequency is \"weekly\".");
			errorMap = new HashMap<String, String>();
			errorMap.put("daysOfTheWeek", days);
			throw new AmRestException(new Message("SCHERR_REST_016", mResourceBundle.getString("SCHERR_REST_016"), errorMap));
		}

		return schDays;
	}

	/**
	 * Shared by the monthly and yearly branches with the same rules as parseWeekDays, e.g.
	 * "1,15,-1" gives {1,15,-1}; the logged text mentions "monthly" on the yearly path too.
	 */
	private int[] parseMonthDays(String days) throws AmRestException {
		List<Integer> dayList = new ArrayList<Integer>();
		String[] daysSplit = days.split(",");
		Map<String, String> errorMap = null;
		int[] schDays = null;
		try {
			for (String day : daysSplit) {
				// The lower bound is -1, so -1 passes as well as 1 to 31; 0 is rejected.
				if ((Integer.parseInt(day) < -1) || (Integer.parseInt(day) == 0) || (Integer.parseInt(day) > 31)) {
					m_logger.warning("Syntax error: The value of the \"days\" parameter of the \"-schedule\" argument "
							+ "must be an integer from 1-31 when the frequency is \"monthly\".");
					errorMap = new HashMap<String, String>();
					errorMap.put("daysOfTheMonth", days);
					throw new AmRestException(new Message("SCHERR_REST_017", mResourceBundle
							.getString("SCHERR_REST_017"), errorMap));
				}
				dayList.add(Integer.parseInt(day));
			}
			schDays = new int[dayList.size()];
			for (int i = 0; i < dayList.size(); i++) {
				schDays[i] = dayList.get(i);
			}

		} catch (Exception e) {
			m_logger.warning("Syntax error: The value of the \"days\" parameter of the \"-schedule\" argument "
					+ "must be an integer from 1-31 when the frequency is \"monthly\".");
			errorMap = new HashMap<String, String>();
			errorMap.put("daysOfTheMonth", days);
			throw new AmRestException(new Message("SCHERR_REST_017", mResourceBundle.getString("SCHERR_REST_017"),
					errorMap));
		}
		return schDays;
	}

	/**
	 * Month numbers 1 to 12, comma-separated with no spaces, e.g. "1,6,12"; "0" or "13" fail with
	 * SCHERR_REST_018, as does any non-integer item.
	 */
	private int[] parseMonths(String months) throws AmRestException {
		List<Integer> monthList = new ArrayList<Integer>();
		String[] monthSplit = months.split(",");
		Map<String, String> errorMap = null;
		int[] schMonths = null;
		try {
			for (String month : monthSplit) {
				if ((Integer.parseInt(month) <= 0) || (Integer.parseInt(month) >= 13)) {
					m_logger.warning("The value of the \"months\" parameter of the \"-schedule\" argument "
							+ "must be an integer from 1-12.");
					errorMap = new HashMap<String, String>();
					errorMap.put("monthsOfTheYear", months);
					throw new AmRestException(new Message("SCHERR_REST_018", mResourceBundle
							.getString("SCHERR_REST_018"), errorMap));
				}
				monthList.add(Integer.parseInt(month));
			}
			schMonths = new int[monthList.size()];
			for (int i = 0; i < monthList.size(); i++) {
				schMonths[i] = monthList.get(i);
			}
		} catch (Exception e) {
			m_logger.warning("The value of the \"months\" parameter of the \"-schedule\" argument "
					+ "must be an integer from 1-12.");
			errorMap = new HashMap<String, String>();
			errorMap.put("monthsOfTheYear", months);
			throw new AmRestException(new Message("SCHERR_REST_018", mResourceBundle.getString("SCHERR_REST_018"),
					errorMap));
		}
		return schMonths;
	}

	/**
	 * Returns -1 when nothing is given, otherwise the integer as written with no range check, so
	 * "0" and "-5" pass. The blank test trims but the parse does not, so " 10" fails with
	 * SCHERR_REST_022.
	 */
	private int parseGracePeriod(String grace_period) throws AmRestException {
		Map<String, String> errorMap = null;
		int grace_period_int = -1;
		if (grace_period != null && grace_period.trim().length() != 0) {
			try {
				grace_period_int = Integer.parseInt(grace_period);
			} catch (NumberFormatException nfe) {
				m_logger.warning("Invalid grace period.");
				errorMap = new HashMap<String, String>();
				errorMap.put("gracePeriod", grace_period);
				throw new AmRestException(new Message("SCHERR_REST_022", mResourceBundle
						.getString("SCHERR_REST_022"), errorMap));
			}
		}
		return grace_period_int;
	}

	/**
	 * Parses the normalised "...Z" string and keeps only its local fields. Timestamp.valueOf reads
	 * them in the JVM default zone, so "2030-05-01T10:00:00Z" gives a Timestamp printing
	 * 2030-05-01 10:00:00 in any JVM zone. Errors report the caller's original string, not the
	 * normalised one.
	 */
	private Timestamp parseDateTime(String date, String dateType, String origDate) throws AmRestException {
		Map<String, String> errorMap = null;
		Timestamp timeStamp = null;
		try {
			OffsetDateTime odt = OffsetDateTime.parse(date);
			timeStamp = Timestamp.valueOf(odt.toLocalDateTime());
		} catch (DateTimeParseException e) {
			m_logger.severe("Syntax error: Invalid date value for the \"" + dateType
					+ "\" parameter of the \"-schedule\" argument." + e);
			errorMap = new HashMap<String, String>();
			errorMap.put(dateType, origDate);
			throw new AmRestException(new Message("SCHERR_REST_019", mResourceBundle.getString("SCHERR_REST_019"),
					errorMap));
		}
		return timeStamp;
	}

	/**
	 * The first 19 characters are taken as the date-time, and a shorter input makes substring
	 * throw, reported as SCHERR_REST_019. The zone part is "UTC" for exactly 19 characters or a
	 * trailing "Z"/"z", and the text after position 19 when longer than 20. A 20-character string
	 * ending in anything else gives null, which checkTimeZoneType then rejects. A null date
	 * returns null.
	 */
	private String splitDateAndTimezone(String date, String dateType, int returnType) throws AmRestException {
		String returnStr = null;
		String timeZone = null;
		String dateStr = null;
		Map<String, String> errorMap = null;
		int strLen = 0;
		if (date != null) {
			strLen = date.length();
			try {
				// && binds tighter than ||, so this reads: length 19, or length 20 ending in Z.
				if (strLen == 19 || strLen == 20 && "Z".equalsIgnoreCase(date.substring(19))) {
					timeZone = "UTC";
				}

				dateStr = date.substring(0, 19);
				dateStr = dateStr + "Z";
				if (strLen > 20) {
					timeZone = date.substring(19);
				}

				if (returnType == 1) {
					returnStr = dateStr;
				} else {
					returnStr = timeZone;
				}
			} catch (Exception e) {
				m_logger.severe("Syntax error: Invalid date value for the \"" + dateType
						+ "\" parameter of the \"-schedule\" argument." + e);
				errorMap = new HashMap<String, String>();
				errorMap.put(dateType, date);
				throw new AmRestException(new Message("SCHERR_REST_019", mResourceBundle.getString("SCHERR_REST_019"),
						errorMap));
			}
		}
		return returnStr;
	}

	/**
	 * A zone counts as an offset when it contains ':', '+' or '-' and has at most six characters.
	 * "+05:30" (6) and "-08" (3) give true. "UTC" gives false, and so does "Etc/GMT-5", which has
	 * nine characters. A null tz throws NullPointerException, reported as SCHERR_REST_021.
	 */
	private boolean checkTimeZoneType(String tz, String dateType) throws AmRestException {
		Map<String, String> errorMap = null;
		boolean offset = false;
		try {
			int strLen = tz.length();
			int offsetPosition = tz.indexOf(":");
			int posPosition = tz.indexOf("+");
			int negPosition = tz.indexOf("-");
			if (offsetPosition != -1 || posPosition != -1 || negPosition != -1) {
				if (strLen <= 6) {
					offset = true;
				}
			}
		} catch (Exception e) {
			m_logger.severe("Syntax error: Invalid timezone value for \"" + dateType
					+ "\" parameter of the \"-schedule\" argument." + e);
			errorMap = new HashMap<String, String>();
			errorMap.put(dateType, tz);
			throw new AmRestException(new Message("SCHERR_REST_021", mResourceBundle.getString("SCHERR_REST_021"),
					errorMap));
		}
		return offset;
	}

	/**
	 * For offsets, the whole original string is reparsed, so an offset OffsetDateTime cannot read
	 * fails here. For zone IDs, TimeZone.getTimeZone returns GMT for an unknown name, so the ID
	 * equality test rejects it, e.g. "Mars/Base". The outer catch rethrows the inner exceptions
	 * under the same code.
	 */
	private TimeZoneInfo parseTimeZone(String date, String dateType, boolean offset, String tz)
			throws AmRestException {
		TimeZoneInfo tzinfo = null;
		TimeZone zone = null;
		Map<String, String> errorMap = null;
		try {
			if (offset) {
				try {
					tzinfo = getTimeZoneFromOffsetDate(date);
				} catch (Exception e) {
					m_logger.severe("Syntax error: Invalid timezone value for \"" + dateType
							+ "\" parameter of the \"-schedule\" argument." + e);
					errorMap = new HashMap<String, String>();
					errorMap.put(dateType, tz);
					throw new AmRestException(new Message("SCHERR_REST_021", mResourceBundle
							.getString("SCHERR_REST_021"), errorMap));
				}
			} else {
				zone = TimeZone.getTimeZone(tz);
				if (zone != null) {
					if (!tz.equals(zone.getID())) {
						m_logger.severe("Syntax error: Invalid timezone value for \"" + dateType
								+ "\" parameter of the \"-schedule\" argument.");
						errorMap = new HashMap<String, String>();
						errorMap.put(dateType, tz);
						throw new AmRestException(new Message("SCHERR_REST_021", mResourceBundle
								.getString("SCHERR_REST_021"), errorMap));
					} else {
						tzinfo = new TimeZoneInfo(tz);
					}
				}
			}	
		} catch (Exception e) {
			m_logger.severe("Syntax error: Invalid timezone value for \"" + dateType
					+ "\" parameter of the \"-schedule\" argument." + e);
			errorMap = new HashMap<String, String>();
			errorMap.put(dateType, tz);
			throw new AmRestException(new Message("SCHERR_REST_021", mResourceBundle.getString("SCHERR_REST_021"),
					errorMap));
		}

		return tzinfo;
	}

	/**
	 * This is to check whether start date and time is less than current date
	 * and time.
	 * 
	 * @param date
	 *            date to be checked
	 * @return true if the date and time passed is not before the current date and
	 *         time. Otherwise return false
	 */
	private static boolean isFutureDateTime(String date) {
		// Reached from parseSchedule only for offset strings that parseTimeZone has already parsed
		// in full, so this parse succeeds there.
		OffsetDateTime odt = OffsetDateTime.parse(date);
		Instant instantDate = odt.toInstant();
		if (instantDate.isBefore(Instant.now())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * "+00:00" yields an offset whose ID is "Z", so it maps to "UTC" just like a literal Z; other
	 * offsets keep their normalised ID, e.g. "+05:30".
	 */
	private TimeZoneInfo getTimeZoneFromOffsetDate(String startDate) {
		OffsetDateTime odt = OffsetDateTime.parse(startDate);
		if(odt.getOffset().equals(ZoneOffset.of("Z"))) {
			return new TimeZoneInfo("UTC");	
		}
		return new TimeZoneInfo(odt.getOffset().getId());
	}

	/**
	 * This is to validate the start time to end time range
	 * 
	 * @param fromDate
	 *            start time
	 * @param endDate
	 *            end time
	 * @return <tt>true</tt> is end date greater than start date (or end date not
	 *         specified) , or <tt>false</tt> otherwise
	 */
	private static boolean isValidDateRange(String fromDate, String endDate) {
		// A missing bound never fails the range check.
		if (fromDate == null || endDate == null) {
			return true;
		}
		OffsetDateTime odtStart = OffsetDateTime.parse(fromDate);
		Instant instantStartDate = odtStart.toInstant();
		OffsetDateTime odtEnd = OffsetDateTime.parse(endDate);
		Instant instantEndDate = odtEnd.toInstant();

		// Comparing instants makes different offsets comparable; equal instants return false, so
		// the range is strict.
		return instantStartDate.isBefore(instantEndDate);
	}

	public AmSchedulePayload getSchedulePayload() {
		return m_schedulePayload;
	}

	/**
	 * Always throws; the void return type means callers must not rely on code after the call being
	 * skipped by the compiler.
	 */
	private void throwScheduleException(String messageId, Object[] args) throws AmRestException {
		throw new AmRestException(messageId, args);
	}

	private void throwScheduleException(String messageId) throws AmRestException {
		throwScheduleException(messageId, null);
	}
	
	/**
	 * Tells whether a wall-clock Timestamp in zone tz lies after the current instant. The
	 * Timestamp's millis are that wall clock read in the JVM zone, so adding the JVM-to-tz hour
	 * gap recovers the real instant. For example, with the JVM at UTC+5, tz "UTC" and a wall clock
	 * of 10:00, the millis equal 05:00 UTC, the gap is 5, and the result is 10:00 UTC. Offsets are
	 * those in force now, not at startTime.
	 */
	private static boolean isFutureTime(Timestamp startTime, String tz) {
		Calendar sysTime = new GregorianCalendar(TimeZone.getDefault());
		sysTime.setTimeInMillis(System.currentTimeMillis());

		Calendar startTimeZone = new GregorianCalendar(TimeZone.getTimeZone(tz));
		startTimeZone.setTimeInMillis(System.currentTimeMillis());
		startTimeZone.getTimeInMillis();
		
		// The hour gap between the JVM zone and the schedule zone right now, taken from their
		// current UTC offsets, e.g. JVM at UTC+5 and zone at UTC gives 5.
		// Half-hour offsets are truncated to whole hours.
		int hourDifference = (sysTime.get(Calendar.ZONE_OFFSET) + sysTime.get(Calendar.DST_OFFSET)
				- startTimeZone.get(Calendar.ZONE_OFFSET) - startTimeZone.get(Calendar.DST_OFFSET)) / (60*60*1000);
		
		long startTimeMillis = startTime.getTime(); 
		
		startTimeMillis = startTimeMillis + hourDifference*60*60*1000 ;
		// A time equal to now counts as past here, whereas isFutureDateTime accepts the current
		// instant.
		if (startTimeMillis > System.currentTimeMillis()) {
			return true;
		} else {
			return false;
		}
	}	
}
