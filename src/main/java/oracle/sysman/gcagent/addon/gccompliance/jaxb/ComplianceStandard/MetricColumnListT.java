/*
 * Holds a metric's MetricColumnInfo children in document order.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type MetricColumnListT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetricColumnListT")
public class MetricColumnListT {
  @XmlElement(name = "MetricColumnInfo")
  protected List<MetricColumnInfoT> metricColumnInfo;

  /**
   * Creates the list on first use and returns that same instance, so callers add columns to it
   * directly. With no setter, this is the way to fill it from code.
   */
  public List<MetricColumnInfoT> getMetricColumnInfo() {
    if (metricColumnInfo == null) {
      metricColumnInfo = new ArrayList<MetricColumnInfoT>();
    }
    return metricColumnInfo;
  }
}
