package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * In case the property is list, this complex type captures the
 * name and type of list element.                          
 * 
 * <p>Java class for EmListProperty complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EmListProperty">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="type" type="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EmEntityReference"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmListProperty", propOrder = {
    "name",
    "type"
})
public class EmListProperty {

    /**
     * List property name.
     * 
     */
    @XmlElement(required = true)
    protected String name;
    /**
     * Type of list element.
     * 
     */
    @XmlElement(required = true)
    protected EmEntityReference type;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        // Both fields are required in the schema but stay null if never set; JAXB will not reject
        // that when marshalling.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link EmEntityReference }
     *     
     */
    public EmEntityReference getType() {
        // The element type is an EmEntityReference, so an unset cardinality on it still reads as
        // ONE_TO_MANY.
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmEntityReference }
     *     
     */
    public void setType(EmEntityReference value) {
        this.type = value;
    }

}
