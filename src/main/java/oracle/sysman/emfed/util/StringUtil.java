package oracle.sysman.emfed.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <p>
 * This will provide common utility functions for strings.
 * <p>
 */
public class StringUtil
{
	private static final Logger logger=Logger.getLogger(StringUtil.class);

	private StringUtil()
	{
		// Non-instantiable
	}

	/**
	 * Checks if string is null or empty.
	 *
	 * @param  s the string value
	 * @return <tt>true</tt> if s is null or an empty string after trimming
	 */
    public static boolean isEmpty(final String s)
	{
		// Whitespace-only strings count as empty because the check is made after trimming.
		if (s == null)
		{
			return true;
		}

		if ("".equals(s.trim()))
		{
			return true;
		}
		return false;
	}

	/**
	 * Retrieves a localized message from the properties file.
	 *
	 * @param locale message locale
	 * @param bundleName bundle properties file name relative to project classpath
	 * @param resourceId resource ID to retrieve the message for
	 * @param arguments arguments to format the message with
	 * @return message for the given resource id formatted with arguments if the bundle and messages are available, resourceId if message resolution fails
 	 */
	public static String getMessage(Locale locale, String bundleName, String resourceId, Object ... arguments)
	{
		try
		{
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName,
					locale);
			return MessageFormat.format(bundle.getString(resourceId), arguments);
		}

		// If bundle fails to load or resourceId is invalid, return key
		catch (Exception ex)
		{
			return resourceId;
		}
	}

	private static final String ORA_ERROR_12899 = "ORA-12899: value too large for column";
	private static final Pattern INVALID_COLUMN_LENGTH_PATTERN = Pattern
			.compile(StringUtil.ORA_ERROR_12899
					+ " (.+)\\.(.+)\\.(.+) \\(actual: (\\d+), maximum: (\\d+)\\)");

	/**
	 * Parse the ORA error - invalid column length exceeded for properties with maximum characters described.
	 *
	 * @param message the error
	 * @param mapColumnToParameter the column to property map to be used in error message formatting
	 * @return parsed error in format propertyName size maximum size if column  length exceeds supported characters for the propety.
	 */
	public static ArrayList<String> parseValueTooLargeForColumnOraError(
			String message, HashMap<String, String> mapColumnToParameter)
	{
		ArrayList<String> result = new ArrayList<String>();
		try
		{
			// Return empty result for if this is not ORA 12899 error.
			if (message.contains(StringUtil.ORA_ERROR_12899))
			{
				Matcher matcher = StringUtil.INVALID_COLUMN_LENGTH_PATTERN
						.matcher(message);
				if (matcher.find())
				{
					// Oracle may quote the column name, so the quotes are stripped before looking
					// it up in the map.
					String col = matcher.group(3).replaceAll("\"", "");
					String param = mapColumnToParameter.get(col);
					if (param != null)
					{
						// The result is either empty or exactly three entries: the parameter or
						// column name, the actual length and the maximum length.
						result.add(param);
					}
					else
					{
						result.add(col);
					}
					result.add(matcher.group(4));
					result.add(matcher.group(5));
				}
			}
		}
		catch (Exception ex)
		{
			logger.warning(
					"Error formatting message: " + message + " - "
							+ ex.toString());
		}
		return result;
	}
}
