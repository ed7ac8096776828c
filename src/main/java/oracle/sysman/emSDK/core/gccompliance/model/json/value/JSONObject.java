package oracle.sysman.emSDK.core.gccompliance.model.json.value;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.gccompliance.model.json.JSONPair;
import oracle.sysman.emSDK.core.gccompliance.model.json.PrinterSettings;

/**
 * This is a special kind of JSONValue which consists of Name - JSONValue pairs. eg. "target": {
 * "lastUpdateDate" : "18-May-16 04.15.00 PM UTC", "targetId": 1111, "targetName":"ttt", "column": [ { "columnLabel" :
 * "Password Expires", "columnDisplayName" : "PWLIFETIME_DAYS", "columnValue" : "125", "columnOrder" : "5", "columnSeq"
 * : "6"} ] }
 * 
 * 
 */
public class JSONObject implements JSONValue
{
	String name;
	/**
	 * Pairs are printed before values, and each list keeps insertion order.
	 */
	List<JSONPair> pairs = new ArrayList<>();
	// When the objects are inside an array- all of them don't have a name
	List<JSONValue> values = new ArrayList<>();
	/**
	 * Stays true unless the name constructor was used. It decides whether the quoted name prefix
	 * is printed.
	 */
	boolean noNameObject = true;

	/**
	 * Instantiates a new JSON object without a name.
	 */
	public JSONObject()
	{
	}

	/**
	 * Instantiates a new JSON object with a name
	 *
	 * @param name name of the object
	 */
	public JSONObject(final String name)
	{
		this.name = name;
		noNameObject = false;
	}

	/**
	 * Null pairs are refused here, so the printing loop never has to handle one.
	 */
	public JSONObject addPair(final JSONPair pair)
	{
		if(pair == null)
		{
			throw new NullPointerException("pair can NOT be null");
		}
		pairs.add(pair);

		return this;
	}

	/**
	 * A null name or value throws from JSONPair or StringValue.
	 */
	public JSONObject addPair(final String name, final String stringValue)
	{
		return addPair(new JSONPair(name, stringValue));
	}

	public JSONObject addValue(final JSONValue value)
	{
		if(value == null)
		{
			throw new NullPointerException("value can NOT be null");
		}
		values.add(value);

		return this;
	}

	/** {@inheritDoc} */
	@Override
	public String convertToString(PrinterSettings printerSettings, int depth)
	{
		String indentation = printerSettings.getIndentation(depth);

		StringBuilder sb = new StringBuilder().append(indentation);
		if(!noNameObject) // target
		{
			// Uses a fixed ": " rather than the PrinterSettings pair separator.
			sb.append(JSONValue.quoteString(name)).append(": ");
		}
		sb.append("{").append("\n"); // { of target

		if(!pairs.isEmpty())
		{
			sb.append(pairs.get(0).convertToString(printerSettings, depth + 1));
			for(int i = 1; i < pairs.size(); i++)
			{
				sb.append(",").append("\n").append(pairs.get(i).convertToString(printerSettings, depth + 1));
			}
		}

		if(!values.isEmpty())
		{
			// The comma joins pairs and values only when both lists have entries. With no pairs,
			// the first value follows "{" directly.
			if(!pairs.isEmpty())
			{
				sb.append(",").append("\n");
			}
			// Values are not given indentation here. They receive depth + 1 and indent themselves.
			sb.append(values.get(0).convertToString(printerSettings, depth + 1));
			for(int i = 1; i < values.size(); i++)
			{
				sb.append(",").append("\n").append(values.get(i).convertToString(printerSettings, depth + 1));
			}
		}

		// An empty object prints "{", a blank line, then "}". A trailing newline is always added.
		sb.append("\n").append(indentation).append("}").append("\n"); // } of target

		return sb.toString();
	}
}
