package oracle.sysman.emSDK.core.gccompliance.model.json.value;

import oracle.sysman.emSDK.core.gccompliance.model.json.PrinterSettings;

/**
 * A JSON value with a long value.
 * 
 */
public class WholeNumberValue implements JSONValue
{
	// Long represents -9,223,372,036,854,775,808 to 9,223,372,036,854,775,807
	Long value;

	/**
	 * Instantiates a new whole number value.
	 *
	 * @param value String representation of the number
	 */
	public WholeNumberValue(final String value)
	{
		if(value == null)
		{
			throw new NullPointerException("value can NOT be null");
		}
		try
		{

			// Accepts only a signed or unsigned decimal integer within long range. "12.0", " 12"
			// or "9223372036854775808" all fail.
			this.value = Long.parseLong(value);
		}
		catch(NumberFormatException e)
		{
			// Rethrown with the offending text in the message. The original exception is not kept
			// as a cause.
			throw new NumberFormatException(" supplied value could not be parsed: " + value);
		}
	}

	/**
	 * Instantiates a new whole number value.
	 *
	 * @param value the value
	 */
	public WholeNumberValue(final Long value)
	{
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
		// Never null, since both constructors reject null.
		return Long.toString(value);
	}
}
