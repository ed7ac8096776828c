/*
 * Pairs a purpose id with the characteristics that belong to it. One of these is an entry in a
 * resource provider's lookup list. Jackson leaves any null field out of the JSON, including an
 * unset id or list.
 */
package oracle.sysman.cfw.cloudapi.pojo.servicetemplate;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CfwCharPurposeElement {
  private Integer purposeId;
  private List<CfwCharacteristicElement> characteristics;

  public void setPurposeId(Integer purposeId) {
    this.purposeId = purposeId;
  }

  public Integer getPurposeId() {
    return purposeId;
  }

  public void setCharacteristics(List<CfwCharacteristicElement> characteristics) {
    this.characteristics = characteristics;
  }

  public List<CfwCharacteristicElement> getCharacteristics() {
    return characteristics;
  }
}
