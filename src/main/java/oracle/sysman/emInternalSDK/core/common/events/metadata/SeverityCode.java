package oracle.sysman.emInternalSDK.core.common.events.metadata;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;

/**
 * Defines all severity codes. Provides support for localized labels. This is an enumerated
 * type with six elements. The elements are as follows: FATAL, CRITICAL, WARNING, MINOR_WARNING,
 * INFORMATIONAL and CLEAR.
 */
public enum SeverityCode
{
    /**
     * The codes are bit flags (32, 16, 8, 4, 2) with CLEAR as 0, so higher values mean more severe
     * and codes can be OR-ed into a mask.
     */
    FATAL(0x20, "F", "SEV_FATAL"),  
    CRITICAL(0x10, "CR", "SEV_CRITICAL"),
    WARNING(0x8, "W", "SEV_WARNING"),
    MINOR_WARNING(0x4, "MW", "SEV_MINOR_WARNING"),
	INFORMATIONAL(0x2, "I", "SEV_INFORMATIONAL"), 
    CLEAR(0x0, "CL", "SEV_CLEAR");
    
    private int mInternalCode;
    private String mShortName;
	private String mNLSID;
    
    private SeverityCode(int code, String shortname, String nlsid)
    {
        mInternalCode = code;
        mShortName = shortname;
		mNLSID = nlsid;
    }
    
    /**
     * @return an integer encoding the severity code value.
     */
    public int getInternalValue()
    {
        return mInternalCode;
    }
    
    /**
     * Return a shorter version of an enum value.
     * @return the String representing the enum.
     */
    public String getShortName()
    {
        return mShortName;
    }
	
	/**
	 * 
	 * @param locale
	 * @return Locale specific label of the SeverityCode in the form of a String. The format of the 
	 * name depends on the locale
	 */
	public String getLocalizedLabel(Locale locale)
	{
		return EventMessageUtil.getLocalizedLabel(locale, mNLSID, name());
	}

    /**
     * Converts an integer code to an enumerated type.
     * @return the matching severity code, or <code>null</code> if there is none.
     */
    public static SeverityCode getSeverityCode(int val)
    {
        // Only exact values match, so a combined mask such as 0x18 yields null rather than a
        // severity.
        for(SeverityCode sCode : values())
        {
            if(val == sCode.getInternalValue())
            {
                return sCode;
            }
        }
        return null;
    }
    
    /**
     * @return String representing location of the icon for this severity.
     */
    public String getIconLocation()
    {
        // A severity added later without its own branch falls through and returns null.
        String path = null;
                
        if(this.equals(FATAL))
        {
            path = "/images/fatal_error_16x16.png"; 
        }
        else if (this.equals(CRITICAL))
        {
            path = "/images/error.png";
        }
        else if (this.equals(WARNING))
        {
            path = "/images/warning.png";
        }
        else if (this.equals(MINOR_WARNING))
        {
            path = "/images/minor_warning_16x16.png";
        }
        else if (this.equals(INFORMATIONAL))
        {
            path = "/images/info.png";
        }
        else if (this.equals(CLEAR))
        {
            path = "/images/checkmark.png";
        }     
        return path;
    }
}
