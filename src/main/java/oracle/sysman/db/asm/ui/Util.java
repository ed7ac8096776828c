package oracle.sysman.db.asm.ui;

/**
 * This class contains utility methods used while validating various field
 * values entered by the user.
 */
public class Util
{
	/**
	 * Returns false for null input and for an empty string; whitespace such as " " counts as not
	 * empty.
	 */
	public static boolean validateIfNotEmpty(Object value)
	{
		String parsedValue = value == null ? null : parseAsString(value);
		
		if(parsedValue == null || parsedValue.isEmpty())
		{
			return false;
		}
		
		return true;
	}
	
	public static boolean validateIfPositive(Object value)
	{
		// Throws NumberFormatException for null (parsed as "null") or non-numeric text; zero is
		// accepted because only values below zero are rejected.
		double parsedValue = Double.parseDouble(parseAsString(value));

		if(parsedValue < 0)
		{
			return false;
		}
		
		return true;
	}
	
	public static boolean validateIfPositiveInteger(Object value)
	{
		if (validateIfNotEmpty(value))
		{
			// Digits only, so "12" passes while "+12", "-1" and "1.0" fail.
			return parseAsString(value).matches("\\d+");
		}
		else
		{
			return false;
		}
	}

	public static boolean validateIfPositiveDecimal(Object value)
	{
		// Requires a dot followed by at least one digit, so ".5" and "3.25" pass but "3" and "3."
		// fail.
		if(!parseAsString(value).matches("^([\\d]+)?(\\.[0-9]+)$"))
		{
			return false;
		}
		
		return true;
	}
	
	public static String parseAsString(Object value)
	{
		// Null becomes the four-character text "null", which is non-empty text, so callers that
		// must reject null test for it first.
		return String.valueOf(value);
	}
	
	/**
	 * Returns true only when the two values are not equal.
	 */
	public static boolean validateIfModified(Object value, Object changedValue)
	{
		//For null fields, validation should not happen
		if(value == null && changedValue == null)
		{
			return false;
		}
		
		//If the value is not modified, validation should not happen
		if(value != null && value.equals(changedValue))
		{
			return false;
		}
		
		return true;
	}
	
}
