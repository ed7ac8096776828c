package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * One row of a JVM object's description: the field's type and name and the object it holds.
 */
public class JvmObjectDetails implements Serializable {
  private String type;
  private String name;
  private JvmObject jvmObject;

  public String getType() {
    return type;
  }
  public void setType(String type) {
    this.type = type;
  }
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }
  public JvmObject getJvmObject() {
    return jvmObject;
  }
  public void setJvmObject(JvmObject jvmObject) {
    this.jvmObject = jvmObject;
  }
}
