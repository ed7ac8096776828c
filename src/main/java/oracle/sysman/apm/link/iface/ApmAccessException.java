package oracle.sysman.apm.link.iface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.ApmException;

/**
 * <p>Java class for ApmAccessException complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ApmAccessException">
 *   &lt;complexContent>
 *     &lt;extension base="{http://apm.sysman.oracle/model/types}ApmException">
 *       &lt;sequence>
 *         &lt;element name="accessType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApmAccessException", propOrder = {
    "accessType"
})
public class ApmAccessException
    extends ApmException
{

    // The schema declares accessType as a required element, so marshalling a null here yields
    // output that does not satisfy the schema even though JAXB will not stop it.
    @XmlElement(required = true)
    protected String accessType;

    /**
     * Gets the value of the accessType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAccessType() {
        // May be null when the element was absent from the input or never set.
        return accessType;
    }

    /**
     * Sets the value of the accessType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAccessType(String value) {
        this.accessType = value;
    }

}
