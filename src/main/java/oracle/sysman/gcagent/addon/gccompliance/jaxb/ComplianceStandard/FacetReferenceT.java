/*
 * Binds a reference to a facet by name, target type and entity type, along with two filter flags
 * and a numeric facet id. The text members have get/set pairs, and JAXB fills all fields directly.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type FacetReferenceT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacetReferenceT")
public class FacetReferenceT {
  @XmlElement(name = "Name")
  protected String name;
  @XmlElement(name = "TargetType")
  protected String targetType;
  @XmlElement(name = "EntityType")
  protected String entityType;
  /**
   * No flag logic is applied here: IsFilteredFacet and InvertFilteredFacet are both stored as raw
   * text and are null when absent.
   */
  @XmlElement(name = "IsFilteredFacet")
  protected String isFilteredFacet;
  @XmlElement(name = "InvertFilteredFacet")
  protected String invertFilteredFacet;
  /**
   * facetId is a BigInteger, so large ids cannot overflow. It is set through setFacetId but has no
   * getter here, and JAXB field access still writes it out as FacetId on marshal.
   */
  @XmlElement(name = "FacetId")
  protected BigInteger facetId;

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

  public String getIsFilteredFacet() {
    return isFilteredFacet;
  }

  public void setIsFilteredFacet(String value) {
    this.isFilteredFacet = value;
  }

  public String getInvertFilteredFacet() {
    return invertFilteredFacet;
  }

  public void setInvertFilteredFacet(String value) {
    this.invertFilteredFacet = value;
  }

  public void setFacetId(BigInteger value) {
    this.facetId = value;
  }
}
