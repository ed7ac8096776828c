/*
 * Identifies a standard group by name, author and version, all read-only to callers. JAXB fills
 * the fields directly from the child elements named in the annotations.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type AddStandardGroupT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddStandardGroupT")
public class AddStandardGroupT {
  @XmlElement(name = "StandardGroupName")
  protected String standardGroupName;
  @XmlElement(name = "StandardGroupAuthor")
  protected String standardGroupAuthor;
  /**
   * BigInteger takes a version of any size without overflow. It stays null when the
   * StandardGroupVersion element is absent, so callers check before using it.
   */
  @XmlElement(name = "StandardGroupVersion")
  protected BigInteger standardGroupVersion;

  public String getStandardGroupName() {
    return standardGroupName;
  }

  public String getStandardGroupAuthor() {
    return standardGroupAuthor;
  }

  public BigInteger getStandardGroupVersion() {
    return standardGroupVersion;
  }
}
