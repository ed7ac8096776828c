package oracle.sysman.oii.oiii;

/**
 * A dotted installer version such as 11.2.0.4.0. With the full flag, two versions are compared
 * over all their parts, the missing ones counting as zero; without it, only over the parts that
 * both of them state, so 10.2 then equals 10.2.0.3.
 */
public class OiiiVersion
{
    private final int[] m_parts;

    /**
     * @param validate when true, a part that is not a number is refused; when false, the version
     *                 stops at the first such part
     */
    public OiiiVersion(String version, boolean validate)
    {
        String[] parts = version.trim().split("\\.");
        int[] values = new int[parts.length];
        int n = 0;
        for (String p : parts)
        {
            try
            {
                values[n] = Integer.parseInt(p.trim());
                n++;
            }
            catch (NumberFormatException e)
            {
                if (validate)
                    throw new IllegalArgumentException("Invalid version: " + version);
                break;
            }
        }
        m_parts = java.util.Arrays.copyOf(values, n);
    }

    /** A version that stops at its first part that is not a number. */
    public OiiiVersion(String version)
    {
        this(version, false);
    }

    private int compare(OiiiVersion other, boolean full)
    {
        int len = full ? Math.max(m_parts.length, other.m_parts.length)
                       : Math.min(m_parts.length, other.m_parts.length);
        for (int i = 0; i < len; i++)
        {
            int a = i < m_parts.length ? m_parts[i] : 0;
            int b = i < other.m_parts.length ? other.m_parts[i] : 0;
            if (a != b)
                return a < b ? -1 : 1;
        }
        return 0;
    }

    public boolean laterThan(OiiiVersion other, boolean full)
    {
        return compare(other, full) > 0;
    }

    /** Later over all the parts of both versions. */
    public boolean laterThan(OiiiVersion other)
    {
        return laterThan(other, true);
    }

    public boolean equals(OiiiVersion other, boolean full)
    {
        return compare(other, full) == 0;
    }

    /** Equal over all the parts of both versions, as laterThan(other) compares them. */
    @Override
    public boolean equals(Object other)
    {
        return other instanceof OiiiVersion && equals((OiiiVersion) other, true);
    }

    @Override
    public int hashCode()
    {
        int n = m_parts.length;
        while (n > 0 && m_parts[n - 1] == 0)
            n--;
        return java.util.Arrays.hashCode(java.util.Arrays.copyOf(m_parts, n));
    }
}
