package oracle.sysman.core.patch.emclimodel.model;

/**
 * One entry of the patch site's (ARU) metadata as the repository mirrors it: a product, release,
 * platform or language, by its id and name (and a release's long name).
 */
public class ARUMetadata
{
    public enum Type
    {
        PRODUCT, RELEASE, PLATFORM, LANGUAGE
    }

    private final Type type;
    private final String id;
    private final String name;
    private final String longName;

    public ARUMetadata(Type type, String id, String name)
    {
        this(type, id, name, null);
    }

    public ARUMetadata(Type type, String id, String name, String longName)
    {
        this.type = type;
        this.id = id;
        this.name = name;
        this.longName = longName;
    }
}
