/*
 * Holds one chargeback entity type and its display name as a mutable bean: the no-argument
 * constructor leaves both fields null until the setters fill them, and the getters return them
 * unchanged.
 */
package oracle.sysman.cat.cb.webservices.restful.entitytype.pojo;

/**
 * Summary of one chargeback entity type: the type and its display name.
 */
public class ChargeEntityTypeSummary
{
    String entityType;
    String entityTypeDisplayName;

    public ChargeEntityTypeSummary()
    {
    }

    public void setEntityType(String entityType)
    {
        this.entityType = entityType;
    }

    public String getEntityType()
    {
        return entityType;
    }

    public void setEntityTypeDisplayName(String entityTypeDisplayName)
    {
        this.entityTypeDisplayName = entityTypeDisplayName;
    }

    public String getEntityTypeDisplayName()
    {
        return entityTypeDisplayName;
    }
}
