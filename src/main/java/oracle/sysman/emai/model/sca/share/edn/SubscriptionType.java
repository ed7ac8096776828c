/*
 * Names three subscription kinds, each carrying a display string equal to its constant name, which
 * getPlural and toString both return.
 */
package oracle.sysman.emai.model.sca.share.edn;

public enum SubscriptionType
{
    DB("DB"),
    Java("Java"),
    Both("Both");

    private final String _plural;
    private SubscriptionType(String aPlural)
    {
        _plural = aPlural;
    }

    public String getPlural()
    {
        return _plural;
    }

    public String toString()
    {
        return  _plural;
    }
}
