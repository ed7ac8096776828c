/*
 * Holds one capture descriptor and the replay descriptor it maps to, as two mutable strings; the
 * one-argument constructor sets the replay value to the empty string. ConnectionMappings writes
 * and reads these as captureValue and replayValue elements.
 */
package oracle.sysman.db.dbreplay.pojo.xml.connectionmapping;

import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;

/**
 * POJO to hold a pair of capture and replay session descriptors, specified for a workload ID during
 * replay.
 *
 */
public class SeparateDescriptor implements Cloneable{

  
  private String captureValue; 
  private String replayValue;
  
  public SeparateDescriptor(String captureValue) {
    this(captureValue, "");
  }
  
  public SeparateDescriptor(String captureValue, String replayValue) {
    this.captureValue = captureValue;
    this.replayValue = replayValue;
  }
 
  public void setCaptureValue(String captureValue) {
    this.captureValue = captureValue;
  }
  
  public String getCaptureValue() {
    return captureValue;
  }
  
  public void setReplayValue(String replayValue) {
    this.replayValue = replayValue;
  }
  
  public String getReplayValue() {
    return replayValue;
  }
  
  @Override
  public SeparateDescriptor clone() {
    SeparateDescriptor clone = null;
    try {
      // Object.clone copies both string references. Strings are immutable, so the copy can be
      // changed through its setters without affecting the original.
      clone = (SeparateDescriptor) super.clone();
    } catch (CloneNotSupportedException e) {
      /* Ignore - Clone supported */
      DbreplayPojoUtil.ignoreException(e);
    }
    return clone;
  }
}
