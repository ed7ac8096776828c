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
 * <p>Java class for EventSystemAttributesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="EventSystemAttributesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EventClass" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EventID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SequenceID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="OccurredDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="ReportedDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="DisplayTZ" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EventName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Severity" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SeverityCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SourceInfo" type="{http://xmlns.oracle.com/sysman/connector}SourceInfoType"/>
 *         &lt;element name="Message" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ActionMessage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EventURL" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AutoClose" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="EventCategory" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventSystemAttributesType", propOrder = {
    "eventClass",
    "eventID",
    "sequenceID",
    "occurredDate",
    "reportedDate",
    "displayTZ",
    "eventName",
    "severity",
    "severityCode",
    "sourceInfo",
    "message",
    "actionMessage",
    "eventURL",
    "autoClose",
    "eventCategories"
})
public class EventSystemAttributesType {

    // The schema sequence is enforced by propOrder, which fixes the marshalled element order.
    @XmlElement(name = "EventClass", required = true)
    protected String eventClass;
    @XmlElement(name = "EventID", required = true)
    protected String eventID;
    @XmlElement(name = "SequenceID", required = true)
    protected String sequenceID;
    // OccurredDate is optional here, unlike ReportedDate, so a null value leaves the element out.
    @XmlElement(name = "OccurredDate")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar occurredDate;
    // Both dates are written in the xs:dateTime form.
    @XmlElement(name = "ReportedDate", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar reportedDate;
    @XmlElement(name = "DisplayTZ", required = true)
    protected String displayTZ;
    @XmlElement(name = "EventName", required = true)
    protected String eventName;
    @XmlElement(name = "Severity", required = true)
    protected String severity;
    @XmlElement(name = "SeverityCode", required = true)
    protected String severityCode;
    @XmlElement(name = "SourceInfo", required = true)
    protected SourceInfoType sourceInfo;
    // Message and ActionMessage are optional, so null values are not emitted.
    @XmlElement(name = "Message")
    protected String message;
    @XmlElement(name = "ActionMessage")
    protected String actionMessage;
    @XmlElement(name = "EventURL", required = true)
    protected String eventURL;
    // As a primitive, this field is always emitted and defaults to false when unset.
    @XmlElement(name = "AutoClose")
    protected boolean autoClose;
    // Each category is written as a repeated EventCategory element with no wrapper.
    @XmlElement(name = "EventCategory")
    protected List<String> eventCategories;

    /**
     * Gets the value of the eventClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEventClass() {
        return eventClass;
    }

    /**
     * Sets the value of the eventClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEventClass(String value) {
        this.eventClass = value;
    }

    /**
     * Gets the value of the eventID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEventID() {
        return eventID;
    }

    /**
     * Sets the value of the eventID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEventID(String value) {
        this.eventID = value;
    }

    /**
     * Gets the value of the sequenceID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSequenceID() {
        return sequenceID;
    }

    /**
     * Sets the value of the sequenceID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSequenceID(String value) {
        this.sequenceID = value;
    }

    /**
     * Gets the value of the occurredDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getOccurredDate() {
        return occurredDate;
    }

    /**
     * Sets the value of the occurredDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setOccurredDate(XMLGregorianCalendar value) {
        this.occurredDate = value;
    }

    /**
     * Gets the value of the reportedDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getReportedDate() {
        return reportedDate;
    }

    /**
     * Sets the value of the reportedDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setReportedDate(XMLGregorianCalendar value) {
        this.reportedDate = value;
    }

    /**
     * Gets the value of the displayTZ property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayTZ() {
        return displayTZ;
    }

    /**
     * Sets the value of the displayTZ property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayTZ(String value) {
        this.displayTZ = value;
    }

    /**
     * Gets the value of the eventName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEventName() {
        return eventName;
    }

    /**
     * Sets the value of the eventName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEventName(String value) {
        this.eventName = value;
    }

    /**
     * Gets the value of the severity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSeverity() {
        return severity;
    }

    /**
     * Sets the value of the severity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSeverity(String value) {
        this.severity = value;
    }

    /**
     * Gets the value of the severityCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSeverityCode() {
        return severityCode;
    }

    /**
     * Sets the value of the severityCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSeverityCode(String value) {
        this.severityCode = value;
    }

    /**
     * Gets the value of the sourceInfo property.
     * 
     * @return
     *     possible object is
     *     {@link SourceInfoType }
     *     
     */
    public SourceInfoType getSourceInfo() {
        return sourceInfo;
    }

    /**
     * Sets the value of the sourceInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link SourceInfoType }
     *     
     */
    public void setSourceInfo(SourceInfoType value) {
        this.sourceInfo = value;
    }

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * Gets the value of the actionMessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActionMessage() {
        return actionMessage;
    }

    /**
     * Sets the value of the actionMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setActionMessage(String value) {
        this.actionMessage = value;
    }

    /**
     * Gets the value of the eventURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEventURL() {
        return eventURL;
    }

    /**
     * Sets the value of the eventURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEventURL(String value) {
        this.eventURL = value;
    }

    /**
     * Gets the value of the autoClose property.
     * 
     */
    public boolean isAutoClose() {
        return autoClose;
    }

    /**
     * Sets the value of the autoClose property.
     * 
     */
    public void setAutoClose(boolean value) {
        this.autoClose = value;
    }

    /**
     * Gets the value of the eventCategories property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the eventCategories property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEventCategories().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     * @return
     *     The value of the eventCategories property.
     */
    public List<String> getEventCategories() {
        // The list is created lazily, and the returned list is live.
        if (eventCategories == null) {
            eventCategories = new ArrayList<String>();
        }
        return this.eventCategories;
    }

}
