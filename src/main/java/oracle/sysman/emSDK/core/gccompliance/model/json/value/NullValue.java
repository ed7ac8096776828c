package oracle.sysman.emSDK.core.gccompliance.model.json.value;

import oracle.sysman.emSDK.core.gccompliance.model.json.PrinterSettings;

public class NullValue implements JSONValue
{
	/**
	 * The only instance, since the constructor is private, so callers can compare by identity.
	 */
	private static final NullValue nullValue = new NullValue();

	/**
	 * Gets the null value.
	 *
	 * @return the null value
	 */
	public static NullValue getNullValue()
	{
		return nullValue;
	}

	/** 
	 * Instantiates a new null value. 
	 */
	private NullValue()
	{
	}

	/** {@inheritDoc} */
	@Override
	public String convertToString(PrinterSettings printerSettings, int depth)
	{
		// Printed bare and unquoted. Settings and depth are ignored.
		return "null";
	}

}
