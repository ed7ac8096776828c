/*
 * Maps the two encode literals, JSP and UIX, to enum constants for JAXB.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type EncodeEnumDef
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlType(name = "EncodeEnumDef")
@XmlEnum
public enum EncodeEnumDef {
  @XmlEnumValue("JSP")
  JSP("JSP"),
  @XmlEnumValue("UIX")
  UIX("UIX");

  private final String value;

  EncodeEnumDef(String v) {
    value = v;
  }

  /**
   * Returns the XML literal, which equals the constant name; for example, UIX gives "UIX".
   */
  public String value() {
    return value;
  }
}
