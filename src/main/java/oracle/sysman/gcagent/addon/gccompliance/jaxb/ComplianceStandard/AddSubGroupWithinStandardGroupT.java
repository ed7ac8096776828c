package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type AddSubGroupWithinStandardGroupT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddSubGroupWithinStandardGroupT")
public class AddSubGroupWithinStandardGroupT {
  @XmlElement(name = "Order")
  protected String order;
  @XmlElement(name = "StandardGroupName")
  protected String standardGroupName;
  @XmlElement(name = "StandardGroupAuthor")
  protected String standardGroupAuthor;
  @XmlElement(name = "StandardGroupVersion")
  protected BigInteger standardGroupVersion;
  @XmlElement(name = "SubGroup")
  protected SubGroupT subGroup;
  @XmlElement(name = "SubGroupListInfo")
  protected SubGroupListInfoT subGroupListInfo;

  public String getOrder() {
    return order;
  }

  public void setOrder(String value) {
    this.order = value;
  }

  public String getStandardGroupName() {
    return standardGroupName;
  }

  public void setStandardGroupName(String value) {
    this.standardGroupName = value;
  }

  public String getStandardGroupAuthor() {
    return standardGroupAuthor;
  }

  public void setStandardGroupAuthor(String value) {
    this.standardGroupAuthor = value;
  }

  public BigInteger getStandardGroupVersion() {
    return standardGroupVersion;
  }

  public void setStandardGroupVersion(BigInteger value) {
    this.standardGroupVersion = value;
  }

  public SubGroupT getSubGroup() {
    return subGroup;
  }

  public void setSubGroup(SubGroupT value) {
    this.subGroup = value;
  }

  public SubGroupListInfoT getSubGroupListInfo() {
    return subGroupListInfo;
  }

  public void setSubGroupListInfo(SubGroupListInfoT value) {
    this.subGroupListInfo = value;
  }
}
