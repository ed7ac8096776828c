package oracle.sysman.core.connector.common.schema.oldmodel.event.outbound;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for EMEventType complex type.
 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EMEventType", propOrder = {"ticketId", "connectorId", "eventId", "eventGuid", "externalEventId", "violationId", "eventType", "targetType", "targetName", "targetProperties", "metricColumn", "metricName", "keyColumn", "keyValues", "message", "severity", "severityCode", "jobID", "jobName", "jobType", "jobOwner", "jobStatus", "jobStatusCode", "jobTarget", "stepOutput", "collectionTime", "eventPageURL", "emUser", "hdUser", "notificationRuleName", "targetHost", "gracePeriodCheckMade", "targetTimezone", "property"})
public class EMEventType
{

    // Element order on the wire follows the propOrder list in the type annotation, not the order
    // of these field declarations, so a new field must also be added to propOrder or JAXB rejects
    // the class.
    @XmlElement(name = "TicketId")
    protected String ticketId;
    @XmlElement(name = "ConnectorId")
    protected String connectorId;
    // Nested complex element; null means no EventId element is written, and unmarshalling leaves
    // it null when the element is absent.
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
    // Repeated element with no setter; JAXB fills this list directly through field access, and an
    // absent element leaves it null until getTargetProperties is called.
    @XmlElement(name = "TargetProperties")
    protected List<TargetPropertiesType> targetProperties;
    @XmlElement(name = "MetricColumn")
    protected String metricColumn;
    @XmlElement(name = "MetricName")
    protected String metricName;
    @XmlElement(name = "KeyColumn")
    protected String keyColumn;
    // Each string becomes its own KeyValues element, in list order; no setter is provided, so
    // callers add through getKeyValues.
    @XmlElement(name = "KeyValues")
    protected List<String> keyValues;
    @XmlElement(name = "Message")
    protected String message;
    // Marshalled through the XmlEnumValue text of SeverityType, so the wire value is the schema
    // string such as "Unreachable Start", not the constant name.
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
    // Marshalled as the XmlEnumValue text; an incoming string outside JobStatusType's listed
    // values cannot be mapped to a constant.
    @XmlElement(name = "JobStatus")
    protected JobStatusType jobStatus;
    @XmlElement(name = "JobStatusCode")
    protected String jobStatusCode;
    // Repeated element filled by JAXB through the field; stays null when absent until getJobTarget
    // creates it.
    @XmlElement(name = "JobTarget")
    protected List<JobTargetType> jobTarget;
    @XmlElement(name = "StepOutput")
    protected String stepOutput;
    // Marked required, but only schema validation enforces it; marshalling with a null value
    // simply omits the element.
    @XmlElement(name = "CollectionTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar collectionTime;
    @XmlElement(name = "EventPageURL")
    protected String eventPageURL;
    // Required in the schema; like CollectionTime, a null here is omitted rather than rejected
    // unless validation is switched on.
    @XmlElement(name = "EMUser", required = true)
    protected String emUser;
    @XmlElement(name = "HDUser")
    protected String hdUser;
    @XmlElement(name = "NotificationRuleName")
    protected String notificationRuleName;
    @XmlElement(name = "TargetHost")
    protected String targetHost;
    @XmlElement(name = "GracePeriodCheckMade")
    protected String gracePeriodCheckMade;
    // Required in the schema and held as a plain string, so no timezone format is checked here.
    @XmlElement(name = "TargetTimezone", required = true)
    protected String targetTimezone;
    // Repeated Property element, last in propOrder so it is always written after TargetTimezone;
    // no setter, filled through the field.
    @XmlElement(name = "Property")
    protected List<PropertyType> property;

    /**
     * Gets the value of the ticketId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTicketId()
    {
        return ticketId;
    }

    /**
     * Sets the value of the ticketId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTicketId(String value)
    {
        this.ticketId = value;
    }

    /**
     * Gets the value of the connectorId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getConnectorId()
    {
        return connectorId;
    }

    /**
     * Sets the value of the connectorId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setConnectorId(String value)
    {
        this.connectorId = value;
    }

    /**
     * Gets the value of the eventId property.
     *
     * @return possible object is
     *         {@link EventIdType }
     */
    public EventIdType getEventId()
    {
        return eventId;
    }

    /**
     * Sets the value of the eventId property.
     *
     * @param value allowed object is
     *              {@link EventIdType }
     */
    public void setEventId(EventIdType value)
    {
        this.eventId = value;
    }

    /**
     * Gets the value of the eventGuid property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getEventGuid()
    {
        return eventGuid;
    }

    /**
     * Sets the value of the eventGuid property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEventGuid(String value)
    {
        this.eventGuid = value;
    }

    /**
     * Gets the value of the externalEventId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getExternalEventId()
    {
        return externalEventId;
    }

    /**
     * Sets the value of the externalEventId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setExternalEventId(String value)
    {
        this.externalEventId = value;
    }

    /**
     * Gets the value of the violationId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getViolationId()
    {
        return violationId;
    }

    /**
     * Sets the value of the violationId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setViolationId(String value)
    {
        this.violationId = value;
    }

    /**
     * Gets the value of the eventType property.
     *
     * @return possible object is
     *         {@link EventTypeType }
     */
    public EventTypeType getEventType()
    {
        return eventType;
    }

    /**
     * Sets the value of the eventType property.
     *
     * @param value allowed object is
     *              {@link EventTypeType }
     */
    public void setEventType(EventTypeType value)
    {
        this.eventType = value;
    }

    /**
     * Gets the value of the targetType property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTargetType()
    {
        return targetType;
    }

    /**
     * Sets the value of the targetType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTargetType(String value)
    {
        this.targetType = value;
    }

    /**
     * Gets the value of the targetName property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * Sets the value of the targetName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTargetName(String value)
    {
        this.targetName = value;
    }

    /**
     * Gets the value of the targetProperties property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the targetProperties property.
     * <p/>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTargetProperties().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TargetPropertiesType }
     */
    public List<TargetPropertiesType> getTargetProperties()
    {
        // Lazily creates the list so callers never get null; the getter therefore changes the
        // object, and an empty list writes no TargetProperties elements.
        if (targetProperties == null)
        {
            targetProperties = new ArrayList<TargetPropertiesType>();
        }
        // Returns the live list, so additions and removals by the caller change what is
        // marshalled.
        return this.targetProperties;
    }

    /**
     * Gets the value of the metricColumn property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getMetricColumn()
    {
        return metricColumn;
    }

    /**
     * Sets the value of the metricColumn property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setMetricColumn(String value)
    {
        this.metricColumn = value;
    }

    /**
     * Gets the value of the metricName property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getMetricName()
    {
        return metricName;
    }

    /**
     * Sets the value of the metricName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setMetricName(String value)
    {
        this.metricName = value;
    }

    /**
     * Gets the value of the keyColumn property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getKeyColumn()
    {
        return keyColumn;
    }

    /**
     * Sets the value of the keyColumn property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setKeyColumn(String value)
    {
        this.keyColumn = value;
    }

    /**
     * Gets the value of the keyValues property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the keyValues property.
     * <p/>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKeyValues().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getKeyValues()
    {
        // Same lazy creation as the other list getters; calling it on a freshly unmarshalled
        // object with no KeyValues gives an empty, modifiable list.
        if (keyValues == null)
        {
            keyValues = new ArrayList<String>();
        }
        return this.keyValues;
    }

    /**
     * Gets the value of the message property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * Sets the value of the message property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setMessage(String value)
    {
        this.message = value;
    }

    /**
     * Gets the value of the severity property.
     *
     * @return possible object is
     *         {@link SeverityType }
     */
    public SeverityType getSeverity()
    {
        return severity;
    }

    /**
     * Sets the value of the severity property.
     *
     * @param value allowed object is
     *              {@link SeverityType }
     */
    public void setSeverity(SeverityType value)
    {
        this.severity = value;
    }

    /**
     * Gets the value of the severityCode property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getSeverityCode()
    {
        return severityCode;
    }

    /**
     * Sets the value of the severityCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSeverityCode(String value)
    {
        this.severityCode = value;
    }

    /**
     * Gets the value of the jobID property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getJobID()
    {
        return jobID;
    }

    /**
     * Sets the value of the jobID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setJobID(String value)
    {
        this.jobID = value;
    }

    /**
     * Gets the value of the jobName property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getJobName()
    {
        return jobName;
    }

    /**
     * Sets the value of the jobName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setJobName(String value)
    {
        this.jobName = value;
    }

    /**
     * Gets the value of the jobType property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getJobType()
    {
        return jobType;
    }

    /**
     * Sets the value of the jobType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setJobType(String value)
    {
        this.jobType = value;
    }

    /**
     * Gets the value of the jobOwner property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getJobOwner()
    {
        return jobOwner;
    }

    /**
     * Sets the value of the jobOwner property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setJobOwner(String value)
    {
        this.jobOwner = value;
    }

    /**
     * Gets the value of the jobStatus property.
     *
     * @return possible object is
     *         {@link JobStatusType }
     */
    public JobStatusType getJobStatus()
    {
        return jobStatus;
    }

    /**
     * Sets the value of the jobStatus property.
     *
     * @param value allowed object is
     *              {@link JobStatusType }
     */
    public void setJobStatus(JobStatusType value)
    {
        this.jobStatus = value;
    }

    /**
     * Gets the value of the jobStatusCode property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getJobStatusCode()
    {
        return jobStatusCode;
    }

    /**
     * Sets the value of the jobStatusCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setJobStatusCode(String value)
    {
        this.jobStatusCode = value;
    }

    /**
     * Gets the value of the jobTarget property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the jobTarget property.
     * <p/>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getJobTarget().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JobTargetType }
     */
    public List<JobTargetType> getJobTarget()
    {
        // Lazily creates the list so getJobTarget().add(...) works on a new object; an empty list
        // marshals to no JobTarget elements.
        if (jobTarget == null)
        {
            jobTarget = new ArrayList<JobTargetType>();
        }
        return this.jobTarget;
    }

    /**
     * Gets the value of the stepOutput property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getStepOutput()
    {
        return stepOutput;
    }

    /**
     * Sets the value of the stepOutput property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setStepOutput(String value)
    {
        this.stepOutput = value;
    }

    /**
     * Gets the value of the collectionTime property.
     *
     * @return possible object is
     *         {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getCollectionTime()
    {
        return collectionTime;
    }

    /**
     * Sets the value of the collectionTime property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setCollectionTime(XMLGregorianCalendar value)
    {
        this.collectionTime = value;
    }

    /**
     * Gets the value of the eventPageURL property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getEventPageURL()
    {
        return eventPageURL;
    }

    /**
     * Sets the value of the eventPageURL property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEventPageURL(String value)
    {
        this.eventPageURL = value;
    }

    /**
     * Gets the value of the emUser property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getEMUser()
    {
        return emUser;
    }

    /**
     * Sets the value of the emUser property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEMUser(String value)
    {
        this.emUser = value;
    }

    /**
     * Gets the value of the hdUser property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getHDUser()
    {
        return hdUser;
    }

    /**
     * Sets the value of the hdUser property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setHDUser(String value)
    {
        this.hdUser = value;
    }

    /**
     * Gets the value of the notificationRuleName property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getNotificationRuleName()
    {
        return notificationRuleName;
    }

    /**
     * Sets the value of the notificationRuleName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setNotificationRuleName(String value)
    {
        this.notificationRuleName = value;
    }

    /**
     * Gets the value of the targetHost property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTargetHost()
    {
        return targetHost;
    }

    /**
     * Sets the value of the targetHost property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTargetHost(String value)
    {
        this.targetHost = value;
    }

    /**
     * Gets the value of the gracePeriodCheckMade property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getGracePeriodCheckMade()
    {
        return gracePeriodCheckMade;
    }

    /**
     * Sets the value of the gracePeriodCheckMade property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setGracePeriodCheckMade(String value)
    {
        this.gracePeriodCheckMade = value;
    }

    /**
     * Gets the value of the targetTimezone property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTargetTimezone()
    {
        return targetTimezone;
    }

    /**
     * Sets the value of the targetTimezone property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTargetTimezone(String value)
    {
        this.targetTimezone = value;
    }

    /**
     * Gets the value of the property property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the property property.
     * <p/>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperty().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PropertyType }
     */
    public List<PropertyType> getProperty()
    {
        // Lazily creates the list; callers may add to the returned list but cannot replace it,
        // since no setter exists.
        if (property == null)
        {
            property = new ArrayList<PropertyType>();
        }
        return this.property;
    }

}
