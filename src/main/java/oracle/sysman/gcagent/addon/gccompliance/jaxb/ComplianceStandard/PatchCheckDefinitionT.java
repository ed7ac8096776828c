/*
 * Describes a patch check: a version text, a platform number, a list of selected patches and a
 * life cycle state. Each is an optional child element bound through its field.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type PatchCheckDefinitionT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatchCheckDefinitionT")
public class PatchCheckDefinitionT {
  @XmlElement(name = "CheckVersion")
  protected String checkVersion;
  /**
   * A BigInteger with no size limit. It is null when the element is absent, so callers must check
   * for null before calling methods on it.
   */
  @XmlElement(name = "CheckPlatform")
  protected BigInteger checkPlatform;
  @XmlElement(name = "SelectedPatchList")
  protected PatchListType selectedPatchList;
  @XmlElement(name = "CheckLifeCycleState")
  protected String checkLifeCycleState;

  public String getCheckVersion() {
    return checkVersion;
  }

  public void setCheckVersion(String value) {
    this.checkVersion = value;
  }

  public BigInteger getCheckPlatform() {
    return checkPlatform;
  }

  public void setCheckPlatform(BigInteger value) {
    this.checkPlatform = value;
  }

  /**
   * Returns the nested list object itself, or null if none was set or read. That object's getPatch
   * creates its inner list on demand, but this reference is not created here.
   */
  public PatchListType getSelectedPatchList() {
    return selectedPatchList;
  }

  public void setSelectedPatchList(PatchListType value) {
    this.selectedPatchList = value;
  }

  public String getCheckLifeCycleState() {
    return checkLifeCycleState;
  }

  public void setCheckLifeCycleState(String value) {
    this.checkLifeCycleState = value;
  }
}
