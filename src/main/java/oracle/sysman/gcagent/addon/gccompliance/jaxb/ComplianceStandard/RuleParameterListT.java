/*
 * Wraps the repeated RuleParameter elements that declare a rule's parameters, each of them a name
 * and type pair.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type RuleParameterListT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RuleParameterListT")
public class RuleParameterListT {
  @XmlElement(name = "RuleParameter")
  protected List<RuleParameterT> ruleParameter;

  /**
   * Never returns null: a missing list is replaced by an empty one, which is then kept and
   * returned live for in-place edits.
   */
  public List<RuleParameterT> getRuleParameter() {
    if (ruleParameter == null) {
      ruleParameter = new ArrayList<RuleParameterT>();
    }
    return ruleParameter;
  }
}
