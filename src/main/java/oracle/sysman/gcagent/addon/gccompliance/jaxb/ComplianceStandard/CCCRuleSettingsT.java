/*
 * Joins a rule's two setting groups, the CM settings and the advanced settings. Each is a nested
 * bound object that callers may read or replace.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type CCCRuleSettingsT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CCCRuleSettingsT")
public class CCCRuleSettingsT {
  /**
   * The field name cMSetting makes the accessors getCMSetting and setCMSetting. It is null when no
   * CMSetting element was read, and likewise advancedSetting.
   */
  @XmlElement(name = "CMSetting")
  protected CCCRuleCMSettingT cMSetting;
  @XmlElement(name = "AdvancedSetting")
  protected CCCRuleAdvancedSettingT advancedSetting;

  public CCCRuleCMSettingT getCMSetting() {
    return cMSetting;
  }

  public void setCMSetting(CCCRuleCMSettingT value) {
    this.cMSetting = value;
  }

  public CCCRuleAdvancedSettingT getAdvancedSetting() {
    return advancedSetting;
  }

  public void setAdvancedSetting(CCCRuleAdvancedSettingT value) {
    this.advancedSetting = value;
  }
}
