/*
 * Holds a rule's CM settings as five strings, each with a getter and a setter. Each is bound
 * through field access to the child element named in its annotation.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type CCCRuleCMSettingT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CCCRuleCMSettingT")
public class CCCRuleCMSettingT {
  /**
   * AutoAuthorized is a String, not a boolean, so JAXB keeps the element's text as written and
   * callers interpret the value; the other four settings work the same way.
   */
  @XmlElement(name = "AutoAuthorized")
  protected String autoAuthorized;
  /**
   * The field name cMConnector makes the accessors getCMConnector and setCMConnector, while the
   * annotation keeps the XML element name CMConnector.
   */
  @XmlElement(name = "CMConnector")
  protected String cMConnector;
  @XmlElement(name = "AnnotateAuthObservation")
  protected String annotateAuthObservation;
  @XmlElement(name = "DefaultAuditStatus")
  protected String defaultAuditStatus;
  @XmlElement(name = "GenerateEventByManualAuth")
  protected String generateEventByManualAuth;

  public String getAutoAuthorized() {
    return autoAuthorized;
  }

  public void setAutoAuthorized(String value) {
    this.autoAuthorized = value;
  }

  public String getCMConnector() {
    return cMConnector;
  }

  public void setCMConnector(String value) {
    this.cMConnector = value;
  }

  public String getAnnotateAuthObservation() {
    return annotateAuthObservation;
  }

  public void setAnnotateAuthObservation(String value) {
    this.annotateAuthObservation = value;
  }

  public String getDefaultAuditStatus() {
    return defaultAuditStatus;
  }

  public void setDefaultAuditStatus(String value) {
    this.defaultAuditStatus = value;
  }

  public String getGenerateEventByManualAuth() {
    return generateEventByManualAuth;
  }

  public void setGenerateEventByManualAuth(String value) {
    this.generateEventByManualAuth = value;
  }
}
