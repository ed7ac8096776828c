/*
 * Describes a threshold test on one column: the column name, a comparison operator, the
 * threshold's type and the threshold value. The class only stores these parts, and applying the
 * operator is left to whoever reads them.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type RuleThresholdCriteriaT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RuleThresholdCriteriaT")
public class RuleThresholdCriteriaT {
  @XmlElement(name = "ColumnName")
  protected String columnName;
  @XmlElement(name = "TestOperator")
  protected ConditionOperatorDef testOperator;
  @XmlElement(name = "ThresholdType")
  protected NumberOrString thresholdType;
  /**
   * Held as a string whatever thresholdType holds, so converting it to a number, and failing on
   * bad text, is up to the caller.
   */
  @XmlElement(name = "ThresholdValue")
  protected String thresholdValue;

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String value) {
    this.columnName = value;
  }

  public ConditionOperatorDef getTestOperator() {
    return testOperator;
  }

  public void setTestOperator(ConditionOperatorDef value) {
    this.testOperator = value;
  }

  public NumberOrString getThresholdType() {
    return thresholdType;
  }

  public void setThresholdType(NumberOrString value) {
    this.thresholdType = value;
  }

  public String getThresholdValue() {
    return thresholdValue;
  }

  public void setThresholdValue(String value) {
    this.thresholdValue = value;
  }
}
