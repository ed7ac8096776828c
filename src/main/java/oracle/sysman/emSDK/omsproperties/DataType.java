/*
 * Converts property data types among enum constants, integer codes 0 to 2 and case-insensitive
 * names. Unknown codes or names throw InvalidPropertyDefinitionException with EMS6001, and
 * getStringValue gives back the lower-case name that the string lookup accepts.
 */
package oracle.sysman.emSDK.omsproperties;

import oracle.sysman.resources.emSDK.oms.OmsErrMsgID;

public enum DataType {
	STRING(0), BOOLEAN(1), NUMBER(2);
	private int m_value = 0; 
	private static String DT_STRING = "string";
	private static String DT_BOOLEAN = "boolean";
	private static String DT_NUMBER = "number";
	DataType(int l_value)
	{
		m_value = l_value;
	}
	public int getValue()
	{
		return m_value;
	}
	
	public static DataType getDataType(int l_value) throws InvalidPropertyDefinitionException
	{
		switch(l_value)
		{
		case 0: return STRING;
		case 1: return BOOLEAN;
		case 2: return NUMBER;
		default:
			throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6001,
					InvalidPropertyDefinitionException.ERROR_INVALID_DEF, l_value);
		}
	}

	/**
	 * A null argument raises NullPointerException before any name is compared.
	 */
	public static DataType getDataType(String l_value) throws InvalidPropertyDefinitionException
	{
		if(l_value.equalsIgnoreCase(DT_STRING)){
			return STRING;
		}
		else if(l_value.equalsIgnoreCase(DT_BOOLEAN)){
			return BOOLEAN;
		}
		else if(l_value.equalsIgnoreCase(DT_NUMBER)){
			return NUMBER;
		}
			
		throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6001,
				InvalidPropertyDefinitionException.ERROR_INVALID_DEF, l_value);
	}
	
	/**
	 * The name is chosen from the stored code, so for each constant getDataType(getStringValue())
	 * returns that same constant.
	 */
	public String getStringValue()
	{
		switch(m_value)
		{
		case 0: return DT_STRING;
		case 1: return DT_BOOLEAN;
		case 2: return DT_NUMBER;
		default:
			return DT_STRING;
		}
	}
}
