/*
 * Binds a facet definition. Its name and oms_version come from XML attributes, and the rest from
 * child elements, each a field that JAXB reads and writes directly. Most values are strings; the
 * display texts have their own bound types, and the filter and source pattern are nested bound
 * objects. Every field except facetId has both a getter and a setter.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type CCCFacetT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CCCFacetT")
public class CCCFacetT {
  /**
   * Read from the name attribute of the facet element, not from a child element, and written back
   * as an attribute on marshalling.
   */
  @XmlAttribute(name = "name")
  protected String name;
  @XmlElement(name = "TargetType")
  protected String targetType;
  @XmlElement(name = "EntityType")
  protected String entityType;
  @XmlElement(name = "TargetPropertyFilter")
  protected PropertyListType targetPropertyFilter;
  /**
   * IsSystem is kept as a String, so JAXB does no boolean conversion and callers must compare the
   * text themselves.
   */
  @XmlElement(name = "IsSystem")
  protected String isSystem;
  @XmlElement(name = "DisplayName")
  protected DisplayString128Def displayName;
  @XmlElement(name = "Description")
  protected DisplayString4000Def description;
  @XmlElement(name = "Author")
  protected String author;
  @XmlElement(name = "FacetFolder")
  protected String facetFolder;
  /**
   * Like isSystem, a String, so the IsTimeWindow text is kept exactly as written.
   */
  @XmlElement(name = "IsTimeWindow")
  protected String isTimeWindow;
  @XmlElement(name = "SourcePattern")
  protected FacetSourcePatternT sourcePattern;
  /**
   * Bound to the oms_version attribute, the second of the two attributes; the version text is kept
   * as a plain string.
   */
  @XmlAttribute(name = "oms_version")
  protected String omsVersion;
  @XmlElement(name = "LastUpdatedBy")
  protected String lastUpdatedBy;
  /**
   * A BigInteger, so any integer FacetId fits without overflow. setFacetId is its only accessor
   * here.
   */
  @XmlElement(name = "FacetId")
  protected BigInteger facetId;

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

  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String value) {
    this.entityType = value;
  }

  public PropertyListType getTargetPropertyFilter() {
    return targetPropertyFilter;
  }

  public void setTargetPropertyFilter(PropertyListType value) {
    this.targetPropertyFilter = value;
  }

  public String getIsSystem() {
    return isSystem;
  }

  public void setIsSystem(String value) {
    this.isSystem = value;
  }

  public DisplayString128Def getDisplayName() {
    return displayName;
  }

  public void setDisplayName(DisplayString128Def value) {
    this.displayName = value;
  }

  public DisplayString4000Def getDescription() {
    return description;
  }

  public void setDescription(DisplayString4000Def value) {
    this.description = value;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String value) {
    this.author = value;
  }

  public String getFacetFolder() {
    return facetFolder;
  }

  public void setFacetFolder(String value) {
    this.facetFolder = value;
  }

  public String getIsTimeWindow() {
    return isTimeWindow;
  }

  public void setIsTimeWindow(String value) {
    this.isTimeWindow = value;
  }

  public FacetSourcePatternT getSourcePattern() {
    return sourcePattern;
  }

  public void setSourcePattern(FacetSourcePatternT value) {
    this.sourcePattern = value;
  }

  public String getOmsVersion() {
    return omsVersion;
  }

  public void setOmsVersion(String value) {
    this.omsVersion = value;
  }

  public String getLastUpdatedBy() {
    return lastUpdatedBy;
  }

  public void setLastUpdatedBy(String value) {
    this.lastUpdatedBy = value;
  }

  public void setFacetId(BigInteger value) {
    this.facetId = value;
  }
}
