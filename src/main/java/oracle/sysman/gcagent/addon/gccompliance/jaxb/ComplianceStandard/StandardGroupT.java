/*
 * Binds a standard group: a named, authored and versioned container whose GroupBody holds its
 * members, together with keywords, display texts, front and rear matter, a notice and status
 * flags. The name and oms_version are attributes of the group element, and the rest are child
 * elements. Name, author and version form the same triple that the removal types use to pick out a
 * group. JAXB works on the fields directly, and the accessors are plain reads and assignments with
 * no checks.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type StandardGroupT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StandardGroupT")
public class StandardGroupT {
  /**
   * An attribute, so it is written on the group element itself, not as a Name child as in
   * StandardReferenceT.
   */
  @XmlAttribute(name = "name")
  protected String name;
  @XmlElement(name = "Author")
  protected String author;
  /**
   * An arbitrary-size integer; compare values with equals or compareTo, because two equal versions
   * may be distinct objects.
   */
  @XmlElement(name = "Version")
  protected BigInteger version;
  /**
   * A GroupBodyT, not the BodyT used by StandardT.
   */
  @XmlElement(name = "GroupBody")
  protected GroupBodyT groupBody;
  @XmlElement(name = "KeywordList")
  protected KeywordListT keywordList;
  @XmlElement(name = "DisplayName")
  protected DisplayString128Def displayName;
  @XmlElement(name = "Description")
  protected DisplayString800Def description;
  /**
   * FrontMatter, RearMatter and Notice share one display-string type with Description.
   */
  @XmlElement(name = "FrontMatter")
  protected DisplayString800Def frontMatter;
  @XmlElement(name = "RearMatter")
  protected DisplayString800Def rearMatter;
  @XmlElement(name = "Notice")
  protected DisplayString800Def notice;
  /**
   * A flag kept as text, like IsSystem below; no boolean parsing happens here.
   */
  @XmlElement(name = "IsHidden")
  protected String isHidden;
  @XmlElement(name = "LifeCycleStatus")
  protected String lifeCycleStatus;
  @XmlElement(name = "ReferenceURL")
  protected String referenceURL;
  @XmlElement(name = "IsSystem")
  protected String isSystem;
  /**
   * Bound to the oms_version attribute; a null value leaves the attribute off the element.
   */
  @XmlAttribute(name = "oms_version")
  protected String omsVersion;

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

  public GroupBodyT getGroupBody() {
    return groupBody;
  }

  public void setGroupBody(GroupBodyT value) {
    this.groupBody = value;
  }

  public KeywordListT getKeywordList() {
    return keywordList;
  }

  public void setKeywordList(KeywordListT value) {
    this.keywordList = value;
  }

  public DisplayString128Def getDisplayName() {
    return displayName;
  }

  public void setDisplayName(DisplayString128Def value) {
    this.displayName = value;
  }

  public DisplayString800Def getDescription() {
    return description;
  }

  public void setDescription(DisplayString800Def value) {
    this.description = value;
  }

  public DisplayString800Def getFrontMatter() {
    return frontMatter;
  }

  public void setFrontMatter(DisplayString800Def value) {
    this.frontMatter = value;
  }

  public DisplayString800Def getRearMatter() {
    return rearMatter;
  }

  public void setRearMatter(DisplayString800Def value) {
    this.rearMatter = value;
  }

  public DisplayString800Def getNotice() {
    return notice;
  }

  public void setNotice(DisplayString800Def value) {
    this.notice = value;
  }

  public String getIsHidden() {
    return isHidden;
  }

  public void setIsHidden(String value) {
    this.isHidden = value;
  }

  public String getLifeCycleStatus() {
    return lifeCycleStatus;
  }

  public void setLifeCycleStatus(String value) {
    this.lifeCycleStatus = value;
  }

  public String getReferenceURL() {
    return referenceURL;
  }

  public void setReferenceURL(String value) {
    this.referenceURL = value;
  }

  public String getIsSystem() {
    return isSystem;
  }

  public void setIsSystem(String value) {
    this.isSystem = value;
  }

  public String getOmsVersion() {
    return omsVersion;
  }

  public void setOmsVersion(String value) {
    this.omsVersion = value;
  }
}
