/*
 * Maps each metric kind to its lowercase XML token. JAXB uses the XmlEnumValue strings on the
 * wire, and fromValue gives Java code the same lookup.
 */
package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the enum that defines the type of Metric, e.g. kpi, fact or Column.
 * 
 *
 */
@XmlType(name = "metricType", namespace = "http://model.apm.sysman.oracle/types")
@XmlEnum
public enum MetricType {

    @XmlEnumValue("kpi")
    KPI("kpi"),
    @XmlEnumValue("fact")
    FACT("fact"),
    @XmlEnumValue("column")
    COLUMN("column");
    private final String value;

    MetricType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static MetricType fromValue(String v) {
        for (MetricType c: MetricType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact and case-sensitive, so "KPI", any unknown token, or null reaches this
        // line, and the input becomes the exception message.
        throw new IllegalArgumentException(v);
    }

}
