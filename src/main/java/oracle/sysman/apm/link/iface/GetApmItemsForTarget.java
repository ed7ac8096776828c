package oracle.sysman.apm.link.iface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getApmItemsForTarget complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="getApmItemsForTarget">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="emGuid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getApmItemsForTarget", propOrder = {
    "emGuid"
})
public class GetApmItemsForTarget {

    // Required by the schema; a null value marshals without the element and fails schema
    // validation.
    @XmlElement(required = true)
    protected String emGuid;

    /**
     * Gets the value of the emGuid property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getEmGuid() {
        // Null if the element was absent or never set.
        return emGuid;
    }

    /**
     * Sets the value of the emGuid property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setEmGuid(String value) {
        this.emGuid = value;
    }

}
