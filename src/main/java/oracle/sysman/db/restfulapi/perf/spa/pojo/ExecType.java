package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * @brief The pojo (plain-old-java-object) used to hold an execution type and its display name
 */
public class ExecType
{
    String name;
    String displayName;

    public ExecType()
    {
    }

    public ExecType(String name, String displayName)
    {
        this.name = name;
        this.displayName = displayName;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }
}
