/*
 * Binds one facet pattern: its value text, an inclusion flag, a localizable description and a
 * numeric pattern id.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type FacetPatternT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacetPatternT")
public class FacetPatternT {
  @XmlElement(name = "Value")
  protected String value;
  /**
   * IsIncluded stays raw text rather than a boolean, and it is null when the element is missing.
   */
  @XmlElement(name = "IsIncluded")
  protected String isIncluded;
  @XmlElement(name = "Description")
  protected DisplayString1024Def description;
  /**
   * patternId has a setter but no getter in this class. With FIELD access, JAXB still reads the
   * field, so a set id is written as a PatternId element on marshal.
   */
  @XmlElement(name = "PatternId")
  protected BigInteger patternId;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getIsIncluded() {
    return isIncluded;
  }

  public void setIsIncluded(String value) {
    this.isIncluded = value;
  }

  public DisplayString1024Def getDescription() {
    return description;
  }

  public void setDescription(DisplayString1024Def value) {
    this.description = value;
  }

  public void setPatternId(BigInteger value) {
    this.patternId = value;
  }
}
