package oracle.sysman.core.connector.common.schema.oldmodel.ticketing.outbound;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for JobStatusType.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="JobStatusType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Scheduled"/>
 *     &lt;enumeration value="Running"/>
 *     &lt;enumeration value="Error"/>
 *     &lt;enumeration value="Failed"/>
 *     &lt;enumeration value="Succeeded"/>
 *     &lt;enumeration value="Suspended by User"/>
 *     &lt;enumeration value="Suspended on Agent Unreachable"/>
 *     &lt;enumeration value="Stopped"/>
 *     &lt;enumeration value="Suspended on Lock"/>
 *     &lt;enumeration value="Suspended on Event"/>
 *     &lt;enumeration value="Suspended on Blackout"/>
 *     &lt;enumeration value="Stop Pending"/>
 *     &lt;enumeration value="Suspend Pending"/>
 *     &lt;enumeration value="Inactive"/>
 *     &lt;enumeration value="Queued"/>
 *     &lt;enumeration value="Failed and Retried"/>
 *     &lt;enumeration value="Waiting"/>
 *     &lt;enumeration value="Skipped"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "JobStatusType")
@XmlEnum
public enum JobStatusType
{

    /**
     * Each constant's string must equal its XmlEnumValue. JAXB maps using the annotation, while
     * fromValue compares against the constructor argument, so a mismatch would make the two
     * disagree.
     */
    @XmlEnumValue("Scheduled")
    SCHEDULED("Scheduled"),
    @XmlEnumValue("Running")
    RUNNING("Running"),
    @XmlEnumValue("Error")
    ERROR("Error"),
    @XmlEnumValue("Failed")
    FAILED("Failed"),
    @XmlEnumValue("Succeeded")
    SUCCEEDED("Succeeded"),
    @XmlEnumValue("Suspended by User")
    SUSPENDED_BY_USER("Suspended by User"),
    @XmlEnumValue("Suspended on Agent Unreachable")
    SUSPENDED_ON_AGENT_UNREACHABLE("Suspended on Agent Unreachable"),
    @XmlEnumValue("Stopped")
    STOPPED("Stopped"),
    @XmlEnumValue("Suspended on Lock")
    SUSPENDED_ON_LOCK("Suspended on Lock"),
    @XmlEnumValue("Suspended on Event")
    SUSPENDED_ON_EVENT("Suspended on Event"),
    @XmlEnumValue("Suspended on Blackout")
    SUSPENDED_ON_BLACKOUT("Suspended on Blackout"),
    @XmlEnumValue("Stop Pending")
    STOP_PENDING("Stop Pending"),
    @XmlEnumValue("Suspend Pending")
    SUSPEND_PENDING("Suspend Pending"),
    @XmlEnumValue("Inactive")
    INACTIVE("Inactive"),
    @XmlEnumValue("Queued")
    QUEUED("Queued"),
    @XmlEnumValue("Failed and Retried")
    FAILED_AND_RETRIED("Failed and Retried"),
    @XmlEnumValue("Waiting")
    WAITING("Waiting"),
    @XmlEnumValue("Skipped")
    SKIPPED("Skipped");
    /**
     * This holds the exact schema literal, including spaces and case, for example "Suspended by
     * User".
     */
    private final String value;

    JobStatusType(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * This is an exact, case-sensitive match over all constants. "running" and "Running " both
     * fail.
     */
    public static JobStatusType fromValue(String v)
    {
        for (JobStatusType c : JobStatusType.values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        // A null or unknown value reaches this line. A null never matches, because equals(null) is
        // false, so null also ends in this exception, with a null message.
        throw new IllegalArgumentException(v);
    }

}
