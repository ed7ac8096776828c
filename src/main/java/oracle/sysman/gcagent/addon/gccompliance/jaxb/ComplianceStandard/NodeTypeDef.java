/*
 * Maps the two node kinds, RULE and CSS, to XML text identical to their names.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type NodeTypeDef
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlType(name = "NodeTypeDef")
@XmlEnum
public enum NodeTypeDef {
  @XmlEnumValue("RULE")
  RULE("RULE"),
  @XmlEnumValue("CSS")
  CSS("CSS");

  private final String value;

  NodeTypeDef(String v) {
    value = v;
  }

  /**
   * Returns the XML spelling, which here equals the constant name, so value() and name() agree for
   * both constants.
   */
  public String value() {
    return value;
  }
}
