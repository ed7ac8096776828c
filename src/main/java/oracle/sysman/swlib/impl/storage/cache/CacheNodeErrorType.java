package oracle.sysman.swlib.impl.storage.cache;

/**
 * The kinds of errors that are logged against a cache node, each by its code in the repository.
 */
public enum CacheNodeErrorType
{
    UNKNOWN_ERROR(0),
    OUT_OF_DISK_SPACE(1),
    FILE_NOT_FOUND_IN_CACHE(2),
    AGENT_GEN_STREAM_CLOSED(3),
    LRU_NOT_RUN(4);

    private final int m_code;

    private CacheNodeErrorType(int code)
    {
        m_code = code;
    }

    /** The code that the repository keeps for the error. */
    public int getCode()
    {
        return m_code;
    }
}
