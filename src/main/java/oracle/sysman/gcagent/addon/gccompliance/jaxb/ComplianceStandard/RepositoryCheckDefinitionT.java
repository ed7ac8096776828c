/*
 * Binds a repository check: a metric, an SQL source text, a key column list, a parameter list with
 * default values and a test condition. Parameters come in two parts, RuleParameterListT declaring
 * names and types and RuleParameterDefaultSettingsT holding ParamValue entries, so a change to one
 * may need the other. The accessors are plain field reads and writes with no checking, and JAXB
 * bypasses them to use the fields.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type RepositoryCheckDefinitionT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RepositoryCheckDefinitionT")
public class RepositoryCheckDefinitionT {
  @XmlElement(name = "Metric")
  protected MetricT metric;
  /**
   * Kept as raw text; nothing here parses, validates or runs it.
   */
  @XmlElement(name = "SqlSource")
  protected String sqlSource;
  /**
   * A single string rather than a list, so splitting it into column names is left to whoever reads
   * it.
   */
  @XmlElement(name = "KeyColumnList")
  protected String keyColumnList;
  @XmlElement(name = "ParameterList")
  protected RuleParameterListT parameterList;
  @XmlElement(name = "ParameterDefaultSettings")
  protected RuleParameterDefaultSettingsT parameterDefaultSettings;
  @XmlElement(name = "TestCondition")
  protected TestConditionT testCondition;

  public MetricT getMetric() {
    return metric;
  }

  public void setMetric(MetricT value) {
    this.metric = value;
  }

  public String getSqlSource() {
    return sqlSource;
  }

  public void setSqlSource(String value) {
    this.sqlSource = value;
  }

  public String getKeyColumnList() {
    return keyColumnList;
  }

  public void setKeyColumnList(String value) {
    this.keyColumnList = value;
  }

  public RuleParameterListT getParameterList() {
    return parameterList;
  }

  public void setParameterList(RuleParameterListT value) {
    this.parameterList = value;
  }

  public RuleParameterDefaultSettingsT getParameterDefaultSettings() {
    return parameterDefaultSettings;
  }

  public void setParameterDefaultSettings(RuleParameterDefaultSettingsT value) {
    this.parameterDefaultSettings = value;
  }

  public TestConditionT getTestCondition() {
    return testCondition;
  }

  public void setTestCondition(TestConditionT value) {
    this.testCondition = value;
  }
}
