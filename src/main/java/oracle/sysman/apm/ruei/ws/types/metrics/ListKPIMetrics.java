package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * A request that returns a list of <code>NamedMetric</code>s based on KPIs
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listKPIMetrics")
public class ListKPIMetrics
{
    // Default state
}
