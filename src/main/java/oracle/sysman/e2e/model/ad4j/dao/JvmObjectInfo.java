package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;
import java.util.List;

/**
 * One object of a JVM object request: its message and the rows that describe it (empty when the
 * agent gave none).
 */
public class JvmObjectInfo implements Serializable {
  private String message;
  private List<JvmObjectDetails> jvmObjectDetailsList;
  private boolean jvmObjectDetailsListEmpty;

  public String getMessage() {
    return message;
  }
  public void setMessage(String message) {
    this.message = message;
  }
  public List<JvmObjectDetails> getJvmObjectDetailsList() {
    return jvmObjectDetailsList;
  }
  public void setJvmObjectDetailsList(List<JvmObjectDetails> jvmObjectDetailsList) {
    this.jvmObjectDetailsList = jvmObjectDetailsList;
  }
  public boolean isJvmObjectDetailsListEmpty() {
    return jvmObjectDetailsListEmpty;
  }
  public void setJvmObjectDetailsListEmpty(boolean jvmObjectDetailsListEmpty) {
    this.jvmObjectDetailsListEmpty = jvmObjectDetailsListEmpty;
  }
}
