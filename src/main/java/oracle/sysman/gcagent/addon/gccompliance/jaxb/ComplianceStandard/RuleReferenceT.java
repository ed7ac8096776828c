/*
 * Sits in a RuleFolderT body list and points to a rule by name, target type and rule GUID, giving
 * the reference its own importance. Values are stored exactly as set. JAXB reads and writes the
 * fields, not the accessors, and a null field leaves its element out of the output.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type RuleReferenceT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RuleReferenceT")
public class RuleReferenceT {
  @XmlElement(name = "Name")
  protected String name;
  @XmlElement(name = "TargetType")
  protected String targetType;
  @XmlElement(name = "Importance")
  protected ImportanceEnumDef importance;
  /**
   * Carried as text, with no format check made here.
   */
  @XmlElement(name = "RuleGuid")
  protected String ruleGuid;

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

  public ImportanceEnumDef getImportance() {
    return importance;
  }

  public void setImportance(ImportanceEnumDef value) {
    this.importance = value;
  }

  public String getRuleGuid() {
    return ruleGuid;
  }

  public void setRuleGuid(String value) {
    this.ruleGuid = value;
  }
}
