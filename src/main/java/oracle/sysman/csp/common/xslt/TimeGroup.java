package oracle.sysman.csp.common.xslt;

import oracle.sysman.csp.resources.CSPAppMsgID;

/**
 * Utility class that provides methods for handling date headers in the SR list displays.
 */

public class TimeGroup {

	private static final int MILLIS_IN_SECS = 1000;
	private static final int SECS_IN_MIN = 60;
	private static final int MINS_IN_HOUR = 60;
	private static final int HOURS_IN_DAY = 24;
	private static final int MAX_DAYS = 7;
	private static final int MAX_WEEKS = 52;
	private static final int BASE_WEEKS = 100;
	private static final int BASE_YEARS = 1000;
	/**
	 * Codes from BASE_WEEKS up to TOP_WEEKS (100..152) stand for whole weeks. getTimeGroupLabel
	 * relies on this range to tell weeks from years.
	 */
	private static final int TOP_WEEKS = BASE_WEEKS + MAX_WEEKS;

	/**
	 * method getTimeGroup
	 * 
	 * @param nowTime
	 *            the time to compare to
	 * @param aTime
	 *            the time being checked to see if it fits in a timeGroup
	 * @return the timeGroup
	 */

	public static int getTimeGroup(long nowTime, long aTime) {
		// A positive difference means aTime is in the future and a negative one means the past.
		// Integer division truncates toward zero, so -36 hours counts as day -1.
		long timeDiff = aTime - nowTime;
		// convert to days
		long days = timeDiff / (MILLIS_IN_SECS * SECS_IN_MIN * MINS_IN_HOUR * HOURS_IN_DAY);
		// is it less than a week
		if (Math.abs(days) < MAX_DAYS) {
			// Day codes run from -6 to 6, and 0 means today.
			return (int) days;
		}
		// else it's one week or more, figure out how many weeks
		long weeks = days / MAX_DAYS;
		// it's weeks if less than one year
		long absWeeks = Math.abs(weeks);
		// Week codes are encoded as ±(100+weeks). For example, 20 days ago gives weeks = -2 and
		// the code -102.
		if (absWeeks < MAX_WEEKS) {
			// weeks are signed upwards, so actually add and only negate when in the past
			long adjustedWeeks = BASE_WEEKS + absWeeks;
			if (weeks < 0)
				adjustedWeeks = (BASE_WEEKS + absWeeks) * -1;
			// The result lies in 107..151 or -151..-107, because absWeeks is at least 1 and at
			// most 51.
			return (int) adjustedWeeks;
		}
		// else it's more than a year away
		return (days < 0 ? -1 * BASE_YEARS : BASE_YEARS);
	}

	/**
	 * method getTimeGroupLabel
	 * 
	 * @param timeGroup
	 *            some time group
	 * @return the Label to display for this timeGroup
	 */

	public static String getTimeGroupLabel(int timeGroup, ExtensionFunctions ef) {
		// Only the sign of the code carries direction, which is why a code of 0 gets neither
		// future nor past wording.
		boolean future = timeGroup > 0;
		timeGroup = Math.abs(timeGroup);
		
		//time group is an approximation of years into the future or past
		if (timeGroup > TOP_WEEKS) {
			// A code of ±1000 is above 152 and gets the vague-years label.
			return future ? ef.getCSPAppMsgString(CSPAppMsgID.VAGUE_YEARS.getName())
					: ef.getCSPAppMsgString(CSPAppMsgID.VAGUE_YEARS_AGO.getName());
		} 
		if (timeGroup >= BASE_WEEKS) {
			// The week count is the code minus 100. For example, 103 gives 3 weeks.
			return getTimeGroupLabelSuffix(timeGroup - BASE_WEEKS, CSPAppMsgID.WEEK.getName(), future, ef);
		}
		if (timeGroup == 0) {
			return ef.getCSPAppMsgString(CSPAppMsgID.TODAY.getName());
		}
		if (timeGroup == 1) {
			return future ? ef.getCSPAppMsgString(CSPAppMsgID.TOMORROW.getName())
					: ef.getCSPAppMsgString(CSPAppMsgID.YESTERDAY.getName());
		}
		return getTimeGroupLabelSuffix(timeGroup, CSPAppMsgID.DAY.getName(), future, ef);
	}

	/**
	 * method getTimeGroupLabelSuffix handles time group labels for weeks and days, choosing
	 * the singular or plural message and, for the past, the "ago" variant.
	 * 
	 * @param timeGroup
	 *            the time group to be handled
	 * @param suffixBase
	 *            the message key for either a day or a week
	 * @param future
	 *            boolean set to true if the timeGroup is in the future.
	 * @return the label for this time group
	 */

	private static String getTimeGroupLabelSuffix(int timeGroup, String suffixBase, boolean future, ExtensionFunctions ef) {

		// if there's just one, the message comes from the resource property file
		if (timeGroup <= 1) {
			// A count of 1 uses the bare singular key in both directions, so "1 week ago" falls
			// back to the same message as the future form.
			return ef.getCSPAppMsgString(suffixBase);
		}

		// there are more than one, substitute the count properly for plural.
		String args = "" + timeGroup;
		// The keys are built by appending "S" and then "_AGO" to suffixBase, so the resources must
		// define, for example, WEEKS and WEEKS_AGO.
		String key = suffixBase + "S"; // need plural
		if (future)
			return ef.getCSPAppMsgString(key, args); // (week|day)s more to come
		else {
			key += "_AGO"; // need a different key for "ago"
			return ef.getCSPAppMsgString(key, args); // (week|day)s ago
		}
	}
}
