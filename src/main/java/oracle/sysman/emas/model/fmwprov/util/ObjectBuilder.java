package oracle.sysman.emas.model.fmwprov.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Static helpers; both timestamp methods synchronize on the class.
 */
public final class ObjectBuilder
{
	/** Longest format for timestamp. Allows for full timestamp to millisecond granularity */
	public static final String DATE_FORMAT = "yyyyMMddhhmmssSSS";

	public static final String CRED_TARGET_TYPE = "host";

    private static final String SLASH = "/";


	/**
	 * Returns the current timestamp prefixed with a slash.
	 */
	public synchronized static String createTimeStamp()
	{
		// For example "/20240131" followed by hhmmssSSS, giving a slash plus 17 digits.
		return SLASH + createTimeStampWithoutSlash();
	}

	// Returns the current timestamp formatted down to milliseconds.
	public synchronized static String createTimeStampWithoutSlash()
	{
		// The pattern uses hh, a 12-hour clock, so morning and evening times give the same digits
		// and these stamps do not sort or stay unique across a day.
		Calendar c1 = Calendar.getInstance(Locale.ENGLISH);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");

		return sdf.format(c1.getTime()).toString();
	}
}
