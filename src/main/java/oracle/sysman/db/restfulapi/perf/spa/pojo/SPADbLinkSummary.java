package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * @brief The pojo (plain-old-java-object) used to hold a database link usable by SPA trials
 */
public class SPADbLinkSummary
{
    String owner;
    String name;

    public SPADbLinkSummary()
    {
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
