/*
 * Maps the condition operator literals EQ, NE, GT, GE, LT, LE, CONTAINS and MATCH to enum
 * constants for JAXB.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ConditionOperatorDef
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlType(name = "ConditionOperatorDef")
@XmlEnum
public enum ConditionOperatorDef {
  @XmlEnumValue("EQ")
  EQ("EQ"),
  @XmlEnumValue("NE")
  NE("NE"),
  @XmlEnumValue("GT")
  GT("GT"),
  @XmlEnumValue("GE")
  GE("GE"),
  @XmlEnumValue("LT")
  LT("LT"),
  @XmlEnumValue("LE")
  LE("LE"),
  @XmlEnumValue("CONTAINS")
  CONTAINS("CONTAINS"),
  @XmlEnumValue("MATCH")
  MATCH("MATCH");

  private final String value;

  ConditionOperatorDef(String v) {
    value = v;
  }

  /**
   * Returns the XML literal. Each literal here matches its constant name, so value() and name()
   * give the same string; for example, GE yields "GE".
   */
  public String value() {
    return value;
  }
}
