/*
 * Binds a whole compliance rule: its check source, target type, severity, violation context,
 * target property filter and keyword list. It also holds display texts such as the messages,
 * description, impact and recommendation, and bookkeeping fields for author, status and flags. The
 * name and oms_version values are XML attributes on the rule element, and every other field is a
 * child element. JAXB uses field access, so each getter and setter is a plain pass-through for
 * Java callers that adds no checks or defaults, and a field left null is omitted when the rule is
 * written out.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type RuleT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RuleT")
public class RuleT {
  @XmlElement(name = "CheckSource")
  protected CheckSourceT checkSource;
  /**
   * Bound as an attribute, not a child element, so it appears as name on the rule element itself.
   */
  @XmlAttribute(name = "name")
  protected String name;
  @XmlElement(name = "TargetType")
  protected String targetType;
  /**
   * Severity is free text here, not an enum, so this class enforces no set of allowed values.
   */
  @XmlElement(name = "Severity")
  protected String severity;
  /**
   * A nested object; leaving it null drops the ViolationContextList element from the output.
   */
  @XmlElement(name = "ViolationContextList")
  protected ViolationContextListT violationContextList;
  /**
   * The same PropertyListType as StandardT's filter; its isSetPropertyItem tells an empty filter
   * from a populated one.
   */
  @XmlElement(name = "TargetPropertyFilter")
  protected PropertyListType targetPropertyFilter;
  @XmlElement(name = "KeywordList")
  protected KeywordListT keywordList;
  @XmlElement(name = "ViolationMessage")
  protected DisplayString800Def violationMessage;
  @XmlElement(name = "DisplayName")
  protected DisplayString256Def displayName;
  @XmlElement(name = "Description")
  protected DisplayString4000Def description;
  @XmlElement(name = "Impact")
  protected DisplayString4000Def impact;
  @XmlElement(name = "Recommendation")
  protected DisplayString4000Def recommendation;
  /**
   * Paired with violationMessage above; both use the same display-string type.
   */
  @XmlElement(name = "ClearViolationMessage")
  protected DisplayString800Def clearViolationMessage;
  @XmlElement(name = "Author")
  protected String author;
  @XmlElement(name = "LastUpdatedBy")
  protected String lastUpdatedBy;
  /**
   * Free text; no transitions between status values are checked here.
   */
  @XmlElement(name = "LifeCycleStatus")
  protected String lifeCycleStatus;
  @XmlElement(name = "UrlLink")
  protected String urlLink;
  /**
   * The second attribute of the rule element, bound to the XML name oms_version while the Java
   * field is camel-cased.
   */
  @XmlAttribute(name = "oms_version")
  protected String omsVersion;
  /**
   * IsSystem and IsHidden are kept as strings rather than booleans, so callers compare the text
   * themselves; nothing here converts or checks them.
   */
  @XmlElement(name = "IsSystem")
  protected String isSystem;
  @XmlElement(name = "IsHidden")
  protected String isHidden;

  public CheckSourceT getCheckSource() {
    return checkSource;
  }

  public void setCheckSource(CheckSourceT value) {
    this.checkSource = value;
  }

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetType(String value) {
    this.targetType = value;
  }

  public String getSeverity() {
    return severity;
  }

  public void setSeverity(String value) {
    this.severity = value;
  }

  public ViolationContextListT getViolationContextList() {
    return violationContextList;
  }

  public void setViolationContextList(ViolationContextListT value) {
    this.violationContextList = value;
  }

  public PropertyListType getTargetPropertyFilter() {
    return targetPropertyFilter;
  }

  public void setTargetPropertyFilter(PropertyListType value) {
    this.targetPropertyFilter = value;
  }

  public KeywordListT getKeywordList() {
    return keywordList;
  }

  public void setKeywordList(KeywordListT value) {
    this.keywordList = value;
  }

  public DisplayString800Def getViolationMessage() {
    return violationMessage;
  }

  public void setViolationMessage(DisplayString800Def value) {
    this.violationMessage = value;
  }

  public DisplayString256Def getDisplayName() {
    return displayName;
  }

  public void setDisplayName(DisplayString256Def value) {
    this.displayName = value;
  }

  public DisplayString4000Def getDescription() {
    return description;
  }

  public void setDescription(DisplayString4000Def value) {
    this.description = value;
  }

  public DisplayString4000Def getImpact() {
    return impact;
  }

  public void setImpact(DisplayString4000Def value) {
    this.impact = value;
  }

  public DisplayString4000Def getRecommendation() {
    return recommendation;
  }

  public void setRecommendation(DisplayString4000Def value) {
    this.recommendation = value;
  }

  public DisplayString800Def getClearViolationMessage() {
    return clearViolationMessage;
  }

  public void setClearViolationMessage(DisplayString800Def value) {
    this.clearViolationMessage = value;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String value) {
    this.author = value;
  }

  public String getLastUpdatedBy() {
    return lastUpdatedBy;
  }

  public void setLastUpdatedBy(String value) {
    this.lastUpdatedBy = value;
  }

  public String getLifeCycleStatus() {
    return lifeCycleStatus;
  }

  public void setLifeCycleStatus(String value) {
    this.lifeCycleStatus = value;
  }

  public String getUrlLink() {
    return urlLink;
  }

  public void setUrlLink(String value) {
    this.urlLink = value;
  }

  public String getOmsVersion() {
    return omsVersion;
  }

  public void setOmsVersion(String value) {
    this.omsVersion = value;
  }

  public String getIsSystem() {
    return isSystem;
  }

  public void setIsSystem(String value) {
    this.isSystem = value;
  }

  public String getIsHidden() {
    return isHidden;
  }

  public void setIsHidden(String value) {
    this.isHidden = value;
  }
}
