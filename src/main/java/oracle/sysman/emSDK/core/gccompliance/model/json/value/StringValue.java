/*
 * Wraps non-null text as a JSON string value, printed in double quotes whatever the settings or
 * depth.
 */
package oracle.sysman.emSDK.core.gccompliance.model.json.value;

import oracle.sysman.emSDK.core.gccompliance.model.json.PrinterSettings;

/**
 * A JSON value with a String value.
 * 
 */
public class StringValue implements JSONValue
{
	String value;
	public StringValue(final String value)
	{
		// Rejecting null here stops the printer from emitting the quoted word "null" in place of a
		// value.
		if(value == null)
		{
			throw new NullPointerException("value can NOT be null");
		}
		this.value = value;

	}

	/** {@inheritDoc} */
	@Override
	public String convertToString(PrinterSettings printerSettings, int depth)
	{
		return JSONValue.quoteString(value);
	}
}
