/*
 * Enum-like class for a composite's XML payload validation level, with three fixed instances:
 * inherit, on and off. Each instance carries an int code, a display string returned by toString
 * and a resource key. parseMbeanValue and getMbeanValue convert between an instance and the string
 * kept in an MBean attribute, where null stands for inherit.
 */
package oracle.sysman.emai.model.sca.share.composite;

public final class CompositePayloadValidateLevel
{

    private static final int _INHERIT = 1; //for internal use only
                                                                                                                                                              
    private static final int _ON = 2;   //for internal use only
                                                                                                                                                              
    private static final int _OFF = 3; //for internal use only

    public static final CompositePayloadValidateLevel INHERIT =
    	new CompositePayloadValidateLevel(_INHERIT, "validateInherit","COMPOSITE_INHERIT_XML_VALIDATE");

    public static final CompositePayloadValidateLevel ON =
        new CompositePayloadValidateLevel(_ON, "validateOn", "COMPOSITE_ENABLE_XML_VALIDATE");

    public static final CompositePayloadValidateLevel OFF =
        new CompositePayloadValidateLevel(_OFF, "validateOff", "COMPOSITE_DISABLE_XML_VALIDATE");
	
	private int _validateLevel;
	
	private String _validateLevelString;
	
	private String _rscKey;
	
	public int getValue()
	{
		return _validateLevel;
	}
	
	/**
	 * Only the exact strings "true" and "false" map to ON and OFF; null and any other value, such
	 * as "TRUE", fall back to INHERIT.
	 */
	public static CompositePayloadValidateLevel parseMbeanValue(String mbeanValue)
	{
        if(mbeanValue == null)
        {
            return INHERIT;
        }
        else if(mbeanValue.equals("false"))
        {
            return OFF;
        }
        else if (mbeanValue.equals("true"))
        {
            return ON;
        }
        else
        {
            return INHERIT;
        }

	}
	
	/**
	 * Inverse of parseMbeanValue: INHERIT gives null, ON gives "true" and OFF gives "false", so
	 * parsing the result returns the same instance.
	 */
	public String getMbeanValue()
	{
        String value = null;
        switch (_validateLevel)
        {
            case _INHERIT:
                value = null;
                break;
            case _ON:
                value = "true";
                break;
            case _OFF:
                value = "false";
                break;
            // Covers any code other than the three constants.
            default:
                value = null;
        }

        return value;
	}

	public String getStringKey()
	{
		return _rscKey;
	}
	public String toString()
	{
		return _validateLevelString;
	}

    /**
     * Private, so outside code cannot create instances beyond the three constants.
     */
    private CompositePayloadValidateLevel(int validateLevel, String validateLevelString, String rscKey)
	{
		_validateLevel = validateLevel;
		_validateLevelString = validateLevelString;
		_rscKey = rscKey;
	}
}
