/*
 * Carries one batch of violation results for a node: the identifying GUIDs, a sequence number, the
 * node type, the violations found and any errors. JAXB reads all of these through field access.
 * Only the target GUID has a setter, so it is the one value the program can replace after reading.
 * The two lists are created on demand and returned live.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ViolationListT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViolationListT")
public class ViolationListT {
  /**
   * Read from the XML as given and not computed from the violation list, so it can differ from
   * getViolation().size().
   */
  @XmlElement(name = "TotalCount")
  protected BigInteger totalCount;
  @XmlElement(name = "RootCSGuid")
  protected String rootCSGuid;
  @XmlElement(name = "RqsGuid")
  protected String rqsGuid;
  @XmlElement(name = "NodeGuid")
  protected String nodeGuid;
  @XmlElement(name = "RootTargetGuid")
  protected String rootTargetGuid;
  @XmlElement(name = "TargetGuid")
  protected String targetGuid;
  @XmlElement(name = "CSAssocEditSeqNum")
  protected BigInteger cSAssocEditSeqNum;
  @XmlElement(name = "NodeType")
  protected NodeTypeDef nodeType;
  @XmlElement(name = "Violation")
  protected List<ViolationT> violation;
  @XmlElement(name = "ViolationError")
  protected List<ViolationErrorT> violationError;

  public BigInteger getTotalCount() {
    return totalCount;
  }

  public String getRootCSGuid() {
    return rootCSGuid;
  }

  public String getRqsGuid() {
    return rqsGuid;
  }

  public String getNodeGuid() {
    return nodeGuid;
  }

  public String getRootTargetGuid() {
    return rootTargetGuid;
  }

  public String getTargetGuid() {
    return targetGuid;
  }

  public void setTargetGuid(String value) {
    this.targetGuid = value;
  }

  public BigInteger getCSAssocEditSeqNum() {
    return cSAssocEditSeqNum;
  }

  public NodeTypeDef getNodeType() {
    return nodeType;
  }

  public List<ViolationT> getViolation() {
    if (violation == null) {
      violation = new ArrayList<ViolationT>();
    }
    return violation;
  }

  /**
   * Errors sit beside the violations in the same entry. An entry may carry either, both or
   * neither, and each getter returns an empty list rather than null.
   */
  public List<ViolationErrorT> getViolationError() {
    if (violationError == null) {
      violationError = new ArrayList<ViolationErrorT>();
    }
    return violationError;
  }
}
