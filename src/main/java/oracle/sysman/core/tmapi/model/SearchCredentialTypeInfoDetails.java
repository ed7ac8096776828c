package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * Searchable criteria for credential types.
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "credentialTypeName",
    "credentialTypeNameMatches"
    
})
public class SearchCredentialTypeInfoDetails {
  
  // credentialTypeName holds names to compare as given, while credentialTypeNameMatches holds the
  // criteria listed separately for matching.
  private List<String> credentialTypeName;

  private List<String> credentialTypeNameMatches;

  /**
   * Sets attribute values for credentialTypeName.
   * @param credentialTypeName
   */
  public void setCredentialTypeName(List<String> credentialTypeName) {
    this.credentialTypeName = credentialTypeName;
  }

  /**
   * Gets attribute values for credentialTypeName.
   */
  public List<String> getCredentialTypeName() {
    return credentialTypeName;
  }

  /**
   * Set credential type names to search for.
   * @param credentialTypeNameMatches - A List<String> containing the criteria.
   */
  public void setCredentialTypeNameMatches(List<String> credentialTypeNameMatches) {
    this.credentialTypeNameMatches = credentialTypeNameMatches;
  }

  /**
   * Get list of credential typenames criteria to compare against credential type names
   * @return List<String>
   */
  public List<String> getCredentialTypeNameMatches() {
    return credentialTypeNameMatches;
  }
}
