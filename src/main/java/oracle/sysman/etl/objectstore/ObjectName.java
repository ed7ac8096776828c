package oracle.sysman.etl.objectstore;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The name of an object (an extract file) in the object store: its path below the store's root,
 * and the UUID that the name carries.
 */
public class ObjectName
{
    private final String name;
    private final Path path;
    private final String uuid;

    public ObjectName(String name)
    {
        this(Paths.get(name), null);
    }

    public ObjectName(Path path, String uuid)
    {
        this.path = path;
        this.name = path.toString().replace('\\', '/');
        this.uuid = uuid;
    }

    public String getName()
    {
        return name;
    }

    public Path getPath()
    {
        return path;
    }

    public String getUUID()
    {
        return uuid;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
