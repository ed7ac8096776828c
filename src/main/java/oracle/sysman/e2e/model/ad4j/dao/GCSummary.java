package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * A garbage collector's summary in a sample of the heap (HeapDetails).
 */
public class GCSummary implements Serializable {

  private String type;
  private Integer number;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public Integer getNumber() {
    return number;
  }

  public void setNumber(Integer number) {
    this.number = number;
  }
}
