/*
 * Where a property value applies, coded as 0 for local, 1 for local overriding global and 2 for
 * global. Two constants share each of the codes 1 and 2, and the int and string lookups both
 * return the GLOBAL-spelled constant. The code from getValue is what the SQL writer emits.
 */
package oracle.sysman.emSDK.omsproperties;

import oracle.sysman.resources.emSDK.oms.OmsErrMsgID;

public enum ScopeType
{
    /**
     * Constants sharing a code are still distinct, so the default LOCAL_OVERRIDE_GOLBAL is not ==
     * to getScopeType(1), which returns LOCAL_OVERRIDE_GLOBAL; compare scopes through getValue
     * when either spelling may occur.
     */
    LOCAL(0), LOCAL_OVERRIDE_GOLBAL(1), LOCAL_OVERRIDE_GLOBAL(1), GOLBAL(2), GLOBAL(
            2);

    private int m_value;

    private static String ST_LOCAL = "local";

    private static String ST_GLOBAL = "global";

    private static String ST_LOCAL_OVERRIDE_GLOBAL = "local_override_global";

    private ScopeType(int l_value)
    {
        m_value = l_value;
    }

    public int getValue()
    {
        return m_value;
    }

    /**
     * Maps 0, 1 and 2 to LOCAL, LOCAL_OVERRIDE_GLOBAL and GLOBAL; other codes throw EMS6030.
     */
    public static ScopeType getScopeType(int l_value) throws InvalidPropertyDefinitionException
    {
        switch (l_value)
        {
            case 0:
                return ScopeType.LOCAL;
            case 1:
                return ScopeType.LOCAL_OVERRIDE_GLOBAL;
            case 2:
                return ScopeType.GLOBAL;
            default:
                throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6030, 0, l_value);
        }
    }

    /**
     * Case-insensitive, so "Local_Override_Global" gives LOCAL_OVERRIDE_GLOBAL; unknown text
     * throws EMS6030 and null throws NullPointerException.
     */
    public static ScopeType getScopeType(String l_value) throws InvalidPropertyDefinitionException
    {
        if (l_value.equalsIgnoreCase(ST_LOCAL))
            return ScopeType.LOCAL;
        else if (l_value.equalsIgnoreCase(ST_LOCAL_OVERRIDE_GLOBAL))
            return ScopeType.LOCAL_OVERRIDE_GLOBAL;
        else if (l_value.equalsIgnoreCase(ST_GLOBAL))
            return ScopeType.GLOBAL;
        else
            throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6030, 0, l_value);

    }

}
