package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * JSON model of a target named in a blackout: by its id, or by its name and type name.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiTargetIdentifier {
  private String id;
  private String name;
  private String typeName;

  /**
   * Needed by Jackson to build the object before calling the setters.
   */
  public ApiTargetIdentifier() {
  }

  public ApiTargetIdentifier(String name, String typeName) {
    this.name = name;
    this.typeName = typeName;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return this.id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }

  public String getTypeName() {
    return this.typeName;
  }
}
