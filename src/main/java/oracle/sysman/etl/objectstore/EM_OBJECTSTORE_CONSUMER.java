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

    /** The consumer's name as the extractors and the object names give it. */
    public String value()
    {
        return name();
    }

    /** The consumer of that name; an unknown name is an IllegalArgumentException. */
    public static EM_OBJECTSTORE_CONSUMER fromValue(String value)
    {
        for (EM_OBJECTSTORE_CONSUMER consumer : values())
        {
            if (consumer.name().equals(value))
                return consumer;
        }
        throw new IllegalArgumentException("Unknown object store consumer: " + value);
    }
}
