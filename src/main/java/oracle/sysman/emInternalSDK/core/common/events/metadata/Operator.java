package oracle.sysman.emInternalSDK.core.common.events.metadata;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;

/**
 * This enum identifies all valid operators for a property/attribute 
 * search and also defines which of those operators are applicable only 
 * for multi-valued properties or attributes.
 */
public enum Operator
{
    EQUAL(1, "SYS_OPR_EQ"),
    LIKE(2, "SYS_OPR_LIKE"), 
    IN(3, "SYS_OPR_IN"), 
    NOT_EQUAL(4, "SYS_OPR_NE"), 
    GREATER_THAN(5, "SYS_OPR_GT"), 
    GREATER_THAN_EQUAL(6, "SYS_OPR_GE"), 
    LESS_THAN(7, "SYS_OPR_LT"), 
    LESS_THAN_EQUAL(8, "SYS_OPR_LE"), 
    NOT_IN(9, "SYS_OPR_NIN"), 
    CROSSES(10, "SYS_OPR_CROSS"), 
    MATCHES(11, "SYS_OPR_MATCHES"),
    NOT_MATCHES(12, "SYS_OPR_NOT_MATCHES");
    
    /**
     * Codes run 1 to 12 with none repeated, so the lookup in getOperator finds exactly one
     * operator for each code.
     */
    private int mOpCode; //used to encode the operator
    private String mNLSID;
    
    private Operator(int opCode,String NLSID)
    {
        mOpCode = opCode;
        mNLSID = NLSID;
    }

    /**
     * Indicates if a property/attribute associated with this operator
     * is multi-valued.
     * @return <code>true</code> if the operator is IN or NOT_IN.
     * <code>false</code> otherwise.
     */
    public boolean isMultiValue()
    {
        // Only IN and NOT_IN take a list of values; every other operator compares against a single
        // value.
        return this.equals(IN) || this.equals(NOT_IN);
    }
    
	/**
	 * 
	 * @param loc
	 * @return Locale specific label of the operator in the form of a String. The format of the 
	 * name depends on the locale 
	 */
	public String getLocalizedLabel(Locale loc)
	{
		// The enum constant's name is passed along with the NLS id, apparently as the label to
		// fall back on.
		return EventMessageUtil.getLocalizedLabel(loc, mNLSID, name());
	}

    /**
     * Internal method to determine the enum instance corresponding to the encoded
     * operator. 
     * @param operatorCode the integer code of the operator.
     * @return the matching operator, or <code>null</code> if there is none.
     */
    public static Operator getOperator(int operatorCode)
    {
        // A linear scan over twelve constants; a code outside 1 to 12, such as 0, yields null.
        for(Operator opr : values())
        {
            if(opr.getInternalCode() == operatorCode)
            {
                return opr;
            }
        }
        
        return null;
    }

    public int getInternalCode()
    {
        return mOpCode;
    }

    /** The key of the operator's label in the event model's bundle. */
    public String getNLSID()
    {
        return mNLSID;
    }
}
