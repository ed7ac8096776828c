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
	public static final String DATE_FORMAT = "yyyyMMddHHmmssSSS";

	public static final String CRED_TARGET_TYPE = "host";

    private static final String SLASH = "/";


	/**
	 * Returns the current timestamp prefixed with a slash.
	 */
	public synchronized static String createTimeStamp()
	{
		// For example "/20240131" followed by HHmmssSSS, giving a slash plus 17 digits.
		return SLASH + createTimeStampWithoutSlash();
	}

	// Returns the current timestamp formatted down to milliseconds.
	public synchronized static String createTimeStampWithoutSlash()
	{
		// The pattern uses HH, a 24-hour clock, so morning and evening times give distinct digits
		// and these stamps sort in time order across a day.
		Calendar c1 = Calendar.getInstance(Locale.ENGLISH);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

		return sdf.format(c1.getTime()).toString();
	}
}
