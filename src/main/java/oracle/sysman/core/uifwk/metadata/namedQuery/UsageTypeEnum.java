package oracle.sysman.core.uifwk.metadata.namedQuery;

/**
 * Who a named query is for: the console's own pages (internal) or the SDK's clients.
 */
public enum UsageTypeEnum
{
    EM_INTERNAL,
    EM_SDK;

    /** The usage type as the repository's named queries store it. */
    public String value()
    {
        return name();
    }
}
