/*
 * Request body for deleting masking definitions, holding the identifiers read from the JSON list
 * definitionsToDelete. Also exposes the status code a successful delete responds with.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.ws.rs.core.Response;

public class DeleteMaskingDefinitionDetails {
  public static final String DEFINITIONS_TO_DELETE_JSON_PROPERTY = "definitionsToDelete";
  /**
   * NO_CONTENT is HTTP 204, a success response with no body.
   */
  public static final int SUCCESS_RESPONSE_CODE = Response.Status.NO_CONTENT.getStatusCode();

  @JsonProperty("definitionsToDelete")
  private List<String> definitionsToDelete;

  public List<String> getDefinitionsToDelete() {
    return definitionsToDelete;
  }

  public void setDefinitionsToDelete(List<String> definitionsToDelete) {
    this.definitionsToDelete = definitionsToDelete;
  }
}
