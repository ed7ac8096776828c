/*
 * Describes a metric: its name, source, target type and source type as text children, and its
 * columns in a nested MetricColumnListT. Every field is optional and reaches XML through JAXB
 * field access.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type MetricT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetricT")
public class MetricT {
  @XmlElement(name = "MetricName")
  protected String metricName;
  @XmlElement(name = "Source")
  protected String source;
  @XmlElement(name = "TargetType")
  protected String targetType;
  @XmlElement(name = "SourceType")
  protected String sourceType;
  /**
   * Unlike the list inside it, this reference is not created on demand. getMetricColumnList
   * returns null until a list is set or unmarshalled, so callers should check for null before
   * reaching the columns.
   */
  @XmlElement(name = "MetricColumnList")
  protected MetricColumnListT metricColumnList;

  public String getMetricName() {
    return metricName;
  }

  public void setMetricName(String value) {
    this.metricName = value;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String value) {
    this.source = value;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetType(String value) {
    this.targetType = value;
  }

  public String getSourceType() {
    return sourceType;
  }

  public void setSourceType(String value) {
    this.sourceType = value;
  }

  public MetricColumnListT getMetricColumnList() {
    return metricColumnList;
  }

  public void setMetricColumnList(MetricColumnListT value) {
    this.metricColumnList = value;
  }
}
