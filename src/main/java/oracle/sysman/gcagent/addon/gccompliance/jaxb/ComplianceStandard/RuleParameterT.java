/*
 * Declares one rule parameter by a name and a type, both held as nested binding objects and
 * exposed through plain getters and setters that do no checking.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type RuleParameterT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RuleParameterT")
public class RuleParameterT {
  @XmlElement(name = "ParamName")
  protected DisplayString64Def paramName;
  /**
   * Typed as NumberOrString, the same type that RuleThresholdCriteriaT uses for its threshold
   * type.
   */
  @XmlElement(name = "ParamType")
  protected NumberOrString paramType;

  public DisplayString64Def getParamName() {
    return paramName;
  }

  public void setParamName(DisplayString64Def value) {
    this.paramName = value;
  }

  public NumberOrString getParamType() {
    return paramType;
  }

  public void setParamType(NumberOrString value) {
    this.paramType = value;
  }
}
