package oracle.sysman.core.event.console.pojo;

import oracle.sql.NUMBER;

/**
 * This Java bean is used to store a SQL Parameter.
 */
public class SearchSQLParam
{

    /**
     * Type tags returned by getDataType. Callers choose the matching getter from them.
     */
    public static final int STRING  = 1;
    public static final int NUMERIC = 2;

    /**
     * Exactly one of these two values is set, according to the constructor used. The other stays
     * null.
     */
    private String          mStrParam = null;
    private NUMBER          mNumParam = null;
    private int             mDataType;

    /**
     * Instantiates a new String Parameter object.
     * 
     * @param argStrParam the string value
     */
    public SearchSQLParam(String argStrParam)
    {
        mStrParam = argStrParam;
        mDataType = STRING;
    }

    /**
     * Instantiates a new Numeric Parameter Object from NUMBER object.
     * 
     * @param argNumParam the numeric value
     */
    public SearchSQLParam(NUMBER argNumParam)
    {
        mNumParam = argNumParam;
        mDataType = NUMERIC;
    }

    /**
     * Returns data type of parameter (STRING or NUMERIC).
     * 
     * @return the data type
     */
    public int getDataType()
    {
        return mDataType;
    }

    /**
     * @return String value if data type is STRING.
     */
    public String getStrParamValue()
    {
        // null when the parameter was built from a NUMBER.
        return mStrParam;
    }

    /**
     * @return NUMBER if data type is NUMERIC.
     */
    public NUMBER getNumericParamValue()
    {
        // null when the parameter was built from a String.
        return mNumParam;
    }

}
