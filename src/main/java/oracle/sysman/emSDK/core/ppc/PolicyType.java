package oracle.sysman.emSDK.core.ppc;

/**
 * The kinds of policy that a policy region shows.
 */
public enum PolicyType
{
    SCHEDULE(1),
    PERFORMANCE(2);

    private final int m_code;

    private PolicyType(int code)
    {
        m_code = code;
    }

    /** The code of the kind in the repository (the POLICY_TYPE column of the policies). */
    public int getCode()
    {
        return m_code;
    }
}
