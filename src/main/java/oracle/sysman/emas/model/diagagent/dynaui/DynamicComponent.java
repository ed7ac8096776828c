package oracle.sysman.emas.model.diagagent.dynaui;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-based binding; the child elements must appear in the propOrder sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DynamicComponent", propOrder = {
        "id",
        "label",
        "shortDesc",
        "maximumLength",
        "required",
        "value"
})
public class DynamicComponent {

    // The id and label are required elements; the other children are optional.
    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected NLSTag label;
    protected NLSTag shortDesc;
    // BigInteger follows from the XML integer type and has no fixed range; null means no maximum
    // length was given.
    protected BigInteger maximumLength;
    // A primitive defaulting to false, so a missing required element reads as not required and
    // cannot be told apart from an explicit false.
    protected boolean required = false;
    protected String value;
    // The type comes from an XML attribute, not a child element.
    @XmlAttribute
    protected String type;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the label property.
     * 
     * @return
     *     possible object is
     *     {@link NLSTag }
     *     
     */
    public NLSTag getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *     allowed object is
     *     {@link NLSTag }
     *     
     */
    public void setLabel(NLSTag value) {
        this.label = value;
    }

    /**
     * Gets the value of the shortDesc property.
     * 
     * @return
     *     possible object is
     *     {@link NLSTag }
     *     
     */
    public NLSTag getShortDesc() {
        return shortDesc;
    }

    /**
     * Sets the value of the shortDesc property.
     * 
     * @param value
     *     allowed object is
     *     {@link NLSTag }
     *     
     */
    public void setShortDesc(NLSTag value) {
        this.shortDesc = value;
    }

    /**
     * Gets the value of the maximumLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaximumLength() {
        return maximumLength;
    }

    /**
     * Sets the value of the maximumLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaximumLength(BigInteger value) {
        this.maximumLength = value;
    }

    /**
     * Sets the value of the required property.
     * 
     * @param required
     *     whether this component is required
     *     
     */
    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Indicates if this component is required.
     * 
     * @return
     *     true if this component is required
     *     
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Checks if the value property is set.
     * 
     * @return
     *     true if the value property is not null
     *     
     */
    public boolean isSetValue() {
        // Null is the only unset state; an empty string counts as set.
        if (this.value == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks if the shortDesc property is set.
     * 
     * @return
     *     true if the shortDesc property is not null
     *     
     */
    public boolean isSetShortDesc() {
        if (this.shortDesc == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks if the maximumLength property is set.
     * 
     * @return
     *     true if the maximumLength property is not null
     *     
     */
    public boolean isSetMaximumLength() {
        // Null means the element was absent; any BigInteger, including zero, counts as set.
        if (this.maximumLength == null) {
            return false;
        } else {
            return true;
        }
    }

}
