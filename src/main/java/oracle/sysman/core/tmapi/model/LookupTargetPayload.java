/*
 * Jackson bean that pairs a type name with a map of string attributes. typeName is written before
 * lookupAttributes, and either is left out when null.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "typeName",
    "lookupAttributes"
    
})
public class LookupTargetPayload {
  private String typeName;
  private Map<String, String> lookupAttributes;
  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }
  public String getTypeName() {
    return typeName;
  }
  // Stores the caller's map itself, so later changes to that map show up in this payload.
  public void setLookupAttributes(Map<String,String> lookupAttributes) {
    this.lookupAttributes = lookupAttributes;
  }
  public Map<String,String> getLookupAttributes() {
    return lookupAttributes;
  }
}
