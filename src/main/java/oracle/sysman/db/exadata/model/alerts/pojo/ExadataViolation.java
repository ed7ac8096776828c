/*
 * Serializable carrier for one violation: its key value, the time it was loaded and its level as a
 * double. The alerts application module fills it from view rows so that callers hold no live row
 * objects.
 */
package oracle.sysman.db.exadata.model.alerts.pojo;

import java.io.Serializable;

import oracle.jbo.domain.Date;

public class ExadataViolation implements Serializable {

  private static final long serialVersionUID = 1L;

  private String keyValue;

  private Date loadTimestamp;

  private double violationLevel;

  public void setKeyValue(String keyValue) {
    this.keyValue = keyValue;
  }

  public String getKeyValue() {
    return keyValue;
  }

  public void setLoadTimestamp(Date loadTimestamp) {
    this.loadTimestamp = loadTimestamp;
  }

  public Date getLoadTimestamp() {
    return loadTimestamp;
  }

  public void setViolationLevel(double violationLevel) {
    this.violationLevel = violationLevel;
  }

  public double getViolationLevel() {
    return violationLevel;
  }

}
