/*
 * Top of a violation report: a list of ViolationListT entries and an Incremental value kept as
 * text, both bound by JAXB.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ViolationInfoT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViolationInfoT")
public class ViolationInfoT {
  @XmlElement(name = "ViolationList")
  protected List<ViolationListT> violationList;
  /**
   * Kept as a string, so callers compare the text themselves; it is null when the element is
   * absent.
   */
  @XmlElement(name = "Incremental")
  protected String incremental;

  public List<ViolationListT> getViolationList() {
    if (violationList == null) {
      violationList = new ArrayList<ViolationListT>();
    }
    return violationList;
  }

  public String getIncremental() {
    return incremental;
  }
}
