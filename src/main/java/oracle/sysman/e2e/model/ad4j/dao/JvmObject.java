/*
 * Describes an object of a monitored JVM by its class and its identifier; callers either build it
 * whole through the two-argument constructor or create it empty and fill both fields through the
 * setters.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * An object of a monitored JVM, such as the 'this' of a stack frame (ThreadStackFrameDetails).
 */
public class JvmObject implements Serializable {

  private String jvmObjectClass;
  private JvmObjectIdentifier jvmObjectIdentifier;

  public String getJvmObjectClass() {
    return jvmObjectClass;
  }

  public void setJvmObjectClass(String jvmObjectClass) {
    this.jvmObjectClass = jvmObjectClass;
  }

  public JvmObjectIdentifier getJvmObjectIdentifier() {
    return jvmObjectIdentifier;
  }

  public void setJvmObjectIdentifier(JvmObjectIdentifier jvmObjectIdentifier) {
    this.jvmObjectIdentifier = jvmObjectIdentifier;
  }

  /**
   * Leaves both fields null until the setters fill them.
   */
  public JvmObject() {
  }

  public JvmObject(String jvmObjectClass, JvmObjectIdentifier jvmObjectIdentifier) {
    this.jvmObjectClass = jvmObjectClass;
    this.jvmObjectIdentifier = jvmObjectIdentifier;
  }
}
