/*
 * Holds one facet to add as three strings: its name, target type and entity type. With field
 * access, JAXB reads and writes the fields directly, so the getters and setters serve callers
 * only. An element absent from the input leaves its field null.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type AddFacetT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddFacetT")
public class AddFacetT {
  @XmlElement(name = "Name")
  protected String name;
  @XmlElement(name = "TargetType")
  protected String targetType;
  @XmlElement(name = "EntityType")
  protected String entityType;

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetType(String value) {
    this.targetType = value;
  }

  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String value) {
    this.entityType = value;
  }
}
