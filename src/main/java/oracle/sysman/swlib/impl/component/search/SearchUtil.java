/*
 * Converts between a Calendar and the space-separated text form "DD MM YYYY HH24 MI SS". calToStr
 * builds that form and strToCal parses it back, so both must keep the same field order.
 */
package oracle.sysman.swlib.impl.component.search;

import java.util.Calendar;
import java.util.Formatter;

public class SearchUtil {
	/**
	 * Each field is zero-padded by its own Formatter, to four digits for the year and two for the
	 * rest. Month gets 1 added because Calendar.MONTH counts from 0, so a month field of 0 prints
	 * as "01".
	 */
	public static String calToStr(Calendar cal) {
		StringBuilder stringBuilder = new StringBuilder();
		Formatter f = new Formatter(stringBuilder);
		f.format("%02d", cal.get(Calendar.DATE));
		String dd = f.toString();
		stringBuilder = new StringBuilder();
		f = new Formatter(stringBuilder);
		f.format("%02d", cal.get(Calendar.MONTH) + 1);
		String mm = f.toString();
		stringBuilder = new StringBuilder();
		f = new Formatter(stringBuilder);
		f.format("%04d", cal.get(Calendar.YEAR));
		String yyyy = f.toString();
		stringBuilder = new StringBuilder();
		f = new Formatter(stringBuilder);
		f.format("%02d", cal.get(Calendar.HOUR_OF_DAY));
		String hh24 = f.toString();
		stringBuilder = new StringBuilder();
		f = new Formatter(stringBuilder);
		f.format("%02d", cal.get(Calendar.MINUTE));
		String mi = f.toString();
		stringBuilder = new StringBuilder();
		f = new Formatter(stringBuilder);
		f.format("%02d", cal.get(Calendar.SECOND));
		String ss = f.toString();
		return (dd + " " + mm + " " + yyyy + " " + hh24 + " " + mi + " " + ss);

	}

	public static Calendar strToCal(String date) {

		Calendar cal = Calendar.getInstance();
		// clear() drops the current time, so milliseconds and any field not parsed stay at zero.
		cal.clear();
		// Expects exactly the calToStr layout. Fewer than six parts throws an uncaught
		// ArrayIndexOutOfBoundsException.
		String[] parts = date.split(" ");
		try {
			cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt((parts[0])));
			cal.set(Calendar.MONTH, (Integer.parseInt((parts[1])) - 1));
			cal.set(Calendar.YEAR, Integer.parseInt((parts[2])));
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt((parts[3])));
			cal.set(Calendar.MINUTE, Integer.parseInt((parts[4])));
			cal.set(Calendar.SECOND, Integer.parseInt((parts[5])));
		} catch (NumberFormatException e) {
			// A non-numeric part is only printed, and the calendar is still returned with just the
			// earlier fields set.
			System.out.println(e);
		}
		return cal;

	}
}
