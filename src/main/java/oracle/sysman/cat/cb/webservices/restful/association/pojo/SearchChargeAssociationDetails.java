/*
 * Holds the fields of a charge association search request: composite entity ids, related entity
 * types, and a nested group of other association filters, each a string array. It does no checking
 * of its own, so every array and the nested group stay null until a setter fills them.
 */
package oracle.sysman.cat.cb.webservices.restful.association.pojo;

public class SearchChargeAssociationDetails
{
    String[] compositeEntityIds;
    String[] relatedEntityTypes;
    OtherAssociations otherAssociations;

    /**
     * Leaves every field null; nothing is defaulted.
     */
    public SearchChargeAssociationDetails()
    {

    }

    /**
     * Being a non-static inner class, an OtherAssociations instance can only be created against an
     * enclosing SearchChargeAssociationDetails instance, unlike the static ItemDetails holder used
     * for charge items.
     */
    public class OtherAssociations
    {
        String[] entityIds;
        String[] associationTypes;
        String[] destinationEntityTypes;

        public String[] getEntityIds()
        {
            return entityIds;
        }

        public void setEntityIds(String[] entityIds)
        {
            this.entityIds = entityIds;
        }

        public String[] getAssociationTypes()
        {
            return associationTypes;
        }

        public void setAssociationTypes(String[] associationTypes)
        {
            this.associationTypes = associationTypes;
        }

        public String[] getDestinationEntityTypes()
        {
            return destinationEntityTypes;
        }

        public void setDestinationEntityTypes(String[] destinationEntityTypes)
        {
            this.destinationEntityTypes = destinationEntityTypes;
        }
    }

    public String[] getCompositeEntityIds()
    {
        return compositeEntityIds;
    }

    public void setCompositeEntityIds(String[] compositeEntityIds)
    {
        this.compositeEntityIds = compositeEntityIds;
    }

    public String[] getRelatedEntityTypes()
    {
        return relatedEntityTypes;
    }

    public void setRelatedEntityTypes(String[] relatedEntityTypes)
    {
        this.relatedEntityTypes = relatedEntityTypes;
    }

    public OtherAssociations getOtherAssociations()
    {
        return otherAssociations;
    }

    public void setOtherAssociations(OtherAssociations otherAssociations)
    {
        this.otherAssociations = otherAssociations;
    }

}
