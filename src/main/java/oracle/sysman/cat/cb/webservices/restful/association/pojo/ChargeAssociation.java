package oracle.sysman.cat.cb.webservices.restful.association.pojo;

import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntityRelatedEntity;

/**
 * This class is a POJO holding the related entities of charge entities.
 */
public class ChargeAssociation
{
    /**
     * Related-entity trees for charge entities, one element per entity. This holder does not copy
     * the array, so the caller's array is shared.
     */
    ChargeEntityRelatedEntity[] chargeEntityAssociations;

    public ChargeEntityRelatedEntity[] getChargeEntityAssociations()
    {
        return chargeEntityAssociations;
    }

    public void setChargeEntityAssociations(ChargeEntityRelatedEntity[] chargeEntityAssociations)
    {
        this.chargeEntityAssociations = chargeEntityAssociations;
    }
}
