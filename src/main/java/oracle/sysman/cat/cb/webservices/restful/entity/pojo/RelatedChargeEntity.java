/*
 * Describes one node of a related-entity tree: the association that links it to its parent node,
 * the entity's identity, its cost center and chargeback status, and a list of child nodes of the
 * same type, which makes the structure recursive. It has no helper for adding children, so the
 * child list is replaced as a whole through setRelatedEntities.
 */
package oracle.sysman.cat.cb.webservices.restful.entity.pojo;

import java.util.List;

import oracle.sysman.cat.cb.webservices.restful.util.ChargebackStatus;

public class RelatedChargeEntity
{
    String assocType;
    /**
     * The getter is isAssocReverse and the setter setAssocReverse, so bean-style tools see the
     * property as assocReverse rather than by the field name.
     */
    boolean isAssocReverse;
    /* Entity details */
    String entityId;
    String entityName;
    String entityDisplayName;
    String entityType;

    /* Chargeback details */
    String costCenter;
    String costCenterDisplayName;
    /**
     * Defaults to NOT_EXISTS, so a node whose status is never set still reports a status instead
     * of null.
     */
    ChargebackStatus chargebackStatus = ChargebackStatus.NOT_EXISTS;

    /**
     * Null until setRelatedEntities is called; a leaf node may keep it null.
     */
    List<RelatedChargeEntity> relatedEntities;

    public RelatedChargeEntity()
    {
    }

    /**
     * Fills the association and entity fields only; cost center values stay null, status stays
     * NOT_EXISTS and the child list stays null.
     */
    public RelatedChargeEntity(String assocType,boolean isAssocReverse, String entityId, String entityName, String entityDisplayName, String entityType)
    {
        this.assocType = assocType;
        this.isAssocReverse = isAssocReverse;
        this.entityId = entityId;
        this.entityName = entityName;
        this.entityDisplayName = entityDisplayName;
        this.entityType = entityType;
    }

    public String getAssocType()
    {
        return assocType;
    }

    public void setAssocType(String assocType)
    {
        this.assocType = assocType;
    }

    public boolean isAssocReverse()
    {
        return isAssocReverse;
    }

    public void setAssocReverse(boolean assocReverse)
    {
        isAssocReverse = assocReverse;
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

    public ChargebackStatus getChargebackStatus()
    {
        return chargebackStatus;
    }

    public void setChargebackStatus(ChargebackStatus chargebackStatus)
    {
        this.chargebackStatus = chargebackStatus;
    }

    public List<RelatedChargeEntity> getRelatedEntities()
    {
        return relatedEntities;
    }

    public void setRelatedEntities(List<RelatedChargeEntity> relatedEntities)
    {
        this.relatedEntities = relatedEntities;
    }
}
