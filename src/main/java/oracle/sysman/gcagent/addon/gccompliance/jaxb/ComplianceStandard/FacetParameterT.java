/*
 * Binds one facet parameter: a name, a localizable description, a value and an active flag, each
 * with a get/set pair over fields that JAXB fills directly.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type FacetParameterT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacetParameterT")
public class FacetParameterT {
  @XmlElement(name = "Name")
  protected String name;
  /**
   * The description is a DisplayString1024Def, so it carries both text and an optional nlsid
   * attribute.
   */
  @XmlElement(name = "Description")
  protected DisplayString1024Def description;
  @XmlElement(name = "Value")
  protected String value;
  /**
   * IsActive is kept as raw text, not a boolean; a missing element gives null rather than false.
   */
  @XmlElement(name = "IsActive")
  protected String isActive;

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public DisplayString1024Def getDescription() {
    return description;
  }

  public void setDescription(DisplayString1024Def value) {
    this.description = value;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getIsActive() {
    return isActive;
  }

  public void setIsActive(String value) {
    this.isActive = value;
  }
}
