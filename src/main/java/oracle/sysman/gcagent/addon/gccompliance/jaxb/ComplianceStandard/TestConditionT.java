/*
 * Holds the criteria of a rule's test condition: a threshold criterion, a SQL where-clause
 * criterion, or both. JAXB binds each one from its own element.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type TestConditionT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TestConditionT")
public class TestConditionT {
  @XmlElement(name = "ThresholdCriteria")
  protected RuleThresholdCriteriaT thresholdCriteria;
  @XmlElement(name = "SqlWhereClauseCriteria")
  protected RuleSqlWhereClauseCriteriaT sqlWhereClauseCriteria;

  /**
   * Returns true only when the field is non-null. The two isSet checks are independent, so a
   * caller choosing between the criteria must decide which one wins when both are present.
   */
  public boolean isSetThresholdCriteria() {
    return thresholdCriteria != null;
  }

  public RuleThresholdCriteriaT getThresholdCriteria() {
    return thresholdCriteria;
  }

  public void setThresholdCriteria(RuleThresholdCriteriaT value) {
    this.thresholdCriteria = value;
  }

  public boolean isSetSqlWhereClauseCriteria() {
    return sqlWhereClauseCriteria != null;
  }

  public RuleSqlWhereClauseCriteriaT getSqlWhereClauseCriteria() {
    return sqlWhereClauseCriteria;
  }

  public void setSqlWhereClauseCriteria(RuleSqlWhereClauseCriteriaT value) {
    this.sqlWhereClauseCriteria = value;
  }
}
