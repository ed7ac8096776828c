package oracle.sysman.etl.objectstore;

/**
 * The consumers of the extracts in the object store, by the names that the extractors give them
 * upper-cased.
 */
public enum EM_OBJECTSTORE_CONSUMER
{
    EM_WAREHOUSE,
    OPSI,
    LOG_ANALYTICS;

    /** The consumer of that name. */
    public static EM_OBJECTSTORE_CONSUMER fromValue(String value) throws EMObjectStoreInvalidArgumentException
    {
        for (EM_OBJECTSTORE_CONSUMER consumer : values())
        {
            if (consumer.name().equals(value))
                return consumer;
        }
        throw new EMObjectStoreInvalidArgumentException("Unknown object store consumer: " + value);
    }
}
