package oracle.sysman.emSDK.core.gccompliance.model.json.value;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.gccompliance.model.json.PrinterSettings;

/**
 * This is a special kind of JSONValue - which is is the name association to the given Name, eg. "column". And, the
 * value of the "column" can be an array of Name-JSONValue pairs, an array of JSONValues, a String, a numeric value, or
 * a boolean value
 * 
 */
public class JSONArray implements JSONValue
{
	/**
	 * Printed only when the name constructor was used. A null name passed there prints as "null"
	 * in quotes.
	 */
	String name;
	List<JSONValue> values = new ArrayList<>();

	// tells whether jsonArray is with a name or without a name
	boolean noNameObject = true;

	/**
	 * Instantiates a new JSON array without a name.
	 */
	public JSONArray()
	{
	}

	/**
	 * Instantiates a new JSON array with a name
	 *
	 * @param name name of the array
	 */
	public JSONArray(final String name)
	{
		this.name = name;
		noNameObject = false;
	}

	/**
	 * Adds a value to the array
	 */
	public JSONArray addValue(final JSONValue value)
	{
		// No null check here. A null element is accepted, and convertToString then throws
		// NullPointerException.
		values.add(value);

		// Returns this so additions can be chained.
		return this;
	}

	/** {@inheritDoc} */
	@Override
	public String convertToString(PrinterSettings printerSettings, int depth)
	{
		String indentation = printerSettings.getIndentation(depth);

		StringBuilder sb = new StringBuilder();
		if(!noNameObject)
		{
			sb.append(indentation).append(JSONValue.quoteString(name)).append(printerSettings.getPairSeparator());
		}
		sb.append("[").append("\n");
		// An empty array prints "[", a newline, then a newline before "]", so its body is a blank
		// line.
		if(!values.isEmpty())
		{
			String valuesIndentation = printerSettings.getIndentation(depth + 1);
			sb.append(valuesIndentation).append(values.get(0).convertToString(printerSettings, depth + 1));
			// The comma goes before every element after the first, so there is never a trailing
			// comma.
			for(int i = 1; i < values.size(); i++)
			{
				sb.append(",").append("\n").append(valuesIndentation)
						.append(values.get(i).convertToString(printerSettings, depth + 1));
			}
		}
		// The output always ends with a newline after "]", so a following comma from a parent
		// starts the next line.
		sb.append("\n").append(indentation).append("]").append("\n");

		return sb.toString();
	}
}
