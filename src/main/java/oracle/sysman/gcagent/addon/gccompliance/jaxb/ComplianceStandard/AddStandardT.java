/*
 * Identifies one standard by name, author and version. JAXB sets the fields directly through field
 * access, and callers can only read them through the getters.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type AddStandardT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddStandardT")
public class AddStandardT {
  @XmlElement(name = "StandardName")
  protected String standardName;
  @XmlElement(name = "StandardAuthor")
  protected String standardAuthor;
  /**
   * Held as a BigInteger, so any integer version parses without overflow. It is null when the
   * StandardVersion element is absent from the input.
   */
  @XmlElement(name = "StandardVersion")
  protected BigInteger standardVersion;

  public String getStandardName() {
    return standardName;
  }

  public String getStandardAuthor() {
    return standardAuthor;
  }

  public BigInteger getStandardVersion() {
    return standardVersion;
  }
}
