/*
 * JAXB response payload carrying a list of metric data, read and written straight from the field.
 */
package oracle.sysman.apm.ruei.ws.types.metrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * <p>This holds the requested metrics information</p>
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMetricDataResponse", propOrder =
{
    "_return"
})
public class GetMetricDataResponse
{

    // Each list entry is marshalled as a repeated element named return rather than _return.
    @XmlElement(name = "return")
    protected List<MetricData> _return;


    /**
     * Retrieves list of metrics information
     *
     * @return list of metrics information
     */
    public List<MetricData> getReturn()
    {
        // Created on first access so callers never get null; an empty list marshals to no return
        // elements at all.
        if (_return == null) {
            _return = new ArrayList<MetricData>();
        }
        return this._return;
    }

}
