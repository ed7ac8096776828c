/*
 * Groups a rule's advanced settings: a nested group setting, which callers may replace, and two
 * integer values that callers can only read.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type CCCRuleAdvancedSettingT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CCCRuleAdvancedSettingT")
public class CCCRuleAdvancedSettingT {
  @XmlElement(name = "GroupSetting")
  protected CCCRuleGroupSettingT groupSetting;
  /**
   * BigInteger holds any integer without overflow. Null means the EmergencyExpireTimeout element
   * was absent, and the same holds for DefaultBlankEndTime, so both need a null check before use.
   */
  @XmlElement(name = "EmergencyExpireTimeout")
  protected BigInteger emergencyExpireTimeout;
  @XmlElement(name = "DefaultBlankEndTime")
  protected BigInteger defaultBlankEndTime;

  public CCCRuleGroupSettingT getGroupSetting() {
    return groupSetting;
  }

  public void setGroupSetting(CCCRuleGroupSettingT value) {
    this.groupSetting = value;
  }

  public BigInteger getEmergencyExpireTimeout() {
    return emergencyExpireTimeout;
  }

  public BigInteger getDefaultBlankEndTime() {
    return defaultBlankEndTime;
  }
}
