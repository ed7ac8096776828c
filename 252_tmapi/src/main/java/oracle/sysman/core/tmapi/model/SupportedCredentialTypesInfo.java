/*
 * Holds a name and a map from column names to Boolean flags, which Jackson writes in that order,
 * leaving out any null field.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "name",
    "typeColumns"
    
})
public class SupportedCredentialTypesInfo {
  private String name;
  private Map<String, Boolean> typeColumns;
  
  public SupportedCredentialTypesInfo() {
  }
  
  public void setName(String name) {
    this.name = name;
  }
  public String getName() {
    return name;
  }
  public void setTypeColumns(Map<String,Boolean> typeColumns) {
    this.typeColumns = typeColumns;
  }
  public Map<String,Boolean> getTypeColumns() {
    return typeColumns;
  }

  // The map is created on the first call, so a new object has no typeColumns in its JSON until a
  // column is added. A repeated attrName overwrites its earlier flag. HashMap keeps no insertion
  // order.
  public void addTypeColumn(String attrName, Boolean isSensitive) {
    if ( this.typeColumns == null) {
      typeColumns = new HashMap<String, Boolean>();
    }
    typeColumns.put(attrName, isSensitive);
    
  }

}
