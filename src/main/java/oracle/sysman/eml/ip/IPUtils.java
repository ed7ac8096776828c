package oracle.sysman.eml.ip;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ip.render.reg.IPVersion;

import org.apache.log4j.Category;

/**
 * Static utility class for common name constants and functionality.
 */
public abstract class IPUtils {
	/**
	 * Default returns a localized string for displaying the Timestamp.
	 * 
	 * @return a fully-qualified Short date/time representation of the provided
	 *         Timestamp in the user's locale, second-resolution
	 */
	public final static String getTimestamp() {
		// Passing a null locale defers to the final overload, which substitutes the default locale
		// and "now".
		return getTimestamp(null);
	}

	/**
	 * Returns a localized string for displaying the Timestamp for the specified
	 * locale.
	 * 
	 * @param in_locale
	 *            the locale into which the timestamp should be rendered
	 * @return a fully-qualified Short date/time representation of the provided
	 *         Timestamp in the user's locale, second-resolution
	 */
	public final static String getTimestamp(Locale in_locale) {
		// A null timestamp is forwarded as is. The Date overload later replaces it with the
		// current time.
		return getTimestamp(in_locale, null);
	}

	/**
	 * Returns a localized string for displaying the Timestamp for the specified
	 * locale.
	 * 
	 * @param in_locale
	 *            the locale into which the timestamp should be rendered
	 * @param in_timestamp
	 *            the Timestamp that should be rendered (if null the system's
	 *            notion of "now" will be rendered)
	 * @return a fully-qualified Short date/time representation of the provided
	 *         Timestamp in the user's locale, second-resolution
	 */
	public final static String getTimestamp(Locale in_locale,
			java.sql.Timestamp in_timestamp) {
		// Stays null when no timestamp is given, so the downstream overload supplies "now".
		java.util.Date date = null;

		// Copies only the millisecond value. Timestamp nanos below the millisecond are dropped,
		// which is fine because output is second-resolution.
		if (in_timestamp != null)
			date = new java.util.Date(in_timestamp.getTime());

		// The cast-free call resolves to the (Locale, Date) overload because date is declared as
		// java.util.Date.
		return getTimestamp(in_locale, date);
	}

	/**
	 * Returns a localized string for displaying the date/time for the specified
	 * locale.
	 * 
	 * @param in_locale
	 *            the locale into which the timestamp should be rendered
	 * @param in_date
	 *            the Date that should be rendered (if null the system's notion
	 *            of "now" will be rendered)
	 * @return a fully-qualified Short date/time representation of the provided
	 *         Timestamp in the user's locale, second-resolution
	 */
	public final static String getTimestamp(Locale in_locale, Date in_date) {
		// A null time zone means the JVM default zone is used in the final overload.
		return getTimestamp(in_locale, in_date, null);
	}

	/**
	 * Returns a localized string for displaying the date/time for the specified
	 * locale, presuming the timestamp is already expressed in the time zone
	 * specified on input, so no time zone conversion is performed.
	 * 
	 * @param in_locale
	 *            the locale into which the timestamp should be rendered
	 * @param in_timestamp
	 *            the Timestamp that should be rendered (if null the system's
	 *            notion of "now" will be rendered)
	 * @param in_timeZone
	 *            the time zone the timestamp is expressed in
	 * 
	 * @return a fully-qualified Short date/time representation of the provided
	 *         Timestamp in the user's locale, second-resolution
	 */
	public final static String getTimestampNoTZConversion(Locale in_locale,
			Timestamp in_timestamp, String in_timeZone) {
		// A null timestamp means the current time, as in getTimestamp.
		Date in_date = in_timestamp == null ? new java.util.Date()
				: new java.util.Date(in_timestamp.getTime());

		// The zone is only a label here; the instant is not shifted. in_locale is passed through,
		// and this method never replaces a null locale with the default, unlike getTimestamp.
		return NLSUtil.getFormattedDateWithTZ(in_locale, in_date, in_timeZone,
				0, false);
	}

	/**
	 * Returns a localized string for displaying the Timestamp for the specified
	 * locale.
	 * 
	 * @param in_locale
	 *            the locale into which the timestamp should be rendered
	 * @param in_timestamp
	 *            the Timestamp that should be rendered (if null the system's
	 *            notion of "now" will be rendered)
	 * @param in_timeZone
	 *            the time zone in which to express the local time of the
	 *            timestamp (if null the default time zone of the calendar will
	 *            be used instead)
	 * @return a fully-qualified Short date/time representation of the provided
	 *         Timestamp in the user's locale, second-resolution
	 */
	public final static String getTimestamp(Locale in_locale,
			Timestamp in_timestamp, String in_timeZone) {
		// Stays null when no timestamp is given; the next overload then renders the current time.
		java.util.Date date = null;

		// Only whole milliseconds carry over into the Date.
		if (in_timestamp != null)
			date = new java.util.Date(in_timestamp.getTime());

		// Every null-handling rule for locale, date and zone is applied in this single overload.
		return getTimestamp(in_locale, date, in_timeZone);
	}

	/**
	 * Returns a localized string for displaying the date for the specified
	 * locale.
	 * 
	 * @param in_locale
	 *            the locale into which the date should be rendered
	 * @param in_date
	 *            the Date that should be rendered (if null the system's notion
	 *            of "now" will be rendered)
	 * @param in_timeZone
	 *            the time zone in which to express the local time of the date
	 *            (if null the default time zone of the calendar will be used
	 *            instead)
	 * @return a fully-qualified Short date/time representation of the provided
	 *         Date in the user's locale, second-resolution
	 */
	public final static String getTimestamp(Locale in_locale, Date in_date,
			String in_timeZone) {
		// Null means render the current instant.
		if (in_date == null)
			in_date = new java.util.Date();

		// Null locale falls back to the JVM default locale.
		if (in_locale == null)
			in_locale = Locale.getDefault();

		// Calendar.getInstance() uses the JVM default zone. setTime changes only the instant, not
		// the zone.
		Calendar localeCalendar = Calendar.getInstance();
		// Only the calendar's time zone ID is read below. The instant set here does not affect
		// that ID.
		localeCalendar.setTime(in_date);

		// With no zone given, this is the JVM default zone ID, for example "UTC" on a JVM whose
		// default zone is UTC.
		String actualTimeZone = in_timeZone == null ? localeCalendar
				.getTimeZone().getID()
				: in_timeZone;

		// Formatting happens in NLSUtil; the zone ID decides how the instant is expressed.
		return NLSUtil.getFormattedDateWithTZ(in_locale, in_date,
				actualTimeZone);
	}

	/**
	 * Calculates the date and time that a report was last saved, adjusted for
	 * the viewer's time zone offset context.
	 * 
	 * @param version
	 *            an IPVersion object
	 * @param id
	 *            a Timezone ID string
	 * @return the saved time in the correct timezone
	 */
	public static Timestamp getSavedTime(IPVersion version, String id) {
		// The version's stored time is treated as UTC and shifted to the viewer zone id. A null
		// timestamp gives null, and a null id gives an unchanged copy because the offset is 0.
		Timestamp ipDate = adjustTimestampToTimezone(version
				.getTimestampUTC(), IPConstants.UTC_TIMEZONE, id);
		// A new Timestamp is returned; the version's own value is not modified.
		return ipDate;
	}

	/**
	 * Calclulate the timezone offset between fromTZ and toTZ Offsets are always
	 * computed in relation to the toTZString
	 * 
	 * @param fromTZString
	 *            the String representing the desired timezone to be shifted
	 * @param toTZString
	 *            the String representing the desired timezone to be shifted
	 *            toward.
	 * 
	 * @return the timeszone offset(in milliseconds) needed to adjust to toTZ
	 */
	public static int getTimezoneOffset(String fromTZString, String toTZString) {
		// Offsets are taken at the current instant. Across a daylight-saving change this can
		// differ from the offset at some other time.
		java.util.Date curDate = new java.util.Date();
		// The instant matters because TimeZone.getOffset includes daylight saving at that moment.
		return getTimezoneOffset(curDate.getTime(), fromTZString, toTZString);
	}

	/**
	 * Calculate the timezone offset between fromTZ and toTZ at the given time;
	 * returns 0 if either time zone is null.
	 */
	public static int getTimezoneOffset(long curDateLong, String fromTZString,
			String toTZString) {
		// Stays 0 when either zone is null, which turns every adjust method into a plain copy.
		int diff = 0;

		// Both IDs must be present; otherwise no shift is computed.
		if (fromTZString != null && toTZString != null) {
			// TimeZone.getTimeZone returns GMT for an unrecognised ID, so a misspelt zone silently
			// acts as offset 0 instead of failing.
			TimeZone fromTZ = TimeZone.getTimeZone(fromTZString);
			// Same GMT fallback applies to the target zone.
			TimeZone toTZ = TimeZone.getTimeZone(toTZString);

			// Raw offset plus any daylight-saving offset in effect at curDateLong, in
			// milliseconds.
			int fromTZoffset = fromTZ.getOffset(curDateLong);
			// Evaluated at the same instant as the source zone so both offsets are comparable.
			int toTZoffset = toTZ.getOffset(curDateLong);

			// Sign is from minus to. For example, from UTC (0) to a +05:30 zone (19800000) gives
			// -19800000. The adjust methods subtract this, moving the value 5h30 later.
			diff = (fromTZoffset - toTZoffset);
		}

		// The difference of two zone offsets stays well within int range.
		return diff;
	}

	/**
	 * Calclulate the timezone offset between fromTZ and toTZ Shift a given date
	 * position by the offset beween fromTZString and toTZString meaning
	 * 
	 * @param indata
	 *            the Date to be shifted
	 * @param fromTZString
	 *            the String representing the desired timezone to be shifted
	 * @param toTZstring
	 *            the String representing the desired timezone to be shifted
	 *            toward.
	 * 
	 * @return the indata Date positioned at the fromTZString's equivalent
	 *         toTZstirng position
	 */
	public static Date adjustDateToTimezone(Date indata, String fromTZString,
			String toTZstring) {
		// Null input gives null rather than an exception.
		if (indata == null) {
			// Callers must handle the null return for a null date.
			return null;
		}
		// The offset is evaluated at the date's own instant, so daylight saving is taken for that
		// date, not for now.
		int delta = getTimezoneOffset(indata.getTime(), fromTZString,
				toTZstring);
		// Subtracting the from-minus-to difference moves the wall-clock reading from fromTZ to
		// toTZ. For example, 12:00 in UTC shifted toward +05:30 yields an instant 5h30 later.
		Date nuDate = new java.util.Date(indata.getTime() - delta);
		// A new Date is returned; indata is left unchanged.
		return nuDate;
	}

	/**
	 * Calclulate the timezone offset between fromTZ and toTZ Shift a given
	 * Timestamp position by the offset beween fromTZString and toTZString
	 * meaning
	 * 
	 * @param inTS
	 *            the Timestamp to be shifted
	 * @param fromTZstring
	 *            the String representing the desired timezone to be shifted
	 * @param toTZstring
	 *            the String representing the desired timezone to be shifted
	 *            toward.
	 * 
	 * @return the indata Timestamp positioned at the fromTZstring's equivalent
	 *         toTZstirng position
	 */
	public static Timestamp adjustTimestampToTimezone(Timestamp inTS,
			String fromTZstring, String toTZstring) {
		// Null input gives null, which getSavedTime relies on for versions with no timestamp.
		if (inTS == null) {
			// Callers must handle the null return for a null timestamp.
			return null;
		}
		// Offset taken at inTS itself; sub-millisecond nanos are not considered.
		int delta = getTimezoneOffset(inTS.getTime(), fromTZstring, toTZstring);

		// Built from getTime(), so nanos below the millisecond are not carried into the result.
		Timestamp retTS = new java.sql.Timestamp(inTS.getTime() - delta);
		// A new Timestamp is returned; inTS is left unchanged.
		return retTS;
	}

	/**
	 * Shift a given timestamp from fromTZ timezone to the timezone I'm in.
	 * 
	 * @param tsIN
	 *            the Timestamp to be shifted
	 * @param fromTZ
	 *            the String representing the desired timezone to be shifted
	 *            from.
	 * 
	 * @return the indata Timestamp positioned at the fromTZString's equivalent
	 *         local position
	 */
	public static Timestamp normalizeTimestamp(Timestamp tsIN, String fromTZ) {
		// The JVM default zone is passed as the "from" argument and fromTZ as the "to" argument.
		// The shift is therefore by default offset minus fromTZ offset. A null fromTZ leaves the
		// value unchanged.
		return adjustTimestampToTimezone(tsIN, TimeZone.getDefault().getID(),
				fromTZ);
	}

	/**
	 * Shift a given date from fromTZ timezone to the timezone I'm in.
	 * 
	 * @param dtIN
	 *            the Date to be shifted
	 * @param fromTZ
	 *            the String representing the desired timezone to be shifted
	 *            from.
	 * 
	 * @return the indata Date positioned at the fromTZString's equivalent local
	 *         position
	 */
	public static Date normalizeDate(Date dtIN, String fromTZ) {
		// Argument order matches normalizeTimestamp: the default zone is first and fromTZ second,
		// with the same sign of shift.
		return adjustDateToTimezone(dtIN, TimeZone.getDefault().getID(), fromTZ);
	}

	/**
	 * Normalize a date with respect to the passed in time zone offset
	 * 
	 * @param dtIN
	 *            the date to normalize
	 * @param tzOffset
	 *            the time zone offset
	 * 
	 * @return the normalized sql date
	 */
	public static java.sql.Date normalizeDate(java.sql.Date dtIN, int tzOffset) {
		// No null check, so a null dtIN throws NullPointerException. tzOffset is subtracted as
		// given, in milliseconds; for example, an offset of 3600000 moves the date one hour
		// earlier.
		return new java.sql.Date(dtIN.getTime() - tzOffset);
	}

	/**
	 * Shared logger for the class; nothing shown here writes to it.
	 */
	private static final Category m_log = Category
			.getInstance(IPUtils.class);
} // end of definition of IPUtils
