/*
 * Forms the root of a related-entity tree: the main entity id and its direct RelatedChargeEntity
 * children, each of which can hold children of its own.
 */
package oracle.sysman.cat.cb.webservices.restful.entity.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 *  "mainEntityId": "",
 *  "relatedChargeEntitiesCount": 0,
 *  "relatedEntities": [
 *  ],
 */
public class ChargeEntityRelatedEntity
{
    String mainEntityId;
    int relatedChargeEntitiesCount = 0;
    List<RelatedChargeEntity> relatedEntities;

    public ChargeEntityRelatedEntity()
    {
    }

    public ChargeEntityRelatedEntity(String mainEntityId)
    {
        this.mainEntityId = mainEntityId;
    }

    public String getMainEntityId()
    {
        return mainEntityId;
    }

    public void setMainEntityId(String mainEntityId)
    {
        this.mainEntityId = mainEntityId;
    }

    /**
     * Recomputes the count from the list size whenever the list exists and stores it back, so one
     * added child reads as 1; with no list it returns the stored value, 0 by default.
     */
    public int getRelatedChargeEntitiesCount()
    {
        if (relatedEntities != null)
        {
            relatedChargeEntitiesCount = relatedEntities.size();
        }
        return relatedChargeEntitiesCount;
    }

    public List<RelatedChargeEntity> getRelatedEntities()
    {
        return relatedEntities;
    }

    public void setRelatedEntities(List<RelatedChargeEntity> relatedEntities)
    {
        this.relatedEntities = relatedEntities;
    }

    public void addRelatedChargeEntity(RelatedChargeEntity p_relatedChargeEntity)
    {
        // Creates the list on first add, so a root with no children keeps a null list.
        if(relatedEntities == null)
        {
            relatedEntities = new ArrayList<>();
        }
        relatedEntities.add(p_relatedChargeEntity);
    }
}
