/*
 * Wraps a repeated ObservationType element as a list of CCCRuleObservationTypeT entries, kept in
 * document order.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type CCCRuleObservationTypesT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CCCRuleObservationTypesT")
public class CCCRuleObservationTypesT {
  @XmlElement(name = "ObservationType")
  protected List<CCCRuleObservationTypeT> observationType;

  /**
   * Creates an empty list on first call when none was read, then returns that same live list. With
   * no setter, callers add or remove entries on it directly.
   */
  public List<CCCRuleObservationTypeT> getObservationType() {
    if (observationType == null) {
      observationType = new ArrayList<CCCRuleObservationTypeT>();
    }
    return observationType;
  }
}
