/*
 * Binds a request that adds a subgroup inside a standard group. The group is named by name, author
 * and version; the subgroup and its list info are nested bound objects, along with an Order value.
 * Callers can replace the subgroup through setSubGroup, while the other fields have only getters
 * here.
 */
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
  /**
   * A BigInteger, so any integer in the Order element fits without overflow. It is null when the
   * element is absent, as are the group version and both nested objects.
   */
  @XmlElement(name = "Order")
  protected BigInteger order;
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

  public BigInteger getOrder() {
    return order;
  }

  public String getStandardGroupName() {
    return standardGroupName;
  }

  public String getStandardGroupAuthor() {
    return standardGroupAuthor;
  }

  public BigInteger getStandardGroupVersion() {
    return standardGroupVersion;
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
}
