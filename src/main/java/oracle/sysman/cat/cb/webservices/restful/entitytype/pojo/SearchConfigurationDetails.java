package oracle.sysman.cat.cb.webservices.restful.entitytype.pojo;

/**
 * Search request body for the configurations of a charge entity type: the entities whose
 * configurations are wanted, and the names of the global configuration values wanted.
 */
public class SearchConfigurationDetails
{
    private String[] entityIds;
    private String[] globalConfigurations;

    public String[] getEntityIds()
    {
        return entityIds;
    }

    public void setEntityIds(String[] entityIds)
    {
        this.entityIds = entityIds;
    }

    public String[] getGlobalConfigurations()
    {
        return globalConfigurations;
    }

    public void setGlobalConfigurations(String[] globalConfigurations)
    {
        this.globalConfigurations = globalConfigurations;
    }
}
