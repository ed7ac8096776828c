/*
 * Serializable record of one argument, filled by the three-argument constructor or the setters;
 * the no-argument constructor leaves every field null.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * An argument of the method of a stack frame (ThreadStackFrameDetails).
 */
public class ThreadStackFrameMethodArgs implements Serializable {

  private String argType;
  /**
   * The value is held as a string whatever the argument type.
   */
  private String argValue;
  /**
   * Identifier of a JVM object; nothing here checks it against argType or argValue.
   */
  private JvmObjectIdentifier jvmObjectIdentifier;

  public String getArgType() {
    return argType;
  }

  public void setArgType(String argType) {
    this.argType = argType;
  }

  public String getArgValue() {
    return argValue;
  }

  public void setArgValue(String argValue) {
    this.argValue = argValue;
  }

  public JvmObjectIdentifier getJvmObjectIdentifier() {
    return jvmObjectIdentifier;
  }

  public void setJvmObjectIdentifier(JvmObjectIdentifier jvmObjectIdentifier) {
    this.jvmObjectIdentifier = jvmObjectIdentifier;
  }

  public ThreadStackFrameMethodArgs() {
  }

  public ThreadStackFrameMethodArgs(String argType, String argValue, JvmObjectIdentifier jvmObjectIdentifier) {
    this.argType = argType;
    this.argValue = argValue;
    this.jvmObjectIdentifier = jvmObjectIdentifier;
  }
}
