/*
 * Binds a sequence of Change elements to a Java list, which JAXB fills through the field directly
 * because access type is FIELD.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ChangeListT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeListT")
public class ChangeListT {
  @XmlElement(name = "Change")
  protected List<ChangeT> change;

  /**
   * Never returns null: an absent list is replaced by an empty ArrayList. The live list is
   * returned, so adding to it changes this object and the next marshal.
   */
  public List<ChangeT> getChange() {
    if (change == null) {
      change = new ArrayList<ChangeT>();
    }
    return change;
  }
}
