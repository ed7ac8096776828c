package oracle.sysman.etl.objectstore;

/**
 * An argument that the object store of the extracts can't take: an unknown consumer, a dataset
 * without its name.
 */
public class EMObjectStoreInvalidArgumentException extends Exception
{
    private static final long serialVersionUID = 1L;

    public EMObjectStoreInvalidArgumentException(String message)
    {
        super(message);
    }
}
