/*
 * Binds compliance content: an optional change list, lists of facets, rules, standards, standard
 * groups and metadata blocks, the name and oms_version attributes, and the ContentVersion and
 * IsCompareEnabled text. List getters create their list on first call. The single-valued members
 * are plain fields that JAXB fills directly and that stay null when absent.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ComplianceContentT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComplianceContentT")
public class ComplianceContentT {
  /**
   * Unlike the lists, changeList is not created on demand and has no setter, so getChangeList
   * returns null when no ChangeList element was read.
   */
  @XmlElement(name = "ChangeList")
  protected ChangeListT changeList;
  @XmlElement(name = "Facet")
  protected List<CCCFacetT> facet;
  @XmlAttribute(name = "oms_version")
  protected String omsVersion;
  @XmlAttribute(name = "name")
  protected String name;
  @XmlElement(name = "Rule")
  protected List<RuleT> rule;
  @XmlElement(name = "Standard")
  protected List<StandardT> standard;
  @XmlElement(name = "StandardGroup")
  protected List<StandardGroupT> standardGroup;
  @XmlElement(name = "METADATAS")
  protected List<METADATAS> metadatas;
  @XmlElement(name = "ContentVersion")
  protected String contentVersion;
  @XmlElement(name = "IsCompareEnabled")
  protected String isCompareEnabled;

  public ChangeListT getChangeList() {
    return changeList;
  }

  public List<CCCFacetT> getFacet() {
    if (facet == null) {
      facet = new ArrayList<CCCFacetT>();
    }
    return facet;
  }

  public String getOmsVersion() {
    return omsVersion;
  }

  public void setOmsVersion(String value) {
    this.omsVersion = value;
  }

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public List<RuleT> getRule() {
    if (rule == null) {
      rule = new ArrayList<RuleT>();
    }
    return rule;
  }

  public List<StandardT> getStandard() {
    if (standard == null) {
      standard = new ArrayList<StandardT>();
    }
    return standard;
  }

  public List<StandardGroupT> getStandardGroup() {
    if (standardGroup == null) {
      standardGroup = new ArrayList<StandardGroupT>();
    }
    return standardGroup;
  }

  /**
   * Tests without creating anything and returns false both for a null field and for an empty list.
   * Calling getMETADATAS first, which creates an empty list, still leaves this false until an item
   * is added.
   */
  public boolean isSetMETADATAS() {
    return metadatas != null && !metadatas.isEmpty();
  }

  public List<METADATAS> getMETADATAS() {
    if (metadatas == null) {
      metadatas = new ArrayList<METADATAS>();
    }
    return metadatas;
  }

  public String getContentVersion() {
    return contentVersion;
  }

  public void setContentVersion(String value) {
    this.contentVersion = value;
  }

  /**
   * Returns raw text with no boolean conversion. There is no setter here; the field is filled from
   * the IsCompareEnabled element.
   */
  public String getIsCompareEnabled() {
    return isCompareEnabled;
  }
}
