/*
 * Holds three integer settings of an observation group, each readable and writable. JAXB fills
 * them from the matching child elements.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type CCCRuleGroupSettingT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CCCRuleGroupSettingT")
public class CCCRuleGroupSettingT {
  /**
   * All three are BigIntegers, so any integer in the XML fits without overflow. Each stays null
   * when its element is absent, so callers check for null before calling methods on it.
   */
  @XmlElement(name = "ObsGroupIdleTimeout")
  protected BigInteger obsGroupIdleTimeout;
  @XmlElement(name = "ObsGroupMaxAge")
  protected BigInteger obsGroupMaxAge;
  @XmlElement(name = "ObsGroupMaxObservations")
  protected BigInteger obsGroupMaxObservations;

  public BigInteger getObsGroupIdleTimeout() {
    return obsGroupIdleTimeout;
  }

  public void setObsGroupIdleTimeout(BigInteger value) {
    this.obsGroupIdleTimeout = value;
  }

  public BigInteger getObsGroupMaxAge() {
    return obsGroupMaxAge;
  }

  public void setObsGroupMaxAge(BigInteger value) {
    this.obsGroupMaxAge = value;
  }

  public BigInteger getObsGroupMaxObservations() {
    return obsGroupMaxObservations;
  }

  public void setObsGroupMaxObservations(BigInteger value) {
    this.obsGroupMaxObservations = value;
  }
}
