package oracle.sysman.core.connector.common.schema.oldmodel.ticketing.outbound;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.core.connector.common.schema.oldmodel.event.outbound.SeverityType;

/**
 * <p>Java class for EMEventType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="EMEventType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}TicketId" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}ConnectorId" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}EventId" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}EventGuid" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}ExternalEventId" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}ViolationId" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}EventType" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}TargetType" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}TargetName" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}TargetProperties" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}MetricColumn" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}MetricName" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}KeyColumn" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}KeyValues" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}Message" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}Severity" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}SeverityCode" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}JobID" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}JobName" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}JobType" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}JobOwner" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}JobStatus" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}JobStatusCode" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}JobTarget" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}StepOutput" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}CollectionTime"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}EventPageURL" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}EMUser"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}HDUser" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}NotificationRuleName" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}TargetHost" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}GracePeriodCheckMade" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}TargetTimezone"/>
 *         &lt;element ref="{http://xmlns.oracle.com/sysman/connector/common/1.0/}Property" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EMEventType", propOrder = {
        "ticketId",
        "connectorId",
        "eventId",
        "eventGuid",
        "externalEventId",
        "violationId",
        "eventType",
        "targetType",
        "targetName",
        "targetProperties",
        "metricColumn",
        "metricName",
        "keyColumn",
        "keyValues",
        "message",
        "severity",
        "severityCode",
        "jobID",
        "jobName",
        "jobType",
        "jobOwner",
        "jobStatus",
        "jobStatusCode",
        "jobTarget",
        "stepOutput",
        "collectionTime",
        "eventPageURL",
        "emUser",
        "hdUser",
        "notificationRuleName",
        "targetHost",
        "gracePeriodCheckMade",
        "targetTimezone",
        "property"
})
public class EMEventType
{

    // Field access is used, so JAXB reads and writes these fields directly and never calls the
    // accessors below. Element order on output follows propOrder, not declaration order, so a
    // renamed field must be renamed in propOrder too.
    @XmlElement(name = "TicketId")
    protected String ticketId;
    @XmlElement(name = "ConnectorId")
    protected String connectorId;
    // Any EventIdType here must carry its own TargetId and MetricId, because those two are
    // required inside that type.
    @XmlElement(name = "EventId")
    protected EventIdType eventId;
    @XmlElement(name = "EventGuid")
    protected String eventGuid;
    @XmlElement(name = "ExternalEventId")
    protected String externalEventId;
    @XmlElement(name = "ViolationId")
    protected String violationId;
    @XmlElement(name = "EventType")
    protected EventTypeType eventType;
    @XmlElement(name = "TargetType")
    protected String targetType;
    @XmlElement(name = "TargetName")
    protected String targetName;
    // This stays null until getTargetProperties is called or an unmarshalled document contains a
    // TargetProperties element. A null list and an empty list both marshal to no elements.
    @XmlElement(name = "TargetProperties")
    protected List<TargetPropertiesType> targetProperties;
    @XmlElement(name = "MetricColumn")
    protected String metricColumn;
    @XmlElement(name = "MetricName")
    protected String metricName;
    @XmlElement(name = "KeyColumn")
    protected String keyColumn;
    // The list is created lazily. Each entry marshals as its own KeyValues element, in list order,
    // and duplicates are kept.
    @XmlElement(name = "KeyValues")
    protected List<String> keyValues;
    @XmlElement(name = "Message")
    protected String message;
    // SeverityType comes from the event.outbound package, not this one, so a change to that enum
    // alters what this element accepts.
    @XmlElement(name = "Severity")
    protected SeverityType severity;
    @XmlElement(name = "SeverityCode")
    protected String severityCode;
    @XmlElement(name = "JobID")
    protected String jobID;
    @XmlElement(name = "JobName")
    protected String jobName;
    @XmlElement(name = "JobType")
    protected String jobType;
    @XmlElement(name = "JobOwner")
    protected String jobOwner;
    // An enum-typed element: an unmarshalled string that matches no JobStatusType value cannot be
    // turned into a constant.
    @XmlElement(name = "JobStatus")
    protected JobStatusType jobStatus;
    @XmlElement(name = "JobStatusCode")
    protected String jobStatusCode;
    // The list is created lazily. Each JobTargetType must have both TargetName and TargetType,
    // because both are required there.
    @XmlElement(name = "JobTarget")
    protected List<JobTargetType> jobTarget;
    @XmlElement(name = "StepOutput")
    protected String stepOutput;
    // This is required by the schema, but nothing here enforces it. The field stays null until it
    // is set, and the marshaller does not reject a null value unless schema validation is switched
    // on. The value is written as xs:dateTime, so its timezone fields appear in the output.
    @XmlElement(name = "CollectionTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar collectionTime;
    @XmlElement(name = "EventPageURL")
    protected String eventPageURL;
    // This is required like CollectionTime. A null value passes unchecked unless a schema is
    // attached to the marshaller.
    @XmlElement(name = "EMUser", required = true)
    protected String emUser;
    @XmlElement(name = "HDUser")
    protected String hdUser;
    @XmlElement(name = "NotificationRuleName")
    protected String notificationRuleName;
    @XmlElement(name = "TargetHost")
    protected String targetHost;
    // Kept as a String rather than a boolean, so any text passes through unchanged.
    @XmlElement(name = "GracePeriodCheckMade")
    protected String gracePeriodCheckMade;
    // This is the third required element. It is a free-form String, and no zone format is checked
    // here.
    @XmlElement(name = "TargetTimezone", required = true)
    protected String targetTimezone;
    // The list is created lazily. Each PropertyType entry becomes a Property element, in insertion
    // order.
    @XmlElement(name = "Property")
    protected List<PropertyType> property;

    /**
     * Gets the value of the ticketId property.
     *
     * @return possible object is {@link String }
     */
    public String getTicketId()
    {
        return ticketId;
    }

    /**
     * Sets the value of the ticketId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTicketId(String value)
    {
        this.ticketId = value;
    }

    /**
     * Gets the value of the connectorId property.
     *
     * @return possible object is {@link String }
     */
    public String getConnectorId()
    {
        return connectorId;
    }

    /**
     * Sets the value of the connectorId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setConnectorId(String value)
    {
        this.connectorId = value;
    }

    /**
     * Gets the value of the eventId property.
     *
     * @return possible object is {@link EventIdType }
     */
    public EventIdType getEventId()
    {
        return eventId;
    }

    /**
     * Sets the value of the eventId property.
     *
     * @param value allowed object is {@link EventIdType }
     */
    public void setEventId(EventIdType value)
    {
        this.eventId = value;
    }

    /**
     * Gets the value of the eventGuid property.
     *
     * @return possible object is {@link String }
     */
    public String getEventGuid()
    {
        return eventGuid;
    }

    /**
     * Sets the value of the eventGuid property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEventGuid(String value)
    {
        this.eventGuid = value;
    }

    /**
     * Gets the value of the externalEventId property.
     *
     * @return possible object is {@link String }
     */
    public String getExternalEventId()
    {
        return externalEventId;
    }

    /**
     * Sets the value of the externalEventId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setExternalEventId(String value)
    {
        this.externalEventId = value;
    }

    /**
     * Gets the value of the violationId property.
     *
     * @return possible object is {@link String }
     */
    public String getViolationId()
    {
        return violationId;
    }

    /**
     * Sets the value of the violationId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setViolationId(String value)
    {
        this.violationId = value;
    }

    /**
     * Gets the value of the eventType property.
     *
     * @return possible object is {@link EventTypeType }
     */
    public EventTypeType getEventType()
    {
        return eventType;
    }

    /**
     * Sets the value of the eventType property.
     *
     * @param value allowed object is {@link EventTypeType }
     */
    public void setEventType(EventTypeType value)
    {
        this.eventType = value;
    }

    /**
     * Gets the value of the targetType property.
     *
     * @return possible object is {@link String }
     */
    public String getTargetType()
    {
        return targetType;
    }

    /**
     * Sets the value of the targetType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTargetType(String value)
    {
        this.targetType = value;
    }

    /**
     * Gets the value of the targetName property.
     *
     * @return possible object is {@link String }
     */
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * Sets the value of the targetName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTargetName(String value)
    {
        this.targetName = value;
    }

    /**
     * Gets the value of the targetProperties property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the targetProperties property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTargetProperties().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link TargetPropertiesType }
     */
    public List<TargetPropertiesType> getTargetProperties()
    {
        // The list is created on first access, so this getter never returns null. Calling it on an
        // object that is only being read still gives that object a list.
        if (targetProperties == null)
        {
            // The getter returns this list itself, so later add and remove calls on the result
            // change what is marshalled.
            targetProperties = new ArrayList<TargetPropertiesType>();
        }
        return this.targetProperties;
    }

    /**
     * Gets the value of the metricColumn property.
     *
     * @return possible object is {@link String }
     */
    public String getMetricColumn()
    {
        return metricColumn;
    }

    /**
     * Sets the value of the metricColumn property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMetricColumn(String value)
    {
        this.metricColumn = value;
    }

    /**
     * Gets the value of the metricName property.
     *
     * @return possible object is {@link String }
     */
    public String getMetricName()
    {
        return metricName;
    }

    /**
     * Sets the value of the metricName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMetricName(String value)
    {
        this.metricName = value;
    }

    /**
     * Gets the value of the keyColumn property.
     *
     * @return possible object is {@link String }
     */
    public String getKeyColumn()
    {
        return keyColumn;
    }

    /**
     * Sets the value of the keyColumn property.
     *
     * @param value allowed object is {@link String }
     */
    public void setKeyColumn(String value)
    {
        this.keyColumn = value;
    }

    /**
     * Gets the value of the keyValues property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the keyValues property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKeyValues().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getKeyValues()
    {
        // This follows the same lazy-creation rule: the result is never null and is the stored
        // list, not a copy.
        if (keyValues == null)
        {
            keyValues = new ArrayList<String>();
        }
        return this.keyValues;
    }

    /**
     * Gets the value of the message property.
     *
     * @return possible object is {@link String }
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * Sets the value of the message property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMessage(String value)
    {
        this.message = value;
    }

    /**
     * Gets the value of the severity property.
     *
     * @return possible object is {@link SeverityType }
     */
    public SeverityType getSeverity()
    {
        return severity;
    }

    /**
     * Sets the value of the severity property.
     *
     * @param value allowed object is {@link SeverityType }
     */
    public void setSeverity(SeverityType value)
    {
        this.severity = value;
    }

    /**
     * Gets the value of the severityCode property.
     *
     * @return possible object is {@link String }
     */
    public String getSeverityCode()
    {
        return severityCode;
    }

    /**
     * Sets the value of the severityCode property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSeverityCode(String value)
    {
        this.severityCode = value;
    }

    /**
     * Gets the value of the jobID property.
     *
     * @return possible object is {@link String }
     */
    public String getJobID()
    {
        return jobID;
    }

    /**
     * Sets the value of the jobID property.
     *
     * @param value allowed object is {@link String }
     */
    public void setJobID(String value)
    {
        this.jobID = value;
    }

    /**
     * Gets the value of the jobName property.
     *
     * @return possible object is {@link String }
     */
    public String getJobName()
    {
        return jobName;
    }

    /**
     * Sets the value of the jobName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setJobName(String value)
    {
        this.jobName = value;
    }

    /**
     * Gets the value of the jobType property.
     *
     * @return possible object is {@link String }
     */
    public String getJobType()
    {
        return jobType;
    }

    /**
     * Sets the value of the jobType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setJobType(String value)
    {
        this.jobType = value;
    }

    /**
     * Gets the value of the jobOwner property.
     *
     * @return possible object is {@link String }
     */
    public String getJobOwner()
    {
        return jobOwner;
    }

    /**
     * Sets the value of the jobOwner property.
     *
     * @param value allowed object is {@link String }
     */
    public void setJobOwner(String value)
    {
        this.jobOwner = value;
    }

    /**
     * Gets the value of the jobStatus property.
     *
     * @return possible object is {@link JobStatusType }
     */
    public JobStatusType getJobStatus()
    {
        return jobStatus;
    }

    /**
     * Sets the value of the jobStatus property.
     *
     * @param value allowed object is {@link JobStatusType }
     */
    public void setJobStatus(JobStatusType value)
    {
        this.jobStatus = value;
    }

    /**
     * Gets the value of the jobStatusCode property.
     *
     * @return possible object is {@link String }
     */
    public String getJobStatusCode()
    {
        return jobStatusCode;
    }

    /**
     * Sets the value of the jobStatusCode property.
     *
     * @param value allowed object is {@link String }
     */
    public void setJobStatusCode(String value)
    {
        this.jobStatusCode = value;
    }

    /**
     * Gets the value of the jobTarget property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the jobTarget property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getJobTarget().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link JobTargetType }
     */
    public List<JobTargetType> getJobTarget()
    {
        // This follows the same lazy-creation rule: the result is never null and is the stored
        // list, not a copy.
        if (jobTarget == null)
        {
            jobTarget = new ArrayList<JobTargetType>();
        }
        return this.jobTarget;
    }

    /**
     * Gets the value of the stepOutput property.
     *
     * @return possible object is {@link String }
     */
    public String getStepOutput()
    {
        return stepOutput;
    }

    /**
     * Sets the value of the stepOutput property.
     *
     * @param value allowed object is {@link String }
     */
    public void setStepOutput(String value)
    {
        this.stepOutput = value;
    }

    /**
     * Gets the value of the collectionTime property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getCollectionTime()
    {
        return collectionTime;
    }

    /**
     * Sets the value of the collectionTime property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setCollectionTime(XMLGregorianCalendar value)
    {
        this.collectionTime = value;
    }

    /**
     * Gets the value of the eventPageURL property.
     *
     * @return possible object is {@link String }
     */
    public String getEventPageURL()
    {
        return eventPageURL;
    }

    /**
     * Sets the value of the eventPageURL property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEventPageURL(String value)
    {
        this.eventPageURL = value;
    }

    /**
     * Gets the value of the emUser property.
     *
     * @return possible object is {@link String }
     */
    public String getEMUser()
    {
        return emUser;
    }

    /**
     * Sets the value of the emUser property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEMUser(String value)
    {
        this.emUser = value;
    }

    /**
     * Gets the value of the hdUser property.
     *
     * @return possible object is {@link String }
     */
    public String getHDUser()
    {
        return hdUser;
    }

    /**
     * Sets the value of the hdUser property.
     *
     * @param value allowed object is {@link String }
     */
    public void setHDUser(String value)
    {
        this.hdUser = value;
    }

    /**
     * Gets the value of the notificationRuleName property.
     *
     * @return possible object is {@link String }
     */
    public String getNotificationRuleName()
    {
        return notificationRuleName;
    }

    /**
     * Sets the value of the notificationRuleName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setNotificationRuleName(String value)
    {
        this.notificationRuleName = value;
    }

    /**
     * Gets the value of the targetHost property.
     *
     * @return possible object is {@link String }
     */
    public String getTargetHost()
    {
        return targetHost;
    }

    /**
     * Sets the value of the targetHost property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTargetHost(String value)
    {
        this.targetHost = value;
    }

    /**
     * Gets the value of the gracePeriodCheckMade property.
     *
     * @return possible object is {@link String }
     */
    public String getGracePeriodCheckMade()
    {
        return gracePeriodCheckMade;
    }

    /**
     * Sets the value of the gracePeriodCheckMade property.
     *
     * @param value allowed object is {@link String }
     */
    public void setGracePeriodCheckMade(String value)
    {
        this.gracePeriodCheckMade = value;
    }

    /**
     * Gets the value of the targetTimezone property.
     *
     * @return possible object is {@link String }
     */
    public String getTargetTimezone()
    {
        return targetTimezone;
    }

    /**
     * Sets the value of the targetTimezone property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTargetTimezone(String value)
    {
        this.targetTimezone = value;
    }

    /**
     * Gets the value of the property property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the property property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperty().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link PropertyType }
     */
    public List<PropertyType> getProperty()
    {
        // This follows the same lazy-creation rule: the result is never null and is the stored
        // list, not a copy.
        if (property == null)
        {
            property = new ArrayList<PropertyType>();
        }
        return this.property;
    }

}
