package oracle.sysman.core.connector.common.schema.oldmodel.ticketing.outbound;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Kind of the event sent to an external system: a metric alert or a job status change.
 */
@XmlType(name = "EventTypeType")
@XmlEnum
public enum EventTypeType
{
    ALERT,
    JOB_STATUS;

    public String value()
    {
        return name();
    }

    public static EventTypeType fromValue(String v)
    {
        return valueOf(v);
    }
}
