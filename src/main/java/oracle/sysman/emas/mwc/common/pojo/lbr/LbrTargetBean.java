package oracle.sysman.emas.mwc.common.pojo.lbr;

/**
 * A target that a load balancer configuration serves: its name, kind, guid, the display name of
 * its target type and its description.
 */
public class LbrTargetBean
{
    /**
     * The kind of target that a load balancer configuration is mapped to.
     */
    public enum Type
    {
        POOL
    }

    private String name;

    private Type type;

    private String guid;

    private String typeDisplayName;

    private String description;

    public LbrTargetBean(String name, Type type, String guid)
    {
        this.name = name;
        this.type = type;
        this.guid = guid;
    }

    public String getName()
    {
        return name;
    }

    public Type getType()
    {
        return type;
    }

    public String getGuid()
    {
        return guid;
    }

    public void setTypeDisplayName(String typeDisplayName)
    {
        this.typeDisplayName = typeDisplayName;
    }

    public String getTypeDisplayName()
    {
        return typeDisplayName;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }
}
