/*
 * Describes one charge entity in the listing response, in three groups: the entity itself, its
 * parent, and its chargeback assignment of cost center and charge plan. All fields are strings,
 * including the creation time, and there is no logic beyond the accessors.
 */
package oracle.sysman.cat.cb.webservices.restful.entity.pojo;

public class ChargeEntitySummary
{
    /* Entity details */
    String entityId;
    String entityName;
    String entityDisplayName;
    String entityType;
    /**
     * Kept as text rather than a date type, so its format is whatever the code that fills it
     * supplies.
     */
    String timeCreated;

    /* Parent details */
    String parentEntityName;
    /**
     * The parent group has no id field, only name, display name and type.
     */
    String parentEntityDisplayName;
    String parentEntityType;

    /* Chargeback details */
    String costCenter;
    /**
     * Cost center has both a raw value and a display name, while charge plan has only one.
     */
    String costCenterDisplayName;
    String chargePlan;

    /**
     * Leaves every field null; the other constructor or the setters fill them.
     */
    public ChargeEntitySummary()
    {
    }

    /**
     * Fills only the five entity fields; parent, cost center and charge plan values stay null
     * until their setters are called, so callers building a full summary must set those
     * separately.
     */
    public ChargeEntitySummary(String entityId, String entityName, String entityDisplayName, String entityType, String timeCreated)
    {
        this.entityId = entityId;
        this.entityName = entityName;
        this.entityDisplayName = entityDisplayName;
        this.entityType = entityType;
        this.timeCreated = timeCreated;
    }

    public String getEntityId()
    {
        return entityId;
    }

    public void setEntityId(String entityId)
    {
        this.entityId = entityId;
    }

    public String getEntityName()
    {
        return entityName;
    }

    public void setEntityName(String entityName)
    {
        this.entityName = entityName;
    }

    public String getEntityDisplayName()
    {
        return entityDisplayName;
    }

    public void setEntityDisplayName(String entityDisplayName)
    {
        this.entityDisplayName = entityDisplayName;
    }

    public String getEntityType()
    {
        return entityType;
    }

    public void setEntityType(String entityType)
    {
        this.entityType = entityType;
    }

    public String getTimeCreated()
    {
        return timeCreated;
    }

    public void setTimeCreated(String timeCreated)
    {
        this.timeCreated = timeCreated;
    }

    public String getParentEntityName()
    {
        return parentEntityName;
    }

    public void setParentEntityName(String parentEntityName)
    {
        this.parentEntityName = parentEntityName;
    }

    public String getParentEntityDisplayName()
    {
        return parentEntityDisplayName;
    }

    public void setParentEntityDisplayName(String parentEntityDisplayName)
    {
        this.parentEntityDisplayName = parentEntityDisplayName;
    }

    public String getParentEntityType()
    {
        return parentEntityType;
    }

    public void setParentEntityType(String parentEntityType)
    {
        this.parentEntityType = parentEntityType;
    }

    public String getCostCenter()
    {
        return costCenter;
    }

    public void setCostCenter(String costCenter)
    {
        this.costCenter = costCenter;
    }

    public String getCostCenterDisplayName()
    {
        return costCenterDisplayName;
    }

    public void setCostCenterDisplayName(String costCenterDisplayName)
    {
        this.costCenterDisplayName = costCenterDisplayName;
    }

    public String getChargePlan()
    {
        return chargePlan;
    }

    public void setChargePlan(String chargePlan)
    {
        this.chargePlan = chargePlan;
    }
}
