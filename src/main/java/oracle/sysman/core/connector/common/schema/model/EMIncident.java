package oracle.sysman.core.connector.common.schema.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EMIncidentType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="EMIncidentType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ConnectorGUID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="TicketID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="HDUser" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NotificationRuleOwner" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NotificationRuleName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ReopenTicket" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ConnectorVariable" type="{http://xmlns.oracle.com/sysman/connector}VariableType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Property" type="{http://xmlns.oracle.com/sysman/connector}PropertyType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="SystemAttributes" type="{http://xmlns.oracle.com/sysman/connector}IncidentSystemAttributesType"/>
 *         &lt;element name="HasEMEvent" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="EMEvent" type="{http://xmlns.oracle.com/sysman/connector}EMEventType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "connectorGUID",
    "ticketID",
    "hdUser",
    "notificationRuleOwner",
    "notificationRuleName",
    "reopenTicket",
    "connectorVariables",
    "properties",
    "systemAttributes",
    "hasEMEvent",
    "emEvent"
})
@XmlRootElement(name = "EMIncident")
public class EMIncident {

    // The order comes from propOrder, with HasEMEvent placed before EMEvent.
    @XmlElement(name = "ConnectorGUID", required = true)
    protected String connectorGUID;
    // TicketID, HDUser and ReopenTicket are not required here, so a null value simply leaves the
    // element out.
    @XmlElement(name = "TicketID")
    protected String ticketID;
    @XmlElement(name = "HDUser")
    protected String hdUser;
    @XmlElement(name = "NotificationRuleOwner", required = true)
    protected String notificationRuleOwner;
    @XmlElement(name = "NotificationRuleName", required = true)
    protected String notificationRuleName;
    @XmlElement(name = "ReopenTicket")
    protected String reopenTicket;
    @XmlElement(name = "ConnectorVariable")
    protected List<VariableType> connectorVariables;
    @XmlElement(name = "Property")
    protected List<PropertyType> properties;
    @XmlElement(name = "SystemAttributes", required = true)
    protected IncidentSystemAttributesType systemAttributes;
    // As a primitive, this field is always marshalled and defaults to false. It is not kept
    // consistent with emEvent automatically.
    @XmlElement(name = "HasEMEvent")
    protected boolean hasEMEvent;
    // This may be null even when hasEMEvent is true. Nothing in this class ties the two together.
    @XmlElement(name = "EMEvent")
    protected EMEvent emEvent;

    /**
     * Gets the value of the connectorGUID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConnectorGUID() {
        return connectorGUID;
    }

    /**
     * Sets the value of the connectorGUID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConnectorGUID(String value) {
        this.connectorGUID = value;
    }

    /**
     * Gets the value of the ticketID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTicketID() {
        return ticketID;
    }

    /**
     * Sets the value of the ticketID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTicketID(String value) {
        this.ticketID = value;
    }

    /**
     * Gets the value of the hdUser property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHDUser() {
        return hdUser;
    }

    /**
     * Sets the value of the hdUser property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHDUser(String value) {
        this.hdUser = value;
    }

    /**
     * Gets the value of the notificationRuleOwner property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNotificationRuleOwner() {
        return notificationRuleOwner;
    }

    /**
     * Sets the value of the notificationRuleOwner property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNotificationRuleOwner(String value) {
        this.notificationRuleOwner = value;
    }

    /**
     * Gets the value of the notificationRuleName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNotificationRuleName() {
        return notificationRuleName;
    }

    /**
     * Sets the value of the notificationRuleName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNotificationRuleName(String value) {
        this.notificationRuleName = value;
    }

    /**
     * Gets the value of the reopenTicket property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReopenTicket() {
        return reopenTicket;
    }

    /**
     * Sets the value of the reopenTicket property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReopenTicket(String value) {
        this.reopenTicket = value;
    }

    /**
     * Gets the value of the connectorVariables property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the connectorVariables property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConnectorVariables().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VariableType }
     * 
     * 
     * @return
     *     The value of the connectorVariables property.
     */
    public List<VariableType> getConnectorVariables() {
        // The list is created lazily, and the returned list is live.
        if (connectorVariables == null) {
            connectorVariables = new ArrayList<VariableType>();
        }
        return this.connectorVariables;
    }

    /**
     * Gets the value of the properties property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the properties property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperties().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PropertyType }
     * 
     * 
     * @return
     *     The value of the properties property.
     */
    public List<PropertyType> getProperties() {
        // The list is created lazily, and the returned list is live.
        if (properties == null) {
            properties = new ArrayList<PropertyType>();
        }
        return this.properties;
    }

    /**
     * Gets the value of the systemAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link IncidentSystemAttributesType }
     *     
     */
    public IncidentSystemAttributesType getSystemAttributes() {
        return systemAttributes;
    }

    /**
     * Sets the value of the systemAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link IncidentSystemAttributesType }
     *     
     */
    public void setSystemAttributes(IncidentSystemAttributesType value) {
        this.systemAttributes = value;
    }

    /**
     * Gets the value of the hasEMEvent property.
     * 
     */
    public boolean isHasEMEvent() {
        return hasEMEvent;
    }

    /**
     * Sets the value of the hasEMEvent property.
     * 
     */
    public void setHasEMEvent(boolean value) {
        this.hasEMEvent = value;
    }

    /**
     * Gets the value of the emEvent property.
     * 
     * @return
     *     possible object is
     *     {@link EMEvent }
     *     
     */
    public EMEvent getEMEvent() {
        return emEvent;
    }

    /**
     * Sets the value of the emEvent property.
     * 
     * @param value
     *     allowed object is
     *     {@link EMEvent }
     *     
     */
    public void setEMEvent(EMEvent value) {
        this.emEvent = value;
    }

}
