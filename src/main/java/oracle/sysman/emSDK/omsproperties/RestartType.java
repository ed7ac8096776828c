/*
 * Whether changing a property needs a restart, with numeric codes 0 for NO and 1 for YES that the
 * SQL writer passes to the database. Lookups accept either the code or the text "no"/"yes" in any
 * letter case and throw EMS6029 for anything else.
 */
package oracle.sysman.emSDK.omsproperties;

import oracle.sysman.resources.emSDK.oms.OmsErrMsgID;

public enum RestartType
{
    NO(0), YES(1);

    private int m_value;

    private static String RT_NO = "no";

    private static String RT_YES = "yes";

    private RestartType(int l_value)
    {
        m_value = l_value;
    }

    public int getValue()
    {
        return m_value;
    }

    /**
     * Reverses getValue: 0 gives NO, 1 gives YES, any other int throws EMS6029 carrying that int.
     */
    public static RestartType getRestartType(int l_value)
            throws InvalidPropertyDefinitionException
    {
        switch (l_value)
        {
            case 0:
                return RestartType.NO;
            case 1:
                return RestartType.YES;
            default:
                throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6029, 0, l_value);
        }
    }

    /**
     * "Yes" or "YES" both give YES; a null argument throws NullPointerException from
     * equalsIgnoreCase before any error code is raised.
     */
    public static RestartType getRestartType(String l_value)
            throws InvalidPropertyDefinitionException
    {
        if (l_value.equalsIgnoreCase(RT_NO))
            return RestartType.NO;
        else if (l_value.equalsIgnoreCase(RT_YES))
            return RestartType.YES;
        else
            throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6029, 0, l_value);

    }

}
