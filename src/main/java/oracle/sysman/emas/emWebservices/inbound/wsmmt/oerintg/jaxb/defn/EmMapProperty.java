package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * In case the property is a map then this complex type captures
 * the property as a key-value pair.                           
 * Key-value pairs can be of type simple or entityReference.   
 * 
 * <p>Java class for EmMapProperty complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EmMapProperty">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="key" type="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EmMapKeyValueProperty"/>
 *         &lt;element name="value" type="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EmMapKeyValueProperty"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmMapProperty", propOrder = {
    "key",
    "value"
})
public class EmMapProperty {

    // Key and value share one type and are both required by the schema, but nothing here stops
    // either being null.
    @XmlElement(required = true)
    protected EmMapKeyValueProperty key;
    // Written after the key element because of the propOrder.
    @XmlElement(required = true)
    protected EmMapKeyValueProperty value;

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link EmMapKeyValueProperty }
     *     
     */
    public EmMapKeyValueProperty getKey() {
        // Returns the live object, so changes made through it show up in this pair.
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmMapKeyValueProperty }
     *     
     */
    public void setKey(EmMapKeyValueProperty value) {
        this.key = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link EmMapKeyValueProperty }
     *     
     */
    public EmMapKeyValueProperty getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmMapKeyValueProperty }
     *     
     */
    public void setValue(EmMapKeyValueProperty value) {
        this.value = value;
    }

}
