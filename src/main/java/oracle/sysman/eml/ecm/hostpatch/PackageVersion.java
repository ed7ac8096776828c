/*
 * Holds one package version and orders versions for the host patching code. Both constructors only
 * fill the three final fields: the first takes the parts as given, the second splits one string.
 * compareTo compares epoch, version and release in turn through compareParts. compareParts walks
 * both strings run by run and never parses a number, so digit runs of any length compare without
 * overflow. toString rebuilds the text, leaving out a null epoch or release.
 */
package oracle.sysman.eml.ecm.hostpatch;

/**
 * The version of an operating system package: epoch, version and release, as in
 * "epoch:version-release". Versions are ordered by epoch (missing counts as 0), then version, then
 * release; each of these is compared run by run, a run of digits as a number and a run of letters
 * as text, a number counting as later than text, so 1.10 is later than 1.9.
 */
public class PackageVersion implements Comparable<PackageVersion>
{
    private final String m_version;
    private final String m_release;
    private final String m_epoch;

    public PackageVersion(String version, String release, String epoch)
    {
        m_version = version;
        m_release = release;
        m_epoch = epoch;
    }

    /**
     * Reads "[epoch:]version[-release]".
     */
    public PackageVersion(String full)
    {
        // A null string reads as version "" with no epoch or release. The epoch ends at the first
        // colon and the release starts after the last dash, so "2:1.0-beta-3" gives epoch "2",
        // version "1.0-beta" and release "3".
        String rest = full == null ? "" : full.trim();
        String epoch = null;
        int colon = rest.indexOf(':');
        if (colon >= 0)
        {
            epoch = rest.substring(0, colon);
            rest = rest.substring(colon + 1);
        }
        String release = null;
        int dash = rest.lastIndexOf('-');
        if (dash >= 0)
        {
            release = rest.substring(dash + 1);
            rest = rest.substring(0, dash);
        }
        m_epoch = epoch;
        m_version = rest;
        m_release = release;
    }

    public String getVersion()
    {
        return m_version;
    }

    public String getRelease()
    {
        return m_release;
    }

    public String getEpoch()
    {
        return m_epoch;
    }

    public int compareTo(PackageVersion other)
    {
        // A missing or empty epoch compares as "0", so "0:1.0" and "1.0" are equal.
        int c = compareParts(m_epoch == null || m_epoch.length() == 0 ? "0" : m_epoch,
                             other.m_epoch == null || other.m_epoch.length() == 0 ? "0" : other.m_epoch);
        if (c == 0)
            c = compareParts(m_version, other.m_version);
        if (c == 0)
            c = compareParts(m_release, other.m_release);
        return c;
    }

    static int compareParts(String a, String b)
    {
        if (a == null) a = "";
        if (b == null) b = "";
        int i = 0, j = 0;
        while (true)
        {
            while (i < a.length() && !Character.isLetterOrDigit(a.charAt(i))) i++;
            while (j < b.length() && !Character.isLetterOrDigit(b.charAt(j))) j++;
            // When one side runs out, the side that still has a run is later: "1.0a" is later than
            // "1.0". Trailing separators alone change nothing, so "1.0." equals "1.0".
            if (i >= a.length() || j >= b.length())
                return (i < a.length()) ? 1 : (j < b.length()) ? -1 : 0;
            boolean digits = Character.isDigit(a.charAt(i));
            if (digits != Character.isDigit(b.charAt(j)))
                return digits ? 1 : -1;
            int si = i, sj = j;
            while (i < a.length() && isSame(a.charAt(i), digits)) i++;
            while (j < b.length() && isSame(b.charAt(j), digits)) j++;
            String ra = a.substring(si, i), rb = b.substring(sj, j);
            int c;
            if (digits)
            {
                // Leading zeros are dropped but one digit is kept, so "007" becomes "7" and "000"
                // becomes "0". The longer run is then the larger number, and runs of equal length
                // compare by character: "10" against "9" gives 1.
                ra = ra.replaceFirst("^0+(?=.)", "");
                rb = rb.replaceFirst("^0+(?=.)", "");
                c = ra.length() != rb.length() ? (ra.length() < rb.length() ? -1 : 1) : ra.compareTo(rb);
            }
            else
            {
                // Letter runs compare by char code, so uppercase letters sort before lowercase
                // ones.
                c = ra.compareTo(rb);
            }
            if (c != 0)
                return c < 0 ? -1 : 1;
        }
    }

    private static boolean isSame(char ch, boolean digits)
    {
        return digits ? Character.isDigit(ch) : Character.isLetter(ch);
    }

    public String toString()
    {
        return (m_epoch == null ? "" : m_epoch + ":") + m_version + (m_release == null ? "" : "-" + m_release);
    }
}
