/*
 * Request body for adding relations, read from the JSON key relationsToAdd. SUCCESS_RESPONSE_CODE
 * holds 201, the HTTP Created status code.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.ws.rs.core.Response;

public class AddNonDictionaryRelationDependentDetails {
	public static final String RELATIONS_TO_ADD_JSON_PROPERTY = "relationsToAdd";
	public static final int SUCCESS_RESPONSE_CODE = Response.Status.CREATED.getStatusCode();

	/**
	 * Stays null if the body omits relationsToAdd.
	 */
	@JsonProperty(RELATIONS_TO_ADD_JSON_PROPERTY)
	private List<RelationDependentDetails> relationsToAdd;

	public List<RelationDependentDetails> getRelationsToAdd() {
		return relationsToAdd;
	}

	public void setRelationsToAdd(List<RelationDependentDetails> relationsToAdd) {
		this.relationsToAdd = relationsToAdd;
	}
}
