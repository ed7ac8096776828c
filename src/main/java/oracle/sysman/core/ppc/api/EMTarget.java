package oracle.sysman.core.ppc.api;

/**
 * A target that policies apply to: its name, type and GUID (its id).
 */
public class EMTarget
{
    private String name;
    private String type;
    private String id;

    public EMTarget(String name, String type, String id)
    {
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }

    public String getId()
    {
        return id;
    }
}
