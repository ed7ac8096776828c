package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.Objects;

/**
 * A defined tag of an OCI tag namespace: its id and name. Equal tags count once in a tag list.
 */
public class OciDefinedTag {

  private String id;
  private String name;

  public OciDefinedTag(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof OciDefinedTag))
      return false;
    OciDefinedTag t = (OciDefinedTag) o;
    return Objects.equals(id, t.id) && Objects.equals(name, t.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name);
  }
}
