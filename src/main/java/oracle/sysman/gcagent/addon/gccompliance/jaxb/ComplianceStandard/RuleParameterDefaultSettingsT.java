/*
 * Holds the ParamValue entries of a rule's default parameter settings as a single list that JAXB
 * fills through the field.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type RuleParameterDefaultSettingsT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RuleParameterDefaultSettingsT")
public class RuleParameterDefaultSettingsT {
  @XmlElement(name = "ParamValue")
  protected List<ParamValueT> paramValue;

  /**
   * Creates the list lazily and returns the field itself, so callers edit it in place instead of
   * calling a setter.
   */
  public List<ParamValueT> getParamValue() {
    if (paramValue == null) {
      paramValue = new ArrayList<ParamValueT>();
    }
    return paramValue;
  }
}
