/*
 * Describes one local variable in a stack frame: its type as text, its value as text, and a
 * JvmObjectIdentifier. Instances are the elements of ThreadStackFrameDetails' locals list. Values
 * are stored and returned unchanged.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class ThreadStackFrameMethodLocals implements Serializable {
  private String localType;
  private String localValue;
  /**
   * The only field that is not text. It is null when the no-argument constructor is used and no
   * setter follows.
   */
  private JvmObjectIdentifier jvmObjectIdentifier;

  public ThreadStackFrameMethodLocals() {
  }

  public ThreadStackFrameMethodLocals(String localType, String localValue, JvmObjectIdentifier jvmObjectIdentifier) {
    this.localType = localType;
    this.localValue = localValue;
    this.jvmObjectIdentifier = jvmObjectIdentifier;
  }

  public String getLocalType() {
    return localType;
  }

  public void setLocalType(String localType) {
    this.localType = localType;
  }

  public String getLocalValue() {
    return localValue;
  }

  public void setLocalValue(String localValue) {
    this.localValue = localValue;
  }

  public JvmObjectIdentifier getJvmObjectIdentifier() {
    return jvmObjectIdentifier;
  }

  public void setJvmObjectIdentifier(JvmObjectIdentifier jvmObjectIdentifier) {
    this.jvmObjectIdentifier = jvmObjectIdentifier;
  }
}
