/*
 * Holds the names of sub-groups as a list of plain strings, one per SubGroupElem element.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type SubGroupListInfoT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubGroupListInfoT")
public class SubGroupListInfoT {
  @XmlElement(name = "SubGroupElem")
  protected List<String> subGroupElem;

  /**
   * Creates the list on first use and returns the field itself, so edits made through it are what
   * JAXB later marshals.
   */
  public List<String> getSubGroupElem() {
    if (subGroupElem == null) {
      subGroupElem = new ArrayList<String>();
    }
    return subGroupElem;
  }
}
