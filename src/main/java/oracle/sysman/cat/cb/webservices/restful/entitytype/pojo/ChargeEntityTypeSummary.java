package oracle.sysman.cat.cb.webservices.restful.entitytype.pojo;

/**
 * A charge entity type: its name and its display name in the caller's language.
 */
public class ChargeEntityTypeSummary
{
    private String entityType;
    private String entityTypeDisplayName;

    public String getEntityType()
    {
        return entityType;
    }

    public void setEntityType(String entityType)
    {
        this.entityType = entityType;
    }

    public String getEntityTypeDisplayName()
    {
        return entityTypeDisplayName;
    }

    public void setEntityTypeDisplayName(String entityTypeDisplayName)
    {
        this.entityTypeDisplayName = entityTypeDisplayName;
    }
}
