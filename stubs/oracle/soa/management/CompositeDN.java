/*
 * Stand-in for the SOA management API's composite distinguished name (the SOA
 * infrastructure's client library is not served by a registry): parses a
 * composite's locator format, PARTITION/NAME!REVISION (a "*LABEL" after the
 * revision is not part of it); only the members that the callers use.
 */
package oracle.soa.management;

public class CompositeDN
{
    private final String domainName;
    private final String compositeName;
    private final String revision;

    public CompositeDN(String locatorFormat)
    {
        int slash = locatorFormat.indexOf('/');
        int bang = locatorFormat.indexOf('!', slash + 1);
        if (slash < 1 || bang < 0)
            throw new IllegalArgumentException("Not a composite locator: " + locatorFormat);
        domainName = locatorFormat.substring(0, slash);
        compositeName = locatorFormat.substring(slash + 1, bang);
        int star = locatorFormat.indexOf('*', bang);
        revision = locatorFormat.substring(bang + 1, star < 0 ? locatorFormat.length() : star);
    }

    public String getDomainName()
    {
        return domainName;
    }

    public String getCompositeName()
    {
        return compositeName;
    }

    public String getRevision()
    {
        return revision;
    }

    public String toString()
    {
        return domainName + "/" + compositeName + "!" + revision;
    }
}
