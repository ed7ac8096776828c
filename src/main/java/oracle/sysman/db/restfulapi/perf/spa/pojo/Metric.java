package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * @brief The pojo (plain-old-java-object) used to hold a comparison metric and its display name
 */
public class Metric
{
    String name;
    String displayName;

    public Metric()
    {
    }

    public Metric(String name, String displayName)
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
