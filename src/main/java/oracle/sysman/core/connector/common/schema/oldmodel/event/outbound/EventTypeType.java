package oracle.sysman.core.connector.common.schema.oldmodel.event.outbound;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The kind of event sent to the connector: a metric alert or a job status change. The values are
 * the event type names of the connector framework, "Alert" and "JobStatus".
 */
@XmlType(name = "EventTypeType")
@XmlEnum
public enum EventTypeType
{

    @XmlEnumValue("Alert")
    ALERT("Alert"), @XmlEnumValue("JobStatus")
    JOB_STATUS("JobStatus");

    private final String value;

    EventTypeType(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

}
