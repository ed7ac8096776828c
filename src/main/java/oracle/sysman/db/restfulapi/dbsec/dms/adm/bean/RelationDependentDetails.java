/*
 * Carries a relation id and a dependent id as a JSON body, plus a foreignKeyHash that only goes
 * out. The two public constants give other code the same JSON names the annotations use.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RelationDependentDetails {

    public static final String RELATION_ID_JSON_PROPERTY = "relationId";
    public static final String DEPENDENT_ID_JSON_PROPERTY = "dependentId";

    @JsonProperty(RELATION_ID_JSON_PROPERTY)
    private String relationId;

    @JsonProperty(DEPENDENT_ID_JSON_PROPERTY)
    private String dependentId;

    /**
     * With READ_ONLY, Jackson writes this value when serializing but ignores it in incoming JSON,
     * so only setForeignKeyHash can set it.
     */
    @JsonProperty( access = JsonProperty.Access.READ_ONLY)
    private String foreignKeyHash;

    /**
     * Jackson uses this no-argument constructor to build instances from JSON.
     */
    public RelationDependentDetails() {
    }

    public RelationDependentDetails(final String relationId, final String dependentId) {
        this.relationId = relationId;
        this.dependentId = dependentId;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getDependentId() {
        return dependentId;
    }

    public void setDependentId(String dependentId) {
        this.dependentId = dependentId;
    }

    public String getForeignKeyHash() {
          return foreignKeyHash;
    }

    public void setForeignKeyHash(final String foreignKeyHash) {
        this.foreignKeyHash = foreignKeyHash;
    }


}
