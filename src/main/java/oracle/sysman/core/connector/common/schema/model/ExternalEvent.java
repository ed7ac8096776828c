package oracle.sysman.core.connector.common.schema.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element name="SystemAttributes" type="{http://xmlns.oracle.com/sysman/connector}ExternalEventSystemAttributesType"/>
 *         &lt;element name="EventClassAttributes" type="{http://xmlns.oracle.com/sysman/connector}ExternalEventClassAttributesType"/>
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
    "systemAttributes",
    "eventClassAttributes"
})
@XmlRootElement(name = "ExternalEvent")
public class ExternalEvent {

    // Both children are required and are written in the order SystemAttributes, then
    // EventClassAttributes.
    @XmlElement(name = "SystemAttributes", required = true)
    protected ExternalEventSystemAttributesType systemAttributes;
    // When this field is null on marshalling, the element is simply left out, and the JAXB
    // marshaller does not enforce required.
    @XmlElement(name = "EventClassAttributes", required = true)
    protected ExternalEventClassAttributesType eventClassAttributes;

    /**
     * Gets the value of the systemAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link ExternalEventSystemAttributesType }
     *     
     */
    public ExternalEventSystemAttributesType getSystemAttributes() {
        return systemAttributes;
    }

    /**
     * Sets the value of the systemAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExternalEventSystemAttributesType }
     *     
     */
    public void setSystemAttributes(ExternalEventSystemAttributesType value) {
        this.systemAttributes = value;
    }

    /**
     * Gets the value of the eventClassAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link ExternalEventClassAttributesType }
     *     
     */
    public ExternalEventClassAttributesType getEventClassAttributes() {
        return eventClassAttributes;
    }

    /**
     * Sets the value of the eventClassAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExternalEventClassAttributesType }
     *     
     */
    public void setEventClassAttributes(ExternalEventClassAttributesType value) {
        this.eventClassAttributes = value;
    }

}
