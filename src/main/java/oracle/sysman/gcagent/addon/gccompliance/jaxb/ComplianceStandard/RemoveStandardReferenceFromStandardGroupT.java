package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type RemoveStandardReferenceFromStandardGroupT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemoveStandardReferenceFromStandardGroupT")
public class RemoveStandardReferenceFromStandardGroupT {
  @XmlElement(name = "StandardGroupName")
  protected String standardGroupName;
  @XmlElement(name = "StandardGroupAuthor")
  protected String standardGroupAuthor;
  @XmlElement(name = "StandardGroupVersion")
  protected BigInteger standardGroupVersion;
  @XmlElement(name = "StandardReference")
  protected StandardReferenceT standardReference;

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

  public StandardReferenceT getStandardReference() {
    return standardReference;
  }

  public void setStandardReference(StandardReferenceT value) {
    this.standardReference = value;
  }
}
