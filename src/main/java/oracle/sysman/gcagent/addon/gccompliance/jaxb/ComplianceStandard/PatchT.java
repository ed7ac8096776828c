/*
 * Identifies one patch by two optional text children, PatchId and PatchUid. Both are kept as
 * strings, so any identifier format passes through unchanged, and each is null when its element is
 * absent.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type PatchT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatchT")
public class PatchT {
  @XmlElement(name = "PatchId")
  protected String patchId;
  @XmlElement(name = "PatchUid")
  protected String patchUid;

  public String getPatchId() {
    return patchId;
  }

  public void setPatchId(String value) {
    this.patchId = value;
  }

  public String getPatchUid() {
    return patchUid;
  }

  public void setPatchUid(String value) {
    this.patchUid = value;
  }
}
