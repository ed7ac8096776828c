package oracle.sysman.ai.compositeapp.pojo.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssocTarget complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssocTarget")
public class AssocTarget {

    /**
     * The required flags here only describe the schema; an instance built in code may still hold
     * null in these fields.
     */
    @XmlAttribute(required = true)
    protected String assocName;
    @XmlAttribute(required = true)
    protected String targetType;
    /**
     * Optional and critical stay null when the attribute is absent, which lets the getters supply
     * a default.
     */
    @XmlAttribute
    protected Boolean optional;
    @XmlAttribute
    protected Boolean critical;

    /**
     * Gets the value of the assocName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAssocName() {
        return assocName;
    }

    /**
     * Sets the value of the assocName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAssocName(String value) {
        this.assocName = value;
    }

    /**
     * Gets the value of the targetType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetType() {
        return targetType;
    }

    /**
     * Sets the value of the targetType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetType(String value) {
        this.targetType = value;
    }

    /**
     * Gets the value of the optional property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean getOptional() {
        // A missing optional attribute reads as false, so an association is mandatory unless the
        // template says otherwise.
        if (optional == null) {
            return false;
        } else {
            return optional;
        }
    }

    /**
     * Sets the value of the optional property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setOptional(Boolean value) {
        this.optional = value;
    }

    /**
     * Gets the value of the critical property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean getCritical() {
        // A missing critical attribute reads as false; only an explicit true makes the association
        // critical.
        if (critical == null) {
            return false;
        } else {
            return critical;
        }
    }

    /**
     * Sets the value of the critical property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCritical(Boolean value) {
        this.critical = value;
    }

}
