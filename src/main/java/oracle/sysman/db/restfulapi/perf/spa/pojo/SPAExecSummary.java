/*
 * Summarizes one trial for a list: its id, name and description, and its execution type given both
 * as an internal name and as a display name.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * @brief The pojo (plain-old-java-object) used to hold a summary of an SPA trial
 */
public class SPAExecSummary
{
    /**
     * Boxed Integer, so an id that was never set stays null rather than zero.
     */
    Integer id;
    String name;
    String description;
    /**
     * The type name and its display name are set independently, and nothing here keeps the pair
     * consistent.
     */
    String execTypeName;
    String execTypeDisplayName;

    public SPAExecSummary()
    {
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Integer getId()
    {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setExecTypeName(String execTypeName)
    {
        this.execTypeName = execTypeName;
    }

    public String getExecTypeName()
    {
        return execTypeName;
    }

    public void setExecTypeDisplayName(String execTypeDisplayName)
    {
        this.execTypeDisplayName = execTypeDisplayName;
    }

    public String getExecTypeDisplayName()
    {
        return execTypeDisplayName;
    }
}
