/*
 * Maps the three importance levels to and from their XML text, which is High, Normal and Low.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ImportanceEnumDef
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlType(name = "ImportanceEnumDef")
@XmlEnum
public enum ImportanceEnumDef {
  @XmlEnumValue("High")
  HIGH("High"),
  @XmlEnumValue("Normal")
  NORMAL("Normal"),
  @XmlEnumValue("Low")
  LOW("Low");

  private final String value;

  ImportanceEnumDef(String v) {
    value = v;
  }

  /**
   * Returns the exact XML spelling, which differs from name(); for example, NORMAL gives Normal.
   */
  public String value() {
    return value;
  }
}
