/*
 * Wraps the list of purpose groups that a resource provider uses for looking up characteristics.
 * JAXB writes it as a resourceProvider element, and Jackson omits the list while it is null.
 */
package oracle.sysman.cfw.cloudapi.pojo.servicetemplate;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="resourceProvider")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CfwResourceProviderElement {
  private List<CfwCharPurposeElement> lookupCharacteristics;

  public void setLookupCharacteristics(List<CfwCharPurposeElement> lookupCharacteristics) {
    this.lookupCharacteristics = lookupCharacteristics;
  }

  public List<CfwCharPurposeElement> getLookupCharacteristics() {
    return lookupCharacteristics;
  }
}
