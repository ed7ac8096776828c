/*
 * Names a rule to update by its rule name and target type, both read by JAXB into its fields.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type UpdateRuleT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateRuleT")
public class UpdateRuleT {
  /**
   * JAXB sets this field directly through field access, so it is filled on unmarshal even though
   * only a getter is offered.
   */
  @XmlElement(name = "RuleName")
  protected String ruleName;
  @XmlElement(name = "TargetType")
  protected String targetType;

  public String getRuleName() {
    return ruleName;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetType(String value) {
    this.targetType = value;
  }
}
