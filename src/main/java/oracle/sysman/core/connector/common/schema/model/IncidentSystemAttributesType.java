package oracle.sysman.core.connector.common.schema.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder fixes the element sequence; the XML names below are capitalised, unlike the Java field
 * names, so the annotations must stay in step with the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IncidentSystemAttributesType", propOrder =
{
    "incidentID",
    "sourceInfos",
    "incidentURL",
    "autoClose",
    "ticketStatus",
    "owner",
    "resolutionState",
    "acknowledge",
    "escalated",
    "escalationLevel",
    "priority",
    "summary",
    "creationDate",
    "lastUpdatedDate",
    "categories",
    "additionalDetails",
    "lastModifiedBy",
    "severity",
    "severityCode",
    "updatedAttributes"
})
public class IncidentSystemAttributesType
{

    @XmlElement(name = "IncidentID", required = true)
    protected String incidentID;
    // Marked required, but the list may still be empty: the getter creates an empty list rather
    // than rejecting one, so nothing in this class guarantees an entry.
    @XmlElement(name = "SourceInfo", required = true)
    protected List<SourceInfoType> sourceInfos;
    @XmlElement(name = "IncidentURL", required = true)
    protected String incidentURL;
    // The three boolean flags are primitives: absent elements read as false and they are always
    // written out, so "unset" and "false" cannot be told apart.
    @XmlElement(name = "AutoClose")
    protected boolean autoClose;
    @XmlElement(name = "TicketStatus")
    protected String ticketStatus;
    @XmlElement(name = "Owner", required = true)
    protected String owner;
    @XmlElement(name = "ResolutionState", required = true)
    protected String resolutionState;
    @XmlElement(name = "Acknowledge")
    protected boolean acknowledge;
    @XmlElement(name = "Escalated")
    protected boolean escalated;
    // Escalation level and priority are strings, not numbers, so no range is checked here.
    @XmlElement(name = "EscalationLevel", required = true)
    protected String escalationLevel;
    @XmlElement(name = "Priority", required = true)
    protected String priority;
    @XmlElement(name = "Summary", required = true)
    protected String summary;
    // Both dates map to xsd:dateTime; nothing here checks that the last update is not before
    // creation.
    @XmlElement(name = "CreationDate", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar creationDate;
    @XmlElement(name = "LastUpdatedDate", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastUpdatedDate;
    @XmlElement(name = "Category")
    protected List<String> categories;
    // Repeated AdditionalDetails elements, one per VariableType entry, with no wrapper element.
    @XmlElement(name = "AdditionalDetails")
    protected List<VariableType> additionalDetails;
    @XmlElement(name = "LastModifiedBy", required = true)
    protected String lastModifiedBy;
    @XmlElement(name = "Severity", required = true)
    protected String severity;
    // Severity and severity code are held independently; nothing here keeps them consistent with
    // each other.
    @XmlElement(name = "SeverityCode", required = true)
    protected String severityCode;
    // Stored as a single string, whatever its contents; no parsing happens in this class.
    @XmlElement(name = "UpdatedAttributes", required = true)
    protected String updatedAttributes;

    public String getIncidentID()
    {
        return incidentID;
    }

    public void setIncidentID(String value)
    {
        this.incidentID = value;
    }

    /**
     * Gets the value of the sourceInfos property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sourceInfos property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSourceInfos().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SourceInfoType }
     * 
     * 
     */
    public List<SourceInfoType> getSourceInfos()
    {
        if (sourceInfos == null) {
            sourceInfos = new ArrayList<SourceInfoType>();
        }
        return this.sourceInfos;
    }

    public String getIncidentURL()
    {
        return incidentURL;
    }

    public void setIncidentURL(String value)
    {
        this.incidentURL = value;
    }

    public boolean isAutoClose()
    {
        return autoClose;
    }

    public void setAutoClose(boolean value)
    {
        this.autoClose = value;
    }

    public String getTicketStatus()
    {
        return ticketStatus;
    }

    public void setTicketStatus(String value)
    {
        this.ticketStatus = value;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String value)
    {
        this.owner = value;
    }

    public String getResolutionState()
    {
        return resolutionState;
    }

    public void setResolutionState(String value)
    {
        this.resolutionState = value;
    }

    public boolean isAcknowledge()
    {
        return acknowledge;
    }

    public void setAcknowledge(boolean value)
    {
        this.acknowledge = value;
    }

    public boolean isEscalated()
    {
        return escalated;
    }

    public void setEscalated(boolean value)
    {
        this.escalated = value;
    }

    public String getEscalationLevel()
    {
        return escalationLevel;
    }

    public void setEscalationLevel(String value)
    {
        this.escalationLevel = value;
    }

    public String getPriority()
    {
        return priority;
    }

    public void setPriority(String value)
    {
        this.priority = value;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String value)
    {
        this.summary = value;
    }

    public XMLGregorianCalendar getCreationDate()
    {
        return creationDate;
    }

    public void setCreationDate(XMLGregorianCalendar value)
    {
        this.creationDate = value;
    }

    public XMLGregorianCalendar getLastUpdatedDate()
    {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(XMLGregorianCalendar value)
    {
        this.lastUpdatedDate = value;
    }

    /**
     * Gets the value of the categories property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the categories property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCategories().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getCategories()
    {
        if (categories == null) {
            categories = new ArrayList<String>();
        }
        return this.categories;
    }

    /**
     * Gets the value of the additionalDetails property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the additionalDetails property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAdditionalDetails().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VariableType }
     * 
     * 
     */
    public List<VariableType> getAdditionalDetails()
    {
        if (additionalDetails == null) {
            additionalDetails = new ArrayList<VariableType>();
        }
        return this.additionalDetails;
    }

    public String getLastModifiedBy()
    {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String value)
    {
        this.lastModifiedBy = value;
    }

    public String getSeverity()
    {
        return severity;
    }

    public void setSeverity(String value)
    {
        this.severity = value;
    }

    public String getSeverityCode()
    {
        return severityCode;
    }

    public void setSeverityCode(String value)
    {
        this.severityCode = value;
    }

    public String getUpdatedAttributes()
    {
        return updatedAttributes;
    }

    public void setUpdatedAttributes(String value)
    {
        this.updatedAttributes = value;
    }

}
