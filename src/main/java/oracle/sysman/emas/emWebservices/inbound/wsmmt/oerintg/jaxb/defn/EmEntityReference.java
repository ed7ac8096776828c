package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * In case value of the property is another entityType,
 * this complex Type describes the property as entityReference                 
 * along with entity and cardinality. 
 * 
 * <p>Java class for EmEntityReference complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EmEntityReference">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="entityReference" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="cardinality" type="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EmCardinalityEnum" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmEntityReference")
public class EmEntityReference {

    /**
     * In case the property is an entityReference, the attribute has reference to other entityType. 
     * The relation between the two entityType could be left as oneToMany or manyToMany.                                     
     * 
     */
    @XmlAttribute(name = "entityReference")
    protected String entityReference;
    /**
     * Left null when the attribute is absent from the XML; the getter then reports ONE_TO_MANY.
     */
    @XmlAttribute(name = "cardinality")
    protected EmCardinalityEnum cardinality;

    /**
     * Gets the value of the entityReference property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEntityReference() {
        return entityReference;
    }

    /**
     * Sets the value of the entityReference property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEntityReference(String value) {
        this.entityReference = value;
    }

    /**
     * Gets the value of the cardinality property.
     * 
     * @return
     *     possible object is
     *     {@link EmCardinalityEnum }
     *     
     */
    public EmCardinalityEnum getCardinality() {
        // An absent cardinality reads as ONE_TO_MANY, so callers cannot tell an explicit oneToMany
        // from a missing attribute without reading the field directly.
        if (cardinality == null) {
            return EmCardinalityEnum.ONE_TO_MANY;
        } else {
            return cardinality;
        }
    }

    /**
     * Sets the value of the cardinality property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmCardinalityEnum }
     *     
     */
    public void setCardinality(EmCardinalityEnum value) {
        // Setting null restores the ONE_TO_MANY default on read and omits the attribute when
        // marshalled.
        this.cardinality = value;
    }

}
