package oracle.sysman.emSDK.core.gccompliance.model.json;

import oracle.sysman.emSDK.core.gccompliance.model.json.value.JSONValue;
import oracle.sysman.emSDK.core.gccompliance.model.json.value.StringValue;

/**
 * A pair of a Name and a JSON Value. Eg. "lastUpdateDate" : "29-Apr-16 04.15.00 PM UTC"
 * 
 */
public class JSONPair
{
	String name;
	JSONValue value;

	/**
	 * Instantiates a new json pair.
	 *
	 * @param name the name
	 * @param value the value
	 */
	public JSONPair(final String name, final JSONValue value)
	{
		// Both checks run before either field is set, so convertToString never meets a null name
		// or value.
		if(name == null)
		{
			throw new NullPointerException("name can NOT be null");
		}
		if(value == null)
		{
			throw new NullPointerException("value can NOT be null");
		}
		this.name = name;
		this.value = value;
	}

	/**
	 * Instantiates a new JSON pair.
	 *
	 * @param name      non null name of the pair
	 * @param stringValue String value
	 */
	public JSONPair(final String name, final String stringValue)
	{
		// A null stringValue is refused by StringValue with a NullPointerException.
		this(name, new StringValue(stringValue));
	}

	/**
	 * Converts the pair to an indented "name": value string.
	 *
	 * @param printerSettings printer settings
	 * @param depth indentation depth
	 * @return the string
	 */
	public String convertToString(PrinterSettings printerSettings, int depth)
	{
		// The value gets the pair's own depth, not depth + 1, so nested arrays and objects are
		// indented from the pair's level.
		return printerSettings.getIndentation(depth) + JSONValue.quoteString(name) + printerSettings.getPairSeparator()
				+ value.convertToString(printerSettings, depth);
	}
}
