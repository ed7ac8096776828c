package oracle.sysman.etl.objectstore;

/**
 * The name of an object (an extract file) in the object store.
 */
public class ObjectName
{
    private final String name;

    public ObjectName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
