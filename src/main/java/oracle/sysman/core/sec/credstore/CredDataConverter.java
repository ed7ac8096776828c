/*
 * Translates the CredScope column between its stored numeric codes and display text, and leaves
 * every other column to the base ListDataConverter behaviour or passes it through. toUserFormat
 * turns 1 and 2 into "Global" and "Target", and toEMFormat turns those words back into codes.
 */
package oracle.sysman.core.sec.credstore;

import oracle.sysman.emSDK.core.dataservice.ListDataConverter;
import oracle.sysman.emSDK.core.dataservice.ListResourceException;

public class CredDataConverter extends ListDataConverter
{
	public String toUserFormat(String resourceName, String columnName, Object input)
			throws ListResourceException
	{
		if (columnName.equals("CredScope"))
		{
			// For this column the input must be a non-null Integer, or the cast and unboxing
			// throw.
			int val = ((Integer) input);
			if (val == 1)
			{
				return "Global";
			}
			if (val == 2)
			{
				return "Target";
			}
			// Codes other than 1 and 2 come back as their decimal text, so 3 becomes "3".
			return val + "";
		}
		return super.toUserFormat(resourceName, columnName, input);
	}

	public Object toEMFormat(String resourceName, String columnName, String input)
			throws ListResourceException
	{
		if (columnName.equals("CredScope"))
		{
			if (input.equals("Global"))
			{
				// The code is returned as the String "1", not as the Integer that toUserFormat
				// reads.
				return "1";
			}
			if (input.equals("Target"))
			{
				return "2";
			}
			// Any other text for CredScope is rejected, and the column name is the only message
			// argument.
			Object[] args =
			{ columnName };
			throw new ListResourceException("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
					"INVALID_INPUT_FOR_COLUMN", args, "Invalid value for column " + columnName);
		}
		// Columns other than CredScope come back unchanged, without calling the parent class.
		return input;
	}
}
