/*
 * Holds a parameter name and three threshold levels (critical, warning and minor warning), all as
 * text children. The isSet methods let callers tell an absent threshold from a present one.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ParamValueT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParamValueT")
public class ParamValueT {
  @XmlElement(name = "ParamName")
  protected String paramName;
  /**
   * Thresholds are kept as strings, so this class does no numeric parsing or range checking.
   */
  @XmlElement(name = "CritThreshold")
  protected String critThreshold;
  @XmlElement(name = "WarnThreshold")
  protected String warnThreshold;
  @XmlElement(name = "MinorWarnThreshold")
  protected String minorWarnThreshold;

  public String getParamName() {
    return paramName;
  }

  public void setParamName(String value) {
    this.paramName = value;
  }

  public String getCritThreshold() {
    return critThreshold;
  }

  public void setCritThreshold(String value) {
    this.critThreshold = value;
  }

  public String getWarnThreshold() {
    return warnThreshold;
  }

  public void setWarnThreshold(String value) {
    this.warnThreshold = value;
  }

  public String getMinorWarnThreshold() {
    return minorWarnThreshold;
  }

  public void setMinorWarnThreshold(String value) {
    this.minorWarnThreshold = value;
  }

  /**
   * True for any non-null text, including an empty string. False when the element was missing or
   * the setter was given null.
   */
  public boolean isSetCritThreshold() {
    return critThreshold != null;
  }

  public boolean isSetMinorWarnThreshold() {
    return minorWarnThreshold != null;
  }

  public boolean isSetWarnThreshold() {
    return warnThreshold != null;
  }
}
