package oracle.sysman.core.connector.common.schema.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EMEventType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="EMEventType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ConnectorGUID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ExternalEventID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NotificationRuleOwner" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NotificationRuleName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ConnectorVariable" type="{http://xmlns.oracle.com/sysman/connector}VariableType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Property" type="{http://xmlns.oracle.com/sysman/connector}PropertyType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="SystemAttributes" type="{http://xmlns.oracle.com/sysman/connector}EventSystemAttributesType"/>
 *         &lt;element name="EventClassSpecificAttributes">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;group ref="{http://xmlns.oracle.com/sysman/connector}EventClassSpecificAttributesGroup" maxOccurs="unbounded" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="EventContextAttributes">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;group ref="{http://xmlns.oracle.com/sysman/connector}EventContextAttributesGroup" maxOccurs="unbounded" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EMEventType", propOrder = {
    "connectorGUID",
    "externalEventID",
    "notificationRuleOwner",
    "notificationRuleName",
    "connectorVariables",
    "properties",
    "systemAttributes",
    "eventClassSpecificAttributes",
    "eventContextAttributes"
})
@XmlRootElement(name = "EMEvent")
public class EMEvent {

    // The element order follows propOrder, which matches the schema sequence. Reordering fields
    // does not change the output, but editing propOrder does.
    @XmlElement(name = "ConnectorGUID", required = true)
    protected String connectorGUID;
    // ExternalEventID is not marked required here, although the schema fragment above lists it
    // without minOccurs.
    @XmlElement(name = "ExternalEventID")
    protected String externalEventID;
    @XmlElement(name = "NotificationRuleOwner", required = true)
    protected String notificationRuleOwner;
    @XmlElement(name = "NotificationRuleName", required = true)
    protected String notificationRuleName;
    // The list elements repeat directly under EMEvent without a wrapper. A null or empty list
    // produces no elements.
    @XmlElement(name = "ConnectorVariable")
    protected List<VariableType> connectorVariables;
    @XmlElement(name = "Property")
    protected List<PropertyType> properties;
    @XmlElement(name = "SystemAttributes", required = true)
    protected EventSystemAttributesType systemAttributes;
    // This element is always expected. Its content is a mixed list of typed attribute elements.
    @XmlElement(name = "EventClassSpecificAttributes", required = true)
    protected EMEvent.EventClassSpecificAttributes eventClassSpecificAttributes;
    @XmlElement(name = "EventContextAttributes", required = true)
    protected EMEvent.EventContextAttributes eventContextAttributes;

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
     * Gets the value of the externalEventID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalEventID() {
        return externalEventID;
    }

    /**
     * Sets the value of the externalEventID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalEventID(String value) {
        this.externalEventID = value;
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
     *     {@link EventSystemAttributesType }
     *     
     */
    public EventSystemAttributesType getSystemAttributes() {
        return systemAttributes;
    }

    /**
     * Sets the value of the systemAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link EventSystemAttributesType }
     *     
     */
    public void setSystemAttributes(EventSystemAttributesType value) {
        this.systemAttributes = value;
    }

    /**
     * Gets the value of the eventClassSpecificAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link EMEvent.EventClassSpecificAttributes }
     *     
     */
    public EMEvent.EventClassSpecificAttributes getEventClassSpecificAttributes() {
        return eventClassSpecificAttributes;
    }

    /**
     * Sets the value of the eventClassSpecificAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link EMEvent.EventClassSpecificAttributes }
     *     
     */
    public void setEventClassSpecificAttributes(EMEvent.EventClassSpecificAttributes value) {
        this.eventClassSpecificAttributes = value;
    }

    /**
     * Gets the value of the eventContextAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link EMEvent.EventContextAttributes }
     *     
     */
    public EMEvent.EventContextAttributes getEventContextAttributes() {
        return eventContextAttributes;
    }

    /**
     * Sets the value of the eventContextAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link EMEvent.EventContextAttributes }
     *     
     */
    public void setEventContextAttributes(EMEvent.EventContextAttributes value) {
        this.eventContextAttributes = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;group ref="{http://xmlns.oracle.com/sysman/connector}EventContextAttributesGroup" maxOccurs="unbounded" minOccurs="0"/>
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
        "stringAttributesAndNumberAttributes"
    })
    public static class EventContextAttributes {

        // StringAttribute and NumberAttribute are both held as JAXBElement<StringValueType>, so
        // the element name tells them apart, not the Java type. Their order in the list is the
        // order they appear in the XML.
        @XmlElementRefs({
            // Element references resolve through the connector namespace, so matching factory
            // methods must exist in the ObjectFactory for that namespace.
            @XmlElementRef(name = "StringAttribute", namespace = "http://xmlns.oracle.com/sysman/connector", type = JAXBElement.class),
            @XmlElementRef(name = "NumberAttribute", namespace = "http://xmlns.oracle.com/sysman/connector", type = JAXBElement.class)
        })
        protected List<JAXBElement<StringValueType>> stringAttributesAndNumberAttributes;

        /**
         * Gets the value of the stringAttributesAndNumberAttributes property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the stringAttributesAndNumberAttributes property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getStringAttributesAndNumberAttributes().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link JAXBElement }{@code <}{@link StringValueType }{@code >}
         * {@link JAXBElement }{@code <}{@link StringValueType }{@code >}
         * 
         * 
         * @return
         *     The value of the stringAttributesAndNumberAttributes property.
         */
        public List<JAXBElement<StringValueType>> getStringAttributesAndNumberAttributes() {
            // The list is created lazily, and the returned list is live.
            if (stringAttributesAndNumberAttributes == null) {
                stringAttributesAndNumberAttributes = new ArrayList<JAXBElement<StringValueType>>();
            }
            return this.stringAttributesAndNumberAttributes;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;group ref="{http://xmlns.oracle.com/sysman/connector}EventClassSpecificAttributesGroup" maxOccurs="unbounded" minOccurs="0"/>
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
        "stringAttributesAndNumberAttributesAndRawAttributes"
    })
    public static class EventClassSpecificAttributes {

        // Raw, Number, Date and String attributes share one list and keep their document order.
        // Entries must be inspected by element name and value type.
        @XmlElementRefs({
            // All four references use the connector namespace, and unknown element names in that
            // slot are not bound to this list.
            @XmlElementRef(name = "RawAttribute", namespace = "http://xmlns.oracle.com/sysman/connector", type = JAXBElement.class),
            @XmlElementRef(name = "NumberAttribute", namespace = "http://xmlns.oracle.com/sysman/connector", type = JAXBElement.class),
            @XmlElementRef(name = "DateAttribute", namespace = "http://xmlns.oracle.com/sysman/connector", type = JAXBElement.class),
            @XmlElementRef(name = "StringAttribute", namespace = "http://xmlns.oracle.com/sysman/connector", type = JAXBElement.class)
        })
        protected List<JAXBElement<?>> stringAttributesAndNumberAttributesAndRawAttributes;

        /**
         * Gets the value of the stringAttributesAndNumberAttributesAndRawAttributes property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the stringAttributesAndNumberAttributesAndRawAttributes property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getStringAttributesAndNumberAttributesAndRawAttributes().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link JAXBElement }{@code <}{@link RawValueType }{@code >}
         * {@link JAXBElement }{@code <}{@link StringValueType }{@code >}
         * {@link JAXBElement }{@code <}{@link StringValueType }{@code >}
         * {@link JAXBElement }{@code <}{@link DateValueType }{@code >}
         * {@link JAXBElement }{@code <}{@link StringValueType }{@code >}
         * 
         * 
         */
        public List<JAXBElement<?>> getStringAttributesAndNumberAttributesAndRawAttributes() {
            // The list is created lazily, and the returned list is live.
            if (stringAttributesAndNumberAttributesAndRawAttributes == null) {
                stringAttributesAndNumberAttributesAndRawAttributes = new ArrayList<JAXBElement<?>>();
            }
            return this.stringAttributesAndNumberAttributesAndRawAttributes;
        }

    }

}
