/*
 * Maps property categories between enum constants, integer levels 0 to 4 and case-insensitive
 * names. Unknown levels or names throw InvalidPropertyDefinitionException with EMS6001. Two pairs
 * of constants share a level, so a category read back from its integer can come out as the other
 * member of its pair.
 */
package oracle.sysman.emSDK.omsproperties;

import oracle.sysman.resources.emSDK.oms.OmsErrMsgID;

public enum CategoryType {
	/**
	 * SUPPORT and INTERNAL_SUPPORT both hold 1, and CUSTOMER and EXTERNAL both hold 2; enum
	 * identity still tells them apart, but getValue does not.
	 */
	SEED(0), SUPPORT(1), INTERNAL_SUPPORT(1), CUSTOMER(2), EXTERNAL(2), HIDDEN(3), INTERNAL_DEV(4);
	private int m_value = 0; 
	private static String CT_SEED = "seed";
	private static String CT_SUPPORT = "support";
	private static String CT_INTERNAL_SUPPORT = "internal_support";
	private static String CT_CUSTOMER = "customer";
	private static String CT_EXTERNAL = "external";
	private static String CT_HIDDEN = "hidden";
	private static String CT_INTERNAL_DEV = "internal_dev";

	CategoryType(int l_value)
	{
		m_value = l_value;
	}

	public int getValue()
	{
		return m_value;
	}

	/**
	 * Each shared level resolves to one fixed constant: 1 gives INTERNAL_SUPPORT and 2 gives
	 * EXTERNAL, so CUSTOMER.getValue() passed back here returns EXTERNAL.
	 */
	public static CategoryType getCategoryType(int l_value) throws InvalidPropertyDefinitionException
	{
		switch(l_value)
		{
		case 0: return SEED;
		case 1: return INTERNAL_SUPPORT;
		case 2: return EXTERNAL;
		case 3: return HIDDEN;
		case 4: return INTERNAL_DEV;
		default:
			throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6001,
					InvalidPropertyDefinitionException.ERROR_INVALID_DEF, l_value);
		}
	}
	
	/**
	 * Matching ignores case, so "Seed" yields SEED; a null argument raises NullPointerException at
	 * the first comparison.
	 */
	public static CategoryType getCategoryType(String l_value) throws InvalidPropertyDefinitionException
	{
		if(l_value.equalsIgnoreCase(CT_SEED)){
			return SEED;
		}
		else if(l_value.equalsIgnoreCase(CT_SUPPORT)){
			return SUPPORT;
		}
		else if(l_value.equalsIgnoreCase(CT_INTERNAL_SUPPORT)){
			return INTERNAL_SUPPORT;
		}
		else if(l_value.equalsIgnoreCase(CT_CUSTOMER)){
			return CUSTOMER;
		}
		else if(l_value.equalsIgnoreCase(CT_EXTERNAL)){
			return EXTERNAL;
		}
		else if(l_value.equalsIgnoreCase(CT_HIDDEN)){
			return HIDDEN;
		}
		else if(l_value.equalsIgnoreCase(CT_INTERNAL_DEV)){
			return INTERNAL_DEV;
		}

		throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6001,
				InvalidPropertyDefinitionException.ERROR_INVALID_DEF, l_value);
	}
}
