/*
 * Enumerates the four attribute data types, each tied to a text code that getDataType maps back to
 * its element.
 */
package oracle.sysman.emInternalSDK.core.common.events.metadata;

public enum AttributeDataType
{
	STRING("STRING"),
	NUMBER("NUMBER"),
	DATE("DATE"),
	RAW("RAW");
    
    private String mInternalCode;
    
    private AttributeDataType(String internalCode)
    {
        mInternalCode = internalCode;
    }
    
    public String getInternalCode()
    {
       return mInternalCode; 
    }
    
    public static AttributeDataType getDataType(String val)
    {
        for(AttributeDataType dType : values())
        {
            // Matching ignores case, so "date" yields DATE; a null or unknown value matches
            // nothing and null is returned.
            if(dType.getInternalCode().equalsIgnoreCase(val))
            {
                return dType;
            }
        }
        
        return null;
    }
}
