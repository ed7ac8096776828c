/*
 * Describes one column of a violation: its name, its value as text and its type. JAXB reads them
 * in and the class has no setters.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ViolationColInfoT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViolationColInfoT")
public class ViolationColInfoT {
  @XmlElement(name = "ViolationColName")
  protected String violationColName;
  /**
   * The value is always carried as a string, whatever the column type; callers use the type to
   * decide how to convert it.
   */
  @XmlElement(name = "ViolationColValue")
  protected String violationColValue;
  @XmlElement(name = "ViolationColType")
  protected NumberOrString violationColType;

  public String getViolationColName() {
    return violationColName;
  }

  public String getViolationColValue() {
    return violationColValue;
  }

  public NumberOrString getViolationColType() {
    return violationColType;
  }
}
