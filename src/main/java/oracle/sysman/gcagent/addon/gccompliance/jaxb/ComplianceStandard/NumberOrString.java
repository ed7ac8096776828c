/*
 * Names the two value types a metric column can have, written in XML as Number or String.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type NumberOrString
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlType(name = "NumberOrString")
@XmlEnum
public enum NumberOrString {
  @XmlEnumValue("Number")
  NUMBER("Number"),
  @XmlEnumValue("String")
  STRING("String");

  private final String value;

  NumberOrString(String v) {
    value = v;
  }

  /**
   * Returns the XML text rather than the constant name; for example, STRING gives String.
   */
  public String value() {
    return value;
  }
}
