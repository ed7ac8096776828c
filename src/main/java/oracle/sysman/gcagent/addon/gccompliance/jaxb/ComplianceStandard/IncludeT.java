/*
 * Holds the name, author, version and importance of an included item as four optional child
 * elements, which JAXB reads and writes through the fields.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type IncludeT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IncludeT")
public class IncludeT {
  @XmlElement(name = "Name")
  protected String name;
  @XmlElement(name = "Author")
  protected String author;
  /**
   * A BigInteger, so the version number has no size limit such as int's.
   */
  @XmlElement(name = "Version")
  protected BigInteger version;
  /**
   * Bound through each constant's XML text, so only High, Normal or Low map to a value.
   */
  @XmlElement(name = "Importance")
  protected ImportanceEnumDef importance;

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String value) {
    this.author = value;
  }

  public BigInteger getVersion() {
    return version;
  }

  public void setVersion(BigInteger value) {
    this.version = value;
  }

  public ImportanceEnumDef getImportance() {
    return importance;
  }

  public void setImportance(ImportanceEnumDef value) {
    this.importance = value;
  }
}
