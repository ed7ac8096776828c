package oracle.sysman.emSDK.core.gccompliance.model.json.value;

import oracle.sysman.emSDK.core.gccompliance.model.json.PrinterSettings;

/**
 * JSONValue represents a value in a JSON markup.
 * 
 * 
 */
public interface JSONValue
{
	/**
	 * Converts a JSONValue to String
	 *
	 * @param printerSettings printer settings
	 * @param depth indentation depth
	 * @return the string
	 */
	public String convertToString(PrinterSettings printerSettings, int depth);

	/**
	 * Quote string.
	 *
	 * @param toQuote string to quote
	 * @return the quoted string
	 */
	public static String quoteString(final String toQuote)
	{
		// Only wraps in double quotes, with no escaping, so quotes or backslashes inside toQuote
		// pass through unchanged. A null input gives "null" inside quotes.
		return "\"" + toQuote + "\"";
	}
}
