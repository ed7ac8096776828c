package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This type is definition for Entity Type.
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EntityDefType">
 *       &lt;sequence>
 *         &lt;element name="uniqueIdentificationProperties" type="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EmPropertyReferenceGroup"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "uniqueIdentificationProperties"
})
@XmlRootElement(name = "entityType")
public class EntityType
    extends EntityDefType {

    // Required child listing the property names that identify an entity; it stays null until set
    // and is not created lazily like the lists.
    @XmlElement(required = true)
    protected EmPropertyReferenceGroup uniqueIdentificationProperties;

    /**
     * Gets the value of the uniqueIdentificationProperties property.
     * 
     * @return
     *     possible object is
     *     {@link EmPropertyReferenceGroup }
     *     
     */
    public EmPropertyReferenceGroup getUniqueIdentificationProperties() {
        // May return null, unlike the list getters.
        return uniqueIdentificationProperties;
    }

    /**
     * Sets the value of the uniqueIdentificationProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmPropertyReferenceGroup }
     *     
     */
    public void setUniqueIdentificationProperties(EmPropertyReferenceGroup value) {
        this.uniqueIdentificationProperties = value;
    }

}
