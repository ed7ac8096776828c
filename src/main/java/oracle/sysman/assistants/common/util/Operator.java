/*
 * Represents a fixed set of comparison and logical operators as shared instances, each holding its
 * name string. The private constructor makes the nine constants below the only instances, so
 * callers can compare them with ==. getOperator maps a name back to its constant and toString
 * returns that name, so the two round-trip for every constant.
 */
package oracle.sysman.assistants.common.util;

public class Operator
{
    public static final String EQ_STR="EQ";
    public static final String OR_STR="OR";
    public static final String AND_STR="AND";
    public static final String GT_STR="GT";
    public static final String LT_STR="LT";
    public static final String GE_STR="GE";
    public static final String LE_STR="LE";
    public static final String NE_STR="NE";
    public static final String COMPAREVERSION_STR="COMPARE_VERSION";


    private String m_oper = EQ_STR;

    public static final Operator EQ = new Operator(EQ_STR);
    public static final Operator OR = new Operator(OR_STR);
    public static final Operator AND = new Operator(AND_STR);
    public static final Operator GT = new Operator(GT_STR);
    public static final Operator LT = new Operator(LT_STR);
    public static final Operator GE = new Operator(GE_STR);
    public static final Operator LE = new Operator(LE_STR);
    public static final Operator NE = new Operator(NE_STR);
    public static final Operator COMPAREVERSION = new Operator(COMPAREVERSION_STR);

    private Operator(String oper)
    {
        m_oper = oper;
    }
    public String toString()
    {
        return m_oper;
    }
    /**
     * Matching is exact and case-sensitive. A null name gives null, while any other unrecognised
     * name, such as "eq" or "BETWEEN", falls back to EQ rather than failing.
     */
    public static final Operator getOperator(String value)
    {
        if(value == null)
        {
            return null;
        }

        if(value.equals(EQ_STR))
        {
            return EQ;
        }
        else if(value.equals(OR_STR))
        {
            return OR;
        }
        else if(value.equals(AND_STR))
        {
            return AND;
        }
        else if(value.equals(GT_STR))
        {
            return GT;
        }
        else if(value.equals(LT_STR))
        {
            return LT;
        }
        else if(value.equals(GE_STR))
        {
            return GE;
        }
        else if(value.equals(LE_STR))
        {
            return LE;
        }
        else if(value.equals(NE_STR))
        {
            return NE;
        }
        else if(value.equals(COMPAREVERSION_STR))
        {
            return COMPAREVERSION;
        }


        // Default for unknown names, so a caller cannot tell a genuine "EQ" from an unrecognised
        // one.
        return EQ;

    }
}
