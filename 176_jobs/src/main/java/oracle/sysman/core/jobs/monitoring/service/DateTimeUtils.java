/*
 * Converts between strings and java.sql.Timestamp values in UTC using two formatters: ISO instants
 * and whole-second dates. Parsing goes from the string to a TemporalAccessor, then an Instant,
 * then a Timestamp. Formatting goes back through Timestamp.toInstant. An input that
 * LangUtil.isEmpty reports as empty parses to null, and a null Timestamp formats to null.
 */
package oracle.sysman.core.jobs.monitoring.service;

import java.sql.Timestamp;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public class DateTimeUtils {
	
	public static DateTimeFormatter FORMATTER_TIMESTAMP = DateTimeFormatter.ISO_INSTANT
		    .withZone(ZoneId.of("UTC"));
	
	/**
	 * The quoted 'Z' is literal text, not an offset. The UTC zone set on the formatter is what
	 * lets a parsed value become an instant. Fractional seconds are dropped on output, e.g.
	 * 10:15:30.5 formats as ...T10:15:30Z.
	 */
	public static DateTimeFormatter FORMATTER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
		    .withZone(ZoneId.of("UTC"));

	/**
	 * Any DateTimeException, whether from a pattern mismatch or from fields too few to form an
	 * instant, is rethrown as JobServiceValidationException carrying the input text.
	 */
	public static Instant parseInstant(String strTimestamp, DateTimeFormatter formatter) throws JobServiceValidationException {
		if (LangUtil.isEmpty(strTimestamp)) {
			return null;
		}
		
		try {
			TemporalAccessor acc = formatter.parse(strTimestamp);
			return Instant.from(acc);
		} catch (DateTimeException ex) {
			throw new JobServiceValidationException("Unable to parse timestamp: " + strTimestamp);
		}
	}
	
	public static Timestamp parse(String str, DateTimeFormatter formatter) throws IllegalArgumentException {
		if (LangUtil.isEmpty(str)) {
			return null;
		}
		// The empty check is repeated here because Timestamp.from cannot take the null that
		// parseInstant returns for empty input.
		return Timestamp.from(DateTimeUtils.parseInstant(str, formatter));
	}
	
	public static Timestamp parseTimestamp(String strTimestamp) throws IllegalArgumentException {
		return parse(strTimestamp, FORMATTER_TIMESTAMP);
	}
	
	public static Timestamp parseDate(String strDate) {
		return parse(strDate, FORMATTER_DATE);
	}
	
	private static String format(Timestamp timestamp, DateTimeFormatter formatter) {
		if (timestamp == null) {
			return null;
		}
        Instant instant = timestamp.toInstant();
		return formatter.format(instant);
	}
	
	public static String formatTimestamp(Timestamp timestamp) {
		return format(timestamp, FORMATTER_TIMESTAMP);
	}
	
	public static String formatDate(Timestamp timestamp) {
		return format(timestamp, FORMATTER_DATE);
	}
	
}
