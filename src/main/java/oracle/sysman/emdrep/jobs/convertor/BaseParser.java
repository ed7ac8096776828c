/*
 * Shared base for property parsers that convert between job.properties lines and the web-service
 * Job; subclasses such as AccessParser override the three-argument marshall to apply one
 * name/value pair to a Job, and unmarshall to write it back as text. The static helpers do the
 * text work on both sides: dates, comma-separated integer lists, delimited splitting with count
 * checks, name:type target strings, name=value output with "# " description lines, and
 * heredoc-style wrapping of values with line breaks. The date formats are shared static state,
 * guarded by synchronizing on the format list. Input errors surface as PropertyParsingException,
 * and handleParsingException attaches the offending line.
 */
package oracle.sysman.emdrep.jobs.convertor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.Target;
import oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg;

/**
 * Abstract base class for various parsers.
 */
public abstract class BaseParser implements Parser
{

	private final static Logger s_log = Logger.getLogger(BaseParser.class);

	/**
	 * Resource bundle base name used by getLocalizedMessage.
	 */
	private static final String s_exceptionClass = JobOMSSideMsg.class.getName();

	/**
	 * Resolved lazily by getLocale and then cached for the life of this parser instance.
	 */
	private Locale m_locale = null;

	/**
	 * The split patterns are regex character classes for String.split, so "." and "=" match
	 * literally instead of acting as regex operators.
	 */
	protected final static String PATTERN_VALUE_JOIN = ":";
	protected final static String PATTERN_VALUE_SPLIT = "[" + PATTERN_VALUE_JOIN + "]";
	protected final static String PATTERN_ELEM_SPLIT = "[.]";
	protected final static String PATTERN_PROP_SPLIT = "[=]";
	protected static final String PATTERN_LIST_SPLIT = "[,]";
    /**
     * Returned by unmarshall implementations that have nothing to emit, as AccessParser does when
     * given a task type.
     */
    public static final String EMPTY_LINE = "";

	/*
	 * For date conversion
	 */

	private final static String s_allDateFormatsStr;
	/**
	 * Tried in order; longer patterns come first because DateFormat.parse(String) may ignore
	 * trailing text, so "2020-01-02 10:30:45" must hit the seconds pattern before "yyyy-MM-dd
	 * HH:mm" would accept it and drop the seconds.
	 */
	private final static List<SimpleDateFormat> s_dateFormats;
	private final static SimpleDateFormat s_defaultDateFormat;

	static
	{
		String[] strFormats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH",
				"yyyy-MM-dd", "MM-dd-yyyy HH:mm:ss", "MM-dd-yyyy HH:mm", "MM-dd-yyyy HH",
				"MM-dd-yyyy" };

		// Joined text of every accepted pattern, shown to the user in the DATE_PARSING_EXCP
		// message.
		s_allDateFormatsStr = LangUtil.concat((Object[]) strFormats);

		// default in the first element
		s_defaultDateFormat = new SimpleDateFormat(strFormats[0]);
		// Non-lenient so out-of-range fields such as month 13 fail instead of rolling over into
		// the next year.
		s_defaultDateFormat.setLenient(false);

		// build up the array
		s_dateFormats = new ArrayList<SimpleDateFormat>();
		// put in the default first
		s_dateFormats.add(s_defaultDateFormat);

		for (int i = 1; i < strFormats.length; i++)
		{
			SimpleDateFormat sdf = new SimpleDateFormat(strFormats[i]);
			sdf.setLenient(false);

			s_dateFormats.add(sdf);
		}
	}

	public Locale getLocale()
	{
		// Prefers the locale of the current execution context and falls back to the JVM default
		// when there is none.
		if (null == m_locale)
		{
			final EMExecutionContext aContext = EMExecutionContext.getExecutionContext();
			if (null != aContext)
			{
				m_locale = aContext.getLocale();
			}
			else
			{
				m_locale = Locale.getDefault();
			}
		}
		return m_locale;
	}

	public String getLocalizedMessage(final String aNLSID)
	{
		final ResourceBundle aRscBundle = ResourceBundle.getBundle(s_exceptionClass, getLocale());
		// ResourceBundle.getString throws MissingResourceException when the id is absent from the
		// bundle.
		final String aMessage = aRscBundle.getString(aNLSID);
		return aMessage;
	}

	/**
	 * Parse a date string, and return a equivalent Date object. For the Next
	 * Run date, we allow NOW_x, where x is a signed integer specifying the
	 * number of seconds from the current time.
	 */
	public static Date getDateFromString(final String aStrDate) throws PropertyParsingException
	{
		final String aNow = "NOW";

		// The bare keyword is matched case-insensitively, but the NOW-with-offset form below is
		// case-sensitive.
		if (LangUtil.isEmpty(aStrDate) || aStrDate.equalsIgnoreCase(aNow))
		{
			return new Date(); // now
		}

		if (aStrDate.startsWith(aNow))
		{
			final String aStrOffset = aStrDate.substring(aNow.length());
			try
			{
				int aSec;
				if (aStrOffset.startsWith("_"))
				{
					// A leading underscore means a negative offset: "NOW_30" gives an offset of
					// "_30", so aSec = -30 and the result is 30 seconds ago; "NOW15" gives 15
					// seconds ahead.
					aSec = -Integer.parseInt(aStrOffset.substring(1)); // get offset in seconds, and subtract
				}
				else
				{
					aSec = Integer.parseInt(aStrOffset); // get offset in
															// seconds
				}

				final Calendar aCal = Calendar.getInstance();
				aCal.add(Calendar.SECOND, aSec); // add in offset
				return aCal.getTime();
			}
			catch (Exception e)
			{
				// Any non-numeric or overflowing offset, such as "NOWX", lands here.
				throw new PropertyParsingException("NOW_DATE_PARSING_EXCP", aStrDate);
			}
		}

		// SimpleDateFormat is not thread-safe, so all shared instances are used only while holding
		// this lock.
		synchronized (s_dateFormats)
		{
			for (SimpleDateFormat df : s_dateFormats)
			{
				try
				{
					return df.parse(aStrDate);
				}
				catch (ParseException e)
				{
					// no-op
				}
			}
		}

		// Reached only when no pattern parsed the text.
		throw new PropertyParsingException("DATE_PARSING_EXCP", aStrDate,
				s_allDateFormatsStr);
	}

	public static String getDateString(final Date aDate)
	{
		String aStrDate = "";
		if (null != aDate)
		{
			synchronized (s_dateFormats)
			{
				// Output always uses the first pattern, so a round trip through getDateFromString
				// keeps second precision; null dates yield an empty string.
				aStrDate = s_defaultDateFormat.format(aDate);
			}
		}
		return aStrDate;
	}

	/**
	 * Generic implementation of converter of String to a List of Integer
	 * objects. CS is Comma Separated. E.g. 1,2,3,4,5 etc.
	 */
	protected static List<Integer> constructIntegerList(final String aCSValue)
			throws PropertyParsingException
	{
		if (LangUtil.isEmpty(aCSValue))
		{
			// Empty input yields null rather than an empty list.
			return null;
		}

		// String.split drops trailing empty strings, so "1,2," gives [1,2], while "1,,2" keeps an
		// empty middle element that fails the number parse.
		final String aValues[] = aCSValue.split(PATTERN_LIST_SPLIT);
		final List<Integer> aList = new ArrayList<Integer>();

		for (final String aValue : aValues)
		{
			try
			{
				// Whitespace around each number is allowed: "1, 2 ,3" gives [1,2,3].
				final Integer aIntValue = Integer.valueOf(aValue.trim());
				aList.add(aIntValue);
			}
			catch (NumberFormatException ne)
			{
				throw new PropertyParsingException("PARSING_NUM_FMT_ERROR");
			}
		}
		return aList;
	}

	/**
	 * Concatenates the names, seperated by periods. The null or blank names are
	 * skipped. Calls concatDelim * in LangUtil to do the work.
	 */
	public static String concatName(final String... aStrings)
	{
		// Null and empty names are skipped, so concatName(null, "access", "scott") gives
		// "access.scott".
		return LangUtil.concatDelim(".", true /* skip empty */, (Object[]) aStrings);
	}

	protected static int indexOf(final String aSearch, final String[] aArray)
	{

		// Linear search returning the first index whose element equals aSearch, or -1 when none
		// does.
		for (int i = 0; i < aArray.length; i++)
		{
			if (aSearch.equals(aArray[i]))
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * Handle the exception that occurs in the parse method. Add the line to the
	 * exception. Also handle the JobServiceFault exception which occurs in the
	 * marshall method.
	 * 
	 * @param aException
	 * @param aLine
	 * @param aLineNum
	 * @throws PropertyParsingException
	 */
	protected static void handleParsingException(
			final Throwable aException,
			final String aLine,
			final int aLineNum) throws PropertyParsingException
	{
		// Every branch throws; parse errors get the line attached, job service faults are wrapped
		// with the line, and anything else is logged and reported as an internal error.
		if (aException instanceof PropertyParsingException)
		{
			final PropertyParsingException pe = (PropertyParsingException) aException;
			pe.setLine(aLine, aLineNum);
			throw pe;
		}
		else if (aException instanceof JobServiceFault)
		{
			throw new PropertyParsingException((JobServiceFault) aException, aLine, aLineNum);
		}
		else
		{
			s_log.warning("error parsing the input file", aException);

			throw new PropertyParsingException("PARSING_INTERNAL_ERROR", null, null,
					aLine, Integer.valueOf(aLineNum), aException);
		}
	}

	/**
	 * Generate a string with Name and Value and Description, for output. Used
	 * in unmarshalling.
	 */
	protected static String concatNVPair(
			final String aTaskprefix,
			final String aName,
			final String aValue,
			final Boolean aIsRequired,
			final String... aDescription)
	{
		final StringBuilder aBuilder = new StringBuilder();

		if (LangUtil.isEmpty(aName))
		{
			throw new IllegalStateException("name can not be null");
		}

		// The description block is written only when at least one description is non-empty;
		// aDescription[0] is then printed even if it is itself blank.
		if (isValid(aDescription))
		{
			aBuilder.append('\n');
			aBuilder.append("# Description: ");

			// A null aIsRequired omits the Required/Optional tag.
			if (null != aIsRequired)
			{
				aBuilder.append(aIsRequired ? "(Required) " : "(Optional) ");
			}

			aBuilder.append(aDescription[0]);
			aBuilder.append('\n');
			for (int i = 1; i < aDescription.length; i++)
			{
				if (!LangUtil.isEmpty(aDescription[i]))
				{
					aBuilder.append("# ").append(aDescription[i]);
					aBuilder.append('\n');
				}
			}
		}

		// With prefix "task.1", name "metric" and value "cpu" the result ends with
		// "task.1.metric=cpu\n"; a null value leaves "name=" with nothing after it.
		if (!LangUtil.isEmpty(aTaskprefix))
		{
			aBuilder.append(aTaskprefix).append('.');
		}

		aBuilder.append(aName).append('=');
		if (null != aValue)
		{
			aBuilder.append(aValue);
		}

		aBuilder.append('\n');

		return aBuilder.toString();
	}

	private static boolean isValid(String... aDescription)
	{
		// True when any element is non-empty, false for a null or all-empty array.
		if (!LangUtil.isEmpty(aDescription))
		{
			for (String aStr : aDescription)
			{
				if (!LangUtil.isEmpty(aStr))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Generate a string with Name and Value and Description, for output. Used
	 * in unmarshalling.
	 */
	protected String concatNVPair(
			final String aTaskprefix,
			final String aName,
			final String aValue,
			final String... aDescription)
	{
		// Passing null for aIsRequired leaves out the Required/Optional tag.
		return concatNVPair(aTaskprefix, aName, aValue, null, aDescription);
	}

	/**
	 * Generate a string with Name and Value and Description, for output. Used
	 * in unmarshalling.
	 */
	protected static String concatNVPair(final String aTaskprefix, final String aName,
			final String aValue)
	{
		// No descriptions are passed, so the false flag has no visible effect and only the
		// name=value line is produced.
		return concatNVPair(aTaskprefix, aName, aValue, false);
	}

	/**
	 * Generic splitter of the value string
	 */
	protected static String[] parse(
			final String aSource,
			final String aDelim,
			final int aMin,
			final int aMax,
			final String anErrorId) throws PropertyParsingException
	{
		if (LangUtil.isEmpty(aSource))
		{
			throw new IllegalStateException("source must not be empty");
		}

		if (LangUtil.isEmpty(aDelim))
		{
			throw new IllegalStateException("delim must not be empty");
		}

		if (LangUtil.isEmpty(anErrorId))
		{
			throw new IllegalStateException("errorId must not be empty");
		}

		// A negative min or max means that bound is not checked, which is why zero is rejected as
		// ambiguous.
		if ((0 == aMax) || (0 == aMin))
		{
			throw new IllegalStateException("Neither min nor max should be 0");
		}

		if ((0 <= aMax) && (0 <= aMin) && (aMax < aMin))
		{
			throw new IllegalStateException("min (" + aMin + ") is not less than max (" + aMax
					+ ")");
		}

		// aDelim is a regular expression; parse("a:b:c", "[:]", 2, -1, id) returns three parts,
		// while a max of 2 would throw anErrorId with "parse count = 3".
		final String[] parts = aSource.split(aDelim);
		if (parts.length < aMin || (0 <= aMax && aMax < parts.length))
		{
			throw new PropertyParsingException(anErrorId, "parse count = " + parts.length);
		}

		return parts;
	}

	private final static String getTargetTypeString(String aTargetType)
	{
		// GROUP, in any case, becomes "composite"; every other type passes through unchanged.
		if ("GROUP".equalsIgnoreCase(aTargetType))
		{
			return "composite";
		}

		return aTargetType;
	}

	protected static String getTargetString(final Target aTarget)
	{
		if (null == aTarget || LangUtil.isEmpty(aTarget.getType()))
		{
			// Placeholder text written when no target type is known.
			return "<target_name>:<target_type>";
		}

		String aName = aTarget.getName();

		// A blank name becomes "<all_targets>", giving for example "<all_targets>:host".
		aName = LangUtil.isEmpty(aName) ? "<all_targets>" : aName;

		return LangUtil.concatDelim(PATTERN_VALUE_JOIN, true, new Object[] { aName, aTarget.getType() });
	}

	public static Target getTarget(final String aSource) throws PropertyParsingException,
			JobServiceFault
	{
		// Splitting at the last colon lets the name itself contain colons: "a:b:host" gives name
		// "a:b" and type "host"; at least one character is needed on each side, so ":host" and
		// "a:" are rejected.
		int aPos = aSource.lastIndexOf(PATTERN_VALUE_JOIN);
		if ((aPos >= 1) && ((aSource.length() - 1) > aPos))
		{
			String aName = aSource.substring(0, aPos);
			String aType = aSource.substring(aPos + 1);

			aType = getTargetTypeString(aType);

			return new Target(aName, aType);
		}

		throw new PropertyParsingException("PARSING_TARGET_ERROR");
	}

	public void marshall(final Job aJob, final String aName, final String aValue)
			throws JobServiceFault
	{
		// Reached only when a subclass overrides neither marshall variant, because the
		// four-argument version below delegates here.
		throw new IllegalStateException("Sub classes must override at least one version of marshall()");
	}

	/**
	 * Rejects multiline values; otherwise delegates to the three-argument
	 * marshall.
	 */
	@Override
	public void marshall(
			final Job aJob,
			final String aName,
			final String aValue,
			final boolean isMultiLine)
			throws JobServiceFault
	{
		if (isMultiLine)
		{
			throw new PropertyParsingException("MULTILINE_NOT_SUPPORTED", aName);
		}

		marshall(aJob, aName, aValue);
	}

	private static final String ML_VALUE_MARKER = "MULTILINEVALUE";
	private static final char CHAR10 = (char) 10; // newline
	private static final char CHAR13 = (char) 13; // return

	protected String escapeMultilineValue(final String aValue)
	{
		if (LangUtil.isEmpty(aValue))
		{
			return aValue;
		}

		if (-1 != aValue.indexOf(CHAR10) || -1 != aValue.indexOf(CHAR13))
		{
			int i = 0;
			String aMarker = ML_VALUE_MARKER;
			// Picks a marker absent from the value: MULTILINEVALUE, then MULTILINEVALUE0,
			// MULTILINEVALUE1 and so on, so the closing marker cannot appear inside the value.
			while ((0 <= aValue.indexOf(aMarker)))
			{
				aMarker = ML_VALUE_MARKER + i;
				++i;
			}

			// Result is "<<MARKER", newline, the value, newline, "MARKER"; values without a line
			// feed or carriage return are returned unchanged.
			return "<<" + aMarker + "\n" + aValue + "\n" + aMarker;
		}

		return aValue;
	}
}
