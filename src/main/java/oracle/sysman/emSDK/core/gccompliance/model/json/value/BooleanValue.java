/*
 * Holds a JSON boolean parsed from text and prints it unquoted, ignoring printer settings and
 * depth.
 */
package oracle.sysman.emSDK.core.gccompliance.model.json.value;

import oracle.sysman.emSDK.core.gccompliance.model.json.PrinterSettings;

public class BooleanValue implements JSONValue
{
	boolean value;

	public BooleanValue(final String value)
	{
		if(value == null)
		{
			throw new NullPointerException("value can NOT be null");
		}
		// Matching ignores case, so "TRUE" gives true; any other text, such as "yes", gives false.
		this.value = Boolean.valueOf(value);
	}

	/** {@inheritDoc} */
	@Override
	public String convertToString(PrinterSettings printerSettings, int depth)
	{
		return Boolean.toString(value);
	}

}
