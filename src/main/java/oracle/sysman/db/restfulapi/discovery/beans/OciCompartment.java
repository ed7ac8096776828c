/*
 * Holds one compartment's five text values, set once through the constructor and then only read
 * back, since no setters exist; a changed compartment needs a new object.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

/**
 * An OCI compartment: its parent compartment, id, name, description and lifecycle state.
 */
public class OciCompartment {

  private String compartmentId;
  private String id;
  private String name;
  private String description;
  private String lifecycleState;

  /**
   * compartmentId comes before id, and both are Strings, so swapping those two arguments still
   * compiles and goes unnoticed.
   */
  public OciCompartment(String compartmentId, String id, String name, String description, String lifecycleState) {
    this.compartmentId = compartmentId;
    this.id = id;
    this.name = name;
    this.description = description;
    this.lifecycleState = lifecycleState;
  }

  public String getCompartmentId() {
    return compartmentId;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getLifecycleState() {
    return lifecycleState;
  }
}
