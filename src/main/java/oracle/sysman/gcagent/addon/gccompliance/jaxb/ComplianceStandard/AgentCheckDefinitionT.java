/*
 * Describes an agent check by alias, snapshot type, target type and version, all plain strings
 * with a getter and setter each. JAXB fills the fields from the matching child elements through
 * field access. An absent element leaves its field null.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type AgentCheckDefinitionT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AgentCheckDefinitionT")
public class AgentCheckDefinitionT {
  @XmlElement(name = "Alias")
  protected String alias;
  @XmlElement(name = "SnapshotType")
  protected String snapshotType;
  @XmlElement(name = "TargetType")
  protected String targetType;
  /**
   * Version is a String, not a number, so the Version element's text is kept exactly as written,
   * with no parsing or ordering applied.
   */
  @XmlElement(name = "Version")
  protected String version;

  public String getAlias() {
    return alias;
  }

  public void setAlias(String value) {
    this.alias = value;
  }

  public String getSnapshotType() {
    return snapshotType;
  }

  public void setSnapshotType(String value) {
    this.snapshotType = value;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetType(String value) {
    this.targetType = value;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String value) {
    this.version = value;
  }
}
