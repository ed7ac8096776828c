package oracle.sysman.swlib.impl.storage.cache;

/**
 * The status of a cache node, with its code in the repository (CacheNode.ACTIVE, CacheNode.INACTIVE).
 */
public enum CacheNodeStatusType
{
    INACTIVE(CacheNode.INACTIVE.intValue()),
    ACTIVE(CacheNode.ACTIVE.intValue());

    private final int code;

    CacheNodeStatusType(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }
}
