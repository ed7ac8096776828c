/*
 * Carries the list of relations to delete, under the JSON name relationsToDelete.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.ws.rs.core.Response;

public class DeleteReferentialRelationshipDependentDetails
{
    public static final String RELATIONS_TO_DELETE_JSON_PROPERTY = "relationsToDelete";
    @JsonProperty(value = RELATIONS_TO_DELETE_JSON_PROPERTY)
    private List<RelationDependentDetails> relationsToDelete;

    /**
     * Resolves to 204 (No Content), the status code this class names as its success response.
     */
    public static final int SUCCESS_RESPONSE_CODE = Response.Status.NO_CONTENT.getStatusCode();

    public List<RelationDependentDetails> getRelationsToDelete()
    {
        return relationsToDelete;
    }

    public void setRelationsToDelete(List<RelationDependentDetails> relationsToDelete)
    {
        this.relationsToDelete = relationsToDelete;
    }
}
