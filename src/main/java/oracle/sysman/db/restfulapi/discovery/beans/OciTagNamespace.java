/*
 * Holds one tag namespace as its identifier, owning compartment and name, with plain getters and
 * setters. When built without arguments, every field stays null.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

public class OciTagNamespace {
  
  private String id;
  private String compartmentId;
  private String name;

  public OciTagNamespace() {

  }

  public OciTagNamespace(String id, String compartmentId, String name) {
    
    setId(id);
    setCompartmentId(compartmentId);
    setName(name);
    
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return this.id;
  }

  public void setCompartmentId(String compartmentId) {
    this.compartmentId = compartmentId;
  }

  public String getCompartmentId() {
    return this.compartmentId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

}
