package oracle.sysman.etl.objectstore;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * Helpers of the object store's extracts.
 */
public class EMObjectStoreUtils
{
    private EMObjectStoreUtils()
    {
    }

    /** The current time in UTC, which the extracts' time partitions are taken in. */
    public static ZonedDateTime utcNow()
    {
        return ZonedDateTime.now(ZoneOffset.UTC);
    }
}
