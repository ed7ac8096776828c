/*
 * One violation: an IsNew value kept as text and the column values that describe it, each a
 * ViolationColInfoT.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ViolationT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViolationT")
public class ViolationT {
  @XmlElement(name = "IsNew")
  protected String isNew;
  @XmlElement(name = "ViolationColInfo")
  protected List<ViolationColInfoT> violationColInfo;

  public String getIsNew() {
    return isNew;
  }

  /**
   * Created on the first call and returned live, so a violation with no ViolationColInfo elements
   * reads as an empty list, never null.
   */
  public List<ViolationColInfoT> getViolationColInfo() {
    if (violationColInfo == null) {
      violationColInfo = new ArrayList<ViolationColInfoT>();
    }
    return violationColInfo;
  }
}
